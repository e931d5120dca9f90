/*
 * Sends a POST to the class album endpoint with a class id, a lesson id and a list of attachment
 * ids. The caller builds it with an activity, fills the three fields, sets a callback and then
 * calls request(). The fields make up the JSON body, while the callback field is kept out of it.
 * setHttpCallback also registers a String type reference, so the reply is read as a plain string.
 */
package cn.belmeria.app.life.edu.teacher.mvvm.request;

import android.app.Activity;

import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 创建班级相册: adds the uploaded attachments to the class album of the lesson.
 */
public class CreateAlbumRequest extends BaseRequest {
    /**
     * Kept out of the JSON body.
     */
    @JSONField(serialize = false)
    private HttpCallback<CreateAlbumRequest, String> httpCallback;
    private String classId;
    private String lessonId;
    private ArrayList<String> attachmentIds;

    /**
     * Binds the request to the activity and fixes the endpoint path; none of the body fields is
     * set yet.
     */
    public CreateAlbumRequest(Activity activity) {
        super(activity, "/life/api/pad/create_class_album");
    }

    @Override
    public HttpCallback<CreateAlbumRequest, String> getHttpCallback() {
        return httpCallback;
    }

    /**
     * Returns this for chaining. Call it before request(), because it is also the step that sets
     * the String type reference used for the reply.
     */
    public CreateAlbumRequest setHttpCallback(HttpCallback<CreateAlbumRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>() { });
        return this;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public ArrayList<String> getAttachmentIds() {
        return attachmentIds;
    }

    /**
     * Stores the given list as it is, without making a copy.
     */
    public void setAttachmentIds(ArrayList<String> attachmentIds) {
        this.attachmentIds = attachmentIds;
    }

    /**
     * Posted, so the ids travel in the body.
     */
    public void request() {
        post();
    }
}
