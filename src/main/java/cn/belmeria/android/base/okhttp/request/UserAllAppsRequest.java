/*
 * Requests the apps the current user may access. The constructor sets the endpoint, and
 * setHttpCallback stores the callback and gives BaseRequest the result type List<UserAppBean> in
 * one step.
 */
package cn.belmeria.android.base.okhttp.request;

import android.app.Activity;

import cn.belmeria.android.base.bean.UserAppBean;
import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 获得用户拥有权限所有的应用列表
 */
public class UserAllAppsRequest extends BaseRequest {
    public UserAllAppsRequest(Activity activity) {
        super(activity, "/platform/api/user-auth/get_user_all_apps");
    }

    @JSONField(serialize = false)
    private HttpCallback<UserAllAppsRequest, List<UserAppBean>> httpCallback;

    public HttpCallback<UserAllAppsRequest, List<UserAppBean>> getHttpCallback() {
        return httpCallback;
    }

    public UserAllAppsRequest setHttpCallback(HttpCallback<UserAllAppsRequest, List<UserAppBean>> httpCallback) {
        this.httpCallback = httpCallback;
        // The anonymous subclass records the full generic type, so fastjson can parse each element
        // as UserAppBean rather than a plain JSON object.
        super.setTypeReference(new TypeReference<List<UserAppBean>>() {
        });
        return this;
    }
}
