/*
 * Contract a screen implements so other code can show or hide loading, show messages, start
 * activities, close the screen and check network connectivity.
 */
package cn.belmeria.android.base.mvp;

import android.content.Intent;

public interface IView {
    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 隐藏加载
     */
    void hideLoading();

    /**
     * 显示信息
     */
    void showMessage(String message);

    /**
     * 跳转
     */
    void launchActivity(Intent intent);

    /**
     * 跳转
     */
    void launchActivity(Class clazz);

    /**
     * 杀死自己
     */
    void killMyself();

    /**
     * 网络连接是否正常
     */
    boolean isNetworkConnected();
}
