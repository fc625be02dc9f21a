package com.peltalia.mycity.gurugrampayments;

import static host.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.gurugrampayments.activity.MCGWaterAndSewageTaxConsumerDetailsActivity;
import com.peltalia.mycity.gurugrampayments.activity.PaymentsWebviewActivity;
import com.peltalia.mycity.gurugrampayments.activity.PropertTaxBillDetailsActivity;
import com.peltalia.mycity.gurugrampayments.activity.PropertyActivity;
import com.peltalia.mycity.gurugrampayments.activity.WaterAndSewageTaxActivity;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.ShadowRetrofitPlatform;
import standin.StandInServer;

/**
 * Property tax look-ups on the city's map layer and water and sewage bills, against the stand-in
 * backend, up to the payment page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowRetrofitPlatform.class)
public class GurugramPaymentsTest {

    private Context context;

    @Before
    public void setUp() {
        StandInServer.ensureStarted();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aPropertyFoundByItsIdOpensItsBillAndThePaymentSiteAfterTheNotice() {
        RecyclerView properties = search("property", "1c2a7k11");
        assertEquals(1, properties.getAdapter().getItemCount());
        View row = properties.getChildAt(0);
        assertEquals("1C2A7K11", text(row, R.id.unique_property_id));
        assertEquals("4500 INR", text(row, R.id.payable_amount));

        row.performClick();
        Intent open = shadowOf((Activity) properties.getContext()).getNextStartedActivity();
        PropertTaxBillDetailsActivity bill = Robolectric.buildActivity(PropertTaxBillDetailsActivity.class, open).setup().get();
        View page = bill.getWindow().getDecorView();
        assertEquals("Unique Property ID: 1C2A7K11", text(page, R.id.property_id));
        assertEquals("Owner Name: A. Sharma", text(page, R.id.property_owner_nsame));
        assertEquals("Zone: 1 Ward: 12", text(page, R.id.zone));
        String billDate = DateTimeFormatter.ofPattern("dd/MM/yyyy")
                .format(Instant.ofEpochMilli(1775000000000L).atZone(ZoneId.systemDefault()));
        assertEquals(billDate, text(page, R.id.bill_date_value));
        assertEquals("5000 INR", text(page, R.id.bill_amount_value));
        assertEquals("Payable Amount: 4500 INR", text(page, R.id.payable_amount));

        page.findViewById(R.id.payment).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(notice);
        notice.findViewById(R.id.send).performClick();
        assertEquals("https://onemapggm.mcg.gov.in/propertiesgurugram",
                shadowOf(bill).getNextStartedActivity().getDataString());
    }

    @Test
    public void propertiesAreFoundByPhoneOrAreaAndAPaidBillOffersNoPayment() {
        RecyclerView byPhone = search("phone", "9876500022");
        assertEquals(1, byPhone.getAdapter().getItemCount());
        assertEquals("R. Verma", text(byPhone.getChildAt(0), R.id.owner_name));
        byPhone.getChildAt(0).performClick();
        Intent open = shadowOf((Activity) byPhone.getContext()).getNextStartedActivity();
        PropertTaxBillDetailsActivity bill = Robolectric.buildActivity(PropertTaxBillDetailsActivity.class, open).setup().get();
        assertEquals("Payable Amount: 0 INR", text(bill.getWindow().getDecorView(), R.id.payable_amount));
        assertEquals(View.GONE, bill.findViewById(R.id.payment).getVisibility());

        RecyclerView byArea = search("address", "Sector 29");
        assertEquals(1, byArea.getAdapter().getItemCount());
        assertEquals("H 12, Sector 29, Gurugram", text(byArea.getChildAt(0), R.id.postal_address));

        PropertyActivity none = open("property", "9Z9Z9Z99");
        waitFor(() -> none.findViewById(R.id.no_properties_found).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.live_bus_recycler).getVisibility());
    }

    @Test
    public void aWaterConsumerIsLookedUpWithTheAmountDue() {
        WaterAndSewageTaxActivity lookup = waterTax();
        lookup.findViewById(R.id.submit_button).performClick();
        assertEquals(lookup.getString(R.string.please_enter_consumer_number), ShadowToast.getTextOfLatestToast());

        MCGWaterAndSewageTaxConsumerDetailsActivity due = consumer(lookup, "WS1001");
        assertEquals("WB-2026-0001", ((TextView) due.findViewById(R.id.bill_number)).getText().toString());
        assertEquals("131419", ((TextView) due.findViewById(R.id.site_code)).getText().toString());
        assertEquals("1430", ((EditText) due.findViewById(R.id.amount_to_be_paid)).getText().toString());
        assertEquals(due.getString(R.string.make_payment), ((TextView) due.findViewById(R.id.submit_button)).getText().toString());

        MCGWaterAndSewageTaxConsumerDetailsActivity paid = consumer(lookup, "WS1002");
        assertEquals("0", ((EditText) paid.findViewById(R.id.amount_to_be_paid)).getText().toString());
        assertEquals(paid.getString(R.string.make_advance_payment), ((TextView) paid.findViewById(R.id.submit_button)).getText().toString());

        ((EditText) lookup.findViewById(R.id.search_contacts)).setText("WS9999");
        lookup.findViewById(R.id.submit_button).performClick();
        waitFor(() -> lookup.getString(R.string.account_details_not_found).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thePaymentFormIsCheckedAndSendsTheBillEncryptedToThePaymentPage() throws Exception {
        WaterAndSewageTaxActivity lookup = waterTax();
        MCGWaterAndSewageTaxConsumerDetailsActivity form = consumer(lookup, "WS1001");
        EditText email = form.findViewById(R.id.email_id);
        EditText mobile = form.findViewById(R.id.mobile_number);
        EditText amount = form.findViewById(R.id.amount_to_be_paid);
        View submit = form.findViewById(R.id.submit_button);

        submit.performClick();
        assertEquals(form.getString(R.string.enter_email_id), String.valueOf(email.getError()));
        email.setText("r.gupta@mail");
        submit.performClick();
        assertEquals(form.getString(R.string.enter_a_valid_email_id), String.valueOf(email.getError()));
        email.setText("r.gupta@mail.example");
        mobile.setText("98765");
        submit.performClick();
        assertEquals(form.getString(R.string.enter_valid_mobile_number), String.valueOf(mobile.getError()));
        mobile.setText("9876543210");
        amount.setText("0");
        submit.performClick();
        assertEquals(form.getString(R.string.enter_amount), String.valueOf(amount.getError()));
        amount.setText("1430");
        submit.performClick();
        assertEquals(form.getString(R.string.selct_bank_to_continue), ShadowToast.getTextOfLatestToast());

        ((RadioButton) form.findViewById(R.id.icici_rb)).setChecked(true);
        submit.performClick();
        Intent payment = shadowOf(form).getNextStartedActivity();
        String url = payment.getStringExtra("url");
        assertTrue(url, url.startsWith("https://eazypay.icicibank.com/EazyPG?merchantid="));
        Map<String, String> fields = queryOf(url);
        assertEquals("1430", decrypt(fields.get("transaction%20amount")));
        assertEquals("131419", decrypt(fields.get("submerchantid")));
        String[] mandatory = decrypt(fields.get("mandatory%20fields")).split("\\|");
        assertTrue(mandatory[0], mandatory[0].endsWith("-WS1001"));
        assertEquals("1430", mandatory[2]);
        assertEquals("WS1001", mandatory[5]);
        assertEquals("9876543210", mandatory[6]);

        PaymentsWebviewActivity page = Robolectric.buildActivity(PaymentsWebviewActivity.class, payment).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://eazypay.icicibank.com/done?referencedTransactionId=77");
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://payments.example/Modules/ReturnPayUDirectOnlinePaymentResponse.aspx");
        assertEquals("Payment Success!!", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /** The screens are opened from the home screen's module, with its title. */
    private WaterAndSewageTaxActivity waterTax() {
        Intent intent = new Intent(context, WaterAndSewageTaxActivity.class).putExtra("title", "Water and Sewage Tax");
        return Robolectric.buildActivity(WaterAndSewageTaxActivity.class, intent).setup().get();
    }

    private PropertyActivity open(String type, String term) {
        Intent intent = new Intent(context, PropertyActivity.class).putExtra("title", "Property Tax")
                .putExtra("type", type).putExtra("search", term);
        return Robolectric.buildActivity(PropertyActivity.class, intent).setup().get();
    }

    /** The property list of a search, laid out once its answer has arrived. */
    private RecyclerView search(String type, String term) {
        RecyclerView list = open(type, term).findViewById(R.id.live_bus_recycler);
        waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static MCGWaterAndSewageTaxConsumerDetailsActivity consumer(WaterAndSewageTaxActivity lookup, String number) {
        ((EditText) lookup.findViewById(R.id.search_contacts)).setText(number);
        lookup.findViewById(R.id.submit_button).performClick();
        waitFor(() -> shadowOf(lookup).peekNextStartedActivity() != null);
        Intent details = shadowOf(lookup).getNextStartedActivity();
        assertEquals(number, details.getStringExtra("consumer_number"));
        return Robolectric.buildActivity(MCGWaterAndSewageTaxConsumerDetailsActivity.class, details).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The page's reading of the address: each value is URL-decoded ("+" is a space, "%2B" a plus). */
    private static Map<String, String> queryOf(String url) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            int split = pair.indexOf('=');
            fields.put(pair.substring(0, split), URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** The payment page's side of the protocol: Base64 text, AES/ECB under the merchant's key. */
    private static String decrypt(String value) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
    }
}
