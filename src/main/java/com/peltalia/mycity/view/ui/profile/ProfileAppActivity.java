/*
 * Shows and edits the signed-in user's profile: the header and picture are filled from stored
 * preferences at once, then replaced by a server fetch when the device is online. The activity is
 * the callback for three controllers (profile fetch, update and delete); each request opens a
 * progress dialog that the matching callback closes, and each success writes the response back
 * into preferences. The public address and contact fields are set before the refresh listeners
 * fire, and the updateProfile overloads send edits back to the server. Camera and storage
 * permission results set two flags that gate the picture picker, and a picked image is uploaded. A
 * confirmed account deletion wipes local data, stops the background services and returns to the
 * home screen.
 */
package com.peltalia.mycity.view.ui.profile;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.groupchat.appservice.ListenFirebaseMessagesBackgroundService;
import com.peltalia.mycity.mylocation.pushlocationservices.LocationIntervalService;
import com.peltalia.mycity.service.model.request.profile.Attributes;
import com.peltalia.mycity.service.model.request.profile.UpdateProfileUserRequest;
import com.peltalia.mycity.service.model.response.profile.GeoHomeAddress;
import com.peltalia.mycity.service.model.response.profile.GetProfileUserDetailsResponse;
import com.peltalia.mycity.service.model.response.profile.Location;
import com.peltalia.mycity.service.model.response.profile.PhysicalHomeAddress;
import com.peltalia.mycity.service.model.response.profile.UpdateProfileUserResponse;
import com.peltalia.mycity.service.profile.DeleteProfileDetailsController;
import com.peltalia.mycity.service.profile.GetProfileUserDetailsController;
import com.peltalia.mycity.service.profile.GetUpdateProfileDetailsController;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.PhoneNumberUtils;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.view.ui.sectionheaderhome.DynamicSectionHomeAppActivity;
import com.peltalia.mycity.viewmodel.DeleteProfileUserCallback;
import com.peltalia.mycity.viewmodel.ProfileUserDetailsCallback;
import com.peltalia.mycity.viewmodel.UpdateProfileUserCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.Glide;

import app.attachment.MediaPickerCallback;

import app.dialog.AlertDialogListener;

import uploader.ImageUploader;

import app.callback.ImagePickerListener;

import app.upload.UploadResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.GlideException;

public class ProfileAppActivity extends BaseAppActivity implements ProfileUserDetailsCallback, UpdateProfileUserCallback, DeleteProfileUserCallback, Utilities.RetryListener {

    /**
     * Page codes handed to the fragments' newInstance factories. Only the emergency contacts code
     * is passed in the shown code, by the pager adapter.
     */
    public static final int HOME_ADDRESS_FRAGMENT = 1;
    public static final int EMERGENCY_CNTACTS_FRAGMENT = 2;

    private TextView mUserNameTextView, mNameTextView, mUserMobileTextView, mUserEmailTextView;
    private LinearLayout mUserEmailLayout, mainLayout;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private CircleImageView mProfilePicImageView;
    private List<Fragment> fragments;
    private ProgressBar mProgressPabr;
    private TabLayout tabLayout;
    private Button mDeleteAccountButton;
    private EmergencyContactsFragment emergencyContactsFragment;
    /**
     * Working copy of the emergency contacts. It is public state shared with other code, refilled
     * from preferences in initUI and from the server in both success callbacks, and written back
     * to preferences after each refill.
     */
    public List<String> jEmergencyContacts;
    /**
     * Home address from the latest profile fetch or update response. It is assigned before the
     * refresh listeners fire and before the preference-writing helpers read it.
     */
    public PhysicalHomeAddress jPhysicalHomeAddress;
    /**
     * Geo home address from the latest response. Its coordinate list is read as longitude at index
     * 0 and latitude at index 1 wherever it is stored.
     */
    public GeoHomeAddress jGeoHomeAddress;
    public UpdateProfileUserRequest jUpdateProfileUserRequest;
    /**
     * Single listener slots, empty until a setter fills them. Every call site checks for null
     * first, so leaving a slot empty just skips that callback.
     */
    private HomeAddressRefreshListener homeAddressRefreshListener;
    private EmergencyContactsRefreshListener emergencyContactsRefreshListener;
    /**
     * Only assigned inside the delete-success callback, where it cancels the location alarm.
     */
    AlarmManager alarmManager;
    /**
     * Permission flags read by the edit-picture click handler. They are only ever set to true, by
     * the permission checks or by onRequestPermissionsResult; a later denial does not reset them.
     */
    public boolean showCamera=false;
    public boolean showGallery=false;
    private ImageView ivProfileEdit;
    /**
     * Message shown by the update-success callback. Each updateProfile overload sets it before
     * sending its request, and the callback puts this default back after showing it.
     */
    private String toastMessage = "Updated profile succesfully!";
    private boolean isfromUserDetails = false;
    static Boolean isSelfQuarantineTouched = false;
    static boolean isTrackMeTouched = false;

    /**
     * Sets up the screen from cached preferences first, so it has content before the network
     * answers, then refreshes from the server when online.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_new);

        // The notification action is requested only when the user is logged in and the build flag
        // allows it; when logged out, false is passed whatever the flag says.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, false, BuildConfig.SHOW_OVER_FLOW_BUTTON, "fromProfile");

        // Must exist before initUI, which clears and refills this list from preferences.
        jEmergencyContacts = new ArrayList<>();

        initUI();

        // When offline, no fetch is made, so the screen keeps the cached preference values and the
        // progress dialog is not opened.
        if (Utilities.isOnline(this)) {
            callGetProfileUsersDetailsAPI();
        }
        // Both permission checks run at startup, so the flags are already set when the edit button
        // is first tapped. Only one request can be pending, so the storage check follows the
        // camera request once that is answered.
        checkCameraPermission();
        if (showCamera) {
            checkStoragePermission();
        }

    }

    /**
     * Binds the views, wires the tabs to the pager, and fills the header from stored preferences.
     * It also attaches the edit-picture handler and the pager adapter. The server fetch started
     * from onCreate later overwrites the same views.
     */
    private void initUI() {

        mProgressPabr = (ProgressBar) findViewById(R.id.profile_pb);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        mViewPager = (ViewPager) findViewById(R.id.container);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        mUserNameTextView = (TextView) findViewById(R.id.user_name);
        mNameTextView = (TextView) findViewById(R.id.name);
        mUserMobileTextView = (TextView) findViewById(R.id.user_mobile);
        mUserEmailTextView = (TextView) findViewById(R.id.user_email);
        mUserEmailLayout = (LinearLayout) findViewById(R.id.email_layout);

        mProfilePicImageView = (CircleImageView) findViewById(R.id.profile_image);
        ivProfileEdit=findViewById(R.id.img_btn_profile_edit);
        mDeleteAccountButton = findViewById(R.id.delete_citizen);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // These two listeners keep the tabs and the pager in step in both directions: swiping
        // selects the tab, and selecting a tab moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        // Consume all touches on the first tab.
        LinearLayout tabStrip = ((LinearLayout) tabLayout.getChildAt(0));
        // The tab strip is the TabLayout's first child, and its first child is the first tab's
        // view. Returning true marks every touch event as consumed, so taps on that tab never
        // reach the tab-selection handling.
        tabStrip.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        fragments = new Vector<>();
        fragments.add(Fragment.instantiate(this, HomeAddressFragment.class.getName()));
        fragments.add(Fragment.instantiate(this, EmergencyContactsFragment.class.getName()));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // The same first name fills both name views. The server copy replaces it later in
        // onSuccess.
        mUserNameTextView.setText(getAppPreferences().getUDFirstName(getApplicationContext()));
        mNameTextView.setText(getAppPreferences().getUDFirstName(getApplicationContext()));
        // The email row is shown only when an email is stored and it does not contain the fixed
        // domain string. Otherwise the whole row is hidden instead of showing a blank value.
        if (getAppPreferences().getUDEmail(getApplicationContext()) != null && !getAppPreferences().getUDEmail(getApplicationContext()).contains("city.example")) {
            mUserEmailTextView.setText(getAppPreferences().getUDEmail(getApplicationContext()));
            mUserEmailLayout.setVisibility(View.VISIBLE);
        } else {
            mUserEmailLayout.setVisibility(View.GONE);
        }
        // The stored mobile number goes through the shared phone-number formatter before display.
        mUserMobileTextView.setText(PhoneNumberUtils.phoneNumberFormat(this, getAppPreferences().getUDMobileNumber(getApplicationContext())));
        String profilePic = getAppPreferences().getUDProfilePic(getApplicationContext());
        if (profilePic!=null) {
            if (!profilePic.contains("http")) {
                profilePic = "https://smartcity.example/afs/1.0.0".concat(profilePic);
            }
        }
        // The placeholder and error image are both the default avatar. dontTransform and
        // dontAnimate keep the drawable as loaded, and centerCrop fills the circular view.
        Glide.with(this).load(profilePic).apply(new RequestOptions().placeholder(R.mipmap.default_user_profile).error(R.mipmap.default_user_profile).dontTransform().dontAnimate().centerCrop()).listener(new RequestListener<Drawable>() {
            // Returning true tells Glide the listener handled the result, so the drawable is set
            // on the view by hand here and the progress bar is hidden.
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                mProfilePicImageView.setImageDrawable(resource);
                mProgressPabr.setVisibility(View.GONE);
                return true;
            }
            // Returning true here also stops Glide from handling the failure itself; the only
            // visible effect in this code is hiding the progress bar.
            @Override
            public boolean onLoadFailed(@Nullable GlideException errors, Object model, Target<Drawable> target, boolean isFirstResource) {
                mProgressPabr.setVisibility(View.GONE);
                return true;
            }
        }).into(mProfilePicImageView);

        // The list is cleared before adding, so calling initUI again does not duplicate the
        // contacts.
        jEmergencyContacts.clear();
        jEmergencyContacts.addAll(getAppPreferences().getUDEmergencyContacts(getApplicationContext()));
        mDeleteAccountButton.setVisibility(View.VISIBLE);

        // The click handler must be attached and the adapter set last, after the views above are
        // bound.
        addAttachement();
        setTabPager();
    }

    /**
     * Attachhment for adding profile picture.
     */
    private void addAttachement(){
        // Each tap runs both permission checks again. A check that has to ask the user leaves its
        // flag false until the answer comes back, so the first tap after a prompt does not open
        // the picker; once both flags are true, a tap shows it.
        ivProfileEdit.setOnClickListener(view -> {
            // When offline the tap does nothing, with no message.
            if (Utilities.isOnline(ProfileAppActivity.this)) {
                checkCameraPermission();
                checkStoragePermission();

                // Only when both flags are true is the attachment chooser shown; otherwise the
                // missing permission is checked again, storage first.
                if (showGallery && showCamera) {
                    showAttachmentView(view);
                }
                else if(!showGallery){
                    checkStoragePermission();
                }
                else if(!showCamera){
                    checkCameraPermission();
                }
            }
        });

    }



    /**
     * Attaches the adapter, so that the pager shows the tabs' pages; called when the screen sets up.
     */
    private void setTabPager() {
        // Setting the adapter makes the pager ask it for page 0 right away, which creates the
        // emergency contacts fragment.
        mViewPager.setAdapter(mSectionsPagerAdapter);
    }

    /**
     * Serves a single page. Position 0 builds the emergency contacts fragment and keeps it in a
     * field of the activity.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            // Because getCount returns 1, the pager only asks for position 0; any other position
            // returns null.
            switch (position) {
                case 0:
                    emergencyContactsFragment = EmergencyContactsFragment.newInstance(EMERGENCY_CNTACTS_FRAGMENT);
                    return emergencyContactsFragment;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    /**
     * Hides the soft keyboard tied to the tapped view's window first, so it does not cover the
     * chooser, then shows the attachment options anchored on the main layout, with this activity
     * as both context and listener.
     */
    private void showAttachmentView(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        getPeltaliaAattachmentView(this, "city.example").showAttachmentOptions(mainLayout, this, this, false, 10);
    }

    /**
     * Called by the fetch controller. A non-null response redraws the picture and header, updates
     * the shared fields, notifies the pages, saves everything to preferences and closes the
     * dialog. The delete button is wired in either case.
     */
    @Override
    public void onSuccess(GetProfileUserDetailsResponse getProfileUserDetailsResponse) {

        if (getProfileUserDetailsResponse != null) {
            // The progress bar is shown for the picture reload; the Glide listener hides it again
            // on success or failure.
            mProgressPabr.setVisibility(View.VISIBLE);
            String imageUrl = getProfileUserDetailsResponse.getProfilePic();
            if (imageUrl != null) {
                if (!imageUrl.contains("http")) {
                    imageUrl = "https://smartcity.example/afs/1.0.0".concat(imageUrl);
                }
            }
            Glide.with(this).load(imageUrl).apply(new RequestOptions().placeholder(R.mipmap.default_user_profile).error(R.mipmap.default_user_profile).dontTransform().dontAnimate().centerCrop()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    mProfilePicImageView.setImageDrawable(resource);
                    mProgressPabr.setVisibility(View.GONE);
                    return true;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException errors, Object model, Target<Drawable> target, boolean isFirstResource) {
                    mProgressPabr.setVisibility(View.GONE);
                    return true;
                }
            }).into(mProfilePicImageView);

            // The contacts are cleared even when the response has none, so a response without
            // contacts leaves the list empty; preferences are only overwritten when the response
            // carries a list.
            jEmergencyContacts.clear();
            if (getProfileUserDetailsResponse.getEmergencyContacts() != null) {
                jEmergencyContacts.addAll(getProfileUserDetailsResponse.getEmergencyContacts());
                getAppPreferences().setUDEmergencyContacts(getApplicationContext(), jEmergencyContacts);
            }
            // These shared fields must be set before the refresh listeners below and before
            // onProfileSuccessConditions, which both read them.
            jPhysicalHomeAddress = getProfileUserDetailsResponse.getPhysicalHomeAddress();
            jGeoHomeAddress = getProfileUserDetailsResponse.getGeoHomeAddress();

            mUserNameTextView.setText(getProfileUserDetailsResponse.getFirstname());
            mNameTextView.setText(getProfileUserDetailsResponse.getFirstname());
            if (getProfileUserDetailsResponse.getEmail() != null && !getProfileUserDetailsResponse.getEmail().contains("city.example")) {
                mUserEmailTextView.setText(getProfileUserDetailsResponse.getEmail());
                mUserEmailLayout.setVisibility(View.VISIBLE);
            } else {
                mUserEmailLayout.setVisibility(View.GONE);
            }
            mUserMobileTextView.setText(PhoneNumberUtils.phoneNumberFormat(this, getProfileUserDetailsResponse.getMobile()));

            // Each refresh listener is optional; an empty slot just skips that page's refresh.
            if (getHomeAddressRefreshListener() != null) {
                getHomeAddressRefreshListener().onRefresh();
            }

            if (getEmergencyContactsRefreshListener() != null) {
                getEmergencyContactsRefreshListener().onRefresh();
            }

            // Preferences are written after the views are updated, then the dialog opened by
            // callGetProfileUsersDetailsAPI is closed.
            onProfileSuccessConditions(getProfileUserDetailsResponse);
            ProgressDialogUtils.dismissDialog();
        }

        // The delete button gets its click handler only here, so it has no handler until a fetch
        // success callback has run. The click needs connectivity before the confirmation is shown.
        mDeleteAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isOnline(getApplicationContext()))
                    showDeleteAccountConfirmation();
            }
        });
    }

    /**
     * The fetch failure only closes the dialog; no message is shown and the cached values stay on
     * screen.
     */
    @Override
    public void onProfileUserDetialsFailure(String errorMessage) {
        ProgressDialogUtils.dismissDialog();
    }

    /**
     * Closes the progress dialog opened before the request and shows the server's error text as a
     * toast.
     */
    @Override
    public void onFailure(String errorMessage) {
        ProgressDialogUtils.dismissDialog();
        Utilities.showToast(this,errorMessage);
    }

    /**
     * Opens the progress dialog, then starts the fetch with this activity as the callback. The
     * dialog is closed by onSuccess or onProfileUserDetialsFailure.
     */
    private void callGetProfileUsersDetailsAPI() {
        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        GetProfileUserDetailsController getProfileUserDetailsController = new GetProfileUserDetailsController(this);
        getProfileUserDetailsController.getProfileUserData(this);
    }

    /**
     * The caller's request is filled with the identity and contact fields from preferences,
     * overwriting anything the caller set for them.
     */
    private void callGetUpdateProfileAPI(UpdateProfileUserRequest updateProfileUserRequest) {
        // The setters below run on every update request, whichever overload built it, so every
        // request carries the stored identity, names, address, email, mobile and the fixed tenant
        // string.
        updateProfileUserRequest.setRoleId(getAppPreferences().getUDRole(getApplicationContext()));
        updateProfileUserRequest.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
        updateProfileUserRequest.setGetProfileUserDetailsRespaddress(getAppPreferences().getUDAddress(getApplicationContext()));
        updateProfileUserRequest.setGetProfileUserDetailsRespfirstname(getAppPreferences().getUDFirstName(getApplicationContext()));
        updateProfileUserRequest.setGetProfileUserDetailsResplastname(getAppPreferences().getUDLastName(getApplicationContext()));
        updateProfileUserRequest.setGetProfileUserDetailsRespusername(getAppPreferences().getUDuserName(getApplicationContext()));
        updateProfileUserRequest.setEmail(getAppPreferences().getUDEmail(getApplicationContext()));
        updateProfileUserRequest.setMobile(getAppPreferences().getUDMobileNumber(getApplicationContext()));
        updateProfileUserRequest.setGetProfileUserDetailsResptenantId("city.example");
        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        GetUpdateProfileDetailsController getUpdateProfileDetailsController = new GetUpdateProfileDetailsController(this);
        getUpdateProfileDetailsController.getUpdateProfileUserData(this, updateProfileUserRequest);
    }

    /**
     * Starts the account delete with this activity as the callback; success arrives in
     * onSuccess(Void) and failure in onFailure.
     */
    private void deleteCitizenUser() {
        ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        DeleteProfileDetailsController deleteSecurityDetailsController = new DeleteProfileDetailsController(this);
        deleteSecurityDetailsController.deleteUserProfileData(this);
    }

    /**
     * Called when the user retries after a connectivity prompt. The three-argument online check is
     * given the main layout and this activity as the retry listener, and the fetch only runs when
     * it reports online.
     */
    @Override
    public void retry() {
        if (Utilities.isOnline(this, mainLayout, this)) {
            callGetProfileUsersDetailsAPI();
        }
    }

    /**
     * Turns a coordinate pair into readable text through the shared utility. It is used when a
     * location is picked on the map.
     */
    public String getAddress(double lattitude, double longitude) {
        return Utilities.getAddressString(this, lattitude, longitude);
    }

    /**
     * Uploads a camera or gallery image file. When offline nothing happens and no dialog is
     * opened.
     */
    public void sendImageAttachment(File file) {
        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(com.gmda.citizen.R.color.colorPrimaryDark));
            // The upload is authorised with the stored token in a Bearer header. On failure the
            // dialog is closed and the message is shown.
            new ImageUploader(this).uploadImage(file.getPath(), "Bearer " + getAppPreferences().getToken(this), new ImagePickerListener() {
                @Override
                public void onFailure(String message) {
                    ProgressDialogUtils.dismissDialog();
                    Utilities.showToast(ProfileAppActivity.this, message);
                }

                @Override
                public void onSuccess(UploadResult response) {
                }
            });
        }
    }


    /**
     * Sends only the track-me attribute, with the user id, role and email needed to identify the
     * user. It sets the toast text used when the update succeeds.
     */
    public void updateProfiles(boolean isTrackMe){
        UpdateProfileUserRequest updateProfileUserRequest =new UpdateProfileUserRequest();
        Attributes attributes=new Attributes();
        attributes.setTrackMe(isTrackMe);
        updateProfileUserRequest.setAttributes(attributes);
        updateProfileUserRequest.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
        updateProfileUserRequest.setRoleId(getAppPreferences().getUDRole(getApplicationContext()));
        updateProfileUserRequest.setEmail(getAppPreferences().getUDEmail(getApplicationContext()));
        // Must be set before the request starts, since onSuccess shows toastMessage and then
        // resets it.
        toastMessage="Track Me details updated Successfully!";
        callGetUpdateProfileAPI(updateProfileUserRequest);

    }
    /**
     * Sends the self-quarantine and profile attributes. The toast text comes from the caller, so
     * each caller chooses its own success message.
     */
    public void updateProfile(boolean isSelfQuaratine, boolean isProfile,String message) {
        UpdateProfileUserRequest updateProfileUserRequest = new UpdateProfileUserRequest();
        Attributes attributes = new Attributes();
        // The boolean is sent as text, so true becomes "true" and false becomes "false".
        attributes.setSelfQuaratine("" + isSelfQuaratine);
        attributes.setProfile(isProfile);
        updateProfileUserRequest.setAttributes(attributes);
        updateProfileUserRequest.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
        updateProfileUserRequest.setRoleId(getAppPreferences().getUDRole(getApplicationContext()));
        updateProfileUserRequest.setEmail(getAppPreferences().getUDEmail(getApplicationContext()));
        toastMessage = message;
        callGetUpdateProfileAPI(updateProfileUserRequest);
    }

    /**
     * Takes the request-model address types, which differ from the response-model types held in
     * the public fields, and sends both addresses in one update.
     */
    public void updateProfile(com.peltalia.mycity.service.model.request.profile.PhysicalHomeAddress jPhysicalHomeAddress, com.peltalia.mycity.service.model.request.profile.GeoHomeAddress jGeoHomeAddress) {
        UpdateProfileUserRequest updateProfileUserRequest = new UpdateProfileUserRequest();
        updateProfileUserRequest.setPhysicalHomeAddress(jPhysicalHomeAddress);
        updateProfileUserRequest.setGeoHomeAddress(jGeoHomeAddress);

        updateProfileUserRequest.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
        updateProfileUserRequest.setRoleId(getAppPreferences().getUDRole(getApplicationContext()));
        updateProfileUserRequest.setEmail(getAppPreferences().getUDEmail(getApplicationContext()));
        toastMessage = "Address updated successfully!";
        callGetUpdateProfileAPI(updateProfileUserRequest);
    }

    /**
     * Unlike the other overloads, this one checks connectivity first. When offline, no request is
     * made and toastMessage stays as it was.
     */
    public void updateProfile(List<String> jEmergencyContacts) {

        // The caller's list is sent as given. The local list is refreshed from the response in
        // onSuccess.
        if (Utilities.isOnline(this)) {
            UpdateProfileUserRequest updateProfileUserRequest = new UpdateProfileUserRequest();
            updateProfileUserRequest.setEmergencyContacts(jEmergencyContacts);
            updateProfileUserRequest.setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
            updateProfileUserRequest.setRoleId(getAppPreferences().getUDRole(getApplicationContext()));
            updateProfileUserRequest.setEmail(getAppPreferences().getUDEmail(getApplicationContext()));
            toastMessage = "Emergency contacts updated Successfully!";
            callGetUpdateProfileAPI(updateProfileUserRequest);
        }
    }

    /**
     * Writes the update response's role, picture, home address and coordinates to preferences. It
     * also clears the contact list so that the caller can refill it from the same response.
     */
    private void onProfileUpdateConditions(UpdateProfileUserResponse getProfileUserDetailsResponse) {

        if (getProfileUserDetailsResponse.getRoleId() != null) {
            getAppPreferences().setUDRole(getApplicationContext(), getProfileUserDetailsResponse.getRoleId());
        }
        // The picture path is stored raw; the full-URL prefixing is applied only when loading.
        getAppPreferences().setUDProfilePic(getApplicationContext(), getProfileUserDetailsResponse.getGetProfileUserDetailsRespprofilePic());

        // Clearing here is why onSuccess adds the response contacts after this call: the list is
        // replaced rather than appended to.
        jEmergencyContacts.clear();
        jPhysicalHomeAddress = getProfileUserDetailsResponse.getPhysicalHomeAddress();
        // Each part of the home address is stored under its own key and also as one combined
        // object built from the preferences-side address type.
        if (jPhysicalHomeAddress != null) {
            getAppPreferences().setUDHomeLocation(getApplicationContext(), jPhysicalHomeAddress.getLocation());
            getAppPreferences().setUDHomeLandmark(getApplicationContext(), jPhysicalHomeAddress.getLandmark());
            getAppPreferences().setUDHomePincode(getApplicationContext(), jPhysicalHomeAddress.getPincode());

            com.peltalia.mycity.utils.PhysicalHomeAddress physicalHomeAddress = new com.peltalia.mycity.utils.PhysicalHomeAddress();
            physicalHomeAddress.setLocation(jPhysicalHomeAddress.getLocation());
            physicalHomeAddress.setLandmark(jPhysicalHomeAddress.getLandmark());
            physicalHomeAddress.setPincode(jPhysicalHomeAddress.getPincode());
            getAppPreferences().setUDPhysicalHomeAddress(getApplicationContext(), physicalHomeAddress);

        }
        jGeoHomeAddress = getProfileUserDetailsResponse.getGeoHomeAddress();
        if (jGeoHomeAddress != null) {
            // Coordinates follow the longitude, latitude order: for [77.03, 28.46], home latitude
            // becomes "28.46" and home longitude "77.03".
            if (jGeoHomeAddress.getCoordinates().size() > 0) {
                getAppPreferences().setUDHomeLatitude(getApplicationContext(), jGeoHomeAddress.getCoordinates().get(1).toString());
                getAppPreferences().setUDHomeLongitude(getApplicationContext(), jGeoHomeAddress.getCoordinates().get(0).toString());
            }
        }
        // This overwrites the raw address saved in onSuccess when the response has a home
        // location. The parts are joined with semicolons, for example "Sector 5;Park;122001";
        // otherwise the plain address field is used when present.
        if (getProfileUserDetailsResponse.getPhysicalHomeAddress() != null && getProfileUserDetailsResponse.getPhysicalHomeAddress().getLocation() != null) {
            getAppPreferences().setUDAddress(getApplicationContext(), getProfileUserDetailsResponse.getPhysicalHomeAddress().getLocation() + ";" + getProfileUserDetailsResponse.getPhysicalHomeAddress().getLandmark() + ";" + getProfileUserDetailsResponse.getPhysicalHomeAddress().getPincode());
        } else if (getProfileUserDetailsResponse.getAddress() != null)
            getAppPreferences().setUDAddress(getApplicationContext(), getProfileUserDetailsResponse.getAddress());
        // The geo home coordinates take priority and overwrite the values just saved from the
        // location field in onSuccess. The location field is used only when no geo home
        // coordinates are present.
        if (getProfileUserDetailsResponse.getGeoHomeAddress() != null && getProfileUserDetailsResponse.getGeoHomeAddress().getCoordinates() != null && getProfileUserDetailsResponse.getGeoHomeAddress().getCoordinates().size() > 0) {
            getAppPreferences().setUDLatitude(getApplicationContext(), getProfileUserDetailsResponse.getGeoHomeAddress().getCoordinates().get(1).toString());
            getAppPreferences().setUDLongitude(getApplicationContext(), getProfileUserDetailsResponse.getGeoHomeAddress().getCoordinates().get(0).toString());
        } else if (getProfileUserDetailsResponse.getLocation() != null && getProfileUserDetailsResponse.getLocation().getCoordinates() != null && getProfileUserDetailsResponse.getLocation().getCoordinates().size() > 0) {
            getAppPreferences().setUDLatitude(getApplicationContext(), getProfileUserDetailsResponse.getLocation().getCoordinates().get(1).toString());
            getAppPreferences().setUDLongitude(getApplicationContext(), getProfileUserDetailsResponse.getLocation().getCoordinates().get(0).toString());
        }
    }

    /**
     * Copies the fetched profile into preferences: identity fields, address, current and home
     * coordinates, and the consent id. It reads the shared address fields that onSuccess set just
     * before the call.
     */
    private void onProfileSuccessConditions(GetProfileUserDetailsResponse getProfileUserDetailsResponse) {

        if (getProfileUserDetailsResponse.getRoleId() != null) {
            getAppPreferences().setUDRole(getApplicationContext(), getProfileUserDetailsResponse.getRoleId());
        }


        // Stored even when null, so a response without these fields replaces the cached values
        // with null.
        getAppPreferences().setUDProfilePic(getApplicationContext(), getProfileUserDetailsResponse.getProfilePic());
        getAppPreferences().setUDUserID(getApplicationContext(), getProfileUserDetailsResponse.getUserId());
        getAppPreferences().setUDUserName(getApplicationContext(), getProfileUserDetailsResponse.getUsername());
        getAppPreferences().setUDFirstName(getApplicationContext(), getProfileUserDetailsResponse.getFirstname());
        getAppPreferences().setUDLastName(getApplicationContext(), getProfileUserDetailsResponse.getLastname());
        // As in the update path, the name is only trimmed and stored when the first name is present.
        if (getProfileUserDetailsResponse.getFirstname() != null) {
            getAppPreferences().setName(getApplicationContext(), getProfileUserDetailsResponse.getFirstname().trim());
        }
        getAppPreferences().setUDEmail(getApplicationContext(), getProfileUserDetailsResponse.getEmail());
        getAppPreferences().setUDMobileNumber(getApplicationContext(), getProfileUserDetailsResponse.getMobile());

        // Builds the same semicolon-joined address as the update path, falling back to the plain
        // address field; when neither is present the stored address is left as it was.
        if (getProfileUserDetailsResponse.getPhysicalHomeAddress() != null && getProfileUserDetailsResponse.getPhysicalHomeAddress().getLocation() != null) {
            getAppPreferences().setUDAddress(getApplicationContext(), getProfileUserDetailsResponse.getPhysicalHomeAddress().getLocation() + ";" + getProfileUserDetailsResponse.getPhysicalHomeAddress().getLandmark() + ";" + getProfileUserDetailsResponse.getPhysicalHomeAddress().getPincode());
        } else if (getProfileUserDetailsResponse.getAddress() != null)
            getAppPreferences().setUDAddress(getApplicationContext(), getProfileUserDetailsResponse.getAddress());

        // First pass on the current coordinates, with geo home first and location second; the
        // block after it decides the final values.
        if (getProfileUserDetailsResponse.getGeoHomeAddress() != null && getProfileUserDetailsResponse.getGeoHomeAddress().getCoordinates() != null && getProfileUserDetailsResponse.getGeoHomeAddress().getCoordinates().size() > 0) {
            getAppPreferences().setUDLatitude(getApplicationContext(), getProfileUserDetailsResponse.getGeoHomeAddress().getCoordinates().get(1).toString());
            getAppPreferences().setUDLongitude(getApplicationContext(), getProfileUserDetailsResponse.getGeoHomeAddress().getCoordinates().get(0).toString());
        } else if (getProfileUserDetailsResponse.getLocation() != null && getProfileUserDetailsResponse.getLocation().getCoordinates() != null && getProfileUserDetailsResponse.getLocation().getCoordinates().size() > 0) {
            getAppPreferences().setUDLatitude(getApplicationContext(), getProfileUserDetailsResponse.getLocation().getCoordinates().get(1).toString());
            getAppPreferences().setUDLongitude(getApplicationContext(), getProfileUserDetailsResponse.getLocation().getCoordinates().get(0).toString());

        }

        // This block runs after the home-address block above and overwrites the same latitude and
        // longitude keys. When the response has neither a usable location nor geo home
        // coordinates, both keys end up as empty strings.
        Location location = getProfileUserDetailsResponse.getLocation();
        if (location != null && location.getCoordinates() != null && location.getCoordinates().size() > 0) {
            getAppPreferences().setUDLatitude(getApplicationContext(), location.getCoordinates().get(1).toString());
            getAppPreferences().setUDLongitude(getApplicationContext(), location.getCoordinates().get(0).toString());
        } else if (getProfileUserDetailsResponse.getGeoHomeAddress() == null || getProfileUserDetailsResponse.getGeoHomeAddress().getCoordinates() == null || getProfileUserDetailsResponse.getGeoHomeAddress().getCoordinates().size() == 0) {
            getAppPreferences().setUDLatitude(getApplicationContext(), "");
            getAppPreferences().setUDLongitude(getApplicationContext(), "");
        }


        // The consent id is saved under a fixed preference key, as given by the response, even
        // when null.
        getAppPreferences().setStringValue(getApplicationContext(), "com.peltalia.mycity.utils.gurugram.com.credetentials.consentid", getProfileUserDetailsResponse.getConsentId());
        // The shared field was set from this same response in onSuccess, so this stores the
        // fetched home address in both the per-field and combined forms.
        if (jPhysicalHomeAddress != null) {
            getAppPreferences().setUDHomeLocation(getApplicationContext(), jPhysicalHomeAddress.getLocation());
            getAppPreferences().setUDHomeLandmark(getApplicationContext(), jPhysicalHomeAddress.getLandmark());
            getAppPreferences().setUDHomePincode(getApplicationContext(), jPhysicalHomeAddress.getPincode());

            com.peltalia.mycity.utils.PhysicalHomeAddress physicalHomeAddress = new com.peltalia.mycity.utils.PhysicalHomeAddress();
            physicalHomeAddress.setLocation(jPhysicalHomeAddress.getLocation());
            physicalHomeAddress.setLandmark(jPhysicalHomeAddress.getLandmark());
            physicalHomeAddress.setPincode(jPhysicalHomeAddress.getPincode());
            getAppPreferences().setUDPhysicalHomeAddress(getApplicationContext(), physicalHomeAddress);

        }
        // jGeoHomeAddress was set in onSuccess before this method runs. The home coordinates
        // written here are read from jGeoHomeAddress itself.
        if (jGeoHomeAddress != null) {
            if (jGeoHomeAddress.getCoordinates() != null && jGeoHomeAddress.getCoordinates().size() > 0) {
                getAppPreferences().setUDHomeLatitude(getApplicationContext(), jGeoHomeAddress.getCoordinates().get(1).toString());
                getAppPreferences().setUDHomeLongitude(getApplicationContext(), jGeoHomeAddress.getCoordinates().get(0).toString());
            }
        }
    }

    /**
     * Records granted camera/storage permissions and tells the user when one was permanently denied.
     *
     * @param requestCode  permission request code
     * @param permissions  requested permissions
     * @param grantResults results
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Unlike onActivityResult, this calls the superclass first, so other permission handling
        // in the base classes still runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // The first permission name is read before the switch. An empty array throws here and
            // lands in the catch, so neither flag changes and the storage check that follows code
            // 3 is skipped.
            String permission = permissions[0];
            switch (requestCode) {
                case 3: {
                    // Only the first result is checked. For code 4, which asks for write and read
                    // storage together, the write result alone decides showGallery.
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            // The toast appears only when the system will not show a rationale
                            // again, which is the case after the user has chosen not to be asked
                            // again. A plain denial leaves the flag false without a message.
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.permission_camera_denied));
                            }
                        } else {

                            showCamera=true;
                        }
                    }
                    // Runs whatever the camera answer was, so the storage request starts only
                    // after the camera prompt has closed.
                    checkStoragePermission();
                    break;
                }
                case 4: {
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.permission_storage_denied));
                            }
                        } else {
                            showGallery=true;
                        }
                    }
                    break;
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles a location picked on the map, or an image taken or picked for the profile picture.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; a cancelled pick or capture is ignored.
        if (resultCode == Activity.RESULT_OK) {
            // A result carrying the pin latitude extra comes from the map picker; anything else
            // goes to the attachment view. A missing longitude reads as 0.
            if (data != null && data.hasExtra("pin_latuitude")) {
                // The address and pincode are resolved before the listener check, so the lookups
                // run even when no home address listener is set.
                String address = getAddress(data.getDoubleExtra("pin_latuitude", 0), data.getDoubleExtra("pin_longitude", 0));
                String pincode = Utilities.getPincodeString(this, data.getDoubleExtra("pin_latuitude", 0), data.getDoubleExtra("pin_longitude", 0));
                if (getHomeAddressRefreshListener() != null)
                    getHomeAddressRefreshListener().onLocation(data.getDoubleExtra("pin_latuitude", 0), data.getDoubleExtra("pin_longitude", 0), address, pincode);
            } else {
                // The attachment view turns the result into a typed callback. Only camera and
                // gallery images lead to an upload; audio and video results are ignored.
                getPeltaliaAattachmentView(this, "city.example").onActivityResult(requestCode, resultCode, data, this, new MediaPickerCallback() {
                    @Override
                    public void onAudio(Intent audioIntent) {

                    }

                    @Override
                    public void onVideo(File videoFile, Bitmap mBitmap) {

                    }

                    @Override
                    public void onCamera(File cameraImageFile) {
                        sendImageAttachment(cameraImageFile);
                    }

                    @Override
                    public void onGallery(File galleryImageFile) {
                        sendImageAttachment(galleryImageFile);
                    }

                    public void onError(String message) {
                        Utilities.showToast(ProfileAppActivity.this, message);
                    }
                });
            }
        }
    }

    /**
     * Sets showCamera at once when the permission is already held. Otherwise it asks under code 3,
     * and the flag is set later in onRequestPermissionsResult.
     */
    public void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    3);
        }else{
            showCamera=true;
        }
    }

    /**
     * Sets showGallery at once when no request is needed. Otherwise it asks under code 4, and the
     * flag is set later in onRequestPermissionsResult.
     */
    public void checkStoragePermission() {

        // The request fires if either storage permission is missing, and both are asked for
        // together under code 4. From Android 13 these are never granted and not needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            showGallery=true;
        } else if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    4);
        }else{
            showGallery=true;
        }
    }


    /**
     * onLocation carries a map-picked point with its resolved address and pincode; onRefresh is
     * called after each successful profile fetch.
     */
    public interface HomeAddressRefreshListener {
        void onLocation(double latitude, double longitude, String address, String pincode);

        void onRefresh();
    }

    public interface EmergencyContactsRefreshListener {
        void onRefresh();
    }

    public EmergencyContactsRefreshListener getEmergencyContactsRefreshListener() {
        return emergencyContactsRefreshListener;
    }

    /**
     * Replaces any earlier listener; passing null turns off emergency contact refreshes.
     */
    public void setEmergencyContactsRefreshListener(EmergencyContactsRefreshListener emergencyContactsRefreshListener) {
        this.emergencyContactsRefreshListener = emergencyContactsRefreshListener;
    }

    public HomeAddressRefreshListener getHomeAddressRefreshListener() {
        return homeAddressRefreshListener;
    }

    /**
     * Replaces any earlier listener; passing null turns off both home address callbacks.
     */
    public void setHomeAddressRefreshListener(HomeAddressRefreshListener homeAddressRefreshListener) {
        this.homeAddressRefreshListener = homeAddressRefreshListener;
    }

    /**
     * Sets up the shared alert dialog with its listener, title, content and upper-cased yes and no
     * labels, then shows it. A positive answer starts the delete request and a negative one only
     * closes the dialog.
     */
    public void showDeleteAccountConfirmation() {

        getPeltaliaAlertDialog().setup(this, new AlertDialogListener() {
            @Override
            public void onPositivebuttonClick() {

                deleteCitizenUser();
            }

            @Override
            public void onNegativeButtonClick() {
                getPeltaliaAlertDialog().dismiss();
            }
        });
        getPeltaliaAlertDialog().setTitle("Delete Account!!");
        getPeltaliaAlertDialog().setContent("Would you like to continue to delete your account?");
        getPeltaliaAlertDialog().setNegativeText(getString(com.peltalia.mycity.commonresources.R.string.no).toUpperCase());
        getPeltaliaAlertDialog().setPositiveText(getString(com.peltalia.mycity.commonresources.R.string.yes).toUpperCase());
        getPeltaliaAlertDialog().show();
    }

    /**
     * Called by the update controller. It shows the toast for the request that was sent, reloads
     * the picture, saves the response to preferences, then puts back the default toast text and
     * closes the dialog.
     */
    @Override
    public void onSuccess(UpdateProfileUserResponse getProfileUserDetailsResponse) {
        // The toast is shown even when the response is null, using the text set by whichever
        // updateProfile overload started the request.
        Utilities.showToast(this, toastMessage);
        if (getProfileUserDetailsResponse != null) {

            mProgressPabr.setVisibility(View.VISIBLE);
            String imageUrl = getProfileUserDetailsResponse.getGetProfileUserDetailsRespprofilePic();
            if (imageUrl != null) {
                if (!imageUrl.contains("http")) {
                    imageUrl = "https://smartcity.example/afs/1.0.0".concat(imageUrl);
                }
            }
            Glide.with(this).load(imageUrl).apply(new RequestOptions().placeholder(R.mipmap.default_user_profile).error(R.mipmap.default_user_profile).dontTransform().dontAnimate().centerCrop()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    mProfilePicImageView.setImageDrawable(resource);
                    mProgressPabr.setVisibility(View.GONE);
                    return true;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException errors, Object model, Target<Drawable> target, boolean isFirstResource) {
                    mProgressPabr.setVisibility(View.GONE);
                    return true;
                }
            }).into(mProfilePicImageView);

            if (getProfileUserDetailsResponse.getRoleId() != null) {
                getAppPreferences().setUDRole(getApplicationContext(), getProfileUserDetailsResponse.getRoleId());
            }
            getAppPreferences().setUDProfilePic(getApplicationContext(), getProfileUserDetailsResponse.getGetProfileUserDetailsRespprofilePic());
            getAppPreferences().setUDUserID(getApplicationContext(), getProfileUserDetailsResponse.getUserId());
            getAppPreferences().setUDUserName(getApplicationContext(), getProfileUserDetailsResponse.getUsername());
            getAppPreferences().setUDFirstName(getApplicationContext(), getProfileUserDetailsResponse.getFirstname());
            getAppPreferences().setUDLastName(getApplicationContext(), getProfileUserDetailsResponse.getLastname());
            // The name is only trimmed and stored when the response has a first name.
            if (getProfileUserDetailsResponse.getFirstname() != null) {
                getAppPreferences().setName(getApplicationContext(), getProfileUserDetailsResponse.getFirstname().trim());
            }
            getAppPreferences().setUDEmail(getApplicationContext(), getProfileUserDetailsResponse.getEmail());
            getAppPreferences().setUDMobileNumber(getApplicationContext(), getProfileUserDetailsResponse.getMobile());
            // The raw address is saved first; onProfileUpdateConditions may overwrite it with the
            // semicolon-joined home address.
            getAppPreferences().setUDAddress(getApplicationContext(), getProfileUserDetailsResponse.getAddress());
            // These current coordinates may be overwritten by the geo home coordinates in
            // onProfileUpdateConditions, which take priority.
            Location location = getProfileUserDetailsResponse.getLocation();
            if (location != null && location.getCoordinates() != null && location.getCoordinates().size() > 0) {
                getAppPreferences().setUDLatitude(getApplicationContext(), location.getCoordinates().get(1).toString());
                getAppPreferences().setUDLongitude(getApplicationContext(), location.getCoordinates().get(0).toString());
            }

            // Must run before the contacts are added below, because it clears jEmergencyContacts.
            onProfileUpdateConditions(getProfileUserDetailsResponse);
            // When the response has no contacts, the list stays empty after the clear above and
            // preferences keep their old contacts.
            if (getProfileUserDetailsResponse.getEmergencyContacts() != null) {
                jEmergencyContacts.addAll(getProfileUserDetailsResponse.getEmergencyContacts());
                getAppPreferences().setUDEmergencyContacts(getApplicationContext(), jEmergencyContacts);
            }

        }
        // Puts back the default text so that a later update without its own message does not reuse
        // this request's text.
        toastMessage = "Updated profile succesfully!";
        ProgressDialogUtils.dismissDialog();
    }

    /**
     * Called when the account delete succeeds. Each cleanup step sits in its own try, so a failure
     * in one does not stop the ones after it.
     */
    @Override
    public void onSuccess(Void aVoid) {
        try {
            // Clears every table of the local database before the services are stopped.
            BaseApplication.getInstance().setUpDb().clearAllTables();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // On logout, stop the location alarm and the background services.
            Intent intent = new Intent(this, LocationIntervalService.class);
            // The cancel only matches an alarm whose PendingIntent has the same request code,
            // 1212, and an equal intent for the same service.
            PendingIntent pintent = PendingIntent.getService(getApplicationContext(), 1212, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.cancel(pintent);
            stopService(new Intent(this, LocationIntervalService.class));
            stopService(new Intent(this, ListenFirebaseMessagesBackgroundService.class));
        } catch (Exception e) {
            Logger.error("Logout", e.getMessage());
        }
        try {
            // Returns to the home screen flagged as logged out. FLAG_ACTIVITY_CLEAR_TOP removes
            // activities above an existing instance, and overridePendingTransition(0, 0) turns off
            // the transition animation.
            Intent changeCityIntent = new Intent(this, DynamicSectionHomeAppActivity.class);
            changeCityIntent.putExtra("user_logged_out", true);
            changeCityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(changeCityIntent);
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            Logger.error("Logout", e.getMessage());
        }
        // Preferences are cleared last, after the steps above that read the app context and the
        // database.
        getAppPreferences().clearPreferences(getApplicationContext());
    }
}
