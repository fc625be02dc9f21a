/*
 * Shows complaints (Incident objects) either as a RecyclerView list or as markers on a Google map
 * inside ComplaintsDashboardActivity. When the map is ready, onMapReady builds the adapter, the
 * paging scroll listener and the marker click listener, and for list type 1 or 2 it gives the
 * activity a LoadingStateHandler. Data then arrives through setItems, which copies it into items,
 * allItems and backupItems and either draws markers or refreshes the list, depending on the
 * loading flag. filterItems narrows items from allItems by a search query, and the view and the
 * newest instance are kept in static fields.
 */
package app.grievances.handlers;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.gmda.citizen.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.peltalia.grievances.activities.BaseActivity;
import com.peltalia.grievances.activities.ComplaintsDashboardActivity;
import com.peltalia.mycity.utils.GoogleMapUtils;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.incident.Incident;
import helpers.ListChecks;
import app.map.MarkerData;
import app.attachments.ComplaintsAdapter;

public class ComplaintsMapFragment extends Fragment implements OnMapReadyCallback {

    public RecyclerView issuesList;
    /**
     * True while the map mode is shown, and setItems reads it to draw markers instead of
     * refreshing the list; the adapter receives its value only once, when it is built.
     */
    public boolean loading = false;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Read from the arguments in onCreate: 1 and 2 register LoadingStateHandler types 0 and 1 with
     * the dashboard, and any other value takes the activity's myIssues at once.
     */
    public int listType;
    public String subtitle;
    public SupportMapFragment mapFragment;
    public GoogleMap googleMap;
    public RelativeLayout mapContainer;
    public ComplaintsAdapter adapter;
    /**
     * The adapter is built around this list object, so updates change it in place.
     */
    public ArrayList items;
    public TextView emptyText;
    /**
     * The unfiltered source that filterItems searches; filteredItems holds the matches for the
     * last query.
     */
    public ArrayList allItems;
    public ArrayList filteredItems;
    public ArrayList backupItems;
    /**
     * Refilled by every addMarkers call.
     */
    public final ArrayList<MarkerData> markerData = new ArrayList<>();
    public GoogleMapUtils mapUtils;
    /**
     * Links each Marker on the map to its MarkerData so MarkerClickListener can look it up; it
     * uses raw types, so callers cast.
     */
    public HashMap markerMap;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Holds the last fragment made by newInstance.
     */
    public static ComplaintsMapFragment instance;
    /**
     * The view is reused across onCreateView calls. A view can have only one parent, so it is
     * first detached from this container when it is still in it.
     */
    public static View cachedView;
    public boolean likeEnabled = false;
    public boolean commentEnabled = false;
    /**
     * The total the server reports, copied from the last item by setItems; IssuesScrollListener
     * pages only while items holds fewer than this.
     */
    public int totalCount = 0;
    public ComplaintsMapFragment() {

    }

    /**
     * Rebuilds items from allItems, and an empty query restores everything. Matching is a
     * case-insensitive substring test in the default locale, so "Road" matches the description
     * "Pothole on road". searchQuery must not be null, and every item must be an Incident.
     */
    public final void filterItems(String searchQuery) {
        String query = searchQuery.toLowerCase(Locale.getDefault());
        filteredItems.clear();
        if (query.length() == 0) {
            filteredItems.addAll(allItems);
        } else {
            // A complaint matches on its description or its event name.
            for (Object item : allItems) {
                Incident incident = (Incident) item;
                if ((incident.getDescription() != null && incident.getDescription().toLowerCase(Locale.getDefault()).contains(query))
                        || (incident.getEventName() != null && incident.getEventName().toLowerCase(Locale.getDefault()).contains(query))) {
                    filteredItems.add(item);
                }
            }
        }
        items.clear();
        items.addAll(filteredItems);
        adapter.notifyDataSetChanged();
    }

    /**
     * Redraws every marker from list. Old markers come off the map before both collections are
     * cleared, so no marker is left without an entry, and a progress dialog is open for the whole
     * loop. googleMap must already have been set by onMapReady.
     */
    public final void addMarkers(ArrayList list) {
        ProgressDialogUtils.showDialog(getActivity(), getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
        for (Object oldMarker : markerMap.keySet()) {
            ((Marker) oldMarker).remove();
        }
        markerMap.clear();
        markerData.clear();

        for (int i = 0; i < list.size(); i++) {
            // The incident's coordinates come longitude first.
            List<Double> coordinates = ((Incident) list.get(i)).getAddress().getGeoAddress().getCoordinates();
            // Index 1 becomes latitude, so [77.0, 28.4] places the marker at 28.4, 77.0.
            LatLng currentLatlng = new LatLng(coordinates.get(1), coordinates.get(0));
            MarkerData obj = new MarkerData(((Incident) list.get(i)).getTaskId(), (Incident) list.get(i));
            markerData.add(obj);
            MarkerOptions markerOptions = new MarkerOptions().position(currentLatlng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_user));
            Marker marker = googleMap.addMarker(markerOptions);
            // The camera moves for each marker, so it ends at zoom 12 over the last one in the
            // list.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatlng, 12));

            markerMap.put(marker, obj);

        }
        ProgressDialogUtils.dismissDialog();
    }


    /**
     * param1 becomes listType and param2 becomes subtitle through the arguments bundle, which
     * onCreate reads back; the new fragment also replaces the static instance.
     */
    public static ComplaintsMapFragment newInstance(int param1, String param2) {
        ComplaintsMapFragment fragment = new ComplaintsMapFragment();
        instance = fragment;
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getActivity();
        if (getArguments() != null) {
            this.listType = getArguments().getInt(ARG_PARAM1);
            this.subtitle = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Each call inflates the layout again and gives every list and markerMap a new, empty object,
     * so earlier data must be supplied again through setItems.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (cachedView != null) {
            ViewGroup parent = (ViewGroup) cachedView.getParent();
            if (parent != null && parent == container) {
                parent.removeView(cachedView);
            }
        }
        try {

            cachedView = inflater.inflate(R.layout.complaints_fragment_all_issues, container, false);
        } catch (InflateException e) {

        }
        issuesList = (RecyclerView) cachedView.findViewById(R.id.complaints_all_issues_recyler_view);
        shimmerLayout =  (ShimmerFrameLayout)cachedView.findViewById(R.id.complaints_all_issues_recyler_views);
        filteredItems = new ArrayList();
        allItems = new ArrayList();
        this.items = new ArrayList();
        backupItems = new ArrayList();
        this.emptyText = (TextView) cachedView.findViewById(R.id.no_complaints);
        this.emptyText.setText(getString(com.peltalia.mycity.commonresources.R.string.no_string) + " " + this.subtitle + " " + getString(com.peltalia.mycity.commonresources.R.string.found));
        this.mapContainer = (RelativeLayout) cachedView.findViewById(R.id.mapRL);
        markerMap = new HashMap();
        // The shimmer placeholder runs only when the device is online; setItems stops and hides it
        // when data arrives.
        if (Utilities.isOnline(getActivity())) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmerAnimation();
        }
        // The map fragment is looked up and given this callback once per fragment object, and
        // onMapReady runs later, asynchronously.
        if (this.mapFragment == null) {
            this.mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            this.mapFragment.getMapAsync(this);
            // The view with id 1 inside the map's view is pinned to the top right with a 10 dp
            // margin when its layout parameters belong to a RelativeLayout.
            View locationButton = this.mapFragment.getView().findViewById(1);
            if (locationButton != null && (locationButton.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // The unit is dp, so at density 2.0 the margin is 20 px.
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getResources().getDisplayMetrics());
                rlp.setMargins(margin, margin, margin, margin);
            }
        }
        getChildFragmentManager().beginTransaction().replace(R.id.map, this.mapFragment).commit();
        // The map starts hidden, and LoadingStateHandler or setItems shows it in map mode.
        this.mapContainer.setVisibility(View.INVISIBLE);

        return cachedView;
    }

    /**
     * Hiding or showing the fragment calls its own onPause or onResume directly.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPause();
        } else {
            onResume();
        }
    }

    public void onResume() {
        super.onResume();
        getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static view is released only while it is still this fragment's view, so a view held
        // for another instance stays.
        if (cachedView == getView()) {
            cachedView = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Runs once getMapAsync delivers the map and does the setup that needs it. setItems and
     * filterItems use the adapter made here, so they depend on this having run, and the host must
     * be both a BaseActivity and a ComplaintsDashboardActivity.
     */
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        mapUtils = new GoogleMapUtils();

        mapUtils.checkLocationIsEnabledOrNot(getActivity(), this.googleMap);
        mapUtils.initializeMap(this.googleMap, getActivity());
        if (this.googleMap != null) {
            this.googleMap.setOnMarkerClickListener(new MarkerClickListener(this));
        }
        likeEnabled = ((BaseActivity) getActivity()).getMyComplaintsLikeConfiguartion();
        commentEnabled = ((BaseActivity) getActivity()).getMyComplaintsCommentConfiguartion();
        adapter = new ComplaintsAdapter(getContext(), this.items, this, loading, likeEnabled, commentEnabled);
        issuesList.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        issuesList.setLayoutManager(layoutManager);
        issuesList.addOnScrollListener(new IssuesScrollListener(this, layoutManager));
        // Types 1 and 2 give the activity a LoadingStateHandler so later data can come in; any
        // other type shows the myIssues the activity already holds.
        if (listType == 1) {
            ((ComplaintsDashboardActivity) getActivity()).myIssuesFragment = new LoadingStateHandler(this, 0);
        } else {
            if (listType == 2) {
                issuesList.setVisibility(View.VISIBLE);
                shimmerLayout.startShimmerAnimation();
                ((ComplaintsDashboardActivity) getActivity()).allIssuesFragment = new LoadingStateHandler(this, 1);
            } else {
                this.items.addAll(((ComplaintsDashboardActivity) getActivity()).myIssues);
            }
        }
        //Current Location
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(((ComplaintsDashboardActivity) getActivity()).getCurrentLocation(getActivity())));
    }

    /**
     * Replaces every list with the given items. backupItems and allItems hold a copy of them, which
     * the search filters.
     */
    public static void setItems(ComplaintsMapFragment complaintsMapFragment, ArrayList items) {


        // The views and adapter must already exist. items is cleared before the argument is
        // copied, so the argument must be a different list object.
        complaintsMapFragment.items.clear();
        complaintsMapFragment.backupItems.clear();
        complaintsMapFragment.filteredItems.clear();
        complaintsMapFragment.allItems.clear();
        complaintsMapFragment.items.addAll(items);
        complaintsMapFragment.backupItems.addAll(complaintsMapFragment.items);
        complaintsMapFragment.allItems.addAll(complaintsMapFragment.items);
        // Empty input hides the list, the map and the empty text before the branches below decide
        // what to show.
        if (complaintsMapFragment.items.size() == 0) {
            complaintsMapFragment.issuesList.setVisibility(View.INVISIBLE);
            complaintsMapFragment.mapContainer.setVisibility(View.INVISIBLE);
            complaintsMapFragment.emptyText.setVisibility(View.INVISIBLE);
        }

        if (complaintsMapFragment.items == null) {
            complaintsMapFragment.items = new ArrayList();
        }
        // In map mode the list stays hidden and one marker is drawn per item; for example, 3
        // incidents give 3 markers.
        if (complaintsMapFragment.loading) {
            complaintsMapFragment.issuesList.setVisibility(View.GONE);
            complaintsMapFragment.mapContainer.setVisibility(View.VISIBLE);
            if (complaintsMapFragment.items == null || complaintsMapFragment.items.size() <= 0) {
                complaintsMapFragment.emptyText.setVisibility(View.GONE);
            } else {
                complaintsMapFragment.emptyText.setVisibility(View.GONE);
                complaintsMapFragment.addMarkers(complaintsMapFragment.items);
                // Every incident carries the total count, and the value on the last one is kept
                // for paging.
                complaintsMapFragment.totalCount = ((Incident)ListChecks.fromEnd(complaintsMapFragment.items,1)).getTotalCount();

            }
        } else if (complaintsMapFragment.items == null || complaintsMapFragment.items.size() <= 0) {
            complaintsMapFragment.emptyText.setVisibility(View.VISIBLE);
            complaintsMapFragment.issuesList.setVisibility(View.GONE);
        } else {
            complaintsMapFragment.issuesList.setVisibility(View.VISIBLE);
            complaintsMapFragment.mapContainer.setVisibility(View.INVISIBLE);
            complaintsMapFragment.emptyText.setVisibility(View.GONE);
            complaintsMapFragment.totalCount = ((Incident)ListChecks.fromEnd(complaintsMapFragment.items,1)).getTotalCount();


            complaintsMapFragment.adapter.notifyDataSetChanged();
        }

        // The shimmer stops whatever the outcome, empty or not.
        complaintsMapFragment.shimmerLayout.stopShimmerAnimation();
        complaintsMapFragment.shimmerLayout.setVisibility(View.GONE);
    }
}
