/*
 * Shows the teacher's history of viewed lessons and lets the user clear it after a confirm dialog.
 * initData fetches the history and refills mItems. It then calls initAdapter, which builds the
 * adapter once and afterwards only refreshes it, and also toggles the clean button. Tapping an
 * item opens a full-screen web page and sets needRefreshOnResume, so the history reloads when the
 * user comes back. Empty results and failures go through showCustomError, which picks between an
 * in-page error layout and a plain message.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.content.Intent
import android.view.View
import android.widget.ImageView
import cn.belmeria.android.base.adapter.CommonRecyclerAdapter
import cn.belmeria.android.base.adapter.HttpCallbackAdapter
import cn.belmeria.android.base.dialog.CustomDialogHelper.DialogParam
import cn.belmeria.android.base.dialog.CustomDialogHelper.NativeDialogCallback
import cn.belmeria.android.base.dialog.CustomDialogHelper.showCustomConfirmDialog
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.utils.GlideStaticUtils
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.base.BaseOccupyImplActivity
import cn.belmeria.app.life.edu.teacher.databinding.ActivityLessonHistoryBinding
import cn.belmeria.app.life.edu.teacher.entity.LessonHistoryEntity
import cn.belmeria.app.life.edu.teacher.mvvm.request.LessonHistoryCleanRequest
import cn.belmeria.app.life.edu.teacher.mvvm.request.LessonHistoryRequest
import cn.belmeria.app.life.edu.teacher.utils.UrlParseUtil
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zcs.autolayout.utils.AutoUtils

/**
 * 课程历史查看记录
 */
class LessonHistoryActivity : BaseOccupyImplActivity<ActivityLessonHistoryBinding, BaseViewModel>() {
    /**
     * This list is passed to the adapter when the adapter is created. Later loads clear and refill
     * this same instance and then notify the adapter, so the list must never be reassigned.
     */
    private val mItems by lazy(LazyThreadSafetyMode.NONE) { ArrayList<LessonHistoryEntity>() }
    private var adapter: CommonRecyclerAdapter<LessonHistoryEntity>? = null
    /**
     * Set only when an item is tapped. onResume reads it once and clears it, so returning from any
     * other screen does not trigger a reload.
     */
    var needRefreshOnResume = false
    /**
     * initView and initObserve are empty here, so initData's request is the only real startup
     * work.
     */
    override fun onInit() {
        initView()
        initObserve()
        initData()
    }

    override fun initView() {
    }

    override fun addOnClickListener() {
        mBinding.ivToolbarBack.setOnClickListener {
            onBackPressed()
        }
        mBinding.btnCleanHistory.setOnClickListener {
            showCleanHistoryConfirmDialog()
        }
    }

    /**
     * 显示清空历史查看记录二次确定弹窗
     */
    private fun showCleanHistoryConfirmDialog() {
        DialogParam().run {
            message = "您确定要清空历史查看记录吗?"
            title = "清空查看记录"
            showCustomConfirmDialog(this@LessonHistoryActivity, this, object : NativeDialogCallback {
                override fun onConfirm() {
                    cleanHistory()
                }

                override fun onCancel() {
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        if (needRefreshOnResume) {
            initData()
        }
        // Reset on every resume, so only the first resume after a tap reloads the list.
        needRefreshOnResume = false
    }

    private fun cleanHistory() {
        LessonHistoryCleanRequest(this).setHttpCallback(object : HttpCallbackAdapter<LessonHistoryCleanRequest, String>() {
            override fun onResult(req: LessonHistoryCleanRequest, result: String) {
                // The server reports success as the text "true". Any other text counts as failure,
                // and the current list stays as it is.
                if (result == "true") {
                    showToast("历史查看记录已清空")
                    // Clearing before initAdapter empties the shown rows and hides the clean
                    // button. showCustomError then sees an empty list and shows the error layout
                    // instead of a message.
                    mItems.clear()
                    initAdapter()
                    showCustomError("暂无历史查看记录")
                } else {
                    showMessage("历史记录清空失败")
                }
            }

            override fun onFail(req: LessonHistoryCleanRequest, code: Int, msg: String) {
                showCustomError(msg)
            }
        }).request()
    }

    override fun initData() {
        LessonHistoryRequest(this).setHttpCallback(object : HttpCallbackAdapter<LessonHistoryRequest, List<LessonHistoryEntity>>() {
            override fun onFail(req: LessonHistoryRequest, code: Int, msg: String) {
                showCustomError(msg)
            }

            override fun onResult(req: LessonHistoryRequest, result: List<LessonHistoryEntity>) {
                // Clearing first makes a reload replace the old rows instead of appending to them.
                mItems.clear()
                if (result.isEmpty()) {
                    initAdapter()
                    showCustomError("暂无历史查看记录")
                } else {
                    mItems.addAll(result)
                    initAdapter()
                    // An error shown by an earlier load must not stay over the list.
                    mBinding.includeErrorLayout.errorLayout.visibility = View.GONE
                }
            }
        }).request()
    }

    private fun initAdapter() {
        // The first call creates the adapter and attaches it to the RecyclerView. Later calls only
        // notify it, because it reads mItems.
        if (adapter == null) {
            adapter = object : CommonRecyclerAdapter<LessonHistoryEntity>(R.layout.item_lesson_history, mItems) {
                override fun convert(holder: BaseViewHolder, item: LessonHistoryEntity) {
                    holder.setText(R.id.tvName, item.lessonName)
                    val ivThumb = holder.getView<ImageView>(R.id.ivThumb)
                    // The cover flag and the course flag are checked separately, so the thumbnail
                    // style and the page opened on tap do not depend on each other.
                    if (item.isVideoCover) {
                        //阿里云视频封面ImageUrl+封面命令
                        val url = item.cover + "?spm=sxjy&x-oss-process=video/snapshot,t_1000,f_jpg,w_384,h_240,m_fast"
                        GlideStaticUtils.displayImage(url, R.drawable.empty_photo, ivThumb)
                    } else {
                        GlideStaticUtils.displayImage(item.cover, R.drawable.empty_photo, ivThumb)
                    }
                    holder.getView<View>(R.id.container).setOnClickListener(View.OnClickListener {
                        // For video courses, the lesson id goes in as a query parameter. Otherwise
                        // it becomes a path segment, so id 42 gives "preview-course/42".
                        if (item.isVideoCourse)
                            onFullWeb(UrlParseUtil.getFullUrlByName(String.format("preview-record-course?lessonId=%s", item.lessonId)))
                        else
                            onFullWeb(UrlParseUtil.getFullUrlByName(String.format("preview-course/%s", item.lessonId)))
                        needRefreshOnResume = true
                    })
                }
            }
            mBinding.rvLesson.adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }
        // INVISIBLE keeps the button's space in the layout, so the toolbar does not shift when the
        // list empties.
        mBinding.btnCleanHistory.visibility = if (mItems.isEmpty()) View.INVISIBLE else View.VISIBLE
    }


    /**
     * Both branches add the token through UrlParseUtil.addToken and pass the URL under the same
     * extra key. Only the target activity differs, and the caller here always uses the default
     * false.
     */
    private fun onFullWeb(url: String, hasTitle: Boolean = false) {
        if (hasTitle) {
            val intent = Intent(this, FullWebWithTitleActivity::class.java)
            val urlAddToken = UrlParseUtil.addToken(url)
            intent.putExtra("KEY_H5_URL", urlAddToken)
            startActivity(intent)
        } else {
            val intent = Intent(this, FullWebActivity::class.java)
            val urlAddToken = UrlParseUtil.addToken(url)
            intent.putExtra("KEY_H5_URL", urlAddToken)
            startActivity(intent)
        }
    }

    private fun showCustomError(msg: String) {
        // The re-login case is detected only by the message containing the Chinese phrase "重新登录"
        // ("log in again").
        val needReLogin = msg.contains("重新登录")
        // Suppose 5 items are shown and a reload fails with an ordinary error. The list stays and
        // only a message appears. With an empty list, or a re-login message, the error layout
        // covers the page.
        if (mItems.isEmpty() || needReLogin) {
            mBinding.includeErrorLayout.errorLayout.visibility = View.VISIBLE
            mBinding.includeErrorLayout.tvErrorMsg.text = msg
            if (needReLogin) {
                mBinding.includeErrorLayout.tvErrorMsg.setTextColor(0xff555555.toInt())
                mBinding.includeErrorLayout.tvErrorMsg.setTextSize(AutoUtils.getPercentWidthSize(32).toFloat())
            } else {
                mBinding.includeErrorLayout.tvErrorMsg.setTextColor(0xff999999.toInt())
                mBinding.includeErrorLayout.tvErrorMsg.setTextSize(AutoUtils.getPercentWidthSize(24).toFloat())
            }
            mBinding.includeErrorLayout.btnRetry.text = if (needReLogin) "重新登录" else "重新加载"
            mBinding.includeErrorLayout.btnRetry.visibility = if (needReLogin) View.VISIBLE else View.GONE
            mBinding.includeErrorLayout.ivTips.setImageResource(if (needReLogin) R.mipmap.ic_error_notice else R.mipmap.ic_tips_bear)
            // Outside the re-login case the button is hidden, so the reload is reached by tapping
            // the error layout itself. Tapping the layout does nothing while a re-login is
            // required.
            mBinding.includeErrorLayout.btnRetry.setOnClickListener(View.OnClickListener {
                if (needReLogin) doLogout() else initData()
            })
            mBinding.includeErrorLayout.errorLayout.setOnClickListener(View.OnClickListener {
                if (!needReLogin) initData()
            })
        } else {
            showMessage(msg)
        }
    }

    override fun initObserve() {
    }
}
