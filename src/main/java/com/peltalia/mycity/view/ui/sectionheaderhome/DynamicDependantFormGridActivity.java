/*
 * Shows a grid of dashboard sections handed over by the launching intent, and opens a dependent
 * list screen when a citizen-module section is tapped. onCreate creates the empty list,
 * getIntentData fills it along with the title and parent content id, then initViews binds the grid
 * adapter and switches between the grid and the empty-state text. A tap on a permitted item goes
 * through startViewTypeListDataRequest to callViewTypeListDataAPI, which requests the module
 * schema and, on success, opens DynamicDependantRecyclerviewActivity with request code 1. The
 * result code that screen returns is kept and handed back to this screen's caller on back press.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.peltalia.customviews.PeltaliaTextView;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.service.model.request.viewtypelist.Where;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.service.viewtypelist.DynamicRecyclerViewController;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.adapter.DynamicDependantGridAapter;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

public class DynamicDependantFormGridActivity extends BaseAppActivity {
    public String cmsContentId, title, noItemsText;
    /**
     * Result code last received for request code 1; stays 0 until a child screen returns one.
     */
    int resultc;
    private PeltaliaTextView mTitleTV, mNoDataFoundTV;

    private ShimmerFrameLayout shimmerFrameLayout;
    private GridView mDynamicRecyclerView;
    private DynamicDependantGridAapter dynamicDepandentGridadapter;
    /**
     * One list shared by the intent reader, the grid adapter and the click handler, so a grid
     * position indexes straight into it.
     */
    private ArrayList<DashboardSectionsResponse> dynamicSectionObjectList;


//read data from viewType list
    private void callViewTypeListDataAPI(String moduleId, int posi, View view) {
        // When offline the method does nothing at all: no dialog, no request, no toast.
        if (Utilities.isOnline(this)) {
            ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
            DynamicRecyclerRequest dynamicRecyclerRequest = new DynamicRecyclerRequest();
            // Asks for the newest entries first, capped at APIConstants.API_LIMIT rows.
            dynamicRecyclerRequest.setOrder("lastUpdated DESC");
            dynamicRecyclerRequest.setLimit(APIConstants.API_LIMIT);
            Where where = new Where();
            where.setModuleId(moduleId);
            dynamicRecyclerRequest.setWhere(where);
            DynamicRecyclerViewController viewController = new DynamicRecyclerViewController(this);
            viewController.getRecyclerViewTypeData(new DynamicRecyclerCallback() {
                @Override
                public void onSuccess(JSONArray jsonArray, String response) {
                    ProgressDialogUtils.dismissDialog();
                    Intent intent = new Intent(DynamicDependantFormGridActivity.this, DynamicDependantRecyclerviewActivity.class);
                    // The section sent on is taken from the local list at posi, not from the
                    // response; the cast fails at runtime unless the element is Serializable.
                    intent.putExtra("DashboardSectionsResponse", (Serializable) dynamicSectionObjectList.get(posi));
                    intent.putExtra("parentContentId", cmsContentId);
                    // Request code 1 is the only code onActivityResult records.
                    startActivityForResult(intent, 1);

                }

                @Override
                public void onFailure(String response) {
                    ProgressDialogUtils.dismissDialog();
                    // Falls back to a generic message when the failure text is null or empty.
                    Utilities.showToast(DynamicDependantFormGridActivity.this,
                            (response != null && !response.isEmpty()) ? response : "Unable to load, please try again");
                }
            }, dynamicRecyclerRequest, "getschema");
        }
    }
    /**
     * Each extra is read on its own, so a missing one leaves its field as it was, null for title
     * and cmsContentId.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().hasExtra("DashboardSectionsResponse") &&
                getIntent().getSerializableExtra("DashboardSectionsResponse") != null) {
            // The incoming extra under this key is expected to be a whole ArrayList, unlike the
            // single section this screen sends under the same key.
            dynamicSectionObjectList.addAll((ArrayList<DashboardSectionsResponse>) getIntent().getSerializableExtra("DashboardSectionsResponse"));

        }
        if (getIntent() != null && getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        if (getIntent() != null && getIntent().hasExtra("cmscontentid")) {
            cmsContentId = getIntent().getStringExtra("cmscontentid");
        }

    }

    private void initViews() {
        // The notification button shows only when the user is logged in and the build flag allows
        // it.
        setToolBar(true, BuildConfig.SHOW_GROUP,
                getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? (BuildConfig.SHOW_NOTIFICATION) : false,
                BuildConfig.SHOW_CALL_EMERGENCY,
                BuildConfig.SHOW_OVER_FLOW_BUTTON,null);
        mDynamicRecyclerView = findViewById(R.id.dynamic_list_rv);
        mNoDataFoundTV = (PeltaliaTextView) findViewById(R.id.no_data_tv);
        mTitleTV = (PeltaliaTextView) findViewById(R.id.title);
        shimmerFrameLayout = (ShimmerFrameLayout) findViewById(R.id.complaints_all_issues_recyler_view);
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmerAnimation();
        // The adapter gets the same list instance and the content id read just before, so
        // getIntentData has to run first.
        dynamicDepandentGridadapter = new DynamicDependantGridAapter(this, dynamicSectionObjectList, cmsContentId);
        mDynamicRecyclerView.setAdapter(dynamicDepandentGridadapter);
        mDynamicRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {    @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            // Only citizen modules start the schema request; others just get a permission-denied
            // toast naming the section.
            if (dynamicSectionObjectList.get(position).isCitizenModule()) {
                startViewTypeListDataRequest(DynamicDependantFormGridActivity.this, dynamicSectionObjectList.get(position).getId(), position,
                        view.findViewById(R.id.texts));

            } else {
                Utilities.showToast(DynamicDependantFormGridActivity.this, "Create permission is denied for " + dynamicSectionObjectList.get(position).getTitle());
            }

        }   });

        /* Populating data to views */
        mTitleTV.setText(title);
        // For title "Forms" this gives "No forms available !"; a null or empty title keeps the
        // generic text.
        if(title!=null && !title.isEmpty()) {

            noItemsText = "No "+ title.toLowerCase()+" available !";
        }else {
            noItemsText = "No items available";
        }
        mNoDataFoundTV.setText(noItemsText);
        // Exactly one of the grid and the empty-state text is visible, depending on whether any
        // sections arrived.
        if (dynamicSectionObjectList != null && dynamicSectionObjectList.size() > 0)
        {
            mDynamicRecyclerView.setVisibility(View.VISIBLE);
            mNoDataFoundTV.setVisibility(View.GONE);
        }
        else {
            mNoDataFoundTV.setVisibility(View.VISIBLE);
            mDynamicRecyclerView.setVisibility(View.GONE);
        }
        // The data is already local, so the shimmer placeholder is stopped in the same call that
        // started it.
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmerAnimation();

    }

    /**
     * Static accessors give other classes the activity's raw list and grid.
     */
    public static ArrayList getDynamicSectionObjectList(DynamicDependantFormGridActivity activity) {
        return activity.dynamicSectionObjectList;
    }

    public static GridView getDynamicRecyclerView(DynamicDependantFormGridActivity activity) {
        return activity.mDynamicRecyclerView;
    }

    public static void startViewTypeListDataRequest(DynamicDependantFormGridActivity context, String moduleId, int position, View view) {
        context.callViewTypeListDataAPI(moduleId, position, view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Any other request code is ignored and leaves the stored result unchanged.
                resultc = resultCode;
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Passes the child's last result code up, or 0 if no child returned.
        setResult(resultc);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_dependant_form);
        // The list must exist before getIntentData, since that method adds into it.
        dynamicSectionObjectList = new ArrayList<DashboardSectionsResponse>();
        noItemsText ="No items available";
        getIntentData();
        initViews();
    }
}
