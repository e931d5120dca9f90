package cn.belmeria.android.base.task;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import cn.belmeria.android.base.utils.JLogUtil;
import cn.belmeria.android.base.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;

/**
 * Extracts the first frame of a video (local path or http(s) URL) with MediaMetadataRetriever
 * and saves it as a JPEG in the cache dir, named after the MD5 of the URL, so later calls find it
 * through getCacheFirstFrame.
 */
public class LoadVideoFirstFrameInPathTask extends AsyncTask<String, Void, String> {

    private static final String CACHE_DIR = "video_first_frame";

    private final Callback mCallback;

    public LoadVideoFirstFrameInPathTask(Callback callback) {
        mCallback = callback;
    }

    /**
     * The cached frame's path, or null when this video has no cached frame yet.
     */
    public static String getCacheFirstFrame(String url) {
        File file = cacheFile(url);
        return file != null && file.isFile() && file.length() > 0 ? file.getAbsolutePath() : null;
    }

    @Override
    protected String doInBackground(String... urls) {
        String url = urls.length > 0 ? urls[0] : null;
        File target = cacheFile(url);
        if (target == null) return "";
        if (target.isFile() && target.length() > 0) return target.getAbsolutePath();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                retriever.setDataSource(url, new HashMap<>());
            } else {
                retriever.setDataSource(url);
            }
            Bitmap frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) return "";
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) return "";
            try (OutputStream out = new FileOutputStream(target)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            JLogUtil.e("LoadVideoFirstFrame", "no first frame for " + url, e);
            target.delete();
            return "";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onPostExecute(String filePath) {
        if (mCallback != null) {
            mCallback.onPostExecute(filePath);
        }
    }

    private static File cacheFile(String url) {
        if (url == null || url.isEmpty()) return null;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            String name = String.format("%032x", new BigInteger(1, md5)) + ".jpg";
            return new File(new File(Utils.getApp().getCacheDir(), CACHE_DIR), name);
        } catch (Exception e) {
            return null;
        }
    }

    public interface Callback {
        /**
         * Runs on the main thread with the saved frame's path, or with "" when no frame could be
         * extracted.
         */
        void onPostExecute(String filePath);
    }
}
