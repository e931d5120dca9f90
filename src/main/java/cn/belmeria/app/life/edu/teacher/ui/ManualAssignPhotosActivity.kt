/*
 * Lets a teacher pick unassigned photos or videos from one cloud album and students of one class,
 * then pair them for assignment. initView checks the ids in OperateAlbumInfo and fetches the album
 * from GlobalCache. initData fills mItems and the photo grid, then loads students over the
 * network. Taps toggle each entity's isChecked flag and mirror it into mCheckedItems or
 * mCheckedStu, which onAssignNow and assign2stu read. An AssignSuccessEvent, or a successful
 * assign2stu, runs resetCheckedState, which drops assigned photos and clears the student
 * selection.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView

import cn.belmeria.android.base.adapter.CommonRecyclerAdapter
import cn.belmeria.android.base.helper.LoadVideoFirstFrameHelper
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.okhttp.HttpCallback
import cn.belmeria.android.base.utils.GlideStaticUtils
import cn.belmeria.android.base.utils.JColors
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.base.BaseOccupyImplActivity
import cn.belmeria.app.life.edu.teacher.cache.AIAssignResultTempCache
import cn.belmeria.app.life.edu.teacher.cache.GlobalCache
import cn.belmeria.app.life.edu.teacher.cache.OperateAlbumInfo
import cn.belmeria.app.life.edu.teacher.databinding.ActivityAssignPhotosManualBinding
import cn.belmeria.app.life.edu.teacher.entity.AlbumAssignEntity
import cn.belmeria.app.life.edu.teacher.entity.AlbumSingleEntity
import cn.belmeria.app.life.edu.teacher.entity.AlbumWithUserEntity
import cn.belmeria.app.life.edu.teacher.entity.CloudAlbumEntity
import cn.belmeria.app.life.edu.teacher.entity.StudentEntity
import cn.belmeria.app.life.edu.teacher.entity.StudentFaceInfo
import cn.belmeria.app.life.edu.teacher.event.AssignSuccessEvent
import cn.belmeria.app.life.edu.teacher.mvvm.request.AlbumAttachUserRequest
import cn.belmeria.app.life.edu.teacher.mvvm.request.GetStudentsRequest

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 手动分配模式：选择照片和学生后进行分配
 */
class ManualAssignPhotosActivity : BaseOccupyImplActivity<ActivityAssignPhotosManualBinding, BaseViewModel>() {

    /**
     * Created once by initAdapter; later calls only refresh it.
     */
    var adapter: CommonRecyclerAdapter<AlbumSingleEntity>? = null
    var stuAdapter: CommonRecyclerAdapter<StudentEntity>? = null
    /**
     * Set in initView from GlobalCache; initData dereferences it with !!, so initData must only
     * run after a non-null lookup.
     */
    var mAlbum: CloudAlbumEntity? = null //当前相册
    /**
     * Backing list of the photo adapter, so removing entries here and notifying the adapter
     * changes the grid directly.
     */
    val mItems by lazy(LazyThreadSafetyMode.NONE) { ArrayList<AlbumSingleEntity>() }
    /**
     * Holds the same instances as mItems, in tap order, so resetCheckedState can remove them from
     * mItems with removeAll.
     */
    val mCheckedItems by lazy(LazyThreadSafetyMode.NONE) { ArrayList<AlbumSingleEntity>() }
    val stuList by lazy(LazyThreadSafetyMode.NONE) { ArrayList<StudentEntity>() }
    /**
     * Selected students in tap order; getStudentNames and both assign paths read this order.
     */
    val mCheckedStu by lazy(LazyThreadSafetyMode.NONE) { ArrayList<StudentEntity>() }

    override fun needViewModel(): Boolean = false

    override fun isLazyInit(): Boolean = true

    override fun onReady() {
        mBinding.tvToolbarTitle.text = "手动分配模式"
    }

    override fun onInit() {
        initView()
    }

    override fun addOnClickListener() {
        mBinding.ivToolbarBack.setOnClickListener {
            onBackPressed()
        }
        mBinding.btnAssignNow.setOnClickListener {
            onAssignNow()
        }
    }

    /**
     * Clears the temp cache first so entries from an earlier run do not mix in. For 2 photos and 3
     * students it adds 2 entries, each carrying the same 3 StudentFaceInfo records.
     */
    private fun onAssignNow() {
        AIAssignResultTempCache.release()
        if (mCheckedItems.isEmpty()) {
            showToast("请至少选择一张照片！")
            return
        }
        if (mCheckedStu.isEmpty()) {
            showToast("请至少选择一位学生！")
            return
        }
        mCheckedItems.forEach {
            // The inner loop appends students through current(), so each photo's entry is added
            // before its students.
            AIAssignResultTempCache.add(AlbumAssignEntity(it))
            mCheckedStu.forEach { stu ->
                val info = StudentFaceInfo()
                info.id = stu.id
                info.name = stu.name
                // Manual picks get a fixed similarity of 1.0 and an empty faceId, as no face match
                // produced them.
                info.similarity = 1.0
                info.faceId = ""
                AIAssignResultTempCache.current().students.add(info)
            }
        }
        launchActivity(AIAssignResultActivity::class.java)
    }

    /**
     * Joins selected names with "、" in tap order, e.g. A then B gives "A、B"; an empty selection
     * gives "".
     */
    private fun getStudentNames(): String {
        if (mCheckedStu.isNotEmpty()) {
            val builder = StringBuilder()
            mCheckedStu.forEachIndexed { index, entity ->
                if (index > 0) {
                    builder.append("、")
                }
                builder.append(entity.name)
            }
            return builder.toString()
        } else {
            return ""
        }
    }

    //图片
    private val mAssignIds = ArrayList<String>()

    /**
     * Builds one AlbumWithUserEntity per checked photo for album OperateAlbumInfo.sAlbumId, each
     * listing the ids of all checked students. With 2 photos and 3 students, one of them without
     * an id, it sends 2 entries of 2 user ids each.
     */
    private fun assign2stu() {
        // Cleared so ids from an earlier call are not posted again.
        mAssignIds.clear()
        AlbumAttachUserRequest(this)
            .apply { albumId = OperateAlbumInfo.sAlbumId }
            .also {
                it.albumUsers = ArrayList()
                //图片
                mCheckedItems.forEach { item ->
                    val albumUser = AlbumWithUserEntity()
                    it.albumUsers.add(albumUser)
                    // Throws if the entry has no albumDetail or attachmentId.
                    albumUser.attachmentId = item.albumDetail!!.attachmentId!!
                    mAssignIds.add(albumUser.attachmentId)
                    albumUser.userIds = ArrayList()
                    //学生
                    mCheckedStu.forEach { stu ->
                        if (!stu.id.isNullOrEmpty()) {
                            albumUser.userIds.add(
                                stu.id!!
                            )
                        }
                    }
                }
            }
            .setHttpCallback(object : HttpCallback<AlbumAttachUserRequest, String> {
                override fun onStart() {
                    showLoading("正在分配照片...")
                }

                override fun onResult(req: AlbumAttachUserRequest, result: String) {
                    showToast("照片分配成功")
                    // Posts the ids before resetting, since resetCheckedState empties
                    // mCheckedItems but not mAssignIds.
                    EventBus.getDefault().post(AssignSuccessEvent(mAssignIds))
                    resetCheckedState()
                }

                override fun onFail(req: AlbumAttachUserRequest, code: Int, msg: String?) {
                    showMessage(msg ?: "保存失败")
                }

                override fun onFinish() {
                    hideLoading()
                }
            }).request()
    }

    /**
     * Removed photos keep their isChecked flag, but they leave the list, so nothing shows it.
     */
    private fun resetCheckedState() {
        mItems.removeAll(mCheckedItems)
        mCheckedItems.clear()
        initAdapter()

        // The reset flag clears student checks, because the adapter already exists at this point.
        initStudentAdapter(true)
        // With no unassigned photos left, the page ends with an exit dialog.
        if (mItems.isEmpty()) {
            //没有未分配的照片了，结束页面
            showExitMessageDialog("照片已全部分配完毕")
        }
    }

    /**
     * The first call binds a new adapter to stuList. Later calls only clear the student selection,
     * and only when reset is true.
     */
    private fun initStudentAdapter(reset: Boolean = false) {
        if (stuAdapter == null) {
            stuAdapter = object : CommonRecyclerAdapter<StudentEntity>(R.layout.item_manual_student, stuList) {
                override fun convert(holder: BaseViewHolder, item: StudentEntity) {
                    holder.setText(R.id.tvName, item.name)
                    val iv = holder.getView<ImageView>(R.id.ivAvatar)
                    GlideStaticUtils.displayCircleImage(item.requiredAvatar(), R.mipmap.ic_dft_avatar, iv)
                    iv.isSelected = item.isChecked
                    holder.setVisible(R.id.ivCheckbox, item.isChecked)
                    holder.setTextColor(R.id.tvName, if (item.isChecked) JColors.colorPrimaryLight else JColors.black)
                    // Toggles the flag, redraws this row and keeps mCheckedStu in step with the
                    // flags.
                    iv.setOnClickListener {
                        item.isChecked = !item.isChecked
                        notifyItemChanged(holder.absoluteAdapterPosition)
                        if (item.isChecked) {
                            mCheckedStu.add(item)
                        } else {
                            mCheckedStu.remove(item)
                        }
                    }
                }
            }
            mBinding.rvStudentGrid.adapter = stuAdapter
        } else {
            if (reset) {
                mCheckedStu.clear()
                stuList.forEach { it.isChecked = false }
                stuAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun initData() {
        // Inserting at index 0 reverses album order: unassigned details a, b, c become c, b, a in
        // the grid.
        mAlbum!!.albumDetails!!.forEach {
            if (!it.isAssigned) {
                mItems.add(0, AlbumSingleEntity(it))
            }
        }
        // When every photo is already assigned, no student request is made.
        if (mItems.isEmpty()) {
            showExitMessageDialog("照片已全部分配完毕")
            return
        }
        initAdapter()

        loadStudentList()
    }

    /**
     * Each guard shows an exit dialog and returns before initData, so mAlbum is never used while
     * null.
     */
    override fun initView() {
        if (OperateAlbumInfo.sAlbumClassId.isEmpty()) {
            showExitMessageDialog("班级ID不能为空")
            return
        }
        if (OperateAlbumInfo.sAlbumId.isEmpty()) {
            showExitMessageDialog("相册数据加载失败")
            return
        }
        //获取到相册信息
        mAlbum = GlobalCache.getAlbumById(OperateAlbumInfo.sAlbumId)
        if (mAlbum == null) {
            showExitMessageDialog("相册数据加载失败")
            return
        }
        // Logs the whole album as JSON.
        JLogUtil.d("mAlbum = ${JSON.toJSONString(mAlbum)}")
        initData()
        initObserve()
    }

    /**
     * Fetches the students of OperateAlbumInfo.sAlbumClassId. An empty result shows an error
     * dialog and leaves stuList as it was.
     */
    private fun loadStudentList() {
        GetStudentsRequest(this, OperateAlbumInfo.sAlbumClassId)
            .setHttpCallback(object : HttpCallback<GetStudentsRequest, List<StudentEntity>> {
                // No loading indicator is shown here, though onFinish hides one.
                override fun onStart() {
                }

                override fun onResult(req: GetStudentsRequest, result: List<StudentEntity>?) {
                    if (result.isNullOrEmpty()) {
                        showErrorDialog("班级学生列表为空", "暂无数据")
                    } else {
                        // Replaces rather than appends, so a repeated load does not duplicate
                        // students.
                        stuList.clear()
                        stuList.addAll(result)
                        initStudentAdapter()
                    }
                }

                override fun onFail(req: GetStudentsRequest, code: Int, msg: String?) {
                    showErrorDialog(msg ?: "学生列表加载失败","加载失败")
                }

                override fun onFinish() {
                    hideLoading()
                }
            }).request()
    }

    /**
     * The first call binds a new adapter to mItems; later calls redraw the whole grid after mItems
     * changes.
     */
    private fun initAdapter() {
        if (adapter == null) {
            adapter = object : CommonRecyclerAdapter<AlbumSingleEntity>(R.layout.item_video_photo_assign_manual, mItems) {
                override fun convert(holder: BaseViewHolder, item: AlbumSingleEntity) {
                    // Null when the entry has no albumDetail; then the thumbnail stays on its
                    // placeholder.
                    val url = item.albumDetail?.requiredUrl()
                    val iv = holder.getView<ImageView>(R.id.ivThumb)
                    // The placeholder is set first so a recycled view does not keep showing the
                    // previous item's image.
                    iv.setImageResource(R.drawable.empty_photo)
                    holder.setVisible(R.id.ivPlay, item.isVideo)
                    holder.setVisible(R.id.ivCheckbox, item.isChecked)
                    holder.setVisible(R.id.bgChecked, item.isChecked)
                    //图片处理
                    if (!TextUtils.isEmpty(url)) {
                        if (item.isVideo) {
                            // Videos show a rounded first frame; photos load through Glide with
                            // the same placeholder.
                            LoadVideoFirstFrameHelper.loadInRound(iv, url!!)
                        } else {
                            GlideStaticUtils.displayRoundedImage(url, R.drawable.empty_photo, iv)
                        }
                    }
                    // Same toggle pattern as the student grid, keeping mCheckedItems in step with
                    // each item's isChecked.
                    iv.setOnClickListener {
                        item.isChecked = !item.isChecked
                        notifyItemChanged(holder.absoluteAdapterPosition)
                        if (item.isChecked) {
                            mCheckedItems.add(item)
                        } else {
                            mCheckedItems.remove(item)
                        }
                    }
                }
            }
            mBinding.rvAlbum.adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Collects URLs from mItems in order, stopping at the first assigned entry and skipping
     * entries without a detail. It opens GalleryActivity at the given position.
     */
    private fun openPicture(position: Int) {
        val data = ArrayList<String>()
        for (entity in mItems) {
            if (entity.isAssigned) break
            if (entity.albumDetail != null) data.add(entity.albumDetail!!.requiredUrl())
        }
        val intent = Intent(this, GalleryActivity::class.java)
        intent.putExtra(GalleryActivity.POSITION, position)
        intent.putExtra(GalleryActivity.PIC_LIST, data)
        startActivity(intent)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Handled on the main thread, so resetCheckedState can touch adapters and views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignSuccessEvent(event: AssignSuccessEvent) {
        resetCheckedState()
    }

    override fun initObserve() {

    }


}
