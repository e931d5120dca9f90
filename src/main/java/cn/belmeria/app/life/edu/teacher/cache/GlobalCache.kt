/*
 * Holds the current album, lesson, class and face-set identifiers as shared mutable state, plus an
 * album list searched by id.
 */
package cn.belmeria.app.life.edu.teacher.cache

import cn.belmeria.app.life.edu.teacher.entity.CloudAlbumEntity

object GlobalCache {
    var currAlbumId: String = ""
    var currLessonId: String = ""
    var currClassId: String = ""
    var currFaceSetName: String = ""
    var albumList: List<CloudAlbumEntity>? = null

    /**
     * Linear scan for the first albumId equal to id; null for a null, empty or non-matching list.
     */
    fun getAlbumById(id: String): CloudAlbumEntity? {
        if (albumList.isNullOrEmpty()) return null
        albumList?.forEach {
            if (it.albumId == id) return it
        }
        return null
    }
}
