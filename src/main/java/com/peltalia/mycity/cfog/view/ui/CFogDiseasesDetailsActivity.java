/*
 * Shows one disease's title, description, recommendations and factors, read from a serialized
 * CFogDiseasesResponse in the "disease_details" extra; the "productType" extra picks the toolbar
 * image and status bar colour. onCreate must set the layout, then read the intent, then bind
 * views, then fill them: initUI reads productType, and setData needs both the views and the
 * response.
 */
package com.peltalia.mycity.cfog.view.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogDiseasesResponse;

public class CFogDiseasesDetailsActivity extends BaseCFogActivity {

    private Toolbar mToolbar;
    private ImageView mBackButton;
    private CFogDiseasesResponse cFogDiseasesResponse;
    private TextView descTitleTV, descMsgTV, recommendationsTitleTV, recommendationsMsgTV, factorsTitleTV, factorsMsgTV;
    private String productType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_fog_disease_details);
        getIntentData();
        initUI();
        setData();
    }

    private void getIntentData() {

        // Both extras are required: initUI calls equalsIgnoreCase on productType, and setData
        // dereferences the response.
        cFogDiseasesResponse = (CFogDiseasesResponse) getIntent().getSerializableExtra("disease_details");
        productType = getIntent().getStringExtra("productType");

    }

    private void initUI() {
        mToolbar = findViewById(R.id.toolbar);
        mBackButton = findViewById(R.id.back_button);
        descTitleTV = findViewById(R.id.descTitleTVID);
        descMsgTV = findViewById(R.id.descMsgTVID);
        recommendationsTitleTV = findViewById(R.id.recommendationsTitleTVID);
        recommendationsMsgTV = findViewById(R.id.recommendationsMsgTVID);
        factorsTitleTV = findViewById(R.id.factorsTitleTVID);
        factorsMsgTV = findViewById(R.id.factorsMsgTVID);

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The toolbar serves as the action bar without an up arrow; back is handled by the custom
        // back button.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // "AgriFog" in any letter case gets the farm styling, and every other value the pond
        // styling. Either way the status bar colour replaces the one BaseCFogActivity set.
        if (productType.equalsIgnoreCase("AgriFog")) {
            mToolbar.setBackground(getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.farm_toolbar));
            setStatusBarColor(getResources().getColor(com.gmda.citizen.R.color.colorPrimary));
        } else {
            mToolbar.setBackground(getResources().getDrawable(com.peltalia.mycity.commonresources.R.mipmap.pond_toolbar));
            setStatusBarColor(getResources().getColor(com.peltalia.mycity.commonresources.R.color.smart_env_text_color));
        }

    }

    private void setData() {

        // getInfo must be non-null. The two section headings are fixed English strings, not
        // resources.
        descTitleTV.setText(cFogDiseasesResponse.getTitle());
        descMsgTV.setText(cFogDiseasesResponse.getInfo().getDesc());
        recommendationsTitleTV.setText("Recommendations");
        recommendationsMsgTV.setText(cFogDiseasesResponse.getInfo().getRecommendations());
        factorsTitleTV.setText("Factors");
        factorsMsgTV.setText(cFogDiseasesResponse.getInfo().getFactors());
    }
}
