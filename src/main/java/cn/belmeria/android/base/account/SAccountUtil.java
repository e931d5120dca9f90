package cn.belmeria.android.base.account;

import android.text.TextUtils;

import cn.belmeria.android.base.bean.user.UserInfoResponse;
import cn.belmeria.android.base.net.bean.LocalTokenCache;
import cn.belmeria.android.base.okhttp.response.LoginResponse;
import cn.belmeria.android.base.utils.JLogUtil;
import cn.belmeria.android.base.utils.MMKVUtils;

import com.alibaba.fastjson.JSON;

/**
 * The logged-in user, kept in MMKV: the user info as JSON under {@link AccountKeys#ACCOUNT_INFO},
 * the login flag under {@link AccountKeys#IS_LOGIN} and the token in {@link LocalTokenCache}.
 * String getters return "" when no user is stored.
 */
public class SAccountUtil {

    /**
     * The avatar last set by updateAvatar, or the portrait URL of the last saved user info.
     */
    private static final String KEY_PORTRAIT_PATH = "KEY_PORTRAIT_PATH";

    /**
     * True once user info has been saved and a token is stored, until logout.
     */
    public static boolean hasLogin() {
        return MMKVUtils.getBoolean(AccountKeys.IS_LOGIN)
                && !TextUtils.isEmpty(LocalTokenCache.getLocalCacheToken());
    }

    /**
     * Clears the user info, the avatar path and the token.
     */
    public static void logout() {
        MMKVUtils.removeKey(AccountKeys.IS_LOGIN);
        MMKVUtils.removeKey(AccountKeys.ACCOUNT_INFO);
        MMKVUtils.removeKey(KEY_PORTRAIT_PATH);
        LocalTokenCache.saveToken(null);
    }

    /**
     * Stores the user info and marks the user as logged in; the avatar path follows the new
     * portrait URL. A null info changes nothing.
     */
    public static void saveLoginInfo(UserInfoResponse info) {
        if (info == null) return;
        MMKVUtils.put(AccountKeys.ACCOUNT_INFO, JSON.toJSONString(info));
        MMKVUtils.put(AccountKeys.IS_LOGIN, true);
        if (TextUtils.isEmpty(info.getPortraitUrl())) {
            MMKVUtils.removeKey(KEY_PORTRAIT_PATH);
        } else {
            MMKVUtils.put(KEY_PORTRAIT_PATH, info.getPortraitUrl());
        }
    }

    /**
     * Stores the login token; a null response clears it.
     */
    public static void syncTokenInfo(LoginResponse response) {
        LocalTokenCache.saveToken(response == null ? null : response.getToken());
    }

    /**
     * Records a new avatar (the uploaded clip); getPortraitPath returns it until the next
     * saveLoginInfo or logout.
     */
    public static void updateAvatar(String avatar) {
        if (TextUtils.isEmpty(avatar)) {
            MMKVUtils.removeKey(KEY_PORTRAIT_PATH);
        } else {
            MMKVUtils.put(KEY_PORTRAIT_PATH, avatar);
        }
    }

    public static String getUserId() {
        UserInfoResponse info = getUserInfo();
        return info == null ? "" : nonNull(info.getUserId());
    }

    public static String getName() {
        UserInfoResponse info = getUserInfo();
        return info == null ? "" : nonNull(info.getName());
    }

    public static String getSchoolName() {
        UserInfoResponse info = getUserInfo();
        return info == null ? "" : nonNull(info.getSchoolName());
    }

    public static String getPortraitUrl() {
        UserInfoResponse info = getUserInfo();
        return info == null ? "" : nonNull(info.getPortraitUrl());
    }

    /**
     * The avatar set by updateAvatar, else the portrait URL.
     */
    public static String getPortraitPath() {
        String path = MMKVUtils.getString(KEY_PORTRAIT_PATH);
        return TextUtils.isEmpty(path) ? getPortraitUrl() : path;
    }

    public static String getAreaId() {
        UserInfoResponse info = getUserInfo();
        return info == null ? "" : nonNull(info.getAreaId());
    }

    /**
     * 0 when no area is known.
     */
    public static int getAreaLevel() {
        UserInfoResponse info = getUserInfo();
        return info == null || info.getAreaDTO() == null ? 0 : info.getAreaDTO().getAreaLevel();
    }

    /**
     * Read from MMKV on every call, so it always matches what is stored.
     */
    private static UserInfoResponse getUserInfo() {
        String json = MMKVUtils.getString(AccountKeys.ACCOUNT_INFO);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return JSON.parseObject(json, UserInfoResponse.class);
        } catch (Exception e) {
            JLogUtil.e(e);
            return null;
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
