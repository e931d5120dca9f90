/*
 * Keeps one in-memory list of media files from the app's external pictures and movies directories,
 * filled by loadAlbum and sorted newest first. addMedia puts new files at the front, firstMedia
 * reads the head, and clearChecked resets every check flag. loadAlbum returns the list object
 * itself, so every caller shares and can mutate it.
 */
package cn.belmeria.app.life.edu.teacher.cache

import android.content.Context
import android.os.Environment
import cn.belmeria.android.base.utils.JLogUtil
import java.io.File

/**
 * 用于缓存应用私有目录中的图片和视频
 */
object PrivateAlbumCache {

    private val albumList = kotlin.collections.ArrayList<PrivateAlbum>()

    fun addMedia(file: File) {
        albumList.add(0, PrivateAlbum(file))
    }

    /**
     * Scans disk only while the list is empty; once filled, later calls return the held list, so
     * new files show up only through addMedia.
     */
    fun loadAlbum(ctx: Context): ArrayList<PrivateAlbum> {
        JLogUtil.d("albumList is $albumList")
        if (albumList.isEmpty()) {
            // Either directory can be null when external storage is unavailable, and listFiles can
            // return null, so each step is checked.
            val privatePictures = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val privateVideos = ctx.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
            if (privatePictures != null) {
                val list = privatePictures.listFiles()
                if (list != null) {
                    if (list.isNotEmpty()) {
                        list.forEach {
                            this.albumList.add(PrivateAlbum(it))
                        }
                    }
                }
            }
            if (privateVideos != null) {
                val list = privateVideos.listFiles()
                if (list != null) {
                    if (list.isNotEmpty()) {
                        list.forEach {
                            this.albumList.add(PrivateAlbum(it))
                        }
                    }
                }
            }
            // Sorts by lastModified descending: a file modified at 200 comes before one at 100.
            albumList.sortWith(Comparator { o1, o2 ->
                when {
                    o2.file.lastModified() < o1.file.lastModified() -> {
                        -1
                    }

                    o2.file.lastModified() == o1.file.lastModified() -> {
                        0
                    }

                    else -> {
                        1
                    }
                }
            })
        }
        return albumList
    }

    fun firstMedia(ctx: Context): File {
        val list = loadAlbum(ctx)
        if (list.isEmpty()) return File("")
        return list.first().file
    }

    fun clearChecked() {
        albumList.forEach {
            it.isChecked = false
        }
    }
}
