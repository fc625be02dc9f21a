/*
 * Runs a form screen that files a pass-type complaint ticket from the user's details, a category,
 * sub-category and area picked from server lists, a map-driven address, a vehicle number, a reason
 * and three single-image attachments. onCreate asks for camera and storage permissions, starts the
 * map, binds the views and wires the listeners, and starts the category and area downloads. The
 * category download keeps only the pass category and auto-selects it, which then fetches its
 * sub-categories. Picking an area fetches its ward number. Picker screens return through
 * onActivityResult using a pair of request and result codes. Proceed checks the fields in a fixed
 * order, Base64-encodes the first image of each attachment list into JSON and posts the ticket; on
 * success goBack lets onBackPressed finish without the confirmation dialog.
 */
package com.peltalia.mycity.gurugramcomplaints.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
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
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.gurugramcomplaints.adapter.MovementIssueRecyclerMediaAdapter;
import com.peltalia.mycity.gurugramcomplaints.customviews.ConfirmationListener;
import com.peltalia.mycity.gurugramcomplaints.customviews.DialogHelper;
import com.peltalia.mycity.gurugramcomplaints.sao.MediaData;
import com.peltalia.mycity.gurugramcomplaints.service.GurugramComplaintsRepository;
import com.peltalia.mycity.gurugramcomplaints.service.response.CreateElissionTicketResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetAreaResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetCategoryResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetSubCategoryResponse;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetWardResponse;
import com.peltalia.mycity.utils.BitmapUtils;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.attachment.MediaPickerCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the map callback (onMapReady, onCameraChange) and as the click listener for the date
 * field and the three picker labels. It holds all form state in fields and sends it off in one
 * request.
 */
public class CreateMomentPassGurugramComplaintActivity extends BaseGurugramComplaintsActivity implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener, View.OnClickListener {

    /**
     * Request codes tag which picker was launched. The matching *_CODE values (300, 301, 302) are
     * the resultCode a picker returns when an item is chosen, and onActivityResult needs both to
     * match before it reads the extras.
     */
    private static final int GRIEVANCE_CATEGORY_REQUEST_CODE = 200;
    private static final int GRIEVANCE_CATEGORY_CODE = 300;
    private static final int GRIEVANCE_SUB_CATEGORY_REQUEST_CODE = 201;
    private static final int GRIEVANCE_SUB_CATEGORY_CODE = 301;
    private static final int GRIEVANCE_AREA_REQUEST_CODE = 202;
    private static final int GRIEVANCE_AREA_CODE = 302;
    /**
     * Tags stored in MediaData.setMediaType: IMAGE_TYPE from setMediaData, VEDIO_TYPE from onVideo
     * and AUDIO_TYPE from onAudio.
     */
    public static final String IMAGE_TYPE = "IMAGE_TYPE";
    public static final String VEDIO_TYPE = "VEDIO_TYPE";
    public static final String AUDIO_TYPE = "AUDIO_TYPE";
    /**
     * Attachment slot ids. They are given to each adapter through setType, held in attachmentType
     * while a picker is open, and passed back by the adapter to removeMedia so it edits the right
     * list.
     */
    private static final int PROFILE = 1;
    private static final int IDENTITY = 2;
    private static final int AUTH_LETTER = 3;
    /**
     * Taken from the "title" intent extra. When it is null, every label and toast falls back to a
     * generic string resource instead of one built from the title.
     */
    public String titleKey = null;
    private RecyclerView gridView;

    private ImageView mMyLocationImageView;
    private TextView mProceedTextView;
    private EditText locationEdit,etReason;
    private ImageView mDescriptionMic;
    private EditText issueDescription;
    private GoogleMap mMap;
    private SupportMapFragment mapFragment;
    private LatLng mLastLocation;
    /**
     * Container that the attachment sheet is shown in; see showAttachmentView.
     */
    private LinearLayout mainLayout;
    private RecyclerView rvAuthLetter, rvIdentity;
    private MovementIssueRecyclerMediaAdapter adapterAuthLetter, adapterIdentity;
    private LinearLayout llAttachments;
    /**
     * Each list is the same instance its adapter was built with in initViews. Code that changes a
     * list must call that adapter's notifyDataSetChanged for the grid to update.
     */
    private List<MediaData> mediaList = new ArrayList<>();
    private List<MediaData> identityList = new ArrayList<>();
    private List<MediaData> authLetterList = new ArrayList<>();
    private MovementIssueRecyclerMediaAdapter adapter;
    private CheckBox editLocation;
    /**
     * Set only by a successful ward lookup after an area is picked. Until then it is null and is
     * sent in the ticket as is.
     */
    private String ward = null;
    private PeltaliaLetterSpacingSpanTextView mTitleTV;
    private TextView grievanceTypeValueTV, subCategoryValueTV, areaValueTV, grievanceTypeTV, grievanceSubTypeTV, grievanceDescTV, grievanceAreaTV, grievancewardTVID, grievancewardTVI;
    private EditText etValidTo;
    private EditText etEmail,etPhone,etName;
    /**
     * Filled asynchronously by the loader methods. Each is created in onCreate before initViews
     * starts the downloads, because the loaders clear and add to these instances.
     */
    private List<GetAreaResponse> areas;
    private List<GetCategoryResponse> issueCategories;
    private ArrayList<GetSubCategoryResponse> issueSubCategories;
    /**
     * Set either by the category auto-select in loadCategoryJSONFromAsset or by a picker result.
     * categoryId is also the key for the sub-category download.
     */
    private String categoryId;
    private String subCategoryName;
    private String categoryName;
    private String areaId;
    private String areaname;
    private TextView tvIdentity, tvAuthLetter;
    /**
     * Set to true once the permission is found granted, either directly or in
     * onRequestPermissionsResult. Nothing in this class sets them back to false, so addAttachment
     * opens the picker as soon as both are true.
     */
    public boolean showCamera = false;
    public boolean showGallery = false;
    /**
     * Gate the proceed checks. The sub-category and area selectors refuse to act until their flag
     * is true.
     */
    private boolean grievanceCategorySelected = false;
    private boolean subCategorySelected = false;
    private boolean areaSelected = false;
    /**
     * Slot that the next picker result goes into. A click handler sets it just before opening the
     * sheet, and the callbacks in onActivityResult read it when the file comes back.
     */
    private int attachmentType = PROFILE;
    /**
     * When true, onBackPressed finishes the screen instead of asking for confirmation. It is set
     * after a successful submit or after the user confirms the dialog.
     */
    private boolean goBack=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.peltalia.mycity.gurugramcomplaints.R.layout.activity_create_moment_pass_gurugram_complaint);
        // Notifications are shown in the toolbar only for a logged-in user; the other toolbar
        // flags come straight from build configuration.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true,"gurugramcreatcomplaint");
        areas = new ArrayList<>();
        issueCategories = new ArrayList<>();
        issueSubCategories = new ArrayList<>();
        // Asks for permissions up front so showCamera and showGallery may already be true by the
        // time the user taps an attachment slot.
        checkCameraPermission();
        checkStoragePermission();
        // getMapAsync delivers onMapReady later on the main thread, after the view binding below
        // has finished. So addMarker can rely on locationEdit being bound.
        syncMap();
        initUI();
        // Must follow initUI, because it attaches adapters and listeners to views that initUI
        // looks up.
        initViews();

    }

    /**
     * Binds the map fragment from the layout and registers this activity for onMapReady.
     */
    private void syncMap() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(com.peltalia.mycity.gurugramcomplaints.R.id.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Binds views, pre-fills name and phone from stored user data, applies the title-based labels
     * and wires the attachment slot clicks.
     */
    private void initUI() {
        rvAuthLetter = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.rvAuthLetter);
        rvIdentity = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.rvIdentity);
        tvIdentity = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.tvIdentity);
        tvAuthLetter = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.tvAuthLetter);
        // These two views get this as their listener only briefly. The anonymous listeners set
        // further down replace it, so the activity-wide onClick never receives their taps.
        tvIdentity.setOnClickListener(this);
        tvAuthLetter.setOnClickListener(this);
        etValidTo = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.etValidTo);
        gridView = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.images_to_upload_list);
        mainLayout = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.main_layout);
        titleKey = getIntent().getStringExtra("title");
        llAttachments = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.llAttachments);
        mMyLocationImageView = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.map_my_location);
        mDescriptionMic = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.speak_desc_mic);
        issueDescription = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.description);
        locationEdit = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.location_edit);
        mProceedTextView = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.proceed_button);
        grievanceTypeTV = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.grievanceTypeTVID);
        grievanceSubTypeTV = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.grievanceSubTypeTVID);
        grievanceDescTV = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.grievanceDescTVID);
        grievanceAreaTV = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.grievanceAreaTVID);
        grievancewardTVID=findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.grievancewardTVID);
        grievancewardTVI=findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.grievancewardTVI);
        etEmail=findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.editTextEmail);
        etName=findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.editTextName);
        etPhone=findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.editTextPhone);
        etReason=findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.etReason);
        // Phone is always pre-filled from the stored mobile number. Name is pre-filled only when a
        // stored first name exists.
        etPhone.setText(getAppPreferences().getUDMobileNumber(getApplicationContext())+"");
        if(!TextUtils.isEmpty(getAppPreferences().getUDFirstName(getApplicationContext()))){
            etName.setText(getAppPreferences().getUDFirstName(getApplicationContext())+"");
        }
        mTitleTV = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.title_tv);
        mTitleTV.setSpacing(10);
        editLocation = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.edit_location);
        grievanceTypeValueTV = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.grievanceTypeValueTVID);
        grievanceTypeValueTV.setOnClickListener(this);
        subCategoryValueTV = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.subCategoryValueTVID);
        subCategoryValueTV.setOnClickListener(this);
        areaValueTV = findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.areaValueTVID);
        areaValueTV.setOnClickListener(this);
        etValidTo.setOnClickListener(this);

        // Starts in map mode: the address field is read-only and is filled from the map until the
        // edit checkbox is ticked.
        editLocation.setChecked(false);
        locationEdit.setEnabled(false);
        mMyLocationImageView.setEnabled(true);

        // With a title, the labels read "<title> <area/category/sub category/ward>", and the
        // description label becomes the vehicle-number label.
        if (titleKey != null) {
            mTitleTV.setText(titleKey.toUpperCase());
            grievanceAreaTV.setText(titleKey + " " + getString(R.string.area_under_camelcase));
            grievanceTypeTV.setText(titleKey + " " + getString(R.string.category_camelcase));
            grievanceSubTypeTV.setText(titleKey + " " + getString(R.string.sub_category_camelcase));
            grievanceDescTV.setText(getString(com.peltalia.mycity.gurugramcomplaints.R.string.vehicle_number));
            grievancewardTVID.setText(titleKey + " " + getString(R.string.ward_camelcase));
        }

        // Each slot holds one item. A tap is ignored while the list already has an entry; the user
        // must remove it through the adapter first. attachmentType is set before addAttachment so
        // the picked file lands in this slot's list.
        llAttachments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mediaList.isEmpty()){
                    return;
                }
                attachmentType = PROFILE;
                addAttachment(view);
            }
        });

        tvAuthLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!authLetterList.isEmpty()){
                    return;
                }
                attachmentType = AUTH_LETTER;
                addAttachment(view);
            }
        });

        tvIdentity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!identityList.isEmpty()){
                    return;
                }
                attachmentType = IDENTITY;
                addAttachment(view);
            }
        });


    }

    /**
     * Re-checks both permissions and opens the attachment sheet only when both flags are already
     * true. Otherwise it asks again for the missing one. The grant arrives asynchronously, so the
     * user has to tap the slot again once it is granted.
     */
    private void addAttachment(View view) {
        checkCameraPermission();
        checkStoragePermission();
        if (showGallery && showCamera) {
            showAttachmentView(view);
        } else if (!showGallery) {
            checkStoragePermission();
        } else if (!showCamera)
            checkCameraPermission();
    }


    /**
     * Wires the mic, the three attachment grids, the my-location button, the proceed button and
     * the edit-location checkbox, then starts the server downloads.
     */
    private void initViews() {
        mDescriptionMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                promptSpeechInput();
            }
        });

        // Three-column grids. Each adapter is told its slot type so its remove action calls
        // removeMedia with the matching list.
        adapter = new MovementIssueRecyclerMediaAdapter(this, mediaList);
        adapter.setType(PROFILE);
        gridView.setLayoutManager(new GridLayoutManager(this, 3));
        gridView.setAdapter(adapter);

        adapterIdentity= new MovementIssueRecyclerMediaAdapter(this, identityList);
        adapterIdentity.setType(IDENTITY);
        rvIdentity.setLayoutManager(new GridLayoutManager(this, 3));
        rvIdentity.setAdapter(adapterIdentity);

        adapterAuthLetter= new MovementIssueRecyclerMediaAdapter(this, authLetterList);
        adapterAuthLetter.setType(AUTH_LETTER);
        rvAuthLetter.setLayoutManager(new GridLayoutManager(this, 3));
        rvAuthLetter.setAdapter(adapterAuthLetter);

        mMyLocationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recentres on the device location at zoom 12. The resulting camera change
                // refreshes the address through onCameraChange.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(getCurrentLocation(CreateMomentPassGurugramComplaintActivity.this), 12.0f);
                mMap.animateCamera(cameraUpdate);
            }
        });

        // Checks run in order and the first failure shows its message and stops. For example, a
        // name of "A" (length 1) gets the valid-name toast before the phone is looked at. Only
        // when every check passes and the device is online is a request sent.
        mProceedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String username = etName.getText().toString().trim();
                String emailId = etEmail.getText().toString().trim();
                String phoneNumber = etPhone.getText().toString().trim();
                String reason = etReason.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(R.string.enter_name));
                } else if (username.length() < 2 || username.length() > 25) {
                    Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(R.string.enter_valid_name));
                } else if (TextUtils.isEmpty(phoneNumber)) {
                    Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(R.string.enter_phone_number));
                } else if (phoneNumber.length() < 10 || phoneNumber.length() > 15) {
                    Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(R.string.enter_phone_valid_number));
                } else if (!TextUtils.isEmpty(emailId) && !isValidEmail(emailId)) {
                    Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(R.string.enter_valid_email));
                } else if (!grievanceCategorySelected) {
                    if (titleKey != null) {
                        Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(R.string.please_select) + " " + titleKey + " " + getString(R.string.type));
                    } else {
                        Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(R.string.select_event_type));
                    }
                } else if (!subCategorySelected) {
                    if (titleKey != null) {
                        Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(R.string.please_select) + " " + titleKey + " " + getString(R.string.sub_type_smalllcase));
                    } else {
                        Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(R.string.select_event_sub_type));
                    }
                } else if (!areaSelected) {
                    if (titleKey != null) {
                        Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(R.string.please_select) + " " + titleKey + " " + getString(R.string.area_smalllcase));
                    } else {
                        Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(R.string.select_event_area));
                    }
                } else if (TextUtils.isEmpty(locationEdit.getText().toString().trim())) {
                    locationEdit.setError(getString(R.string.please_enter_location));
                    locationEdit.requestFocus();
                } else if (TextUtils.isEmpty(issueDescription.getText().toString().trim())) {
                    issueDescription.setError(getString(R.string.enter) + " " + getString(com.peltalia.mycity.gurugramcomplaints.R.string.vehicle_number));
                    issueDescription.requestFocus();
                }else if (TextUtils.isEmpty(reason)) {
                    etReason.setError(getString(com.peltalia.mycity.gurugramcomplaints.R.string.reason_hint));
                    etReason.requestFocus();
                } else if (mediaList.isEmpty()) {
                    Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(com.peltalia.mycity.gurugramcomplaints.R.string.please_add_attachment));
                } else if (identityList.isEmpty()) {
                    Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(com.peltalia.mycity.gurugramcomplaints.R.string.please,getString(com.peltalia.mycity.gurugramcomplaints.R.string.upload_identity)));
                }else if (authLetterList.isEmpty()) {
                    Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(com.peltalia.mycity.gurugramcomplaints.R.string.please,getString(com.peltalia.mycity.gurugramcomplaints.R.string.upload_auth_letter)));
                } else {
                    if (Utilities.isOnline(CreateMomentPassGurugramComplaintActivity.this)) {
                        ProgressDialogUtils.showDialog(CreateMomentPassGurugramComplaintActivity.this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
                        String mobileNumber = phoneNumber;
                        // Strips the leading +91 country prefix, so "+919876543210" becomes
                        // "9876543210". Numbers without it are sent as typed.
                        if (phoneNumber.startsWith("+91")) {
                            mobileNumber = phoneNumber.replaceFirst("\\+(91)", "");
                        }
                        String requestNumber = mobileNumber;
                        String description = issueDescription.getText().toString();
                        // The reason is non-empty here because of the check above, so the
                        // description is always sent as "<vehicle number>$$<reason>", for example
                        // "HR26AB1234$$medical".
                        if (!TextUtils.isEmpty(reason)) {
                            description = description.concat("$$"+reason);
                        }
                        String description1 = description;
                        String email = TextUtils.isEmpty(emailId) ? getAppPreferences().getUDEmail(getApplicationContext()) : emailId;
                        Call<CreateElissionTicketResponse> callQuery;
                        // The checks above make mediaList non-empty at this point, so the request
                        // carries the JSON of encoded images from getEncodedImageFile.
                        if (mediaList != null && !mediaList.isEmpty()) {
                          JSONObject jsonObject=  getEncodedImageFile();
                          callQuery=GurugramComplaintsRepository.getInstance()
                                        .getComplaints(CreateMomentPassGurugramComplaintActivity.this)
                                        .createComplaintTest("createticket", requestNumber, username, email, locationEdit.getText().toString(), "MCG/GMDA", categoryName, subCategoryName, areaname, ward, description1,jsonObject,"1359246801");
                        } else {
                            callQuery=GurugramComplaintsRepository.getInstance()
                                        .getComplaints(CreateMomentPassGurugramComplaintActivity.this)
                                        .createComplaintTest("createticket", requestNumber, username, email, locationEdit.getText().toString(), "MCG/GMDA", categoryName, subCategoryName, areaname, ward, description1,"1359246801");
                        }

                        // Retrofit delivers these callbacks on the main thread, so they can touch
                        // views and toasts directly. Both paths dismiss the progress dialog first.
                        callQuery.enqueue(new Callback<CreateElissionTicketResponse>() {
                            @Override
                            public void onResponse(Call<CreateElissionTicketResponse> call, Response<CreateElissionTicketResponse> response) {
                                ProgressDialogUtils.dismissDialog();
                                try {
                                    if (response.isSuccessful()) {
                                        // An HTTP success can still carry a failed ticket. A
                                        // status of "false" or "error" shows the server message
                                        // and leaves the form as it is.
                                        if (response.body().getStatus().equals("false") || response.body().getStatus().equals("error")) {
                                            Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, "Unable to create the ticket" + response.body().getMessage());
                                            return;
                                        }
                                        if (titleKey != null) {
                                            Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(R.string.created) +" "+ titleKey + getString(R.string.succesfully));
                                        } else {
                                            Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(R.string.created_grievance_succesfully));
                                        }
                                        // RESULT_OK tells the caller a ticket was made. goBack
                                        // makes the onBackPressed call below finish the screen
                                        // without the confirmation dialog.
                                        setResult(RESULT_OK);
                                        goBack=true;
                                        onBackPressed();
                                    } else {
                                        Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(R.string.unable_to_create) + (titleKey != null ? " " + titleKey : ""));
                                    }
                                } catch (Exception e) {
                                    Logger.logException(e);
                                }
                            }

                            @Override
                            public void onFailure(Call<CreateElissionTicketResponse> call, Throwable t) {
                                ProgressDialogUtils.dismissDialog();
                                Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(R.string.unable_to_create) + (titleKey != null ? " " + titleKey : ""));
                            }
                        });
                    } else {
                        Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(R.string.please_check_internet_connection));
                    }
                }
            }
        });

        // Switches between manual entry and map picking. Checked: the field is editable, map
        // gestures and the my-location button are off. Unchecked: the reverse. With a non-empty
        // field, the cursor is placed before the last character, so "Sector 29" (length 9) gets
        // selection 8.
        editLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                locationEdit.setEnabled(b);
                if(locationEdit.getText().toString()!=null && locationEdit.getText().toString().length()>0) {
                    locationEdit.setSelection(locationEdit.getText().toString().length() - 1);
                    locationEdit.requestFocus();
                }
                mMyLocationImageView.setEnabled(!b);
                // The fragment view and the map settings are touched in separate try blocks, so a
                // failure in one does not stop the other from being applied.
                try {
                    if (mapFragment != null) {
                        mapFragment.getView().setClickable(!b);
                        mapFragment.getView().setEnabled(!b);
                    }
                } catch (Exception e) {

                }
                try {
                    if (mMap != null)
                        mMap.getUiSettings().setAllGesturesEnabled(!b);
                } catch (Exception e) {

                }

            }
        });

        // The file names passed here are not read by the loaders; both fetch their lists from the
        // server and run only when the device is online.
        loadCategoryJSONFromAsset("Categories.json");

        loadAreaJSONFromAsset("Areas.json");

    }

    /**
     * Requires a non-empty value that fully matches the platform email pattern.
     */
    private boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    /**
     * Keeps the map, listens for camera moves and animates to the device location at zoom 12. That
     * first animation also triggers onCameraChange, which then fills in the starting address.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnCameraChangeListener(this);
        mLastLocation = getCurrentLocation(this);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mLastLocation, 12.0f);
        mMap.animateCamera(cameraUpdate);
    }

    /**
     * Debounces address lookups. Every camera change cancels the pending lookup and schedules a
     * new one 2 s later. Changes at 0 s, 0.5 s and 1 s give a single lookup at 3 s, for the last
     * camera target.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        mMap.clear();
        mLastLocation = cameraPosition.target;
        handler.removeCallbacks(loadMarker);
        handler.postDelayed(loadMarker, 2000);
    }

    /**
     * Initialised with the instance, before onCreate. The Handler is created on the main thread,
     * so addMarker runs there and may update the text field.
     */
    private Runnable loadMarker = new Runnable() {
        @Override
        public void run() {
            addMarker();
        }
    };
    private Handler handler = new Handler();

    /**
     * Reverse-geocodes the stored camera target into the address field. A latitude of exactly 0
     * counts as having no position and leaves the field unchanged.
     */
    private void addMarker() {
        if (mMap != null) {
            if (mLastLocation != null &&
                    mLastLocation.latitude != 0) {
                locationEdit.setText(Utilities.getCompleteAddressString(CreateMomentPassGurugramComplaintActivity.this, mLastLocation.latitude, mLastLocation.longitude));
            }
        } else {
            Utilities.showToast(this, getString(R.string.map_not_loaded));
        }
    }

    /**
     * Builds the upload payload from only the first item of each list, with keys prefixed by slot.
     * An image file named IMG_1.jpg in the main slot gives the key "Profile_IMG_1.jpg".
     */
    private JSONObject getEncodedImageFile() {
        JSONObject jsonObject = new JSONObject();
        if (!mediaList.isEmpty()) {
            getFile(mediaList.get(0).getImageUri(), jsonObject, "Profile");
        }
        if (!identityList.isEmpty()) {
            getFile(identityList.get(0).getImageUri(), jsonObject, "Identity");
        }
        if (!authLetterList.isEmpty()) {
            getFile(authLetterList.get(0).getImageUri(), jsonObject, "Auth_Letter");
        }
        return jsonObject;
    }

    private void getFile(String imageUri, JSONObject jsonObject, String s) {
        File file = new File(imageUri);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] imageBytes = baos.toByteArray();
        String imgString = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        try {
            jsonObject.put(s + "_" + file.getName(), "data:image/png;base64," + imgString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Three outcomes. Launched from login (the "isFromLogin" extra): go to the dashboard. goBack
     * false: ask for confirmation. goBack true: finish normally.
     */
    @Override
    public void onBackPressed() {
        if (getIntent() != null && getIntent().hasExtra("isFromLogin")) {
            navigateToDashboard(this);
        } else {
            try {
                if (!goBack) {
                    handleBackPress();
                } else {
                    super.onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a confirmation dialog. Either positive callback sets goBack and re-enters
     * onBackPressed, which then takes the normal finish path.
     */
    private void handleBackPress() {
        DialogHelper.deleteDialogConfirm(this, getString(com.peltalia.mycity.gurugramcomplaints.R.string.alert), getString(com.peltalia.mycity.gurugramcomplaints.R.string.back_press), new ConfirmationListener(0) {
            @Override
            public void onYes(int index, String dbGrievanceId) {
                goBack=true;
                onBackPressed();
            }

            @Override
            public void onYes(int index) {
                goBack=true;
                onBackPressed();
            }
        });
    }


    /**
     * Sorts results by request code: 100 is speech input, the three picker codes fill the form,
     * and anything else goes to the attachment picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // speech input result
            case 100:
                // Replaces the description with the recogniser's first result, the best match.
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (result != null && result.size() > 0)
                        issueDescription.setText(result.get(0));
                }
                break;
            case GRIEVANCE_CATEGORY_REQUEST_CODE:
                // A new category makes the old sub-category list out of date. It reloads
                // sub-categories for the new id and resets the sub-category label to the "select"
                // prompt.
                if (resultCode == GRIEVANCE_CATEGORY_CODE) {
                    categoryName = data.getStringExtra("item_name");
                    categoryId = data.getStringExtra("item_id");
                    loadSubCategoryJSONFromAsset("SubCategories.json", categoryId);
                    grievanceTypeValueTV.setText(categoryName);
                    subCategoryValueTV.setText(getString(R.string.select_camelcase));
                    subCategorySelected = false;
                    subCategoryName = null;
                    grievanceCategorySelected = true;
                }
                break;
            case GRIEVANCE_SUB_CATEGORY_REQUEST_CODE:
                if (resultCode == GRIEVANCE_SUB_CATEGORY_CODE) {
                    subCategoryName = data.getStringExtra("item_name");
                    subCategoryValueTV.setText(subCategoryName);
                    subCategorySelected = true;
                }
                break;
            // Choosing an area starts a ward lookup for its id. An empty or missing ward shows
            // "-". On failure or when offline, the ward field and the label keep their previous
            // values.
            case GRIEVANCE_AREA_REQUEST_CODE:
                if (resultCode == GRIEVANCE_AREA_CODE) {
                    areaname = data.getStringExtra("item_name");
                    areaId = data.getStringExtra("item_id");
                    areaValueTV.setText(areaname);
                    areaSelected = true;
                    if (Utilities.isOnline(CreateMomentPassGurugramComplaintActivity.this)) {
                        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.colorPrimary));
                        GurugramComplaintsRepository.getInstance().getComplaints(CreateMomentPassGurugramComplaintActivity.this).getWardNumber("list_of_ward", areaId, "1359246805").enqueue(new Callback<GetWardResponse>() {
                            @Override
                            public void onResponse(Call<GetWardResponse> call, Response<GetWardResponse> response) {
                                ProgressDialogUtils.dismissDialog();
                                if (response.isSuccessful()) {
                                    GetWardResponse getWardResponse = response.body();
                                    if (getWardResponse != null&&getWardResponse.getWardNo() != null && getWardResponse.getWardNo().length() > 0){
                                        ward = getWardResponse.getWardNo();
                                        grievancewardTVI.setText(ward+"");
                                    }else{
                                        ward = null;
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
                        Utilities.showToast(CreateMomentPassGurugramComplaintActivity.this, getString(R.string.no_internet));
                    }
                }
                break;
            // Media results are routed through the shared attachment view. Each callback adds to
            // the list chosen by attachmentType, and an unknown type falls back to the main list.
            default:
                getPeltaliaAattachmentView(this, "gurugram.com").onActivityResult(requestCode, resultCode, data, this, new MediaPickerCallback() {
                    @Override
                    public void onGallery(File file) {
                        setMediaData(file);
                    }

                    @Override
                    public void onCamera(File file) {
                        setMediaData(file);
                    }

                    // Video items keep only their file URI; the preview bitmap given here is not
                    // stored.
                    @Override
                    public void onVideo(File file, Bitmap bitmap) {
                        Uri imageUri = Uri.fromFile(file);
                        MediaData mediaData = new MediaData();
                        mediaData.setLocal(true);
                        mediaData.setMediaType(VEDIO_TYPE);
                        mediaData.setVideoUri(imageUri);
                        if (attachmentType == PROFILE) {
                            mediaList.add(mediaData);
                            adapter.notifyDataSetChanged();
                        } else if (attachmentType == IDENTITY) {
                            identityList.add(mediaData);
                            adapterIdentity.notifyDataSetChanged();
                        } else if (attachmentType == AUTH_LETTER) {
                            authLetterList.add(mediaData);
                            adapterAuthLetter.notifyDataSetChanged();
                        } else {
                            mediaList.add(mediaData);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onAudio(Intent intent) {
                        MediaData mediaData = new MediaData();
                        mediaData.setLocal(true);
                        mediaData.setMediaType(AUDIO_TYPE);
                        mediaData.setMediaPath(intent.getStringExtra("audio_record_path"));
                        if (attachmentType == PROFILE) {
                            mediaList.add(mediaData);
                            adapter.notifyDataSetChanged();
                        } else if (attachmentType == IDENTITY) {
                            identityList.add(mediaData);
                            adapterIdentity.notifyDataSetChanged();
                        } else if (attachmentType == AUTH_LETTER) {
                            authLetterList.add(mediaData);
                            adapterAuthLetter.notifyDataSetChanged();
                        } else {
                            mediaList.add(mediaData);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    public void onError(String msg) {

                    }
                });
                break;
        }
    }

    /**
     * Request code 3 matches the camera branch in onRequestPermissionsResult. The flag is set here
     * only when the permission is already granted; otherwise it is set when the grant comes back.
     */
    public void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    3);
        } else
            showCamera = true;
    }

    /**
     * The gallery needs both read and write storage permission. A single request with code 4 asks
     * for both.
     */
    public void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showGallery = true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    4);
        }
    }

    /**
     * Only the first result of each request is checked. A denial toast appears only when the
     * system would no longer show a rationale, meaning further requests will not show a prompt.
     * Any exception, such as an empty result array, is caught and printed.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            String permission = permissions[0];
            switch (requestCode) {
                case 3:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                Utilities.showToast(this, getString(R.string.permission_camera_denied));
                            }
                        } else
                            showCamera = true;
                    }
                    break;
                case 4:
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                Utilities.showToast(this, getString(R.string.permission_storage_denied));
                            }
                        } else
                            showGallery = true;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the areas list immediately. The server result is added to the same instance later,
     * so callers see the data only after the callback runs. When offline, the list is returned
     * unchanged and not cleared.
     */
    public List<GetAreaResponse> loadAreaJSONFromAsset(String AreaJsonFile) {
        if (Utilities.isOnline(CreateMomentPassGurugramComplaintActivity.this)) {
            areas.clear();
            ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
            GurugramComplaintsRepository.getInstance().getComplaints(CreateMomentPassGurugramComplaintActivity.this).getAreaUnderWard("list_of_area", "1359246804").enqueue(new Callback<List<GetAreaResponse>>() {
                @Override
                public void onResponse(Call<List<GetAreaResponse>> call, Response<List<GetAreaResponse>> response) {
                    ProgressDialogUtils.dismissDialog();
                    if (response.isSuccessful()) {
                        List<GetAreaResponse> getAreaResponses = response.body();
                        if (getAreaResponses != null && getAreaResponses.size() > 0) {
                            areas.addAll(getAreaResponses);
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<GetAreaResponse>> call, Throwable t) {
                    ProgressDialogUtils.dismissDialog();
                }
            });
        }
        return areas;
    }

    /**
     * Downloads all categories and keeps only entries whose name is non-empty and whose id or name
     * matches the fixed labels in the condition, ignoring case. The first match is selected
     * automatically, as if the user had picked it, which also starts the sub-category download.
     */
    public List<GetCategoryResponse> loadCategoryJSONFromAsset(String CategoryJsonFile) {
        if (Utilities.isOnline(CreateMomentPassGurugramComplaintActivity.this)) {
            issueCategories.clear();
            ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
            GurugramComplaintsRepository.getInstance().getComplaints(CreateMomentPassGurugramComplaintActivity.this).getCategories("list_of_categories", "1359246802").enqueue(new Callback<List<GetCategoryResponse>>() {
                @Override
                public void onResponse(Call<List<GetCategoryResponse>> call, Response<List<GetCategoryResponse>> response) {
                    ProgressDialogUtils.dismissDialog();
                    if (response.isSuccessful()) {
                        List<GetCategoryResponse> getCategoryResponses = response.body();
                        if (getCategoryResponses != null && !getCategoryResponses.isEmpty()) {
                            for(int i=0;i<getCategoryResponses.size();i++){
                                GetCategoryResponse getCategoryResponse=getCategoryResponses.get(i);
                                if (!TextUtils.isEmpty(getCategoryResponse.getCategoryName()) &&
                                        (getCategoryResponse.getCategoryId().equalsIgnoreCase("Movement Pass") ||
                                                getCategoryResponse.getCategoryName().equalsIgnoreCase("Movement  Pass")))  {
                                    issueCategories.add(getCategoryResponse);
                                }
                            }
                            if (!issueCategories.isEmpty()) {
                                categoryName = issueCategories.get(0).getCategoryName();
                                categoryId = issueCategories.get(0).getCategoryId();
                                loadSubCategoryJSONFromAsset("SubCategories.json", categoryId);
                                grievanceTypeValueTV.setText(categoryName);
                                subCategoryValueTV.setText(getString(R.string.select_camelcase));
                                grievanceCategorySelected = true;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<GetCategoryResponse>> call, Throwable t) {
                    ProgressDialogUtils.dismissDialog();
                }
            });
        }
        return issueCategories;
    }

    /**
     * Clears and refills the shared sub-category list for the given category id. It is called from
     * the category auto-select and from a category picker result.
     */
    public List<GetSubCategoryResponse> loadSubCategoryJSONFromAsset(String CategoryJsonFile, String categoryId) {
        if (Utilities.isOnline(CreateMomentPassGurugramComplaintActivity.this)) {
            issueSubCategories.clear();
            ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
            GurugramComplaintsRepository.getInstance().getComplaints(CreateMomentPassGurugramComplaintActivity.this).getSubCaetgroies("list_of_subcategories", categoryId, "1359246803").enqueue(new Callback<List<GetSubCategoryResponse>>() {
                @Override
                public void onResponse(Call<List<GetSubCategoryResponse>> call, Response<List<GetSubCategoryResponse>> response) {
                    ProgressDialogUtils.dismissDialog();
                    if (response.isSuccessful()) {
                        List<GetSubCategoryResponse> getCategoryResponses = response.body();
                        if (getCategoryResponses != null && getCategoryResponses.size() > 0) {
                            issueSubCategories.addAll(getCategoryResponses);
                        }

                    }
                }

                @Override
                public void onFailure(Call<List<GetSubCategoryResponse>> call, Throwable t) {
                    ProgressDialogUtils.dismissDialog();
                }
            });
        }
        return issueSubCategories;
    }

    /**
     * Each selector sorts its list in place by name and passes it to SelectComplaintItemsActivity,
     * with item_position 0, 1 or 2 naming the list kind. String.compareTo is case-sensitive, so
     * "Zeta" sorts before "alpha".
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.peltalia.mycity.gurugramcomplaints.R.id.etValidTo) {
            showDatePicker();
        } else if (v.getId() == com.peltalia.mycity.gurugramcomplaints.R.id.grievanceTypeValueTVID) {
            if (!issueCategories.isEmpty()) {
                Intent intent = new Intent(this, SelectComplaintItemsActivity.class);
                intent.putExtra("item_position", 0);
                Collections.sort(issueCategories, new Comparator<GetCategoryResponse>() {
                    @Override
                    public int compare(GetCategoryResponse issueCategory, GetCategoryResponse t1) {
                        return issueCategory.getCategoryName().compareTo(t1.getCategoryName());
                    }
                });
                // The field is typed as List, so it is cast to Serializable for the extra.
                // issueSubCategories is declared as ArrayList and needs no cast.
                intent.putExtra("items_list", (Serializable) issueCategories);
                startActivityForResult(intent, GRIEVANCE_CATEGORY_REQUEST_CODE);
            } else {
                Utilities.showToast(this, getString(R.string.no_items_available));
            }
        } else if (v.getId() == com.peltalia.mycity.gurugramcomplaints.R.id.subCategoryValueTVID) {
            // Sub-categories depend on the chosen category, so the selector asks for a category
            // first when none is set.
            if (grievanceCategorySelected) {
                if (!issueSubCategories.isEmpty()) {
                    Intent intent = new Intent(this, SelectComplaintItemsActivity.class);
                    intent.putExtra("item_position", 1);
                    Collections.sort(issueSubCategories, new Comparator<GetSubCategoryResponse>() {
                        @Override
                        public int compare(GetSubCategoryResponse issueCategory, GetSubCategoryResponse t1) {
                            return issueCategory.getSubCategoryName().compareTo(t1.getSubCategoryName());
                        }
                    });
                    intent.putExtra("items_list", issueSubCategories);
                    startActivityForResult(intent, GRIEVANCE_SUB_CATEGORY_REQUEST_CODE);
                } else {
                    Utilities.showToast(this, getString(R.string.no_items_available));
                }
            } else {
                if (titleKey != null) {
                    Utilities.showToast(this, getString(R.string.please_select) + " " + titleKey + " " + getString(R.string.type));
                } else {
                    Utilities.showToast(this, getString(R.string.select_event_type));
                }
            }
        } else if (v.getId() == com.peltalia.mycity.gurugramcomplaints.R.id.areaValueTVID) {
            if (!areas.isEmpty()) {
                Intent intent = new Intent(this, SelectComplaintItemsActivity.class);
                intent.putExtra("item_position", 2);
                Collections.sort(areas, new Comparator<GetAreaResponse>() {
                    @Override
                    public int compare(GetAreaResponse issueCategory, GetAreaResponse t1) {
                        return issueCategory.getAreaName().compareTo(t1.getAreaName());
                    }
                });
                intent.putExtra("items_list", (Serializable) areas);
                startActivityForResult(intent, GRIEVANCE_AREA_REQUEST_CODE);
            } else {
                Utilities.showToast(this, getString(R.string.no_items_available));
            }
        }
    }

    /**
     * Opens at the date already in the field when it parses as dd/MM/yyyy, otherwise at today.
     * Days before the current moment cannot be picked.
     */
    private void showDatePicker() {
        try {
            final Calendar c = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            if (!TextUtils.isEmpty(etValidTo.getText().toString().trim())) {
                Date date = dateFormat.parse(etValidTo.getText().toString());
                c.setTime(date);
            }
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, year1, month1, dayOfMonth) -> {
                // Builds a zero-padded dd/MM/yyyy string. The picker's month is 0-based, so it
                // adds 1, and month1 > 8 means a two-digit month. Day 5 with month index 2 gives
                // "05/03/<year>".
                String myDate = ""
                        + (dayOfMonth >= 10 ? String.valueOf(dayOfMonth) : "0" + dayOfMonth)
                        + "/"
                        + (month1 > 8 ? String
                        .valueOf((month1 + 1)) : "0"
                        + (month1 + 1)) + "/"
                        + year1;

                etValidTo.setText(Utilities.getFormattedDate(myDate));
            }, year, month, day);

            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
            datePickerDialog.show();
        } catch (Exception e) {
            Logger.logException(e);

        }
    }

    /**
     * Rejects files over 1 MB: 1,572,864 bytes is 1.5 and is refused, while 1,048,576 bytes is
     * exactly 1.0 and is accepted. The sampled, rotated bitmap is kept for the preview and the
     * absolute path for upload.
     */
    private void setMediaData(File file) {
        try {
            double fileSizeInBytes = getFileSizeMegaBytes(file);
            if (fileSizeInBytes > 1) {
                Utilities.showToast(this, getString(com.peltalia.mycity.gurugramcomplaints.R.string.file_size_exceeds));
                return;
            }
            Bitmap bitmap = BitmapUtils.handleSamplingAndRotationBitmap(this, Uri.fromFile(file));
            MediaData mediaData = new MediaData();
            mediaData.setLocal(true);
            mediaData.setMediaType(IMAGE_TYPE);
            mediaData.setBitmap(bitmap);
            mediaData.setImageUri(file.getAbsolutePath());
            if (attachmentType == PROFILE) {
                mediaList.add(mediaData);
                adapter.notifyDataSetChanged();
            } else if (attachmentType == IDENTITY) {
                identityList.add(mediaData);
                adapterIdentity.notifyDataSetChanged();
            } else if (attachmentType == AUTH_LETTER) {
                authLetterList.add(mediaData);
                adapterAuthLetter.notifyDataSetChanged();
            } else {
                mediaList.add(mediaData);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Logger.error(BaseActivity.class.getSimpleName(), e.getMessage());
        }
    }

    /**
     * Copies the image into a hidden folder under external storage and compresses the copy at
     * quality 50 only if the copy succeeded. It returns the destination file either way.
     */
    private File getTheOpimizedFile(File imageFile) throws IOException {
        File compressedImage = new File(Environment.getExternalStorageDirectory() + "/" + ".mycity" + "/" + "gurugram.com" + "/Compressed/");
        if (!compressedImage.exists()) {
            compressedImage.mkdirs();
        }
        File actualImgFile = new File(compressedImage, imageFile.getName());
        if (new BitmapUtils().copyFile(this, imageFile.getAbsolutePath(), actualImgFile.getAbsolutePath())) {
            new BitmapUtils().compressAndSaveImage(this, actualImgFile.getAbsolutePath(), 50);
        }
        return actualImgFile;
    }

    /**
     * Converts bytes to mebibytes (bytes divided by 1,048,576) for the size limit in setMediaData.
     */
    private static double getFileSizeMegaBytes(File file) {
        return (double) file.length() / (1024 * 1024);
    }

    /**
     * Blocks the sheet with a toast once the main list holds two or more items.
     */
    private boolean handleMoreAttachments() {
        if (mediaList != null && mediaList.size() > 1) {
            Utilities.showToast(this, getString(R.string.attachment_validation));
            return false;
        }
        return true;

    }

    /**
     * Hides the soft keyboard before opening the attachment sheet inside mainLayout, so the sheet
     * is not covered.
     */
    private void showAttachmentView(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (handleMoreAttachments())
            getPeltaliaAattachmentView(this, "gurugram.com").showAttachmentOptions(mainLayout, this, this, false, 10);
    }

    /**
     * Called by the adapters with an item position and the slot type they were given. An
     * out-of-range position is caught and printed. Emptying a slot makes its click handler accept
     * a new attachment.
     */
    public void removeMedia(int position,int type) {
        try {
            if (type == PROFILE) {
                if (mediaList != null && !mediaList.isEmpty()) {
                    mediaList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            } else if (type == IDENTITY) {
                if (identityList != null && !identityList.isEmpty()) {
                    identityList.remove(position);
                    adapterIdentity.notifyDataSetChanged();
                }
            } else if (type == AUTH_LETTER) {
                if (authLetterList != null && !authLetterList.isEmpty()) {
                    authLetterList.remove(position);
                    adapterAuthLetter.notifyDataSetChanged();
                }
            } else if (mediaList != null && !mediaList.isEmpty()) {
                mediaList.remove(position);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    }
