/*
 * Contract for sending a BaseRequest as GET, POST, PUT or DELETE. The integer constants give each
 * HTTP method a numeric code, with -1 meaning unknown.
 */
package cn.belmeria.android.base.okhttp;

/**
 * 网络操作辅助类
 */
public interface ApiHelper {

    int METHOD_UNKNOWN = -1;
    int METHOD_GET = 0;
    int METHOD_POST = 1;
    int METHOD_PUT = 2;
    int METHOD_DELETE = 3;

    /**
     * get请求
     */
    void sendGet(BaseRequest request);

    /**
     * post请求
     */
    void sendPost(BaseRequest request);

    /**
     * put 请求
     */
    void sendPut(BaseRequest request);

    /**
     * sendDelete 请求
     */
    void sendDelete(BaseRequest request);

}
