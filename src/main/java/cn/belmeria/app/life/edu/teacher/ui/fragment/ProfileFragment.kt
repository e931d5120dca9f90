/*
 * Shows the "personal-center" page in a web view inside a lazily initialized fragment. onInit sets
 * up the view, starts loading, then attaches observers to the web view's LiveData. Those observers
 * show the loading layout when a page starts, and hide it and unblock network images when progress
 * reaches 100 or the page finishes. Only the finish event passes the web view to writeData.
 */
package cn.belmeria.app.life.edu.teacher.ui.fragment

import android.view.View

import androidx.lifecycle.Observer

import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.app.life.edu.teacher.databinding.FragmentCustomWebX5Binding
import cn.belmeria.app.life.edu.teacher.utils.UrlParseUtil

class ProfileFragment : BaseWebFragment<FragmentCustomWebX5Binding, BaseViewModel>() {
    private val binding get() = mBinding

    override fun initView() {

    }

    override fun isLazyInit(): Boolean = true
    override fun initData() {
        //开始加载
        binding.webView.run {
            initWebView(this)
            loadUrl(h5Url)
        }

    }

    /**
     * Observers attach after loadUrl, but LiveData still hands each new observer its latest value,
     * so an early page-start event is not lost.
     */
    override fun onInit() {
        initView()
        initData()
        initObserve()
    }

    override fun needViewModel(): Boolean = false

    override fun initObserve() {
        //开始加载
        binding.webView.pageStartLiveData.observe(this, Observer {
            if (it) {
                binding.loadingLayout.visibility = View.VISIBLE
            }
        })

        binding.webView.progressLiveData.observe(this, Observer {
            // Hides loading before the finish event can arrive; writeData still waits for
            // pageFinishLiveData.
            if (it >= 100) {
                binding.loadingLayout.visibility = View.GONE
                //开启图片的加载
                binding.webView.settings.blockNetworkImage = false
                hideLoading()
            }
        })

        //加载完毕
        binding.webView.pageFinishLiveData.observe(this, Observer {
            if (it) {
                binding.loadingLayout.visibility = View.GONE
                //开启图片的加载
                binding.webView.settings.blockNetworkImage = false

                hideLoading()
                writeData(binding.webView)
            }
        })

        binding.webView.pageLoadFailed.observe(this, Observer {
            // Null or empty failure messages are skipped, so the error layout only shows with
            // text.
            if (it.isNullOrEmpty()) return@Observer
            showCustomError(binding.includeErrorLayout, it)
        })

        binding.webView.startActivityLiveData.observe(this, Observer {
            if (it != null) {
                startActivity(it)
            }
        })

    }

    override fun onRefresh() {
        //重新加载
        binding.webView.reload()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.webView.destroy()
    }

    companion object {
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }

    /**
     * Lazy, so the URL is built once, on its first use in initData.
     */
    private val h5Url: String by lazy {
        UrlParseUtil.getFullUrlByName("personal-center", true)
    }

}
