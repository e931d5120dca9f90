/*
 * Turns MQTT connection state changes into UI reactions on CustomX5WebFragment: dialogs, toasts
 * and sync status. Delivery and arrival events are passed on to the fragment's handlers. Each
 * state other than NONE is handled in a coroutine on the main dispatcher, in the fragment's
 * lifecycle scope. Afterwards the provider's state LiveData is reset to NONE.
 */
package cn.belmeria.app.life.edu.teacher.ui.fragment

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import cn.belmeria.android.app.mqtt.entity.MqttStateEntity
import cn.belmeria.android.app.mqtt.enums.MqttState.*
import cn.belmeria.android.base.dialog.CustomDialogHelper
import cn.belmeria.android.base.utils.JLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class MqttStateObserver(private val fragment: CustomX5WebFragment) : Observer<MqttStateEntity> {
    override fun onChanged(entity: MqttStateEntity) {
        // NONE is the value posted after handling, so returning here keeps that reset from
        // starting another round of work.
        if (entity.state == MQTT_STATE_NONE) return
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            when (entity.state) {
                MQTT_STATE_CONNECT_ERROR -> {
                    val msg = entity.msg ?: "连接服务器失败，请检查网络设置后重试"
                    // Without an in-class activity the error is shown as a dialog and a failed
                    // sync status. With one, the dialog offers a retry through reConnectMqtt or
                    // closing through killMyself.
                    if (fragment.inClassActivity == null) {
                        fragment.showErrorDialog(msg)
                        fragment.showSyncStatus(false, msg)
                    } else {
                        fragment.showErrorDialogWithRetry(msg, View.OnClickListener { fragment.reConnectMqtt() }, View.OnClickListener { fragment.killMyself() })
                    }
                }
                MQTT_STATE_LOST_CONNECT -> try {
                    fragment.showLostDialog()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                MQTT_STATE_FORCE_DISCONNECT -> fragment.inClassActivity?.showExitMessageDialog("网络连接已丢失，请重新同步。")
                MQTT_STATE_RE_CONNECT_SUCCESS -> {
                    CustomDialogHelper.dismissDialog(fragment.mLostDialog)
                    fragment.showToast("已重连")
                    fragment.hideLoading()
                }
                MQTT_STATE_CONNECT_SUCCESS ->
                    if (fragment.mqttProvider.isConnected) {
                        JLogUtil.logMQTT("===== MQTT 连接成功，发送同步码给WEB =====")
                        fragment.connectStateLiveData.postValue(fragment.mSyncCode)
                    }
                MQTT_STATE_DELIVERY_SUCCESS -> fragment.onMsgDeliverySuccess(entity)
                MQTT_STATE_MESSAGE_ARRIVED -> fragment.onMsgArrived(entity)
                null -> JLogUtil.e("")
                else -> JLogUtil.e("")
            }
            // Posting NONE marks the current state as handled, so a state that is delivered again
            // is not acted on twice.
            fragment.mqttProvider.requiredMsgLiveData().postValue(MqttStateEntity(MQTT_STATE_NONE))
        }
    }
}
