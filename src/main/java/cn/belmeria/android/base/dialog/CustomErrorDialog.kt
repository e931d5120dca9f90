/*
 * Builds an error prompt. Chained setters store text, icon, visibility flags and listeners in
 * fields, then show() inflates the layout, applies them, shows it through CustomDialogHelper and
 * wires the taps. Texts, icon and visibility are read once inside show(), but the click handlers
 * read dismissOnConfirm and the listeners at tap time, so changing those after show() still takes
 * effect. Cancel and close behave the same way, while confirm can be told to keep the dialog open.
 */
package cn.belmeria.android.base.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import cn.belmeria.android.R
import cn.belmeria.android.databinding.DialogCustomErrorBinding

/**
 * Description: 错误提示弹框工具类
 *
 * R.mipmap.ic_dialog_error 默认图标
 */
class CustomErrorDialog {
    /**
     * With these defaults neither button is visible, so only the close icon can be tapped.
     */
    private var title = "温馨提示"
    private var msg = "发生错误"
    private var icon = R.mipmap.ic_dialog_error
    private var cancelable = false
    private var showBtn = false
    private var btnTxt = "我知道了"
    private var showCancelBtn = false
    private var cancelBtnTxt = "退出"

    //是否显示关闭按钮
    private var showClose = true

    //确定后是否关闭弹框
    private var dismissOnConfirm = true

    //弹框消失的监听器
    private var dismissListener: DismissListener? = null

    //确定时候回调
    private var confirmListener: View.OnClickListener? = null

    //取消时候回调
    private var cancelListener: View.OnClickListener? = null

    fun title(title: String): CustomErrorDialog {
        this.title = title
        return this
    }

    /**
     * When false, confirm leaves the dialog up and skips dismissListener; only confirmListener
     * runs.
     */
    fun dismissOnConfirm(dismissOnConfirm: Boolean): CustomErrorDialog {
        this.dismissOnConfirm = dismissOnConfirm
        return this
    }

    /**
     * Each listener has a single slot: a later call replaces the earlier one, and null clears it.
     */
    fun addOnDismissListener(listener: DismissListener?): CustomErrorDialog {
        dismissListener = listener
        return this
    }

    fun addConfirmListener(listener: View.OnClickListener?): CustomErrorDialog {
        confirmListener = listener
        return this
    }

    fun addCancelListener(listener: View.OnClickListener?): CustomErrorDialog {
        cancelListener = listener
        return this
    }

    fun msg(msg: String): CustomErrorDialog {
        this.msg = msg
        return this
    }

    fun icon(@DrawableRes icon: Int): CustomErrorDialog {
        this.icon = icon
        return this
    }

    /**
     * cancelable() and hideClose() only switch their flag one way; nothing here switches it back.
     */
    fun cancelable(): CustomErrorDialog {
        this.cancelable = true
        return this
    }

    /**
     * Calling it again without an argument resets the label to the default text.
     */
    fun showBtn(txt: String = "我知道了"): CustomErrorDialog {
        this.showBtn = true
        this.btnTxt = txt
        return this
    }

    fun showCancelBtn(txt: String = "退出"): CustomErrorDialog {
        this.showCancelBtn = true
        this.cancelBtnTxt = txt
        return this
    }

    fun hideClose(): CustomErrorDialog {
        this.showClose = false
        return this
    }

    fun show(activity: Activity): AlertDialog {
        val binding = DialogCustomErrorBinding.inflate(LayoutInflater.from(activity))
        binding.btnConfirm.visibility = if (showBtn) View.VISIBLE else View.GONE
        binding.btnConfirm.text = btnTxt
        binding.btnCancel.visibility = if (showCancelBtn) View.VISIBLE else View.GONE
        binding.btnCancel.text = cancelBtnTxt
        binding.ivClose.visibility = if (showClose) View.VISIBLE else View.GONE
        binding.tvTitle.text = title
        binding.tvMsg.text = msg
        binding.ivIcon.setImageResource(icon)
        val dialog = CustomDialogHelper.showCustomDialog(activity, binding.root, cancelable)
        // Order on confirm: dismiss, then dismissListener, then confirmListener, which runs even
        // when dismissOnConfirm is false.
        binding.btnConfirm.setOnClickListener {
            if (dismissOnConfirm) {
                CustomDialogHelper.dismissDialog(dialog)
                dismissListener?.onDismiss()
            }
            confirmListener?.onClick(it)
        }

        // Cancel and close share the same steps; the view passed to cancelListener tells which one
        // was tapped.
        binding.btnCancel.setOnClickListener {
            CustomDialogHelper.dismissDialog(dialog)
            dismissListener?.onDismiss()
            cancelListener?.onClick(it)
        }
        binding.ivClose.setOnClickListener {
            CustomDialogHelper.dismissDialog(dialog)
            dismissListener?.onDismiss()
            cancelListener?.onClick(it)
        }
        return dialog
    }
}
