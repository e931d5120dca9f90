/*
 * Stores and reads per-image face counts in MMKV, keyed by a prefix plus the URL's hash code.
 */
package cn.belmeria.app.life.edu.teacher.cache

import cn.belmeria.android.base.utils.MMKVUtils

/**
 * 缓存图片中的人脸数量
 */
object FaceCountCache {

    private const val PREFIX = "PIC_WITH_FACE_"

    fun cacheFaceCount(url: String?, count: Int) {
        if (url.isNullOrEmpty()) return
        MMKVUtils.put("${PREFIX}${url.hashCode()}", count)
    }

    fun getFaceCount(url: String?): Int {
        if (url.isNullOrEmpty()) return 0
        // Null or empty URLs read 0, while a URL never stored reads 999.
        return MMKVUtils.getInteger("${PREFIX}${url.hashCode()}", 999)
    }
}
