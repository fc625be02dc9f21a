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
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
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
import com.peltalia.customviews.PeltaliaCheckBox;
import com.peltalia.customviews.PeltaliaRadioButton;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.groupchat.utils.DateUtils;
import com.peltalia.mycity.service.model.cmscontent.DropDownEntity;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.adapter.AdapterUtils;
import com.peltalia.mycity.view.ui.BaseAppActivity;
import com.peltalia.mycity.view.ui.PinLocationAppActivity;

import dialogs.ConfirmCallback;
import dialogs.ConfirmDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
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

/**
 * Activity whose fields hold both the parsed schema and the current target of any picker started
 * from the form. Every picker tap overwrites that target, so these fields always describe the
 * field tapped most recently, not every field that has ever opened a picker.
 */
public class DynamicNextFormActivity extends BaseAppActivity {

    public static final int REQUEST_CODE;
    /**
     * Image view of the file field whose select button was tapped last. It is reassigned together
     * with mediaLayout, fileUpload and maxFileSize on each such tap, so all four always refer to
     * the same field.
     */
    ImageView fileUploadTv;
    /**
     * spinnerTV is the label of the single-select field tapped last, and locationTv is the label
     * of the location or map field tapped last. The builder uses its own local views of the same
     * names, and these fields are assigned only inside click listeners.
     */
    TextView spinnerTV, locationTv;
    /**
     * Schema keys of the field that last opened a picker: spinner for single select, location for
     * location and map fields, selectedKey for dependent dropdowns. Each stays set after its
     * picker closes, until another tap of the same kind replaces it.
     */
    String spinner, location, selectedKey;
    /**
     * Schema key of the file field whose select button was tapped last.
     */
    String fileUpload;
    /**
     * Field definitions keyed by schema key. Every entry is read for "order", "type" and usually
     * "elementKey", "description" and "required", plus type-specific keys such as "maxLength",
     * "min", "max", "pattern", "oneOf", "enum", "multiple", "maxFileSize" and "defaultDropdown". A
     * mandatory key that is absent throws inside the builder, and that field is not added.
     */
    private JSONObject schemaObject;
    /**
     * The "defaultDropdown" array of the dependent dropdown tapped last, one element per level,
     * kept so that a selection result can be matched to the level it belongs to.
     */
    JSONArray selectionItemsArrays;
    /**
     * Size limit of the file field tapped last, copied from that field's schema value or from the
     * default of 10 that its label also shows.
     */
    int maxFileSize;
    RelativeLayout mediaLayout;
    /**
     * Current answer for each schema key. Required fields are seeded with a null value so the key
     * exists before any input. Listeners later replace it with a String, a Boolean, a list of
     * strings, or null when the input is blank or invalid.
     */
    private HashMap<String, Object> mObject;
    /**
     * All top-level keys of the schema. createDynamicForm scans it again for every order value,
     * and each listener's captured stringPosition is an index into it.
     */
    private String[] schemakeysArray;
    /**
     * Container that receives each field's inflated view, in the order in which fields are built,
     * so screen order follows the schema's "order" values.
     */
    private LinearLayout viewProductLayout;

    /**
     * Previously saved answers keyed by schema key, used to prefill each field. The text, choice,
     * date, location and file branches check it for null first; the dropdown branch reads it
     * directly, so it must be non-null whenever the schema contains a dropdown field.
     */
    private JSONObject dataJSJsonObject;
    /**
     * Camera and gallery permission flags. The file select button reads them right after calling
     * checkCameraPermission and checkStoragePermission.
     */
    public boolean showCamera;
    public boolean showGallery;
    /**
     * Position, within the tapped dropdown's "defaultDropdown" array, of the level the user
     * tapped. Level 0 is the first one and needs no parent value; every later level needs the
     * value of the level before it.
     */
    int dropDownIndex;
    /**
     * Maps a dropdown level's "description" to the TextView that shows that level's selection. As
     * a TreeMap it iterates in the string order of the descriptions, not in level order.
     * Descriptions must be unique across all dropdown fields, because a later put with the same
     * description replaces the earlier view.
     */
    private TreeMap<String, TextView> dropdownMap = new TreeMap<>();
    /**
     * For each dropdown field key, one DropDownEntity per level in level order, so the entity at
     * list position n has index n and its parent level is at position n - 1.
     */
    private TreeMap<String, List<DropDownEntity>> dropdownsList = new TreeMap<>();
    /**
     * Schema keys in the order their fields were built; position n holds the key whose "order" is
     * n.
     */
    private ArrayList<String> mKeysOrder;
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
                // bottom of the inner loop, which only logs. If the failure comes after the order
                // matched, currentOrder is not advanced. The same key is then tried again on every
                // later pass, and if it keeps failing, no field with a higher order is built.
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
                            // current moment and is never loaded from saved data, so the pickers
                            // open at the present even for a prefilled field.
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
                            if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[counter]) && dataJSJsonObject.getString(schemakeysArray[counter]) != null)) {
                                dateTv.setText("" + DateUtils.getTime(dataJSJsonObject.getString(schemakeysArray[counter]), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MM/dd/yyyy", true));
                                timeTv.setText("" + DateUtils.getTime(dataJSJsonObject.getString(schemakeysArray[counter]), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "hh:mm:ss aa", true));
                                mObject.put(schemakeysArray[counter], dataJSJsonObject.getString(schemakeysArray[counter]));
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
                                    if (Build.VERSION.SDK_INT >= 21) {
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
                            if (Build.VERSION.SDK_INT >= 21) {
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
                                        if (Build.VERSION.SDK_INT >= 21) {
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
                                        // whole field. Matching is by substring of the array's
                                        // JSON text, so an option "Park" is checked when the saved
                                        // array holds only "Parking".
                                        if (dataJSJsonObject != null && (dataJSJsonObject.has(schemakeysArray[counter]))) {
                                            JSONArray array = dataJSJsonObject.getJSONArray(schemakeysArray[counter]);
                                            if (array != null && array.length() > 0) {
                                                if (array.toString().contains(jsonArray.getJSONObject(entityCounter).getString("value"))) {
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
                            if (Build.VERSION.SDK_INT >= 21) {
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
                                        ConfirmDialog.showConfirm(DynamicNextFormActivity.this,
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
                                Glide.with(this).load(dataJSJsonObject.getString(schemakeysArray[counter])).apply(new RequestOptions().placeholder(com.peltalia.mycity.commonresources.R.mipmap.image_place_holder).error(com.peltalia.mycity.commonresources.R.mipmap.image_place_holder).centerCrop().dontAnimate().dontTransform()).into(locationTV);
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
                            // The key always starts null, required or not, and this branch never
                            // writes it; only the levels' values are recorded.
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
                                                List<DropDownEntity> dropDownEntities = (List<DropDownEntity>) getDropdownsList(DynamicNextFormActivity.this).get(getSchemakeysArray(DynamicNextFormActivity.this)[stringPosition]);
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

                        // Advanced only after a matching key was built without an exception; the
                        // break ends this pass, so each order builds at most one field.
                        currentOrder++;
                        break;
                    }

                } catch (Exception e) {
                    // Only logs; the inner loop then tests the next key for the same order.
                    e.printStackTrace();
                }

            }

        }

    }

}
