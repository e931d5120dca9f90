// Stand-in for androidx.camera.core.VideoCapture (the old CameraX video use case, which exists
// only up to camera-core ~1.1 and is not on Maven Central; a camera is a device the JVM does not
// have). Between startRecording and stopRecording the simulated camera sees its still slate-blue
// scene, so the recording is written as a real MP4 (H.264, 160x90, no audio track) holding that
// one frame, shown for the whole recorded time: the clip below, made with
//   ffmpeg -f lavfi -i color=c=0x35495E:s=160x90:r=1 -frames:v 1 -c:v libx264 -pix_fmt yuv420p
//          -bsf:v filter_units=remove_types=6 -movflags +faststart -use_editlist 0
//          -video_track_timescale 1000 -map_metadata -1 -fflags +bitexact -flags +bitexact
// gets its mvhd/tkhd/mdhd durations and its stts sample duration set to the recorded time.
// The bit rates and maximum resolution are kept but unused (nothing is encoded).
package androidx.camera.core;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

public final class VideoCapture extends UseCase {
    public static final int ERROR_RECORDING_IN_PROGRESS = 3;
    public static final int ERROR_FILE_IO = 4;
    public static final int ERROR_INVALID_CAMERA = 5;

    private static final String ONE_FRAME_MP4 =
            "AAAAIGZ0eXBpc29tAAACAGlzb21pc28yYXZjMW1wNDEAAALQbW9vdgAAAGxtdmhkAAAAAAAAAAAAAAAAAAAD6AAAA+gAAQAAAQAA"
            + "AAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAABAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAgAA"
            + "Ah90cmFrAAAAXHRraGQAAAADAAAAAAAAAAAAAAABAAAAAAAAA+gAAAAAAAAAAAAAAAAAAAAAAAEAAAAAAAAAAAAAAAAAAAABAAAA"
            + "AAAAAAAAAAAAAABAAAAAAKAAAABaAAAAAAG7bWRpYQAAACBtZGhkAAAAAAAAAAAAAAAAAAAD6AAAA+hVxAAAAAAALWhkbHIAAAAA"
            + "AAAAAHZpZGUAAAAAAAAAAAAAAABWaWRlb0hhbmRsZXIAAAABZm1pbmYAAAAUdm1oZAAAAAEAAAAAAAAAAAAAACRkaW5mAAAAHGRy"
            + "ZWYAAAAAAAAAAQAAAAx1cmwgAAAAAQAAASZzdGJsAAAAwnN0c2QAAAAAAAAAAQAAALJhdmMxAAAAAAAAAAEAAAAAAAAAAAAAAAAA"
            + "AAAAAKAAWgBIAAAASAAAAAAAAAABDExhdmMgbGlieDI2NAAAAAAAAAAAAAAAAAAAAAAAAAAAGP//AAAAOGF2Y0MBZAAM/+EAG2dk"
            + "AAyscgRCjfkwEQAAAwABAAADAAIPFCmEYAEABmjoQ48si/34+AAAAAAQcGFzcAAAAAEAAAABAAAAFGJ0cnQAAAAAAAAByAAAAcgA"
            + "AAAYc3R0cwAAAAAAAAABAAAAAQAAA+gAAAAcc3RzYwAAAAAAAAABAAAAAQAAAAEAAAABAAAAFHN0c3oAAAAAAAAAOQAAAAEAAAAU"
            + "c3RjbwAAAAAAAAABAAADAAAAAD11ZHRhAAAANW1ldGEAAAAAAAAAIWhkbHIAAAAAAAAAAG1kaXJhcHBsAAAAAAAAAAAAAAAACGls"
            + "c3QAAAAIZnJlZQAAAEFtZGF0AAAANWWIgQACv/7sz34FNql7L4Koc4Hp145jTpoZ4rq/03qFy04bRScagwA12eU5esCwAALkCzmZ";

    private final int mBitRate;
    private final int mAudioBitRate;
    private final Size mMaxResolution;

    private OutputFileOptions mOptions;
    private Executor mExecutor;
    private OnVideoSavedCallback mCallback;
    private long mStartTime;

    private VideoCapture(int bitRate, int audioBitRate, Size maxResolution) {
        mBitRate = bitRate;
        mAudioBitRate = audioBitRate;
        mMaxResolution = maxResolution;
    }

    public void startRecording(OutputFileOptions outputFileOptions, Executor executor,
                               OnVideoSavedCallback callback) {
        if (getCamera() == null) {
            executor.execute(() -> callback.onError(ERROR_INVALID_CAMERA,
                    "Not bound to a valid Camera [" + this + "]", null));
            return;
        }
        if (mCallback != null) {
            executor.execute(() -> callback.onError(ERROR_RECORDING_IN_PROGRESS,
                    "It is still in video recording!", null));
            return;
        }
        mOptions = outputFileOptions;
        mExecutor = executor;
        mCallback = callback;
        mStartTime = SystemClock.elapsedRealtime();
    }

    /** Ends the recording (if any), writes the file and reports on the recording's executor. */
    public void stopRecording() {
        if (mCallback == null) {
            return;
        }
        final File file = mOptions.mFile;
        final Executor executor = mExecutor;
        final OnVideoSavedCallback callback = mCallback;
        final long durationMs = Math.max(1, SystemClock.elapsedRealtime() - mStartTime);
        mOptions = null;
        mExecutor = null;
        mCallback = null;
        IO.execute(() -> {
            try {
                File dir = file.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("Cannot create " + dir);
                }
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(withDuration(Base64.decode(ONE_FRAME_MP4, Base64.DEFAULT), durationMs));
                }
                final OutputFileResults results = new OutputFileResults(Uri.fromFile(file));
                executor.execute(() -> callback.onVideoSaved(results));
            } catch (IOException e) {
                executor.execute(() -> callback.onError(ERROR_FILE_IO, e.getMessage(), e));
            }
        });
    }

    /** Unbinding (screen closed, unbindAll, shutdown) finishes a running recording. */
    @Override
    public void onDetach() {
        stopRecording();
        super.onDetach();
    }

    /** Sets the movie, track, media and only sample's durations of the one-frame clip. */
    private static byte[] withDuration(byte[] mp4, long durationMs) {
        setDurations(mp4, 0, mp4.length, durationMs, new long[]{1000, 1000});
        return mp4;
    }

    /** timescales = {movie (mvhd), media (mdhd)}; all boxes are version 0 (32-bit fields). */
    private static void setDurations(byte[] b, int from, int to, long ms, long[] timescales) {
        int pos = from;
        while (pos + 8 <= to) {
            int size = readInt(b, pos);
            String type = new String(b, pos + 4, 4, StandardCharsets.US_ASCII);
            int body = pos + 8;
            switch (type) {
                case "moov": case "trak": case "mdia": case "minf": case "stbl":
                    setDurations(b, body, pos + size, ms, timescales);
                    break;
                case "mvhd":
                    timescales[0] = readInt(b, body + 12);
                    writeInt(b, body + 16, ms * timescales[0] / 1000);
                    break;
                case "tkhd":
                    writeInt(b, body + 20, ms * timescales[0] / 1000);
                    break;
                case "mdhd":
                    timescales[1] = readInt(b, body + 12);
                    writeInt(b, body + 16, ms * timescales[1] / 1000);
                    break;
                case "stts": // one entry: {sample count 1, sample duration}
                    writeInt(b, body + 12, ms * timescales[1] / 1000);
                    break;
                default:
                    break;
            }
            if (size < 8) {
                return;
            }
            pos += size;
        }
    }

    private static int readInt(byte[] b, int pos) {
        return ((b[pos] & 0xFF) << 24) | ((b[pos + 1] & 0xFF) << 16) | ((b[pos + 2] & 0xFF) << 8) | (b[pos + 3] & 0xFF);
    }

    private static void writeInt(byte[] b, int pos, long value) {
        b[pos] = (byte) (value >>> 24);
        b[pos + 1] = (byte) (value >>> 16);
        b[pos + 2] = (byte) (value >>> 8);
        b[pos + 3] = (byte) value;
    }

    public interface OnVideoSavedCallback {
        void onVideoSaved(OutputFileResults outputFileResults);

        void onError(int videoCaptureError, String message, Throwable cause);
    }

    public static final class OutputFileOptions {
        final File mFile;

        OutputFileOptions(File file) {
            mFile = file;
        }

        public static final class Builder {
            private final File mFile;

            public Builder(File file) {
                mFile = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(mFile);
            }
        }
    }

    public static class OutputFileResults {
        private final Uri mSavedUri;

        OutputFileResults(Uri savedUri) {
            mSavedUri = savedUri;
        }

        public Uri getSavedUri() {
            return mSavedUri;
        }
    }

    public static final class Builder {
        private int mBitRate = 8 * 1024 * 1024;
        private int mAudioBitRate = 64000;
        private Size mMaxResolution;

        public Builder setBitRate(int bitRate) {
            mBitRate = bitRate;
            return this;
        }

        public Builder setAudioBitRate(int bitRate) {
            mAudioBitRate = bitRate;
            return this;
        }

        public Builder setMaxResolution(Size resolution) {
            mMaxResolution = resolution;
            return this;
        }

        public VideoCapture build() {
            return new VideoCapture(mBitRate, mAudioBitRate, mMaxResolution);
        }
    }
}
