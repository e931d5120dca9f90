/*
 * Hosts an H5 page in a WebView and decides when to load or reload it. The URL is resolved lazily
 * once, and loadByUser loads it only once unless forced; hasLoaded gates the event-driven reloads.
 * A reload is forced when a NotifyDataForH5 event arrives while the page is visible, when the page
 * becomes visible again after such an event set needRefreshOnResume while it was hidden, and when
 * a pause or hide has lasted more than two hours. Observers on the WebView's LiveData toggle the
 * loading overlay, show the error layout and start activities that the page requests.
 */
package cn.belmeria.app.life.edu.teacher.ui.fragment

import android.view.View

import androidx.lifecycle.Observer

import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.app.life.edu.teacher.databinding.FragmentCustomWebX5Binding
import cn.belmeria.app.life.edu.teacher.event.NotifyDataForH5
import cn.belmeria.app.life.edu.teacher.utils.UrlParseUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 学情
 *
 */
class SituationFragment :
    BaseWebFragment<FragmentCustomWebX5Binding, BaseViewModel>(){
    /**
     * Time in milliseconds of the last onPause or hidden change; 0 means none yet, and that
     * disables the two-hour checks.
     */
    private var lastPauseTime: Long = 0
    /**
     * Set when data changed while the page was hidden; only onHiddenChanged consumes and clears
     * it.
     */
    private var needRefreshOnResume = false
    private val h5Url: String by lazy {
        UrlParseUtil.getFullUrlByName("studyView/entrance", true)
    }


    override fun initData() {
        // 初始化 WebView
        initWebView(mBinding.webView)
    }

    override fun loadByUser(force: Boolean) {
        // hasLoaded comes from the base class; without force, a second call does nothing.
        if (hasLoaded && !force) return
        JLogUtil.d("javaClass notifyDataChangedLiveData with [loadByUser] hasLoaded = [$hasLoaded]")
        JLogUtil.d("javaClass notifyDataChangedLiveData with [force] hasLoaded = [$force]")
        mBinding.webView.loadUrl(h5Url)
        hasLoaded = true
    }

    override fun onInit() {
        initView()
        initData()
        initObserve()
    }

    override fun initView() {

    }

    override fun initObserve() {
        with(mBinding.webView) {
            pageStartLiveData.observe(this@SituationFragment, Observer {
                if (it) {
                    mBinding.loadingLayout.visibility = View.VISIBLE
                }
            })
            progressLiveData.observe(this@SituationFragment, Observer {
                // Either full progress or the page-finished signal hides the overlay and
                // re-enables network images; only page-finished also calls writeData.
                if (it >= 100) {
                    mBinding.loadingLayout.visibility = View.GONE
                    mBinding.webView.settings.blockNetworkImage = false
                    hideLoading()
                    //隐藏WebView加载框
                }
            })

            pageFinishLiveData.observe(this@SituationFragment, Observer {
                if (it) {
                    mBinding.loadingLayout.visibility = View.GONE
                    mBinding.webView.settings.blockNetworkImage = false
                    hideLoading()
                    //隐藏WebView加载框
                    writeData(mBinding.webView)
                }
            })

            pageLoadFailed.observe(this@SituationFragment, Observer {
                // A null or empty message is ignored, so no error layout is shown.
                if (it.isNullOrEmpty()) return@Observer
                showCustomError(mBinding.includeErrorLayout, it)
            })

            startActivityLiveData.observe(this@SituationFragment, Observer {
                if (it != null) {
                    startActivity(it)
                }
            })



        }

    }

    override fun onRefresh() {
        mBinding.webView.reload()
    }
    override fun onDestroy() {
        super.onDestroy()
        mBinding.webView.destroy()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun needViewModel(): Boolean {
        return false
    }

    override fun isLazyInit(): Boolean {
        return true
    }

    /**
     * lastPauseTime is stamped at the end of every hide or show, so on showing, the measured gap
     * is how long the page was hidden; for example, a gap of 7,200,001 ms sets needRefreshOnResume
     * and forces a reload.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        JLogUtil.d("javaClass notifyDataChangedLiveData with [onHiddenChanged] visibleToUser = [$visibleToUser]")
        JLogUtil.d("javaClass notifyDataChangedLiveData with [onHiddenChanged] needRefreshOnResume = [$needRefreshOnResume]")
        JLogUtil.e("lastPauseTime = $lastPauseTime")
        if (visibleToUser) {
            onTabChanged(1, mBinding.webView)
        }


        // Refresh when hidden for more than two hours
        if (lastPauseTime > 0 && System.currentTimeMillis() - lastPauseTime > 7200000L) {
            needRefreshOnResume = true
        }
        if (needRefreshOnResume && visibleToUser) {
            loadByUser(true)
            needRefreshOnResume = false
        }
        lastPauseTime = System.currentTimeMillis()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifyDataForH5(event: NotifyDataForH5) {
        JLogUtil.d("javaClass notifyDataChangedLiveData with ${event.id} visibleToUser = [$visibleToUser]")

        // Events are ignored until the page has loaded once; before that, there is no page to
        // refresh.
        if (hasLoaded) {
            if (visibleToUser) {
                // 用户可见时，立即刷新
                loadByUser(true)
            } else {
                // 用户不可见时，设置标志，等待下次可见时刷新
                needRefreshOnResume = true
            }
        }
    }
    override fun onPause() {
        super.onPause()
        lastPauseTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        JLogUtil.e("lastPauseTime = $lastPauseTime")
        // Uses the same 7200000 ms (two-hour) threshold as onHiddenChanged; onPause stamped
        // lastPauseTime, so the gap is the time spent in the background.
        if (lastPauseTime > 0 && System.currentTimeMillis() - lastPauseTime > 7200000L) {
            JLogUtil.e("息屏时间太长了，自动刷新")
            loadByUser(true)
        }

        onTabChanged(1, mBinding.webView)// 1 是学情的位置
    }


    companion object {
        fun newInstance(): SituationFragment {
            return SituationFragment()
        }
    }
}
