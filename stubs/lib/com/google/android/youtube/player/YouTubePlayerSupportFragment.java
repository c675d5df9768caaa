/*
 * Stand-in for the YouTube Android Player API's player fragment, not the library itself: there is
 * no video engine here, so the player shows as text which video it was asked to load or cue and
 * whether it plays. Its view is made when the fragment is added; the listener given to
 * initialize then gets the player.
 */
package com.google.android.youtube.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private YouTubePlayer.OnInitializedListener listener;
    private TextView screen;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setTextColor(0xffffffff);
        return screen;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (listener != null) listener.onInitializationSuccess(this, new Player(), savedInstanceState != null);
    }

    private class Player implements YouTubePlayer {
        private String video;

        @Override
        public void loadVideo(String videoId) {
            video = videoId;
            screen.setText("Loaded video " + videoId);
        }

        @Override
        public void cueVideo(String videoId) {
            video = videoId;
            screen.setText("Cued video " + videoId);
        }

        @Override
        public void play() {
            screen.setText("Playing video " + video);
        }

        /**
         * Does nothing here, while the library shows or hides the player's fullscreen button.
         */
        @Override
        public void setShowFullscreenButton(boolean show) {
        }
    }
}
