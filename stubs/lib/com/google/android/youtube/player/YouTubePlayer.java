/*
 * Stand-in for the YouTube Android Player API's player interface (com.google.android.youtube.player),
 * not the library itself: the members the app calls.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void loadVideo(String videoId);

    void cueVideo(String videoId);

    void play();

    void setShowFullscreenButton(boolean show);

    /**
     * Empty here. The library's Provider declares initialize.
     */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
