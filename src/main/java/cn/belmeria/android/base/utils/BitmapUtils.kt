/*
 * Writes bitmaps to JPEG files, rescales them, decodes image files sampled down to about the
 * screen size, and turns content or file URIs and EXIF orientation into a path and a rotation.
 * compressFile reads the bounds first, picks a power-of-two sample, decodes, then rotates by the
 * angle it is given, which readPictureDegree yields as 0, 90, 180 or 270. The object keeps no
 * mutable state.
 */
package cn.belmeria.android.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.min

object BitmapUtils {

    private const val CONTENT = "content"
    private const val FILE = "file"

    /**
     * 保存图片
     *
     * @param bitmap   要保存的图片
     * @param filePath 路径
     * @param quality 0-100 压缩质量
     */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, filePath: String, quality: Int): Boolean {
        val file = File(filePath)
        if (file.exists()) {
            if (file.delete()) {
                JLogUtil.d("旧文件已删除")
            }
        }
        val parent = file.parentFile
        // Returns false only when the parent directory is missing and cannot be created; mkdirs
        // also builds any missing ancestors.
        if (!(parent.exists() || parent.mkdirs())) {
            return false
        }
        var isSuccess = false
        try {
            // With a null or recycled bitmap the stream is still opened, flushed and closed, so an
            // empty file is left behind. use closes it on a failed write too.
            FileOutputStream(file).use { fileOutputStream ->
                if (null != bitmap && !bitmap.isRecycled) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fileOutputStream)
                }
                fileOutputStream.flush()
            }
            // Reached once the stream has been written and closed without an IOException.
            isSuccess = true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return isSuccess
    }

    /**
     * Scales the bitmap to a square of avatarSize pixels per side and writes it at JPEG quality
     * 100; a null or empty path returns false, and no parent directory is created here.
     */
    fun saveBitmap(bitmap: Bitmap, filePath: String?, avatarSize: Double): Boolean {
        if (filePath.isNullOrEmpty()) return false
        val newBitmap = zoomImage(bitmap, avatarSize, avatarSize)
        val file = File(filePath)
        if (file.exists()) {
            file.delete()
        }
        try {
            FileOutputStream(file).use { out ->
                newBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            }
            return true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    /***
     * 图片的缩放方法
     *
     * @param sourceBitmap :源图片资源
     * @param newWidth  :缩放后宽度
     * @param newHeight :缩放后高度
     */
    private fun zoomImage(sourceBitmap: Bitmap, newWidth: Double, newHeight: Double): Bitmap? {
        val width = sourceBitmap.width.toFloat()
        val height = sourceBitmap.height.toFloat()
        val matrix = Matrix()
        // Each axis scales on its own, so the aspect ratio is not kept: a 400x200 source with 100
        // for both sizes gives scales 0.25 and 0.5 and a 100x100 result.
        val widthScale = newWidth.toFloat() / width
        val heightScale = newHeight.toFloat() / height
        matrix.postScale(widthScale, heightScale)
        return Bitmap.createBitmap(sourceBitmap, 0, 0, width.toInt(), height.toInt(), matrix, true)
    }

    fun compressFile(context: Context?, filePath: String?, angle: Int): Bitmap? {
        val options = BitmapFactory.Options().apply {
            // This first pass fills only outWidth and outHeight and allocates no pixels.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(filePath, options)
        val heightRatio = options.outHeight.toFloat() / IScreenUtils.getScreenHeight(context)
        val widthRatio = options.outWidth.toFloat() / IScreenUtils.getScreenWidth(context)
        // The smaller ratio sets the sample. A 4000x3000 image on a 1080x1920 screen gives
        // 3000/1920 ≈ 1.56 and 4000/1080 ≈ 3.7, so ratio ≈ 1.56 and inSampleSize is 2.
        val ratio = min(heightRatio, widthRatio)
        // Rounds the ratio up to the next power of two, capped at 16; a ratio of exactly 2 falls
        // to the third branch and samples by 4.
        val inSample = when {
            ratio < 1 -> 1f
            ratio < 2 -> 2f
            ratio < 4 -> 4f
            ratio < 8 -> 8f
            else -> 16f
        }
        options.inSampleSize = inSample.toInt()
        // Cleared so that the second decode returns pixels rather than bounds only.
        options.inJustDecodeBounds = false
        // Null when the file is missing, unreadable or no image; callers report that.
        var bitmap = BitmapFactory.decodeFile(filePath, options)
        if (angle != 0 && bitmap != null) {
            val matrix = Matrix()
            val width = bitmap.width
            val height = bitmap.height
            matrix.setRotate(angle.toFloat())
            // For 90 or 270 degrees the result has its width and height swapped.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        }
        return bitmap
    }

    /**
     * Content URIs are queried for the MediaStore data column and the first row's value is used;
     * file URIs give their path; any other scheme, or an empty cursor, yields null.
     */
    fun getFilePath(context: Context, uri: Uri): String? {
        var path: String? = null
        if (CONTENT.equals(uri.scheme, true)) {
            val cursor = context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
                ?: return null
            cursor.use {
                if (it.moveToNext()) {
                    path = it.getString(it.getColumnIndex(MediaStore.Images.Media.DATA))
                }
            }
        }
        if (FILE.equals(uri.scheme, true)) {
            path = uri.path
        }
        return path
    }

    /**
     * Only the three rotation orientations give nonzero degrees; a missing tag, a mirrored
     * orientation or an IOException gives 0.
     */
    fun readPictureDegree(path: String): Int {
        var degree = 0
        try {
            val exifInterface = ExifInterface(path)
            when (exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return degree
    }

}
