/*
 * Plays the video named by the VIDEO_URL intent extra in a VideoView with media controls. Playback
 * starts once the player is prepared, and the activity closes when playback ends.
 */
package com.peltalia.mycity.view.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.peltalia.mycity.R;

public class VideoPlayer extends Activity {
    private VideoView videoView;
    private String videoURL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);

        videoView = (VideoView) findViewById(R.id.videoViewID);
        videoURL = getIntent().getStringExtra("VIDEO_URL");

        MediaController mediaController = new MediaController(VideoPlayer.this);
        // Anchoring places the controller's bar over the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(videoURL);
        videoView.requestFocus();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            // Start playback once the video is prepared.

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });

        // Finishing on completion returns the user to the previous screen without further input.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
    }

}
