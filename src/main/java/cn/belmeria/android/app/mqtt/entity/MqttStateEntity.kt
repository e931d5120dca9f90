/*
 * Pairs a connection or subscription state with an optional message; toString renders e.g. "(state
 * = X, msg = null)".
 */
package cn.belmeria.android.app.mqtt.entity

import cn.belmeria.android.app.mqtt.enums.MqttState

/**
 * mq链接、订阅 状态数据实体类
 *
 */
class MqttStateEntity {
    var state: MqttState
    var msg: String? = null

    constructor(state: MqttState) {
        this.state = state
    }

    constructor(state: MqttState, msg: String?) {
        this.state = state
        this.msg = msg
    }

    override fun toString(): String {
        return "(state = $state, msg = $msg)"
    }

}
