/*
 * Listens on the SSO client id for occupy notices. When a notice names the logged-in user, it asks
 * the foreground activity to show the occupy dialog, but only if that activity is a
 * BaseOccupyActivity. Connecting refreshes the ids first, and the session is cleared each time.
 */
package cn.belmeria.android.app.mqtt

import cn.belmeria.android.app.mqtt.base.BaseMqttProvider
import cn.belmeria.android.app.mqtt.base.BaseOccupyActivity
import cn.belmeria.android.app.mqtt.entity.MqReceiveEntity
import cn.belmeria.android.app.mqtt.enums.MqttOperation
import cn.belmeria.android.base.account.SAccountUtil
import cn.belmeria.android.base.app.ActivityStackManger
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.android.base.isJson
import com.alibaba.fastjson.JSON

/**
 * 单点登录消息提供
 *
 */
object MqttSSOProvider : BaseMqttProvider() {

    init {
        mClientId = MqttConfig.CLIENT_ID_SSO
    }

    // The id follows the user logged in now, who may differ from the one of an earlier connect.
    override fun connectMqttClient() {
        MqttConfig.updateUserClientIds()
        mClientId = MqttConfig.CLIENT_ID_SSO
        super.connectMqttClient()
    }

    override fun onMessageArrived(msg: String?) {
        JLogUtil.logMQTT_I("$mClientId  ===== onMessageArrived with : $msg")
        // A null or non-JSON payload is dropped without a log beyond the line above.
        if (msg != null && msg.isJson()) {
            val entity = JSON.parseObject(msg, MqReceiveEntity::class.java)
            // Both checks must pass: other operations are ignored, and so is an occupy notice
            // carrying a different user id, e.g. data "42" while the current user is "7".
            if (entity.operation == MqttOperation.OCCUPY.value && entity.data == SAccountUtil.getUserId()) {
                val currentActivity = ActivityStackManger.getInstance().currentActivity
                // If the foreground activity is of another type, the notice is lost, since nothing
                // keeps or retries it.
                if (currentActivity is BaseOccupyActivity<*, *>) {
                    currentActivity.showOccupyDialog()
                }
            }
        }
    }

    override fun needClearSession(): Boolean {
        return true
    }

}
