@file:JvmName("OSSUploadHelperKt")

package cn.belmeria.android.base.oss

/**
 * The progress throttle interval in milliseconds.
 */
const val UPLOAD_PROGRESS_TIMEOUT = 100
