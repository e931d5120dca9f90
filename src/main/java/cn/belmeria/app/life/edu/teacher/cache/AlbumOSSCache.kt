/*
 * Builds storage keys for attachment paths from a fixed prefix and the path's hash code; blank or
 * null paths all share one fallback key.
 */
package cn.belmeria.app.life.edu.teacher.cache

import cn.belmeria.android.base.oss.AttachmentBean

/**
 * 缓存已上传至OSS的图片的附件信息
 */
object AlbumOSSCache {

    private const val keyPrefix = "ATTA_"
    private const val useCache = false

    private fun key(path: String?): String {
        if (path.isNullOrBlank()) {
            return "UNDEFINE"
        }
        // Distinct paths with equal hash codes map to the same key.
        return keyPrefix + path.hashCode()
    }

    private fun cache(attachment: AttachmentBean) {
    }

    fun cacheAll(list: List<AttachmentBean>) {
    }

    fun find(path: String): AttachmentBean? {
        return null
    }
}
