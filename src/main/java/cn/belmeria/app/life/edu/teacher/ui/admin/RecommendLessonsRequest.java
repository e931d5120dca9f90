/*
 * Sends a POST to the recommend-lesson endpoint and hands the reply to the callback as a plain
 * String. The class adds no body fields of its own. setHttpCallback also registers the String
 * reply type, so call it before request().
 */
package cn.belmeria.app.life.edu.teacher.ui.admin;

import android.app.Activity;

import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

public class RecommendLessonsRequest extends BaseRequest {

    /**
     * Kept out of fastjson serialization so the callback is not written into the request JSON.
     */
    @JSONField(serialize = false)
    private HttpCallback<RecommendLessonsRequest, String> httpCallback;

    public RecommendLessonsRequest(Activity activity) {
        super(activity, "/life/api/lesson/recommendLesson");
    }

    @Override
    public HttpCallback<RecommendLessonsRequest, String> getHttpCallback() {
        return httpCallback;
    }

    public RecommendLessonsRequest setHttpCallback(HttpCallback<RecommendLessonsRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>() {

        });
        return this;
    }

    public void request() {
        post();
    }
}
