package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.peltalia.grievances.activities.CFOGPushEventActivity;
import com.peltalia.grievances.activities.ComplaintDetails;
import com.peltalia.grievances.activities.CfogComplaintDetails;
import com.peltalia.grievances.activities.ComplaintsDetailsImages;
import com.peltalia.grievances.activities.ComplaintsCommentsActivity;
import com.peltalia.grievances.activities.ComplaintsDashboardActivity;
import com.peltalia.grievances.activities.ImageFullScreenActivity;
import com.peltalia.grievances.activities.PushEventActivity;
import com.peltalia.grievances.activities.SelectComplaintSpinnerItemsActivity;
import com.peltalia.mycity.cfog.entities.ponds.Pond;
import com.peltalia.mycity.cfog.interactor.CFogAppCOnfigAPIRetrofitInteractor;
import com.peltalia.mycity.commonresources.model.cfog.Geo;
import com.peltalia.mycity.gurugramcomplaints.activity.CreateGurugramComplaintActivity;
import com.peltalia.mycity.gurugramcomplaints.activity.GurugramComplaintDetailsActivity;
import com.peltalia.mycity.gurugramcomplaints.activity.GurugramComplaintsDashboardActivity;
import com.peltalia.mycity.gurugramcomplaints.activity.MomentPassComplaintDetailsActivity;
import com.peltalia.mycity.gurugramcomplaints.activity.SelectComplaintItemsActivity;
import com.peltalia.mycity.gurugramcomplaints.service.GurugramComplaintsRepository;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetDepartmentResponse;
import com.peltalia.mycity.gurugrampayments.activity.MCGWaterAndSewageTaxConsumerDetailsActivity;
import com.peltalia.mycity.gurugrampayments.activity.PaymentsWebviewActivity;
import com.peltalia.mycity.gurugrampayments.activity.PropertTaxBillDetailsActivity;
import com.peltalia.mycity.gurugrampayments.activity.PropertyActivity;
import com.peltalia.mycity.gurugrampayments.activity.PropertyTaxSearchActivity;
import com.peltalia.mycity.gurugrampayments.service.GurugramPaymentRepository;
import com.peltalia.mycity.utils.helper.AppPreferences;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.incident.Incident;
import app.query.IssueRequest;
import app.query.RequestField;
import app.query.RequestWrapper;
import network.ComplaintsApiClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The extras that callers put in the intents that start the grievance, Gurugram complaint and payment screens. */
final class ComplaintLaunches {

    /** The stand-in's helpdesk module (seed.json, mod-grievances, uiType 5): the home grid hands its title on. */
    private static final String HELPDESK_TITLE = "GMDA Grievances";
    /** The seeded farmer, whose pond the pond screen shows, and the citizen with a movement pass. */
    private static final String FARMER_PHONE = "9876500031";
    private static final String PASS_HOLDER_PHONE = "9000000007";

    private ComplaintLaunches() {
    }

    static void putExtras(Class<? extends Activity> screen, Intent intent) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The complaints dashboard opened without a title names itself after the complaints.
        String dashboardTitle = context.getString(com.peltalia.mycity.commonresources.R.string.complaints);
        if (screen == CFOGPushEventActivity.class) {
            // cFogDetailsActivity's complaint icon, for the pond the farmer's ponds list opened.
            Pond pond = farmersPond(context);
            Geo geo = new Geo();
            geo.setCoordinates(pond.getGeo().getCoordinates());
            geo.setPondHealthLevel(pond.getPondHealthLevel());
            intent.putExtra("geo_details", geo);
            intent.putExtra("title", context.getString(com.peltalia.mycity.commonresources.R.string.incidents_camelcase));
            intent.putExtra("pondId", pond.getId());
            intent.putExtra("phoneNo", new AppPreferences().getUDMobileNumber(context));
            intent.putExtra("pondName", pond.getPondName());
            intent.putExtra("type", pond.getProductType());
            intent.putExtra("colorCode", context.getResources().getColor("AgriFog".equalsIgnoreCase(pond.getProductType())
                    ? com.peltalia.mycity.commonresources.R.color.colorPrimaryDark : com.peltalia.mycity.commonresources.R.color.cfog_colorPrimaryDark));
        }
        if (screen == ComplaintDetails.class || screen == ComplaintsDetailsImages.class || screen == CfogComplaintDetails.class) {
            // A row of the dashboard's complaints list (ActionClickListener); the title loses its plural s.
            // Nothing in the tree starts the images and CFOG complaint screens: they read the
            // complaint under the details screen's keys, so they get its extras.
            Incident incident = citizensComplaint(context);
            intent.putExtra("allissueresponse", incident);
            intent.putExtra("issueId", incident.getTaskId());
            intent.putExtra("title", dashboardTitle.substring(0, dashboardTitle.length() - 1));
            intent.putExtra("maplisttype", false);
            intent.putExtra("showLike", false);
            intent.putExtra("showComment", false);
        }
        if (screen == ComplaintsCommentsActivity.class) {
            // The details screen's history link.
            Incident incident = citizensComplaint(context);
            intent.putExtra("issueId", incident.getTaskId());
            intent.putExtra("issueName", dashboardTitle.substring(0, dashboardTitle.length() - 1) + " "
                    + context.getString(com.peltalia.mycity.commonresources.R.string.history));
            intent.putExtra("allissueresponse", incident);
            intent.putExtra("maplisttype", false);
        }
        if (screen == ComplaintsDashboardActivity.class) {
            // The grievance update notification (NotificationsHelper.navigateToGrievances).
            intent.putExtra("issue_id", citizensComplaint(context).getTaskId());
            intent.putExtra("is_from_notification", true);
        }
        if (screen == ImageFullScreenActivity.class) {
            // An attachment of the details screen (OpenImageListener).
            intent.putExtra("issueName", context.getString(com.peltalia.mycity.commonresources.R.string.attachments));
            intent.putExtra("images", (Serializable) citizensComplaint(context).getAttachments());
            intent.putExtra("SELECTED_POSITION", 0);
        }
        if (screen == PushEventActivity.class) {
            intent.putExtra("title", dashboardTitle);
        }
        if (screen == SelectComplaintSpinnerItemsActivity.class) {
            // The type label of the raise screen, as it reads before a type is chosen.
            String type = context.getString(com.peltalia.mycity.commonresources.R.string.type_camelcase);
            intent.putExtra("item_position", 0);
            intent.putExtra("issueName", dashboardTitle + " " + type);
            intent.putExtra("SELECTED_TEXT", context.getString(com.peltalia.mycity.commonresources.R.string.select_camelcase)
                    + " " + dashboardTitle + " " + type);
        }
        if (screen == GurugramComplaintsDashboardActivity.class || screen == CreateGurugramComplaintActivity.class) {
            intent.putExtra("title", HELPDESK_TITLE);
        }
        if (screen == GurugramComplaintDetailsActivity.class || screen == MomentPassComplaintDetailsActivity.class) {
            // A row of the citizen's helpdesk tickets (the movement pass list shows the same ticket).
            intent.putExtra("title", screen == GurugramComplaintDetailsActivity.class ? HELPDESK_TITLE : null);
            intent.putExtra("data", GurugramComplaintsRepository.getInstance().getComplaints(context)
                    .getComplaintsRaisedByUser("ticket_information", PASS_HOLDER_PHONE, "1359246806").execute().body().get(0));
        }
        if (screen == SelectComplaintItemsActivity.class) {
            // The raise screen's department label, the first choice of the form.
            List<GetDepartmentResponse> departments = GurugramComplaintsRepository.getInstance().getComplaints(context)
                    .getDepartments("list_of_departments", "1359246802").execute().body();
            departments.sort((a, b) -> a.getDepartmentName().compareTo(b.getDepartmentName()));
            intent.putExtra("item_position", 3);
            intent.putExtra("selected_item", context.getString(com.peltalia.mycity.commonresources.R.string.select_grievances_department));
            intent.putExtra("items_list", new ArrayList<>(departments));
            intent.putExtra("titleOfCategory", context.getString(com.peltalia.mycity.commonresources.R.string.select_grievances_department));
        }
        if (screen == MCGWaterAndSewageTaxConsumerDetailsActivity.class) {
            consumerLookup(context, intent);
        }
        if (screen == PaymentsWebviewActivity.class) {
            // The consumer's bill paid through the bank: the form builds the payment page's address.
            MCGWaterAndSewageTaxConsumerDetailsActivity form = Robolectric.buildActivity(MCGWaterAndSewageTaxConsumerDetailsActivity.class,
                    consumerLookup(context, new Intent(context, MCGWaterAndSewageTaxConsumerDetailsActivity.class))).setup().get();
            ((EditText) form.findViewById(R.id.email_id)).setText("r.gupta@mail.example");
            ((EditText) form.findViewById(R.id.mobile_number)).setText("9876543210");
            ((RadioButton) form.findViewById(R.id.icici_rb)).setChecked(true);
            form.findViewById(R.id.submit_button).performClick();
            intent.putExtras(shadowOf(form).getNextStartedActivity());
        }
        if (screen == PropertTaxBillDetailsActivity.class) {
            // A found property's row (PropertTaxAdapter), after a search by its id.
            PropertyActivity found = Robolectric.buildActivity(PropertyActivity.class, new Intent(context, PropertyActivity.class)
                    .putExtra("type", "property").putExtra("search", "1C2A7K11").putExtra("title", "Property Tax")).setup().get();
            RecyclerView properties = found.findViewById(R.id.live_bus_recycler);
            MainLooper.waitFor(() -> properties.getAdapter() != null);
            properties.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            properties.layout(0, 0, 480, 4000);
            properties.getChildAt(0).performClick();
            intent.putExtras(shadowOf(found).getNextStartedActivity());
        }
        if (screen == PropertyActivity.class) {
            // The search screen's property id search; the search screen hands its title on.
            intent.putExtra("type", "property");
            intent.putExtra("search", "1C2A7K11");
            intent.putExtra("title", "Property Tax");
        }
        if (screen == PropertyTaxSearchActivity.class) {
            // A home tile puts its module's title (DynamicHomeGridAapter).
            intent.putExtra("title", "Property Tax");
        }
    }

    /** WaterAndSewageTaxActivity's look-up of a consumer number at its site. */
    private static Intent consumerLookup(Context context, Intent intent) throws Exception {
        intent.putExtra("data", GurugramPaymentRepository.getInstance().getWaterAndSewageTax(context)
                .getMCGUserConsumerDetails("WS1001", "131419").execute().body().getData());
        intent.putExtra("consumer_number", "WS1001");
        intent.putExtra("site_code", "131419");
        return intent;
    }

    /** The seeded farmer's pond, as the ponds list gets it from the data connector. */
    private static Pond farmersPond(Context context) throws Exception {
        String body = "{\"discoveryType\":\"GET_CFOG_PONDS_FARMS_BASED_ON_PHONE_NUMBER\",\"flag\":false,\"data\":{\"phoneNumber\":\""
                + FARMER_PHONE + "\",\"productType\":\"AquaFog\",\"village\":\"Sample Township Portal\"}}";
        return new CFogAppCOnfigAPIRetrofitInteractor().getFOAppConfigRetrofit(context, true)
                .getAllPonds("sample-tenant.example", JsonParser.parseString(body)).execute().body().getPonds().get(0);
    }

    /** A complaint the signed-in citizen raised, as the complaints list gets it back. */
    private static Incident citizensComplaint(Context context) throws Exception {
        String userId = new AppPreferences().getUDuserID(context);
        String event = "{\"eventType\":\"GARBAGE\",\"eventMessage\":\"Garbage not collected in Sector 44\",\"owner\":{\"userId\":\"" + userId + "\"}}";
        ComplaintsApiClient.getApiService(context).pushEvent("city.example", "ee", "1.0.0", JsonParser.parseString(event)).execute();
        IssueRequest request = new IssueRequest();
        request.setDefaultInclude();
        request.setLimit(20);
        request.setDefaultOrder();
        request.setSearchafter(new ArrayList<>());
        RequestField user = new RequestField();
        user.setSourceId(userId);
        ArrayList<RequestField> fields = new ArrayList<>();
        fields.add(user);
        RequestWrapper where = new RequestWrapper();
        where.setAnd(fields);
        request.setWhere(where);
        return ComplaintsApiClient.getApiService(context).getAllPushedEvents("gurugram.com", "ee", "1.0.0", new Gson().toJsonTree(request))
                .execute().body().get(0);
    }
}
