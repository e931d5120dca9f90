package cn.belmeria.android.base.dialog

/**
 * Description:自定义弹框的基类
 * CustomDialogHelper 自定义弹框的帮助类，显示隐藏在这里
 */
open class BaseCustomDialog {
}
