/*
 * Fetches the sync code for the current lesson with a GET whose path ends in the lesson id held by
 * GlobalCache, decoding the reply as a String. The id is taken at construction.
 */
package cn.belmeria.app.life.edu.teacher.mvvm.request;

import android.app.Activity;

import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;
import cn.belmeria.app.life.edu.teacher.cache.GlobalCache;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * @describe 获取同步码
 */
public class GetSyncCodeRequest extends BaseRequest {
    @JSONField(serialize = false)
    private HttpCallback<GetSyncCodeRequest, String> httpCallback;

    public GetSyncCodeRequest(Activity activity) {
        // The current lesson id is captured here, so a request built before the lesson changes
        // still asks for the old lesson.
        super(activity, String.format("/life/api/teacher/sync_code/%s", GlobalCache.INSTANCE.getCurrLessonId()));
    }

    @Override
    public HttpCallback<GetSyncCodeRequest, String> getHttpCallback() {
        return httpCallback;
    }

    /**
     * Registers the String response type together with the callback and returns this for chaining.
     */
    public GetSyncCodeRequest setHttpCallback(HttpCallback<GetSyncCodeRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>(){});
        return this;
    }

    public void request() {
        get();
    }
}
