/*
 * Extends the basic view contract with the hosting Activity, loading text, forced loading and
 * toast messages.
 */
package cn.belmeria.android.base.mvp;

import android.app.Activity;

public interface IViewAdvance extends IView {
    Activity getActivity();


    /**
     * 显示加载
     */
    void showLoading(String content);

    /**
     * 强制显示加载
     */
    void forceShowLoading(String content);

    /**
     * 显示Toast
     */
    void showToast(String content);
}
