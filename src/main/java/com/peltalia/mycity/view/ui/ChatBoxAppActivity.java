/*
 * Shows one emergency chat group: a map with the person in distress and any responders, a message
 * list, and a box for sending text or image messages. The launching intent decides the role. The
 * person who raised the alert pushes their own position and sees the chat at once. A responder
 * must first accept the group through a network call, which supplies groupId, then pushes their
 * position and sees the chat. Location and chat broadcasts, the chat client's listeners and the
 * local database all feed mReceivedMessages, citizenLatLng and mUserLocationCoordinatesEntity, and
 * each update is redrawn through loadUi, loadUserMap or showChat.
 */
package com.peltalia.mycity.view.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.db.ChatMessages;
import com.peltalia.mycity.db.Chats;
import com.peltalia.mycity.groupchat.callbacks.LocationCallback;
import com.peltalia.mycity.groupchat.callbacks.MessagesCallback;
import com.peltalia.mycity.groupchat.callbacks.NormalUserLocationCallback;
import com.peltalia.mycity.groupchat.chatuihelper.ChatMessagesRoomAdapter;
import com.peltalia.mycity.groupchat.model.ChatMessage;
import com.peltalia.mycity.groupchat.model.LocationCoordinatesEntity;
import com.peltalia.mycity.groupchat.model.LocationMessage;
import com.peltalia.mycity.groupchat.model.PanicLocationCoordinatesEntity;
import com.peltalia.mycity.service.chatmessagesmanagement.AcceptChatGroupController;
import com.peltalia.mycity.service.model.response.AcceptChatGroupResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.viewmodel.AcceptChatGroupCallback;

import app.attachment.MediaPickerCallback;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import uploader.ImageUploader;
import app.callback.ImagePickerListener;
import app.upload.UploadResult;

public class ChatBoxAppActivity extends BaseAppActivity implements OnMapReadyCallback, AcceptChatGroupCallback, Utilities.RetryListener {

    /**
     * Log tag for this screen. The comparator and most error paths log under it, while showChat
     * logs under the class name instead.
     */
    private String TAG = "ChatBoxScreen";
    private SupportMapFragment mapFragment;
    /**
     * citizenLatLng is the position of the person who raised the alert, taken from the intent and
     * later from panic-location updates. userLatLng is this device's own position, from
     * getCurrentLocation and then the location broadcast.
     */
    private LatLng citizenLatLng,userLatLng;
    /**
     * isFromUser is true when this device raised the alert. isChatButtonClicked records that a
     * responder has joined the group. isModified makes backPressed return RESULT_OK so the caller
     * knows the chat changed.
     */
    private boolean isFromUser, isChatButtonClicked = false, isModified = false;
    /**
     * Not used by the permission requests below, which pass 3 for camera and 4 for storage.
     */
    private static final int PERMISSION_REQUEST_CODE = 212;
    private Marker citizenMarker;
    private MarkerOptions citizenMarkerOperation;
    private String groupId, panicId;
    private GoogleMap mMap;
    private PeltaliaTextView mTitleTextView, mDistanceTextView, mDirectionsTextView, mAddressTextView, mChatButton;
    private EditText mMessagesET;
    private ImageView mSendMessage, mAttachement;
    private LinearLayout mSendMessageLayout, mDistanceLayout, mChatMessagesLayout, main_LL_chat_layout;
    /**
     * Backing list for the message adapter. After setDatatoRV it is changed in place with add,
     * clear and addAll and the adapter is then notified, so it should not be reassigned after that
     * point.
     */
    private ArrayList<ChatMessages> mReceivedMessages;
    /**
     * Latest responder positions keyed by user id, so a repeated update for the same user replaces
     * that user's entry instead of adding a second marker.
     */
    private HashMap<String, LocationCoordinatesEntity> mUserLocationCoordinatesEntity;
    private RecyclerView mChatMessagesRecyclerView;
    private ChatMessagesRoomAdapter mChatRoomMessagesAdapter;
    private RelativeLayout mChatButtonlayout;
    /**
     * Set while the keyboard is open so the list scrolls to the newest message once per keyboard
     * opening, not on every layout pass.
     */
    private boolean scrollingToBottom;
    /**
     * Guards onResume so each receiver is registered only once, however many times the activity
     * resumes.
     */
    private boolean isReceiverRegistered;
    public static final int DEFAULT_FLAG = 0;
    private ImageView mBackButton;
    /**
     * Image file whose upload is pending. It is kept after a failed upload so retry can send it
     * again, and cleared only when an upload succeeds.
     */
    private File mFIleTemp;
    /**
     * Set when camera or storage access is known to be granted. addAttachement opens the picker
     * only when both flags are true.
     */
    public boolean showCamera = false, showGallery = false;

    /**
     * Receives this device's position from the location broadcast, with each missing coordinate
     * read as 0. It refreshes the screen and pushes the position as either the alert raiser's or a
     * responder's.
     */
    private BroadcastReceiver userLocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userLatLng = new LatLng(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude",0));
            loadUi();
            // A responder pushes a position only once a group exists, because the message carries
            // groupId.
            if (isFromUser) {
                pushPanicLocation();
            } else if (groupId != null) {
                pushUserLocation();
            }
        }
    };

    /**
     * Sends this device's position as the alert location. Success and failure are both ignored, so
     * nothing on screen changes here.
     */
    private void pushPanicLocation() {
        BaseApplication.getInstance().getAtlantisChat().sendPanicUserLocation(getLocationMessages(userLatLng), new LocationCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(Object o) {

            }
        });
    }

    /**
     * Sends this device's position as a responder location inside the current group. The callbacks
     * do nothing.
     */
    private void pushUserLocation() {
        BaseApplication.getInstance().getAtlantisChat().sendNormalUserLocation(getLocationMessages(userLatLng), new LocationCallback() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onFailure(Object o) {
            }
        });
    }

    /**
     * Packs groupId, the stored user id and the coordinates into one message. It returns null when
     * no position is known yet.
     */
    private LocationMessage getLocationMessages(LatLng latLng) {
        if (latLng != null) {
            LocationMessage locationMessage = new LocationMessage();
            locationMessage.setGroupId(groupId);
            locationMessage.setUid(getAppPreferences().getUDuserID(getApplicationContext()));
            locationMessage.setLatitude(latLng.latitude);
            locationMessage.setLongitude(latLng.longitude);
            return locationMessage;
        } else {
            return null;
        }
    }

    /**
     * Records the open group in preferences, but only when the id is non-empty. onDestroy resets
     * the value to "none" when the screen closes.
     */
    public void setGroupId() {
        if (groupId != null && groupId.length() > 0) {
            getAppPreferences().setCurrentGroupChatId(getApplicationContext(), groupId);
        }
    }

    @Override
    public void onDestroy() {
        // Receivers are registered on the first resume and unregistered here; these catches absorb
        // the error when a receiver was not registered.
        try {
            unregisterReceiver(userLocationReceiver);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        try {
            unregisterReceiver(listenForChat);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        // The "none" value marks that no group chat is open any longer.
        getAppPreferences().setCurrentGroupChatId(getApplicationContext(), "none");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Registration happens on the first resume only, and both receivers are released in
        // onDestroy, not in onPause, so broadcasts keep arriving while the screen is in the
        // background.
        if (!isReceiverRegistered) {
            try {
                IntentFilter filter = new IntentFilter("com.peltalia.mycity.utils.gurugram.com.credetentials.locationintent");
                // From API 33 onward the receiver is registered as not exported, so only
                // broadcasts sent from within the app reach it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(userLocationReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                else registerReceiver(userLocationReceiver, filter);
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            }
            try {
                IntentFilter filter = new IntentFilter("com.peltalia.mycity.utils.gurugram.com.credetentials.chatboxactivity");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(listenForChat, filter, Context.RECEIVER_NOT_EXPORTED);
                else registerReceiver(listenForChat, filter);
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage());
            }
            isReceiverRegistered = true;
        }
        // Storing the group id and marking messages read happen on every resume, so messages that
        // arrived while the screen was hidden count as read on return.
        setGroupId();
        readAllMessagesOfChat();
        super.onResume();
    }

    /**
     * Adds a pushed message to the list only when its group id matches the open group, ignoring
     * case. It then re-sorts and redraws the list and marks the chat as modified for the result.
     */
    public BroadcastReceiver listenForChat = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("chatItem")) {
                ChatMessages message = (ChatMessages) intent.getSerializableExtra("chatItem");
                if (groupId != null && groupId.equalsIgnoreCase(message.getGroup_chat_id())) {
                    mReceivedMessages.add(message);
                    isModified = true;
                    showChat();
                }
            }
        }
    };

    /**
     * Marks every stored message of the open group as read. Database errors are logged and do not
     * stop the screen.
     */
    private void readAllMessagesOfChat() {
        try {
            if (groupId != null && groupId.length() > 0) {
                BaseApplication.getInstance().setUpDb().chatReadMessageStatus(groupId);
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    /**
     * The order matters here. syncMap starts the map loading without waiting for it, initUI looks
     * up the views, and initViews then reads the intent and calls loadUi, which needs those views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_box);
        setToolBar(false, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ?
                BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true, null);
        // The list made here is replaced in initUI before the adapter is created, so the adapter
        // is built over the list made there.
        mReceivedMessages = new ArrayList<>();
        mReceivedMessages = new ArrayList<>();
        mUserLocationCoordinatesEntity = new HashMap<>();
        // Asking for both permissions at creation sets showCamera and showGallery early when
        // access is already granted.
        checkCameraPermission();
        checkStoragePermission();
        Utilities.cancelAllNotifications(this);
        syncMap();
        initUI();
        initViews();
        addAttachement();
    }

    /**
     * On each tap both permissions are checked again. The picker opens only when both are granted.
     * Otherwise the missing one is requested again, storage first.
     */
    private void addAttachement() {
        mAttachement.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkCameraPermission();
                checkStoragePermission();
                if (showGallery && showCamera) {
                    showAttachmentView(v);
                } else if (!showGallery) {
                    checkStoragePermission();
                } else if(!showCamera) {
                    checkCameraPermission();
                }
            }
        });
    }

    /*
    Handles permission for CAMERA read runtime permission
    */
    public void checkCameraPermission() {
        // Request code 3 is matched in onRequestPermissionsResult. A grant arrives there
        // asynchronously, so showCamera may become true only after this method returns.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // ask for permission
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, 3);

        } else {
            showCamera = true;
        }
    }

    /*
    Handles permission for write to storage,read from storage runtime permissions
    */
    public void checkStoragePermission() {
        // On API 33 and above no storage permission is requested and gallery access is treated as
        // allowed. Below that, both read and write storage must be granted, and otherwise they are
        // requested with code 4.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            showGallery = true;
        } else if (ContextCompat.checkSelfPermission(getApplicationContext(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // ask for permission

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        } else {
            showGallery = true;
        }
    }

    /**
     * Receives the results of the camera and storage permission requests.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        try {
            // When a request is interrupted the arrays can be empty, and permissions[0] then
            // throws. The catch below absorbs that.
            String permission = permissions[0];
            switch (requestCode) {

                case 3:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            // After a denial with no rationale to show, the system will not ask
                            // again, so a toast explains that access is denied. If a rationale is
                            // still possible, the denial is silent.
                            boolean showRationale = shouldShowRequestPermissionRationale(permission);
                            if (!showRationale) {
                                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.permission_camera_denied));
                            }
                        } else {
                            showCamera = true;
                        }
                    }
                    break;

                case 4:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            boolean showRationale = shouldShowRequestPermissionRationale(permission);
                            if (!showRationale) {
                                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.permission_storage_denied));
                            }
                        } else {
                            showGallery = true;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The keyboard is hidden first so the attachment options are not covered by it. The options
     * are anchored to the main chat layout.
     */
    private void showAttachmentView(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        getPeltaliaAattachmentView(this, "gurugram.com").showAttachmentOptions(main_LL_chat_layout, this, this, false, 10);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only gallery and camera results are handled, and both are uploaded as images. Video,
        // audio and error results are ignored.
        getPeltaliaAattachmentView(this, "gurugram.com").onActivityResult(requestCode, resultCode, data, this, new MediaPickerCallback() {
            @Override
            public void onVideo(File encoded_file, Bitmap bitmap) {
            }

            @Override
            public void onGallery(File encoded_file) {
                sendImageAttachment(encoded_file);
            }

            public void onError(String error) {

            }

            @Override
            public void onCamera(File encoded_file) {
                sendImageAttachment(encoded_file);
            }

            @Override
            public void onAudio(Intent audioFile) {
            }
        });
    }

    /**
     * The file is saved first so retry can resend it. The online check takes this activity as its
     * retry listener. The upload sends the stored token as a Bearer header, and on success the
     * returned download URL is posted as an image message to the open group.
     */
    private void sendImageAttachment(File file) {
        mFIleTemp = file;
        if(Utilities.isOnline(this,main_LL_chat_layout, this)) {
            ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
            ImageUploader imageUploader = new ImageUploader(this);
            imageUploader.uploadImage(file.getPath(), "Bearer " + getAppPreferences().getToken(getApplicationContext()), new ImagePickerListener() {
                @Override
                public void onSuccess(UploadResult result) {
                    clearTempFile();
                    // The progress dialog is dismissed on both the success and exception paths, so
                    // a failure to post the message does not leave it showing.
                    try {
                        sendChatMessage(null, groupId, result.getDownloadUrl(), mReceivedMessages);
                        ProgressDialogUtils.dismissDialog();
                    } catch (Exception e) {
                        Logger.error(TAG, e.getLocalizedMessage());
                        ProgressDialogUtils.dismissDialog();
                    }
                }

                @Override
                public void onFailure(String message) {
                    ProgressDialogUtils.dismissDialog();
                    Utilities.showToast(ChatBoxAppActivity.this, message);
                }
            });
        }
    }

    private void clearTempFile() {
        mFIleTemp = null;
    }

    @Override
    public void retry() {
        // Runs when the user asks to retry after the online check failed. It resends the pending
        // image only if the file still exists on disk.
        if (mFIleTemp != null && mFIleTemp.exists()) {
            sendImageAttachment(mFIleTemp);
        }
    }


    /**
     * RESULT_OK is set before leaving whenever messages or the group changed here. A screen opened
     * from a notification goes to the dashboard, because the normal back step would have no
     * previous screen in this flow.
     */
    private void backPressed() {
        if (isModified) {
            setResult(RESULT_OK);
        }
        if (getIntent().hasExtra("is_from_notification")) {
            navigateToDashboard(this);
        } else {
            super.onBackPressed();
        }
    }

    private void initUI() {
        mChatMessagesRecyclerView = (RecyclerView) findViewById(R.id.messages_rv);
        mTitleTextView = findViewById(R.id.emergency);
        mMessagesET = findViewById(R.id.message_et);
        mChatButton = findViewById(R.id.chat_button);
        mSendMessage = findViewById(R.id.post);
        mSendMessageLayout = findViewById(R.id.send_message_layout);
        mDistanceLayout = findViewById(R.id.distance_layout);
        mDistanceTextView = findViewById(R.id.distance);
        mDirectionsTextView = findViewById(R.id.directions);
        mAddressTextView = findViewById(R.id.address_in_emergency);
        mChatMessagesLayout = findViewById(R.id.main_layout);
        mChatButtonlayout = findViewById(R.id.chat_button_layout);
        main_LL_chat_layout = findViewById(R.id.main_LL_chat);
        mAttachement = findViewById(R.id.pic_attachment);

        // The message list is created again here, and setDatatoRV then builds the adapter over
        // this instance. Later updates must mutate this same list.
        mReceivedMessages = new ArrayList<>();
        setDatatoRV();

        // Sending stays disabled while no group exists.
        if (groupId == null) {
            mSendMessageLayout.setEnabled(false);
            mSendMessageLayout.setClickable(false);
        }
        mBackButton = findViewById(R.id.back_button);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backPressed();
            }
        });
    }

    /**
     * Adds the keyboard watcher and click handlers, then reads the intent and draws the role-based
     * layout. It relies on initUI having bound every view.
     */
    private void initViews() {
        mChatMessagesRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mChatMessagesRecyclerView.getWindowVisibleDisplayFrame(r);
                int screenHeight = mChatMessagesRecyclerView.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard is opened

                    if (!scrollingToBottom) {
                        scrollingToBottom = true;
                        scrollRecyclerViewToBottom(mChatMessagesRecyclerView);
                    }
                } else {
                    // keyboard is closed
                    scrollingToBottom = false;
                }
            }
        });

        mSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input shows a toast. The text that is sent is
                // untrimmed. The field is cleared only when the device is online and the message
                // was handed to sendChatMessage.
                if (!TextUtils.isEmpty(mMessagesET.getText().toString().trim())) {
                    if (Utilities.isOnline(ChatBoxAppActivity.this)) {
                        sendChatMessage(mMessagesET.getText().toString(), groupId, null, mReceivedMessages);
                        mMessagesET.setText("");
                    }
                } else {
                    Utilities.showToast(ChatBoxAppActivity.this, getString(R.string.please_enter_valid_message));
                }
            }
        });
        mChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callAcceptChatGroupAPI();
            }
        });

        getIntentData();
        loadUi();
    }

    /**
     * Asks the server to add this responder to the alert's group. The dialog shown here is
     * dismissed in onSuccess or onFailure.
     */
    private void callAcceptChatGroupAPI() {
        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        AcceptChatGroupController acceptChatGroupController = new AcceptChatGroupController(this);
        acceptChatGroupController.createAcceptChatGroup(this, panicId);
    }

    /**
     * Runs after a responder's accept request succeeds. It stores the new group id, publishes this
     * device's position, loads and listens to the chat, and saves a local chat record with status
     * "accepted". The chat name is built from the creation time, reformatted to day, short month
     * and two-digit year, and the sender's user id. loadUi then switches the layout to the chat
     * view.
     */
    public void onSuccess(AcceptChatGroupResponse acceptChatGroupResponse) {
        isChatButtonClicked = true;
        isModified = true;
        ProgressDialogUtils.dismissDialog();
        groupId = acceptChatGroupResponse.getGroupId();
        setGroupId();
        pushUserLocation();
        listenForChat();
        Chats chats = new Chats();
        chats.setGroup_chat_id(groupId);
        chats.setChat_name("Panic on " + Utilities.getDateinDesiredFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", "dd MMM, yy", acceptChatGroupResponse.getCreated())
                + " from " + acceptChatGroupResponse.getUserId());
        chats.setCreated_by_user_id(acceptChatGroupResponse.getUserId());
        chats.setCreated_by_user_name(acceptChatGroupResponse.getUserId());
        // Panic coordinates are saved only if the alert position is already known. Otherwise the
        // record is saved without them.
        if (citizenLatLng != null) {
            chats.setPanic_latitude(citizenLatLng.latitude);
            chats.setPanic_longitude(citizenLatLng.longitude);
        }
        chats.setPanic_id(panicId);
        chats.setStatus_of_user("accepted");
        // A creation time that cannot be parsed is logged, and the record is still saved without a
        // last-updated time.
        try {
            chats.setLast_updated_time(Utilities.getDateAsLong(acceptChatGroupResponse.getCreated()));
        } catch (ParseException e) {
            Logger.error(TAG, e.getMessage());
        }
        BaseApplication.getInstance().setUpDb().updateChats(chats);
        loadUi();
        startListenBackgroundService(this);
    }

    public void onFailure(String message) {
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(this, message);
    }

    /**
     * Skips scrolling when the adapter is missing or empty, so it never scrolls to position -1.
     */
    private static void scrollRecyclerViewToBottom(final RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Sends text when message is non-null and otherwise sends file_message, an uploaded image URL,
     * as an image message. The timestamp is whole seconds since the epoch: for example, 5250 ms
     * becomes 5. Nothing is added to the list locally, and messages appear only through the chat
     * broadcast. Nothing is sent while offline.
     */
    private void sendChatMessage(String message, String groupId, String file_message, final ArrayList<ChatMessages> mCollobarationMessages) {
        if (Utilities.isOnline(this)) {
            mChatMessagesRecyclerView.scrollToPosition(mCollobarationMessages.size() - 1);
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setGroupId(groupId);
            chatMessage.setGroupChat(true);
            chatMessage.setUid(getAppPreferences().getUDuserID(ChatBoxAppActivity.this));
            if (message != null) {
                chatMessage.setChatMessage(message);
                chatMessage.setMessageType("text");
            } else {
                chatMessage.setMessageType("image");
                chatMessage.setChatMessage(file_message);
            }
            chatMessage.setSenderName(getAppPreferences().getName(ChatBoxAppActivity.this));
            chatMessage.setTimeStamp(Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() / 1000);

            if (chatMessage.getMessageType().equalsIgnoreCase("image")) {
                // Image messages are sent 2000 ms later on the Handler of the calling thread. Text
                // messages are sent at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BaseApplication.getInstance().getAtlantisChat().sendChatMessage(chatMessage, new MessagesCallback() {
                            @Override
                            public void onSuccess(Map map) {
                                mChatMessagesRecyclerView.scrollToPosition(mCollobarationMessages.size() - 1);
                            }

                            @Override
                            public void onFailure(Object o) {

                            }
                        });
                    }
                }, 2000);
            } else {
                BaseApplication.getInstance().getAtlantisChat().sendChatMessage(chatMessage, new MessagesCallback() {
                    @Override
                    public void onSuccess(Map map) {
                        mChatMessagesRecyclerView.scrollToPosition(mCollobarationMessages.size() - 1);
                    }

                    @Override
                    public void onFailure(Object o) {
                    }
                });
            }
        }
    }

    /**
     * Reads the launch extras in a set order. The alert position and role come first, then panicID
     * and groupId. A groupId means the group already exists, so its history is loaded and
     * listening starts at once. The "accpetedChat" extra starts the accept request straight away.
     * Finally the device's current position is pushed for the given role.
     */
    private void getIntentData() {
        userLatLng = getCurrentLocation(getApplicationContext());
        if (getIntent() != null) {
            if (getIntent().hasExtra("latitude")) {
                citizenLatLng = new LatLng(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0));
            }
            if (getIntent().hasExtra("isFromUser")) {
                isFromUser = getIntent().getBooleanExtra("isFromUser", false);
            }
            // loadCitizenMap does nothing while the map is still loading or the position is
            // unknown. Panic-location updates draw the marker later.
            loadCitizenMap(citizenLatLng);

            if (getIntent().hasExtra("panicID")) {
                panicId = getIntent().getStringExtra("panicID");
            }

            if (getIntent().hasExtra("groupId")) {
                groupId = getIntent().getStringExtra("groupId");
                setGroupId();
                listenForChat();
                readAllMessagesOfChat();
            }
            if (getIntent().hasExtra("chatAccepted")) {
                isChatButtonClicked = getIntent().getBooleanExtra("chatAccepted", false);
            }
            if (getIntent().hasExtra("accpetedChat")) {
                callAcceptChatGroupAPI();
            }
            if (isFromUser) {
                pushPanicLocation();
            } else if (groupId != null) {
                pushUserLocation();
            }
        }
    }

    /**
     * Assumes the layout contains a map fragment with id map. onMapReady delivers the map
     * asynchronously.
     */
    private void syncMap() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
    }

    /**
     * Keeps one alert marker by removing the previous one before adding the new one, then centres
     * the camera on it at zoom 12. It does nothing while the map is unavailable or the position is
     * unknown.
     */
    private void loadCitizenMap(LatLng user) {
        if (user != null && mMap != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.peltalia.mycity.commonresources.R.mipmap.location_user);
            citizenMarkerOperation = new MarkerOptions().position(user).icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            if (citizenMarker != null) {
                citizenMarker.remove();
            }
            citizenMarker = mMap.addMarker(citizenMarkerOperation);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(user, 12.0f));
        }
    }

    /**
     * mMap.clear removes every marker, including the alert marker. So each known responder is
     * redrawn from the map of positions and the alert marker is then added back last.
     */
    private void loadUserMap() {
        if (mMap == null) {
            return;
        }
        mMap.clear();
        for (Map.Entry<String, LocationCoordinatesEntity> entry : mUserLocationCoordinatesEntity.entrySet()) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.location_other_citizens);
            LatLng user = new LatLng(entry.getValue().getLatitude(), entry.getValue().getLongitude());
            MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap)).position(user);
            mMap.addMarker(markerOptions);
        }
        loadCitizenMap(citizenLatLng);
    }

    /**
     * The alert raiser always sees the chat with their own-location title and no distance or
     * accept button. Responders get the layout from loadNormalUserUI. The address line is filled
     * whenever the alert position is known.
     */
    private void loadUi() {
        if (isFromUser) {
            mTitleTextView.setText(getString(R.string.my_location));
            mDistanceLayout.setVisibility(View.GONE);
            mChatButtonlayout.setVisibility(View.GONE);
            mChatMessagesLayout.setVisibility(View.VISIBLE);
        } else {
            loadNormalUserUI();
        }
        if (citizenLatLng != null) {
            mAddressTextView.setText(Utilities.getAddressString(this, citizenLatLng.latitude, citizenLatLng.longitude));
        }
    }

    /**
     * Responders see the chat only once a group exists and they have joined. Before that the
     * accept button is shown and the chat is hidden. Distance appears only when both positions are
     * known.
     */
    private void loadNormalUserUI() {
        mTitleTextView.setText(getString(R.string.panic_user_location));
        if (groupId != null && isChatButtonClicked) {
            if (citizenLatLng != null && userLatLng != null) {
                mDistanceLayout.setVisibility(View.VISIBLE);
                mDistanceTextView.setText(Utilities.distance(citizenLatLng.latitude, citizenLatLng.longitude, userLatLng.latitude, userLatLng.longitude));
            } else {
                mDistanceLayout.setVisibility(View.GONE);
            }
            mChatButtonlayout.setVisibility(View.GONE);
            mChatMessagesLayout.setVisibility(View.VISIBLE);
        } else {
            mDistanceLayout.setVisibility(View.GONE);
            mChatButtonlayout.setVisibility(View.VISIBLE);
            mChatMessagesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list with the stored history of the group, shows it, may send the greeting, and
     * subscribes to responder positions. The panic-location subscription is made outside the
     * groupId check, so it is registered even when groupId is null.
     */
    private void listenForChat() {
        if (groupId != null) {
            mReceivedMessages.clear();
            mReceivedMessages.addAll(BaseApplication.getInstance().setUpDb().getAllMessagesOfChat(groupId));
            showChat();
            sendDefaultUserMessage();
            BaseApplication.getInstance().getAtlantisChat().listerForLocation(groupId, new NormalUserLocationCallback() {
                @Override
                public void onUserAdded(Object o) {
                    handleOnNormalUserAddedListener(o);
                }

                @Override
                public void onUserUpdated(Object o) {
                    handleOnNormalUserAddedListener(o);
                }

                @Override
                public void onFailure(Object o) {

                }
            });
        }
        BaseApplication.getInstance().getAtlantisChat().listerForPanicLocation(groupId, new LocationCallback() {
            @Override
            public void onSuccess(Object o) {
                handleonPanicLocationSuccessListener(o);
            }

            @Override
            public void onFailure(Object o) {

            }
        });
    }

    /**
     * Only the alert raiser sends the greeting, and only when the group has no stored messages
     * yet. The text is the greeting string, the user's name, a newline and the request for help.
     */
    private void sendDefaultUserMessage() {
        if ((mReceivedMessages == null || mReceivedMessages.size() == 0) && isFromUser && groupId != null) {
            isModified = true;
            sendChatMessage(getString(com.peltalia.mycity.commonresources.R.string.hi_iam) + " " + getAppPreferences().getName(getApplicationContext()) + "\n" + getString(com.peltalia.mycity.commonresources.R.string.iam_in_emergency_please_helpme), groupId, null, mReceivedMessages);
        }

    }

    /**
     * Moves the alert marker to the new position and redraws the screen. The directions click
     * reads citizenLatLng when tapped, so it always uses the latest position. With a group open,
     * the position is also saved to the local chat record.
     */
    private void handleonPanicLocationSuccessListener(Object o) {
        if (o instanceof PanicLocationCoordinatesEntity) {
            PanicLocationCoordinatesEntity panicLocationEntity = (PanicLocationCoordinatesEntity) o;
            citizenLatLng = new LatLng(panicLocationEntity.getLatitude(), panicLocationEntity.getLongitude());
            loadCitizenMap(citizenLatLng);
            // loadCitizenMap only creates a marker when the map is ready; if mMap is still null
            // here, citizenMarker may be null, so it is checked first.
            if (citizenMarker != null) {
                citizenMarker.setPosition(citizenLatLng);
            }
            mDirectionsTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigateToGoogleNavigation(ChatBoxAppActivity.this, citizenLatLng.latitude + "", citizenLatLng.longitude + "");
                }
            });
            loadUi();
            if (groupId != null) {
                BaseApplication.getInstance().setUpDb().updateLatitudeAndLongitudeOfChat(groupId, citizenLatLng.latitude, citizenLatLng.longitude);
            }

        }
    }

    /**
     * Stores or replaces the responder's position under its user id and redraws all markers. Added
     * and updated events are handled the same way.
     */
    private void handleOnNormalUserAddedListener(Object o) {
        if (o instanceof LocationCoordinatesEntity) {
            LocationCoordinatesEntity locationCoordinatesEntity = (LocationCoordinatesEntity) o;
            mUserLocationCoordinatesEntity.put(locationCoordinatesEntity.getUserId(), locationCoordinatesEntity);
            loadUserMap();
        }
    }

    /**
     * Sorts the list oldest first so the newest message is last, then scrolls to that last
     * position.
     */
    private void showChat() {
        Collections.sort(mReceivedMessages, new TimeComparator());
        try {
            mChatRoomMessagesAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.error("ChatBoxAppActivity", e.getMessage());
        }
        mChatMessagesRecyclerView.scrollToPosition(mReceivedMessages.size() - 1);
    }

    /**
     * Orders messages by last-updated time in ascending order. For example, a message with time
     * 100 and one with time 200 compare as negative, so the one with 100 goes first.
     */
    public class TimeComparator implements Comparator<ChatMessages> {
        @Override
        public int compare(ChatMessages s1, ChatMessages s2) {
            long s1_timeStamp = s1.getLast_updated_time();
            long s2_timeStamp = s2.getLast_updated_time();
            Date myDate1 = null, myDate2 = null;
            try {
                myDate1 = new Date(s1_timeStamp);
                myDate2 = new Date(s2_timeStamp);
            } catch (Exception ex) {
                Logger.error(TAG, ex.getMessage());
            }
            if (myDate1 != null) {
                return myDate1.compareTo(myDate2);
            }
            return 0;
        }
    }

    /**
     * Uses a vertical linear layout and passes the current user id to the adapter. The adapter's
     * final argument is true. The list is empty at this point and fills in later.
     */
    private void setDatatoRV() {
        mChatMessagesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mChatRoomMessagesAdapter = new ChatMessagesRoomAdapter(this, mReceivedMessages, getAppPreferences().getUDuserID(getApplicationContext()), true);
        mChatMessagesRecyclerView.setAdapter(mChatRoomMessagesAdapter);
        mChatMessagesRecyclerView.scrollToPosition(mReceivedMessages.size() - 1);
    }
}
