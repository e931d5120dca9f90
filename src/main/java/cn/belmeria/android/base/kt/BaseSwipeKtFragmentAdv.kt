/*
 * Fragment base that adds pull-to-refresh and shared empty, error and loading status views on top
 * of BaseNormalKtFragmentAdv. After the view is created it looks up the shared SwipeRefreshLayout
 * inside the binding root, wires the empty and error views to onRefresh, and then calls
 * updateStatusPages for subclass changes. Unlike the activity version, the refresh gesture is
 * never disabled here. The page counter is read from the view model's currPage rather than from a
 * local field.
 */
package cn.belmeria.android.base.kt

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.belmeria.android.R
import cn.belmeria.android.base.mvp.IViewAdvance
import cn.belmeria.android.base.provider.CustomStatusPageHelper

/**
 * 默认支持 SwipeRefreshLayout 及基本状态页面的Fragment
 */
abstract class BaseSwipeKtFragmentAdv<T : ViewDataBinding, V : BaseViewModel> : BaseNormalKtFragmentAdv<T, V>(),
    IViewAdvance, SwipeRefreshLayout.OnRefreshListener {

    companion object {
        const val PAGE_SIZE = 15
    }

    protected var hasMoreData: Boolean = false

    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null

    /*** 无数据页面 */
    protected val notDataView: View by lazy(LazyThreadSafetyMode.NONE) {
        CustomStatusPageHelper.makeStatusView(
            R.mipmap.status_empty,
            "暂无相关数据"
        )
    }

    /*** 请求失败，点击重试 */
    protected val errorView: View by lazy(LazyThreadSafetyMode.NONE) {
        CustomStatusPageHelper.makeStatusView(
            R.mipmap.status_error,
            "数据加载失败，点击重试。"
        )
    }

    /*** 自定义的loading状态布局 */
    protected val mLoadingView: View by lazy(LazyThreadSafetyMode.NONE) {
        CustomStatusPageHelper.makeLoadingView(getString(R.string.txt_loading_common))
    }

    protected fun addSwipeRefreshAbility() {
        // Searches mBinding.root, so it relies on the binding already being set when onViewCreated
        // runs.
        mSwipeRefreshLayout = mBinding.root.findViewById(R.id.swipe_refresh_layout_common)
        // Without the shared refresh view the field stays null, and hideLoading and showLoading
        // treat the page as having no pull-to-refresh.
        if (mSwipeRefreshLayout == null) return
        mSwipeRefreshLayout!!.setColorSchemeColors(Color.parseColor("#49b271"))
        mSwipeRefreshLayout!!.setOnRefreshListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addSwipeRefreshAbility()
        initStatusPages()
    }

    /*** 设置状态切换的未施状态页面 */
    private fun initStatusPages() {
        notDataView.setOnClickListener {
            onRefresh()
        }
        errorView.setOnClickListener {
            onRefresh()
        }
        updateStatusPages()
    }

    open fun updateStatusPages() {}

    /*** 关闭当前页的刷新状态 */
    override fun hideLoading() {
        super.hideLoading()
        mSwipeRefreshLayout?.run {
            // Only stops the spinner; the gesture itself stays enabled the whole time.
            isRefreshing = false
        }
    }

    /*** 初始加载状态采用中间loading */
    override fun showLoading(msg: String) {
        isLoading = true
        // isLoading is recorded before the early returns; a running pull refresh or
        // mViewModel.currPage of 2 or more skips the centred loading view.
        if (mSwipeRefreshLayout?.isRefreshing == true) return
         else if (mViewModel.currPage > 1) return
         else super.showLoading(msg)
    }
}
