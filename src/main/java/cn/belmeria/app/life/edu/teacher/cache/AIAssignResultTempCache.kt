package cn.belmeria.app.life.edu.teacher.cache

import cn.belmeria.app.life.edu.teacher.entity.AlbumAssignEntity

/**
 * 缓存全部识别结果
 */
object AIAssignResultTempCache {

    /**
     * Lazy init is unsynchronized, so first access must come from one thread.
     */
    val list: ArrayList<AlbumAssignEntity> by lazy(LazyThreadSafetyMode.NONE) {
        ArrayList()
    }

    fun add(entity: AlbumAssignEntity) {
        list.add(entity)
    }

    fun release() {
        list.clear()
    }

    /**
     * Throws when the list is empty.
     */
    fun current(): AlbumAssignEntity {
        return list.last()
    }

    /**
     * Drops the latest entry when it has no students; throws on an empty list.
     */
    fun ensureNotEmpty() {
        val isEmpty = current().students.isEmpty()
        if (isEmpty) {
            list.removeLastOrNull()
        }
    }
}
