/*
 * Shows a web page from a fixed entrance URL and ties its load state to a loading layout and an
 * error overlay. Observers on the web view's LiveData drive the screen. Page start shows the
 * loading layout, and full progress or page finish hides it and turns network images back on; page
 * finish also rewrites the page's links. A load error message chooses between a reload overlay and
 * a re-login overlay, and re-login clears the account and closes the main screens.
 */
package cn.belmeria.app.life.edu.teacher.ui.admin

import android.view.View

import androidx.lifecycle.Observer

import cn.belmeria.android.base.account.SAccountUtil
import cn.belmeria.android.base.app.ActivityStackManger
import cn.belmeria.android.base.kt.BaseSwipeKtActivity
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.utils.SxwMobileSSOUtil
import cn.belmeria.android.base.widget.SX5WebView
import cn.belmeria.app.life.edu.teacher.databinding.ActivityBrowserBinding
import cn.belmeria.app.life.edu.teacher.databinding.LayoutErrorViewBinding
import cn.belmeria.app.life.edu.teacher.ui.HomeActivity
import cn.belmeria.app.life.edu.teacher.ui.LoginActivity
import cn.belmeria.app.life.edu.teacher.ui.StartClassActivity
import cn.belmeria.app.life.edu.teacher.utils.UrlParseUtil

/**
 * desc  : WebView容器
 */
class BrowserActivity : BaseSwipeKtActivity<ActivityBrowserBinding, BaseViewModel>() {
    /**
     * Set by showCustomError so that hideCustomError hides the same overlay; null until an error
     * has been shown.
     */
    private var includeErrorLayout: LayoutErrorViewBinding? = null

    /**
     * Built once, on first use, from the named path.
     */
    private val h5Url: String by lazy {
        UrlParseUtil.getFullUrlByName("virtueMall/entrance", true)
    }

    override fun isLazyInit(): Boolean = true
    override fun needViewModel(): Boolean = false

    override fun initView() {

    }

    override fun initData() {
        mBinding.webView.loadUrl(h5Url)
    }

    /**
     * Runs initView, initData and initObserve in that order, so the URL load starts before the
     * observers are registered.
     */
    override fun onInit() {
        initView()
        initData()
        initObserve()
    }

    override fun initObserve() {
        mBinding.webView.pageStartLiveData.observe(this, Observer {
            if (it) {
                mBinding.loadingLayout.visibility = View.VISIBLE
            }
        })

        mBinding.webView.progressLiveData.observe(this, Observer {
            // Progress of 100 or more counts as loaded; both this observer and the page-finish
            // observer hide the loading layout, so whichever fires first clears it.
            if (it >= 100) {
                mBinding.loadingLayout.visibility = View.GONE
                mBinding.webView.settings.blockNetworkImage = false
                hideLoading()
            }
        })

        mBinding.webView.pageFinishLiveData.observe(this, Observer {
            if (it) {
                mBinding.loadingLayout.visibility = View.GONE
                mBinding.webView.settings.blockNetworkImage = false
                hideLoading()
                // The links are rewritten after every finished page, since each new page brings
                // its own anchors.
                writeData(mBinding.webView)
            }
        })
        mBinding.webView.pageLoadFailed.observe(this, Observer {
            // A null or empty message is ignored, so the overlay appears only when there is text
            // to show.
            if (it.isNullOrEmpty()) return@Observer
            showCustomError(mBinding.includeErrorLayout, it)
        })

        mBinding.webView.startActivityLiveData.observe(this, Observer {
            it?.let { startActivity(it) }
        })
    }

    /**
     * 下拉刷新
     */
    override fun onRefresh() {
        mBinding.webView.reload()
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.webView.destroy()
    }


    /**
     * Injects script that finds each anchor whose target is _blank, prefixes its href with newtab:
     * and sets its target to _self, so those links open in this same web view.
     */
    fun writeData(webView: SX5WebView) {
        try {
            val javascript =
                "javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {" +
                        "var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];" +
                        "var target = link.getAttribute('target'); if (target && target == '_blank') {" +
                        "link.href = 'newtab:'+link.href;link.setAttribute('target','_self');}}}"
            webView.loadUrl(javascript)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * A message that contains the re-login phrase shows a visible button that logs out. Any other
     * message hides the button, and a tap on the overlay reloads the page and hides the overlay.
     */
    fun showCustomError(includeErrorLayout: LayoutErrorViewBinding, msg: String) {
        this.includeErrorLayout = includeErrorLayout
        val needReLogin = msg.contains("重新登录")
        includeErrorLayout.errorLayout.visibility = View.VISIBLE
        includeErrorLayout.tvErrorMsg.text = msg
        includeErrorLayout.btnRetry.text = if (!needReLogin) "重新加载" else "重新登录"
        includeErrorLayout.btnRetry.visibility = if (!needReLogin) View.GONE else View.VISIBLE
        includeErrorLayout.btnRetry.setOnClickListener {
            if (needReLogin) {
                doLogout()
            } else {
                onRefresh()
                hideCustomError()
            }
        }
        includeErrorLayout.errorLayout.setOnClickListener {
            if (!needReLogin) {
                onRefresh()
                hideCustomError()
            }
        }

    }

    fun hideCustomError() {
        includeErrorLayout?.errorLayout?.visibility = View.GONE
    }


    /**
     * Clears the account and the stored OSS info, opens the login screen, asks the stack manager
     * to finish the three listed activities, then finishes this one.
     */
    fun doLogout() {
        SAccountUtil.logout()
        SxwMobileSSOUtil.saveOSSInfo(null)
        launchActivity(LoginActivity::class.java)
        ActivityStackManger.getInstance().finishActivity(StartClassActivity::class.java)
        ActivityStackManger.getInstance().finishActivity(HomeActivity::class.java)
        ActivityStackManger.getInstance().finishActivity(AdminHomeActivity::class.java)
        killMyself()
    }
}
