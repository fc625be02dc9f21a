package com.peltalia.mycity.cfog.view.ui;

import static host.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.peltalia.customviews.PeltaliaEditText;
import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.entities.usernotifications.response.Notification;
import com.peltalia.mycity.cfog.entities.usernotifications.response.Pond;
import com.peltalia.mycity.cfog.view.adapter.NotificationsRecyclerViewAdapter;
import com.peltalia.mycity.utils.helper.AppPreferences;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.ShadowRetrofitPlatform;
import standin.StandInServer;

/**
 * The farm monitoring screens against the stand-in farm service, whose seed holds one pond of the
 * farmer 9876500031 with its sensor, readings, a disease finding and alerts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowRetrofitPlatform.class)
public class CFogScreensTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void signedInCitizen() {
        StandInServer.ensureStarted();
        new AppPreferences().setUDMobileNumber(context, "+919876500031");
    }

    /** The activity the given one started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The splash of the pond monitoring tile, after its delay. */
    private cFogSplashActivity enter() {
        Intent enter = new Intent(context, cFogSplashActivity.class).putExtra("type", "MONITOR_MY_POND");
        cFogSplashActivity splash = Robolectric.buildActivity(cFogSplashActivity.class, enter).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    cFogDashboardActivity logIn() {
        cFogLoginActivity login = next(enter(), cFogLoginActivity.class);
        ((PeltaliaEditText) login.findViewById(R.id.editTextPhone)).setText("r.singh@farm.example");
        ((PeltaliaEditText) login.findViewById(R.id.editTextPassword)).setText("Pond@2026");
        login.findViewById(R.id.buttonSubmit).performClick();
        waitFor(login::isFinishing);
        return next(login, cFogDashboardActivity.class);
    }

    static cFogDetailsActivity openPond() {
        cFogDashboardActivity dashboard = Robolectric.buildActivity(cFogDashboardActivity.class).setup().get();
        RecyclerView ponds = dashboard.findViewById(R.id.ponds_recycler_view);
        waitFor(() -> ponds.getAdapter() != null);
        row(ponds, 0).findViewById(R.id.card_view_layout).performClick();
        cFogDetailsActivity details = next(dashboard, cFogDetailsActivity.class);
        RecyclerView items = details.findViewById(R.id.devices_list);
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getItemCount() == 2);
        return details;
    }

    @Test
    public void theFarmerLogsInAndSeesTheirPonds() {
        cFogDashboardActivity dashboard = logIn();
        assertTrue(new AppPreferences().iscFogUserAlreadyLoggedIn(context));

        RecyclerView ponds = dashboard.findViewById(R.id.ponds_recycler_view);
        waitFor(() -> ponds.getAdapter() != null);
        assertEquals("1", text(dashboard.getWindow().getDecorView(), R.id.totalpond_count));
        assertEquals("1", text(dashboard.getWindow().getDecorView(), R.id.total_devices_count));
        View pond = row(ponds, 0);
        assertEquals("Pond 1, Farooqnagar", text(pond, R.id.pond_name));
        assertEquals("1.5 Acre", text(pond, R.id.pond_area));
        assertEquals(dashboard.getString(com.peltalia.mycity.commonresources.R.string.good_camelcase),
                text(pond, R.id.pond_health_level));

        // the next visit goes straight to the ponds
        assertEquals(cFogDashboardActivity.class.getName(),
                shadowOf(enter()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pondReadingsOpenTheirHistoryForTheChosenDays() {
        cFogDetailsActivity details = openPond();
        View device = row(details.findViewById(R.id.devices_list), 0);
        assertEquals("AQ-1001", text(device, R.id.device_id_value));
        assertTrue(text(device, R.id.ph).endsWith("7.4 moles/L"));
        assertTrue(text(device, R.id.dol).endsWith("5.7mg/L"));

        device.findViewById(R.id.ph).performClick();
        HistoryGraphActivity history = next(details, HistoryGraphActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        pickDate(history, R.id.from_date_selection_display, 5);
        pickDate(history, R.id.to_date_selection_display, 13);
        assertEquals("Dec 05, 2026", text(history.getWindow().getDecorView(), R.id.from_date_selection_display));
        history.findViewById(R.id.ok_button).performClick();

        LineChart chart = history.findViewById(R.id.chart1);
        waitFor(() -> chart.getVisibility() == View.VISIBLE && chart.getData() != null);
        LineDataSet days = (LineDataSet) chart.getLineData().getDataSets().get(0);
        assertEquals(2, days.getEntryCount());
        assertEquals(7.5f, days.getEntryForIndex(0).getY(), 0.001f);
        assertEquals(7.7f, days.getEntryForIndex(1).getY(), 0.001f);
        // Dec 10 and Dec 12: two days apart on the time axis
        assertEquals(2 * 86400000f, days.getEntryForIndex(1).getX() - days.getEntryForIndex(0).getX(), 1000f);
    }

    private static void pickDate(HistoryGraphActivity history, int field, int dayOfDecember) {
        history.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 11, dayOfDecember);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDiseaseFindingOpensItsAdvice() {
        cFogDetailsActivity details = openPond();
        View disease = row(details.findViewById(R.id.devices_list), 1);
        assertEquals("Viral: White spot syndrome", text(disease, R.id.titleTVID));

        disease.performClick();
        CFogDiseasesDetailsActivity advice = next(details, CFogDiseasesDetailsActivity.class);
        View screen = advice.getWindow().getDecorView();
        assertEquals("White spot syndrome", text(screen, R.id.descTitleTVID));
        assertEquals("Stop water exchange, remove dead shrimp daily and disinfect nets and boots.",
                text(screen, R.id.recommendationsMsgTVID));
    }

    @Test
    public void alertsShowTheLatestOfEachKindForThePond() {
        logIn();
        Intent open = new Intent(context, CFogNotificationsActivity.class).putExtra("type", "MONITOR_MY_POND");
        CFogNotificationsActivity alerts = Robolectric.buildActivity(CFogNotificationsActivity.class, open).setup().get();
        RecyclerView list = alerts.findViewById(R.id.ponds_recycler_view);
        waitFor(() -> list.getAdapter() != null);

        List<String> messages = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View alert = row(list, i);
            assertEquals("Pond 1, Farooqnagar", text(alert, R.id.notification_name));
            messages.add(text(alert, R.id.notification_message));
        }
        assertEquals(List.of("Dissolved oxygen in Pond 1 fell to 3.1 mg/L; run the aerators.", "pH in Pond 1 rose to 9.2."),
                messages);
    }

    /** A recycled alert row shows only its own pond name and crop. */
    @Test
    public void aRecycledAlertRowShowsItsOwnPondAndCrop() {
        Pond pond = new Pond();
        pond.setPondName("Pond 2, Farooqnagar");
        pond.setCropName("Vannamei shrimp");
        Notification ofPond = new Notification();
        ofPond.setPond(pond);
        ofPond.setCreated("2026-12-17T20:40:00.000Z");
        ofPond.setMessage("pH in Pond 2 rose to 9.2.");
        Notification general = new Notification();
        general.setCreated("2026-12-17T21:00:00.000Z");
        general.setMessage("Rain expected tonight.");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        NotificationsRecyclerViewAdapter adapter = new NotificationsRecyclerViewAdapter(activity, List.of(ofPond, general));
        NotificationsRecyclerViewAdapter.MyViewHolder row = adapter.createViewHolder(list, 0);

        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        assertEquals("", text(row.itemView, R.id.notification_name));
        adapter.bindViewHolder(row, 0);
        assertEquals("Pond 2, Farooqnagar", text(row.itemView, R.id.notification_name));
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.notification_type).getVisibility());
        assertEquals("Vannamei shrimp", text(row.itemView, R.id.notification_type));
    }
}
