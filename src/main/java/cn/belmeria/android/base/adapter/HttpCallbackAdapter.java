/*
 * Gives onStart and onFinish empty bodies, so subclasses implement only the remaining HttpCallback
 * methods.
 */
package cn.belmeria.android.base.adapter;

import cn.belmeria.android.base.okhttp.HttpCallback;

public abstract class HttpCallbackAdapter<T,V> implements HttpCallback<T, V> {

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

}
