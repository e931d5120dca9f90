/*
 * Sends attachment requests built with a null Activity. saveResourceRequest copies ten fields from
 * an AttachmentBean into a SaveResourceRequest, posts it, and reports the contentId read from the
 * JSON reply. transcodeRequest posts a TranscodeRequest for an OSS object and ignores both the
 * result and any failure, so the caller gets no feedback.
 */
package cn.belmeria.android.base.oss;

import cn.belmeria.android.base.adapter.HttpCallbackAdapter;

import com.alibaba.fastjson.JSONObject;

public class CommonSaveModel {

    /**
     * 资源保存
     */
    public static void saveResourceRequest(AttachmentBean bean, final CommonCallback<String> callback) {
        SaveResourceRequest request = new SaveResourceRequest(null);
        request.setCover(bean.getCover());
        request.setFileName(bean.getFileName());
        request.setFileSize(bean.getFileSize());
        request.setMd5(bean.getMd5());
        request.setMediaUrl(bean.getMediaUrl());
        request.setOriginalUrl(bean.getOriginalUrl());
        request.setPlayTime(bean.getPlayTime());
        request.setSuffix(bean.getSuffix());
        request.setType(bean.getType());
        request.setZipUrl(bean.getZipUrl());
        // The callback is attached only after every field is copied, and post() is chained last.
        request.setHttpCallback(new HttpCallbackAdapter<SaveResourceRequest, String>() {
            @Override
            public void onResult(SaveResourceRequest request, String result) {
                // Defaults to "", so a reply without a contentId key still calls success, with an
                // empty id; {"contentId":"9"} gives "9".
                String contentId = "";
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject.containsKey("contentId")) {
                    contentId = jsonObject.getString("contentId");
                }
                // A null callback is allowed, and the result is then dropped.
                if (callback != null) {
                    callback.success(contentId);
                }
            }

            @Override
            public void onFail(SaveResourceRequest request, int errorCode, String message) {
                if (callback != null) {
                    callback.fail(errorCode, message);
                }
            }
        }).post();
    }

    /**
     * OSS文件转码
     */
    public static void transcodeRequest(String attachmentId, @OSSUpType.TransDocType int docType, String object) {
        // docType is annotated with OSSUpType.TransDocType, whose constants run from 1 (PPT) to 8
        // (video).
        TranscodeRequest request = new TranscodeRequest(null);
        request.setAttachmentId(attachmentId);
        request.setDocType(docType);
        request.setObject(object);
        request.setHttpCallback(new HttpCallbackAdapter<TranscodeRequest, String>() {
            @Override
            public void onResult(TranscodeRequest request, String result) {
            }

            @Override
            public void onFail(TranscodeRequest request, int errorCode, String message) {
            }
        }).post();
    }

}
