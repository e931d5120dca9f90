/*
 * Extension helpers that block repeat clicks on a view, pad and size-check a bounding box against
 * a bitmap, and sort files or strings into image, video or placeholder cases by path text. The
 * click guard disables the view and re-enables it from a coroutine after the delay.
 * String.isVideoUrl passes local paths on to File.isVideo, and isVideoUrlOf wraps it for nullable
 * input.
 */
package cn.belmeria.app.life.edu.teacher

import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import com.huaweicloud.sdk.frs.v2.model.BoundingBox
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 防止快速点击
 */
fun View.preventQuickClick(lifecycleScope: LifecycleCoroutineScope, delay: Long = 500) {
    // The view stays disabled until the coroutine resumes, so if the lifecycle scope is cancelled
    // first it is never re-enabled.
    this.isEnabled = false
    lifecycleScope.launch(Dispatchers.Main) {
        delay(delay)
        this@preventQuickClick.isEnabled = true
    }
}

/**
 * 扩大边界
 */
fun BoundingBox.enlarge(bitmap: Bitmap) {
    if (this.topLeftX >= 10) {
        this.width += 20
        this.topLeftX -= 10
    } else {
        // Near the left edge the right edge still moves out by 10; for example, x 4 and width 50
        // become x 0 and width 64.
        this.width += (this.topLeftX + 10)
        this.topLeftX = 0
    }

    if (this.topLeftY >= 10) {
        this.topLeftY -= 10
        this.height += 20
    } else {
        this.height += (this.topLeftY + 10)
        this.topLeftY = 0
    }

    // This clamps the right edge after padding; for example, a bitmap width of 200 with x 150 and
    // width 60 gives width 50.
    if (this.topLeftX + this.width > bitmap.width) {
        this.width = bitmap.width - this.topLeftX
    }

    if (this.topLeftY + this.height > bitmap.height) {
        this.height = bitmap.height - this.topLeftY
    }
}

/**
 * 边界不能小于100，可以大于100，乘积不能小于 12000
 */
fun BoundingBox.isTooSmall(): Boolean {
    // Both sides must be at least 100 and the area must exceed 12000, so 100×120 is still too
    // small while 100×121 passes.
    return if (this.width >= 100 && this.height >= 100) {
        return this.width * this.height <= 12000
    } else true
}

/**
 * Only the path text is compared, so the file does not need to exist.
 */
fun File.isAddCamera(): Boolean {
    return "/ADD" == absoluteFile.toString() || "ADD" == path
}

fun File.isImage(): Boolean {
    // Missing files, directories and empty files are rejected before the extension is read.
    if (!isFile || length() == 0L) {
        return false
    }
    val filePath = absolutePath
    // The extension is whatever follows the last dot anywhere in the absolute path, so a dot only
    // in a folder name gives text containing a slash, which never matches.
    val dotIndex = filePath.lastIndexOf(".")
    val ext = if (dotIndex != -1) {
        filePath.substring(dotIndex + 1).lowercase()
    } else {
        ""
    }

    return listOf("png", "jpg", "jpeg", "bmp", "webp").contains(ext)
}

// 是不是视频
fun String.isVideoUrl(): Boolean {
    if (TextUtils.isEmpty(this)) {
        return false
    }
    // For remote URLs, ".mp4" anywhere in the string counts, including in the query; a local path
    // must exist and pass File.isVideo.
    if (this.startsWith("http://") || this.startsWith("https://")) {
        return this.contains(".mp4")
    }
    val file = File(this)
    if (file.exists()) {
        return file.isVideo()
    }
    return false
}

/**
 * This gives Java callers a distinct name, and null input yields false.
 */
@JvmName("isVideoUrlOf")
fun isVideoUrl(url: String?): Boolean = url?.isVideoUrl() ?: false

fun File.isVideo(): Boolean {
    if (!isFile || length() == 0L) {
        return false
    }
    val filePath = absolutePath
    val dotIndex = filePath.lastIndexOf(".")
    val ext = if (dotIndex != -1) {
        filePath.substring(dotIndex + 1).lowercase()
    } else {
        ""
    }

    return listOf("3gp", "mp4").contains(ext)
}
