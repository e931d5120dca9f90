/*
 * Hosts the teacher app's four-tab home screen. After lazy init it checks the network, fetches the
 * school's system version and caches it. Only if SystemAuthVersionHelper grants permission does it
 * add the four tab fragments and select the first tab. Each tab tap goes through switchTab, which
 * animates the cursor line and updates the selection state; after the same 160 ms,
 * onChangeFragment shows the matching fragment from mFragments. currPosition tracks the
 * highlighted tab and curIndex the shown fragment, and both index mFragments in the order
 * initFragments adds them. A failed permission check shows a dialog whose only button logs out,
 * and an update check runs two seconds after init.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.Manifest
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import cn.belmeria.android.base.adapter.CustomDialogCallbackAdapter
import cn.belmeria.android.base.dialog.CustomDialogHelper
import cn.belmeria.android.base.helper.SystemAuthVersionHelper
import cn.belmeria.android.base.okhttp.HttpCallback
import cn.belmeria.android.base.update.CheckUpdateUtil
import cn.belmeria.android.base.utils.FragmentUtils
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.android.base.utils.NetworkUtil
import cn.belmeria.android.base.utils.OnClickHelper
import cn.belmeria.android.base.widget.ScalableLinearLayout
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.base.BaseHomeActivity
import cn.belmeria.app.life.edu.teacher.databinding.ActivityHomeBinding
import cn.belmeria.app.life.edu.teacher.mvvm.request.SystemVersionRequest
import cn.belmeria.app.life.edu.teacher.mvvm.vm.HomeViewModel
import cn.belmeria.app.life.edu.teacher.ui.fragment.CustomX5WebFragment
import cn.belmeria.app.life.edu.teacher.ui.fragment.NativeProfileFragment
import cn.belmeria.app.life.edu.teacher.ui.fragment.SituationFragment
import cn.belmeria.app.life.edu.teacher.ui.fragment.TeachingDataFragment
import cn.belmeria.app.life.edu.teacher.utils.UrlParseUtil

import com.zcs.autolayout.utils.AutoUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeActivity : BaseHomeActivity<ActivityHomeBinding, HomeViewModel>() {

    /**
     * Index into mFragments of the fragment now shown. Only onChangeFragment sets it, and
     * initFragments reads it (still 0) as the first fragment to show.
     */
    private var curIndex: Int = 0
    /**
     * Time in ms of the last back press that showed the exit hint; 0 means there has been none
     * yet.
     */
    private var lastBackTime: Long = 0
    /**
     * Tab whose cursor and highlight are shown. It starts at -1, so the first switchTab call, for
     * any position, is never treated as a repeat.
     */
    private var currPosition = -1

    /**
     * Fragments in tab order: 0 course, 1 situation, 2 teaching data, 3 profile. It stays empty
     * until the version check passes and initFragments fills it.
     */
    private val mFragments = ArrayList<Fragment>(5)
    /**
     * Lazy, so the instance is also created if the scan button is tapped before initFragments
     * runs.
     */
    private val courseFragment: CustomX5WebFragment by lazy {
        CustomX5WebFragment.newInstance()
    }
    private val situationFragment: SituationFragment by lazy {
        SituationFragment.newInstance()
    }
    private val teachingDataFragment: TeachingDataFragment by lazy {
        TeachingDataFragment.newInstance()
    }
    private val nativeProfileFragment: NativeProfileFragment by lazy {
        NativeProfileFragment.newInstance()
    }

    /**
     * Length in ms of the cursor animation. Tab clicks wait the same time before swapping
     * fragments, so the swap follows the animation.
     */
    private val animDuration: Long = 160

    override fun showLoadingOnLazy(): Boolean {
        return false
    }

    override fun lazyTimeout(): Long {
        return 500L
    }

    override fun isLazyInit(): Boolean {

        return true
    }

    /**
     * Marks tab 1 as selected and disabled before the version check so the bar looks settled.
     * switchTab(0) repeats this later, since currPosition is still -1.
     */
    override fun onReady() {
        mBinding.loadingLayout.visibility = View.VISIBLE
        mBinding.tab1.isEnabled = false
        mBinding.tvTab1.isSelected = true
        mBinding.ivTab1.isSelected = true
    }

    /**
     * The update check starts 2000 ms later on the main thread and is cancelled with
     * lifecycleScope if the activity is destroyed first. The loading layout is hidden right away,
     * before the version request's result arrives.
     */
    override fun onInit() {
        initView()
        initObserve()
        initData()
        // 延迟检查更新
        lifecycleScope.launch(Dispatchers.Main) {
            delay(2000L)
            JLogUtil.d("检测更新")
            CheckUpdateUtil().attachActivity(this@HomeActivity).check()
        }
        mBinding.loadingLayout.visibility = View.GONE
    }

    override fun initData() {
        ensureCurrToken()
        findSchoolSystemVersion()
    }

    override fun initObserve() {
    }

    override fun initView() {

    }

    private fun displayUserInfo() {

    }

    /**
     * Without a connection, only a message is shown and nothing retries, so the fragments are
     * never added. On success, a null result is cached as "-1" but stored in the view model as an
     * empty string. Whether the home screen opens is decided by ifWithPermission after caching.
     */
    private fun findSchoolSystemVersion() {
        if (!NetworkUtil.isConnected()) {
            showMessage("网络连接错误，请检查您的网络设置。")
            return
        }
        SystemVersionRequest(this)
            .setHttpCallback(object : HttpCallback<SystemVersionRequest, String> {

                override fun onStart() {

                }

                override fun onResult(req: SystemVersionRequest, result: String?) {
                    SystemAuthVersionHelper.cacheSystemVersion(result ?: "-1")
                    mViewModel.sysVersion = result ?: ""
                    if (SystemAuthVersionHelper.ifWithPermission()) { // 检查通过首页才可以使用
                        initViewOnSuccess()
                    } else {
                        showExitMessageDialog("抱歉，您所在区域暂无开通任何系统版本。")
                    }
                }

                override fun onFinish() {

                }

                override fun onFail(req: SystemVersionRequest, code: Int, msg: String?) {
                    showMessage(msg ?: "学校系统版本获取失败，请检查您的网络设置后重试。")
                }

            })
            .request()
    }

    /**
     * Does nothing once the activity is finishing, so a late callback cannot show a dialog on a
     * closing screen. The dialog's confirm button logs out.
     */
    override fun showExitMessageDialog(msg: String?) {
        if (isFinishing) return
        hideLoading()
        val param = CustomDialogHelper.DialogParam()
        param.setMessage(msg)
        param.setPositiveBtnText("退出")
        CustomDialogHelper.showCustomMessageDialog(this, param, object : CustomDialogCallbackAdapter() {
            override fun onConfirm() {
                doLogout()
            }
        })
    }

    /**
     * Runs only after the version check passes. initFragments hands curIndex 0 to
     * FragmentUtils.add, and switchTab(0) then moves the cursor without calling onChangeFragment.
     * When ifBankOnly is true, tab 1 gets the bank icon and the label 美德打卡 instead of 首页.
     */
    private fun initViewOnSuccess() {
        initFragments()
        switchTab(0)
        mBinding.viewModel = mViewModel
        mBinding.ivTab1.setImageResource(
            if (SystemAuthVersionHelper.ifBankOnly()) R.drawable.ic_home_bank_tab1_selector
            else R.drawable.ic_home_tab1_selector
        )
        mBinding.tvTab1.text = if (SystemAuthVersionHelper.ifBankOnly()) "美德打卡" else "首页"
    }

    /**
     * true shows the floating nav-bar overlay and hides the scan button and its ring, with
     * INVISIBLE keeping their layout space; false reverses this.
     */
    fun disableNavBarState(disable: Boolean) {
        if (disable) {
            mBinding.navBarFloat.visibility = View.VISIBLE
            mBinding.ivScanQrCode.visibility = View.INVISIBLE
            mBinding.vCircleOuter.visibility = View.INVISIBLE
        } else {
            mBinding.navBarFloat.visibility = View.GONE
            mBinding.ivScanQrCode.visibility = View.VISIBLE
            mBinding.vCircleOuter.visibility = View.VISIBLE
        }
    }

    /**
     * Tabs 1 to 3 change fragments only when switchTab returns true, so tapping the current tab
     * does nothing. The delay lets the cursor animation finish first.
     */
    override fun addOnClickListener() {
        mBinding.ivScanQrCode.setOnClickListener {
            if (OnClickHelper.canClick()) {
                courseFragment.showSyncCodeInputDialog()
            }
        }
        mBinding.tab1.setOnClickListener {
            if (switchTab(0)) {
                lifecycleScope.launch {
                    delay(animDuration)
                    withContext(Dispatchers.Main) {
                        onChangeFragment(0)
                    }
                }
            }
        }
        mBinding.tab2.setOnClickListener {
            if (switchTab(1)) {
                lifecycleScope.launch {
                    delay(animDuration)
                    withContext(Dispatchers.Main) {
                        onChangeFragment(1)
                    }
                }
            }
        }
        mBinding.tab3.setOnClickListener {
            if (switchTab(2)) {
                lifecycleScope.launch {
                    delay(animDuration)
                    withContext(Dispatchers.Main) {
                        onChangeFragment(2)
                    }
                }
            }
        }
        mBinding.tab4.setOnClickListener {
            // Tab 4 opens only after both storage permissions are granted. On denial, onNeverAsk
            // is called and neither the cursor nor the fragment changes.
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
                if (it) {
                    if (switchTab(3)) {
                        lifecycleScope.launch {
                            delay(animDuration)
                            withContext(Dispatchers.Main) {
                                onChangeFragment(3)
                            }
                        }
                    }
                } else {
                    onNeverAsk("文件存储", false, false)
                }
            }
        }
        mBinding.btnAbout.setOnClickListener {
            // The button is disabled for 500 ms so repeated taps do not start several about
            // screens.
            it.isEnabled = false
            lifecycleScope.launch {
                delay(500L)
                it.isEnabled = true
            }
            // The about page is a screen of its own, as in the profile tab's menu; the tabs stay.
            launchActivity(AboutActivity::class.java)
        }
    }

    /**
     * The situation and teaching-data fragments reload with loadByUser(false) every time they are
     * shown; tabs 0 and 3 are shown as they are.
     */
    internal fun onChangeFragment(position: Int) {
        curIndex = position
        FragmentUtils.showHide(curIndex, mFragments)
        when (curIndex) {
            1 -> {
                situationFragment.loadByUser(false)
            }
            2 -> {
                teachingDataFragment.loadByUser(false)
            }
        }
    }

    /**
     * Returns false and does nothing for the tab already selected. With S =
     * getPercentWidthSize(200), the cursor target is y1 = S × position. When ifLessonOnly is true,
     * position 3 starts from S instead of 3S. For positions 2 and 3, getPercentWidthSize(208) is
     * added when ifWithLesson is true; for example, position 2 with lesson gives 2S +
     * getPercentWidthSize(208). The animation starts from the cursor's current translationY, so a
     * tap mid-animation continues from where the cursor is.
     */
    internal fun switchTab(position: Int): Boolean {
        if (position == currPosition) {
            return false
        }
        currPosition = position
        val y0 = mBinding.cursorLine.translationY
        JLogUtil.d("switchTab ps = $position")
        JLogUtil.d("switchTab y0 = $y0")
        var y1 = AutoUtils.getPercentWidthSize(200) * position
        if (SystemAuthVersionHelper.ifLessonOnly() && position == 3) {
            y1 = AutoUtils.getPercentWidthSize(200)
        }
        JLogUtil.d("switchTab y1-1 = $y1")
        if (position > 1) {
            if (SystemAuthVersionHelper.ifWithLesson()) {
                y1 += AutoUtils.getPercentWidthSize(208)
            }
        }
        JLogUtil.d("switchTab y1-2 = $y1")
        val animator = ObjectAnimator.ofFloat(mBinding.cursorLine, "translationY", y0, y1.toFloat())
        animator.duration = animDuration
        animator.start()
        val tabs = listOf<ScalableLinearLayout>(mBinding.tab1, mBinding.tab2, mBinding.tab3, mBinding.tab4)
        val tabIcons = listOf<ImageView>(mBinding.ivTab1, mBinding.ivTab2, mBinding.ivTab3, mBinding.ivTab4)
        val tvTabs = listOf<TextView>(mBinding.tvTab1, mBinding.tvTab2, mBinding.tvTab3, mBinding.tvTab4)
        // The selected tab is disabled so it cannot be tapped again, and every other tab is
        // re-enabled.
        for (i in tabs.indices) {
            val selected = i == position
            tabs[i].isEnabled = !selected
            tvTabs[i].isSelected = selected
            tabIcons[i].isSelected = selected
        }
        return true
    }

    fun showLogoutConfirmDialog() {
        val param = CustomDialogHelper.DialogParam()
        param.setMessage("您确定要退出登录吗?")
        param.setTitle("退出登录")
        CustomDialogHelper.showCustomConfirmDialog(
            this, param, object : CustomDialogHelper.NativeDialogCallback {
                override fun onConfirm() {
                    doLogout()
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Bank-only versions open the clock-habit page in the web tab; every other version opens the
     * entrance page.
     */
    private fun homepageUrl(): String {
        return if (SystemAuthVersionHelper.ifBankOnly()) {
            UrlParseUtil.getFullUrlByName("home/clockHabitPanel")
        } else UrlParseUtil.getFullUrlByName("home/entrance")
    }

    /**
     * The order here defines tab positions 0 to 3 as used by switchTab and onChangeFragment.
     * mFragments is appended to without being cleared, so this assumes a single call.
     */
    private fun initFragments() {
        val bundle = Bundle()
        bundle.putString("KEY_H5_URL", homepageUrl())
        courseFragment.arguments = bundle
        mFragments.add(courseFragment) // 首页/美德打卡
        mFragments.add(situationFragment) // 教学情况
        mFragments.add(teachingDataFragment) // 教学数据
        mFragments.add(nativeProfileFragment) // 我
        FragmentUtils.add(supportFragmentManager, mFragments, R.id.mainContent, curIndex)
    }

    /**
     * A second press within 2000 ms leaves. A first press, or one after a longer gap, only shows a
     * hint and restarts the window.
     */
    override fun onBackPressed() {
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            showToast("再按一次退出App")
            lastBackTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

}
