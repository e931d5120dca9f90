/*
 * A base fragment that builds its view by reflectively inflating the data-binding class named as
 * its first type argument and obtains a ViewModel of the class named as its second type argument.
 * It then routes that ViewModel's loading, toast and message LiveData to one reusable loading
 * dialog, toasts and message dialogs. onCreate registers EventBus when opted in and creates the
 * ViewModel, onCreateView inflates the binding, and onViewCreated registers the observers before
 * running onInit and addOnClickListener, either at once or after a delay. onDestroy dismisses and
 * drops the dialog and unregisters EventBus.
 */
package cn.belmeria.android.base.kt

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import cn.belmeria.android.R
import cn.belmeria.android.base.app.ActivityStackManger
import cn.belmeria.android.base.dialog.CustomDialogHelper
import cn.belmeria.android.base.listener.OnCommonListener
import cn.belmeria.android.base.mvp.IViewAdvance
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.android.base.utils.NetworkUtil
import cn.belmeria.android.base.utils.ToastUtils

import com.tbruyelle.rxpermissions2.RxPermissions

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

import kotlin.LazyThreadSafetyMode

abstract class BaseNormalKtFragmentAdv<T : ViewDataBinding, V : BaseViewModel> : Fragment(), IViewAdvance {
    lateinit var mBinding: T
    /**
     * Assigned in onCreate, so it is already set when registerBaseObserver reads it in
     * onViewCreated.
     */
    lateinit var mViewModel: V

    protected val TAG: String = javaClass.simpleName
    protected var isLoading = false

    private var progressDialog: Dialog? = null

    protected var mAppName: String? = null
    abstract fun onInit()
    abstract fun initObserve()


    /**权限申请*/
    val rxPermissions: RxPermissions by lazy(mode = LazyThreadSafetyMode.NONE) {
        // LazyThreadSafetyMode.NONE skips locking, so the first access should come from a single
        // thread, such as the main thread.
        RxPermissions(this)
    }
    /**
     * 是否在拒绝权限且不再提示中点击了跳转到设置中修改权限
     * */
    protected var isGoToAppSettings = false
    abstract fun initView()

    abstract fun initData()
    open fun useEventBus(): Boolean {
        return false
    }
    open fun needViewModel(): Boolean {
        return true
    }

    fun attachBinding(t: T) {
        mBinding = t
        // Uses the fragment itself, not viewLifecycleOwner, as the owner for LiveData used in
        // layout expressions.
        mBinding.lifecycleOwner = this
    }

    fun isFinishing(): Boolean {
        // Checks activity first so that requireActivity cannot throw while the fragment is
        // detached.
        return activity == null || requireActivity().isFinishing
    }

    override fun onDestroy() {
        // Dismisses any showing dialog before the reference is cleared, so its window is not left
        // open.
        hideLoading()
        progressDialog = null
        super.onDestroy()
        if (useEventBus()) {
            EventBus.getDefault().unregister(this)
        }
    }
    /**
     * 绑定点击事件
     */
    open fun addOnClickListener() {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (useEventBus()) {
            // The isRegistered check keeps a second onCreate from registering the same subscriber
            // twice, which EventBus rejects with an exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        }
        initViewModel()
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        initViewDataBinding()
        return if (mBinding != null) {
            mBinding.root
        } else {
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAppName = getString(R.string.app_name)
        registerBaseObserver()
        if (isLazyInit()) {
            // lifecycleScope is cancelled when the fragment is destroyed, so a fragment destroyed
            // within the 500 ms never runs onInit; the isFinishing check also skips it when the
            // host activity is closing.
            lifecycleScope.launch {
                delay(500L)
                withContext(Dispatchers.Main) {
                    if (!isFinishing()) {
                        onInit()
                        addOnClickListener()
                        // Only this delayed path dismisses the loading dialog after
                        // initialization.
                        hideLoading()
                    }
                }
            }
        } else {
            onInit()
            addOnClickListener()
        }
    }
    private fun initViewDataBinding() {
        // Index 0 is the binding type T, read from this class's direct generic superclass.
        val cls = this.getVMClass(javaClass, 0) as Class<T>
        try {
            val startTime = System.currentTimeMillis()
            val method = cls.getMethod("inflate", LayoutInflater::class.java)
            // Each generated binding class has a static inflate(LayoutInflater), so the call is
            // invoked with a null receiver.
            mBinding = method.invoke(null, this.layoutInflater) as T //反射inflate,相当于inflate 所有xml 必须有 inflate 方法
            val totalTime = System.currentTimeMillis() - startTime
            println("-=---------> $totalTime")

        } catch (e: Exception) {
            JLogUtil.e(Log.getStackTraceString(e))
        }
    }
    /**
     * 注册base viewModel 监听
     */
    private fun registerBaseObserver() {
        registerLiveDataObserve(mViewModel.showLoadingObserver) {
            if (!it.isNullOrEmpty()) {
                // TAG_HIDE_LOADING works as a marker that hides the dialog. Any other non-empty
                // string becomes the loading text, and null or empty values are ignored.
                if (it == BaseViewModel.TAG_HIDE_LOADING) {
                    this.hideLoading()
                } else {
                    this.showLoading(it)
                }
            }
        }
        // Null or empty toast text is ignored, matching the check in showToast.
        registerLiveDataObserve(mViewModel.showToastObserver) {
            if (!it.isNullOrEmpty()) {
                showToast(it)
            }
        }
        registerLiveDataObserve(mViewModel.showMessageObserver) {
            if (!it.isNullOrEmpty()) {
                showMessage(it)
            }
        }
    }
    protected fun <LV> registerLiveDataObserve(liveData: LiveData<LV>, ret: (LV) -> Unit) {
        // Tying observers to viewLifecycleOwner removes them when the view is destroyed; it is
        // only valid after onCreateView has returned a view.
        liveData.observe(viewLifecycleOwner, Observer { ret(it) })
    }
    open fun isLazyInit() = false



    private fun initViewModel() {
        // Index 1 is the ViewModel type V.
        val cls = this.getVMClass(javaClass, 1) as Class<V>
        if (useSameViewModelOfActivity()) {
            val clsActivityModel = this.getVMClass(requireActivity().javaClass, 1) as Class<V>
            // When sharing is enabled, the host activity's own second type argument must name the
            // same class, or a RuntimeException is thrown.
            if (cls.name != clsActivityModel.name) {
                throw RuntimeException("请与Activity设置的ViewModel泛型保持一致，即：" + clsActivityModel.name)
            }
        }
        // The activity-scoped provider returns the instance the activity already holds, so both
        // share state; otherwise the instance lives with this fragment.
        mViewModel = (if (useSameViewModelOfActivity()) ViewModelProvider(requireActivity()) else ViewModelProvider(this)).get(cls)
    }
    /**
     * 是否使用与activity相同的eViewModel
     */
    open fun useSameViewModelOfActivity(): Boolean = false
    /**
     * Only the direct superclass is read. For class HomeFragment :
     * BaseNormalKtFragmentAdv<FragmentHomeBinding, HomeViewModel>(), index 0 gives
     * FragmentHomeBinding and index 1 gives HomeViewModel; a class whose superclass has no type
     * arguments throws here.
     */
    private fun getVMClass(cls: Class<*>, actualTypeArgumentPosition: Int): Type? {
        val type = cls.genericSuperclass
        if (type !is ParameterizedType) {
            throw RuntimeException("请设置类泛型")
        }
        return type.actualTypeArguments[actualTypeArgumentPosition]
    }
    protected fun showLoadErrorMsg(errorMsg: String) {
        // An empty message is replaced with the generic load-error text.
        if (errorMsg.isEmpty()) {
            showToast(getString(R.string.txt_load_data_error))
        } else {
            showToast(errorMsg)
        }
    }
    private var commonListener: OnCommonListener<*>? = null
    /**
     * 与activity通信监听器
     */
    fun <L> setOnCommonListener(listener: OnCommonListener<L>?) {
        commonListener = listener
    }
    /**
     * 获取app常量字符串
     */
    protected fun getStringValue(stringId: Int): String {
        return resources.getString(stringId)
    }
    /**
     * 获取app常量字符串
     */
    protected fun getStringValue(stringId: Int, vararg params: Any): String {
        return resources.getString(stringId, *params)
    }
    fun getFragmentIdentifier(): Int {
        return 0
    }
    fun isVisibleToUser(): Boolean {
        // Counts the fragment as visible only when it is resumed and its userVisibleHint is set.
        return isResumed && userVisibleHint
    }
    override fun showLoading() {
        val msg = getString(R.string.txt_loading_common)
        showLoading(msg)
    }
    override fun showLoading(msg: String) {
        forceShowLoading(msg)
    }
    override fun forceShowLoading(msg: String) {
        // Creates one dialog per fragment, with no back-button or outside-touch cancel; later
        // calls only swap the tv_tip text, so calling again while it shows updates the text
        // without opening a second dialog.
        if (progressDialog == null) {
            val dialogView = layoutInflater.inflate(R.layout.dialog_custom_loading, null)
            val dialogMsgView = dialogView.findViewById<TextView>(R.id.tv_tip) //加载进度框消息文本
            dialogMsgView.text = msg
            progressDialog =
                Dialog(requireActivity(), R.style.CustomDialogWithDim)
            progressDialog!!.setContentView(dialogView)
            progressDialog!!.setCancelable(false)
            progressDialog!!.setCanceledOnTouchOutside(false)
        } else {
            val dialogMsgView = progressDialog!!.findViewById<android.widget.TextView>(R.id.tv_tip) //加载进度框消息文本
            dialogMsgView.text = msg
        }
        // Shows the dialog only when it is hidden, so repeated calls do not show it twice.
        if (!progressDialog!!.isShowing) progressDialog!!.show()
    }
    override fun hideLoading() {
        isLoading = false
        if (progressDialog != null) {
            if (progressDialog!!.isShowing)
                progressDialog!!.dismiss()
        }
    }
    override fun showMessage(message: String) {
        // Dismisses the loading dialog first so that it does not cover the message dialog.
        hideLoading()
        CustomDialogHelper.showCustomMessageDialog(requireActivity(), message)
    }
    override fun showToast(message: String) {
        if (TextUtils.isEmpty(message)) {
            return
        }
        ToastUtils.showLong(message)
    }

    override fun launchActivity(intent: Intent) {
        startActivity(intent)
    }

    override fun killMyself() {
        // Removes the activity from ActivityStackManger before finishing it, and does nothing when
        // the fragment is detached or the activity is already finishing.
        if (activity != null && !requireActivity().isFinishing) {
            ActivityStackManger.getInstance().finishActivity(requireActivity())
            requireActivity().finish()
        }
    }

    override fun launchActivity(clz: Class<*>) {
        val intent = Intent(requireActivity(), clz)
        launchActivity(intent)
    }

    override fun isNetworkConnected(): Boolean {
        return NetworkUtil.isConnected()
    }

    fun onNeverAsk(permissionName: String) {
        val activity = activity
        // Forwards only when the host is a BaseNormalKtActivity; for any other host the call does
        // nothing.
        if (activity is BaseNormalKtActivity<*, *>) {
            activity.onNeverAsk(permissionName, false, false)
        }
    }
}
