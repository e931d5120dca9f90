/*
 * Saves attachment records through CommonSaveModel.saveResourceRequest and writes the returned id
 * back into each bean. saveMultiResources sends one request per bean via saveResource. A
 * main-thread Handler counts the 200 and 300 results and calls the callback once every bean has
 * answered. saveResources does the same for one bean without a handler, and transcode only
 * forwards to CommonSaveModel.transcodeRequest.
 */
package cn.belmeria.android.base.oss;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.belmeria.android.base.utils.JLogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传保存转码
 */
public class UploadSave2TransUtils {

    /**
     * 批量保存资源并写回ID
     * 该资源是一个完整的带元数据的资源
     * 全部保存结束后回调结果
     *
     * @param attachmentBeans 待保存的资源
     * @param callback        结果回调
     */
    public static void saveMultiResources(List<AttachmentBean> attachmentBeans, UploadFile2OSSUtil.UploadFile2OSSCallback callback) {
        // Same counting scheme as UploadFile2OSSUtil.startUpload: results are handled on the main
        // thread and a single failure fails the batch; with an empty list no request is sent, so
        // neither callback method is ever called.
        Handler handler = new Handler(Looper.getMainLooper()) {
            private int uploadCount;
            private int uploadFailCount;

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        uploadCount++;
                        checkUploadComplete();
                        break;
                    case 300:
                        uploadCount++;
                        uploadFailCount++;
                        checkUploadComplete();
                        break;
                }
            }

            private void checkUploadComplete() {
                if (uploadCount == attachmentBeans.size()) {
                    if (uploadFailCount > 0) {
                        if (callback != null) {
                            callback.fail("附件上传失败，请重试。");
                        }
                    } else {
                        if (callback != null) {
                            // Returns the caller's own list object, whose beans now carry their
                            // saved ids.
                            callback.success(attachmentBeans);
                        }
                    }
                    removeCallbacksAndMessages(null);
                }
            }
        };
        for (AttachmentBean attachmentBean : attachmentBeans) {
            //保存资源
            saveResource(attachmentBean, handler);
        }
    }

    /**
     * 保存单个资源，结果通过handler通知
     *
     * @param attachmentBean 待保存的资源
     * @param handler        保存结果通知
     */
    private static void saveResource(AttachmentBean attachmentBean, Handler handler) {
        CommonSaveModel.saveResourceRequest(attachmentBean, new CommonCallback<String>() {
            @Override
            public void success(String dataId) {
                // The id is set before the message is sent, so every bean is complete by the time
                // the batch callback sees it.
                attachmentBean.setId(dataId);
                if (handler != null) {
                    Message msg = Message.obtain();
                    msg.what = 200;
                    msg.obj = attachmentBean;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void fail(int code, String msg) {
                if (handler != null) {
                    // Sent without the bean, since only the count and the failure tally are
                    // needed.
                    handler.sendEmptyMessage(300);
                }
            }
        });
    }

    public static void saveResources(AttachmentBean attachmentBean, UploadFile2OSSUtil.UploadFile2OSSCallback callback) {
        CommonSaveModel.saveResourceRequest(attachmentBean, new CommonCallback<String>() {
            @Override
            public void success(String dataId) {
                attachmentBean.setId(dataId);
                if (callback != null) {
                    List<AttachmentBean> attachmentBeans = new ArrayList<>();
                    attachmentBeans.add(attachmentBean);
                    callback.success(attachmentBeans);
                }
            }

            @Override
            public void fail(int code, String msg) {
                // Unlike the batch path, which reports a generic retry text, this passes the
                // server's own message to the caller.
                JLogUtil.e("saveResources.fail() called with: code = [" + code + "], msg = [" + msg + "]");
                if (callback != null) {
                    callback.fail(msg);
                }
            }
        });
    }

    /**
     * Forwards the request only; nothing is reported back to any caller.
     */
    private static void transcode(String mediaUrl, int type, String resId) {
        CommonSaveModel.transcodeRequest(mediaUrl, type, resId);
    }

}
