package cn.belmeria.app.life.edu.teacher;

import static cn.belmeria.app.life.edu.teacher.AppTestSupport.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README), not a test: starts the stand-ins, launches the manifest's launcher activity
 * (or -Dstart.activity=fully.qualified.Activity, logged in first with -Dstart.account and -Dstart.password if given)
 * under Robolectric, runs the main looper, and for each activity
 * and dialog that shows prints its texts and saves a PNG under target/screens/. Stops when nothing new shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class StartApp {
    private final File dir = new File("target/screens");
    private int shot;

    @Test
    public void start() throws Exception {
        TestServers.useDevEnvironment();
        String account = System.getProperty("start.account", ""); // a session for the screens that need one
        if (!account.isEmpty()) TestServers.loginAs(account, System.getProperty("start.password", ""));
        registerRawVideo(R.raw.splash_video, 3000); // Robolectric's MediaPlayer plays only the sources registered with it
        registerRawVideo(R.raw.background_clip, 3000);
        serveDownloadService(); // hands FileDownloader its download service, as the system would
        System.out.println("stand-ins: backend " + TestServers.backend.url() + ", MQTT broker " + TestServers.broker.getUri()
                + ", face recognition " + TestServers.frs.url()
                + ", classroom screens showing sync codes " + TestServers.screen.syncCodes());
        dir.mkdirs();
        Intent intent;
        String named = System.getProperty("start.activity", "");
        if (named.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
            intent = main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), named);
        }
        Dialog lastDialog = null;
        for (int screens = 0; intent != null && screens < 10; screens++) {
            Activity activity = launch(intent);
            idle(2000);
            show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            Dialog dialog = showingDialog(3000);
            if (dialog != null && dialog != lastDialog) {
                lastDialog = dialog;
                show(activity.getClass().getSimpleName() + " dialog", dialog.getWindow().getDecorView());
            }
            intent = nextStarted(3000);
        }
        System.out.println("== nothing new shows; screenshots in " + dir.getAbsolutePath());
    }

    private void show(String name, View root) throws Exception {
        System.out.println("== " + name);
        texts(root);
        Bitmap bitmap = drawn(root);
        File png = new File(dir, String.format("%02d-%s.png", ++shot, name.replace(' ', '-')));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + png.getPath());
    }

    private void texts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }
}
