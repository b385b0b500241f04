// Stand-in for VideoCompressor (JitPack-only, not served; no served package compresses video): copies the source file
// to the destination on a background thread and reports start, progress and the outcome through the listener.
package com.vincent.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class VideoCompress {

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    private VideoCompress() {
    }

    /**
     * onStart is called at once on the calling thread; onProgress (0 to 100), then onSuccess or onFail, come on the
     * main thread.
     */
    public static void compressVideoLow(final String srcPath, final String destPath, final CompressListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart();
        }
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean copied;
                try {
                    // This stub copies the bytes unchanged where the library re-encodes the video
                    // at a lower bitrate, so the destination file comes out exactly as large as
                    // the source.
                    copy(new File(srcPath), new File(destPath), listener, mainHandler);
                    copied = true;
                } catch (Exception e) {
                    copied = false;
                }
                final boolean success = copied;
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (success) {
                                listener.onSuccess();
                            } else {
                                listener.onFail();
                            }
                        }
                    });
                }
            }
        }, "VideoCompress");
        worker.setDaemon(true);
        worker.start();
    }

    private static void copy(File src, File dest, final CompressListener listener, Handler mainHandler)
            throws IOException {
        if (!src.isFile()) {
            throw new IOException("No such file: " + src);
        }
        if (src.getCanonicalFile().equals(dest.getCanonicalFile())) {
            postProgress(listener, mainHandler, 100f);
            return;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        long total = src.length();
        long done = 0;
        int lastPercent = -1;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[64 * 1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                done += count;
                int percent = total > 0 ? (int) (done * 100 / total) : 100;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(listener, mainHandler, percent);
                }
            }
        } catch (IOException e) {
            dest.delete();
            throw e;
        }
        if (lastPercent != 100) {
            postProgress(listener, mainHandler, 100f);
        }
    }

    private static void postProgress(final CompressListener listener, Handler mainHandler, final float percent) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(percent);
            }
        });
    }
}
