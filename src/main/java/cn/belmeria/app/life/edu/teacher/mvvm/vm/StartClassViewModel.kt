/*
 * Holds the state of a PhotoView pager, keyed by page position: the current position, each page's
 * scale and rotation, and the views themselves.
 */
package cn.belmeria.app.life.edu.teacher.mvvm.vm

import androidx.lifecycle.MutableLiveData

import cn.belmeria.android.base.kt.BaseViewModel

import com.github.chrisbanes.photoview.PhotoView

class StartClassViewModel : BaseViewModel() {
    val mPhotoViewMap = HashMap<Int, PhotoView>()
    val mScaleMap = HashMap<Int, Float>()
    val mRotationMap = HashMap<Int, Float>()
    val positionLiveData = MutableLiveData<Int>()

    /**
     * Leaves mPhotoViewMap and the current position untouched.
     */
    fun cleanCacheMap() {
        mScaleMap.clear()
        mRotationMap.clear()
    }

    /**
     * Adds 90 degrees to the current page's rotation, modulo 360, so 270 becomes 0. With no
     * position set, it stores nothing and returns 0.
     */
    fun rotationRight(): Float {
        val p = positionLiveData.value
        var degree = 0f
        if (null != p) {
            degree = mRotationMap[p] ?: 0f
            degree += 90f
            degree %= 360f
            mRotationMap[p] = degree
        }
        return degree
    }

    fun rotationLeft(): Float {
        val p = positionLiveData.value
        var degree = 0f
        if (null != p) {
            degree = mRotationMap[p] ?: 0f
            degree -= 90f
            // Kotlin's % keeps the sign of the left side, so starting from 0 this gives -90, -180,
            // -270, then back to 0.
            degree %= 360f
            mRotationMap[p] = degree
        }
        return degree
    }
}
