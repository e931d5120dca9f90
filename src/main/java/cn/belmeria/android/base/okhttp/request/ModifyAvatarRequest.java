/*
 * Avatar-update call: the constructor fixes the endpoint, url carries the new avatar address, and
 * setHttpCallback sets the callback and its String result type together, returning this for
 * chaining.
 */
package cn.belmeria.android.base.okhttp.request;

import android.app.Activity;

import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 修改头像
 */
public class ModifyAvatarRequest extends BaseRequest {

    /**
     * Excluded from fastjson serialization, so the callback is not written out with the request
     * fields.
     */
    @JSONField(serialize = false)
    private HttpCallback<ModifyAvatarRequest,String> httpCallback;

    /** 头像 */
    private String url;

    public ModifyAvatarRequest(Activity activity) {
        super(activity, "/platform/api/user/update_portrait");
    }

    public HttpCallback<ModifyAvatarRequest, String> getHttpCallback() {
        return httpCallback;
    }

    public ModifyAvatarRequest setHttpCallback(HttpCallback<ModifyAvatarRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        // The result type is registered only here, so a request whose callback is never set has no
        // type reference.
        super.setTypeReference(new TypeReference<String>(){});
        return this;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
