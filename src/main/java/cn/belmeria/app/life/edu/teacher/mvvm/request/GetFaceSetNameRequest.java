/*
 * Fetches the face set name bound to a class with a GET whose path ends in
 * OperateAlbumInfo.sAlbumClassId, decoding the reply as a String. The class id is read once, at
 * construction.
 */
package cn.belmeria.app.life.edu.teacher.mvvm.request;

import android.app.Activity;

import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;
import cn.belmeria.app.life.edu.teacher.cache.OperateAlbumInfo;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 获取班级绑定的FaceSetName（人脸库名称）
 */
public class GetFaceSetNameRequest extends BaseRequest {
    @JSONField(serialize = false)
    private HttpCallback<GetFaceSetNameRequest, String> httpCallback;

    public GetFaceSetNameRequest(Activity activity) {
        super(activity, transApi());
    }

    /**
     * The id is read when the request is built, so set sAlbumClassId first; later changes do not
     * affect an existing request, and a null id is formatted as the text null.
     */
    private static String transApi() {
        return String.format("/life/api/pad/get_face_set_name/%s", OperateAlbumInfo.sAlbumClassId);
    }

    @Override
    public HttpCallback<GetFaceSetNameRequest, String> getHttpCallback() {
        return httpCallback;
    }

    public GetFaceSetNameRequest setHttpCallback(HttpCallback<GetFaceSetNameRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>() { });
        return this;
    }

    /**
     * Sends a GET; all input is already in the path.
     */
    public void request() {
        get();
    }
}
