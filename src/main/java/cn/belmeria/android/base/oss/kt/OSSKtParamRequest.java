/*
 * Builds the request for the /passport/api/oss/get_sts endpoint and carries the callback that
 * receives the parsed OSSKtParam. Callers must call setHttpCallback before sending, because that
 * call also hands BaseRequest the response type.
 */
package cn.belmeria.android.base.oss.kt;

import android.app.Activity;

import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;
import cn.belmeria.android.base.oss.OSSKtParam;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

public class OSSKtParamRequest extends BaseRequest {

    /**
     * Kept out of fastjson serialization of this request object.
     */
    @JSONField(serialize = false)
    private HttpCallback<OSSKtParamRequest, OSSKtParam> httpCallback;


    public OSSKtParamRequest(Activity activity) {
        super(activity, "/passport/api/oss/get_sts");
    }

    @Override
    public HttpCallback<OSSKtParamRequest, OSSKtParam> getHttpCallback() {
        return httpCallback;
    }

    public OSSKtParamRequest setHttpCallback(HttpCallback<OSSKtParamRequest, OSSKtParam> httpCallback) {
        this.httpCallback = httpCallback;
        // The anonymous subclass keeps OSSKtParam visible at runtime, which erasure would hide
        // from a plain generic type.
        super.setTypeReference(new TypeReference<OSSKtParam>() {
        });
        return this;
    }
}
