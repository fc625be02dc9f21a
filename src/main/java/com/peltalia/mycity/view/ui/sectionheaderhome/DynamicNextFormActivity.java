/*
 * Holds the state of a schema-driven form screen: parsed schema and data JSON, dropdown views and
 * their options, the submission object and a form-changed flag. Static helpers take an activity
 * instance and read those private fields or call its private methods, which gives other classes
 * access to them. Loading a dependent form sends a schema request for a module. On success it
 * starts a fresh instance of this activity carrying the returned schema and finishes the current
 * one.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.constants.APIConstants;
import com.peltalia.mycity.service.model.cmscontent.CMSContentRequest;
import com.peltalia.mycity.service.model.cmscontent.DropDownEntity;
import com.peltalia.mycity.service.model.request.viewtypelist.DynamicRecyclerRequest;
import com.peltalia.mycity.service.model.request.viewtypelist.Where;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.service.viewtypelist.DynamicRecyclerViewController;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.viewmodel.DynamicRecyclerCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicNextFormActivity extends BaseAppActivity {

    private LinearLayout viewProductLayout;

    private TextView mTitleTV;


    private Dialog mLogoutDialog;
    /**
     * Both dropdown maps are TreeMaps, so iterating them follows the sorted order of their string
     * keys, not the order entries were added.
     */
    private TreeMap<String, TextView> dropdownMap = new TreeMap<>();

    private String[] schemakeysArray;
    private JSONArray getSchemaJsonArray;
    private JSONObject schemaObject, dataObject, dataJSJsonObject;
    private JSONObject schemaFormatObject;
    String cmsContentid;
    String fileUpload;
    JSONArray selectionItemsArrays;
    private ArrayList<String> mKeysOrder;

    public static final int REQUEST_CODE = 0;
    int maxFileSize;

    private TreeMap<String, List<DropDownEntity>> dropdownsList = new TreeMap<>();
    private CMSContentRequest mSubmitToServerObject;
    private HashMap<String, Object> mObject;
    private boolean isFormChanged;
    private TextView mSubmitButton;

    String spinner,selectedKey;
    int dropDownIndex;
    String location;

    private final int DEPENDENT_DROPDOWN_CODE = 105;

    TextView spinnerTV, locationTv;
    RelativeLayout mediaLayout;
    ImageView fileUploadTv, closeLocationIV;
    private ArrayList<DashboardSectionsResponse> dashbpoardsectionwithoutcategory;
    private LinearLayout main_LL_chat_layout;

    private TextView mNextButton;

    public boolean showCamera = false;
    public boolean showGallery = false;

    /**
     * These accessors return the passed activity's private fields directly, so the schema object
     * and keys array are null until those fields are assigned.
     */
    public static CMSContentRequest getSubmitToServerObject(DynamicNextFormActivity dynamicNextFormActivity) {
        return dynamicNextFormActivity.mSubmitToServerObject;
    }

    public static JSONObject getSchemaObject(DynamicNextFormActivity dynamicNextFormActivity) {
        return dynamicNextFormActivity.schemaObject;
    }

    public static String[] getSchemakeysArray(DynamicNextFormActivity dynamicNextFormActivity) {
        return dynamicNextFormActivity.schemakeysArray;
    }

    public static void setFormChanged(DynamicNextFormActivity dynamicNextFormActivity, boolean isFormChanged) {
        dynamicNextFormActivity.isFormChanged = isFormChanged;
    }

    /**
     * The invoke methods forward to private instance methods, so the work runs against the passed
     * activity's state and lifecycle.
     */
    public static void invokeViewTypeListDataAPI(DynamicNextFormActivity dynamicNextFormActivity, String homeSectionDataValue) {
        dynamicNextFormActivity.callViewTypeListDataAPI(homeSectionDataValue);
    }

    public static void invokeSendImageAttachment(DynamicNextFormActivity dynamicNextFormActivity, File imageFIle) {
        dynamicNextFormActivity.sendImageAttachment(imageFIle);
    }

    public static void invokeShowAttachmentView(DynamicNextFormActivity dynamicNextFormActivity, View data, int position) {
        dynamicNextFormActivity.showAttachmentView(data, position);
    }

    // Loads the dependent form schema for the given module and reopens this screen with it.
    private void callViewTypeListDataAPI(String homeSectionDataValue) {
        // When offline the method returns with no dialog, request or message, so the caller sees
        // no effect.
        if (Utilities.isOnline(this)) {

            ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
            DynamicRecyclerRequest mRequest = new DynamicRecyclerRequest();
            // Requests the newest schema records first by lastUpdated, capped at
            // APIConstants.API_LIMIT entries.
            mRequest.setOrder("lastUpdated DESC");
            mRequest.setLimit(APIConstants.API_LIMIT);
            Where where = new Where();
            where.setModuleId(homeSectionDataValue);
            mRequest.setWhere(where);
            // Both callback paths dismiss the progress dialog shown above, so it does not stay
            // open after either kind of response.
            new DynamicRecyclerViewController(DynamicNextFormActivity.this).getRecyclerViewTypeData(new DynamicRecyclerCallback() {
                @Override
                public void onSuccess(JSONArray data, String tenantID) {
                    ProgressDialogUtils.dismissDialog();

                    // The whole returned array is serialized into the schemajson extra. The
                    // current content id is carried over as cmscontentid, and the dashboard
                    // sections are passed as dependantform.
                    Intent intent = new Intent(DynamicNextFormActivity.this, DynamicNextFormActivity.class);
                    intent.putExtra("cmscontentid", cmsContentid);
                    intent.putExtra("schemajson", data.toString());
                    intent.putExtra("dependantform", DynamicNextFormActivity.getDashbpoardsectionwithoutcategory(DynamicNextFormActivity.this));
                    startActivityForResult(intent, 1);
                    // Zero for both animation resources makes the switch to the new instance
                    // appear instant. finish then removes this instance, so back navigation does
                    // not return to it.
                    overridePendingTransition(0, 0);
                    finish();
                }

                @Override
                public void onFailure(String message) {
                    // On failure the message is ignored; the dialog closes and the current screen
                    // stays as it was.
                    ProgressDialogUtils.dismissDialog();
                }
            }, mRequest, "getschema");
        }
    }
}
