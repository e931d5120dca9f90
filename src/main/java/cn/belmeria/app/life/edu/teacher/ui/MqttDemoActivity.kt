/*
 * Demo screen that wires buttons to MQTT actions. One button observes the SSO provider and then
 * connects it; another connects a separate occupy provider and releases it once a message is
 * delivered. The rest connect, release, reconnect or send a message through the inherited
 * mqttProvider. When an arrived SSO message is an OCCUPY operation carrying the current user's id,
 * a dialog appears whose only button logs the user out and restarts at the login screen.
 */
package cn.belmeria.app.life.edu.teacher.ui

import androidx.lifecycle.lifecycleScope
import cn.belmeria.android.app.mqtt.MqttConfig
import cn.belmeria.android.app.mqtt.MqttOccupyProvider
import cn.belmeria.android.app.mqtt.MqttSSOProvider
import cn.belmeria.android.app.mqtt.entity.MqReceiveEntity
import cn.belmeria.android.app.mqtt.enums.MqttOperation
import cn.belmeria.android.app.mqtt.enums.MqttState
import cn.belmeria.android.base.account.SAccountUtil
import cn.belmeria.android.base.app.ActivityStackManger
import cn.belmeria.android.base.dialog.CustomErrorDialog
import cn.belmeria.android.base.isJson
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.android.base.utils.SxwMobileSSOUtil
import cn.belmeria.app.life.edu.teacher.base.BaseMqttActivity
import cn.belmeria.app.life.edu.teacher.databinding.ActivityMqttDemoBinding
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 说明 : MqttDemoActivity
 */
class MqttDemoActivity : BaseMqttActivity<ActivityMqttDemoBinding, BaseViewModel>() {
    override fun needViewModel(): Boolean {
        return false
    }

    override fun initObserve() {

    }

    override fun initView() {

    }

    /**
     * The base init runs first, then the observe and view setup, which are both empty here.
     */
    override fun onInit() {
        super.onInit()
        initObserve()
        initView()
    }

    override fun addOnClickListener() {
        mBinding.btnConnect2.setOnClickListener {
            try {
                // The observer is tied to this activity's lifecycle, so it stops receiving
                // messages once the activity is destroyed.
                MqttSSOProvider.newMsgLiveData().observe(this) {
                    if (it.state == MqttState.MQTT_STATE_MESSAGE_ARRIVED) {
                        JLogUtil.logMQTT_I("===== 收到MQTT消息 =====")
                        val msg = it.msg
                        JLogUtil.logMQTT(msg.toString())
                        // A null or non-JSON message is only logged, so JSON.parseObject only ever
                        // receives text that passed isJson.
                        if (msg != null && isJson(msg)) {
                            val entity = JSON.parseObject(msg, MqReceiveEntity::class.java)
                            if (entity.operation == MqttOperation.OCCUPY.value) {
                                // 当前账号在其他设备登录
                                if (entity.data == SAccountUtil.getUserId()) {
                                    showOccupyDialog()
                                }
                            }
                        }
                    }
                }
                // An exception from observing or from connecting is caught here and reported with
                // the same message.
                MqttSSOProvider.connectMqttClient()
            } catch (e: Exception) {
                showMessage("连接服务器错误")
            }
        }

        mBinding.btnOccupy.setOnClickListener {
            try {
                MqttOccupyProvider.connectMqttClient()
                // Only MQTT_STATE_DELIVERY_SUCCESS is acted on; every other state from the occupy
                // provider is ignored.
                MqttOccupyProvider.newMsgLiveData().observe(this) {
                    if (it.state == MqttState.MQTT_STATE_DELIVERY_SUCCESS) {
                        // The coroutine runs on the main dispatcher in lifecycleScope, so
                        // delay(2000) suspends without blocking the UI thread and is cancelled if
                        // the activity is destroyed.
                        lifecycleScope.launch(Dispatchers.Main) {
                            // 抢滩登陆消息发送成功后断开抢滩登陆服务器
                            JLogUtil.logMQTT_I("发送抢滩登陆消息成功 ---> 断开抢滩登陆服务器")
                            MqttOccupyProvider.release()
                            JLogUtil.logMQTT_I("发送抢滩登陆消息成功 ---> 等2秒")
                            delay(2000)
                            JLogUtil.logMQTT_I("发送抢滩登陆消息成功 ---> 连接正式服务器")
                        }
                    }
                }
            } catch (e: Exception) {
                showMessage("抢滩登陆失败")
            }
        }

        mBinding.btnConnect.setOnClickListener{
            try {
                mqttProvider.connectMqttClient()
            } catch (e: Exception) {
                showMessage("连接服务器错误")
            }
        }

        mBinding.btnRelease.setOnClickListener {
            // Release runs without a try block, unlike connect and reconnect.
            mqttProvider.release()
        }

        mBinding.btnSendMsg.setOnClickListener {
            // Sends a fixed text to the client id constant for the web side.
            mqttProvider.sendP2PMessage("Hello World", MqttConfig.CLIENT_ID_WEB)
        }

        mBinding.btnReConnect.setOnClickListener {
            try {
                mqttProvider.reConnectMqttClient()
            } catch (e: Exception) {
                showMessage("连接服务器错误")
            }
        }
    }

    /**
     * 展示异地登录对话框
     */
    fun showOccupyDialog() {
        // The dialog is shown on whichever activity is on top of the stack. It has no close
        // button, so confirming is the only way out.
        CustomErrorDialog()
            .title("异地登录")
            .msg("您的账号已在其他平板上登录成功并进行了同步操作，请妥善保管好自己的账号信息，谨防泄漏。")
            .hideClose()
            .showBtn("重新登录")
            .addConfirmListener {
                // 退出登陆动作
                doLogout()
            }
            .show(ActivityStackManger.getInstance().currentActivity)
        hideLoading()
    }

    /**
     * Account and OSS data are cleared before every activity is finished, then the login screen is
     * launched and this process is ended.
     */
    private fun doLogout(){
        SAccountUtil.logout()
        SxwMobileSSOUtil.saveOSSInfo(null)
        ActivityStackManger.getInstance().finishAllActivity()
        launchActivity(LoginActivity::class.java)
        killMyself()
    }

}
