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
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TimePicker;
import androidx.core.content.ContextCompat;
import com.peltalia.customviews.PeltaliaCheckBox;
import com.peltalia.customviews.PeltaliaRadioButton;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.groupchat.utils.DateUtils;
import com.peltalia.mycity.view.adapter.AdapterUtils;
import com.peltalia.mycity.view.ui.PinLocationAppActivity;
import app.common.ConfirmCallback;
import app.common.ConfirmDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.regex.Pattern;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;
import androidx.core.app.ActivityCompat;
import com.peltalia.mycity.utils.Logger;
import uploader.ImageUploader;
import app.callback.ImagePickerListener;
import app.upload.UploadResult;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.BaseApplication;
import com.peltalia.mycity.commonresources.BuildConfig;
import app.attachment.MediaPickerCallback;
import app.dialog.AlertDialogListener;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicNextFormActivity extends BaseAppActivity {
    /**
     * Container that receives each field's inflated view, in the order in which fields are built,
     * so screen order follows the schema's "order" values.
     */
    private LinearLayout viewProductLayout;

    private TextView mTitleTV;


    private Dialog mLogoutDialog;
    /**
     * Both dropdown maps are TreeMaps, so iterating them follows the sorted order of their string
     * keys, not the order entries were added.
     *
     * Maps a dropdown level's "description" to the TextView that shows that level's selection. As
     * a TreeMap it iterates in the string order of the descriptions, not in level order.
     * Descriptions must be unique across all dropdown fields, because a later put with the same
     * description replaces the earlier view.
     *
     * Dropdown label views keyed by item key. Its size is the upper bound of the reset loop in
     * request code 105.
     */
    private TreeMap<String, TextView> dropdownMap = new TreeMap<>();
    /**
     * All top-level keys of the schema. createDynamicForm scans it again for every order value,
     * and each listener's captured stringPosition is an index into it.
     */
    private String[] schemakeysArray;
    /**
     * Parsed from the "schemajson" extra; only element 0 is ever read.
     */
    private JSONArray getSchemaJsonArray;
    /**
     * Field definitions keyed by schema key. Every entry is read for "order", "type" and usually
     * "elementKey", "description" and "required", plus type-specific keys such as "maxLength",
     * "min", "max", "pattern", "oneOf", "enum", "multiple", "maxFileSize" and "defaultDropdown". A
     * mandatory key that is absent throws inside the builder, and that field is not added.
     *
     * Previously saved answers keyed by schema key, used to prefill each field. The text, choice,
     * date, location and file branches check it for null first; the dropdown branch reads it
     * directly, so it must be non-null whenever the schema contains a dropdown field.
     *
     * Receives the validated field values. It starts as the "data" object of existing content, or
     * as an empty object when there is none or it fails to parse.
     *
     * Values the record already holds; each picker result is compared against it to decide
     * isFormChanged.
     *
     * Its "moduleType" string names the form in the toast shown when a location has no address.
     */
    private JSONObject schemaObject, dataObject, dataJSJsonObject;
    /**
     * dataObject is schema entry 0, schemaFormatObject is its "format", and schemaObject is
     * format's "schema", keyed by field name. Each field entry carries "type" and "required" and
     * may carry "minLength" and "pattern".
     */
    private JSONObject schemaFormatObject;
    String cmsContentid;
    /**
     * Schema key of the file field whose select button was tapped last.
     */
    String fileUpload;
    /**
     * The "defaultDropdown" array of the dependent dropdown tapped last, one element per level,
     * kept so that a selection result can be matched to the level it belongs to.
     *
     * Dropdown definitions in order; an item's "description" is both the key into dropdownMap and
     * the placeholder text restored on reset.
     */
    JSONArray selectionItemsArrays;
    /**
     * Schema keys in the order their fields were built; position n holds the key whose "order" is
     * n.
     *
     * Order in which fields are validated; the first failing field stops validation, so its toast
     * is the only one shown.
     */
    private ArrayList<String> mKeysOrder;

    public static final int REQUEST_CODE = 0;
    /**
     * Size limit of the file field tapped last, copied from that field's schema value or from the
     * default of 10 that its label also shows.
     *
     * Limit in whole megabytes, compared against the file size rounded down to whole megabytes.
     */
    int maxFileSize;
    /**
     * For each dropdown field key, one DropDownEntity per level in level order, so the entity at
     * list position n has index n and its parent level is at position n - 1.
     *
     * Per group key, the entities whose pivot keys and values become one nested object under that
     * key; the TreeMap makes groups iterate in sorted key order.
     *
     * Dropdown entities per group key; each list is kept sorted by entity index after an edit.
     */
    private TreeMap<String, List<DropDownEntity>> dropdownsList = new TreeMap<>();
    /**
     * Request body for the send; a non-empty id switches both the dialog wording and the call to
     * the update variant.
     */
    private CMSContentRequest mSubmitToServerObject;
    /**
     * Current answer for each schema key. Required fields are seeded with a null value so the key
     * exists before any input. Listeners later replace it with a String, a Boolean, a list of
     * strings, or null when the input is blank or invalid.
     *
     * Raw field values keyed by schema key; an ArrayList value is turned into a JSONArray on
     * submit.
     *
     * New field values keyed by field key, filled as picker results arrive.
     */
    private HashMap<String, Object> mObject;
    /**
     * Dirty flag read by onBackPressed. It turns true once any field's answer differs from its
     * saved value, and a later edit of another field back to its saved value leaves it true.
     */
    private boolean isFormChanged;
    private TextView mSubmitButton;
    /**
     * Schema keys of the field that last opened a picker: spinner for single select, location for
     * location and map fields, selectedKey for dependent dropdowns. Each stays set after its
     * picker closes, until another tap of the same kind replaces it.
     *
     * Key under which the enum picker's value is stored in mObject and compared in
     * dataJSJsonObject.
     *
     * Group key in dropdownsList whose entities are cleared when later dropdowns are reset.
     */
    String spinner,selectedKey;
    /**
     * Position, within the tapped dropdown's "defaultDropdown" array, of the level the user
     * tapped. Level 0 is the first one and needs no parent value; every later level needs the
     * value of the level before it.
     *
     * Position of the dropdown that was changed; in request code 105 every dropdown after this
     * index is reset.
     */
    int dropDownIndex;
    /**
     * Key under which the picked location is stored in mObject and looked up in dataJSJsonObject,
     * as a "lat,lng" string.
     */
    String location;

    private final int DEPENDENT_DROPDOWN_CODE = 105;
    /**
     * spinnerTV is the label of the single-select field tapped last, and locationTv is the label
     * of the location or map field tapped last. The builder uses its own local views of the same
     * names, and these fields are assigned only inside click listeners.
     */
    TextView spinnerTV, locationTv;
    RelativeLayout mediaLayout;
    /**
     * Image view of the file field whose select button was tapped last. It is reassigned together
     * with mediaLayout, fileUpload and maxFileSize on each such tap, so all four always refer to
     * the same field.
     */
    ImageView fileUploadTv, closeLocationIV;
    /**
     * Sections still to be filled after this one; a successful send removes index 0, and an empty
     * list means the activity finishes.
     */
    private ArrayList<DashboardSectionsResponse> dashbpoardsectionwithoutcategory;
    private LinearLayout main_LL_chat_layout;

    private TextView mNextButton;
    /**
     * Camera and gallery permission flags. The file select button reads them right after calling
     * checkCameraPermission and checkStoragePermission.
     *
     * These flags are set to true only when the permission is already granted at check time; the
     * request paths below leave them unchanged.
     *
     * Only ever set to true here, when request code 3 is granted.
     */
    public boolean showCamera = false;
    /**
     * Only ever set to true here, when request code 4 is granted.
     */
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
        dynamicNextFormActivity.isFormChanged |= isFormChanged;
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

    /*
     * Builds an input form at run time from a JSON schema, one view per schema field, and collects the
     * answers into a shared map while the user edits. createDynamicForm walks the schema keys in
     * ascending "order" and picks a layout from each field's "type" and, for some types, its
     * "elementKey". It prefills each field from previously saved data and attaches listeners that
     * write answers into mObject and call setFormChanged with whether the answer now differs from the
     * saved one. Pickers run in other activities (location, single select, dependent dropdowns,
     * attachments), so a tap first stores the asking field's key and view in instance fields, and only
     * one such request is described at a time. schemaObject, schemakeysArray, mObject, mKeysOrder and
     * viewProductLayout must all be set before the method runs, because it dereferences each of them
     * without a check.
     */
    /*
     * Activity whose fields hold both the parsed schema and the current target of any picker started
     * from the form. Every picker tap overwrites that target, so these fields always describe the
     * field tapped most recently, not every field that has ever opened a picker.
     */
    /**
     * Rebuilds the views for every schema key and appends them to viewProductLayout. Each pass of
     * the outer loop scans all keys for the one whose "order" equals currentOrder, builds it,
     * advances currentOrder and breaks. n keys therefore take n passes and up to n squared scans.
     * Orders must be exactly 0 to n - 1 with no gaps: with orders 0, 2 and 3, no key matches 1,
     * currentOrder stays at 1, and the keys with orders 2 and 3 are never built.
     */
    private void createDynamicForm()
    {
        // Emptied first because keys are later inserted at index currentOrder. On a second call,
        // entries left from an earlier build would otherwise sit in front of the new ones and
        // shift their positions.
        mKeysOrder.clear();
        // fields are placed by ascending "order"; the next order is only taken once a field was built
        int currentOrder = 0;
        // Worked pass: keys A (order 1), B (order 0) and C (order 2). Pass 1 reaches B at counter
        // 1, builds it and sets currentOrder to 1. Pass 2 builds A and pass 3 builds C. With a
        // duplicate order, only the first key in array order holding it is built, because
        // currentOrder has already moved past that value when the other key is tested.
        for(int index = 0 ;index<schemakeysArray.length ;index++) {
            for (int counter = 0; counter < schemakeysArray.length; counter++) {
                // Any JSONException or runtime failure for this key lands in the catch at the
                // bottom of the inner loop. If the failure comes after the order matched, the
                // catch still advances currentOrder, so the fields with higher orders are built.
                try {
                    // getInt throws when "order" is absent or not numeric, so a key without a
                    // usable order is never built and never enters mKeysOrder.
                    int itemOrder = schemaObject.getJSONObject(schemakeysArray[counter]).getInt("order");
                    if (itemOrder == currentOrder) {
                        try {
                            // List.add(index, value) throws when the index exceeds the list size.
                            // After the clear above, the list holds exactly currentOrder keys, so
                            // this call appends. The inner try lets the field still be built even
                            // if the insert fails.
                            mKeysOrder.add(currentOrder, schemakeysArray[counter]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Final copy of this key's index for the listeners created below. At event
                        // time they look the key up again through
                        // getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition] instead
                        // of capturing the string.
                        final int stringPosition = counter;
                        // "type" picks the branch and, for several types, "elementKey" picks the
                        // layout; both comparisons ignore case. A type or elementKey that matches
                        // no branch builds no view, but the key is still recorded in mKeysOrder
                        // and currentOrder still advances.
                        if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("type").equalsIgnoreCase("string")) {
                            // Label-only field: the description is shown as text and mObject maps
                            // the key to itself. That entry is therefore never null, even though
                            // the user has nothing to enter here.
                            if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("elementKey").equalsIgnoreCase("labelView")) {
                                View formTextInputString = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_layout_text_field_new_details, null);
                                TextView textView = formTextInputString.findViewById(R.id.name_tv);
                                textView.setText("" + schemaObject.getJSONObject(schemakeysArray[counter]).getString("description"));
                                mObject.put(schemakeysArray[counter], schemakeysArray[counter]);
                                viewProductLayout.addView(formTextInputString);
                            } else if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("elementKey").equalsIgnoreCase("Text Input")) {
                                // Free-text input. Its watcher stores the raw text on every change
                                // without validation. Clearing the field stores an empty string,
                                // not null, so once edited this key never returns to the null it
                                // was seeded with.
                                View formTextInputString = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_text_input_string, null);
                                TextView textView = formTextInputString.findViewById(R.id.header_text_view);
                                EditText locationTV = formTextInputString.findViewById(R.id.location_tv);
                                JSONObject jsonObject = schemaObject.getJSONObject(schemakeysArray[counter]);
                                // maxLength is applied only when present and not JSON null. optInt
                                // yields 0 for a value that is not a number, and a LengthFilter of
                                // 0 accepts no characters at all.
                                if (jsonObject.has("maxLength") && !jsonObject.isNull("maxLength")) {
                                    int maxLength = jsonObject.optInt("maxLength");
                                    locationTV.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                                }
                                // getBoolean throws when "required" is absent, which sends the
                                // field to the outer catch. A required field gets " *" after its
                                // description and a null entry in mObject, so the key exists
                                // before any input.
                                if (schemaObject.getJSONObject(schemakeysArray[counter]).getBoolean("required")) {
                                    textView.setText(schemaObject.getJSONObject(schemakeysArray[counter]).getString("description") + " *");
                                    mObject.put(schemakeysArray[counter], null);
                                } else {
                                    textView.setText("" + schemaObject.getJSONObject(schemakeysArray[counter]).getString("description"));
                                }
                                // onTextChanged runs for the user's typing and also for the
                                // programmatic setText below, so prefilling goes through exactly
                                // the same path as editing.
                                locationTV.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        try {
                                            // Change tracking: the current text is compared,
                                            // ignoring case, with the saved value under this key
                                            // from getDataJsonObject. Equal means unchanged
                                            // (false); different, or no saved value for the key,
                                            // means changed (true). With a saved "Main St", typing
                                            // "main st" reports false and typing "Main Street"
                                            // reports true.
                                            if (getDataJsonObject(DynamicNextFormActivity.this).has(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) && getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) != null) {
                                                if (getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]).equalsIgnoreCase(charSequence.toString())) {
                                                    setFormChanged(DynamicNextFormActivity.this, false);
                                                } else {
                                                    setFormChanged(DynamicNextFormActivity.this, true);
                                                }
                                            } else {
                                                setFormChanged(DynamicNextFormActivity.this, true);
                                            }
                                        } catch (Exception e) {
                                            // Any exception during the comparison reports the form
                                            // as unchanged; the value is still stored on the next
                                            // line.
                                            e.printStackTrace();
                                            setFormChanged(DynamicNextFormActivity.this, false);
                                        }
                                        // Stored after the check whatever its outcome; "" +
                                        // charSequence turns an emptied field into "" rather than
                                        // null.
                                        getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], "" + charSequence);
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {

                                    }
                                });

                                // Placed after the watcher is attached, so setText fires
                                // onTextChanged, and the saved text is written into mObject and
                                // compared exactly as typed input would be.
                                if (dataJSJsonObject != null && dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null) {
                                    locationTV.setText("" + dataJSJsonObject.getString(schemakeysArray[counter]));
                                    // Moves the cursor to the end of the prefilled text so further
                                    // typing appends.
                                    locationTV.setSelection(locationTV.getText().length());
                                }

                                viewProductLayout.addView(formTextInputString);
                                View view = new View(DynamicNextFormActivity.this);
                                view.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 1
                                ));
                                view.setBackgroundColor(getResources().getColor(R.color.gray_divider));
                            } else if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("elementKey").equalsIgnoreCase("Phone Number")) {
                                // Phone entry. Unlike plain text input, blank or whitespace-only
                                // input stores null instead of "", so a required phone field goes
                                // back to its null state when the user clears it.
                                View formTextInputString = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_phone_number, null);
                                TextView textView = formTextInputString.findViewById(R.id.header_text_view);
                                EditText locationTV = formTextInputString.findViewById(R.id.location_tv);
                                if (schemaObject.getJSONObject(schemakeysArray[counter]).getBoolean("required")) {
                                    textView.setText(schemaObject.getJSONObject(schemakeysArray[counter]).getString("description") + " *");
                                    mObject.put(schemakeysArray[counter], null);
                                } else {
                                    textView.setText("" + schemaObject.getJSONObject(schemakeysArray[counter]).getString("description"));
                                }
                                JSONObject jsonObject = schemaObject.getJSONObject(schemakeysArray[counter]);
                                // Same optional length cap as text input; it limits the number of
                                // characters, not only digits.
                                if (jsonObject.has("maxLength") && !jsonObject.isNull("maxLength")) {
                                    int maxLength = jsonObject.optInt("maxLength");
                                    locationTV.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                                }
                                locationTV.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        // AdapterUtils.trimmedLength decides emptiness. Any text
                                        // that is not blank is stored exactly as typed; nothing
                                        // here checks that it looks like a phone number.
                                        if (charSequence.toString().trim() != null && AdapterUtils.trimmedLength(charSequence) > 0) {

                                            try {
                                                // Same case-insensitive comparison as the text
                                                // input, but it runs only for non-blank input, so
                                                // clearing the field never changes the form-changed
                                                // flag.
                                                if (getDataJsonObject(DynamicNextFormActivity.this).has(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) && getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) != null) {
                                                    if (getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]).equalsIgnoreCase(charSequence.toString())) {
                                                        setFormChanged(DynamicNextFormActivity.this, false);
                                                    } else {
                                                        setFormChanged(DynamicNextFormActivity.this, true);
                                                    }
                                                } else {
                                                    setFormChanged(DynamicNextFormActivity.this, true);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                setFormChanged(DynamicNextFormActivity.this, false);
                                            }
                                            getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], "" + charSequence);
                                        } else {
                                            // Blank input clears both the stored value and any
                                            // error shown on the field.
                                            getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], null);
                                            locationTV.setError(null);
                                        }

                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {

                                    }
                                });
                                // Forces the input enabled, focusable and in the form text colour
                                // before prefilling. If this throws, the same steps are tried once
                                // more, and a second failure reaches the outer catch before
                                // addView, so the field is not shown.
                                try {
                                    locationTV.setEnabled(true);
                                    locationTV.setFocusable(true);
                                    locationTV.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));
                                    if (dataJSJsonObject != null && dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null) {
                                        locationTV.setText("" + dataJSJsonObject.getString(schemakeysArray[counter]));
                                        locationTV.setSelection(locationTV.getText().length());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    locationTV.setEnabled(true);
                                    locationTV.setFocusable(true);
                                    locationTV.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));
                                    if (dataJSJsonObject != null && dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null) {
                                        locationTV.setText("" + dataJSJsonObject.getString(schemakeysArray[counter]));
                                        locationTV.setSelection(locationTV.getText().length());
                                    }
                                }
                                viewProductLayout.addView(formTextInputString);
                                View view = new View(DynamicNextFormActivity.this);
                                view.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 1
                                ));
                                view.setBackgroundColor(getResources().getColor(R.color.gray_divider));
                            } else if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("elementKey").equalsIgnoreCase("Email")) {
                                // Email entry. Only text that BaseActivity.isEmailValid accepts is
                                // stored; anything it rejects stores null and puts an error on the
                                // field.
                                View formTextInputString = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_email, null);
                                TextView textView = formTextInputString.findViewById(R.id.header_text_view);
                                EditText locationTV = formTextInputString.findViewById(R.id.location_tv);
                                if (schemaObject.getJSONObject(schemakeysArray[counter]).getBoolean("required")) {
                                    textView.setText(schemaObject.getJSONObject(schemakeysArray[counter]).getString("description") + " *");
                                    mObject.put(schemakeysArray[counter], null);
                                } else {
                                    textView.setText("" + schemaObject.getJSONObject(schemakeysArray[counter]).getString("description"));
                                }
                                locationTV.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        if (BaseActivity.isEmailValid(charSequence.toString())) {
                                            try {
                                                // Change tracking runs only for accepted addresses,
                                                // so while the text is rejected the form-changed
                                                // flag keeps whatever value it had before.
                                                if (getDataJsonObject(DynamicNextFormActivity.this).has(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) && getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) != null) {
                                                    if (getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]).equalsIgnoreCase(charSequence.toString())) {
                                                        setFormChanged(DynamicNextFormActivity.this, false);
                                                    } else {
                                                        setFormChanged(DynamicNextFormActivity.this, true);
                                                    }
                                                } else {
                                                    setFormChanged(DynamicNextFormActivity.this, true);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                setFormChanged(DynamicNextFormActivity.this, false);
                                            }
                                            getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], "" + charSequence);
                                        } else {
                                            getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], null);
                                            // The error text names the schema key itself, not the
                                            // field's description.
                                            locationTV.setError(getString(com.peltalia.mycity.commonresources.R.string.enter_valid_) + " " + getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]);
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {

                                    }
                                });
                                // Prefill goes through the watcher, so a saved address that
                                // isEmailValid rejects appears with an error and leaves null in
                                // mObject.
                                if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null)) {
                                    locationTV.setText("" + dataJSJsonObject.getString(schemakeysArray[counter]));
                                    locationTV.setSelection(locationTV.getText().length());
                                }
                                viewProductLayout.addView(formTextInputString);
                                View view = new View(DynamicNextFormActivity.this);
                                view.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 1
                                ));
                                view.setBackgroundColor(getResources().getColor(R.color.gray_divider));
                            }
                        } else if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("type").equalsIgnoreCase("text")) {
                            // The "text" type builds the same layout and the same
                            // store-every-change watcher as the "Text Input" element, but it
                            // applies no maxLength filter.
                            View formTextInputString = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_text_input_string, null);
                            TextView textView = formTextInputString.findViewById(R.id.header_text_view);
                            EditText locationTV = formTextInputString.findViewById(R.id.location_tv);
                            if (schemaObject.getJSONObject(schemakeysArray[counter]).getBoolean("required")) {
                                textView.setText(schemaObject.getJSONObject(schemakeysArray[counter]).getString("description") + " *");
                                mObject.put(schemakeysArray[counter], null);
                            } else {
                                textView.setText("" + schemaObject.getJSONObject(schemakeysArray[counter]).getString("description"));
                            }
                            locationTV.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    try {
                                        if (getDataJsonObject(DynamicNextFormActivity.this).has(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) && getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) != null) {
                                            if (getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]).equalsIgnoreCase(charSequence.toString())) {
                                                setFormChanged(DynamicNextFormActivity.this, false);
                                            } else {
                                                setFormChanged(DynamicNextFormActivity.this, true);
                                            }
                                        } else {
                                            setFormChanged(DynamicNextFormActivity.this, true);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        setFormChanged(DynamicNextFormActivity.this, false);
                                    }
                                    getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], "" + charSequence);
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });
                            if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null)) {
                                locationTV.setText("" + dataJSJsonObject.getString(schemakeysArray[counter]));
                                locationTV.setSelection(locationTV.getText().length());
                            }
                            viewProductLayout.addView(formTextInputString);
                            View view = new View(DynamicNextFormActivity.this);
                            view.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 1
                            ));
                            view.setBackgroundColor(getResources().getColor(R.color.gray_divider));
                        } else if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("type").equalsIgnoreCase("textarea")) {
                            // Within the "textarea" type, only the elementKeys "Text Area",
                            // "webLink" and "youtubeLink" build a view; any other elementKey
                            // builds nothing, though the order still advances.
                            if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("elementKey").equalsIgnoreCase("Text Area")) {
                                // Multi-line text; same store-every-change watcher as text input,
                                // honouring maxLength when the schema gives one.
                                View formTextInputString = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_text_input_text_area, null);
                                TextView textView = formTextInputString.findViewById(R.id.header_text_view);
                                EditText locationTV = formTextInputString.findViewById(R.id.location_tv);
                                JSONObject jsonObject = schemaObject.getJSONObject(schemakeysArray[counter]);
                                // Same cap rule as text input: absent or JSON null means no limit.
                                if (jsonObject.has("maxLength") && !jsonObject.isNull("maxLength")) {
                                    int maxLength = jsonObject.optInt("maxLength");
                                    locationTV.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                                }
                                if (schemaObject.getJSONObject(schemakeysArray[counter]).getBoolean("required")) {
                                    textView.setText(schemaObject.getJSONObject(schemakeysArray[counter]).getString("description") + " *");
                                    mObject.put(schemakeysArray[counter], null);
                                } else {
                                    textView.setText("" + schemaObject.getJSONObject(schemakeysArray[counter]).getString("description"));
                                }
                                locationTV.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                        try {
                                            if (getDataJsonObject(DynamicNextFormActivity.this).has(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) && getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) != null) {
                                                if (getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]).equalsIgnoreCase(charSequence.toString())) {
                                                    setFormChanged(DynamicNextFormActivity.this, false);
                                                } else {
                                                    setFormChanged(DynamicNextFormActivity.this, true);
                                                }
                                            } else {
                                                setFormChanged(DynamicNextFormActivity.this, true);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            setFormChanged(DynamicNextFormActivity.this, false);
                                        }
                                        getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], "" + charSequence);
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {

                                    }
                                });
                                if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null)) {
                                    locationTV.setText("" + dataJSJsonObject.getString(schemakeysArray[counter]));
                                    locationTV.setSelection(locationTV.getText().length());
                                }
                                viewProductLayout.addView(formTextInputString);
                                View view = new View(DynamicNextFormActivity.this);
                                view.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 1
                                ));
                                view.setBackgroundColor(getResources().getColor(R.color.gray_divider));
                            } else if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("elementKey").equalsIgnoreCase("webLink")) {
                                // Link entry inside the textarea type. The text is stored as
                                // typed; nothing here checks that it is a well-formed URL.
                                View formTextInputString = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_web_link, null);
                                TextView textView = formTextInputString.findViewById(R.id.header_text_view);
                                EditText locationTV = formTextInputString.findViewById(R.id.location_tv);
                                if (schemaObject.getJSONObject(schemakeysArray[counter]).getBoolean("required")) {
                                    textView.setText(schemaObject.getJSONObject(schemakeysArray[counter]).getString("description") + " *");
                                    mObject.put(schemakeysArray[counter], null);
                                } else {
                                    textView.setText("" + schemaObject.getJSONObject(schemakeysArray[counter]).getString("description"));
                                }
                                locationTV.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        try {
                                            if (getDataJsonObject(DynamicNextFormActivity.this).has(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) && getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) != null) {
                                                if (getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]).equalsIgnoreCase(charSequence.toString())) {
                                                    setFormChanged(DynamicNextFormActivity.this, false);
                                                } else {
                                                    setFormChanged(DynamicNextFormActivity.this, true);
                                                }
                                            } else {
                                                setFormChanged(DynamicNextFormActivity.this, true);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            setFormChanged(DynamicNextFormActivity.this, false);
                                        }
                                        getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], "" + charSequence);
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {

                                    }
                                });
                                if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null)) {
                                    locationTV.setText("" + dataJSJsonObject.getString(schemakeysArray[counter]));
                                    locationTV.setSelection(locationTV.getText().length());
                                }
                                viewProductLayout.addView(formTextInputString);
                                View view = new View(DynamicNextFormActivity.this);
                                view.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 1
                                ));
                                view.setBackgroundColor(getResources().getColor(R.color.gray_divider));
                            } else if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("elementKey").equalsIgnoreCase("youtubeLink")) {
                                // Uses the same layout and watcher as the webLink element; only
                                // the elementKey differs.
                                View formTextInputString = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_web_link, null);
                                TextView textView = formTextInputString.findViewById(R.id.header_text_view);
                                EditText locationTV = formTextInputString.findViewById(R.id.location_tv);
                                if (schemaObject.getJSONObject(schemakeysArray[counter]).getBoolean("required")) {
                                    textView.setText(schemaObject.getJSONObject(schemakeysArray[counter]).getString("description") + " *");
                                    mObject.put(schemakeysArray[counter], null);
                                } else {
                                    textView.setText("" + schemaObject.getJSONObject(schemakeysArray[counter]).getString("description"));
                                }
                                locationTV.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        try {
                                            if (getDataJsonObject(DynamicNextFormActivity.this).has(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) && getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) != null) {
                                                if (getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]).equalsIgnoreCase(charSequence.toString())) {
                                                    setFormChanged(DynamicNextFormActivity.this, false);
                                                } else {
                                                    setFormChanged(DynamicNextFormActivity.this, true);
                                                }
                                            } else {
                                                setFormChanged(DynamicNextFormActivity.this, true);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            setFormChanged(DynamicNextFormActivity.this, false);
                                        }
                                        getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], "" + charSequence);
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {

                                    }
                                });
                                if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null)) {
                                    locationTV.setText("" + dataJSJsonObject.getString(schemakeysArray[counter]));
                                    locationTV.setSelection(locationTV.getText().length());
                                }
                                viewProductLayout.addView(formTextInputString);
                                View view = new View(DynamicNextFormActivity.this);
                                view.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 1
                                ));
                                view.setBackgroundColor(getResources().getColor(R.color.gray_divider));
                            }
                        } else if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("type").equalsIgnoreCase("number")) {

                            // Numeric entry. "numberField" checks an optional pattern and an
                            // optional range; any other elementKey falls back to the phone layout
                            // with a plain length check.
                            if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("elementKey").equalsIgnoreCase("numberField")) {
                                View formTextInputString = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_number, null);
                                TextView textView = formTextInputString.findViewById(R.id.header_text_view);
                                EditText locationTV = formTextInputString.findViewById(R.id.location_tv);

                                JSONObject jsonObject = schemaObject.getJSONObject(schemakeysArray[counter]);
                                // minimum and maximum keep the schema's own text for error
                                // messages, while min and max hold the numeric bounds. The
                                // defaults are minus and plus Long.MAX_VALUE, so an absent bound
                                // never rejects a value.
                                String minimum = null, maximum = null, pattern = null;
                                // The bounds are floats. optLong reads a whole number, so a schema
                                // "2.5" becomes 2, and limits above 16777216 lose their last
                                // digits: 16777217 is held as 16777216.
                                float min = -Long.MAX_VALUE, max = Long.MAX_VALUE;
                                if (jsonObject.has("min") && !jsonObject.isNull("min")) {
                                    min = jsonObject.optLong("min");
                                    // The text form is what the error message shows, so a schema
                                    // min of "2.5" is printed as 2.5 even though the check uses 2.
                                    minimum = jsonObject.optString("min");
                                }
                                if (jsonObject.has("max") && !jsonObject.isNull("max")) {
                                    max = jsonObject.optLong("max");
                                    maximum = jsonObject.optString("max");
                                }
                                // The pattern is later used with Pattern.matches, which needs the
                                // whole text to match, not just a part of it.
                                if (jsonObject.has("pattern") && !jsonObject.isNull("pattern")) {
                                    pattern = jsonObject.optString("pattern");
                                }

                                if (schemaObject.getJSONObject(schemakeysArray[counter]).getBoolean("required")) {
                                    textView.setText(schemaObject.getJSONObject(schemakeysArray[counter]).getString("description") + " *");
                                    mObject.put(schemakeysArray[counter], null);
                                } else {
                                    textView.setText("" + schemaObject.getJSONObject(schemakeysArray[counter]).getString("description"));
                                }
                                // Effectively final copies for the anonymous watcher, needed
                                // because min, max and the strings are reassigned above.
                                String finalMinimum = minimum;
                                String finalMaximum = maximum;
                                float finalMax = max;
                                String finalPattern = pattern;
                                float finalMin = min;
                                locationTV.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        try {
                                            // Blank input goes to the final else: null stored and
                                            // error cleared. Non-blank input is first compared for
                                            // change tracking and only then validated.
                                            if (charSequence.toString().trim() != null && charSequence.toString().trim().length() > 0) {
                                                try {
                                                    // Because change tracking runs before validation, a
                                                    // number outside the range still marks the form
                                                    // changed even though null is stored for it.
                                                    if (getDataJsonObject(DynamicNextFormActivity.this).has(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) && getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) != null) {
                                                        if (getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]).equalsIgnoreCase(charSequence.toString())) {
                                                            setFormChanged(DynamicNextFormActivity.this, false);
                                                        } else {
                                                            setFormChanged(DynamicNextFormActivity.this, true);
                                                        }
                                                    } else {
                                                        setFormChanged(DynamicNextFormActivity.this, true);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    setFormChanged(DynamicNextFormActivity.this, false);
                                                }
                                                // Key used both for storage and inside the error
                                                // messages.
                                                String key = getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition];
                                                // With a pattern, the text must match it before the
                                                // range is checked.
                                                if (finalPattern != null) {
                                                    if (Pattern.matches(finalPattern, charSequence.toString())) {
                                                        // When max is below min, the range check is skipped
                                                        // and any text that matches the pattern is stored.
                                                        if (finalMax >= finalMin) {
                                                            // The text is parsed again for each comparison and
                                                            // compared as a float, so "10.0" equals a max of 10
                                                            // and is accepted.
                                                            if (Float.parseFloat(charSequence.toString()) >= finalMin) {
                                                                // Worked example with min 1 and max 10: "7" is
                                                                // stored and the error cleared; "12" stores null
                                                                // with the between message for 1-10; "0" stores null
                                                                // with the same message.
                                                                if (Float.parseFloat(charSequence.toString()) <= finalMax) {
                                                                    getObject(DynamicNextFormActivity.this).put(key, "" + charSequence);
                                                                    locationTV.setError(null);
                                                                } else {
                                                                    getObject(DynamicNextFormActivity.this).put(key, null);
                                                                    // Message choice: both bounds given in the schema
                                                                    // yields "between min-max", only min yields "above
                                                                    // min", and only max yields "below max". The
                                                                    // schema's text is printed, not the float values.
                                                                    if (finalMinimum != null && finalMinimum.length() > 0 && finalMaximum != null && finalMaximum.length() > 0) {
                                                                        locationTV.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + key + " " + getString(com.peltalia.mycity.commonresources.R.string.between) + " " + finalMinimum + "-" + finalMaximum);
                                                                    } else if (finalMinimum != null && finalMinimum.length() > 0) {
                                                                        locationTV.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + key + " " + getString(com.peltalia.mycity.commonresources.R.string.above) + " " + finalMinimum);
                                                                    } else if (finalMaximum != null && finalMaximum.length() > 0) {
                                                                        locationTV.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + key + " " + getString(com.peltalia.mycity.commonresources.R.string.below) + " " + finalMaximum);
                                                                    }
                                                                }
                                                            } else {
                                                                getObject(DynamicNextFormActivity.this).put(key, null);
                                                                if (finalMinimum != null && finalMinimum.length() > 0 && finalMaximum != null && finalMaximum.length() > 0) {
                                                                    locationTV.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + key + " " + getString(com.peltalia.mycity.commonresources.R.string.between) + " " + finalMinimum + "-" + finalMaximum);
                                                                } else if (finalMinimum != null && finalMinimum.length() > 0) {
                                                                    locationTV.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + key + " " + getString(com.peltalia.mycity.commonresources.R.string.above) + " " + finalMinimum);
                                                                } else if (finalMaximum != null && finalMaximum.length() > 0) {
                                                                    locationTV.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + key + " " + getString(com.peltalia.mycity.commonresources.R.string.below) + " " + finalMaximum);
                                                                }
                                                            }
                                                        } else {
                                                            getObject(DynamicNextFormActivity.this).put(key, "" + charSequence);
                                                            locationTV.setError(null);
                                                        }
                                                    } else {
                                                        // Text that fails the pattern stores null and shows
                                                        // the valid-value message with the schema key,
                                                        // without checking the range.
                                                        getObject(DynamicNextFormActivity.this).put(key, null);
                                                        locationTV.setError(getString(com.peltalia.mycity.commonresources.R.string.enter_valid_) + " " + key);
                                                    }
                                                } else {
                                                    //without RegEx
                                                    if (finalMax >= finalMin) {
                                                        // Without a pattern, any text that Float.parseFloat
                                                        // accepts is range-checked, including forms such as
                                                        // "1e3" or " 5" with a leading space.
                                                        if (Float.parseFloat(charSequence.toString()) >= finalMin) {
                                                            if (Float.parseFloat(charSequence.toString()) <= finalMax) {
                                                                getObject(DynamicNextFormActivity.this).put(key, "" + charSequence);
                                                                locationTV.setError(null);
                                                            } else {
                                                                getObject(DynamicNextFormActivity.this).put(key, null);
                                                                if (finalMinimum != null && finalMinimum.length() > 0 && finalMaximum != null && finalMaximum.length() > 0) {
                                                                    locationTV.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + key + " " + getString(com.peltalia.mycity.commonresources.R.string.between) + " " + finalMinimum + "-" + finalMaximum);
                                                                } else if (finalMinimum != null && finalMinimum.length() > 0) {
                                                                    locationTV.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + key + " " + getString(com.peltalia.mycity.commonresources.R.string.above) + " " + finalMinimum);
                                                                } else if (finalMaximum != null && finalMaximum.length() > 0) {
                                                                    locationTV.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + key + " " + getString(com.peltalia.mycity.commonresources.R.string.below) + " " + finalMaximum);
                                                                }
                                                            }
                                                        } else {
                                                            getObject(DynamicNextFormActivity.this).put(key, null);
                                                            if (finalMinimum != null && finalMinimum.length() > 0 && finalMaximum != null && finalMaximum.length() > 0) {
                                                                locationTV.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + key + " " + getString(com.peltalia.mycity.commonresources.R.string.between) + " " + finalMinimum + "-" + finalMaximum);
                                                            } else if (finalMinimum != null && finalMinimum.length() > 0) {
                                                                locationTV.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + key + " " + getString(com.peltalia.mycity.commonresources.R.string.above) + " " + finalMinimum);
                                                            } else if (finalMaximum != null && finalMaximum.length() > 0) {
                                                                locationTV.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + key + " " + getString(com.peltalia.mycity.commonresources.R.string.below) + " " + finalMaximum);
                                                            }
                                                        }
                                                    } else {
                                                        // When max is below min, every parseable text is
                                                        // stored.
                                                        getObject(DynamicNextFormActivity.this).put(key, "" + charSequence);
                                                        locationTV.setError(null);
                                                    }
                                                }
                                            } else {
                                                // Reached for empty or whitespace-only input.
                                                getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], null);
                                                locationTV.setError(null);
                                            }
                                        } catch (Exception e) {
                                            // Only logs. Float.parseFloat throws for partial input
                                            // such as "-" or ".", so without a pattern, typing
                                            // "12" and then "12-" leaves "12" stored and the
                                            // previous error state in place.
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {

                                    }
                                });
                                // Prefill runs the full validation through the watcher, so a saved
                                // number outside the current schema range appears with an error
                                // and leaves null in mObject.
                                if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null)) {
                                    locationTV.setText("" + dataJSJsonObject.getString(schemakeysArray[counter]));
                                    locationTV.setSelection(locationTV.getText().length());
                                }
                                viewProductLayout.addView(formTextInputString);
                                View view = new View(DynamicNextFormActivity.this);
                                view.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 1
                                ));
                                view.setBackgroundColor(getResources().getColor(R.color.gray_divider));
                            } else {
                                // Fallback number entry using the phone layout: blank clears the
                                // value, one or two characters store null with an error, and three
                                // or more store the text as typed. For example "12" is rejected
                                // and "123" accepted; no digit check is made.
                                View formTextInputString = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_phone_number, null);
                                TextView textView = formTextInputString.findViewById(R.id.header_text_view);
                                EditText locationTV = formTextInputString.findViewById(R.id.location_tv);
                                if (schemaObject.getJSONObject(schemakeysArray[counter]).getBoolean("required")) {
                                    textView.setText(schemaObject.getJSONObject(schemakeysArray[counter]).getString("description") + " *");
                                    mObject.put(schemakeysArray[counter], null);
                                } else {
                                    textView.setText("" + schemaObject.getJSONObject(schemakeysArray[counter]).getString("description"));
                                }
                                locationTV.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        // Separates blank input, which is cleared with no error,
                                        // from short input, which gets an error in the inner else.
                                        if (charSequence.toString() != null && charSequence.toString().trim() != null && AdapterUtils.trimmedLength(charSequence) > 0) {
                                            // a number needs more than two characters to be taken
                                            if (charSequence.toString().trim() != null && AdapterUtils.trimmedLength(charSequence) > 2) {
                                                try {
                                                    // Change tracking runs only once the input is long
                                                    // enough to be stored.
                                                    if (getDataJsonObject(DynamicNextFormActivity.this).has(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) && getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) != null) {
                                                        if (getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]).equalsIgnoreCase(charSequence.toString())) {
                                                            setFormChanged(DynamicNextFormActivity.this, false);
                                                        } else {
                                                            setFormChanged(DynamicNextFormActivity.this, true);
                                                        }
                                                    } else {
                                                        setFormChanged(DynamicNextFormActivity.this, true);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    setFormChanged(DynamicNextFormActivity.this, false);
                                                }
                                                getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], "" + charSequence);
                                                locationTV.setError(null);
                                            } else {
                                                // Short input clears the stored value, so a required
                                                // field stays unanswered until it reaches three
                                                // characters.
                                                getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], null);
                                                locationTV.setError(getString(com.peltalia.mycity.commonresources.R.string.enter_valid_) + " " + getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]);
                                            }
                                        } else {
                                            getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], null);
                                            locationTV.setError(null);
                                        }

                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {

                                    }
                                });
                                // Same enable-and-prefill sequence as the phone branch, with one
                                // retry if the first attempt throws.
                                try {
                                    locationTV.setEnabled(true);
                                    locationTV.setFocusable(true);
                                    locationTV.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));
                                    if (dataJSJsonObject != null && dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null) {
                                        locationTV.setText("" + dataJSJsonObject.getString(schemakeysArray[counter]));
                                        locationTV.setSelection(locationTV.getText().length());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    locationTV.setEnabled(true);
                                    locationTV.setFocusable(true);
                                    locationTV.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));
                                    if (dataJSJsonObject != null && dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null) {
                                        locationTV.setText("" + dataJSJsonObject.getString(schemakeysArray[counter]));
                                        locationTV.setSelection(locationTV.getText().length());
                                    }
                                }
                                viewProductLayout.addView(formTextInputString);
                                View view = new View(DynamicNextFormActivity.this);
                                view.setLayoutParams(new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT, 1
                                ));
                                view.setBackgroundColor(getResources().getColor(R.color.gray_divider));

                            }

                        } else if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("type").equalsIgnoreCase("date")) {
                            // Date with an optional time, chosen through the platform pickers and
                            // stored as one timestamp string.
                            View formDateInput = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_date, null);
                            TextView textView = formDateInput.findViewById(R.id.header_text_view);
                            TextView dateTv = formDateInput.findViewById(R.id.date_tv);
                            TextView timeTv = formDateInput.findViewById(R.id.time_tv);
                            TextView dateBtn = formDateInput.findViewById(R.id.date_header_text_view);
                            TextView timeBtn = formDateInput.findViewById(R.id.time_header_text_view);

                            // One calendar per date field, shared by both picker listeners: the
                            // date listener sets year, month and day, the time listener sets hour
                            // and minute, and each stores the combined instant. It starts at the
                            // current moment, or at the saved value when the field is prefilled.
                            final Calendar fromDateCalendar = Calendar.getInstance();
                            JSONObject jsonObject = schemaObject.getJSONObject(schemakeysArray[counter]);
                            // Scratch calendars that are reset from the schema bounds on every
                            // pick before comparing.
                            Calendar maxDate = Calendar.getInstance();
                            Calendar minDate = Calendar.getInstance();

                            String minimumDateString = null;
                            String maximumDateString = null;
                            // Bounds are read as text and parsed by DateUtils.getTime with the
                            // same pattern that this field later writes.
                            if (jsonObject.has("min") && !jsonObject.isNull("min")) {
                                minimumDateString = jsonObject.optString("min");
                            }
                            if (jsonObject.has("max") && !jsonObject.isNull("max")) {
                                maximumDateString = jsonObject.optString("max");
                            }
                            Date maximumDate = null;
                            if (maximumDateString != null) {
                                maximumDate = DateUtils.getTime(maximumDateString, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true);
                            }
                            final Date finalMaximumDate = maximumDate;
                            Date minimumDate = null;
                            if (minimumDateString != null) {
                                minimumDate = DateUtils.getTime(minimumDateString, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true);
                            }
                            final Date finalMinimumDate = minimumDate;
                            // A time is asked for unless the schema sets "isTimeRequired" to
                            // false; in that case the time views are hidden below and a date alone
                            // is stored.
                            boolean isTimeRequired = true;
                            if (jsonObject.has("isTimeRequired") && !jsonObject.isNull("isTimeRequired")) {
                                isTimeRequired = jsonObject.optBoolean("isTimeRequired");
                            }
                            final boolean finalIsTimeRequired = isTimeRequired;

                            if (schemaObject.getJSONObject(schemakeysArray[counter]).getBoolean("required")) {
                                textView.setText(schemaObject.getJSONObject(schemakeysArray[counter]).getString("description") + " *");
                                mObject.put(schemakeysArray[counter], null);
                            } else {
                                textView.setText("" + schemaObject.getJSONObject(schemakeysArray[counter]).getString("description"));
                            }
                            // The visibility matches the flag captured by the listeners, so a
                            // hidden time view is never needed for storage.
                            if (isTimeRequired) {
                                timeTv.setVisibility(View.VISIBLE);
                                timeBtn.setVisibility(View.VISIBLE);
                            } else {
                                timeTv.setVisibility(View.GONE);
                                timeBtn.setVisibility(View.GONE);
                            }
                            // Each tap builds a fresh dialog, so the bounds below are applied
                            // every time it opens.
                            dateTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The dialog opens on the year, month and day currently held
                                    // by the shared calendar.
                                    DatePickerDialog datePickerDialog = new DatePickerDialog(DynamicNextFormActivity.this, new DatePickerDialog.OnDateSetListener() {
                                        @Override
                                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                                            // Only the date part changes; hour and minute keep any
                                            // value set by an earlier time pick.
                                            fromDateCalendar.set(Calendar.YEAR, year);
                                            fromDateCalendar.set(Calendar.MONTH, month);
                                            fromDateCalendar.set(Calendar.DAY_OF_MONTH, day);
                                            // With no time picked yet, the time is set to midnight
                                            // for the range check, so a date-only choice is judged
                                            // by its day.
                                            if (timeTv.getText().toString() == null || timeTv.getText().toString().length() == 0) {
                                                fromDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
                                                fromDateCalendar.set(Calendar.MINUTE, 0);
                                                fromDateCalendar.set(Calendar.SECOND, 0);
                                            }

                                            boolean isValidDate;
                                            if (finalMaximumDate != null && finalMinimumDate != null) {
                                                maxDate.setTimeInMillis(finalMaximumDate.getTime());
                                                minDate.setTimeInMillis(finalMinimumDate.getTime());
                                                // Without a time, the lower bound becomes midnight
                                                // of the min day. For the upper bound the lenient
                                                // Calendar rolls hour 24 into the next day, so with
                                                // minute and second set to 59 the limit becomes
                                                // 00:59:59 on the day after the max day.
                                                if (timeTv.getText().toString() == null || timeTv.getText().toString().length() == 0) {
                                                    minDate.set(Calendar.HOUR_OF_DAY, 0);
                                                    minDate.set(Calendar.MINUTE, 0);
                                                    minDate.set(Calendar.SECOND, 0);
                                                    maxDate.set(Calendar.HOUR_OF_DAY, 24);
                                                    maxDate.set(Calendar.MINUTE, 59);
                                                    maxDate.set(Calendar.SECOND, 59);
                                                } else {
                                                    // Once a time is shown, the exact bound instants are
                                                    // used, time of day included.
                                                    maxDate.setTimeInMillis(finalMaximumDate.getTime());
                                                    minDate.setTimeInMillis(finalMinimumDate.getTime());
                                                }
                                                // Date checks are inclusive at both ends, unlike the
                                                // strict checks in the time listener.
                                                isValidDate = fromDateCalendar.getTimeInMillis() >= minDate.getTimeInMillis() && fromDateCalendar.getTimeInMillis() <= maxDate.getTimeInMillis();
                                            } else if (finalMaximumDate != null) {
                                                maxDate.setTimeInMillis(finalMaximumDate.getTime());
                                                if (timeTv.getText().toString() == null || timeTv.getText().toString().length() == 0) {
                                                    maxDate.set(Calendar.HOUR_OF_DAY, 24);
                                                    maxDate.set(Calendar.MINUTE, 59);
                                                    maxDate.set(Calendar.SECOND, 59);
                                                } else {
                                                    maxDate.setTimeInMillis(finalMaximumDate.getTime());
                                                }
                                                isValidDate = fromDateCalendar.getTimeInMillis() <= maxDate.getTimeInMillis();
                                            } else if (finalMinimumDate != null) {
                                                minDate.setTimeInMillis(finalMinimumDate.getTime());
                                                if (timeTv.getText().toString() == null || timeTv.getText().toString().length() == 0) {
                                                    minDate.set(Calendar.HOUR_OF_DAY, 0);
                                                    minDate.set(Calendar.MINUTE, 0);
                                                    minDate.set(Calendar.SECOND, 0);
                                                } else {
                                                    minDate.setTimeInMillis(finalMinimumDate.getTime());
                                                }
                                                isValidDate = fromDateCalendar.getTimeInMillis() >= minDate.getTimeInMillis();
                                            } else {
                                                isValidDate = true;
                                            }

                                            // A rejected date shows a message with the bounds
                                            // formatted as dd/MM/yy HH:mm and returns before the
                                            // label or mObject change, so the previous choice
                                            // stays stored.
                                            if (!isValidDate) {
                                                try {
                                                    if (finalMaximumDate != null && finalMinimumDate != null) {
                                                        Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition] + " between " + DateUtils.getDate(finalMinimumDate.getTime(), "dd/MM/yy HH:mm") + " - " + DateUtils.getDate(finalMaximumDate.getTime(), "dd/MM/yy HH:mm"));
                                                    } else if (finalMinimumDate != null) {
                                                        Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition] + " after " + DateUtils.getDate(finalMinimumDate.getTime(), "dd/MM/yy HH:mm"));
                                                    } else if (finalMaximumDate != null) {
                                                        Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition] + " before " + DateUtils.getDate(finalMaximumDate.getTime(), "dd/MM/yy HH:mm"));
                                                    } else {
                                                        Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " valid " + getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return;
                                            }

                                            // The label shows MM/dd/yyyy; the stored value uses
                                            // the longer timestamp pattern below.
                                            dateTv.setText(DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "MM/dd/yyyy"));
                                            // Runs after validation, so a date picked before any
                                            // time carries the current hour and minute, and that
                                            // is what gets stored when time is not required.
                                            // Seconds stay at zero from the reset above.
                                            if (timeTv.getText().toString() == null || timeTv.getText().toString().length() == 0) {
                                                fromDateCalendar.set(Calendar.HOUR_OF_DAY, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                                                fromDateCalendar.set(Calendar.MINUTE, Calendar.getInstance().get(Calendar.MINUTE));
                                            }
                                            // When time is required, the date alone is not stored:
                                            // the label updates but mObject keeps its previous
                                            // value, and a message asks for a time. Once a time
                                            // label exists, a new date is stored straight away,
                                            // combined with the calendar's hour and minute.
                                            if (finalIsTimeRequired) {
                                                if (timeTv.getText().toString() != null && timeTv.getText().toString().length() > 0) {
                                                    try {
                                                        if (getDataJsonObject(DynamicNextFormActivity.this).has(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) && getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) != null) {
                                                            // The comparison is on the exact formatted text,
                                                            // ignoring case, so any difference down to the
                                                            // milliseconds counts as a change.
                                                            if (getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]).equalsIgnoreCase(DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))) {
                                                                setFormChanged(DynamicNextFormActivity.this, false);
                                                            } else {
                                                                setFormChanged(DynamicNextFormActivity.this, true);
                                                            }
                                                        } else {
                                                            setFormChanged(DynamicNextFormActivity.this, true);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        setFormChanged(DynamicNextFormActivity.this, false);
                                                    }
                                                    // Stored with the pattern
                                                    // yyyy-MM-dd'T'HH:mm:ss.SSS'Z', the same one used to
                                                    // parse saved values and bounds.
                                                    getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
                                                } else {
                                                    Utilities.showToast(DynamicNextFormActivity.this, "Please Select time, time is mandatory along with date");
                                                }
                                            } else {
                                                // Date-only fields store the picked date
                                                // immediately, with the change check done first.
                                                try {
                                                    if (getDataJsonObject(DynamicNextFormActivity.this).has(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) && getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) != null) {
                                                        if (getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]).equalsIgnoreCase(DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))) {
                                                            setFormChanged(DynamicNextFormActivity.this, false);
                                                        } else {
                                                            setFormChanged(DynamicNextFormActivity.this, true);
                                                        }
                                                    } else {
                                                        setFormChanged(DynamicNextFormActivity.this, true);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    setFormChanged(DynamicNextFormActivity.this, false);
                                                }
                                                getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
                                            }

                                        }
                                    }, fromDateCalendar.get(Calendar.YEAR), fromDateCalendar.get(Calendar.MONTH), fromDateCalendar.get(Calendar.DATE));
                                    // The dialog's own limits stop days outside the bounds from
                                    // being picked. The listener still checks, because the bound
                                    // instants include a time of day.
                                    if (finalMaximumDate != null && finalMinimumDate != null) {
                                        datePickerDialog.getDatePicker().setMaxDate(finalMaximumDate.getTime());
                                        datePickerDialog.getDatePicker().setMinDate(finalMinimumDate.getTime());
                                    } else if (finalMaximumDate != null) {
                                        datePickerDialog.getDatePicker().setMaxDate(finalMaximumDate.getTime());
                                    } else if (finalMinimumDate != null) {
                                        datePickerDialog.getDatePicker().setMinDate(finalMinimumDate.getTime());
                                    }
                                    datePickerDialog.show();
                                }
                            });
                            timeTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // A time pick is accepted only after a date label exists,
                                    // whether the date picker or the prefill below set it.
                                    TimePickerDialog.OnTimeSetListener t = new TimePickerDialog.OnTimeSetListener() {

                                        @Override
                                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                            if (dateTv.getText().toString() != null && dateTv.getText().toString().length() > 0) {
                                                // Keeps the date part and replaces hour and minute;
                                                // seconds and milliseconds keep their previous
                                                // values.
                                                fromDateCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                                fromDateCalendar.set(Calendar.MINUTE, minute);
                                                boolean isValidTime;
                                                // Time checks are strict: an instant exactly equal
                                                // to a bound is rejected, while the date listener
                                                // accepts it.
                                                if (finalMaximumDate != null && finalMinimumDate != null) {
                                                    maxDate.setTimeInMillis(finalMaximumDate.getTime());
                                                    minDate.setTimeInMillis(finalMinimumDate.getTime());
                                                    isValidTime = fromDateCalendar.getTimeInMillis() > minDate.getTimeInMillis() && fromDateCalendar.getTimeInMillis() < maxDate.getTimeInMillis();
                                                } else if (finalMaximumDate != null) {
                                                    maxDate.setTimeInMillis(finalMaximumDate.getTime());
                                                    isValidTime = fromDateCalendar.getTimeInMillis() < maxDate.getTimeInMillis();
                                                } else if (finalMinimumDate != null) {
                                                    minDate.setTimeInMillis(finalMinimumDate.getTime());
                                                    isValidTime = fromDateCalendar.getTimeInMillis() > minDate.getTimeInMillis();
                                                } else {
                                                    isValidTime = true;
                                                }

                                                // A rejected time leaves both the time label and the
                                                // stored value unchanged.
                                                if (!isValidTime) {
                                                    try {
                                                        if (finalMaximumDate != null && finalMinimumDate != null) {
                                                            Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition] + " between " + DateUtils.getDate(finalMinimumDate.getTime(), "dd/MM/yy HH:mm") + " - " + DateUtils.getDate(finalMaximumDate.getTime(), "dd/MM/yy HH:mm"));
                                                        } else if (finalMinimumDate != null) {
                                                            Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition] + " after " + DateUtils.getDate(finalMinimumDate.getTime(), "dd/MM/yy HH:mm"));
                                                        } else if (finalMaximumDate != null) {
                                                            Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition] + " before " + DateUtils.getDate(finalMaximumDate.getTime(), "dd/MM/yy HH:mm"));
                                                        } else {
                                                            Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " valid " + getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    return;
                                                }

                                                // The label uses 12-hour hh:mm:ss with the AM/PM
                                                // marker upper-cased; the stored value is the full
                                                // timestamp, including the date.
                                                timeTv.setText(DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "hh:mm:ss aa").toUpperCase());
                                                try {
                                                    // Same exact-text change check as the date listener,
                                                    // against the combined date and time.
                                                    if (getDataJsonObject(DynamicNextFormActivity.this).has(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) && getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) != null) {
                                                        if (getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]).equalsIgnoreCase(DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))) {
                                                            setFormChanged(DynamicNextFormActivity.this, false);
                                                        } else {
                                                            setFormChanged(DynamicNextFormActivity.this, true);
                                                        }
                                                    } else {
                                                        setFormChanged(DynamicNextFormActivity.this, true);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    setFormChanged(DynamicNextFormActivity.this, false);
                                                }
                                                getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
                                            } else {
                                                // Picking a time before any date only shows a
                                                // message; nothing is stored.
                                                Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " Date first");
                                            }
                                        }
                                    };

                                    // The last argument asks for a 24-hour picker, although the
                                    // label written afterwards is in 12-hour form.
                                    new TimePickerDialog(DynamicNextFormActivity.this, t,
                                            fromDateCalendar.get(Calendar.HOUR_OF_DAY), fromDateCalendar.get(Calendar.MINUTE), true).show();
                                }
                            });

                            // Splits the saved timestamp into the date and time labels and seeds
                            // mObject directly, since these labels have no text watcher to do it.
                            // The shared calendar starts from it, so picking only a time keeps
                            // the saved date.
                            if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null)) {
                                dateTv.setText("" + DateUtils.getTime(dataJSJsonObject.getString(schemakeysArray[counter]), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM/dd/yyyy", true));
                                timeTv.setText("" + DateUtils.getTime(dataJSJsonObject.getString(schemakeysArray[counter]), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "hh:mm:ss aa", true));
                                mObject.put(schemakeysArray[counter], dataJSJsonObject.getString(schemakeysArray[counter]));
                                Date savedDate = DateUtils.getTime(dataJSJsonObject.getString(schemakeysArray[counter]), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true);
                                if (savedDate != null) fromDateCalendar.setTime(savedDate);
                            }
                            viewProductLayout.addView(formDateInput);
                            View view = new View(DynamicNextFormActivity.this);
                            view.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 1
                            ));
                            view.setBackgroundColor(getResources().getColor(R.color.gray_divider));

                        } else if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("type").equalsIgnoreCase("webLink")) {
                            // Top-level link type with the same store-as-typed watcher as the
                            // textarea link; the prefill here does not move the cursor.
                            View formTextInputString = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_web_link, null);
                            TextView textView = formTextInputString.findViewById(R.id.header_text_view);
                            EditText locationTV = formTextInputString.findViewById(R.id.location_tv);
                            if (schemaObject.getJSONObject(schemakeysArray[counter]).getBoolean("required")) {
                                textView.setText(schemaObject.getJSONObject(schemakeysArray[counter]).getString("description") + " *");
                                mObject.put(schemakeysArray[counter], null);
                            } else {
                                textView.setText("" + schemaObject.getJSONObject(schemakeysArray[counter]).getString("description"));
                            }
                            locationTV.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    try {
                                        if (getDataJsonObject(DynamicNextFormActivity.this).has(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) && getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) != null) {
                                            if (getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]).equalsIgnoreCase(charSequence.toString())) {
                                                setFormChanged(DynamicNextFormActivity.this, false);
                                            } else {
                                                setFormChanged(DynamicNextFormActivity.this, true);
                                            }
                                        } else {
                                            setFormChanged(DynamicNextFormActivity.this, true);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        setFormChanged(DynamicNextFormActivity.this, false);
                                    }
                                    getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], "" + charSequence);
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });
                            // Prefill through setText fires the watcher, which seeds mObject with
                            // the saved link.
                            if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null)) {
                                locationTV.setText("" + dataJSJsonObject.getString(schemakeysArray[counter]));
                            }
                            viewProductLayout.addView(formTextInputString);
                            View view = new View(DynamicNextFormActivity.this);
                            view.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 1
                            ));
                            view.setBackgroundColor(getResources().getColor(R.color.gray_divider));
                        } else if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("type").equalsIgnoreCase("youtubeLink")) {
                            // Same layout and behaviour as the webLink type; only the type name
                            // differs.
                            View formTextInputString = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_web_link, null);
                            TextView textView = formTextInputString.findViewById(R.id.header_text_view);
                            EditText locationTV = formTextInputString.findViewById(R.id.location_tv);
                            if (schemaObject.getJSONObject(schemakeysArray[counter]).getBoolean("required")) {
                                textView.setText(schemaObject.getJSONObject(schemakeysArray[counter]).getString("description") + " *");
                                mObject.put(schemakeysArray[counter], null);
                            } else {
                                textView.setText("" + schemaObject.getJSONObject(schemakeysArray[counter]).getString("description"));
                            }
                            locationTV.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    try {
                                        if (getDataJsonObject(DynamicNextFormActivity.this).has(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) && getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) != null) {
                                            if (getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]).equalsIgnoreCase(charSequence.toString())) {
                                                setFormChanged(DynamicNextFormActivity.this, false);
                                            } else {
                                                setFormChanged(DynamicNextFormActivity.this, true);
                                            }
                                        } else {
                                            setFormChanged(DynamicNextFormActivity.this, true);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        setFormChanged(DynamicNextFormActivity.this, false);
                                    }
                                    getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], "" + charSequence);
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });
                            if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null)) {
                                locationTV.setText("" + dataJSJsonObject.getString(schemakeysArray[counter]));
                            }
                            viewProductLayout.addView(formTextInputString);
                            View view = new View(DynamicNextFormActivity.this);
                            view.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 1
                            ));
                            view.setBackgroundColor(getResources().getColor(R.color.gray_divider));
                        } else if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("type").equalsIgnoreCase("location")) {

                            // Location is chosen in another activity, so this branch never writes
                            // the answer from a tap; only the prefill below fills mObject.
                            View formTextInputString = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_location, null);
                            TextView textView = formTextInputString.findViewById(R.id.header_text_view);
                            TextView locationTV = formTextInputString.findViewById(R.id.location_tv);
                            if (schemaObject.getJSONObject(schemakeysArray[counter]).getBoolean("required")) {
                                textView.setText(schemaObject.getJSONObject(schemakeysArray[counter]).getString("description") + " *");
                                mObject.put(schemakeysArray[counter], null);
                            } else {
                                textView.setText("" + schemaObject.getJSONObject(schemakeysArray[counter]).getString("description"));
                            }
                            // The tap records this field's key in location and its label in
                            // locationTv before leaving, so they identify the field the returned
                            // location belongs to.
                            locationTV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    location = getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition];
                                    DynamicNextFormActivity.this.locationTv = locationTV;
                                    Intent intent = new Intent(DynamicNextFormActivity.this, PinLocationAppActivity.class);
                                    // Started with request code 12001; the result arrives in
                                    // onActivityResult with that code.
                                    DynamicNextFormActivity.this.startActivityForResult(intent, 12001);
                                    // overridePendingTransition(0, 0) removes the transition
                                    // animation when the picker opens.
                                    overridePendingTransition(0, 0);
                                }
                            });
                            // A saved location is shown as plain text and stored directly, because
                            // a TextView has no text watcher here.
                            if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null)) {
                                locationTV.setText("" + dataJSJsonObject.getString(schemakeysArray[counter]));
                                mObject.put(schemakeysArray[counter], dataJSJsonObject.getString(schemakeysArray[counter]));
                            }

                            viewProductLayout.addView(formTextInputString);
                            View view = new View(DynamicNextFormActivity.this);
                            view.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 1
                            ));
                            view.setBackgroundColor(getResources().getColor(R.color.gray_divider));
                        } else if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("type").equalsIgnoreCase("map")) {

                            // Same picker, request code and handling as the location type.
                            View formTextInputString = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_location, null);
                            TextView textView = formTextInputString.findViewById(R.id.header_text_view);
                            TextView locationTV = formTextInputString.findViewById(R.id.location_tv);
                            if (schemaObject.getJSONObject(schemakeysArray[counter]).getBoolean("required")) {
                                textView.setText(schemaObject.getJSONObject(schemakeysArray[counter]).getString("description") + " *");
                                mObject.put(schemakeysArray[counter], null);
                            } else {
                                textView.setText("" + schemaObject.getJSONObject(schemakeysArray[counter]).getString("description"));
                            }
                            locationTV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    location = getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition];
                                    DynamicNextFormActivity.this.locationTv = locationTV;
                                    Intent intent = new Intent(DynamicNextFormActivity.this, PinLocationAppActivity.class);
                                    DynamicNextFormActivity.this.startActivityForResult(intent, 12001);
                                    overridePendingTransition(0, 0);
                                }
                            });
                            if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null)) {
                                locationTV.setText("" + dataJSJsonObject.getString(schemakeysArray[counter]));
                                mObject.put(schemakeysArray[counter], dataJSJsonObject.getString(schemakeysArray[counter]));
                            }
                            viewProductLayout.addView(formTextInputString);
                            View view = new View(DynamicNextFormActivity.this);
                            view.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 1
                            ));
                            view.setBackgroundColor(getResources().getColor(R.color.gray_divider));
                        } else if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("type").equalsIgnoreCase("radio")) {
                            // Single choice from "oneOf": each option's "description" is the
                            // button text and its "value" is the stored answer.
                            View formTextInputString = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_radio_buttons_group, null);
                            TextView textView = formTextInputString.findViewById(R.id.header_text_view);

                            RadioGroup buttonLayout = formTextInputString.findViewById(R.id.buttons_layout);
                            PeltaliaRadioButton radioButton;
                            if (schemaObject.getJSONObject(schemakeysArray[counter]).getBoolean("required")) {
                                textView.setText(schemaObject.getJSONObject(schemakeysArray[counter]).getString("description") + " *");
                                mObject.put(schemakeysArray[counter], null);
                            } else {
                                textView.setText("" + schemaObject.getJSONObject(schemakeysArray[counter]).getString("description"));
                            }
                            // getJSONArray throws when "oneOf" is absent, which skips the whole
                            // radio field.
                            JSONArray enums = schemaObject.getJSONObject(schemakeysArray[counter]).getJSONArray("oneOf");
                            if (enums != null && enums.length() > 0) {
                                for (int entityCounter = 0; entityCounter < enums.length(); entityCounter++) {
                                    radioButton = new PeltaliaRadioButton(this);
                                    radioButton.setText(enums.getJSONObject(entityCounter).getString("description"));
                                    radioButton.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));
                                    // Button ids are the option positions 0, 1, 2 and so on; they
                                    // repeat in every radio field, and each RadioGroup tracks
                                    // checking only among its own children.
                                    radioButton.setId(entityCounter);
                                    // setButtonTintList needs API level 21, so older devices keep
                                    // the default button colour.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        radioButton.setButtonTintList(ContextCompat.getColorStateList(this, com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));
                                    }
                                    final int valuePosition = entityCounter;
                                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                            // Only the newly checked button writes; the callback
                                            // with false for the unchecked sibling does nothing,
                                            // so mObject holds the latest choice.
                                            if (b) {
                                                try {
                                                    try {
                                                        if (getDataJsonObject(DynamicNextFormActivity.this).has(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) && getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) != null) {
                                                            // Saved and chosen values are compared ignoring case
                                                            // for change tracking.
                                                            if (getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]).equalsIgnoreCase(enums.getJSONObject(valuePosition).getString("value"))) {
                                                                setFormChanged(DynamicNextFormActivity.this, false);
                                                            } else {
                                                                setFormChanged(DynamicNextFormActivity.this, true);
                                                            }
                                                        } else {
                                                            setFormChanged(DynamicNextFormActivity.this, true);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        setFormChanged(DynamicNextFormActivity.this, false);
                                                    }
                                                    getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], enums.getJSONObject(valuePosition).getString("value"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });

                                    // Prefill checks the matching option before it joins the
                                    // group; setChecked fires the listener above, which seeds
                                    // mObject with that option's value.
                                    if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null)) {
                                        if (enums.getJSONObject(entityCounter).getString("value").equalsIgnoreCase(dataJSJsonObject.getString(schemakeysArray[counter]))) {
                                            radioButton.setChecked(true);
                                        }
                                    }
                                    buttonLayout.addView(radioButton);
                                }
                            }
                            viewProductLayout.addView(formTextInputString);
                            View view = new View(DynamicNextFormActivity.this);
                            view.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 1
                            ));
                            view.setBackgroundColor(getResources().getColor(R.color.gray_divider));
                        } else if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("type").equalsIgnoreCase("select")) {
                            // Choice from "enum", whose entries carry "key" and "value".
                            // "multiple" decides between check boxes for several answers and a
                            // single label that opens a picker for one.
                            View formTextInputString = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_select, null);
                            TextView textView = formTextInputString.findViewById(R.id.header_text_view);
                            final LinearLayout buttonLayout = formTextInputString.findViewById(R.id.buttons_layout);
                            View spinnerLayout = formTextInputString.findViewById(R.id.spinner_layout);
                            TextView spinnerTV = formTextInputString.findViewById(R.id.spinner_text);
                            if (schemaObject.getJSONObject(schemakeysArray[counter]).getBoolean("required")) {
                                textView.setText(schemaObject.getJSONObject(schemakeysArray[counter]).getString("description") + " *");
                                mObject.put(schemakeysArray[counter], null);
                            } else {
                                textView.setText("" + schemaObject.getJSONObject(schemakeysArray[counter]).getString("description"));
                            }
                            // setTransitionName needs API level 21, so on older devices the label
                            // gets no transition name.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                spinnerTV.setTransitionName(getString(com.peltalia.mycity.commonresources.R.string.transition_name_one));
                            }
                            // getJSONArray throws when "enum" is absent. An empty array shows
                            // neither the boxes nor the picker setup, and the layout is still
                            // added.
                            JSONArray jsonArray = schemaObject.getJSONObject(schemakeysArray[counter]).getJSONArray("enum");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                JSONObject jsonObject;
                                String key, value;
                                com.peltalia.mycity.view.model.Enum enumItem;
                                final ArrayList<com.peltalia.mycity.view.model.Enum> enumArrayList = new ArrayList<>();
                                for (int objectCounter = 0; objectCounter < jsonArray.length(); objectCounter++) {
                                    jsonObject = jsonArray.getJSONObject(objectCounter);
                                    value = jsonObject.getString("value");
                                    key = jsonObject.getString("key");
                                    enumItem = new com.peltalia.mycity.view.model.Enum();
                                    enumItem.setKey(key);
                                    enumItem.setValue(value);
                                    enumArrayList.add(enumItem);
                                }
                                // getBoolean throws when "multiple" is absent, so the schema must
                                // always give it for this type.
                                if (schemaObject.getJSONObject(schemakeysArray[counter]).getBoolean("multiple")) {
                                    buttonLayout.setVisibility(View.VISIBLE);
                                    spinnerLayout.setVisibility(View.GONE);

                                    PeltaliaCheckBox peltaliaCheckBox;
                                    for (int entityCounter = 0; entityCounter < jsonArray.length(); entityCounter++) {
                                        peltaliaCheckBox = new PeltaliaCheckBox(this);
                                        // Each box shows the option's "value", which is also what
                                        // gets stored.
                                        peltaliaCheckBox.setText(jsonArray.getJSONObject(entityCounter).getString("value"));
                                        peltaliaCheckBox.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            peltaliaCheckBox.setButtonTintList(ContextCompat.getColorStateList(this, com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));
                                        }
                                        final int valuePosition = entityCounter;
                                        peltaliaCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                // The stored answer is a list of chosen values. An
                                                // empty list is never stored, because it is replaced
                                                // by null below, so a fresh list is created whenever
                                                // the key holds null.
                                                ArrayList<String> list = (ArrayList<String>) getObject(DynamicNextFormActivity.this).get(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]);
                                                if (list == null || list.size() == 0) {
                                                    list = new ArrayList<>();
                                                }

                                                if (b) {
                                                    try {
                                                        // Checking appends the value; two options with the
                                                        // same value add it twice.
                                                        list.add(jsonArray.getJSONObject(valuePosition).getString("value"));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    try {
                                                        // Unchecking removes only the first occurrence of
                                                        // the value.
                                                        if (list.contains(jsonArray.getJSONObject(valuePosition).getString("value"))) {
                                                            list.remove(list.indexOf(jsonArray.getJSONObject(valuePosition).getString("value")));
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                if (list.size() > 0) {
                                                    getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], list);
                                                } else {
                                                    getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], null);
                                                }
                                            }
                                        });

                                        // Prefill reads the saved answer as a JSON array, and
                                        // getJSONArray throws when it is not one, skipping the
                                        // whole field. Matching is by the quoted value in the
                                        // array's JSON text, so an option "Park" is not checked
                                        // when the saved array holds only "Parking".
                                        if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[counter]))) {
                                            JSONArray array = dataJSJsonObject.getJSONArray(schemakeysArray[counter]);
                                            if (array != null && array.length() > 0) {
                                                if (array.toString().contains(JSONObject.quote(jsonArray.getJSONObject(entityCounter).getString("value")))) {
                                                    // setChecked fires the listener above, which adds
                                                    // the value to the list in mObject.
                                                    peltaliaCheckBox.setChecked(true);
                                                }
                                            }

                                        }

                                        buttonLayout.addView(peltaliaCheckBox);
                                    }

                                } else {
                                    // Single choice: the label reads the select text plus the
                                    // schema key until something is chosen or prefilled.
                                    spinnerLayout.setVisibility(View.VISIBLE);
                                    buttonLayout.setVisibility(View.GONE);
                                    spinnerTV.setText(getString(com.peltalia.mycity.commonresources.R.string.select_camelcase) + " " + schemakeysArray[counter]);
                                    spinnerLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The tap records which label and key the chosen item
                                            // belongs to before starting
                                            // SelectDropdownSpinnerItemsActivity with request code
                                            // 200; the answer is not written here.
                                            DynamicNextFormActivity.this.spinnerTV = spinnerTV;
                                            spinner = getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition];
                                            if (enumArrayList != null && enumArrayList.size() > 0) {
                                                Intent intent = new Intent(DynamicNextFormActivity.this, SelectDropdownSpinnerItemsActivity.class);
                                                // item_position is always 0, and both issueName and
                                                // SELECTED_TEXT carry the label text as currently
                                                // shown.
                                                intent.putExtra("item_position", 0);
                                                intent.putExtra("issueName", spinnerTV.getText().toString());
                                                intent.putExtra("SELECTED_TEXT", spinnerTV.getText().toString());
                                                // The shared option list is sorted in place by value
                                                // on every tap, so the picker receives the options
                                                // in string order. Entries with a null value make
                                                // the comparator return -1.
                                                Collections.sort(enumArrayList, new Comparator<com.peltalia.mycity.view.model.Enum>() {
                                                    @Override
                                                    public int compare(com.peltalia.mycity.view.model.Enum enum1, com.peltalia.mycity.view.model.Enum enum2) {
                                                        if (enum1 != null && enum2 != null && enum1.getValue() != null && enum2.getValue() != null) {
                                                            return enum1.getValue().compareTo(enum2.getValue());
                                                        } else {
                                                            return -1;
                                                        }
                                                    }
                                                });
                                                intent.putExtra("items_list", enumArrayList);
                                                startActivityForResult(intent, 200);
                                            } else {
                                                Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.no) + " " + getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition] + " " + getString(com.peltalia.mycity.commonresources.R.string.found));
                                            }

                                        }
                                    });
                                    // Prefill shows and stores the saved text directly, since the
                                    // label has no watcher.
                                    if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null)) {
                                        spinnerTV.setText("" + dataJSJsonObject.getString(schemakeysArray[counter]));
                                        mObject.put(schemakeysArray[counter], dataJSJsonObject.getString(schemakeysArray[counter]));
                                    }
                                }
                            }
                            viewProductLayout.addView(formTextInputString);
                            View view = new View(DynamicNextFormActivity.this);
                            view.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 1
                            ));
                            view.setBackgroundColor(getResources().getColor(R.color.gray_divider));
                        } else if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("type").equalsIgnoreCase("checkbox")) {
                            // A single check box labelled with the schema's "key". Checking stores
                            // Boolean true; unchecking stores null, not false, so a required box
                            // stays unanswered until it is ticked.
                            View formTextInputString = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_checkbox, null);
                            TextView textView = formTextInputString.findViewById(R.id.header_text_view);
                            LinearLayout buttonLayout = formTextInputString.findViewById(R.id.buttons_layout);
                            if (schemaObject.getJSONObject(schemakeysArray[counter]).getBoolean("required")) {
                                textView.setText(schemaObject.getJSONObject(schemakeysArray[counter]).getString("description") + " *");
                                mObject.put(schemakeysArray[counter], null);
                            } else {
                                textView.setText("" + schemaObject.getJSONObject(schemakeysArray[counter]).getString("description"));
                            }

                            PeltaliaCheckBox checkBox;
                            checkBox = new PeltaliaCheckBox(this);
                            checkBox.setText(schemaObject.getJSONObject(schemakeysArray[counter]).getString("key"));
                            checkBox.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                checkBox.setButtonTintList(ContextCompat.getColorStateList(this, com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));
                            }
                            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    if (b) {
                                        try {
                                            try {
                                                if (getDataJsonObject(DynamicNextFormActivity.this).has(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) && getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) != null) {
                                                    // Change tracking compares the saved value's text
                                                    // with "true", ignoring case.
                                                    if (getDataJsonObject(DynamicNextFormActivity.this).getString(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]).equalsIgnoreCase(b + "")) {
                                                        setFormChanged(DynamicNextFormActivity.this, false);
                                                    } else {
                                                        setFormChanged(DynamicNextFormActivity.this, true);
                                                    }
                                                } else {
                                                    setFormChanged(DynamicNextFormActivity.this, true);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                setFormChanged(DynamicNextFormActivity.this, false);
                                            }
                                            getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], b);
                                        } catch (Exception e) {
                                            // If storing true fails, null is stored instead.
                                            getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], null);
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Unticking stores null and makes no change-tracking call.
                                        getObject(DynamicNextFormActivity.this).put(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], null);
                                    }
                                }
                            });

                            // Boolean.parseBoolean is true only for "true" in any letter case, so
                            // a saved "yes" or "1" leaves the box unticked. setChecked(true) fires
                            // the listener and stores true; setChecked(false) on a fresh box
                            // changes nothing and fires nothing.
                            if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null)) {
                                try {
                                    boolean value = Boolean.parseBoolean(dataJSJsonObject.getString(schemakeysArray[counter]) + "");
                                    checkBox.setChecked(value);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    checkBox.setChecked(true);
                                }
                            } else {
                                checkBox.setChecked(false);
                            }

                            buttonLayout.addView(checkBox);

                            viewProductLayout.addView(formTextInputString);
                            View view = new View(DynamicNextFormActivity.this);
                            view.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 1
                            ));
                            view.setBackgroundColor(getResources().getColor(R.color.gray_divider));
                        } else if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("type").equalsIgnoreCase("file")) {
                            // Single attachment: a select button, a preview with a close icon, and
                            // a size limit shown in the label.
                            View formTextInputString = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_file_upload, null);
                            TextView textView = formTextInputString.findViewById(R.id.header_text_view);
                            ImageView locationTV = formTextInputString.findViewById(R.id.location_tv);
                            ImageView cancelImage = formTextInputString.findViewById(R.id.close_image);
                            TextView buttonTV = formTextInputString.findViewById(R.id.select_resource);
                            RelativeLayout mediaLayout = formTextInputString.findViewById(R.id.media_layout);
                            buttonTV.setText("Select " + schemaObject.getJSONObject(schemakeysArray[counter]).getString("description"));
                            // Default limit of 10 when the schema gives none; the label prints the
                            // number followed by "MB".
                            int maxFileSize = 10;

                            JSONObject jsonObject = schemaObject.getJSONObject(schemakeysArray[counter]);
                            if (jsonObject.has("maxFileSize") && !jsonObject.isNull("maxFileSize")) {
                                maxFileSize = jsonObject.optInt("maxFileSize");

                            }

                            if (schemaObject.getJSONObject(schemakeysArray[counter]).getBoolean("required")) {
                                // The label uses the schema key, while the description goes into
                                // the button text above.
                                textView.setText(schemakeysArray[counter] + " (Max Size:" + maxFileSize + " MB)*");
                                mObject.put(schemakeysArray[counter], null);
                            } else {
                                textView.setText(schemakeysArray[counter] + " (Max Size:" + maxFileSize + " MB)");
                            }
                            // Removing an attachment asks for confirmation first, and nothing
                            // changes if the user declines.
                            cancelImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        ConfirmDialog.show(DynamicNextFormActivity.this,
                                                getString(com.peltalia.mycity.commonresources.R.string.delete_attachment),
                                                getString(com.peltalia.mycity.commonresources.R.string.delete_attachment_msg_modue) + " " + getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition] + "?",
                                                new ConfirmCallback(0) {
                                                    @Override
                                                    public void onYes(int flag) {
                                                        try {
                                                            // A saved value for this key means the removal is a
                                                            // real change; with nothing saved, clearing is
                                                            // reported as no change, and any exception also
                                                            // reports no change.
                                                            if (DynamicNextFormActivity.getDataJsonObject(DynamicNextFormActivity.this) != null && DynamicNextFormActivity.getDataJsonObject(DynamicNextFormActivity.this).has(DynamicNextFormActivity.getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) && DynamicNextFormActivity.getDataJsonObject(DynamicNextFormActivity.this).getString(DynamicNextFormActivity.getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) != null) {
                                                                DynamicNextFormActivity.setFormChanged(DynamicNextFormActivity.this, true);
                                                            } else {
                                                                DynamicNextFormActivity.setFormChanged(DynamicNextFormActivity.this, false);
                                                            }
                                                        } catch (Exception e) {
                                                            DynamicNextFormActivity.setFormChanged(DynamicNextFormActivity.this, false);
                                                        }
                                                        // Storing null after confirmation returns the key to
                                                        // its unanswered state and hides the preview.
                                                        DynamicNextFormActivity.getObject(DynamicNextFormActivity.this).put(DynamicNextFormActivity.getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], null);
                                                        mediaLayout.setVisibility(View.GONE);
                                                    }

                                                    // The variant that also receives a remark does the
                                                    // same as the one above; the remark is ignored.
                                                    @Override
                                                    public void onYes(int flag, String remark) {
                                                        try {
                                                            if (DynamicNextFormActivity.getDataJsonObject(DynamicNextFormActivity.this) != null && DynamicNextFormActivity.getDataJsonObject(DynamicNextFormActivity.this).has(DynamicNextFormActivity.getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) && DynamicNextFormActivity.getDataJsonObject(DynamicNextFormActivity.this).getString(DynamicNextFormActivity.getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]) != null) {
                                                                DynamicNextFormActivity.setFormChanged(DynamicNextFormActivity.this, true);
                                                            } else {
                                                                DynamicNextFormActivity.setFormChanged(DynamicNextFormActivity.this, false);
                                                            }
                                                        } catch (Exception e) {
                                                            DynamicNextFormActivity.setFormChanged(DynamicNextFormActivity.this, false);
                                                        }
                                                        DynamicNextFormActivity.getObject(DynamicNextFormActivity.this).put(DynamicNextFormActivity.getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition], null);
                                                        mediaLayout.setVisibility(View.GONE);
                                                    }
                                                }
                                        );
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                            // Effectively final copy for the click listener below.
                            int finalMaxFileSize = maxFileSize;
                            buttonTV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // These four fields point at this file field until another
                                    // file field's button is tapped.
                                    DynamicNextFormActivity.this.fileUploadTv = locationTV;
                                    DynamicNextFormActivity.this.mediaLayout = mediaLayout;
                                    fileUpload = getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition];
                                    DynamicNextFormActivity.this.maxFileSize = finalMaxFileSize;
                                    // Both permission checks run first, and the attachment chooser
                                    // opens only when both flags read true right after. Otherwise
                                    // the missing check is run again, gallery first, and this tap
                                    // ends without the chooser.
                                    checkCameraPermission();
                                    checkStoragePermission();
                                    if (showGallery && showCamera) {
                                        invokeShowAttachmentView(DynamicNextFormActivity.this, view, finalMaxFileSize);
                                    } else if (!showGallery) {
                                        checkStoragePermission();
                                    } else if (!showCamera) {
                                        checkCameraPermission();
                                    }
                                }
                            });

                            // With saved data the preview is made visible and mObject is seeded
                            // with the saved string.
                            if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null)) {
                                mediaLayout.setVisibility(View.VISIBLE);
                                Glide.with(this).load(dataJSJsonObject.getString(schemakeysArray[counter])).apply(new RequestOptions().placeholder(com.peltalia.mycity.commonresources.R.mipmap.image_place_holder).error(com.peltalia.mycity.commonresources.R.mipmap.image_place_holder).dontTransform().dontAnimate().centerCrop()).into(locationTV);
                                mObject.put(schemakeysArray[counter], dataJSJsonObject.getString(schemakeysArray[counter]));
                            }

                            viewProductLayout.addView(formTextInputString);
                            View view = new View(DynamicNextFormActivity.this);
                            view.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 1
                            ));

                            view.setBackgroundColor(getResources().getColor(R.color.gray_divider));
                        } else if (schemaObject.getJSONObject(schemakeysArray[counter]).getString("type").equalsIgnoreCase("dropdown")) {
                            // Dependent dropdowns: one row per level from "defaultDropdown"; every
                            // level after the first needs the value chosen one level up before it
                            // can open.
                            View selectDropDown = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_dependent_dropdowns_layout, null);
                            LinearLayout dynamicLayoutLl = selectDropDown.findViewById(R.id.dynamicLayoutLLID);
                            // The key starts null, required or not; a level's pick (request
                            // 105) fills it, and the levels' values are recorded per entity.
                            mObject.put(schemakeysArray[counter], null);
                            JSONArray valuesArray = schemaObject.getJSONObject(schemakeysArray[counter]).getJSONArray("defaultDropdown");
                            List<DropDownEntity> dropDownEntityList = new ArrayList<>();
                            JSONObject jsonObject = null;
                            // getJSONObject throws when the saved value is not an object, skipping
                            // the field. The saved object maps each level's "key" to its chosen
                            // text.
                            if (dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getJSONObject(schemakeysArray[counter]) != null) {
                                jsonObject = dataJSJsonObject.getJSONObject(schemakeysArray[counter]);
                            }
                            for (int dropDownCounter = 0; dropDownCounter < valuesArray.length(); dropDownCounter++) {
                                // Each level's entity stores its position as index, the level's
                                // "description" as key and its "key" as pivotKey; its value is set
                                // here only by prefill.
                                DropDownEntity dropDownEntity = new DropDownEntity();
                                dropDownEntity.setIndex(dropDownCounter);
                                dropDownEntity.setKey(valuesArray.getJSONObject(dropDownCounter).optString("description"));
                                dropDownEntity.setPivotKey(valuesArray.getJSONObject(dropDownCounter).optString("key"));

                                View spinnerLayout = LayoutInflater.from(DynamicNextFormActivity.this).inflate(R.layout.dynamic_form_dependent_dropdowns_item_layout, null);
                                TextView titleTV = spinnerLayout.findViewById(R.id.titleTVID);
                                TextView selectionTV = spinnerLayout.findViewById(R.id.valueTVID);
                                // Every level's title shows the level "key" with " *", whatever
                                // "required" says; the selection text starts as the level
                                // "description".
                                titleTV.setText(valuesArray.getJSONObject(dropDownCounter).optString("key") + " *");
                                selectionTV.setText(valuesArray.getJSONObject(dropDownCounter).optString("description"));
                                dynamicLayoutLl.addView(spinnerLayout);
                                // A saved, non-empty value replaces that placeholder, is recorded
                                // as the level's value, and registers the text view in dropdownMap
                                // under the level's description.
                                if (jsonObject != null && (jsonObject.has(valuesArray.getJSONObject(dropDownCounter).optString("key")) && !TextUtils.isEmpty(jsonObject.optString(valuesArray.getJSONObject(dropDownCounter).optString("key"))))) {
                                    selectionTV.setText(jsonObject.optString(valuesArray.getJSONObject(dropDownCounter).optString("key")));
                                    dropDownEntity.setValue(jsonObject.optString(valuesArray.getJSONObject(dropDownCounter).optString("key")));
                                    dropdownMap.put(valuesArray.getJSONObject(dropDownCounter).optString("description"), selectionTV
                                    );
                                }

                                final int tempCounter = dropDownCounter;
                                selectionTV.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            // Re-registers this level's text view under its
                                            // description and records the dropdown key, level
                                            // index and levels array for the selection result;
                                            // these fields stay set until another level is tapped.
                                            getDropdownMap(DynamicNextFormActivity.this).remove(valuesArray.getJSONObject(tempCounter).optString("description"));
                                            DynamicNextFormActivity.this.selectedKey = getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition];
                                            getDropdownMap(DynamicNextFormActivity.this).put(valuesArray.getJSONObject(tempCounter).optString("description"), selectionTV);
                                            DynamicNextFormActivity.this.dropDownIndex = tempCounter;
                                            DynamicNextFormActivity.this.selectionItemsArrays = valuesArray;
                                            // The first level opens DropDownSelectionActivity with
                                            // an empty CURRENT_VALUE; request code 105 is used for
                                            // every level.
                                            if (dropDownIndex == 0) {
                                                Intent intent = new Intent(DynamicNextFormActivity.this, DropDownSelectionActivity.class);
                                                intent.putExtra("CURRENT_VALUE", "");
                                                intent.putExtra("DROPDOWN_KEY", getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]);
                                                intent.putExtra("DROPDOWN_PIVOT_KEY", valuesArray.getJSONObject(tempCounter).optString("key"));
                                                intent.putExtra("DROPDOWN_ITEM_KEY", valuesArray.getJSONObject(tempCounter).optString("description"));
                                                // DATA is the field's whole "enum" as JSON text via
                                                // optString, or "" when it is absent.
                                                intent.putExtra("DATA", getSchemaObject(DynamicNextFormActivity.this).getJSONObject(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]).optString("enum"));
                                                // The extra name here is SELECTED_TEX, which differs
                                                // from SELECTED_TEXT used by the single-select
                                                // picker.
                                                intent.putExtra("SELECTED_TEX", selectionTV.getText().toString());
                                                startActivityForResult(intent, 105);
                                            } else {
                                                // Later levels look up this field's entities through
                                                // getDropdownsList, find the one whose index is the
                                                // tapped level, and need the previous level's value.
                                                // With levels A and B, tapping B before A has a
                                                // value shows "Please select" followed by A's
                                                // description; once A has a value it is passed as
                                                // CURRENT_VALUE.
                                                List<DropDownEntity> dropDownEntities = getDropdownsList(DynamicNextFormActivity.this).get(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]);
                                                for (int selectionCounter = 0; selectionCounter < dropDownEntities.size(); selectionCounter++) {
                                                    if (dropDownEntities.get(selectionCounter).getIndex() == tempCounter) {
                                                        // Relies on list positions equalling level indexes,
                                                        // so position tempCounter - 1 always holds the
                                                        // parent level.
                                                        if (dropDownEntities.get(tempCounter - 1).getValue() != null) {
                                                            Intent intent = new Intent(DynamicNextFormActivity.this, DropDownSelectionActivity.class);
                                                            intent.putExtra("CURRENT_VALUE", dropDownEntities.get(tempCounter - 1).getValue());
                                                            intent.putExtra("DROPDOWN_KEY", getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]);
                                                            intent.putExtra("DROPDOWN_PIVOT_KEY", valuesArray.getJSONObject(tempCounter).optString("key"));
                                                            intent.putExtra("DROPDOWN_ITEM_KEY", valuesArray.getJSONObject(tempCounter).optString("description"));
                                                            intent.putExtra("DATA", getSchemaObject(DynamicNextFormActivity.this).getJSONObject(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]).optString("enum"));
                                                            intent.putExtra("SELECTED_TEX", selectionTV.getText().toString());
                                                            startActivityForResult(intent, 105);

                                                        } else {
                                                            Utilities.showToast(DynamicNextFormActivity.this, "Please select " + dropDownEntities.get(tempCounter - 1).getKey());
                                                        }
                                                    }
                                                }
                                            }


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                });
                                // Added after the listener is attached, keeping list order equal
                                // to index order.
                                dropDownEntityList.add(dropDownEntity);
                            }
                            // Registered under the field's key once all levels exist, so later
                            // taps can find the entities.
                            dropdownsList.put(schemakeysArray[counter], dropDownEntityList);
                            viewProductLayout.addView(selectDropDown);
                            View view = new View(DynamicNextFormActivity.this);
                            view.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 1
                            ));
                            view.setBackgroundColor(getResources().getColor(R.color.gray_divider));

                        }

                        // Advanced once a matching key was built (the catch below advances it for
                        // one that failed); the break ends this pass, so each order builds at most
                        // one field.
                        currentOrder++;
                        break;
                    }

                } catch (Exception e) {
                    // A key that failed before its order matched leaves the order to the next key.
                    // One that matched and was recorded gives up its place, so the later fields
                    // are still built.
                    e.printStackTrace();
                    if (mKeysOrder.size() > currentOrder) {
                        currentOrder++;
                        break;
                    }
                }

            }

        }

    }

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
                                    getDataJsonObject(activity).put(key, "");
                                    continue;
                                }
                                showSubmitToServer = false;
                                break;
                            } else if (getSchemaObject(activity).getJSONObject(key).has("pattern") && !Pattern.matches(getSchemaObject(activity).getJSONObject(key).optString("pattern"), getObject(activity).get(key).toString())) {
                                Utilities.showToast(DynamicNextFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_enter_valid) + " " + key);
                                if (!getSchemaObject(activity).getJSONObject(key).getBoolean("required")) {
                                    getDataJsonObject(activity).put(key, "");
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
                                    getDataJsonObject(activity).put(key, ja);
                                } else {
                                    getDataJsonObject(activity).put(key, getObject(activity).get(key));
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    getDataJsonObject(activity).put(key, "");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                getDataJsonObject(activity).put(key, "");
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
                                getDataJsonObject(activity).put(key, mJsonObject);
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
                            showLogoutDialog(DynamicNextFormActivity.this, getDataObject(activity).getString("moduleType"), getDataJsonObject(activity));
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

    public static JSONObject getDataJsonObject(DynamicNextFormActivity activity) {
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
     * requested together with request code 4. From Android 13 these are never granted and not
     * needed.
     */
    public void checkStoragePermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            showGallery = true;
        } else if (ContextCompat.checkSelfPermission(getApplicationContext(),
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
                            Glide.with(DynamicNextFormActivity.this).load(result.getDownloadUrl()).into(fileUploadTv);
                            mObject.put(fileUpload, result.getDownloadUrl());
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first handed to the attachment view; camera and gallery files are sent
        // as image attachments, while video, audio and errors are ignored. The switch below then
        // runs for the same result.
        getPeltaliaAattachmentView(this, "city.example").onActivityResult(requestCode, resultCode, data, this, new MediaPickerCallback() {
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
                // Request code 200 only counts with the picker's RESULT_ITEM_SELECTED, and the chosen
                // Enum arrives under "item".
                if (resultCode == SelectDropdownSpinnerItemsActivity.RESULT_ITEM_SELECTED) {
                    com.peltalia.mycity.view.model.Enum aEnum = (com.peltalia.mycity.view.model.Enum) data.getSerializableExtra("item");
                    if (aEnum != null) {
                        spinnerTV.setText(aEnum.getValue());
                        try {
                            // Comparison ignores case: a stored "Open" and a picked "open" do not
                            // set the flag. An exception while reading the stored value does not
                            // set it either.
                            if (dataJSJsonObject.has(spinner) && dataJSJsonObject.getString(spinner) != null && dataJSJsonObject.getString(spinner).equalsIgnoreCase(aEnum.getValue())) {
                                setFormChanged(this, false);
                            } else {
                                isFormChanged = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setFormChanged(this, false);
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
                                setFormChanged(this, false);
                            } else {
                                isFormChanged = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setFormChanged(this, false);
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
                        mObject.put(data.getStringExtra("DROPDOWN_KEY"), data.getStringExtra("DROPDOWN_ITEM_VALUE"));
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
        getPeltaliaAlertDialog().setup(this, new AlertDialogListener() {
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
        getPeltaliaAlertDialog().setContent("Would you like to discard the changes?");
        getPeltaliaAlertDialog().setNegativeText(getString(com.peltalia.mycity.commonresources.R.string.cancel).toUpperCase());
        getPeltaliaAlertDialog().setPositiveText(getString(com.peltalia.mycity.commonresources.R.string.discard));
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
