/*
 * Requests OSS parameters from the get_sts endpoint. setHttpCallback stores the callback and
 * registers OSSParam as the result type. CommonOSSModel sends it with a null Activity.
 */
package cn.belmeria.android.base.oss;

import android.app.Activity;

import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * OSS参数
 *
 */
public class OSSParamRequest extends BaseRequest {

    /**
     * Not serialized by fastjson, so the callback stays out of the request data.
     */
    @JSONField(serialize = false)
    private HttpCallback<OSSParamRequest, OSSParam> httpCallback;

    public OSSParamRequest(Activity activity) {
        super(activity, "/passport/api/oss/get_sts");
    }

    public HttpCallback<OSSParamRequest, OSSParam> getHttpCallback() {
        return httpCallback;
    }

    public OSSParamRequest setHttpCallback(HttpCallback<OSSParamRequest, OSSParam> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<OSSParam>() {
        });
        return this;
    }

}
