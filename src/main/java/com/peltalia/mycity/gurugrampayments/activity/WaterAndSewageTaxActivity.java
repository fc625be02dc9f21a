/*
 * Looks up a water and sewage tax account by consumer number and site code, then opens a details
 * screen. initUI finds the views and builds a one-entry site list; initViews wires the clear icon,
 * the submit click and the Enter key, and binds that list to the spinner. Both submit triggers
 * call submitToConsumerNumberAPI. It checks the input and connectivity, shows a progress dialog
 * and queues a Retrofit request. The callback closes the dialog and either starts
 * MCGWaterAndSewageTaxConsumerDetailsActivity with the response data and search keys, or shows a
 * not-found toast.
 */
package com.peltalia.mycity.gurugrampayments.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.gurugrampayments.R;
import com.peltalia.mycity.gurugrampayments.service.GurugramPaymentRepository;
import com.peltalia.mycity.gurugrampayments.service.response.mchuseraccountdetails.MCGConsumerAccountDetails;
import com.peltalia.mycity.utils.ProgressDialogUtils;
import com.peltalia.mycity.utils.Utilities;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaterAndSewageTaxActivity extends BasePaymentsActivity {

    private Button mSubmitButton;
    private EditText mSearchContacts;
    private Spinner mSiteCodesSpinner;
    /**
     * These are the site codes behind the spinner. A spinner position is used directly as an index
     * into this list, so the adapter and the list must keep the same order.
     */
    private ArrayList<String> mSites;
    private ImageView clearSearch;
    private PeltaliaLetterSpacingSpanTextView mTitleTV;

    private void initUI() {
        mSites = new ArrayList<>();
        mSubmitButton = findViewById(R.id.submit_button);
        mSiteCodesSpinner = findViewById(R.id.site_code);
        clearSearch = findViewById(R.id.clear_search);
        mSearchContacts = findViewById(R.id.search_contacts);

        mTitleTV = findViewById(R.id.title_tv);
        mTitleTV.setSpacing(10);
        if (getIntent() != null && getIntent().hasExtra("title")) {
            mTitleTV.setText(getIntent().getStringExtra("title").toUpperCase());
        }


        // This is the only entry, so the spinner offers a single choice and position 0 maps to
        // this code.
        mSites.add("131419");
    }

    private void initViews() {

        // The clear icon shows for any non-empty text, even spaces only, because the length is
        // checked on the untrimmed string.
        mSearchContacts.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                if (charSequence != null && charSequence.toString().length() > 0) {
                    clearSearch.setVisibility(View.VISIBLE);
                } else {
                    clearSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the watcher above, which hides the clear icon again.
                mSearchContacts.setText("");
            }
        });

        mSearchContacts.clearFocus();

        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitToConsumerNumberAPI();
            }
        });

        // It reacts only on ACTION_DOWN, so one Enter press submits once and not a second time on
        // key-up. Enter is consumed; other keys return false and keep their default handling.
        mSubmitButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            submitToConsumerNumberAPI();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // The adapter is built after initUI has filled mSites, so the spinner opens with the site
        // already listed.
        mSiteCodesSpinner.setAdapter(new ArrayAdapter<>(this, com.peltalia.mycity.commonresources.R.layout.simple_spinner_item_layout, mSites));
    }

    /**
     * Checks run in this order, each showing its own toast on failure: a spinner selection
     * (getSelectedItemPosition gives -1 when none), then a consumer number that is non-blank after
     * trimming, then connectivity. The request is sent only when all three pass.
     */
    private void submitToConsumerNumberAPI() {
        if (mSiteCodesSpinner.getSelectedItemPosition() != -1) {
            if (mSearchContacts.getText() != null && !TextUtils.isEmpty(mSearchContacts.getText().toString().trim())) {
                if (Utilities.isOnline(this)) {
                    ProgressDialogUtils.showDialog(this, getResources().getColor(com.peltalia.mycity.commonresources.R.color.white), getResources().getColor(com.peltalia.mycity.commonresources.R.color.colorPrimaryDark));
                    // The number is trimmed before use, so " 12345 " is sent as "12345". Declaring
                    // it final lets the anonymous callback read it.
                    final String consumerNumber = mSearchContacts.getText().toString().trim();
                    // enqueue runs the request asynchronously; on Android, Retrofit delivers
                    // onResponse and onFailure on the main thread, so the callbacks can touch
                    // views and start activities.
                    GurugramPaymentRepository.getInstance().getWaterAndSewageTax(this).getMCGUserConsumerDetails(consumerNumber, mSites.get(mSiteCodesSpinner.getSelectedItemPosition()))
                            .enqueue(new Callback<MCGConsumerAccountDetails>() {
                                @Override
                                public void onResponse(Call<MCGConsumerAccountDetails> call, Response<MCGConsumerAccountDetails> response) {
                                    // The dialog is dismissed before any branch, so it closes on
                                    // every response outcome.
                                    ProgressDialogUtils.dismissDialog();
                                    if (response.isSuccessful()) {
                                        // A successful HTTP status alone is not enough. The body,
                                        // its data and the bill date must all be non-null, or the
                                        // user gets the not-found toast.
                                        if (response.body() != null && response.body().getData() != null && response.body().getData().getBillDate() != null) {
                                            Intent intent = new Intent(WaterAndSewageTaxActivity.this, MCGWaterAndSewageTaxConsumerDetailsActivity.class);
                                            intent.putExtra("data", response.body().getData());
                                            intent.putExtra("title", getIntent().getStringExtra("title"));
                                            // Forwards the consumer number that was searched,
                                            // not the field's current text.
                                            intent.putExtra("consumer_number", consumerNumber);
                                            // Unlike the consumer number, the site code is read
                                            // from the spinner again when the response arrives,
                                            // not captured at submit time.
                                            intent.putExtra("site_code", mSites.get(mSiteCodesSpinner.getSelectedItemPosition()));
                                            startActivity(intent);
                                            overridePendingTransition(0, 0);
                                        } else {
                                            Utilities.showToast(WaterAndSewageTaxActivity.this, getString(com.peltalia.mycity.commonresources.R.string.account_details_not_found));
                                        }
                                    } else {
                                        Utilities.showToast(WaterAndSewageTaxActivity.this, getString(com.peltalia.mycity.commonresources.R.string.account_details_not_found));

                                    }
                                }

                                @Override
                                public void onFailure(Call<MCGConsumerAccountDetails> call, Throwable t) {
                                    // A network or conversion failure closes the dialog and shows
                                    // the same not-found message as an empty result.
                                    ProgressDialogUtils.dismissDialog();
                                    Utilities.showToast(WaterAndSewageTaxActivity.this, getString(com.peltalia.mycity.commonresources.R.string.account_details_not_found));

                                }
                            });
                } else {
                    Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.please_check_internet_connection));
                }
            } else {
                Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.please_enter_consumer_number));
            }
        } else {
            Utilities.showToast(this, getString(com.peltalia.mycity.commonresources.R.string.please_select_site));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_and_sewage_tax);
        // The layout must be set before initUI runs findViewById. The notification flag is passed
        // only for a logged-in user.
        setToolBar(true,
                BuildConfig.SHOW_GROUP,
                getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false,
                BuildConfig.SHOW_CALL_EMERGENCY,
                true,
                "fromwstax");
        initUI();
        initViews();
    }
}
