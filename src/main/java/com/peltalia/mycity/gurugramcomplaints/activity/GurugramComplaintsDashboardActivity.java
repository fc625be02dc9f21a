/*
 * Shows the complaints the logged-in user has raised, fetched by their mobile number, as a list,
 * alongside a map and a contact panel filled from saved preferences. onCreate binds views in
 * initUI, wires listeners and starts the loading shimmer in initViews, then calls
 * getAllComplaints. That fetch's callbacks replace the shimmer with either the list or an
 * empty-state message. The same fetch runs again on pull-to-refresh and when the create-complaint
 * screen returns RESULT_OK. The map arrives asynchronously in onMapReady, which stores it so
 * zoomCurrentLocation can turn on the my-location layer, then moves that button.
 */
package com.peltalia.mycity.gurugramcomplaints.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.gurugramcomplaints.R;
import com.peltalia.mycity.gurugramcomplaints.adapter.GurugramComplaintsAdapter;
import com.peltalia.mycity.gurugramcomplaints.service.GurugramComplaintsRepository;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetComplaintsRaisedByUserResponse;
import com.peltalia.mycity.utils.GoogleMapUtils;
import com.peltalia.mycity.utils.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GurugramComplaintsDashboardActivity extends BaseGurugramComplaintsActivity
        implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Null until onMapReady runs, so zoomCurrentLocation checks it before touching the map.
     */
    private GoogleMap googleMap;
    /**
     * Set by the checkbox listener: false when the checkbox is checked, true when it is unchecked.
     */
    private boolean mapListType = false;
    public CheckBox map_list_cb;
    /**
     * Request code passed to startActivityForResult; onActivityResult reloads the list only when
     * this code comes back with RESULT_OK.
     */
    public static final int ADD_EDIT_COMPLAINT = 100;
    /**
     * Backing list handed to the adapter; each response clears it before refilling, so repeated
     * loads never pile up duplicates.
     */
    private ArrayList<GetComplaintsRaisedByUserResponse> mget;
    protected RecyclerView allIssuesRecyclerView;
    public TextView noCommentsTV;
    private FloatingActionButton createComplaint;
    private SwipeRefreshLayout swipeRefreshLayout;
    protected GoogleMapUtils mapUtils;
    /**
     * Root view of the map fragment, searched in onMapReady for the location button's view.
     */
    private View mapView;
    private RelativeLayout mapRL;
    private TextView phoneNumberTV, phoneNumberTVOne, gmdaEmail, gmdaTimings;
    /**
     * Parsed from the "gurugramComplaintInfo" preference; stays null when that value is missing,
     * "none" or not valid JSON.
     */
    private JSONObject gurugramComplaintsInfoObject;
    private ShimmerFrameLayout shimmerFrameLayout;
    private ImageView info_screen;

    private PeltaliaLetterSpacingSpanTextView mTitleTV;

    private SupportMapFragment supportMapFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Every helper called below relies on the layout set in the next line, so setContentView
        // must come before initUI and initViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gurugram_complaints_dashboard);
        mget = new ArrayList<GetComplaintsRaisedByUserResponse>();

        // The notification flag is passed through only for a logged-in user; otherwise false is
        // passed.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY, true, "fromcomplaints");
        // initUI must run first because initViews and getAllComplaints use the views it assigns.
        initUI();
        initViews();
        getAllComplaints();
    }

    private void initUI() {
        info_screen = findViewById(R.id.info_screen);
        createComplaint = findViewById(R.id.create_complaint);
        mTitleTV = findViewById(R.id.title_tv);
        map_list_cb = findViewById(R.id.map_list_cb);
        allIssuesRecyclerView = findViewById(R.id.complaints_all_issues_recyler_view);
        shimmerFrameLayout = findViewById(R.id.complaints_all_issues_recyler_views);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        noCommentsTV = findViewById(R.id.no_complaints);
        mapRL = findViewById(R.id.mapRL);
        phoneNumberTV = findViewById(R.id.phone_number);
        gmdaEmail = findViewById(R.id.editTextEmail);
        gmdaTimings = findViewById(R.id.timings);
        phoneNumberTVOne = findViewById(R.id.phone_number_one);
        // The contact panel is filled only when the preference holds something other than null or
        // "none".
        if ((getAppPreferences().getString(getApplicationContext(), "gurugramComplaintInfo") != null) && (!getAppPreferences().getString(getApplicationContext(), "gurugramComplaintInfo").equalsIgnoreCase("none"))) {
            // A parse error or a missing key is caught and logged. Fields set before the failure
            // keep their text, so "phoneNumbers" can show while "emailId" and "timings" stay at
            // their layout defaults.
            try {
                gurugramComplaintsInfoObject = new JSONObject(getAppPreferences().getString(getApplicationContext(), "gurugramComplaintInfo"));
                phoneNumberTV.setText(gurugramComplaintsInfoObject.getString("phoneNumbers"));
                gmdaEmail.setText(gurugramComplaintsInfoObject.getString("emailId"));
                gmdaTimings.setText(gurugramComplaintsInfoObject.getString("timings"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews() {
        // Tapping the overlay stores "is_not_first_user" as true, so the overlay stays hidden on
        // later launches.
        info_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAppPreferences().setBoolValue(getApplicationContext(), "is_not_first_user", true);
                info_screen.setVisibility(View.GONE);
            }
        });
        // The overlay shows only while that flag has not been stored as true.
        if (!getAppPreferences().getBool(getApplicationContext(), "is_not_first_user")) {
            info_screen.setVisibility(View.VISIBLE);
        } else {
            info_screen.setVisibility(View.GONE);
        }

        if (phoneNumberTV != null) {
            // Runs after initUI has set the text, so numbers loaded from preferences are turned
            // into "tel:" links; the movement method set below is what makes those links respond
            // to taps.
            Linkify.addLinks(phoneNumberTV, Patterns.PHONE,

                    "tel:",

                    Linkify.sPhoneNumberMatchFilter,

                    Linkify.sPhoneNumberTransformFilter);
            phoneNumberTV.setMovementMethod(LinkMovementMethod.getInstance());
        }

        if (phoneNumberTVOne != null) {
            Linkify.addLinks(phoneNumberTVOne, Patterns.PHONE,

                    "tel:",

                    Linkify.sPhoneNumberMatchFilter,

                    Linkify.sPhoneNumberTransformFilter);
            phoneNumberTVOne.setMovementMethod(LinkMovementMethod.getInstance());
        }

        mTitleTV.setSpacing(10);

        if (getIntent() != null && getIntent().hasExtra("title")) {
            // Uppercases the passed title, for example "roads" becomes "ROADS"; with no "title"
            // extra the layout's own title stays.
            mTitleTV.setText(getIntent().getStringExtra("title").toUpperCase());
        }

        createComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline the tap does nothing, and the create screen is not opened.
                if (Utilities.isOnline(GurugramComplaintsDashboardActivity.this)) {
                    Intent createComplaintIntent = new Intent(GurugramComplaintsDashboardActivity.this, CreateGurugramComplaintActivity.class);
                    createComplaintIntent.putExtra("title", getIntent().getStringExtra("title"));
                    startActivityForResult(createComplaintIntent, ADD_EDIT_COMPLAINT);
                }
            }
        });

        map_list_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means the empty-state text shows and the map is removed from layout;
                // unchecked means the reverse.
                if (isChecked) {
                    mapListType = false;
                    noCommentsTV.setVisibility(View.VISIBLE);
                    mapRL.setVisibility(View.GONE);
                } else {
                    mapListType = true;
                    noCommentsTV.setVisibility(View.GONE);
                    mapRL.setVisibility(View.VISIBLE);
                }
            }
        });

        allIssuesRecyclerView.setVisibility(View.GONE);
        // The checkbox starts checked, and the map container is then set INVISIBLE rather than
        // GONE, so it still takes up its space.
        map_list_cb.setChecked(true);
        if (getIntent().getStringExtra("title") != null) {
            // Builds the empty-state message as two localized strings around the title, for
            // example "<no_string> Roads <found>".
            noCommentsTV.setText(getString(com.peltalia.mycity.commonresources.R.string.no_string) + " " + getIntent().getStringExtra("title") + " " + getString(com.peltalia.mycity.commonresources.R.string.found));
        }
        mapRL.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh puts the checkbox back to checked and then fetches again.
                // getAllComplaints turns the spinner off in each of its outcomes.
                map_list_cb.setChecked(true);
                getAllComplaints();
            }
        });

        allIssuesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        // The shimmer acts as the loading placeholder; every branch of getAllComplaints stops it
        // and hides it.
        shimmerFrameLayout.startShimmerAnimation();

        supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady is called back later with the map.
        supportMapFragment.getMapAsync(this);
        mapView = supportMapFragment.getView();
        // The checkbox is hidden, so the map/list switch cannot be used from the screen.
        map_list_cb.setVisibility(View.GONE);
    }

    /**
     * Fetches the current user's complaints and drives the list, empty-state text, shimmer and
     * refresh spinner from the result.
     */
    public void getAllComplaints() {
        if (Utilities.isOnline(this)) {
            String mobileNumber = getAppPreferences().getUDMobileNumber(getApplicationContext());
            // Removes a leading country prefix, for example "+919876543210" becomes "9876543210";
            // numbers without it are sent unchanged.
            if (mobileNumber.startsWith("+91")) {
                mobileNumber = mobileNumber.replaceFirst("\\+(91)", "");
            }
            // Nothing is requested when offline; the else branch below stops the shimmer and
            // any pull-to-refresh spinner in that case.
            GurugramComplaintsRepository.getInstance().getComplaints(this).getComplaintsRaisedByUser("ticket_information", mobileNumber, "1359246806").enqueue(new Callback<List<GetComplaintsRaisedByUserResponse>>() {
                @Override
                public void onResponse(Call<List<GetComplaintsRaisedByUserResponse>> call, Response<List<GetComplaintsRaisedByUserResponse>> response) {
                    // Cleared before any check, so a failed or empty reply also leaves no stale
                    // items.
                    mget.clear();
                    // Only a successful reply with at least one complaint shows the list. A null
                    // body, an empty list or an error status all lead to the empty-state text.
                    if (response.isSuccessful() && response.body() != null && response.body().size() > 0) {
                        allIssuesRecyclerView.setVisibility(View.VISIBLE);
                        noCommentsTV.setVisibility(View.GONE);
                        mget.addAll(response.body());
                        // Reverses the server order, so a reply [A, B, C] is displayed as C, B, A.
                        Collections.reverse(mget);
                        // Each load builds a new adapter over the refilled list and passes on the
                        // screen title.
                        allIssuesRecyclerView.setAdapter(new GurugramComplaintsAdapter(GurugramComplaintsDashboardActivity.this, mget, getIntent().getStringExtra("title")));
                        shimmerFrameLayout.stopShimmerAnimation();
                        shimmerFrameLayout.setVisibility(View.GONE);
                    } else {
                        allIssuesRecyclerView.setVisibility(View.GONE);
                        noCommentsTV.setVisibility(View.VISIBLE);
                        shimmerFrameLayout.stopShimmerAnimation();
                        shimmerFrameLayout.setVisibility(View.GONE);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }

                // Network or conversion failures fall back to the same empty-state view as an
                // empty reply.
                @Override
                public void onFailure(Call<List<GetComplaintsRaisedByUserResponse>> call, Throwable t) {
                    allIssuesRecyclerView.setVisibility(View.GONE);
                    noCommentsTV.setVisibility(View.VISIBLE);
                    shimmerFrameLayout.stopShimmerAnimation();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            shimmerFrameLayout.stopShimmerAnimation();
            shimmerFrameLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Called from onMapReady after googleMap is stored; the location zoom depends on that order.
     */
    public void initializeMapViews() {
        zoomCurrentLocation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed create screens return without reloading.
        if (requestCode == ADD_EDIT_COMPLAINT && resultCode == Activity.RESULT_OK) {
            getAllComplaints();
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from login or a notification, back goes to the main dashboard instead of
        // simply closing this screen.
        if (this.getIntent().hasExtra("isFromLogin") ||
                this.getIntent().hasExtra("is_from_notification")) {
            GurugramComplaintsDashboardActivity.this.navigateToDashboard(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored first, because initializeMapViews reads this field through zoomCurrentLocation.
        this.googleMap = googleMap;
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.setOnMarkerClickListener(this);
        // Starts the camera on a fixed coordinate at zoom level 10, before any location is known.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(28.4595, 77.0266), 10));
        initializeMapViews();
        // Get the my-location button view
        View locationParent = mapView.findViewById(Integer.parseInt("1"));
        // The button is searched for as a sibling of the view found first; if either lookup fails,
        // the method returns and the button keeps its default place.
        View locationButton = locationParent == null ? null : ((View) locationParent.getParent()).findViewById(Integer.parseInt("2"));
        if (locationButton == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                locationButton.getLayoutParams();
        // move it to the bottom
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // Margins are in pixels: 30 from the right and 330 from the bottom.
        layoutParams.setMargins(0, 0, 30, 330);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false keeps the map's default marker behaviour, which centres the camera on
        // the marker and opens its info window.
        return false;
    }

    /**
     * Does nothing until both a current location and the map are available; the my-location layer
     * is enabled when either the fine or the coarse permission is granted.
     */
    public void zoomCurrentLocation() {
        if (getCurrentLocation(getApplicationContext()) != null && googleMap != null) {
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            // The map toolbar that pops up for markers is turned off.
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            // setMyLocationEnabled throws a SecurityException without a location permission, so
            // the layer is enabled only after one of the two is confirmed.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            } else {
                googleMap.setMyLocationEnabled(false);
            }
        }
    }
}
