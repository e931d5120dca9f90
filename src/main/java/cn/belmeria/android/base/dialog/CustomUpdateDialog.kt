/*
 * Shows an update prompt unless the user earlier chose to ignore this exact versionCode, in which
 * case show() returns null. Confirm does not close the dialog; it posts actionStartDownload to
 * confirmLiveData for whoever observes it. Closing or cancelling while the ivCheck toggle is
 * selected stores versionCode under KEY_UPDATE_IGNORE in MMKV, so later show() calls with that
 * code return null. forceUpdate hides the toggle, its label and the cancel button.
 */
package cn.belmeria.android.base.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.android.base.utils.MMKVUtils
import cn.belmeria.android.base.utils.OnClickHelper
import cn.belmeria.android.databinding.DialogCustomUpdateBinding

/**
 * Description: 更新提示弹框工具类
 */

class CustomUpdateDialog : BaseCustomDialog() {
    private var title = "发现新版本"
    private var msg = ""
    /**
     * Left at 0, nothing is ever treated as ignored, since hasIgnoreThisVersion needs a stored
     * value above 0.
     */
    private var versionCode = 0
    private var forceUpdate = false //是否强制更新
    /**
     * No setter changes this, so show() always passes false.
     */
    private var cancelable = false
    val actionStartDownload = "startDownload"
    val confirmLiveData = MutableLiveData<String>()

    /**
     * Example: a stored 205 with versionCode 205 gives true, while a stored 205 with versionCode
     * 206 gives false, so a newer version prompts again.
     */
    private fun hasIgnoreThisVersion(): Boolean {
        val versionCodeInMMKV = MMKVUtils.getInteger(KEY_UPDATE_IGNORE, 0)
        return versionCodeInMMKV > 0 && versionCodeInMMKV == versionCode
    }

    private fun ignoreThisVersion() {
        JLogUtil.logDownload("ignoreThisVersion called")
        MMKVUtils.put(KEY_UPDATE_IGNORE, versionCode)
    }

    fun title(title: String): CustomUpdateDialog {
        this.title = title
        return this
    }

    fun msg(msg: String): CustomUpdateDialog {
        this.msg = msg
        return this
    }

    fun versionCode(versionCode: Int): CustomUpdateDialog {
        this.versionCode = versionCode
        return this
    }

    fun forceUpdate(forceUpdate: Boolean = false): CustomUpdateDialog {
        this.forceUpdate = forceUpdate
        return this
    }

    fun show(activity: Activity): AlertDialog? {
        if (hasIgnoreThisVersion()) {
            JLogUtil.logDownload("当前版本[${versionCode}]已经被用户忽略提醒，不再弹窗。")
            return null
        }
        val binding = DialogCustomUpdateBinding.inflate(LayoutInflater.from(activity))
        binding.ivCheck.visibility = if (forceUpdate) View.GONE else View.VISIBLE
        binding.tvIgnore.visibility = if (forceUpdate) View.GONE else View.VISIBLE
        binding.btnCancel.visibility = if (forceUpdate) View.GONE else View.VISIBLE
        // Tapping the box or its label flips isSelected, which is the only record of the ignore
        // choice and is read when the dialog closes.
        binding.ivCheck.setOnClickListener {
            binding.ivCheck.isSelected = !binding.ivCheck.isSelected
        }
        binding.tvIgnore.setOnClickListener {
            binding.ivCheck.isSelected = !binding.ivCheck.isSelected
        }
        binding.tvTitle.text = title
        binding.tvMsg.text = msg
        val dialog = CustomDialogHelper.showCustomDialog(activity, binding.root, cancelable)
        binding.btnConfirm.setOnClickListener {
            if (OnClickHelper.canClick()) {
                // postValue delivers on the main thread later, and each allowed tap posts the same
                // string again.
                confirmLiveData.postValue(actionStartDownload)
            }
        }

        binding.ivClose.setOnClickListener {
            if (OnClickHelper.canClick()) {
                CustomDialogHelper.dismissDialog(dialog)
                if (binding.ivCheck.isSelected) {
                    ignoreThisVersion()
                }
            }
        }

        binding.btnCancel.setOnClickListener {
            if (OnClickHelper.canClick()) {
                CustomDialogHelper.dismissDialog(dialog)
                if (binding.ivCheck.isSelected) {
                    ignoreThisVersion()
                }
            }
        }

        return dialog
    }

}
