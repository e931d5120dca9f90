/*
 * Fetches the current user's roles as List<UserRoleBean>. The constructor fixes the endpoint, and
 * setHttpCallback stores the callback and sets the matching TypeReference together, returning
 * this.
 */
package cn.belmeria.android.base.okhttp.request;

import android.app.Activity;

import cn.belmeria.android.base.bean.UserRoleBean;
import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 获得用户拥有权限所有的角色列表
 */
public class UserRolesRequest extends BaseRequest {
    public UserRolesRequest(Activity activity) {
        super(activity, "/platform/api/user-auth/get_user_roles");
    }

    /**
     * Marked not to be serialized, so fastjson leaves the callback out when writing the request.
     */
    @JSONField(serialize = false)
    private HttpCallback<UserRolesRequest, List<UserRoleBean>> httpCallback;

    public HttpCallback<UserRolesRequest, List<UserRoleBean>> getHttpCallback() {
        return httpCallback;
    }

    public UserRolesRequest setHttpCallback(HttpCallback<UserRolesRequest, List<UserRoleBean>> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<List<UserRoleBean>>() {
        });
        return this;
    }
}
