/*
 * Shows the signed-in user's movement pass requests as a list, with a map panel and a button to
 * apply for a new pass. onCreate builds the views, then getAllComplaints fetches the user's
 * complaints, keeps only the movement pass category, reverses the order and hands the result to a
 * new adapter. The create button first asks getActiveItem, which reads that adapter, whether a
 * recent action-taken pass is still valid. If so, it offers that pass's details instead of a new
 * form. A new pass coming back with RESULT_OK triggers a reload.
 */
package com.peltalia.mycity.gurugramcomplaints.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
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
import com.peltalia.mycity.gurugramcomplaints.adapter.MomentComplaintsAdapter;
import com.peltalia.mycity.gurugramcomplaints.customviews.ConfirmationListener;
import com.peltalia.mycity.gurugramcomplaints.customviews.DialogHelper;
import com.peltalia.mycity.gurugramcomplaints.service.GurugramComplaintsRepository;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetComplaintsRaisedByUserResponse;
import com.peltalia.mycity.utils.GoogleMapUtils;
import com.peltalia.mycity.utils.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentPassDashboardActivity extends BaseGurugramComplaintsActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    /**
     * Request code for the create screen; onActivityResult reloads the list only when this code
     * returns with RESULT_OK.
     */
    public static final int ADD_EDIT_COMPLAINT = 100;
    public CheckBox map_list_cb;
    public TextView noCommentsTV;
    protected RecyclerView allIssuesRecyclerView;
    protected GoogleMapUtils mapUtils;
    /**
     * Backing list shared with the adapter; it is cleared and refilled on each successful
     * response, so it must be created in onCreate before the first load.
     */
    private ArrayList<GetComplaintsRaisedByUserResponse> mget;
    /**
     * Set by the checkbox listener: false while the list view is chosen, true while the map view
     * is chosen.
     */
    private boolean mapListType = false;
    private MomentComplaintsAdapter mAdapter;
    private View mapView;
    private GoogleMap googleMap;
    private ImageView info_screen;
    private FloatingActionButton createComplaint;
    private PeltaliaLetterSpacingSpanTextView mTitleTV;
    private RelativeLayout mapRL;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView phoneNumberTV;
    private ShimmerFrameLayout shimmerFrameLayout;
    private SupportMapFragment supportMapFragment;
    private TextView phoneNumberTVOne;

    /**
     * Returns null when no load has produced an adapter yet, when no item has status
     * "actiontaken", or when the newest such item is past its validity window.
     */
    private GetComplaintsRaisedByUserResponse getActiveItem(){
        if(mAdapter!=null && mAdapter.getItems()!=null){
            List<GetComplaintsRaisedByUserResponse> temp = mAdapter.getItems();
            if(!temp.isEmpty()){
                GetComplaintsRaisedByUserResponse latestItem=null;
                for(int i = 0; i< temp.size(); i++){
                    GetComplaintsRaisedByUserResponse details=temp.get(i);

                    // The first matching item seeds latestItem and is then compared with itself,
                    // which leaves the same item either way; later matches replace it only when
                    // created later, e.g. A then a newer B gives B.
                    if(details.getStatus().equalsIgnoreCase("actiontaken")){
                        if(latestItem==null){
                            latestItem=details;
                        }
                        if(Utilities.isFirstDateGreater(details.getCreated(),latestItem.getCreated())) {
                            latestItem=details;
                        }
                    }
                }

                if(latestItem!=null){
                    // The end of validity is the creation date plus 3 as computed by
                    // Utilities.getFormattedDateAfterAdding, and the item is returned only while
                    // Utilities.isValidityAvailable accepts that end date.
                    String endDate=Utilities.getFormattedDateAfterAdding(latestItem.getCreated(),3);
                    if(Utilities.isValidityAvailable(endDate)){
                        return latestItem;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Despite its name this only filters: it keeps input order and returns a new list, so callers
     * may reverse the result without touching the response body.
     */
    private List<GetComplaintsRaisedByUserResponse> getSortedData(List<GetComplaintsRaisedByUserResponse> responses) {
        ArrayList<GetComplaintsRaisedByUserResponse> arrayList = new ArrayList<>();
        for (int i = 0; i < responses.size(); i++) {
            GetComplaintsRaisedByUserResponse getComplaintsRaisedByUserResponse = responses.get(i);
            // Two spellings are matched, one with a single and one with a double space, compared
            // without regard to case; empty or null categories are skipped before comparing.
            if (!TextUtils.isEmpty(getComplaintsRaisedByUserResponse.getGrivCate()) && (getComplaintsRaisedByUserResponse.getGrivCate().equalsIgnoreCase("Movement Pass") || getComplaintsRaisedByUserResponse.getGrivCate().equalsIgnoreCase("Movement  Pass"))) {
                arrayList.add(getComplaintsRaisedByUserResponse);
            }
        }
        return arrayList;
    }

    /**
     * Both onYes overloads do the same thing, so whichever one DialogHelper calls, confirming
     * opens the details screen for the existing pass.
     */
    private void handleValidPassExistCase(GetComplaintsRaisedByUserResponse details) {
        DialogHelper.deleteDialogConfirm(this, getString(R.string.alert), getString(R.string.pass_exsist), new ConfirmationListener(0) {
            @Override
            public void onYes(int type, String reason) {
                Intent intent = new Intent(MomentPassDashboardActivity.this, MomentPassComplaintDetailsActivity.class);
                // REORDER_TO_FRONT brings an already running details activity forward instead of
                // stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("title", getIntent().getStringExtra("title"));
                intent.putExtra("data", details);
                startActivity(intent);
                // Passing 0 for both animations makes the switch to the details screen happen
                // without a transition.
                overridePendingTransition(0, 0);
            }

            @Override
            public void onYes(int type) {
                Intent intent = new Intent(MomentPassDashboardActivity.this, MomentPassComplaintDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.putExtra("title", getIntent().getStringExtra("title"));
                intent.putExtra("data", details);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }

        });
    }

    /**
     * Only binds views and the help number; listeners that depend on intent extras or preferences
     * are set up later in initViews.
     */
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
        phoneNumberTVOne = findViewById(R.id.phone_number_one);
        TextView textview = findViewById(R.id.tvbymeg);
        textview.setText(Html.fromHtml(getString(R.string.megis_hint)));
        phoneNumberTV.setText(Html.fromHtml(getString(R.string.help_num)));
        phoneNumberTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Above API 22 CALL_PHONE is a runtime permission; without it the tap only asks
                // for permission with request code 101 and no call is placed on that tap.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (ContextCompat.checkSelfPermission(MomentPassDashboardActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MomentPassDashboardActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 101);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:"+"1950"));
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:"+"1950"));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Needs initUI to have run first, since every field used here is bound there.
     */
    private void initViews() {
        info_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the overlay stores the flag, so the help screen shows only until the
                // first tap on it.
                getAppPreferences().setBoolValue(getApplicationContext(), "is_not_first_user", true);
                info_screen.setVisibility(View.GONE);
            }
        });
        if (!getAppPreferences().getBool(getApplicationContext(), "is_not_first_user")) {
            info_screen.setVisibility(View.VISIBLE);
        } else {
            info_screen.setVisibility(View.GONE);
        }

        mTitleTV.setSpacing((float) 10);
        if (getIntent() != null && getIntent().hasExtra("title")) {
            mTitleTV.setText(getIntent().getStringExtra("title").toUpperCase());
        }

        createComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An existing valid pass takes precedence: the dialog is shown and no create
                // screen is opened, even when online.
                GetComplaintsRaisedByUserResponse temp=getActiveItem();
                if(temp!=null){
                    handleValidPassExistCase(temp);
                    return;
                }
                // When offline the tap does nothing.
                if (Utilities.isOnline(MomentPassDashboardActivity.this)) {
                    Intent intent = new Intent(MomentPassDashboardActivity.this, CreateMomentPassGurugramComplaintActivity.class);
                    intent.putExtra("title", getIntent().getStringExtra("title"));
                    startActivityForResult(intent, ADD_EDIT_COMPLAINT);
                }
            }
        });
        map_list_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means list mode: the empty-state text is shown and the map panel hidden;
                // unchecked reverses both.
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
        // Setting checked here fires the listener above if the box was unchecked, putting the
        // screen into list mode before any data arrives.
        map_list_cb.setChecked(true);

        if(getIntent().getStringExtra("title")!=null) {
            noCommentsTV.setText(getString(com.peltalia.mycity.commonresources.R.string.no_string)+" "+getIntent().getStringExtra("title")+" "+getString(com.peltalia.mycity.commonresources.R.string.found));
        }
        // The map panel ends up INVISIBLE, overriding whatever the listener set, so it still takes
        // layout space but is not drawn.
        mapRL.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh switches back to list mode before reloading.
                map_list_cb.setChecked(true);
                getAllComplaints();
            }
        });
        allIssuesRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        // The shimmer placeholder runs until the response or failure callback in getAllComplaints
        // stops it.
        shimmerFrameLayout.startShimmerAnimation();
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady arrives later on the main thread, by which point mapView below has been
        // assigned, and onMapReady uses it to find the location button.
        supportMapFragment.getMapAsync(this);
        mapView = supportMapFragment.getView();
        map_list_cb.setVisibility(View.GONE);
    }

    /**
     * When offline no request is made, so the shimmer and any refresh spinner are left as they
     * are.
     */
    public void getAllComplaints() {
        if (Utilities.isOnline(this)) {
            String mobile = getAppPreferences().getUDMobileNumber(getApplicationContext());
            // A leading +91 is removed before sending, e.g. "+91" followed by ten digits becomes
            // just the ten digits; other numbers are sent unchanged.
            if (mobile.startsWith("+91")) {
                mobile = mobile.replaceFirst("\\+(91)", "");
            }
            GurugramComplaintsRepository.getInstance().getComplaints(this).getComplaintsRaisedByUser("ticket_information", mobile,"1359246806").enqueue(new Callback<List<GetComplaintsRaisedByUserResponse>>() {
                @Override
                public void onResponse(Call<List<GetComplaintsRaisedByUserResponse>> call, Response<List<GetComplaintsRaisedByUserResponse>> response) {
                    // Cleared on every response, including failed ones, so an unsuccessful
                    // response leaves mget empty while the old adapter stays attached.
                    mget.clear();
                    swipeRefreshLayout.setRefreshing(false);
                    // Any of these cases shows the empty-state text: unsuccessful status, missing
                    // or empty body, or no item in the movement pass category.
                    if (!response.isSuccessful() || response.body() == null || response.body().isEmpty() || getSortedData(response.body()).isEmpty()) {
                        allIssuesRecyclerView.setVisibility(View.GONE);
                        noCommentsTV.setVisibility(View.VISIBLE);
                        shimmerFrameLayout.stopShimmerAnimation();
                        shimmerFrameLayout.setVisibility(View.GONE);
                    } else {
                        allIssuesRecyclerView.setVisibility(View.VISIBLE);
                        noCommentsTV.setVisibility(View.GONE);
                        mget.addAll(getSortedData(response.body()));
                        // Reversing puts the server's last item first, e.g. [A, B, C] becomes [C,
                        // B, A].
                        Collections.reverse(mget);
                        // A fresh adapter is built on each success, and getActiveItem reads from
                        // it.
                        mAdapter = new MomentComplaintsAdapter(MomentPassDashboardActivity.this, mget, getIntent().getStringExtra("title"));
                        allIssuesRecyclerView.setAdapter(mAdapter);
                        shimmerFrameLayout.stopShimmerAnimation();
                        shimmerFrameLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<List<GetComplaintsRaisedByUserResponse>> call, Throwable t) {
                    allIssuesRecyclerView.setVisibility(View.GONE);
                    noCommentsTV.setVisibility(View.VISIBLE);
                    shimmerFrameLayout.stopShimmerAnimation();
                    shimmerFrameLayout.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Called from onMapReady once googleMap is set, which zoomCurrentLocation needs.
     */
    public void initializeMapViews() {
        zoomCurrentLocation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_EDIT_COMPLAINT && resultCode == RESULT_OK) {
            getAllComplaints();
        }
    }

    @Override
    public void onBackPressed() {
        // Screens reached from login or a notification go to the dashboard on back instead of
        // simply closing.
        if (getIntent().hasExtra("isFromLogin")) {
            navigateToDashboard(this);
        }else if(getIntent().hasExtra("is_from_notification")) {
            navigateToDashboard(this);
        }
        else {
            super.onBackPressed();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movement_pass_gurugram_complaints_dashboard);
        // Created before getAllComplaints, whose callback clears and fills this list.
        mget = new ArrayList<>();
        // The notification icon is shown only for a user already logged in; otherwise that flag is
        // forced to false.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true,"fromcomplaints");
        initUI();
        initViews();
        getAllComplaints();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.getUiSettings().setZoomControlsEnabled(true);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        this.googleMap.setOnMarkerClickListener(this);
        // Starts the camera at fixed coordinates at zoom 10, before zoomCurrentLocation runs.
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(28.4595, 77.0266), 10));

        initializeMapViews();
        int locationButtonSize = 2;
        // These two view ids are used to reach the map's location button through its parent view
        // inside mapView.
        int locationButton = Integer.parseInt("1");
// and Next place it, for exemple, on bottom right (as Google Maps app)
        View locationButtons = ((View) mapView.findViewById(locationButton).getParent()).findViewById(locationButtonSize);
        RelativeLayout.LayoutParams rlpLocationButton = (RelativeLayout.LayoutParams) locationButtons.getLayoutParams();
        // Clearing the top rule and adding the bottom rule moves the button down, with a right
        // margin of 30 and a bottom margin of 330 pixels.
        rlpLocationButton.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        rlpLocationButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rlpLocationButton.setMargins(0, 0, 30, 330);
    }

    public void zoomCurrentLocation() {
        // Does nothing until both a current location and the map are available.
        if (getCurrentLocation(getApplicationContext()) != null && googleMap != null) {
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setMapToolbarEnabled(false);

            // The blue dot and button are enabled when either fine or coarse location is
            // granted; otherwise they are turned off.
            if (
                    ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ) {
                googleMap.setMyLocationEnabled(true);
            } else {
                googleMap.setMyLocationEnabled(false);
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false lets the map run its default marker behaviour instead of consuming the
        // click.
        return false;
    }
}
