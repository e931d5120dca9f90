/*
 * Generic callback that hands one result of type T to its receiver.
 */
package cn.belmeria.android.base.listener;

/**
 *   通用回调
 */
public interface OnCommonListener<T> {
    void onDoNext(T result);
}
