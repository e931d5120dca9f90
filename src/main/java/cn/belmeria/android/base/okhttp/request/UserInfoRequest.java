/*
 * Fetches a user's information as UserInfoResponse. The user id goes into the endpoint path, and
 * the callback setter registers the matching result type.
 */
package cn.belmeria.android.base.okhttp.request;

import android.app.Activity;

import cn.belmeria.android.base.bean.user.UserInfoResponse;
import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 获得用户信息
 */
public class UserInfoRequest extends BaseRequest {

    @JSONField(serialize = false)
    private HttpCallback<UserInfoRequest, UserInfoResponse> httpCallback;

    public UserInfoRequest(Activity activity, int id) {
        // The int id is formatted with %s, so id 42 gives "/platform/api/user/get_user_info/v4/42"
        // and a negative id keeps its minus sign.
        super(activity, String.format("/platform/api/user/get_user_info/v4/%s", id));
    }

    public HttpCallback<UserInfoRequest, UserInfoResponse> getHttpCallback() {
        return httpCallback;
    }

    public UserInfoRequest setHttpCallback(HttpCallback<UserInfoRequest, UserInfoResponse> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<UserInfoResponse>() {
        });
        return this;
    }
}
