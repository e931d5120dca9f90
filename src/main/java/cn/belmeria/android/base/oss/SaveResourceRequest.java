/*
 * Posts an uploaded file's metadata to the cms attachment path. Its private fields become the JSON
 * body through their getters; the callback is marked to stay out. Setting the callback fixes
 * String as the result type, so onResult receives data as text and the caller must parse contentId
 * itself. setHttpCallback returns this for chaining, but the field setters return nothing.
 */
package cn.belmeria.android.base.oss;

import android.app.Activity;

import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 资源保存: registers an uploaded file as an attachment; the reply's data is the JSON text
 * {"contentId": attachment id}.
 */
public class SaveResourceRequest extends BaseRequest {

    /**
     * Kept out of the fastjson request body.
     */
    @JSONField(serialize = false)
    private HttpCallback<SaveResourceRequest, String> httpCallback;

    private String cover;
    private String fileName;
    /**
     * An int, so sizes over Integer.MAX_VALUE bytes (about 2 GB) cannot be sent; a long
     * File.length() has to be narrowed by the caller.
     */
    private int fileSize;
    private String md5;
    private String mediaUrl;
    private String originalUrl;
    /**
     * Like fileSize and type, a primitive that is sent as 0 when never set.
     */
    private int playTime;
    private String suffix;
    /** 文件类型 1 图片 2 音频 3 视频 4 文本文档 5 其他 */
    private int type;
    private String zipUrl;

    /**
     * A relative path, appended to HttpManager's host.
     */
    public SaveResourceRequest(Activity activity) {
        super(activity, "/cms/api/attachment/create");
    }

    @Override
    public HttpCallback<SaveResourceRequest, String> getHttpCallback() {
        return httpCallback;
    }

    public SaveResourceRequest setHttpCallback(HttpCallback<SaveResourceRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        // With a String type, convert passes string data through and re-serialises anything else,
        // so an object reply such as {"contentId":5} reaches onResult as the text {"contentId":5}.
        super.setTypeReference(new TypeReference<String>() {
        });
        return this;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }
}
