package com.dorretix.smartboxguide;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for android-gif-drawable's native decoder (libpl_droidsonroids_gif.so, which a JVM
 * cannot load): the GIF is read with the JVM's own image reader, which gives its size and first
 * frame; that frame is served as a still picture, so a GifDrawable is built and its calls run.
 * Registered for all tests in src/test/resources/robolectric.properties (shadows=...).
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    private int width;
    private int height;
    private int[] frame;

    /**
     * Loading the class would otherwise try to load the native library and fail on the JVM.
     */
    @Implementation protected static void __staticInitializer__() { /* skip LibraryLoader.loadLibrary() */ }

    @Implementation protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        try (InputStream in = afd.createInputStream()) {
            BufferedImage image = ImageIO.read(in);
            // ImageIO.read returns null when no reader accepts the stream; this turns that into
            // the IOException the constructor declares.
            if (image == null) throw new IOException("not a GIF");
            width = image.getWidth();
            height = image.getHeight();
            // Pixels are packed ARGB ints with a row stride equal to the width, matching
            // renderFrame's setPixels call; a 4x3 GIF gives 12 ints.
            frame = image.getRGB(0, 0, width, height, null, 0, width);
        }
    }

    @Implementation protected int getWidth() { return width; }

    @Implementation protected int getHeight() { return height; }

    /**
     * This always reports not opaque, since the first frame may hold transparent pixels.
     */
    @Implementation protected boolean isOpaque() { return false; }

    /**
     * A handle counts as recycled exactly when its frame was dropped; after that, renderFrame
     * draws nothing.
     */
    @Implementation protected boolean isRecycled() { return frame == null; }

    @Implementation protected void recycle() { frame = null; }

    /** Draws the one frame; -1: there is no next frame to schedule. */
    @Implementation protected long renderFrame(Bitmap buffer) {
        if (frame != null) buffer.setPixels(frame, 0, width, 0, 0, width, height);
        return -1;
    }
}
