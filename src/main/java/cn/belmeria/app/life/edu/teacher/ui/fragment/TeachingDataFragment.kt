/*
 * Hosts a web view for a single H5 page whose URL UrlParseUtil builds from a fixed name, and
 * decides when that page loads or reloads. The first load happens in loadByUser, and the hasLoaded
 * flag keeps later unforced calls from loading again. A NotifyDataForH5 event reloads the page at
 * once if it is visible; otherwise it sets needRefreshOnResume, which onHiddenChanged consumes
 * when the fragment is shown again. Both onHiddenChanged and onResume force a reload once more
 * than two hours have passed since lastPauseTime. onInit runs initView, initData and then
 * initObserve, so the web view is set up before the observers attach.
 */
package cn.belmeria.app.life.edu.teacher.ui.fragment

import android.view.View

import androidx.lifecycle.Observer

import cn.belmeria.android.base.event.UserInfoUpdateEvent
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.app.life.edu.teacher.databinding.FragmentCustomWebX5Binding
import cn.belmeria.app.life.edu.teacher.event.NotifyDataForH5
import cn.belmeria.app.life.edu.teacher.utils.UrlParseUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TeachingDataFragment : BaseWebFragment<FragmentCustomWebX5Binding, BaseViewModel>() {
    companion object {
        fun newInstance(): TeachingDataFragment {
            return TeachingDataFragment()
        }
    }

    override fun isLazyInit(): Boolean {
        return true
    }

    override fun needViewModel(): Boolean {
        return false
    }

    /**
     * Computed on first access and then reused for every load and forced reload.
     */
    private val h5Url by lazy {
        UrlParseUtil.getFullUrlByName("virtueMall/entrance", true)
    }


    override fun useEventBus(): Boolean {
        return true
    }
    override fun initView() {

    }

    override fun initData() {
        initWebView(mBinding.webView)
    }

    override fun loadByUser(force: Boolean) {
        // Example: the first call sees hasLoaded false and loads. Later calls with force false
        // return here, and calls with force true always reload.
        if (hasLoaded&&!force) {
            return
        }
        JLogUtil.d("javaClass notifyDataChangedLiveData with [loadByUser] hasLoaded = [$hasLoaded]")
        JLogUtil.d("javaClass notifyDataChangedLiveData with [force] hasLoaded = [$force]")
        mBinding.webView.loadUrl(h5Url)
        hasLoaded=true
    }

    override fun onInit() {
        initView()
        initData()
        initObserve()
    }

    override fun initObserve() {

        mBinding.webView.pageStartLiveData.observe(this, Observer {
            if (it) {
                //正在加载
                //展示loading界面
                mBinding.loadingLayout.visibility = View.VISIBLE
            }
        })

        mBinding.webView.progressLiveData.observe(this, Observer {

            // Reaching 100 percent clears the overlay the same way page finish does, but only page
            // finish also calls writeData.
            if (it>=100){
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
                writeData(mBinding.webView)
            }
        })
        mBinding.webView.pageLoadFailed.observe(this, Observer {

            // A null or empty failure message is ignored, so the error layout appears only when
            // there is text to show.
            if (it.isNullOrEmpty()){
                return@Observer
            }

            showCustomError(mBinding.includeErrorLayout,it)

        })
        mBinding.webView.startActivityLiveData.observe(this, Observer {
            it?.let {
                    intent->
                startActivity(intent)
            }
        })
    }

    override fun onRefresh() {

        mBinding.webView.reload()
    }


    override fun onDestroy() {
        super.onDestroy()
        // The web view is destroyed after the base teardown has run.
        mBinding.webView.destroy()
    }



    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        JLogUtil.d("javaClass notifyDataChangedLiveData with [onHiddenChanged] visibleToUser = [$visibleToUser]")
        JLogUtil.d("javaClass notifyDataChangedLiveData with [onHiddenChanged] needRefreshOnResume = [$needRefreshOnResume]")
        if (visibleToUser){
            onTabChanged(2,mBinding.webView)
        }

        // 1000 * 60 * 60 * 2 is 7,200,000 ms, or two hours. A lastPauseTime of 0 means no pause or
        // hide has been recorded yet, so the check is skipped.
        if (lastPauseTime>0&& System.currentTimeMillis() - lastPauseTime > 1000 * 60 * 60 * 2) {
            needRefreshOnResume = true
        }
        // Clearing the flag after the reload means one pending event causes only one reload.
        if (needRefreshOnResume&&visibleToUser) {
            loadByUser(true)
            needRefreshOnResume = false
        }
        // Updated on every hide or show, so the two-hour gap is measured from the last visibility
        // change.
        lastPauseTime = System.currentTimeMillis()

    }

    private var needRefreshOnResume: Boolean = false
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifyDataForH5(event: NotifyDataForH5) {
        JLogUtil.d("javaClass notifyDataChangedLiveData with ${event.id} visibleToUser = [$visibleToUser]")

        // Events that arrive before the first load are dropped, because that first load will fetch
        // the current page anyway.
        if (hasLoaded) {
            if (visibleToUser) {
                loadByUser(true)
            } else {
                needRefreshOnResume = true
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoUpdateEvent(event: UserInfoUpdateEvent) {
        notifyUpdateAvatar(mBinding.webView)
    }



    private var lastPauseTime = 0L
    override fun onPause() {
        super.onPause()

        lastPauseTime = System.currentTimeMillis()
    }



    override fun onResume() {
        super.onResume()

        JLogUtil.e("lastPauseTime = $lastPauseTime")

        // Unlike onHiddenChanged, this path leaves needRefreshOnResume as it is.
        if (lastPauseTime>0&& System.currentTimeMillis() - lastPauseTime > 1000 * 60 * 60 * 2) {
            JLogUtil.e("息屏时间太长了，自动刷新")
            loadByUser(true)
        }
        onTabChanged(2,mBinding.webView)
    }



}
