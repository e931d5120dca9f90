/*
 * Uploads local files to an Alibaba Cloud OSS bucket and returns filled-in attachment records. The
 * public upload methods turn each existing path into an AttachmentBean keyed by path. They then
 * fetch credentials once through CommonOSSModel.getOSSParam, and startUpload fires one
 * asynchronous put per bean via uploadFile2OSS. Each put reports 200 or 300 to a main-thread
 * Handler, which counts the results. Once every bean has reported, the Handler calls the caller's
 * callback with a failure message or with the beans in fileList order. Progress goes out on
 * EventBus as OssUploadProgress events, throttled by a timestamp that all uploads share.
 */
package cn.belmeria.android.base.oss;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.collection.ArrayMap;

import cn.belmeria.android.base.event.OssUploadProgress;
import cn.belmeria.android.base.utils.FileMd5Utils;
import cn.belmeria.android.base.utils.JDateKit;
import cn.belmeria.android.base.utils.JLogUtil;
import cn.belmeria.android.base.utils.StringUtils;
import cn.belmeria.android.base.utils.TimeFormatUtil;
import cn.belmeria.android.base.utils.Utils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 上传本地文件到阿里云OSS
 */
public class UploadFile2OSSUtil {

    private static final String TAG = "Debug/OSS";
    /**
     * Static, so it is shared by every upload in the process; with several files in flight, a
     * progress tick from one upload can suppress another's within the same 100 ms window.
     */
    private static long lastCallbackTime = 0L;

    /**
     * 逐个上传文件，全部结束后按fileList顺序回调结果
     *
     * @param fileList 本地文件路径列表
     * @param arrayMap 本地路径与附件信息的对应表
     * @param resType  OSS目录前缀
     * @param ossParam OSS鉴权参数
     * @param callback 结果回调
     */
    private static void startUpload(List<String> fileList, ArrayMap<String, AttachmentBean> arrayMap, String resType, OSSParam ossParam, UploadFile2OSSCallback callback) {
        // Bound to the main looper, so the SDK's completion callbacks, which arrive on other
        // threads, become messages handled one at a time on the main thread; the counters need no
        // locking and the caller's callback runs on the main thread.
        Handler handler = new Handler(Looper.getMainLooper()) {
            // Counts finished uploads of either outcome and is compared with arrayMap.size(),
            // which holds one entry per distinct existing path; uploadFailCount only has to be
            // non-zero for the whole batch to fail.
            private int uploadCount;
            private int uploadFailCount;

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 200 marks a successful put and 300 a failed one, as sent from
                    // uploadFile2OSS; any other code is ignored and does not count toward
                    // completion.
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
                // Completion waits for every bean: with three files, two successes and one failure
                // give uploadCount 3 and uploadFailCount 1, so the batch fails and no partial list
                // is returned.
                if (uploadCount == arrayMap.size()) {
                    if (uploadFailCount > 0) {
                        if (callback != null) {
                            callback.fail("附件上传失败，请重试。");
                        }
                    } else {
                        List<AttachmentBean> successList = new ArrayList<>();
                        // Walks fileList rather than the map so results come back in the caller's
                        // order. A path listed twice yields its bean twice; a missing one none.
                        for (String path : fileList) {
                            if (arrayMap.containsKey(path)) {
                                successList.add(arrayMap.get(path));
                            }
                        }
                        if (callback != null) {
                            callback.success(successList);
                        }
                    }
                    // Drops any messages still queued on this handler once the batch result has
                    // been delivered.
                    removeCallbacksAndMessages(null);
                }
            }
        };
        // All puts start at once, and each one builds its own OSSClient inside uploadFile2OSS.
        for (AttachmentBean attachmentBean : arrayMap.values()) {
            uploadFile2OSS(ossParam, resType, attachmentBean, handler);
        }
    }

    /**
     * 上传文件到阿里云OSS
     * resType 资源类型：OSS目录前缀，对象路径为 resType/日期/文件名
     *
     * @param ossParams      OSS鉴权参数
     * @param resType        OSS目录前缀
     * @param attachmentBean 待上传的附件
     * @param handler        上传结果通知
     */
    private static void uploadFile2OSS(OSSParam ossParams, String resType, AttachmentBean attachmentBean, final Handler handler) {
        //1.去创建一个OSSClient
        String endpoint = ossParams.getEndpoint();
        // 户端运行在服务端时推荐使用STS鉴权模式
        OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
            @Override
            public OSSFederationToken getFederationToken() {
                // Wraps the already-fetched OSSParam as an STS federation token whenever the SDK
                // asks for one; any exception is logged and turned into a null return instead of
                // being thrown.
                try {
                    String accessKeyId = ossParams.getAccessKeyId();
                    String accessKeySecret = ossParams.getAccessKeySecret();
                    String securityToken = ossParams.getSecurityToken();
                    // String concatenation gives the expiration value in the string form the token
                    // constructor takes.
                    String expiration = ossParams.getExpiration() + "";
                    JLogUtil.i(TAG, String.format(Locale.CHINESE, "OSSParam--->endpoint:%s,bucket:%s,expiration:%s", ossParams.getEndpoint(), ossParams.getBucket(), expiration));
                    return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                } catch (Exception e) {
                    e.printStackTrace();
                    JLogUtil.i(TAG, "生成OSSCredentialProvider异常-->" + e.getMessage());
                    return null;
                }
            }
        };
        //设置超时时间
        ClientConfiguration conf = ClientConfiguration.getDefaultConf();
        // 180-second socket timeout; the 6-request concurrency cap applies per client, and each
        // call here creates a new client for a single put.
        conf.setSocketTimeout(180 * 1000); // socket超时
        conf.setMaxConcurrentRequest(6);
        OSS mOss = new OSSClient(Utils.getApp().getApplicationContext(), endpoint, credentialProvider, conf);
        //2.构建一个上传请求
        PutObjectRequest request = new PutObjectRequest(ossParams.getBucket(),
                resType + File.separator + TimeFormatUtil.getTimeStrFromDate("yyyyMMdd") + File.separator + attachmentBean.getOssFileName(),
                attachmentBean.getNativeUrl());

        JLogUtil.i(TAG, String.format(Locale.CHINESE, "开始上传===== bucketName:%s,objectKey:%s,uploadFilePath:%s,Metadata:%s", request.getBucketName(), request.getObjectKey(), request.getUploadFilePath(), request.getMetadata()));
        //4.设置上传进度回调
        request.setProgressCallback((request1, currentSize, totalSize) -> {
            // One event per 100 ms across all uploads; the percentage is computed in long
            // arithmetic before the int cast, so 512 of 2048 bytes gives 100*512/2048 = 25.
            if (System.currentTimeMillis() - lastCallbackTime > 100) {
                int progress = (int) (100 * currentSize / totalSize);
                // The hashCode of the object key serves as a short id to tell concurrent uploads
                // apart in the log.
                JLogUtil.d(TAG, "[" + request1.getObjectKey().hashCode() + "]阿里云上传 onProgress - 已完成：" + progress + "%");
                lastCallbackTime = System.currentTimeMillis();
                EventBus.getDefault().post(new OssUploadProgress(request1.getObjectKey(), progress));
            }
        });

        //3.异步上传
        mOss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // A null request is treated like a failure and counted with code 300.
                if (request != null) {
                    JLogUtil.i(TAG, String.format(Locale.CHINESE, "上传阿里云成功====== bucketName:%s,objectKey:%s,uploadFilePath:%s,Metadata:%s", request.getBucketName(), request.getObjectKey(), request.getUploadFilePath(), request.getMetadata()));
                    // Posted without the throttle check, so listeners always see 100% even when
                    // the last progress tick was suppressed.
                    EventBus.getDefault().post(new OssUploadProgress(request.getObjectKey(), 100));
                    //目录/文件名
                    String fileObjectName = request.getObjectKey();
                    //拼接oss路径
                    String url = mOss.presignPublicObjectURL(request.getBucketName(), fileObjectName);
                    attachmentBean.setRelativeUrl(fileObjectName);
                    attachmentBean.setOriginalUrl(url);
                    attachmentBean.setMediaUrl(url);
                    Message msg = Message.obtain();
                    msg.what = 200;
                    msg.obj = attachmentBean;
                    handler.sendMessage(msg);
                } else {
                    Message msg = Message.obtain();
                    msg.what = 300;
                    msg.obj = attachmentBean;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Reported as 300 whether the error came from the client, the service or both; the
                // exceptions themselves are only logged.
                Message msg = Message.obtain();
                msg.what = 300;
                msg.obj = attachmentBean;
                handler.sendMessage(msg);
                if (request != null) {
                    JLogUtil.e(TAG, String.format(Locale.CHINESE, "上传阿里云失败====== bucketName:%s,objectKey:%s,uploadFilePath:%s,Metadata:%s", request.getBucketName(), request.getObjectKey(), request.getUploadFilePath(), request.getMetadata()));
                }
                if (clientException != null) {
                    JLogUtil.e(TAG, String.format(Locale.CHINESE, "上传阿里云失败======ClientException ----> %s", Log.getStackTraceString(clientException)));
                }
                if (serviceException != null) {
                    JLogUtil.e(TAG, String.format(Locale.CHINESE, "上传阿里云失败======ServiceException ----> %s", Log.getStackTraceString(serviceException)));
                }
            }
        });
    }

    /**
     * 上传本地文件到阿里云OSS并返回附件信息
     * 批量文件，不存在的文件会被忽略
     *
     * @param fileList  本地文件
     * @param resType   资源类型（OSS目录前缀）
     * @param callback  结果回调
     */
    public static void upload(List<String> fileList, String resType, UploadFile2OSSCallback callback) {
        // A null or empty list fails at once with the empty-list message, and no credentials are
        // fetched.
        if (fileList != null && fileList.size() != 0) {
            // Keyed by path, so a path listed twice is uploaded only once, and paths that do not
            // exist are skipped without any message.
            ArrayMap<String, AttachmentBean> arrayMap = new ArrayMap<>();
            for (String localFile : fileList) {
                File file = new File(localFile);
                if (file.exists()) {
                    AttachmentBean bean = new AttachmentBean();
                    bean.setCreatedAt(JDateKit.currDateTime());
                    bean.setFileName(file.getName());
                    bean.setNativeUrl(localFile);
                    bean.setFileSize((int) file.length());
                    // The suffix is the text after the last dot: "a.b.jpg" gives "jpg", and a name
                    // with no dot gives lastIndexOf -1, so the whole name is used.
                    bean.setSuffix(file.getName().substring(file.getName().lastIndexOf(".") + 1));
                    bean.setMd5(FileMd5Utils.getFileMD5(file));
                    // The object name is md5.suffix, so files with identical content and the same
                    // suffix get the same object name within one date folder.
                    bean.setOssFileName(String.format(Locale.CHINESE, "%s.%s", bean.getMd5(), bean.getSuffix()));
                    // The checks run on the path in this order, and the first match sets the type.
                    if (StringUtils.isPicUrl(localFile)) {
                        bean.setType(AttachmentBean.TYPE_PIC);
                    } else if (StringUtils.isAudio(localFile)) {
                        bean.setType(AttachmentBean.TYPE_AUDIO);
                    } else if (StringUtils.isVideoUrl(localFile)) {
                        bean.setType(AttachmentBean.TYPE_VIDEO);
                    } else if (StringUtils.isTxt(localFile)) {
                        bean.setType(4);
                    } else {
                        bean.setType(5);
                    }
                    arrayMap.put(localFile, bean);
                }
            }
            // Fails the same way when every path was missing, so getOSSParam is only called with
            // at least one bean to upload.
            if (arrayMap.size() == 0) {
                if (callback != null) {
                    callback.fail("上传列表为空");
                }
                return;
            }
            //1、获取参数
            CommonOSSModel.getOSSParam(new CommonCallback<OSSParam>() {
                @Override
                public void success(OSSParam ossParam) {
                    //2、阿里云上传
                    startUpload(fileList, arrayMap, resType, ossParam, callback);
                }

                @Override
                public void fail(int code, String msg) {
                    if (callback != null) {
                        callback.fail(msg);
                    }
                    JLogUtil.e(TAG, String.format(Locale.CHINESE, "上传阿里云失败(获取OssParam参数)====code=%d,msg=%s", code, msg));
                }
            });
        } else {
            if (callback != null) {
                callback.fail("上传列表为空");
            }
        }
    }

    /**
     * 上传单个文件
     *
     * @param localFile 本地文件
     * @param resType   资源类型（OSS目录前缀）
     * @param callback  结果回调
     */
    public static void upload(String localFile, String resType, UploadFile2OSSCallback callback) {
        // Wraps the single path in a list so that it takes the batch route, including the
        // existence check and the empty-list failure.
        List<String> list = new ArrayList<>();
        list.add(localFile);
        upload(list, resType, callback);
    }


    /**
     * success receives the beans in the caller's list order, and fail receives a message meant for
     * display.
     */
    public interface UploadFile2OSSCallback {

        void success(List<AttachmentBean> list);

        void fail(String msg);

    }


}
