/*
 * Plays one video. Its URL comes from the "file_url" argument, the media controller gives the
 * play, pause and seek controls, and start is called at once, so the caller must set that argument
 * before the fragment is shown.
 */
package com.dorretix.smartboxguide.fragments.training;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.dorretix.smartboxguide.fragments.BaseFragment;
import com.dorretix.smartboxguide.R;

/**
 * Plays the training video at the "file_url" argument, with the player's controls.
 */
public class TrainingVideoViewerFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_training_video_viewer, container, false);
        VideoView videoView = view.findViewById(R.id.training_video_vv);
        videoView.setMediaController(new MediaController(getContext()));
        videoView.setVideoURI(Uri.parse(getArguments().getString("file_url")));
        videoView.start();
        return view;
    }
}
