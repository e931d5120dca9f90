/*
 * Runs face recognition over the album photos that are not yet assigned and hands the matched
 * students on for confirmation. On start the album is looked up from the shared album info and the
 * global cache. Its unassigned photos fill the grid, and the view model is asked for the class
 * face set name, which is cached globally. Pressing start walks a copy of the list on the IO
 * dispatcher. Each photo is loaded, scaled down and sent for face detection; each large enough
 * face is then cropped and searched in the face set, and matches are collected in the temporary
 * result cache. At the end the result page opens, or a message reports the failure or the lack of
 * matches; assign events later remove photos from the grid.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope

import cn.belmeria.android.base.adapter.CommonRecyclerAdapter
import cn.belmeria.android.base.utils.Base64Util
import cn.belmeria.android.base.utils.GlideStaticUtils
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.base.BaseOccupyImplActivity
import cn.belmeria.app.life.edu.teacher.cache.AIAssignResultTempCache
import cn.belmeria.app.life.edu.teacher.cache.FaceCountCache
import cn.belmeria.app.life.edu.teacher.cache.GlobalCache
import cn.belmeria.app.life.edu.teacher.cache.OperateAlbumInfo
import cn.belmeria.app.life.edu.teacher.databinding.ActivityAssignPhotosAiBinding
import cn.belmeria.app.life.edu.teacher.enlarge
import cn.belmeria.app.life.edu.teacher.entity.AlbumAssignEntity
import cn.belmeria.app.life.edu.teacher.entity.AlbumSingleEntity
import cn.belmeria.app.life.edu.teacher.entity.CloudAlbumEntity
import cn.belmeria.app.life.edu.teacher.event.AssignSuccessEvent
import cn.belmeria.app.life.edu.teacher.frs.FrsConfig
import cn.belmeria.app.life.edu.teacher.isTooSmall
import cn.belmeria.app.life.edu.teacher.mvvm.vm.AIAssignViewModel

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.huaweicloud.sdk.core.auth.BasicCredentials
import com.huaweicloud.sdk.frs.v2.FrsClient
import com.huaweicloud.sdk.frs.v2.model.DetectFaceByBase64Request
import com.huaweicloud.sdk.frs.v2.model.FaceDetectBase64Req
import com.huaweicloud.sdk.frs.v2.model.FaceSearchBase64Req
import com.huaweicloud.sdk.frs.v2.model.SearchFaceByBase64Request
import com.huaweicloud.sdk.frs.v2.region.FrsRegion

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * AI分配模式：识别相册中未分配照片里的人脸，在班级人脸库中搜索对应的学生，
 * 结果放入 [AIAssignResultTempCache] 后交给 [AIAssignResultActivity] 确认
 */
class AIAssignPhotosActivity : BaseOccupyImplActivity<ActivityAssignPhotosAiBinding, AIAssignViewModel>() {

    companion object {
        private const val LOG_TAG = "FRS/AI"

        // 人脸相似度阈值，低于此值的搜索结果不返回（华为云建议 0.93）
        private const val SEARCH_THRESHOLD = 0.93
    }

    /**
     * Built on first use, by the client below.
     */
    private val authInfo: BasicCredentials by lazy {
        BasicCredentials().withAk("YOUR_ACCESS_KEY").withSk("YOUR_SECRET_KEY")
    }

    /**
     * Created on the first recognition, which runs on an IO thread; Kotlin's default lazy is
     * synchronized, so concurrent first use still builds one client.
     */
    private val frsClient: FrsClient by lazy {
        FrsClient.newBuilder().withCredential(authInfo)
            .withRegion(FrsRegion.valueOf("cn-north-4")).build()
    }

    /**
     * Created once by initAdapter; later calls only refresh it.
     */
    var adapter: CommonRecyclerAdapter<AlbumSingleEntity>? = null
    var mAlbum: CloudAlbumEntity? = null //当前相册

    /**
     * Unassigned photos of the album; only touched from the main thread.
     */
    val mItems by lazy(LazyThreadSafetyMode.NONE) { ArrayList<AlbumSingleEntity>() }

    // 本轮已完成识别的照片数
    private var recognizedCount = 0

    // 识别进行中，防止重复点击
    private var recognizing = false

    override fun isLazyInit(): Boolean = true

    override fun useEventBus(): Boolean = true

    override fun onReady() {
        mBinding.customToolbar.tvToolbarTitle.text = "AI分配模式"
        // 人脸录入与单张搜索不在此页面提供（见 FrsConfig.ADD_SINGLE_FACE）
        mBinding.btnAddFace.visibility = View.GONE
        mBinding.btnSearchFace.visibility = View.GONE
    }

    override fun onInit() {
        initView()
    }

    /**
     * A tap on start is ignored while a run is in progress (see onStartAssign).
     */
    override fun addOnClickListener() {
        mBinding.customToolbar.ivToolbarBack.setOnClickListener {
            onBackPressed()
        }
        mBinding.btnStartAssign.setOnClickListener {
            onStartAssign()
        }
    }

    /**
     * Checks, in order, the class id, the album id and that the album is cached. Any failure shows
     * an exit dialog and returns before observers are set or data is loaded, so initData may treat
     * mAlbum as non-null.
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
        mAlbum = GlobalCache.getAlbumById(OperateAlbumInfo.sAlbumId)
        if (mAlbum == null) {
            showExitMessageDialog("相册数据加载失败")
            return
        }
        JLogUtil.d("mAlbum = ${JSON.toJSONString(mAlbum)}")
        initObserve()
        initData()
    }

    override fun initObserve() {
        // A null name is stored as empty, which onStartAssign reads as "not yet available".
        mViewModel.faceSetNameLiveData.observe(this) {
            GlobalCache.currFaceSetName = it ?: ""
        }
        // 没有人脸库就无法进行AI分配
        mViewModel.faceSetNameErrorLiveData.observe(this) {
            if (!it.isNullOrEmpty()) {
                showExitMessageDialog(it)
            }
        }
    }

    /**
     * Each matching photo is inserted at index 0, so the grid shows them in reverse album order:
     * details A, B, C become C, B, A.
     */
    override fun initData() {
        mAlbum!!.albumDetails!!.forEach {
            // Only unassigned photos are recognized; videos are left to the manual mode.
            if (it.isPhoto() && !it.isAssigned) {
                mItems.add(0, AlbumSingleEntity(it))
            }
        }
        if (mItems.isEmpty()) {
            showExitMessageDialog("当前相册内的照片已全部分配完毕")
            return
        }
        initAdapter()
        updateCount()
        // The face set belongs to the class, so a name cached for another class is dropped first.
        GlobalCache.currFaceSetName = ""
        mViewModel.getFaceSetName()
    }

    /**
     * Both labels count against the current list size; for example, 3 photos done out of 5 shows
     * 3/5.
     */
    private fun updateCount() {
        mBinding.tvCheckedCount.text = "待分配照片：${mItems.size} 张"
        mBinding.tvCheckedCount1.text = "已识别：$recognizedCount/${mItems.size}"
    }

    private fun initAdapter() {
        if (adapter == null) {
            // The adapter is built on mItems itself, so items removed in onAssignSuccessEvent
            // disappear once notifyDataSetChanged runs.
            adapter = object : CommonRecyclerAdapter<AlbumSingleEntity>(R.layout.item_video_photo_assign, mItems) {
                override fun convert(holder: BaseViewHolder, item: AlbumSingleEntity) {
                    val url = item.albumDetail?.requiredUrl()
                    val ivThumb = holder.getView<ImageView>(R.id.ivThumb)
                    // A recycled row may still hold another item's image or marks, so each bind
                    // first resets the placeholder and hides the play and assigned marks; the
                    // thumbnail is then loaded only when the url is non-empty.
                    ivThumb.setImageResource(R.drawable.empty_photo)
                    holder.setVisible(R.id.ivPlay, false)
                    holder.setVisible(R.id.ivAssigned, false)
                    holder.setVisible(R.id.bgAssigned, false)
                    if (!TextUtils.isEmpty(url)) {
                        GlideStaticUtils.displayRoundedImage(url, R.drawable.empty_photo, ivThumb)
                    }
                    ivThumb.setOnClickListener {
                        // Reads the holder's position at click time rather than at bind time, so
                        // the position still matches after removals.
                        openPicture(holder.absoluteAdapterPosition)
                    }
                }
            }
            mBinding.rvAlbum.adapter = adapter
        } else {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Passes every url together with the clicked index so the gallery can page through all of
     * them; items without a detail add no url.
     */
    private fun openPicture(position: Int) {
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

    private fun onStartAssign() {
        // Set true below and cleared on the main thread when the run ends, so a second tap in
        // between does nothing.
        if (recognizing) return
        val faceSetName = GlobalCache.currFaceSetName
        if (faceSetName.isEmpty()) {
            // The name request failed or has not returned yet; ask again.
            showToast("正在获取班级人脸库，请稍后重试")
            mViewModel.getFaceSetName()
            return
        }
        // Prepares a new run: the counter is reset and the result cache is emptied, so matches
        // from an earlier run are not shown again.
        recognizing = true
        recognizedCount = 0
        updateCount()
        AIAssignResultTempCache.release()
        showLoading("正在识别照片中的学生...")
        // A copy, so an assign event during recognition cannot change the list being walked.
        val photos = ArrayList(mItems)
        // lifecycleScope cancels this loop if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            var failMsg: String? = null
            // Photos are handled one after another. The first exception stops the whole run with a
            // network message; results gathered so far stay in the cache, but the result page is
            // not opened.
            for (item in photos) {
                try {
                    recognizePhoto(item, faceSetName)
                } catch (e: Exception) {
                    JLogUtil.e(LOG_TAG, "人脸识别失败", e)
                    failMsg = "人脸识别失败，请检查网络后重试。"
                    break
                }
                // Counted only after a photo finishes without error.
                recognizedCount++
                withContext(Dispatchers.Main) { updateCount() }
            }
            // Back on the main thread, a failure message takes priority, then the no-match
            // message; otherwise the result page opens.
            withContext(Dispatchers.Main) {
                recognizing = false
                hideLoading()
                when {
                    failMsg != null -> showMessage(failMsg!!)
                    AIAssignResultTempCache.list.isEmpty() ->
                        showMessage("未在照片中识别到本班学生，请使用 <手动分配模式>")
                    else -> launchActivity(AIAssignResultActivity::class.java)
                }
            }
        }
    }

    /**
     * Detects the faces of one photo and searches each in the class face set. Blocking network
     * calls, so it runs on the IO dispatcher. A photo with no matched student leaves no entry in
     * the result cache.
     */
    private suspend fun recognizePhoto(item: AlbumSingleEntity, faceSetName: String) {
        // A photo with no url returns here and does not count as a failure.
        val url = item.albumDetail?.requiredUrl()
        // 0 means an earlier detection found no face in this photo.
        if (url.isNullOrEmpty() || FaceCountCache.getFaceCount(url) == 0) return

        // Blocks this IO thread until the image is loaded; if loading fails it throws, which ends
        // the run in onStartAssign.
        val bitmap = scaleBitmap(Glide.with(this).asBitmap().load(url).submit().get())
        val detectRequest = DetectFaceByBase64Request()
        detectRequest.body = FaceDetectBase64Req().also {
            it.imageBase64 = Base64Util.bitmapToBase64(bitmap)
        }
        // A null face list counts as no faces. The count is cached by url, so a later run skips a
        // photo whose count was 0.
        val faces = frsClient.detectFaceByBase64(detectRequest).faces ?: emptyList()
        JLogUtil.d(LOG_TAG, "$url --> ${faces.size} face(s)")
        FaceCountCache.cacheFaceCount(url, faces.size)
        if (faces.isEmpty()) return

        // Added before searching, so current() below is this photo's entry.
        AIAssignResultTempCache.add(AlbumAssignEntity(item))
        // Each face is handled on its own. A face without a box, a face that is too small, a face
        // with no match or a match without usable fields is skipped, and the next face is tried.
        for (face in faces) {
            val box = face.boundingBox ?: continue
            // 太小的人脸无法准确识别
            if (box.isTooSmall()) continue
            // The box goes through enlarge with the bitmap before the crop; the crop then uses the
            // box's corner and size on the scaled bitmap.
            box.enlarge(bitmap)
            val faceBitmap = Bitmap.createBitmap(bitmap, box.topLeftX, box.topLeftY, box.width, box.height)
            // Shows the face being searched; view changes must happen on the main thread.
            withContext(Dispatchers.Main) { mBinding.ivFace.setImageBitmap(faceBitmap) }

            val searchRequest = SearchFaceByBase64Request()
            searchRequest.faceSetName = faceSetName
            searchRequest.body = FaceSearchBase64Req().also {
                it.imageBase64 = Base64Util.bitmapToBase64(faceBitmap)
                // Asks for a single result, so each face maps to at most one student.
                it.topN = 1
                it.threshold = SEARCH_THRESHOLD
                it.returnFields = FrsConfig.searchReturnFields
            }
            val match = frsClient.searchFaceByBase64(searchRequest).faces?.firstOrNull() ?: continue
            @Suppress("UNCHECKED_CAST")
            val fields = match.externalFields as? LinkedHashMap<String, String> ?: continue
            // The entry that was added for this photo before the loop.
            val current = AIAssignResultTempCache.current()
            // The same student found twice in one photo is listed once.
            if (current.students.any { it.id == fields[FrsConfig.EXTERNAL_FIELD_USER_ID] }) continue
            current.addStudent(match.faceId, match.similarity, fields)
        }
        AIAssignResultTempCache.ensureNotEmpty()
    }

    /**
     * 原始图片过大时按比例缩小到 1200x900 以内，减少上传流量
     */
    private fun scaleBitmap(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        // Both bounds must hold: 1000x1000 is still scaled, because its height is over 900.
        if (width <= 1200 && height <= 900) return bitmap
        // For 2400x1200, min(1200/2400, 900/1200) = min(0.5, 0.75) = 0.5, which gives 1200x600;
        // the aspect ratio is kept and only the tighter bound is reached.
        val scale = Math.min(1200 / width.toFloat(), 900 / height.toFloat())
        return Bitmap.createScaledBitmap(bitmap, (width * scale).toInt(), (height * scale).toInt(), true)
    }

    /**
     * Assigned photos leave the list; the page closes once none is left.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAssignSuccessEvent(event: AssignSuccessEvent) {
        val ids = event.mAssignIds
        // Null or empty ids leave the list as it is.
        if (ids.isNullOrEmpty()) return
        // Drops items whose attachment id is among the assigned ones. The counter is then reset,
        // because the list it counted against has changed.
        mItems.removeAll { ids.contains(it.albumDetail?.attachmentId) }
        recognizedCount = 0
        initAdapter()
        updateCount()
        if (mItems.isEmpty()) {
            showExitMessageDialog("照片已全部分配完毕")
        }
    }
}
