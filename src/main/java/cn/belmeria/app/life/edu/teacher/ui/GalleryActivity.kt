/*
 * Shows a full-screen, swipeable pager of image and video URLs received through intent extras,
 * opening at a given index. The pager adapter binds each URL to a zoomable PhotoView. A video
 * shows its first frame and a play button that opens the player activity, while an image is loaded
 * directly. A counter shows the current page out of the total and is updated on every page change.
 * Tapping a photo leaves through onBackPressed, so it closes with the same zoom-out animation.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.view.View
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2

import cn.belmeria.android.base.adapter.CommonRecyclerAdapter
import cn.belmeria.android.base.helper.LoadVideoFirstFrameHelper
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.utils.GlideStaticUtils
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.base.BaseOccupyImplActivity
import cn.belmeria.app.life.edu.teacher.databinding.ActivityGalleryBinding
import cn.belmeria.app.life.edu.teacher.isVideoUrl
import cn.belmeria.app.life.edu.teacher.ui.common.JZVDPlayerActivity

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.github.chrisbanes.photoview.PhotoView
import com.safframework.delegate.extras.extraDelegate

/**
 * @Description:    图片预览
 */
class GalleryActivity : BaseOccupyImplActivity<ActivityGalleryBinding, BaseViewModel>() {
    /**
     * Intent extra keys that callers use to pass the URL list and the starting index.
     */
    companion object {
        const val PIC_LIST = "KEY_PIC_LIST"
        const val POSITION = "KEY_POSITION"
    }

    /**
     * Falls back to an empty list and index 0 when the extras are absent.
     */
    private val picList by extraDelegate(PIC_LIST, ArrayList<String>())
    private val position by extraDelegate(POSITION, 0)
    lateinit var adapter: CommonRecyclerAdapter<String>

    override fun needViewModel(): Boolean {
        return false
    }

    override fun onInit() {
        initObserve()
        initView()
    }

    override fun initObserve() {

    }

    override fun initView() {
        initViewPager()

    }

    private fun initViewPager() {
        val count = picList.size

        adapter = object : CommonRecyclerAdapter<String>(R.layout.page_photo_view, picList) {
            override fun convert(holder: BaseViewHolder, item: String) {
                val photoView: PhotoView = holder.getView(R.id.photoView)
                val playIconView: ImageView = holder.getView(R.id.ivPlay)
                // Hidden first because recycled page views may still show the icon from an earlier
                // video item.
                playIconView.isVisible = false
                if (item.isVideoUrl()) {
                    LoadVideoFirstFrameHelper.loadNormal(photoView, item)
                    playIconView.isVisible = true
                    playIconView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            JZVDPlayerActivity.launch(this@GalleryActivity, item)
                        }
                    })
                } else {
                    GlideStaticUtils.displayImage(item, 0, photoView)
                }
                photoView.setOnPhotoTapListener(object : OnPhotoTapListener {
                    override fun onPhotoTap(view: ImageView?, x: Float, y: Float) {
                        onBackPressed()
                    }
                })
            }
        }
        mBinding.vpPhotoView.adapter = adapter
        // Passing false jumps straight to the start page without a smooth scroll through the
        // earlier pages.
        mBinding.vpPhotoView.setCurrentItem(position, false)
        // The counter is 1-based, so for position 2 of 5 URLs it reads 3/5.
        mBinding.tvPosition.text = "${position + 1}/${count}"
        mBinding.vpPhotoView.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mBinding.tvPosition.text = "${position + 1}/${count}"
            }
        })
    }

    override fun onBackPressed() {
        try {
            super.onBackPressed()
            // A 0 enter animation plus the zoom-out exit animation apply to the transition that
            // the back press starts.
            overridePendingTransition(0, R.anim.image_display_zoom_out)
        } catch (e: Exception) {
        }
    }
}
