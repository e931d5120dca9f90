package cn.belmeria.android.app.mqtt.entity

/**
 * 上课信息：Web端 inClass/start 消息的 data
 */
class LessonInfoEntity {
    var classId: String? = null
    var lessonId: String? = null
}
