/*
 * Builds and shows the about dialog for a BaseNormalKtActivity. It fills a fixed version label and
 * shows the new-version link only when hasNewVersion is true. It wires two agreement links to
 * UserAgreementWebActivity and returns the dialog that CustomDialogHelper created.
 */
package cn.belmeria.android.base.dialog

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import cn.belmeria.android.base.kt.BaseNormalKtActivity
import cn.belmeria.android.base.ui.UserAgreementWebActivity
import cn.belmeria.android.base.update.CheckUpdateUtil
import cn.belmeria.android.base.update.hasNewVersion
import cn.belmeria.android.base.utils.MMKVUtils
import cn.belmeria.android.base.utils.OnClickHelper
import cn.belmeria.android.databinding.DialogCustomAboutBinding

/**
 * Description: 关于弹框
 */
class CustomAboutDialog : BaseCustomDialog() {

    fun show(activity: BaseNormalKtActivity<*, *>): AlertDialog {
        val binding = DialogCustomAboutBinding.inflate(LayoutInflater.from(activity))
        binding.tvVersionName.text = "版本号：v2.2.6 R-01"
        binding.tvNewVersion.visibility = if (hasNewVersion) View.VISIBLE else View.GONE
        binding.tvNewVersion.setOnClickListener {
            // Writing 0 clears any ignored version, because CustomUpdateDialog treats a stored 0
            // as nothing ignored, so an earlier ignore does not suppress this check.
            MMKVUtils.put(KEY_UPDATE_IGNORE,0)
            CheckUpdateUtil().attachActivity(activity).check()
        }
        binding.tvAgreementUser.setOnClickListener {
            val intent = Intent(activity, UserAgreementWebActivity::class.java);
            // Both agreement links open the same activity; only this extra differs, 1 here and 2
            // for the privacy link.
            intent.putExtra("agreementType", 1)
            activity.startActivity(intent)
        }
        binding.tvAgreementPrivacy.setOnClickListener {
            val intent = Intent(activity, UserAgreementWebActivity::class.java);
            intent.putExtra("agreementType", 2)
            activity.startActivity(intent)
        }
        val dialog = CustomDialogHelper.showCustomDialog(activity, binding.root, true)
        // Wired after showCustomDialog because this handler needs the returned dialog.
        binding.ivClose.setOnClickListener {
            if (OnClickHelper.canClick()) CustomDialogHelper.dismissDialog(dialog)
        }
        return dialog
    }

}
