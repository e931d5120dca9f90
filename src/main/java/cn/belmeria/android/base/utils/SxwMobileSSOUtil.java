package cn.belmeria.android.base.utils;

import android.text.TextUtils;

import cn.belmeria.android.base.bean.SSODetailBean;

import com.alibaba.fastjson.JSON;

/**
 * Keeps the single sign-on details (token, user info, login input) as JSON in MMKV.
 */
public class SxwMobileSSOUtil {

    private static final String KEY_SSO_DETAIL = "KEY_SSO_DETAIL";

    /**
     * A null bean clears the stored details.
     */
    public static boolean saveOSSInfo(SSODetailBean bean) {
        if (bean == null) {
            MMKVUtils.removeKey(KEY_SSO_DETAIL);
            return true;
        }
        return MMKVUtils.put(KEY_SSO_DETAIL, JSON.toJSONString(bean));
    }

    /**
     * Null when nothing is stored or the stored JSON cannot be read.
     */
    public static SSODetailBean getSSODetailBean() {
        String json = MMKVUtils.getString(KEY_SSO_DETAIL);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return JSON.parseObject(json, SSODetailBean.class);
        } catch (Exception e) {
            JLogUtil.e(e);
            return null;
        }
    }
}
