// Stand-in for top.zibin.luban.Luban (Luban 1.1.x, not on Maven Central): compresses images to
// JPEG in the target folder on a background thread and reports on the main thread. Each image
// is decoded with an inSampleSize chosen from its size (Luban's rule: long side kept around
// 1280-1664 px), turned upright by its EXIF orientation and written at JPEG quality 60.
// Files not larger than ignoreBy KB are passed through untouched.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Luban {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context mContext;
    private final List<String> mPaths = new ArrayList<>();
    private int mIgnoreSizeKb = 100;
    private String mTargetDir;
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        mPaths.add(path);
        return this;
    }

    /** Files of at most this many KB are not compressed. */
    public Luban ignoreBy(int size) {
        mIgnoreSizeKb = size;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        mTargetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    /** Compresses every loaded path in turn; one onSuccess or onError per path. */
    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        final OnCompressListener listener = mListener;
        final List<String> paths = new ArrayList<>(mPaths);
        final int ignoreKb = mIgnoreSizeKb;
        final File targetDir = mTargetDir != null ? new File(mTargetDir) : new File(mContext.getCacheDir(), "luban_disk_cache");
        // onStart is posted once per launch here, before any path is compressed, whereas Luban
        // 1.1.x posts it again before each path. Luban also reports onError with a
        // NullPointerException when no path was loaded, while this stub then only posts onStart.
        if (listener != null) {
            main.post(listener::onStart);
        }
        EXECUTOR.execute(() -> {
            for (String path : paths) {
                try {
                    File result = compress(path, targetDir, ignoreKb);
                    if (listener != null) main.post(() -> listener.onSuccess(result));
                } catch (Exception | OutOfMemoryError e) {
                    if (listener != null) main.post(() -> listener.onError(e));
                }
            }
        });
    }

    private static File compress(String path, File targetDir, int ignoreKb) throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("No such image: " + path);
        }
        if (ignoreKb > 0 && source.length() <= ((long) ignoreKb << 10)) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + path);
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + path);
        }
        int degrees = new ExifInterface(path).getRotationDegrees();
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        if (!targetDir.isDirectory() && !targetDir.mkdirs()) {
            throw new IOException("Cannot create " + targetDir);
        }
        File target = new File(targetDir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out)) {
                throw new IOException("Cannot write " + target);
            }
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** Luban's sample size: keeps the long side near 1280-1664 px, wider for long pictures. */
    private static int sampleSize(int width, int height) {
        width = width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        float ratio = (float) shortSide / longSide;
        if (ratio > 0.5625f) {
            if (longSide < 1664) return 1;
            if (longSide < 4990) return 2;
            if (longSide < 10240) return 4;
            return Math.max(1, longSide / 1280);
        } else if (ratio > 0.5f) {
            return Math.max(1, longSide / 1280);
        }
        return (int) Math.ceil(longSide / (1280.0 / ratio));
    }
}
