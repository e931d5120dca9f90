/*
 * Describes one media attachment read and written as JSON through fastjson, and inherits the
 * checked flag for use in selection lists. The type code, compared with the companion constants,
 * drives the video and photo flags. requireUrl picks one displayable address from the several URL
 * fields. transFileUri turns the local path into a content Uri.
 */
package cn.belmeria.android.base.oss

import android.net.Uri
import android.text.TextUtils

import androidx.core.content.FileProvider

import cn.belmeria.android.base.app.ActivityStackManger
import cn.belmeria.android.base.mvp.CheckableEntity
import cn.belmeria.android.base.utils.JDateKit

import com.alibaba.fastjson.annotation.JSONField

import java.io.File

/**
 * 媒体资源Bean
 */
class AttachmentBean : CheckableEntity() {


    //附件ID
    var id: String? = null

    //文件md5
    var md5: String? = null

    //视频封面，跟视频绑定使用
    var cover: String? = null

    //m3u8视频地址
    var mediaUrl: String? = null


    //相对路径，真实上传路径
    var relativeUrl: String? = null

    //zip压缩路径
    var zipUrl: String? = null

    //本地Url
    var nativeUrl: String? = null

    /**
     * 大文件上传
     */
    var ossFileName: String? = null

    //oss 原图
    var originalUrl: String? = null

    //文件类型
    var type: Int = 0

    var fileName: String = ""

    var fileSize: Int = 0

    var playTime: Int = 0

    var suffix: String? = null

    var createdAt: String? = null

    /**
     * Excluded from fastjson serialization because it is derived from type.
     */
    val isVideo: Boolean
        @JSONField(serialize = false)
        get() = type == TYPE_VIDEO

    val isPhoto: Boolean
        @JSONField(serialize = false)
        get() = type == TYPE_PIC

    /**
     * Prefers mediaUrl, except that an item whose createdAt begins with today's yyyy-MM-dd string
     * uses originalUrl when that is present. Otherwise it falls back to originalUrl, then
     * nativeUrl, then an empty string. For example, with mediaUrl and originalUrl empty and
     * nativeUrl set, nativeUrl is returned.
     */
    fun requireUrl(): String =
        if (!TextUtils.isEmpty(mediaUrl)) {
            val current = JDateKit.getToday("yyyy-MM-dd")
            //当天上传的素材优先使用原图，其余使用mediaUrl
            if (createdAt?.startsWith(current) == true) {
                if (!TextUtils.isEmpty(originalUrl)) originalUrl!! else mediaUrl!!
            } else {
                mediaUrl!!
            }
        } else if (!TextUtils.isEmpty(originalUrl)) {
            originalUrl!!
        } else if (!TextUtils.isEmpty(nativeUrl)) nativeUrl!! else ""

    /* 获取对应 FileProvider 的 uri */
    fun transFileUri(): Uri? {
        if (nativeUrl.isNullOrEmpty()) return null
        // Needs a current activity, and the non-null assertion throws if none is tracked.
        val context = ActivityStackManger.getInstance().getCurrentActivity()!!
        val authority = context.packageName + ".FileProvider"
        return FileProvider.getUriForFile(context, authority, File(nativeUrl))
    }

    companion object {
        const val TYPE_PIC = 1      // 图片
        const val TYPE_AUDIO = 2     // 音频
        const val TYPE_VIDEO = 3     // 视频
        const val TYPE_WORD = 4      // Office文档
        const val TYPE_DOC = 5      // 其他文档
    }
}
