/*
 * Plays one video or audio URL in a CustomJzvd player. The URL, title and audio flag reach the
 * activity through companion-object statics that launch sets just before starting it. onInit
 * starts playback and registers a play-state listener that posts each state change as a
 * VideoPlayerEvent on EventBus. In audio mode, the listener also spins a background image while
 * playing. A back press is offered to Jzvd first, onPause releases every Jzvd player, and
 * onDestroy posts CLOSE.
 */
package cn.belmeria.android.base.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.TextView

import cn.jzvd.Jzvd
import cn.belmeria.android.base.event.VideoPlayerEvent
import cn.belmeria.android.base.jzvd.CustomJzvd
import cn.belmeria.android.base.kt.BaseNormalKtActivity
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.android.databinding.ActivityCustomVideoPlayerBinding

import org.greenrobot.eventbus.EventBus

/**
 * 完全自定义控制器
 *
 */
@Deprecated(message = "use JZVDPlayerActivity instead")
class CustomVideoPlayerActivity : BaseNormalKtActivity<ActivityCustomVideoPlayerBinding, BaseViewModel>() {
    /**
     * Created on the first startRotation call in audio mode and then reused, so pausing keeps the
     * current angle for the next start.
     */
    private var mRotationAnim: ObjectAnimator? = null

    companion object {
        /**
         * These statics are shared across instances, so each launch overwrites the values of the
         * previous one.
         */
        var mVideoPath: String = ""
        var mTitle: String = ""
        var mIsAudio: Boolean = false
        fun launch(ctx: Context, url: String = "", title: String = "视频预览", isAudio: Boolean = false) {
            mVideoPath = url
            mTitle = title
            mIsAudio = isAudio
            ctx.startActivity(Intent(ctx, CustomVideoPlayerActivity::class.java))
        }
    }

    override fun onInit() {
        // With an empty path nothing else is set up: no OPEN event is posted, no playback starts
        // and no listener is added.
        if (mVideoPath.isEmpty()) {
            showExitMessageDialog("视频地址为空")
            return
        }
        EventBus.getDefault().post(VideoPlayerEvent(VideoPlayerEvent.OPEN, mVideoPath))
        mBinding.jzvd.setAudio(mIsAudio)
        mBinding.jzvd.setUp(mVideoPath, mTitle)
        mBinding.jzvd.startVideo()

        // The spin starts at once instead of waiting for onStatePlaying, which calls
        // startRotation(true) again when playback actually begins.
        startRotation(true)

        mBinding.jzvd.addPlayStateListener(object : CustomJzvd.PlayStateListener {
            override fun onStatePlaying() {
                startRotation(true)
                EventBus.getDefault().post(VideoPlayerEvent(VideoPlayerEvent.PLAYING, mVideoPath))
            }

            override fun onStatePause() {
                startRotation(false)
                EventBus.getDefault().post(VideoPlayerEvent(VideoPlayerEvent.PAUSE, mVideoPath))
            }

            override fun onStateAutoComplete() {
                if (mIsAudio) {
                    mBinding.idIvVoiceBg.visibility = View.GONE
                }
                startRotation(false)
                EventBus.getDefault().post(VideoPlayerEvent(VideoPlayerEvent.STOP, mVideoPath))
            }

            override fun onStateError() {
                startRotation(false)
                if (mIsAudio) {
                    mBinding.idIvVoiceBg.visibility = View.GONE
                    // The cast throws a ClassCastException if the retry layout's first child is
                    // not a TextView.
                    if (mBinding.jzvd.mRetryLayout != null && mBinding.jzvd.mRetryLayout.childCount > 0) {
                        val child = (mBinding.jzvd.mRetryLayout.getChildAt(0)) as TextView
                        child.text = "音频加载失败"
                    }
                }
            }

        })
    }

    private fun startRotation(start: Boolean) {
        // In video mode no animator is ever created, so the background image never rotates.
        if (!mIsAudio) return

        if (mRotationAnim == null) {
            mRotationAnim = ObjectAnimator.ofFloat(mBinding.idIvVoiceBg, "rotation", 0f, 360f)
            // One linear turn every 5000 ms, repeated indefinitely.
            mRotationAnim!!.setRepeatCount(ValueAnimator.INFINITE)
            mRotationAnim!!.setDuration(5000L)
            mRotationAnim!!.setInterpolator(LinearInterpolator())
        }
        if (start) {
            mBinding.idIvVoiceBg.visibility = View.VISIBLE

            // This resumes from the paused angle instead of jumping back to zero; for example, a
            // rotation of 450 gives r0 = 90, so the animation runs from 90 to 450.
            val r0: Float = (mBinding.idIvVoiceBg.rotation % 360f)
            JLogUtil.d("r0 = $r0")
            mRotationAnim!!.setFloatValues(r0, r0 + 360f)
            mRotationAnim!!.start()
        } else {
            // This is non-null here, because audio mode has just created the animator above.
            mRotationAnim!!.pause()
        }
    }

    override fun initView() {

    }

    override fun initObserve() {

    }

    override fun onBackPressed() {
        // When Jzvd reports that it handled the press, the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Playback stops as soon as the activity leaves the foreground, not only when it is
        // destroyed.
        Jzvd.releaseAllVideos()
    }

    override fun onDestroy() {
        // CLOSE carries whatever path the statics hold at this moment.
        EventBus.getDefault().post(VideoPlayerEvent(VideoPlayerEvent.CLOSE, mVideoPath))
        super.onDestroy()

    }
}
