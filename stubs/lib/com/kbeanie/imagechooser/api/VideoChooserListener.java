/*
 * Stand-in for the image/video chooser library (com.kbeanie.imagechooser.api), which no registry
 * here serves: what hears about a chosen video.
 */
package com.kbeanie.imagechooser.api;

public interface VideoChooserListener {

    void onVideoChosen(ChosenVideo video);

    void onError(String reason);

    void onVideosChosen(ChosenVideos videos);
}
