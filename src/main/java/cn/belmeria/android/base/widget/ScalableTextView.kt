/*
 * Shrinks the text view to 95% of its size when a touch goes down and restores it on release or
 * cancel, through a touch listener it sets on itself. This happens only while the view is
 * clickable and focusable.
 */
package cn.belmeria.android.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView that shrinks slightly while pressed, as feedback for clickable items.
 */
class ScalableTextView @JvmOverloads constructor(context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyle), View.OnTouchListener {
    init {
        setOnTouchListener(this)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (isClickable && isFocusable) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                scaleX = SCALE
                scaleY = SCALE
            } else if (event.action == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                scaleX = 1f
                scaleY = 1f
            }
        } else {
            // Without both flags, the event goes to the inherited onTouchEvent, and that call's
            // result becomes the listener's answer.
            return super.onTouchEvent(event)
        }
        return false
    }

    companion object {
        private const val SCALE = 0.95f
    }
}
