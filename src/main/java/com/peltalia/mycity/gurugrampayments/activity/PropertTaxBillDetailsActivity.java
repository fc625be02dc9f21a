/*
 * Shows the details of one property-tax record passed in the launching Intent, and lets the user
 * leave the app to pay it. onCreate sets the layout and toolbar, then calls getIntentExtras,
 * initUI and initViews in that order, because initViews needs both the Attributes object and the
 * bound views. Empty values are shown as "-". Date fields are parsed as long values and formatted
 * as dd/MM/yyyy. The pay link appears only for a non-zero payable amount, and tapping it opens a
 * confirmation dialog before a browser Intent is started.
 */
package com.peltalia.mycity.gurugrampayments.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltalia.customviews.PeltaliaLetterSpacingSpanTextView;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.gurugrampayments.R;
import com.peltalia.mycity.gurugrampayments.service.response.propertytax.Attributes;
import com.peltalia.mycity.gurugrampayments.utils.Utils;

public class PropertTaxBillDetailsActivity extends BasePaymentsActivity {

    /**
     * Bound to R.id.property_id; initViews writes the unique property ID line here.
     */
    protected TextView   text_bus_number;
    /**
     * Bound to the phone number view; shows the mobile number without a label.
     */
    protected TextView   text_bus_route;
    /**
     * Bound to the owner name view.
     */
    protected TextView   text_distance;
    private PeltaliaLetterSpacingSpanTextView mTitleTV;
    /**
     * Shows zone and ward together on one line.
     */
    protected TextView   text_status;
    /**
     * Pay link; initViews makes it visible only when a payable amount other than "0" or "-"
     * exists.
     */
    protected TextView   text_pay_bill;
    /**
     * Shows the payable amount line.
     */
    protected TextView   text_speed;
    /**
     * Holds the most recent confirmation dialog. Each call to notReponsibleDialogTask replaces it,
     * and the button listeners dismiss whichever instance the field holds when they are clicked.
     */
    private Dialog mPaymentOutOffAppDialaog;
    protected TextView   rebate_amount_value;
    protected TextView bill_amount_value;
    protected TextView property_category_value;
    protected TextView date_created_value;
    protected TextView bill_number_value;
    protected TextView bill_due_date_value;
    protected TextView bill_date_value;
    protected TextView new_postal_address;
    protected TextView  postal_address;
    protected TextView    text_area;
    protected TextView bill_year_value;

    /**
     * Null until getIntentExtras runs. initViews dereferences it without a check, so the activity
     * must be started with a "propertyDetails" extra holding an Attributes.
     */
    private Attributes attributes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_propert_tax_bill_details);
        // The notification icon is requested only when the user is logged in and the build flag
        // allows it.
        setToolBar(true, BuildConfig.SHOW_GROUP, getAppPreferences().isUserAlreadyLoggedIn(getApplicationContext()) ? BuildConfig.SHOW_NOTIFICATION : false, BuildConfig.SHOW_CALL_EMERGENCY,true,"propertytax");
        getIntentExtras();
        initUI();
        initViews();
    }
    private void getIntentExtras(){
        attributes = (Attributes)getIntent().getSerializableExtra("propertyDetails");
    }
    private void initUI(){
        text_bus_number = findViewById(R.id.property_id);
        text_bus_route = findViewById(R.id.propert_phone_number);
        text_distance = findViewById(R.id.property_owner_nsame);
        mTitleTV = findViewById(R.id.title_tv);
        text_status = findViewById(R.id.zone);
        text_pay_bill = findViewById(R.id.payment);
        text_speed = findViewById(R.id.payable_amount);
        rebate_amount_value = findViewById(R.id.rebate_amount_value);
        bill_amount_value = findViewById(R.id.bill_amount_value);
        property_category_value = findViewById(R.id.property_category_value);
        date_created_value = findViewById(R.id.date_created_value);
        bill_number_value = findViewById(R.id.bill_number_value);
        bill_due_date_value = findViewById(R.id.bill_due_date_value);
        bill_date_value = findViewById(R.id.bill_date_value);
        bill_year_value = findViewById(R.id.bill_year_value);

        new_postal_address = findViewById(R.id.new_postal_address);
        postal_address = findViewById(R.id.postal_address);
        text_area = findViewById(R.id.area);

        mTitleTV.setSpacing(10.0f);
        // The title extra is optional; when present it is upper-cased, so "Property Tax" becomes
        // "PROPERTY TAX".
        if (getIntent() != null && getIntent().hasExtra("title")){
            mTitleTV.setText(getIntent().getStringExtra("title").toUpperCase());
        }
    }

    /**
     * Fills the detail fields once the views are bound. Each field falls back to "-" when its
     * value is null or empty.
     */
    public void initViews () {
        if (attributes.getUniquePropertyId()!= null && attributes.getUniquePropertyId().length() > 0) {
            text_bus_number.setText("Unique Property ID: "+ attributes.getUniquePropertyId().toString());
        }else
            text_bus_number.setText("Unique Property ID: -");

        // The value is compared through toString, so a non-String mobile number is handled the
        // same way; an empty result falls back to "-".
        if (attributes.getMobileNo()!= null && attributes.getMobileNo().toString()!= null && attributes.getMobileNo().toString().length() > 0) {
            text_bus_route.setText( attributes.getMobileNo().toString() + "");
        }else
            text_bus_route.setText("-");

        if (attributes.getOwenrName()!= null && attributes.getOwenrName().length() > 0){
            text_distance.setText("Owner Name: "+ attributes.getOwenrName());
        }else
            text_distance.setText("Owner Name: -");

        // The zone and ward parts are built into one string. For example, zone "3" with a null
        // ward gives "Zone: 3 Ward: -".
        String status = "";

        if (attributes.getZone()!= null && attributes.getZone().toString()!= null && attributes.getZone().toString().length() > 0) {
            status = "Zone: " + attributes.getZone().toString() ;
        }else
            status = "Zone: -";

        if (!(attributes.getWard()!= null && attributes.getWard().toString()!= null && attributes.getWard().toString().length() > 0)) {
            status = status + " Ward: -";
        }else
            status = status + " Ward: "+  attributes.getWard().toString();
        text_status.setText("" + status);

        if (attributes.getAreaName()!= null && attributes.getAreaName().length() > 0){
            text_area.setText("Area name: "+ attributes.getAreaName());
        }else
            text_area.setText(" Area Name: -");

        if (attributes.getPostalAdd()!= null
                && attributes.getPostalAdd().length() > 0){
            postal_address.setText("Postal Address: "+ attributes.getPostalAdd());
        }else
            postal_address.setText("Postal Address: -");

        if (attributes.getNewPostalAdd()!= null && attributes.getNewPostalAdd().length() > 0) {
            new_postal_address.setText("New Postal Address: " + attributes.getNewPostalAdd());
        }else
            new_postal_address.setText("New Postal Address: -");

        if (attributes.getBillYear()!= null && attributes.getBillYear().length() > 0) {
            bill_year_value.setText("" + attributes.getBillYear());
        }else
            bill_year_value.setText( "-");


        if (attributes.getBillDate()!= null
                && attributes.getBillDate().toString()!= null
                && attributes.getBillDate().toString().length() > 0){
            // The raw bill date must be a plain integer string, because Long.parseLong throws
            // NumberFormatException on anything else before Utils.formatDate is reached.
            bill_date_value.setText("" + Utils.formatDate("dd/MM/yyyy", Long.parseLong(attributes.getBillDate().toString())));
        }else
            bill_date_value.setText("-");

        if (attributes.getBillDueDate()!= null
                && attributes.getBillDueDate().toString()!= null
                && attributes.getBillDueDate().toString().length() > 0){
            // The due date is parsed and formatted the same way as the bill date.
            bill_due_date_value.setText("" + Utils.formatDate("dd/MM/yyyy", Long.parseLong(attributes.getBillDueDate().toString())));
        }else
            bill_due_date_value.setText( "-");

        if (attributes.getBillNumber()!= null
                && attributes.getBillNumber().toString()!= null
                && attributes.getBillNumber().toString().length() > 0){
            bill_number_value.setText("" + attributes.getBillNumber().toString());
        }else
            bill_number_value.setText("-");

        if (attributes.getDateCreated()!= null
                && attributes.getDateCreated().toString()!= null
                && attributes.getDateCreated().toString().length() > 0){
            // The creation date also goes through Long.parseLong, so it must be numeric whenever
            // it is non-empty.
            date_created_value.setText("" +Utils.formatDate("dd/MM/yyyy", Long.parseLong(attributes.getDateCreated().toString())));
        }else
            date_created_value.setText("-");

        if (attributes.getPropertyCategory()!= null && attributes.getPropertyCategory().length() > 0){
            property_category_value.setText("" + attributes.getPropertyCategory());
        }else
            property_category_value.setText("-");

        if (attributes.getBillAmount()!= null
                && attributes.getBillAmount().toString()!= null
                && attributes.getBillAmount().toString().length() > 0){
            // The amount is shown as received with a currency suffix, so "1500" becomes "1500
            // INR".
            bill_amount_value.setText(attributes.getBillAmount().toString() + " INR");
        }else
            bill_amount_value.setText("-");

        if (attributes.getRebateAmount()!= null
                && attributes.getRebateAmount().toString()!= null
                && attributes.getRebateAmount().toString().length() > 0){
            rebate_amount_value.setText(attributes.getRebateAmount().toString() + " INR");
        }else
            rebate_amount_value.setText("-");

        // The checks are exact string comparisons. "0" and "-" hide the pay link and show "0 INR",
        // while a value such as "0.00" counts as payable.
        if (attributes.getPayableAmount()!= null
                && attributes.getPayableAmount().toString()!= null
                && attributes.getPayableAmount().toString().length() > 0
                && !attributes.getPayableAmount().toString().equalsIgnoreCase("0")
                && !attributes.getPayableAmount().toString().equalsIgnoreCase("-")) {
                text_speed.setText("Payable Amount: " + attributes.getPayableAmount() + " INR");
                text_pay_bill.setVisibility(View.VISIBLE);
        }else {
            text_speed.setText("Payable Amount: 0 INR");
            text_pay_bill.setVisibility(View.GONE);
         }

        // The listener is attached even when the link is GONE; a hidden view cannot be tapped, so
        // it only fires for payable bills.
        text_pay_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://onemapggm.mcg.gov.in/propertiesgurugram"));
                notReponsibleDialogTask(browserIntent,
                        getString(com.peltalia.mycity.commonresources.R.string.gurugram_out_app_redirection_message));
            }
        });
    }

    /**
     * Builds and shows a modal dialog that warns the user they are leaving the app. The given
     * Intent is started only if they confirm; cancel just closes the dialog.
     */
    public void notReponsibleDialogTask(final Intent browserIntent, String title) {
        mPaymentOutOffAppDialaog = new Dialog(PropertTaxBillDetailsActivity.this);
        mPaymentOutOffAppDialaog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the dialog; only its two buttons or the back key do.
        mPaymentOutOffAppDialaog.setCanceledOnTouchOutside(false);
        mPaymentOutOffAppDialaog.setContentView(R.layout.dialog_not_responsible);

        Window window = mPaymentOutOffAppDialaog.getWindow();
        // The dialog is 150 pixels narrower than getDeviceWidth(), so a 1080-wide device gets a
        // 930-wide dialog, with height wrapping its content.
        int width = getDeviceWidth() - 150;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);
        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView dialogTitle = (TextView) mPaymentOutOffAppDialaog.findViewById(R.id.dialog_title);
        TextView cancel = (TextView) mPaymentOutOffAppDialaog.findViewById(R.id.cancel);
        TextView action = (TextView) mPaymentOutOffAppDialaog.findViewById(R.id.send);
        dialogTitle.setText(title);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPaymentOutOffAppDialaog.dismiss();
            }
        });
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the new activity starts, so it is not left open
                // behind it; overridePendingTransition(0,0) suppresses the switch animation.
                mPaymentOutOffAppDialaog.dismiss();
                startActivity(browserIntent);
                overridePendingTransition(0,0);
            }
        });
        mPaymentOutOffAppDialaog.show();
    }

}
