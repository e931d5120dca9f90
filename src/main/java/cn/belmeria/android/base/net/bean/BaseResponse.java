package cn.belmeria.android.base.net.bean;

/**
 * The backend's reply envelope: code 200 is success, any other code is an error (8801: the account
 * has logged in elsewhere); data holds the payload.
 */
public class BaseResponse {

    public static final int CODE_SUCCESS = 200;

    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
