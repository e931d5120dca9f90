/*
 * Fetches OSS parameters from the server on every call to getOSSParam, without reading any cached
 * copy. On success, it writes the expiration (converted by TimeFormatUtil) and the whole result as
 * JSON to MMKV under the CustomCacheKey keys, then calls the caller's callback.
 */
package cn.belmeria.android.base.oss;

import android.text.TextUtils;

import cn.belmeria.android.base.adapter.HttpCallbackAdapter;
import cn.belmeria.android.base.utils.MMKVUtils;
import cn.belmeria.android.base.utils.TimeFormatUtil;

import com.alibaba.fastjson.JSON;

public class CommonOSSModel {

    /**
     * OSS参数网络请求调用
     */
    public static void getOSSParam(final CommonCallback<OSSParam> callback) {
        updateOSSParams(callback);
    }

    // 请求OSS参数并缓存到MMKV
    private static void updateOSSParams(final CommonCallback<OSSParam> callback) {
        // The request is built with a null Activity, and get() is chained after setHttpCallback so
        // the callback and result type are in place before the call.
        new OSSParamRequest(null).setHttpCallback(new HttpCallbackAdapter<OSSParamRequest, OSSParam>() {
            @Override
            public void onResult(OSSParamRequest request, OSSParam result) {
                MMKVUtils.put(CustomCacheKey.KEY_OSS_PARAMS_TIME, TimeFormatUtil.getDateFromDateStr(result.getExpiration()));
                MMKVUtils.put(CustomCacheKey.KEY_OSS_PARAMS, JSON.toJSONString(result));
                callback.success(result);
            }

            @Override
            public void onFail(OSSParamRequest request, int errorCode, String message) {
                // An empty or null message is replaced with a default text before it reaches the
                // caller.
                if (TextUtils.isEmpty(message)) {
                    message = "获取OSSParam出错";
                }
                if (callback != null) {
                    callback.fail(errorCode, message);
                }
            }
        }).get();
    }
}
