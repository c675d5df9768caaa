/*
 * Stand-in for the image/video chooser library (com.kbeanie.imagechooser.api), which no registry
 * here serves: a chosen image: its copy in the chooser's folder and two thumbnails of it.
 */
package com.kbeanie.imagechooser.api;

public class ChosenImage {

    private final String filePathOriginal;
    private final String fileThumbnail;
    private final String fileThumbnailSmall;

    ChosenImage(String filePathOriginal, String fileThumbnail, String fileThumbnailSmall) {
        this.filePathOriginal = filePathOriginal;
        this.fileThumbnail = fileThumbnail;
        this.fileThumbnailSmall = fileThumbnailSmall;
    }

    public String getFilePathOriginal() {
        return filePathOriginal;
    }

    public String getFileThumbnail() {
        return fileThumbnail;
    }

    public String getFileThumbnailSmall() {
        return fileThumbnailSmall;
    }
}
