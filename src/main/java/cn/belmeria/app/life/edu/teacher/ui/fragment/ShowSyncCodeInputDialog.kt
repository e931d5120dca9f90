/*
 * Shows a custom dialog for entering a sync code. It keeps the binding in dialogVd and the dialog
 * in syncDialog, so the close button and other fragment code can dismiss it. The confirm button
 * stays disabled while the code layout reports INPUTTING. A click on it calls readyConnectMqtt.
 */
package cn.belmeria.app.life.edu.teacher.ui.fragment

import androidx.lifecycle.Observer
import cn.belmeria.android.base.dialog.CustomDialogHelper
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.app.life.edu.teacher.databinding.DialogInputSyncCodeBinding
import cn.belmeria.app.life.edu.teacher.widget.ValidateCodeLayout

/**
 * 输入同步码的对话框
 */
internal fun CustomX5WebFragment.showSyncCodeInputDialog() {
    // Dismissing any earlier dialog first keeps repeated calls from stacking dialogs.
    CustomDialogHelper.dismissDialog(syncDialog)
    dialogVd = DialogInputSyncCodeBinding.inflate(layoutInflater)
    syncDialog = CustomDialogHelper.showCustomDialog(requireActivity(), dialogVd!!.root, false)
    dialogVd!!.run {
        // 监听输入状态，输入时禁用确认按钮
        vcl.validateCodeLiveData.observe(viewLifecycleOwner, Observer {
            if (it == ValidateCodeLayout.INPUTTING) {
                JLogUtil.d("Waiting Input")
                idBtnDialogConfirm.isEnabled = false
            } else {
                idBtnDialogConfirm.isEnabled = true
            }
        })

        // 初始状态禁用确认按钮
        idBtnDialogConfirm.isEnabled = false


        idBtnDialogConfirm.setOnClickListener {
            readyConnectMqtt()
        }
        idIvDialogClose.setOnClickListener { CustomDialogHelper.dismissDialog(syncDialog) }
        // A tap outside the code field hides the soft keyboard.
        outSide.setOnClickListener { vcl.hideSoftInput() }
    }
}
