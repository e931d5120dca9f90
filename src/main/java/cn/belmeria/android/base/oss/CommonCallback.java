/*
 * Reports a typed success value or an error code with a message.
 */
package cn.belmeria.android.base.oss;

public interface CommonCallback<T> {

    void fail(int errCode, String errMsg);

    void success(T t);
}
