// Stand-in for androidx.camera.view.PreviewView (old CameraX API, see androidx.camera.core.UseCase):
// a FrameLayout that shows the simulated camera's frames, scaled to fill it (FILL_CENTER).
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final ImageView mFrameView;

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFrameView = new ImageView(context);
        mFrameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mFrameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** For Preview.setSurfaceProvider: frames are shown here, null clears the picture. */
    public Preview.SurfaceProvider getSurfaceProvider() {
        return mFrameView::setImageBitmap;
    }
}
