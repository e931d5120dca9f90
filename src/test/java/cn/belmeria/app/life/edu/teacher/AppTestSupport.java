package cn.belmeria.app.life.edu.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Shared helpers: run the main looper (with real time for network threads) and follow started activities. */
public final class AppTestSupport {
    private AppTestSupport() {}

    /** Runs the main looper for about {@code ms} of both fake and real time. */
    public static void idle(long ms) {
        waitFor(() -> false, ms);
    }

    /** Runs the main looper until the condition holds or {@code ms} have passed; returns the condition. */
    public static boolean waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try { Thread.sleep(10); } catch (InterruptedException e) { return false; }
        }
    }

    /** The intent of the next activity the app started, waiting up to {@code ms}; null if none. */
    public static Intent nextStarted(long ms) {
        Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, ms);
        return found[0];
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The latest dialog if it is showing, waiting up to {@code ms}. */
    public static Dialog showingDialog(long ms) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), ms);
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** What the view draws, as a device would show it (Robolectric's native graphics mode). */
    public static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The colour that the view draws at its centre. */
    public static int centrePixel(View view) {
        Bitmap bitmap = drawn(view);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Lets Robolectric's MediaPlayer (which prepares only data sources registered with it) play the raw
     * resource as a clip of {@code ms}. A file descriptor's source is keyed by its offset, which is the
     * resource's place in the resource package.
     */
    public static void registerRawVideo(int rawId, int ms) throws java.io.IOException {
        DataSource.setFileDescriptorTransform((fd, offset) -> "fd@" + offset);
        try (AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getResources().openRawResourceFd(rawId)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()),
                    new ShadowMediaPlayer.MediaInfo(ms, 0));
        }
    }

    /**
     * Lets the app bind FileDownloader's download service: Robolectric creates no service on bindService, so the
     * real service is created here and its binder handed to the next bind, as the system would. FileDownloader
     * keeps its binding in statics, so a service bound by an earlier test of this JVM is kept (a second one would
     * take over the in-process message flow and the bound one's downloads would report to nobody).
     */
    public static void serveDownloadService() {
        if (FileDownloader.getImpl().isServiceConnected()) return;
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        Service service = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
    }
}
