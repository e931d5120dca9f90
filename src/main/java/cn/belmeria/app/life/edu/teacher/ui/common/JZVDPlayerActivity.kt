/*
 * Plays a video or audio URL that launch stores in companion fields before starting the activity.
 * onInit posts OPEN on the EventBus, sets up and starts the player, then turns each player state
 * callback into an EventBus event. In audio mode, the same callbacks also start or pause a
 * rotating cover image. onPause releases every player and onDestroy posts CLOSE. Path, title and
 * audio flag are shared statics, so a later launch overwrites what an existing instance reads.
 */
package cn.belmeria.app.life.edu.teacher.ui.common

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
import cn.belmeria.android.base.kt.BaseViewModel
import cn.belmeria.android.base.utils.JLogUtil
import cn.belmeria.android.databinding.ActivityCustomVideoPlayerBinding
import cn.belmeria.app.life.edu.teacher.base.BaseOccupyImplActivity
import org.greenrobot.eventbus.EventBus

class JZVDPlayerActivity : BaseOccupyImplActivity<ActivityCustomVideoPlayerBinding, BaseViewModel>() {

    override fun onInit() {

        // With an empty path, no OPEN event or state listener is set up, but onDestroy still posts
        // CLOSE.
        if (mVideoPath.isEmpty()) {
            showExitMessageDialog("视频地址为空")
            return
        }
        EventBus.getDefault().post(VideoPlayerEvent(VideoPlayerEvent.OPEN, mVideoPath))
        mBinding.jzvd.setAudio(mIsAudio)
        mBinding.jzvd.setUp(mVideoPath, mTitle)
        mBinding.jzvd.startVideo()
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
                    // The retry layout may be null; its first child is cast to TextView and given
                    // an audio-specific message.
                    mBinding.jzvd.mRetryLayout?.run {
                        if (childCount > 0) {
                            (getChildAt(0) as TextView).text = "音频加载失败"
                        }
                    }
                }
            }
        })

    }

    private var mRotationAnim: ObjectAnimator? = null

    /**
     * Does nothing for video. The animator is built once and reused; false only pauses it, so the
     * next start resumes from the angle it stopped at.
     */
    private fun startRotation(start: Boolean) {
        if (!mIsAudio) {
            return
        }
        if (null == mRotationAnim) {
            mRotationAnim = ObjectAnimator.ofFloat(mBinding.idIvVoiceBg, "rotation", 0F, 360F).apply {
                repeatCount = ValueAnimator.INFINITE
                // One full turn every 5000 ms at constant speed, repeating until paused.
                duration = 5000
                interpolator = LinearInterpolator()
            }
        }
        if (start) {
            mBinding.idIvVoiceBg.visibility = View.VISIBLE
            // Resume from the current angle so the cover does not jump back to 0
            val r0 = mBinding.idIvVoiceBg.rotation % 360F
            JLogUtil.d("r0 = $r0")
            mRotationAnim?.setFloatValues(r0, r0 + 360F)
            mRotationAnim?.start()
        } else {
            mRotationAnim?.pause()
        }
    }

    override fun onBackPressed() {
        // When the player consumes back itself, the activity stays open.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Playback is released, not just paused, whenever the activity leaves the foreground.
        Jzvd.releaseAllVideos()
    }

    override fun onDestroy() {
        EventBus.getDefault().post(VideoPlayerEvent(VideoPlayerEvent.CLOSE, mVideoPath))
        super.onDestroy()
    }

    override fun initObserve() {
    }

    override fun initView() {
    }

    companion object {
        /**
         * Values go into static fields instead of Intent extras, so they must be set before
         * startActivity for onInit to see them.
         */
        fun launch(ctx: Context, url: String = "", title: String = "视频预览", isAudio: Boolean = false) {
            mVideoPath = url
            mTitle = title
            mIsAudio = isAudio
            ctx.startActivity(Intent(ctx, JZVDPlayerActivity::class.java))
        }

        var mIsAudio = false
        var mVideoPath: String = ""
        var mTitle: String = ""

    }

}
