/*
 * Bottom action-sheet dialog with camera, album and cancel buttons; subclasses decide what camera
 * and album do. onCreate inflates the layout, routes all three buttons to onClick, then makes the
 * window full width and pushes it to the screen bottom. A tap runs the matching hook, if there is
 * one, and then cancels the dialog.
 */
package cn.belmeria.android.base.clip;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.belmeria.android.R;

@SuppressWarnings("AliDeprecation")
public abstract class BottomCheckPictureDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Kept so the screen height can be read from its window manager when positioning.
     */
    private Activity activity;

    public BottomCheckPictureDialog(Activity activity) {
        super(activity, R.style.ActionSheetDialogStyle);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom_check_pic_v2);
        findViewById(R.id.id_btn_open_camera).setOnClickListener(this);
        findViewById(R.id.id_btn_open_album).setOnClickListener(this);
        findViewById(R.id.id_btn_dialog_cancel).setOnClickListener(this);
        setViewLocation();
        setCanceledOnTouchOutside(true);
    }

    private void setViewLocation() {
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int screenHeight = dm.heightPixels;
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            // A y equal to the full screen height pushes the window as low as the system allows.
            lp.y = screenHeight;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            onWindowAttributesChanged(lp);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_btn_open_camera) {
            onPhoto();
        } else if (v.getId() == R.id.id_btn_open_album) {
            onTakeAlbum();
        }
        // Reached for every button, so the dialog closes after onPhoto or onTakeAlbum returns, and
        // the cancel button only closes it.
        cancel();
    }

    protected abstract void onPhoto();

    protected abstract void onTakeAlbum() ;

}
