/*
 * Runs a property-tax search described by the launching Intent and lists the matching records.
 * onCreate binds views in initUI, then initViews builds a feature-service query URL from the
 * "type" and "search" extras and sends it through GurugramPaymentRepository with Retrofit. A
 * non-empty result fills the RecyclerView with a PropertTaxAdapter. Empty results, HTTP errors and
 * network failures hide the list and show the no-properties view, and the progress dialog opened
 * before the call is dismissed on each of these paths.
 */
package com.peltalia.mycity.gurugrampayments.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.gurugrampayments.R;
import com.peltalia.mycity.gurugrampayments.adapter.PropertTaxAdapter;
import com.peltalia.mycity.gurugrampayments.service.GurugramPaymentRepository;
import com.peltalia.mycity.gurugrampayments.service.response.propertytax.Feature;
import com.peltalia.mycity.gurugrampayments.service.response.propertytax.PropertyTaxResponse;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PropertyActivity extends BasePaymentsActivity {
    /**
     * List of matching properties; visible only after a non-empty result.
     */
    protected RecyclerView mLiveBusList;
    private PeltaliaLetterSpacingSpanTextView mTitleTV;

    /**
     * Bound to R.id.no_properties_found; shown whenever a request returns nothing usable.
     */
    protected TextView totalLightsFaultyValue;
    /**
     * Query URL for the current search, rebuilt on each initViews call.
     */
    String url;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property);
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY,true,"propertytax");
        initUI();
        initViews();
    }

    private void initUI(){
        totalLightsFaultyValue = findViewById(R.id.no_properties_found);
        mLiveBusList = findViewById(R.id.live_bus_recycler);
        mTitleTV = findViewById(R.id.title_tv);
        mTitleTV.setSpacing(10.0f);
        if (getIntent() != null && getIntent().hasExtra("title")){
            mTitleTV.setText(getIntent().getStringExtra("title").toUpperCase());
        }
    }

    // Doubles single quotes for the where clause and encodes the value for the query string
    private static String escapeQueryValue(String value) {
        // A null value passes straight through as null.
        if (value == null) {
            return null;
        }
        // Quotes are doubled before encoding, so O'Neil becomes O''Neil and then O%27%27Neil. The
        // doubled quote cannot end the quoted literal that the URL wraps around the value.
        String quoted = value.replace("'", "''");
        try {
            return URLEncoder.encode(quoted, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this unencoded fallback is not
            // reached in practice.
            return quoted;
        }
    }

    private void initViews(){
        // Without a "type" extra, no URL is built and no request is made. Any type other than
        // phone or address searches unique_property_id with LIKE and no added wildcards, so it
        // matches the upper-cased term exactly unless the term carries its own wildcard.
        if (getIntent() != null && getIntent().hasExtra("type")) {
            if (getIntent().getStringExtra("type").equalsIgnoreCase("phone")) {
                // A phone search needs an exact mobile_no match. The %27 pieces are encoded single
                // quotes around the escaped, upper-cased term, and every branch asks for the same
                // field list in pjson format.
                url = "https://onemapggm.mcg.gov.in/server/rest/services/PTaxReplica/PropertyTaxReplica/FeatureServer/8/query?where=mobile_no=%27"+ escapeQueryValue(getIntent().getStringExtra("search").toUpperCase())+"%27&outFields=objectid,property_tax_bill_id,mc_id,property_id,parcel_id,unique_property_id,zone,ward,area_master_id,socity_id,builder_id,street_id,area_name,owenr_name,gender,postal_add,new_postal_add,pincode,bill_year,bill_date,bill_due_date,bill_round,bill_number,bill_status,saf_flag,p_arrear_ptax,c_arrear_ftax,p_interest,c_interest,p_current_ptax,c_current_ftax,bill_amount,rebate_amount,expired_flag,date_created,total_plot_area,other_rebate,mobile_no,email_id,p_collection_amount,c_collection_amount,payable_amount,property_category,colony_code,exemption_amount,amount_adjusted,penalty_amount,penalty_reason&f=pjson";
            }
            else if (getIntent().getStringExtra("type").equalsIgnoreCase("address")) {
                // The address search uses LIKE with a % wildcard on each side, so it matches any
                // area_name that contains the term. Unlike the other branches, the term keeps
                // its case.
                url = "https://onemapggm.mcg.gov.in/server/rest/services/PTaxReplica/PropertyTaxReplica/FeatureServer/8/query?where=area_name%20like%20%27%25"+ escapeQueryValue(getIntent().getStringExtra("search")) +"%25%27&outFields=objectid,property_tax_bill_id,mc_id,property_id,parcel_id,unique_property_id,zone,ward,area_master_id,socity_id,builder_id,street_id,area_name,owenr_name,gender,postal_add,new_postal_add,pincode,bill_year,bill_date,bill_due_date,bill_round,bill_number,bill_status,saf_flag,p_arrear_ptax,c_arrear_ftax,p_interest,c_interest,p_current_ptax,c_current_ftax,bill_amount,rebate_amount,expired_flag,date_created,total_plot_area,other_rebate,mobile_no,email_id,p_collection_amount,c_collection_amount,payable_amount,property_category,colony_code,exemption_amount,amount_adjusted,penalty_amount,penalty_reason&f=pjson";
            }
            else
                url = "https://onemapggm.mcg.gov.in/server/rest/services/PTaxReplica/PropertyTaxReplica/FeatureServer/8/query?where=unique_property_id%20like%20%27"+ escapeQueryValue(getIntent().getStringExtra("search").toUpperCase())+"%27&outFields=objectid,property_tax_bill_id,mc_id,property_id,parcel_id,unique_property_id,zone,ward,area_master_id,socity_id,builder_id,street_id,area_name,owenr_name,gender,postal_add,new_postal_add,pincode,bill_year,bill_date,bill_due_date,bill_round,bill_number,bill_status,saf_flag,p_arrear_ptax,c_arrear_ftax,p_interest,c_interest,p_current_ptax,c_current_ftax,bill_amount,rebate_amount,expired_flag,date_created,total_plot_area,other_rebate,mobile_no,email_id,p_collection_amount,c_collection_amount,payable_amount,property_category,colony_code,exemption_amount,amount_adjusted,penalty_amount,penalty_reason&f=pjson";


            // When offline, only a toast is shown; the list and the no-properties view keep their
            // current visibility.
            if (Utilities.isOnline(this)) {

                ProgressDialogUtils.showDialog(this, getResources().getColor(com.peltalia.mycity.commonresources.R.color.white), getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
                // The request runs asynchronously; the progress dialog stays up until one of the
                // callbacks dismisses it.
                GurugramPaymentRepository.getInstance().getPropertyTax(this).getProperty(url).enqueue(new Callback<PropertyTaxResponse>() {
                    @Override
                    public void onResponse(Call<PropertyTaxResponse> call, Response<PropertyTaxResponse> response) {
                        if (response.isSuccessful()) {
                            PropertyTaxResponse propertyTaxResponses = response.body();
                            // A null body, null features or an empty feature list are all treated
                            // as no matches.
                            if (propertyTaxResponses != null && propertyTaxResponses.getFeatures() != null && propertyTaxResponses.getFeatures()
                                    .size() > 0) {
                                List<Feature> properityDetails = propertyTaxResponses.getFeatures();
                                mLiveBusList.setLayoutManager(new LinearLayoutManager(PropertyActivity.this));
                                // The title extra is forwarded to the adapter as is and may be
                                // null.
                                mLiveBusList.setAdapter(new PropertTaxAdapter(PropertyActivity.this, properityDetails, getIntent().getStringExtra("title")));
                                mLiveBusList.setVisibility(View.VISIBLE);
                                totalLightsFaultyValue.setVisibility(View.GONE);
                                ProgressDialogUtils.dismissDialog();
                            } else {
                                mLiveBusList.setVisibility(View.GONE);
                                totalLightsFaultyValue.setVisibility(View.VISIBLE);
                                ProgressDialogUtils.dismissDialog();

                            }
                        } else {
                            // A non-2xx HTTP status shows the fetch-failure toast as well as the
                            // empty view.
                            mLiveBusList.setVisibility(View.GONE);
                            Utilities.showToast(PropertyActivity.this, getString(com.peltalia.mycity.commonresources.R.string.unable_to_fetch));
                            totalLightsFaultyValue.setVisibility(View.VISIBLE);
                            ProgressDialogUtils.dismissDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<PropertyTaxResponse> call, Throwable t) {
                        // Network or conversion failures take the same path as an HTTP error.
                        ProgressDialogUtils.dismissDialog();
                        mLiveBusList.setVisibility(View.GONE);
                        Utilities.showToast(PropertyActivity.this, getString(com.peltalia.mycity.commonresources.R.string.unable_to_fetch));
                        totalLightsFaultyValue.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.no_internet));
            }
        }
    }
}
