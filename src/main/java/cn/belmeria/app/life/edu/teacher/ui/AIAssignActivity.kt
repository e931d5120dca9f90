/*
 * Detects the faces in a fixed remote photo through a cloud face recognition client, shows each
 * detected face cropped into a list and uploads each crop to a named face set. The start button
 * calls initData, which loads the picture into the view and also, through a Glide target, as a
 * bitmap. analysisBitmap shrinks that bitmap, keeps it in srcBitmap and starts findFaceList on the
 * IO dispatcher. The detection result comes back on the main thread to displayFaceList, whose
 * adapter crops each face from srcBitmap while binding a row and hands the crop to addFace on IO.
 * srcBitmap is shared by detection and cropping, so it must be set before either runs; network
 * calls stay off the main thread and messages go back to it.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.lifecycle.lifecycleScope
import cn.belmeria.android.base.account.SAccountUtil
import cn.belmeria.android.base.adapter.CommonRecyclerAdapter
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.utils.Base64Util
import cn.belmeria.android.base.utils.GlideStaticUtils
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.app.life.edu.teacher.R
import cn.belmeria.app.life.edu.teacher.base.BaseOccupyImplActivity
import cn.belmeria.app.life.edu.teacher.databinding.ActivityAiAssignBinding
import cn.belmeria.app.life.edu.teacher.frs.FrsConfig
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.huaweicloud.sdk.core.auth.BasicCredentials
import com.huaweicloud.sdk.frs.v2.FrsClient
import com.huaweicloud.sdk.frs.v2.model.AddFacesBase64Req
import com.huaweicloud.sdk.frs.v2.model.AddFacesByBase64Request
import com.huaweicloud.sdk.frs.v2.model.DeleteFaceSetRequest
import com.huaweicloud.sdk.frs.v2.model.DetectFace
import com.huaweicloud.sdk.frs.v2.model.DetectFaceByBase64Request
import com.huaweicloud.sdk.frs.v2.model.FaceDetectBase64Req
import com.huaweicloud.sdk.frs.v2.region.FrsRegion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * Shows the remote photo and its detected faces; it runs without a view model, as needViewModel
 * returns false.
 */
class AIAssignActivity : BaseOccupyImplActivity<ActivityAiAssignBinding, BaseViewModel>() {

    private val multiFace by lazy { "https://pics2.baidu.com/feed/08f790529822720e8ca66e6029efbe40f31fabef.jpeg" }

    /**
     * The credentials are built once, on first use of frsClient.
     */
    private val authInfo: BasicCredentials by lazy {
        BasicCredentials().withAk("YOUR_ACCESS_KEY").withSk("YOUR_SECRET_KEY")
    }

    /**
     * Built lazily, so it is first built on the IO thread of whichever network call uses it first.
     */
    private val frsClient: FrsClient by lazy {
        FrsClient.newBuilder().withCredential(authInfo)
            .withRegion(FrsRegion.valueOf("cn-north-4")).build()
    }

    /**
     * Holds the scaled copy of the loaded photo. analysisBitmap sets it, and findFaceList and
     * every row binding read it; reading it before it is set throws, as it is lateinit.
     */
    lateinit var srcBitmap: Bitmap

    /**
     * Stays null until the first non-empty detection result, and displayFaceList builds it just
     * once.
     */
    private var adapter: CommonRecyclerAdapter<DetectFace>? = null
    /** Faces already sent to the face set; a row that is bound again does not add its face twice. */
    private val addedFaces = HashSet<DetectFace>()

    override fun onInit() {
        // initView, which sets the title, runs only when both storage permissions are granted;
        // otherwise onNeverAsk handles the refusal.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { result ->
                if (result) {
                    initView()
                } else {
                    onNeverAsk("文件存储", true, true)
                }
            }
    }

    override fun initView() {
        mBinding.customToolbar.tvToolbarTitle.text = "多人脸识别"
    }

    override fun initData() {
        // The loading indicator stays visible until displayFaceList hides it.
        showLoading()
        GlideStaticUtils.displayImage(multiFace, 0, mBinding.ivPhotoSrc)
        // The picture is loaded twice, once into the view for display and once as a bitmap for
        // detection.
        GlideStaticUtils.loadPicAsBitmap(
            this,
            multiFace,
            object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Glide delivers the bitmap on the main thread, so analysisBitmap only scales
                    // it and hands the network work to IO.
                    analysisBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }

            })
    }

    private fun analysisBitmap(bitmap: Bitmap) {
        val width = bitmap.width
        val height = bitmap.height
        JLogUtil.d("analysisBitmap called with bitmap size is $width x $height")
        var newBitmap: Bitmap? = bitmap
        //原始图片过大 需要压缩 防止海量的上传流量
        // 1200x900 <- 可根据需求压缩成更小
        if (width > 1200 || height > 900) {
            // Both ratios are taken and the smaller wins, so the result fits inside 1200x900 and
            // keeps its aspect ratio. A 2400x1200 photo gives min(0.5, 0.75) = 0.5 and becomes
            // 1200x600; a 1000x1800 photo gives min(1.2, 0.5) = 0.5 and becomes 500x900.
            var scale: Float = 1200 / width.toFloat()
            // Decide which scaling insure the image below the max size
            scale = Math.min(scale, 900 / height.toFloat())
            // Now bitmap is closely scaled to fit
            // width x 900
            // 1200 x height
            newBitmap = Bitmap.createScaledBitmap(
                bitmap, (width * scale).toInt(),
                (height * scale).toInt(), true,
            )
        }
        // A photo already within the limits is kept as it is, without a copy.
        srcBitmap = newBitmap!!
        // Detection is a blocking network call, so it runs on IO in the activity's lifecycle
        // scope.
        lifecycleScope.launch(Dispatchers.IO) { findFaceList() }
    }

    suspend fun findFaceList() {
        try {
            val request = DetectFaceByBase64Request()
            val body = FaceDetectBase64Req()
            // The whole scaled photo is sent as one base64 image, and each face in the response
            // carries the bounding box that the adapter later crops with.
            body.imageBase64 = Base64Util.bitmapToBase64(srcBitmap)
            request.body = body
            val detectFaceResult = frsClient.detectFaceByBase64(request)
            println("detectFaceResult =$detectFaceResult")
            val faces: MutableList<DetectFace>? = detectFaceResult.faces
            // Results are shown on the main thread. A null or empty face list shows a message
            // instead and leaves the list as it was.
            withContext(Dispatchers.Main) {
                if (faces == null || faces.isEmpty()) {
                    showMessage("当前图片未发现人脸 或 人脸太小无法识别")
                    return@withContext
                }
                displayFaceList(faces as ArrayList<DetectFace>)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // This runs on the IO dispatcher; the dialog must be shown on the main thread.
            withContext(Dispatchers.Main) { showMessage("人脸检测失败，请关闭网络代理。") }
            return
        }
    }

    /**
     * Blocking upload of one cropped face to the face set named below, tagged with a fresh random
     * id and the current user id. Callers run it on IO, and a failure is printed and reported on
     * the UI thread.
     */
    fun addFace(face: Bitmap) {
        try {
            val externalFields = FrsConfig.AddExternalFieldsBuilder()
                .setId(UUID.randomUUID().toString())
                .setName("生学教育")
                .addBy(SAccountUtil.getUserId())
                .build()
            val request = AddFacesByBase64Request()
            request.faceSetName = "CXCX_FACE_SET_1"
            request.body = AddFacesBase64Req()
            request.body!!.imageBase64 = Base64Util.bitmapToBase64(face)
            request.body!!.externalFields = externalFields

            val addFaceResult = frsClient.addFacesByBase64(request)
            JLogUtil.d(
                "addFaceResult = $addFaceResult"
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // This runs inside an IO coroutine, so the message is posted with runOnUiThread.
            runOnUiThread { showMessage("人脸添加失败，请关闭网络代理。") }
            return
        }
    }

    private fun displayFaceList(faces: ArrayList<DetectFace>) {
        if (adapter == null) {
            adapter = object : CommonRecyclerAdapter<DetectFace>(R.layout.item_face, faces) {
                override fun convert(helper: BaseViewHolder, item: DetectFace) {
                    val boundingBox = item.boundingBox
                    // Crops this face out of srcBitmap, the same bitmap that was encoded for
                    // detection, using its bounding box corner and size.
                    val bitmap = Bitmap.createBitmap(
                        srcBitmap,
                        boundingBox.topLeftX,
                        boundingBox.topLeftY,
                        boundingBox.width,
                        boundingBox.height
                    )
                    helper.setImageBitmap(R.id.ivAvatar, bitmap)
                    // addFace makes a blocking network call, so it is launched on IO, once for each
                    // listed face.
                    if (addedFaces.add(item)) lifecycleScope.launch(Dispatchers.IO) { addFace(bitmap) }
                }
            }
            mBinding.rvFace.adapter = adapter
        }
        hideLoading()
    }

    override fun needViewModel() = false

    override fun initObserve() {
    }

    override fun addOnClickListener() {
        mBinding.btnDelFaceSet.setOnClickListener {
            // Deletes the same face set that addFace fills.
            deleteFaceSet("CXCX_FACE_SET_1")
        }
        mBinding.searchById.setOnClickListener {

        }

        mBinding.addFaceByFile.setOnClickListener {

        }

        mBinding.btnCreateFaceSet.setOnClickListener {

        }

        mBinding.btnStart.setOnClickListener {
            // Each press starts a new load and detection pass.
            initData()
        }

        mBinding.customToolbar.ivToolbarBack.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Runs the delete request on IO. A success is only logged, while a failure shows a message on
     * the main thread.
     */
    private fun deleteFaceSet(faceSetName: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            //删除人脸库
            val request = DeleteFaceSetRequest()
            request.faceSetName = faceSetName
            try {
                val deleteFaceSetResult = frsClient.deleteFaceSet(request)

                JLogUtil.d("deleteFaceSet response = $deleteFaceSetResult")
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) { showMessage("人脸库删除失败") }
            }
        }


    }
}
