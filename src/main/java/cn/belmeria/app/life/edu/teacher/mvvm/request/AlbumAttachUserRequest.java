/*
 * Saves which users are linked to an album by POSTing albumId and albumUsers to the save endpoint.
 * The callback field is kept out of the JSON body, setHttpCallback also registers a String
 * response type, and request simply posts. Callers set the fields and callback, then call request.
 */
package cn.belmeria.app.life.edu.teacher.mvvm.request;

import android.app.Activity;

import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;
import cn.belmeria.app.life.edu.teacher.entity.AlbumWithUserEntity;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 图集关联人员
 */
public class AlbumAttachUserRequest extends BaseRequest {
    /**
     * Excluded from serialization so the callback object never appears in the request body.
     */
    @JSONField(serialize = false)
    private HttpCallback<AlbumAttachUserRequest, String> httpCallback;
    private String albumId;
    private List<AlbumWithUserEntity> albumUsers;

    public AlbumAttachUserRequest(Activity activity) {
        super(activity, "/life/api/pad/save_album_user");
    }

    @Override
    public HttpCallback<AlbumAttachUserRequest, String> getHttpCallback() {
        return httpCallback;
    }

    /**
     * Setting the callback is also what registers the String response type, so the two always
     * happen together; returns this for chaining.
     */
    public AlbumAttachUserRequest setHttpCallback(HttpCallback<AlbumAttachUserRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>() { });
        return this;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public List<AlbumWithUserEntity> getAlbumUsers() {
        return albumUsers;
    }

    public void setAlbumUsers(List<AlbumWithUserEntity> albumUsers) {
        this.albumUsers = albumUsers;
    }

    /**
     * Sends the body with POST.
     */
    public void request(){
        post();
    }
}
