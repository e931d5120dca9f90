/*
 * Shows a grid of photo files in which a placeholder entry, detected by isAddCamera, opens the
 * camera, and every other entry opens a full-screen gallery at the tapped picture. The adapter is
 * built once over the shared mItems list from BaseCameraFragment, and later calls only hand it
 * mItems again. openPicture rebuilds the gallery path list from mItems on each tap, so mItems must
 * match what the grid shows.
 */
package cn.belmeria.app.life.edu.teacher.ui.fragment

import android.content.Intent

import cn.belmeria.android.base.adapter.CommonRecyclerAdapter
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.base.BaseCameraFragment
import cn.belmeria.app.life.edu.teacher.isAddCamera
import cn.belmeria.app.life.edu.teacher.ui.GalleryActivity

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import android.widget.ImageView

import java.io.File

class PhotoListFragment : BaseCameraFragment() {

    override fun onInit() {
        super.onInit()
        initAdapter()
    }

    /**
     * The adapter is created and attached to rvGrid only on the first call; on later calls the
     * same adapter is given mItems again, so the grid redraws from the current list.
     */
    override fun initAdapter() {
        if (adapter == null) {
            adapter = object : CommonRecyclerAdapter<File>(R.layout.item_video_photo, mItems) {
                override fun convert(holder: BaseViewHolder, item: File) {
                    // The placeholder cell shows the add icon and no thumbnail; a recycled row's
                    // photo, or its load still running, is cleared.
                    holder.setVisible(R.id.ivCameraAdd, item.isAddCamera())
                    val ivThumb = holder.getView<ImageView>(R.id.ivThumb)
                    if (!item.isAddCamera()) {
                        Glide.with(this@PhotoListFragment.requireContext())
                            .load(item.absolutePath)
                            .into(ivThumb)
                    } else {
                        Glide.with(this@PhotoListFragment.requireContext()).clear(ivThumb)
                    }
                    ivThumb.setOnClickListener {
                        if (item.isAddCamera()) {
                            openCamera(bindCameraType())
                        } else {
                            // bindingAdapterPosition is read when the click happens, not at bind
                            // time, so it gives the row's current slot even after rows have
                            // shifted.
                            val position = holder.bindingAdapterPosition
                            openPicture(item, position)
                        }
                    }
                }
            }
            binding.rvGrid.adapter = adapter
        } else {
            adapter?.setNewInstance(mItems)
        }
    }


    private fun openPicture(file: File, position: Int) {
        val imagePathList = ArrayList<String>()
        // The position counts every row, including the placeholder, and each placeholder found in
        // mItems lowers it by one; with the placeholder at row 0 and the tapped photo at row 2,
        // realPosition becomes 1, which is the photo's index in imagePathList.
        var realPosition = position
        mItems.forEach {
            // The "add camera" placeholder is not a picture, so it shifts the gallery index
            if (it.isAddCamera()) {
                realPosition--
                return@forEach
            }
            imagePathList.add(it.absolutePath)
        }
        val intent = Intent(requireActivity(), GalleryActivity::class.java)
        intent.putExtra(GalleryActivity.POSITION, realPosition)
        intent.putExtra(GalleryActivity.PIC_LIST, imagePathList)
        requireActivity().startActivity(intent)
    }

    /**
     * This value is passed to openCamera when the placeholder cell is tapped.
     */
    override fun bindCameraType(): Int {
        return 0
    }
}
