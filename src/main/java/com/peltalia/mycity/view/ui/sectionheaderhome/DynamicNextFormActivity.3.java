/*
 * Builds and submits a form screen driven by a JSON schema. Intent extras supply the schema array,
 * existing content to edit, a parent content id and a list of dependent sections. getIntentData
 * must run before initViews, because the Submit label and the schema parsing depend on what it
 * stores. initViews reads the first schema entry's format.schema, sets the title and buttons, and
 * builds the form. On submit, the values in mObject are checked in mKeysOrder order against the
 * schema's required, minLength and pattern rules and copied into dataJSJsonObject. Dropdown groups
 * are then folded into nested objects, and the request object is filled before showLogoutDialog
 * receives the data.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.cmscontent.CMSContentRequest;
import com.peltalia.mycity.service.model.cmscontent.DropDownEntity;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.ui.BaseAppActivity;

import com.bumptech.glide.Glide;
import imageupload.ImageUploader;
import app.callback.ImagePickerListener;
import uploadresult.UploadResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicNextFormActivity extends BaseAppActivity {
    /**
     * These flags are set to true only when the permission is already granted at check time; the
     * request paths below leave them unchanged.
     */
    public boolean showCamera, showGallery;
    public static final int REQUEST_CODE = 1;
    private LinearLayout viewProductLayout;
    /**
     * Parsed from the "schemajson" extra; only element 0 is ever read.
     */
    private JSONArray getSchemaJsonArray;
    private LinearLayout main_LL_chat_layout;
    /**
     * Receives the validated field values. It starts as the "data" object of existing content, or
     * as an empty object when there is none or it fails to parse.
     */
    private JSONObject dataJSJsonObject;
    private TextView mTitleTV;
    private String[] schemakeysArray;
    /**
     * dataObject is schema entry 0, schemaFormatObject is its "format", and schemaObject is
     * format's "schema", keyed by field name. Each field entry carries "type" and "required" and
     * may carry "minLength" and "pattern".
     */
    private JSONObject schemaFormatObject, schemaObject, dataObject;
    /**
     * Raw field values keyed by schema key; an ArrayList value is turned into a JSONArray on
     * submit.
     */
    private HashMap<String, Object> mObject;
    private TextView mSubmitButton, mNextButton;
    private CMSContentRequest mSubmitToServerObject;
    /**
     * Order in which fields are validated; the first failing field stops validation, so its toast
     * is the only one shown.
     */
    private ArrayList<String> mKeysOrder;
    private Dialog mLogoutDialog;
    private TreeMap<String, TextView> dropdownMap = new TreeMap<>();
    /**
     * Per group key, the entities whose pivot keys and values become one nested object under that
     * key; the TreeMap makes groups iterate in sorted key order.
     */
    private TreeMap<String, List<DropDownEntity>> dropdownsList = new TreeMap<>();
    private ArrayList<DashboardSectionsResponse> dashbpoardsectionwithoutcategory;
    String fileUpload ,cmsContentid;
    /**
     * Limit in whole megabytes, compared against the file size rounded down to whole megabytes.
     */
    int maxFileSize;
    RelativeLayout mediaLayout;

    /**
     * If parsing the schema extra throws, getSchemaJsonArray may stay null, and initViews then
     * treats the module as having no schema.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().hasExtra("schemajson")) {
            try {
                getSchemaJsonArray = new JSONArray(getIntent().getStringExtra("schemajson"));
                if (getIntent().hasExtra("dependantform")) {
                    dashbpoardsectionwithoutcategory.addAll((ArrayList<DashboardSectionsResponse>) getIntent().getSerializableExtra("dependantform"));
                }
                if (getIntent().hasExtra("cmscontentid")) {
                    cmsContentid = getIntent().getStringExtra("cmscontentid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (getIntent() != null && getIntent().hasExtra("cmscontent")) {
            try {
                // If "cmscontent" lacks "data", this throws before the id is read, so the content
                // is treated as new and the data object falls back to empty.
                dataJSJsonObject = new JSONObject(getIntent().getStringExtra("cmscontent")).getJSONObject("data");
                // A non-empty id set here makes initViews label the submit button Update instead
                // of Submit.
                mSubmitToServerObject.setId(new JSONObject(getIntent().getStringExtra("cmscontent")).getString("id"));
            } catch (Exception e) {
                dataJSJsonObject = new JSONObject();
                e.printStackTrace();
            }
        } else {
            dataJSJsonObject = new JSONObject();
        }
    }

    //get the keys of JSONObject
    private String[] getkeys(JSONObject jo) {
        // Returns the key names in the order jo.keys() yields them; an empty object gives an empty
        // array.
        Iterator<String> itr;
        itr = jo.keys();
        ArrayList<String> temp = new ArrayList<>();
        Collections.sort(temp, new Comparator<String>() {
            public int compare(String o1, String o2) {
                return 0;
            }
        });
        while (itr.hasNext()) {
            temp.add(itr.next());
        }
        return temp.toArray(new String[temp.size()]);
    }

    private void initViews() {
        viewProductLayout = (LinearLayout) findViewById(R.id.customOptionLL);
        mTitleTV = (TextView) findViewById(R.id.title);
        main_LL_chat_layout = (LinearLayout) findViewById(R.id.main_layout);
        mSubmitButton = (TextView) findViewById(R.id.proceed_button);
        mNextButton = (TextView) findViewById(R.id.next_button);
        // If reading the id throws, the label falls back to Submit, as it does for a missing or
        // empty id.
        try {
            if (mSubmitToServerObject.getId() != null && mSubmitToServerObject.getId().length() > 0)
                mSubmitButton.setText(getString(R.string.update));
            else {
                mSubmitButton.setText(getString(com.peltalia.mycity.commonresources.R.string.submit));
            }
        } catch (Exception e) {
            e.printStackTrace();
            mSubmitButton.setText(getString(com.peltalia.mycity.commonresources.R.string.submit));
        }
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next requests list data for the first dependent section's id.
                invokeViewTypeListDataAPI(DynamicNextFormActivity.this, getDashbpoardsectionwithoutcategory(DynamicNextFormActivity.this).get(0).getId());
            }
        });
        // Next shows only when there are at least two dependent sections, and it starts disabled.
        // With 2 sections it is visible but disabled; with 1 or none it is hidden.
        if (getDashbpoardsectionwithoutcategory(this) != null && getDashbpoardsectionwithoutcategory(this).size() > 0) {
            if(getDashbpoardsectionwithoutcategory(this).size()>1) {
                mNextButton.setVisibility(View.VISIBLE);
                mNextButton.setEnabled(false);
            }else{
                mNextButton.setVisibility(View.GONE);
            }
        } else {
            mNextButton.setVisibility(View.GONE);
        }
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicNextFormActivity activity = DynamicNextFormActivity.this;
                // Submitting does nothing when no values have been entered.
                if (getObject(activity) != null && getObject(activity).size() > 0) {
                    boolean showSubmitToServer = true;
                    for (int i = 0; i < getKeysOrder(activity).size(); i++) {
                        String key = getKeysOrder(activity).get(i);
                        /**
                         * Validate each field against its schema and copy it into the data json object
                         */
                        try {
                            // A value counts as missing when it is null or its text is empty, but
                            // it blocks only when the schema marks the field required. A missing
                            // optional value falls through to the checks below.
                            if ((getObject(activity).get(key) == null || getObject(activity).get(key).toString().length() == 0)
                                    && getSchemaObject(activity) != null && getSchemaObject(activity).getJSONObject(key) != null && getSchemaObject(activity).getJSONObject(key).getBoolean("required")) {
                                showSubmitToServer = false;
                                // Choice-like field types get a "please select" message, and
                                // free-text types get "please enter".
                                if (getSchemaObject(activity).getJSONObject(key).getString("type").equalsIgnoreCase("select") ||
                                        getSchemaObject(activity).getJSONObject(key).getString("type").equalsIgnoreCase("checkbox") ||
                                        getSchemaObject(activity).getJSONObject(key).getString("type").equalsIgnoreCase("radio") ||
                                        getSchemaObject(activity).getJSONObject(key).getString("type").equalsIgnoreCase("location") ||
                                        getSchemaObject(activity).getJSONObject(key).getString("type").equalsIgnoreCase("file") ||
                                        getSchemaObject(activity).getJSONObject(key).getString("type").equalsIgnoreCase("map") ||
                                        getSchemaObject(activity).getJSONObject(key).getString("type").equalsIgnoreCase("date")) {
                                    Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + key);
                                } else {
                                    Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + key);
                                }
                                // Stops at the first missing required field, so the fields after
                                // it are not copied.
                                break;
                            } else if (getSchemaObject(activity).getJSONObject(key).has("minLength") && getObject(activity).get(key).toString().length() < getSchemaObject(activity).getJSONObject(key).optInt("minLength")) {
                                Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_enter_minimum) + " " + getSchemaObject(activity).getJSONObject(key).optInt("minLength") + " characters for " + key);
                                if (!getSchemaObject(activity).getJSONObject(key).getBoolean("required")) {
                                    getDataJSJsonObject(activity).put(key, "");
                                    continue;
                                }
                                showSubmitToServer = false;
                                break;
                            } else if (getSchemaObject(activity).getJSONObject(key).has("pattern") && !Pattern.matches(getSchemaObject(activity).getJSONObject(key).optString("pattern"), getObject(activity).get(key).toString())) {
                                Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_enter_valid) + " " + key);
                                if (!getSchemaObject(activity).getJSONObject(key).getBoolean("required")) {
                                    getDataJSJsonObject(activity).put(key, "");
                                    continue;
                                }
                                showSubmitToServer = false;
                                break;
                            }
                            try {
                                /**
                                 * An ArrayList value is stored as a JSONArray
                                 */
                                if (getObject(activity).get(key) instanceof ArrayList) {
                                    JSONArray ja = new JSONArray();
                                    for (int j = 0; j < ((ArrayList<?>) getObject(activity).get(key)).size(); j++) {
                                        ja.put(((ArrayList<?>) getObject(activity).get(key)).get(j));
                                    }
                                    getDataJSJsonObject(activity).put(key, ja);
                                } else {
                                    getDataJSJsonObject(activity).put(key, getObject(activity).get(key));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    getDataJSJsonObject(activity).put(key, "");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                getDataJSJsonObject(activity).put(key, "");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    /**
                     * Validate and assign drop down value to the json object
                     */
                    if (showSubmitToServer && !getDropdownsList(activity).isEmpty()) {
                        outerloop:
                        for (Map.Entry<String, List<DropDownEntity>> entry : getDropdownsList(activity).entrySet()) {
                            String key = entry.getKey();
                            List<DropDownEntity> list = entry.getValue();
                            JSONObject mJsonObject = new JSONObject();
                            for (DropDownEntity dropDownEntity : list) {
                                // The first entity with an empty value shows "Please " plus its
                                // key, blocks submission, and leaves both loops. Groups processed
                                // before it stay written in the data object.
                                if (TextUtils.isEmpty(dropDownEntity.getValue())) {
                                    Utilities.showToast(DynamicNextFormActivity.this, "Please " + dropDownEntity.getKey());
                                    showSubmitToServer = false;
                                    break outerloop;
                                } else {
                                    try {
                                        mJsonObject.put(dropDownEntity.getPivotKey(), dropDownEntity.getValue());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            try {
                                // Example: entities with pivot keys "city" and "ward" and values
                                // "A" and "B" store {"city":"A","ward":"B"} under the group key.
                                getDataJSJsonObject(activity).put(key, mJsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // If any setter throws, the error is logged and the dialog below is still
                    // attempted.
                    if (showSubmitToServer) {
                        try {
                            getSubmitToServerObject(activity).setModuleId(getDataObject(activity).getString("moduleId"));
                            getSubmitToServerObject(activity).setModuleType(getDataObject(activity).getString("moduleType"));
                            getSubmitToServerObject(activity).setUserId(getAppPreferences().getUDuserID(getApplicationContext()) );
                            getSubmitToServerObject(activity).setTenantId("gurugram.com");
                            getSubmitToServerObject(activity).setParentContentId(cmsContentid);
                            getSubmitToServerObject(activity).setContentType("Mobile & Web");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The module type and the collected data object are handed to
                            // showLogoutDialog.
                            showLogoutDialog(DynamicNextFormActivity.this, getDataObject(activity).getString("moduleType"), getDataJSJsonObject(activity));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        try {
            // A null or empty schema array shows a toast and closes the screen. A missing "format"
            // or "schema" key instead throws into the catch below, which leaves the screen open
            // with no form.
            if (getSchemaJsonArray != null && getSchemaJsonArray.length() > 0) {
                dataObject = getSchemaJsonArray.getJSONObject(0);
                schemaFormatObject = dataObject.getJSONObject("format");
                schemaObject = schemaFormatObject.getJSONObject("schema");
                if (schemaObject != null) {
                    schemakeysArray = getkeys(schemaObject);
                }
                if (dataObject != null && dataObject.has("moduleType")) {
                    mTitleTV.setText(dataObject.getString("moduleType").toUpperCase());
                }
                if (schemakeysArray != null && schemakeysArray.length > 0) {
                    // The old views are cleared first so that rebuilding the form does not
                    // duplicate fields.
                    viewProductLayout.removeAllViews();
                    createDynamicForm();
                }
            } else {
                Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.schema_not_defined_for_this_module));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These static getters return the activity's live fields rather than copies, so callers that
     * change them change the activity's state.
     */
    public static ArrayList<DashboardSectionsResponse> getDashbpoardsectionwithoutcategory(DynamicNextFormActivity activity) {
        return activity.dashbpoardsectionwithoutcategory;
    }

    public static JSONObject getDataJSJsonObject(DynamicNextFormActivity activity) {
        return activity.dataJSJsonObject;
    }

    public static JSONObject getDataObject(DynamicNextFormActivity activity) {
        return activity.dataObject;
    }

    public static TreeMap<String, TextView> getDropdownMap(DynamicNextFormActivity activity) {
        return activity.dropdownMap;
    }

    public static TreeMap<String, List<DropDownEntity>> getDropdownsList(DynamicNextFormActivity activity) {
        return activity.dropdownsList;
    }

    public static ArrayList<String> getKeysOrder(DynamicNextFormActivity activity) {
        return activity.mKeysOrder;
    }

    public static Dialog getLogoutDialog(DynamicNextFormActivity activity) {
        return activity.mLogoutDialog;
    }

    public static TextView getNextButton(DynamicNextFormActivity activity) {
        return activity.mNextButton;
    }

    public static HashMap<String, Object> getObject(DynamicNextFormActivity activity) {
        return activity.mObject;
    }

    public static TextView getSubmitButton(DynamicNextFormActivity activity) {
        return activity.mSubmitButton;
    }

    /**
     * Replaces the object, so any reference a caller took earlier keeps the old content.
     */
    public void clearDatajsonobject(){
        dataJSJsonObject = new JSONObject();
    }

    /**
     * When the camera permission is missing, it is requested with request code 3, and showCamera
     * is not set here.
     */
    public void checkCameraPermission(){
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    3);

        }else{
            showCamera = true;
        }
    }

    /**
     * Gallery access needs both write and read storage permission. If either is missing, both are
     * requested together with request code 4.
     */
    public void checkStoragePermission(){
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED ) {
            showGallery = true;
        }else{
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 4);

        }
    }

    private void sendImageAttachment(File imagefile) {
        // Integer division by 1048576 gives whole megabytes rounded down. A 6,186,598-byte file
        // (about 5.9 MB) gives 5, so it passes a limit of 5.
        int file_size = Integer.parseInt(String.valueOf(imagefile.length() / 1048576));
        if (file_size <= maxFileSize) {
            if (Utilities.isOnline(this)) {
                // The progress dialog opens before the upload and is dismissed in both callbacks.
                ProgressDialogUtils.showDialog(this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
                ImageUploader imageUploader = new ImageUploader(this);
                // The stored token is sent as a Bearer authorization value with the upload.
                imageUploader.uploadImage(imagefile.getPath(), "Bearer " + getAppPreferences().getToken(getApplicationContext()), new ImagePickerListener() {
                    @Override
                    public void onSuccess(UploadResult result) {
                        try {
                            mediaLayout.setVisibility(View.VISIBLE);
                            Glide.with(DynamicNextFormActivity.this);
                            throw null;
                        } catch (Exception e) {
                            Logger.error("BaseActivity", e.getLocalizedMessage());
                        }
                        // The dialog is dismissed after the try block, because anything thrown
                        // inside it is caught and logged.
                        ProgressDialogUtils.dismissDialog();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure the dialog closes and the message from the upload is shown as
                        // is.
                        ProgressDialogUtils.dismissDialog();
                        Utilities.showToast(DynamicNextFormActivity.this, msg);
                    }
                });
            } else {
                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
            }
        } else {
            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + fileUpload + " less than " + maxFileSize + " MB size");
        }
    }

    private void showAttachmentView(View v, int position) {
        // The soft keyboard is hidden from v's window first, so it does not cover the attachment
        // options shown in the main layout for the given position.
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        getPeltaliaAattachmentView(this, "gurugram.com").showAttachmentOptions(main_LL_chat_layout, this, this, false, position);

    }

}
