/*
 * Stand-in for the image/video chooser library (com.kbeanie.imagechooser.api), which no registry
 * here serves: what the image and video managers share, starting the picker or the
 * camera for a result and taking in the file it gives back. Request types 294 and 292 take a
 * picture or a video with the camera; any other type picks one on the device.
 */
package com.kbeanie.imagechooser.api;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

abstract class MediaChooserManager {

    private final Fragment fragment;
    private final int type;
    private final boolean shouldCreateThumbnails;
    private final String mimeType;
    private final String captureAction;
    private Bundle extras;
    private String filePath;

    MediaChooserManager(Fragment fragment, int type, boolean shouldCreateThumbnails, String mimeType, String captureAction) {
        this.fragment = fragment;
        this.type = type;
        this.shouldCreateThumbnails = shouldCreateThumbnails;
        this.mimeType = mimeType;
        this.captureAction = captureAction;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /** Points a manager made anew (the screen was recreated meanwhile) at the file choose() named. */
    public void reinitialize(String path) {
        filePath = path;
    }

    /** Starts the camera or the picker for a result; returns the file a capture writes to (null for a pick). */
    public String choose() {
        Intent intent;
        if (type == 294 || type == 292) {
            File file = new File(BChooserPreferences.folder(fragment.getActivity()),
                    System.currentTimeMillis() + (type == 294 ? ".jpg" : ".mp4"));
            filePath = file.getPath();
            intent = new Intent(captureAction).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        } else {
            filePath = null;
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType);
        }
        if (extras != null) intent.putExtras(extras);
        fragment.startActivityForResult(intent, type);
        return filePath;
    }

    /** Takes in the result: a picked file is copied into the chooser's folder, a captured one is there already. */
    public void submit(int requestCode, Intent data) {
        try {
            // The requestCode is ignored here, while the library reports an error when it differs
            // from the manager's type.
            chosen(filePath != null ? new File(filePath) : copy(data.getData()));
        } catch (IOException e) {
            error(e.getMessage());
        }
    }

    private File copy(Uri uri) throws IOException {
        ContentResolver resolver = fragment.getActivity().getContentResolver();
        String name = uri.getLastPathSegment();
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        if (!name.contains(".") && extension != null) name += "." + extension;
        File file = new File(BChooserPreferences.folder(fragment.getActivity()),
                System.currentTimeMillis() + "_" + name);
        try (InputStream in = resolver.openInputStream(uri)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** A JPEG of the picture scaled to the given width, beside the file; null when no thumbnails are wanted. */
    String thumbnail(Bitmap picture, File file, String suffix, int width) throws IOException {
        if (!shouldCreateThumbnails) return null;
        File thumbnail = new File(file.getParent(), file.getName().replaceFirst("\\.[^.]*$", "") + suffix + ".jpg");
        int height = Math.max(1, picture.getHeight() * width / picture.getWidth());
        try (OutputStream out = new FileOutputStream(thumbnail)) {
            Bitmap.createScaledBitmap(picture, width, height, true).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return thumbnail.getPath();
    }

    abstract void chosen(File file) throws IOException;

    abstract void error(String reason);
}
