package com.peltalia.mycity.gurugramcomplaints;

import static host.MainLooper.settle;
import static host.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peltalia.mycity.gurugramcomplaints.activity.CreateGurugramComplaintActivity;
import com.peltalia.mycity.gurugramcomplaints.activity.CreateMomentPassGurugramComplaintActivity;
import com.peltalia.mycity.gurugramcomplaints.activity.GurugramComplaintDetailsActivity;
import com.peltalia.mycity.gurugramcomplaints.activity.GurugramComplaintsDashboardActivity;
import com.peltalia.mycity.gurugramcomplaints.activity.MomentPassComplaintDetailsActivity;
import com.peltalia.mycity.gurugramcomplaints.activity.MomentPassDashboardActivity;
import com.peltalia.mycity.gurugramcomplaints.activity.SelectComplaintItemsActivity;
import com.peltalia.mycity.gurugramcomplaints.service.response.GetDepartmentResponse;
import com.peltalia.mycity.utils.helper.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import host.ShadowRetrofitPlatform;
import standin.StandInServer;

/**
 * The development authority's helpdesk screens against the stand-in helpdesk: raising a complaint
 * from its lists, the citizen's complaints and movement passes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowRetrofitPlatform.class)
public class GurugramComplaintsTest {

    private final AppPreferences preferences = new AppPreferences();
    private Context context;

    @Before
    public void setUp() {
        StandInServer.ensureStarted();
        context = RuntimeEnvironment.getApplication();
        preferences.setUDFirstName(context, "Asha Rao");
        preferences.setUDEmail(context, "asha.rao@mail.example");
        preferences.setCurrentLocationLatitude(context, "28.4595");
        preferences.setCurrentLocationLongitude(context, "77.0266");
    }

    @Test
    public void aComplaintNeedsEachChoiceInOrderThenIsRaisedAndListed() {
        preferences.setUDMobileNumber(context, "+919000000001");
        CreateGurugramComplaintActivity create = Robolectric.buildActivity(CreateGurugramComplaintActivity.class).setup().get();
        View proceed = create.findViewById(R.id.proceed_button);

        proceed.performClick();
        assertEquals(create.getString(R.string.select_grievances_department), ShadowToast.getTextOfLatestToast());

        assertEquals(Arrays.asList("Enforcement", "Engineering", "Horticulture", "MCG/GMDA"),
                pick(create, R.id.departmentTypeValueTVID, "Engineering"));
        proceed.performClick();
        assertEquals(create.getString(R.string.select_grievances_category), ShadowToast.getTextOfLatestToast());

        // Only the chosen department's categories, and only the chosen category's sub-categories.
        assertEquals(Arrays.asList("Roads", "Water Supply"), pick(create, R.id.grievanceTypeValueTVID, "Roads"));
        proceed.performClick();
        assertEquals(create.getString(R.string.select_grievances_sub_category), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Broken footpath", "Potholes"), pick(create, R.id.subCategoryValueTVID, "Potholes"));
        proceed.performClick();
        assertEquals(create.getString(R.string.select_grievances_area), ShadowToast.getTextOfLatestToast());

        assertEquals(Arrays.asList("Sector 29", "Sector 45"), pick(create, R.id.areaValueTVID, "Sector 45"));
        TextView ward = create.findViewById(R.id.grievancewardTVI);
        waitFor(() -> "27".equals(ward.getText().toString()));

        EditText location = create.findViewById(R.id.location_edit);
        EditText description = create.findViewById(R.id.description);
        location.setText("A");
        proceed.performClick();
        assertEquals(create.getString(R.string.please_enter_location), String.valueOf(location.getError()));
        location.setText("Near the market, Sector 45");
        description.setText("B");
        proceed.performClick();
        assertNotNull(description.getError());

        description.setText("Deep pothole in front of house 12");
        proceed.performClick();
        waitFor(create::isFinishing);
        assertEquals(create.getString(R.string.created_grievance_succesfully), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        GurugramComplaintsDashboardActivity dashboard = Robolectric.buildActivity(GurugramComplaintsDashboardActivity.class).setup().get();
        RecyclerView complaints = dashboard.findViewById(R.id.complaints_all_issues_recyler_view);
        waitFor(() -> complaints.getAdapter() != null);
        View row = firstRow(complaints);
        assertEquals("Roads", ((TextView) row.findViewById(R.id.issue_type)).getText().toString());
        assertEquals("Potholes", ((TextView) row.findViewById(R.id.issue_duration)).getText().toString());

        row.findViewById(R.id.card_view).performClick();
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        GurugramComplaintDetailsActivity details = Robolectric.buildActivity(GurugramComplaintDetailsActivity.class, open).setup().get();
        assertEquals("Ward: 27", ((TextView) details.findViewById(R.id.issue_ward)).getText().toString());
        assertEquals("Location: Near the market, Sector 45", ((TextView) details.findViewById(R.id.issue_location)).getText().toString());
    }

    @Test
    public void theItemListFiltersByNameIgnoringCaseAndTicksTheCurrentChoice() {
        GetDepartmentResponse[] parsed = new Gson().fromJson(
                "[{\"dept_id\":\"1\",\"dept_name\":\"Engineering\"},{\"dept_id\":\"2\",\"dept_name\":\"Horticulture\"}]",
                GetDepartmentResponse[].class);
        Intent intent = new Intent(context, SelectComplaintItemsActivity.class)
                .putExtra("item_position", 3)
                .putExtra("selected_item", "horticulture")
                .putExtra("items_list", new ArrayList<>(Arrays.asList(parsed)));
        SelectComplaintItemsActivity select = Robolectric.buildActivity(SelectComplaintItemsActivity.class, intent).setup().get();
        RecyclerView list = select.findViewById(R.id.recyclerViewID);
        EditText search = select.findViewById(R.id.searchItemsETID);

        assertEquals(Arrays.asList("Engineering", "Horticulture"), names(list));
        assertEquals(View.VISIBLE, rowNamed(list, "Horticulture").findViewById(R.id.selected_tick).getVisibility());
        assertEquals(View.GONE, rowNamed(list, "Engineering").findViewById(R.id.selected_tick).getVisibility());

        search.setText("HORTI");
        assertEquals(Arrays.asList("Horticulture"), names(list));
        search.setText("roads");
        assertEquals(View.VISIBLE, select.findViewById(R.id.no_search_results_found).getVisibility());
        search.setText("");
        assertEquals(2, list.getAdapter().getItemCount());

        rowNamed(list, "Engineering").performClick();
        assertEquals(303, shadowOf(select).getResultCode());
        assertEquals("1", shadowOf(select).getResultIntent().getStringExtra("item_id"));
    }

    @Test
    public void aPassRequestTakesTheMovementPassCategoryAndIsCheckedFieldByField() {
        preferences.setUDMobileNumber(context, "9000000002");
        CreateMomentPassGurugramComplaintActivity create = Robolectric.buildActivity(CreateMomentPassGurugramComplaintActivity.class).setup().get();
        TextView category = create.findViewById(R.id.grievanceTypeValueTVID);
        waitFor(() -> "Movement  Pass".equals(category.getText().toString()));

        EditText name = create.findViewById(R.id.editTextName);
        EditText phone = create.findViewById(R.id.editTextPhone);
        EditText email = create.findViewById(R.id.editTextEmail);
        View proceed = create.findViewById(R.id.proceed_button);
        assertEquals("9000000002", phone.getText().toString());

        name.setText("A");
        proceed.performClick();
        assertEquals(create.getString(R.string.enter_valid_name), ShadowToast.getTextOfLatestToast());
        name.setText("Asha Rao");
        phone.setText("90000");
        proceed.performClick();
        assertEquals(create.getString(R.string.enter_phone_valid_number), ShadowToast.getTextOfLatestToast());
        phone.setText("9000000002");
        email.setText("asha.mail.example");
        proceed.performClick();
        assertEquals(create.getString(R.string.enter_valid_email), ShadowToast.getTextOfLatestToast());
        email.setText("");
        proceed.performClick();
        assertEquals(create.getString(R.string.select_event_sub_type), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMovementPassListShowsOnlyPassesAndTheDetailsShowTheirValidity() {
        preferences.setUDMobileNumber(context, "9000000007");
        MomentPassDashboardActivity dashboard = Robolectric.buildActivity(MomentPassDashboardActivity.class).setup().get();
        RecyclerView passes = dashboard.findViewById(R.id.complaints_all_issues_recyler_view);
        waitFor(() -> passes.getAdapter() != null);
        assertEquals(1, passes.getAdapter().getItemCount());
        View row = firstRow(passes);
        assertEquals("HR26AB1234", ((TextView) row.findViewById(R.id.issue_description)).getText().toString());
        assertEquals("Approved\nValid From: 01/12/2026\nValid To: 05/12/2026",
                ((TextView) row.findViewById(R.id.issue_time)).getText().toString());

        row.findViewById(R.id.card_view).performClick();
        Intent open = shadowOf(dashboard).getNextStartedActivity();
        MomentPassComplaintDetailsActivity details = Robolectric.buildActivity(MomentPassComplaintDetailsActivity.class, open).setup().get();
        assertEquals("Approved", text(details, R.id.tvStatus));
        assertEquals("HR26AB1234", text(details, R.id.tvVehicleNumber));
        assertEquals("hospital visit", text(details, R.id.tvReason));
        assertEquals("05/12/2026", text(details, R.id.tvValidTo));
        assertEquals(View.VISIBLE, details.findViewById(R.id.btDownload).getVisibility());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps a choice label until its list has arrived, picks the named item on the selection
     * screen and hands that screen's answer back. Gives the names the list showed.
     */
    private static List<String> pick(Activity form, int labelId, String name) {
        ShadowActivity shadow = shadowOf(form);
        settle();
        waitFor(() -> {
            form.findViewById(labelId).performClick();
            return shadow.peekNextStartedActivityForResult() != null;
        });
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        SelectComplaintItemsActivity select = Robolectric.buildActivity(SelectComplaintItemsActivity.class, request.intent).setup().get();
        RecyclerView list = select.findViewById(R.id.recyclerViewID);
        List<String> names = names(list);
        rowNamed(list, name).performClick();
        shadow.receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        return names;
    }

    private static List<String> names(RecyclerView list) {
        layOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.titleTVID)).getText().toString());
        }
        return names;
    }

    private static View rowNamed(RecyclerView list, String name) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.titleTVID)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static View firstRow(RecyclerView list) {
        layOut(list);
        return list.getChildAt(0);
    }

    private static void layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 4000);
    }
}
