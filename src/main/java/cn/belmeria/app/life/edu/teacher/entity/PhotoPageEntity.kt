/*
 * Mutable state of one shown photo page: page number, rotation, scale and image address.
 */
package cn.belmeria.app.life.edu.teacher.entity

/**
 * 上课时翻页的照片信息（通过MQTT发送给Web端）
 */
class PhotoPageEntity {
    // 页码，从1开始
    var page: Int = 0
    var rotation: Float = 0f
    var scale: Float = 1f
    var url: String? = null
}
