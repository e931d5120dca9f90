/*
 * Lets the user take a photo or pick one from the gallery, then move and scale it within a clip
 * overlay and upload the crop. After the overlay's first layout, showClipAvatar launches the
 * camera or the gallery, chosen by the type extra. onActivityResult decodes the returned image
 * into the clip view, and the done button clips, saves, compresses with Luban and uploads to OSS.
 * On success, oval mode updates the stored account avatar, while other modes return the URL to the
 * caller. Failures after an image has been chosen, and failures during upload, go through onError.
 */
package cn.belmeria.android.base.clip

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.ViewTreeObserver
import cn.belmeria.android.base.account.SAccountUtil
import cn.belmeria.android.base.kt.BaseNormalKtActivity
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.oss.AttachmentBean
import cn.belmeria.android.base.oss.UploadFile2OSSUtil
import cn.belmeria.android.base.utils.BitmapUtils
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.android.base.utils.JUriUtil
import cn.belmeria.android.databinding.ActivityClipSquareBinding
import com.safframework.delegate.extras.extraDelegate
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * 裁剪、缩放头像
 */
class AvatarClipActivity : BaseNormalKtActivity<ActivityClipSquareBinding, BaseViewModel>() {

    /**
     * 相机拍摄的原图
     */
    private var mAvatarPathTemp: String? = null

    /**
     * 裁剪后的头像
     */
    private var mAvatarPath: String? = null

    /**
     * 类型
     *  1,从相机进行拍摄
     *  2,从相册选取
     */
    private val mType by extraDelegate("KEY_EXTRA_TYPE", 0)

    /**
     * Defaults to true. True chooses the oval spotlight, the avatar loading text and saving to the
     * account, while false returns the URL under the "URL" extra.
     */
    private val ifOval by extraDelegate("KEY_CROP_OVAL",true)

    /**
     * Used by onActivityResult for a result that is not OK. It stays as the cancel text unless a
     * launch failure replaces it.
     */
    private var dftErrorMsg = "已取消"

    companion object {
        const val TYPE_PICK_PHOTO = 1
        const val TYPE_PICK_ALBUM = 2
        private const val TAG = "AvatarClipActivity/D"

        private const val RESULT_TAKE_CAMERA = 10
        private const val RESULT_TAKE_ALBUM = 11

        private const val AVATAR_SIZE = 480.0

        private const val CURR_TITLE = "移动和缩放"
    }

    /**
     * Set in initView before any use. It is also Luban's target directory, so the compressed file
     * is written next to the clipped one.
     */
    private var avatarCacheDir = ""
    override fun onInit() {
        initView()
        initData()
        initObserve()
    }

    override fun initObserve() {

    }

    override fun initView() {
        avatarCacheDir = "${externalCacheDir!!.absolutePath}/avatar"
        val avatarDir = File(avatarCacheDir)
        if (!avatarDir.exists()) {
            avatarDir.mkdirs()
        }
        // One timestamp names both files. For example, 1700000000000 gives
        // CLIP_A_1700000000000.jpg for the clip and CLIP_S_1700000000000.jpg for the camera's raw
        // photo.
        val timeStamp = System.currentTimeMillis()
        mAvatarPath = "$avatarCacheDir/CLIP_A_$timeStamp.jpg"
        mAvatarPathTemp = "$avatarCacheDir/CLIP_S_$timeStamp.jpg"

        mBinding.idClipOverlay.apply {
            // The picker opens only after the overlay has been laid out, so the clip views have
            // their size before an image arrives.
            viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {

                    val width = mBinding.idClipOverlay.width
                    val height = mBinding.idClipOverlay.height

                    JLogUtil.d(TAG, "width = $width")
                    JLogUtil.d(TAG, "height = $height")



                    // Global layout fires again on later passes, so the listener is removed first
                    // to keep the picker from reopening.
                    mBinding.idClipOverlay.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    showClipAvatar()
                }

            })
        }

    }

    fun showClipAvatar() {
        // mType is 0 when the extra is missing. That falls to the else branch, which finishes with
        // RESULT_CANCELED.
        when (mType) {
            TYPE_PICK_PHOTO -> {
                try {
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // The camera writes its image to mAvatarPathTemp through this URI, and the
                    // camera result later reads that same path rather than the returned intent.
                    val uri = JUriUtil.getPictureUri(this,mAvatarPathTemp)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    startActivityForResult(intent, RESULT_TAKE_CAMERA)
                } catch (ce: ActivityNotFoundException) {
                    dftErrorMsg = "没有找到相机程序"
                    ce.printStackTrace()
                    onError(dftErrorMsg)
                } catch (e: Exception) {
                    dftErrorMsg = "打开相机失败"
                    e.printStackTrace()
                    onError(dftErrorMsg)
                }
            }

            TYPE_PICK_ALBUM -> {
                try {
                    // The gallery's reply carries the picked image's URI as intent data, and
                    // onActivityResult resolves it to a file path.
                    val intent = Intent(Intent.ACTION_PICK, null)
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                    startActivityForResult(intent, RESULT_TAKE_ALBUM)
                } catch (e: Exception) {
                    dftErrorMsg = "打开相册失败"
                    e.printStackTrace()
                    onError(dftErrorMsg)
                }
            }
            else -> {
                showToast("$CURR_TITLE[参数错误,type=$mType]")
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun addOnClickListener() {
        mBinding.btnClipCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // 关闭
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        })

        mBinding.doneBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                try {
                    // Clipping, saving and starting Luban all run inside try. A failure here or in
                    // compression only shows a toast and keeps the screen open for another try.
                    val bitmap = mBinding.imgClipSquare.clip()
                    // 防止 图片失败
                    if (BitmapUtils.saveBitmap(bitmap, mAvatarPath, AVATAR_SIZE)) {
                        // 开始压缩
                        Luban.with(this@AvatarClipActivity)
                            .load(mAvatarPath)
                            .ignoreBy(20)
                            .setTargetDir(avatarCacheDir)
                            .setCompressListener(object : OnCompressListener {
                                override fun onStart() {}
                                // A null file gives a null path, which uploadAvatar treats as a
                                // failure.
                                override fun onSuccess(file: File?) {
                                    uploadAvatar(file?.absolutePath)
                                }

                                override fun onError(e: Throwable?) {
                                    showToast("图片保存失败")
                                }
                            }).launch()
                    } else {
                        showToast("图片保存失败")
                    }
                } catch (e: Exception) {
                    showToast("图片保存失败")
                }
            }
        })
    }

    private fun uploadAvatar(path: String?) {
        // A null or empty path ends the activity before any loading dialog is shown.
        if(path.isNullOrEmpty()) {
            onError("图片保存失败")
            return
        }
        if(ifOval) {
            showLoading("正在修改头像，请稍后...")
        } else {
            showLoading("图片处理中，请稍后...")
        }

        // The file is uploaded with "avatar" as its category. Both callbacks end the activity,
        // through onSuccess or onError.
        UploadFile2OSSUtil.upload(path, "avatar", object : UploadFile2OSSUtil.UploadFile2OSSCallback{
            override fun success(oosList: MutableList<AttachmentBean>) {
                // Only the first attachment is used, and a null originalUrl throws here.
                var newAvatar = oosList[0].originalUrl!!
                if(!newAvatar.startsWith("http")) {
                    newAvatar = "http://${newAvatar}"
                }
                onSuccess(newAvatar)
            }

            override fun fail(msg: String) {
                onError(msg)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // These request codes match the two launches in showClipAvatar. Any other code, or any
        // result other than RESULT_OK, falls to the last branch.
        if (requestCode == RESULT_TAKE_CAMERA && resultCode == RESULT_OK) {
            try {
                // 相机图片需要压缩
                val bitmap = BitmapUtils.compressFile(this, mAvatarPathTemp, 0)
                // Failure is either a null bitmap or an exception. Here compressFile gets rotation
                // 0, while the gallery branch passes the degree it reads from the file.
                if (bitmap != null) {
                    mBinding.imgClipSquare.isIniting = false
                    mBinding.imgClipSquare.setImageBitmap(bitmap)
                    mBinding.idClipOverlay.openSpotlight(ifOval)
                } else {
                    onError("头像选取失败，请重试")
                }
            } catch (e: Exception) {
                JLogUtil.e(TAG, "头像选取失败", e)
                onError("头像选取失败，请重试")
            }
        } else if (requestCode == RESULT_TAKE_ALBUM && resultCode == RESULT_OK) {
            val sdStatus = Environment.getExternalStorageState()
            if (sdStatus != Environment.MEDIA_MOUNTED) {
                return
            }
            try {
                // A missing intent or data URI throws here. The catch below turns it into the same
                // failure message.
                val selectedImage = data!!.data!!
                val filePath = BitmapUtils.getFilePath(this, selectedImage)
                if (filePath.isNullOrEmpty()) {
                    onError("头像选取失败，请重试")
                } else if (filePath.endsWith(".mp4") || filePath.endsWith(".3gp") || filePath.endsWith(".avi")) {
                    onError("请不要选取视频文件")
                } else {
                    val degree = BitmapUtils.readPictureDegree(filePath)
                    val newBitmap = BitmapUtils.compressFile(this, filePath, degree)
                    if (newBitmap != null) {
                        mBinding.imgClipSquare.isIniting = false
                        mBinding.imgClipSquare.setImageBitmap(newBitmap)
                        mBinding.idClipOverlay.openSpotlight(ifOval)
                    } else {
                        onError("头像选取失败，请重试")
                    }
                }
            } catch (e: Exception) {
                JLogUtil.e(TAG, "头像选取失败", e)
                onError("头像选取失败，请重试")
            }
        } else {
            // Reached by a cancelled picker and by request codes not handled above.
            onError(dftErrorMsg)
        }
    }

    private fun onSuccess(newAvatar:String) {

        // 1，成功
        if(ifOval) {
            // Oval mode stores the URL through SAccountUtil and returns RESULT_OK with no data.
            // The other mode leaves the account unchanged.
            showToast("头像修改成功")

            SAccountUtil.updateAvatar(newAvatar)

            setResult(Activity.RESULT_OK)
        } else {
            val intent = Intent()
            intent.putExtra("URL",newAvatar)
            setResult(Activity.RESULT_OK,intent)
        }

        finish()
    }

    /**
     * Shows the message, then finishes with RESULT_CANCELED and no data.
     */
    private fun onError(msg:String) {
        // 1，失败
        showToast(msg)
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
