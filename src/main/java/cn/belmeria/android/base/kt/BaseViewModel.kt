/*
 * Shared view model that sends UI requests to its page through LiveData. Loading text, toasts and
 * messages are posted with postValue, so they can be sent from background threads. Hiding the
 * loader posts the TAG_HIDE_LOADING marker on the same loading stream. It also keeps the current
 * page number for paged lists and the top activity from when the view model was created.
 */
package cn.belmeria.android.base.kt

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.belmeria.android.base.app.ActivityStackManger

open class BaseViewModel : ViewModel() {
    companion object {
        const val TAG_HIDE_LOADING = "TAG_HIDE_LOADING"
        const val PAGE_SIZE = 15
        const val DFT_LOADING_STR = "数据加载中…"
    }

    /**
     * Captured once at construction; isFinishing checks this captured activity, not whichever
     * activity is on top later.
     */
    val currentActivity: Activity? = ActivityStackManger.getInstance().currentActivity

    var currPage: Int = 1
    val showLoadingObserver: MutableLiveData<String> = MutableLiveData("")
    val showToastObserver: MutableLiveData<String> = MutableLiveData("")
    val showMessageObserver: MutableLiveData<String> = MutableLiveData("")

    fun showToast(msg: String) {
        if (msg.isEmpty()) return
        showToastObserver.postValue(msg)
    }

    fun showLoading(msg: String) {
        if (msg.isEmpty()) return
        showLoadingObserver.postValue(msg)
    }

    fun showLoading() {
        showLoadingObserver.postValue(DFT_LOADING_STR)
    }

    fun hideLoading() {
        showLoadingObserver.postValue(TAG_HIDE_LOADING)
    }

    fun showMessage(msg: String) {
        if (msg.isEmpty()) return
        showMessageObserver.postValue(msg)
        // A message also closes the loader, so a request that ends in a message needs no separate
        // hideLoading call.
        hideLoading()
    }

    /*** 没有当前Activity时也视为正在结束 */
    fun isFinishing() =
        currentActivity == null || currentActivity.isFinishing
}
