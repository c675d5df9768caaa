/*
 * Hosts a YouTube player inside a child fragment and plays one video whose id comes from the
 * "video_id" argument. onCreateView reads the argument, adds the player fragment to the
 * youtube_fragment container and starts player initialization with an anonymous listener. On
 * success that listener loads and plays the video with the fullscreen button hidden. On failure it
 * forwards to this class's own failure callback, which shows a toast. The video id field is set
 * before initialization starts, and the success callback reads it only when it fires.
 */
package com.dorretix.smartboxguide.fragments.vehicles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.dorretix.smartboxguide.R;

public class ProductDetailsVideoFragment extends Fragment implements YouTubePlayer.OnInitializedListener {

    /**
     * Key passed to the player's initialize call; the library reports the outcome through the
     * listener given there.
     */
    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * Starts empty and stays so when the fragment has no arguments; otherwise it takes the
     * "video_id" string, which is null if that key is absent.
     */
    private String VIDEO_ID = "";
    /**
     * Set only on a successful initialization that was not restored from saved state.
     */
    private YouTubePlayer player;

    public ProductDetailsVideoFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_details_video, container, false);
        Bundle bundle = this.getArguments();
        if (bundle != null){
            VIDEO_ID = bundle.getString("video_id");
        }
        YouTubePlayerSupportFragment youTubePlayerFragment = YouTubePlayerSupportFragment.newInstance();
        // The child fragment manager ties the player fragment to this fragment's lifecycle; commit
        // is asynchronous, so the fragment is attached on a later pass of the main thread.
        getChildFragmentManager().beginTransaction().add(R.id.youtube_fragment, youTubePlayerFragment).commit();
        // The anonymous listener passed here receives the callbacks, not this fragment; only a
        // failure is handed on to the override at the bottom of the class.
        youTubePlayerFragment.initialize(API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                // A restored player already has its video, so nothing is loaded or played again.
                if (!wasRestored){
                    player = youTubePlayer;
                    player.loadVideo(VIDEO_ID);
                    player.setShowFullscreenButton(false);
                    player.play();
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                ProductDetailsVideoFragment.this.onInitializationFailure(provider, youTubeInitializationResult);
            }
        });

        return rootView;
    }

    /**
     * Reached when the player fails to start; it reports failure with a long toast.
     */
    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {
        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        if (null== player) return;

        if (!wasRestored) {
            // Unlike the anonymous listener, cueVideo only prepares the video, so playback waits
            // for the user.
            player.cueVideo(VIDEO_ID);
        }
    }


}
