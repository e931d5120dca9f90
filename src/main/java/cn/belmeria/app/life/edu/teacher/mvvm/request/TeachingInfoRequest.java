/*
 * Fetches teaching information with a GET to a fixed path and decodes the reply as a
 * TeachingInfoBean. The request has no fields of its own; setHttpCallback supplies both the
 * callback and the response type.
 */
package cn.belmeria.app.life.edu.teacher.mvvm.request;

import android.app.Activity;

import cn.belmeria.android.base.bean.TeachingInfoBean;
import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 获取教学信息
 */
public class TeachingInfoRequest extends BaseRequest {
    @JSONField(serialize = false)
    private HttpCallback<TeachingInfoRequest, TeachingInfoBean> httpCallback;

    public TeachingInfoRequest(Activity activity) {
        super(activity, "/life/api/teacher/teachingInfo");
    }

    @Override
    public HttpCallback<TeachingInfoRequest, TeachingInfoBean> getHttpCallback() {
        return httpCallback;
    }

    /**
     * Registers TeachingInfoBean as the decode target together with the callback; returns this for
     * chaining.
     */
    public TeachingInfoRequest setHttpCallback(HttpCallback<TeachingInfoRequest, TeachingInfoBean> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<TeachingInfoBean>(){});
        return this;
    }

    /**
     * Sends a GET with no parameters beyond the path.
     */
    public void request() {
        get();
    }
}
