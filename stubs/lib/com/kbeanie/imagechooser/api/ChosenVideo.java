/*
 * Stand-in for the image/video chooser library (com.kbeanie.imagechooser.api), which no registry
 * here serves: a chosen video: its copy in the chooser's folder and a thumbnail from one of its frames.
 */
package com.kbeanie.imagechooser.api;

public class ChosenVideo {

    private final String videoFilePath;
    private final String thumbnailPath;

    ChosenVideo(String videoFilePath, String thumbnailPath) {
        this.videoFilePath = videoFilePath;
        this.thumbnailPath = thumbnailPath;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }
}
