/*
 * Sends an "occupy" notice for the logged-in user. Each time the subscription succeeds, it
 * publishes an OCCUPY/START entity carrying the current user id point-to-point to the SSO client
 * id. MqttSSOProvider reacts to that notice.
 */
package cn.belmeria.android.app.mqtt

import cn.belmeria.android.app.mqtt.base.BaseMqttProvider
import cn.belmeria.android.app.mqtt.entity.MqPublishEntity
import cn.belmeria.android.app.mqtt.enums.MqttHandler
import cn.belmeria.android.app.mqtt.enums.MqttOperation
import cn.belmeria.android.base.account.SAccountUtil
import cn.belmeria.android.base.utils.JLogUtil

/**
 * 抢占消息提供
 *
 */
object MqttOccupyProvider : BaseMqttProvider() {

    /**
     * A getter, not a stored value, so each send reads the SSO id as it stands after
     * updateUserClientIds.
     */
    private val targetCid: String get() = MqttConfig.CLIENT_ID_SSO

    init {
        mClientId = MqttConfig.CLIENT_ID_OCCUPY
    }

    // The ids follow the user logged in now, who may differ from the one of an earlier connect.
    override fun connectMqttClient() {
        MqttConfig.updateUserClientIds()
        mClientId = MqttConfig.CLIENT_ID_OCCUPY
        super.connectMqttClient()
    }

    /**
     * isFirst is ignored, so the notice is sent again on every successful subscribe, re-subscribes
     * included.
     */
    override fun onSubscribeSuccess(isFirst: Boolean) {
        notifyOccupy()
    }

    override fun needClearSession(): Boolean {
        return true
    }

    private fun notifyOccupy() {
        JLogUtil.logMQTT_I("===== 发送一条抢占消息 =====")
        JLogUtil.logMQTT_I("===== 发送者：$mClientId")
        JLogUtil.logMQTT_I("===== 接收者：$targetCid")
        val entity = MqPublishEntity().apply {
            operation = MqttOperation.OCCUPY.value
            handler = MqttHandler.START.value
            data = SAccountUtil.getUserId()
        }
        // A failed send is only printed and not rethrown, so the subscribe callback finishes
        // normally.
        try {
            sendP2PMessage(entity, targetCid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
