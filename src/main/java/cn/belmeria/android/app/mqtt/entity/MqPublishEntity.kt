/*
 * Outgoing payload; timestamp is fixed when the object is constructed.
 */
package cn.belmeria.android.app.mqtt.entity

/**
 * mq发送消息实体类
 *
 */
class MqPublishEntity {
    var data: Any? = null
    var operation: String = ""
    var handler: String = ""
    var timestamp: Long = System.currentTimeMillis()
}
