/*
 * Shows a water and sewage consumer's bill details taken from the launching intent and checks the
 * email, mobile number, amount and bank choice the user enters. From these it builds a payment
 * gateway URL whose query values are AES-encrypted and Base64-encoded by encryptFile. onCreate
 * must run getIntentExtras, initUI and initViews in that order, because initViews reads both mData
 * and the view fields. Submitting starts PaymentsWebviewActivity for a result with request code 1,
 * and onActivityResult closes this screen when that activity returns RESULT_OK.
 */
package com.peltalia.mycity.gurugrampayments.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.gurugrampayments.R;
import com.peltalia.mycity.gurugrampayments.service.response.mchuseraccountdetails.Data;
import com.peltalia.mycity.utils.Utilities;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Class which displays the water and sewage consumer details passed in the intent. It also
 * opens the online payment page to make payments.
 */
public class MCGWaterAndSewageTaxConsumerDetailsActivity extends BasePaymentsActivity {

    private TextView consumerNumberTV;
    private TextView mNameTv;
    private TextView mBillNumberTV;
    private TextView mSiteCode;
    private TextView mpayableAmount;
    private EditText mEmailId;
    private EditText mMobileNumber;
    private EditText mAmountTobePaid;
    private RadioButton mICICIBankRB;
    private Button mSubmitButton;
    /**
     * Bill data from the "data" extra. It stays null when the extra is absent, yet initViews reads
     * it without a check, so the launching intent must supply it.
     */
    private Data mData;
    private PeltaliaLetterSpacingSpanTextView mTitleTV;

    /**
     * Method to get the intent extras which is passed from the previous activity. In this
     * case the {@link Data} data comes.
     */
    private void getIntentExtras() {
        if (getIntent() != null && getIntent().hasExtra("data")) {
            mData = (Data) getIntent().getSerializableExtra("data");

        }
    }

    /**
     * Initialising the UI Views
     */
    private void initUI() {
        consumerNumberTV = (TextView) findViewById(R.id.consumer_number);
        mNameTv = (TextView) findViewById(R.id.name);
        mBillNumberTV = (TextView) findViewById(R.id.bill_number);
        mSiteCode = (TextView) findViewById(R.id.site_code);
        mpayableAmount = (TextView) findViewById(R.id.payable_amount);
        mEmailId = (EditText) findViewById(R.id.email_id);
        mMobileNumber = (EditText) findViewById(R.id.mobile_number);
        mAmountTobePaid = (EditText) findViewById(R.id.amount_to_be_paid);
        mICICIBankRB = (RadioButton) findViewById(R.id.icici_rb);
        mSubmitButton = (Button) findViewById(R.id.submit_button);
        mTitleTV = (PeltaliaLetterSpacingSpanTextView) findViewById(R.id.title_tv);
        // A scroller, a single line and a scrolling movement method together let a long email
        // address scroll sideways instead of wrapping.
        mEmailId.setScroller(new Scroller(this));
        mEmailId.setMaxLines(1);
        mEmailId.setHorizontalScrollBarEnabled(true);
        mEmailId.setMovementMethod(new ScrollingMovementMethod());
        mTitleTV.setSpacing(10);
        // The title extra is upper-cased only for display here; on submit, the unchanged extra is
        // forwarded to the web view screen.
        if (getIntent() != null && getIntent().hasExtra("title")) {
            mTitleTV.setText(getIntent().getStringExtra("title").toUpperCase());
        }
    }

    /**
     * Initialising the user actions/ interactions to the views
     */
    private void initViews() {
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and stop at the first failure: email present, email
                // format, mobile present, mobile exactly 10 characters, amount present, amount a
                // positive integer, bank selected. Each failure sets an error on its own field and
                // focuses it.
                if (!TextUtils.isEmpty(mEmailId.getText().toString().trim())) {
                    if (BaseActivity.isEmailValid(mEmailId.getText().toString())) {
                        if (!TextUtils.isEmpty(mMobileNumber.getText().toString().trim())) {
                            // The length is taken from the untrimmed text, so leading or trailing
                            // spaces count toward the 10 characters.
                            if (mMobileNumber.getText().toString().length() == 10) {
                                if (!TextUtils.isEmpty(mAmountTobePaid.getText().toString().trim())) {
                                    try {
                                        // Anything that is not a whole number within int range,
                                        // such as "12.50", throws here. The catch below then shows
                                        // the same amount error that a zero or negative value
                                        // gets.
                                        int amount = Integer.parseInt(mAmountTobePaid.getText().toString());
                                        if (amount > 0) {
                                            if (mICICIBankRB.isChecked()) {
                                                String encryptionKey = "YOUR_AES_KEY_16B";

                                                String submerchantID1 = "20";
                                                String submerchantID2 = "20";
                                                String submerchantID3 = "20";
                                                String submerchantID4 = "20";
                                                // Joins the four IDs with pipes, giving
                                                // "20|20|20|20".
                                                String submerchantEncryption = submerchantID1 + "|" + submerchantID2 + "|" + submerchantID3 + "|" + submerchantID4;
                                                // Picks a number in [5200000000000000,
                                                // 5300000000000000). For example, Math.random() =
                                                // 0.25 gives fraction 2.5e13 and randomNumber
                                                // 5225000000000000, so the reference becomes
                                                // "5225000000000000-" followed by the displayed
                                                // consumer number.
                                                long startNumber = 5200000000000000L;
                                                long max = 100000000000000L;
                                                long min = 0L;
                                                double range = (max - min);
                                                double fraction = (range * Math.random());
                                                long randomNumber = (long) (fraction + min) + startNumber;
                                                String referenceNumber = randomNumber + "-" + consumerNumberTV.getText().toString();

                                                String customerName = "Mr. J. Doe";
                                                // Pipe-joined mandatory fields in this order:
                                                // reference, site code, amount, customer name, site
                                                // code again, consumer number, mobile. An example
                                                // before encryption is
                                                // "5225000000000000-C1|S1|500|name|S1|C1|9999999999".
                                                String mandatoryParameters = referenceNumber + "|" + mSiteCode.getText() + "|" + amount + "|" +
                                                        customerName + "|" + mSiteCode.getText() + "|" + consumerNumberTV.getText() + "|" + mMobileNumber.getText();
                                                mandatoryParameters = encryptFile(encryptionKey, mandatoryParameters);
                                                // Encrypted but not sent; the optional fields are left empty
                                                encryptFile(encryptionKey, submerchantEncryption);
                                                String redirectionUrl = "http://payments.example/Modules/ReturnPayUDirectOnlinePaymentResponse.aspx";
                                                redirectionUrl = encryptFile(encryptionKey, redirectionUrl);
                                                String merchantID = "YOUR_MERCHANT_ID";
                                                // The reference is replaced by its encrypted form
                                                // only after it has been placed in the mandatory
                                                // fields, so those fields carry the plain value.
                                                referenceNumber = encryptFile(encryptionKey, referenceNumber);
                                                String subMerchantID = encryptFile(encryptionKey, mSiteCode.getText().toString());
                                                String transactionAmount = "" + amount;
                                                transactionAmount = encryptFile(encryptionKey, transactionAmount);
                                                String paymentMode = encryptFile(encryptionKey, "9");
                                                // Each encrypted value is Base64 text that can
                                                // contain '+', '/', '=' and line breaks, so
                                                // Uri.encode is applied before it goes into the
                                                // query. The merchant ID is sent as it is, without
                                                // encryption.
                                                String url = "https://eazypay.icicibank.com/EazyPG?merchantid=" + merchantID + "&" +
                                                        "mandatory%20fields=" + Uri.encode(mandatoryParameters) + "&optional%20fields=" +
                                                        "&returnurl=" + Uri.encode(redirectionUrl) + "&Reference%20No=" + Uri.encode(referenceNumber) + "&submerchantid="
                                                        + Uri.encode(subMerchantID) + "&transaction%20amount=" + Uri.encode(transactionAmount) + "&paymode=" + Uri.encode(paymentMode);
                                                Intent intent = new Intent(MCGWaterAndSewageTaxConsumerDetailsActivity.this, PaymentsWebviewActivity.class);
                                                intent.putExtra("url", url);
                                                intent.putExtra("title", getIntent().getStringExtra("title"));
                                                // REORDER_TO_FRONT brings an existing
                                                // PaymentsWebviewActivity in the task forward
                                                // instead of creating another instance.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                // Request code 1 is the value matched in
                                                // onActivityResult.
                                                startActivityForResult(intent, 1);
                                                overridePendingTransition(0, 0); // 0 for no animation
                                            } else {
                                                Context context = MCGWaterAndSewageTaxConsumerDetailsActivity.this;
                                                Utilities.showToast(context, context.getString(com.peltalia.mycity.commonresources.R.string.selct_bank_to_continue));
                                            }
                                        } else {
                                            mAmountTobePaid.setError(getString(com.peltalia.mycity.commonresources.R.string.enter_amount));
                                            mAmountTobePaid.requestFocus();
                                            mAmountTobePaid.setSelection(mAmountTobePaid.getText().toString().length());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mAmountTobePaid.setError(getString(com.peltalia.mycity.commonresources.R.string.enter_amount));
                                        mAmountTobePaid.requestFocus();
                                        mAmountTobePaid.setSelection(mAmountTobePaid.getText().toString().length());
                                    }
                                } else {
                                    mAmountTobePaid.setError(getString(com.peltalia.mycity.commonresources.R.string.enter_amount));
                                    mAmountTobePaid.requestFocus();
                                }
                            } else {
                                mMobileNumber.setError(getString(com.peltalia.mycity.commonresources.R.string.enter_valid_mobile_number));
                                mMobileNumber.requestFocus();
                                mMobileNumber.setSelection(mMobileNumber.getText().toString().length());
                            }
                        } else {
                            mMobileNumber.setError(getString(com.peltalia.mycity.commonresources.R.string.enter_mobile_number));
                            mMobileNumber.requestFocus();
                        }
                    } else {
                        mEmailId.setError(getString(com.peltalia.mycity.commonresources.R.string.enter_a_valid_email_id));
                        mEmailId.requestFocus();
                        mEmailId.setSelection(mEmailId.getText().toString().length());
                    }
                } else {
                    mEmailId.setError(getString(com.peltalia.mycity.commonresources.R.string.enter_email_id));
                    mEmailId.requestFocus();
                }
            }
        });
        // Prefills the amount with the payable amount and moves the cursor to its end. The
        // consumer number and site code come from their own extras rather than from mData.
        mAmountTobePaid.setText("" + mData.getAmtPayable());
        mAmountTobePaid.setSelection(mAmountTobePaid.getText().toString().length());
        mBillNumberTV.setText(mData.getBillNo());
        consumerNumberTV.setText(getIntent().getStringExtra("consumer_number"));
        mSiteCode.setText(getIntent().getStringExtra("site_code"));
        // A payable amount of zero or less switches the button label to the advance payment text.
        // The submit checks still require an entered amount above zero.
        if (mData.getAmtPayable() > 0) {
            mSubmitButton.setText(com.peltalia.mycity.commonresources.R.string.make_payment);
        } else {
            mSubmitButton.setText(com.peltalia.mycity.commonresources.R.string.make_advance_payment);
        }
    }

    /**
     * @param key  Encryption key.
     * @param data The data which needs to be encrypted.
     * @return The encrypted data based on desired Encryption key.
     */
    @SuppressLint("NewApi")
    public String encryptFile(String key, String data) {
        // The raw bytes of key become the AES key, so the key must be 16, 24 or 32 bytes long. Any
        // other length makes init throw, and the final catch turns that into a null return, as it
        // does for every other failure.
        byte[] secretKey = key.getBytes();
        SecretKeySpec secretKeySpec = new SecretKeySpec(secretKey, "AES");
        try {
            // PKCS5 padding rounds the output up to the next multiple of 16 bytes and adds a full
            // block when the input is already a multiple; for example, 20 bytes become 32 and 16
            // bytes become 32.
            Cipher cipher = Cipher.getInstance(("AES/ECB/PKCS5Padding"));
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] encryptedBytes = cipher.doFinal(data.getBytes());
            // Base64.DEFAULT breaks long output into lines and ends it with a newline, and these
            // characters travel inside the URL-encoded query values.
            String encryptedFile = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
            return encryptedFile;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PaymentsWebviewActivity sets RESULT_OK on both its success and failure paths, so this
        // screen closes after either one. A back press leaves the result cancelled and keeps this
        // screen open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcgwater_and_sewage_tax_consumer_details);
        // The notification flag is set only for a logged-in user; the other toolbar flags come
        // from the common resources build config.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().
                isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY, true, "wstaxuserdetails");
        getIntentExtras();
        initUI();
        initViews();
    }
}
