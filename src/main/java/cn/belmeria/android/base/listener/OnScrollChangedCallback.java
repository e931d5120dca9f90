/*
 * Callback that reports a scroll change as current and old x and y values.
 */
package cn.belmeria.android.base.listener;

public interface OnScrollChangedCallback {
	
    public void onScroll(int dX, int dY, int oldX, int oldY);
}
