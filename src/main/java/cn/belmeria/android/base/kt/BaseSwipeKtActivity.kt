/*
 * Base activity that adds pull-to-refresh and shared empty, error and loading status views on top
 * of BaseNormalKtActivity. onCreate builds the empty and error views, wires their clicks to
 * onRefresh, then lets subclasses adjust them through updateStatusPages. addSwipeRefreshAbility
 * looks up the shared SwipeRefreshLayout and leaves its gesture disabled until the first
 * hideLoading. showLoading skips the centred indicator while a pull refresh or a page beyond the
 * first is loading.
 */
package cn.belmeria.android.base.kt

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.belmeria.android.R
import cn.belmeria.android.base.provider.CustomStatusPageHelper

/**
 * <pre>
 * desc   : 默认支持 SwipeRefreshLayout 和基本状态页面展示的Activity
 * </pre>
 */
abstract class BaseSwipeKtActivity<T : ViewDataBinding, V : BaseViewModel> : BaseNormalKtActivity<T, V>(),
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        const val PAGE_SIZE: Int = 15
    }

    protected var hasMoreData: Boolean = false
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Page index of the paged list, starting at 1; any value above 1 makes showLoading skip the
     * centred loading view.
     */
    protected var currPage: Int = 1

    /**
     * 无数据页面
     */
    protected val notDataView: View by lazy(LazyThreadSafetyMode.NONE) {
        // Created on first access without synchronisation, so it is meant for main-thread use;
        // initStatusPages forces creation during onCreate.
        CustomStatusPageHelper.makeStatusView(
            R.mipmap.status_empty,
            "暂无相关数据"
        )
    }

    /**
     * 请求失败，点击重试
     */
    protected val errorView: View by lazy(LazyThreadSafetyMode.NONE) {
        CustomStatusPageHelper.makeStatusView(
            R.mipmap.status_error,
            "数据加载失败，点击重试。"
        )
    }

    /**
     * 自定义的loading状态布局
     */
    protected val mLoadingView: View by lazy(LazyThreadSafetyMode.NONE) {
        CustomStatusPageHelper.makeLoadingView(getString(R.string.txt_loading_common))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so updateStatusPages overrides see the base setup already
        // done.
        initStatusPages()
    }

    /**
     * 设置状态切换的未施状态页面
     */
    private fun initStatusPages() {
        notDataView.setOnClickListener { onRefresh() }
        errorView.setOnClickListener { onRefresh() }
        updateStatusPages()
    }

    /*** 子类更新自定义状态页面状态 */
    open fun updateStatusPages() {}

    /**
     * 目前页面使用的都是公用的布局
     */
    protected open fun addSwipeRefreshAbility() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout_common)
        // Layouts without the shared refresh view get no pull-to-refresh; the field stays null and
        // the later null-safe calls do nothing.
        if (mSwipeRefreshLayout == null) return
        mSwipeRefreshLayout!!.setColorSchemeColors(Color.parseColor("#49b271"))
        mSwipeRefreshLayout!!.setOnRefreshListener(this)
        // Stays disabled until hideLoading, so the user cannot pull while the first load is
        // running.
        mSwipeRefreshLayout!!.isEnabled = false
    }

    override fun hideLoading() {
        super.hideLoading()
        mSwipeRefreshLayout?.run {
            isEnabled = true
            isRefreshing = false
        }
    }

    override fun showLoading(msg: String?) {
        isLoading = true
        // isLoading is set in every case, but a running pull refresh (its spinner already shows
        // progress) or currPage 2 or more returns before the centred view is shown.
        if (mSwipeRefreshLayout?.isRefreshing == true) {
            return
        } else if (currPage > 1) {
            return
        }
        //显示中间loading图标
        super.showLoading(msg)
    }
}
