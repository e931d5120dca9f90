@file:JvmName("OSSUploadHelperKt")

package cn.belmeria.android.base.oss

/**
 * Used both as the progress throttle interval in milliseconds and as the percent scale.
 */
const val UPLOAD_PROGRESS_TIMEOUT = 100
