/*
 * Builds a header of sub-modules for one dashboard section. The constructor inflates the layout
 * and requests the section's children, and the controller then calls onSuccess or
 * onSectionFailure. onSuccess flags each item's authentication and permissions and sorts the list
 * by category name, but draws nothing, so items appear only once initView runs on the stored data.
 * initView either fills a horizontal, page-snapping RecyclerView whose title follows the first
 * visible item's category, or groups items into runs of one category id and draws a titled
 * three-column grid per run into viewProductLayout. The grouping state in dashboardGridItems,
 * dashboardDAOsList, categoryId and category is rebuilt on each grouping pass.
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

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * class to load dynamic sub modules
 */
public class DynamicSubModulesClass implements DashboardSectionsCallback {

    /**
     * Used as a plain Context and, in createDynamicGrid, cast to Activity, so it must be an
     * Activity when grid mode is used.
     */
    private Context mContext;
    /**
     * Section whose id is sent with the sections request; with a null object or a null id no
     * request is made.
     */
    private DashboardSectionsResponse dynamicSectionObject;
    private View headerView;
    private RecyclerView mSubclassesRecyclerView;
    /**
     * Children of the section from the last non-empty response, flagged and sorted in onSuccess;
     * initView, getSubModules and the grouping all read this one list.
     */
    private List<DashboardSectionsResponse> dashboardSectionsResponseList;
    private TextView titleTextView;
    private LinearLayoutManager layoutManager;
    /**
     * Passed unchanged to both the grid adapter and the RecyclerView adapter.
     */
    private boolean showOther;
    /**
     * Container for the per-category grids; emptied and refilled in grid mode and handed back to
     * the caller inside the returned dao.
     */
    private LinearLayout viewProductLayout;
    /**
     * Run being built during grouping; each closed run becomes one entry of dashboardGridItems.
     */
    private ArrayList<DashboardSectionsResponse> dashboardDAOsList;
    /**
     * Result of grouping: one inner list per run of neighbouring items that share a category id.
     */
    private ArrayList<ArrayList<DashboardSectionsResponse>> dashboardGridItems;
    /**
     * Category id of the run in progress; null until the first item with a category id is seen in
     * a pass.
     */
    private String categoryId = null;
    private String category = null;

    public DynamicSubModulesClass(Context context, DashboardSectionsResponse dynamicSectionObject, boolean showOther) {
        this.showOther = showOther;
        mContext = context;
        dashboardDAOsList = new ArrayList<>();
        dashboardSectionsResponseList = new ArrayList<>();
        dashboardGridItems = new ArrayList<>();
        this.dynamicSectionObject = dynamicSectionObject;
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_sub_modules, null);
        viewProductLayout = headerView.findViewById(R.id.customOptionLL);
        titleTextView = headerView.findViewById(R.id.title_texts);
        mSubclassesRecyclerView = headerView.findViewById(R.id.sub_modules_recycler_view);
        layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        // PagerSnapHelper makes the horizontal list settle on one item after each fling, like a
        // pager.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mSubclassesRecyclerView);
        mSubclassesRecyclerView.setLayoutManager(layoutManager);
        // Loading starts at once and without a progress dialog, so both lists stay empty until
        // onSuccess runs with this instance as the callback.
        callDashboardSectionsAPI(false);
    }

    /**
     * These static accessors let the anonymous scroll listener in initView reach this instance's
     * list, layout manager and title view.
     */
    public static List<DashboardSectionsResponse> getSectionResponses(DynamicSubModulesClass dynamicSubModulesClass) {
        return dynamicSubModulesClass.dashboardSectionsResponseList;
    }

    public static LinearLayoutManager getLayoutManager(DynamicSubModulesClass dynamicSubModulesClass) {
        return dynamicSubModulesClass.layoutManager;
    }

    public static TextView getTitleTextView(DynamicSubModulesClass dynamicSubModulesClass) {
        return dynamicSubModulesClass.titleTextView;
    }

    private void callDashboardSectionsAPI(boolean isProgressDialogVisible) {
        // The request is made only when the device is online and the section has an id; otherwise
        // nothing calls back and the stored lists stay as they were.
        if (Utilities.isOnline(mContext)) {
            if (dynamicSectionObject != null && dynamicSectionObject.getId() != null) {
                if (isProgressDialogVisible) {
                    ProgressDialogUtils.showDialog(mContext, mContext.getResources().getColor(R.color.white), mContext.getResources().getColor(R.color.colorPrimaryDark));
                }
                GetDashboardSectionsController getDashboardSectionsController = new GetDashboardSectionsController(mContext);
                // Because this instance is the callback, the response arrives in onSuccess or
                // onSectionFailure.
                getDashboardSectionsController.getDashboardSections(this, dynamicSectionObject.getId());
            }
        }
    }

    /**
     * Appends one category block to viewGroup: a title row from section_header_title with an
     * optional icon, then a three-column grid of the given items. The inflater comes from casting
     * mContext to Activity.
     */
    private void createDynamicGrid(List<DashboardSectionsResponse> dashboardDAOs, ViewGroup viewGroup, String title, String image) {
        View upperView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.section_header_title, null);
        TextView tvTitle = upperView.findViewById(R.id.title);
        tvTitle.setText(title);
        ImageView titleImage = upperView.findViewById(R.id.title_imagevie);
        RelativeLayout titleImageViewLayout = upperView.findViewById(R.id.title_imagevie_layout);
        // A null or empty image hides the icon container; any other value shows the container and
        // loads the image through Glide.
        if (image != null && image.length() > 0) {
            titleImageViewLayout.setVisibility(View.VISIBLE);
            // Any string containing http is used as it is; anything else is treated as a path and
            // appended directly to the fixed base URL, with no separator added.
            if (!image.contains("http")) {
                image = "https://city-portal.example/afs/1.0.0" + image;
            }
            RequestManager requestManager = Glide.with(mContext);
            // The same placeholder image shows while the icon loads and again if loading fails.
            RequestOptions options = new RequestOptions()
                    .placeholder(mContext.getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.place_holder_dashbaord_section_title))
                    .error(mContext.getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.place_holder_dashbaord_section_title));

            // applyDefaultRequestOptions changes the defaults of the RequestManager that Glide
            // returns for this context, so later loads made through that manager also get this
            // placeholder.
            synchronized (requestManager) {
                requestManager.applyDefaultRequestOptions(options);
            }

            requestManager.load(image).into(titleImage);
        } else {
            titleImageViewLayout.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams layoutParamsUpperView = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsUpperView.setMargins(0, 0, 0, 0);
        upperView.setLayoutParams(layoutParamsUpperView);

        // The grid is built in code: three stretched columns with 20 px gaps both ways, and
        // setExpanded(true) called on the custom grid view.
        PeltaliaExpandableHeightGridView dgv = new PeltaliaExpandableHeightGridView(mContext);
        dgv.setLayoutParams(new GridView.LayoutParams(
                GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.WRAP_CONTENT));
        dgv.setNumColumns(3);
        dgv.setVerticalSpacing(20);
        dgv.setHorizontalSpacing(20);
        dgv.setColumnWidth(GridView.AUTO_FIT);
        dgv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        dgv.setExpanded(true);

        // The adapter receives the caller's group list itself, in its sorted order.
        DynamicHomeGridAapter pa = new DynamicHomeGridAapter(mContext, dashboardDAOs, showOther);
        dgv.setAdapter(pa);

        // These LinearLayout params replace the GridView params set above and add a 20 px bottom
        // margin between blocks; they fit viewProductLayout, the LinearLayout this class passes
        // in.
        LinearLayout.LayoutParams layoutParamsDgv = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsDgv.setMargins(0, 0, 0, 20);
        dgv.setLayoutParams(layoutParamsDgv);

        // The title row is added first, so each block shows its title above its grid.
        viewGroup.addView(upperView);
        viewGroup.addView(dgv);
    }

    /**
     * Splits the flat list into runs of consecutive items that share a category id and appends
     * each run to dashboardGridItems. Only neighbouring items are merged, so ids ordered A, A, B,
     * A give three groups (A, A), (B), (A). Each call resets categoryId and category to null
     * before grouping.
     */
    private void getSectionsCategoryData(List<DashboardSectionsResponse> dashboardResDaoList) {
        // All grouping state is replaced, so a second pass starts clean and does not append to the
        // groups of the first.
        dashboardGridItems = new ArrayList<>();
        dashboardDAOsList = new ArrayList<>();
        categoryId = null;
        category = null;
        for (int i = 0; i < dashboardResDaoList.size(); i++) {
            // The first item with a category id opens the first run. Items before it that have no
            // category, and any item whose category has a null id, match none of the branches and
            // are left out of every group.
            if (dashboardResDaoList.get(i).getCategory() != null && dashboardResDaoList.get(i).getCategory().getId() != null && categoryId == null) {
                dashboardDAOsList = new ArrayList<>();
                category = dashboardResDaoList.get(i).getCategory().getName();
                categoryId = dashboardResDaoList.get(i).getCategory().getId();
                DashboardSectionsResponse sectionsResDao = dashboardResDaoList.get(i);
                // Public items need no authentication. Others are flagged for it and get one flag
                // per recognised permission, matched case-insensitively, so [view, Create] sets
                // citizenView and citizenModule. Unknown strings are ignored, and flags are only
                // ever set to true, so repeating this on items already flagged in onSuccess
                // changes nothing.
                if (dashboardResDaoList.get(i).isPublic()) {
                    sectionsResDao.setAuthentication(false);
                } else {
                    sectionsResDao.setAuthentication(true);
                    if (sectionsResDao.getPermissions() != null && sectionsResDao.getPermissions().size() > 0) {
                        for (int j = 0; j < sectionsResDao.getPermissions().size(); j++) {
                            if (sectionsResDao.getPermissions().get(j).equalsIgnoreCase("CREATE")) {
                                sectionsResDao.setCitizenModule(true);
                            } else if (sectionsResDao.getPermissions().get(j).equalsIgnoreCase("UPDATE")) {
                                sectionsResDao.setCitizenUpdate(true);
                            } else if (sectionsResDao.getPermissions().get(j).equalsIgnoreCase("DELETE")) {
                                sectionsResDao.setCitizenDelete(true);
                            } else if (sectionsResDao.getPermissions().get(j).equalsIgnoreCase("VIEW")) {
                                sectionsResDao.setCitizenView(true);
                            }
                        }
                    }
                }

                dashboardDAOsList.add(sectionsResDao);
                // A run is closed when the next item starts a new category or when the last index
                // is reached, so when the list ends here this one-item run is sorted and stored.
                if (i == dashboardResDaoList.size() - 1) {
                    // Last list
                    Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                        // Items with a title come before untitled ones; two titled items are
                        // ordered by AdapterUtils.compareTitle, called with the second item and
                        // the first item's lowercased title.
                        public int compare(DashboardSectionsResponse sectionsResDao1, DashboardSectionsResponse sectionsResDao2) {
                            if (sectionsResDao1.getTitle() != null && sectionsResDao2.getTitle() != null) {
                                return AdapterUtils.compareTitle(sectionsResDao2, sectionsResDao1.getTitle().toLowerCase());
                            } else if (sectionsResDao1.getTitle() != null) {
                                return -1;
                            } else if (sectionsResDao2.getTitle() != null) {
                                return 1;
                            }
                            return 0;
                        }
                    });
                    dashboardGridItems.add(dashboardDAOsList);
                }
            } else if (dashboardResDaoList.get(i).getCategory() != null && dashboardResDaoList.get(i).getCategory().getId() != null && !categoryId.equalsIgnoreCase(dashboardResDaoList.get(i).getCategory().getId())) {
                Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                    public int compare(DashboardSectionsResponse sectionsResDao1, DashboardSectionsResponse sectionsResDao2) {
                        if (sectionsResDao1.getTitle() != null && sectionsResDao2.getTitle() != null) {
                            return AdapterUtils.compareTitle(sectionsResDao2, sectionsResDao1.getTitle().toLowerCase());
                        } else if (sectionsResDao1.getTitle() != null) {
                            return -1;
                        } else if (sectionsResDao2.getTitle() != null) {
                            return 1;
                        }
                        return 0;
                    }
                });
                dashboardGridItems.add(dashboardDAOsList);
                // A fresh list is needed because dashboardGridItems now holds the previous one.
                dashboardDAOsList = new ArrayList<>();
                category = dashboardResDaoList.get(i).getCategory().getName();
                categoryId = dashboardResDaoList.get(i).getCategory().getId();
                // The new run's first item is flagged the same way as in the first branch.
                DashboardSectionsResponse sectionsResDao = dashboardResDaoList.get(i);
                if (dashboardResDaoList.get(i).isPublic()) {
                    sectionsResDao.setAuthentication(false);
                } else {
                    sectionsResDao.setAuthentication(true);
                    if (sectionsResDao.getPermissions() != null && sectionsResDao.getPermissions().size() > 0) {
                        for (int j = 0; j < sectionsResDao.getPermissions().size(); j++) {
                            if (sectionsResDao.getPermissions().get(j).equalsIgnoreCase("CREATE")) {
                                sectionsResDao.setCitizenModule(true);
                            } else if (sectionsResDao.getPermissions().get(j).equalsIgnoreCase("UPDATE")) {
                                sectionsResDao.setCitizenUpdate(true);
                            } else if (sectionsResDao.getPermissions().get(j).equalsIgnoreCase("DELETE")) {
                                sectionsResDao.setCitizenDelete(true);
                            } else if (sectionsResDao.getPermissions().get(j).equalsIgnoreCase("VIEW")) {
                                sectionsResDao.setCitizenView(true);
                            }
                        }
                    }
                }
                dashboardDAOsList.add(sectionsResDao);
                // When this item is the last in the list, its one-item run is closed here, because
                // no later item will close it.
                if (i == dashboardResDaoList.size() - 1) {
                    // Last list
                    Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                        public int compare(DashboardSectionsResponse sectionsResDao1, DashboardSectionsResponse sectionsResDao2) {
                            if (sectionsResDao1.getTitle() != null && sectionsResDao2.getTitle() != null) {
                                return AdapterUtils.compareTitle(sectionsResDao2, sectionsResDao1.getTitle().toLowerCase());

                            } else if (sectionsResDao1.getTitle() != null) {
                                return -1;
                            } else if (sectionsResDao2.getTitle() != null) {
                                return 1;
                            }
                            return 0;
                        }
                    });
                    dashboardGridItems.add(dashboardDAOsList);
                }
            } else if (dashboardResDaoList.get(i).getCategory() != null && dashboardResDaoList.get(i).getCategory().getId() != null && categoryId.equalsIgnoreCase(dashboardResDaoList.get(i).getCategory().getId())) {
                DashboardSectionsResponse resDao = dashboardResDaoList.get(i);
                if (dashboardResDaoList.get(i).isPublic()) {
                    resDao.setAuthentication(false);
                } else {
                    resDao.setAuthentication(true);
                    if (resDao.getPermissions() != null && resDao.getPermissions().size() > 0) {
                        for (int j = 0; j < resDao.getPermissions().size(); j++) {
                            if (resDao.getPermissions().get(j).equalsIgnoreCase("CREATE")) {
                                resDao.setCitizenModule(true);
                            } else if (resDao.getPermissions().get(j).equalsIgnoreCase("UPDATE")) {
                                resDao.setCitizenUpdate(true);
                            } else if (resDao.getPermissions().get(j).equalsIgnoreCase("DELETE")) {
                                resDao.setCitizenDelete(true);
                            } else if (resDao.getPermissions().get(j).equalsIgnoreCase("VIEW")) {
                                resDao.setCitizenView(true);
                            }
                        }
                    }
                }
                dashboardDAOsList.add(resDao);
                // When the list ends inside this run, the run is sorted and stored here; otherwise
                // it stays open for the next item.
                if (i == dashboardResDaoList.size() - 1) {
                    // Last list
                    Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                        public int compare(DashboardSectionsResponse sectionsResDao1, DashboardSectionsResponse sectionsResDao2) {
                            if (sectionsResDao1.getTitle() != null && sectionsResDao2.getTitle() != null) {
                                return AdapterUtils.compareTitle(sectionsResDao2, sectionsResDao1.getTitle().toLowerCase());
                            } else if (sectionsResDao1.getTitle() != null) {
                                return -1;
                            } else if (sectionsResDao2.getTitle() != null) {
                                return 1;
                            }
                            return 0;
                        }
                    });
                    dashboardGridItems.add(dashboardDAOsList);
                }
            } else if (dashboardResDaoList.get(i).getCategory() == null && categoryId != null) {
                dashboardGridItems.add(dashboardDAOsList);
                dashboardDAOsList = new ArrayList<>();

                DashboardSectionsResponse resDao = dashboardResDaoList.get(i);
                if (dashboardResDaoList.get(i).isPublic()) {
                    resDao.setAuthentication(false);
                } else {
                    resDao.setAuthentication(true);
                    if (resDao.getPermissions() != null && resDao.getPermissions().size() > 0) {
                        for (int j = 0; j < resDao.getPermissions().size(); j++) {
                            if (resDao.getPermissions().get(j).equalsIgnoreCase("CREATE")) {
                                resDao.setCitizenModule(true);
                            } else if (resDao.getPermissions().get(j).equalsIgnoreCase("UPDATE")) {
                                resDao.setCitizenUpdate(true);
                            } else if (resDao.getPermissions().get(j).equalsIgnoreCase("DELETE")) {
                                resDao.setCitizenDelete(true);
                            } else if (resDao.getPermissions().get(j).equalsIgnoreCase("VIEW")) {
                                resDao.setCitizenView(true);
                            }
                        }
                    }
                }
                dashboardDAOsList.add(resDao);
                // This run is sorted and stored only when it holds the last item; otherwise a
                // following item either extends it or closes it.
                if (i == dashboardResDaoList.size() - 1) {
                    // Last list
                    Collections.sort(dashboardDAOsList, new Comparator<DashboardSectionsResponse>() {
                        public int compare(DashboardSectionsResponse sectionsResDao1, DashboardSectionsResponse sectionsResDao2) {
                            if (sectionsResDao1.getTitle() != null && sectionsResDao2.getTitle() != null) {
                                return AdapterUtils.compareTitle(sectionsResDao2, sectionsResDao1.getTitle().toLowerCase());
                            } else if (sectionsResDao1.getTitle() != null) {
                                return -1;
                            } else if (sectionsResDao2.getTitle() != null) {
                                return 1;
                            }
                            return 0;
                        }
                    });
                    dashboardGridItems.add(dashboardDAOsList);
                }

            }
        }
    }

    /**
     * Returns the stored list itself, so changes made through it affect what initView renders.
     */
    public List<DashboardSectionsResponse> getSubModules() {
        return dashboardSectionsResponseList;
    }

    /**
     * Regroups only when there is data. With no data, the empty list created in the constructor is
     * returned, since only the grouping pass replaces it.
     */
    public ArrayList<ArrayList<DashboardSectionsResponse>> getSubModulesWithCategories() {
        if (dashboardSectionsResponseList != null && dashboardSectionsResponseList.size() > 0) {
            getSectionsCategoryData(dashboardSectionsResponseList);
        }
        return dashboardGridItems;
    }

    /**
     * Renders what onSuccess has stored and reports whether the caller should show its no-data
     * text. isFromRecycler selects the swipeable RecyclerView; otherwise per-category grids are
     * drawn into viewProductLayout. The returned dao always carries viewProductLayout, whether or
     * not anything was drawn into it.
     */
    public ShowNoTextBasedOnSubModulesDao initView(boolean isFromRecycler) {
        ShowNoTextBasedOnSubModulesDao showNoTextBasedOnSubModulesDao = new ShowNoTextBasedOnSubModulesDao();
        if (dashboardSectionsResponseList != null && dashboardSectionsResponseList.size() > 0) {
            if (isFromRecycler) {
                mSubclassesRecyclerView.setVisibility(View.VISIBLE);
                // A new adapter is set on every call, built on the stored list.
                mSubclassesRecyclerView.setAdapter(new DynamicSubModulesAdapter(mContext, dashboardSectionsResponseList, showOther));
                mSubclassesRecyclerView.invalidate();
                // With nested scrolling off, the horizontal list takes no part in a parent's
                // nested scrolling.
                mSubclassesRecyclerView.setNestedScrollingEnabled(false);
                mSubclassesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        int firstVisiblePosition = getLayoutManager(DynamicSubModulesClass.this)
                                .findFirstVisibleItemPosition();
                        String title = null;
                        if (getSectionResponses(DynamicSubModulesClass.this).get(firstVisiblePosition) != null &&
                                getSectionResponses(DynamicSubModulesClass.this).get(firstVisiblePosition).getCategory() != null &&
                                getSectionResponses(DynamicSubModulesClass.this).get(firstVisiblePosition).getCategory().getName() != null) {
                            title = getSectionResponses(DynamicSubModulesClass.this).get(firstVisiblePosition).getCategory().getName();
                        }
                        // Exceptions thrown while updating the title view are caught and dropped.
                        try {
                            if (title != null) {
                                getTitleTextView(DynamicSubModulesClass.this).setText(title.toUpperCase());
                            } else {
                                getTitleTextView(DynamicSubModulesClass.this).setText("");
                            }
                            getTitleTextView(DynamicSubModulesClass.this).setVisibility(View.VISIBLE);
                        } catch (Exception ignored) {

                        }
                    }
                });

            } else {
                // Regroups on every call so the grids match the current list, and empties the
                // container first so repeated calls do not stack blocks.
                getSectionsCategoryData(dashboardSectionsResponseList);
                viewProductLayout.removeAllViews();
                for (int i = 0; i < dashboardGridItems.size(); i++) {
                    // Only non-empty groups whose first item has a category are drawn, using that
                    // item's category name and icon. A group whose first item has no category is
                    // skipped whole, including any categorised items in it.
                    if (dashboardGridItems.get(i) != null && dashboardGridItems.get(i).size() > 0 &&
                            dashboardGridItems.get(i).get(0).getCategory() != null) {
                        createDynamicGrid(dashboardGridItems.get(i), viewProductLayout, dashboardGridItems.get(i).get(0).getCategory().getName(), dashboardGridItems.get(i).get(0).getCategory().getIconUrl());
                    }
                }
            }
            // With data present, the no-data text is not needed in either mode.
            showNoTextBasedOnSubModulesDao.setShowNoTest(false);
        } else {
            // With no data, the no-data text is requested only in grid mode; the RecyclerView is
            // hidden in both modes.
            if (isFromRecycler) {
               showNoTextBasedOnSubModulesDao.setShowNoTest(false);
            } else {
                showNoTextBasedOnSubModulesDao.setShowNoTest(true);
            }
            mSubclassesRecyclerView.setVisibility(View.GONE);
        }

        showNoTextBasedOnSubModulesDao.setViewProductLayout(viewProductLayout);
        return showNoTextBasedOnSubModulesDao;
    }

    @Override
    public void onSectionFailure(String sections) {
        try {
            ProgressDialogUtils.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            titleTextView.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
        try {
            mSubclassesRecyclerView.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSuccess(List<DashboardSectionsResponse> dashboardDao) {
        try {
            ProgressDialogUtils.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dashboardDao != null && dashboardDao.size() > 0) {
            // Old data and grouping state are cleared only after a non-empty response has arrived.
            dashboardSectionsResponseList.clear();
            dashboardGridItems.clear();
            category = null;
            categoryId = null;
            // The title stays hidden until the RecyclerView's scroll listener fills it in.
            titleTextView.setVisibility(View.GONE);
            // Permission flags are applied here as well, so getSubModules returns items that are
            // ready to use. The list is then sorted by category name.
            for (int i = 0; i < dashboardDao.size(); i++) {
                DashboardSectionsResponse sectionsResDao = dashboardDao.get(i);
                // The response's own objects are flagged in place, with the same permission
                // mapping as in getSectionsCategoryData.
                if (dashboardDao.get(i).isPublic()) {
                    sectionsResDao.setAuthentication(false);
                } else {
                    sectionsResDao.setAuthentication(true);
                    if (sectionsResDao.getPermissions() != null && sectionsResDao.getPermissions().size() > 0) {
                        for (int j = 0; j < sectionsResDao.getPermissions().size(); j++) {
                            if (sectionsResDao.getPermissions().get(j).equalsIgnoreCase("CREATE")) {
                                sectionsResDao.setCitizenModule(true);
                            } else if (sectionsResDao.getPermissions().get(j).equalsIgnoreCase("UPDATE")) {
                                sectionsResDao.setCitizenUpdate(true);
                            } else if (sectionsResDao.getPermissions().get(j).equalsIgnoreCase("DELETE")) {
                                sectionsResDao.setCitizenDelete(true);
                            } else if (sectionsResDao.getPermissions().get(j).equalsIgnoreCase("VIEW")) {
                                sectionsResDao.setCitizenView(true);
                            }
                        }
                    }
                }
                dashboardSectionsResponseList.add(sectionsResDao);
            }
            // Sorts by lowercased category name, so transport, Parks, events become events, Parks,
            // transport. Items with no category or no name go last. Because Collections.sort is
            // stable, equal names keep their response order. Grouping later merges only
            // neighbours, so this sort is what brings items with the same category name together.
            Collections.sort(dashboardSectionsResponseList, new Comparator<DashboardSectionsResponse>() {
                public int compare(DashboardSectionsResponse sectionsResDao1, DashboardSectionsResponse sectionsResDao2) {
                    if (sectionsResDao1.getCategory() != null && sectionsResDao1.getCategory().getName() != null && sectionsResDao2.getCategory() != null && sectionsResDao2.getCategory().getName() != null) {
                        return sectionsResDao1.getCategory().getName().toLowerCase().compareTo(sectionsResDao2.getCategory().getName().toLowerCase());
                    } else if (sectionsResDao1.getCategory() != null && sectionsResDao1.getCategory().getName() != null) {
                        return -1;
                    } else if (sectionsResDao2.getCategory() != null && sectionsResDao2.getCategory().getName() != null) {
                        return 1;
                    }
                    return 0;
                }
            });
        }
    }
}
