/*
 * Shows a VideoView with playback controls attached and starts playing as soon as the activity is
 * created, with no wait for buffering.
 */
package com.dorretix.smartboxguide;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video attached to a post, at the "file_url" extra.
 */
public class VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // Uri.parse throws on a null string, so the launching intent must carry file_url.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("file_url")));
        videoView.start();
    }
}
