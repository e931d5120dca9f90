/*
 * Calls the lesson history clean endpoint with a plain GET and decodes the reply as a String. It
 * carries no parameters beyond the fixed path, so building it, setting the callback and calling
 * request is the whole usage.
 */
package cn.belmeria.app.life.edu.teacher.mvvm.request;

import android.app.Activity;

import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

public class LessonHistoryCleanRequest extends BaseRequest {
    @JSONField(serialize = false)
    private HttpCallback<LessonHistoryCleanRequest, String> httpCallback;

    public LessonHistoryCleanRequest(Activity activity) {
        super(activity, "/life/api/teacher/lesson_history_clean");
    }

    @Override
    public HttpCallback<LessonHistoryCleanRequest, String> getHttpCallback() {
        return httpCallback;
    }

    /**
     * The callback and String response type are set together; returns this so request can be
     * chained.
     */
    public LessonHistoryCleanRequest setHttpCallback(HttpCallback<LessonHistoryCleanRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>(){});
        return this;
    }

    public void request() {
        get();
    }
}
