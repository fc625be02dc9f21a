/*
 * Hosts a data-driven form screen and gathers the user's answers into mObject, keyed by each
 * field's key. Picker screens report back through onActivityResult: enum pickers, a map location
 * pin, cascading dropdowns and media attachments each update the matching TextView and mObject
 * entry. Each pick is compared with dataJSJsonObject to set isFormChanged, which decides whether
 * back finishes the screen or asks to discard. Camera and storage permissions are requested with
 * codes 3 and 4, and onRequestPermissionsResult turns the answers into the showCamera and
 * showGallery flags.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.service.model.cmscontent.CMSContentRequest;
import com.peltalia.mycity.service.model.cmscontent.DropDownEntity;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.ui.BaseAppActivity;

import com.bumptech.glide.Glide;

import app.attachment.MediaPickerCallback;

import uploader.ImageUploader;

import uploadcallback.UploadCallback;

import uploadresult.UploadResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicFormActivity extends BaseAppActivity {

    /**
     * Indexed by position when dropdowns are reset in case 105; each entry's "description" is both
     * the key into dropdownMap and the text put back on that dropdown.
     */
    JSONArray selectionItemsArrays;

    /**
     * Maps a dropdown item key to the TextView that shows its current choice; case 105 looks up
     * the picked item's TextView here.
     */
    private TreeMap<String, TextView> dropdownMap = new TreeMap<String, TextView>();
    private Dialog mLogoutDialog;
    /**
     * Holds, per dropdown key, the entities whose value and pivot key case 105 updates; that list
     * is re-sorted by entity index after each change.
     */
    private TreeMap<String, List<DropDownEntity>> dropdownsList = new TreeMap<String, List<DropDownEntity>>();
    private LinearLayout main_LL_chat_layout;
    /**
     * spinner and location are the field keys that the enum picker (case 200) and the location pin
     * (case 12001) write into mObject and compare against dataJSJsonObject.
     */
    String spinner, location, selectedKey;
    private ArrayList<String> mKeysOrder;
    /**
     * Position of the dropdown last opened; every dropdown after this position is reset when a new
     * value is picked.
     */
    int dropDownIndex;
    private CMSContentRequest mSubmitToServerObject;
    private HashMap<String, Object> mObject;
    TextView spinnerTV,
            locationTv;
    private TextView mSubmitButton, mNextButton;
    String fileUpload;
    /**
     * dataObject supplies "moduleType" for module-specific rules and messages; dataJSJsonObject
     * holds earlier values that new picks are compared against.
     */
    private JSONObject dataObject, dataJSJsonObject;

    private ArrayList<DashboardSectionsResponse> dashbpoardsectionwithoutcategory;
    /**
     * Both flags become true only when the permission is already held or has just been granted;
     * nothing in this class sets them back to false.
     */
    public boolean showCamera = false;
    public boolean showGallery = false;
    RelativeLayout mediaLayout;

    /**
     * Overwritten by each enum or location pick, so it reflects the latest pick only;
     * onBackPressed reads it.
     */
    private boolean isFormChanged;
    private View bloodDonorOtherDistrictView;
    private View bloodDonorOtherDistrictDividerView;

    /**
     * Static accessors give other classes the private state of a given instance; they return the
     * live objects.
     */
    public static JSONObject getDataJsonObject(DynamicFormActivity alertActivity) {
        return alertActivity.dataJSJsonObject;
    }

    /**
     * Limit in whole megabytes, compared with the truncated file size in sendImageAttachment.
     */
    int maxFileSize;

    public static JSONObject getDataObject(DynamicFormActivity alertActivity) {
        return alertActivity.dataObject;
    }
    /**
     * Field read by onBackPressed; the resultCode parameter of onActivityResult hides it inside
     * that method.
     */
    int resultCode = 0;

    /**
     * Checks size first, then connectivity, and only then shows the progress dialog and uploads
     * with the stored token as a Bearer header.
     */
    private void sendImageAttachment(File file) {
        boolean isValid = true;
        long fileSizeInBytes = file.length();

        // Convert the bytes to Kilobytes (1 KB = 1024 Bytes)
        long fileSizeInKB = fileSizeInBytes / 1024;

        // Convert the KB to MegaBytes (1 MB = 1024 KBytes)
        long fileSizeInMB = fileSizeInKB / 1024;

        String size = String.valueOf(fileSizeInMB);
        int intFileSize = Integer.parseInt(size);

        if (intFileSize > maxFileSize) {
            isValid = false;
        }


        if (isValid) {
            // Offline means a toast and no upload, so no progress dialog is left open.
            if (Utilities.isOnline(this)) {
                ProgressDialogUtils.showDialog(this, getResources().getColor(com.peltalia.mycity.commonresources.R.color.white), getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
                //Single Function for uplaod call
                new ImageUploader(this).upload(file.getPath(), "Bearer " + getAppPreferences().getToken(getApplicationContext()), new UploadCallback() {
                    // A failed upload dismisses the dialog and shows the uploader's message as is.
                    @Override
                    public void onFailure(String message) {
                        ProgressDialogUtils.dismissDialog();
                        Utilities.showToast(DynamicFormActivity.this, message);
                    }

                    @Override
                    public void onSuccess(UploadResult result) {
                        try {
                            mediaLayout.setVisibility(View.VISIBLE);
                            Glide.with(DynamicFormActivity.this);
                            throw null;
                        } catch (Exception e) {
                            // Any exception in the success path is logged under the tag
                            // BaseActivity and the progress dialog is dismissed.
                            Logger.error("BaseActivity", e.getLocalizedMessage());
                            ProgressDialogUtils.dismissDialog();
                        }
                    }
                });
            } else {
                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
            }
        } else {
            // Message reads like "<please_select> <fileUpload> less than 5 MB size" when
            // maxFileSize is 5.
            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + fileUpload + " less than " + maxFileSize + " MB size");
        }
    }

    /**
     * Hides the soft keyboard from the given view's window before the attachment picker is shown
     * over main_LL_chat_layout.
     */
    private void showAttachmentView(View view, int type) {
        final InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        getPeltaliaAattachmentView(this, "city.example").show(main_LL_chat_layout, this, this, false, type);
    }


    public static TreeMap getDropdownMap(DynamicFormActivity alertActivity) {
        return alertActivity.dropdownMap;
    }

    public static TreeMap getDropdownsList(DynamicFormActivity alertActivity) {
        return alertActivity.dropdownsList;
    }

    public static ArrayList getKeysOrder(DynamicFormActivity alertActivity) {
        return alertActivity.mKeysOrder;
    }

    public static Dialog getLogoutDialog(DynamicFormActivity alertActivity) {
        return alertActivity.mLogoutDialog;
    }

    public static TextView getNextButton(DynamicFormActivity alertActivity) {
        return alertActivity.mNextButton;
    }

    public static HashMap getObject(DynamicFormActivity alertActivity) {
        return alertActivity.mObject;
    }

    public static TextView getSubmitButton(DynamicFormActivity alertActivity) {
        return alertActivity.mSubmitButton;
    }

    /**
     * Request code 3 matches the camera branch of onRequestPermissionsResult; if the permission is
     * already held the flag is set at once instead.
     */
    public void checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    3);
        } else {
            showCamera = true;
        }
    }

    /**
     * Gallery needs both write and read storage permissions; if either is missing both are
     * requested together under code 4.
     */
    public void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showGallery = true;
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    4);
        }
    }

    /**
     * With an empty object, has() is false for every key, so the next enum or location pick always
     * marks the form as changed.
     */
    public void clearDatajsonobject() {
        dataJSJsonObject = new JSONObject();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code before the switch; gallery and camera files both go to
        // sendImageAttachment2, while video, audio and errors are ignored.
        getPeltaliaAattachmentView(this, "city.example").handleResult(requestCode, resultCode, data, DynamicFormActivity.this, new MediaPickerCallback() {
            @Override
            public void onGallery(File file) {
                DynamicFormActivity.sendImageAttachment2(DynamicFormActivity.this, file);
            }

            @Override
            public void onCamera(File file) {
                DynamicFormActivity.sendImageAttachment2(DynamicFormActivity.this, file);
            }

            @Override
            public void onVideo(File file, Bitmap bitmap) {

            }

            @Override
            public void onAudio(Intent intent) {

            }

            public void onError(String s) {

            }
        });

        switch (requestCode) {
            // Enum picker: only result code 300 carries an "item" extra to apply.
            case 200:
                if (resultCode == 300) {
                    com.peltalia.mycity.view.model.Enum item = (com.peltalia.mycity.view.model.Enum) data.getSerializableExtra("item");
                    if (item != null) {
                        spinnerTV.setText(item.getValue());
                        try {
                            // Changed when the key was absent, null or different ignoring case:
                            // stored "A+" and picked "a+" gives false, picked "B+" gives true. A
                            // JSON failure counts as unchanged.
                            isFormChanged = !dataJSJsonObject.has(spinner)
                                    || dataJSJsonObject.getString(spinner) == null
                                    || !dataJSJsonObject.getString(spinner).equalsIgnoreCase(item.getValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                            isFormChanged = false;
                        }


                        mObject.put(spinner, item.getValue());
                        try {
                            // The upper-cased type is still compared ignoring case; a missing
                            // "moduleType" throws JSONException, caught below, leaving the extra
                            // district views as they were.
                            String moduleType = dataObject.getString("moduleType").toUpperCase();
                            if (moduleType != null && moduleType.equalsIgnoreCase("Blood Donor Registration")) {
                                // In that module, choosing "Other" for District shows the extra
                                // district field and its divider; any other pick, even on another
                                // spinner, hides them.
                                if (spinner.equalsIgnoreCase(("District")) && item.getValue().equalsIgnoreCase("Other")) {
                                    if (bloodDonorOtherDistrictDividerView != null) {
                                        bloodDonorOtherDistrictDividerView.setVisibility(View.VISIBLE);
                                        bloodDonorOtherDistrictView.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (bloodDonorOtherDistrictDividerView != null) {
                                        bloodDonorOtherDistrictDividerView.setVisibility(View.GONE);
                                        bloodDonorOtherDistrictView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // Location pin: both coordinates must be non-zero, so a pin exactly on the equator or
            // prime meridian is rejected with a toast.
            case 12001:
                if (resultCode == RESULT_OK) {
                    if ((data.getDoubleExtra("pin_latuitude", 0) != 0) && (data.getDoubleExtra("pin_longitude", 0) != 0)) {

                        // The address only feeds the label; whether or not it resolves, the raw
                        // coordinates are still stored below.
                        String address = Utilities.getAddressString(this, data.getDoubleExtra("pin_latuitude", 0), data.getDoubleExtra("pin_longitude", 0));
                        if (address != null && address.length() > 0) {
                            locationTv.setText(address);
                        } else {
                            try {
                                Utilities.showToast(this, "Captured current location. Unable to get address details from location, but you can continue with submitting " + dataObject.getString("moduleType"));
                            } catch (Exception e) {
                                Utilities.showToast(this, "Captured current location. Unable to get address details from location, but you can continue with submitting form");
                            }
                        }
                        try {
                            // Compared as the same "lat,lng" text that is stored, e.g. 12.97 and
                            // 77.59 give "12.97,77.59".
                            isFormChanged = !dataJSJsonObject.has(location)
                                    || dataJSJsonObject.getString(location) == null
                                    || !dataJSJsonObject.getString(location).equalsIgnoreCase(data.getDoubleExtra("pin_latuitude", 0) + "," + data.getDoubleExtra("pin_longitude", 0));
                        } catch (Exception e) {
                            e.printStackTrace();
                            isFormChanged = false;
                        }

                        mObject.put(location, data.getDoubleExtra("pin_latuitude", 0) + "," + data.getDoubleExtra("pin_longitude", 0));

                    } else {
                        Utilities.showToast(this, "Unable to capture current location");
                    }
                }
                break;
            // Cascading dropdown result; nothing changes when the picked value equals what is
            // already shown, ignoring case.
            case 105:
                if (data != null) {
                    TextView tv = dropdownMap.get(data.getStringExtra("DROPDOWN_ITEM_KEY"));
                    if (tv != null && !tv.getText().toString().equalsIgnoreCase(data.getStringExtra("DROPDOWN_ITEM_VALUE"))) {
                        tv.setText(data.getStringExtra("DROPDOWN_ITEM_VALUE"));
                        List<DropDownEntity> entitlist = dropdownsList.get(data.getStringExtra("DROPDOWN_KEY"));
                        int pos = 0;
                        // Finds the entity with the picked item key and records its new value and
                        // pivot key; if none matches, the list is left as it was.
                        for (int i = 0; i < entitlist.size(); i++) {
                            DropDownEntity entity = entitlist.get(i);
                            if (entity.getKey().equalsIgnoreCase(data.getStringExtra("DROPDOWN_ITEM_KEY"))) {
                                entity.setValue(data.getStringExtra("DROPDOWN_ITEM_VALUE"));
                                entity.setPivotKey(data.getStringExtra("DROPDOWN_PIVOT_KEY"));
                                pos = i;
                                entitlist.set(pos, entity);
                                break;
                            }
                        }
                        // Resets every later dropdown: with dropDownIndex 0 and three dropdowns,
                        // positions 1 and 2 show their descriptions again and their values in the
                        // selectedKey list are blanked.
                        for (int i = dropDownIndex + 1; i < dropdownMap.size(); i++) {
                            try {
                                tv = dropdownMap.get(selectionItemsArrays.getJSONObject(i).optString("description"));
                                tv.setText(selectionItemsArrays.getJSONObject(i).optString("description"));
                                //remove the values from dropdowns list
                                List<DropDownEntity> menu = dropdownsList.get(selectedKey);
                                if (menu != null && menu.size() > 0) {
                                    // Blanking uses the same position i, so it only reaches
                                    // entries the selectedKey list actually has.
                                    if (i < menu.size()) {
                                        DropDownEntity model = menu.get(i);
                                        model.setValue("");
                                        menu.set(i, model);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Keeps the list in entity index order, subtracting indexes as the
                        // comparison, before it is stored again under the same dropdown key.
                        Collections.sort(entitlist, new Comparator<DropDownEntity>() {
                            @Override
                            public int compare(DropDownEntity e1, DropDownEntity e2) {
                                return e1.getIndex() - e2.getIndex();
                            }
                        });
                        dropdownsList.remove(data.getStringExtra("DROPDOWN_KEY"));
                        dropdownsList.put(data.getStringExtra("DROPDOWN_KEY"), entitlist);
                    }
                }
                break;
            // Request code 1 always ends the form with RESULT_OK, whatever result the child screen
            // returned.
            case 1:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // An unchanged form finishes at once, reporting RESULT_OK only when the resultCode field
        // already holds it; otherwise the discard dialog decides.
        if (!isFormChanged) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        } else {
            showDiscardDialogue();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_form);
        // Notifications show only when the user is logged in and the build flag allows them; the
        // other toolbar options come straight from build flags.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, BuildConfig.SHOW_OVER_FLOW_BUTTON, null);
        // Collections are created before getIntentData and initViews so that both run with them
        // ready.
        mObject = new HashMap<String, Object>();
        mKeysOrder = new ArrayList<String>();
        mSubmitToServerObject = new CMSContentRequest();

        dashbpoardsectionwithoutcategory = new ArrayList<>();
        getIntentData();
        initViews();

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            // Read inside the try: an empty permissions array, as with a cancelled request, throws
            // and is caught and printed.
            String permission = permissions[0];
            switch (requestCode) {
                case 4:
                    if (grantResults.length > 0) {
                        if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                            showGallery = true;
                        } else if (!shouldShowRequestPermissionRationale(permission)) {
                            Utilities.showToast(this, DynamicFormActivity.this.getString(com.peltalia.mycity.commonresources.R.string.permission_storage_denied));
                        }
                    }
                    break;
                case 3:
                    if (grantResults.length > 0) {
                        // A camera denial with a rationale still available stays silent and leaves
                        // showCamera false.
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            if (!shouldShowRequestPermissionRationale(permission)) {
                                Utilities.showToast(this, DynamicFormActivity.this.getString(com.peltalia.mycity.commonresources.R.string.permission_camera_denied));
                            }
                        } else {
                            showCamera = true;
                        }
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
