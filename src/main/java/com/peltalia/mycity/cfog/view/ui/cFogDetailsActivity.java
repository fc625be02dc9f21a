/*
 * Shows one pond or farm: a satellite map outlining its boundary and a list that combines its
 * devices with disease entries. onCreate reads the Pond from the "pond_details" extra, binds and
 * styles the views, and requests the map asynchronously. Most loading waits for onMapReady, which
 * draws the boundary polygon, shows devices and cached diseases through loadCacheData, and then
 * asks the presenter for diseases ("rice" for AgriFog, "shrimp" for AquaFog). The reply reaches
 * showDiseasesSuccessResponse, which caches it per pond id and rebuilds the list. The complaint
 * icon opens the incident screen with the pond's details.
 */
package com.peltalia.mycity.cfog.view.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.peltalia.grievances.activities.CFOGPushEventActivity;
import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.contracts.CFogDashboardContracts;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogDiseasesResponse;
import com.peltalia.mycity.cfog.entities.ponds.Pond;
import com.peltalia.mycity.cfog.entities.ponds.PondResponse;
import com.peltalia.mycity.cfog.presenter.CFogDashboardPresenter;
import com.peltalia.mycity.cfog.view.adapter.DevicesDiseasesCommonRecyclerviewAdapter;
import com.peltalia.mycity.commonresources.cache.CacheHelper;
import com.peltalia.mycity.commonresources.model.cfog.Geo;
import com.peltalia.mycity.utils.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class cFogDetailsActivity extends BaseCFogActivity implements OnMapReadyCallback,
        CFogDashboardContracts.View, CFogDashboardContracts.Router {

    private CFogDashboardPresenter presenter;
    /**
     * A raw List cache. Reads are assigned to List<CFogDiseasesResponse> without a checked cast,
     * so the stored value must be a list of that type.
     */
    private CacheHelper<List> mCacheHelper;

    private RelativeLayout mapPartRL;
    private RecyclerView mDevicesRecyclerView;
    private TextView mNoDevicesTV;
    private DevicesDiseasesCommonRecyclerviewAdapter mAdapter;
    private TextView mPondNameTV;

    private Toolbar mToolbar;

    private ImageView mBackButton;

    /**
     * Set by getIntentData before initUI and initView, which both dereference it, so that order in
     * onCreate must hold.
     */
    private Pond mPondResponse;

    /**
     * Set by loadCacheData: true when no cached diseases exist. onMapReady uses it to decide
     * whether to show the progress dialog.
     */
    private boolean showLoading = false;
    private GoogleMap mGoogleMap;
    private ImageView complaintIconIV;

    /**
     * Used to get the intent data
     */
    private void getIntentData() {
        // getSerializableExtra returns null when "pond_details" is missing. The Pond must be
        // Serializable to travel in the Intent.
        mPondResponse = (Pond) getIntent().getSerializableExtra("pond_details");
    }

    /**
     * Initialize the UI
     */
    private void initUI() {
        mDevicesRecyclerView = findViewById(R.id.devices_list);
        mNoDevicesTV = findViewById(R.id.no_devices_available);
        mPondNameTV = findViewById(R.id.pond_name);
        mToolbar = findViewById(R.id.toolbar);
        mBackButton = findViewById(R.id.back_button);
        mapPartRL = findViewById(R.id.mapPartRLID);
        complaintIconIV = findViewById(R.id.complaintIconIVID);
        complaintIconIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(cFogDetailsActivity.this, CFOGPushEventActivity.class);
                String phoneNo = getAppPreferences().getUDMobileNumber(getApplicationContext());
                Geo geo = new Geo();
                // The incident screen receives the coordinates (when the pond has geo data) and
                // health level as a Geo.
                if (cFogDetailsActivity.this.mPondResponse.getGeo() != null) {
                    geo.setCoordinates(cFogDetailsActivity.this.mPondResponse.getGeo().getCoordinates());
                }
                // The health level is copied even when the pond has no geo data, so the Geo can
                // carry a level without coordinates.
                geo.setPondHealthLevel(cFogDetailsActivity.this.mPondResponse.getPondHealthLevel());
                intent.putExtra("geo_details", geo);
                intent.putExtra("title", getString(com.peltalia.mycity.commonresources.R.string.incidents_camelcase));
                intent.putExtra("pondId", cFogDetailsActivity.this.mPondResponse.getId());
                intent.putExtra("phoneNo", phoneNo);
                intent.putExtra("pondName", cFogDetailsActivity.this.mPondResponse.getPondName());
                // Here "type" carries the pond's product type.
                intent.putExtra("type", mPondResponse.getProductType());
                // For product types other than AgriFog or AquaFog, no "colorCode" extra is added.
                if (cFogDetailsActivity.this.mPondResponse.getProductType() != null && cFogDetailsActivity.this.mPondResponse.getProductType().equalsIgnoreCase("AgriFog")) {
                    intent.putExtra("colorCode", getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
                }
                else if (mPondResponse.getProductType() != null && cFogDetailsActivity.this.mPondResponse.getProductType().equalsIgnoreCase("AquaFog")) {
                    intent.putExtra("colorCode", getResources().getColor(com.peltalia.mycity.commonresources.R.color.cfog_colorPrimaryDark));
                }
                startActivity(intent);
                // Passing 0 for both animations disables the transition into the incident screen.
                overridePendingTransition(0, 0);
            }
        });
        //set map height to a fraction of the screen height
        ViewGroup.LayoutParams mapPartRLLayoutParams = mapPartRL.getLayoutParams();
        // screenHeight comes from the base class. For example, 1920 / 3.5 = 548.57, which the cast
        // truncates to 548 pixels.
        mapPartRLLayoutParams.height = (int) ((screenHeight ) / 3.5);
    }

    /**
     * Initialize the view
     */
    private void initView() {
        // Caches disease lists per pond, keyed by "cfog_pond_diseases_data" plus the pond id.
        mCacheHelper = new CacheHelper<>(this, List.class);
        // One adapter, bound to this pond, is shared by loadCacheData and
        // showDiseasesSuccessResponse. Each clears it before adding rows.
        mAdapter = new DevicesDiseasesCommonRecyclerviewAdapter(cFogDetailsActivity.this, mPondResponse);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        setSupportActionBar(mToolbar);
        // The action bar exists after setSupportActionBar. The up arrow is off; the custom back
        // button handles navigation instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        LinearLayoutManager mLayoutManger = new LinearLayoutManager(cFogDetailsActivity.this);
        mDevicesRecyclerView.setLayoutManager(mLayoutManger);

        mPondNameTV.setText(mPondResponse.getPondName());

        // The activity acts as both the presenter's view and its router.
        presenter = new CFogDashboardPresenter(this, this);

        LayerDrawable lngDivisionBG;
        GradientDrawable ll;
        // The icon's background must be a LayerDrawable whose layer1ID layer is a
        // GradientDrawable, or these casts fail. Only AgriFog and AquaFog recolour it; other types
        // keep the drawable's own colour.
        lngDivisionBG = (LayerDrawable) complaintIconIV.getBackground();
        ll = (GradientDrawable) lngDivisionBG.findDrawableByLayerId(R.id.layer1ID);
        if (mPondResponse.getProductType() != null && mPondResponse.getProductType().equalsIgnoreCase("AgriFog")) {
            ll.setColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
        } else if (mPondResponse.getProductType() != null && mPondResponse.getProductType().equalsIgnoreCase("AquaFog")) {
            ll.setColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.cfog_colorPrimaryDark));
        }
    }

    /**
     * Load the Cache data
     */
    private void loadCacheData() {
        // Devices are added before diseases, so device rows always come first in the list.
        mAdapter.clearData();
        if (mPondResponse != null
                && mPondResponse.getDevices() != null
                && mPondResponse.getDevices().size() > 0) {
            mDevicesRecyclerView.setVisibility(View.VISIBLE);
            mNoDevicesTV.setVisibility(View.GONE);
            List<Object> devices = new ArrayList<>();
            devices.addAll(mPondResponse.getDevices());
            mAdapter.addItems(devices);
            mDevicesRecyclerView.setAdapter(mAdapter);
        }
        // Diseases cached from an earlier visit to the same pond are shown immediately, before the
        // request made in onMapReady returns.
        List<CFogDiseasesResponse> diseasesResponseList = mCacheHelper.getObject("cfog_pond_diseases_data" + mPondResponse.getId());
        if (diseasesResponseList != null && !diseasesResponseList.isEmpty()) {
            showLoading = false;
            List<Object> diseases = new ArrayList<>();
            CFogDiseasesResponse titleDiseases = new CFogDiseasesResponse();
            titleDiseases.setType("TITLE");
            diseases.addAll(diseasesResponseList);
            mAdapter.addItems(diseases);
            mDevicesRecyclerView.setVisibility(View.VISIBLE);
            mNoDevicesTV.setVisibility(View.GONE);
            mDevicesRecyclerView.setAdapter(mAdapter);
        } else {
            // With nothing cached, onMapReady shows the progress dialog while diseases load.
            showLoading = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_fog_details);

        getIntentData();

        initUI();
        initView();
        // getMapAsync calls onMapReady later, so the polygon and the list are filled in only after
        // the map is ready.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        mGoogleMap.getUiSettings().setZoomControlsEnabled(true);
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
        PolygonOptions polygonOptions = new PolygonOptions();
        // Coordinates are nested as rings of points, each point a two-number list. Only the first
        // ring is drawn, and it must hold at least one point.
        if (mPondResponse != null && mPondResponse.getGeo() != null && mPondResponse.getGeo().getCoordinates() != null && mPondResponse.getGeo().getCoordinates().size() > 0
                && mPondResponse.getGeo().getCoordinates().get(0).size() > 0) {
            //coordinates are stored as [longitude, latitude]
            for (int i = 0; i < mPondResponse.getGeo().getCoordinates().get(0).size(); i++) {
                // Index 1 becomes latitude and index 0 becomes longitude, so a point [10.0, 20.0]
                // becomes LatLng(20.0, 10.0).
                polygonOptions.add(new LatLng(mPondResponse.getGeo().getCoordinates().get(0).get(i).get(1), mPondResponse.getGeo().getCoordinates().get(0).get(i).get(0)));
            }
            // Appending the first point again closes the outline explicitly.
            polygonOptions.add(new LatLng(mPondResponse.getGeo().getCoordinates().get(0).get(0).get(1), mPondResponse.getGeo().getCoordinates().get(0).get(0).get(0)));
            // Centres the camera on the first vertex at zoom 15.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mPondResponse.getGeo().getCoordinates().get(0).get(0).get(1), mPondResponse.getGeo().getCoordinates().get(0).get(0).get(0)), 15f));
        }
        // Any product type other than AgriFog gets the pond styling.
        if ("AgriFog".equalsIgnoreCase(mPondResponse.getProductType())) {
            polygonOptions.fillColor(Color.parseColor("#4a7d0c"));
            mToolbar.setBackground(getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.farm_toolbar));
            setStatusBarColor(getResources().getColor(com.gmda.citizen.R.color.colorPrimary));
        } else {
            polygonOptions.fillColor(Color.parseColor("#44a6c7"));
            mToolbar.setBackground(getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.pond_toolbar));
            setStatusBarColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.smart_env_text_color));
        }
        Polygon polygon;
        // Every branch adds the polygon; only the stroke colour differs. An unknown health level
        // (or none) uses the "good" colour.
        if ("good".equalsIgnoreCase(mPondResponse.getPondHealthLevel())) {
            polygon = googleMap.addPolygon(polygonOptions);
            polygon.setStrokeColor(getResources().getColor((R.color.pond_good)));
        } else if ("bad".equalsIgnoreCase(mPondResponse.getPondHealthLevel())) {
            polygon = googleMap.addPolygon(polygonOptions);
            polygon.setStrokeColor(getResources().getColor(R.color.pond_bad));
        } else if ("moderate".equalsIgnoreCase(mPondResponse.getPondHealthLevel())) {
            polygon = googleMap.addPolygon(polygonOptions);
            polygon.setStrokeColor(getResources().getColor(R.color.pond_moderate));
        } else {
            polygon = googleMap.addPolygon(polygonOptions);
            polygon.setStrokeColor(getResources().getColor(R.color.pond_good));
        }

        // Runs after the polygon is added, so cached rows appear only once the map has loaded.
        loadCacheData();

        // Diseases are requested only when the pond has an id. Product types other than AgriFog
        // and AquaFog send no request.
        if (mPondResponse != null && mPondResponse.getId() != null) {
            if (showLoading) {
                ProgressDialogUtils.showDialog(this, getResources()
                                .getColor(com.peltalia.mycity.commonresources.R.color.white),
                        getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
            }
            if (mPondResponse.getProductType() != null && mPondResponse.getProductType().equalsIgnoreCase("AgriFog")) {
                presenter.getDiseases(this, mPondResponse.getId(), "rice");
            } else if (mPondResponse.getProductType() != null && mPondResponse.getProductType().equalsIgnoreCase("AquaFog")) {
                presenter.getDiseases(this, mPondResponse.getId(), "shrimp");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home item is handled here; other items fall through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showUserDetails(PondResponse pondResponse) {

    }

    @Override
    public void showDiseasesSuccessResponse(List<CFogDiseasesResponse> cFogDiseasesResponse) {
        // Saves the reply under the key loadCacheData reads, so the next visit shows it before
        // refreshing.
        mCacheHelper.putObject("cfog_pond_diseases_data" + mPondResponse.getId(), cFogDiseasesResponse);
        mAdapter.clearData();
        // Stays true only when neither devices nor diseases were added; the empty message is shown
        // in that case.
        boolean isDevicesAndDiseasesListEmpty = true;
        if (mPondResponse != null
                && mPondResponse.getDevices() != null
                && mPondResponse.getDevices().size() > 0) {
            mDevicesRecyclerView.setVisibility(View.VISIBLE);
            mNoDevicesTV.setVisibility(View.GONE);
            List<Object> devices = new ArrayList<>();
            devices.addAll(mPondResponse.getDevices());
            mAdapter.addItems(devices);
            mDevicesRecyclerView.setAdapter(mAdapter);
            isDevicesAndDiseasesListEmpty = false;
        }
        if (cFogDiseasesResponse != null && !cFogDiseasesResponse.isEmpty()) {
            List<Object> diseases = new ArrayList<>();
            CFogDiseasesResponse titleDiseases = new CFogDiseasesResponse();
            titleDiseases.setType("TITLE");
            diseases.addAll(cFogDiseasesResponse);
            mAdapter.addItems(diseases);
            mDevicesRecyclerView.setVisibility(View.VISIBLE);
            mNoDevicesTV.setVisibility(View.GONE);
            mDevicesRecyclerView.setAdapter(mAdapter);
            isDevicesAndDiseasesListEmpty = false;
        }
        if (isDevicesAndDiseasesListEmpty) {
            mNoDevicesTV.setVisibility(View.VISIBLE);
            mDevicesRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * No action on failure; the list keeps whatever loadCacheData already showed.
     */
    @Override
    public void showDiseasesFailureResponse(String message) {
    }

    /**
     * Router methods required because the presenter was given this activity as its router; both do
     * nothing here.
     */
    @Override
    public void navigateToDetailsScreen(Context context, Pond mResponse) {

    }

    @Override
    public void navigateToNotificationsScreen(Context context, String type) {

    }
}
