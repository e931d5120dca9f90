/*
 * Lets a teacher review AI-made photo-to-student assignments, prune them, and submit them.
 * initView calls initData, which copies the entries of AIAssignResultTempCache.list into mItems
 * and binds them through initAdapter. The preview dialog edits an entry's own students list in
 * place. Removing the last student in the preview forces deletion of that entry, and emptying
 * mItems closes the page. Confirming turns mItems into an AlbumAttachUserRequest and, on success,
 * posts AssignSuccessEvent with the submitted attachment ids.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.belmeria.android.base.adapter.CommonRecyclerAdapter
import cn.belmeria.android.base.dialog.CustomDialogHelper
import cn.belmeria.android.base.helper.LoadVideoFirstFrameHelper
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.okhttp.HttpCallback
import cn.belmeria.android.base.utils.GlideStaticUtils
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.base.BaseOccupyImplActivity
import cn.belmeria.app.life.edu.teacher.cache.AIAssignResultTempCache
import cn.belmeria.app.life.edu.teacher.cache.OperateAlbumInfo
import cn.belmeria.app.life.edu.teacher.databinding.ActivityAssignPhotosAiResultBinding
import cn.belmeria.app.life.edu.teacher.databinding.DialogAiResultPreviewBinding
import cn.belmeria.app.life.edu.teacher.entity.AlbumAssignEntity
import cn.belmeria.app.life.edu.teacher.entity.AlbumWithUserEntity
import cn.belmeria.app.life.edu.teacher.entity.StudentFaceInfo
import cn.belmeria.app.life.edu.teacher.event.AssignSuccessEvent
import cn.belmeria.app.life.edu.teacher.isVideoUrl
import cn.belmeria.app.life.edu.teacher.mvvm.request.AlbumAttachUserRequest
import cn.belmeria.app.life.edu.teacher.ui.common.JZVDPlayerActivity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.greenrobot.eventbus.EventBus

/**
 * AI 分配结果确认页
 *
 * 显示 AI 分析产生的 [AlbumAssignEntity] 列表供教师确认：
 * - 列表展示每组分配结果（照片 + 学生名称）
 * - 支持删除单个结果，若删完自动关闭页面
 * - 确认保存后调用 attach 接口，成功后发送 [AssignSuccessEvent]
 *
 * 数据来源：静态缓存 [AIAssignResultTempCache]
 */
class AIAssignResultActivity : BaseOccupyImplActivity<ActivityAssignPhotosAiResultBinding, BaseViewModel>() {

    /** 分配结果列表 Adapter */
    var adapter: CommonRecyclerAdapter<AlbumAssignEntity>? = null

    /** 学生信息 Adapter（预览 Dialog 内使用，每次 showResultPreview 新建） */
    lateinit var userAdapter: CommonRecyclerAdapter<StudentFaceInfo>

    /** 待展示的分配结果列表（延迟初始化） */
    val mItems: ArrayList<AlbumAssignEntity> by lazy(LazyThreadSafetyMode.NONE) { ArrayList() }

    /** 本次提交的相册 attachmentId 列表，成功后随 [AssignSuccessEvent] 发送 */
    private val mAssignIds: ArrayList<String> = arrayListOf()

    override fun onReady() {
        // The toolbar back icon is hidden, so leaving goes through onBackPressed's confirmation
        // dialog or through the delete paths that end in killMyself.
        mBinding.customToolbar.tvToolbarTitle.text = "分配结果确认"
        //隐藏返回按钮
        mBinding.customToolbar.ivToolbarBack.visibility = View.INVISIBLE
    }

    /**
     * 拦截返回键：弹出确认对话框，防止误操作丢失分配结果
     *
     * 选择"退出"后调用 [killMyself] 关闭页面
     */
    override fun onBackPressed() {
        // 弹出确认对话框
        val param = CustomDialogHelper.DialogParam()
        param.message = "您确定要退出吗？退出后分配结果将被清空！"
        param.positiveBtnText = "退出"
        param.negativeBtnText = "点错了"
        // super.onBackPressed is never called, so the system back key alone cannot close the page.
        // Only onConfirm closes it, and onCancel leaves every result untouched.
        CustomDialogHelper.showCustomConfirmDialog(this@AIAssignResultActivity, param, object : CustomDialogHelper.NativeDialogCallback {
            override fun onConfirm() {
                killMyself()
            }

            override fun onCancel() {

            }
        })
    }

    override fun onInit() {
        initView()
    }


    override fun addOnClickListener() {
        // Cancel reuses onBackPressed, so it shows the same exit confirmation instead of closing
        // immediately.
        mBinding.btnCancel.setOnClickListener {
            onBackPressed()
        }
        mBinding.btnConfirm.setOnClickListener {
            attachStudentFace()
        }
    }

    /**
     * 将所有分配结果上传到服务端
     *
     * 将 [mItems] 转换为 [AlbumAttachUserRequest] 提交。
     * 提交前将 attachmentId 记录到 [mAssignIds]，成功后通过 EventBus 发送。
     */
    private fun attachStudentFace() {
        // Cleared on every submit so that a retry after a failure does not post ids collected by
        // an earlier attempt.
        mAssignIds.clear()
        AlbumAttachUserRequest(this).apply {
            albumId = OperateAlbumInfo.sAlbumId
            albumUsers = arrayListOf()
            for (item in mItems) {
                val albumUser = AlbumWithUserEntity()
                albumUsers.add(albumUser)
                // One AlbumWithUserEntity is built per mItems entry, in list order, so mAssignIds
                // follows the order of mItems. The double `!!` throws before any request is sent
                // if an entry lacks albumDetail or attachmentId.
                albumUser.attachmentId = item.albumSingleEntity.albumDetail!!.attachmentId!!
                mAssignIds.add(albumUser.attachmentId)
                albumUser.userIds = arrayListOf()
                // Students with a null or empty id are skipped. For example, ids "a", "", null,
                // "b" give userIds ["a", "b"], and an entry whose ids are all blank is sent with
                // an empty userIds.
                item.students.forEach { student ->
                    if (student.id.isNullOrEmpty()) return@forEach
                    albumUser.userIds.add(student.id!!)
                }
            }
            setHttpCallback(object : HttpCallback<AlbumAttachUserRequest, String> {
                override fun onStart() {
                    showLoading("正在分配照片...")
                }

                override fun onResult(request: AlbumAttachUserRequest?, result: String?) {
                    // The event is posted before the success dialog, so listeners receive
                    // mAssignIds while this page is still open.
                    EventBus.getDefault().post(AssignSuccessEvent(mAssignIds))
                    showExitMessageDialog("照片分配成功")
                }

                override fun onFail(request: AlbumAttachUserRequest?, code: Int, message: String?) {
                    // Falls back to a generic failure text when the server gives no message, and
                    // the results stay on screen for another attempt.
                    showMessage(message ?: "保存失败")
                }

                // Hides the loading indicator opened in onStart.
                override fun onFinish() {
                    hideLoading()
                }
            }).request()
        }
    }


    override fun initData() {
        mItems.clear()
        // addAll copies references, not entries. Removing rows edits only mItems, but removing
        // students edits AlbumAssignEntity objects that the cache list also holds.
        mItems.addAll(AIAssignResultTempCache.list)
        initAdapter()
        // Nothing here loads asynchronously; this only clears any loading indicator left showing.
        hideLoading()
    }

    override fun initView() {
        initData()
    }

    private fun initAdapter() {
        // The first call creates the adapter over mItems. Later calls hand mItems to
        // setNewInstance instead of building a second adapter.
        if (adapter == null) {
            adapter = object : CommonRecyclerAdapter<AlbumAssignEntity>(R.layout.item_ai_assign_result, mItems) {

                override fun convert(holder: BaseViewHolder, item: AlbumAssignEntity) {
                    // A missing albumDetail gives an empty url rather than an exception here. The
                    // thumbnail path then falls to the image branch unless isVideoUrl matches an
                    // empty string.
                    val url = item.albumSingleEntity.albumDetail?.requiredUrl() ?: ""

                    val imageView = holder.getView<ImageView>(R.id.ivThumb)
                    if (isVideoUrl(url)) {
                        holder.setVisible(R.id.ivPlay, true)
                        LoadVideoFirstFrameHelper.loadInRound(imageView, url)
                    } else {
                        holder.setVisible(R.id.ivPlay, false)
                        GlideStaticUtils.displayRoundedImage(url, R.drawable.empty_photo, imageView)
                    }
                    holder.setText(R.id.tvStudents, item.getStudentNames())
                    // 列表项：删除整个分配结果
                    holder.getView<ImageView>(R.id.ivDelete).setOnClickListener {
                        // The position is read at click time, not captured at bind. After
                        // notifyItemRemoved, rows below are not rebound, so positions captured at
                        // bind would point one slot too far.
                        showDeleteConfirmDialog(holder.absoluteAdapterPosition)
                    }
                    // 点击学生名称或缩略图打开预览
                    holder.getView<TextView>(R.id.tvStudents).setOnClickListener {
                        // The item is captured at bind, but the position is read at click time so
                        // the row refresh after a student removal targets the current index.
                        showResultPreview(item, holder.absoluteAdapterPosition)
                    }
                    imageView.setOnClickListener {
                        showResultPreview(item, holder.absoluteAdapterPosition)
                    }
                }
            }
            mBinding.rvAlbum.adapter = adapter
        } else {
            adapter?.setNewInstance(mItems)
        }
    }

    /**
     * 显示分配结果详情 Dialog
     *
     * 展示照片（支持图片/视频切换）和对应学生列表。
     * 视频点击跳转 [JZVDPlayerActivity]；图片使用 PhotoView 展示。
     *
     * @param item        点击的分配结果实体
     * @param position    在 [mItems] 中的位置（用于删除学生后通知 Adapter 刷新）
     */
    private fun showResultPreview(item: AlbumAssignEntity, position: Int) {
        val binding = DialogAiResultPreviewBinding.inflate(layoutInflater)
        val dialog = CustomDialogHelper.showCustomDialog(this, binding.root, false)
        // Unlike the list row, this requires albumDetail to be present and throws if it is null.
        val url = item.albumSingleEntity.albumDetail!!.requiredUrl()
        if (isVideoUrl(url)) {
            binding.ivPlay.visibility = View.VISIBLE
            binding.ivThumb.visibility = View.VISIBLE
            binding.photoView.visibility = View.INVISIBLE
            LoadVideoFirstFrameHelper.loadNormal(binding.ivThumb, url, 0)
            binding.ivThumb.setOnClickListener {
                JZVDPlayerActivity.launch(this@AIAssignResultActivity, url)
            }
        } else {
            binding.ivPlay.visibility = View.GONE
            binding.ivThumb.visibility = View.GONE
            binding.photoView.visibility = View.VISIBLE
            GlideStaticUtils.displayRoundedImage(url, R.drawable.empty_photo, binding.photoView)
        }
        // item.students itself is passed, not a copy, so removals in the dialog change the entry
        // in mItems. The parent position lets the row's name text be refreshed.
        initUserAdapter(binding.rvUsers, item.students, position, dialog)
        // 关闭 Dialog
        binding.btnClose.setOnClickListener { CustomDialogHelper.dismissDialog(dialog) }
        binding.ivDialogClose.setOnClickListener { CustomDialogHelper.dismissDialog(dialog) }
    }

    private fun initUserAdapter(
        rvUsers: RecyclerView,
        students: ArrayList<StudentFaceInfo>,
        parentPosition: Int,
        dialog: AlertDialog
    ) {
        // 用户列表中：删除按钮
        userAdapter = object : CommonRecyclerAdapter<StudentFaceInfo>(R.layout.item_student_name, students) {

            override fun convert(holder: BaseViewHolder, item: StudentFaceInfo) {
                holder.setText(R.id.tvName, item.name)
                holder.getView<View>(R.id.ivDel).setOnClickListener {
                    // Captured when the delete icon is tapped, before the confirmation appears.
                    // Removal then uses the index the user saw.
                    val position = holder.absoluteAdapterPosition
                    // 删除前进行弹窗提示
                    val param = CustomDialogHelper.DialogParam()
                    param.message = "您确定要将" + item.name + "移出分配结果吗？"
                    param.title = "移出结果"
                    CustomDialogHelper.showCustomConfirmDialog(
                        this@AIAssignResultActivity,
                        param,
                        object : CustomDialogHelper.NativeDialogCallback {
                            override fun onConfirm() {
                                // Example: with three students, confirming index 1 leaves two. The
                                // parent row is redrawn so getStudentNames shows two names, and
                                // row 1 is removed from the dialog list.
                                students.removeAt(position)
                                if (students.isEmpty()) {
                                    //如果删除完之后，没有用户，则删除整个分配结果
                                    CustomDialogHelper.dismissDialog(dialog)
                                    // forceDel is true because the user has just confirmed
                                    // removing the last student. The empty entry is dropped
                                    // without a second prompt, after the preview dialog is
                                    // dismissed.
                                    showDeleteConfirmDialog(parentPosition, true)
                                } else {
                                    adapter?.notifyItemChanged(parentPosition)
                                    userAdapter.notifyItemRemoved(position)
                                }
                            }

                            override fun onCancel() {

                            }
                        }
                    )

                }
            }
        }
        rvUsers.adapter = userAdapter
    }

    /**
     * 删除分配结果（可选二次确认）
     *
     * @param position   要删除的结果在 [mItems] 中的索引
     * @param forceDel   true = 直接删除（用于删除最后一个学生时的已确认场景，跳过弹窗）
     *                   false = 弹出确认对话框再删除
     */
    private fun showDeleteConfirmDialog(position: Int, forceDel: Boolean = false) {
        // The forced path skips the prompt. It still closes the page when no entries remain rather
        // than showing an empty list.
        if (forceDel) {
            mItems.removeAt(position)
            if (mItems.isEmpty()) {
                killMyself()
            } else {
                adapter?.notifyItemRemoved(position)
            }
            return
        }
        // 删除结果前进行弹窗提示
        val param = CustomDialogHelper.DialogParam()
        param.message = "您确定要删除这个分配结果吗？"
        param.title = "删除结果"
        CustomDialogHelper.showCustomConfirmDialog(this, param, object : CustomDialogHelper.NativeDialogCallback {
            override fun onConfirm() {
                mItems.removeAt(position)
                // Deleting the last result closes the page without submitting anything. Otherwise
                // only the removed row is animated out.
                if (mItems.isEmpty()) {
                    killMyself()
                } else {
                    adapter?.notifyItemRemoved(position)
                }
            }

            override fun onCancel() {

            }
        })

    }


    /**
     * Empty because no ViewModel is used, so there is nothing to observe.
     */
    override fun initObserve() {
    }

    override fun isLazyInit() = true

    /**
     * All state lives in this activity's fields and the temp cache, so no ViewModel is created
     * despite the BaseViewModel type argument.
     */
    override fun needViewModel() = false
}
