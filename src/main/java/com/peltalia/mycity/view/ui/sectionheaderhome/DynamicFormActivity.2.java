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
package com.peltalia.mycity.view.ui.sectionheaderhome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.service.model.cmscontent.CMSContentRequest;
import com.peltalia.mycity.service.model.cmscontent.DropDownEntity;
import com.peltalia.mycity.service.model.response.dashboard.DashboardSectionsResponse;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.ui.BaseAppActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class DynamicFormActivity extends BaseAppActivity {
    /**
     * Content id passed on to the dependant-grid activity when Next is tapped.
     */
    String cmsContentid;
    private TextView mTitleTV;
    private LinearLayout main_LL_chat_layout;
    private LinearLayout viewProductLayout;
    /**
     * First element of the schema array; its "format"."schema" object holds the field definitions
     * and its "moduleType" becomes the upper-cased screen title.
     */
    private JSONObject dataObject;
    private TextView mSubmitButton;
    private TextView mNextButton;
    private JSONArray getSchemaJsonArray;
    /**
     * The existing content's "data" object, or an empty object when there is no content or parsing
     * fails, so later puts always have a target.
     */
    private JSONObject dataJSJsonObject;
    private JSONObject schemaFormatObject;
    private JSONObject schemaObject;
    /**
     * Field names in the order getkeys collected them from schemaObject; the form is only built
     * when this array is non-empty.
     */
    private String[] schemakeysArray;
    /**
     * Carries the content id read from the Intent; a non-empty id switches the submit button to
     * Update, and the module, user and tenant fields are filled in just before submitting.
     */
    private CMSContentRequest mSubmitToServerObject;
    /**
     * Dependant sections from the Intent; a non-empty list makes the Next button visible.
     */
    private ArrayList<DashboardSectionsResponse> dashbpoardsectionwithoutcategory;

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


}
