/*
 * Shows the sub-sections of one dashboard section, grouped under category headers. The parent
 * section arrives as a serialized intent extra, and its id drives a request through
 * GetDashboardSectionsController, whose result comes back to onSuccess or onSectionFailure on this
 * activity. onSuccess sorts the sections by category name and splits them into runs that share a
 * category id. It sorts each run by title and rebuilds the content layout as one header plus one
 * three-column grid per run. Pull-to-refresh, retry and a new intent all re-run the same request,
 * so initViews must find the views before initUI or any request runs.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peltalia.customviews.PeltaliaExpandableHeightGridView;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.service.dashboard.GetDashboardSectionsController;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.adapter.AdapterUtils;
import com.peltalia.mycity.view.adapter.DynamicHomeGridAapter;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.viewmodel.DashboardSectionsCallback;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves as both the callback for the sections request and the retry target, so every reload path
 * ends in onSuccess or onSectionFailure.
 */
public class DynamicSubModulesActivity extends BaseAppActivity implements DashboardSectionsCallback, Utilities.RetryListener{

    private ViewGroup mainLayout;
    private PeltaliaTextView mTitleTV;
    private PeltaliaTextView mNoDataFoundTV;
    /**
     * Parent section from the intent. Its id is read on every request, so it must be set before
     * callDashboardSectionsAPI runs.
     */
    private DashboardSectionsResponse dynamicSectionObject;

    /**
     * Group being filled while getSectionsCategoryData walks the sorted list. It is replaced by a
     * fresh list each time a new category id starts.
     */
    private ArrayList<DashboardSectionsResponse> dashboardDAOsList;
    /**
     * Sorted copy of the latest response. It is cleared and refilled on each success so earlier
     * results do not linger.
     */
    private List<DashboardSectionsResponse> dashboardSectionsResponseList;
    /**
     * One inner list per category run, each holding at least one section, in the order the headers
     * and grids are drawn.
     */
    private ArrayList<ArrayList<DashboardSectionsResponse>> dashboardGridItems;
    private String category= null ;
    /**
     * Id of the run being built. Null means no run has started, which is how
     * getSectionsCategoryData recognises its first categorised item.
     */
    private String categoryId= null;
    /**
     * Orders titled sections before untitled ones. Two untitled sections compare equal, so the
     * stable Collections.sort keeps their incoming order. For titled pairs it defers to
     * AdapterUtils.compareTitle, passing the second section and the first section's lowercased
     * title.
     */
    private static final Comparator<DashboardSectionsResponse> TITLED_FIRST = new Comparator<DashboardSectionsResponse>() {
        @Override
        public int compare(DashboardSectionsResponse dashboardSectionsResponse1, DashboardSectionsResponse dashboardSectionsResponse2) {
            if(dashboardSectionsResponse2.getTitle() != null && dashboardSectionsResponse1.getTitle() != null){

                return AdapterUtils.compareTitle(dashboardSectionsResponse2, dashboardSectionsResponse1.getTitle().toLowerCase());

            }else if (dashboardSectionsResponse1.getTitle() != null){
                // Only the first section has a title, so a negative result places it ahead of the
                // second.
                return -1;
            }else if (dashboardSectionsResponse2.getTitle() != null){
                return 1;
            }else {
                return 0;
            }
        }
    };
    private LinearLayout viewProductLayout;
    private SwipeRefreshLayout pullToRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_sub_modules);
        getIntentData();

        // initViews must run first because initUI writes to mTitleTV and pullToRefresh, which stay
        // null until they are found there.
        initViews();
        initUI();
        // Shows the progress dialog and starts the fetch. When offline, nothing is fetched and no
        // message is shown.
        callDashboardSectionsAPI(true);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onNewIntent(final Intent intent) {
        // An intent without the extra is ignored, keeping the current section and views. An intent
        // with the extra replaces the section, retitles the screen and fetches again.
        if (intent != null && intent.hasExtra("DashboardSectionsResponse")){
            dynamicSectionObject = (DashboardSectionsResponse)intent.getSerializableExtra("DashboardSectionsResponse");
            initUI();
            callDashboardSectionsAPI(true);
        }
    }

    private void getIntentData(){
        if (getIntent() !=null && getIntent().hasExtra("DashboardSectionsResponse")){
            dynamicSectionObject = (DashboardSectionsResponse)getIntent().getSerializableExtra("DashboardSectionsResponse");
        }
    }

    private void initViews(){
        // Notifications are shown only to a logged-in user. The other toolbar flags come straight
        // from build configuration.
        setToolBar(true, BuildConfig.SHOW_GROUP,
                getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY,
                BuildConfig.SHOW_OVER_FLOW_BUTTON,null);

        mTitleTV = (PeltaliaTextView)findViewById(R.id.title);
        mainLayout = (ViewGroup) findViewById(R.id.main_content);
        mNoDataFoundTV = (PeltaliaTextView)findViewById(R.id.no_data_tv);
        viewProductLayout = (LinearLayout)findViewById(R.id.customOptionLL);
        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // These lists are created once and reused. onSuccess clears them rather than reallocating,
        // except the grid groups, which getSectionsCategoryData replaces.
        dashboardDAOsList = new ArrayList<DashboardSectionsResponse>();
        dashboardSectionsResponseList = new ArrayList<DashboardSectionsResponse>();
        dashboardGridItems = new ArrayList<>();
    }

    public void initUI(){

        // Without a parent section, the title and the empty-state text keep their layout values.
        if(dynamicSectionObject != null){
            mTitleTV.setText(dynamicSectionObject.getTitle().toUpperCase());
            mNoDataFoundTV.setText("No "+dynamicSectionObject.getTitle()+" found");
        }

        // Each initUI call replaces the previous listener, so handling a new intent does not stack
        // refresh handlers.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadSections(DynamicSubModulesActivity.this);
                // The swipe spinner stops at once because the reload shows its own progress dialog
                // instead.
                getPullToRefresh((DynamicSubModulesActivity.this)).setRefreshing(false);
            }
        });
    }

    private void callDashboardSectionsAPI(boolean showProgressDialog) {
        if (Utilities.isOnline(DynamicSubModulesActivity.this)){
            if(showProgressDialog)
                ProgressDialogUtils.showDialog(DynamicSubModulesActivity.this, this.getResources().getColor(R.color.white),
                        this.getResources().getColor(R.color.colorPrimaryDark));
            // The result is delivered to onSuccess or onSectionFailure on this activity, and both
            // dismiss the dialog shown above.
            new GetDashboardSectionsController(this).getDashboardSections(this, dynamicSectionObject.getId());
        }

    }

    /**
     * Static helpers used by the refresh listener. They only forward to the given instance.
     */
    public static SwipeRefreshLayout getPullToRefresh(DynamicSubModulesActivity obj) {
        return obj.pullToRefresh;
    }

    public static void reloadSections(DynamicSubModulesActivity obj){
        obj.callDashboardSectionsAPI(true);
    }

    @Override
    public void onSectionFailure(String errorMessage) {
        ProgressDialogUtils.dismissDialog();
        // Grids drawn by an earlier success are not removed, so the no-data text can appear
        // alongside old results.
        mNoDataFoundTV.setVisibility(View.VISIBLE);
    }

    @Override
    public void retry() {
        // Re-runs the request with a progress dialog when a retry is requested through
        // Utilities.RetryListener.
        callDashboardSectionsAPI(true);
    }


    @Override
    public void onSuccess(List<DashboardSectionsResponse> dashboardSectionsResponseLis) {
        ProgressDialogUtils.dismissDialog();
        // A null list only reveals the no-data text. A non-null list, even an empty one, rebuilds
        // the content from scratch.
        if(dashboardSectionsResponseLis != null){
            dashboardSectionsResponseList.clear();
            dashboardSectionsResponseList.addAll(dashboardSectionsResponseLis);
            dashboardGridItems.clear();
            // The grouping state must be reset. Otherwise getSectionsCategoryData would compare
            // the first new item with the last category id from the previous load and never take
            // its first-item branch.
            category= null;
            categoryId= null;

            // Sorts ascending and case-insensitively by category name, with sections lacking a
            // category or a name at the end. For example, names Parks, events and null come out as
            // events, Parks, then the uncategorised one.
            Collections.sort(dashboardSectionsResponseList, new Comparator<DashboardSectionsResponse>(){
                @Override
                public int compare(DashboardSectionsResponse dashboardSectionsResponse1, DashboardSectionsResponse dashboardSectionsResponse2) {
                    if(dashboardSectionsResponse1.getCategory() != null && dashboardSectionsResponse1.getCategory().getName() != null
                            && dashboardSectionsResponse2.getCategory() != null && dashboardSectionsResponse2.getCategory().getName() != null){

                        String categoryName1 = dashboardSectionsResponse1.getCategory().getName().toLowerCase();
                        String categoryName2 = dashboardSectionsResponse2.getCategory().getName().toLowerCase();

                        //ascending order
                        return   categoryName1.compareTo(categoryName2);

                    }else if (dashboardSectionsResponse1.getCategory() != null && dashboardSectionsResponse1.getCategory().getName() != null){
                        return -1;
                    }else if (dashboardSectionsResponse2.getCategory() != null && dashboardSectionsResponse2.getCategory().getName() != null){
                        return 1;
                    }else {
                        return 0;
                    }
                }
            });

            // Grouping compares ids while the sort used names, so a group is a consecutive run of
            // one id. Sections with one id that are separated by another id with an equal name end
            // up in separate groups.
            getSectionsCategoryData(dashboardSectionsResponseList);
            // Previous headers and grids are removed before the new ones are added, so repeated
            // loads do not duplicate content.
            viewProductLayout.removeAllViews();

            for (int i = 0; i<dashboardGridItems.size();i++){
                // Every section placed in a group has a category, so each group gets a header and
                // a grid. A null category name gives an empty header.
                if (dashboardGridItems.get(i).get(0).getCategory() != null) {
                    createDynamicGrid(dashboardGridItems.get(i), viewProductLayout,
                            dashboardGridItems.get(i).get(0).getCategory().getName(),
                            dashboardGridItems.get(i).get(0).getCategory().getIconUrl());
                }
            }

            if(dashboardGridItems != null && dashboardGridItems.size()>0){
                mNoDataFoundTV.setVisibility(View.GONE);
            }else{
                mNoDataFoundTV.setVisibility(View.VISIBLE);
            }
        }else{
            mNoDataFoundTV.setVisibility(View.VISIBLE);
        }
    }

    private void createDynamicGrid(List<DashboardSectionsResponse> dashboardDAOs,
                                    ViewGroup viewGroup, String title, String categoryIconUrl){

        // The view is inflated without a parent, so its root layout params are dropped. Explicit
        // LinearLayout params are set below before it is added.
        View cellView = getLayoutInflater().inflate(R.layout.section_header_title, null );
        TextView categoryTV = (TextView) cellView.findViewById(R.id.title);
        ImageView categoryIV = (ImageView) cellView.findViewById(R.id.title_imagevie);
        RelativeLayout categoryIconLayout = (RelativeLayout) cellView.findViewById(R.id.title_imagevie_layout);

        categoryTV.setText(title);

        // A null or empty URL hides the icon area instead of showing the placeholder.
        if (categoryIconUrl != null && categoryIconUrl.length()>0){

            categoryIconLayout.setVisibility(View.VISIBLE);

            // relative icon paths are resolved against the server base URL
            if(!categoryIconUrl.contains("http")){
                // A URL containing http anywhere is used as it is. Otherwise a path such as
                // /img/park.png becomes the base URL followed by /img/park.png.
                categoryIconUrl = "https://portal.example/afs/1.0.0".concat(categoryIconUrl);
            }

            RequestManager manager = Glide.with(this);

            // The placeholder and error drawables are set as the manager's default options rather
            // than on this single request, so later loads through the same manager inherit them.
            RequestOptions options = new RequestOptions().placeholder(this.getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.place_holder_dashbaord_section_title)).error(this.getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.place_holder_dashbaord_section_title));
            synchronized (manager){
                manager.applyDefaultRequestOptions(options);
            }
            // Loads the icon into the header image. The manager comes from Glide.with on this
            // activity, which binds the request to the activity's lifecycle.
            manager.load(categoryIconUrl).into(categoryIV);
        }else {
            categoryIconLayout.setVisibility(View.GONE);
        }

        cellView.setBackground(getResources().getDrawable(R.drawable.section_title_bg));
        ViewGroup.MarginLayoutParams lpView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpView.setMargins(0,0,0,0);
        cellView.setLayoutParams(lpView);
        viewGroup.addView(cellView);

        // The grid's first params are replaced below by LinearLayout params, which the
        // LinearLayout parent needs for the bottom margin to apply.
        PeltaliaExpandableHeightGridView gridView = new PeltaliaExpandableHeightGridView(this);
        gridView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Three columns stretched to fill the width, with 20-pixel gaps between cells.
        gridView.setNumColumns(3);
        gridView.setGravity(Gravity.CENTER);
        gridView.setVerticalSpacing(20);
        gridView.setHorizontalSpacing(20);
        gridView.setColumnWidth(GridView.AUTO_FIT);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setExpanded(true);
        gridView.setOverScrollMode(gridView.OVER_SCROLL_NEVER);
        // Each grid gets its own group list. getSectionsCategoryData creates fresh lists on every
        // load, so later loads do not alter the lists held by earlier adapters.
        DynamicHomeGridAapter adapter = new DynamicHomeGridAapter(this, dashboardDAOs, false);
        gridView.setAdapter(adapter);

        gridView.setBackground(getResources().getDrawable(R.drawable.section_grid_bg));
        ViewGroup.MarginLayoutParams lpGrid = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 20-pixel bottom margin separates this grid from the next category header.
        lpGrid.setMargins(0,0,0,20);
        gridView.setLayoutParams(lpGrid);
        viewGroup.addView(gridView);

    }

    // Splits the category-sorted sections into per-category groups, each sorted by title.
    private void getSectionsCategoryData(List<DashboardSectionsResponse> sectionItems){
        // Both lists are reassigned rather than cleared, so the group lists handed to earlier
        // adapters are left untouched.
        dashboardGridItems = new ArrayList<>();
        dashboardDAOsList = new ArrayList<>();

        // Trace for items A, B and C with ids 1, 1 and 2: A starts group [A], B joins it, and C
        // closes [A, B]. Because C is last, its own group [C] is closed too, giving two groups.
        for (int i = 0; i< sectionItems.size(); i++){

            // First categorised item. This branch relies on categoryId being null, which onSuccess
            // guarantees. Items with no category or no id never join a group.
            if(sectionItems.get(i).getCategory() != null && sectionItems.get(i).getCategory().getId() != null && categoryId == null) {

                dashboardDAOsList = new ArrayList<>();
                DashboardSectionsResponse daoData ;
                category = sectionItems.get(i).getCategory().getName();
                categoryId = sectionItems.get(i).getCategory().getId();
                daoData = sectionItems.get(i);
                dashboardDAOsList.add(daoData);

                // A group is added only when a new id arrives or the list ends, so each branch
                // must close the group itself when it handles the last item.
                if(i == sectionItems.size() - 1){
                    Collections.sort(dashboardDAOsList, TITLED_FIRST);
                    dashboardGridItems.add(dashboardDAOsList);
                }



            }else if(sectionItems.get(i).getCategory() != null && sectionItems.get(i).getCategory().getId() != null &&
                    !categoryId.equalsIgnoreCase(sectionItems.get(i).getCategory().getId())) {

                // Closes the finished run, sorted by title, before starting a new run for this id.
                Collections.sort(dashboardDAOsList, TITLED_FIRST);
                dashboardGridItems.add(dashboardDAOsList);
                dashboardDAOsList = new ArrayList<>();

                DashboardSectionsResponse daoData ;
                category = sectionItems.get(i).getCategory().getName();
                categoryId = sectionItems.get(i).getCategory().getId();
                daoData = sectionItems.get(i);
                dashboardDAOsList.add(daoData);

                if(i == sectionItems.size() - 1){
                    Collections.sort(dashboardDAOsList, TITLED_FIRST);
                    dashboardGridItems.add(dashboardDAOsList);
                }

            }else if(sectionItems.get(i).getCategory() != null && sectionItems.get(i).getCategory().getId() != null &&
                    categoryId.equalsIgnoreCase(sectionItems.get(i).getCategory().getId())) {

                // Ids are compared ignoring case, so ids that differ only in letter case share a
                // group.
                DashboardSectionsResponse daoData = sectionItems.get(i);
                dashboardDAOsList.add(daoData);

                if(i == sectionItems.size() - 1){
                    Collections.sort(dashboardDAOsList, TITLED_FIRST);
                    dashboardGridItems.add(dashboardDAOsList);
                }

            }else if(sectionItems.get(i).getCategory() != null && sectionItems.get(i).getCategory().getId() != null &&
                    !categoryId.equalsIgnoreCase(sectionItems.get(i).getCategory().getId())) {

                Collections.sort(dashboardDAOsList, TITLED_FIRST);
                dashboardGridItems.add(dashboardDAOsList);

                dashboardDAOsList = new ArrayList<>();

                DashboardSectionsResponse dashboardServicesDAO = sectionItems.get(i);
                dashboardDAOsList.add(dashboardServicesDAO);

                if(i == sectionItems.size() - 1){
                    Collections.sort(dashboardDAOsList, TITLED_FIRST);
                    dashboardGridItems.add(dashboardDAOsList);
                }

            }else if(i == sectionItems.size() - 1 && categoryId != null) {

                // The last item has no category id, so the group still being built is closed here.
                Collections.sort(dashboardDAOsList, TITLED_FIRST);
                // If no item had a category id, categoryId stays null and no group is added, so
                // onSuccess shows the no-data text.
                dashboardGridItems.add(dashboardDAOsList);
            }
        }
    }

}
