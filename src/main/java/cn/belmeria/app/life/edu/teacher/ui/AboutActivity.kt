/*
 * Shows an about screen with a fixed version label and a menu list from generateAboutMenu, where
 * some entry types open UserAgreementWebActivity. onInit runs initView, initObserve, then
 * initData, which builds the adapter and the click handler that picks an agreementType for each
 * entry type.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.content.Intent
import cn.belmeria.android.base.adapter.CommonRecyclerAdapter
import cn.belmeria.android.base.bean.MenuBean
import cn.belmeria.android.base.bean.generateAboutMenu
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.ui.UserAgreementWebActivity
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.base.BaseOccupyImplActivity
import cn.belmeria.app.life.edu.teacher.databinding.ActivityAboutBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AboutActivity : BaseOccupyImplActivity<ActivityAboutBinding, BaseViewModel>() {
    /**
     * This one list feeds the adapter and is also indexed by the click handler, so adapter
     * positions map straight to entries.
     */
    private val mItems = generateAboutMenu()
    private var mAdapter: CommonRecyclerAdapter<MenuBean>? = null

    override fun onInit() {
        initView()
        initObserve()
        initData()
    }

    override fun addOnClickListener() {
        mBinding.ivToolbarBack.setOnClickListener { onBackPressed() }
    }

    override fun initView() {
        mBinding.tvVersionName.text = "版本号    v2.2.6 R-01"
    }

    override fun initData() {
        mAdapter = object : CommonRecyclerAdapter<MenuBean>(R.layout.item_about_menu, mItems) {
            override fun convert(holder: BaseViewHolder, item: MenuBean) {
                holder.setText(R.id.tvProfileMenu, item.name)
                // The divider shows on every row except the one equal to the last list element, so
                // only the final entry has no split line.
                holder.setVisible(R.id.splitLine, item != mItems.last())
            }
        }
        mBinding.rvMenus.adapter = mAdapter

        // The click position i is used directly as an index into mItems, which works because the
        // adapter was built on that same list.
        mAdapter?.setOnItemClickListener { _, _, i ->
            val menuBean = mItems[i]
            // Type 51 sends agreementType 2 and type 52 sends agreementType 1. Any other type does
            // nothing when tapped.
            when (menuBean.type) {
                51 -> {
                    val intent = Intent(this, UserAgreementWebActivity::class.java)
                    intent.putExtra("agreementType", 2)
                    startActivity(intent)
                }

                52 -> {
                    val intent = Intent(this, UserAgreementWebActivity::class.java)
                    intent.putExtra("agreementType", 1)
                    startActivity(intent)
                }

                else -> {}
            }
        }
    }

    override fun initObserve() {
    }

    override fun needViewModel(): Boolean {
        return false
    }
}
