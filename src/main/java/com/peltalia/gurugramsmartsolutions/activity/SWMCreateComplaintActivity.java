/*
 * Lets the user file an SWM complaint by choosing a category, typing or dictating a description,
 * placing the location under the centre of a Google map and attaching images before submitting.
 * onCreate builds the labels from a title, asks for camera and storage permissions, starts loading
 * the map and fetches categories when online. It also wires listener objects that call back into
 * the public fields and methods here. Each camera move stores the map centre in currentLatLng and,
 * after a 500 ms pause, shows its address. onActivityResult routes speech results (100), category
 * picks (200) and any other request code to an attachment view. submitComplaint sends the JSON
 * payload and the first attached image as one multipart request, and retry runs it again.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.View;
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
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.commonresources.model.swm.SWMCategory;
import com.peltalia.mycity.commonresources.repository.SWMRepository;
import com.peltalia.mycity.utils.BitmapUtils;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.city.listeners.SwmCreateComplaintLoadCallback;
import app.city.listeners.SwmCreateComplaintClickListener;
import app.city.listeners.SwmCreateComplaintSubmitListener;
import app.city.listeners.SwmCreateComplaintMediaCallback;

import app.citizen.ui.MediaGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.AttachmentItem;

/**
 * Acts as the map-ready callback, the camera-move listener and the retry target for Utilities.
 */
public class SWMCreateComplaintActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnCameraChangeListener, Utilities.RetryListener {
    private static final String TAG = "SWMCreateComplaintActivity";



    public EditText descriptionEdit;
    public EditText titleEdit;

    public TextView grievanceDescView;
    public ImageView micButton, myLocationButton;
    public LinearLayout mainLayout, attachmentsLayout;

    public GoogleMap map;
    public TextView locationEdit, proceedButton;
    public RecyclerView imagesList;

    /**
     * A raw-typed list, created empty in onCreate.
     */
    public ArrayList categoryList;

    /**
     * The map centre used for the complaint's location. onMapReady sets it from the device
     * location, and every camera move then overwrites it; submitComplaint and cameraIdleRunnable
     * read it.
     */
    public LatLng currentLatLng;

    public MediaGridAdapter mediaAdapter;

    /**
     * mediaItems and mediaPaths are kept in step. addMedia appends to both and removeMedia removes
     * the same index from both, so index n names one attachment in each list. The adapter shows
     * mediaItems, while submission reads mediaPaths.
     */
    public final ArrayList<AttachmentItem> mediaItems = new ArrayList<>();
    public final ArrayList<String> mediaPaths = new ArrayList<>();

    /**
     * Both flags become true only when the permission is already held or is granted in
     * onRequestPermissionsResult; nothing here sets them back to false.
     */
    public boolean cameraPermissionGranted = false;
    public boolean storagePermissionGranted = false;

    public String title = null;
    public PeltaliaTextView addressInEmergencyView, titleView;
    public TextView grievanceTypeView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.gmda.citizen.R.layout.swm_create_complaint);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The catch keeps a failure here, such as a window without a shared-element
                // transition, from stopping the screen from opening.
                getWindow().getSharedElementEnterTransition().setInterpolator(new DecelerateInterpolator());
                getWindow().getSharedElementReturnTransition().setInterpolator(new DecelerateInterpolator());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);

        categoryList = new ArrayList<>();

        // These may show system permission prompts. Their answers come back in
        // onRequestPermissionsResult under request codes 3 (camera) and 4 (storage).
        checkCameraPermission();
        checkStoragePermission();

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(com.gmda.citizen.R.id.map)).getMapAsync(this);
        // A non-null "title" extra wins. Otherwise the localized complaint word is used, so title
        // holds a value from here on.
        if (getIntent().hasExtra("title") && getIntent().getStringExtra("title") != null)
            title = getIntent().getStringExtra("title");
        else
            title = getString(R.string.complaint);
        myLocationButton = findViewById(com.gmda.citizen.R.id.map_my_location);
        // This field is declared further down in the class, next to the permission checks.
        grievanceTypeValueView = findViewById(com.gmda.citizen.R.id.grievanceTypeValueTVID);
        micButton = findViewById(com.gmda.citizen.R.id.speak_desc_mic);
        descriptionEdit = findViewById(com.gmda.citizen.R.id.description);
        titleEdit = findViewById(com.gmda.citizen.R.id.title);
        locationEdit = findViewById(com.gmda.citizen.R.id.location_edit);
        attachmentsLayout = findViewById(com.gmda.citizen.R.id.attachments);
        mainLayout = findViewById(com.gmda.citizen.R.id.main_layout);
        imagesList = findViewById(com.gmda.citizen.R.id.images_to_upload_list);
        proceedButton = findViewById(com.gmda.citizen.R.id.proceed_button);
        addressInEmergencyView = findViewById(com.gmda.citizen.R.id.address_in_emergency);
        titleView = findViewById(com.gmda.citizen.R.id.title_tv);
        grievanceTypeView = findViewById(com.gmda.citizen.R.id.grievanceTypeTVID);
        grievanceDescView = findViewById(com.gmda.citizen.R.id.grievanceDescTVID);

        if (title != null) {
            titleView.setText(title.toUpperCase());
            grievanceTypeView.setText(title + " " + getString(R.string.type_camelcase));
            grievanceTypeValueView.setText(getString(R.string.select_camelcase) + " " + title + " " + getString(R.string.type_camelcase));
            grievanceDescView.setText(title + " " + getString(R.string.description_camelcase));
            descriptionEdit.setHint(getString(R.string.brief_about_your) + " " + title.toLowerCase() + "...");
        }


        // A single listener class serves four views; the number passed (0 for category, 1 for
        // microphone, 2 for my location, 3 for attachments) tells it which view it is handling.
        grievanceTypeValueView.setOnClickListener(new SwmCreateComplaintClickListener(this, 0));

        micButton.setOnClickListener(new SwmCreateComplaintClickListener(this, 1));

        proceedButton.setOnClickListener(new SwmCreateComplaintSubmitListener(this));

        myLocationButton.setOnClickListener(new SwmCreateComplaintClickListener(this, 2));

        attachmentsLayout.setOnClickListener(new SwmCreateComplaintClickListener(this, 3));

        titleEdit.setSelection(titleEdit.getText().length());
        // A scroller and a vertical scrollbar let a long description scroll inside the field.
        descriptionEdit.setScroller(new Scroller(getApplicationContext()));
        descriptionEdit.setVerticalScrollBarEnabled(true);

        mediaAdapter = new MediaGridAdapter(this, mediaItems);
        // The grid has four columns. The adapter is given the mediaItems list itself, which is why
        // addMedia and removeMedia call notifyDataSetChanged after changing it.
        imagesList.setLayoutManager(new GridLayoutManager(this, 4));
        imagesList.setAdapter(mediaAdapter);

        titleEdit.setVisibility(View.GONE);

        if (Utilities.isOnline(this)) {
            // Categories are requested only when online, and the load callback handles the
            // response. Offline, only a toast is shown and nothing is requested again later.
            SWMRepository.getSWMClient(this).getSWMCategories().enqueue(new SwmCreateComplaintLoadCallback(this));
        } else {
            Utilities.showToast(this, getString(R.string.please_check_internet_connection));
        }


    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnCameraChangeListener(this);
        // The camera animates to the device location at zoom 12. That animation fires
        // onCameraChange, which then takes over currentLatLng and the address text.
        currentLatLng = getCurrentLocation(this);
        CameraUpdate center =
                CameraUpdateFactory.newLatLngZoom(currentLatLng, (float) 12);
        map.animateCamera(center);
    }

    /** Shows the address of the map's centre once the camera has come to rest. */
    public final Runnable cameraIdleRunnable = new Runnable() {
        @Override
        public void run() {
            // The check covers a run that happens before any location is known.
            if (currentLatLng != null) {
                locationEdit.setText(Utilities.getAddressString(SWMCreateComplaintActivity.this, currentLatLng.latitude, currentLatLng.longitude));
            }
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, which
     * is the main thread, so the runnable may update views.
     */
    public final Handler handler = new Handler();

    @Override
    public final void onCameraChange(CameraPosition cameraPosition) {
        // clear removes every marker and overlay from the map on each move.
        map.clear();
        currentLatLng = cameraPosition.target;
        // wait for the camera to settle before handling the new position
        handler.removeCallbacks(cameraIdleRunnable);
        // Each move cancels the pending lookup before posting a new one. Moves at 0, 200 and 400
        // ms therefore give a single address lookup at 900 ms.
        handler.postDelayed(cameraIdleRunnable, 500);
    }



    /**
     * Stays null until a category result arrives under request 200. submitComplaint reads its id.
     */
    public SWMCategory selectedCategory;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK && data != null) {
                    // Only the first recognition result is used, and it replaces any text already
                    // in the description.
                    ArrayList<String> secondResult = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    if (null != secondResult && secondResult.size() > 0) {
                        descriptionEdit.setText(secondResult.get(0));

                        // This puts the cursor at the end of the dictated text.
                        if (descriptionEdit.getText().toString() != null && descriptionEdit.getText().toString().length() > 0)
                            descriptionEdit.setSelection(descriptionEdit.getText().toString().length());
                    }

                }
                break;
            case 200:
                // A category pick is recognised by result code 300, not RESULT_OK. The intent is
                // then expected to carry a serializable SWMCategory under "item".
                if (resultCode == 300) {
                    selectedCategory = (SWMCategory) data.getSerializableExtra("item");
                    grievanceTypeValueView.setText(selectedCategory.getCategoryName());
                }
                break;
            default:
                // Every other request code is passed to the attachment view, together with a media
                // callback bound to this activity.
                getPeltaliaAattachmentView(this, "gurugram.com").onActivityResult(requestCode, resultCode, data, this, new SwmCreateComplaintMediaCallback(this));
        }

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home closes the screen. The method returns true for every item, so no item is passed on
        // to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Runs after finishing, so the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }


    public TextView grievanceTypeValueView;

    public final void checkCameraPermission() {

        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 3 matches the camera case in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 3);

        } else {
            cameraPermissionGranted = true;
        }
    }

    public final void checkStoragePermission() {
        // Storage counts as granted only when both write and read are held; otherwise both are
        // requested together under code 4.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            storagePermissionGranted = true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Only the first permission and its first result are examined. An empty permissions
            // array makes this index throw, and the outer catch absorbs it.
            String permission = permissions[0];
            switch (requestCode) {
                case 3:
                    if (grantResults.length > 0) {
                        if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                            cameraPermissionGranted = true;
                        } else {
                            // shouldShowRequestPermissionRationale returns false after a denial
                            // with "don't ask again", so the toast appears only when the app can
                            // no longer prompt.
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                Utilities.showToast(SWMCreateComplaintActivity.this, getString(R.string.permission_camera_denied));
                            }
                        }
                    }
                    break;
                case 4:
                    if (grantResults.length > 0) {
                        if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                            storagePermissionGranted = true;
                        } else {
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                Utilities.showToast(SWMCreateComplaintActivity.this, getString(R.string.permission_storage_denied));
                            }
                        }
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public final void retry() {
        // The retry builds a fresh request from the current field values.
        submitComplaint();
    }

    /**
     * Builds the request from the description, selected category, map centre and stored mobile
     * number, shows a progress dialog, and sends it. The response goes to the media callback.
     */
    public final void submitComplaint() {

        List<String> paths = this.mediaPaths;

        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));

            // Strips the country prefix, so "+911234567890" becomes "1234567890".
            String userID = getAppPreferences().getUDMobileNumber(getApplicationContext()).replace("+91", "");

            JSONObject payLoad = new JSONObject();

            try {
                payLoad.put("Complaint", descriptionEdit.getText().toString());
                payLoad.put("CategoryId", selectedCategory.getCategoryId());
                payLoad.put("Lat", currentLatLng.latitude);
                payLoad.put("Lng", currentLatLng.longitude);
                payLoad.put("UserId", userID);
                // ImgUrl is sent empty; an image travels as its own multipart part.
                payLoad.put("ImgUrl", "");

                okhttp3.MediaType payLoadType = null;
                try {
                    payLoadType = okhttp3.MediaType.get("multipart/form-data");
                } catch (IllegalArgumentException e) {
                    // the body is sent without a media type
                }
                RequestBody body = RequestBody.create(payLoadType, payLoad.toString());
                Map<String, RequestBody> map = new HashMap<>();
                okhttp3.MultipartBody.Part multipartPart = null;
                // Only the first path is attached: with three images selected, only paths.get(0)
                // is sent. With none, the part stays null and only the JSON body goes out.
                if (!paths.isEmpty()) {
                    File file = new File(paths.get(0));
                    okhttp3.MediaType imageType = null;
                    try {
                        imageType = okhttp3.MediaType.get("image/*");
                    } catch (IllegalArgumentException e) {
                        // the file is sent without a media type
                    }
                    RequestBody fbody = RequestBody.create(imageType, file);
                    // The image goes under the form field "image", with the file's own name.
                    multipartPart = okhttp3.MultipartBody.Part.createFormData("image", file.getName(), fbody);
                }
                map.put("input", body);

                SWMRepository.getSWMClient(this).createComplaint(body,multipartPart).enqueue(new SwmCreateComplaintMediaCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Utilities.showToast(this, getString(R.string.please_check_internet_connection));
        }
    }

    public final void removeMedia(int n) {

        // An index out of range throws from the first remove and is caught there, so both lists
        // stay unchanged.
        if (mediaItems != null) {
            try {
                if (mediaItems.size() > 0) {
                    mediaItems.remove(n);
                    mediaPaths.remove(n);
                    mediaAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    public static void addMedia(SWMCreateComplaintActivity activity, File file) {
        try {
            // A bitmap is sampled and rotated for the preview, and the file's absolute path is
            // kept for upload.
            Bitmap bitmap= BitmapUtils.handleSamplingAndRotationBitmap(activity, Uri.fromFile(file));
            AttachmentItem attachmentItem = new AttachmentItem();
            attachmentItem.isLocal = true;
            attachmentItem.type = "image";
            attachmentItem.bitmap=bitmap;
            attachmentItem.path=file.getAbsolutePath();
            // The additions come after the bitmap step, so a failure there adds nothing to either
            // list and is only logged.
            activity.mediaItems.add(attachmentItem);
            activity.mediaPaths.add(file.getAbsolutePath());
            activity.mediaAdapter.notifyDataSetChanged();
        }catch (Exception e){
            Logger.error(TAG,e.getMessage());
        }


    }

}
