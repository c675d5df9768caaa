/*
 * Stand-in for the video transcoder library (net.ypresto.androidtranscoder), which no registry
 * here serves: transcoding is codec work, so copying the video to the output stands in
 * for it; the listener hears the outcome on the main thread, as it would from the library.
 */
package net.ypresto.androidtranscoder;

import android.os.Handler;
import android.os.Looper;

import net.ypresto.androidtranscoder.format.MediaFormatStrategy;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MediaTranscoder {

    public interface Listener {
        void onTranscodeProgress(double progress);

        void onTranscodeCompleted();

        void onTranscodeCanceled();

        void onTranscodeFailed(Exception exception);
    }

    private static final MediaTranscoder INSTANCE = new MediaTranscoder();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static MediaTranscoder getInstance() {
        return INSTANCE;
    }

    /** Copies the video read from inFileDescriptor (left open: the caller owns it) to outPath. */
    public Future<Void> transcodeVideo(final FileDescriptor inFileDescriptor, final String outPath,
            MediaFormatStrategy outFormatStrategy, final Listener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return executor.submit(() -> {
            InputStream in = new FileInputStream(inFileDescriptor);
            try (OutputStream out = new FileOutputStream(outPath)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) > 0; ) {
                    if (Thread.interrupted()) {
                        handler.post(listener::onTranscodeCanceled);
                        return null;
                    }
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                handler.post(() -> listener.onTranscodeFailed(e));
                return null;
            }
            // Progress is reported only once, at 1.0, just before completion, while the library
            // reports it throughout the transcode.
            handler.post(() -> {
                listener.onTranscodeProgress(1.0);
                listener.onTranscodeCompleted();
            });
            return null;
        });
    }
}
