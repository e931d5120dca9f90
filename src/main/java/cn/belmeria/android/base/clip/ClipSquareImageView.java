package cn.belmeria.android.base.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture under {@link ClipOverlayView}: the user drags it and pinches it, and it always covers
 * the overlay's crop square (same size and place as the overlay computes, inset by
 * {@link ClipOverlayView#BORDER_DISTANCE}). clip() returns that square of the picture.
 * <p>
 * isIniting is true once the picture has been fitted to the square. Set it to false before
 * setting a new picture so the next layout fits that picture.
 */
public class ClipSquareImageView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final float MAX_SCALE_FACTOR = 4f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mClipRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;

    private boolean isIniting;
    private float mMinScale;
    private float mLastX;
    private float mLastY;
    private int mLastPointerCount;

    public ClipSquareImageView(Context context) {
        this(context, null);
    }

    public ClipSquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipSquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public boolean isIniting() {
        return isIniting;
    }

    public void setIniting(boolean initing) {
        isIniting = initing;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        if (!isIniting) {
            initBmpPosition();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture on a laid-out view is fitted at once unless the current one is kept.
        if (mClipRect != null && !isIniting && getWidth() > 0) {
            initBmpPosition();
        }
    }

    /**
     * Scales the picture so its shorter side fills the crop square and centres it on the square.
     */
    private void initBmpPosition() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) return;
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) return;
        isIniting = true;
        updateClipRect();
        mMinScale = Math.max(mClipRect.width() / dw, mClipRect.height() / dh);
        mMatrix.reset();
        mMatrix.postScale(mMinScale, mMinScale);
        mMatrix.postTranslate(mClipRect.centerX() - dw * mMinScale / 2f, mClipRect.centerY() - dh * mMinScale / 2f);
        setImageMatrix(mMatrix);
    }

    /**
     * The square ClipOverlayView cuts out: the shorter side minus both borders, centred.
     */
    private void updateClipRect() {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) - 2 * ClipOverlayView.BORDER_DISTANCE;
        float left = (width - side) / 2f;
        float top = (height - side) / 2f;
        mClipRect.set(left, top, left + side, top + side);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null || !isIniting) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        // The drag follows the centre of all fingers, so lifting or adding a finger does not jump.
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        int skip = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        int used = 0;
        for (int i = 0; i < count; i++) {
            if (i == skip) continue;
            x += event.getX(i);
            y += event.getY(i);
            used++;
        }
        if (used > 0) {
            x /= used;
            y /= used;
        }
        if (used != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = used;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mMatrix.postTranslate(x - mLastX, y - mLastY);
                keepClipRectCovered();
                setImageMatrix(mMatrix);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    private void zoom(float factor, float focusX, float focusY) {
        float current = currentScale();
        float target = Math.max(mMinScale, Math.min(current * factor, mMinScale * MAX_SCALE_FACTOR));
        float applied = target / current;
        mMatrix.postScale(applied, applied, focusX, focusY);
        keepClipRectCovered();
        setImageMatrix(mMatrix);
    }

    private float currentScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the picture back so no part of the crop square is left uncovered.
     */
    private void keepClipRectCovered() {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(bounds);
        float dx = 0;
        float dy = 0;
        if (bounds.left > mClipRect.left) dx = mClipRect.left - bounds.left;
        else if (bounds.right < mClipRect.right) dx = mClipRect.right - bounds.right;
        if (bounds.top > mClipRect.top) dy = mClipRect.top - bounds.top;
        else if (bounds.bottom < mClipRect.bottom) dy = mClipRect.bottom - bounds.bottom;
        mMatrix.postTranslate(dx, dy);
    }

    /**
     * The part of the picture inside the crop square, at the view's pixel size.
     */
    public Bitmap clip() {
        updateClipRect();
        int side = Math.max(1, (int) mClipRect.width());
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-mClipRect.left, -mClipRect.top);
            canvas.concat(getImageMatrix());
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
