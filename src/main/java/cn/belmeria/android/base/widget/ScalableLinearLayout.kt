/*
 * Gives the layout a pressed effect that shrinks it while touched. It registers itself as its own
 * touch listener, scales to SCALE on a press and back to 1 on release or cancel. The effect
 * applies only while the layout is both clickable and focusable.
 */
package cn.belmeria.android.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.zcs.autolayout.AutoLinearLayout

class ScalableLinearLayout @JvmOverloads constructor(context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AutoLinearLayout(context, attrs, defStyle), View.OnTouchListener {
    init {
        init()
    }

    private fun init() {
        setOnTouchListener(this)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Otherwise the event goes straight to onTouchEvent and its result is returned unscaled.
        if (isClickable && isFocusable) {
            if (event.action == MotionEvent.ACTION_DOWN) { // 按下效果
                scaleX = SCALE
                scaleY = SCALE
            } else if (event.action == MotionEvent.ACTION_UP
                || event.action == MotionEvent.ACTION_CANCEL
                || event.actionMasked == MotionEvent.ACTION_CANCEL
            ) { // 松开效果
                scaleX = 1f
                scaleY = 1f
            }
        } else {
            return super.onTouchEvent(event)
        }
        // Returning false lets the normal touch handling, including click detection, still receive
        // the event.
        return false
    }

    companion object {
        private const val SCALE = 0.95f // 默认缩放效果，这里可以根据需求来随时更改
    }
}
