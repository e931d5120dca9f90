/*
 * Fetches the school's system version with a GET to a fixed path, decoding the reply as a String.
 * The path comes from a static helper because it is needed inside the super(...) call.
 */
package cn.belmeria.app.life.edu.teacher.mvvm.request;

import android.app.Activity;

import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * @describe 学校系统版本
 */
public class SystemVersionRequest extends BaseRequest {
    @JSONField(serialize = false)
    private HttpCallback<SystemVersionRequest, String> httpCallback;

    public SystemVersionRequest(Activity activity) {
        super(activity, transApi());
    }

    @Override
    public HttpCallback<SystemVersionRequest, String> getHttpCallback() {
        return httpCallback;
    }

    /**
     * Registers the String response type together with the callback and returns this for chaining.
     */
    public SystemVersionRequest setHttpCallback(HttpCallback<SystemVersionRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>() { });
        return this;
    }

    public void request() {
        get();
    }

    /**
     * Must be static: it runs as the argument to super(...), before any instance field is usable.
     */
    private static String transApi() {
        return "/life/api/system_mgr/find_school_version";
    }
}
