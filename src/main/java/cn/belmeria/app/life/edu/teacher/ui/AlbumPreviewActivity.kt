/*
 * Shows the locally cached album as swipeable pages, one per file; video pages get a play icon
 * that opens the file in the player screen. `launch` stores the starting index in the static
 * `currPosition` before starting the activity, and page changes keep updating it. The checkbox
 * flips the checked flag of the page at `currPosition` and adds it to or removes it from the
 * shared `AlbumActivity.mCheckedItems`, which is capped at `AlbumActivity.MAX_ALLOW_CHECKED`. The
 * counter and the upload button are redrawn from that shared list after each change.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.viewpager.widget.ViewPager

import cn.belmeria.android.base.adapter.BaseViewPagerAdapter
import cn.belmeria.android.base.utils.GlideStaticUtils
import cn.belmeria.app.life.edu.teacher.isVideo
import cn.belmeria.app.life.edu.teacher.base.BaseOccupyImplActivity
import cn.belmeria.app.life.edu.teacher.cache.PrivateAlbum
import cn.belmeria.app.life.edu.teacher.cache.PrivateAlbumCache
import cn.belmeria.app.life.edu.teacher.databinding.ActivityAlbumPreviewBinding
import cn.belmeria.app.life.edu.teacher.databinding.PageVideoPhotoBinding
import cn.belmeria.app.life.edu.teacher.mvvm.vm.AlbumViewModel
import cn.belmeria.app.life.edu.teacher.ui.common.JZVDPlayerActivity

class AlbumPreviewActivity : BaseOccupyImplActivity<ActivityAlbumPreviewBinding, AlbumViewModel>() {
    companion object {
        var currPosition: Int = 0
        fun launch(ctx: Context, position: Int) {
            currPosition = position
            ctx.startActivity(Intent(ctx, AlbumPreviewActivity::class.java))
        }
    }

    private lateinit var mItems: ArrayList<PrivateAlbum>
    override fun onInit() {
        initView()
    }

    override fun initView() {
        initObserve()
        initData()
    }

    override fun initData() {
        // `mItems` must be loaded before `initViewPager`, which reads it throughout.
        mItems = PrivateAlbumCache.loadAlbum(this@AlbumPreviewActivity)
        initViewPager()
    }

    override fun addOnClickListener() {
        mBinding.ivToolbarBack.setOnClickListener { onBackPressed() }
        mBinding.btnUpload.setOnClickListener { onBackPressed() }
    }

    private fun initViewPager() {
        val list = ArrayList<View>()
        mItems.forEach { item ->
            val binding = PageVideoPhotoBinding.inflate(layoutInflater)
            val imageUrl: String = item.file.absolutePath
            // The play icon shows only when `isVideo` reports the file as a video; its click
            // passes the same path to the player.
            binding.ivPlay.visibility = if (item.file.isVideo()) View.VISIBLE else View.GONE
            binding.ivThumb.setImageResource(0)
            GlideStaticUtils.displayRoundedImage(imageUrl, 0, binding.ivThumb)
            binding.ivPlay.setOnClickListener {
                JZVDPlayerActivity.launch(this@AlbumPreviewActivity, item.file.absolutePath)
            }
            // Pages are added in `mItems` order, so page n always maps to `mItems[n]`.
            list += binding.root
        }
        mBinding.vpCheckedAlbum.adapter = BaseViewPagerAdapter(list)
        // For example, launching with 3 opens page 3, and the checkbox mirrors
        // `mItems[3].isChecked`.
        mBinding.vpCheckedAlbum.currentItem = currPosition
        mBinding.ivCheckbox.isSelected = mItems[currPosition].isChecked
        mBinding.ivCheckbox.setOnClickListener {
            val item = mItems[currPosition]
            // 反转
            if (!item.isChecked && AlbumActivity.mCheckedItems.size >= AlbumActivity.MAX_ALLOW_CHECKED) {
                showToast("最多只能选择9张图片")
                return@setOnClickListener
            } else {
                item.isChecked = !item.isChecked
                mBinding.ivCheckbox.isSelected = item.isChecked
            }
            // 添加、删除
            if (item.isChecked) AlbumActivity.mCheckedItems += item else AlbumActivity.mCheckedItems -= item
            showCountAndBtn()
        }
        // Sets the initial count and button state before any tap.
        showCountAndBtn()

        mBinding.vpCheckedAlbum.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the checkbox handler acting on the visible page.
                currPosition = position
                mBinding.ivCheckbox.isSelected = mItems[position].isChecked
            }

            override fun onPageScrollStateChanged(state: Int) {
                // The checkbox is disabled while a drag is in progress, so a tap mid-swipe cannot
                // toggle the page being left.
                mBinding.ivCheckbox.isEnabled = state != ViewPager.SCROLL_STATE_DRAGGING
            }

        })

    }

    private fun showCountAndBtn() {
        // For example, with two items checked this reads "2 / " followed by the cap, and upload is
        // enabled only when at least one item is checked.
        mBinding.tvCount.text = "${AlbumActivity.mCheckedItems.size} / ${AlbumActivity.MAX_ALLOW_CHECKED}"
        mBinding.btnUpload.isEnabled = AlbumActivity.mCheckedItems.isNotEmpty()
    }

    override fun initObserve() {
    }
}
