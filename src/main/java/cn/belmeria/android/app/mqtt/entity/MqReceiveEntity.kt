/*
 * Incoming payload; fields absent from the parsed JSON keep these defaults.
 */
package cn.belmeria.android.app.mqtt.entity

/**
 * 接收消息实体类
 *
 */
class MqReceiveEntity {
    var operation: String = ""
    var handler: String = ""
    var data: String? = null
    var timestamp: Long = 0
}
