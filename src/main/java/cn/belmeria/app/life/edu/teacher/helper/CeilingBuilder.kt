/*
 * Keeps a floating header and a divider line in step with a RecyclerView that uses a
 * GridLayoutManager. The chained setters store the views, the child id and an optional callback.
 * After that, build recomputes the header's visibility and offset from the current scroll state
 * each time it runs. The recycler view, the floating view and the divider must all be set before
 * build, otherwise a lateinit access throws.
 */
package cn.belmeria.app.life.edu.teacher.helper

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belmeria.android.base.utils.JLogUtil
import com.zcs.autolayout.utils.AutoUtils

class CeilingBuilder {

    private lateinit var recyclerView: RecyclerView
    private lateinit var skatingView: View // 顶部 悬浮View
    private lateinit var dividerLine: View

    // 要判断的RecyclerViewItem childId
    private var childId: Int = 0
    /**
     * Optional callback that receives the first visible adapter position on each build.
     */
    private var listener: ((pos: Int) -> Unit)? = null

    fun recyclerView(rv: RecyclerView) = apply {
        this.recyclerView = rv
    }

    fun ceilingView(v: View) = apply {
        skatingView = v
    }

    fun dividerLine(v: View) = apply {
        dividerLine = v
    }

    fun childId(id: Int) = apply {
        childId = id
    }

    /**
     * 第一个child
     */
    fun listener(listener: (pos: Int) -> Unit) = apply {
        this.listener = listener
    }

    fun build(){
        //rv一直能往上滚动的情况下才进行悬浮顶部的显示和移除
        skatingView.visibility = if(recyclerView.canScrollVertically(-1)) View.VISIBLE else View.GONE

        // 获取第一个(可见!!!)child的postion
        val firstVisibleItemPosition =
            (recyclerView.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
        JLogUtil.d("onScrolled called with firstVisibleItemPosition = $firstVisibleItemPosition")

        // When no item is visible the position is negative, so the header offset and divider are
        // left as they were.
        if(firstVisibleItemPosition < 0) return

        listener?.invoke(firstVisibleItemPosition)

        // Before layout the height is 0, so a scaled size of 139 is used instead.
        val floatViewHeight = if(skatingView.height > 0) skatingView.height else AutoUtils.getPercentWidthSize(139)
        // 根据悬浮View高度寻找其下方的child view
        recyclerView.findChildViewUnder(100f, floatViewHeight.toFloat())?.run {
            if (findViewById<View>(childId) != null) {

                // For example, with a measured height of 139 and a child top of 100, translationY
                // is -39, which pushes the header up as the next section arrives.
                if (top > 0) {
                    // 如果该child view Top大于0，
                    // 就设置悬浮View的偏移量 = 这个child view Top 减去 悬浮View高度
                    skatingView.translationY = (top - skatingView.measuredHeight).toFloat()
                    dividerLine.visibility = View.VISIBLE
                } else {

                    // 否则把悬浮View重置为顶部
                    skatingView.translationY = 0F
                    dividerLine.visibility = View.INVISIBLE
                }
            } else {
                // 否则把悬浮View重置为顶部
                skatingView.translationY = 0F
                dividerLine.visibility = View.INVISIBLE
            }
        }
    }


}
