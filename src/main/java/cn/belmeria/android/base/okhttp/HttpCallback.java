/*
 * Reports a request's typed result or error code, plus start and finish.
 */
package cn.belmeria.android.base.okhttp;

public interface HttpCallback<T,V> {
    void onResult(T request, V result);
    void onFail(T request, int errorCode, String message);
    void onStart();
    void onFinish();
}
