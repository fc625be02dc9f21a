/*
 * Loads the dependent-form sub-sections of one dashboard section and turns them into either a
 * callback list or on-screen views. A constructor starts the request and passes this object as the
 * DashboardSectionsCallback. onSuccess then marks each item's authentication and permission flags,
 * sorts the items by category name and stores them in dashboardSectionsResponseList. initView and
 * getSubModulesWithCategories read that stored list later and regroup it into runs of one category
 * in dashboardGridItems. initView also needs the header views, which only the constructor taking
 * showOther inflates, and until onSuccess has run with a non-empty list both readers see empty
 * data.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.peltalia.customviews.PeltaliaExpandableHeightGridView;
import com.peltalia.mycity.R;
import com.peltalia.mycity.service.dashboard.GetDashboardSectionsController;
import com.peltalia.mycity.service.model.ShowNoTextBasedOnSubModulesDao;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.adapter.AdapterUtils;
import com.peltalia.mycity.view.adapter.DynamicHomeGridAapter;
import com.peltalia.mycity.view.adapter.DynamicSubModulesAdapter;
import com.peltalia.mycity.viewmodel.DashboardSectionsCallback;
import com.peltalia.mycity.viewmodel.DynamicDependantFormsClassCallback;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Each instance serves one dashboard section and keeps the last non-empty response across calls.
 * The grouping fields categoryId, category and dashboardDAOsList are working state that is rebuilt
 * on every regroup.
 */
public class DynamicDependantFormsClass implements DashboardSectionsCallback {


    /**
     * The group being filled while getSectionsCategoryData walks the items. It is closed and added
     * to dashboardGridItems when the category changes or the input ends.
     */
    private ArrayList<DashboardSectionsResponse> dashboardDAOsList;

    /**
     * The enriched and sorted response. Only onSuccess changes it, by clearing and refilling this
     * same list object, so references handed out earlier follow each new response.
     */
    private List<DashboardSectionsResponse> dashboardSectionsResponseList;
    /**
     * Groups of consecutive items that share a category, in the order of
     * dashboardSectionsResponseList. Each group is itself sorted by title.
     */
    private ArrayList<ArrayList<DashboardSectionsResponse>> dashboardGridItems;
    /**
     * Id and name of the category whose group is open during grouping. A null id means no
     * categorized item has been seen yet in the current pass.
     */
    private String categoryId = null,category=null;
    private Context mContext;
    private DashboardSectionsResponse dynamicSectionObject;
    /**
     * Passed on to both adapters. When false, the title bar and the grid get their section
     * backgrounds; the callback constructor leaves it false.
     */
    private boolean showOther;
    private TextView titleTextView;
    private View headerView;

    /**
     * Container that receives the title and grid views built per category. initView returns it
     * inside its result object.
     */
    private LinearLayout viewProductLayout;
    /**
     * Horizontal manager shared with the scroll listener, which asks it for the first visible
     * position.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Null unless the callback constructor was used; onSuccess checks it before calling.
     */
    private DynamicDependantFormsClassCallback dynamicDependantFormsClassCallback;

    private RecyclerView mSubclassesRecyclerView;

    /**
     * View-building constructor. It inflates the header layout without a parent, so the caller
     * must attach it, wires the horizontal pager, then starts the request without a loader.
     */
    public DynamicDependantFormsClass(Context mContext,DashboardSectionsResponse dynamicSectionObject,boolean showOther){
        this.showOther=showOther;
        this.mContext=mContext;
        this.dashboardDAOsList = new ArrayList<>();
        this.dashboardSectionsResponseList = new ArrayList<>();
        this.dashboardGridItems = new ArrayList<>();
        this.dynamicSectionObject=dynamicSectionObject;


        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_sub_modules,
                null);

        viewProductLayout = headerView.findViewById(R.id.customOptionLL);
        titleTextView=headerView.findViewById(R.id.title_texts);


        mSubclassesRecyclerView = headerView.findViewById(R.id.sub_modules_recycler_view);

        layoutManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        // PagerSnapHelper makes a fling stop on a single item, so the strip moves one page at a
        // time.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mSubclassesRecyclerView);
        mSubclassesRecyclerView.setLayoutManager(layoutManager);
        callDashboardSectionsAPI(false);
    }

    /**
     * Data-only constructor that inflates no views. Results arrive through the callback, and
     * initView needs the views that only the other constructor creates.
     */
    public DynamicDependantFormsClass(Context mContext, DashboardSectionsResponse dynamicSectionObject, DynamicDependantFormsClassCallback dynamicDependantFormsClassCallback) {
        this.mContext = mContext;
        this.dashboardDAOsList = new ArrayList<>();
        this.dashboardSectionsResponseList = new ArrayList<>();
        this.dashboardGridItems = new ArrayList<>();
        this.dynamicSectionObject = dynamicSectionObject;
        this.dynamicDependantFormsClassCallback = dynamicDependantFormsClassCallback;
        callDashboardSectionsAPI(false);

    }



    /**
     * Does nothing when the device is offline or when the section or its id is null. In those
     * cases this method starts no request, so neither onSuccess nor onSectionFailure follows from
     * it and the data stays empty.
     */
    private void callDashboardSectionsAPI(boolean isShowLoader) {

        if (Utilities.isOnline(mContext)) {
            if (dynamicSectionObject!=null&&dynamicSectionObject.getId()!=null) {
                // The loader is shown only on request. Both constructors pass false, while both
                // callbacks still try to dismiss it.
                if (isShowLoader)
                    ProgressDialogUtils.showDialog(mContext, mContext.getResources().getColor(R.color.white), mContext.getResources().getColor(R.color.colorPrimaryDark));
                new GetDashboardSectionsController(mContext).getDashboardSectionsDependantForm(this,dynamicSectionObject.getId());
            }
        }
    }


    /**
     * Creates a grid for one category and adds it to the given layout.
     */

    private void createDynamicGrid(List<DashboardSectionsResponse> contentList, ViewGroup root_layout, String title,String iconUrl) {

        // mContext is cast to Activity here, so this method needs an Activity context. The title
        // row is inflated without a parent and sized below.
        LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
        View view = inflater.inflate(R.layout.section_header_title, null);
        TextView titleTextView = view.findViewById(R.id.title);
        titleTextView.setText(title);

        ImageView titleIcon=view.findViewById(R.id.title_imagevie);
        RelativeLayout recipient_iconLayout=view.findViewById(R.id.title_imagevie_layout);
        // The icon row shows only for a non-empty URL; a null or empty URL hides the row entirely.
        if (iconUrl!=null&&iconUrl.length()>0){
            recipient_iconLayout.setVisibility(View.VISIBLE);
            // A URL without "http" anywhere in it is treated as relative and appended to a fixed
            // base address. For example, "/icons/a.png" becomes that base followed by
            // "/icons/a.png".
            if (!iconUrl.contains("http")){
                iconUrl="https://portal.example/afs/1.0.0".concat(iconUrl);
            }
            RequestManager requestManager = Glide.with(mContext);
            RequestOptions iconOptions = new RequestOptions()
                    .placeholder(mContext.getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.place_holder_dashbaord_section_title))
                    .error(mContext.getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.place_holder_dashbaord_section_title));
            // applyDefaultRequestOptions changes the defaults of this request manager, so the
            // placeholder and error drawable also apply to later loads through it. The lock
            // serialises that change on the manager object.
            synchronized (requestManager) {
                requestManager.applyDefaultRequestOptions(iconOptions);
            }
            requestManager.load(iconUrl).into(titleIcon);
        }else {
            recipient_iconLayout.setVisibility(View.GONE);
        }

        // Section backgrounds are applied only when showOther is false; when it is true the views
        // keep their layout defaults.
        if (!showOther)
            view.setBackground(mContext.getResources().getDrawable(R.drawable.section_title_bg));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        view.setLayoutParams(params);

        // Builds a grid of three stretched columns with 20 pixel gaps. setExpanded(true) is set
        // before the adapter, which receives the group and showOther.
        PeltaliaExpandableHeightGridView dynamicGrid = new PeltaliaExpandableHeightGridView(mContext);
        dynamicGrid.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.WRAP_CONTENT));
        dynamicGrid.setNumColumns(3);
        dynamicGrid.setVerticalSpacing(20);
        dynamicGrid.setHorizontalSpacing(20);
        dynamicGrid.setColumnWidth(GridView.AUTO_FIT);
        dynamicGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        dynamicGrid.setExpanded(true);
        dynamicGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
        dynamicGrid.setAdapter(new DynamicHomeGridAapter(mContext, contentList,showOther));

        if (!showOther)
            dynamicGrid.setBackground(mContext.getResources().getDrawable(R.drawable.section_grid_bg));

        // These LinearLayout parameters replace the GridView ones set above, because the last
        // setLayoutParams wins. The 20 pixel bottom margin separates consecutive category blocks.
        LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gridParams.setMargins(0, 0, 0, 20);
        dynamicGrid.setLayoutParams(gridParams);


        // The title row is added before its grid so that it appears directly above it.
        root_layout.addView(view);
        root_layout.addView(dynamicGrid);
    }

    /**
     * separate dashboard list items with category
     *
     */
    private void getSectionsCategoryData(List<DashboardSectionsResponse> dashboardItems) {

        // Each pass starts with fresh lists, so the outer list returned by an earlier
        // getSubModulesWithCategories call is not refilled. categoryId is cleared so that the
        // first categorized item opens a new group.
        this.dashboardGridItems = new ArrayList<>();
        this.dashboardDAOsList = new ArrayList<>();
        categoryId = null;

        // Grouping works by runs: a new group starts only when the category id differs from the
        // open one, so the input must already be ordered by category, as onSuccess ensures.
        // Example with categories Health, Health, Parks and none: index 0 opens Health, 1 joins
        // it, 2 closes Health and opens Parks, and 3 closes Parks and opens a one-item group,
        // which is added because it is last. That gives three groups.
        for (int i = 0; i < dashboardItems.size(); i++) {

            // Only the first item with a category reaches this branch, because categoryId is not
            // reset inside the loop and stays non-null afterwards. Each call starts with
            // categoryId cleared.
            if (dashboardItems.get(i).getCategory() != null&&dashboardItems.get(i).getCategory().getId()!=null && categoryId == null) {
                dashboardDAOsList = new ArrayList<>();

                category= dashboardItems.get(i).getCategory().getName();
                categoryId = dashboardItems.get(i).getCategory().getId();
                DashboardSectionsResponse dashboardDAO = dashboardItems.get(i);
                // Public items only get authentication switched off. For private items, each
                // permission string is matched case-insensitively: CREATE, UPDATE, DELETE and VIEW
                // each turn on one flag, and other strings are ignored. Flags are only ever set to
                // true, and the objects modified are the same ones held in the stored list.
                if (dashboardItems.get(i).isPublic()) {
                    dashboardDAO.setAuthentication(false);
                } else {
                    dashboardDAO.setAuthentication(true);
                    if (dashboardDAO.getPermissions() != null &&dashboardDAO.getPermissions().size() > 0) {

                        for (int j = 0; j < dashboardDAO.getPermissions().size(); j++) {
                            if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("CREATE")) {
                                dashboardDAO.setCitizenModule(true);
                            } else if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("UPDATE")) {
                                dashboardDAO.setCitizenUpdate(true);
                            } else if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("DELETE")) {
                                dashboardDAO.setCitizenDelete(true);
                            } else if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("VIEW")) {
                                dashboardDAO.setCitizenView(true);
                            }
                        }
                    }
                }
                dashboardDAOsList.add(dashboardDAO);

                // The group is closed here only when this is the last item. Otherwise a later
                // category change or the end-of-input branch closes it.
                if (i == dashboardItems.size() - 1){
                    // Titled items sort before untitled ones. Between two titled items, the order
                    // comes from AdapterUtils.compareTitle, called with s2 and s1's lowercased
                    // title. Collections.sort is stable, so items that compare equal keep their
                    // incoming order.
                    Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                        @Override
                        public int compare(DashboardSectionsResponse s1, DashboardSectionsResponse s2) {

                            if (s1.getTitle()!=null&&s2.getTitle()!=null){
                                int val = AdapterUtils.compareTitle(s2,s1.getTitle().toLowerCase());
                                return val;
                            }else {
                                if (s1.getTitle()!=null){
                                    return -1;
                                }
                                if (s2.getTitle()!=null){
                                    return 1;
                                }else {
                                    return 0;
                                }
                            }
                        }
                    });
                    dashboardGridItems.add(dashboardDAOsList);
                }
            } else if (dashboardItems.get(i).getCategory() != null && dashboardItems.get(i).getCategory().getId()!=null&&!categoryId.equalsIgnoreCase(dashboardItems.get(i).getCategory().getId())) {
                Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                    @Override
                    public int compare(DashboardSectionsResponse s1, DashboardSectionsResponse s2) {

                        if (s1.getTitle()!=null&&s2.getTitle()!=null){
                            int val = AdapterUtils.compareTitle(s2,s1.getTitle().toLowerCase());
                            return val;
                        }else {
                            if (s1.getTitle()!=null){
                                return -1;
                            }
                            if (s2.getTitle()!=null){
                                return 1;
                            }else {
                                return 0;
                            }
                        }
                    }
                });
                dashboardGridItems.add(dashboardDAOsList);
                dashboardDAOsList = new ArrayList<>();
                category= dashboardItems.get(i).getCategory().getName();
                categoryId = dashboardItems.get(i).getCategory().getId();
                DashboardSectionsResponse dashboardDAO = dashboardItems.get(i);

                if (dashboardItems.get(i).isPublic()) {
                    dashboardDAO.setAuthentication(false);
                } else {
                    dashboardDAO.setAuthentication(true);
                    if (dashboardDAO.getPermissions() != null&&dashboardDAO.getPermissions().size() > 0) {

                        for (int j = 0; j < dashboardDAO.getPermissions().size(); j++) {
                            if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("CREATE")) {
                                dashboardDAO.setCitizenModule(true);
                            } else if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("UPDATE")) {
                                dashboardDAO.setCitizenUpdate(true);
                            } else if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("DELETE")) {
                                dashboardDAO.setCitizenDelete(true);
                            } else if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("VIEW")) {
                                dashboardDAO.setCitizenView(true);
                            }
                        }
                    }
                }
                dashboardDAOsList.add(dashboardDAO);


                if (i == dashboardItems.size() - 1){
                    Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                        @Override
                        public int compare(DashboardSectionsResponse s1, DashboardSectionsResponse s2) {

                            if (s1.getTitle()!=null&&s2.getTitle()!=null){
                                int val = AdapterUtils.compareTitle(s2,s1.getTitle().toLowerCase());
                                return val;
                            }else {
                                if (s1.getTitle()!=null){
                                    return -1;
                                }
                                if (s2.getTitle()!=null){
                                    return 1;
                                }else {
                                    return 0;
                                }
                            }
                        }
                    });
                    dashboardGridItems.add(dashboardDAOsList);
                }
            } else if (dashboardItems.get(i).getCategory() != null&&dashboardItems.get(i).getCategory().getId()!=null && categoryId.equalsIgnoreCase(dashboardItems.get(i).getCategory().getId())) {

                // Same category as the open group: the item is appended, and the group stays open
                // unless this is the last index.
                DashboardSectionsResponse dashboardDAO = dashboardItems.get(i);


                if (dashboardItems.get(i).isPublic()) {
                    dashboardDAO.setAuthentication(false);
                } else {
                    dashboardDAO.setAuthentication(true);
                    if (dashboardDAO.getPermissions() != null&&dashboardDAO.getPermissions().size() > 0) {

                        for (int j = 0; j < dashboardDAO.getPermissions().size(); j++) {
                            if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("CREATE")) {
                                dashboardDAO.setCitizenModule(true);
                            } else if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("UPDATE")) {
                                dashboardDAO.setCitizenUpdate(true);
                            } else if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("DELETE")) {
                                dashboardDAO.setCitizenDelete(true);
                            } else if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("VIEW")) {
                                dashboardDAO.setCitizenView(true);
                            }
                        }
                    }
                }


                dashboardDAOsList.add(dashboardDAO);

                if (i == dashboardItems.size() - 1){
                    Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                        @Override
                        public int compare(DashboardSectionsResponse s1, DashboardSectionsResponse s2) {

                            if (s1.getTitle()!=null&&s2.getTitle()!=null){
                                int val = AdapterUtils.compareTitle(s2,s1.getTitle().toLowerCase());
                                return val;
                            }else {
                                if (s1.getTitle()!=null){
                                    return -1;
                                }
                                if (s2.getTitle()!=null){
                                    return 1;
                                }else {
                                    return 0;
                                }
                            }
                        }
                    });
                    dashboardGridItems.add(dashboardDAOsList);
                }
            } else if (dashboardItems.get(i).getCategory() == null &&categoryId!=null) {
                // An item without a category that follows a categorized one closes the open group
                // and starts a new one. Because categoryId stays set, every following
                // uncategorized item repeats this, so each becomes a group of one.
                Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                    @Override
                    public int compare(DashboardSectionsResponse s1, DashboardSectionsResponse s2) {

                        if (s1.getTitle()!=null&&s2.getTitle()!=null){
                            int val = AdapterUtils.compareTitle(s2,s1.getTitle().toLowerCase());
                            return val;
                        }else {
                            if (s1.getTitle()!=null){
                                return -1;
                            }
                            if (s2.getTitle()!=null){
                                return 1;
                            }else {
                                return 0;
                            }
                        }
                    }
                });
                dashboardGridItems.add(dashboardDAOsList);
                dashboardDAOsList = new ArrayList<>();

                DashboardSectionsResponse dashboardDAO = dashboardItems.get(i);
                if (dashboardItems.get(i).isPublic()) {
                    dashboardDAO.setAuthentication(false);
                } else {
                    dashboardDAO.setAuthentication(true);
                    if (dashboardDAO.getPermissions() != null&&dashboardDAO.getPermissions().size() > 0) {

                        for (int j = 0; j < dashboardDAO.getPermissions().size(); j++) {
                            if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("CREATE")) {
                                dashboardDAO.setCitizenModule(true);
                            } else if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("UPDATE")) {
                                dashboardDAO.setCitizenUpdate(true);
                            } else if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("DELETE")) {
                                dashboardDAO.setCitizenDelete(true);
                            } else if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("VIEW")) {
                                dashboardDAO.setCitizenView(true);
                            }
                        }
                    }
                }

                dashboardDAOsList.add(dashboardDAO);

                if (i == dashboardItems.size() - 1){
                    Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                        @Override
                        public int compare(DashboardSectionsResponse s1, DashboardSectionsResponse s2) {

                            if (s1.getTitle()!=null&&s2.getTitle()!=null){
                                int val = AdapterUtils.compareTitle(s2,s1.getTitle().toLowerCase());
                                return val;
                            }else {
                                if (s1.getTitle()!=null){
                                    return -1;
                                }
                                if (s2.getTitle()!=null){
                                    return 1;
                                }else {
                                    return 0;
                                }
                            }
                        }
                    });
                    dashboardGridItems.add(dashboardDAOsList);
                }
            }
        }
    }


    /**
     * Returns the stored list itself rather than a copy; after onSuccess it is sorted by category
     * name.
     */
    public List<DashboardSectionsResponse> getSubModules(){
        return dashboardSectionsResponseList;
    }


    /**
     * Regroups on every call when data exists, so the result reflects the latest response. With no
     * data, it returns the current group list unchanged, which is then empty.
     */
    public ArrayList<ArrayList<DashboardSectionsResponse>> getSubModulesWithCategories(){

        if (dashboardSectionsResponseList != null && dashboardSectionsResponseList.size() > 0){
        getSectionsCategoryData(dashboardSectionsResponseList);
        }

        return dashboardGridItems;

    }

    /**
     * With data, true shows the paged strip of all sub-modules, while false rebuilds the
     * per-category grids in viewProductLayout. The returned flag asks for a no-items text only
     * when there is no data and the argument is false. The method uses mSubclassesRecyclerView and
     * viewProductLayout, so it needs the view-building constructor and an earlier onSuccess with
     * items.
     */
    public ShowNoTextBasedOnSubModulesDao initView(boolean isShowNoTextBasedOnSubModulesList){
        ShowNoTextBasedOnSubModulesDao showNoTextBasedOnSubModulesDao=new ShowNoTextBasedOnSubModulesDao();

        if (dashboardSectionsResponseList != null && dashboardSectionsResponseList.size() > 0) {

            if (isShowNoTextBasedOnSubModulesList) {
                mSubclassesRecyclerView.setVisibility(View.VISIBLE);
                DynamicSubModulesAdapter dynamicSubModulesAdapter = new DynamicSubModulesAdapter(mContext, dashboardSectionsResponseList, showOther);
                mSubclassesRecyclerView.setAdapter(dynamicSubModulesAdapter);
                mSubclassesRecyclerView.invalidate();
                // Nested scrolling is turned off, so the horizontal strip takes no part in a
                // parent's nested scrolling.
                mSubclassesRecyclerView.setNestedScrollingEnabled(false);

            } else {
                // Each call in this branch registers one more listener. The title tracks the
                // category of the left-most visible item in upper case, and is blanked when that
                // item has no category name.
                mSubclassesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                        String category = null;


                        if (dashboardSectionsResponseList.get(firstVisibleItemPosition) != null && dashboardSectionsResponseList.get(firstVisibleItemPosition).getCategory() != null && dashboardSectionsResponseList.get(firstVisibleItemPosition).getCategory().getName() != null)
                            category = dashboardSectionsResponseList.get(firstVisibleItemPosition).getCategory().getName();


                        // show the category of the first visible item as the header title
                        if (category != null) {
                            if (titleTextView != null)
                                titleTextView.setText(category.toUpperCase());
                        } else {
                            if (titleTextView != null)
                                titleTextView.setText("");
                        }
                    }
                });

                // Grouping must come before the loop, which reads dashboardGridItems.
                // removeAllViews keeps repeated calls from stacking duplicate grids.
                getSectionsCategoryData(dashboardSectionsResponseList);
                viewProductLayout.removeAllViews();
                for (int i = 0; i < dashboardGridItems.size(); i++) {
                    // Only groups whose first item has a category get a grid, so the one-item
                    // groups of uncategorized items are not shown here. Every group is created
                    // with one item, so get(0) is valid.
                    if (dashboardGridItems.get(i).get(0).getCategory() != null) {
                        createDynamicGrid(dashboardGridItems.get(i), viewProductLayout, dashboardGridItems.get(i).get(0).getCategory().getName(), dashboardGridItems.get(i).get(0).getCategory().getIconUrl());
                    }
                }


            }
            showNoTextBasedOnSubModulesDao.setShowNoTest(false);
        }else {
            // Without data, true still reports that no text is needed, and only false asks for the
            // no-items text. The strip is hidden in both cases.
            if (isShowNoTextBasedOnSubModulesList) {
                showNoTextBasedOnSubModulesDao.setShowNoTest(false);
            }else {
                showNoTextBasedOnSubModulesDao.setShowNoTest(true);
            }
            mSubclassesRecyclerView.setVisibility(View.GONE);
        }
        showNoTextBasedOnSubModulesDao.setViewProductLayout(viewProductLayout);
        return showNoTextBasedOnSubModulesDao;
    }
    /**
     * Called by the controller on a failed request: dismisses any loader and hides the title and
     * the strip. Each step sits in its own try, so an exception in one is printed and the others
     * still run. The null checks cover the callback constructor, which creates no views.
     */
    @Override
    public void onSectionFailure(String errorMessage) {
        try {
            ProgressDialogUtils.dismissDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
        if (titleTextView!=null)
            titleTextView.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
        if (mSubclassesRecyclerView != null)
            mSubclassesRecyclerView.setVisibility(View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Called by the controller with the response. A null or empty list leaves the stored data,
     * groups and title untouched, so an earlier result stays in place; only the loader is
     * dismissed.
     */
    @Override
    public void onSuccess(List<DashboardSectionsResponse> mDashboardSectionsResponseList) {
        try{
        ProgressDialogUtils.dismissDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (mDashboardSectionsResponseList != null && mDashboardSectionsResponseList.size() > 0) {

            // Clearing keeps the same list objects, so holders of getSubModules' result see the
            // new items. The grouping fields are reset for the next regroup.
            dashboardSectionsResponseList.clear();
            dashboardGridItems.clear();
            category = null;
            categoryId = null;

            // The title is hidden on each new non-empty response, before any regrouping.
            if (titleTextView != null) {
                titleTextView.setVisibility(View.GONE);
            }


            for (int i = 0; i < mDashboardSectionsResponseList.size(); i++) {
                DashboardSectionsResponse dashboardDAO = mDashboardSectionsResponseList.get(i);
                // The flag rules match those used in grouping: public items lose authentication,
                // and private ones gain one flag per recognised CREATE, UPDATE, DELETE or VIEW
                // permission. The response objects are modified in place and added in response
                // order before sorting.
                if (mDashboardSectionsResponseList.get(i).isPublic()) {
                    dashboardDAO.setAuthentication(false);
                } else {
                    dashboardDAO.setAuthentication(true);
                    if (dashboardDAO.getPermissions() != null && dashboardDAO.getPermissions().size() > 0) {

                        for (int j = 0; j < dashboardDAO.getPermissions().size(); j++) {
                            if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("CREATE")) {
                                dashboardDAO.setCitizenModule(true);
                            } else if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("UPDATE")) {
                                dashboardDAO.setCitizenUpdate(true);
                            } else if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("DELETE")) {
                                dashboardDAO.setCitizenDelete(true);
                            } else if (dashboardDAO.getPermissions().get(j).equalsIgnoreCase("VIEW")) {
                                dashboardDAO.setCitizenView(true);
                            }
                        }
                    }
                }
                dashboardSectionsResponseList.add(dashboardDAO);
            }

            // Orders items by lowercased category name so that equal categories sit together, as
            // getSectionsCategoryData requires. Items without a category name go last. Example:
            // names "parks", "Health" and none sort as Health, parks, then the unnamed one.
            Collections.sort(dashboardSectionsResponseList, new Comparator<DashboardSectionsResponse>() {
                @Override
                public int compare(DashboardSectionsResponse dashboardDAO1, DashboardSectionsResponse dashboardDAO2) {

                    if (dashboardDAO1.getCategory()!=null&&dashboardDAO1.getCategory().getName()!=null&&dashboardDAO2.getCategory()!=null&&dashboardDAO2.getCategory().getName()!=null)
                        return dashboardDAO1.getCategory().getName().toLowerCase().compareTo(dashboardDAO2.getCategory().getName().toLowerCase());
                    else if (dashboardDAO1.getCategory()!=null&&dashboardDAO1.getCategory().getName()!=null) {
                        return -1;
                    }else if (dashboardDAO2.getCategory()!=null&&dashboardDAO2.getCategory().getName()!=null){
                        return 1;
                    }else {
                        return 0;
                    }
                }

            });

            // the callback is only set by the callback constructor
            if (dynamicDependantFormsClassCallback != null)
                dynamicDependantFormsClassCallback.sendDependantFormsList(dashboardSectionsResponseList);


        }
    }

}
