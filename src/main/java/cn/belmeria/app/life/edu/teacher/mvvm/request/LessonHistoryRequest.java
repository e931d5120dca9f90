/*
 * Fetches the lesson history with a plain GET to a fixed path, decoding the reply as a list of
 * LessonHistoryEntity. No parameters are sent; only the callback is configured.
 */
package cn.belmeria.app.life.edu.teacher.mvvm.request;

import android.app.Activity;

import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;
import cn.belmeria.app.life.edu.teacher.entity.LessonHistoryEntity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class LessonHistoryRequest extends BaseRequest {
    @JSONField(serialize = false)
    private HttpCallback<LessonHistoryRequest, List<LessonHistoryEntity>> httpCallback;

    public LessonHistoryRequest(Activity activity) {
        super(activity, "/life/api/teacher/lesson_history");
    }

    @Override
    public HttpCallback<LessonHistoryRequest, List<LessonHistoryEntity>> getHttpCallback() {
        return httpCallback;
    }

    /**
     * The anonymous TypeReference keeps the LessonHistoryEntity element type at runtime for
     * decoding the list.
     */
    public LessonHistoryRequest setHttpCallback(HttpCallback<LessonHistoryRequest, List<LessonHistoryEntity>> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<List<LessonHistoryEntity>>(){});
        return this;
    }

    /**
     * Sends a GET; the endpoint takes no parameters.
     */
    public void request() {
        get();
    }
}
