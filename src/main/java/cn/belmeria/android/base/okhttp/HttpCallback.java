package cn.belmeria.android.base.okhttp;

/**
 * Callback for a request of type T; onResult delivers the parsed result V.
 */
public interface HttpCallback<T,V> {
    void onResult(T t, V v);
    void onFail(T t,int errorCode, String throwable);
    void onStart();
    void onFinish();
}
