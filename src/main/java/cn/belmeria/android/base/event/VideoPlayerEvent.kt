/*
 * Pairs a video url with an Int state taken from the companion constants NONE through CLOSE. Each
 * is* check compares type with one constant, so any type value outside them, and NONE itself,
 * makes every check false.
 */
package cn.belmeria.android.base.event

class VideoPlayerEvent(var type: Int, var url: String) {

    companion object {
        const val NONE = 0
        const val OPEN = 1
        const val PLAYING = 2
        const val PAUSE = 3
        const val STOP = 4
        const val CLOSE = 5
    }

    fun isOpen(): Boolean {
        return type == OPEN
    }

    fun isPlay(): Boolean {
        return type == PLAYING
    }

    fun isPause(): Boolean {
        return type == PAUSE
    }

    fun isStop(): Boolean {
        return type == STOP
    }

    fun isClose(): Boolean {
        return type == CLOSE
    }
}
