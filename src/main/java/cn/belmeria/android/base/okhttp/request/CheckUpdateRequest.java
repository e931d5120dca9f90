package cn.belmeria.android.base.okhttp.request;

import android.app.Activity;

import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 检查版本更新: posted to the absolute URL of the update service; the reply's data (the
 * UpdateVersionBean JSON) is passed on as text.
 */
public class CheckUpdateRequest extends BaseRequest {

    /**
     * Kept out of the fastjson request body.
     */
    @JSONField(serialize = false)
    private HttpCallback<CheckUpdateRequest, String> httpCallback;

    public CheckUpdateRequest(Activity activity, String url) {
        super(activity, url);
    }

    @Override
    public HttpCallback<CheckUpdateRequest, String> getHttpCallback() {
        return httpCallback;
    }

    public CheckUpdateRequest setHttpCallback(HttpCallback<CheckUpdateRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>() {
        });
        return this;
    }
}
