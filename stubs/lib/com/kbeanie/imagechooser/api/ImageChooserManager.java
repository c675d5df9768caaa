/*
 * Stand-in for the image/video chooser library (com.kbeanie.imagechooser.api), which no registry
 * here serves: picks an image or takes a picture, copies it into the chooser's
 * folder, makes two thumbnails of it and tells the listener.
 */
package com.kbeanie.imagechooser.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;

public class ImageChooserManager extends MediaChooserManager {

    private ImageChooserListener listener;

    public ImageChooserManager(Fragment fragment, int type, boolean shouldCreateThumbnails) {
        super(fragment, type, shouldCreateThumbnails, "image/*", MediaStore.ACTION_IMAGE_CAPTURE);
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    @Override
    void chosen(File file) throws IOException {
        Bitmap picture = BitmapFactory.decodeFile(file.getPath());
        if (picture == null) throw new IOException("The chosen file is not an image.");
        // Calls the listener on the caller's thread, while the library calls it from its own
        // processing thread.
        listener.onImageChosen(new ChosenImage(file.getPath(), thumbnail(picture, file, "_thumb", 400),
                thumbnail(picture, file, "_thumb_small", 100)));
    }

    @Override
    void error(String reason) {
        listener.onError(reason);
    }
}
