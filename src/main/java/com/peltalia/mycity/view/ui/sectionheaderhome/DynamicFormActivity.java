/*
 * Builds an input form at run time from a JSON schema and keeps the user's answers in a map that
 * updates as they type or pick. createDynamicForm walks the keys of schemaObject in the sequence
 * set by each entry's "order" value. For each field it inflates a layout for the field's type,
 * pre-fills it from dataJSJsonObject and attaches a listener that validates input and writes the
 * accepted value, or null, under the field's key. Every listener also reports to isFormChanged
 * whether the new value differs from the one getDataJsonObject holds. Location, single-select, file and
 * dependent-dropdown fields open separate screens; before starting one, the click listener records
 * the field key and target view in instance fields.
 */
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.peltalia.customviews.PeltaliaCheckBox;
import com.peltalia.customviews.PeltaliaRadioButton;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.groupchat.utils.DateUtils;
import com.peltalia.mycity.service.model.cmscontent.CMSContentRequest;
import com.peltalia.mycity.service.model.cmscontent.DropDownEntity;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.adapter.AdapterUtils;
import com.peltalia.mycity.view.model.Enum;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.view.ui.PinLocationAppActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.ConfirmCallback;
import app.common.ConfirmDialog;
import org.json.JSONException;
import java.util.Iterator;
import java.util.Map;
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import app.attachment.MediaPickerCallback;
import uploader.ImageUploader;
import app.callback.ImagePickerListener;
import app.upload.UploadResult;
import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.peltalia.mycity.BaseApplication;
import app.dialog.AlertDialogListener;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that holds a schema-driven form. The schema, the saved data and the answers map live in
 * fields. The anonymous listeners created inside createDynamicForm reach these either directly or
 * through the static accessors below, at event time. createDynamicForm dereferences schemaObject,
 * schemakeysArray, dataObject, mObject, mKeysOrder and viewProductLayout without null checks, so
 * all of them must be set before it runs.
 */
public class DynamicFormActivity extends BaseAppActivity
{
    private TextView mNextButton;
    ImageView closeLocationIV;
    private TextView mSubmitButton;
    private TextView mTitleTV;
    private LinearLayout main_LL_chat_layout;
    private LinearLayout viewProductLayout;
    /**
     * Replaced with a new Dialog each time showLogoutDialog runs, so it refers to the most
     * recently built confirmation dialog.
     */
    private Dialog mLogoutDialog;
    /**
     * Carries the content id read from the Intent; a non-empty id switches the submit button to
     * Update, and the module, user and tenant fields are filled in just before submitting.
     *
     * Read here only to choose the dialog wording. If it is null, the call on it throws and the
     * catch block chooses the submit wording.
     */
    private CMSContentRequest mSubmitToServerObject;
    /**
     * Answers keyed by schema key. createDynamicForm writes here directly when it seeds and
     * pre-fills fields; the listeners write through getObject. An entry holds a String, a Boolean,
     * an ArrayList of strings for multi-selects, or null when the input is empty, invalid or
     * cleared. Required fields are seeded with null so that their key is present before any input
     * arrives.
     */
    private HashMap<String, Object> mObject;
    /**
     * Content id passed on to the dependant-grid activity when Next is tapped.
     *
     * Filled from the "id" field of a successful PUT or POST response body.
     */
    String cmsContentid;
    /**
     * Schema keys in the order their fields were placed: entry n is the key whose "order" is n.
     * createDynamicForm clears the list first, so each build starts from an empty list.
     */
    private ArrayList<String> mKeysOrder;
    /**
     * Dependant sections from the Intent; a non-empty list makes the Next button visible.
     */
    private ArrayList<DashboardSectionsResponse> dashbpoardsectionwithoutcategory;
    /**
     * Key and text view of the location field whose picker was opened last. The click listener
     * sets both just before PinLocationAppActivity is started with request code 12001, so a second
     * tap on another location field overwrites them.
     */
    String location;
    TextView locationTv;
    /**
     * Every field listener and each enum or location pick reports its own comparison: true when
     * the field's newest value differs from the saved value for that key, ignoring case. The flag
     * stays true once any field has reported a change; an equal value or an exception during the
     * lookup leaves it as it is. onBackPressed reads it.
     */
    private boolean isFormChanged;
    /**
     * Read by the file field's select listener after it has run both permission checks; the
     * attachment chooser opens only when both flags are true at that point.
     *
     * Both flags become true only when the permission is already held or has just been granted;
     * nothing in this class sets them back to false.
     */
    public boolean showCamera = false;
    public boolean showGallery = false;
    /**
     * Field read by onBackPressed; the resultCode parameter of onActivityResult hides it inside
     * that method.
     *
     * Starts at RESULT_CANCELED. The callbacks set it to RESULT_OK or RESULT_CANCELED after a
     * network call completes.
     */
    int resultCode = RESULT_CANCELED;
    /**
     * Maps a dependent-dropdown level's description to the TextView that shows its value. It is
     * filled from saved selections during the build and refreshed on each click, so the entry for
     * the clicked level always points at that level's view. As a TreeMap it iterates in
     * description-string order, not in level order.
     *
     * Maps a dropdown item key to the TextView that shows its current choice; case 105 looks up
     * the picked item's TextView here.
     */
    private TreeMap<String, TextView> dropdownMap = new TreeMap<String, TextView>();
    /**
     * Holds, per dropdown schema key, the DropDownEntity list built in createDynamicForm, one
     * entity per level. List position equals each entity's index, and the click listener relies on
     * this to reach the parent level at position k-1.
     *
     * Holds, per dropdown key, the entities whose value and pivot key case 105 updates; that list
     * is re-sorted by entity index after each change.
     */
    private TreeMap<String, List<DropDownEntity>> dropdownsList = new TreeMap<String, List<DropDownEntity>>();
    /**
     * Request code used for every DropDownSelectionActivity launch from a dependent-dropdown
     * level, whichever level was clicked.
     */
    private final int DEPENDENT_DROPDOWN_CODE =105;
    /**
     * dataObject supplies "moduleType", which switches on the Blood Donor Registration and Self
     * Assessment behaviour. dataJSJsonObject holds previously saved answers keyed by schema key
     * and is read only to pre-fill fields.
     *
     * First element of the schema array; its "format"."schema" object holds the field definitions
     * and its "moduleType" becomes the upper-cased screen title.
     *
     * The existing content's "data" object, or an empty object when there is no content or parsing
     * fails, so later puts always have a target.
     *
     * dataObject supplies "moduleType" for module-specific rules and messages; dataJSJsonObject
     * holds earlier values that new picks are compared against.
     */
    private JSONObject dataObject, schemaFormatObject, dataJSJsonObject;
    private JSONArray getSchemaJsonArray;
    /**
     * Field keys of the schema. The listeners capture an index into this array, not the key
     * itself, and read the key through getSchemaKeysArray when an event fires. The array must
     * therefore not be reordered or replaced after the form is built, or events would write under
     * the wrong key.
     *
     * Field names in the order getkeys collected them from schemaObject; the form is only built
     * when this array is non-empty.
     */
    private String [] schemakeysArray;

    /**
     * Per-key field definitions. Every entry needs "order", "type" and "description", and most
     * types also read "required" and "elementKey". getInt, getString and getBoolean throw when a
     * key is absent, and the catch at the end of the loop then skips that field.
     */
    private JSONObject schemaObject;
    /**
     * The "Other District" text input of a Blood Donor Registration form, which starts hidden; it
     * is kept in this field together with its divider view.
     */
    private View bloodDonorOtherDistrictView;
    private View bloodDonorOtherDistrictDividerView;

    /**
     * These static accessors take the activity explicitly. The anonymous listeners call them with
     * DynamicFormActivity.this and so read the fields when an event fires rather than when the
     * form was built.
     */
    public static JSONObject getSchemaObject(DynamicFormActivity context) {
        return context.schemaObject;
    }

    public static String[] getSchemaKeysArray(DynamicFormActivity context) {
        return context.schemakeysArray;
    }

    /**
     * Turns the flag on when a field reports a change; every field listener sends its change
     * detection through this call.
     */
    public static void setFormChanged(DynamicFormActivity context, boolean isFormChanged) {
        context.isFormChanged |= isFormChanged;
    }
    public static CMSContentRequest getSubmitToServerObject(DynamicFormActivity context) {
        return context.mSubmitToServerObject;
    }

    /**
     * Static wrapper that forwards the file to the instance method sendImageAttachment, for
     * callers that hold only a DynamicFormActivity reference.
     */
    public static void sendImageAttachment2(DynamicFormActivity activity, File photoFile) {
        activity.sendImageAttachment(photoFile);
    }

    /**
     * Static wrapper that forwards to showAttachmentView. The file field's listener passes the
     * field's schema "maxFileSize", or 10 when the schema has none.
     */
    public static void showAttachmentView2(DynamicFormActivity activity, View v, int maxFileSize) {
        activity.showAttachmentView(v,maxFileSize);
    }
    /**
     * Field keys recorded just before a picker screen is launched: fileUpload for a file field,
     * spinner for a single select, and selectedKey for a dependent dropdown. Each is overwritten
     * by the next tap on a field of the same kind.
     *
     * spinner and location are the field keys that the enum picker (case 200) and the location pin
     * (case 12001) write into mObject and compare against dataJSJsonObject.
     */
    String fileUpload,spinner,selectedKey;
    /**
     * dropDownIndex is the level of the dependent dropdown that was clicked last. maxFileSize is
     * the limit of the file field that was tapped last, in the megabyte unit shown in its header.
     *
     * Position of the dropdown last opened; every dropdown after this position is reset when a new
     * value is picked.
     *
     * Limit in whole megabytes, compared with the truncated file size in sendImageAttachment.
     */
    int dropDownIndex,maxFileSize;
    /**
     * The placeholder TextView of the single-select field that was tapped last, set by its click
     * listener before the selection screen starts.
     */
    TextView spinnerTV;
    /**
     * The "defaultDropdown" level array of the dependent dropdown that was clicked last, set
     * together with selectedKey and dropDownIndex.
     *
     * Indexed by position when dropdowns are reset in case 105; each entry's "description" is both
     * the key into dropdownMap and the text put back on that dropdown.
     */
    JSONArray selectionItemsArrays;
    /**
     * Preview image and its container for the file field whose selector was tapped last, recorded
     * before the attachment chooser opens.
     */
    ImageView fileUploadTv;
    RelativeLayout mediaLayout;

    /**
     * Appends one view per schema field to viewProductLayout, in ascending "order". The loops run
     * n passes, each scanning up to n keys and building at most one field, so orders must run 0,
     * 1, 2 and so on without gaps. With orders 0 and 2 only the order-0 field is ever built. When
     * two fields share an order, only the first in schemakeysArray is built. Views are appended
     * without removing existing children.
     */
    private void createDynamicForm()
    {
        // Cleared so that keys from an earlier call are not mixed into this build's order list.
        this.mKeysOrder.clear();
        // Each pass looks for the field whose "order" matches the next place; the place advances
        // once that field has been built, or has failed after taking it.
        int place = 0;
        // Example: keys [b, a, c] with orders 1, 0, 2. Pass 0 finds a, pass 1 finds b and pass 2
        // finds c, so the views appear as a, b, c whatever the array order. Each pass may scan
        // every key, so the cost grows with the square of the field count.
        for (int pass = 0; pass < schemakeysArray.length; pass++)
        {
            for (int i = 0; i < schemakeysArray.length; i++)
            {
                try {
                    // getInt throws when "order" is missing or not numeric. The catch at the
                    // bottom of the loop then skips this key, and a key without a usable order
                    // never gets a view.
                    int index = schemaObject.getJSONObject(schemakeysArray[i]).getInt("order");
                    if (index == place) {
                        try {
                            // Inserts at index place. When every earlier place has been filled,
                            // place equals the list size and this is an append. The catch keeps a
                            // failed insert from stopping the field from being built.
                            mKeysOrder.add(place, schemakeysArray[i]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Dispatches on "type", ignoring case. The types "string", "textarea" and
                        // "number" branch further on "elementKey". A type or elementKey that
                        // matches no branch still reaches place++ below, so it uses up its slot
                        // without adding a view.
                        if(schemaObject.getJSONObject(schemakeysArray[i]).getString("type").equalsIgnoreCase("string")){

                            // A labelView shows only its description as static text and takes no
                            // input.
                            if(schemaObject.getJSONObject(schemakeysArray[i]).getString("elementKey").equalsIgnoreCase("labelView")){

                                View labelLayout= LayoutInflater.from(DynamicFormActivity.this).inflate(R.layout.dynamic_layout_text_field_new_details,null);
                                TextView nameTextView=labelLayout.findViewById(R.id.name_tv);
                                nameTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+"");
                                // The key is stored as its own answer, so a label always has a
                                // non-null entry in the answers map.
                                mObject.put(schemakeysArray[i], schemakeysArray[i]);
                                viewProductLayout.addView(labelLayout);

                            }else if(schemaObject.getJSONObject(schemakeysArray[i]).getString("elementKey").equalsIgnoreCase("Text Input")){

                                // Free-text input with an optional length limit, a required marker
                                // and a watcher that stores every change.
                                View dynamicFormTextStringLayout= LayoutInflater.from(DynamicFormActivity.this).inflate(R.layout.dynamic_form_text_input_string,null);
                                TextView headerTextView=dynamicFormTextStringLayout.findViewById(R.id.header_text_view);
                                EditText editText=dynamicFormTextStringLayout.findViewById(R.id.location_tv);
                                JSONObject jsonObject=schemaObject.getJSONObject(schemakeysArray[i]);
                                // maxLength is applied only when it is present and not null.
                                // optInt returns 0 for a non-numeric value, and a LengthFilter of
                                // 0 accepts no characters.
                                if(jsonObject.has("maxLength") && !jsonObject.isNull("maxLength")) {
                                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(jsonObject.optInt("maxLength"))});
                                }
                                // A required field gets " *" after its description and a null
                                // answer so that its key exists before any input. Optional fields
                                // are not seeded and have no entry until the user types.
                                if(schemaObject.getJSONObject(schemakeysArray[i]).getBoolean("required")){
                                    headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+" *");
                                    mObject.put(schemakeysArray[i], null);
                                }else {
                                    headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+"");
                                }
                                // The watcher keeps the index, not the key, and resolves the key
                                // through getSchemaKeysArray each time the text changes.
                                final int finalI = i;
                                editText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        try {
                                            // The field counts as changed when the saved value is
                                            // missing or differs ignoring case. Example: saved
                                            // "Main St" and typed "main st" gives false, typed
                                            // "Main St." gives true. An exception, such as one
                                            // caused by getDataJsonObject returning null, falls to
                                            // the catch and sets false.
                                            setFormChanged(DynamicFormActivity.this, !(getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI])&&(getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI])!=null)&&
                                                    getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(charSequence.toString())));

                                        } catch (Exception e) {
                                            e.printStackTrace();

                                            setFormChanged(DynamicFormActivity.this, false);

                                        }
                                        // The text is stored even when empty, so clearing a
                                        // required text field leaves "" rather than null.
                                        getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], charSequence + "");

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });
                                // Pre-fill runs after the watcher is attached, so setText fires
                                // the watcher, which writes the saved value into the answers map
                                // and compares it with the saved data, giving false. The cursor is
                                // then moved to the end of the text.
                                if(dataJSJsonObject!=null&&dataJSJsonObject.has(schemakeysArray[i])&&dataJSJsonObject.getString(schemakeysArray[i])!=null){
                                    editText.setText(dataJSJsonObject.getString(schemakeysArray[i])+"");
                                    editText.setSelection(editText.getText().length());
                                }
                                viewProductLayout.addView(dynamicFormTextStringLayout);
                                View viewDiv=new View(DynamicFormActivity.this);
                                viewDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                viewDiv.setBackgroundColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.gray_divider));
                                // Applies only when the module type is Blood Donor Registration
                                // and the description is exactly Other District, both compared
                                // ignoring case. The field and its divider start hidden.
                                if(dataObject.getString("moduleType").toUpperCase().equalsIgnoreCase("Blood Donor Registration")
                                        && schemaObject.getJSONObject(schemakeysArray[i]).getString("description").equalsIgnoreCase("Other District")){
                                    bloodDonorOtherDistrictView = dynamicFormTextStringLayout;
                                    bloodDonorOtherDistrictDividerView = viewDiv;
                                    dynamicFormTextStringLayout.setVisibility(View.GONE);
                                    bloodDonorOtherDistrictDividerView.setVisibility(View.GONE);
                                }

                            }else if(schemaObject.getJSONObject(schemakeysArray[i]).getString("elementKey").equalsIgnoreCase("Phone Number")){

                                // Phone Number under type string. There is no length or format
                                // check, only a test for empty versus non-empty.
                                View dynamicFormPhoneNumberLayout = LayoutInflater.from(DynamicFormActivity.this).inflate(R.layout.dynamic_form_phone_number, null);
                                TextView headerTextView = dynamicFormPhoneNumberLayout.findViewById(R.id.header_text_view);
                                EditText editText = dynamicFormPhoneNumberLayout.findViewById(R.id.location_tv);
                                if (schemaObject.getJSONObject(schemakeysArray[i]).getBoolean("required")) {
                                    headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description") + " *");
                                    mObject.put(schemakeysArray[i], null);
                                } else {
                                    headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description") + "");
                                }
                                JSONObject jsonObject=schemaObject.getJSONObject(schemakeysArray[i]);
                                if(jsonObject.has("maxLength") && !jsonObject.isNull("maxLength")) {
                                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(jsonObject.optInt("maxLength"))});
                                }
                                final int finalI = i;
                                editText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        // Text that trims to zero length stores null and clears
                                        // any error. Anything else is compared with the saved
                                        // value and stored as typed, including its surrounding
                                        // spaces.
                                        if (charSequence.toString().trim() != null && AdapterUtils.trimmedLength(charSequence) > 0) {
                                            try {
                                                if (getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) && (getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) != null) && getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(charSequence.toString())) {
                                                    setFormChanged(DynamicFormActivity.this, false);
                                                } else {
                                                    setFormChanged(DynamicFormActivity.this, true);
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();

                                                setFormChanged(DynamicFormActivity.this, false);

                                            }
                                            getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], charSequence + "");
                                        } else {
                                            getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], null);
                                            editText.setError(null);
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });
                                // The try and its catch run the same steps; both leave the field
                                // enabled and focusable with the normal text colour before
                                // pre-filling.
                                try {
                                    editText.setEnabled(true);
                                    editText.setFocusable(true);
                                    editText.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));

                                    if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[i]) && (dataJSJsonObject.getString(schemakeysArray[i]) != null))) {
                                        editText.setText(dataJSJsonObject.getString(schemakeysArray[i]) + "");
                                        editText.setSelection(editText.getText().length());

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    editText.setEnabled(true);
                                    editText.setFocusable(true);
                                    editText.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));

                                    if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[i]) && (dataJSJsonObject.getString(schemakeysArray[i]) != null))) {
                                        editText.setText(dataJSJsonObject.getString(schemakeysArray[i]) + "");
                                        editText.setSelection(editText.getText().length());

                                    }
                                }
                                viewProductLayout.addView(dynamicFormPhoneNumberLayout);
                                View viewDiv = new View(DynamicFormActivity.this);
                                viewDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                viewDiv.setBackgroundColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.gray_divider));

                            }else if(schemaObject.getJSONObject(schemakeysArray[i]).getString("elementKey").equalsIgnoreCase("Email")){

                                // Email input. A value is stored only while
                                // BaseActivity.isEmailValid accepts the whole text; otherwise the
                                // answer becomes null.
                                View dynamicFormEmailLayout = LayoutInflater.from(DynamicFormActivity.this).inflate(R.layout.dynamic_form_email, null);
                                TextView headerTextView = dynamicFormEmailLayout.findViewById(R.id.header_text_view);
                                EditText editText = dynamicFormEmailLayout.findViewById(R.id.location_tv);
                                if (schemaObject.getJSONObject(schemakeysArray[i]).getBoolean("required")) {
                                    headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description") + " *");
                                    mObject.put(schemakeysArray[i], null);
                                } else {
                                    headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description") + "");
                                }
                                final int finalI = i;
                                editText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        // Change detection runs only for an address that passes;
                                        // an address that fails stores null and leaves
                                        // isFormChanged as it was.
                                        if (BaseActivity.isEmailValid(charSequence.toString())) {
                                            try {
                                                setFormChanged(DynamicFormActivity.this, !(getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI])&&(getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI])!=null)&&
                                                        getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(charSequence.toString())));

                                            } catch (Exception e) {
                                                e.printStackTrace();

                                                setFormChanged(DynamicFormActivity.this, false);

                                            }
                                            getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], charSequence + "");
                                        } else {
                                            getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], null);
                                            // The error text uses the raw schema key, not the
                                            // field description.
                                            editText.setError(getString(com.peltalia.mycity.commonresources.R.string.enter_valid_) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI]);
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });
                                if(dataJSJsonObject!=null&&dataJSJsonObject.has(schemakeysArray[i])&&dataJSJsonObject.getString(schemakeysArray[i])!=null){
                                    editText.setText(dataJSJsonObject.getString(schemakeysArray[i])+"");
                                    editText.setSelection(editText.getText().length());
                                }
                                viewProductLayout.addView(dynamicFormEmailLayout);
                                View viewDiv = new View(DynamicFormActivity.this);
                                viewDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                viewDiv.setBackgroundColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.gray_divider));
                            }

                        } else if(schemaObject.getJSONObject(schemakeysArray[i]).getString("type").equalsIgnoreCase("text"))
                        {

                            // Type text behaves like the string Text Input, except that no
                            // maxLength filter is applied.
                            View dynamicFormTextStringLayout= LayoutInflater.from(DynamicFormActivity.this).inflate(R.layout.dynamic_form_text_input_string,null);
                            TextView headerTextView=dynamicFormTextStringLayout.findViewById(R.id.header_text_view);
                            EditText editText=dynamicFormTextStringLayout.findViewById(R.id.location_tv);
                            if(schemaObject.getJSONObject(schemakeysArray[i]).getBoolean("required")){
                                headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+" *");
                                mObject.put(schemakeysArray[i], null);
                            }else {
                                headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+"");
                            }
                            final int finalI = i;
                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    try {
                                        setFormChanged(DynamicFormActivity.this, !(getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI])&&(getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI])!=null)&&
                                                getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(charSequence.toString())));

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        setFormChanged(DynamicFormActivity.this, false);

                                    }
                                    getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], charSequence + "");

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            });
                            if(dataJSJsonObject!=null&&dataJSJsonObject.has(schemakeysArray[i])&&dataJSJsonObject.getString(schemakeysArray[i])!=null){
                                editText.setText(dataJSJsonObject.getString(schemakeysArray[i])+"");
                                editText.setSelection(editText.getText().length());
                            }
                            viewProductLayout.addView(dynamicFormTextStringLayout);
                            View viewDiv=new View(DynamicFormActivity.this);
                            viewDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            viewDiv.setBackgroundColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.gray_divider));
                        } else if(schemaObject.getJSONObject(schemakeysArray[i]).getString("type").equalsIgnoreCase("textarea")){

                            // Type textarea with elementKey Text Area uses a multi-line layout,
                            // honours maxLength and stores every change, including empty text.
                            if(schemaObject.getJSONObject(schemakeysArray[i]).getString("elementKey").equalsIgnoreCase("Text Area")) {
                                View textAreaLayout = LayoutInflater.from(DynamicFormActivity.this).inflate(R.layout.dynamic_form_text_input_text_area, null);
                                TextView headerTextView = textAreaLayout.findViewById(R.id.header_text_view);
                                EditText editText = textAreaLayout.findViewById(R.id.location_tv);
                                JSONObject jsonObject=schemaObject.getJSONObject(schemakeysArray[i]);
                                if(jsonObject.has("maxLength") && !jsonObject.isNull("maxLength")) {
                                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(jsonObject.optInt("maxLength"))});
                                }
                                if (schemaObject.getJSONObject(schemakeysArray[i]).getBoolean("required")) {
                                    headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description") + " *");
                                    mObject.put(schemakeysArray[i], null);
                                } else {
                                    headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description") + "");
                                }
                                final int finalI = i;
                                editText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        try {
                                            setFormChanged(DynamicFormActivity.this, !(getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) && (getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) != null) &&
                                                    getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(charSequence.toString())));

                                        } catch (Exception e) {
                                            e.printStackTrace();

                                            setFormChanged(DynamicFormActivity.this, false);
                                        }
                                        getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], charSequence + "");


                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });

                                if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[i]) && (dataJSJsonObject.getString(schemakeysArray[i]) != null))) {
                                    editText.setText(dataJSJsonObject.getString(schemakeysArray[i]) + "");
                                    editText.setSelection(editText.getText().length());

                                }

                                viewProductLayout.addView(textAreaLayout);
                                View viewDiv = new View(DynamicFormActivity.this);
                                viewDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                viewDiv.setBackgroundColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.gray_divider));
                            }else  if(schemaObject.getJSONObject(schemakeysArray[i]).getString("elementKey").equalsIgnoreCase("webLink")){

                                // A textarea with elementKey webLink reuses the web-link layout,
                                // and its input is stored without any check.
                                View dynamicFormWebLinkLayout= LayoutInflater.from(DynamicFormActivity.this).inflate(R.layout.dynamic_form_web_link,null);
                                TextView headerTextView=dynamicFormWebLinkLayout.findViewById(R.id.header_text_view);
                                EditText editText=dynamicFormWebLinkLayout.findViewById(R.id.location_tv);
                                if(schemaObject.getJSONObject(schemakeysArray[i]).getBoolean("required")){
                                    headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+" *");
                                    mObject.put(schemakeysArray[i], null);
                                }else {
                                    headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+"");
                                }
                                final int finalI = i;
                                editText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        try {
                                            setFormChanged(DynamicFormActivity.this, !(getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI])&&(getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI])!=null)&&
                                                    getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(charSequence.toString())));

                                        } catch (Exception e) {
                                            e.printStackTrace();

                                            setFormChanged(DynamicFormActivity.this, false);

                                        }
                                        getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], charSequence + "");

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });
                                if(dataJSJsonObject!=null&&dataJSJsonObject.has(schemakeysArray[i])&&dataJSJsonObject.getString(schemakeysArray[i])!=null){
                                    editText.setText(dataJSJsonObject.getString(schemakeysArray[i])+"");
                                    editText.setSelection(editText.getText().length());
                                }
                                viewProductLayout.addView(dynamicFormWebLinkLayout);
                                View viewDiv=new View(DynamicFormActivity.this);
                                viewDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                viewDiv.setBackgroundColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.gray_divider));

                            }else  if(schemaObject.getJSONObject(schemakeysArray[i]).getString("elementKey").equalsIgnoreCase("youtubeLink")){

                                // youtubeLink is handled exactly like webLink: the stored value is
                                // the raw text.
                                View dynamicFormWebLinkLayout= LayoutInflater.from(DynamicFormActivity.this).inflate(R.layout.dynamic_form_web_link,null);
                                TextView headerTextView=dynamicFormWebLinkLayout.findViewById(R.id.header_text_view);
                                EditText editText=dynamicFormWebLinkLayout.findViewById(R.id.location_tv);
                                if(schemaObject.getJSONObject(schemakeysArray[i]).getBoolean("required")){
                                    headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+" *");
                                    mObject.put(schemakeysArray[i], null);
                                }else {
                                    headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+"");
                                }
                                final int finalI = i;
                                editText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        try {
                                            setFormChanged(DynamicFormActivity.this, !(getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI])&&(getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI])!=null)&&
                                                    getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(charSequence.toString())));

                                        } catch (Exception e) {
                                            e.printStackTrace();

                                            setFormChanged(DynamicFormActivity.this, false);

                                        }
                                        getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], charSequence + "");

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });
                                if(dataJSJsonObject!=null&&dataJSJsonObject.has(schemakeysArray[i])&&dataJSJsonObject.getString(schemakeysArray[i])!=null){
                                    editText.setText(dataJSJsonObject.getString(schemakeysArray[i])+"");
                                    editText.setSelection(editText.getText().length());
                                }
                                viewProductLayout.addView(dynamicFormWebLinkLayout);
                                View viewDiv=new View(DynamicFormActivity.this);
                                viewDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                viewDiv.setBackgroundColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.gray_divider));

                            }
                        }else  if(schemaObject.getJSONObject(schemakeysArray[i]).getString("type").equalsIgnoreCase("number")){

                            // Type number with elementKey numberField. It checks an optional
                            // regular expression and then optional min and max bounds, and stores
                            // the text only when every check passes.
                            if(schemaObject.getJSONObject(schemakeysArray[i]).getString("elementKey").equalsIgnoreCase("numberField")) {

                                View dynamicFormNumberLayout = LayoutInflater.from(DynamicFormActivity.this).inflate(R.layout.dynamic_form_number, null);
                                TextView headerTextView = dynamicFormNumberLayout.findViewById(R.id.header_text_view);
                                EditText editText = dynamicFormNumberLayout.findViewById(R.id.location_tv);
                                JSONObject jsonObject=schemaObject.getJSONObject(schemakeysArray[i]);
                                // These defaults leave the field unbounded. Both are Long limits
                                // converted to float, so with no min and no max every parsed
                                // number lies in range.
                                float min=Long.MIN_VALUE;
                                float max=Long.MAX_VALUE;
                                String minString=null, maxString=null;
                                // The numeric bound comes from optLong, while minString keeps the
                                // schema text as written for use in the error message.
                                if(jsonObject.has("min")&&!jsonObject.isNull("min")) {
                                    min = (float) jsonObject.optLong("min");
                                    minString=jsonObject.optString("min");
                                }
                                if(jsonObject.has("max")&&!jsonObject.isNull("max")) {
                                    max = (float) jsonObject.optLong("max");
                                    maxString=jsonObject.optString("max");
                                }
                                String pattern = null;
                                // An optional "pattern" must match the entire text, because
                                // Pattern.matches anchors the expression at both ends. Example:
                                // with pattern \d{1,3}, "42" matches and "42a" does not.
                                if(jsonObject.has("pattern")&&!jsonObject.isNull("pattern")) {
                                    pattern = jsonObject.optString("pattern");
                                }
                                if (schemaObject.getJSONObject(schemakeysArray[i]).getBoolean("required")) {
                                    headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description") + " *");
                                    mObject.put(schemakeysArray[i], null);
                                } else {
                                    headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description") + "");
                                }
                                // Effectively-final copies so the anonymous watcher can capture
                                // the bounds, the pattern and the bound texts.
                                final float minP = min;
                                final float maxP = max;
                                final String patternP = pattern;
                                final String minPString=minString;
                                final String maxPString=maxString;
                                final int finalI = i;
                                editText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        try {
                                            // trim() never returns null, so the test that decides
                                            // is whether the trimmed text has at least one
                                            // character.
                                            if (charSequence.toString().trim() != null && charSequence.toString().trim().length() > 0) {

                                                try {
                                                    if (getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) && (getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) != null) && getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(charSequence.toString())) {
                                                        setFormChanged(DynamicFormActivity.this, false);
                                                    } else {
                                                        setFormChanged(DynamicFormActivity.this, true);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();

                                                    setFormChanged(DynamicFormActivity.this, false);

                                                }

                                                // With a pattern set, a matching value goes on to
                                                // the range check; a value that does not match
                                                // stores null and shows enter_valid_ followed by the
                                                // key.
                                                if (patternP != null) {

                                                    if (Pattern.matches(patternP, charSequence.toString())) {

                                                        // When max is below min the bounds are ignored and
                                                        // any matching value is accepted. Example: min 10,
                                                        // max 5 and input 7 is stored with no error.
                                                        if (maxP >= minP) {
                                                            // parseFloat throws on text such as "12a" that a
                                                            // loose pattern lets through. The outer catch then
                                                            // writes nothing, leaving the previous answer and
                                                            // error in place.
                                                            if (Float.parseFloat(charSequence.toString()) >= minP) {
                                                                if (Float.parseFloat(charSequence.toString()) <= maxP) {
                                                                    getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], charSequence + "");
                                                                    editText.setError(null);

                                                                } else {
                                                                    // Above max: null is stored. The message names both
                                                                    // bounds when both were given, otherwise only the
                                                                    // one present. Example: min 18, max 60 and input 75
                                                                    // gives please_enter, the key, between, then
                                                                    // "18-60".
                                                                    getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], null);


                                                                    if (minPString != null && minPString.length() > 0 && maxPString != null && maxPString.length() > 0) {
                                                                        editText.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " " + getString(com.peltalia.mycity.commonresources.R.string.between) + " " + minPString + "-" + maxPString);

                                                                    } else if (minPString != null && minPString.length() > 0) {
                                                                        editText.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " " + getString(com.peltalia.mycity.commonresources.R.string.above) + " " + minPString);

                                                                    } else if (maxPString != null && maxPString.length() > 0) {
                                                                        editText.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " " + getString(com.peltalia.mycity.commonresources.R.string.below) + " " + maxPString);
                                                                    }

                                                                }


                                                            } else {
                                                                // Below min: the same null answer and the same
                                                                // choice of message as the above-max case.
                                                                getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], null);
                                                                if (minPString != null && minPString.length() > 0 && maxPString != null && maxPString.length() > 0) {
                                                                    editText.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " " + getString(com.peltalia.mycity.commonresources.R.string.between) + " " + minPString + "-" + maxPString);

                                                                } else if (minPString != null && minPString.length() > 0) {
                                                                    editText.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " " + getString(com.peltalia.mycity.commonresources.R.string.above) + " " + minPString);

                                                                } else if (maxPString != null && maxPString.length() > 0) {
                                                                    editText.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " " + getString(com.peltalia.mycity.commonresources.R.string.below) + " " + maxPString);
                                                                }
                                                            }
                                                        } else {
                                                            // Bounds are skipped because max is less than min;
                                                            // the text is accepted and any error is cleared.
                                                            getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], charSequence + "");
                                                            editText.setError(null);

                                                        }
                                                    } else {

                                                        getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], null);
                                                        editText.setError(getString(com.peltalia.mycity.commonresources.R.string.enter_valid_) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI]);
                                                    }


                                                } else {


                                                    // Without a pattern, the same range logic runs
                                                    // directly on the parsed text. Example: max 100
                                                    // only, input 150 stores null and shows the below
                                                    // message with 100; input 99.5 is stored.
                                                    if (maxP >= minP) {
                                                        if (Float.parseFloat(charSequence.toString()) >= minP) {
                                                            if (Float.parseFloat(charSequence.toString()) <= maxP) {
                                                                getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], charSequence + "");
                                                                editText.setError(null);

                                                            } else {
                                                                getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], null);


                                                                if (minPString != null && minPString.length() > 0 && maxPString != null && maxPString.length() > 0) {
                                                                    editText.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " " + getString(com.peltalia.mycity.commonresources.R.string.between) + " " + minPString + "-" + maxPString);

                                                                } else if (minPString != null && minPString.length() > 0) {
                                                                    editText.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " " + getString(com.peltalia.mycity.commonresources.R.string.above) + " " + minPString);

                                                                } else if (maxPString != null && maxPString.length() > 0) {
                                                                    editText.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " " + getString(com.peltalia.mycity.commonresources.R.string.below) + " " + maxPString);
                                                                }
                                                            }


                                                        } else {
                                                            getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], null);
                                                            if (minPString != null && minPString.length() > 0 && maxPString != null && maxPString.length() > 0) {
                                                                editText.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " " + getString(com.peltalia.mycity.commonresources.R.string.between) + " " + minPString + "-" + maxPString);

                                                            } else if (minPString != null && minPString.length() > 0) {
                                                                editText.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " " + getString(com.peltalia.mycity.commonresources.R.string.above) + " " + minPString);

                                                            } else if (maxPString != null && maxPString.length() > 0) {
                                                                editText.setError(getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " " + getString(com.peltalia.mycity.commonresources.R.string.below) + " " + maxPString);
                                                            }
                                                        }
                                                    } else {
                                                        getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], charSequence + "");
                                                        editText.setError(null);

                                                    }


                                                }
                                            } else {
                                                // Blank text stores null and clears the error, so an
                                                // empty number field never shows an error while it
                                                // stays empty.
                                                getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], null);
                                                editText.setError(null);
                                            }
                                        } catch (Exception e) {
                                            // Reached when parseFloat meets non-numeric text.
                                            // Nothing is written, and the field's error and answer
                                            // stay as they were.
                                            e.printStackTrace();
                                        }

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });

                                // Pre-fill fires the watcher above, so a saved value that breaks
                                // the current pattern or bounds is replaced by null and shown with
                                // an error.
                                if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[i]) && (dataJSJsonObject.getString(schemakeysArray[i]) != null))) {
                                    editText.setText(dataJSJsonObject.getString(schemakeysArray[i]) + "");
                                    editText.setSelection(editText.getText().length());

                                }

                                viewProductLayout.addView(dynamicFormNumberLayout);
                                View viewDiv = new View(DynamicFormActivity.this);
                                viewDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                viewDiv.setBackgroundColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.gray_divider));
                            }else  {
                                // Any other elementKey under type number is treated as a phone
                                // number, and more than 8 characters after trimming counts as
                                // valid.
                                View dynamicFormPhoneNumberLayout = LayoutInflater.from(DynamicFormActivity.this).inflate(R.layout.dynamic_form_phone_number, null);
                                TextView headerTextView = dynamicFormPhoneNumberLayout.findViewById(R.id.header_text_view);
                                EditText editText = dynamicFormPhoneNumberLayout.findViewById(R.id.location_tv);
                                if (schemaObject.getJSONObject(schemakeysArray[i]).getBoolean("required")) {
                                    headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description") + " *");
                                    mObject.put(schemakeysArray[i], null);
                                } else {
                                    headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description") + "");
                                }
                                final int finalI = i;
                                editText.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        if (charSequence.toString() != null && charSequence.toString().trim() != null && AdapterUtils.trimmedLength(charSequence) > 0) {
                                            // Example: "12345678", which has 8 characters, stores
                                            // null and shows enter_valid_; "123456789" is stored
                                            // as typed. Blank text is handled by the outer else,
                                            // which stores null without an error.
                                            if (charSequence.toString().trim() != null && AdapterUtils.trimmedLength(charSequence) > 8) {
                                                try {
                                                    if (getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) && (getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) != null) && getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(charSequence.toString())) {
                                                        setFormChanged(DynamicFormActivity.this, false);
                                                    } else {
                                                        setFormChanged(DynamicFormActivity.this, true);
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();

                                                    setFormChanged(DynamicFormActivity.this, false);

                                                }
                                                getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], charSequence + "");
                                                editText.setError(null);

                                            } else {
                                                getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], null);
                                                editText.setError(getString(com.peltalia.mycity.commonresources.R.string.enter_valid_) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI]);
                                            }


                                        } else {
                                            getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], null);
                                            editText.setError(null);
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });


                                // In a Self Assessment module the number comes from the stored
                                // user mobile number and the field is locked. Any other module
                                // gets an editable field pre-filled from the saved data.
                                try {
                                    if (dataObject.getString("moduleType").equalsIgnoreCase("Self Assessment")) {
                                        editText.setEnabled(false);
                                        String mobileNumber = getAppPreferences().getUDMobileNumber(getApplicationContext());
                                        // Only a leading +91 is removed. Example: "+911234567890"
                                        // becomes "1234567890"; a number without that prefix is
                                        // shown as stored.
                                        if(mobileNumber.startsWith("+91")){
                                            mobileNumber=mobileNumber.replaceFirst("\\+(91)", "");
                                        }
                                        // setText fires the watcher, so the locked number also
                                        // goes into the answers map when it is longer than 8
                                        // characters.
                                        editText.setText("" + mobileNumber);
                                        editText.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.dynamic_forms_secondary_text_color));
                                       // Removing the key listener, together with
                                       // setEnabled(false) and setFocusable(false), stops the user
                                       // from editing the pre-filled number.
                                       editText.setKeyListener(null);
                                        editText.setFocusable(false);

                                    } else {
                                        editText.setEnabled(true);
                                        editText.setFocusable(true);
                                        editText.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));

                                        if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[i]) && (dataJSJsonObject.getString(schemakeysArray[i]) != null))) {
                                            editText.setText(dataJSJsonObject.getString(schemakeysArray[i]) + "");
                                            editText.setSelection(editText.getText().length());

                                        }
                                    }
                                } catch (Exception e) {
                                    // If reading moduleType or the preference throws, the field
                                    // falls back to the editable, pre-filled form.
                                    e.printStackTrace();
                                    editText.setEnabled(true);
                                    editText.setFocusable(true);
                                    editText.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));

                                    if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[i]) && (dataJSJsonObject.getString(schemakeysArray[i]) != null))) {
                                        editText.setText(dataJSJsonObject.getString(schemakeysArray[i]) + "");
                                        editText.setSelection(editText.getText().length());

                                    }
                                }
                                viewProductLayout.addView(dynamicFormPhoneNumberLayout);
                                View viewDiv = new View(DynamicFormActivity.this);
                                viewDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                                viewDiv.setBackgroundColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.gray_divider));
                            }


                        }else  if(schemaObject.getJSONObject(schemakeysArray[i]).getString("type").equalsIgnoreCase("date")){

                            // Date field with an optional time part. The value is stored as a
                            // string in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z', and the optional
                            // "min" and "max" bounds are read in that same pattern.
                            View dynamicFormDateLayout= LayoutInflater.from(DynamicFormActivity.this).inflate(R.layout.dynamic_form_date,null);
                            TextView headerTextView=dynamicFormDateLayout.findViewById(R.id.header_text_view);
                            TextView date_textTV=dynamicFormDateLayout.findViewById(R.id.date_tv);
                            TextView time_textTV=dynamicFormDateLayout.findViewById(R.id.time_tv);
                            TextView dateHeaderTextView=dynamicFormDateLayout.findViewById(R.id.date_header_text_view);
                            TextView timeHeaderTextView=dynamicFormDateLayout.findViewById(R.id.time_header_text_view);
                                final Date finalMinimumDate,finalMaximumDate;
                                // fromDateCalendar holds the selection being built. It starts at
                                // the current moment, or at the saved value below, and is shared
                                // by the date and time listeners, so a time picked after a date is
                                // added to that date.
                                final Calendar fromDateCalendar = Calendar.getInstance();
                                final Calendar calendar = Calendar.getInstance();
                                final Calendar minCalendar = Calendar.getInstance();
                                fromDateCalendar.setTimeInMillis(calendar.getTimeInMillis());

                            JSONObject jsonObject=schemaObject.getJSONObject(schemakeysArray[i]);
                                // minCalendar and maxCalendar are scratch copies of the bounds;
                                // each pick reloads them from the bounds before comparing.
                                Calendar maxCalendar=Calendar.getInstance();


                                String minString = null, maxString = null;


                                // Time is shown and required unless the schema sets isTimeRequired
                                // to false.
                                boolean timeTobeDisplayed = true;
                                if(jsonObject.has("min")&&!jsonObject.isNull("min")) {
                                    minString=jsonObject.optString("min");
                                }
                                if(jsonObject.has("max")&&!jsonObject.isNull("max")) {
                                    maxString=jsonObject.optString("max");
                                }


                                // Each bound is parsed only when present; a missing bound leaves
                                // that side of both the dialog and the checks open.
                                Date maxDate=null,minDate=null;
                                if(maxString!=null) {
                                    maxDate = DateUtils.getTime(maxString, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true);
                                }
                                if(minString!=null) {
                                    minDate = DateUtils.getTime(minString, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true);
                                }
                                if(jsonObject.has("isTimeRequired")&&!jsonObject.isNull("isTimeRequired")) {
                                    timeTobeDisplayed=jsonObject.optBoolean("isTimeRequired");
                                }

                                if (schemaObject.getJSONObject(schemakeysArray[i]).getBoolean("required")) {
                                    headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description") + " *");
                                    mObject.put(schemakeysArray[i], null);
                                } else {
                                    headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description") + "");
                                }
                                // Hiding the time views changes only the display and the
                                // required-time rule; the stored timestamp still carries the hour
                                // and minute set by the date listener.
                                if(timeTobeDisplayed){
                                    timeHeaderTextView.setVisibility(View.VISIBLE);
                                    time_textTV.setVisibility(View.VISIBLE);
                                }else {
                                    timeHeaderTextView.setVisibility(View.GONE);
                                    time_textTV.setVisibility(View.GONE);
                                }
                                // For Blood Donor Registration a missing max defaults to the
                                // current moment, so future dates are refused there.
                                if(dataObject.getString("moduleType").toUpperCase().equalsIgnoreCase("Blood Donor Registration")){
                                    if(maxDate==null){
                                        maxDate=Calendar.getInstance().getTime();
                                    }
                                }
                                // Final copies captured by both picker listeners.
                                finalMinimumDate=minDate;
                                final boolean finalTimeTobeDisplayed = timeTobeDisplayed;
                                finalMaximumDate=maxDate;
                                final int finalI = i;
                                date_textTV.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The date dialog opens on fromDateCalendar's current
                                        // date, so reopening it shows the last pick instead of
                                        // today.
                                        final DatePickerDialog datePickerDialog = new DatePickerDialog(DynamicFormActivity.this, new DatePickerDialog.OnDateSetListener() {
                                            @Override
                                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                                fromDateCalendar.set(Calendar.YEAR, year);
                                                fromDateCalendar.set(Calendar.MONTH, month);
                                                fromDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                                // When no time has been chosen yet, the candidate is
                                                // set to midnight so the range check compares days
                                                // rather than times.
                                                if(time_textTV.getText().toString()==null||time_textTV.getText().toString().length()==0){
                                                    fromDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
                                                    fromDateCalendar.set(Calendar.MINUTE,0);
                                                    fromDateCalendar.set(Calendar.SECOND,0);
                                                }

                                                // With both bounds and a time already chosen, the
                                                // exact bound instants apply. Without a time, min is
                                                // moved to 00:00:00 of its day and max's fields are
                                                // set to hour 24, minute 59 and second 59.
                                                if (finalMaximumDate != null && finalMinimumDate != null) {
                                                    maxCalendar.setTimeInMillis(finalMaximumDate.getTime());
                                                    minCalendar.setTimeInMillis(finalMinimumDate.getTime());
                                                    if(time_textTV.getText().toString()!=null&&time_textTV.getText().toString().length()!=0){
                                                        maxCalendar.setTimeInMillis(finalMaximumDate.getTime());
                                                        minCalendar.setTimeInMillis(finalMinimumDate.getTime());
                                                    }else {
                                                        minCalendar.set(Calendar.HOUR_OF_DAY, 0);
                                                        minCalendar.set(Calendar.MINUTE,0);
                                                        minCalendar.set(Calendar.SECOND,0);
                                                        maxCalendar.set(Calendar.HOUR_OF_DAY, 24);
                                                        maxCalendar.set(Calendar.MINUTE,59);
                                                        maxCalendar.set(Calendar.SECOND,59);
                                                    }
                                                    // The check is inclusive. Example: min at 10:30 on
                                                    // some day, no time chosen yet, and that day picked:
                                                    // the candidate at midnight is not below min's
                                                    // 00:00:00, so it passes.
                                                    if (fromDateCalendar.getTimeInMillis() >= minCalendar.getTimeInMillis() && fromDateCalendar.getTimeInMillis() <= maxCalendar.getTimeInMillis()) {
                                                        date_textTV.setText("" + DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "MM/dd/yyyy"));
                                                        // After a valid date with no time yet, the hour and
                                                        // minute become the current ones; this is what the
                                                        // stored value carries when time is not required.
                                                        if(time_textTV.getText().toString()==null||time_textTV.getText().toString().length()==0){
                                                            fromDateCalendar.set(Calendar.HOUR_OF_DAY, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                                                            fromDateCalendar.set(Calendar.MINUTE,Calendar.getInstance().get(Calendar.MINUTE));
                                                        }
                                                        // When time is required and none has been picked,
                                                        // only a toast appears and nothing is stored; the
                                                        // value is saved later by the time listener.
                                                        if(finalTimeTobeDisplayed){
                                                            if(time_textTV.getText().toString()==null||time_textTV.getText().toString().length()<=0){
                                                                Utilities.showToast(DynamicFormActivity.this,"Please Select time, time is mandatory along with date");
                                                            }else {
                                                                try {
                                                                    // Change detection compares the saved string with
                                                                    // the newly formatted timestamp, ignoring case, so a
                                                                    // re-pick of the same instant counts as unchanged.
                                                                    if (getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) && (getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) != null) && getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(DateUtils.getDate(fromDateCalendar.getTimeInMillis(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))) {
                                                                        setFormChanged(DynamicFormActivity.this, false);
                                                                    } else {
                                                                        setFormChanged(DynamicFormActivity.this, true);
                                                                    }

                                                                } catch (Exception e) {
                                                                    e.printStackTrace();

                                                                    setFormChanged(DynamicFormActivity.this, false);

                                                                }

                                                                getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI],DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));

                                                            }
                                            }else {

                                                            // Time not required: the picked date with the
                                                            // current hour and minute is stored straight away.
                                                            try {
                                                                if (getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) && (getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) != null) && getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(DateUtils.getDate(fromDateCalendar.getTimeInMillis(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))) {
                                                                    setFormChanged(DynamicFormActivity.this, false);
                                                                } else {
                                                                    setFormChanged(DynamicFormActivity.this, true);
                                                                }

                                                            } catch (Exception e) {
                                                                e.printStackTrace();

                                                                setFormChanged(DynamicFormActivity.this, false);

                                                            }

                                                            getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI],DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));


                                                        }
                                                    }
                                                    else {
                                                        // Out of range: the toast names whichever bounds
                                                        // exist, formatted dd/MM/yy HH:mm. The answer and
                                                        // the date text are left as they were.
                                                        try {
                                                            if (finalMaximumDate != null && finalMinimumDate != null) {
                                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " between " + DateUtils.getDate(finalMinimumDate.getTime(), "dd/MM/yy HH:mm") + " - " + DateUtils.getDate(finalMaximumDate.getTime(), "dd/MM/yy HH:mm"));

                                                            } else if (finalMinimumDate != null) {
                                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " after " + DateUtils.getDate(finalMinimumDate.getTime(), "dd/MM/yy HH:mm"));

                                                            } else if (finalMaximumDate != null) {
                                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " before " + DateUtils.getDate(finalMaximumDate.getTime(), "dd/MM/yy HH:mm"));
                                                            } else {
                                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " valid " + getSchemaKeysArray(DynamicFormActivity.this)[finalI]);
                                                            }
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }else if (finalMaximumDate != null) {
                                                    // Only max given: the same steps as above with no
                                                    // lower limit, and max adjusted the same way when no
                                                    // time is chosen.
                                                    maxCalendar.setTimeInMillis(finalMaximumDate.getTime());
                                                    if(time_textTV.getText().toString()!=null&&time_textTV.getText().toString().length()!=0){
                                                        maxCalendar.setTimeInMillis(finalMaximumDate.getTime());
                                                    }else {
                                                        maxCalendar.set(Calendar.HOUR_OF_DAY, 24);
                                                        maxCalendar.set(Calendar.MINUTE,59);
                                                        maxCalendar.set(Calendar.SECOND,59);
                                                    }
                                                    if (fromDateCalendar.getTimeInMillis() <= maxCalendar.getTimeInMillis()) {
                                                        date_textTV.setText("" + DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "MM/dd/yyyy"));
                                                        if(time_textTV.getText().toString()==null||time_textTV.getText().toString().length()==0){
                                                            fromDateCalendar.set(Calendar.HOUR_OF_DAY, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                                                            fromDateCalendar.set(Calendar.MINUTE,Calendar.getInstance().get(Calendar.MINUTE));
                                                        }
                                                        if(finalTimeTobeDisplayed){
                                                            if(time_textTV.getText().toString()==null||time_textTV.getText().toString().length()<=0){
                                                                Utilities.showToast(DynamicFormActivity.this,"Please Select time, time is mandatory along with date");
                                                            }else {
                                                                try {
                                                                    if (getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) && (getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) != null) && getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(DateUtils.getDate(fromDateCalendar.getTimeInMillis(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))) {
                                                                        setFormChanged(DynamicFormActivity.this, false);
                                                                    } else {
                                                                        setFormChanged(DynamicFormActivity.this, true);
                                                                    }

                                                                } catch (Exception e) {
                                                                    e.printStackTrace();

                                                                    setFormChanged(DynamicFormActivity.this, false);

                                                                }

                                                                getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI],DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));

                                                            }
                                                        }else {

                                                            try {
                                                                if (getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) && (getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) != null) && getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(DateUtils.getDate(fromDateCalendar.getTimeInMillis(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))) {
                                                                    setFormChanged(DynamicFormActivity.this, false);
                                                                } else {
                                                                    setFormChanged(DynamicFormActivity.this, true);
                                                                }

                                                            } catch (Exception e) {
                                                                e.printStackTrace();

                                                                setFormChanged(DynamicFormActivity.this, false);

                                                            }

                                                            getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI],DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));


                                                        }
                                                    }
                                                    else {
                                                        try {
                                                            if (finalMaximumDate != null && finalMinimumDate != null) {
                                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " between " + DateUtils.getDate(finalMinimumDate.getTime(), "dd/MM/yy HH:mm") + " - " + DateUtils.getDate(finalMaximumDate.getTime(), "dd/MM/yy HH:mm"));

                                                            } else if (finalMinimumDate != null) {
                                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " after " + DateUtils.getDate(finalMinimumDate.getTime(), "dd/MM/yy HH:mm"));

                                                            } else if (finalMaximumDate != null) {
                                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " before " + DateUtils.getDate(finalMaximumDate.getTime(), "dd/MM/yy HH:mm"));
                                                            } else {
                                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " valid " + getSchemaKeysArray(DynamicFormActivity.this)[finalI]);
                                                            }
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }else if (finalMinimumDate != null) {

                                                    // Only min given: the same steps as above with no
                                                    // upper limit, and min moved to 00:00:00 when no
                                                    // time is chosen.
                                                    minCalendar.setTimeInMillis(finalMinimumDate.getTime());
                                                    if(time_textTV.getText().toString()!=null&&time_textTV.getText().toString().length()!=0){
                                                        minCalendar.setTimeInMillis(finalMinimumDate.getTime());
                                                    }else {
                                                        minCalendar.set(Calendar.HOUR_OF_DAY, 0);
                                                        minCalendar.set(Calendar.MINUTE,0);
                                                        minCalendar.set(Calendar.SECOND,0);
                                                    }
                                                    if (fromDateCalendar.getTimeInMillis() >= minCalendar.getTimeInMillis() ) {
                                                        date_textTV.setText("" + DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "MM/dd/yyyy"));
                                                        if(time_textTV.getText().toString()==null||time_textTV.getText().toString().length()==0){
                                                            fromDateCalendar.set(Calendar.HOUR_OF_DAY, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                                                            fromDateCalendar.set(Calendar.MINUTE,Calendar.getInstance().get(Calendar.MINUTE));
                                                        }
                                                        if(finalTimeTobeDisplayed){
                                                            if(time_textTV.getText().toString()==null||time_textTV.getText().toString().length()<=0){
                                                                Utilities.showToast(DynamicFormActivity.this,"Please Select time, time is mandatory along with date");
                                                            }else {
                                                                try {
                                                                    if (getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) && (getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) != null) && getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(DateUtils.getDate(fromDateCalendar.getTimeInMillis(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))) {
                                                                        setFormChanged(DynamicFormActivity.this, false);
                                                                    } else {
                                                                        setFormChanged(DynamicFormActivity.this, true);
                                                                    }

                                                                } catch (Exception e) {
                                                                    e.printStackTrace();

                                                                    setFormChanged(DynamicFormActivity.this, false);

                                                                }

                                                                getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI],DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));

                                                            }
                                                        }else {

                                                            try {
                                                                if (getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) && (getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) != null) && getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(DateUtils.getDate(fromDateCalendar.getTimeInMillis(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))) {
                                                                    setFormChanged(DynamicFormActivity.this, false);
                                                                } else {
                                                                    setFormChanged(DynamicFormActivity.this, true);
                                                                }

                                                            } catch (Exception e) {
                                                                e.printStackTrace();

                                                                setFormChanged(DynamicFormActivity.this, false);

                                                            }

                                                            getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI],DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));


                                                        }
                                                    }
                                                    else {
                                                        try {
                                                            if (finalMaximumDate != null && finalMinimumDate != null) {
                                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " between " + DateUtils.getDate(finalMinimumDate.getTime(), "dd/MM/yy HH:mm") + " - " + DateUtils.getDate(finalMaximumDate.getTime(), "dd/MM/yy HH:mm"));

                                                            } else if (finalMinimumDate != null) {
                                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " after " + DateUtils.getDate(finalMinimumDate.getTime(), "dd/MM/yy HH:mm"));

                                                            } else if (finalMaximumDate != null) {
                                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " before " + DateUtils.getDate(finalMaximumDate.getTime(), "dd/MM/yy HH:mm"));
                                                            } else {
                                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " valid " + getSchemaKeysArray(DynamicFormActivity.this)[finalI]);
                                                            }
                                                        }catch (Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                } else {
                                                    // No bounds: any date is accepted and shown, and the
                                                    // rest of the flow matches the bounded branches.
                                                    date_textTV.setText("" + DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "MM/dd/yyyy"));
                                                    if(time_textTV.getText().toString()==null||time_textTV.getText().toString().length()==0){
                                                        fromDateCalendar.set(Calendar.HOUR_OF_DAY, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
                                                        fromDateCalendar.set(Calendar.MINUTE,Calendar.getInstance().get(Calendar.MINUTE));
                                                    }
                                                    if(finalTimeTobeDisplayed){
                                                        if(time_textTV.getText().toString()==null||time_textTV.getText().toString().length()<=0){
                                                            Utilities.showToast(DynamicFormActivity.this,"Please Select time, time is mandatory along with date");
                                                        }else {
                                                            try {
                                                                if (getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) && (getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) != null) && getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(DateUtils.getDate(fromDateCalendar.getTimeInMillis(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))) {
                                                                    setFormChanged(DynamicFormActivity.this, false);
                                                                } else {
                                                                    setFormChanged(DynamicFormActivity.this, true);
                                                                }

                                                            } catch (Exception e) {
                                                                e.printStackTrace();

                                                                setFormChanged(DynamicFormActivity.this, false);

                                                            }

                                                            getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI],DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));


                                                        }
                                                    }else {

                                                        try {
                                                            if (getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) && (getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) != null) && getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(DateUtils.getDate(fromDateCalendar.getTimeInMillis(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))) {
                                                                setFormChanged(DynamicFormActivity.this, false);
                                                            } else {
                                                                setFormChanged(DynamicFormActivity.this, true);
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();

                                                            setFormChanged(DynamicFormActivity.this, false);

                                                        }

                                                        getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI],DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));


                                                    }
                                                }

                                            }
                                        }, fromDateCalendar.get(Calendar.YEAR), fromDateCalendar.get(Calendar.MONTH), fromDateCalendar.get(Calendar.DAY_OF_MONTH));
                                        // The dialog's own limits mirror the bounds, so days
                                        // outside them cannot be picked even before the listener
                                        // checks run.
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


                                // Time picker. It needs a date first and checks the combined date
                                // and time against the bounds.
                                time_textTV.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        // Opens at fromDateCalendar's hour and minute; after a
                                        // date pick with no time, these are the current hour and
                                        // minute.
                                        int hour = fromDateCalendar.get(Calendar.HOUR_OF_DAY);
                                        int minute = fromDateCalendar.get(Calendar.MINUTE);
                                        // The dialog uses a 24-hour clock, while the field shows
                                        // the hh:mm:ss aa format.
                                        boolean is24HourView = true;
                                        TimePickerDialog mTimePicker;
                                        mTimePicker = new TimePickerDialog(DynamicFormActivity.this, new TimePickerDialog.OnTimeSetListener() {
                                            @Override
                                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                                // A non-empty date text is the only sign that a date
                                                // was picked; a date pre-filled from saved data also
                                                // passes.
                                                if(date_textTV.getText().toString()!=null&&date_textTV.getText().toString().length()>0) {

                                                    fromDateCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                                                    fromDateCalendar.set(Calendar.MINUTE, selectedMinute);
                                                    if (finalMaximumDate != null && finalMinimumDate != null) {
                                                        maxCalendar.setTimeInMillis(finalMaximumDate.getTime());
                                                        minCalendar.setTimeInMillis(finalMinimumDate.getTime());

                                                        // Here the bounds are exact and exclusive: the
                                                        // combined instant must fall strictly after min and
                                                        // strictly before max.
                                                        if (fromDateCalendar.getTimeInMillis() > minCalendar.getTimeInMillis() && fromDateCalendar.getTimeInMillis() < maxCalendar.getTimeInMillis()) {

                                                            // Seconds come from fromDateCalendar as they stand;
                                                            // aa gives the AM or PM marker, which is
                                                            // upper-cased.
                                                            time_textTV.setText("" + DateUtils.getDate(fromDateCalendar.getTimeInMillis(),"hh:mm:ss aa").toUpperCase());
                                                            try {
                                                                if (getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) && (getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) != null) && getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(DateUtils.getDate(fromDateCalendar.getTimeInMillis(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))) {
                                                                    setFormChanged(DynamicFormActivity.this, false);
                                                                } else {
                                                                    setFormChanged(DynamicFormActivity.this, true);
                                                                }

                                                            } catch (Exception e) {
                                                                e.printStackTrace();

                                                                setFormChanged(DynamicFormActivity.this, false);

                                                            }
                                                            // The stored timestamp joins the picked day with
                                                            // this hour and minute.
                                                            getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI],DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));


                                                        }else{
                                                            // Outside the bounds: the same toast as the date
                                                            // listener, and the time text and answer stay
                                                            // unchanged.
                                                            try {
                                                                if (finalMaximumDate != null && finalMinimumDate != null) {
                                                                    Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " between " + DateUtils.getDate(finalMinimumDate.getTime(), "dd/MM/yy HH:mm") + " - " + DateUtils.getDate(finalMaximumDate.getTime(), "dd/MM/yy HH:mm"));

                                                                } else if (finalMinimumDate != null) {
                                                                    Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " after " + DateUtils.getDate(finalMinimumDate.getTime(), "dd/MM/yy HH:mm"));

                                                                } else if (finalMaximumDate != null) {
                                                                    Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " before " + DateUtils.getDate(finalMaximumDate.getTime(), "dd/MM/yy HH:mm"));
                                                                } else {
                                                                    Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " valid " + getSchemaKeysArray(DynamicFormActivity.this)[finalI]);
                                                                }
                                                            }catch (Exception e){
                                                                e.printStackTrace();
                                                            }
                                                        }



                                                    } else if (finalMaximumDate != null) {
                                                        // Only max given: the instant must be strictly
                                                        // before it.
                                                        maxCalendar.setTimeInMillis(finalMaximumDate.getTime());

                                                        if (fromDateCalendar.getTimeInMillis() < maxCalendar.getTimeInMillis() ) {
                                                            time_textTV.setText("" + DateUtils.getDate(fromDateCalendar.getTimeInMillis(),"hh:mm:ss aa").toUpperCase());
                                                            try {
                                                                if (getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) && (getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) != null) && getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(DateUtils.getDate(fromDateCalendar.getTimeInMillis(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))) {
                                                                    setFormChanged(DynamicFormActivity.this, false);
                                                                } else {
                                                                    setFormChanged(DynamicFormActivity.this, true);
                                                                }

                                                            } catch (Exception e) {
                                                                e.printStackTrace();

                                                                setFormChanged(DynamicFormActivity.this, false);

                                                            }
                                                            getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI],DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));

                                                        }else{

                                                            try {
                                                                if (finalMaximumDate != null && finalMinimumDate != null) {
                                                                    Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " between " + DateUtils.getDate(finalMinimumDate.getTime(), "dd/MM/yy HH:mm") + " - " + DateUtils.getDate(finalMaximumDate.getTime(), "dd/MM/yy HH:mm"));

                                                                } else if (finalMinimumDate != null) {
                                                                    Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " after " + DateUtils.getDate(finalMinimumDate.getTime(), "dd/MM/yy HH:mm"));

                                                                } else if (finalMaximumDate != null) {
                                                                    Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " before " + DateUtils.getDate(finalMaximumDate.getTime(), "dd/MM/yy HH:mm"));
                                                                } else {
                                                                    Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " valid " + getSchemaKeysArray(DynamicFormActivity.this)[finalI]);
                                                                }
                                                            }catch (Exception e){
                                                                e.printStackTrace();
                                                            }

                                                        }
                                                    }else if (finalMinimumDate!=null){
                                                        // Only min given: the instant must be strictly after
                                                        // it.
                                                        minCalendar.setTimeInMillis(finalMinimumDate.getTime());

                                                        if (fromDateCalendar.getTimeInMillis() > minCalendar.getTimeInMillis() ) {
                                                            time_textTV.setText("" + DateUtils.getDate(fromDateCalendar.getTimeInMillis(),"hh:mm:ss aa").toUpperCase());
                                                            try {
                                                                if (getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) && (getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) != null) && getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(DateUtils.getDate(fromDateCalendar.getTimeInMillis(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))) {
                                                                    setFormChanged(DynamicFormActivity.this, false);
                                                                } else {
                                                                    setFormChanged(DynamicFormActivity.this, true);
                                                                }

                                                            } catch (Exception e) {
                                                                e.printStackTrace();

                                                                setFormChanged(DynamicFormActivity.this, false);

                                                            }
                                                            getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI],DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));


                                                        }else{
                                                            try {
                                                                if (finalMaximumDate != null && finalMinimumDate != null) {
                                                                    Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " between " + DateUtils.getDate(finalMinimumDate.getTime(), "dd/MM/yy HH:mm") + " - " + DateUtils.getDate(finalMaximumDate.getTime(), "dd/MM/yy HH:mm"));

                                                                } else if (finalMinimumDate != null) {
                                                                    Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " after " + DateUtils.getDate(finalMinimumDate.getTime(), "dd/MM/yy HH:mm"));

                                                                } else if (finalMaximumDate != null) {
                                                                    Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + getSchemaKeysArray(DynamicFormActivity.this)[finalI] + " before " + DateUtils.getDate(finalMaximumDate.getTime(), "dd/MM/yy HH:mm"));
                                                                } else {
                                                                    Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " valid " + getSchemaKeysArray(DynamicFormActivity.this)[finalI]);
                                                                }
                                                            }catch (Exception e){
                                                                e.printStackTrace();
                                                            }

                                                        }
                                                    } else {
                                                        // No bounds: any time is accepted, shown and stored.
                                                        time_textTV.setText("" + DateUtils.getDate(fromDateCalendar.getTimeInMillis(),"hh:mm:ss aa").toUpperCase());
                                                        try {
                                                            if (getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) && (getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]) != null) && getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(DateUtils.getDate(fromDateCalendar.getTimeInMillis(),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"))) {
                                                                setFormChanged(DynamicFormActivity.this, false);
                                                            } else {
                                                                setFormChanged(DynamicFormActivity.this, true);
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();

                                                            setFormChanged(DynamicFormActivity.this, false);

                                                        }
                                                        getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI],DateUtils.getDate(fromDateCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));


                                                    }

                                                }else {
                                                    // Picking a time before a date is refused with a
                                                    // toast, and nothing changes.
                                                    Utilities.showToast(DynamicFormActivity.this,getString(com.peltalia.mycity.commonresources.R.string.please_select) + " "+"Date first");
                                                }
                                            }
                                        }, hour, minute, is24HourView);
                                        mTimePicker.show();




                                    }
                                });

                                // A saved timestamp is split into date and time text for display
                                // and stored unchanged. fromDateCalendar is loaded from it, so a
                                // later pick of only the date or only the time keeps the other.
                                if(dataJSJsonObject!=null&&dataJSJsonObject.has(schemakeysArray[i])&&dataJSJsonObject.getString(schemakeysArray[i])!=null){
                                    date_textTV.setText(""+DateUtils.getTime(dataJSJsonObject.getString(schemakeysArray[i]),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","MM/dd/yyyy",true));
                                    time_textTV.setText(""+DateUtils.getTime(dataJSJsonObject.getString(schemakeysArray[i]),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'","hh:mm:ss aa",true));
                                    Date savedDate=DateUtils.getTime(dataJSJsonObject.getString(schemakeysArray[i]),"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",true);
                                    if(savedDate!=null) fromDateCalendar.setTime(savedDate);
                                    mObject.put(schemakeysArray[i], dataJSJsonObject.getString(schemakeysArray[i]));
                                }
                            viewProductLayout.addView(dynamicFormDateLayout);
                            View viewDiv=new View(DynamicFormActivity.this);
                            viewDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            viewDiv.setBackgroundColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.gray_divider));

                        }else  if(schemaObject.getJSONObject(schemakeysArray[i]).getString("type").equalsIgnoreCase("webLink")||
                                (schemaObject.getJSONObject(schemakeysArray[i]).getString("type").equalsIgnoreCase("youtubeLink"))){

                            // Top-level webLink or youtubeLink type: a plain TextView with a
                            // watcher and no check, storing the text as typed.
                            View dynamicFormWebLinkLayout= LayoutInflater.from(DynamicFormActivity.this).inflate(R.layout.dynamic_form_web_link,null);
                            TextView headerTextView=dynamicFormWebLinkLayout.findViewById(R.id.header_text_view);
                            TextView editText=dynamicFormWebLinkLayout.findViewById(R.id.location_tv);
                            if(schemaObject.getJSONObject(schemakeysArray[i]).getBoolean("required")){
                                headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+" *");
                                mObject.put(schemakeysArray[i], null);
                            }else {
                                headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+"");
                            }
                            final int finalI = i;
                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    try {
                                        setFormChanged(DynamicFormActivity.this, !(getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI])&&(getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI])!=null)&&
                                                getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(charSequence.toString())));

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        setFormChanged(DynamicFormActivity.this, false);
                                    }

                                    getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], charSequence + "");

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                }
                            });
                            // There is no setSelection here because the view is typed as a
                            // TextView.
                            if(dataJSJsonObject!=null&&dataJSJsonObject.has(schemakeysArray[i])&&dataJSJsonObject.getString(schemakeysArray[i])!=null){
                                editText.setText(dataJSJsonObject.getString(schemakeysArray[i])+"");
                            }
                            viewProductLayout.addView(dynamicFormWebLinkLayout);
                            View viewDiv=new View(DynamicFormActivity.this);
                            viewDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            viewDiv.setBackgroundColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.gray_divider));

                        } else  if(schemaObject.getJSONObject(schemakeysArray[i]).getString("type").equalsIgnoreCase("location")||schemaObject.getJSONObject(schemakeysArray[i]).getString("type").equalsIgnoreCase("map")){

                            // Location or map field. Tapping the text opens the pin-location
                            // screen, and no watcher is attached to the text.
                            View dynamicFormLocationLayout= LayoutInflater.from(DynamicFormActivity.this).inflate(R.layout.dynamic_form_location,null);
                            TextView headerTextView=dynamicFormLocationLayout.findViewById(R.id.header_text_view);
                            TextView editText=dynamicFormLocationLayout.findViewById(R.id.location_tv);

                            if(schemaObject.getJSONObject(schemakeysArray[i]).getBoolean("required")){
                                headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+" *");
                                mObject.put(schemakeysArray[i], null);
                            }else {
                                headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+"");
                            }
                            final int finalI = i;
                            editText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Records which field opened the picker and which view shows
                                    // its text.
                                    location=schemakeysArray[finalI];
                                    locationTv=editText;
                                    Intent intent=new Intent(DynamicFormActivity.this, PinLocationAppActivity.class);
                                    // Request code 12001 identifies the location result, and the
                                    // screen transition animation is suppressed.
                                    startActivityForResult(intent,12001);
                                    overridePendingTransition(0,0);
                                }
                            });


                            // Saved location text is shown and copied straight into the answers
                            // map, since no watcher would do it.
                            if(dataJSJsonObject!=null&&dataJSJsonObject.has(schemakeysArray[i])&&dataJSJsonObject.getString(schemakeysArray[i])!=null) {
                                editText.setText(dataJSJsonObject.getString(schemakeysArray[i])+"");
                                mObject.put(schemakeysArray[i],dataJSJsonObject.getString(schemakeysArray[i]));

                            }
                            viewProductLayout.addView(dynamicFormLocationLayout);
                            View viewDiv=new View(DynamicFormActivity.this);
                            viewDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            viewDiv.setBackgroundColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.gray_divider));
                        } else  if(schemaObject.getJSONObject(schemakeysArray[i]).getString("type").equalsIgnoreCase("radio")){

                            // Radio group built from the "oneOf" array; each option shows its
                            // description and stores its value.
                            View radioButtonsGroupLayout=LayoutInflater.from(DynamicFormActivity.this).inflate(R.layout.dynamic_form_radio_buttons_group,null);
                            TextView headerTextView=radioButtonsGroupLayout.findViewById(R.id.header_text_view);
                            RadioGroup buttonslayout=radioButtonsGroupLayout.findViewById(R.id.buttons_layout);
                            if(schemaObject.getJSONObject(schemakeysArray[i]).getBoolean("required")){
                                headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+" *");
                                mObject.put(schemakeysArray[i], null);
                            }else {
                                headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+"");
                            }
                            // getJSONArray throws when oneOf is missing, and the whole field is
                            // then skipped. An empty array builds a header with no buttons.
                            final JSONArray enumArray=schemaObject.getJSONObject(schemakeysArray[i]).getJSONArray("oneOf");
                            if(enumArray!=null&&enumArray.length()>0){
                                for(int j=0;j<enumArray.length();j++){
                                    PeltaliaRadioButton radioButton=new PeltaliaRadioButton(DynamicFormActivity.this);

                                    radioButton.setText(enumArray.getJSONObject(j).getString("description"));
                                    radioButton.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));
                                    // Button ids are the option positions 0 to n-1, which the
                                    // RadioGroup uses to keep a single button checked.
                                    radioButton.setId(j);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        radioButton.setButtonTintList(ContextCompat.getColorStateList(this, com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));
                                    }

                                    final int finalI = i;
                                    final int finalJ = j;
                                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                            // Only the button that becomes checked writes. The
                                            // callback of the button being unchecked does nothing,
                                            // so the answer always holds the last selected value.
                                            if(b){
                                                try {

                                                    setFormChanged(DynamicFormActivity.this, !(getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI])&&(getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI])!=null)&&
                                                            getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase(enumArray.getJSONObject(finalJ).getString("value"))));

                                                } catch (Exception e) {
                                                    e.printStackTrace();

                                                    setFormChanged(DynamicFormActivity.this, false);

                                                }

                                                try {
                                                    getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], enumArray.getJSONObject(finalJ).getString("value"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }


                                        }
                                    });
                                    // Pre-fill matches the saved value against each option value
                                    // ignoring case; setChecked fires the listener, which writes
                                    // that value and compares it with the saved data.
                                    if(dataJSJsonObject!=null&&dataJSJsonObject.has(schemakeysArray[i])&&(dataJSJsonObject.getString(schemakeysArray[i])!=null)&&enumArray.getJSONObject(j).getString("value").equalsIgnoreCase(dataJSJsonObject.getString(schemakeysArray[i]))){
                                        radioButton.setChecked(true);
                                    }
                                    buttonslayout.addView(radioButton);
                                }
                            }

                            viewProductLayout.addView(radioButtonsGroupLayout);
                            View viewDiv=new View(DynamicFormActivity.this);
                            viewDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            viewDiv.setBackgroundColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.gray_divider));

                        } else  if(schemaObject.getJSONObject(schemakeysArray[i]).getString("type").equalsIgnoreCase("select")){

                            // Select field driven by "enum" entries that each have a key and a
                            // value. A single choice opens a separate picker screen; multiple
                            // choice shows one checkbox per value.
                            View dynamicFormSelectLayout=LayoutInflater.from(DynamicFormActivity.this).inflate(R.layout.dynamic_form_select,null);
                            TextView headerTextView=dynamicFormSelectLayout.findViewById(R.id.header_text_view);
                            LinearLayout buttonslayout=dynamicFormSelectLayout.findViewById(R.id.buttons_layout);
                            LinearLayout spinnerLayout=dynamicFormSelectLayout.findViewById(R.id.spinner_layout);
                            TextView spinnerTV=dynamicFormSelectLayout.findViewById(R.id.spinner_text);
                            if(schemaObject.getJSONObject(schemakeysArray[i]).getBoolean("required")){
                                headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+" *");
                                mObject.put(schemakeysArray[i], null);
                            }else {
                                headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+"");
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // The transition name is set only on API 21 and later, where
                                // setTransitionName exists.
                                spinnerTV.setTransitionName(getString(com.peltalia.mycity.commonresources.R.string.transition_name_one));
                            }
                            final JSONArray enumArray=schemaObject.getJSONObject(schemakeysArray[i]).getJSONArray("enum");
                            if(enumArray!=null&&enumArray.length()>0) {
                                // Enum items copied from the schema. Each entry needs "key" and
                                // "value", or getString throws and the field is skipped.
                                final ArrayList<Enum> enums = new ArrayList<Enum>();
                                for (int j = 0; j < enumArray.length(); j++) {
                                    JSONObject enumObj = enumArray.getJSONObject(j);
                                    String enumObjValue = enumObj.getString("value");
                                    String enumObjKey = enumObj.getString("key");
                                    Enum enumItem = new Enum();
                                    enumItem.setKey(enumObjKey);
                                    enumItem.setValue(enumObjValue);
                                    enums.add(enumItem);

                                }
                                // getBoolean throws when "multiple" is absent, which also skips
                                // the field.
                                if (!schemaObject.getJSONObject(schemakeysArray[i]).getBoolean("multiple")) {
                                    spinnerLayout.setVisibility(View.VISIBLE);
                                    buttonslayout.setVisibility(View.GONE);
                                    // The placeholder joins the select string with the raw schema
                                    // key, not the description.
                                    spinnerTV.setText(getString(com.peltalia.mycity.commonresources.R.string.select_camelcase) + " " + schemakeysArray[i]);
                                    final int finalI = i;
                                    spinnerLayout.setOnClickListener(new View.OnClickListener() {
                                                                         @Override
                                                                         public void onClick(View view) {
                                                                             // Records this field's text view and key in instance
                                                                             // fields before starting
                                                                             // SelectDropdownSpinnerItemsActivity with request
                                                                             // code 200.
                                                                             DynamicFormActivity.this.spinnerTV=spinnerTV;
                                                                             spinner=schemakeysArray[finalI];
                                                                             if(enums!=null&&enums.size()>0){
                                                                                 Intent intent = new Intent(DynamicFormActivity.this, SelectDropdownSpinnerItemsActivity.class);
                                                                                 intent.putExtra("item_position", 0);
                                                                                 // The current text goes out both as issueName and as
                                                                                 // SELECTED_TEXT; before any choice it is the
                                                                                 // placeholder.
                                                                                 intent.putExtra("issueName", spinnerTV.getText().toString());
                                                                                 intent.putExtra("SELECTED_TEXT", spinnerTV.getText().toString());

                                                                                 // The list is sorted in place by value on every
                                                                                 // click, so later launches send it already sorted.
                                                                                 Collections.sort(enums, new Comparator<Enum>() {
                                                                                     @Override
                                                                                     public int compare(Enum o1, Enum o2) {

                                                                                         if ((o1!=null) && (o2!=null) && o1.getValue() != null && o2.getValue() != null) {

                                                                                             return o1.getValue().compareTo(o2.getValue());

                                                                                         }

                                                                                         // An item that is null or has a null value compares
                                                                                         // as less than the other item.
                                                                                         return -1;
                                                                                        }
                                                                                 });


                                                                                 // The list is sent through the Serializable overload
                                                                                 // of putExtra, since ArrayList is Serializable.
                                                                                 intent.putExtra("items_list", enums);
                                                                                 startActivityForResult(intent, 200);

                                                                             }else {
                                                                                 Utilities.showToast(DynamicFormActivity.this,getString(com.peltalia.mycity.commonresources.R.string.no)+" "+getSchemaKeysArray(DynamicFormActivity.this)[finalI]+" "+getString(com.peltalia.mycity.commonresources.R.string.found));
                                                                             }


                                                                         }
                                                                     }
                                    );

                                    // A saved choice replaces the placeholder text and is copied
                                    // into the answers map.
                                    if (dataJSJsonObject != null && dataJSJsonObject.has(schemakeysArray[i]) && (dataJSJsonObject.getString(schemakeysArray[i]) != null)) {
                                        spinnerTV.setText(dataJSJsonObject.getString(schemakeysArray[i]) + "");
                                            mObject.put(schemakeysArray[i], dataJSJsonObject.getString(schemakeysArray[i]));
                                    }
                                } else {
                                    // Multiple choice: one checkbox per enum value, and the answer
                                    // is the list of checked values.
                                    buttonslayout.setVisibility(View.VISIBLE);
                                    spinnerLayout.setVisibility(View.GONE);
                                    for (int j = 0; j < enumArray.length(); j++) {
                                        PeltaliaCheckBox checkBox = new PeltaliaCheckBox(DynamicFormActivity.this);
                                        // The label shows the value, not the key.
                                        checkBox.setText(enumArray.getJSONObject(j).getString("value"));
                                        checkBox.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            checkBox.setButtonTintList(ContextCompat.getColorStateList(this, com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));
                                        }
                                        final int finalI = i;
                                        final int finalJ = j;
                                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                                // Reads the current list from the answers map,
                                                // creating one when it is absent or empty, then
                                                // changes it in place.
                                                ArrayList<String> values = (ArrayList<String>) getObject(DynamicFormActivity.this).get(getSchemaKeysArray(DynamicFormActivity.this)[finalI]);
                                                if (values == null || values.size() == 0) {
                                                    values = new ArrayList<String>();
                                                }
                                                if (b) {
                                                    try {
                                                        values.add(enumArray.getJSONObject(finalJ).getString("value"));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    try {
                                                        // remove by value drops the first equal entry, so a
                                                        // duplicate value in the list leaves one copy
                                                        // behind.
                                                        if (values.contains(enumArray.getJSONObject(finalJ).getString("value"))) {
                                                            values.remove(enumArray.getJSONObject(finalJ).getString("value"));
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                }
                                                // An empty list is stored as null, so unchecking
                                                // every box returns the answer to its unanswered
                                                // state.
                                                if (values.size() > 0) {
                                                    getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], values);
                                                } else {
                                                    getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], null);

                                                }

                                            }
                                        });

                                        // Pre-fill reads the saved entry as a JSON array and
                                        // checks a box when the array holds its value as an entry;
                                        // setChecked fires the listener, which builds the list.
                                        if (dataJSJsonObject != null && dataJSJsonObject.has(schemakeysArray[i])) {
                                            JSONArray array = dataJSJsonObject.getJSONArray(schemakeysArray[i]);
                                            if (array != null && array.length() > 0 && array.toString().contains(JSONObject.quote(enumArray.getJSONObject(j).getString("value")))) {
                                                checkBox.setChecked(true);
                                            }
                                        }
                                        buttonslayout.addView(checkBox);
                                    }
                                }
                            }

                            viewProductLayout.addView(dynamicFormSelectLayout);
                            View viewDiv=new View(DynamicFormActivity.this);
                            viewDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            viewDiv.setBackgroundColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.gray_divider));

                        } else  if(schemaObject.getJSONObject(schemakeysArray[i]).getString("type").equalsIgnoreCase("checkbox")){

                            // Single checkbox labelled with the schema's "key". The answer is
                            // Boolean true while checked and null while unchecked.
                            View checkBoxLayout=LayoutInflater.from(DynamicFormActivity.this).inflate(R.layout.dynamic_form_checkbox,null);
                            TextView headerTextView=checkBoxLayout.findViewById(R.id.header_text_view);
                            LinearLayout buttonslayout=checkBoxLayout.findViewById(R.id.buttons_layout);
                            if(schemaObject.getJSONObject(schemakeysArray[i]).getBoolean("required")){
                                headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+" *");
                                mObject.put(schemakeysArray[i], null);
                            }else {
                                headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+"");
                            }
                                PeltaliaCheckBox checkBox=new PeltaliaCheckBox(DynamicFormActivity.this);
                                checkBox.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("key"));
                                checkBox.setTextColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    checkBox.setButtonTintList(ContextCompat.getColorStateList(this, com.peltalia.mycity.commonresources.R.color.dynamic_forms_text_color));
                                }
                                final int finalI = i;
                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        if (b) {
                                            try {
                                                // The saved string is compared with "true", ignoring
                                                // case.
                                                setFormChanged(DynamicFormActivity.this, !(getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI])&&(getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI])!=null)&&
                                                        getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).equalsIgnoreCase("" + b)));

                                            } catch (Exception e) {
                                                e.printStackTrace();

                                                setFormChanged(DynamicFormActivity.this, false);

                                            }

                                            try {
                                                getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], b);
                                            } catch (Exception e) {
                                                getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], null);
                                                e.printStackTrace();
                                            }
                                        } else
                                            getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], null);

                                    }
                                });
                                // The saved value is read with Boolean.parseBoolean, which is true
                                // only for "true" in any case, so any other text leaves the box
                                // unchecked.
                                if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[i]) && (dataJSJsonObject.getString(schemakeysArray[i]) != null))) {
                                    try {
                                        checkBox.setChecked(Boolean.parseBoolean(""+dataJSJsonObject.getString(schemakeysArray[i])));

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // If reading the saved value throws, the box is checked.
                                        checkBox.setChecked(true);
                                    }
                                } else {
                                   // With no saved value the box stays unchecked; no listener
                                   // fires and the answer stays as seeded.
                                   checkBox.setChecked(false);
                                }
                                buttonslayout.addView(checkBox);


                            viewProductLayout.addView(checkBoxLayout);
                            View viewDiv=new View(DynamicFormActivity.this);
                            viewDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            viewDiv.setBackgroundColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.gray_divider));

                        }else  if(schemaObject.getJSONObject(schemakeysArray[i]).getString("type").equalsIgnoreCase("file")){

                            // File attachment field: a selector text, a preview image inside
                            // mediaLayout and a close button that clears it.
                            View fileUploadLayout=LayoutInflater.from(DynamicFormActivity.this).inflate(R.layout.dynamic_form_file_upload,null);
                            TextView headerTextView=fileUploadLayout.findViewById(R.id.header_text_view);
                            ImageView fileUploadTV= fileUploadLayout.findViewById(R.id.location_tv);
                            ImageView closeImage= fileUploadLayout.findViewById(R.id.close_image);
                            TextView selectResourceTV=fileUploadLayout.findViewById(R.id.select_resource);
                            RelativeLayout mediaLayout=fileUploadLayout.findViewById(R.id.media_layout);
                            selectResourceTV.setText("Select "+schemaObject.getJSONObject(schemakeysArray[i]).getString("description"));
                            // Default limit of 10, shown in the header with MB and passed on to
                            // showAttachmentView.
                            int maxFileSize=10;
                            JSONObject jsonObject=schemaObject.getJSONObject(schemakeysArray[i]);
                            if(jsonObject.has("maxFileSize") && !jsonObject.isNull("maxFileSize")) {
                                maxFileSize=jsonObject.optInt("maxFileSize");
                            }
                            if(schemaObject.getJSONObject(schemakeysArray[i]).getBoolean("required")){
                                headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+" (Max Size:"+maxFileSize+" MB)*");
                                mObject.put(schemakeysArray[i], null);
                            }else {
                                headerTextView.setText(schemaObject.getJSONObject(schemakeysArray[i]).getString("description")+" (Max Size:"+maxFileSize+" MB)");
                            }
                            final int finalI = i;
                            // The close button asks for confirmation, and both onYes overloads
                            // clear the field the same way.
                            closeImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        ConfirmDialog.show(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.delete_attachment), getString(com.peltalia.mycity.commonresources.R.string.delete_attachment_msg_modue) + " " + getSchemaObject(DynamicFormActivity.this).getJSONObject(getSchemaKeysArray(DynamicFormActivity.this)[finalI]).getString("description") + "?", new ConfirmCallback(0)
                                                {
                                                    @Override
                                                    public void onYes(int action, String result)
                                                    {
                                                        try {
                                                            // Clearing counts as a change only when a saved
                                                            // value exists for this key.
                                                            if(getDataJsonObject(DynamicFormActivity.this)!=null&&getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI])&&(getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI])!=null)){
                                                                setFormChanged(DynamicFormActivity.this, true);
                                                            }else {
                                                                setFormChanged(DynamicFormActivity.this, false);
                                                            }
                                                        } catch (Exception e) {
                                                            setFormChanged(DynamicFormActivity.this, false);
                                                        }
                                                        // The answer is reset to null and the preview
                                                        // container is hidden.
                                                        getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], null);
                                                        mediaLayout.setVisibility(View.GONE);
                                                    }

                                                    @Override
                                                    public void onYes(int action)
                                                    {
                                                        try {
                                                            if(getDataJsonObject(DynamicFormActivity.this)!=null&&getDataJsonObject(DynamicFormActivity.this).has(getSchemaKeysArray(DynamicFormActivity.this)[finalI])&&(getDataJsonObject(DynamicFormActivity.this).getString(getSchemaKeysArray(DynamicFormActivity.this)[finalI])!=null)){
                                                                setFormChanged(DynamicFormActivity.this, true);
                                                            }else {
                                                                setFormChanged(DynamicFormActivity.this, false);
                                                            }
                                                        } catch (Exception e) {
                                                            setFormChanged(DynamicFormActivity.this, false);
                                                        }
                                                        getObject(DynamicFormActivity.this).put(getSchemaKeysArray(DynamicFormActivity.this)[finalI], null);
                                                        mediaLayout.setVisibility(View.GONE);
                                                    }
                                                });
                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }
                                }
                            });

                            final int finalMaxFileSize = maxFileSize;
                            selectResourceTV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Records this field's views, key and limit before the chooser
                                    // opens, so the field tapped last is the one recorded.
                                    fileUploadTv=fileUploadTV;
                                    DynamicFormActivity.this.mediaLayout=mediaLayout;
                                    fileUpload=schemakeysArray[finalI];
                                    DynamicFormActivity.this.maxFileSize = finalMaxFileSize;
                                    // Both permission checks run first. If a flag is still false
                                    // afterwards, the matching check runs again instead of the
                                    // chooser opening.
                                    checkCameraPermission();
                                    checkStoragePermission();
                                    if(showGallery&&showCamera){
                                        showAttachmentView(view, finalMaxFileSize);
                                    }else if(!showGallery){
                                        checkStoragePermission();
                                    }else if(!showCamera){
                                        checkCameraPermission();
                                    }
                                }
                            });


                            // The saved value is loaded as the image source of the preview, with
                            // caching disabled, and copied into the answers map.
                            if(dataJSJsonObject!=null&&dataJSJsonObject.has(schemakeysArray[i])&&dataJSJsonObject.getString(schemakeysArray[i])!=null){
                                mediaLayout.setVisibility(View.VISIBLE);
                                int placeHolder = com.peltalia.mycity.commonresources.R.mipmap.image_place_holder;
                                Glide.with(DynamicFormActivity.this).load(dataJSJsonObject.getString(schemakeysArray[i])).apply(new RequestOptions().placeholder(placeHolder).error(placeHolder).centerCrop().dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)).into(fileUploadTV);
                                mObject.put(schemakeysArray[i],dataJSJsonObject.getString(schemakeysArray[i]));
                            }
                            viewProductLayout.addView(fileUploadLayout);
                            View viewDiv=new View(DynamicFormActivity.this);
                            viewDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            viewDiv.setBackgroundColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.gray_divider));


                        }else  if(schemaObject.getJSONObject(schemakeysArray[i]).getString("type").equalsIgnoreCase("dropdown")){

                            final int finalI = i;
                            // Dependent dropdown: a chain of levels from "defaultDropdown", in
                            // which each level after the first needs a value in its parent level.
                            View dropdownMainLayout=LayoutInflater.from(DynamicFormActivity.this).inflate(R.layout.dynamic_form_dependent_dropdowns_layout,null);
                                LinearLayout dynamicLayout=(LinearLayout)dropdownMainLayout.findViewById(R.id.dynamicLayoutLLID);
                                // Always seeded with null whether or not the field is required,
                                // because this branch reads no "required" flag.
                                mObject.put(schemakeysArray[i], null);
                                JSONArray dropdownItems=schemaObject.getJSONObject(schemakeysArray[i]).getJSONArray("defaultDropdown");
                                List<DropDownEntity> entities=new ArrayList<>();
                                JSONObject dropDownSavedJsonOb=null;
                                // Saved selections for this field are read as an object keyed by
                                // each level's "key".
                                if(dataJSJsonObject.has(""+schemakeysArray[i])&&dataJSJsonObject.getJSONObject(""+schemakeysArray[i])!=null){
                                   dropDownSavedJsonOb=dataJSJsonObject.getJSONObject(""+schemakeysArray[i]);
                                }
                                for (int k=0;k<dropdownItems.length();k++){
                                    final int finalK1 = k;
                                    DropDownEntity entity=new DropDownEntity();
                                    // The entity index equals the loop position. The entity's key
                                    // is the level's description and its pivot key is the level's
                                    // key.
                                    entity.setIndex(k);
                                    entity.setKey(dropdownItems.getJSONObject(k).optString("description"));
                                    entity.setPivotKey(dropdownItems.getJSONObject(k).optString("key"));
                                    View dropdownLayout=LayoutInflater.from(DynamicFormActivity.this).inflate(R.layout.dynamic_form_dependent_dropdowns_item_layout,null);
                                    TextView titleTV=(TextView)dropdownLayout.findViewById(R.id.titleTVID);

                                    TextView valueTV=(TextView)dropdownLayout.findViewById(R.id.valueTVID);
                                    // The title is the level's key with a required marker, and the
                                    // value text starts as the level's description.
                                    titleTV.setText(dropdownItems.getJSONObject(k).optString("key")+" *");
                                    valueTV.setText(dropdownItems.getJSONObject(k).optString("description"));

                                    dynamicLayout.addView(dropdownLayout);
                                    // A non-empty saved value replaces the description, becomes
                                    // the entity's value and registers the view in dropdownMap.
                                    if(dropDownSavedJsonOb!=null&&dropDownSavedJsonOb.has(dropdownItems.getJSONObject(k).optString("key"))&&!TextUtils.isEmpty(dropDownSavedJsonOb.optString(dropdownItems.getJSONObject(k).optString("key")))){
                                        valueTV.setText(dropDownSavedJsonOb.optString(dropdownItems.getJSONObject(k).optString("key")));
                                        entity.setValue(dropDownSavedJsonOb.optString(dropdownItems.getJSONObject(k).optString("key")));
                                        dropdownMap.put(dropdownItems.getJSONObject(k).optString("description"),valueTV);
                                    }

                                    valueTV.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {

                                                // Removing and putting again makes the entry for
                                                // this description point at the clicked level's
                                                // view.
                                                dropdownMap.remove(dropdownItems.getJSONObject(finalK1).optString("description"));
                                                // Records the field key, level index and level array
                                                // before DropDownSelectionActivity is started.
                                                selectedKey=schemakeysArray[finalI];
                                                dropdownMap.put(dropdownItems.getJSONObject(finalK1).optString("description"),valueTV);
                                                dropDownIndex=finalK1;
                                                selectionItemsArrays=dropdownItems;
                                                // Level 0 has no parent, so CURRENT_VALUE is sent
                                                // empty.
                                                if(dropDownIndex==0){
                                                    Intent intent=new Intent(DynamicFormActivity.this, DropDownSelectionActivity.class);
                                                    intent.putExtra("CURRENT_VALUE", "");
                                                    intent.putExtra("DROPDOWN_KEY", schemakeysArray[finalI]);
                                                    intent.putExtra("DROPDOWN_PIVOT_KEY", dropdownItems.getJSONObject(finalK1).optString("key"));
                                                    intent.putExtra("DROPDOWN_ITEM_KEY", dropdownItems.getJSONObject(finalK1).optString("description"));
                                                    // DATA carries the schema's "enum" as JSON text;
                                                    // optString gives an empty string when it is absent.
                                                    intent.putExtra("DATA", getSchemaObject(DynamicFormActivity.this).getJSONObject(schemakeysArray[finalI]).optString("enum"));
                                                    intent.putExtra("SELECTED_TEX", valueTV.getText().toString());

                                                    startActivityForResult(intent, DEPENDENT_DROPDOWN_CODE);
                                                }else{
                                                    // Finds the entity whose index is this level, then
                                                    // reads the parent at position k-1, which relies on
                                                    // position and index being equal.
                                                    List<DropDownEntity> entities=dropdownsList.get(schemakeysArray[finalI]);
                                                    for (int e=0;e<entities.size();e++){
                                                        if(entities.get(e).getIndex()==finalK1){

                                                            // Example: with three levels, clicking level 2 while
                                                            // level 1 has no value shows "Please select" with
                                                            // level 1's description, and nothing is launched.
                                                            if(entities.get(finalK1-1).getValue()!=null){
                                                                Intent intent=new Intent(DynamicFormActivity.this, DropDownSelectionActivity.class);
                                                                intent.putExtra("CURRENT_VALUE", entities.get(finalK1-1).getValue());
                                                                intent.putExtra("DROPDOWN_KEY", schemakeysArray[finalI]);
                                                                intent.putExtra("DROPDOWN_PIVOT_KEY", dropdownItems.getJSONObject(finalK1).optString("key"));
                                                                intent.putExtra("DROPDOWN_ITEM_KEY", dropdownItems.getJSONObject(finalK1).optString("description"));
                                                                intent.putExtra("DATA", getSchemaObject(DynamicFormActivity.this).getJSONObject(schemakeysArray[finalI]).optString("enum"));
                                                                intent.putExtra("SELECTED_TEX", valueTV.getText().toString());
                                                                startActivityForResult(intent, DEPENDENT_DROPDOWN_CODE);
                                                            }else{
                                                                Utilities.showToast(DynamicFormActivity.this,"Please select "+entities.get(finalK1-1).getKey());
                                                            }
                                                        }
                                                    }

                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    entities.add(entity);
                                }
                            // Stored per field key so the click listeners can find the parent
                            // values through dropdownsList.
                            dropdownsList.put(schemakeysArray[i],entities);
                            viewProductLayout.addView(dropdownMainLayout);
                            View viewDiv=new View(DynamicFormActivity.this);
                            viewDiv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                            viewDiv.setBackgroundColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.gray_divider));
                        }
                        // break ends the scan for this pass, so each pass places at most one
                        // field, and the next pass looks for the following order.
                        place++;
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A field that failed after taking its place gives it up, so the later
                    // fields are still built.
                    if (mKeysOrder.size() > place) {
                        place++;
                        break;
                    }
                }
            }
        }
    }

    /*
     * Builds a data-entry form from a JSON schema passed in the launching Intent, checks the user's
     * entries against that schema, and packs them into a JSON data object for submission.
     * getIntentData reads the schema array, an optional list of dependant sections and any existing
     * content (its data and id) from the Intent. initViews then relies on those fields to label the
     * buttons, wire their clicks and build the form from the first schema's keys. On submit, each
     * field is checked in key order for presence, minLength and pattern, then the dropdown groups are
     * folded in, and only when everything passes is the request object filled and the dialog shown.
     * The Next button opens DynamicDependantFormGridActivity for the dependant sections.
     */

    /**
     * Fills the schema, dependant-section and content fields that initViews reads, so it has to
     * run before initViews.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().hasExtra("schemaObjectList")) {
            try {

                // The schema text comes from the "schemajson" extra, but it is parsed only when
                // "schemaObjectList" is present. A parse failure leaves getSchemaJsonArray null,
                // and initViews then shows the schema-not-defined toast and finishes.
                getSchemaJsonArray = new JSONArray(getIntent().getStringExtra("schemajson"));
                if (getIntent().hasExtra("dependantform")) {
                    dashbpoardsectionwithoutcategory.addAll((ArrayList<DashboardSectionsResponse>) getIntent().getSerializableExtra("dependantform"));
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (getIntent() != null && getIntent().hasExtra("cmscontent")) {
            try {

                // "data" is read before "id". If either lookup throws, the catch resets
                // dataJSJsonObject to empty, so content that has data but no id starts from an
                // empty object.
                dataJSJsonObject = new JSONObject(getIntent().getStringExtra("cmscontent")).getJSONObject("data");
                mSubmitToServerObject.setId(new JSONObject(getIntent().getStringExtra("cmscontent")).getString("id"));


            } catch (Exception e) {
                dataJSJsonObject = new JSONObject();
                e.printStackTrace();

            }
        } else {
            dataJSJsonObject = new JSONObject();
        }
    }

    /**
     * Returns the object's keys in the order its iterator yields them; an object with no keys
     * gives an empty array, which makes initViews skip form creation.
     */
    private String[] getkeys(JSONObject jsonObject) {

        Iterator<String> iter = jsonObject.keys();
        ArrayList<String> list = new ArrayList<String>();
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String object1, String object2) {
                return 0;
            }
        });


        while (iter.hasNext()) {
            String key = iter.next();
            list.add(key);
        }
        String[] nameKeys = list.toArray(new String[list.size()]);
        return nameKeys;
    }

    private void initViews() {
        viewProductLayout = (LinearLayout) findViewById(R.id.customOptionLL);
        mTitleTV = (TextView) findViewById(R.id.title);
        main_LL_chat_layout = (LinearLayout) findViewById(R.id.main_layout);
        mSubmitButton = (TextView) findViewById(R.id.proceed_button);
        mNextButton = (TextView) findViewById(R.id.next_button);
        try {
            // The label depends on whether getIntentData stored a content id; any exception here
            // falls back to the Submit label.
            if (mSubmitToServerObject.getId() != null && mSubmitToServerObject.getId().length() > 0) {

                mSubmitButton.setText(getString(com.peltalia.mycity.commonresources.R.string.update));
            } else {
                mSubmitButton.setText(getString(com.peltalia.mycity.commonresources.R.string.submit));
            }
        } catch (Exception e) {
            e.printStackTrace();
            mSubmitButton.setText(getString(com.peltalia.mycity.commonresources.R.string.submit));
        }
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 1 tags the result from the dependant grid;
                // overridePendingTransition(0, 0) turns off the switch animation.
                Intent intent = new Intent(DynamicFormActivity.this, DynamicDependantFormGridActivity.class);
                intent.putExtra("cmscontentid", cmsContentid);
                try {
                    intent.putExtra("title", getDataObject(DynamicFormActivity.this).getString("moduleType"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("DashboardSectionsResponse", getDashbpoardsectionwithoutcategory(DynamicFormActivity.this));
                startActivityForResult(intent, 1);
                overridePendingTransition(0, 0);


            }
        });
        if (dashbpoardsectionwithoutcategory != null && dashbpoardsectionwithoutcategory.size() > 0) {
            mNextButton.setVisibility(View.VISIBLE);
            // The button is shown but starts disabled; nothing in this method enables it.
            mNextButton.setEnabled(false);

        } else {

            mNextButton.setVisibility(View.GONE);
        }
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs only when there are entered values; a null or empty map makes
                // the tap do nothing.
                if (getObject(DynamicFormActivity.this) != null && getObject(DynamicFormActivity.this).size() > 0) {
                    // Despite the name, this stays true while every field passes; setting it false
                    // stops the dropdown step and the submit.
                    boolean isValidationFailed = true;
                    // Fields are checked in getKeysOrder's order, and the loop breaks at the first
                    // failing required field, so the user sees only one toast at a time.
                    for (int i = 0; i < getKeysOrder(DynamicFormActivity.this).size(); i++) {
                        String keyEntity = (String) getKeysOrder(DynamicFormActivity.this).get(i);
                        try {
                            // A filled-in value, a missing schema or an optional field is checked further; a required empty field stops the submit
                            if (getObject(DynamicFormActivity.this).get(keyEntity) != null && getObject(DynamicFormActivity.this).get(keyEntity).toString().length() != 0
                                    || getSchemaObject(DynamicFormActivity.this) == null
                                    || getSchemaObject(DynamicFormActivity.this).getJSONObject(keyEntity) == null
                                    || !getSchemaObject(DynamicFormActivity.this).getJSONObject(keyEntity).getBoolean("required")) {

                                // Example: with minLength 3 and a value "ab" (length 2), the toast
                                // is shown. An optional field is then stored as "" and the loop
                                // moves on, while a required field ends validation.
                                if (getSchemaObject(DynamicFormActivity.this).getJSONObject(keyEntity).has("minLength")) {
                                    if (getObject(DynamicFormActivity.this).get(keyEntity).toString().length() < getSchemaObject(DynamicFormActivity.this).getJSONObject(keyEntity).optInt("minLength")) {

                                        Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_enter_minimum) + " " + getSchemaObject(DynamicFormActivity.this).getJSONObject(keyEntity).optInt("minLength") + " characters for " + (keyEntity));

                                        if (!getSchemaObject(DynamicFormActivity.this).getJSONObject(keyEntity).getBoolean("required")) {
                                            getDataJsonObject(DynamicFormActivity.this).put(keyEntity, "");
                                            continue;
                                        }

                                        isValidationFailed = false;
                                        break;
                                    }
                                }

                                if (getSchemaObject(DynamicFormActivity.this).getJSONObject(keyEntity).has("pattern")) {
                                    if (getSchemaObject(DynamicFormActivity.this).getJSONObject(keyEntity).getString("pattern") != null && getSchemaObject(DynamicFormActivity.this).getJSONObject(keyEntity).getString("pattern").length() > 0) {
                                        String patterValue = getSchemaObject(DynamicFormActivity.this).getJSONObject(keyEntity).optString("pattern");
                                        // Pattern.matches needs the whole value to match, so a
                                        // pattern "[0-9]+" rejects "12a" even though it starts
                                        // with digits.
                                        if (!Pattern.matches(patterValue, getObject(DynamicFormActivity.this).get(keyEntity).toString())) {

                                            Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_enter_valid) + " " + (keyEntity));
                                            if (!getSchemaObject(DynamicFormActivity.this).getJSONObject(keyEntity).getBoolean("required")) {
                                                getDataJsonObject(DynamicFormActivity.this).put(keyEntity, "");
                                                continue;
                                            }

                                            isValidationFailed = false;
                                            break;
                                        }

                                    }
                                }
                                try {
                                    // Multi-choice values held as an ArrayList are copied item by
                                    // item into a JSONArray, so the data object holds a JSON array
                                    // rather than a Java list.
                                    if (getObject(DynamicFormActivity.this).get(keyEntity) instanceof ArrayList) {
                                        JSONArray jsonArray = new JSONArray();
                                        for (int j = 0; j < ((ArrayList) getObject(DynamicFormActivity.this).get(keyEntity)).size(); j++) {
                                            jsonArray.put(((ArrayList) getObject(DynamicFormActivity.this).get(keyEntity)).get(j));
                                        }

                                        getDataJsonObject(DynamicFormActivity.this).put(keyEntity, jsonArray);

                                    } else {
                                        getDataJsonObject(DynamicFormActivity.this).put(keyEntity, getObject(DynamicFormActivity.this).get(keyEntity));
                                    }
                                } catch (Exception exe) {
                                    // If copying the value throws, the field is stored as an empty
                                    // string and validation carries on.
                                    try {
                                        getDataJsonObject(DynamicFormActivity.this).put(keyEntity, "");


                                    } catch (Exception exep) {
                                        exep.printStackTrace();
                                    }
                                    exe.printStackTrace();
                                }


                            } else {
                                // Reached only when the value is empty, a field schema exists and
                                // "required" is true.
                                isValidationFailed = false;

                                // Choice, file, location, map and date fields get the "please
                                // select" message; every other type gets "please enter".
                                if (getSchemaObject(DynamicFormActivity.this).getJSONObject(keyEntity).getString("type").equalsIgnoreCase("select") || getSchemaObject(DynamicFormActivity.this).getJSONObject(keyEntity).getString("type").equalsIgnoreCase("checkbox") || getSchemaObject(DynamicFormActivity.this).getJSONObject(keyEntity).getString("type").equalsIgnoreCase("radio") || getSchemaObject(DynamicFormActivity.this).getJSONObject(keyEntity).getString("type").equalsIgnoreCase("location") || getSchemaObject(DynamicFormActivity.this).getJSONObject(keyEntity).getString("type").equalsIgnoreCase("file")|| getSchemaObject(DynamicFormActivity.this).getJSONObject(keyEntity).getString("type").equalsIgnoreCase("map")|| getSchemaObject(DynamicFormActivity.this).getJSONObject(keyEntity).getString("type").equalsIgnoreCase("date")) {
                                    Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_select) + " " + (keyEntity));
                                } else {
                                    Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.please_enter) + " " + (keyEntity));
                                }

                                break;
                            }


                        } catch (Exception e) {
                            // For example, a field whose schema has no "required" key and whose
                            // value is empty makes getBoolean throw. It ends up here, is stored as
                            // "" and the loop continues, so such a field behaves as optional.
                            e.printStackTrace();
                            try {


                                getDataJsonObject(DynamicFormActivity.this).put(keyEntity, "");


                            } catch (Exception exep) {
                                exep.printStackTrace();
                            }
                        }

                    }
                    // Dropdown groups are added only after every field has passed. Each map entry
                    // is a parent key with its list of DropDownEntity items.
                    if (isValidationFailed && !getDropdownsList(DynamicFormActivity.this).isEmpty()) {
                        Iterator it = getDropdownsList(DynamicFormActivity.this).entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry pair = (Map.Entry) it.next();
                            String parentKey = (String) pair.getKey();
                            List<DropDownEntity> dropDownEntityList = (List<DropDownEntity>) pair.getValue();

                            JSONObject pivotJsonObject = new JSONObject();
                            boolean isFound = false;
                            // Each item adds pivotKey -> value to one object, stored under the
                            // parent key. The first item with an empty value shows "Please " plus
                            // its key and stops the whole submit.
                            for (DropDownEntity dropDownEntity : dropDownEntityList) {
                                if (TextUtils.isEmpty(dropDownEntity.getValue())) {
                                    Utilities.showToast(DynamicFormActivity.this, "Please " + dropDownEntity.getKey());
                                    isFound = true;
                                    break;
                                }
                                try {
                                    pivotJsonObject.put(dropDownEntity.getPivotKey(), dropDownEntity.getValue());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            try {
                                if (isFound) {
                                    isValidationFailed = false;
                                    break;
                                } else {

                                    // The parent key's entry in the data object is replaced by the
                                    // pivot object built for the group.
                                    getDataJsonObject(DynamicFormActivity.this).put(parentKey, pivotJsonObject);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();

                            }

                        }
                    }

                    // Still true here only if every field and every dropdown group passed.
                    if (isValidationFailed) {
                        try {
                            // The request setup and the dialog are in separate try blocks, so a
                            // failure while filling the request does not stop the dialog from
                            // showing.
                            getSubmitToServerObject(DynamicFormActivity.this).setModuleId(getDataObject(DynamicFormActivity.this).getString("moduleId"));
                            getSubmitToServerObject(DynamicFormActivity.this).setModuleType(getDataObject(DynamicFormActivity.this).getString("moduleType"));
                            getSubmitToServerObject(DynamicFormActivity.this).setUserId(getAppPreferences().getUDuserID(getApplicationContext()));
                            getSubmitToServerObject(DynamicFormActivity.this).setTenantId("tenant.example");
                            getSubmitToServerObject(DynamicFormActivity.this).setContentType("Mobile & Web");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The module type and the assembled data object are handed to
                            // showLogoutDialog; the request object was filled just above.
                            showLogoutDialog(DynamicFormActivity.this, getDataObject(DynamicFormActivity.this).getString("moduleType"), getDataJsonObject(DynamicFormActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();

                        }


                    }
                }


            }
        });
        // The schema is processed after both listeners are wired, so a tap can only run once the
        // form has been built from schemakeysArray.
        try {
            if (getSchemaJsonArray != null && getSchemaJsonArray.length() > 0) {
                // Only the first schema in the array is used; any further elements are ignored.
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
                    viewProductLayout.removeAllViews();
                    createDynamicForm();
                }
            } else {
                // A missing or empty schema array leaves nothing to render, so the activity shows
                // a message and closes itself.
                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.schema_not_defined_for_this_module));
                this.finish();
            }
        } catch (Exception e) {

            // A missing "format" or "schema" key throws here, which leaves the form unbuilt while
            // the activity stays open.
            e.printStackTrace();
        }

    }

    /**
     * Returns the activity's own list, not a copy; the Next button puts it into the Intent as the
     * "DashboardSectionsResponse" extra.
     */
    public static ArrayList getDashbpoardsectionwithoutcategory(DynamicFormActivity dynamicFormActivity) {
        return dynamicFormActivity.dashbpoardsectionwithoutcategory;
    }

    /*
     * Hosts a data-driven form screen and gathers the user's answers into mObject, keyed by each
     * field's key. Picker screens report back through onActivityResult: enum pickers, a map location
     * pin, cascading dropdowns and media attachments each update the matching TextView and mObject
     * entry. Each pick is compared with dataJSJsonObject to report to isFormChanged, which decides whether
     * back finishes the screen or asks to discard. Camera and storage permissions are requested with
     * codes 3 and 4, and onRequestPermissionsResult turns the answers into the showCamera and
     * showGallery flags.
     */

    /**
     * Static accessors give other classes the private state of a given instance; they return the
     * live objects.
     */
    public static JSONObject getDataJsonObject(DynamicFormActivity alertActivity) {
        return alertActivity.dataJSJsonObject;
    }

    public static JSONObject getDataObject(DynamicFormActivity alertActivity) {
        return alertActivity.dataObject;
    }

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
                new ImageUploader(this).upload(file.getPath(), "Bearer " + getAppPreferences().getToken(getApplicationContext()), new ImagePickerListener() {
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
                            Glide.with(DynamicFormActivity.this).load(result.getDownloadUrl()).into(fileUploadTv);
                            mObject.put(fileUpload, result.getDownloadUrl());
                            ProgressDialogUtils.dismissDialog();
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
        getPeltaliaAattachmentView(this, "city.example").showAttachmentOptions(main_LL_chat_layout, this, this, false, type);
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
     * requested together under code 4. From Android 13 these are never granted and not needed.
     */
    public void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            showGallery = true;
        } else if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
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
        getPeltaliaAattachmentView(this, "city.example").onActivityResult(requestCode, resultCode, data, DynamicFormActivity.this, new MediaPickerCallback() {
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
            // Enum picker: only RESULT_ITEM_SELECTED carries an "item" extra to apply.
            case 200:
                if (resultCode == SelectDropdownSpinnerItemsActivity.RESULT_ITEM_SELECTED) {
                    com.peltalia.mycity.view.model.Enum item = (com.peltalia.mycity.view.model.Enum) data.getSerializableExtra("item");
                    if (item != null) {
                        spinnerTV.setText(item.getValue());
                        try {
                            // Changed when the key was absent, null or different ignoring case:
                            // stored "A+" and picked "a+" gives false, picked "B+" gives true. A
                            // JSON failure counts as unchanged.
                            setFormChanged(this, !dataJSJsonObject.has(spinner)
                                    || dataJSJsonObject.getString(spinner) == null
                                    || !dataJSJsonObject.getString(spinner).equalsIgnoreCase(item.getValue()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            setFormChanged(this, false);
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
                            setFormChanged(this, !dataJSJsonObject.has(location)
                                    || dataJSJsonObject.getString(location) == null
                                    || !dataJSJsonObject.getString(location).equalsIgnoreCase(data.getDoubleExtra("pin_latuitude", 0) + "," + data.getDoubleExtra("pin_longitude", 0)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            setFormChanged(this, false);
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
                        mObject.put(data.getStringExtra("DROPDOWN_KEY"), data.getStringExtra("DROPDOWN_ITEM_VALUE"));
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

    /*
     * Asks the user to confirm and then sends a dynamic form's data to the server, and offers a prompt
     * to discard unsaved changes. The confirmation dialog chooses "Update" or "Submit" wording from
     * whether the request object already has an id. On confirm, the form JSON goes into the shared
     * request object. One of three calls is then queued: a wrapped POST to an adapter for the blood
     * donor module, a PUT for an existing record, or a POST for a new one. The asynchronous callbacks
     * set resultCode, the next and submit buttons, and the form-changed flag, and either keep the
     * screen open for the next section or finish it.
     */

    /**
     * Uses the shared alert dialog from the base activity. setup attaches the listener first,
     * then the title, message and button texts are set, and show comes last. Cancel only closes
     * the prompt. Discard closes the whole activity without sending anything.
     */
    public void showDiscardDialogue() {
        getPeltaliaAlertDialog().setup(DynamicFormActivity.this, new AlertDialogListener() {
            @Override
            public void onNegativeButtonClick() {
                getPeltaliaAlertDialog().dismiss();
            }

            @Override
            public void onPositivebuttonClick() {
                // The transition override comes right after finish so that the slide-out animation
                // applies to this activity as it closes.
                finish();
                overridePendingTransition(com.peltalia.mycity.commonresources.R.anim.slide_in_left,
                        com.peltalia.mycity.commonresources.R.anim.slide_out_right);
            }
        });
        getPeltaliaAlertDialog().setTitle("Discard Changes");
        getPeltaliaAlertDialog().setContent("Would you like to discard the changes?");
        // Only the cancel label is upper-cased at runtime. The discard label is used exactly as
        // the resource gives it.
        getPeltaliaAlertDialog().setNegativeText(getString(com.peltalia.mycity.commonresources.R.string.cancel).toUpperCase());
        getPeltaliaAlertDialog().setPositiveText(getString(com.peltalia.mycity.commonresources.R.string.discard));

        getPeltaliaAlertDialog().show();
    }

    /**
     * Builds a fresh confirmation dialog on every call. Choosing "yes" sends dataJSJsonObject as
     * the form data through one of three requests. Each request clears the progress dialog in both
     * onResponse and onFailure.
     */
    public void showLogoutDialog(final Context mContext, final String message,
                                 final JSONObject dataJSJsonObject) {
        mLogoutDialog = new Dialog(mContext);
        // Dialog without a title bar
        mLogoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the dialog, so the user has to press one of its two
        // buttons.
        mLogoutDialog.setCanceledOnTouchOutside(false);
        mLogoutDialog.setContentView(R.layout.dialog_form_submission);

        Window dialogWindow = mLogoutDialog.getWindow();
        // The dialog is 85 percent of the device width, and its height wraps the content. For a
        // device width of 1080 this gives 918.0, which the cast below truncates to 918.
        double width = (getDeviceWidth() * 0.85);
        dialogWindow.setLayout((int) width, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView heading = (TextView) mLogoutDialog.findViewById(R.id.dialog_title);
        TextView contentMSg = (TextView) mLogoutDialog.findViewById(R.id.editTextPhone);
        TextView no = (TextView) mLogoutDialog.findViewById(R.id.cancel);
        TextView yes = (TextView) mLogoutDialog.findViewById(R.id.send);

        try {
            // A non-empty id means the record already exists, so the dialog offers an update. A
            // null or empty id gives the submit wording. The same test picks PUT or POST further
            // down.
            if (mSubmitToServerObject.getId() != null && mSubmitToServerObject.getId().length() > 0){
                contentMSg.setText(getString(com.peltalia.mycity.commonresources.R.string.are_you_sure_you_want_to_update));
                heading.setText("Update Record");
            }else {
                contentMSg.setText(getString(com.peltalia.mycity.commonresources.R.string.are_you_sure_you_want_to_submit));
                heading.setText("Submit Record");
            }
        }catch (Exception ex){
            ex.printStackTrace();
            contentMSg.setText(getString(com.peltalia.mycity.commonresources.R.string.are_you_sure_you_want_to_submit));
            heading.setText("Submit Record");
        }

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog through getLogoutDialog rather than the mLogoutDialog field.
                getLogoutDialog(DynamicFormActivity.this).dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is closed before the progress dialog appears, whether or
                // not the device is online.
                getLogoutDialog(DynamicFormActivity.this).dismiss();
                try {
                    // When the device is offline, nothing is sent and no message is shown. The
                    // user just sees the confirmation dialog close.
                    if (Utilities.isOnline(DynamicFormActivity.this)) {
                        ProgressDialogUtils.showDialog(DynamicFormActivity.this,
                                DynamicFormActivity.this.getResources().getColor(com.peltalia.mycity.commonresources.R.color.white),
                                DynamicFormActivity.this.getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
                        try {
                            // The form JSON is stored in the request as a string. If that fails,
                            // data is set to null so the request does not carry an earlier value.
                            getSubmitToServerObject(DynamicFormActivity.this).setData(dataJSJsonObject.toString());
                        } catch (Exception e) {
                            try {
                                getSubmitToServerObject(DynamicFormActivity.this).setData(null);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            e.printStackTrace();
                        }

                        Gson gson = new Gson();
                        // The tree is built after setData, so it includes the new data string.
                        // Only the PUT and POST branches use it.
                        JsonElement jsonElement = gson.toJsonTree(getSubmitToServerObject(DynamicFormActivity.this));
                        // Upper-casing before equalsIgnoreCase has no extra effect: the comparison
                        // ignores case anyway. If "moduleType" is missing, getString throws, the
                        // outer catch handles it, and no request is sent.
                        if (getDataObject(DynamicFormActivity.this).getString("moduleType").toUpperCase().
                                equalsIgnoreCase("Blood Donor Registration")) {
                            // Builds an envelope for the adapter call: payload.input is the
                            // serialized request, encrypted is false, and headers, method and url
                            // describe the call the adapter is to make.
                            JSONObject jsonObject = new JSONObject();
                            JSONObject payloadJsonObject = new JSONObject();
                            String submitToserverObject = new Gson().toJson(getSubmitToServerObject(DynamicFormActivity.this));
                            JSONObject jsinputobject = new JSONObject(submitToserverObject);
                            // Replaces the string form of data in the serialized request with the
                            // JSON object itself, so the adapter receives the data nested as an
                            // object rather than as a string.
                            jsinputobject.put("data", dataJSJsonObject);
                            payloadJsonObject.put("input", jsinputobject);
                            jsonObject.put("payload", payloadJsonObject);
                            jsonObject.put("encrypted", false);
                            // Create HTTP headers
                            JSONObject jsonHeader = new JSONObject();
                            jsonHeader.put("Content-Type", "application/json");
                            jsonObject.put("headers", jsonHeader);
                            jsonObject.put("method", "POST");
                            jsonObject.put("url", "/adapters/inbound/BloodModulePushAdapter");
                            // The envelope is turned from org.json into a Gson JsonElement because
                            // pushAdapter takes a JsonElement body.
                            JsonElement jsonElementNew = gson.fromJson(jsonObject.toString(), JsonElement.class);
                            // The bearer token is read from app preferences each time a request is
                            // built.
                            Call<ResponseBody> response = BaseApplication.getInstance().getRestClient().pushAdapter("tenant.example",
                                    "Bearer " + getAppPreferences().getToken(getApplicationContext()), jsonElementNew);
                            response.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    ProgressDialogUtils.dismissDialog();
                                    if (response.isSuccessful()) {
                                        Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.submitted_successfully));
                                    } else {
                                        Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.some_thing_went_wrong));
                                    }
                                    // The screen closes after any HTTP response, success or not;
                                    // only the toast differs. resultCode and the activity result
                                    // are not set on this path.
                                    finish();

                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    resultCode = RESULT_CANCELED;
                                    ProgressDialogUtils.dismissDialog();
                                    try {
                                        Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.some_thing_went_wrong));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        } else {
                            // An existing id chooses PUT, and the id is passed into the call.
                            if (getSubmitToServerObject(DynamicFormActivity.this).getId() != null && getSubmitToServerObject(DynamicFormActivity.this).getId().length() > 0) {
                                Call<ResponseBody> response = BaseApplication.getInstance().getRestClient().
                                        putCMSContentData(getSubmitToServerObject(DynamicFormActivity.this).getId(), "tenant.example",
                                                "Bearer " + getAppPreferences().getToken(getApplicationContext()), jsonElement);
                                response.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        ProgressDialogUtils.dismissDialog();
                                        if (response.isSuccessful()) {
                                            try {
                                                // body().string() reads the whole response body,
                                                // which can only be read once. A body with no "id"
                                                // field throws and goes to the catch below.
                                                JSONObject jsonObject = new JSONObject(response.body().string());
                                                cmsContentid = jsonObject.getString("id");
                                                // Enabling next and disabling submit after success
                                                // stops the same form from being sent again.
                                                getNextButton(DynamicFormActivity.this).setEnabled(true);
                                                getSubmitButton(DynamicFormActivity.this).setEnabled(false);
                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.updated_successfully));
                                                // Clearing the changed flag means the form is no
                                                // longer treated as having unsaved changes.
                                                setFormChanged(DynamicFormActivity.this, false);
                                                // If more dashboard sections follow, the screen
                                                // stays open and asks the user to press next.
                                                // Otherwise it returns RESULT_OK to the caller and
                                                // closes.
                                                if (getDashbpoardsectionwithoutcategory(DynamicFormActivity.this) != null && getDashbpoardsectionwithoutcategory(DynamicFormActivity.this).size() > 0) {
                                                    resultCode = RESULT_OK;
                                                    setFormChanged(DynamicFormActivity.this, false);
                                                    Utilities.showToast(DynamicFormActivity.this,
                                                            getString(com.peltalia.mycity.commonresources.R.string.please_click_next_proceed));
                                                } else {
                                                    setFormChanged(DynamicFormActivity.this, false);
                                                    resultCode = RESULT_OK;
                                                    setResult(Activity.RESULT_OK);
                                                    finish();
                                                }

                                            } catch (Exception e) {
                                                // The server replied with a success status, so an
                                                // error while parsing its body is still treated as a
                                                // successful update. This path does not change the
                                                // buttons or set cmsContentid.
                                                resultCode = RESULT_OK;
                                                setFormChanged(DynamicFormActivity.this, false);
                                                e.printStackTrace();
                                                if (getDashbpoardsectionwithoutcategory(DynamicFormActivity.this) != null && getDashbpoardsectionwithoutcategory(DynamicFormActivity.this).size() > 0) {
                                                    Utilities.showToast(DynamicFormActivity.this,
                                                            getString(com.peltalia.mycity.commonresources.R.string.please_click_next_proceed));
                                                } else {
                                                    setResult(Activity.RESULT_OK);
                                                    finish();
                                                }
                                            }


                                        } else {
                                            // A non-success status keeps the form marked as
                                            // changed, so the user's edits still count as unsaved.
                                            resultCode = RESULT_CANCELED;
                                            try {
                                                setFormChanged(DynamicFormActivity.this, true);
                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.unable_to_update));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        // Sets RESULT_CANCELED and keeps the screen open.
                                        resultCode = RESULT_CANCELED;
                                        ProgressDialogUtils.dismissDialog();
                                        try {
                                            Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.unable_to_update));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            } else {
                                // With no id, a POST creates a new record from the same request
                                // tree.
                                Call<ResponseBody> response = BaseApplication.getInstance().getRestClient().
                                        postCMSContentData("tenant.example", "Bearer " + getAppPreferences().getToken(getApplicationContext()), jsonElement);
                                response.enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        ProgressDialogUtils.dismissDialog();
                                        if (response.isSuccessful()) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(response.body().string());
                                                cmsContentid = jsonObject.getString("id");
                                                getNextButton(DynamicFormActivity.this).setEnabled(true);
                                                getSubmitButton(DynamicFormActivity.this).setEnabled(false);
                                                // Unlike the update path, a successful create does
                                                // not touch the form-changed flag.
                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.submitted_successfully));

                                                if (getDashbpoardsectionwithoutcategory(DynamicFormActivity.this) != null && getDashbpoardsectionwithoutcategory(DynamicFormActivity.this).size() > 0) {

                                                    Utilities.showToast(DynamicFormActivity.this,
                                                            getString(com.peltalia.mycity.commonresources.R.string.please_click_next_proceed));
                                                    resultCode = RESULT_OK;

                                                } else {
                                                    resultCode = RESULT_OK;
                                                    setResult(Activity.RESULT_OK);
                                                    finish();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                // As with the update path, a 2xx response whose body
                                                // cannot be parsed still counts as a successful
                                                // submit. It decides between staying for the next
                                                // section and finishing.
                                                if (getDashbpoardsectionwithoutcategory(DynamicFormActivity.this) != null && getDashbpoardsectionwithoutcategory(DynamicFormActivity.this).size() > 0) {
                                                    resultCode = RESULT_OK;
                                                    Utilities.showToast(DynamicFormActivity.this,
                                                            getString(com.peltalia.mycity.commonresources.R.string.please_click_next_proceed));
                                                } else {
                                                    resultCode = RESULT_OK;
                                                    setResult(Activity.RESULT_OK);
                                                    finish();
                                                }
                                            }


                                        } else {
                                            // A non-success status only shows a toast. The buttons
                                            // and the screen stay as they are.
                                            resultCode = RESULT_CANCELED;
                                            try {
                                                Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.unable_to_submit));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        resultCode = RESULT_OK;
                                        ProgressDialogUtils.dismissDialog();
                                        try {
                                            Utilities.showToast(DynamicFormActivity.this, getString(com.peltalia.mycity.commonresources.R.string.unable_to_submit));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The dialog is shown only after both click listeners are in place.
        mLogoutDialog.show();
    }
}
