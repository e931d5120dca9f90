/*
 * Checks token validity with a GET whose last path segment is the literal checkToken, decoding the
 * reply as a String. The path is fixed, so the request carries no fields of its own beyond the
 * callback.
 */
package cn.belmeria.app.life.edu.teacher.mvvm.request;

import android.app.Activity;

import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * @describe 判断token是否有效（路径参数传checkToken）
 */
public class EnsureTokenRequest extends BaseRequest {
    @JSONField(serialize = false)
    private HttpCallback<EnsureTokenRequest, String> httpCallback;

    public EnsureTokenRequest(Activity activity) {
        super(activity, transApi());
    }

    /**
     * Static because it is called inside the super(...) argument, before the instance exists;
     * yields /life/api/pad/get_face_set_name/checkToken.
     */
    private static String transApi() {
        return String.format("/life/api/pad/get_face_set_name/%s", "checkToken");
    }

    @Override
    public HttpCallback<EnsureTokenRequest, String> getHttpCallback() {
        return httpCallback;
    }

    public EnsureTokenRequest setHttpCallback(HttpCallback<EnsureTokenRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>() { });
        return this;
    }

    /**
     * Sends a GET with no body fields.
     */
    public void request() {
        get();
    }
}
