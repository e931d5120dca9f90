/*
 * Checks that the account's token is still accepted, then sets up two MQTT channels in order: the
 * occupy channel first, then single sign-on. ensureCurrToken starts the chain, and every path
 * except failure code 8801 reaches initSSOMqtt. initSSOMqtt connects the occupy provider and then
 * connects SSO once, either a second after delivery success or after a 5 s timeout. hasOccupy and
 * mTimeoutJob are shared between those two paths. Both providers are released in onDestroy.
 */
package cn.belmeria.app.life.edu.teacher.base

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope

import cn.belmeria.android.app.mqtt.MqttOccupyProvider
import cn.belmeria.android.app.mqtt.MqttSSOProvider
import cn.belmeria.android.app.mqtt.base.BaseOccupyActivity
import cn.belmeria.android.app.mqtt.entity.MqReceiveEntity
import cn.belmeria.android.app.mqtt.enums.MqttOperation
import cn.belmeria.android.app.mqtt.enums.MqttState
import cn.belmeria.android.base.isJson
import cn.belmeria.android.base.account.SAccountUtil
import cn.belmeria.android.base.app.ActivityStackManger
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.okhttp.HttpCallback
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.android.base.utils.NetworkUtil
import cn.belmeria.android.base.utils.SxwMobileSSOUtil
import cn.belmeria.app.life.edu.teacher.mvvm.request.EnsureTokenRequest
import cn.belmeria.app.life.edu.teacher.ui.HomeActivity
import cn.belmeria.app.life.edu.teacher.ui.LoginActivity

import com.alibaba.fastjson.JSON

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseHomeActivity<T : ViewDataBinding, V : BaseViewModel> : BaseOccupyActivity<T, V>() {

    /* 已经被挤占 */
    private var hasOccupy = false
    private val occupyProvider by lazy { MqttOccupyProvider }

    /* 验证是否在别处被登录 */
    fun ensureCurrToken() {
        // With no connection, no request is sent and neither MQTT channel is set up.
        if (!NetworkUtil.isConnected()) {
            showMessage("网络连接错误，请检查您的网络设置。")
            return
        }
        EnsureTokenRequest(this).setHttpCallback(object : HttpCallback<EnsureTokenRequest, String> {
            override fun onStart() {}
            override fun onFinish() {}
            override fun onResult(req: EnsureTokenRequest, result: String) {
                initSSOMqtt()
            }

            override fun onFail(req: EnsureTokenRequest, code: Int, msg: String) {
                // Only failure code 8801 shows the occupy dialog and skips MQTT; any other failure
                // continues exactly like a successful check.
                if (code == 8801) {
                    showOccupyDialog()
                } else {
                    initSSOMqtt()
                }
            }
        }).request()
    }

    /* 初始化Mqtt 单点登陆 */
    private fun initSSOMqtt() {
        // Reset on each run so that a new timeout can still connect SSO.
        hasOccupy = false
        initOccupyObserve()
        MqttOccupyProvider.connectMqttClient()
        // A second run replaces the observer and the timeout of the first, so each acts once.
        MqttOccupyProvider.newMsgLiveData().removeObservers(this)
        MqttOccupyProvider.newMsgLiveData().observe(this) { state ->
            if (state.state == MqttState.MQTT_STATE_DELIVERY_SUCCESS) {
                lifecycleScope.launch(Dispatchers.Main) {
                    hasOccupy = true
                    MqttOccupyProvider.release()
                    delay(1000)
                    // Cancelling the timeout here is backed up by hasOccupy, which is already true
                    // if the timeout fires first.
                    mTimeoutJob?.cancel()
                    connectSSO()
                }
            }
        }
        mTimeoutJob?.cancel()
        // Example: with no delivery success within 5000 ms, hasOccupy stays false and SSO connects
        // at 5 s. If success arrives at 2 s, SSO connects at about 3 s and this job is cancelled.
        mTimeoutJob = lifecycleScope.launch(Dispatchers.IO) {
            delay(5000)
            withContext(Dispatchers.Main) {
                if (!hasOccupy) {
                    connectSSO()
                }
            }
        }
    }

    private var mTimeoutJob: Job? = null

    /* 连接单点登陆Mqtt */
    private fun connectSSO() {
        MqttSSOProvider.connectMqttClient()
    }

    /* 初始化单点登陆监听 */
    private fun initOccupyObserve() {
        // Also when another screen is on top: MqttSSOProvider itself only tells the top screen.
        MqttSSOProvider.requiredMsgLiveData().removeObservers(this)
        MqttSSOProvider.requiredMsgLiveData().observe(this) {
            if (it.state == MqttState.MQTT_STATE_MESSAGE_ARRIVED) {
                JLogUtil.logMQTT_I("===== 收到MQTT消息 =====")
                JLogUtil.logMQTT_I("===== $it =====")
                val msg = it.msg
                if (msg != null && msg.isJson()) {
                    val entity = JSON.parseObject(msg, MqReceiveEntity::class.java)
                    // Acts only on an OCCUPY operation whose data equals the logged-in user's id;
                    // any other JSON message, and any non-JSON message, is ignored.
                    if (entity.operation == MqttOperation.OCCUPY.value && entity.data == SAccountUtil.getUserId()) {
                        showOccupyDialog()
                        MqttSSOProvider.release()//收到被占用的消息，先释放
                    }
                }
            }
        }
    }

    /* 重写退出 */
    override fun doLogout() {
        SAccountUtil.logout()
        SxwMobileSSOUtil.saveOSSInfo(null)
        // Clears the account and stored SSO info first, so the login screen does not start with
        // the old session.
        ActivityStackManger.getInstance().finishToActivity(HomeActivity::class.java, true)
        launchActivity(LoginActivity::class.java)
        killMyself()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases both providers whether or not they were ever connected during this screen's
        // life.
        MqttOccupyProvider.release()
        MqttSSOProvider.release()
    }
}
