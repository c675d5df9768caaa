/*
 * Stand-in for the image/video chooser library (com.kbeanie.imagechooser.api), which no registry
 * here serves: picks or records a video, copies it into the chooser's folder, makes
 * a thumbnail from its first frame and tells the listener.
 */
package com.kbeanie.imagechooser.api;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;

public class VideoChooserManager extends MediaChooserManager {

    private VideoChooserListener listener;

    public VideoChooserManager(Fragment fragment, int type) {
        this(fragment, type, true);
    }

    public VideoChooserManager(Fragment fragment, int type, boolean shouldCreateThumbnails) {
        super(fragment, type, shouldCreateThumbnails, "video/*", MediaStore.ACTION_VIDEO_CAPTURE);
    }

    public void setVideoChooserListener(VideoChooserListener listener) {
        this.listener = listener;
    }

    /** The thumbnail is made from the video's first frame. */
    @Override
    void chosen(File file) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) throw new IOException("No frame could be read from the chosen video.");
            // Calls the listener on the caller's thread, while the library calls it from its own
            // processing thread.
            listener.onVideoChosen(new ChosenVideo(file.getPath(), thumbnail(frame, file, "_thumb", 400)));
        } catch (IllegalArgumentException e) {
            throw new IOException("The chosen file is not a video.", e);
        } finally {
            retriever.release();
        }
    }

    @Override
    void error(String reason) {
        listener.onError(reason);
    }
}
