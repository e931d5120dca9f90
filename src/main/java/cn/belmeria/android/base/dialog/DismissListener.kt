/*
 * Callback that CustomErrorDialog calls right after its own dismiss on button taps.
 */
package cn.belmeria.android.base.dialog

interface DismissListener {
    fun onDismiss()
}
