/*
 * Asks the transcode endpoint to convert a stored file. The fields attachmentId, docType and
 * object form the serialized request data, while the callback is excluded.
 * CommonSaveModel.transcodeRequest fills all three fields and posts this request with a callback
 * that does nothing.
 */
package cn.belmeria.android.base.oss;

import android.app.Activity;

import cn.belmeria.android.base.okhttp.BaseRequest;
import cn.belmeria.android.base.okhttp.HttpCallback;

import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;

public class TranscodeRequest extends BaseRequest {
    public TranscodeRequest(Activity activity) {
        super(activity, "/archive/api/transcode/transcode");
    }

    /**
     * Excluded from serialization, so only the request fields are written.
     */
    @JSONField(serialize = false)
    private HttpCallback<TranscodeRequest, String> httpCallback;

    public HttpCallback<TranscodeRequest, String> getHttpCallback() {
        return httpCallback;
    }

    /**
     * Sets String as the result type at the moment the callback is stored; unless this is called,
     * no result type is registered.
     */
    public TranscodeRequest setHttpCallback(HttpCallback<TranscodeRequest, String> httpCallback) {
        this.httpCallback = httpCallback;
        super.setTypeReference(new TypeReference<String>() {
        });
        return this;
    }


    /**
     * oss key
     */
    private String attachmentId;
    /**
     * 文档类型 ppt 1,pdf 2,excel 3,word 4,
     */
    private int docType;
    /**
     * Filled unchanged from the object argument of CommonSaveModel.transcodeRequest.
     */
    private String object;

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
