/*
 * Plays back a recorded video on its own screen: onCreate inflates the layout, finds the
 * PlayerView and hands the intent's "filePath" extra to initExoPlayer, which focuses the view,
 * turns its controller on and sets fill scaling.
 */
package com.peltalia.mycity.view.ui.videocapture;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.peltalia.mycity.R;

import java.util.concurrent.atomic.AtomicReference;

public class PlayVideoPreviewActivity extends AppCompatActivity {
    private PlayerView playVideoPlayerView;

    private ExoPlayer player;


    @SuppressLint("ClickableViewAccessibility")
    private void initExoPlayer(String fileUrl) {
        playVideoPlayerView.requestFocus();

        playVideoPlayerView.setUseController(true);

        DefaultTrackSelector.Parameters trackSelectorParameters = DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT;
        // Wraps the default track-selection parameters in a single-value AtomicReference holder.
        AtomicReference<DefaultTrackSelector.Parameters> trackSelectorParametersAtomicReference = new AtomicReference<>(trackSelectorParameters);

        playVideoPlayerView.setPlayer(null);
        // RESIZE_MODE_FILL stretches the video to the view's bounds and ignores its aspect ratio.
        playVideoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        trackSelector.setParameters(trackSelectorParametersAtomicReference.get());
        player = new ExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        playVideoPlayerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(fileUrl));
        player.prepare();
        player.setPlayWhenReady(true);

    }


    public void startVideoPlayer(String filePath) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_preview_screen);

        playVideoPlayerView = findViewById(R.id.player_view);

        // When the extra is absent, getStringExtra returns null, and that null is passed on.
        initExoPlayer(getIntent().getStringExtra("filePath"));
    }


    @Override
    public void onStart() {
        super.onStart();
        if (player == null) {
            initExoPlayer(getIntent().getStringExtra("filePath"));
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
