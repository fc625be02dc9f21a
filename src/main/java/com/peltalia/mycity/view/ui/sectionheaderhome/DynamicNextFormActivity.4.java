/*
 * Activity for one page of a data-driven form. It gathers field values from pickers that return
 * through onActivityResult: an enum chooser, a map location pin, a chain of dropdowns, and camera
 * or gallery attachments. Each new value is stored in mObject, and a dirty flag is set by
 * comparing the new value with the record's existing JSON, so that back press can offer to discard
 * changes. showLogoutDialog confirms and then sends the record to a content service, using an
 * update call when the request object has an id and a create call otherwise. After a successful
 * send, the head of the pending-sections list is removed: if entries remain, the user is told to
 * press Next, otherwise the activity finishes with RESULT_OK.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.service.model.cmscontent.CMSContentRequest;
import com.peltalia.mycity.service.model.cmscontent.DropDownEntity;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.ui.BaseAppActivity;

import app.attachment.MediaPickerCallback;
import app.dialog.AlertDialogListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicNextFormActivity extends BaseAppActivity {

    public static final int REQUEST_CODE;
    /**
     * Key under which the picked location is stored in mObject and looked up in dataJSJsonObject,
     * as a "lat,lng" string.
     */
    String location;
    /**
     * Key under which the enum picker's value is stored in mObject and compared in
     * dataJSJsonObject.
     */
    String spinner;
    /**
     * Values the record already holds; each picker result is compared against it to decide
     * isFormChanged.
     */
    private JSONObject dataJSJsonObject;
    /**
     * Position of the dropdown that was changed; in request code 105 every dropdown after this
     * index is reset.
     */
    int dropDownIndex;
    /**
     * Group key in dropdownsList whose entities are cleared when later dropdowns are reset.
     */
    String selectedKey;
    private ArrayList<String> mKeysOrder;
    /**
     * Its "moduleType" string names the form in the toast shown when a location has no address.
     */
    private JSONObject dataObject;
    /**
     * Dirty flag read by onBackPressed. Each picker result overwrites it with its own comparison,
     * so it reflects the last field picked, and a send result also sets it.
     */
    private boolean isFormChanged;
    /**
     * Dropdown label views keyed by item key. Its size is the upper bound of the reset loop in
     * request code 105.
     */
    private TreeMap<String, TextView> dropdownMap = new TreeMap<>();
    TextView locationTv;
    TextView spinnerTV;
    /**
     * New field values keyed by field key, filled as picker results arrive.
     */
    private HashMap<String, Object> mObject;
    /**
     * Dropdown definitions in order; an item's "description" is both the key into dropdownMap and
     * the placeholder text restored on reset.
     */
    JSONArray selectionItemsArrays;

    /**
     * Sections still to be filled after this one; a successful send removes index 0, and an empty
     * list means the activity finishes.
     */
    private ArrayList<DashboardSectionsResponse> dashbpoardsectionwithoutcategory;
    private Dialog mLogoutDialog;

    /**
     * Request body for the send; a non-empty id switches both the dialog wording and the call to
     * the update variant.
     */
    private CMSContentRequest mSubmitToServerObject;
    /**
     * Dropdown entities per group key; each list is kept sorted by entity index after an edit.
     */
    private TreeMap<String, List<DropDownEntity>> dropdownsList = new TreeMap<>();
    /**
     * Only ever set to true here, when request code 3 is granted.
     */
    public boolean showCamera;
    /**
     * Only ever set to true here, when request code 4 is granted.
     */
    public boolean showGallery;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first handed to the attachment view; camera and gallery files are sent
        // as image attachments, while video, audio and errors are ignored. The switch below then
        // runs for the same result.
        getPeltaliaAattachmentView(this, "city.example").handleResult(requestCode, resultCode, data, this, new MediaPickerCallback() {
            @Override
            public void onCamera(File temp) {
                invokeSendImageAttachment(DynamicNextFormActivity.this, temp);
            }

            @Override
            public void onGallery(File temp) {
                invokeSendImageAttachment(DynamicNextFormActivity.this, temp);
            }

            @Override
            public void onVideo(File temp, Bitmap bitmap) {

            }

            @Override
            public void onAudio(Intent fileIntent) {

            }

            public void onError(String message) {

            }
        });

        switch (requestCode) {
            // Request code 1 closes this activity with RESULT_OK whatever result code the child
            // returned.
            case 1:
                setResult(RESULT_OK);
                finish();
                break;
            case 200:
                // Request code 200 only counts with the custom result code 300, and the chosen
                // Enum arrives under "item".
                if (resultCode == 300) {
                    com.peltalia.mycity.view.model.Enum aEnum = (com.peltalia.mycity.view.model.Enum) data.getSerializableExtra("item");
                    if (aEnum != null) {
                        spinnerTV.setText(aEnum.getValue());
                        try {
                            // Comparison ignores case: a stored "Open" and a picked "open" leave
                            // the flag false. An exception while reading the stored value also
                            // leaves it false.
                            if (dataJSJsonObject.has(spinner) && dataJSJsonObject.getString(spinner) != null && dataJSJsonObject.getString(spinner).equalsIgnoreCase(aEnum.getValue())) {
                                isFormChanged = false;
                            } else {
                                isFormChanged = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isFormChanged = false;
                        }
                        // The value is stored even when it equals the old one, so mObject always
                        // holds the latest pick.
                        mObject.put(spinner, aEnum.getValue());
                    }
                }
                break;
            case 12001:
                if (resultCode == RESULT_OK) {
                    // Coordinates default to 0.0, and either one being exactly 0.0 counts as no
                    // capture: latitude 12.9 with longitude 0.0 shows the "Unable to capture"
                    // toast and stores nothing.
                    if (data.getDoubleExtra("pin_latuitude", 0.0) != 0.0 && data.getDoubleExtra("pin_longitude", 0.0) != 0.0) {
                        String locationStr = Utilities.getAddressString(DynamicNextFormActivity.this, data.getDoubleExtra("pin_latuitude", 0.0), data.getDoubleExtra("pin_longitude", 0.0));
                        // A null or empty address keeps the coordinates but warns the user. The
                        // message names moduleType, or falls back to the word "form" if dataObject
                        // cannot supply it.
                        if (locationStr != null && locationStr.length() > 0) {
                            locationTv.setText(locationStr);
                        } else {

                            try {
                                Utilities.showToast(DynamicNextFormActivity.this, "Captured current location. Unable to get address details from location, but you can continue with submitting " + dataObject.getString("moduleType"));
                            } catch (Exception e) {
                                Utilities.showToast(DynamicNextFormActivity.this, "Captured current location. Unable to get address details from location, but you can continue with submitting form");
                            }
                        }
                        try {
                            // The stored value must match Java's double-to-string output exactly:
                            // 12.97 and 77.59 give "12.97,77.59", while a stored "12.970,77.59"
                            // counts as a change.
                            if (dataJSJsonObject.has(location) && dataJSJsonObject.getString(location) != null && dataJSJsonObject.getString(location).equalsIgnoreCase(data.getDoubleExtra("pin_latuitude", 0.0) + "," + data.getDoubleExtra("pin_longitude", 0.0))) {
                                isFormChanged = false;
                            } else {
                                isFormChanged = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isFormChanged = false;
                        }
                        // Stored in the same "lat,lng" string form used in the comparison above.
                        mObject.put(location, data.getDoubleExtra("pin_latuitude", 0.0) + "," + data.getDoubleExtra("pin_longitude", 0.0));
                    } else {
                        Utilities.showToast(DynamicNextFormActivity.this, "Unable to capture current location");
                    }
                }
                break;
            case 105:
                if (data != null) {
                    // DROPDOWN_ITEM_KEY selects the label to update. Nothing happens if no label
                    // has that key or if the new value equals the shown text, ignoring case.
                    TextView view = dropdownMap.get(data.getStringExtra("DROPDOWN_ITEM_KEY"));
                    if (view != null && !view.getText().toString().equalsIgnoreCase(data.getStringExtra("DROPDOWN_ITEM_VALUE"))) {
                        view.setText(data.getStringExtra("DROPDOWN_ITEM_VALUE"));
                        // In the group named by DROPDOWN_KEY, the first entity whose key matches
                        // gets the new value and pivot key; the loop stops at that match.
                        List<DropDownEntity> dropdownlist1 = dropdownsList.get(data.getStringExtra("DROPDOWN_KEY"));
                        for (int i = 0; i < dropdownlist1.size(); i++) {
                            DropDownEntity dropDownEntitynew = dropdownlist1.get(i);
                            if (dropDownEntitynew.getKey().equalsIgnoreCase(data.getStringExtra("DROPDOWN_ITEM_KEY"))) {
                                dropDownEntitynew.setValue(data.getStringExtra("DROPDOWN_ITEM_VALUE"));
                                dropDownEntitynew.setPivotKey(data.getStringExtra("DROPDOWN_PIVOT_KEY"));
                                dropdownlist1.set(i, dropDownEntitynew);
                                break;
                            }
                        }
                        // Reset every dropdown that follows the changed one
                        for (int i = dropDownIndex + 1; i < dropdownMap.size(); i++) {
                            try {
                                // Each later label is found by the i-th item's description and
                                // reset to it, and the entity at the same index in the selectedKey
                                // group is blanked. Example: with four labels and index 1 changed,
                                // indices 2 and 3 are reset. An exception at one index is logged
                                // and the loop continues.
                                TextView tv1 = dropdownMap.get(selectionItemsArrays.getJSONObject(i).optString("description"));
                                tv1.setText(selectionItemsArrays.getJSONObject(i).optString("description"));
                                List<DropDownEntity> dropdownlist2 = dropdownsList.get(selectedKey);
                                if (dropdownlist2 != null && dropdownlist2.size() > 0) {
                                    if (i < dropdownlist2.size()) {
                                        DropDownEntity dropDownEntity = dropdownlist2.get(i);
                                        dropDownEntity.setValue("");
                                        dropdownlist2.set(i, dropDownEntity);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Re-sorts the edited group by entity index so the list order matches the
                        // dropdown order.
                        Collections.sort(dropdownlist1, new Comparator<DropDownEntity>() {
                            @Override
                            public int compare(DropDownEntity s1, DropDownEntity s2) {
                                return s1.getIndex() - s2.getIndex();
                            }
                        });
                        // The list was edited in place; this stores it again under the same key.
                        dropdownsList.remove(data.getStringExtra("DROPDOWN_KEY"));
                        dropdownsList.put(data.getStringExtra("DROPDOWN_KEY"), dropdownlist1);
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves at once only when nothing has changed; otherwise the discard dialog decides.
        if (!isFormChanged) {
            super.onBackPressed();
        } else {
            showDiscardDialogue();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_form);
        // The notification button is shown only to a logged-in user and only when the build flag
        // allows it.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);
        // The holders are created before getIntentData and initViews run.
        mObject = new HashMap<>();
        mKeysOrder = new ArrayList<>();
        mSubmitToServerObject = new CMSContentRequest();
        dashbpoardsectionwithoutcategory = new ArrayList<>();
        getIntentData();
        initViews();
    }



    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // permissions[0] is read before the switch; an empty array throws, is caught, and
            // nothing else happens.
            String permission = permissions[0];
            switch (requestCode) {
                // Request code 3 is the camera. On denial, a toast appears only when the system
                // would not show a rationale; on grant, showCamera is set.
                case 3:

                    if (grantResults.length > 0) {

                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.permission_camera_denied));
                            }
                        } else {
                            showCamera = true;
                        }

                    }

                    break;
                // Request code 4 is storage. It follows the same rule as the camera, and setting
                // showGallery on grant.
                case 4:
                    if (grantResults.length > 0) {

                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            if (!shouldShowRequestPermissionRationale(permission)) {

                                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.permission_storage_denied));
                            }
                        } else {
                            showGallery = true;
                        }

                    }

                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirming finishes the activity without setting a result and slides it out to the right;
     * cancelling only dismisses the dialog.
     */
    public void showDiscardDialogue() {
        getPeltaliaAlertDialog().showWithListener(this, new AlertDialogListener() {
            @Override
            public void onPositivebuttonClick() {
                finish();
                overridePendingTransition(com.peltalia.mycity.commonresources.R.anim.slide_in_left, com.peltalia.mycity.commonresources.R.anim.slide_out_right);
            }

            @Override
            public void onNegativeButtonClick() {
                getPeltaliaAlertDialog().dismiss();
            }
        });
        // The listener is attached first, then the texts are set, and show comes last.
        getPeltaliaAlertDialog().setTitle("Discard Changes");
        getPeltaliaAlertDialog().setMessage("Would you like to discard the changes?");
        getPeltaliaAlertDialog().setNegativeButtonText(getString(com.peltalia.mycity.commonresources.R.string.cancel).toUpperCase());
        getPeltaliaAlertDialog().setPositiveButtonText(getString(com.peltalia.mycity.commonresources.R.string.discard));
        getPeltaliaAlertDialog().show();
    }

    /**
     * Builds the confirmation dialog shown before sending, sized to 85% of the device width. The
     * dataJSJsonObject parameter shadows the field of the same name, so the send uses the JSON
     * passed in.
     */
    public void showLogoutDialog(Context context, String str, JSONObject dataJSJsonObject) {
        mLogoutDialog = new Dialog(context);
        mLogoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLogoutDialog.setCanceledOnTouchOutside(false);
        mLogoutDialog.setContentView(R.layout.dialog_form_submission);
        mLogoutDialog.getWindow().setLayout((int) (getDeviceWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView title = (TextView) mLogoutDialog.findViewById(R.id.dialog_title);
        TextView editTextPhone = (TextView) mLogoutDialog.findViewById(R.id.editTextPhone);
        TextView cancel = (TextView) mLogoutDialog.findViewById(R.id.cancel);
        TextView send = (TextView) mLogoutDialog.findViewById(R.id.send);
        try {
            // A non-empty id means an update: the title and message switch to update wording. Any
            // exception falls back to submit wording.
            if (mSubmitToServerObject.getId() != null && mSubmitToServerObject.getId().length() > 0) {
                editTextPhone.setText(getString(com.peltalia.mycity.commonresources.R.string.are_you_sure_you_want_to_update));
                title.setText("Update Record");
            } else {
                editTextPhone.setText(getString(com.peltalia.mycity.commonresources.R.string.are_you_sure_you_want_to_submit));
                title.setText("Submit Record");
            }
        } catch (Exception e) {
            e.printStackTrace();
            editTextPhone.setText(getString(com.peltalia.mycity.commonresources.R.string.are_you_sure_you_want_to_submit));
            title.setText("Submit Record");
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLogoutDialog(DynamicNextFormActivity.this).dismiss();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the device is offline, the click only dismisses the dialog; no request is
                // made and no message is shown.
                getLogoutDialog(DynamicNextFormActivity.this).dismiss();
                try {
                    if (Utilities.isOnline(DynamicNextFormActivity.this)) {
                        ProgressDialogUtils.showDialog(DynamicNextFormActivity.this, getResources().getColor(R.color.white), getResources().getColor(R.color.colorPrimaryDark));
                        try {
                            // Serializes the passed JSON into the request's data. If that fails,
                            // for example on a null parameter, data is set to null and the send
                            // still proceeds.
                            getSubmitToServerObject(DynamicNextFormActivity.this).setData(dataJSJsonObject.toString());
                        } catch (Exception e) {
                            try {
                                getSubmitToServerObject(DynamicNextFormActivity.this).setData(null);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            e.printStackTrace();

                        }
                        // Built after setData, so the serialized body carries the form data.
                        JsonElement body = new Gson().toJsonTree(getSubmitToServerObject(DynamicNextFormActivity.this));

                        // An existing id means the record is updated, otherwise a new one is posted
                        if (getSubmitToServerObject(DynamicNextFormActivity.this).getId() != null && getSubmitToServerObject(DynamicNextFormActivity.this).getId().length() > 0) {
                            // The update call receives the id, the "city.example" string and a
                            // "Bearer " header built from the stored token.
                            BaseApplication.getInstance().getRestClient().putCMSContentData(getSubmitToServerObject(DynamicNextFormActivity.this).getId(), "city.example", "Bearer " + getAppPreferences().getToken(getApplicationContext()), body).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                                    ProgressDialogUtils.dismissDialog();
                                    // On success: remove the finished section, enable Next,
                                    // disable Submit, and clear the dirty flag. If sections
                                    // remain, the user is prompted to press Next; otherwise the
                                    // activity returns RESULT_OK. The catch block repeats this
                                    // outcome so an exception partway still ends in the same
                                    // state.
                                    if (response.isSuccessful()) {
                                        try {
                                            Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.submitted_successfully));
                                            if (getDashbpoardsectionwithoutcategory(DynamicNextFormActivity.this) != null && getDashbpoardsectionwithoutcategory(DynamicNextFormActivity.this).size() > 0) {
                                                getDashbpoardsectionwithoutcategory(DynamicNextFormActivity.this).remove(0);
                                            }
                                            getNextButton(DynamicNextFormActivity.this).setEnabled(true);
                                            getSubmitButton(DynamicNextFormActivity.this).setEnabled(false);
                                            if (getDashbpoardsectionwithoutcategory(DynamicNextFormActivity.this) != null && getDashbpoardsectionwithoutcategory(DynamicNextFormActivity.this).size() > 0) {
                                                setFormChanged(DynamicNextFormActivity.this, false);
                                                Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_click_next_proceed));
                                            } else {
                                                setFormChanged(DynamicNextFormActivity.this, false);
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (getDashbpoardsectionwithoutcategory(DynamicNextFormActivity.this) != null && getDashbpoardsectionwithoutcategory(DynamicNextFormActivity.this).size() > 0) {
                                                setFormChanged(DynamicNextFormActivity.this, false);
                                                Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_click_next_proceed));
                                            } else {
                                                setFormChanged(DynamicNextFormActivity.this, false);
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        }
                                    } else {
                                        // A non-success response marks the form as changed, so
                                        // back press asks before discarding the unsent data.
                                        try {
                                            setFormChanged(DynamicNextFormActivity.this, true);
                                            Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.unable_to_update));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                                    // On a network failure, only the progress dialog is closed and
                                    // a toast shown; the dirty flag is not touched.
                                    ProgressDialogUtils.dismissDialog();
                                    try {
                                        Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.unable_to_update));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // The create path passes no id; otherwise it mirrors the update path,
                            // except that the dirty flag is cleared before branching on remaining
                            // sections.
                            BaseApplication.getInstance().getRestClient().postCMSContentData("city.example", "Bearer " + getAppPreferences().getToken(getApplicationContext()), body).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                                    ProgressDialogUtils.dismissDialog();
                                    if (response.isSuccessful()) {
                                        try {
                                            Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.submitted_successfully));
                                            if (getDashbpoardsectionwithoutcategory(DynamicNextFormActivity.this) != null && getDashbpoardsectionwithoutcategory(DynamicNextFormActivity.this).size() > 0) {
                                                getDashbpoardsectionwithoutcategory(DynamicNextFormActivity.this).remove(0);
                                            }
                                            getNextButton(DynamicNextFormActivity.this).setEnabled(true);
                                            getSubmitButton(DynamicNextFormActivity.this).setEnabled(false);
                                            setFormChanged(DynamicNextFormActivity.this, false);
                                            if (getDashbpoardsectionwithoutcategory(DynamicNextFormActivity.this) != null && getDashbpoardsectionwithoutcategory(DynamicNextFormActivity.this).size() > 0) {
                                                Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_click_next_proceed));
                                            } else {
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            setFormChanged(DynamicNextFormActivity.this, false);
                                            if (getDashbpoardsectionwithoutcategory(DynamicNextFormActivity.this) != null && getDashbpoardsectionwithoutcategory(DynamicNextFormActivity.this).size() > 0) {
                                                Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_click_next_proceed));
                                            } else {
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        }
                                    } else {
                                        // Same as the update path, but the toast uses the
                                        // submit-failure string.
                                        try {
                                            setFormChanged(DynamicNextFormActivity.this, true);
                                            Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.unable_to_submit));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }

                                @Override
                                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                                    ProgressDialogUtils.dismissDialog();
                                    try {
                                        Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.unable_to_submit));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Both button listeners are attached before the dialog is shown.
        mLogoutDialog.show();
    }


}
