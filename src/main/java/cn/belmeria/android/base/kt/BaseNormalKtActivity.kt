/*
 * A base activity that inflates the data binding named by its first type argument and, when
 * enabled, gets a ViewModel of its second type argument. It routes that ViewModel's loading, toast
 * and message values into one shared loading dialog and helper dialogs. onCreate fixes the order
 * of setup: register with ActivityStackManger, inflate the binding and set its root, create the
 * ViewModel and observers, call onReady, then run onInit and addOnClickListener either at once or
 * after lazyTimeout() ms. The progressDialog field is reused across show calls and released in
 * onDestroy. Permission dialogs can send the user to app settings and set autoCheckPermission, so
 * that onResume runs onInit again.
 */
package cn.belmeria.android.base.kt

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import cn.belmeria.android.R
import cn.belmeria.android.base.adapter.CustomDialogCallbackAdapter
import cn.belmeria.android.base.app.ActivityStackManger
import cn.belmeria.android.base.dialog.CustomDialogHelper
import cn.belmeria.android.base.dialog.CustomErrorDialog
import cn.belmeria.android.base.mvp.IViewAdvance
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.android.base.utils.KeyboardUtil
import cn.belmeria.android.base.utils.NetworkUtil
import cn.belmeria.android.base.utils.ToastUtils

import com.tbruyelle.rxpermissions2.RxPermissions

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.LazyThreadSafetyMode

/**
 *
 * @param T ViewDataBinding
 * @param V BaseViewModel
 */
abstract class BaseNormalKtActivity<T : ViewDataBinding,V : BaseViewModel> : IViewAdvance, BaseKtActivity() {

    protected var isLoading = false
    lateinit var mBinding: T
    lateinit var mViewModel: V

    /**
     * Set by requestFullScreen and cleared by removeFullScreen; while true, hideLoading reapplies
     * the full-screen flags after the loading dialog is dismissed.
     */
    private var isFullScreen=false

    /**
     * 作为当前获取权限失败时,判断当onResume回调时是否需要自动重新检查权限(用于跳转至应用详情设置页修改后的重启处理)
     */
    protected var autoCheckPermission = false

    open fun onUserAgreePrivacy() {}

    /**
     * On ACTION_DOWN the soft keyboard is hidden when KeyboardUtil judges the touch to be outside
     * the focused view. Any exception thrown during normal dispatch is swallowed and the event is
     * reported as not handled (false).
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {

        } else if (ev.action == MotionEvent.ACTION_DOWN) {
            if (KeyboardUtil.isShouldHideSoftKeyBoard(currentFocus, ev)) {
                KeyboardUtil.hideSoft(this)
            }
        }
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * initViewDataBinding only logs its failures, so if inflation fails mBinding stays
     * uninitialized and the next line throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStackManger.getInstance().addActivity(this)
        initViewDataBinding()

        mBinding.lifecycleOwner = this
        setContentView(mBinding.root)

        if (needViewModel()) {
            initViewModel()
        }
        onReady()
        if (isLazyInit()) {
            if (showLoadingOnLazy()) {
                showLoading()
            }
           // This runs in lifecycleScope, so it is cancelled if the activity is destroyed during
           // the delay. With the default 500 ms, the loading dialog shows for about half a second
           // before onInit, addOnClickListener and hideLoading run.
           lifecycleScope.launch {
                //协程延时lazyTimeout()毫秒
                delay(lazyTimeout())
                //切换主线程加载数据
                withContext(Dispatchers.Main) {
                    if (!isFinishing) {
                        onInit()
                        addOnClickListener()
                        hideLoading()
                    }
                }
            }
        } else {
            onInit()
            addOnClickListener()
        }

    }

    /**
     * When true, onCreate defers onInit and addOnClickListener through a coroutine instead of
     * calling them directly.
     */
    open fun isLazyInit(): Boolean {
        return false
    }

    open fun showLoadingOnLazy(): Boolean {
        return true
    }

    /**
     * Delay in milliseconds used only on the lazy init path.
     */
    open fun lazyTimeout(): Long {
        return 500
    }

    /**
     * 是否需要ViewModel，默认是，不然无法自动添加基础Observer
     * @return
     */
    open fun needViewModel(): Boolean {
        return true
    }


    /**
     * Takes the first type argument of the direct superclass and calls that class's static
     * inflate(LayoutInflater) method by reflection. Any failure, such as a missing method, is
     * logged and not rethrown.
     */
    private fun initViewDataBinding() {
        val bindingClass = getVMClass(this.javaClass, 0) as Class<T>
        try {
            val methodInflate = bindingClass.getMethod(
                "inflate",
                LayoutInflater::class.java
            )
            //noinspection unchecked
            mBinding = methodInflate.invoke(null, layoutInflater) as T
        } catch (e: Exception) {
            JLogUtil.e(Log.getStackTraceString(e))
        }
    }

    /**
     * Works only when the concrete class directly extends this one with concrete arguments. For
     * example, class A : BaseNormalKtActivity<ActABinding, AViewModel>() gives ActABinding for
     * index 0 and AViewModel for index 1. A non-parameterized superclass throws RuntimeException,
     * and a type variable argument fails the later cast to Class.
     */
    private fun getVMClass(clazz: Class<*>, actualTypeIndex: Int): Type {
        val type = clazz.genericSuperclass
        if (type is ParameterizedType) {
            return type.actualTypeArguments[actualTypeIndex]
        }
        throw RuntimeException("请设置类泛型")
    }

    private fun initViewModel() {
        //这里获取到的其实是父类的泛型
        val viewModelClass = getVMClass(this.javaClass, 1) as Class<V>?
        mViewModel = ViewModelProviders.of(this).get(viewModelClass!!)
        registerBaseObserver()
    }

    private fun registerBaseObserver() {
        // Observers are bound to this activity's lifecycle and are removed when it is destroyed.
        // Empty values and values arriving while finishing are dropped.
        mViewModel.showLoadingObserver.observe(this, Observer {
            if (it.isNotEmpty() && !isFinishing) {
                // TAG_HIDE_LOADING is a sentinel that hides the dialog. Any other non-empty text
                // is shown as the loading message, and empty values are ignored.
                if (it == BaseViewModel.TAG_HIDE_LOADING) {
                    hideLoading()
                } else {
                    showLoading(it)
                }
            }
        })

        mViewModel.showToastObserver.observe(this, Observer {
            if (it.isNotEmpty() && !isFinishing) {
                showToast(it)
            }
        })

        mViewModel.showMessageObserver.observe(this, Observer {
            if (it.isNotEmpty() && !isFinishing) {
                showMessage(it)
            }
        })

    }


    override fun showLoading() {
        if (isFinishing) return
        showLoading(getString(R.string.txt_loading_common))
    }

    /**
     * Returns early while finishing. For that reason onDestroy also calls
     * CustomDialogHelper.dismissDialog to close the dialog at teardown.
     */
    override fun hideLoading() {
        if (isFinishing) return
        isLoading = false
        progressDialog?.dismiss()
        if(isFullScreen){
            requestFullScreen()
        }
    }


    /**
     * The loading dialog is hidden after the error dialog is shown, so a pending spinner does not
     * stay up with the error.
     */
    fun showErrorDialog(msg: String, title: String = "网络错误") {
        CustomErrorDialog().title(title).msg(msg).show(this)
        hideLoading()
    }

    override fun showMessage(message: String?) {
        if (isFinishing) return
        hideLoading()
        if (!isFinishing) {
            CustomDialogHelper.showCustomMessageDialog(this, message)
        }
    }

    /**
     * Confirming calls killMyself, which removes this activity from ActivityStackManger and
     * finishes it.
     */
    open fun showExitMessageDialog(msg: String?) {
        if (isFinishing) return
        hideLoading()
        val param = CustomDialogHelper.DialogParam()
        param.setMessage(msg)
        param.setPositiveBtnText("退出")
        CustomDialogHelper.showCustomMessageDialog(this, param,
            object : CustomDialogCallbackAdapter() {
                override fun onConfirm() {
                    killMyself()
                }
            })
    }

    override fun launchActivity(intent: Intent?) {
        startActivity(intent)
    }

    override fun launchActivity(clz: Class<*>?) {
        // Builds an explicit Intent for the given class and delegates to launchActivity(Intent).
        launchActivity(Intent(this, clz))
    }

    override fun isNetworkConnected(): Boolean {
        return NetworkUtil.isConnected()
    }


    /**
     * One dialog per activity: created on the first forceShowLoading call and then reused, with
     * only its tip text changed.
     */
    private var progressDialog: AlertDialog? = null
    override fun showLoading(msg: String?) {
        if (isFinishing) return
            // Dialog work is moved onto the UI thread when the caller is on another thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                runOnUiThread { forceShowLoading(msg) }
            } else {
                forceShowLoading(msg)
            }
    }

    /**
     * The first call inflates dialog_custom_loading and builds a non-cancelable dialog. Later
     * calls only replace the tip text. For example, showLoading("A") followed by showLoading("B")
     * leaves one dialog showing "B".
     */
    override fun forceShowLoading(msg: String?) {
        if(isFinishing)return
        if (progressDialog == null) {
            val view: View =
                LayoutInflater.from(this).inflate(R.layout.dialog_custom_loading, null)
            val tvTips = view.findViewById<TextView>(R.id.tv_tip)
            tvTips.text = msg
            val builder = AlertDialog.Builder(this, R.style.CustomDialogFullScreen)
            builder.setView(view)
                .setCancelable(false)
            try {
                progressDialog = builder.show()
                progressDialog?.setCanceledOnTouchOutside(false)
            } catch (e: Exception) {
                e.printStackTrace()
            }


        } else {
            progressDialog?.findViewById<TextView>(R.id.tv_tip)?.text = msg
        }
        // Stays null when showing it threw above; then there is nothing to show.
        if (progressDialog?.isShowing == false && !isFinishing) {
            progressDialog?.show()
        }
    }

    override fun useEventBus(): Boolean {
        return false
    }

    /**
     * 实现加载网络请求接口
     */
    protected open fun getDataFromNet() {}

    override fun showToast(message: String?) {
        if (isFinishing) return
        // Null and empty messages are ignored; the rest are shown with the long duration.
        if (TextUtils.isEmpty(message)) return
        ToastUtils.showLong(message)
    }

    override fun getActivity(): Activity {
        return this
    }

    override fun killMyself() {
        ActivityStackManger.getInstance().finishActivity(this)
        finish()
    }

    /**
     * LazyThreadSafetyMode.NONE resolves the name once without synchronization, which assumes
     * access from the main thread.
     */
    protected val mAppName: String by lazy(mode= LazyThreadSafetyMode.NONE) {
        getString(R.string.app_name)
    }

    /**
     * rx获取权限工具
     */
    val rxPermissions: RxPermissions by lazy(mode= LazyThreadSafetyMode.NONE) {
        // Created on first access and then kept for the life of this activity.
        RxPermissions(this)
    }


    @Deprecated("use onNeverAsk instead")
    fun onDenied(permissionName: String) {
        onDenied(permissionName, true)
    }

    @Deprecated("use onNeverAsk instead")
    fun onDenied(permissionName: String, withExit: Boolean) {
        val param = CustomDialogHelper.DialogParam()
        param.setTitle("授权被拒绝")
        param.setMessage("为保证${mAppName}的正常使用，请为${mAppName}授予[$permissionName]权限。")
        param.setPositiveBtnText("重新授权")
        param.setNegativeBtnText(if (withExit) "退出" else "取消")
        CustomDialogHelper.showCustomConfirmDialog(this, param,
            object : CustomDialogHelper.NativeDialogCallback {
                override fun onConfirm() {
                    onInit()
                }

                override fun onCancel() {
                    if (withExit) {
                        onBackPressed()
                    }
                }
            })
    }

    /**
     * Uses the defaults of leaving the screen on cancel and checking again on resume.
     */
    fun onNeverAsk(permissionName: String) {
        onNeverAsk(permissionName, true, true)
    }

    /**
    权限被拒绝且勾选了不再询问后的处理方案
     */
    fun onNeverAsk(permissionName: String, withExit: Boolean, autoCheckOnResume: Boolean) {
        val param = CustomDialogHelper.DialogParam()
        param.setTitle("授权被拒绝")
        param.setMessage("为保证${mAppName}的正常使用，请在应用设置中为${mAppName}授予[$permissionName]权限。")
        param.setPositiveBtnText("应用设置")
        param.setNegativeBtnText(if (withExit) "退出" else "取消")
        // The positive button opens the app details settings and passes autoCheckOnResume on, so
        // returning from settings can run onInit again through onResume.
        CustomDialogHelper.showCustomConfirmDialog(this, param,
            object : CustomDialogHelper.NativeDialogCallback {
                override fun onConfirm() {
                    openAppDetailSettings(autoCheckOnResume)
                }

                override fun onCancel() {
                    if (withExit) {
                        onBackPressed()
                    }
                }
            })
    }

    /**
     * Only shows a toast; no dialog and no navigation.
     */
    fun showPermissionTips(permissionName: String){
        showToast("为保证${mAppName}的正常使用，请在应用设置中为${mAppName}授予[$permissionName]权限。")
    }
    /**
     * Clearing isFullScreen stops hideLoading from reapplying the immersive flags.
     */
    protected open fun removeFullScreen() {
        isFullScreen=false
        //设置非全屏
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
    }


    protected open fun requestFullScreen(keepScreenOn: Boolean?=null) {
        isFullScreen=true
        // From KITKAT on, the status and navigation bars are hidden in sticky immersive mode.
        // Older versions only hide the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val decorView = window.decorView
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        } else {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        // A null or false value leaves FLAG_KEEP_SCREEN_ON as it is; it does not clear it.
        // hideLoading calls this without an argument, so it never adds the flag.
        if(keepScreenOn==true){
            setKeepScreenOn()
        }
    }

    override fun onResume() {
        super.onResume()
        // After returning from settings, waits 1000 ms and then runs onInit again if not
        // finishing. The flag is cleared only after that, inside the coroutine.
        if (autoCheckPermission) {
            lifecycleScope.launch {
                delay(1000)
                withContext(Dispatchers.Main){
                    if(!isFinishing){
                        onInit()
                    }
                }
                autoCheckPermission=false
            }
        }

    }

    /**
     * The dialog is dismissed and dropped before super.onDestroy, so its window does not outlive
     * the activity.
     */
    override fun onDestroy() {
        hideLoading()
        CustomDialogHelper.dismissDialog(progressDialog)
        progressDialog = null
        super.onDestroy()
        ActivityStackManger.getInstance().removeActivity(this)
    }


    protected open fun clearKeepScreenOn() {
        try {
            // Exceptions from the window are printed and not rethrown.
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    protected open fun setKeepScreenOn() {
        JLogUtil.d("setKeepScreenOn() called")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    protected open fun openAppDetailSettings() {
        openAppDetailSettings(true)
    }

    /**
     * The flag is stored before startActivity so it is already set when this activity resumes.
     * FLAG_ACTIVITY_NEW_TASK opens settings in its own task, and any exception, such as no
     * activity handling the intent, is shown through showMessage.
     */
    protected open fun openAppDetailSettings(checkPermissionOnResume: Boolean) {
        autoCheckPermission = checkPermissionOnResume
        try {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
        } catch (e: Exception) {
            showMessage(e.message)
        }
    }

}
