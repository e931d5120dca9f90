/*
 * Runs a CameraX screen that shows a live preview and captures photos, or videos up to maxTime
 * long, into the app's external files directories. onInit shows the newest album item as a
 * thumbnail, then startCamera obtains the ProcessCameraProvider asynchronously, and startPreview
 * binds preview, imageCapture and videoCapture together to this lifecycle for the current lens.
 * The mode tabs set mType, and focusCameraMode shows the matching shutter button; the recording
 * flag blocks mode changes between startRecord and stopRecord. Each successful save calls
 * previewThePhoto on the main executor, which adds the file to PrivateAlbumCache, runs a short
 * animation and refreshes the thumbnail.
 */
package cn.belmeria.app.life.edu.teacher.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.CountDownTimer
import android.os.Environment
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.VideoCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import cn.belmeria.android.base.event.KillMySelfEvent
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.utils.GlideStaticUtils
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.app.life.edu.teacher.base.BaseOccupyImplActivity
import cn.belmeria.app.life.edu.teacher.cache.PrivateAlbumCache
import cn.belmeria.app.life.edu.teacher.config.CustomCameraConfig
import cn.belmeria.app.life.edu.teacher.databinding.ActivityCameraXBinding
import com.safframework.delegate.extras.extraDelegate
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CameraXActivity : BaseOccupyImplActivity<ActivityCameraXBinding, BaseViewModel>() {

    /**
     * Milliseconds shown by tvTimer; with the timeout on, each tick stores the time remaining, so
     * the display counts down rather than up.
     */
    private var pastTime: Long = 0


    /**
     * Read from the "maxTime" intent extra, defaulting to 120 seconds in milliseconds; startTimer
     * converts it to Long.
     */
    private val maxTime by extraDelegate("maxTime", 120f * 1000)
    private var mCountDownTimer: CountDownTimer? = null

    private var cameraProvider: ProcessCameraProvider? = null


    // 0 = photo mode, 1 = video mode
    private var mType = 0
    /**
     * When true, the timer counts down from maxTime and stops recording at the end; when false it
     * runs open-ended and counts up in 1000 ms steps.
     */
    private val withTimeout = true
    /**
     * Set by startRecord and cleared by stopRecord; while true, focusCameraMode ignores tab
     * clicks.
     */
    private var recording = false

    /**
     * The three use cases are created on first access and rebound, not rebuilt, when the lens
     * changes; their sizes and rates come from CustomCameraConfig.
     */
    private val imageCapture: ImageCapture by lazy(LazyThreadSafetyMode.NONE) {
        ImageCapture.Builder()
            .setTargetAspectRatio(CustomCameraConfig.mAspectRatio).build()
    }
    private val videoCapture: VideoCapture by lazy(LazyThreadSafetyMode.NONE) {
        VideoCapture.Builder().setBitRate(CustomCameraConfig.mBitRate)
            .setAudioBitRate(CustomCameraConfig.mAudioBitRate)
            .setMaxResolution(CustomCameraConfig.mMaxResolution).build()
    }
    private val preview: Preview by lazy(LazyThreadSafetyMode.NONE) {
        Preview.Builder().setTargetAspectRatio(CustomCameraConfig.mAspectRatio).build()
    }

    var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

    override fun onInit() {
        initView()
        // Shows the newest saved media before the camera is ready.
        GlideStaticUtils.displayRoundedImage(PrivateAlbumCache.firstMedia(this).absolutePath, 0, mBinding.ivThumb)

        startCamera()

    }

    override fun initView() {
        focusCameraMode()
    }

    override fun addOnClickListener() {
        mBinding.apply {
            btnSwitch.setOnClickListener {
                switchCamera()
            }
            takePhoto.setOnClickListener {
                takePhoto()
            }
            takeVideo.setOnClickListener {
                startRecord()
            }
            stopVideo.setOnClickListener {
                // The timer's onFinish also lands here through performClick. Any exception from
                // stopping is swallowed and the click does nothing more.
                try {
                    stopRecord()
                } catch (e: Exception) {
                }
            }
            ivThumb.setOnClickListener {
                launchActivity(AlbumActivity::class.java)
            }
            tvModePhoto.setOnClickListener {
                mType = 0
                focusCameraMode()
            }
            tvModeRecorder.setOnClickListener {
                mType = 1
                focusCameraMode()
            }
        }
    }


    /**
     * Leaves exactly one shutter button visible for the chosen mode. The early return stops a tab
     * click from swapping buttons in the middle of a recording.
     */
    private fun focusCameraMode() {
        if (recording) return
        mBinding.apply {
            tvModePhoto.isSelected = mType == 0
            tvModeRecorder.isSelected = mType == 1
            when (mType) {
                0 -> {
                    takePhoto.visibility = View.VISIBLE
                    takeVideo.visibility = View.INVISIBLE
                }
                1 -> {
                    takePhoto.visibility = View.INVISIBLE
                    takeVideo.visibility = View.VISIBLE
                }
            }
        }
    }


    private fun startCamera() {
        // The first call fetches the provider asynchronously and caches it in the main-thread
        // listener; later calls bind at once.
        if (cameraProvider == null) {
            val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
            cameraProviderFuture.addListener({
                cameraProvider = cameraProviderFuture.get()
                startPreview()
            }, ContextCompat.getMainExecutor(this))
        } else {
            startPreview()
        }
    }

    private fun startPreview() {
        try {
            // Unbinding first lets switchCamera rebind the same use cases to the other lens. A
            // bind failure is caught below and reported through showMessage.
            cameraProvider?.unbindAll()
            cameraProvider?.bindToLifecycle(
                this, cameraSelector, preview, imageCapture, videoCapture
            )

            // The surface is attached after binding, so frames go to the view for the newly bound
            // camera.
            preview.setSurfaceProvider(mBinding.surfacePreview.surfaceProvider)

        } catch (e: Exception) {
            e.printStackTrace()
            showMessage("相机启动失败，${e.message}")
        }
    }


    private fun switchCamera() {
        // Toggles between the default back and front selectors. Any other selector value becomes
        // the back camera.
        cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
            CameraSelector.DEFAULT_FRONT_CAMERA
        } else {
            CameraSelector.DEFAULT_BACK_CAMERA
        }
        startPreview()
    }

    private fun takePhoto() {
        // The name carries the capture time in milliseconds, so each shot gets its own file in the
        // pictures directory.
        val imagePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath +
                "/Pic_" + System.currentTimeMillis() + ".jpg"
        val photoFile = File(imagePath)

        val outputFileOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

        imageCapture.takePicture(outputFileOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                // A failed capture is only printed; the thumbnail and album stay unchanged.
                override fun onError(exc: ImageCaptureException) {
                    println("Photo capture failed: ${exc.message}")
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    previewThePhoto(imagePath)
                }

            })
    }

    /**
     * Shared by photo and video saves; isVideo is only logged. After a 300 ms delay it plays a 300
     * ms pulse that scales the preview to 0.8 and back, then loads the new file into the
     * thumbnail.
     */
    private fun previewThePhoto(path: String, isVideo: Boolean = false) {
        JLogUtil.d("previewThePhoto called with path = [${path}] isVideo = [${isVideo}]")
        PrivateAlbumCache.addMedia(File(path))
        val animSet = AnimatorSet()
        val scaleXAnimator = ObjectAnimator.ofFloat(mBinding.surfacePreview, "scaleX", 1.0f, 0.8f, 1.0f)
        val scaleYAnimator = ObjectAnimator.ofFloat(mBinding.surfacePreview, "scaleY", 1.0f, 0.8f, 1.0f)
        animSet.duration = 300
        animSet.play(scaleXAnimator).with(scaleYAnimator)
        // Launched in lifecycleScope, so the delayed animation is cancelled if the screen is
        // destroyed first.
        lifecycleScope.launch {
            delay(300)
            withContext(Dispatchers.Main) {
                animSet.start()
                GlideStaticUtils.displayRoundedImage(path, 0, mBinding.ivThumb)
            }
        }
    }

    /**
     * Stopping makes CameraX finish the file and later call onVideoSaved or onError; the timer is
     * cancelled so it cannot trigger a second stop.
     */
    private fun stopRecord() {
        recording = false
        videoCapture.stopRecording()
        mCountDownTimer?.cancel()
        mBinding.apply {
            tvTimer.text = ""
            tvModePhoto.isEnabled = true
            tvModeRecorder.isEnabled = true
            btnSwitch.visibility = View.VISIBLE
            takeVideo.visibility = View.VISIBLE
            stopVideo.visibility = View.INVISIBLE
        }
    }

    /**
     * The UI is locked and the flag set before capture begins, so no mode switch or lens switch
     * can happen during the recording.
     */
    private fun startRecord() {
        mBinding.apply {
            tvModePhoto.isEnabled = false
            tvModeRecorder.isEnabled = false
            btnSwitch.visibility = View.INVISIBLE
            takeVideo.visibility = View.INVISIBLE
            stopVideo.visibility = View.VISIBLE
        }

        recording = true

        startTimer()

        val videoPath = getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.absolutePath +
                "/V_" + System.currentTimeMillis() + ".mp4"
        val videoFile = File(videoPath)

        val outputFileOptions = VideoCapture.OutputFileOptions.Builder(videoFile).build()
        // Callbacks run on the main executor, so they can touch views and call stopRecord
        // directly.
        videoCapture.startRecording(
            outputFileOptions,
            ContextCompat.getMainExecutor(this),
            object : VideoCapture.OnVideoSavedCallback {
                override fun onVideoSaved(output: VideoCapture.OutputFileResults) {
                    previewThePhoto(videoPath, true)
                }

                override fun onError(
                    videoCaptureError: Int,
                    message: String, cause: Throwable?
                ) {
                    JLogUtil.e("录像失败-onError: $message")
                    // Leaves recording mode: timer, mode tabs and buttons as after a stop.
                    stopRecord()
                    showMessage("录像失败，$message")
                }
            })

    }

    private fun startTimer() {
        pastTime = 0
        mBinding.tvTimer.text = "00:00"
        // The timer runs maxTime plus 400 ms with ticks every 999 ms. With the default 120000, it
        // runs 120400 ms; the first tick shows about 120400, which prettyTime renders as "02:00",
        // and later ticks count down to onFinish, which clicks the stop button.
        mCountDownTimer = object :
            CountDownTimer(if (withTimeout) maxTime.toLong() + 400 else Long.MAX_VALUE, 999) {
            override fun onTick(millisUntilFinished: Long) {
                if (withTimeout) {
                    pastTime = millisUntilFinished
                } else {
                    pastTime += 1000
                }
                mBinding.tvTimer.text = prettyTime(pastTime)
            }

            override fun onFinish() {
                JLogUtil.i("onTick-->定时录制视频结束")
                mBinding.stopVideo.performClick()
            }
        }

        mCountDownTimer?.start()
    }

    /**
     * Both formatters use UTC, so a Date built from a duration formats as that duration. sdf2
     * wraps after 24 hours: 86400000 prints "00:00:00".
     */
    private val sdf by lazy(LazyThreadSafetyMode.NONE) {
        SimpleDateFormat("mm:ss", Locale.CHINA).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }
    private val sdf2 by lazy(LazyThreadSafetyMode.NONE) {
        SimpleDateFormat("HH:mm:ss", Locale.CHINA).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }

    /**
     * Times of one hour (3600000 ms) or more add an hour field. For example, 90500 becomes
     * "01:30". Negative values show as zero. Durations are formatted in UTC, so no zone offset
     * is added.
     */
    fun prettyTime(time: Long): String {
        // The boundary is inclusive: 3599999 prints "59:59", while 3600000 prints "01:00:00".
        return if (time >= 3600000) {
            sdf2.format(Date(time.coerceAtLeast(0)))
        } else {
            sdf.format(Date(time.coerceAtLeast(0)))
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the cameras held by the provider when the screen goes away, and stops a
        // recording's countdown, which would otherwise still click this screen's views.
        cameraProvider?.shutdown()
        mCountDownTimer?.cancel()
    }

    override fun useEventBus() = true

    override fun initObserve() {
    }

    override fun needViewModel() = false

    /**
     * Delivered on the main thread; this screen closes only when needKill accepts the name
     * "CameraXActivity".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKillMySelfEvent(event: KillMySelfEvent) {
        if (event.needKill("CameraXActivity")) {
            killMyself()
        }
    }
}
