/*
 * Shows a video's first frame as a thumbnail in an ImageView, either plain or rounded, through
 * GlideStaticUtils with a fallback drawable. Every public overload calls load, which first asks
 * LoadVideoFirstFrameInPathTask for a cached frame path for the url. If no path is cached, it runs
 * that task and shows the file path the task reports back; otherwise it shows the cached path at
 * once.
 */
package cn.belmeria.android.base.helper

import android.text.TextUtils
import android.widget.ImageView

import cn.belmeria.android.R
import cn.belmeria.android.base.task.LoadVideoFirstFrameInPathTask
import cn.belmeria.android.base.utils.GlideStaticUtils

object LoadVideoFirstFrameHelper {

    fun loadNormal(ivThumb: ImageView, url: String) {
        load(ivThumb, url, false, R.drawable.empty_photo)
    }

    fun loadNormal(ivThumb: ImageView, url: String,defaultImage: Int) {
        load(ivThumb, url, false, defaultImage)
    }

    fun loadInRound(ivThumb: ImageView, url: String) {
        load(ivThumb, url, true, R.drawable.empty_photo)
    }

    private fun load(ivThumb: ImageView, url: String, rounded: Boolean, defaultImage: Int) {
        val cacheFirstFrame = LoadVideoFirstFrameInPathTask.getCacheFirstFrame(url)
        if (TextUtils.isEmpty(cacheFirstFrame)) {
            LoadVideoFirstFrameInPathTask(object : LoadVideoFirstFrameInPathTask.Callback {
                override fun onPostExecute(filePath: String) {
                    // Display errors inside the task callback are caught and printed, so a failed
                    // load does not crash; the cached-path branch below has no such catch.
                    try {
                        if (rounded)
                            GlideStaticUtils.displayRoundedImage(filePath, defaultImage, ivThumb)
                        else
                            GlideStaticUtils.displayImage(filePath, defaultImage, ivThumb)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }).execute(url)
        } else {
            if (rounded)
                GlideStaticUtils.displayRoundedImage(cacheFirstFrame, defaultImage, ivThumb)
            else
                GlideStaticUtils.displayImage(cacheFirstFrame, defaultImage, ivThumb)
        }
    }
}
