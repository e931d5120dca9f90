/*
 * Fragment base for a grid of locally shot photos or videos whose first cell starts the camera.
 * onCreateView inflates FragmentVideoPhotoBinding, and onViewCreated runs onInit, which fills
 * mItems. Once a subclass has set an adapter, onResume refills mItems and refreshes that adapter.
 * openCamera asks for camera, audio and storage permissions before it launches CameraXActivity in
 * the requested mode.
 */
package cn.belmeria.app.life.edu.teacher.base

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.belmeria.android.base.adapter.CommonRecyclerAdapter
import cn.belmeria.android.base.utils.ToastUtils
import cn.belmeria.app.life.edu.teacher.cache.PrivateAlbumCache
import cn.belmeria.app.life.edu.teacher.databinding.FragmentVideoPhotoBinding
import cn.belmeria.app.life.edu.teacher.isImage
import cn.belmeria.app.life.edu.teacher.isVideo
import cn.belmeria.app.life.edu.teacher.ui.CameraXActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File

/**
 * 本地拍摄的照片/视频网格，第一格为"拍摄"入口
 * Subclasses build the adapter over mItems and say which media type they list.
 */
abstract class BaseCameraFragment : Fragment() {

    companion object {
        const val CAMERA_TYPE_PHOTO = 0
        const val CAMERA_TYPE_VIDEO = 1
    }

    lateinit var binding: FragmentVideoPhotoBinding

    var adapter: CommonRecyclerAdapter<File>? = null

    /**
     * Shared with the subclass adapter; loadItems rebuilds it in place, so the adapter can keep
     * holding this same list.
     */
    val mItems = ArrayList<File>()

    private val rxPermissions by lazy(LazyThreadSafetyMode.NONE) { RxPermissions(this) }

    abstract fun initAdapter()

    /**
     * CAMERA_TYPE_PHOTO or CAMERA_TYPE_VIDEO
     */
    abstract fun bindCameraType(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideoPhotoBinding.inflate(inflater, container, false)
        // Uses the view's lifecycle rather than the fragment's, so observers the binding registers
        // stop along with the view.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInit()
    }

    open fun onInit() {
        loadItems()
    }

    override fun onResume() {
        super.onResume()
        // Media shot in CameraXActivity is added to PrivateAlbumCache, so the grid is rebuilt on return.
        if (adapter != null) {
            loadItems()
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * "拍摄"入口 + 私有目录中与类型匹配的文件（新的在前）
     */
    private fun loadItems() {
        mItems.clear()
        // Marker for the capture cell at index 0; only its name marks the cell.
        mItems.add(File("ADD"))
        PrivateAlbumCache.loadAlbum(requireContext()).forEach {
            // Any type other than CAMERA_TYPE_VIDEO counts as photo; if the album holds a.jpg and
            // b.mp4 and isVideo() accepts only b.mp4, the video grid becomes [ADD, b.mp4] in the
            // order loadAlbum returned.
            val match = if (bindCameraType() == CAMERA_TYPE_VIDEO) it.file.isVideo() else it.file.isImage()
            if (match) {
                mItems.add(it.file)
            }
        }
    }

    fun openCamera(type: Int) {
        // CameraXActivity switches between photo and video itself, so it always needs both.
        rxPermissions.request(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe {
            // RxPermissions emits a single true only when every requested permission was granted.
            if (it) {
                // 0 = photo mode, 1 = video mode
                startActivity(Intent(requireContext(), CameraXActivity::class.java).putExtra("type", type))
            } else {
                ToastUtils.showLong("请授予相机/录音权限")
            }
        }
    }
}
