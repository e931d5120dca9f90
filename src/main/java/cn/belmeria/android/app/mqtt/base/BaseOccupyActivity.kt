/*
 * Base activity that reacts to an occupy notice. It clears the local account and OSS info at once,
 * then shows a dialog with no close button whose only button calls the subclass's doLogout. After
 * that it shuts down both MQTT providers.
 */
package cn.belmeria.android.app.mqtt.base

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import cn.belmeria.android.app.mqtt.MqttProvider
import cn.belmeria.android.app.mqtt.MqttSSOProvider
import cn.belmeria.android.base.account.SAccountUtil
import cn.belmeria.android.base.dialog.CustomErrorDialog
import cn.belmeria.android.base.kt.BaseNormalKtActivity
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.utils.SxwMobileSSOUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseOccupyActivity<T : ViewDataBinding, V : BaseViewModel> : BaseNormalKtActivity<T, V>() {

    fun showOccupyDialog() {
        // 清除用户信息
        SAccountUtil.logout()
        // 清除oss信息
        SxwMobileSSOUtil.saveOSSInfo(null)
        // Runs on the main thread within this activity's lifecycleScope, so the block is cancelled
        // if the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            CustomErrorDialog()
                .title("异地登录")
                .msg("您的账号已在其他平板上登录成功，请妥善保管好自己的账号信息，谨防泄漏。")
                .hideClose()
                .showBtn("重新登录")
                .addConfirmListener {
                    doLogout()
                }
                .show(this@BaseOccupyActivity)
            hideLoading()
            MqttProvider.getInstance().release()
            // 稍微延迟释放
            delay(222)
            // The SSO provider is released last, after the suspending delay; if the activity is
            // destroyed within those 222 ms, this line never runs.
            MqttSSOProvider.release()
        }
    }

    /**
     * Called only from the dialog's confirm button.
     */
    abstract fun doLogout()

}
