/*
 * Shows a preview of a recorded video whose path arrives in the "filePath" intent extra, drawing
 * the file into the thumbnail view with Glide. The screen has two ways out, and both forward the
 * same path under the same key, then finish this screen. The play button opens
 * PlayVideoPreviewActivity, and lifting a finger from the send text opens
 * UploadPlayVideoAppActivity. In onCreate, the window features are set before setContentView, and
 * initUI runs after it because initUI looks up views in that layout.
 */
package com.peltalia.mycity.view.ui.videocapture;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.peltalia.customviews.PeltaliaImageView;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.R;
import com.peltalia.mycity.view.ui.BaseAppActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

public class VideoPreviewAppActivity extends BaseAppActivity {

    private PeltaliaImageView videoThumbnail;
    private PeltaliaTextView sendvideo_police;
    private String filePath;
    private PeltaliaImageView videoPlayButton;
    /**
     * This one key both reads the incoming extra and passes the path on, so the sending and
     * receiving activities depend on this exact key.
     */
    private String filePathStr = "filePath";

    private void initUI() {
        videoThumbnail = (PeltaliaImageView) findViewById(R.id.videoThumbnail);
        sendvideo_police = (PeltaliaTextView) findViewById(R.id.sendvideo_police);
        videoPlayButton = (PeltaliaImageView) findViewById(R.id.videoPlayButton);
        // The screen expects the extra to be present, because the path is passed straight to new
        // File below.
        filePath = getIntent().getStringExtra(filePathStr);
        RequestManager with = Glide.with(this);
        File file = new File(filePath);
        // Load the video file as the thumbnail image
        RequestBuilder<Drawable> requestBuilder = with.load(file);
        requestBuilder.into(videoThumbnail);

        sendvideo_police.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // The send action fires only when the finger lifts, and returning true
                    // consumes that event.
                    case MotionEvent.ACTION_UP: {
                        sendVideotoPolice(v);
                    }
                    return true;
                    case MotionEvent.ACTION_DOWN:
                        return false;
                }
                return false;
            }
        });

        videoPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVideo(v);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_preview_screen);
        initUI();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void playVideo(View v) {
        Intent intent = new Intent(this, PlayVideoPreviewActivity.class).putExtra(filePathStr, filePath);
        startActivity(intent);
        // Calling finish takes the preview off the back stack, so pressing back from the player
        // does not return here.
        finish();
    }

    public void sendVideotoPolice(View v) {
        Intent intent1 = new Intent(this, UploadPlayVideoAppActivity.class).putExtra(filePathStr, filePath);
        startActivity(intent1);
        finish();
    }
}
