/*
 * Feeds MQTT state events from the shared provider's LiveData into the class-sync flow of a
 * teacher screen. Each event other than the idle one is handled on the main thread, and afterwards
 * the LiveData is set back to the idle state, so the same event is not handled twice. When a
 * SYNC_CODE message is delivered, its code is stored and a 4-second wait begins. An arriving
 * IN_CLASS reply marks the wait as answered and saves the class and lesson ids to GlobalCache. The
 * code from GetSyncCodeRequest is then checked against the stored one, and only a match reaches
 * onStartClass.
 */
package cn.belmeria.app.life.edu.teacher.base

import android.text.TextUtils
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import cn.belmeria.android.app.mqtt.MqttProvider
import cn.belmeria.android.app.mqtt.entity.LessonInfoEntity
import cn.belmeria.android.app.mqtt.entity.MqReceiveEntity
import cn.belmeria.android.app.mqtt.entity.MqttStateEntity
import cn.belmeria.android.app.mqtt.enums.MqttHandler
import cn.belmeria.android.app.mqtt.enums.MqttOperation
import cn.belmeria.android.app.mqtt.enums.MqttState
import cn.belmeria.android.base.adapter.HttpCallbackAdapter
import cn.belmeria.android.base.isJson
import cn.belmeria.android.base.kt.BaseNormalKtActivity
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.app.life.edu.teacher.cache.GlobalCache
import cn.belmeria.app.life.edu.teacher.event.WebInitEvent
import cn.belmeria.app.life.edu.teacher.mvvm.request.GetSyncCodeRequest
import cn.belmeria.app.life.edu.teacher.utils.UrlParseUtil
import com.alibaba.fastjson.JSON
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import kotlin.LazyThreadSafetyMode

abstract class BaseMqttActivity<T : ViewDataBinding, V : BaseViewModel> : BaseNormalKtActivity<T, V>() {
    /**
     * Created on first access without locking, which fits because it is read only from the
     * observer and from coroutines on the main thread.
     */
    val mqttProvider by lazy(LazyThreadSafetyMode.NONE) { MqttProvider.getInstance() }

    /**
     * Stays empty until a SYNC_CODE delivery fills it. Because checkSyncCode rejects a null or
     * empty server result, an empty value here never produces a match.
     */
    private var mSyncCode: String = ""
    /**
     * Written by onMsgArrived and read by the timeout coroutine in onMsgDeliverySuccess. Both run
     * on the main thread.
     */
    private var hasResponseClassInfo: Boolean = false

    /**
     * A subclass that overrides onInit without calling super never registers the MQTT observer.
     */
    override fun onInit() {
        initMqttObserve()
    }
    private fun initMqttObserve() {
        // The observer is bound to this activity's lifecycle, so events reach it only while the
        // activity is at least started.
        mqttProvider.requiredMsgLiveData().observe(this) { mqMessage ->
            if (mqMessage.state == MqttState.MQTT_STATE_NONE) {
                return@observe
            }

            JLogUtil.logMQTT("mqMessage[BaseMqttActivity] = " + JSON.toJSONString(mqMessage))
            lifecycleScope.launch(Dispatchers.Main) {
                when (mqMessage.state) {
                    MqttState.MQTT_STATE_CONNECT_ERROR,
                    MqttState.MQTT_STATE_LOST_CONNECT -> {
                        // A lost or failed connection with no message falls back to the fixed
                        // network error text.
                        showErrorDialog(mqMessage.msg ?: "连接服务器失败，请检查网络设置后重试")
                    }

                    MqttState.MQTT_STATE_CONNECT_SUCCESS -> {
                        // The state event alone is not enough. connectSuccess runs only if the
                        // provider still reports a connection when this coroutine runs.
                        if (mqttProvider.isConnected) {
                            JLogUtil.logMQTT("MQTT 连接成功，发送同步码给WEB")
                            mqttProvider.handler.connectSuccess()
                        }
                    }

                    MqttState.MQTT_STATE_DELIVERY_SUCCESS -> onMsgDeliverySuccess(mqMessage)

                    MqttState.MQTT_STATE_MESSAGE_ARRIVED -> onMsgArrived(mqMessage)

                    else -> JLogUtil.logMQTT("=====ELSE=====")
                }
                JLogUtil.logMQTT("===== 阅后即焚 =====")
                // postValue delivers the reset later on the main thread, and the NONE check above
                // then ignores it.
                mqttProvider.requiredMsgLiveData().postValue(MqttStateEntity(MqttState.MQTT_STATE_NONE))
            }
        }
    }

    /**
     * 消息传送成功（即消息发送成功）
     */
    internal fun onMsgDeliverySuccess(stateEntity: MqttStateEntity?) {
        if (stateEntity == null) return
        val data = stateEntity.msg
        JLogUtil.logMQTT(data.toString())

        // A null or non-JSON payload is dropped without notice.
        if (data != null && isJson(data)) {
            val mqEntity = JSON.parseObject(data, MqReceiveEntity::class.java)
            when {
                mqEntity.operation == MqttOperation.IN_CLASS.value -> {
                    // A delivered IN_CLASS STOP command closes this activity.
                    if (mqEntity.handler == MqttHandler.STOP.value) killMyself()

                }

                mqEntity.operation == MqttOperation.SYNC_CODE.value -> {
                    // The delivered code is the one the class reply is checked against.
                    mSyncCode = mqEntity.data ?: ""
                    // Gives the Web side 4 s to answer with IN_CLASS. hasResponseClassInfo, cleared
                    // here for this attempt, is set in onMsgArrived; if it is still false, the
                    // connection is released.
                    hasResponseClassInfo = false
                    // The timer is cancelled if the activity is destroyed within the 4 seconds.
                    // Each delivery starts its own timer, and all timers read the same flag.
                    lifecycleScope.launch {
                        delay( 4000)
                        if (hasResponseClassInfo) {
                            JLogUtil.logMQTT("=== hasResponseClassInfo ===")
                        } else {
                            hideLoading()
                            mqttProvider.release()
                            showSyncStatus(false, "同步超时，请确保Web端已打开同步功能")
                        }
                    }
                }
            }
        }
    }

    /**
     * Only msg reaches the toast. The value of success does not change what is shown.
     */
    private fun showSyncStatus(success: Boolean, msg: String) {
        showToast(msg)
    }

    internal fun onMsgArrived(stateEntity: MqttStateEntity?) {
        if (stateEntity == null) return
        JLogUtil.logMQTT("收到MQTT消息")

        val data = stateEntity.msg
        JLogUtil.logMQTT(data.toString())
        // The same null and JSON guards as for delivered messages apply here.
        if (data != null && isJson(data)) {
            val mqEntity = JSON.parseObject(data, MqReceiveEntity::class.java)
            when {
                mqEntity.operation == MqttOperation.QUIT_COURSE.value -> {
                    showExitMessageDialog("Web端已退出同步")
                }

                mqEntity.operation == MqttOperation.WEB_INIT.value -> {
                    JLogUtil.logMQTT("===== 收到Web初始化命令")
                    // Subscribers to WebInitEvent on the EventBus react to the Web side's init
                    // command.
                    EventBus.getDefault().post(WebInitEvent())
                }

                mqEntity.operation == MqttOperation.IN_CLASS.value -> {
                    JLogUtil.logMQTT("===== 收到Web上/下课命令")
                    // The flag is set before validation, so the timer counts the reply as answered
                    // even if the lesson data is then rejected.
                    hasResponseClassInfo = true
                    analysisInClass(mqEntity)
                }
            }
        }
    }

    private fun analysisInClass(mqEntity: MqReceiveEntity) {
        when {
            mqEntity.handler == MqttHandler.STOP.value -> {
                showToast("下课")
                mqttProvider.handler.finishClass()
            }

            mqEntity.handler == MqttHandler.START.value -> {
                if (TextUtils.isEmpty(mqEntity.data)) {
                    showSyncStatus(false, "上课地址为空，无法上课。")
                    hideLoading()
                } else {
                    // TextUtils.isEmpty returned false, so data is non-null at this point.
                    val idsSaved = takeIds(mqEntity.data!!)
                    if (idsSaved) {
                        checkSyncCode()
                    } else {
                        hideLoading()
                    }
                }
            }
        }
    }

    fun onStartClass(url: String) {
        showMessage(url)
    }

    private fun checkSyncCode() {
        GetSyncCodeRequest(this).setHttpCallback(object : HttpCallbackAdapter<GetSyncCodeRequest, String>() {
            override fun onResult(req: GetSyncCodeRequest, result: String?) {
                // For example, result "1234" with mSyncCode "1234" starts the class. A result of
                // null or "" fails, even when mSyncCode is also empty.
                if (result.isNullOrEmpty() || result != mSyncCode) {
                    showSyncStatus(false, "请确保网页上与Pad登录同一账户，输入正确的同步码。")
                } else {
                    // With currLessonId "42", the path "on-course/42" is passed to
                    // getFullUrlByName.
                    onStartClass(UrlParseUtil.getFullUrlByName(String.format("on-course/%s", GlobalCache.currLessonId), false))
                }
            }

            override fun onFail(req: GetSyncCodeRequest?, code: Int, msg: String?) {
                showSyncStatus(false, if (msg.isNullOrEmpty()) "同步码验证失败，请重试。" else msg)
            }

            override fun onFinish() {
                // Hiding the loading indicator is left to this callback rather than to onResult or
                // onFail.
                hideLoading()
            }
        }).request()
    }

    /**
     * classId is checked before lessonId, so a payload missing both reports only the class
     * message. GlobalCache is written only when both are non-empty.
     */
    private fun takeIds(data: String): Boolean {
        val entity = JSON.parseObject(data, LessonInfoEntity::class.java)

        when {
            entity.classId.isNullOrEmpty() -> {
                showSyncStatus(false, "教师未关联班级，无法同步")
                return false
            }
            entity.lessonId.isNullOrEmpty() -> {
                showSyncStatus(false, "教师未选择课程，无法同步")
                return false
            }
        }

        GlobalCache.currClassId = entity.classId!!
        GlobalCache.currLessonId = entity.lessonId!!
        return true
    }
}
