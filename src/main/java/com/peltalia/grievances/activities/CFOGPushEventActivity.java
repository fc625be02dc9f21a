/*
 * Lets a user file a grievance about a pond or farm plot, which is drawn as a polygon on a
 * satellite map. onCreate wires the form, the speech button, the attachment grid and the map from
 * intent extras. Images arrive through addImageAttachment into the shared attachments and
 * attachmentPaths lists, which the grid adapter displays. Submission has two stages:
 * uploadAttachments sends each attachment through ImageUploader, or goes straight to
 * submitGrievance when there are none. submitGrievance builds a GrievanceRequest from the form,
 * the stored user profile and the intent extras, and posts it with a PushEventCreateCallback;
 * retry re-enters the first stage.
 */
package com.peltalia.grievances.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.model.cfog.Geo;
import com.peltalia.mycity.utils.BitmapUtils;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import app.grievances.handlers.PushEventActionClickListener;
import app.grievances.handlers.PushEventSubmitClickListener;
import app.grievances.handlers.PushEventAttachmentListener;
import app.grievances.handlers.PushEventCreateCallback;

import app.attachments.PendingMediaAdapter;

import app.common.AttachmentItem;

import uploader.ImageUploader;

import network.ApiClient;

import app.incident.Incident;
import app.grievances.GrievanceRequest;
import app.grievances.GrievanceMetadata;
import app.grievances.GrievanceData;
import app.grievances.GrievancePayload;

/**
 * Implements OnMapReadyCallback to draw the plot once the map fragment is ready, and RetryListener
 * so that retry() restarts the upload stage.
 */
public class CFOGPushEventActivity extends BaseActivity implements OnMapReadyCallback, Utilities.RetryListener {

    public EditText titleEditText;

    public EditText descriptionEditText;

    /**
     * Request code that separates speech-recognition results from attachment results in
     * onActivityResult.
     */
    private static final int REQUEST_SPEECH = 100;

    public ImageView attachmentsButton;

    public LinearLayout mainLayout;

    public ImageView backButton;
    public Toolbar toolbar;

    public ImageView micButton;

    /**
     * attachments and attachmentPaths are appended together, so index i in one matches index i in
     * the other; the grid adapter reads attachments directly.
     */
    public final ArrayList<AttachmentItem> attachments = new ArrayList();
    public final ArrayList<String> attachmentPaths = new ArrayList();


    /**
     * Decodes the file into a sampled, rotation-corrected bitmap and appends it as a local image
     * item. imagesAdapter must already exist, and onCreate creates it. If decoding throws, neither
     * list changes and the error is only logged.
     */
    public static void addImageAttachment(CFOGPushEventActivity cFogHeatMapActivity, File f) {
        try {
            Bitmap bitmap = BitmapUtils.handleSamplingAndRotationBitmap(cFogHeatMapActivity, Uri.fromFile(f));
            AttachmentItem item = new AttachmentItem();
            item.isLocal = true;
            item.type = "image";
            item.bitmap = bitmap;
            item.path = f.getAbsolutePath();
            cFogHeatMapActivity.attachments.add(item);
            cFogHeatMapActivity.attachmentPaths.add(f.getAbsolutePath());

            // The adapter holds this same list instance, so notifying it is enough to show the new
            // thumbnail.
            cFogHeatMapActivity.imagesAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            Logger.error("CFOGPushEventActivity", e.getMessage());
        }
    }

    /**
     * These flags are only ever set to true in this class, either by an immediate check or by a
     * granted request.
     */
    public boolean cameraPermissionGranted = false;
    public boolean storagePermissionGranted = false;

    public String grievanceType = null;

    public RecyclerView imagesRecyclerView;
    public PendingMediaAdapter imagesAdapter;

    /**
     * Asks for the camera under request code 3 when it is not already held; otherwise records it
     * as granted at once.
     */
    public final void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    3);
        } else {
            cameraPermissionGranted = true;
        }
    }

    /**
     * Requests write and read storage together under code 4 if either one is missing.
     */
    public final void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    4);
        } else {
            storagePermissionGranted = true;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        try {
            // A cancelled request delivers empty arrays, so reading index 0 throws; the catch
            // below absorbs that.
            String permission = permissions[0];

            if (requestCode == 3) {
                if (grantResults.length > 0) {
                    // Only the first result is inspected; for code 4 that is the write-storage
                    // result.
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // shouldShowRequestPermissionRationale returns false after a denial the
                        // system will not ask about again, so the toast appears only then; a plain
                        // denial shows nothing.
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.permission_camera_denied));
                        }
                    } else {
                        cameraPermissionGranted = true;
                    }
                }
            } else if (requestCode == 4) {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        if (!shouldShowRequestPermissionRationale(permission)) {
                            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.permission_storage_denied));
                        }
                    } else {
                        storagePermissionGranted = true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result except speech goes to the shared attachment view, which reports picked
        // media through a PushEventAttachmentListener.
        if (requestCode != REQUEST_SPEECH) {
            getPeltaliaAattachmentView(this, "gurugram.com")
                    .onActivityResult(requestCode, resultCode, data, this, new PushEventAttachmentListener(this));
        } else {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> result = data.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS);

                // The first recognition hypothesis replaces the whole description, discarding any
                // typed text.
                if (result != null && result.size() > 0)
                    descriptionEditText.setText(result.get(0));
            }

        }
    }

    public Geo geo;

    public TextView proceedButton;

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cfog_push_event_activity);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Runs only on API 21 or later, where the window has shared-element transitions;
                // any failure here is printed and the screen still opens.
                getWindow().getSharedElementEnterTransition().setInterpolator(new DecelerateInterpolator());
                getWindow().getSharedElementReturnTransition().setInterpolator(new DecelerateInterpolator());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both permission prompts are raised as soon as the screen opens, before any attachment is
        // picked.
        checkCameraPermission();
        checkStoragePermission();


        FrameLayout frameLayout = findViewById(R.id.mapPartFLID);

        // The map frame gets a quarter of screenHeight by integer division, e.g. 2001 gives 500
        // px; when screenHeight is not positive, the layout's own height is kept.
        int height = screenHeight/4;

        if(screenHeight > 0) {
            frameLayout.getLayoutParams().height = height;
        }

        backButton = findViewById(R.id.back_button);
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.titleTVID);
        String title = getIntent().getStringExtra("title");

        // The title extra is made singular by dropping one trailing s or S, e.g. "Complaints"
        // becomes "Complaint"; this word drives the heading, labels and hints below.
        grievanceType = title;

        // singular form of the title
        if(grievanceType != null && (grievanceType.endsWith("s") || grievanceType.endsWith("S"))){
            grievanceType = grievanceType.substring(0,grievanceType.length()-1);
        }

        if(grievanceType != null) {
            titleView.setText(grievanceType);
        }

        if(grievanceType != null && grievanceType.equalsIgnoreCase("grievance")) {
            grievanceType = getString(com.peltalia.mycity.commonresources.R.string.grievance_camelcase);
        }else if(grievanceType != null && grievanceType.equalsIgnoreCase("complaint")) {
            grievanceType = getString(com.peltalia.mycity.commonresources.R.string.complaint_camelcase);
        }else if(grievanceType != null && grievanceType.equalsIgnoreCase("incident")) {
            grievanceType = getString(com.peltalia.mycity.commonresources.R.string.incident_camelcase);
        }

        micButton = findViewById(R.id.speak_desc_mic);

        descriptionEditText = findViewById(R.id.description);

        titleEditText = findViewById(R.id.title);

        TextView locationMapEditText = findViewById(R.id.location_edit);

        attachmentsButton = findViewById(R.id.attachments);

        mainLayout = findViewById(R.id.main_layout);
        imagesRecyclerView = findViewById(R.id.images_to_upload_list);

        proceedButton = findViewById(R.id.proceed_button);

        PeltaliaTextView addressText = findViewById(R.id.address_in_emergency);
        grievanceTypeView = findViewById(R.id.grievanceTypeTVID);
        grievanceDescView = findViewById(R.id.grievanceDescTVID);

        if(grievanceType != null) {
            // For example, a type of "Complaint" yields labels made of "Complaint" followed by the
            // type_camelcase and description_camelcase strings, and hints built from "complaint".
            grievanceTypeView.setText(grievanceType + " " + getString(com.peltalia.mycity.commonresources.R.string.type_camelcase));
            grievanceDescView.setText(grievanceType + " " + getString(com.peltalia.mycity.commonresources.R.string.description_camelcase));
            titleEditText.setHint(getString(com.peltalia.mycity.commonresources.R.string.enter) + " " + grievanceType.toLowerCase()
                    + " " + getString(com.peltalia.mycity.commonresources.R.string.type));
            descriptionEditText.setHint(getString(com.peltalia.mycity.commonresources.R.string.brief_about_your) + " "
                    + grievanceType.toLowerCase() + "...");
        }
        // One listener class serves the mic, back and attachment buttons, which are told apart by
        // the integers 1, 0 and 2.
        micButton.setOnClickListener(new PushEventActionClickListener(this, 1));

        proceedButton.setOnClickListener(new PushEventSubmitClickListener((this)));

        backButton.setOnClickListener(new PushEventActionClickListener(this, 0));

        // onMapReady reads this plot geometry; it is assigned before getMapAsync is called below.
        geo = (Geo) getIntent().getSerializableExtra("geo_details");

        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        supportMapFragment.getMapAsync(this);

        attachmentsButton.setOnClickListener(new PushEventActionClickListener(this, 2));

        // Moves the cursor to the end of any prefilled title text.
        titleEditText.setSelection(titleEditText.getText().length());

        // A Scroller and a vertical scrollbar let a long description scroll inside the field.
        descriptionEditText.setScroller(new Scroller(getApplicationContext()));
        descriptionEditText.setVerticalScrollBarEnabled(true);

            if(getIntent().hasExtra("issueId")) {
                issueId = getIntent().getExtras().getString("issueId");
                // The complaint to edit shows its name and description.
                if (getIntent().getSerializableExtra("allissueresponse") != null) {
                    Incident complaint = (Incident) getIntent().getSerializableExtra("allissueresponse");
                    titleEditText.setText(complaint.getEventName());
                    descriptionEditText.setText(complaint.getDescription());
                }
            }

        // The adapter is given the attachments list itself, so appends become visible once it is
        // notified; the grid shows four thumbnails per row.
        imagesAdapter = new PendingMediaAdapter(this, attachments);
        imagesRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        imagesRecyclerView.setAdapter(imagesAdapter);


        // A pondId extra marks a pond or farm launch; the toolbar is restyled by type, with
        // AgriFog getting the farm toolbar and anything else the pond one.
        if (getIntent().getStringExtra("pondId") != null){
            if(getIntent().getStringExtra("type").equalsIgnoreCase("AgriFog")){
                toolbar.setBackground(getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.farm_toolbar));
                setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            }else {
                toolbar.setBackground(getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.pond_toolbar));
                setStatusBarColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.smart_env_text_color));
            }
            // This overrides the status-bar colour set just above with the colorCode extra, which
            // defaults to 0 when absent.
            setStatusBarColor(getIntent().getIntExtra("colorCode", 0));
            // This cast requires the proceed button's background to be a GradientDrawable; its
            // fill becomes the same colorCode.
            GradientDrawable btnBackground = (GradientDrawable) proceedButton.getBackground();
            btnBackground.setColor(getIntent().getIntExtra("colorCode", 0));
        }

    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);

        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        PolygonOptions polygonOptions = new PolygonOptions();

        // The outline is taken from the first ring only, and only when that ring has at least one
        // point.
        if (geo != null && geo.getCoordinates() != null && geo.getCoordinates().size() > 0 && geo.getCoordinates().get(0).size() > 0) {

            for (int i = 0; i < geo.getCoordinates().get(0).size(); i++) {
                // Each stored point is read as index 0 for longitude and index 1 for latitude,
                // then turned into LatLng(latitude, longitude).
                polygonOptions.add(new LatLng(geo.getCoordinates().get(0).get(i).get(1),
                        geo.getCoordinates().get(0).get(i).get(0)));
            }

            // The first vertex is added again so the ring ends where it started.
            polygonOptions.add(new LatLng(geo.getCoordinates().get(0).get(0).get(1),
                    geo.getCoordinates().get(0).get(0).get(0)));

            // The camera centres on the first vertex at zoom 15, not on a computed centre.
            LatLng midPoint = new LatLng(geo.getCoordinates().get(0).get(0).get(1),
                    geo.getCoordinates().get(0).get(0).get(0));

            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(midPoint, 15));
        }

        // Stroke colour follows the pond health level, matched case-insensitively; any value other
        // than good, bad or moderate is drawn in the good colour.
        if (geo == null || geo.getPondHealthLevel() == null || geo.getPondHealthLevel().equalsIgnoreCase("good")){
            googleMap.addPolygon(polygonOptions).setStrokeColor(getResources().getColor(R.color.pond_good));
        }else if (geo.getPondHealthLevel().equalsIgnoreCase("bad")){
            googleMap.addPolygon(polygonOptions).setStrokeColor(getResources().getColor(R.color.pond_bad));
        }else if (geo.getPondHealthLevel().equalsIgnoreCase("moderate")){
            googleMap.addPolygon(polygonOptions).setStrokeColor(getResources().getColor(R.color.pond_moderate));
        }else {
            googleMap.addPolygon(polygonOptions).setStrokeColor(getResources().getColor(R.color.pond_good));
        }


    }

    /**
     * Only the home item finishes the screen, but every item is reported as handled because the
     * method returns true.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }

    public PeltaliaTextView titleView;
    public TextView grievanceTypeView, grievanceDescView;
    public String issueId;
    public final ArrayList<String> uploadedImageUrls = new ArrayList<>();

    /**
     * Starts one upload per attachment, each with its own PushEventAttachmentListener, and shows
     * the progress dialog before each one. With no attachments, it submits straight away. When
     * offline, the method returns without doing anything.
     */
    public final void uploadAttachments() {
        if (Utilities.isOnline(this)) {
            if (attachments != null && attachments.size() > 0) {
                for (int i = 0; i < attachments.size(); i++) {
                    String filePath = attachments.get(i).path;
                    ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white),
                            getResources().getColor(R.color.colorPrimaryDark));
                    // Each upload is authorised with "Bearer " followed by the stored token.
                    new ImageUploader(this).upload(filePath, "Bearer " + getAppPreferences().getToken(this), new PushEventAttachmentListener(this));
                }
            }else {
                submitGrievance();
            }

        }
    }

    @Override
    public final void retry() {
        // Re-running the upload stage sends every attachment in the list again.
        uploadAttachments();
    }

    /**
     * Builds the grievance body from the form, the stored profile and the intent extras, then
     * posts it. When offline, it only shows a toast.
     */
    public final void submitGrievance(){

        if (Utilities.isOnline(this)) {
            try {

                // phoneNo, pondId, pondName and type come from the launching intent; a missing one
                // is passed on as null.
                String phNo = getIntent().getStringExtra("phoneNo");
                String pondId = getIntent().getStringExtra("pondId");
                String pondName = getIntent().getStringExtra("pondName");
                String type = getIntent().getStringExtra("type");

                GrievanceRequest grievanceRequest = new GrievanceRequest();
                // The reset and set calls here take no arguments, so the method, URL, encryption
                // and content-type values they apply are fixed inside GrievanceRequest and
                // GrievanceMetadata.
                grievanceRequest.resetEncrypted();
                grievanceRequest.setPostMethod();

                GrievanceMetadata grievanceMetadata = new GrievanceMetadata();
                grievanceMetadata.resetContentType();

                grievanceRequest.setHeaders(grievanceMetadata);
                grievanceRequest.setIncidentsUrl();

                GrievancePayload grievancePayload = new GrievancePayload();

                GrievanceData grievanceData = new GrievanceData();
                grievanceData.setCreatedBy(getAppPreferences().getUDuserID(getApplicationContext()));
                grievanceData.setIncidentName(titleEditText.getText().toString());
                grievanceData.setDescription(descriptionEditText.getText().toString());
                grievanceData.setUsername(getAppPreferences().getUDFirstName(getApplicationContext()));
                grievanceData.setUserphone(phNo);
                grievanceData.setPondName(pondName);
                grievanceData.setProductType(type);
                grievanceData.resetVillage();
                grievanceData.setPondId(pondId);
                // The open and created dates use the same pattern, but each reads the clock
                // separately, so they can differ slightly.
                grievanceData.setOpenDate(Utilities.getDate(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true));
                grievanceData.resetStatusReport();
                grievanceData.setCreatedDate(Utilities.getDate(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true));
                // uploadedImageUrls is sent as it stands; this class never adds to it.
                grievanceData.setImageUrl(uploadedImageUrls);
                // The id concatenates the current time in milliseconds, pondId and the user id,
                // e.g. 123456, "P7" and "42" give "123456P742".
                grievanceData.setId(Calendar.getInstance().getTimeInMillis()+pondId+getAppPreferences().getUDuserID(getApplicationContext()));

                grievancePayload.setInput(grievanceData);

                grievanceRequest.setPayload(grievancePayload);

                Gson gson = new Gson();

                // The dialog opens just before sending, so an exception while building the body
                // leaves no dialog open.
                ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white),
                        getResources().getColor(R.color.colorPrimaryDark));

                // Gson converts the request object straight into a JsonElement for the API call.
                JsonElement jsonElementNew = gson.toJsonTree(grievanceRequest);

                ApiClient.getApiService().createGrievance("Bearer " + " " + getAppPreferences().getToken(getApplicationContext()),
                        "gurugram.com", jsonElementNew).enqueue(new PushEventCreateCallback(this));

            } catch (Exception e) {
                // Failures are only printed, and the user sees no message.
                e.printStackTrace();
            }
        } else {
            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
        }

    }

}
