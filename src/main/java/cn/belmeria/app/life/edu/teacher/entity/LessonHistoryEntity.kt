/*
 * Mutable record of one viewed lesson: its id and name, its cover, and two flags that tell how to
 * treat the cover and the lesson.
 */
package cn.belmeria.app.life.edu.teacher.entity

/**
 * 课程查看历史
 */
class LessonHistoryEntity {
    var lessonId: String? = null
    var lessonName: String? = null
    // 封面地址（视频封面时为视频地址）
    var cover: String? = null
    // 封面是否为视频
    var isVideoCover: Boolean = false
    // 是否为录播课程
    var isVideoCourse: Boolean = false
}
