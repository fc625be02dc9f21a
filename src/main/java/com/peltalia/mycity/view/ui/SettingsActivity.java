/*
 * Shows app settings: the selected language, the instance and version rows, and an emergency
 * contact number kept in app preferences. initUI looks up the views and fills them from
 * preferences. initViews then sets the fixed texts, decides which rows are visible and attaches
 * the click handlers, so the two must run in that order. The contact field switches between a
 * locked state, which shows the saved number with an edit icon, and an editable state that the
 * icon unlocks; saving a valid number stores it and locks the field again.
 */
package com.peltalia.mycity.view.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.utils.Utilities;

public class SettingsActivity extends BaseAppActivity {

    private TextView instance,version;

    private TextView mTitleTV;
    private TextView language_selected;
    private TextView emergency_contact_button;
    private EditText  emergencynumber_edit_text;
    private LinearLayout instanceLayout,languageLayout;
    private View instanceDivider,languageDivider;
    private ImageView edit_imageV;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setToolBar(
                true,
                BuildConfig.SHOW_GROUP,
                getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ?
                        BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY,
                true,
                "fromSettings"
        );

        initUI();
        initViews();
    }

    private void initUI() {
        edit_imageV = findViewById(R.id.edit_imageV);
        languageLayout = findViewById(R.id.language_layout);
        emergency_contact_button= findViewById(R.id.emergency_contact_button);
        emergencynumber_edit_text  = findViewById(R.id.emergencynumber_edit_text);
        instance = findViewById(R.id.instance_tenant);
        version = findViewById(R.id.app_version);
        instanceLayout = findViewById(R.id.instance_layout);
        instanceDivider = findViewById(R.id.instance_divider);
        languageDivider = findViewById(R.id.language_divider);
        mTitleTV = findViewById(R.id.title);
        mTitleTV.setText(getString(com.peltalia.mycity.commonresources.R.string.settings));
        language_selected = findViewById(R.id.language_selected);
        // A stored value of "none" (any case) means no language was chosen and hides the label.
        final String language = getAppPreferences().getSelectedLanguage(this);

        if (!language.equalsIgnoreCase("none")) {
            language_selected.setVisibility(View.VISIBLE);
            language_selected.setText(language);
        }
        else {
            language_selected.setVisibility(View.GONE);
        }
        String emergencyContactNumber=getAppPreferences().getEmergencyContactNumber(this);
        // A saved number puts the field in the locked state: text filled, input disabled, edit
        // icon shown and the button relabelled with update_contact.
        if(!emergencyContactNumber.isEmpty()&& emergencyContactNumber.length()>0 && !emergencyContactNumber.equalsIgnoreCase("none")) {

            emergencynumber_edit_text.setText(emergencyContactNumber);
            edit_imageV.setVisibility(View.VISIBLE);
            emergency_contact_button.setText(getString(R.string.update_contact));
            emergencynumber_edit_text.setCursorVisible(false);
            emergencynumber_edit_text.setEnabled(false);
        }

    }

    private void initViews() {

        // Both texts are fixed here and not read from preferences.
        instance.setVisibility(View.VISIBLE);
        instance.setText("https://smartcity.example/");
        version.setVisibility(View.VISIBLE);
        version.setText("2.2.9.24");

        // The literal tested here contains "onprem", so this condition is false and the instance
        // row and divider are always hidden.
        if(!"gurugramonprem".toLowerCase().contains("onprem")
                && !"gurugramonprem".toLowerCase().contains("prod")
                && !"gurugramonprem".toLowerCase().contains("preprod")) {
            instanceLayout.setVisibility(View.VISIBLE);
            instanceDivider.setVisibility(View.VISIBLE);
        }
        else {
            instanceLayout.setVisibility(View.GONE);
            instanceDivider.setVisibility(View.GONE);
        }

       // The same literal does not contain "kannur", so the language row and divider are hidden as
       // well.
       if("gurugramonprem".toLowerCase().contains("kannur")) {
            languageDivider.setVisibility(View.VISIBLE);
            languageLayout.setVisibility(View.VISIBLE);
        }
        else {
           languageDivider.setVisibility(View.GONE);
           languageLayout.setVisibility(View.GONE);
        }

        emergency_contact_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Blank or whitespace-only input is rejected; otherwise the length of the
                // untrimmed text is checked, e.g. "98765" has 5 characters and is rejected, while
                // 10 or more characters are saved exactly as typed.
                if(getEmergencyNumberEditText(SettingsActivity.this).getText().toString().trim().length()>0) {
                    if(getEmergencyNumberEditText(SettingsActivity.this).getText().toString().length()<10) {
                        Utilities.showToast(SettingsActivity.this, getString(com.peltalia.mycity.commonresources.R.string.enter_valid_mobile_number));
                    }
                    else {
                        getAppPreferences().setEmergencyContactNumber(SettingsActivity.this,getEmergencyNumberEditText(SettingsActivity.this).getText().toString());

                        // The added or updated message depends on whether the button's current
                        // label contains "UPDATE", checked before the label is set to
                        // update_contact below.
                        if(getEmergencyContactButton(SettingsActivity.this).getText().toString().contains("UPDATE")) {
                            Utilities.showToast(SettingsActivity.this, getString(com.peltalia.mycity.commonresources.R.string.emergency_contact_updated_successfully));
                        }
                        else {
                            Utilities.showToast(SettingsActivity.this, getString(com.peltalia.mycity.commonresources.R.string.emergency_contact_added_successfully));
                        }

                        // Locks the field again and shows the edit icon, matching the state initUI
                        // sets for a saved number.
                        getEmergencyContactButton(SettingsActivity.this).setText(getString(R.string.update_contact));
                        getEmergencyNumberEditText(SettingsActivity.this).setCursorVisible(false);
                        getEmergencyNumberEditText(SettingsActivity.this).setEnabled(false);
                        getEditImageView(SettingsActivity.this).setVisibility(View.VISIBLE);

                    }
                }
                else {
                    Utilities.showToast(SettingsActivity.this, getString(com.peltalia.mycity.commonresources.R.string.enter_valid_mobile_number));
                }
            }
        });

        edit_imageV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlocks the field and moves the cursor to the end of its text; the icon stays
                // hidden until the next save.
                getEmergencyNumberEditText(SettingsActivity.this).setEnabled(true);
                getEmergencyNumberEditText(SettingsActivity.this).setCursorVisible(true);
                getEmergencyNumberEditText(SettingsActivity.this).setSelection(getEmergencyNumberEditText(SettingsActivity.this).getText().length());
                getEditImageView(SettingsActivity.this).setVisibility(View.GONE);
            }
        });

        findViewById(R.id.language_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SettingsActivity.this, LanguageSelectionActivity.class);
                startActivity(i);
                // Finishes after starting the language picker, so this screen is not left on the
                // back stack.
                finish();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Static accessors take an explicit instance; the click listeners use them to reach its views.
     */
    public static TextView getEmergencyContactButton(SettingsActivity settingsActivity) {
        return settingsActivity.emergency_contact_button;
    }

    public static EditText getEmergencyNumberEditText(SettingsActivity settingsActivity) {
        return settingsActivity.emergencynumber_edit_text;
    }

    public static ImageView getEditImageView(SettingsActivity settingsActivity) {
        return settingsActivity.edit_imageV;
    }
}
