/*
 * Lists flow meter items and marks them on a Google map. onCreate wires the views, the search
 * watcher, the clear and info listeners and the map/list toggle, and asks for the storage
 * permissions. onMapReady sets up the map, moves its location button and, when online, sends the
 * meter request behind a progress dialog. Each answer list replaces items and filteredItems,
 * clears the map and goes through showList, while onDataReady posts a BackgroundTask. The storage
 * permission answer for request code 4 is handled in onRequestPermissionsResult.
 */
package com.peltalia.gurugramsmartsolutions.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.peltalia.customviews.MapWrapperLayout;
import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.gurugramsmartsolutions.BaseActivity;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import app.city.listeners.BackgroundTask;
import app.city.listeners.LegendToggleListener;
import app.city.listeners.SearchTextWatcher;
import app.city.listeners.WaterFlowMeterClickListener;

import app.citizen.ui.WaterFlowListAdapter;

import app.store.ApiRequester;

import callbacks.LiveDataCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WaterFlowMeterActivity extends BaseActivity
        implements
        OnMapReadyCallback,
        GoogleMap.OnMarkerClickListener,
        LiveDataCallback
{

    public CheckBox mapListCheckBox;
    public EditText searchEditText;
    public RecyclerView busRecycler;
    public ImageView clearSearchButton;
    public TextView noResultsText;
    public PeltaliaLetterSpacingSpanTextView titleView;
    public MapWrapperLayout mapLayout;
    public ImageView infoIcon;
    /**
     * Both lists are refilled from every answer in onListReceived, so they hold the same items
     * right after it.
     */
    public ArrayList items, filteredItems;
    public ScrollView aggregateLayout;
    public View mapFragmentView;
    public RelativeLayout mainContentLayout;
    public GoogleMap googleMap;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stp);


        setToolBar(
                true,
                BuildConfig.SHOW_GROUP,
                getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY,
                true,
                "fromwfm");

        mapListCheckBox = (CheckBox) findViewById(R.id.map_list_cb);
        busRecycler = (RecyclerView) findViewById(R.id.live_bus_recycler);
        mapLayout = (MapWrapperLayout) findViewById(R.id.mapRL);
        searchEditText = (EditText) findViewById(R.id.search_contacts);
        noResultsText = (TextView) findViewById(R.id.no_results_found);
        clearSearchButton = (ImageView) findViewById(R.id.clear_search);
        titleView = (PeltaliaLetterSpacingSpanTextView) findViewById(R.id.title_tv);
        infoIcon = (ImageView) findViewById(R.id.infoIconIVID);

        infoIcon.setOnClickListener(
                new WaterFlowMeterClickListener(
                        this,
                        1)
        );

        titleView.setSpacing(10f);

        // set Wfm Facilities Parameters Values
        TextView txtAvgTankLevel = (TextView) findViewById(R.id.avg_flow_meter_value);
        TextView txtOnLights = (TextView) findViewById(R.id.online_flow_meter_value);
        TextView txtOffLights = (TextView) findViewById(R.id.offline_flow_meter_value);
        TextView txtTotalBins = (TextView) findViewById(R.id.total_flow_meter_value);

        aggregateLayout = (ScrollView) findViewById(R.id.aggregate_wfm_layout);
        mainContentLayout = (RelativeLayout) findViewById(R.id.main_content_layout);

        items = new ArrayList();
        filteredItems = new ArrayList<>();

        if(getIntent()!=null
                && getIntent().hasExtra("title"))
            titleView.setText(getIntent().getStringExtra("title").toUpperCase());

        SupportMapFragment supportMapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);
        // The fragment is used without a null check, so the layout must contain the map fragment
        // or onCreate fails here.
        supportMapFragment.getMapAsync(this);

        // Kept for onMapReady, which searches inside this view for the location button.
        mapFragmentView = supportMapFragment.getView();

        mapListCheckBox.setOnCheckedChangeListener(new LegendToggleListener(WaterFlowMeterActivity.this, 8));

        // A local handler on the main looper, passed only to the search watcher.
        final Handler handler = new Handler();

        busRecycler.setLayoutManager(new LinearLayoutManager(this));

        searchEditText.addTextChangedListener(
                new SearchTextWatcher(this, handler, 7));

        // Set in code, so it replaces any hint the layout gives.
        searchEditText.setHint("Search with Station Name/Device ID");

        clearSearchButton.setOnClickListener(new WaterFlowMeterClickListener(
                this,
                0));

        // Checked after the toggle listener is attached, so the listener sees the change if the
        // box starts unchecked.
        mapListCheckBox.setChecked(true);

        // Both storage permissions are requested together if either one is missing. Code 4 links
        // the answer to its case in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                ||
                ContextCompat.checkSelfPermission(getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(WaterFlowMeterActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    4);
        }

        // Replaces the default no-results text with the meter-specific string.
        noResultsText.setText(getResources().getString(com.peltalia.mycity.commonresources.R.string.no_wfm_found));

    }



    @Override
    public final void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;

        googleMap.setOnMarkerClickListener(WaterFlowMeterActivity.this);

        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        // Uses the same centre and zoom 10 as the lighting screen.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(28.459500, 77.026600d), 10f));

        if(getCurrentLocation(getApplicationContext())!=null){

            googleMap.getUiSettings().setZoomControlsEnabled(true);

            googleMap.getUiSettings().setMapToolbarEnabled(false);

            // Enabled only when a current location is known.
            googleMap.setMyLocationEnabled(true);
        }


        // Move the my-location button to the bottom of the map
        View locationButton = ((View) mapFragmentView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
        // Passing 0 removes ALIGN_PARENT_TOP, and the button is pinned to the bottom with right 30
        // and bottom 330 pixel margins. This happens before the online check, so it runs offline
        // too.
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
        rl.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rl.setMargins(0, 0, 30, 330);

        if(Utilities.isOnline(WaterFlowMeterActivity.this)) {
            ProgressDialogUtils.showDialog(
                    WaterFlowMeterActivity.this,
                    getResources().getColor(com.peltalia.mycity.commonresources.R.color.white),
                    getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark)
            );

            // In this class, the dialog shown above stays up until onError, or a failure in
            // onDataReady, dismisses it.
            new ApiRequester(WaterFlowMeterActivity.this).sendRequest(
                    WaterFlowMeterActivity.this,
                    "WaterFlowMeeter_CKC2.0");

        }
        else
            Utilities.showToast(WaterFlowMeterActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
    }


    @Override
    public final boolean onMarkerClick(Marker marker) {
        return false;
    }


    public static void showList(
            WaterFlowMeterActivity activity,
            ArrayList facilities) {


        // A null or empty list returns without touching the recycler, the no-results text or the
        // map, so whatever was shown before stays.
        if(facilities!=null && !facilities.isEmpty()) {

            // A fresh adapter on each call binds exactly this list.
            WaterFlowListAdapter adapter = new WaterFlowListAdapter(
                    activity,
                    facilities
            );
            activity.busRecycler.setAdapter(adapter);

            // Markers are added on top of whatever the map already has. onListReceived clears the
            // map before calling here, so an answer is drawn without duplicates.
            for (Object m : facilities) {
                SearchTextWatcher.mark(activity.googleMap, m);
            }
        }
    }

    /**
     * Empty callbacks, here and below, mean this screen does not react to those events.
     */
    @Override
    public final void onLoadStarted() {
    }


    @Override
    public final void onLoadFinished() {
    }

    @Override
    public final void onAlertsReceived(List list) {
    }

    @Override
    public final void onNoDataFound() {
    }

    @Override
    public final void onKpiReceived() {
    }

    @Override
    public final void onRequestCancelled() {
    }

    @Override
    public final void onHistoryReceived(List list) {
    }

    @Override
    public final void onJsonReceived(JSONObject jSONObject) {
    }

    @Override
    public final void onEmptyResponse() {
    }

    /**
     * The meters of the answer replace the old ones and are listed and drawn.
     */
    @Override
    public final void onListReceived(List list) {
        // Both lists are cleared before refilling, so a new answer replaces the old one. For
        // example, an answer of 5 meters followed by one of 3 leaves 3 in each list and 3 markers.
        items.clear();
        filteredItems.clear();
        items.addAll(list);
        filteredItems.addAll(list);
        // Old markers are removed here because showList only adds them. The only request in this
        // class is sent after googleMap is set, so it is not null here.
        googleMap.clear();
        // items and filteredItems hold the same entries at this point, so passing either one shows
        // the same list.
        showList(this, items);
    }

    @Override
    public final void onDetailsReceived(List list) {

    }

    @Override
    public final void onDataReady() {
       try {
           // new Handler() uses the calling thread's looper. If that thread has none, the
           // constructor throws, and the catch logs the exception and dismisses the progress
           // dialog.
           BackgroundTask task = new BackgroundTask(
                   this,
                   1
           );
           // Posting makes the task run later on that looper, not inside this callback.
           new Handler().post(task);
       }
       catch (Exception e) {
           Logger.logException(e);
           ProgressDialogUtils.dismissDialog();
       }

    }

    @Override
    public final void onError(String str) {

        // Dismisses the dialog shown in onMapReady; the error text itself is not displayed.
        ProgressDialogUtils.dismissDialog();

    }

    @Override
    public final void onSummaryReceived(List list) {

    }

    @Override
    public final void onFiltersReceived(List list) {
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Only the first permission is examined. An empty array throws here, and the catch
            // just prints the stack trace.
            String permission = permissions[0];

            switch (requestCode) {
                case 4: {
                    // Only a denial of that first permission matters. A grant, or a denial after
                    // which the system would still show a rationale, falls through to break with
                    // no message.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                        // After a denial, false here means the system will not ask again, as after
                        // "don't ask again", so a toast says that storage access is denied.
                        if (!shouldShowRequestPermissionRationale(permission)) {

                            Utilities.showToast(this,
                                    getString(com.peltalia.mycity.commonresources.R.string.permission_storage_denied));

                            return;
                        }
                    }

                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
