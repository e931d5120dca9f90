/*
 * Runs the login screen, with a muted looping background video behind it. The agreement checkbox,
 * username and password are checked before the credentials go to the view model, and the result
 * comes back through the observed `loginResultData`. On success it opens the admin or the regular
 * home screen, chosen by package-name suffix; on failure it logs out. A server-switch dialog keeps
 * a pending environment in `mServerType` and applies it only on confirm, with `mLastServerType`
 * holding the last applied one.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.Manifest
import android.content.res.ColorStateList
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.inputmethod.EditorInfo

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import cn.belmeria.android.base.account.SAccountUtil
import cn.belmeria.android.base.bean.AccountLoginBean
import cn.belmeria.android.base.dialog.CustomDialogHelper
import cn.belmeria.android.base.kt.BaseNormalKtActivity
import cn.belmeria.android.base.net.CustomNetConfig
import cn.belmeria.android.base.utils.FocusViewUtil
import cn.belmeria.android.base.utils.JColors
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.android.base.utils.MMKVUtils
import cn.belmeria.android.base.utils.UserAgreementUtils
import cn.belmeria.android.databinding.LayoutDialogChangeServerInnerBinding
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.databinding.ActivityLoginBinding
import cn.belmeria.app.life.edu.teacher.mvvm.model.LoginKtModel
import cn.belmeria.app.life.edu.teacher.mvvm.model.LoginResultModel
import cn.belmeria.app.life.edu.teacher.mvvm.vm.LoginViewModel
import cn.belmeria.app.life.edu.teacher.ui.admin.AdminHomeActivity

import com.alibaba.fastjson.JSON

import java.io.IOException

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginActivity : BaseNormalKtActivity<ActivityLoginBinding, LoginViewModel>() {

    /**
     * One instance is shared by the data binding and the view model in `onInit`, so fields posted
     * here show up in the layout and are seen by the view model.
     */
    private val model = LoginKtModel()
    /**
     * When true, login first asks for storage permissions; when false it goes straight to
     * `onLogin`.
     */
    private var needPermission = false

    private var mChangeServerDialog: AlertDialog? = null

    /**
     * 服务器环境（ 0：release | 1：pre | 2：hw | 3：dev | 4：k8s）
     */
    private var mServerType = CustomNetConfig.currEnvironment

    /**
     * Last applied environment; confirm compares against it to skip switching to the same server.
     */
    private var mLastServerType = mServerType

    /**
     * Inflated on the first `showChangeServerDialog` call; `addDialogClickListener` and
     * `refreshButtonState` must not run before that.
     */
    private lateinit var dialogBinding: LayoutDialogChangeServerInnerBinding


    /**
     * The shared model is attached before the init steps so the observer and the cached-username
     * prefill both act on the same object.
     */
    override fun onInit() {
        mBinding.model = model
        mViewModel.attachActivity(this)
        mViewModel.model = model

        initView()
        initObserve()
        initData()
    }

    override fun initView() {
        playLoopVideo()
    }

    private fun playLoopVideo() {
        // Deferred through the view's message queue so the video view is attached before its
        // source is set.
        mBinding.bgLoopVideo.post {
            try {
                mBinding.bgLoopVideo.setRawData(R.raw.background_clip)
                mBinding.bgLoopVideo.setVolume(0f, 0f)
                mBinding.bgLoopVideo.setLooping(true)
                mBinding.bgLoopVideo.prepare {
                    mBinding.bgLoopVideo.start()
                }
            } catch (_: IOException) {
            }
        }
    }


    override fun addOnClickListener() {
        mBinding.btnLogin.setOnClickListener {
            onLoginWithPermissionCheck()
        }

        mBinding.ivPwdVis.setOnClickListener {
            // The icon's selected state doubles as the visibility flag: selected means the
            // password shows as plain text.
            if (mBinding.ivPwdVis.isSelected) {
                mBinding.etPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                mBinding.ivPwdVis.isSelected = false
            } else {
                mBinding.ivPwdVis.isSelected = true
                mBinding.etPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            // Swapping the transformation re-renders the text, so the cursor is moved back to the
            // end.
            mBinding.etPwd.setSelection(mBinding.etPwd.text.length)
        }

        mBinding.idAgreementCheckbox.setOnClickListener {
            // Tag "1" means agreed; any other value, including the initial null, counts as not
            // agreed, and `onLoginWithPermissionCheck` reads the same tag.
            if (it.tag != "1") {
                it.tag = "1"

                mBinding.idAgreementCheckbox.imageTintList = ColorStateList.valueOf(JColors.colorPrimary)
                mBinding.idAgreementCheckbox.setImageResource(R.drawable.ic_checkbox_square_check)
            } else {
                it.tag = "0"

                mBinding.idAgreementCheckbox.imageTintList = ColorStateList.valueOf(JColors.gray)
                mBinding.idAgreementCheckbox.setImageResource(R.drawable.ic_checkbox_square_normal)
            }
        }


        mBinding.idHiddenViewDoor.setOnClickListener {}
    }

    private var clickHiddenTimes = 0
    private var job: Job? = null

    // Resets the hidden-door click counter after one second; a new call restarts the wait.
    suspend fun resetClickTimes() {
        // The caller suspends until the delay ends. If a later call cancels the earlier job, the
        // earlier call returns without resetting the counter, so only the last call in a burst
        // clears it.
        coroutineScope{
            job?.cancel()
            job = launch {
                delay(1000)
                clickHiddenTimes = 0
            }
            job?.join()
        }
    }

    override fun initObserve() {
        mViewModel.loginResultData.observe(this, Observer {
            // The placeholder value marked with `INIT_FLAG` is skipped so no toast appears before
            // a real login attempt.
            if (it.msg == LoginResultModel.INIT_FLAG) return@Observer
            onLoginResult(it.success, it.msg)
        })
    }

    override fun initData() {
        UserAgreementUtils.addUserAgreement(mBinding.tvUserAgreement)

        try {
            // Only the cached username is prefilled; any parse error falls into the catch below,
            // which shows a toast telling the user to log in by hand.
            val loginDataJson = MMKVUtils.getString("KEY_LOGIN_CACHE_INFO", "")
            if (!TextUtils.isEmpty(loginDataJson)) {
                val bean = JSON.parseObject(loginDataJson, AccountLoginBean::class.java)
                bean?.let {
                    model.userName.postValue(it.studentUser)

                    // 主动弹起键盘
                    FocusViewUtil.focus(mBinding.etPwd)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            JLogUtil.e(e)
            hideLoading()
            showToast("自动登录失败，请手动登录。")
        }

        model.version.postValue("版本号：2.2.6 R-01")

        // Returning false leaves the event unconsumed, so the keyboard's default Done handling
        // still runs after login starts.
        mBinding.etPwd.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onLoginWithPermissionCheck()
            }
            false
        }
    }

    private fun onLoginResult(isSuccess: Boolean, msg: String?) {
        when (isSuccess) {
            true -> {
                // The teacher suffix is added only when the name does not already end with it, so
                // it is never doubled.
                val name = SAccountUtil.getName().let {
                    if (it.endsWith("老师")) SAccountUtil.getName() else SAccountUtil.getName() + "老师"
                }
                showToast("欢迎您，${name}")

                MMKVUtils.put("FLAG_IS_FIRST_RUN", false)
                // The key is scoped per environment; with environment 3 it becomes
                // `FLAG_HAS_RELOGIN_k3`.
                MMKVUtils.put("FLAG_HAS_RELOGIN_k${CustomNetConfig.currEnvironment}", true)

                when {
                    // A package name ending in ".admin" routes to the admin home; every other
                    // package goes to `HomeActivity`.
                    packageName.endsWith(".admin") -> {
                        launchActivity(AdminHomeActivity::class.java)
                    }
                    else -> {
                        launchActivity(HomeActivity::class.java)
                    }
                }
                killMyself()
            }
            false -> {
                showToast("登录失败，${msg}")

                SAccountUtil.logout() // when error occurred, logout first.
            }
        }

        // Runs on both success and failure so the loading indicator always closes.
        hideLoading()
    }

    fun onLoginWithPermissionCheck() {
        // The agreement gate comes first, so neither the permission prompt nor input validation
        // runs until the box is checked.
        if (mBinding.idAgreementCheckbox.tag != "1") {
            showToast("请先认真阅读并同意生学素质教育平台《用户协议》和《隐私政策》")
            return
        }

        if (needPermission) {
            rxPermissions
                    .request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe {
                        // Any denial goes to `onNeverAsk` and login is not attempted.
                        if (it) {
                            onLogin()
                        } else {
                            onNeverAsk("文件存储", false, false)
                        }
                    }
        } else {
            onLogin()
        }
    }

    private fun onLogin() {
        // The predicate trims every character up to and including space from both ends, so control
        // characters are removed as well as blanks.
        val userName = mBinding.etUserName.text.toString().trim { it <= ' ' }
        val pwd = mBinding.etPwd.text.toString().trim { it <= ' ' }

        if (TextUtils.isEmpty(userName)) {
            showToast("请输入用户名")
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入密码")
            return
        }

        // No result is returned here; the outcome arrives through `loginResultData`, observed in
        // `initObserve`.
        mViewModel.login(userName, pwd)
    }


    private fun showChangeServerDialog() {
        // An existing dialog is shown again rather than rebuilt, so its inflated buttons and
        // listeners are reused.
        if (mChangeServerDialog != null) {
            if (!mChangeServerDialog!!.isShowing) {
                mChangeServerDialog!!.show()
            }
            return
        }
        // The buttons are wired and their state set before the dialog is created, so the current
        // environment's button is already disabled when it appears.
        dialogBinding = LayoutDialogChangeServerInnerBinding.inflate(layoutInflater)
        addDialogClickListener()
        refreshButtonState()
        val param = CustomDialogHelper.DialogParam()
        param.title = "切换服务器"
        param.positiveBtnText = "切换"
        mChangeServerDialog = CustomDialogHelper.showCustomConfirmDialog(this, dialogBinding.root, param, object : CustomDialogHelper.NativeDialogCallback {
            override fun onConfirm() {
                if (mLastServerType == mServerType) return
                mLastServerType = mServerType
                // The returned name drives the toast and the title; an empty name leaves the title
                // unchanged.
                val name = CustomNetConfig.changeServer(mServerType)
                CustomNetConfig.updateEnvironment(mServerType)
                MMKVUtils.put("KEY_CURR_ENVIRONMENT_V2", CustomNetConfig.currEnvironment)
                if (!TextUtils.isEmpty(name)) {
                    showToast("已切换至：$name")

                    // Production keeps the plain title, while any other environment appends its
                    // name.
                    if (name == "生产环境") {
                        mBinding.tvLoginName.text = "生学素质教育平台"
                    } else {
                        mBinding.tvLoginName.text = "生学素质教育平台 - $name"
                    }
                }
            }

            override fun onCancel() {
                mServerType = mLastServerType
            }
        })

    }

    /**
     * Only the button of the selected environment is disabled; with `mServerType` 2, `btnHw` is
     * off and the other four stay enabled.
     */
    private fun refreshButtonState() {
        dialogBinding.btnDev.isEnabled = mServerType != 3
        dialogBinding.btnHw.isEnabled = mServerType != 2
        dialogBinding.btnPre.isEnabled = mServerType != 1
        dialogBinding.btnRelease.isEnabled = mServerType != 0
        dialogBinding.btnK8s.isEnabled = mServerType != 4
    }

    private fun addDialogClickListener() {
        dialogBinding.btnDev.setOnClickListener {
            mServerType = 3
            refreshButtonState()
        }
        dialogBinding.btnHw.setOnClickListener {
            mServerType = 2
            refreshButtonState()
        }

        dialogBinding.btnPre.setOnClickListener {
            mServerType = 1
            refreshButtonState()
        }

        dialogBinding.btnRelease.setOnClickListener {
            mServerType = 0
            refreshButtonState()
        }

        dialogBinding.btnK8s.setOnClickListener {
            mServerType = 4
            refreshButtonState()
        }
    }


    /**
     * The video player is stopped and released here to free it when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        JLogUtil.d("release the loop video")
        mBinding.bgLoopVideo.stop()
        mBinding.bgLoopVideo.release()
    }

    /**
     * Set on the first pause, so `onResume` restarts the video only after a pause; on first
     * launch, playback is started by the prepare callback instead.
     */
    private var hasPause = false
    override fun onPause() {
        super.onPause()
        mBinding.bgLoopVideo.pause()
        hasPause = true
        JLogUtil.d("pause the loop video")
    }

    override fun onResume() {
        super.onResume()
        if (hasPause) {
            JLogUtil.d("resume the loop video")
            mBinding.bgLoopVideo.start()
        }
    }
}
