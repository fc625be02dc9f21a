/*
 * Collects a new complaint event from the user and sends it to the event API. The event is built
 * from a type chosen on another screen, a typed or dictated description, a map location and
 * optional photo or video attachments. The map sets the location: onMapReady centres the camera on
 * the device position, and every camera move stores the target in currentLatLng and restarts a 500
 * ms delay before CameraIdleRunnable runs. Results from the type picker (request 200), speech
 * recognition (request 100) and any other attachment request all come back through
 * onActivityResult. uploadMedia either uploads each pending file or, when there are none, calls
 * submitPushEvent at once, which reads the shared fields to build the request.
 */
package com.peltalia.grievances.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.analytics.model.Attachments;
import app.attachment.PopupActionHelper;
import app.attachments.PendingMediaAdapter;
import app.incident.Incident;
import app.event.model.EventAddress;
import app.event.model.EventLocation;
import app.event.model.PushEventRequest;
import app.grievances.handlers.ExitDialogListener;
import app.grievances.handlers.PushEventActivityHolder;
import app.grievances.handlers.PushEventCallbacks;
import app.grievances.handlers.PushEventClickListener;
import app.grievances.handlers.SubmitClickListener;

import network.ComplaintsApiClient;

import app.common.AttachmentItem;

import uploader.ImageUploader;

import app.comments.UserInfo;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the map callbacks itself so the shared googleMap and currentLatLng fields are updated
 * in place, and RetryListener so that a retry re-runs uploadMedia.
 */
public class PushEventActivity extends BaseActivity
        implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener, Utilities.RetryListener{

    /**
     * Action index given to PushEventClickListener for the type selector; the other views in
     * onCreate use 1 to 3.
     */
    public static final int DEFAULT_INDEX = 0;

    public EditText descriptionEditText;
    public LinearLayout mainLayout, attachmentsLayout;
    public RecyclerView imagesRecyclerView;
    public PendingMediaAdapter mediaAdapter;
    public ImageView micButton;
    public TextView grievanceTypeValueTextView, locationTextView, complaintTypeTextView, descriptionTitleTextView, proceedButton;
    public ImageView myLocationButton;

    public PeltaliaTextView emergencyAddressTextView, titleTextView;

    /**
     * Attachments waiting for upload, kept index-aligned with mediaPaths by addMediaFile and
     * removeMedia; the adapter is given this same list, so it is final and only changed in place.
     */
    public final ArrayList<AttachmentItem> mediaItems = new ArrayList<>();
    /**
     * Sent as the request's selected item ids; submitPushEvent sends null instead of an empty
     * list.
     */
    public final ArrayList<String> selectedItemIds = new ArrayList<>();
    public final ArrayList<Uri> pendingUploads = new ArrayList<>();
    public final ArrayList<String> mediaPaths = new ArrayList<>();
    /**
     * Location that submitPushEvent sends; set in onMapReady and on every camera move, so it stays
     * null until the map is ready.
     */
    public LatLng currentLatLng;
    /**
     * Both start false and become true either at once, when the permission is already held, or
     * later in onRequestPermissionsResult.
     */
    public boolean cameraPermissionGranted = false, storagePermissionGranted = false;
    public Attachments selectedComplaintType;
    public GoogleMap googleMap;
    /**
     * title labels every heading; it comes from the "title" extra, otherwise the generic complaint
     * string.
     */
    public String title = null, issueId;

    /**
     * Created once so that removeCallbacks in onCameraChange can cancel the instance posted
     * earlier. When the camera has come to rest, the location field shows the address of its
     * target, the place the complaint will be filed at.
     */
    public final Runnable cameraIdleRunnable = new Runnable() {
        @Override
        public void run() {
            if (currentLatLng != null) {
                locationTextView.setText(Utilities.getAddressString(PushEventActivity.this, currentLatLng.latitude, currentLatLng.longitude));
            }
        }
    };

    /**
     * Created with no Looper argument while the activity is built, so it posts to the main thread
     * and the delayed runnable runs on the UI thread.
     */
    public final Handler handler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls and before the map fragment lookup,
        // which both read from it.
        setContentView(com.gmda.citizen.R.layout.push_event_activity);

        // Transition setup needs LOLLIPOP or later; any failure is only printed, so the screen
        // still opens.
        try {
            // Set up shared element transitions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().getSharedElementEnterTransition().setInterpolator(new DecelerateInterpolator());
                getWindow().getSharedElementReturnTransition().setInterpolator(new DecelerateInterpolator());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The notification button shows only for a logged-in user, and only when the build flag
        // also allows it.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);


        // These checks only ask for permissions; the answer arrives later in
        // onRequestPermissionsResult, so the flags can still be false while the screen is in use.
        checkCameraPermission();
        checkStoragePermission();

        // Initialize map
        SupportMapFragment supportMapFragment = (SupportMapFragment)getSupportFragmentManager()
                .findFragmentById(com.gmda.citizen.R.id.map);

        // Async map
        supportMapFragment.getMapAsync(this);
        // A missing or null "title" extra falls back to the complaint string, so title is never
        // null after this.
        if (getIntent().hasExtra("title") &&
                getIntent().getStringExtra("title") != null) {
            title = getIntent().getStringExtra("title");
        } else {
            title = getString(R.string.complaint);
        }

        // Initialize views
        myLocationButton = findViewById(com.gmda.citizen.R.id.map_my_location);
        grievanceTypeValueTextView = findViewById(com.gmda.citizen.R.id.grievanceTypeValueTVID);
        micButton = findViewById(com.gmda.citizen.R.id.speak_desc_mic);
        descriptionEditText = findViewById(com.gmda.citizen.R.id.description);
        locationTextView = findViewById(com.gmda.citizen.R.id.location_edit);
        attachmentsLayout = findViewById(com.gmda.citizen.R.id.attachments);
        mainLayout = findViewById(com.gmda.citizen.R.id.main_layout);
        imagesRecyclerView = findViewById(com.gmda.citizen.R.id.images_to_upload_list);
        proceedButton = findViewById(com.gmda.citizen.R.id.proceed_button);
        emergencyAddressTextView = findViewById(com.gmda.citizen.R.id.address_in_emergency);
        titleTextView = findViewById(com.gmda.citizen.R.id.title);
        complaintTypeTextView = findViewById(com.gmda.citizen.R.id.grievanceTypeTVID);
        descriptionTitleTextView = findViewById(com.gmda.citizen.R.id.grievanceDescTVID);

        if (title != null) {
            // Every heading is built from title; for example, title "Water" makes the description
            // hint the brief_about_your string followed by " water...".
            titleTextView.setText(getString(R.string.create) + " " +
                    title);
            complaintTypeTextView.setText(title + " " +
                    getString(R.string.type_camelcase));
            grievanceTypeValueTextView.setText(getString(R.string.select_camelcase) + " " +
                    title + " " + getString(R.string.type_camelcase));
            descriptionTitleTextView.setText(title + " " +
                    getString(R.string.description_camelcase));
            descriptionEditText.setHint(getString(R.string.brief_about_your) + " " +
                    title.toLowerCase() + "...");
        }
        // Click listeners
        grievanceTypeValueTextView.setOnClickListener(new PushEventClickListener(this, DEFAULT_INDEX));
        // The integer is how the shared PushEventClickListener tells the views apart: 0 type
        // field, 1 mic, 2 my-location button, 3 attachments area.
        micButton.setOnClickListener(new PushEventClickListener(this, 1));
        proceedButton.setOnClickListener(new SubmitClickListener(this));
        myLocationButton.setOnClickListener(new PushEventClickListener(this, 2));
        attachmentsLayout.setOnClickListener(new PushEventClickListener(this, 3));

        // The Scroller and the vertical scrollbar let a long description scroll inside the field.
        descriptionEditText.setScroller(new Scroller(getApplicationContext()));
        descriptionEditText.setVerticalScrollBarEnabled(true);

        if (getIntent().hasExtra("issueId")) {
            issueId = getIntent().getExtras().getString("issueId");
            // The complaint to edit shows its type and description.
            if (getIntent().getSerializableExtra("allissueresponse") != null) {
                Incident complaint = (Incident) getIntent().getSerializableExtra("allissueresponse");
                if (complaint.getEventName() != null) {
                    grievanceTypeValueTextView.setText(complaint.getEventName());
                }
                // Its own type stays selected until another is picked; the task names it by code.
                selectedComplaintType = new Attachments();
                selectedComplaintType.setId(complaint.getEventType());
                selectedComplaintType.setName(complaint.getEventName());
                selectedComplaintType.setInternalEventName(complaint.getEventType());
                descriptionEditText.setText(complaint.getDescription());
            }
        }

        // The adapter holds mediaItems itself, so addMediaFile and removeMedia only call
        // notifyDataSetChanged after editing the list; the grid shows four thumbnails per row.
        mediaAdapter = new PendingMediaAdapter(PushEventActivity.this, mediaItems);
        imagesRecyclerView.setLayoutManager(new GridLayoutManager(PushEventActivity.this, 4));
        imagesRecyclerView.setAdapter(mediaAdapter);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 100 and 200 are handled here; any other request code counts as an attachment
        // result and goes to the attachment view with PushEventCallbacks.
        if (requestCode != 100 && requestCode != 200) {
            getPeltaliaAattachmentView(this, "city.example").
                    onActivityResult(requestCode, resultCode, data, PushEventActivity.this, new PushEventCallbacks(this));
        } else if (requestCode == 200) {
            // The type picker reports a choice with result code 300 and an "item" extra; any other
            // result keeps the previous selection.
            if (resultCode == 300) {
                selectedComplaintType = (Attachments) data.getSerializableExtra("item");
                grievanceTypeValueTextView.setText(selectedComplaintType.getName());
            }
        } else if (requestCode == 100) {
            // The first recognised phrase replaces the description and the cursor moves to its
            // end; for example, "broken streetlight" puts the cursor at 18.
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> result = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (result != null && result.size() > 0) {
                    descriptionEditText.setText(result.get(0));
                    if (descriptionEditText.getText().toString() != null && descriptionEditText.getText().toString().length() > 0) {
                        descriptionEditText.setSelection(descriptionEditText.getText().toString().length());
                    }
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {

        // Leaves without asking only when nothing was entered: the selector still shows the prompt
        // built in onCreate, the description is empty and no media is attached. The prompt text
        // here must match onCreate's exactly, or the dialog always appears.
        if (grievanceTypeValueTextView.getText().toString().equalsIgnoreCase(getString(R.string.select_camelcase) +
                " " + title + " " +
                getString(R.string.type_camelcase))
                && (descriptionEditText.getText().toString() == null || descriptionEditText.getText().toString().length() <= 0)
                && (mediaItems == null || mediaItems.size() <= 0)) {
            super.onBackPressed();
            // The slide animation runs only on this direct exit, not when the discard dialog is
            // shown.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            // Create exit dialog
            getPeltaliaAlertDialog().setup(PushEventActivity.this, new ExitDialogListener(this));

            // Set dialog header text
            getPeltaliaAlertDialog().setTitle("Discard Changes");

            // Set body text
            getPeltaliaAlertDialog().setContent("Would you like to discard the changes?");

            // Set cancel button text
            getPeltaliaAlertDialog().setNegativeText(getString(R.string.cancel).toUpperCase());

            // Set discard button text
            getPeltaliaAlertDialog().setPositiveText(getString(R.string.discard));

            // Display dialog
            getPeltaliaAlertDialog().show();
        }

    }

    /**
     * Callback method for {@link GoogleMap.OnCameraChangeListener}. Handles Google Map change.
     *
     * @param cameraPosition - {@link CameraPosition}
     */
    @Override
    public final void onCameraChange(CameraPosition cameraPosition) {

        // Clear map markers
        googleMap.clear();

        // Store map position - Current location
        currentLatLng = cameraPosition.target;

        // Removing before reposting means the runnable runs only once the camera has been still
        // for 500 ms; moves at 0, 200 and 400 ms lead to a single run at 900 ms.
        handler.removeCallbacks(cameraIdleRunnable);
        handler.postDelayed(cameraIdleRunnable, 500);
    }

    /**
     * Callback method for {@link OnMapReadyCallback}. Handles Google Map.
     *
     * @param googleMap - GoogleMap
     */
    @Override
    public final void onMapReady(GoogleMap googleMap) {

        // Stored so that onCameraChange can clear the map; camera changes before this point are
        // not delivered, because the listener is only set here.
        this.googleMap = googleMap;

        // Listen for camera changes
        this.googleMap.setOnCameraChangeListener(this);

        // Store map position - Current location
        currentLatLng = getCurrentLocation(PushEventActivity.this);

        // Zoom level 12, centred on the device location; as the camera moves, onCameraChange
        // overwrites currentLatLng with each new target.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(currentLatLng, 12);

        this.googleMap.animateCamera(cameraUpdate);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button acts: it finishes without the discard dialog that
        // onBackPressed shows, and every item is reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                PushEventActivity.this.finish();
                break;
        }
        return true;
    }

    public final void checkCameraPermission() {

        // Request code 3 must match the camera case in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    3);
        } else {
            cameraPermissionGranted = true;
        }
    }

    public final void checkStoragePermission() {

        // If either storage permission is missing, both are requested together under code 4.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    4);
        } else {
            storagePermissionGranted = true;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // An empty permissions array makes this throw, and the catch only prints it.
            String permission = permissions[0];
            switch (requestCode) {
                case 3: {
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            // A toast shows only when the system would no longer show a rationale,
                            // which is the permanent-denial case; a first plain denial shows
                            // nothing.
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                Utilities.showToast(PushEventActivity.this,
                                        getString(R.string.permission_camera_denied));
                            }
                        } else {
                            cameraPermissionGranted = true;
                        }
                    }
                }
                break;
                // Storage follows the same rules, judged on the first result, which is the write
                // permission.
                case 4: {
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                Utilities.showToast(PushEventActivity.this,
                                        getString(R.string.permission_storage_denied));
                            }
                        } else {
                            storagePermissionGranted = true;
                        }
                    }
                }
                break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Does nothing while offline. Each media item gets its own ImageUploader and a
     * PushEventCallbacks that carries the item's index, so results can be matched to mediaItems;
     * all uploads start in the same pass without waiting for each other.
     */
    public final void uploadMedia() {
        if (Utilities.isOnline(PushEventActivity.this)) {
            if (mediaItems != null && mediaItems.size() > 0) {
                for(int mediaIndex = 0; mediaIndex < mediaItems.size(); mediaIndex ++) {
                    String filePath = mediaItems.get(mediaIndex).path;
                    ProgressDialogUtils.showDialog(PushEventActivity.this,
                            getResources().getColor(com.gmda.citizen.R.color.white), getResources().getColor(com.gmda.citizen.R.color.colorPrimaryDark));
                    ImageUploader imageUploader = new ImageUploader(PushEventActivity.this);
                    // The stored token is sent with the "Bearer " prefix.
                    imageUploader.upload(filePath, "Bearer " + getAppPreferences().getToken(PushEventActivity.this), new PushEventCallbacks(PushEventActivity.this, mediaIndex));
                }
            } else {
                submitPushEvent();
            }
        }
    }

    /**
     * Builds the whole request from the current screen state: the selected type gives entity type,
     * domain and event name, the map target gives coordinates and address text, and stored
     * preferences give user details.
     */
    public final void submitPushEvent() {
        ProgressDialogUtils.showDialog(PushEventActivity.this,
                getResources().getColor(com.gmda.citizen.R.color.white), getResources().getColor(com.gmda.citizen.R.color.colorPrimaryDark));
        PushEventRequest pushEventRequest = new PushEventRequest();
        // An empty or null selection is sent as null rather than an empty list.
        if (selectedItemIds != null && selectedItemIds.size() > 0) {
            pushEventRequest.setMedia(selectedItemIds);
        } else {
            pushEventRequest.setMedia(null);
        }

        EventLocation eventLocation = new EventLocation();
        ArrayList<Double> eventCoordinates = new ArrayList<>();
        // Coordinates go in longitude-then-latitude order; 12.5 N, 77.5 E becomes [77.5, 12.5].
        eventCoordinates.add(currentLatLng.longitude);
        eventCoordinates.add(currentLatLng.latitude);
        eventLocation.setCoordinates(eventCoordinates);
        eventLocation.setDefaultType();

        EventAddress eventAddress = new EventAddress();
        eventAddress.setGeoAddress(eventLocation);
        // The address text is looked up for the same point that the coordinates describe.
        eventAddress.setPhysicalAddress(Utilities.getAddressString(PushEventActivity.this, currentLatLng.latitude, currentLatLng.longitude));
        eventAddress.setDefaultType();

        pushEventRequest.setAddress(eventAddress);

        ArrayList<String> mentionedEntities = new ArrayList<>();
        // A single mentioned entity id, made unique by appending the current time in milliseconds.
        mentionedEntities.add("entityId" + System.currentTimeMillis());
        pushEventRequest.setEntityId(mentionedEntities);
        pushEventRequest.setEntityType(selectedComplaintType.getEntityType());

        pushEventRequest.setDomain(selectedComplaintType.getDomain());
        pushEventRequest.applyDefaults();

        // Event type
        pushEventRequest.setEventType(selectedComplaintType.getInternalEventName());

        // Description
        pushEventRequest.setEventMessage(descriptionEditText.getText().toString());

        // Tags and attachments are set to new empty lists here.
        pushEventRequest.setEventProperties(new ArrayList<>());

        pushEventRequest.setAttachments(new ArrayList<>());

        pushEventRequest.applyDefaultMetadata();

        // User details
        UserInfo userDetails = new UserInfo();
        // Each value is turned into a string by prefixing "", so a null preference value becomes
        // the text "null", which validate drops.
        userDetails.setFirstName("" + getAppPreferences().getUDFirstName(getApplicationContext()));

        userDetails.setUserId("" + getAppPreferences().getUDuserID(getApplicationContext()));
        userDetails.setRole("" + getAppPreferences().getUDRole(getApplicationContext()));
        userDetails.validate();

        pushEventRequest.setOwner(userDetails);

        // Gson turns the request object into a JSON tree for the call body.
        JsonElement pushEventBodyJE = new Gson().toJsonTree(pushEventRequest);

        ComplaintsApiClient.getApiService(PushEventActivity.this).pushEvent("city.example", "ee", "1.0.0", pushEventBodyJE).enqueue(submitted());
    }

    /**
     * Saves the edited complaint: the where clause picks its task, whose description and type the
     * body replaces.
     */
    public final void updateComplaint() {
        ProgressDialogUtils.showDialog(PushEventActivity.this,
                getResources().getColor(com.gmda.citizen.R.color.white), getResources().getColor(com.gmda.citizen.R.color.colorPrimaryDark));
        JsonObject where = new JsonObject();
        where.addProperty("taskId", issueId);
        JsonObject change = new JsonObject();
        change.addProperty("description", descriptionEditText.getText().toString());
        change.addProperty("eventType", selectedComplaintType.getInternalEventName());
        change.addProperty("label", selectedComplaintType.getName());
        ComplaintsApiClient.getApiService(PushEventActivity.this).updateIssue(where.toString(), change).enqueue(submitted());
    }

    private Callback<Object> submitted() {
        // The response goes to the callback built on this holder: a pushed or saved complaint
        // closes the screen with RESULT_OK, so the dashboard reloads its list.
        final PushEventActivityHolder pushEventActivityHolder = new PushEventActivityHolder(this);
        return new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                PushEventActivity activity = pushEventActivityHolder.activity;
                ProgressDialogUtils.dismissDialog();
                if (response.isSuccessful()) {
                    Utilities.showToast(activity.getApplicationContext(), activity.getString(R.string.created_camelcase) + " "
                            + activity.title + " " + activity.getString(R.string.successfully_camelcase));
                    activity.setResult(RESULT_OK);
                    activity.finish();
                } else {
                    Utilities.showToast(activity, activity.getString(R.string.some_thing_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ProgressDialogUtils.dismissDialog();
                Utilities.showToast(pushEventActivityHolder.activity, t.getMessage());
            }
        };
    }

    /**
     * Removes the same index from mediaItems and mediaPaths to keep them aligned. An out-of-range
     * position throws at the first remove and is only printed, so both lists stay as they were.
     */
    public final void removeMedia(int popUpItemPosition) {
        if (mediaItems != null) {
            try {
                if (mediaItems.size() > 0) {
                    mediaItems.remove(popUpItemPosition);
                    mediaPaths.remove(popUpItemPosition);
                    mediaAdapter.notifyDataSetChanged();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void retry() {
        // Restarts the whole upload from the first item, or submits straight away if no media is
        // left.
        uploadMedia();
    }

    /**
     * Static helper that takes the activity explicitly; it builds a local AttachmentItem and
     * appends it to both lists at the same index.
     */
    public static void addMediaFile(PushEventActivity pushEventActivity, File mediaImageFile,
                             String mediaType) {

        try {

            AttachmentItem attachmentItem = new AttachmentItem();
            attachmentItem.isLocal = true;
            attachmentItem.path = mediaImageFile.getAbsolutePath();
            attachmentItem.type = mediaType;
            // Type "image", in any letter case, gets a decoded bitmap thumbnail; every other type
            // is treated as video and gets a micro-size frame.
            if (mediaType.equalsIgnoreCase("image")) {
                attachmentItem.bitmap = PopupActionHelper.decodeScaledBitmap(Uri.fromFile(mediaImageFile), pushEventActivity);
            } else {
                attachmentItem.bitmap = ThumbnailUtils.createVideoThumbnail(mediaImageFile.getAbsolutePath(), MediaStore.Video.Thumbnails.MICRO_KIND);
            }

            pushEventActivity.mediaItems.add(attachmentItem);
            pushEventActivity.mediaPaths.add(mediaImageFile.getAbsolutePath());

            pushEventActivity.mediaAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            // Any failure, such as a thumbnail error, is logged and the file is not added, because
            // both list adds come after the thumbnail step.
            Logger.error("PushEventActivity", ex.getMessage());
        }
    }
}
