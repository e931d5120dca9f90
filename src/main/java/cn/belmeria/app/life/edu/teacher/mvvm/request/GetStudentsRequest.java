/*
 * Fetches the students of a class with a GET whose path ends in the given classId, decoding the
 * reply as a list of StudentEntity. The callback and response type are registered together through
 * setHttpCallback.
 */
package cn.belmeria.app.life.edu.teacher.mvvm.request;

import android.app.Activity;

import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;
import cn.belmeria.app.life.edu.teacher.entity.StudentEntity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 获取学生列表
 */
public class GetStudentsRequest extends BaseRequest {
    @JSONField(serialize = false)
    private HttpCallback<GetStudentsRequest, List<StudentEntity>> httpCallback;

    /**
     * classId goes straight into the path; a null id is formatted as the text null.
     */
    public GetStudentsRequest(Activity activity, String classId) {
        super(activity, String.format("/platform/api/class/get_students/%s", classId));
    }

    @Override
    public HttpCallback<GetStudentsRequest, List<StudentEntity>> getHttpCallback() {
        return httpCallback;
    }

    /**
     * The anonymous subclass keeps the List<StudentEntity> element type at runtime, which a plain
     * class literal would lose.
     */
    public GetStudentsRequest setHttpCallback(HttpCallback<GetStudentsRequest, List<StudentEntity>> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<List<StudentEntity>>() { });
        return this;
    }

    public void request() {
        get();
    }
}
