/*
 * Lets the user pick English or Hindi from a list. When the choice differs from the stored
 * language, it saves the choice, switches the locale and restarts the app from the splash screen.
 * Picking the language already stored only closes the screen.
 */
package com.peltalia.mycity.view.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.view.adapter.SelectLanguageAdapter;

import java.util.ArrayList;
import java.util.Locale;

public class LanguageSelectionActivity extends BaseAppActivity {

    private ListView listView;
    private ArrayList<String> values;
    private SelectLanguageAdapter mAdapter;
    private TextView mTitleTV;
    private Configuration config;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);
        // The notification icon is requested only when the user is logged in and the build flag
        // allows it.
        setToolBar(true,
                BuildConfig.SHOW_GROUP,
                getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY,
                true,
                "fromSettings");
        // initUI creates values before initViews fills it, so this order is required.
        initUI();
        initViews();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initUI() {
        listView = findViewById(R.id.languages_list);
        listView.setFooterDividersEnabled(true);
        values = new ArrayList<>();
        mTitleTV = findViewById(R.id.title);
        mTitleTV.setText(getString(com.peltalia.mycity.commonresources.R.string.language));
    }

    private void initViews() {
        values.add("English");
        values.add("Hindi");
        mAdapter = new SelectLanguageAdapter(this, values);
        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any item other than English is treated as Hindi. The stored name is compared
                // ignoring case, so a stored "english" counts as English.
                String currentLang = getAppPreferences().getSelectedLanguage(LanguageSelectionActivity.this);
                if (values.get(position).equalsIgnoreCase("English")) {
                    if (!currentLang.equalsIgnoreCase("English")) {
                        getAppPreferences().setSelectedLanguage(LanguageSelectionActivity.this, "English");
                        changeLanguage("en");
                    } else {
                        finish();
                    }
                } else {
                    if (!currentLang.equalsIgnoreCase("Hindi")) {
                        getAppPreferences().setSelectedLanguage(LanguageSelectionActivity.this, "Hindi");
                        changeLanguage("hi");
                    } else {
                        finish();
                    }

                }
            }
        });

    }

    /**
     * Sets the JVM default locale and this activity's resources to the given code, for example
     * "hi". It then starts the splash screen in a cleared task and closes every activity of this
     * task without a transition, so all screens are rebuilt in the new language. The new
     * Configuration carries only the locale.
     */
    private void changeLanguage(String lang) {

        Locale locale = new Locale(lang);
        Locale.setDefault(locale);

        System.out.println("My current language: " + Locale.getDefault());
        config = new Configuration();
        config.locale = locale;

        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        Intent refresh = new Intent(this, SplashScreenAppActivity.class);
        refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(refresh);
        finishAffinity();
        overridePendingTransition(0, 0);
    }
}
