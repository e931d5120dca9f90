/*
 * Uploads local files to Alibaba Cloud OSS and reports the outcome through three LiveData fields:
 * error text, the finished attachment list, and overall percent. onUpload turns paths into
 * AttachmentBean entries, fetches temporary OSS credentials, then startUpload launches one
 * asynchronous put per entry. Each put's completion callback posts a message to a main-looper
 * Handler, which updates UploadCountState and decides between error and success. Progress
 * callbacks from every put feed calcProgressPercent, which averages per-object percents over
 * totalCount. resetOnStartOrSuccess clears the LiveData, percentMap and counters at the start of
 * each onUpload call.
 */
package cn.belmeria.android.base.oss

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData

import cn.belmeria.android.base.oss.kt.RequestOSSViewModel
import cn.belmeria.android.base.utils.FileMd5Utils
import cn.belmeria.android.base.utils.JDateKit
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.android.base.utils.StringUtils
import cn.belmeria.android.base.utils.Utils

import com.alibaba.fastjson.JSON
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult

import java.io.File
import java.util.Locale

class OSSUploadHelper {

    /**
     * Shared by every file's progress callback, so the throttle in uploadFile2OSS limits progress
     * updates across all files together, not per file.
     */
    private var lastCallbackTime = 0L

    /**
     * Its counters change only inside the Handler in startUpload, which runs on the main looper
     * and so applies one completion at a time.
     */
    internal val uploadCountState = UploadCountState()

    // 下面这三个状态，只有 onSuccess 变化时，才是真正的完成。
    /**
     * 上传失败-异常描述
     */
    val errorLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * 上传成功-返回结果 -- 如果上传成功--不前置失败
     */
    val successLiveData: MutableLiveData<ArrayList<AttachmentBean>?> = MutableLiveData()

    /**
     * 进度信息
     */
    val progressLiveData: MutableLiveData<Int> = MutableLiveData()

    /**
     * 进度信息--所有文件相加/总数量
     */
    private val percentMap = HashMap<String, Int>()

    /**
     * Control path: validate the list, build the attachment map, reset state, fetch credentials,
     * then start the uploads. resType becomes the first segment of every object key.
     */
    fun onUpload(fileList: List<String>, resType: String = "lessonAlbum") {
        if (fileList.isNullOrEmpty()) {
            errorLiveData.postValue("上传列表不能为空")
            return
        }
        // Paths whose files do not exist are dropped, so a list of only missing files ends here
        // with the same error as an empty list.
        val arrayMap = convert2ArrayMap(fileList)
        if (arrayMap.isEmpty()) {
            errorLiveData.postValue("上传列表不能为空")
            return
        }
        // Runs before the credential request, so a failed request still leaves progress at 0 and
        // success at null.
        resetOnStartOrSuccess()

        //1. 从接口获取OSS上传所需的 临时授权
        JLogUtil.logOSS_I("1.从接口获取OSS上传所需的临时授权")
        RequestOSSViewModel.getOSSParam(object : CommonCallback<OSSKtParam> {
            override fun success(ossParam: OSSKtParam?) {
                if (ossParam == null) {
                    errorLiveData.postValue("ossParam is null")
                    return
                }
                JLogUtil.i("2.执行上传")
                startUpload(fileList, arrayMap, resType, ossParam)
            }

            override fun fail(code: Int, msg: String) {
                errorLiveData.postValue(msg)
                JLogUtil.logOSS_E("上传阿里云失败(获取OssParam参数)====code=$code,msg=$msg")
            }
        })
    }

    @SuppressLint("HandlerLeak")
    private fun startUpload(
        fileList: List<String>,
        arrayMap: ArrayMap<String, AttachmentBean>,
        resType: String,
        ossParam: OSSKtParam
    ) {

        // Counts distinct existing files from the map, not fileList, so duplicate or missing paths
        // do not inflate the total the Handler waits for.
        uploadCountState.totalCount = arrayMap.size
        val handler: Handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    200 -> { // 上传成功
                        uploadCountState.onSuccess()
                        checkUploadComplete()
                    }
                    300 -> { // 上传失败
                        uploadCountState.onFailed()
                        checkUploadComplete()
                    }
                }
            }

            // Called after each completion. Once any failure is counted, every later completion
            // posts the error again, and success is never posted for that batch.
            private fun checkUploadComplete() {
                if (uploadCountState.hasFailed()) {
                    errorLiveData.postValue("附件上传失败，请重试。")
                } else if (uploadCountState.isSuccess()) {
                    val list = ArrayList<AttachmentBean>()
                    // Follows fileList order, not completion order. A path listed twice adds the
                    // same bean twice, and paths dropped as missing add nothing.
                    for (key in fileList) {
                        arrayMap[key]?.let {
                            list.add(it)
                        }
                    }
                    successLiveData.postValue(list)
                    // Drops any messages still queued on this Handler once the whole batch has
                    // succeeded.
                    removeCallbacksAndMessages(null)
                }
            }
        }

        for (param in arrayMap.values) {
            JLogUtil.logOSS_I("2.1 执行上传 --> ${JSON.toJSONString(param)}")
            uploadFile2OSS(ossParam, resType, param, handler)
        }
    }

    private fun uploadFile2OSS(
        ossParams: OSSKtParam,
        resType: String,
        param: AttachmentBean,
        handler: Handler
    ) {
        val endPoint: String = ossParams.endpoint
        // Builds the token from the fields fetched in onUpload. If building it throws, the error
        // is posted and null is returned to the SDK.
        val credentialProvider: OSSCredentialProvider = object : OSSFederationCredentialProvider() {
            override fun getFederationToken(): OSSFederationToken? {
                try {
                    val ak = ossParams.accessKeyId
                    val sk = ossParams.accessKeySecret
                    val sToken = ossParams.securityToken
                    val expiration = ossParams.expiration.toString()
                    JLogUtil.logOSS_I("        ak = $ak")
                    JLogUtil.logOSS_I("        sk = ***")
                    JLogUtil.logOSS_I("expiration = $expiration")
                    return OSSFederationToken(ak, sk, sToken, expiration)
                } catch (e: Exception) {
                    JLogUtil.logOSS_E("生成OSSCredentialProvider异常-->" + e.message)
                    JLogUtil.logOSS_E(Log.getStackTraceString(e))
                    errorLiveData.postValue("生成OSSCredentialProvider异常-->" + e.message)
                }
                return null
            }
        }
        val conf = ClientConfiguration.getDefaultConf()
        conf.socketTimeout = 60 * 1000 // socket超时
        conf.maxConcurrentRequest = 3 // 最大并发请求数
        val context = Utils.getApp().applicationContext

        // A new client is created for each file, so the concurrency limit above applies per client
        // rather than across the batch.
        val oss: OSS = OSSClient(context, endPoint, credentialProvider, conf)

        // convert2ArrayMap always sets this to "<md5>.<suffix>", so files with identical content
        // get the same object key within one day and date.
        val ossFileName: String = param.ossFileName!!
        // Key layout is resType, then JDateKit.currDate(), then the content-based file name,
        // joined by slashes.
        val objectKey = resType + "/" + JDateKit.currDate() + "/" + ossFileName
        val bucketName = ossParams.requiredBucket()

        val nativeUrl = param.nativeUrl
        val put = PutObjectRequest(bucketName, objectKey, nativeUrl)
        JLogUtil.logOSS_I("开始上传===== bucketName:${put.bucketName},objectKey:${put.objectKey},uploadFilePath:${put.uploadFilePath},Metadata:${put.metadata}")

        put.progressCallback =
            OSSProgressCallback { request, currentSize, totalSize ->
                if (System.currentTimeMillis() - lastCallbackTime > UPLOAD_PROGRESS_TIMEOUT) {
                    JLogUtil.logOSS("${currentSize / 1024}/${totalSize / 1024} (Kb)")
                    // For example, currentSize 512000 of totalSize 1024000 gives 100 * 512000 /
                    // 1024000 = 50. Multiplying first keeps the Long division from rounding to 0.
                    val percent = (100 * currentSize / totalSize).toInt()
                    JLogUtil.logOSS_I("[${request.objectKey.hashCode()}]阿里云上传 - 已完成：${percent}%")
                    lastCallbackTime = System.currentTimeMillis()
                    calcProgressPercent(request.objectKey, percent)
                }
            }
        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(
                request: PutObjectRequest?,
                result: PutObjectResult?
            ) {
                if (request != null) {
                    JLogUtil.logOSS_I("上传阿里云成功====== bucketName:${request.bucketName},objectKey:${request.objectKey},uploadFilePath:${request.uploadFilePath},Metadata:${request.metadata}")
                    // Forces this object to 100 even when the last throttled progress callback was
                    // skipped.
                    calcProgressPercent(request.objectKey, 100)
                    val key = request.objectKey
                    // The returned URL is written into the shared bean before the success message
                    // is posted, so the Handler's success list sees it.
                    val originalUrl = oss.presignPublicObjectURL(request.bucketName, key)
                    param.relativeUrl = key
                    param.originalUrl = originalUrl
                    param.mediaUrl = originalUrl

                    val msg = Message.obtain()
                    msg.what = 200
                    msg.obj = param
                    handler.sendMessage(msg)
                } else {
                    // A success with no request is counted as a failure.
                    onFailure(request, null, null)
                }
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientException: ClientException?,
                serviceException: ServiceException?
            ) {
                // The failure is counted before logging. The message carries the bean, but the
                // Handler reads only what.
                val msg = Message.obtain()
                msg.what = 300
                msg.obj = param
                handler.sendMessage(msg)

                if (request != null) {
                    JLogUtil.logOSS_E("上传阿里云失败====== bucketName:${request.bucketName},objectKey:${request.objectKey},uploadFilePath:${request.uploadFilePath},Metadata:${request.metadata}")
                }
                if (clientException != null) {
                    // 本地异常如网络异常等
                    JLogUtil.logOSS_E("上传阿里云失败======ClientException  ----> " + Log.getStackTraceString(clientException))
                }
                if (serviceException != null) {
                    // 服务异常
                    JLogUtil.logOSS_E("上传阿里云失败======ServiceException ----> " + Log.getStackTraceString(serviceException))
                }
            }
        })
    }

    /**
     * 计算所有文件上传的进度
     */
    // Progress and completion callbacks of several files arrive on different threads.
    @Synchronized
    private fun calcProgressPercent(objectKey: String, percent: Int) {
        // Keeps the highest percent seen per object key, so a late or out-of-order callback cannot
        // lower it.
        val current = percentMap[objectKey]
        if (current == null || current < percent) {
            percentMap[objectKey] = percent
        }
        var totalPercentSum = 0
        for (sk in percentMap.keys) {
            percentMap[sk]?.let {
                totalPercentSum += it
            }
        }
        // Files that have not reported yet count as 0. For example, with totalCount 3 and stored
        // values 100 and 50, (100 + 50) / 3 gives 50.
        val totalPercent: Int = totalPercentSum / uploadCountState.totalCount
        JLogUtil.logOSS_E("percentMap.values = ${percentMap.values} --> $totalPercent")

        // Capped at 100 before posting.
        progressLiveData.postValue(if (totalPercent > 100) 100 else totalPercent)
    }

    /**
     * Keys the map by the original path string, so repeated paths collapse into one entry.
     */
    private fun convert2ArrayMap(fileList: List<String>?): ArrayMap<String, AttachmentBean> {
        val arrayMap = ArrayMap<String, AttachmentBean>()
        fileList?.map {
            val file = File(it)
            if (file.exists()) {
                val param = AttachmentBean()
                param.createdAt = JDateKit.currDateTime()
                param.fileName = file.name
                param.nativeUrl = it
                param.fileSize = file.length().toInt()
                // For "a.b.jpg" this gives "jpg". With no dot, lastIndexOf returns -1 and the
                // whole name is used.
                param.suffix = file.name.substring(file.name.lastIndexOf(".") + 1)
                param.md5 = FileMd5Utils.getFileMD5(file)
                param.ossFileName = String.format(Locale.CHINESE, "%s.%s", param.md5, param.suffix)

                // Checks run in this order and the first match wins, so a path matching several
                // checks gets the earliest type.
                when {
                    StringUtils.isPicUrl(it) -> {// 文件类型1：图片；2：音频；3：视频；4：文本文档；5：其他
                        param.type = AttachmentBean.TYPE_PIC
                    }
                    StringUtils.isAudio(it) -> {// 文件类型1：图片；2：音频；3：视频；4：文本文档；5：其他
                        param.type = AttachmentBean.TYPE_AUDIO
                    }
                    StringUtils.isVideoUrl(it) -> {// 文件类型1：图片；2：音频；3：视频；4：文本文档；5：其他
                        param.type = AttachmentBean.TYPE_VIDEO
                    }
                    StringUtils.isTxt(it) -> {// 文件类型1：图片；2：音频；3：视频；4：文本文档；5：其他
                        param.type = 4
                    }
                    else -> {// 文件类型1：图片；2：音频；3：视频；4：文本文档；5：其他
                        param.type = 5
                    }
                }
                arrayMap[it] = param
            }
        }
        return arrayMap
    }

    /**
     * 开始或成功时要重置的信息
     */
    fun resetOnStartOrSuccess() {
        // The LiveData values are posted asynchronously, while the map and counters are cleared at
        // once.
        progressLiveData.postValue(0)
        errorLiveData.postValue("")
        successLiveData.postValue(null)
        percentMap.clear()
        uploadCountState.reset()
    }

}
