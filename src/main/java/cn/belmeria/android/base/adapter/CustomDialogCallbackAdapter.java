/*
 * Supplies an empty onCancel, so subclasses override only the other NativeDialogCallback methods.
 */
package cn.belmeria.android.base.adapter;

import cn.belmeria.android.base.dialog.CustomDialogHelper;

public abstract class CustomDialogCallbackAdapter implements CustomDialogHelper.NativeDialogCallback {
    @Override
    public void onCancel() {

    }
}
