/*
 * One shared timestamp lets canClick return true at most once per 500 ms across all callers in the
 * process.
 */
package cn.belmeria.android.base.utils

object OnClickHelper {
    // 500毫秒内只允许点击一次
    private var lastClickTime = 0L

    fun canClick(): Boolean {
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis()
            return true
        }
        JLogUtil.logDownload("Forbidden fast click")
        return false
    }
}
