/*
 * Uploads local album photos and registers them with the current class and lesson. Photos already
 * in AlbumOSSCache, keyed by absolute path, are reused. The rest go through UploadFile2OSSUtil and
 * then UploadSave2TransUtils, and the results are cached and merged with the reused ones.
 * onUploadSuccess then picks the URLs and save2CloudAlbum creates the album on the server. After
 * that, send2Web pushes the URLs over MQTT, posts an EventBus event and shows a dialog whose
 * closing sets uploadResultLiveData to SUCCESS. The loading indicator is raised at the start of
 * uploadAttachments.
 */
package cn.belmeria.app.life.edu.teacher.mvvm.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.belmeria.android.app.mqtt.MqttProvider
import cn.belmeria.android.base.dialog.CustomDialogHelper
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.okhttp.HttpCallback
import cn.belmeria.android.base.oss.AttachmentBean
import cn.belmeria.android.base.oss.UploadFile2OSSUtil
import cn.belmeria.android.base.oss.UploadSave2TransUtils
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.app.life.edu.teacher.cache.AlbumOSSCache
import cn.belmeria.app.life.edu.teacher.cache.GlobalCache
import cn.belmeria.app.life.edu.teacher.cache.PrivateAlbum
import cn.belmeria.app.life.edu.teacher.event.UploadPhotosSuccessEvent
import cn.belmeria.app.life.edu.teacher.mvvm.request.CreateAlbumRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

class AlbumViewModel : BaseViewModel() {

    /**
     * LazyThreadSafetyMode.NONE means the initializer is not synchronized. If it is first touched
     * from two threads at once, it may run more than once.
     */
    private val mqttProvider: MqttProvider by lazy(LazyThreadSafetyMode.NONE) {
        MqttProvider.getInstance()
    }

    // 给View层用的数据
    val uploadResultLiveData = MutableLiveData<String?>()

    fun uploadAttachments(albumList: List<PrivateAlbum>) {
        showLoading("正在上传...")

        // 已经走过了OSS且上传完成，在缓存中找得到缓存信息的
        val attachmentList = ArrayList<AttachmentBean>()
        // 需要上传的
        val attPathList = ArrayList<String>()
        // Splits the input by cache hit. For example, with 3 photos of which 1 is cached,
        // attachmentList holds 1 and attPathList holds 2. Only those 2 are uploaded, and the
        // cached one is merged back in later.
        for (ele in albumList) {
            val filePath = ele.file.absolutePath
            val cachedAttachment = AlbumOSSCache.find(filePath)
            if (cachedAttachment == null) {
                attPathList.add(filePath)
            } else {
                attachmentList.add(cachedAttachment)
            }
        }

        // When every photo is cached, nothing is uploaded. The loading indicator stays up for 2000
        // ms, and then the same success path runs on the main thread.
        if (attPathList.isEmpty()) {
            JLogUtil.logOSS("附件上传：本次需要上传的图片 全部已经被上传过了 这里直接加载缓存")
            // 延迟2秒后直接使用缓存结果
            viewModelScope.launch(Dispatchers.Main) {
                delay(2000)
                onUploadSuccess(attachmentList)
            }
            return
        }

        UploadFile2OSSUtil.upload(attPathList, "lessonAlbum", object : UploadFile2OSSUtil.UploadFile2OSSCallback {
            override fun success(list: MutableList<AttachmentBean>) {
                // An empty first-stage result counts as failure. Otherwise the items pass through
                // saveMultiResources as a second step, and the list that step returns is what gets
                // cached and used.
                if (list.isNotEmpty()) {
                    JLogUtil.logOSS("附件上传结果-1：" + com.alibaba.fastjson.JSON.toJSONString(list))
                    UploadSave2TransUtils.saveMultiResources(
                        list,
                        object : UploadFile2OSSUtil.UploadFile2OSSCallback {
                            override fun success(list: MutableList<AttachmentBean>) {
                                JLogUtil.logOSS("附件上传结果-2：" + com.alibaba.fastjson.JSON.toJSONString(list))
                                // 缓存已经上传完成的信息
                                AlbumOSSCache.cacheAll(list)
                                // 拼列表
                                attachmentList.addAll(list)
                                // At this point attachmentList holds the cached items first,
                                // followed by the newly saved ones.
                                onUploadSuccess(attachmentList)
                            }

                            override fun fail(msg: String) {
                                onUploadFailed(msg)
                            }
                        }
                    )
                } else {
                    onUploadFailed("附件上传失败，请重试。")
                }
            }

            override fun fail(msg: String) {
                onUploadFailed(msg)
            }
        })
    }

    /**
     * Only logs and shows the message; it does not call hideLoading.
     */
    fun onUploadFailed(msg: String) {
        JLogUtil.logOSS_E("onUploadFailed with msg = $msg")
        showMessage(msg)
    }

    /**
     * An attachment without originalUrl is left out of picList. Its id is still sent with the
     * album. Nothing is saved when no attachment has a URL, and the upload is reported failed.
     */
    fun onUploadSuccess(attachments: ArrayList<AttachmentBean>) {
        if (attachments.isEmpty()) {
            showMessage("附件上传失败，请重试")
            return
        }
        val picList: ArrayList<String> = ArrayList<String>()
        for (att in attachments) {
            val originalUrl = att.originalUrl
            if (originalUrl != null) {
                picList.add(originalUrl)
            }
        }

        if (picList.isNotEmpty()) {
            save2CloudAlbum(attachments, picList)
        } else {
            onUploadFailed("附件上传失败，请重试")
        }
    }

    /**
     * 将上传的图片保存到云端相册和云端课时中
     */
    private fun save2CloudAlbum(
        list: java.util.ArrayList<AttachmentBean>,
        picList: java.util.ArrayList<String>
    ) {
        // Class and lesson are read from GlobalCache when this runs, not when the upload began.
        val request = CreateAlbumRequest(currentActivity)
        request.classId = GlobalCache.currClassId
        request.lessonId = GlobalCache.currLessonId
        request.attachmentIds = ArrayList()
        for (att in list) {
            request.attachmentIds!!.add(att.id)
        }

        request.setHttpCallback(object : HttpCallback<CreateAlbumRequest?, String?> {
            override fun onStart() {

            }

            override fun onResult(req: CreateAlbumRequest?, result: String?) {
                // The response body is ignored, so any call to onResult counts as success and
                // moves on to publishing the pictures.
                send2Web(picList)
            }

            override fun onFail(req: CreateAlbumRequest?, code: Int, msg: String?) {
                showMessage(msg ?: "上传失败")
            }

            override fun onFinish() {
                hideLoading()
            }
        }).request()
    }

    private fun send2Web(picList: java.util.ArrayList<String>) {
        // Pictures go over MQTT only while connected. The EventBus event and the dialog follow
        // whether or not the connection is up.
        if (mqttProvider.isConnected) {
            mqttProvider.getHandler().sendPictures(picList)
        }
        // 发布照片上传成功事件
        EventBus.getDefault().post(UploadPhotosSuccessEvent(picList))
        hideLoading()
        val param = CustomDialogHelper.DialogParam("照片上传成功")
        param.setPositiveBtnText("继续上课")
        // Confirm and cancel both post the same SUCCESS value, so the observer reacts the same way
        // however the dialog is closed.
        CustomDialogHelper.showCustomMessageDialog(currentActivity, param,
            object : CustomDialogHelper.NativeDialogCallback {
                override fun onConfirm() {
                    uploadResultLiveData.postValue("SUCCESS")
                }

                override fun onCancel() {
                    uploadResultLiveData.postValue("SUCCESS")
                }
            })
    }
}
