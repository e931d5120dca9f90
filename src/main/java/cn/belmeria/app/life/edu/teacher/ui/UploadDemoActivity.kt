/*
 * Provides a test screen with three ways to upload album media to OSS. The first button sends up
 * to ten album paths to OSSUploadHelper, whose progress, success and error LiveData drive the tip
 * text and loading state. The other two buttons upload the first album item straight through a
 * locally built OSS client, as a FileProvider Uri or as an in-memory byte array. That client is
 * created on first use from a JSON parameter set kept in ossParams, which also supplies the
 * federation credentials and the domain used in success logs. Button work runs on Dispatchers.IO,
 * and SDK callbacks post their text changes back to Main through lifecycleScope.
 */
package cn.belmeria.app.life.edu.teacher.ui

import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import cn.belmeria.android.base.kt.BaseNormalKtActivity
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.oss.AttachmentBean
import cn.belmeria.android.base.oss.OSSParam
import cn.belmeria.android.base.oss.OSSUploadHelper
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.app.life.edu.teacher.cache.PrivateAlbumCache
import cn.belmeria.app.life.edu.teacher.databinding.ActivityUploadDemoBinding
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
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Top-level constant tagging every JLogUtil call in this screen.
 */
const val TAG = "UPLOAD/D"

class UploadDemoActivity : BaseNormalKtActivity<ActivityUploadDemoBinding, BaseViewModel>() {
    /**
     * Created on first access, which happens when initObserve registers the observers.
     */
    private val ossUploadHelper: OSSUploadHelper by lazy { OSSUploadHelper() }

    override fun onInit() {
        // Observers are registered before any upload can start, so no progress or result is
        // missed.
        initView()
        initObserve()
        initData()
    }

    override fun initObserve() {
        ossUploadHelper.progressLiveData.observe(this, object : Observer<Int> {
            override fun onChanged(it: Int?) {
                // Only positive percentages update the text, so a 0 leaves the previous tip in
                // place.
                if (it!! > 0) {
                    mBinding.tvTips.text = "正在上传...已完成$it%"
                }
            }
        })
        // A non-empty list shows success, logs it as JSON and resets the helper; hideLoading runs
        // even when the list is null or empty.
        ossUploadHelper.successLiveData.observe(this, object : Observer<ArrayList<AttachmentBean>?> {
            override fun onChanged(it: ArrayList<AttachmentBean>?) {
                if (!it.isNullOrEmpty()) {
                    mBinding.tvTips.text = "附件上传成功"
                    JLogUtil.logOSS_E("附件上传成功：${JSON.toJSONString(it)}")
                    ossUploadHelper.resetOnStartOrSuccess()
                }
                hideLoading()
            }
        })
        ossUploadHelper.errorLiveData.observe(this, object : Observer<String> {
            override fun onChanged(it: String?) {
                // Blank or null errors are not shown, but the loading state is still cleared.
                if (!it.isNullOrEmpty()) {
                    showMessage(it)
                }
                hideLoading()
            }
        })
    }

    override fun initView() {
    }

    override fun addOnClickListener() {
        mBinding.btnUpload.setOnClickListener {
            // Each button launches its upload on Dispatchers.IO, so file reads and client setup
            // stay off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                onUploadByHelper()
            }
        }
        mBinding.btnUploadUri.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                onUpload(1)
            }
        }
        mBinding.btnUploadByte.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                onUpload(2)
            }
        }
    }

    private fun onUploadByHelper() {
        val medias = PrivateAlbumCache.loadAlbum(this)
        val images = ArrayList<String>()
        // return@breakForEach leaves the whole run block, not one iteration. A path is added
        // before the size test, so collecting stops at ten paths; an album of 15 yields 10.
        run breakForEach@{
            medias.forEach {
                images.add(it.file.absolutePath)
                if (images.size > 9) return@breakForEach
            }
        }
        if (images.isEmpty()) {
            // This runs on IO, so the error dialog is posted to Main.
            lifecycleScope.launch(Dispatchers.Main) {
                showErrorDialog("相册为空", "加载失败")
            }
            return
        }
        ossUploadHelper.onUpload(images)
    }

    @Throws(Exception::class)
    fun readStream(path: String): ByteArray {
        val inputStream = FileInputStream(path)
        val outStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len = 0
        // Reads 1024-byte chunks until read returns -1; a 2500-byte file arrives as 1024, 1024 and
        // 452 bytes, and the whole file ends up in memory.
        while (inputStream.read(buffer).also { len = it } != -1) {
            outStream.write(buffer, 0, len)
        }
        outStream.close()
        inputStream.close()
        return outStream.toByteArray()
    }

    /**
     * Stays null until the first direct upload calls initOss; ossParams holds default values until
     * then.
     */
    var oss: OSS? = null
    var ossParams = OSSParam()
    private fun onUpload(type: Int = 0) {
        if (oss == null) {
            initOss()
        }

        // 附件
        val media = PrivateAlbumCache.firstMedia(this)
        // Divided by 1024 for the log, so a 2048-byte file prints 2.0 KB.
        val fileSize = media.length().toFloat()
        JLogUtil.d(TAG, "fileSize = " + fileSize / 1024 + " KB")
        val filePath = media.absolutePath
        JLogUtil.d(TAG, "filePath = $filePath")

        var put: PutObjectRequest? = null
        // All three variants target the same bucket and object key, so each upload writes to the
        // same object; any other type leaves put null.
        when (type) {
            // 通过文件路径上传
            0 -> put =
                PutObjectRequest(
                    "example-bucket",
                    "res/20220316/bee881b0ab6b069c9b3d60af6e02548f.jpg",
                    filePath
                )
            // 通过Uri类型上传
            1 -> {
                // The authority is the package name plus ".FileProvider" and must match a provider
                // declared for this app; a file outside that provider's configured paths makes
                // getUriForFile throw.
                val uri = FileProvider.getUriForFile(
                    this,
                    packageName + ".FileProvider",
                    File(filePath)
                )
                put = PutObjectRequest(
                    "example-bucket",
                    "res/20220316/bee881b0ab6b069c9b3d60af6e02548f.jpg",
                    uri
                )
            }
            2 -> {
                // 字节数组
                val bytes = readStream(filePath)
                put = PutObjectRequest(
                    "example-bucket",
                    "res/20220316/bee881b0ab6b069c9b3d60af6e02548f.jpg",
                    bytes
                )
            }
            else -> {}
        }

        // 进度回调
        var lastCallbackTime: Long = 0
        put?.progressCallback =
            OSSProgressCallback<PutObjectRequest?> { request, currentSize, totalSize ->
                // 限制回调次数
                if (System.currentTimeMillis() - lastCallbackTime > 200) {
                    // Multiplying before dividing keeps integer precision: 512,000 of 1,024,000
                    // bytes gives 50.
                    val complete = currentSize * 100 / totalSize
                    JLogUtil.d(TAG, "阿里云上传 onProgress - 已完成：${complete}%")
                    lastCallbackTime = System.currentTimeMillis()

                    // Progress arrives on an SDK thread, so the text change is posted to Main.
                    lifecycleScope.launch(Dispatchers.Main) {
                        mBinding.tvTips.text = "正在上传...已完成$complete%"
                    }
                }
            }
        try {
            // asyncPutObject returns at once, so the log line after it marks submission, not
            // completion; the outcome arrives through the callback.
            val task = oss?.asyncPutObject(
                put,
                object : OSSCompletedCallback<PutObjectRequest, PutObjectResult?> {
                    override fun onSuccess(putRequest: PutObjectRequest?, result: PutObjectResult?) {
                        val remotePath = "http://${ossParams.domain}/${putRequest?.objectKey}"
                        JLogUtil.d(TAG, "上传成功，remotePath = $remotePath")
                        lifecycleScope.launch(Dispatchers.Main) {
                            mBinding.tvTips.text = "上传成功"
                        }
                    }

                    override fun onFailure(
                        request: PutObjectRequest?,
                        clientException: ClientException?,
                        serviceException: ServiceException?,
                    ) {
                        // Either exception may be null, depending on whether the failure was
                        // client-side or service-side; both are logged.
                        JLogUtil.d(TAG, "上传失败")
                        JLogUtil.e(TAG, clientException)
                        JLogUtil.e(TAG, serviceException)
                        lifecycleScope.launch(Dispatchers.Main) {
                            mBinding.tvTips.text = "上传失败"
                        }
                    }
                })
            JLogUtil.d(TAG, "===== putObject =====")
        } catch (e: ClientException) {
            e.printStackTrace()
        } catch (e: ServiceException) {
            e.printStackTrace()
            JLogUtil.d(TAG, "RequestId ${e.requestId}")
            JLogUtil.d(TAG, "ErrorCode ${e.errorCode}")
            JLogUtil.d(TAG, "HostId ${e.hostId}")
            JLogUtil.d(TAG, "RawMessage ${e.rawMessage}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initOss() {
        // Replaces ossParams with the parsed JSON; the endpoint, credentials and domain used later
        // all come from this object.
        ossParams = JSON.parseObject(
            "{\"accessKeyId\":\"YOUR_ACCESS_KEY_ID\",\"accessKeySecret\":\"YOUR_ACCESS_KEY_SECRET\",\"bucket\":\"example-bucket\",\"cdn\":\"resource.example\",\"domain\":\"resource.example\",\"endpoint\":\"oss-cn-hangzhou.aliyuncs.com\",\"expiration\":\"2022-03-16 17:09:46\",\"securityToken\":\"YOUR_SECURITY_TOKEN\"}",
            OSSParam::class.java)
        val endpoint = ossParams.endpoint
        val credentialProvider: OSSCredentialProvider = object : OSSFederationCredentialProvider() {
            // Builds the token from the ossParams fields at each call; any exception is logged and
            // null is returned.
            override fun getFederationToken(): OSSFederationToken? {
                try {
                    val accessKeyId = ossParams.accessKeyId
                    val accessKeySecret = ossParams.accessKeySecret
                    val token: String = ossParams.securityToken
                    // Concatenating with "" turns a null expiration into the text "null" instead
                    // of throwing.
                    val expiration = "" + ossParams.expiration
                    JLogUtil.i(TAG, "ossParams expiration = $expiration")
                    return OSSFederationToken(accessKeyId,
                        accessKeySecret,
                        token,
                        expiration)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // 发生异常会走到这里
                    JLogUtil.i(TAG, "生成OSSCredentialProvider异常-->" + e.message)
                }
                return null
            }
        }
        val conf = ClientConfiguration.getDefaultConf()
        // 300 * 1000 = 300,000 ms, a five-minute socket timeout, with at most six requests running
        // at once.
        conf.socketTimeout = 300 * 1000 // socket超时
        conf.maxConcurrentRequest = 6 // 最大并发请求数
        oss = OSSClient(this, endpoint, credentialProvider, conf)
    }
}
