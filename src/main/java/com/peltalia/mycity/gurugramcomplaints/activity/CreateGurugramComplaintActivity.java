/*
 * Runs the screen for filing a complaint. The user picks a department, then a category,
 * subcategory and area from lists fetched from the complaints service, and the ward for the chosen
 * area is looked up. The location text is filled by reverse-geocoding the map camera's centre once
 * the camera settles, and the description can come from speech input. Image, audio and video
 * attachments are added through a picker. Selection flags, chosen names and ids, and the shared
 * media list carry state between the result callbacks and the submit handler, which checks them in
 * a fixed order before sending a multipart or a plain create request.
 */
package com.peltalia.mycity.gurugramcomplaints.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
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
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.gurugramcomplaints.adapter.IssueRecyclerMediaAdapter;
import com.peltalia.mycity.gurugramcomplaints.sao.MediaData;
import com.peltalia.mycity.gurugramcomplaints.service.GurugramComplaintsRepository;
import com.peltalia.mycity.gurugramcomplaints.service.response.CreateElissionTicketResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetAreaResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetCategoryResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetDepartmentResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetSubCategoryResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetWardResponse;
import com.peltalia.mycity.utils.BitmapUtils;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.attachment.MediaPickerCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own map-ready callback, camera-change listener and click listener for the
 * four selector labels, so those callbacks below all read and write the same fields.
 */
public class CreateGurugramComplaintActivity extends BaseGurugramComplaintsActivity implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener, View.OnClickListener {

    /**
     * Tags stored on each MediaData: image files from the camera or gallery get IMAGE_TYPE,
     * compressed videos VEDIO_TYPE and recordings AUDIO_TYPE.
     */
    public static final String IMAGE_TYPE = "IMAGE_TYPE";
    public static final String VEDIO_TYPE = "VEDIO_TYPE";
    public static final String AUDIO_TYPE = "AUDIO_TYPE";
    /**
     * Read from the "title" intent extra. When it is non-null it is folded into labels, hints and
     * toasts; several messages fall back to fixed strings when it is null.
     */
    public String titleKey = null;
    private GoogleMap mMap;
    /**
     * Updated to the camera target on every camera change and read by the delayed address lookup,
     * so it always holds the most recent centre.
     */
    private LatLng mLastLocation;
    private SupportMapFragment mapFragment;
    private RecyclerView gridView;
    private LinearLayout mainLayout;
    private LinearLayout attachmentsTxt;
    private TextView mProceedTextView;
    /**
     * The adapter is built over this same list object, so every add or remove here must be
     * followed by notifyDataSetChanged for the grid to match. Only the first element is encoded
     * into the multipart upload.
     */
    private List<MediaData> mediaList = new ArrayList<>();
    private IssueRecyclerMediaAdapter adapter;
    private ImageView mDescriptionMic;
    private ImageView mMyLocationImageView;
    private EditText locationEdit;
    private CheckBox editLocation;
    private EditText issueDescription;
    private TextView grievanceTypeTV;
    private TextView grievanceTypeValueTV;
    private TextView grievancewardTVID;
    private TextView grievancewardTVI;
    /**
     * The names chosen on the selector screens are what the create request sends. The ids are used
     * only to filter lists and to query subcategories and the ward.
     */
    private String categoryName;
    private String categoryId;
    private String subCategoryName;
    private String areaId;
    private String areaname;
    /**
     * Reset to null on each area pick and set when that area's ward lookup returns a non-empty
     * ward number; it is sent with the complaint.
     */
    private String ward = null;
    private TextView departmentTypeValueTVID;
    private TextView subCategoryValueTV;
    private TextView grievanceSubTypeTV;
    private TextView grievanceDescTV;
    private TextView grievanceAreaTV;
    private TextView areaValueTV;
    private String departmentName;
    private String departmentId;

    private PeltaliaLetterSpacingSpanTextView mTitleTV;

    /**
     * Set to true when the camera or storage permission is found granted, either at check time or
     * in the permission result. Nothing shown sets them back to false.
     */
    public boolean showCamera = false, showGallery = false;

    /**
     * Gate the submit handler. Picking a different department clears the other three; picking a
     * different category clears only the subcategory flag.
     */
    private boolean departmentSelected;
    private boolean grievanceCategorySelected;
    private boolean subCategorySelected;
    private boolean areaSelected;

    /**
     * Request codes for the selector screen. A result is applied only when both the request code
     * and the matching 30x result code below agree.
     */
    private final static int GRIEVANCE_CATEGORY_REQUEST_CODE = 200;
    private final static int GRIEVANCE_SUB_CATEGORY_REQUEST_CODE = 201;
    private final static int GRIEVANCE_AREA_REQUEST_CODE = 202;
    private final static int DEPARTMENT_REQUEST_CODE = 203;

    /**
     * Result codes the selector screen returns in place of RESULT_OK, one per kind of list.
     */
    private final static int GRIEVANCE_CATEGORY_CODE = 300;
    private final static int GRIEVANCE_SUB_CATEGORY_CODE = 301;
    private final static int GRIEVANCE_AREA_CODE = 302;
    private final static int DEPARTMENT_CODE = 303;
    /**
     * Posted with a delay from onCameraChange and cancelled on each new camera move, so the
     * address lookup runs once per pause rather than once per frame.
     */
    private Runnable loadMarker = new Runnable() {
        @Override
        public void run() {
            addMarker();
        }
    };
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity, so
     * loadMarker runs on that thread and can touch views.
     */
    private Handler handler = new Handler();
    /**
     * Full category list as fetched. selectedIssueCategories holds only the ones whose department
     * id matches the chosen department, and is what the category selector shows.
     */
    private List<GetCategoryResponse> issueCategories = new ArrayList<>();
    private List<GetCategoryResponse> selectedIssueCategories = new ArrayList<>();
    /**
     * Has no initializer; onCreate creates it before initViews, because
     * loadSubCategoryJSONFromAsset clears it.
     */
    private ArrayList<GetSubCategoryResponse> issueSubCategories;
    /**
     * Has no initializer; onCreate creates it before initViews starts the area fetch, which calls
     * clear on it. selectedAreas is the department-filtered subset shown by the area selector.
     */
    private List<GetAreaResponse> areas;
    private List<GetAreaResponse> selectedAreas = new ArrayList<>();
    private List<GetDepartmentResponse> issueDepartments = new ArrayList<>();

    /**
     * Installs the attachment tap handler. Each tap starts both permission checks, and the picker
     * opens only if both flags are already true at that moment. A request that is still pending
     * leaves its flag false, so the picker stays closed until a later tap.
     */
    private void addAttachment() {
        attachmentsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each call either sets its flag at once when the permission is already held, or
                // starts an asynchronous request whose answer arrives in
                // onRequestPermissionsResult.
                checkCameraPermission();
                checkStoragePermission();
                if (showGallery && showCamera) {
                    showAttachmentView(v);
                } else {
                    // With one permission missing, storage is asked for first and camera only once
                    // storage is granted. This issues a second request on the same tap, after the
                    // ones started above.
                    if (!showGallery) {
                        checkStoragePermission();
                    } else {
                        if (!showCamera) {
                            checkCameraPermission();
                        }
                    }
                }
            }
        });
    }

    /**
     * Does not draw anything on the map. It writes the reverse-geocoded address of the last camera
     * centre into the location field. A latitude of exactly 0 is treated as having no position,
     * and the field is left unchanged.
     */
    private void addMarker() {
        if (mMap != null) {
            if (mLastLocation != null && mLastLocation.latitude != 0) {
                locationEdit.setText(Utilities.getCompleteAddressString(this, mLastLocation.latitude, mLastLocation.longitude));
            }
        } else {
            // The map is null until onMapReady, so a lookup fired before then only shows a toast.
            Utilities.showToast(this, getString(R.string.map_not_loaded));
            return;
        }
    }

    /**
     * Encodes only mediaList.get(0). For a list holding a file named a.jpg, the result is one key,
     * "Grievance_a.jpg", mapped to a data-URI string. An empty list, or a first item without an
     * image path, gives an empty JSON object.
     */
    private JSONObject getEncodedImageFile() {
        JSONObject images = new JSONObject();
        if (!mediaList.isEmpty() && mediaList.get(0).getImageUri() != null) {
            getFile(mediaList.get(0).getImageUri(), images, "Grievance");
        }
        return images;
    }

    /**
     * Decodes the file at imageUrl into a bitmap, re-encodes it as JPEG at quality 100,
     * Base64-encodes the bytes and stores the text under type + "_" + file name. A file that
     * cannot be decoded gives a null bitmap, and the compress call throws; JSONException from put
     * is only printed.
     */
    private void getFile(String imageUrl, JSONObject files, String type) {
        File uplodedFile = new File(imageUrl);
        Bitmap bm = BitmapFactory.decodeFile(uplodedFile.getAbsolutePath());
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // Base64.DEFAULT breaks the output into lines. For 1000 JPEG bytes the payload is 4 *
        // ceil(1000 / 3) = 1336 characters plus line breaks, so the upload grows by about a third
        // over the raw image.
        String imageStr = Base64.encodeToString(byteArray, Base64.DEFAULT);
        try {
            files.put(type + "_" + uplodedFile.getName(), "data:image/png;base64," + imageStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false, with a toast, once the list holds two or more items. Because the picker still
     * opens with one item, the list can reach two through the picker, and the third attempt is
     * refused.
     */
    private boolean handleMoreAttachments() {
        boolean isShowAtachments = true;
        if (mediaList != null && mediaList.size() > 1) {
            isShowAtachments = false;
            Utilities.showToast(this, getString(R.string.attachment_validation_guru));
        }
        return isShowAtachments;
    }

    /**
     * Binds all views by id and sets the starting state. It must run after setContentView and
     * before initViews and addAttachment, which use these fields.
     */
    private void initUI() {
        gridView = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.images_to_upload_list);
        mainLayout = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.main_layout);
        titleKey = getIntent().getStringExtra("title");
        attachmentsTxt = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.attachments);
        mMyLocationImageView = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.map_my_location);
        mDescriptionMic = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.speak_desc_mic);
        issueDescription = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.description);
        locationEdit = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.location_edit);
        mProceedTextView = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.proceed_button);
        grievanceTypeTV = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.grievanceTypeTVID);
        grievanceSubTypeTV = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.grievanceSubTypeTVID);
        grievanceDescTV = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.grievanceDescTVID);
        grievanceAreaTV = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.grievanceAreaTVID);
        grievancewardTVID = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.grievancewardTVID);
        grievancewardTVI = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.grievancewardTVI);
        mTitleTV = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.title_tv);
        mTitleTV.setSpacing(10f);
        editLocation = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.edit_location);
        grievanceTypeValueTV = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.grievanceTypeValueTVID);
        departmentTypeValueTVID = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.departmentTypeValueTVID);
        departmentTypeValueTVID.setOnClickListener(this);
        grievanceTypeValueTV.setOnClickListener(this);
        subCategoryValueTV = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.subCategoryValueTVID);
        subCategoryValueTV.setOnClickListener(this);
        areaValueTV = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.areaValueTVID);
        areaValueTV.setOnClickListener(this);

        // The checkbox starts unchecked, so the typed-address field is locked and the my-location
        // button is live. This matches what the checkbox listener sets for an unchecked state.
        editLocation.setChecked(false);
        locationEdit.setEnabled(false);
        mMyLocationImageView.setEnabled(true);
        // When a title is passed, every field label becomes "<title> <suffix>", the heading is
        // upper-cased, and the description hint uses the lower-cased title.
        if (titleKey != null) {
            mTitleTV.setText(titleKey.toUpperCase());
            grievanceAreaTV.setText(titleKey + " " + getString(R.string.area_under_camelcase));
            grievanceTypeTV.setText(titleKey + " " + getString(R.string.category_camelcase));
            grievanceSubTypeTV.setText(titleKey + " " + getString(R.string.sub_category_camelcase));
            grievanceDescTV.setText(titleKey + " " + getString(R.string.description_camelcase));
            grievancewardTVID.setText(titleKey + " " + getString(R.string.ward_camelcase));
            issueDescription.setHint(getString(R.string.brief_about_your) + " " + titleKey.toLowerCase() + "...");
        }
    }

    /**
     * Wires speech input, the attachment grid, the my-location button, the submit button and the
     * manual-location toggle, then starts the three list fetches. The fetched lists fill in later,
     * and until they do, the matching selectors report that no items are available.
     */
    private void initViews() {

        mDescriptionMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptSpeechInput();
            }
        });

        // The grid shows four attachments per row and reads from mediaList directly.
        adapter = new IssueRecyclerMediaAdapter(this, mediaList);
        gridView.setLayoutManager(new GridLayoutManager(this, 4));
        gridView.setAdapter(adapter);
        mMyLocationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recenters on the device location at zoom level 12. The resulting camera move
                // triggers onCameraChange, which then refreshes the address text.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(getCurrentLocation(CreateGurugramComplaintActivity.this), 12);
                mMap.animateCamera(cameraUpdate);
            }
        });
        mProceedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: department, category, subcategory, area, location
                // text, description text, connectivity. Only the first failure is reported.
                // Location and description need more than one character after trimming, so "a" or
                // " a " fails and "ab" passes.
                try {
                    if (departmentSelected) {
                        if (grievanceCategorySelected) {
                            if (subCategorySelected) {
                                if (areaSelected) {
                                    if (locationEdit.getText().toString().trim().length() > 1) {
                                        if (issueDescription.getText().toString().trim().length() > 1) {
                                            if (Utilities.isOnline(CreateGurugramComplaintActivity.this)) {
                                                // The stored number loses a leading "+91" before
                                                // sending. For example, "+911234567890" becomes
                                                // "1234567890", while a number without that prefix
                                                // is sent unchanged.
                                                String userMobileNumber = getAppPreferences().getUDMobileNumber(getApplicationContext());
                                                if (userMobileNumber.startsWith("+91")) {
                                                    userMobileNumber = userMobileNumber.replaceFirst("\\+(91)", "");
                                                }
                                                String finalUserMobileNumber = userMobileNumber;
                                                // The dialog opened here is closed only in the
                                                // request callbacks.
                                                ProgressDialogUtils.showDialog(CreateGurugramComplaintActivity.this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
                                                String udEmail = getAppPreferences().getUDEmail(getApplicationContext());
                                                Call<CreateElissionTicketResponse> createComplaint;
                                                // With attachments, every field is sent as a
                                                // separate form part plus a JSON text of encoded
                                                // images. Without attachments, a second service
                                                // method takes the same values as plain strings.
                                                // Both send the action "createticket" and the same
                                                // source literal.
                                                if (mediaList != null && mediaList.size() > 0) {

                                                    // Encoding happens on the main thread before the
                                                    // request is built, so a large image delays the tap
                                                    // response by the time its decode and Base64
                                                    // encoding take.
                                                    JSONObject imageFileObj = getEncodedImageFile();

                                                    // The multipart path reads and strips the mobile
                                                    // number again in the same way as above, rather than
                                                    // reusing finalUserMobileNumber.
                                                    String phoneNumber = getAppPreferences().getUDMobileNumber(getApplicationContext());

                                                    if (phoneNumber.startsWith("+91")) {
                                                        phoneNumber = phoneNumber.replaceFirst("\\+(91)", "");
                                                    }
                                                    // An unparsable media type leaves the part without a content type
                                                    MediaType actionType = null;
                                                    try {
                                                        actionType = MediaType.get("multipart/form-data");
                                                    } catch (IllegalArgumentException e) {
                                                    }
                                                    RequestBody action = RequestBody.create(actionType, "createticket");
                                                    MediaType mobileType = null;
                                                    try {
                                                        mobileType = MediaType.get("multipart/form-data");
                                                    } catch (IllegalArgumentException e) {
                                                    }
                                                    RequestBody mobile = RequestBody.create(mobileType, phoneNumber);
                                                    MediaType nameType = null;
                                                    try {
                                                        nameType = MediaType.get("multipart/form-data");
                                                    } catch (IllegalArgumentException e) {
                                                    }
                                                    RequestBody name = RequestBody.create(nameType, getAppPreferences().getUDFirstName(getApplicationContext()).trim());
                                                    MediaType emailType = null;
                                                    try {
                                                        emailType = MediaType.get("multipart/form-data");
                                                    } catch (IllegalArgumentException e) {
                                                    }
                                                    RequestBody email = RequestBody.create(emailType, udEmail);
                                                    MediaType locationType = null;
                                                    try {
                                                        locationType = MediaType.get("multipart/form-data");
                                                    } catch (IllegalArgumentException e) {
                                                    }
                                                    RequestBody location = RequestBody.create(locationType, locationEdit.getText().toString());
                                                    MediaType departmentType = null;
                                                    try {
                                                        departmentType = MediaType.get("multipart/form-data");
                                                    } catch (IllegalArgumentException e) {
                                                    }
                                                    RequestBody department = RequestBody.create(departmentType, departmentName);
                                                    MediaType categoryType = null;
                                                    try {
                                                        categoryType = MediaType.get("multipart/form-data");
                                                    } catch (IllegalArgumentException e) {
                                                    }
                                                    RequestBody category = RequestBody.create(categoryType, categoryName);
                                                    MediaType subcategoryType = null;
                                                    try {
                                                        subcategoryType = MediaType.get("multipart/form-data");
                                                    } catch (IllegalArgumentException e) {
                                                    }
                                                    RequestBody subcategory = RequestBody.create(subcategoryType, subCategoryName);
                                                    MediaType areaType = null;
                                                    try {
                                                        areaType = MediaType.get("multipart/form-data");
                                                    } catch (IllegalArgumentException e) {
                                                    }
                                                    // The area is sent by name; areaId was only used for
                                                    // the ward lookup.
                                                    RequestBody area = RequestBody.create(areaType, areaname);
                                                    MediaType wardType = null;
                                                    try {
                                                        wardType = MediaType.get("multipart/form-data");
                                                    } catch (IllegalArgumentException e) {
                                                    }
                                                    // Carries the ward the lookup stored for the
                                                    // current area, or empty text when none is known.
                                                    RequestBody wardNo = RequestBody.create(wardType, ward != null ? ward : "");
                                                    MediaType descType = null;
                                                    try {
                                                        descType = MediaType.get("multipart/form-data");
                                                    } catch (IllegalArgumentException e) {
                                                    }
                                                    RequestBody desc = RequestBody.create(descType, issueDescription.getText().toString());
                                                    MediaType imagesType = null;
                                                    try {
                                                        imagesType = MediaType.get("multipart/form-data");
                                                    } catch (IllegalArgumentException e) {
                                                    }
                                                    // The images part holds the whole JSON object as
                                                    // text, for example {"Grievance_a.jpg":"data:..."},
                                                    // not a binary file part.
                                                    RequestBody images = RequestBody.create(imagesType, imageFileObj.toString());
                                                    MediaType sourceType = null;
                                                    try {
                                                        sourceType = MediaType.get("multipart/form-data");
                                                    } catch (IllegalArgumentException e) {
                                                    }
                                                    RequestBody source = RequestBody.create(sourceType, "1359246801");

                                                    // Thirteen parts in the order the service method
                                                    // declares them. Reordering the arguments here would
                                                    // put values into the wrong form fields.
                                                    createComplaint = GurugramComplaintsRepository.getInstance().getComplaints(CreateGurugramComplaintActivity.this).createComplaint(action, mobile, name, email, location, department, category, subcategory, area, wardNo, desc, images, source);
                                                } else {
                                                    createComplaint = GurugramComplaintsRepository.getInstance().getComplaints(CreateGurugramComplaintActivity.this).createComplaint("createticket", finalUserMobileNumber, getAppPreferences().getUDFirstName(getApplicationContext()).trim(), udEmail, locationEdit.getText().toString(), departmentName, categoryName, subCategoryName, areaname, ward, issueDescription.getText().toString(), "1359246801");
                                                }
                                                // Retrofit on Android delivers these callbacks on
                                                // the main thread, so they can update views and
                                                // finish the activity directly.
                                                createComplaint.enqueue(new Callback<CreateElissionTicketResponse>() {
                                                    @Override
                                                    public void onResponse(Call<CreateElissionTicketResponse> call, Response<CreateElissionTicketResponse> response) {
                                                        ProgressDialogUtils.dismissDialog();
                                                        // Success needs an HTTP success code, a body, and a
                                                        // status text equal to "true" in any case. Anything
                                                        // else, including an HTTP error, shows the failure
                                                        // toast and keeps the form open.
                                                        if (response.isSuccessful() && response.body() != null && response.body().getStatus().equalsIgnoreCase("true")) {
                                                            if (titleKey != null) {
                                                                Utilities.showToast(CreateGurugramComplaintActivity.this, getString(R.string.created) + " " + titleKey + " " + getString(R.string.succesfully));
                                                            } else {
                                                                Utilities.showToast(CreateGurugramComplaintActivity.this, getString(R.string.created_grievance_succesfully));
                                                            }
                                                            // RESULT_OK reaches the caller before onBackPressed,
                                                            // which either leaves for the dashboard or finishes
                                                            // this screen.
                                                            setResult(RESULT_OK);
                                                            onBackPressed();
                                                        } else {
                                                            Utilities.showToast(CreateGurugramComplaintActivity.this, getString(R.string.unable_to_create) + (titleKey != null ? " " + titleKey : ""));
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<CreateElissionTicketResponse> call, Throwable t) {
                                                        ProgressDialogUtils.dismissDialog();
                                                        Utilities.showToast(CreateGurugramComplaintActivity.this, getString(R.string.unable_to_create) + (titleKey != null ? " " + titleKey : ""));
                                                    }
                                                });
                                            } else {
                                                Utilities.showToast(CreateGurugramComplaintActivity.this, getString(R.string.please_check_internet_connection));
                                            }
                                        } else {
                                            issueDescription.setError(getString(R.string.enter) + " " + (titleKey != null ? titleKey + " " : "") + getString(R.string.description));
                                            issueDescription.requestFocus();
                                        }
                                    } else {
                                        locationEdit.setError(getString(R.string.please_enter_location));
                                        locationEdit.requestFocus();
                                    }
                                } else {
                                    if (titleKey != null) {
                                        Utilities.showToast(CreateGurugramComplaintActivity.this, getString(R.string.please_select) + " " + titleKey + " " + getString(R.string.area_smalllcase));
                                    } else {
                                        Utilities.showToast(CreateGurugramComplaintActivity.this, getString(R.string.select_grievances_area));
                                    }
                                }
                            } else {
                                if (titleKey != null) {
                                    Utilities.showToast(CreateGurugramComplaintActivity.this, getString(R.string.please_select) + " " + titleKey + " " + getString(R.string.sub_type_smalllcase));
                                } else {
                                    Utilities.showToast(CreateGurugramComplaintActivity.this, getString(R.string.select_grievances_sub_category));
                                }
                            }
                        } else {
                            if (titleKey != null) {
                                Utilities.showToast(CreateGurugramComplaintActivity.this, getString(R.string.please_select) + " " + titleKey + " " + getString(R.string.type));
                            } else {
                                Utilities.showToast(CreateGurugramComplaintActivity.this, getString(R.string.select_grievances_category));
                            }
                        }
                    } else {
                        if (titleKey != null) {
                            Utilities.showToast(CreateGurugramComplaintActivity.this, getString(R.string.please_select) + " " + titleKey + " " + getString(R.string.department));
                        } else {
                            Utilities.showToast(CreateGurugramComplaintActivity.this, getString(R.string.select_grievances_department));
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                    ProgressDialogUtils.dismissDialog();
                    Utilities.showToast(CreateGurugramComplaintActivity.this, getString(R.string.unable_to_create) + (titleKey != null ? " " + titleKey : ""));
                }
            }
        });
        // Checking the box hands the address over to the user: the field becomes editable, the
        // my-location button is disabled, and map gestures are turned off so camera moves cannot
        // overwrite the typed text. Unchecking reverses all three.
        editLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                locationEdit.setEnabled(isChecked);
                // Focuses the field and moves the caret only when it already has text. The offset
                // is length - 1, so an empty field would give -1, and the length check prevents
                // that.
                if (locationEdit.getText().toString() != null &&
                        locationEdit.getText().toString().length() > 0) {
                    locationEdit.setSelection(locationEdit.getText().toString().length() - 1);
                    locationEdit.requestFocus();
                }
                mMyLocationImageView.setEnabled(!isChecked);

                // Each toggle step on the map is wrapped on its own, so a missing fragment view or
                // a map that is not ready yet still lets the other step run.
                try {
                    if (mapFragment != null) {
                        mapFragment.getView().setClickable(!isChecked);
                        mapFragment.getView().setEnabled(!isChecked);
                    }
                } catch (Exception e) {
                }
                try {
                    if (mMap != null) {
                        mMap.getUiSettings().setAllGesturesEnabled(!isChecked);
                    }
                } catch (Exception e) {
                }
            }
        });

        // The three lists are requested once here and never refetched on this screen. Areas and
        // categories are filtered by department only when a department result arrives, so a
        // department chosen before these lists load produces empty filtered lists until a
        // different department is picked.
        loadDepartmentsJSONFromAsset("Departments.json");
        loadCategoryJSONFromAsset("Categories.json");
        loadAreaJSONFromAsset("Areas.json");
    }

    /**
     * Dispatches results by request code. The selector cases check for their own 30x result codes,
     * so a cancelled selector (RESULT_CANCELED) changes nothing. Every unmatched code is handed to
     * the attachment picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {

            // Speech results list candidate transcriptions; the first one replaces the whole
            // description text rather than being appended.
            case 100:
                if (resultCode == RESULT_OK && null != intent) {
                    ArrayList<String> result = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null && result.size() > 0) {
                        issueDescription.setText(result.get(0));
                    }
                }
                break;

            // A category pick always refetches subcategories for the new id. The subcategory
            // choice is reset only when the name differs, ignoring case, from the label.
            // Re-picking the category already shown keeps the chosen subcategory and its flag.
            case GRIEVANCE_CATEGORY_REQUEST_CODE:
                if (resultCode == GRIEVANCE_CATEGORY_CODE) {

                    categoryName = intent.getStringExtra("item_name");
                    categoryId = intent.getStringExtra("item_id");
                    // The fetch empties issueSubCategories immediately and refills it when the
                    // response arrives, so opening the subcategory selector in between shows the
                    // no-items toast.
                    loadSubCategoryJSONFromAsset("SubCategories.json", categoryId);

                    if (!categoryName.equalsIgnoreCase(grievanceTypeValueTV.getText().toString())) {
                        grievanceTypeValueTV.setText(categoryName);
                        subCategoryValueTV.setText(getString(R.string.select_sub_category_camelcase));
                        subCategorySelected = false;
                    }
                    grievanceCategorySelected = true;
                }
                break;

            // Only the subcategory's name is kept; its id is not used anywhere on this screen.
            case GRIEVANCE_SUB_CATEGORY_REQUEST_CODE:
                if (resultCode == GRIEVANCE_SUB_CATEGORY_CODE) {
                    subCategoryName = intent.getStringExtra("item_name");
                    subCategoryValueTV.setText(subCategoryName);
                    subCategorySelected = true;
                }
                break;

            // The area counts as chosen as soon as it is picked, even when offline or when the
            // ward lookup fails, so the submit check does not wait on the ward.
            case GRIEVANCE_AREA_REQUEST_CODE:
                if (resultCode == GRIEVANCE_AREA_CODE) {
                    areaname = intent.getStringExtra("item_name");
                    areaId = intent.getStringExtra("item_id");
                    ward = null;

                    areaValueTV.setText(areaname);
                    areaSelected = true;
                    if (Utilities.isOnline(this)) {
                        ProgressDialogUtils.showDialog(CreateGurugramComplaintActivity.this, getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorPrimary));
                        GurugramComplaintsRepository.getInstance().getComplaints(this).getWardNumber("list_of_ward", areaId, "1359246805").enqueue(new Callback<GetWardResponse>() {
                            @Override
                            public void onResponse(Call<GetWardResponse> call, Response<GetWardResponse> response) {
                                ProgressDialogUtils.dismissDialog();
                                if (response.isSuccessful()) {
                                    // With no ward number in the body, the label shows "-" and the
                                    // ward field stays null.
                                    if (response.body() != null && response.body().getWardNo() != null && response.body().getWardNo().length() > 0) {
                                        ward = response.body().getWardNo();
                                        grievancewardTVI.setText("" + ward);
                                    } else {
                                        grievancewardTVI.setText("-");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<GetWardResponse> call, Throwable t) {
                                ProgressDialogUtils.dismissDialog();
                            }
                        });
                    } else {
                        Utilities.showToast(this, getString(R.string.no_internet));
                    }


                }
                break;

            // Only a name that differs, ignoring case, from the current label resets the category,
            // subcategory and area choices and refilters both lists by department id. On the first
            // pick the label holds placeholder text, so this branch runs and sets
            // departmentSelected. Re-picking the same department changes nothing.
            case DEPARTMENT_REQUEST_CODE:
                if (resultCode == DEPARTMENT_CODE) {
                    departmentName = intent.getStringExtra("item_name");
                    departmentId = intent.getStringExtra("item_id");

                    if (!departmentName.equalsIgnoreCase(departmentTypeValueTVID.getText().toString())) {

                        departmentTypeValueTVID.setText(departmentName);

                        grievanceTypeValueTV.setText(getString(R.string.select_category_camelcase));
                        subCategoryValueTV.setText(getString(R.string.select_sub_category_camelcase));
                        areaValueTV.setText(getString(R.string.select_Area_camelcase));

                        grievanceCategorySelected = false;
                        subCategorySelected = false;
                        areaSelected = false;

                        selectedIssueCategories.clear();
                        selectedAreas.clear();

                        // Department ids are compared ignoring case; items with a null id are
                        // skipped rather than matched.
                        for (GetCategoryResponse mItem : issueCategories) {
                            if (mItem != null && mItem.getDepartmentId() != null && mItem.getDepartmentId().equalsIgnoreCase(departmentId)) {
                                selectedIssueCategories.add(mItem);
                            }
                        }

                        for (GetAreaResponse mItem : areas) {
                            if (mItem != null && mItem.getDepartmentId() != null && mItem.getDepartmentId().equalsIgnoreCase(departmentId)) {
                                selectedAreas.add(mItem);
                            }
                        }

                        departmentSelected = true;
                    }
                }

                break;

            default:

                // The attachment helper decides which callback below fits the result. Camera and
                // gallery files go through the size check in setMediaData; audio and video are
                // appended without one.
                getPeltaliaAattachmentView(this, "complaints.example").onActivityResult(requestCode, resultCode, intent, this, new MediaPickerCallback() {

                    public void onError(String error) {
                        //Called when error happens
                    }

                    @Override
                    public void onCamera(File cameraFile) {
                        //Called with the camera file
                        setMediaData(cameraFile);
                    }

                    @Override
                    public void onGallery(File galleryFile) {
                        // Called with the gallery file
                        setMediaData(galleryFile);

                    }

                    @Override
                    public void onAudio(Intent data) {
                        // Called with Audio Data
                        MediaData mediaData = new MediaData();
                        // Audio items carry only a path taken from the "audio_record_path" extra,
                        // with no bitmap or image path.
                        mediaData.setLocal(true);
                        mediaData.setMediaType(AUDIO_TYPE);
                        mediaData.setMediaPath(data.getStringExtra("audio_record_path"));
                        mediaList.add(mediaData);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onVideo(File CompressedPath, Bitmap ThumbnailBitmap) {
                        // Called with bitmap thumbnail and compressed video path
                        Uri uri = Uri.fromFile(CompressedPath);
                        MediaData mediaData = new MediaData();
                        mediaData.setLocal(true);
                        mediaData.setMediaType(VEDIO_TYPE);
                        mediaData.setVideoUri(uri);
                        mediaList.add(mediaData);
                        adapter.notifyDataSetChanged();

                    }
                });
                break;

        }
    }

    /**
     * A launch that carried the "isFromLogin" extra leaves for the dashboard instead of returning
     * to the previous screen. This also applies after a successful submit, which calls this
     * method.
     */
    @Override
    public void onBackPressed() {
        if (getIntent() != null && getIntent().hasExtra("isFromLogin")) {
            navigateToDashboard(this);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Each camera move clears map overlays, records the new centre and restarts a 2000 ms timer.
     * Moves at 0, 500 and 1200 ms give a single address lookup at 3200 ms, for the final centre
     * only.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        mMap.clear();
        mLastLocation = cameraPosition.target;
        handler.removeCallbacks(loadMarker);
        handler.postDelayed(loadMarker, 2000);
    }

    /**
     * Each selector label opens the same selection screen with an item_position (3 department, 0
     * category, 1 subcategory, 2 area), the label's current text and the list to choose from. The
     * result returns through onActivityResult under the matching request code.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == com.peltalia.mycity.gurugramcomplaints.R.id.departmentTypeValueTVID) {
            if (!issueDepartments.isEmpty()) {
                Intent intent = new Intent(CreateGurugramComplaintActivity.this, SelectComplaintItemsActivity.class);
                intent.putExtra("item_position", 3);
                intent.putExtra("selected_item", departmentTypeValueTVID.getText().toString());
                // Sorting rearranges the field list itself, not a copy. String.compareTo is
                // case-sensitive, so "Zoo" sorts before "apple".
                Collections.sort(issueDepartments, new Comparator<GetDepartmentResponse>() {
                    @Override
                    public int compare(GetDepartmentResponse response1, GetDepartmentResponse response2) {
                        return (response1.getDepartmentName()).compareTo(response2.getDepartmentName());
                    }
                });
                intent.putExtra("items_list", (Serializable) issueDepartments);
                intent.putExtra("titleOfCategory", getString(R.string.select_grievances_department));
                startActivityForResult(intent, DEPARTMENT_REQUEST_CODE);
            } else {
                Utilities.showToast(this, getString(R.string.no_items_available));
            }
        } else if (view.getId() == com.peltalia.mycity.gurugramcomplaints.R.id.grievanceTypeValueTVID) {
            // Shows only the categories filtered for the chosen department, so this list stays
            // empty until a department result has been applied.
            if (!selectedIssueCategories.isEmpty()) {
                Intent intent = new Intent(CreateGurugramComplaintActivity.this, SelectComplaintItemsActivity.class);
                intent.putExtra("item_position", 0);
                intent.putExtra("selected_item", grievanceTypeValueTV.getText().toString());
                Collections.sort(selectedIssueCategories, new Comparator<GetCategoryResponse>() {
                    @Override
                    public int compare(GetCategoryResponse response1, GetCategoryResponse response2) {
                        return (response1.getCategoryName()).compareTo(response2.getCategoryName());
                    }
                });
                intent.putExtra("items_list", (Serializable) selectedIssueCategories);
                intent.putExtra("titleOfCategory", getString(R.string.select_grievances_category));
                startActivityForResult(intent, GRIEVANCE_CATEGORY_REQUEST_CODE);
            } else {
                Utilities.showToast(this, getString(R.string.no_items_available));
            }
        } else if (view.getId() == com.peltalia.mycity.gurugramcomplaints.R.id.subCategoryValueTVID) {
            // Needs a category first. An empty subcategory list can also mean the fetch started by
            // the category pick has not returned yet.
            if (grievanceCategorySelected) {
                if (!issueSubCategories.isEmpty()) {
                    Intent intent = new Intent(CreateGurugramComplaintActivity.this, SelectComplaintItemsActivity.class);
                    intent.putExtra("item_position", 1);
                    intent.putExtra("selected_item", subCategoryValueTV.getText().toString());
                    Collections.sort(issueSubCategories, new Comparator<GetSubCategoryResponse>() {
                        @Override
                        public int compare(GetSubCategoryResponse response1, GetSubCategoryResponse response2) {
                            return (response1.getSubCategoryName()).compareTo(response2.getSubCategoryName());
                        }
                    });
                    // The field's declared type is ArrayList, which is Serializable, so no cast is
                    // needed for this extra.
                    intent.putExtra("items_list", issueSubCategories);
                    intent.putExtra("titleOfCategory", getString(R.string.select_grievances_sub_category));
                    startActivityForResult(intent, GRIEVANCE_SUB_CATEGORY_REQUEST_CODE);
                } else {
                    Utilities.showToast(this, getString(R.string.no_items_available));
                }
            } else {
                if (titleKey != null) {
                    Utilities.showToast(CreateGurugramComplaintActivity.this, getString(R.string.please_select) + " " + titleKey + " " + getString(R.string.type));
                } else {
                    Utilities.showToast(CreateGurugramComplaintActivity.this, getString(R.string.select_event_type));
                }
            }
        } else if (view.getId() == com.peltalia.mycity.gurugramcomplaints.R.id.areaValueTVID) {
            // Shows only the areas filtered by the chosen department, filled in the department
            // branch of onActivityResult.
            if (!selectedAreas.isEmpty()) {
                Intent intent = new Intent(CreateGurugramComplaintActivity.this, SelectComplaintItemsActivity.class);
                intent.putExtra("item_position", 2);
                intent.putExtra("selected_item", areaValueTV.getText().toString());

                Collections.sort(selectedAreas, new Comparator<GetAreaResponse>() {
                    @Override
                    public int compare(GetAreaResponse wardModel, GetAreaResponse t1) {
                        return (wardModel.getAreaName()).compareTo(t1.getAreaName());
                    }
                });

                intent.putExtra("items_list", (Serializable) selectedAreas);
                intent.putExtra("titleOfCategory", getString(R.string.select_grievances_area));
                startActivityForResult(intent, GRIEVANCE_AREA_REQUEST_CODE);
            } else {
                Utilities.showToast(this, getString(R.string.no_items_available));
            }
        }
    }

    /**
     * Order matters here. The layout must be set before any view or map fragment lookup. The two
     * lists without initializers must be created before initViews starts fetches that clear them.
     * addAttachment needs the view that initUI binds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.peltalia.mycity.gurugramcomplaints.R.layout.activity_create_gurugram_complaint);
        // The notification flag is passed as true only when the user is logged in and the build
        // enables notifications.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) && BuildConfig.SHOW_NOTIFICATION, BuildConfig.SHOW_CALL_EMERGENCY, true, "gurugramcreatcomplaint");
        areas = new ArrayList<>();
        issueCategories = new ArrayList<>();
        issueSubCategories = new ArrayList<>();
        checkCameraPermission();
        checkStoragePermission();
        syncMap();
        initUI();
        initViews();
        addAttachment();
    }

    /**
     * Registers this activity for camera changes before animating. The first animation to the
     * device location at zoom 12 therefore also triggers the first address fill.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnCameraChangeListener(this);
        mLastLocation = getCurrentLocation(this);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mLastLocation, 12);
        mMap.animateCamera(cameraUpdate);
    }

    /**
     * Request code 3 comes from checkCameraPermission and 4 from checkStoragePermission. Only the
     * first grant result is read, which for code 4 is the write-storage entry. A denial shows a
     * toast only when the platform says no rationale should be shown.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Read before any length check. An empty permissions array, which the platform passes
            // when a request is interrupted, throws here and lands in the catch below.
            String permission = permissions[0];
            switch (requestCode) {

                case 3:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                Utilities.showToast(this, getString(R.string.permission_camera_denied));
                            }
                        } else {
                            showCamera = true;
                        }
                    }
                    break;
                case 4:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                Utilities.showToast(this, getString(R.string.permission_storage_denied));
                            }
                        } else {
                            showGallery = true;
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes by index from the list the adapter shows. An index out of range throws inside the
     * try and is only printed, leaving the list unchanged.
     */
    public void removeMedia(int position) {
        try {
            if (mediaList != null && mediaList.size() > 0) {
                mediaList.remove(position);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Files over 1 MB are rejected with a toast. A 1,200,000-byte file is 1.14 MB and refused; a
     * file of exactly 1,048,576 bytes is 1.0 and accepted. Accepted files keep both a sampled,
     * rotated bitmap for the preview and their absolute path, which getEncodedImageFile later
     * reads again.
     */
    private void setMediaData(File file) {
        try {
            double fileSize = getFileSizeMegaBytes(file);
            if (fileSize > 1.0) {
                Utilities.showToast(CreateGurugramComplaintActivity.this, getString(com.peltalia.mycity.gurugramcomplaints.R.string.file_size_exceeds));
            } else {
                Bitmap imageBitmap = BitmapUtils.handleSamplingAndRotationBitmap(this, Uri.fromFile(file));
                MediaData mediaData = new MediaData();
                mediaData.setLocal(true);
                mediaData.setMediaType(IMAGE_TYPE);
                mediaData.setBitmap(imageBitmap);
                mediaData.setImageUri(file.getAbsolutePath());
                mediaList.add(mediaData);

                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.error("BaseActivity", e.getMessage());
        }
    }

    private static double getFileSizeMegaBytes(File file) {
        // The cast to double comes before the division, so sizes keep their fraction instead of
        // being truncated to whole megabytes.
        return (double) file.length() / (1024 * 1024);
    }

    /**
     * Hides the keyboard attached to the tapped view's window, then opens the picker only if the
     * attachment count allows it.
     */
    private void showAttachmentView(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        if (handleMoreAttachments()) {
            getPeltaliaAattachmentView(this, "complaints.example").showAttachmentOptions(mainLayout, this, this, false, 10);
        }
    }

    /**
     * The map fragment comes from the layout, so this must run after setContentView. getMapAsync
     * returns at once and onMapReady follows later.
     */
    private void syncMap() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(com.peltalia.mycity.gurugramcomplaints.R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Uses request code 3, which onRequestPermissionsResult maps to the camera flag.
     */
    public void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 3);
        } else {
            showCamera = true;
        }
    }

    /**
     * Asks for both storage permissions together if either is missing, under code 4. Only when
     * both are already granted is the flag set at once.
     */
    public void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions;
            permissions = new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, permissions, 4);
        } else {
            showGallery = true;
        }
    }

    /**
     * Returns the shared list reference at once, before the response arrives. When online, the
     * list is cleared first, so the caller sees it empty and filled later. When offline, nothing
     * is requested or cleared and the current contents are returned. An empty or failed response
     * leaves the list empty.
     */
    public List<GetAreaResponse> loadAreaJSONFromAsset(String filter) {
        if (Utilities.isOnline(this)) {
            areas.clear();
            ProgressDialogUtils.showDialog(CreateGurugramComplaintActivity.this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
            GurugramComplaintsRepository.getInstance().getComplaints(this).getAreaUnderWard("list_of_area", "1359246804").enqueue(new Callback<List<GetAreaResponse>>() {
                @Override
                public void onResponse(Call<List<GetAreaResponse>> call, Response<List<GetAreaResponse>> response) {
                    ProgressDialogUtils.dismissDialog();
                    if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                        areas.addAll(response.body());
                    }
                }

                @Override
                public void onFailure(Call<List<GetAreaResponse>> call, Throwable t) {
                    ProgressDialogUtils.dismissDialog();
                }
            });
        }
        return this.areas;
    }


    /**
     * Same pattern as the area fetch. The full category list is kept here and filtered per
     * department in onActivityResult.
     */
    public List<GetCategoryResponse> loadCategoryJSONFromAsset(String filter) {
        if (Utilities.isOnline(this)) {
            issueCategories.clear();
            ProgressDialogUtils.showDialog(CreateGurugramComplaintActivity.this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
            GurugramComplaintsRepository.getInstance().getComplaints(this).getCategories("list_of_categories", "1359246802").enqueue(new Callback<List<GetCategoryResponse>>() {
                @Override
                public void onResponse(Call<List<GetCategoryResponse>> call, Response<List<GetCategoryResponse>> response) {
                    ProgressDialogUtils.dismissDialog();
                    if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                        issueCategories.addAll(response.body());
                    }
                }

                @Override
                public void onFailure(Call<List<GetCategoryResponse>> call, Throwable t) {
                    ProgressDialogUtils.dismissDialog();
                }
            });
        }
        return this.issueCategories;
    }

    /**
     * Same pattern. The department selector sorts and shows this list directly, without filtering.
     */
    public List<GetDepartmentResponse> loadDepartmentsJSONFromAsset(String filter) {
        if (Utilities.isOnline(this)) {
            issueDepartments.clear();
            ProgressDialogUtils.showDialog(CreateGurugramComplaintActivity.this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
            GurugramComplaintsRepository.getInstance().getComplaints(this).getDepartments("list_of_departments", "1359246802").enqueue(new Callback<List<GetDepartmentResponse>>() {
                @Override
                public void onResponse(Call<List<GetDepartmentResponse>> call, Response<List<GetDepartmentResponse>> response) {
                    ProgressDialogUtils.dismissDialog();
                    if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                        issueDepartments.addAll(response.body());
                    }
                }

                @Override
                public void onFailure(Call<List<GetDepartmentResponse>> call, Throwable t) {
                    ProgressDialogUtils.dismissDialog();
                }
            });
        }
        return this.issueDepartments;
    }

    /**
     * Fetches only the subcategories for category_id, replacing those of any earlier category once
     * the response arrives.
     */
    public List<GetSubCategoryResponse> loadSubCategoryJSONFromAsset(String filter, String category_id) {
        if (Utilities.isOnline(this)) {
            issueSubCategories.clear();
            ProgressDialogUtils.showDialog(CreateGurugramComplaintActivity.this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
            GurugramComplaintsRepository.getInstance().getComplaints(this).getSubCaetgroies("list_of_subcategories", category_id, "1359246803").enqueue(new Callback<List<GetSubCategoryResponse>>() {
                @Override
                public void onResponse(Call<List<GetSubCategoryResponse>> call, Response<List<GetSubCategoryResponse>> response) {
                    ProgressDialogUtils.dismissDialog();
                    if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                        issueSubCategories.addAll(response.body());
                    }
                }

                @Override
                public void onFailure(Call<List<GetSubCategoryResponse>> call, Throwable t) {
                    ProgressDialogUtils.dismissDialog();
                }
            });
        }
        return this.issueSubCategories;
    }
}
