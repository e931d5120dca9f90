package cn.belmeria.app.life.edu.teacher.config

import android.util.Size
import androidx.camera.core.AspectRatio

/**
 * 相机拍照/录像参数
 */
object CustomCameraConfig {
    // 预览与拍照的宽高比
    const val mAspectRatio = AspectRatio.RATIO_16_9

    // 录像码率 (bit/s)
    const val mBitRate = 3 * 1024 * 1024

    // 录音码率 (bit/s)
    const val mAudioBitRate = 128 * 1000

    // 录像最大分辨率
    val mMaxResolution = Size(1920, 1080)
}
