/*
 * Lets the user pick up to MAX_ALLOW_CHECKED photos or videos from a locally cached private album
 * and upload them through AlbumViewModel. Storage permission is requested first. Only after it is
 * granted does initView clear the selection, register the upload observer and load the album into
 * the adapter. The selection is kept in two places, the companion list mCheckedItems and each
 * item's isChecked flag, and every change updates both. Upload progress arrives as EventBus events
 * and is shown as an averaged percentage. A "SUCCESS" result clears the selection, posts a refresh
 * event and closes the camera and album screens.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import cn.belmeria.android.base.adapter.CommonRecyclerAdapter
import cn.belmeria.android.base.app.ActivityStackManger
import cn.belmeria.android.base.dialog.CustomDialogHelper
import cn.belmeria.android.base.event.KillMySelfEvent
import cn.belmeria.android.base.event.OssUploadProgress
import cn.belmeria.android.base.event.RefreshDataEvent
import cn.belmeria.android.base.utils.GlideStaticUtils
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.base.BaseOccupyImplActivity
import cn.belmeria.app.life.edu.teacher.cache.PrivateAlbum
import cn.belmeria.app.life.edu.teacher.cache.PrivateAlbumCache
import cn.belmeria.app.life.edu.teacher.databinding.ActivityAlbumBinding
import cn.belmeria.app.life.edu.teacher.isVideo
import cn.belmeria.app.life.edu.teacher.mvvm.vm.AlbumViewModel
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AlbumActivity : BaseOccupyImplActivity<ActivityAlbumBinding, AlbumViewModel>() {
    @SuppressLint("NotifyDataSetChanged")
    companion object {
        /**
         * The list lives in the companion object, so all instances share it and other classes can
         * reach it. Both initView and onUploadSuccess empty it.
         */
        val mCheckedItems: ArrayList<PrivateAlbum> = ArrayList()
        const val MAX_ALLOW_CHECKED = 9
    }

    private lateinit var mItems: ArrayList<PrivateAlbum>
    private var adapter: CommonRecyclerAdapter<PrivateAlbum>? = null
    private var isAlbumPreview = false
    /**
     * Maps each object key to the highest upload percent reported for it so far.
     */
    private val percentMap: HashMap<String, Int> by lazy { HashMap() }

    override fun onInit() {
        // On denial, onNeverAsk is called and initView never runs, so the album stays unloaded.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
            if (it) {
                initView()
            } else {
                onNeverAsk("文件存储", true, true)
            }
        }
    }

    override fun initObserve() {
        mViewModel.uploadResultLiveData.observe(this) {
            // Only the exact string "SUCCESS" leads to completion. Any other value is ignored
            // here.
            if ("SUCCESS" == it) {
                onUploadSuccess()
            }
        }
    }

    private fun onUploadSuccess() {
        // The cache flags and the shared list are cleared together so neither keeps a stale
        // selection.
        PrivateAlbumCache.clearChecked()
        mCheckedItems.clear()
        EventBus.getDefault().post(RefreshDataEvent(RefreshDataEvent.REFRESH_ALBUM))
        // After unwinding to StartClassActivity, CameraXActivity is finished directly and is also
        // sent a KillMySelfEvent.
        ActivityStackManger.getInstance().finishToActivity(StartClassActivity::class.java, true)

        ActivityStackManger.getInstance().finishActivity(CameraXActivity::class.java)
        EventBus.getDefault().post(KillMySelfEvent("CameraXActivity"))

        killMyself()
    }

    override fun initData() {
        mItems = PrivateAlbumCache.loadAlbum(this)
        initAdapter()
    }

    override fun addOnClickListener() {
        mBinding.btnFinish.setOnClickListener {
            EventBus.getDefault().post(KillMySelfEvent("CameraXActivity"))
            killMyself()
        }
        mBinding.ivToolbarBack.setOnClickListener { onBackPressed() }
        mBinding.btnUpload.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val param = CustomDialogHelper.DialogParam().apply {
                    title = "上传确认"
                    // The count in the message is taken when the button is clicked.
                    message = "您确定要上传这" + mCheckedItems.size + "张照片吗？"
                    positiveBtnText = "上传"
                    showCloseIcon = true
                }
                CustomDialogHelper.showCustomConfirmDialog(this@AlbumActivity, param, object : CustomDialogHelper.NativeDialogCallback {
                    override fun onConfirm() {
                        onUpload()
                    }

                    override fun onCancel() {
                    }
                })
            }
        })
    }

    @SuppressLint("SetTextI18n")
    fun showCountAndBtn() {
        // With 3 items selected the label reads "3 / 9". Upload stays disabled while nothing is
        // selected.
        mBinding.tvCount.text = "${mCheckedItems.size} / $MAX_ALLOW_CHECKED"
        mBinding.btnUpload.isEnabled = mCheckedItems.isNotEmpty()
    }

    fun onUpload() {
        mViewModel.uploadAttachments(mCheckedItems)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOssUploadProgress(event: OssUploadProgress) {
        val totalSize = mCheckedItems.size
        val objKey = event.objKey
        val percent = event.percent
        val uploadPercent = percentMap[objKey]
        // Only a larger value is stored, so a late, smaller report for the same key cannot make
        // progress go back.
        if (null == uploadPercent || uploadPercent < percent) {
            percentMap[objKey] = percent
        }
        var allValue = 0
        for (k in percentMap.keys) {
            allValue += percentMap[k] ?: 0
        }
        // The sum is averaged over the number of selected items, so keys that have not reported
        // yet count as 0. For example, 3 items at 100, 50 and none gives 150 / 3 = 50.
        var totalPercent = allValue / totalSize
        if (totalPercent > 100) {
            totalPercent = 100
        }

        JLogUtil.logOSS_E("percentMap.values = " + percentMap.values + " --> " + "$totalPercent")
        mViewModel.showLoading("正在上传..." + "$totalPercent%")
    }

    override fun initView() {
        // Clearing first means selections held in the shared list from an earlier visit are not
        // counted.
        mCheckedItems.clear()
        initObserve()
        initData()
    }

    private fun initAdapter() {
        // The first call creates the adapter and attaches it to the list view. Later calls just
        // hand the reloaded list to the existing adapter.
        if (adapter == null) {
            adapter = object : CommonRecyclerAdapter<PrivateAlbum>(R.layout.item_video_photo, mItems) {
                override fun convert(holder: BaseViewHolder, item: PrivateAlbum) {
                    val absolutePath = item.file.absolutePath
                    holder.setVisible(R.id.ivPlay, item.file.isVideo())

                    val ivThumb = holder.getView<ImageView>(R.id.ivThumb)
                    //防止图片显示错乱
                    ivThumb.setImageResource(0)
                    GlideStaticUtils.displayRoundedImage(absolutePath, 0, ivThumb)

                    val ivCheckbox = holder.getView<ImageView>(R.id.ivCheckbox)
                    ivCheckbox.isSelected = item.isChecked
                    ivCheckbox.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // The limit only blocks new checks. Unchecking is always allowed, even
                            // when 9 items are selected.
                            if (!item.isChecked && mCheckedItems.size >= MAX_ALLOW_CHECKED) {
                                showToast("一次最多只能选择${MAX_ALLOW_CHECKED}张图片")
                                return
                            }

                            item.isChecked = !item.isChecked
                            ivCheckbox.isSelected = item.isChecked
                            if (item.isChecked) {
                                mCheckedItems.add(item)
                            } else {
                                mCheckedItems.remove(item)
                            }
                            showCountAndBtn()
                        }

                    })
                    ivThumb.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            // The position is read at click time, so it stays correct even if rows
                            // shift after binding.
                            openPicture(holder.absoluteAdapterPosition)
                        }

                    })
                }

            }
            mBinding.rvAlbum.adapter = adapter
        } else {
            adapter?.setNewInstance(mItems)
        }
    }

    fun openPicture(position: Int) {
        // This flag makes onResume rebind all rows and recount only when returning from the
        // preview.
        isAlbumPreview = true
        AlbumPreviewActivity.launch(this, position)
    }

    override fun onResume() {
        super.onResume()
        if (isAlbumPreview) {
            adapter?.notifyDataSetChanged()
            showCountAndBtn()
        }
        // The flag is reset on every resume, so each preview visit triggers just one refresh.
        isAlbumPreview = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the checked flags in the cache when the screen is destroyed. The shared list is
        // cleared on the next initView.
        PrivateAlbumCache.clearChecked()
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
