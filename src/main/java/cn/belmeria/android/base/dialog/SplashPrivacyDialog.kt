/*
 * Shows the first-run consent dialog for the user agreement and privacy policy. It inflates the
 * dialog layout, passes its text view and the consent text to UserAgreementUtils, then shows the
 * view through CustomDialogHelper. The cancel button closes activities, while the agree button
 * dismisses the dialog and hands control back to the host activity through onUserAgreePrivacy.
 */
package cn.belmeria.android.base.dialog

import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog

import cn.belmeria.android.base.app.ActivityStackManger
import cn.belmeria.android.base.kt.BaseNormalKtActivity
import cn.belmeria.android.base.utils.UserAgreementUtils
import cn.belmeria.android.databinding.DialogSplashPrivacyBinding

/**
 * @desc:用户协议和隐私的解释 对话框
 */
class SplashPrivacyDialog : BaseCustomDialog() {

    /**
     * Consent text for the dialog body; it is passed whole, together with tvPrivacy, to
     * UserAgreementUtils.addUserAgreement.
     */
    private val privacyStr =
        "请您务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：" +
                "为了向您提供更好的软件服务，我们需要收集您的操作日志等个人信息；" +
                "为了向您提供更流程的软件体验，我们需要使用您的外部存储权限进行数据缓存；" +
                "为了向您提供课程互动服务，我们需要使用您的录音和拍照权限。\n\n" +
                "您可阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。"

    fun show(activity: BaseNormalKtActivity<*, *>): AlertDialog {
        val binding = DialogSplashPrivacyBinding.inflate(LayoutInflater.from(activity))
        UserAgreementUtils.addUserAgreement(binding.tvPrivacy, privacyStr)
        val dialog = CustomDialogHelper.showCustomDialog(activity, binding.root, false)
        binding.btnCancel.setOnClickListener {
            // Declining asks the stack manager to finish all activities, then finishes the host;
            // the dialog is dismissed last.
            ActivityStackManger.getInstance().finishAllActivity()
            activity.finish()
            CustomDialogHelper.dismissDialog(dialog)
        }
        binding.btnAgree.setOnClickListener {
            // The dialog is dismissed before onUserAgreePrivacy, so the host's follow-up work runs
            // with the dialog already gone.
            CustomDialogHelper.dismissDialog(dialog)
            activity.onUserAgreePrivacy()
        }
        return dialog
    }
}
