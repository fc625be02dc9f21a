/*
 * Lets the user start a property tax search by exactly one of three inputs: property ID, phone
 * number or address. While one field holds text that counts as non-blank, its text watcher
 * disables the other two, so during normal typing only one field can be filled. The submit button
 * and the keyboard Done action on the ID and phone fields pass a type string ("property",
 * "address" or "phone") and the trimmed text to navigateToPropertSearch. That method resets the
 * form and starts PropertyActivity with the type, the search text and the incoming title. onCreate
 * must set the layout before initUI looks up the views, and initUI must run before initViews
 * attaches listeners to them.
 */
package com.peltalia.mycity.gurugrampayments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.gurugrampayments.R;
import com.peltalia.mycity.utils.Utilities;
import com.peltalia.mycity.view.adapter.AdapterUtils;

public class PropertyTaxSearchActivity extends BasePaymentsActivity {

    /**
     * The input fields and submit button are assigned only in initUI, so they are null until
     * onCreate has run it.
     */
    protected EditText propertyId;
    protected EditText phoneNumberET;
    protected EditText addressET;

    protected Button submitBt;
    private PeltaliaLetterSpacingSpanTextView mTitleTV;

    /**
     * findViewById finds these ids only after setContentView has inflated the layout. The title is
     * replaced only when the caller supplied a "title" extra; otherwise the layout's own text
     * stays.
     */
    private void initUI() {
        propertyId = findViewById(R.id.property_id_et);
        phoneNumberET = findViewById(R.id.property_phone_number_et);
        addressET = findViewById(R.id.property_address_et);
        submitBt = findViewById(R.id.submit);
        mTitleTV = findViewById(R.id.title_tv);
        mTitleTV.setSpacing(10);
        if (getIntent() != null && getIntent().hasExtra("title")) {
            mTitleTV.setText(getIntent().getStringExtra("title").toUpperCase());
        }
    }

    private void initViews() {

        // A phone field that counts as non-blank locks the ID and address fields, as decided by
        // AdapterUtils.trimmedLength being above zero. Deleting the phone text back to empty gives
        // s.length() of 0, so the else branch re-enables both other fields.
        phoneNumberET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0 && s.toString().trim() != null && AdapterUtils.trimmedLength(s) > 0) {
                    propertyId.setEnabled(false);
                    addressET.setEnabled(false);
                } else {
                    propertyId.setEnabled(true);
                    addressET.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This follows the same rule as the phone watcher, but from the property ID's side. Text
        // in the ID field disables the phone and address fields, and emptying it enables them
        // again.
        propertyId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0 && s.toString().trim() != null && AdapterUtils.trimmedLength(s) > 0) {
                    phoneNumberET.setEnabled(false);
                    addressET.setEnabled(false);
                } else {
                    phoneNumberET.setEnabled(true);
                    addressET.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Address text disables the phone and ID fields. The else branch restores them once the
        // address field is emptied.
        addressET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0 && s.toString().trim() != null && AdapterUtils.trimmedLength(s) > 0) {
                    phoneNumberET.setEnabled(false);
                    propertyId.setEnabled(false);
                } else {
                    phoneNumberET.setEnabled(true);
                    propertyId.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The outer test passes if any field has non-blank trimmed text; otherwise a toast asks
        // for valid input. The inner chain then picks the type by priority: property ID first,
        // then address, then phone. Example: the ID holds three spaces and the address holds
        // "Sector 5". The ID trims to length 0, so the address branch runs with type "address" and
        // search "Sector 5".
        submitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((propertyId.getText().toString() != null && propertyId.getText().toString().length() > 0 && propertyId.getText().toString().trim() != null && propertyId.getText().toString().trim().length() > 0)
                        || (phoneNumberET.getText().toString() != null && phoneNumberET.getText().toString().length() > 0 && phoneNumberET.getText().toString().trim() != null && phoneNumberET.getText().toString().trim().length() > 0)
                        || (addressET.getText().toString() != null && addressET.getText().toString().length() > 0 && addressET.getText().toString().trim() != null && addressET.getText().toString().trim().length() > 0)) {
                    //pass type and search string
                    if (propertyId.getText().toString() != null && propertyId.getText().toString().length() > 0 && propertyId.getText().toString().trim() != null && propertyId.getText().toString().trim().length() > 0) {
                        navigateToPropertSearch("property", propertyId.getText().toString().trim());
                    } else if (addressET.getText().toString() != null && addressET.getText().toString().length() > 0 && addressET.getText().toString().trim() != null && addressET.getText().toString().trim().length() > 0) {
                        navigateToPropertSearch("address", addressET.getText().toString().trim());
                    } else {
                        // This branch is reached only when the outer test passed on the phone
                        // field alone, because the ID and address both failed their checks.
                        navigateToPropertSearch("phone", phoneNumberET.getText().toString().trim());
                    }
                } else {
                    //Toast - enter valid phone or address or property id
                    Utilities.showToast(PropertyTaxSearchActivity.this, getString(com.peltalia.mycity.commonresources.R.string.enter_valid_phone_address_property_id));
                }
            }
        });

        // For Done, it returns true even when the ID is blank, so the action is consumed and
        // nothing is searched. Other action ids return false and keep their default handling.
        propertyId.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (propertyId.getText().toString() != null && propertyId.getText().toString().length() > 0 && propertyId.getText().toString().trim() != null && propertyId.getText().toString().trim().length() > 0) {
                        navigateToPropertSearch("property", propertyId.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });

        // Done on the phone field searches only with non-blank text. It consumes Done in every
        // case, the same way the ID handler does.
        phoneNumberET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (phoneNumberET.getText().toString() != null && phoneNumberET.getText().toString().length() > 0 && phoneNumberET.getText().toString().trim() != null && phoneNumberET.getText().toString().trim().length() > 0) {
                        navigateToPropertSearch("phone", phoneNumberET.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The fields are cleared before leaving. Each setText("") fires its watcher with empty text
     * and re-enables the other fields, so the form is fresh and focused on the ID when the user
     * comes back. The title is copied from this activity's own intent; if that intent had none,
     * the extra is null. overridePendingTransition(0, 0) switches off the transition animation.
     */
    public void navigateToPropertSearch(String type, String searchString) {
        phoneNumberET.setText("");
        propertyId.setText("");
        addressET.setText("");
        propertyId.requestFocus();
        Intent propertyIntent = new Intent(PropertyTaxSearchActivity.this, PropertyActivity.class);
        propertyIntent.putExtra("type", type);
        propertyIntent.putExtra("search", searchString);
        propertyIntent.putExtra("title", getIntent().getStringExtra("title"));
        startActivity(propertyIntent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_tax_search);
        // The notification flag from BuildConfig is used only for a logged-in user; otherwise
        // false is passed.
        setToolBar(true,
                BuildConfig.SHOW_GROUP,
                getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY,
                true,
                "propertytaxsearch");
        initUI();
        initViews();
    }
}
