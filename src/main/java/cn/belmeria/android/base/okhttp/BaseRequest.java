package cn.belmeria.android.base.okhttp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.belmeria.android.base.net.bean.BaseResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A backend call. The apiPath is appended to HttpManager's host unless it is an absolute URL.
 * POST/PUT/DELETE send the subclass's bean properties as the JSON body (properties marked
 * {@code @JSONField(serialize = false)} stay out). The reply envelope's data is converted to the
 * type set with setTypeReference (String gets the raw text). Callbacks run on the main thread and
 * are dropped once the activity is finishing or destroyed.
 */
public abstract class BaseRequest {

    // Private without getters, so fastjson leaves them out of the body.
    private final Activity activity;
    private final String apiPath;
    private final Map<String, String> queryParameters = new LinkedHashMap<>();
    private Type resultType;

    public BaseRequest(Activity activity, String apiPath) {
        this.activity = activity;
        this.apiPath = apiPath;
    }

    @JSONField(serialize = false)
    public abstract HttpCallback getHttpCallback();

    public void setTypeReference(TypeReference<?> typeReference) {
        this.resultType = typeReference == null ? null : typeReference.getType();
    }

    /**
     * Added to the URL for every method; a null value is left out.
     */
    public void addQueryParameter(String name, Object value) {
        if (value != null) {
            queryParameters.put(name, String.valueOf(value));
        }
    }

    public void get() {
        HttpManager.getInstance().sendGet(this);
    }

    public void post() {
        HttpManager.getInstance().sendPost(this);
    }

    public void put() {
        HttpManager.getInstance().sendPut(this);
    }

    public void delete() {
        HttpManager.getInstance().sendDelete(this);
    }

    String apiPath() {
        return apiPath;
    }

    Map<String, String> queryParameters() {
        return queryParameters;
    }

    String bodyJson() {
        return JSON.toJSONString(this);
    }

    void deliverStart() {
        deliver(() -> getHttpCallback().onStart());
    }

    void deliverFailure(int errorCode, String message) {
        deliver(() -> {
            getHttpCallback().onFail(this, errorCode, message);
            getHttpCallback().onFinish();
        });
    }

    /**
     * Parses the envelope; code 200 goes to onResult with data converted, any other code to onFail
     * with the envelope's code and message.
     */
    void deliverResponse(int httpCode, String body) {
        BaseResponse response;
        Object result;
        try {
            response = JSON.parseObject(body, BaseResponse.class);
            if (response == null) {
                deliverFailure(httpCode, "服务器错误(" + httpCode + ")");
                return;
            }
            result = response.getCode() == BaseResponse.CODE_SUCCESS ? convert(response.getData()) : null;
        } catch (RuntimeException e) {
            deliverFailure(httpCode == 200 ? -2 : httpCode, httpCode == 200 ? "数据解析失败" : "服务器错误(" + httpCode + ")");
            return;
        }
        if (response.getCode() != BaseResponse.CODE_SUCCESS) {
            String message = response.getMessage();
            deliverFailure(response.getCode(), message == null || message.isEmpty() ? "请求失败(" + response.getCode() + ")" : message);
            return;
        }
        deliver(() -> {
            getHttpCallback().onResult(this, result);
            getHttpCallback().onFinish();
        });
    }

    private Object convert(Object data) {
        if (data == null || resultType == null) {
            return data;
        }
        if (resultType == String.class) {
            return data instanceof String ? data : JSON.toJSONString(data);
        }
        return JSON.parseObject(JSON.toJSONString(data), resultType);
    }

    private void deliver(Runnable action) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getHttpCallback() == null || (activity != null && (activity.isFinishing() || activity.isDestroyed()))) {
                return;
            }
            action.run();
        });
    }
}
