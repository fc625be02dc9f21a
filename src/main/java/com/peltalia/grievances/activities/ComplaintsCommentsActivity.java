/*
 * Shows the event log of one complaint as a list, with a field to post a comment and a button to
 * attach an image. The complaint arrives as a serialized Incident in the launching intent.
 * onCreate wires the views and listeners, then calls loadComments. loadComments hides the list
 * behind a shimmer placeholder and enqueues a query for that incident's log, with this activity
 * set as the callback's failure listener. uploadAttachment shows a loader and hands the file and
 * comment text to ImageUploader. onFailure undoes the loading state of either path, and a
 * broadcast clears the list and loads it again. The camera and storage flags start false and
 * become true only once the permission is granted.
 */
package com.peltalia.grievances.activities;

import app.incident.Incident;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.hamza.slidingsquaresloaderview.SlidingSquareLoaderView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.utils.Utilities;

import network.ComplaintsApiClient;

import app.city.listeners.BaseSearchWatcher;

import java.io.File;
import java.util.ArrayList;

import handlers.AttachmentResultListener;
import handlers.CommentsLayoutListener;
import handlers.CommentsScrollListener;
import app.grievances.handlers.ComplaintsCommentsClickListener;

import app.attachments.EventLogAdapter;

import listeners.FailureListener;

import uploader.ImageUploader;

import app.callbacks.TaskHistoryCallback;

public class ComplaintsCommentsActivity extends BaseActivity implements FailureListener {
    /**
     * Read from the "allissueresponse" extra in onCreate; loadComments uses its event ID as the
     * query filter, so it must be set before any load.
     */
    public Incident issueResponse;
    public TextView titleView;
    public EventLogAdapter commentsAdapter;
    /**
     * Shared with commentsAdapter, which was built on this same list, so every change must be
     * followed by an adapter notify. When commentsAdapter.hasProgress is set, index 0 holds a
     * progress row that onFailure removes.
     */
    public ArrayList comments;
    public RelativeLayout mainLayout;
    public ImageView sendButton, attachmentButton;
    public EditText commentEdit;
    /**
     * Set to true either at once, when the permission is already held, or later in
     * onRequestPermissionsResult; this class never sets them back to false.
     */
    public boolean cameraPermissionGranted = false, storagePermissionGranted = false;
    public RecyclerView commentsList;
    public TextView noCommentsView;
    public boolean commentsLoading = true;
    public LinearLayout commentLayout;
    public ShimmerFrameLayout shimmerLayout;
    public SlidingSquareLoaderView loaderView;
    public int selectedIndex = 0;
    public boolean isUploading;

    /**
     * The receiver is registered in onResume and unregistered only in onDestroy. Each resume
     * therefore registers it again. The try blocks in both places absorb the errors this can
     * cause. A broadcast tells that the complaint's history changed: the list is loaded anew.
     */
    public final BroadcastReceiver commentsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // loadComments does not clear the list itself, so it is emptied here first, and the
            // adapter is told before the new request starts.
            comments.clear();
            commentsAdapter.notifyDataSetChanged();
            loadComments();
        }
    };

    /**
     * Scrolls to the last position. For example, with 5 items it scrolls to position 4. It does
     * nothing when there is no adapter or the adapter is empty.
     */
    public static void scrollRecyclerViewToBottom(final RecyclerView recyclerView) {
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();

        if (adapter != null && adapter.getItemCount() > 0) {
            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /**
     * Request code 3 is matched in onRequestPermissionsResult. When the permission is missing, the
     * flag stays false until that callback reports a grant.
     */
    public final void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ComplaintsCommentsActivity.this, new String[]{Manifest.permission.CAMERA}, 3);
        } else {
            cameraPermissionGranted = true;
        }
    }

    /**
     * Both storage permissions must already be held for the flag to be set at once; otherwise both
     * are requested together under code 4.
     */
    public final void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            storagePermissionGranted = true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        }
    }


    @Override
    public final void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        // Every result, whatever its request code, goes to the attachment view from the base
        // activity, together with an AttachmentResultListener built without comment text.
        getPeltaliaAattachmentView(this, "gurugram.com").onActivityResult(requestCode, resultCode, data, this, new AttachmentResultListener(this));
    }


    /**
     * When the screen was opened from a notification, back closes the activity without the slide
     * transition.
     */
    @Override
    public final void onBackPressed() {
        if (!getIntent().hasExtra("is_from_notification")) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        } else {
            finish();
        }
    }

    @SuppressLint("CutPasteId")
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate needs intent extras, because getExtras() is dereferenced for "issueName" below
        // without a null check.
        setContentView(com.gmda.citizen.R.layout.activity_complaints_comments);
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) && BuildConfig.SHOW_NOTIFICATION, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);
        setTitle(getIntent().getExtras().getString("issueName"));
        comments = new ArrayList();
        getIntent().getExtras().getString("issueId");
        // The extra must deserialize to an Incident, or the cast throws.
        issueResponse = (Incident) getIntent().getSerializableExtra("allissueresponse");
        titleView = (TextView) findViewById(com.gmda.citizen.R.id.title);
        mainLayout = (RelativeLayout) findViewById(com.gmda.citizen.R.id.main_layout);
        commentLayout = (LinearLayout) findViewById(com.gmda.citizen.R.id.comment_layout);
        noCommentsView = (TextView) findViewById(com.gmda.citizen.R.id.no_comments);
        titleView.setText("" + getIntent().getExtras().getString("issueName"));
        // The empty-list text is built from the screen name; for example, "Complaints" gives "No
        // Complaints available".
        noCommentsView.setText("No " + getIntent().getExtras().getString("issueName") + " available");
        attachmentButton = (ImageView) findViewById(com.gmda.citizen.R.id.pic_attachment);
        commentsList = (RecyclerView) findViewById(com.gmda.citizen.R.id.comments_listview);
        sendButton = (ImageView) findViewById(com.gmda.citizen.R.id.comment_send);
        commentEdit = (EditText) findViewById(com.gmda.citizen.R.id.comment_edit);
        shimmerLayout = (ShimmerFrameLayout) findViewById(com.gmda.citizen.R.id.complaints_all_issues_recyler_views);
        loaderView = (SlidingSquareLoaderView) findViewById(com.gmda.citizen.R.id.sliding_view);
        loaderView.setDuration(200);
        loaderView.setDelay(15);
        loaderView.setColor(Color.parseColor("#80000000"));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        commentsList.setLayoutManager(layoutManager);
        // Mode 0 of the layout listener is registered before the adapter is attached, so it also
        // sees the first layout after data arrives.
        commentsList.getViewTreeObserver().addOnGlobalLayoutListener(new CommentsLayoutListener(this, 0));
        // The adapter keeps the same list object as comments, which is why later clear() and
        // remove() calls are followed by notify calls.
        commentsAdapter = new EventLogAdapter(this, comments);
        commentsList.setAdapter(commentsAdapter);
        commentsList.addOnScrollListener(new CommentsScrollListener(this, layoutManager));
        // The same click listener class serves both buttons; mode 1 is used here for send and mode
        // 0 below for the attachment button.
        sendButton.setOnClickListener(new ComplaintsCommentsClickListener(this, 1));
        commentEdit.clearFocus();
        // Send starts disabled and unclickable while the comment field is empty. The text watcher
        // attached next with mode 4 is the only listener shown here that reacts to typing.
        sendButton.setEnabled(false);
        sendButton.setClickable(false);
        commentEdit.addTextChangedListener(new BaseSearchWatcher(this, 4));
        // comments was just created empty, so this clear has no effect on the first load; it
        // matches the clear that comes before each reload.
        comments.clear();
        loadComments();
        attachmentButton.setOnClickListener(new ComplaintsCommentsClickListener(this, 0));
        // Both permission checks run when the screen opens, so the flags may already be true
        // before the user taps the attachment button.
        checkCameraPermission();
        checkStoragePermission();
    }


    @Override
    public final void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example when onResume's registration failed. The catch keeps
            // onDestroy reaching super.onDestroy().
            unregisterReceiver(commentsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Each step has its own try block, so one failure cannot skip the steps after it. The comment
     * input is made visible. Its final state after a failure is VISIBLE.
     */
    @Override
    public final void onFailure(final String message) {
        try {
            Utilities.showToast(this, message);
            loaderView.stopAnimation();
            loaderView.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            commentLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The progress row is taken out from position 0 only while the flag says it is there,
            // and the flag is cleared first so it is not removed twice.
            if (commentsAdapter.hasProgress) {
                commentsAdapter.hasProgress = false;
                comments.remove(0);
                commentsAdapter.notifyItemRemoved(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Read before the switch. An empty array, which a cancelled request can deliver,
            // throws here and lands in the catch, so no flag changes.
            String permission = permissions[0];
            switch (requestCode) {
                case 3:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            // A denial shows the toast only when no rationale should be shown, as
                            // happens after the user chose not to be asked again.
                            if (!shouldShowRequestPermissionRationale(permission))
                                Utilities.showToast(this, getString(R.string.permission_camera_denied));
                        } else {
                            cameraPermissionGranted = true;
                        }
                    }
                    break;
                case 4:
                    if (grantResults.length > 0) {
                        // Only the first result decides the flag. That is the
                        // WRITE_EXTERNAL_STORAGE entry, given the order used in
                        // checkStoragePermission.
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            if (!shouldShowRequestPermissionRationale(permission))
                                Utilities.showToast(this, getString(R.string.permission_storage_denied));
                        } else {
                            storagePermissionGranted = true;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Only broadcasts sent with exactly this action string reach commentsReceiver.
            registerReceiver(commentsReceiver, new IntentFilter("gov.peachtreecornersga.fixit.ComplaintsCommentsActivity"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void loadComments() {
        // When offline, nothing is requested and the views keep their current visibility.
        if (Utilities.isOnline(this)) {
            commentsLoading = true;
            // The list, the empty text and the comment input are hidden while the shimmer runs;
            // onFailure shows the input again if the request fails.
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmerAnimation();
            commentsList.setVisibility(View.GONE);
            noCommentsView.setVisibility(View.GONE);
            commentLayout.setVisibility(View.GONE);
            // Builds the JSON filter by hand. For event ID E1 and limit L it gives
            // {"order":"lastUpdated DESC","where":{"eventId":"E1"},"limit":L}, which means newest
            // updates first.
            String query = "{\"order\":\"lastUpdated DESC\",\"where\":{" +
                    "\"eventId\":\"" + issueResponse.getEventId() + "\"}," +
                    "\"limit\":" + APIConstants.API_LIMIT + "}";
            final TaskHistoryCallback callback = new TaskHistoryCallback(this);
            // Setting the listener routes request failures to this activity's onFailure.
            callback.listener = this;
            // enqueue runs the call asynchronously, so the method returns at once and the shimmer
            // stays until the callback acts.
            ComplaintsApiClient.getApiService(callback.context).getExecutionLog("gurugram.com", query).enqueue(callback);
        }
    }

    public final void uploadAttachment(final File file, final String comment) {

        // When offline, the upload is skipped silently and the input stays visible.
        if (Utilities.isOnline(this)) {
            loaderView.setVisibility(View.VISIBLE);
            loaderView.playAnimation();
            commentLayout.setVisibility(View.GONE);
            hideSoftKeyboard();
            // The stored token is sent as a Bearer authorization value. The result listener
            // carries the comment text, so it is still available when the upload result arrives.
            new ImageUploader(ComplaintsCommentsActivity.this).upload(file.getPath(), "Bearer " + getAppPreferences().getToken(ComplaintsCommentsActivity.this), new AttachmentResultListener(this, comment));
        }

    }
}
