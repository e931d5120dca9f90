/*
 * Video player view built on JzvdStd that uses its own layout and makes the fullscreen control do
 * nothing. It forwards playback, pause, error and completion states to one optional listener after
 * the base class has handled each state. When playback completes and the item is not marked as
 * audio, it shows the poster view again and loads the current source URL into it.
 */
package cn.belmeria.android.base.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;
import cn.belmeria.android.R;
import cn.belmeria.android.base.helper.LoadVideoFirstFrameHelper;
import cn.belmeria.android.base.utils.GlideStaticUtils;
import cn.belmeria.android.base.utils.JLogUtil;

public class CustomJzvd extends JzvdStd {

    /**
     * Defaults to false, so the poster is restored on completion unless a caller marks the item as
     * audio before playback ends.
     */
    private boolean audio = false;

    public boolean isAudio() {
        return audio;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public CustomJzvd(Context context) {
        super(context);
    }

    public CustomJzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jzvd_custom;
    }

    /**
     * Left empty, so tapping the fullscreen control has no effect.
     */
    @Override
    protected void clickFullscreen() {
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (!isAudio()) {
            posterImageView.setVisibility(View.VISIBLE);
            String img_url=jzDataSource.getCurrentUrl().toString();
            // The "http" prefix matches both http and https URLs, which go to the first-frame
            // helper; any other source, such as a local path, goes to Glide with 0 as its second
            // argument.
            if(img_url.startsWith("http")) {
                LoadVideoFirstFrameHelper.INSTANCE.loadNormal(posterImageView, img_url);
            }else{
                GlideStaticUtils.displayImage(img_url,0,posterImageView);
            }
        }
        if (mPlayStateListener != null) {
            mPlayStateListener.onStateAutoComplete();
        }
    }

    /**
     * Holds only one listener: each call to addPlayStateListener replaces the previous one, and
     * passing null stops the callbacks.
     */
    private PlayStateListener mPlayStateListener = null;

    public void addPlayStateListener(PlayStateListener playStateListener) {
        mPlayStateListener = playStateListener;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        JLogUtil.d("JZVD", "onStatePlaying() called");
        if (mPlayStateListener != null) {
            mPlayStateListener.onStatePlaying();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        JLogUtil.d("JZVD", "onStatePause() called");
        if (mPlayStateListener != null) {
            mPlayStateListener.onStatePause();
        }
    }


    @Override
    public void onStateError() {
        super.onStateError();
        if (mPlayStateListener != null) {
            mPlayStateListener.onStateError();
        }
    }

    /**
     * 播放状态的监听器
     */
    public interface PlayStateListener {
        void onStatePlaying();

        void onStatePause();

        /**
         * Has an empty default body, so implementers may ignore errors.
         */
        default void onStateError() {

        }

        void onStateAutoComplete();
    }
}
