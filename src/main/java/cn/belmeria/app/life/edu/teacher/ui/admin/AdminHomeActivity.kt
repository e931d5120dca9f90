/*
 * Runs the admin lesson list: it loads lessons through the view model, filters them by tag rows
 * and a search keyword, lets the admin recommend or pin a lesson, and handles logout. initData
 * clears the shown list and calls getLessonList. When lessonListLiveData emits true, its observer
 * copies the view model's items into mItems, applying the keyword, then initAdapter creates or
 * refreshes the list. A tag click or a notifyGridLiveData event reloads from the view model. A
 * changed keyword re-filters the loaded items without a reload, and errors that mention re-login
 * open a forced-logout dialog.
 */
package cn.belmeria.app.life.edu.teacher.ui.admin

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import cn.belmeria.android.base.account.SAccountUtil
import cn.belmeria.android.base.adapter.CommonRecyclerAdapter
import cn.belmeria.android.base.app.ActivityStackManger
import cn.belmeria.android.base.dialog.CustomDialogHelper
import cn.belmeria.android.base.dialog.CustomErrorDialog
import cn.belmeria.android.base.kt.BaseSwipeKtActivity
import cn.belmeria.android.base.utils.GlideStaticUtils
import cn.belmeria.android.base.utils.KeyboardUtil
import cn.belmeria.android.base.utils.SxwMobileSSOUtil
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.databinding.ActivityAdminHomeBinding
import cn.belmeria.app.life.edu.teacher.databinding.DialogLessonDetailBinding
import cn.belmeria.app.life.edu.teacher.entity.LessonEntity
import cn.belmeria.app.life.edu.teacher.entity.TagBean
import cn.belmeria.app.life.edu.teacher.ui.LoginActivity

import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AdminHomeActivity : BaseSwipeKtActivity<ActivityAdminHomeBinding, AdminHomeViewModel>() {

    /**
     * The same list object is handed to the lesson adapter and is only cleared and refilled in
     * place, never replaced, so notifyDataSetChanged sees each change.
     */
    val mItems = ArrayList<LessonEntity>()
    /**
     * Holds the most recent detail dialog so its close button and notifyGridLiveData can dismiss
     * it; each showDetailDialog call overwrites it.
     */
    var detailDialog: AlertDialog? = null
    private var mAdapter: CommonRecyclerAdapter<LessonEntity>? = null
    /**
     * Last applied trimmed search text; empty means every loaded lesson is shown.
     */
    private var keyword: String = ""

    /**
     * initData runs last, after the tag adapters and all observers are set up.
     */
    override fun onInit() {
        initView()
        initObserve()
        initData()
    }

    override fun initObserve() {
        mBinding.etKeyword.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(tv: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Only the Done action is handled, but true is returned for every action, so the
                // editor treats each one as consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val key = tv.text.toString()
                    val trim = key.trim()
                    // Filtering reruns only when the trimmed text changes; typing "math " after
                    // "math" just hides the keyboard.
                    if (trim != keyword) {
                        keyword = trim
                        mItems.clear()
                        mAdapter?.notifyDataSetChanged()
                        // Re-triggers the list observer on the items the view model already holds;
                        // getLessonList is not called.
                        mViewModel.lessonListLiveData.postValue(true)
                    }
                    KeyboardUtil.hideSoft(this@AdminHomeActivity)
                }
                return true
            }

        })
        // Any emitted value, true or false, closes the detail dialog and reloads the list.
        mViewModel.notifyGridLiveData.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                CustomDialogHelper.dismissDialog(detailDialog)
                initData()
            }

        })
        // False values are ignored. mItems is appended to here, not cleared, so each path that
        // posts true clears it first, as initData and the keyword handler do.
        mViewModel.lessonListLiveData.observe(this, object : Observer<Boolean> {
            override fun onChanged(it: Boolean) {
                if (it) {
                    if (mViewModel.mItems.isNullOrEmpty()) {
                        showErrorTips("暂无相关课程")
                    } else {
                        mBinding.tvErrorTips.visibility = View.INVISIBLE
                        if (keyword.isEmpty()) {
                            mItems.addAll(mViewModel.mItems)
                        } else {
                            for (item in mViewModel.mItems) {
                                item.name?.let {
                                    // This is a case-sensitive substring match, and lessons with a
                                    // null name are skipped; the keyword "数学" matches "小学数学".
                                    if (it.contains(keyword)) {
                                        mItems.add(item)
                                    }
                                }
                            }
                            if (mItems.isEmpty()) {
                                showErrorTips("没有找到与'$keyword'相关的课程")
                            }
                        }
                    }
                    // The count in the title is the filtered count, not the view model's total.
                    mBinding.customToolbar.text = "素质教育平台 - 课程列表(共：${mItems.size}个)"
                    // Runs even when nothing matched, so a list that already exists redraws empty.
                    initAdapter()
                }
            }
        })
        mViewModel.errorLiveData.observe(this, object : Observer<String> {
            override fun onChanged(t: String) {
                showErrorTips(t)
                // Refreshing the adapter keeps the list in step with mItems, which the caller may
                // have cleared before the error arrived.
                initAdapter()
                if (t.contains("重新登录")) {
                    showOccupyDialog()
                }
            }
        })
    }

    /**
     * This only shows the tip. It is hidden again only when the list observer receives a non-empty
     * result.
     */
    private fun showErrorTips(msg: String?) {
        mBinding.tvErrorTips.visibility = View.VISIBLE
        mBinding.tvErrorTips.text = msg
    }

    override fun initView() {
        addSwipeRefreshAbility()
        showCategory()
        showGrade()
    }

    /**
     * Binds the category row to the view model's list once. Later changes appear through
     * notifyDataSetChanged in convertTags.
     */
    private fun showCategory() {
        mBinding.rvCategory.adapter = object : CommonRecyclerAdapter<TagBean>(
            R.layout.item_lesson_tag,
            mViewModel.mCategoryList
        ) {
            override fun convert(holder: BaseViewHolder, item: TagBean) {
                convertTags(holder, item, 0)
            }
        }
    }

    private fun showGrade() {
        mBinding.rvGrade.adapter = object : CommonRecyclerAdapter<TagBean>(
            R.layout.item_lesson_tag,
            mViewModel.mGradeList
        ) {
            override fun convert(holder: BaseViewHolder, item: TagBean) {
                convertTags(holder, item, 1)
            }
        }
    }

    /**
     * type selects the tag row: 0 is category and 1 is grade.
     */
    private fun convertTags(holder: BaseViewHolder, item: TagBean, type: Int) {
        holder.setText(R.id.tvTags, item.name)
        if (item.checked) {
            holder.setBackgroundResource(R.id.tvTags, R.drawable.bg_round_tag)
        } else {
            // Resource 0 clears the background, so unchecked tags show no highlight.
            holder.setBackgroundResource(R.id.tvTags, 0)
        }
        holder.getView<TextView>(R.id.tvTags).setOnClickListener {
            // Tags with a null or empty value do nothing on click. Otherwise removeChecked(type)
            // runs first, then this tag is checked, leaving one checked tag per row. Only that
            // row's adapter is refreshed before the list reloads.
            if (!item.value.isNullOrEmpty()) {
                mViewModel.removeChecked(type)
                item.checked = true
                when (type) {
                    0 -> {
                        mBinding.rvCategory.adapter?.notifyDataSetChanged()
                    }
                    1 -> {
                        mBinding.rvGrade.adapter?.notifyDataSetChanged()
                    }
                }
                initData()
            }
        }
    }

    override fun initData() {
        mItems.clear()
        // The list must know at once, or it binds rows that are gone while the reload runs.
        mAdapter?.notifyDataSetChanged()
        mViewModel.getLessonList(true)
    }

    private fun initAdapter() {
        // The lesson adapter is created lazily on the first result or error. Every later call only
        // notifies it of changes.
        if (mAdapter == null) {
            mAdapter = object :
                CommonRecyclerAdapter<LessonEntity>(R.layout.item_lesson, mItems) {

                override fun convert(holder: BaseViewHolder, item: LessonEntity) {
                    val ivThumb = holder.getView<ImageView>(R.id.ivThumb)
                    GlideStaticUtils.displayImage(item.cover, R.drawable.empty_photo, ivThumb)
                    holder.setText(R.id.tvName, item.name)
                    holder.setText(R.id.tvGrade, item.gradeName)
                    holder.setText(R.id.tvNum, "${item.lessonNum}个课时")
                    holder.setText(R.id.tvTime, "${item.lessonTime}分钟")
                    holder.setText(R.id.tvUpdateAt, item.calcTimePast())
                    // A null recommend flag counts as false, which hides the badge.
                    holder.setVisible(R.id.ivRecommend, item.recommend ?: false)
                    holder.setImageResource(
                        R.id.ivRecommend,
                        if (holder.absoluteAdapterPosition < 10) {
                            R.mipmap.ic_recommend
                        } else {
                            R.mipmap.ic_recommend_gray
                        }
                    )
                    holder.getView<View>(R.id.container).setOnClickListener({
                        showDetailDialog(item)
                    })

                }
            }
            mBinding.rvLesson.adapter = mAdapter
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Builds a new dialog on each tap. For a recommended lesson the first button reads "取消推荐" and
     * the pin button is shown. Otherwise the pin button is gone.
     */
    fun showDetailDialog(item: LessonEntity) {
        val binding = DialogLessonDetailBinding.inflate(layoutInflater)
        detailDialog =
            CustomDialogHelper.showCustomDialog(this@AdminHomeActivity, binding.root, true)
        GlideStaticUtils.displayRoundedImage(item.cover, R.drawable.empty_photo, binding.ivThumb)
        binding.tvName.text = item.name
        binding.tvGrade.text = item.gradeName
        binding.tvUpdateAt.text = item.updateAt
        // Image resource 0 leaves the recommend icon empty for lessons that are not recommended.
        binding.ivRecommend.setImageResource(if (item.lessonRecommend()) R.mipmap.ic_recommend else 0)
        binding.ivDialogClose.setOnClickListener {
            CustomDialogHelper.dismissDialog(detailDialog)
        }
        binding.btnRecommend.text = if (item.lessonRecommend()) "取消推荐" else "设为推荐并置顶"
        binding.btnTopping.visibility = if (item.lessonRecommend()) View.VISIBLE else View.GONE
        binding.btnRecommend.setOnClickListener {
            mViewModel.recommend(item)
        }
        binding.btnTopping.setOnClickListener {
            mViewModel.toppingLesson(item)
        }
    }

    /**
     * Swipe-to-refresh takes the same path as a tag change: clear the list, then reload from the
     * view model.
     */
    override fun onRefresh() {
        initData()
    }

    private fun showOccupyDialog() {
        // The close button is hidden, so the only way out is the button that logs out. The dialog
        // is shown on whichever activity is current in the stack.
        CustomErrorDialog().title("异地登录")
            .msg("您的账号已在其他平板上登录成功，请妥善保管好自己的账号信息，谨防泄漏。")
            .hideClose()
            .showBtn("重新登录")
            .addConfirmListener {
                doLogout()
            }.show(ActivityStackManger.getInstance().currentActivity)
        // Any loading indicator is cleared, because the dialog replaces the pending work.
        hideLoading()
    }

    private fun showLogoutConfirmDialog() {
        val param =
            CustomDialogHelper.DialogParam().apply { message = "您确定要退出登录吗?";title = "退出登录" }
        CustomDialogHelper.showCustomConfirmDialog(
            this,
            param,
            object : CustomDialogHelper.NativeDialogCallback {
                override fun onConfirm() {
                    doLogout()
                }

                override fun onCancel() {
                }
            })
    }

    /**
     * Clears the account, then the stored OSS info, then unwinds the activity stack to this class
     * before opening login and finishing this screen.
     */
    private fun doLogout() {
        SAccountUtil.logout()
        SxwMobileSSOUtil.saveOSSInfo(null)
        ActivityStackManger.getInstance().finishToActivity(this::class.java, true)
        launchActivity(LoginActivity::class.java)
        killMyself()
    }

    override fun addOnClickListener() {
        // Logout always asks for confirmation first. Cancel does nothing.
        mBinding.btnLogout.setOnClickListener {
            showLogoutConfirmDialog()
        }
    }
}
