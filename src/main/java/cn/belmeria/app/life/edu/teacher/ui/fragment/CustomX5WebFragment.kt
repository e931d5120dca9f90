/*
 * Hosts a web page in an X5 web view, turns its bridge callbacks (camera, slide paging, messages,
 * class control) into MQTT commands, and runs the sync-code pairing flow. The user enters a code
 * in a dialog and readyConnectMqtt uses it as the client id, connects, then posts the code through
 * connectStateLiveData so the handler sends it. An IN_CLASS START message then has its class and
 * lesson ids parsed, and the code is checked over HTTP before StartClassActivity opens. A 10000 ms
 * deadline job runs alongside. mSyncCode, hasResponseClassInfo, mTimeoutJob, dialogVd and
 * syncDialog hold the state of the current attempt, shared by the dialog, the MQTT observers and
 * the HTTP callback.
 */
package cn.belmeria.app.life.edu.teacher.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import cn.belmeria.android.app.mqtt.MqttConfig
import cn.belmeria.android.app.mqtt.MqttProvider
import cn.belmeria.android.app.mqtt.entity.LessonInfoEntity
import cn.belmeria.android.app.mqtt.entity.MqReceiveEntity
import cn.belmeria.android.app.mqtt.entity.MqttStateEntity
import cn.belmeria.android.app.mqtt.enums.MqttHandler
import cn.belmeria.android.app.mqtt.enums.MqttOperation
import cn.belmeria.android.app.mqtt.enums.MqttState
import cn.belmeria.android.base.isJson
import cn.belmeria.android.base.account.SAccountUtil
import cn.belmeria.android.base.adapter.HttpCallbackAdapter
import cn.belmeria.android.base.dialog.CustomDialogHelper
import cn.belmeria.android.base.dialog.CustomErrorDialog
import cn.belmeria.android.base.dialog.DismissListener
import cn.belmeria.android.base.event.UserInfoUpdateEvent
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.android.base.utils.NetworkUtil
import cn.belmeria.app.life.edu.teacher.cache.GlobalCache
import cn.belmeria.app.life.edu.teacher.databinding.DialogInputSyncCodeBinding
import cn.belmeria.app.life.edu.teacher.databinding.FragmentCustomWebX5Binding
import cn.belmeria.app.life.edu.teacher.event.WebInitEvent
import cn.belmeria.app.life.edu.teacher.mvvm.request.GetSyncCodeRequest
import cn.belmeria.app.life.edu.teacher.ui.CameraXActivity
import cn.belmeria.app.life.edu.teacher.ui.StartClassActivity
import cn.belmeria.app.life.edu.teacher.utils.UrlParseUtil
import cn.belmeria.app.life.edu.teacher.widget.ValidateCodeLayout
import com.alibaba.fastjson.JSON
import com.safframework.delegate.extras.extraDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CustomX5WebFragment : BaseWebFragment<FragmentCustomWebX5Binding, BaseViewModel>() {
    /**
     * Read from the fragment's extras through the delegate, so it is fixed for the fragment's
     * lifetime; mUrl is what later switches change.
     */
    private val h5Url: String by extraDelegate(KEY_H5_URL, "")
    private val withCorner: Boolean by extraDelegate(KEY_WITH_CORNER, true)

    ///用于切换页面
    private var mUrl = ""

    /**
     * The view is built and loading starts before the observers attach; LiveData hands its latest
     * value to each newly attached observer.
     */
    override fun onInit() {
        // Seeding mUrl with the initial URL makes switchUrl to that same URL a no-op.
        mUrl = h5Url
        initView()
        initObserve()
        initData()
    }

    override fun initData() {
    }

    override fun initView() {
        initWebView(mBinding.webView)
        mBinding.webView.loadUrl(h5Url)
    }

    override fun onRefresh() {
        mBinding.webView.reload()
    }

    fun switchUrl(url: String) {
        // A duplicate URL is ignored, so repeated tab taps on the current page do not reload it.
        if (url == mUrl) return
        mUrl = url
        notifyReload()
    }

    private fun notifyReload() {
        // The current load is stopped and the history cleared before the new URL loads, so going
        // back does not return to the previous page.
        mBinding.webView.stopLoading()
        mBinding.webView.clearHistory()
        mBinding.webView.loadUrl(mUrl)
    }

    override fun onDestroy() {
        super.onDestroy()
        JLogUtil.logMQTT_E("===== onDestroy in Fragment =====")
        // The provider and web view are released here, and the deadline job is cancelled so it
        // cannot release the provider again after destroy.
        mqttProvider.release()
        mBinding.webView.destroy()
        mTimeoutJob?.cancel()
    }

    private var lastOpenCameraTime = 0L

    override fun onOpenCamera() {
        //过滤短时间内的连续拍照
        if (System.currentTimeMillis() - lastOpenCameraTime < 2000) {
            lastOpenCameraTime = System.currentTimeMillis()
            return
        }
        lastOpenCameraTime = System.currentTimeMillis()
        // Switches to the main thread before requesting permissions and launching the camera
        // activity.
        lifecycleScope.launch(Dispatchers.Main) {
            openCamera()
        }
    }

    override fun onPPTPage(page: Int) {
        mqttProvider.handler.pptPage(page)
    }

    override fun onPPTPagePre() {
        mqttProvider.handler.pptPagePre()
    }

    override fun onPPTPageNext() {
        mqttProvider.handler.pptPageNext()
    }

    override fun onSendMessage(msg: String, cid: String) {
        // An empty client id sends to MqttConfig.CLIENT_ID_WEB; any other value is used as the
        // target as given.
        if (cid.isEmpty()) {
            mqttProvider.handler.sendMessage(msg, MqttConfig.CLIENT_ID_WEB)
        } else mqttProvider.handler.sendMessage(msg, cid)
    }

    override fun onFinishClass() {
        // Does nothing when the host is not a StartClassActivity, because getInClassActivity then
        // returns null.
        getInClassActivity()?.onClassOver()
    }

    override fun onExitSync() {
        getInClassActivity()?.onExitSync()
    }

    private lateinit var cameraResultLauncher: ActivityResultLauncher<Intent>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The launcher is registered here and openCamera needs it, so calling openCamera before
        // onViewCreated fails on the lateinit property.
        cameraResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            //处理拍照结果
            if (result.resultCode == Activity.RESULT_OK) {
                // Only a non-empty "path" extra from a successful result is reported; cancelled or
                // empty results are silent.
                val path = result.data?.getStringExtra("path")
                if (!path.isNullOrEmpty()) {
                    showMessage("拍摄成功：$path")
                }
            }
        }
    }

    fun openCamera() {
        // RxPermissions emits true only when all three permissions are granted; any denial goes to
        // onNeverAsk.
        rxPermissions
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .subscribe {
                if (it) {
                    JLogUtil.d("授权成功，启动相机")
                    val intent = Intent(requireContext(), CameraXActivity::class.java)
                    cameraResultLauncher.launch(intent)
                } else onNeverAsk("相机/录音")
            }
    }

    override fun showSyncCodeInputDialog() {
        lifecycleScope.launch(Dispatchers.Main) {
            // Any earlier dialog is dismissed, and a fresh binding replaces dialogVd, so the
            // previous attempt's UI and listeners are dropped.
            CustomDialogHelper.dismissDialog(syncDialog)
            val vd = DialogInputSyncCodeBinding.inflate(layoutInflater)
            dialogVd = vd
            // Resetting the code and the class-info flag starts each dialog as a new attempt.
            mSyncCode = ""
            hasResponseClassInfo = false
            vd.idIvDialogClose.setOnClickListener { CustomDialogHelper.dismissDialog(syncDialog) }
            vd.idBtnDialogConfirm.setOnClickListener { readyConnectMqtt() }
            // Confirm stays disabled while the code layout reports INPUTTING, so a partial code
            // cannot start a sync.
            vd.vcl.validateCodeLiveData.observe(viewLifecycleOwner) { vd.idBtnDialogConfirm.isEnabled = it != ValidateCodeLayout.INPUTTING }
            vd.outSide.setOnClickListener { vd.vcl.hideSoftInput() }
            // Non-cancelable, so the dialog closes only through the close icon or a successful
            // verification.
            syncDialog = AlertDialog.Builder(requireActivity())
                .setView(vd.root)
                .setCancelable(false)
                .show()
        }
    }

    /**
     * Built on first access without locking.
     */
    internal val mqttProvider by lazy(LazyThreadSafetyMode.NONE) { MqttProvider() }
    /**
     * The code entered for the current attempt; it becomes the MQTT client id and is compared with
     * the HTTP result in checkSyncCode.
     */
    internal var mSyncCode = ""
    internal var syncDialog: AlertDialog? = null

    internal var dialogVd: DialogInputSyncCodeBinding? = null

    /**
     * Order matters: the network is checked, the UI switches to syncing and the deadline starts
     * before connecting. The client id is then set from the code before the provider refreshes it.
     */
    internal fun readyConnectMqtt() {
        if (!NetworkUtil.isConnected()) {
            showSyncStatus(false, "网络连接错误，请检查您的网络设置。")
            return
        }
        showSyncStatus(true, "正在同步，请稍后...")
        startTimeoutJob() //开启延时关闭功能
        // Requires showSyncCodeInputDialog to have run first; a null binding throws here.
        val vd = dialogVd!!
        mSyncCode = vd.vcl.getValidateCode()
        MqttConfig.updateClientId(mSyncCode)
        mqttProvider.updateClientId()
        JLogUtil.logMQTT_E("======== 开始正式连接了")
        // Observers are attached again only when the provider reports it needs it, which avoids
        // duplicate handlers.
        if (mqttProvider.needReObserve()) initMqttObserve()
        hasResponseClassInfo = false
        // An already connected client produces no CONNECT_SUCCESS, so the code is posted directly
        // to trigger the sync request.
        if (mqttProvider.isConnected()) connectStateLiveData.postValue(mSyncCode)
        else mqttProvider.connectMqttClient()
    }

    private var mTimeoutJob: Job? = null

    /**
     * 开启延时任务功能
     *
     */
    private fun startTimeoutJob() {
        JLogUtil.logMQTT("开启延时检测任务")
        // Only one deadline runs at a time; starting a new attempt discards the previous one.
        mTimeoutJob?.cancel()
        // Overall sync deadline of 10000 ms. It is cancelled when an IN_CLASS message arrives,
        // when the 4000 ms check gives up, when a new attempt starts, and in onDestroy. The
        // message depends on whether the broker connection came up at all.
        mTimeoutJob = lifecycleScope.launch(Dispatchers.IO) {
            delay(10000)
            // The connection state is read on the IO thread before switching to the main thread,
            // and it picks which message is shown.
            val connected = mqttProvider.isConnected()
            withContext(Dispatchers.Main) {
                // UI work and the release are skipped once the fragment is no longer attached.
                if (isAdded && !isDetached) {
                    hideLoading()
                    mqttProvider.release()
                    showSyncStatus(
                        false,
                        if (connected) "同步超时，请确保Web端已打开同步功能" else "网络连接异常，请检查您的网络。"
                    )
                }
            }
        }
    }

    internal fun reConnectMqtt() {
        mqttProvider.reConnectMqttClient()
    }

    override fun onStartClass(url: String) {
        JLogUtil.logMQTT_E("===== onStartClass with url = $url")
        val intent = Intent(requireContext(), StartClassActivity::class.java)
        // The lesson URL gets a token appended and is passed under the same key this fragment
        // reads its own URL from.
        val newUrl = UrlParseUtil.addToken(url)
        intent.putExtra(KEY_H5_URL, newUrl)
        requireContext().startActivity(intent)
    }


    /**
     * Starts as empty, so the first delivery to the observer only hides loading instead of sending
     * a code.
     */
    internal val connectStateLiveData = MutableLiveData<String>("")

    override fun initObserve() {
        connectStateLiveData.observe(this) {
            // A non-empty value sends that code through the MQTT handler; an empty value ends the
            // loading state.
            if (!it.isNullOrEmpty()) {
                //发起同步请求
                mqttProvider.handler.syncCode(it)
            } else hideLoading()
        }
        // The loading overlay is shown when a page starts, then hidden when progress reaches 100
        // or the page finishes, whichever comes first.
        mBinding.webView.pageStartLiveData.observe(this) { success ->
            if (success) {
                mBinding.loadingLayout.visibility = View.VISIBLE
            }
        }
        mBinding.webView.progressLiveData.observe(this) { progress ->
            if (progress >= 100) {
                mBinding.loadingLayout.visibility = View.GONE
                // Turns network image loading back on once the page is complete.
                mBinding.webView.settings.blockNetworkImage = false
                hideLoading()
            }
        }
        mBinding.webView.pageFinishLiveData.observe(this) { success ->
            if (success) {
                mBinding.loadingLayout.visibility = View.GONE
                mBinding.webView.settings.blockNetworkImage = false
                hideLoading()

                // Data is written into the page only after a successful finish, not at 100 percent
                // progress.
                writeData(mBinding.webView)
            }
        }
        mBinding.webView.pageLoadFailed.observe(this) {
            // Empty or null failure messages are ignored, so the error layout appears only with
            // text.
            if (it.isNullOrEmpty()) return@observe
            showCustomError(mBinding.includeErrorLayout, it)
        }
        mBinding.webView.startActivityLiveData.observe(this) {
            it?.let {
                startActivity(it)
            }
        }

        // The MQTT observers are first attached here; readyConnectMqtt attaches them again when
        // needed.
        initMqttObserve()
    }

    private fun initMqttObserve() {
        mqttProvider.newMsgLiveData().observe(this) {
            when (it.state) {
                // On connect, any lost-connection dialog is cleared and the current code is
                // posted. LiveData delivers a posted value even if it equals the previous one.
                MqttState.MQTT_STATE_CONNECT_SUCCESS -> {
                    CustomDialogHelper.dismissDialog(mLostDialog)
                    mLostDialog = null
                    connectStateLiveData.postValue(mSyncCode)
                }
                // The lost-connection dialog stays up during reconnection. MqttStateObserver
                // dismisses it on MQTT_STATE_RE_CONNECT_SUCCESS.
                MqttState.MQTT_STATE_LOST_CONNECT -> {
                    showLostDialog()
                    reConnectMqtt()
                }
                // All other states go to MqttStateObserver with this fragment.
                MqttState.MQTT_STATE_DELIVERY_SUCCESS -> onMsgDeliverySuccess(it)
                MqttState.MQTT_STATE_MESSAGE_ARRIVED -> onMsgArrived(it)
                else -> MqttStateObserver(this).onChanged(it)
            }
        }
    }

    internal var mLostDialog: AlertDialog? = null
    internal fun showLostDialog() {
        // The previous dialog is dismissed first so repeated losses do not stack dialogs.
        CustomDialogHelper.dismissDialog(mLostDialog)
        mLostDialog =
            CustomErrorDialog().title("连接失败").msg("网络连接已丢失，请检查您的网络设置，网络恢复后将自动重连。")
                .hideClose()
                .showBtn("网络设置")
                .showCancelBtn("退出同步")
                .dismissOnConfirm(false)
                .addConfirmListener {
                    // Confirm opens Wi-Fi settings and keeps the dialog up (dismissOnConfirm is
                    // false). If the settings screen cannot start, a message tells the user to
                    // change the network by hand.
                    try {
                        startActivity(Intent(android.provider.Settings.ACTION_WIFI_SETTINGS))
                    } catch (ex: Exception) {
                        showMessage("网络设置打开失败，请手动修改网络。")
                    }
                }
                .addCancelListener {
                    // Cancel is the only way out of the dialog without a reconnect.
                    killMyself()
                }
                .addOnDismissListener(object : DismissListener {
                    override fun onDismiss() {
                        isErrorShowing = false
                    }
                }).show(requireActivity())
    }

    internal fun onMsgDeliverySuccess(entity: MqttStateEntity) {
        val msgStr = entity.msg
        // Null or non-JSON payloads are dropped before parsing.
        if (null == msgStr || !msgStr.isJson()) return
        val data = JSON.parseObject(msgStr, MqReceiveEntity::class.java)
        val operation = data.operation
        if (operation == MqttOperation.IN_CLASS.value) {
            val handler = data.handler
            // When a delivered IN_CLASS message carries STOP, the host class activity is closed.
            if (handler == MqttHandler.STOP.value) {
                getInClassActivity()?.killMyself()
            }
        } else if (operation == MqttOperation.SYNC_CODE.value) {
            //发送同步码验证请求后的回调
            lifecycleScope.launch {
                timeoutJobBody(this@CustomX5WebFragment)
            }
        }
    }

    /**
     * Set only when an IN_CLASS message arrives; reset when a dialog opens and when an attempt
     * starts. checkSyncTimeout reads it.
     */
    internal var hasResponseClassInfo = false//WEB上下课信息

    internal fun checkSyncTimeout() {
        // Acts only when no IN_CLASS message has arrived for this attempt; otherwise the attempt
        // is left running.
        if (!hasResponseClassInfo) {
            // This attempt has ended here; the overall deadline must not report it again.
            mTimeoutJob?.cancel()
            hideLoading()
            mqttProvider.release()
            showSyncStatus(false, "同步超时，请确保Web端已打开同步功能")
        }
    }

    internal fun showSyncStatus(isSyncing: Boolean, msg: String) {
        // A message containing the re-login text also hides the close icon and turns confirm into
        // a logout button.
        val hideDialog = msg.contains("重新登录")
        // Does nothing when no sync dialog binding exists.
        dialogVd?.let {
            it.tvErrTips.text = msg
            it.idBtnDialogConfirm.isEnabled = !isSyncing
            it.bgSyncing.isVisible = isSyncing
            it.pbSyncing.isVisible = isSyncing
            it.tvSyncing.isVisible = isSyncing
            // Example: showSyncStatus(true, …) hides the close icon and disables confirm;
            // showSyncStatus(false, …) shows both, unless the message has the re-login text.
            it.idIvDialogClose.isVisible = if (hideDialog) false else !(isSyncing)
            if (isSyncing) {
                // The ARGB literals exceed Int range as Long values, so toInt is needed for
                // setTextColor.
                it.tvErrTips.setTextColor(0xFF12C8C8.toInt())
                it.idBtnDialogConfirm.text = ""
            } else {
                it.tvErrTips.setTextColor(0xFFFF6666.toInt())
                it.idBtnDialogConfirm.text = "开始同步"
            }
            if (hideDialog) {
                it.idBtnDialogConfirm.text = "重新登录"
                // This replaces the readyConnectMqtt listener; only a new dialog from
                // showSyncCodeInputDialog restores it.
                it.idBtnDialogConfirm.setOnClickListener { doLogout() }
            }
        }
    }

    //收到MQTT消息处理
    internal fun onMsgArrived(entity: MqttStateEntity) {
        JLogUtil.logMQTT_I("===== 收到MQTT消息 =====")
        val msgStr = entity.msg
        // Logs the payload before validation, including a null one.
        JLogUtil.logMQTT(msgStr.toString())
        if (null == msgStr || !msgStr.isJson()) return
        val data = JSON.parseObject(msgStr, MqReceiveEntity::class.java)
        val operation = data.operation
        if (operation == MqttOperation.FORWARD_MSG.value) {//消息转发
            val handler = data.handler
            // Only FORWARD_MSG with the SEND handler is passed into the page; other handlers are
            // ignored.
            if (handler == MqttHandler.SEND.value) forwardMsg(mBinding.webView, data.data)
        } else if (operation == MqttOperation.OCCUPY.value) {//占用了
            // Only an occupy notice carrying the current user's id releases the connection;
            // notices for other ids are ignored.
            if (data.data == SAccountUtil.getUserId()) {
                //自己的数据，说明在其他设备上登录了,这里需要释放连接并提示用户
                mqttProvider.release()
                showOccupyDialog()
            }
        } else if (operation == MqttOperation.QUIT_COURSE.value) {//退出同步
            getInClassActivity()?.showExitMessageDialog("Web端已退出同步")
        } else if (operation == MqttOperation.WEB_INIT.value) {//Web初始化命令
            JLogUtil.logMQTT("===== 收到Web初始化命令")
            // The web-init command is rebroadcast over EventBus for other subscribers.
            EventBus.getDefault().post(WebInitEvent())
        } else if (operation == MqttOperation.IN_CLASS.value) {//上下课命令
            JLogUtil.logMQTT("===== 收到Web上/下课命令")
            // The flag is marked and the deadline cancelled before parsing, so even a rejected
            // START ends the timeout for this attempt.
            hasResponseClassInfo = true
            mTimeoutJob?.cancel()
            analysisInClass(data)
        }
    }

    //被占用了，提示用户
    private fun showOccupyDialog() {
        // The flag is raised before the dialog shows and cleared by its dismiss listener.
        isErrorShowing = true
        CustomErrorDialog().title("异地登录")
            .msg("您的账号已在其他平板上登录成功并进行了同步操作，请妥善保管好自己的账号信息，谨防泄漏。")
            .hideClose()
            .showBtn("重新登录")
            .addConfirmListener { doLogout() }
            .addOnDismissListener(object : DismissListener {
                override fun onDismiss() {
                    isErrorShowing = false
                }
            })
            .show(requireActivity())
        hideLoading()
    }

    //解析上下课的回调
    private fun analysisInClass(mqEntity: MqReceiveEntity) {
        // STOP ends the class through the handler, and START goes on to verification; any other
        // handler value is ignored.
        if (mqEntity.handler == MqttHandler.STOP.value) {
            //下课
            showToast("下课")
            mqttProvider.handler.finishClass()
        } else if (mqEntity.handler == MqttHandler.START.value) {
            //上课，跳转到播放界面,需要解析信息
            val data = mqEntity.data
            if (data.isNullOrEmpty()) {
                showSyncStatus(false, "上课地址为空，无法上课。")
                hideLoading()
            } else {
                // The HTTP check runs only when both ids were parsed; otherwise takeIds has
                // already shown the reason.
                if (takeIds(data)) {
                    checkSyncCode()
                } else hideLoading()
            }
        }
    }

    /**
     * 验证同步码
     *
     */
    private fun checkSyncCode() {
        // The code the server returns must equal mSyncCode; a match allows reconnects and opens
        // the class page.
        GetSyncCodeRequest(requireActivity()).setHttpCallback(object :
            HttpCallbackAdapter<GetSyncCodeRequest, String>() {
            override fun onResult(req: GetSyncCodeRequest, result: String?) {
                if (!result.isNullOrEmpty() && result == mSyncCode) {//正确
                    mqttProvider.canReconnect = true
                    CustomDialogHelper.dismissDialog(syncDialog)
                    // Relies on takeIds having stored the lesson id; for lesson id "42" the name
                    // becomes "on-course/42".
                    val lessonUrl = UrlParseUtil.getFullUrlByName(String.format("on-course/%s", GlobalCache.currLessonId), false)
                    onStartClass(lessonUrl) //直接跳转页面
                } else {//错误
                    // On a mismatch, reconnects are disabled and the connection released, so the
                    // user must start a new attempt.
                    showSyncStatus(false, "请确保网页与Pad登录同一账户，输入正确的同步码。")
                    mqttProvider.canReconnect = false
                    mqttProvider.release()
                }
            }

            override fun onFail(req: GetSyncCodeRequest, code: Int, msg: String?) {
                showSyncStatus(false, if (msg.isNullOrEmpty()) "同步码验证失败，请重试。" else msg)
                mqttProvider.canReconnect = false
                mqttProvider.release()
            }

            // Runs after both success and failure, so loading ends either way.
            override fun onFinish() {
                hideLoading()
            }

        }).request()
    }

    /**
     * 拆解班级和课程ID
     *
     */
    private fun takeIds(data: String): Boolean {
        // Both ids must be non-empty, and GlobalCache is written only when both are, so a partial
        // payload leaves the earlier values in place.
        val lessonInfo = JSON.parseObject(data, LessonInfoEntity::class.java)
        val classId = lessonInfo.classId
        if (classId.isNullOrEmpty()) {
            showSyncStatus(false, "教师未关联班级，无法同步")
            return false
        }
        val lessonId = lessonInfo.lessonId
        if (lessonId.isNullOrEmpty()) {
            showSyncStatus(false, "教师未选择课程，无法同步")
            return false
        }
        GlobalCache.currClassId = classId
        GlobalCache.currLessonId = lessonId

        return true
    }

    /**
     * Returns null whenever the host activity is not a StartClassActivity, which makes every
     * caller's safe call a no-op.
     */
    private fun getInClassActivity() = getActivity() as? StartClassActivity
    /**
     * Exposes the same lookup as a JVM-named property.
     */
    internal val inClassActivity @JvmName("inClassActivity") get() = getInClassActivity()

    /**
     * Zero means no pause has been recorded yet, which disables the stale-page reload.
     */
    private var lastPauseTime = 0L

    override fun onPause() {
        super.onPause()
        mqttProvider.onPause()
        lastPauseTime = System.currentTimeMillis()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // When the fragment becomes visible, a gap above 2 × 60 × 60 × 1000 = 7,200,000 ms since
        // the last pause or hide reloads the page.
        if (visibleToUser) {
            onTabChanged(0, mBinding.webView)

            JLogUtil.e("lastPauseTime = $lastPauseTime")
            if (lastPauseTime > 0 && System.currentTimeMillis() - lastPauseTime > 2 * 60 * 60 * 1000L) {
                JLogUtil.e("息屏时间太长了，自动刷新")
                notifyReload()
            }
        }

        // Stamped on every hide or show, so the next comparison measures from this change.
        lastPauseTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        // Same stale check as onHiddenChanged, run after the provider resumes; the tab notice is
        // sent afterwards.
        mqttProvider.onResume()

        JLogUtil.e("lastPauseTime = $lastPauseTime")
        if (lastPauseTime > 0 && System.currentTimeMillis() - lastPauseTime > 2 * 60 * 60 * 1000L) {
            JLogUtil.e("息屏时间太长了，自动刷新")
            notifyReload()
        }

        onTabChanged(0, mBinding.webView)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdateEvent(event: UserInfoUpdateEvent) {
        // Runs on the main thread and pushes the updated avatar into the page.
        notifyUpdateAvatar(mBinding.webView)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    companion object {
        /**
         * newInstance sets no extras, so the delegated properties fall back to their declared
         * defaults unless arguments are attached afterwards.
         */
        const val KEY_H5_URL = "KEY_H5_URL"
        const val KEY_WITH_CORNER = "KEY_WITH_CORNER"
        fun newInstance() = CustomX5WebFragment()
    }
}
