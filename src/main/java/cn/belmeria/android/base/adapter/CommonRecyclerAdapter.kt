package cn.belmeria.android.base.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/*
 * 单布局多类数据，公用的adapter
 */
abstract class CommonRecyclerAdapter<T>(layoutResId: Int, data: ArrayList<T>) :
    BaseQuickAdapter<T, BaseViewHolder>(layoutResId, data)
