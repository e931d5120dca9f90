/*
 * Overlay view that dims its area with a half-transparent black layer and cuts a centred square or
 * circle out of it. The layer lives in an offscreen bitmap created lazily at the view's size.
 * openSpotlight redraws the layer, and onDraw copies it to the screen. clean discards the bitmap,
 * so the next draw or openSpotlight starts from a fresh, fully transparent one.
 */
package cn.belmeria.android.base.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zcs.autolayout.utils.AutoUtils;

public class ClipOverlayView extends View {

    /**
     * Margin in pixels between the view's shorter edges and the cut-out window.
     */
    public static final int BORDER_DISTANCE = 100;

    // paint
    private final Paint mPaint = new Paint();
    private final Paint mSpotlightPaint = new Paint();

    // path define crop
    private final Path mPath = new Path();

    // the drawing rectangles
    private final RectF rectF = new RectF();

    /**
     * Cached in onMeasure; openSpotlight sizes the window from these, so it needs a measure pass
     * first.
     */
    private int mWidth;

    private int mHeight;

    // a bitmap used for "cut out"
    private Bitmap mSpotlightBitmap = null;
    private Canvas mSpotlightCanvas = null;

    public ClipOverlayView(Context context) {
        this(context, null);
    }

    public ClipOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ClipOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    // 初始化view
    private void init() {
        mPaint.setAntiAlias(true);
        mPaint.setColor(0xffff0000);
        mPaint.setStrokeWidth(AutoUtils.getPercentWidthSize(5));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // 下方是定义截取的效果
        mSpotlightPaint.setAlpha(0);
        mSpotlightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mSpotlightPaint.setAntiAlias(true);
        mSpotlightPaint.setDither(true);
        mSpotlightPaint.setStyle(Paint.Style.FILL);
        mSpotlightPaint.setStrokeCap(Paint.Cap.ROUND);
        mSpotlightPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ensureSpotlightBitmap();
        if (mSpotlightBitmap != null) {
            canvas.drawBitmap(mSpotlightBitmap, 0, 0, mPaint);
        }
    }

    private void ensureSpotlightBitmap() {
        if (mSpotlightBitmap == null) {
            // Uses the current laid-out size; a zero width or height makes createBitmap throw, so
            // this must run after layout.
            mSpotlightBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            mSpotlightCanvas = new Canvas(mSpotlightBitmap);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void clean() {
        mPath.reset();
        // The bitmap is rebuilt empty on the next draw, so no dim layer shows until openSpotlight
        // runs again.
        mSpotlightBitmap = null;
        mSpotlightCanvas = null;
        invalidate();
    }

    public void openSpotlight(boolean oval) {
        ensureSpotlightBitmap();
        // Clears the old layer first, because the dim colour blends normally and would otherwise
        // stack over the previous hole.
        mSpotlightCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mSpotlightCanvas.drawColor(Color.argb(128, 0, 0, 0));
        boolean isLandscape = mWidth > mHeight;
        // The square's side is the shorter dimension minus two margins: for a 1080x1920 portrait
        // view, w = 880, l = 100, t = (1920-880)/2 = 520, r = 980 and b = 1400.
        int w = (isLandscape ? mHeight : mWidth) - BORDER_DISTANCE - BORDER_DISTANCE;
        int l = isLandscape ? (mWidth - w) / 2 : BORDER_DISTANCE;
        int t = isLandscape ? BORDER_DISTANCE : (mHeight - w) / 2;
        int r = isLandscape ? l + w : w + BORDER_DISTANCE;
        int b = isLandscape ? w + BORDER_DISTANCE : t + w;
        rectF.left = l;
        rectF.top = t;
        rectF.right = r;
        rectF.bottom = b;
        // rectF is square, so the oval comes out as a circle.
        if (oval) {
            mSpotlightCanvas.drawOval(rectF, mSpotlightPaint);
        } else {
            mSpotlightCanvas.drawRect(rectF, mSpotlightPaint);
        }
        invalidate();
    }

}
