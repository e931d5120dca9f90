/*
 * Fetches OSS parameters from the server, caches them and reports the outcome to an optional
 * callback. On success, the expiration (converted by TimeFormatUtil) and the whole response as a
 * JSON string are stored through MMKVUtils before success runs. On failure, an empty message is
 * replaced by a default text before fail runs.
 */
package cn.belmeria.android.base.oss.kt;

import android.text.TextUtils;

import cn.belmeria.android.base.adapter.HttpCallbackAdapter;
import cn.belmeria.android.base.oss.CommonCallback;
import cn.belmeria.android.base.oss.CustomCacheKey;
import cn.belmeria.android.base.oss.OSSKtParam;
import cn.belmeria.android.base.utils.MMKVUtils;
import cn.belmeria.android.base.utils.TimeFormatUtil;

import com.alibaba.fastjson.JSON;

public class RequestOSSViewModel {

    /**
     * Never reads the cached values first; each call sends a new request.
     */
    public static void getOSSParam(CommonCallback<OSSKtParam> callback) {
        updateOSSParams(callback);
    }


    private static void updateOSSParams(CommonCallback<OSSKtParam> callback) {
        new OSSKtParamRequest(null).setHttpCallback(new HttpCallbackAdapter<OSSKtParamRequest, OSSKtParam>() {
            @Override
            public void onResult(OSSKtParamRequest request, OSSKtParam response) {
                MMKVUtils.put(CustomCacheKey.KEY_OSS_PARAMS_TIME, TimeFormatUtil.getDateFromDateStr(response.getExpiration()));
                MMKVUtils.put(CustomCacheKey.KEY_OSS_PARAMS, JSON.toJSONString(response));
                if (null != callback) {
                    callback.success(response);
                }
            }

            @Override
            public void onFail(OSSKtParamRequest request, int code, String message) {
                // A null or empty server message becomes a fixed fallback text, so fail never
                // receives an empty message.
                if (TextUtils.isEmpty(message)) {
                    message = "获取OSSParam出错";
                }

                if (null != callback) {
                    callback.fail(code, message);
                }
            }
        }).get();
    }


}
