package cn.belmeria.android.base.kt

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import org.greenrobot.eventbus.EventBus

/**
 * Root of the app's activities. It only registers with EventBus (when useEventBus() is true, in
 * onCreate, before subclasses initialise) and unregisters in onDestroy; subclasses call onReady,
 * onInit and addOnClickListener themselves (see BaseNormalKtActivity).
 */
abstract class BaseKtActivity : AppCompatActivity() {

    abstract fun onInit()

    abstract fun initView()

    abstract fun initObserve()

    open fun initData() {}

    /**
     * 绑定点击事件
     */
    open fun addOnClickListener() {}

    /**
     * Runs once the content view exists, before onInit.
     */
    open fun onReady() {}

    open fun useEventBus(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
