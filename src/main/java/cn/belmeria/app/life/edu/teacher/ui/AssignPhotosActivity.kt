/*
 * Shows every photo and video of one cloud album as a thumbnail list, marks the ones already
 * assigned, and opens the manual or AI assignment screen when something is left to assign. The
 * album and class ids travel through the shared OperateAlbumInfo fields, which launch sets before
 * starting the activity. Once storage permission is granted, initView checks those ids, takes the
 * album from GlobalCache, fills mItems and binds it to the adapter. Later AssignSuccessEvent posts
 * flag matching items in mItems as assigned and redraw the list.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import cn.belmeria.android.base.adapter.CommonRecyclerAdapter
import cn.belmeria.android.base.helper.LoadVideoFirstFrameHelper
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.utils.GlideStaticUtils
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.base.BaseOccupyImplActivity
import cn.belmeria.app.life.edu.teacher.cache.GlobalCache
import cn.belmeria.app.life.edu.teacher.cache.OperateAlbumInfo
import cn.belmeria.app.life.edu.teacher.databinding.ActivityAssignPhotosBinding
import cn.belmeria.app.life.edu.teacher.entity.AlbumSingleEntity
import cn.belmeria.app.life.edu.teacher.entity.CloudAlbumEntity
import cn.belmeria.app.life.edu.teacher.event.AssignSuccessEvent

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import kotlin.LazyThreadSafetyMode

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 分配照片/分配视频
 */
class AssignPhotosActivity : BaseOccupyImplActivity<ActivityAssignPhotosBinding, BaseViewModel>() {

    override fun needViewModel(): Boolean {
        return false
    }

    override fun useEventBus(): Boolean {
        return true
    }

    companion object {
        /**
         * The ids go into static OperateAlbumInfo fields, not intent extras, so they must be
         * written before startActivity; initView reads them back and rejects empty values.
         */
        fun launch(ctx: Context, albumId: String, classId: String) {
            OperateAlbumInfo.sAlbumId = albumId
            OperateAlbumInfo.sAlbumClassId = classId

            val intent = Intent(ctx, AssignPhotosActivity::class.java)
            ctx.startActivity(intent)
        }
    }

    /**
     * It is registered in onCreate because registerForActivityResult must be called before the
     * activity reaches the started state.
     */
    lateinit var cameraResultLauncher: ActivityResultLauncher<Intent>

    var adapter: CommonRecyclerAdapter<AlbumSingleEntity>? = null

    /**
     * The adapter is built on this same list instance, so in-place changes show up after a notify
     * call without rebinding.
     */
    val mItems by lazy(LazyThreadSafetyMode.NONE) { ArrayList<AlbumSingleEntity>() }

    var mAlbum: CloudAlbumEntity? = null

    override fun initObserve() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a RESULT_OK result with a non-empty "path" extra produces a message; a cancel or a
        // missing path does nothing.
        cameraResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result?.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                val path = intent?.getStringExtra("path")

                if (!TextUtils.isEmpty(path)) {
                    showMessage("拍摄成功：$path")
                }
            }
        }

        mBinding.customToolbar.tvToolbarTitle.text = "分配照片"
    }

    override fun onInit() {
        // The list loads only when both storage permissions are granted; a refusal goes to
        // onNeverAsk and leaves the list empty.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe {
                if (it) {
                    initView()
                } else {
                    // 权限被拒绝时
                    onNeverAsk("文件存储", true, true)
                }
            }
    }

    override fun addOnClickListener() {
        mBinding.ivCheckbox.setOnClickListener {
            mBinding.ivCheckbox.isSelected = !mBinding.ivCheckbox.isSelected
        }

        mBinding.customToolbar.ivToolbarBack.setOnClickListener {
            onBackPressed()
        }

        mBinding.btnAssignByUser.setOnClickListener {
            if (canAssignByManual()) {
                launchActivity(ManualAssignPhotosActivity::class.java)
            }
        }

        mBinding.btnAssignByAI.setOnClickListener {
            if (canAssignByAI()) {
                launchActivity(AIAssignPhotosActivity::class.java)
            }
        }
    }

    /**
     * Returns at the first unassigned photo. Unassigned videos do not count here, so an album
     * whose only unassigned items are videos fails this check but passes canAssignByManual. An
     * empty list also gives false and shows the message.
     */
    private fun canAssignByAI(): Boolean {
        // 当前相册，存在没有分配的照片，才开始分配
        for (item in mItems) {
            if (item.isPhoto() && !item.assigned) {
                return true
            }
        }

        showMessage("当前相册内的照片已全部分配完毕，如需分配视频，请使用 <手动分配模式>")

        return false
    }

    /**
     * Unlike canAssignByAI, any unassigned item counts, whether photo or video.
     */
    private fun canAssignByManual(): Boolean {
        // 当前相册存在没有分配的内容（视频+照片），才开始分配
        for (item in mItems) {
            if (!item.assigned) {
                return true
            }
        }

        showMessage("当前相册已全部分配完毕，无需再分配")

        return false
    }

    override fun initData() {
        // Relies on initView having set mAlbum; a null albumDetails throws. Inserting at index 0
        // reverses the order, so details [A, B, C] become the list [C, B, A].
        mAlbum!!.run {
            for (item in this.albumDetails!!) {
                mItems.add(0, AlbumSingleEntity(item))
            }
        }

        initAdapter()

        hideLoading()
    }

    override fun initView() {
        // The checks run in order: album id, class id, then the cache lookup. Each failure shows
        // an exit dialog and returns before initData, so mItems stays empty.
        if (OperateAlbumInfo.sAlbumId.isEmpty()) {
            showExitMessageDialog("相册数据加载失败")
            return
        }
        if (OperateAlbumInfo.sAlbumClassId.isEmpty()) {
            showExitMessageDialog("班级数据加载失败")
            return
        }

        mAlbum = GlobalCache.getAlbumById(OperateAlbumInfo.sAlbumId)
        if (mAlbum == null) {
            showExitMessageDialog("相册数据加载失败")
            return
        }
        JLogUtil.d("mAlbum = ${JSON.toJSONString(mAlbum)}")

        initData()

        initObserve()
    }

    private fun initAdapter() {
        // The first call creates the adapter and attaches it to rvAlbum; later calls only pass the
        // same mItems list again through setNewInstance.
        adapter.run {
            if (null == this) {
                adapter = object : CommonRecyclerAdapter<AlbumSingleEntity>(R.layout.item_video_photo_assign, mItems) {
                    override fun convert(holder: BaseViewHolder, item: AlbumSingleEntity) {
                        val url = item.albumDetail?.requiredUrl()

                        val ivThumb = holder.getView<ImageView>(R.id.ivThumb)
                        // Rows are recycled, so the placeholder is set before loading; otherwise
                        // an earlier item's image could stay visible. An empty URL leaves just the
                        // placeholder.
                        ivThumb.setImageResource(R.drawable.empty_photo)

                        holder.setVisible(R.id.ivPlay, item.isVideo())
                        holder.setVisible(R.id.ivAssigned, item.assigned)
                        holder.setVisible(R.id.bgAssigned, item.assigned)

                        if (!TextUtils.isEmpty(url)) {
                            if (item.isVideo()) {
                                // 解码视频第一帧为缩略图
                                LoadVideoFirstFrameHelper.loadInRound(ivThumb, url!!)
                            } else {
                                // 加载图片
                                GlideStaticUtils.displayRoundedImage(url, R.drawable.empty_photo, ivThumb)
                            }
                        }

                        // The position is read when the click happens, not at bind time, so it
                        // stays correct after the list shifts.
                        ivThumb.setOnClickListener {
                            openPicture(holder.absoluteAdapterPosition)
                        }
                    }
                }

                mBinding.rvAlbum.adapter = adapter
            } else {
                this?.setNewInstance(mItems)
            }
        }
    }

    /**
     * 用图片浏览器查看图片
     *
     * @param position 图片在列表中的位置
     */
    private fun openPicture(position: Int) {
        // Collects one URL per item that has an albumDetail, in list order and including videos,
        // and passes them to the gallery with the tapped position.
        val urls = ArrayList<String>()

        for (item in mItems) {
            item.albumDetail?.run {
                urls.add(this.requiredUrl())
            }
        }

        val intent = Intent(this, GalleryActivity::class.java)
        intent.putExtra(GalleryActivity.POSITION, position)
        intent.putExtra(GalleryActivity.PIC_LIST, urls)
        startActivity(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignSuccessEvent(event: AssignSuccessEvent) {
        // A null or empty id list returns without redrawing the list.
        if (event.mAssignIds.isNullOrEmpty()) {
            return
        }

        // Every id is compared against every item's attachmentId, so n ids and m items cost n×m
        // comparisons. Both the entity flag and its detail flag are set so they stay in agreement.
        for (id in event.mAssignIds!!) {
            for (item in mItems) {
                if (item.albumDetail?.attachmentId == id) {
                    // 标记为已完成分配
                    item.albumDetail?.isAssigned = true
                    // 标记为已完成分配
                    item.assigned = true
                }
            }
        }

        // 刷新界面
        adapter?.notifyDataSetChanged()
    }
}
