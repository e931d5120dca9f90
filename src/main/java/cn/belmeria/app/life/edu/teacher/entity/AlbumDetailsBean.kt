/*
 * Holds one album attachment and chooses which of its URLs to show, with computed helpers kept out
 * of fastjson output.
 */
package cn.belmeria.app.life.edu.teacher.entity

import android.text.TextUtils
import com.alibaba.fastjson.annotation.JSONField

/**
 * 相册详情
 */
class AlbumDetailsBean {
    // 附件ID
    var attachmentId: String? = null

    /**
     * ATTA_PIC 图片
     * ATTA_VIDEO 视频
     */
    var type: Int = 0
    //要显示的媒体文件
    var mediaUrl: String? = null
    //原始文件地址
    var originalUrl: String? = null
    // 是否已分配(用于界面处理)
    var isAssigned = false

    // 附件需要显示的资源URL
    @JSONField(serialize = false)
    fun requiredUrl(): String {
        // Prefers the original file URL, falls back to the media URL, and returns the empty string
        // when both are null or empty.
        if (!TextUtils.isEmpty(originalUrl)) {
            return originalUrl!!
        }
        return if (!TextUtils.isEmpty(mediaUrl)) {
            mediaUrl!!
        } else ""
    }

    /**
     * serialize = false keeps these computed flags out of the JSON produced by fastjson.
     */
    @JSONField(serialize = false)
    fun isVideo(): Boolean = type == ATTA_VIDEO

    @JSONField(serialize = false)
    fun isPhoto(): Boolean = type == ATTA_PIC
}
