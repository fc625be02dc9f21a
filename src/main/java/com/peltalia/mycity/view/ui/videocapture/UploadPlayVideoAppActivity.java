/*
 * Runs the screen shown after a recording. onCreate builds a File from the "filePath" extra, wires
 * the buttons, starts location updates and at once uploads the video with the stored bearer token;
 * retry() repeats that upload. From here the user can start a countdown that phones the emergency
 * contact or a fixed number and texts contacts, raise a panic through UsersPanicContoller, or
 * cancel and leave. Location fixes arrive through MyLocationListener into mLatestLocation, which
 * the panic onSuccess reads to save a Chats row and open ChatBoxAppActivity.
 */
package com.peltalia.mycity.view.ui.videocapture;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.peltalia.customviews.PeltaliaButton;
import com.peltalia.customviews.PeltaliaImageView;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.db.Chats;
import com.peltalia.mycity.mylocation.MyLocationListener;
import com.peltalia.mycity.mylocation.MyLocationUsingLocationAPI;
import com.peltalia.mycity.service.model.response.UsersPanicResponse;
import com.peltalia.mycity.service.sos.UsersPanicContoller;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.adapter.AdapterUtils;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.view.ui.ChatBoxAppActivity;
import com.peltalia.mycity.view.ui.helper.SMSHelper;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;
import com.peltalia.mycity.viewmodel.UsersPanicCallback;

import app.callback.ImagePickerListener;
import app.dialog.AlertDialogListener;
import uploader.ImageUploader;
import app.upload.UploadResult;

import java.io.File;
import java.text.ParseException;
import java.util.concurrent.atomic.AtomicReference;

public class UploadPlayVideoAppActivity extends BaseAppActivity implements UsersPanicCallback, MyLocationListener, Utilities.RetryListener {

    public static final String TAG = "UploadVideActivity";
    /**
     * Latest fix from onLocationSuccess; it is null until the first one arrives, and the panic
     * onSuccess reads it for the chat row and extras.
     */
    private Location mLatestLocation;
    private ViewGroup mainLayout;
    private PeltaliaImageView videoThumbnail;
    private PlayerView playVideoPlayerView;
    private PeltaliaButton playPauseBtn;
    private ExoPlayer player;
    /**
     * Built in onCreate from the "filePath" extra; sendVideotoPolice uploads it both at start and
     * from retry().
     */
    private File video_file;
    private PeltaliaImageView call_policeiv;
    private PeltaliaButton btn_nearby_video;
    private String callString;
    private CheckBox playpausecb;
    /**
     * Intent extra key holding the recording's path, read in onCreate and again whenever the play
     * checkbox is ticked.
     */
    private String filePathStr = "filePath";
    private LinearLayout cancel_LL;
    private PeltaliaTextView notifiedpoliceStr;
    private boolean uploadStopped;

    /**
     * On call button clock.
     */
    private void callEmergencyPolice() {
        // Seeds the dialog text before the timer's first tick overwrites it.
        callString = getString(R.string.call_status, "10");
        // Runs 6000 ms in 1000 ms steps; if neither dialog button is pressed in that time,
        // onFinish places the call by itself.
        CountDownTimer countEmergPoliceDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division floors the remaining milliseconds to whole seconds, e.g. 4980
                // ms gives 4.
                long time = l / 1000;
                callString = getString(R.string.call_status, AdapterUtils.concatLong("", time));
                // Hindi text is set plain; for other languages buildSpannableString gets the range
                // from character 26 to the end of the string.
                if (isInHindi()) {
                    getPeltaliaAlertDialog().setContent(callString);
                } else {
                    getPeltaliaAlertDialog().setContentSpanned(buildSpannableString(callString, 26, callString.length()));
                }
            }

            @Override
            public void onFinish() {
                // Reached only when neither button cancelled the timer: the dialog closes, the
                // stored emergency contact is dialled (or a fixed number when the preference
                // equals "none" ignoring case), and the contacts are then texted.
                getPeltaliaAlertDialog().dismiss();
                if (getAppPreferences().getEmergencyContactNumber(getApplicationContext()).equalsIgnoreCase("none")) {
                    callPolice(UploadPlayVideoAppActivity.this, "+15555550100");
                } else {
                    callPolice(UploadPlayVideoAppActivity.this, getAppPreferences().getEmergencyContactNumber(getApplicationContext()));
                }
                sendSMStoEmergencyContacts();
            }
        };
        // Both buttons dismiss the dialog and cancel the timer first, so onFinish cannot dial a
        // second time; the positive button then does the same call and SMS as onFinish.
        getPeltaliaAlertDialog().setup(this, new AlertDialogListener() {
            @Override
            public void onNegativeButtonClick() {
                getPeltaliaAlertDialog().dismiss();
                if (countEmergPoliceDownTimer != null) {
                    countEmergPoliceDownTimer.cancel();
                }
            }

            @Override
            public void onPositivebuttonClick() {
                getPeltaliaAlertDialog().dismiss();
                if (countEmergPoliceDownTimer != null) {
                    countEmergPoliceDownTimer.cancel();
                }
                if (getAppPreferences().getEmergencyContactNumber(getApplicationContext()).equalsIgnoreCase("none")) {
                    callPolice(UploadPlayVideoAppActivity.this, "+15555550100");
                } else {
                    callPolice(UploadPlayVideoAppActivity.this, getAppPreferences().getEmergencyContactNumber(getApplicationContext()));
                }
                sendSMStoEmergencyContacts();
            }
        });
        getPeltaliaAlertDialog().setTitle(getString(com.peltalia.mycity.commonresources.R.string.are_you_in_emergency));
        if (isInHindi()) {
            getPeltaliaAlertDialog().setContent(callString);
        } else {
            getPeltaliaAlertDialog().setContentSpanned(buildSpannableString(callString, 26, callString.length()));
        }
        getPeltaliaAlertDialog().setNegativeText(getString(R.string.cancel_call));
        getPeltaliaAlertDialog().setPositiveText(getString(R.string.go_ahead));
        getPeltaliaAlertDialog().show();
        // The timer starts only after the dialog is set up and shown, so every tick updates a
        // visible dialog.
        countEmergPoliceDownTimer.start();
    }


    private void callUserPanicAPI() {
        // The progress dialog shown here is dismissed by whichever of onSuccess or onFailure the
        // controller calls back; this activity serves as both its context and its callback.
        ProgressDialogUtils.showDialog(UploadPlayVideoAppActivity.this, getResources().getColor(R.color.white),
                getResources().getColor(R.color.colorPrimaryDark));
        new UsersPanicContoller(this).createUsersPanic(this);
    }

    private void deleteVideoFromS3() {
        // Shows and then at once dismisses the progress dialog, lets the current thread do
        // anything through a permitAll StrictMode policy, tells the user the request stopped and
        // finishes; nothing is deleted in this method.
        ProgressDialogUtils.showDialog(UploadPlayVideoAppActivity.this, getResources().getColor(R.color.white),
                getResources().getColor(R.color.colorPrimaryDark));

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        ProgressDialogUtils.dismissDialog();
        uploadStopped = true;
        Utilities.showToast(getApplicationContext(), "Video Sending Request Stopped");
        finish();
    }

    private void initUI() {
        // Must run after initViews, because every listener is attached to a view found there.
        call_policeiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callEmergencyPolice();
            }
        });
        btn_nearby_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callUserPanicAPI();
            }
        });
        playpausecb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches hide the thumbnail; only ticking the box starts the player, which
                // reads the path again from the intent rather than from video_file.
                if (isChecked) {
                    videoThumbnail.setVisibility(View.GONE);
                    initUploadExoPlayer(getIntent().getStringExtra(filePathStr));
                } else {
                    videoThumbnail.setVisibility(View.GONE);
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                }
            }
        });
        cancel_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteVideoFromS3();
            }
        });
    }

    /**
     * Sets up the player view as the preview screen does, but the final setUseController(false)
     * overrides the earlier true, so the view shows no built-in controls.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initUploadExoPlayer(String fileUrl) {
        playVideoPlayerView.requestFocus();

        playVideoPlayerView.setUseController(true);

        DefaultTrackSelector.Parameters trackSelectorParameters = DefaultTrackSelector.Parameters.DEFAULT_WITHOUT_CONTEXT;
        AtomicReference<DefaultTrackSelector.Parameters> trackSelectorParametersAtomicReference = new AtomicReference<>(trackSelectorParameters);

        playVideoPlayerView.setPlayer(null);
        playVideoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        playVideoPlayerView.setUseController(false);
        if (player != null) {
            player.release();
        }
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
        trackSelector.setParameters(trackSelectorParametersAtomicReference.get());
        player = new ExoPlayer.Builder(this).setTrackSelector(trackSelector).build();
        playVideoPlayerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(fileUrl));
        player.prepare();
        player.setPlayWhenReady(true);

    }

    private void initViews() {
        mainLayout = findViewById(R.id.main_layout);
        videoThumbnail = findViewById(R.id.videoThumbnail);
        playVideoPlayerView = findViewById(R.id.player_view);
        playPauseBtn = findViewById(R.id.playpause_btn);
        call_policeiv = findViewById(R.id.tv_100help_video);
        btn_nearby_video = findViewById(R.id.btn_nearby_video);
        playpausecb = findViewById(R.id.playpausecb);
        cancel_LL = findViewById(R.id.cancel_LL);
        notifiedpoliceStr=findViewById(R.id.notifiedpoliceStr);
        // The resource is a format string whose placeholder String.format fills with a fixed city
        // name.
        String notifiedpoliceStrTemp= getResources().getString(R.string.notifiedpolice);
        String notifiedpoliceStrTemp1=String.format(notifiedpoliceStrTemp,"Gurugram");
        notifiedpoliceStr.setText(notifiedpoliceStrTemp1);
    }

    private void sendImageAttachment(File file) {
        // Uploads only when Utilities.isOnline reports a connection; this activity is passed to it
        // as the RetryListener, whose retry() calls sendVideotoPolice again.
        if (Utilities.isOnline(this, mainLayout, this)) {
            ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white),
                    getResources().getColor(R.color.colorPrimaryDark));
            // ImageUploader gets the file path and the stored token prefixed with "Bearer "; both
            // callbacks end by dismissing the progress dialog.
            new ImageUploader(this).upload(file.getPath(), "Bearer " + getAppPreferences().getToken(getApplicationContext()), new ImagePickerListener() {
                @Override
                public void onSuccess(UploadResult result) {
                    try {
                        ProgressDialogUtils.dismissDialog();
                        if (uploadStopped) {
                            return;
                        }
                        sendvideoSMS(result.getDownloadUrl());
                    } catch (Exception e) {
                        // Any exception in the success handler is logged and the progress dialog
                        // closed, so the dialog never stays on screen from this path.
                        Logger.error(TAG, e.getLocalizedMessage());
                        ProgressDialogUtils.dismissDialog();
                    }
                }

                @Override
                public void onFailure(String message) {
                    ProgressDialogUtils.dismissDialog();
                    // The uploader's own failure message is shown to the user as is.
                    Utilities.showToast(UploadPlayVideoAppActivity.this, message);
                }
            });
        }
    }

    private void sendVideotoPolice() {
        sendImageAttachment(video_file);
    }

    private void sendvideoSMS(String videoPath) {
        String locationMessage;
        // Builds a map search query from the stored latitude and longitude joined by a comma, e.g.
        // 12.97 and 77.59 give query=12.97,77.59.
        locationMessage = "https://www.google.com/maps/search/?api=1&query=" + getAppPreferences().getCurrentLocationLatitude(this)
                + "," + getAppPreferences().getCurrentLocationLongtiude(this);
        // Recipients are the field officer number alone, or that number followed by a comma and
        // the emergency contacts string when that string is non-empty.
        if (!TextUtils.isEmpty(getSMStoEmergencyContacts())) {
            SMSHelper.sendPoliceVideoSMS(this, videoPath, locationMessage, getAppPreferences().getUDFirstName(this),
                    getAppPreferences().getFieldOfficerNumber(getApplicationContext()) + ","+getSMStoEmergencyContacts());
        } else {
            SMSHelper.sendPoliceVideoSMS(this, videoPath, locationMessage, getAppPreferences().getUDFirstName(this),
                    getAppPreferences().getFieldOfficerNumber(getApplicationContext()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        MyLocationUsingLocationAPI.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // Back always opens the home screen and finishes this one, instead of returning to
        // whatever screen came before.
        startActivity(new Intent(this, DynamicSectionHomeAppActivity.class));
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The casts to RelativeLayout.LayoutParams below require the player view's parent to be a
        // RelativeLayout; any other parent makes them throw ClassCastException.
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // Makes the player fill the screen
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playVideoPlayerView.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            playVideoPlayerView.setLayoutParams(params);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playVideoPlayerView.getLayoutParams();
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            // Portrait height is a raw 300 pixels, so its physical size varies with screen
            // density.
            params.height = 300;
            playVideoPlayerView.setLayoutParams(params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_upload_video);
        // The "filePath" extra is required: without it, new File(null) throws a
        // NullPointerException before any view is set up.
        video_file = new File(getIntent().getStringExtra(filePathStr));
        initViews();
        initUI();
        // Registers this activity for location callbacks before the upload starts; onRestart
        // installs again after updates were stopped in onStop.
        MyLocationUsingLocationAPI.install(this, this);
        sendVideotoPolice();
    }

    @Override
    public void onFailure(String string) {
        // When the panic request fails, only the progress dialog is closed, and no message is
        // shown.
        ProgressDialogUtils.dismissDialog();
    }

    @Override
    public void onLocationFailure(String string) {
        Utilities.showToast(this, string);
    }

    @Override
    public void onLocationSuccess(String string, Location location) {
        mLatestLocation = location;
    }

    @Override
    public void onStop() {
        super.onStop();
        MyLocationUsingLocationAPI.stopRequest();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        MyLocationUsingLocationAPI.install(this, this);
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSuccess(UsersPanicResponse usersPanicResponse) {
        ProgressDialogUtils.dismissDialog();
        if (usersPanicResponse != null) {
            Chats chat = new Chats();
            chat.setGroup_chat_id(usersPanicResponse.getGroupId());
            // The creation time is reparsed from the pattern yyyy-MM-dd'T'HH:mm:ss.SSS into dd
            // MMM, yy for the chat name.
            chat.setChat_name("Panic on " + Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", "dd MMM, yy", usersPanicResponse.getCreated()) + " from " + getAppPreferences().getName(getApplicationContext()));
            chat.setCreated_by_user_id(usersPanicResponse.getUserId());
            chat.setCreated_by_user_name(getAppPreferences().getName(getApplicationContext()));
            try {
                // An unparseable last-updated value is only logged, leaving that field unset, and
                // the chat is still saved.
                chat.setLast_updated_time(Utilities.getDateAsLong(usersPanicResponse.getLastUpdated()));
            } catch (ParseException e) {
                Logger.error(TAG, e.getMessage());
            }
            // The same latest fix goes into the stored chat row and into the extras for the chat
            // screen.
            if (mLatestLocation != null) {
                chat.setPanic_latitude(mLatestLocation.getLatitude());
                chat.setPanic_longitude(mLatestLocation.getLongitude());
            }
            chat.setPanic_id(usersPanicResponse.getPanicId());
            chat.setStatus_of_user("raised");
            // The row is inserted before ChatBoxAppActivity is started with the group id and panic
            // coordinates.
            BaseApplication.getInstance().setUpDb().insertChats(this, chat);
            Intent intent = new Intent(this, ChatBoxAppActivity.class);
            if (mLatestLocation != null) {
                intent.putExtra("latitude", mLatestLocation.getLatitude());
                intent.putExtra("longitude", mLatestLocation.getLongitude());
            }
            intent.putExtra("isFromUser", true);
            intent.putExtra("groupId", usersPanicResponse.getGroupId());
            startActivity(intent);
            startListenBackgroundService(this);
        }
    }

    @Override
    public void retry() {
        sendVideotoPolice();
    }

    public void startUploadVideoPlayer(String filePath) {

    }
}
