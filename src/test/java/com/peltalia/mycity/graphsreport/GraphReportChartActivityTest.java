package com.peltalia.mycity.graphsreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.helper.AppPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cache.CacheStore;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GraphReportChartActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens the report with a fresh cached answer, so it is shown without a request. */
    private GraphReportChartActivity openWithCachedReport(String report) {
        CacheStore.getInstance().putCachedValue(context, "GraphReport_Cache", report);
        new AppPreferences().setLongValue(context, "GraphData_Cache_Time", System.currentTimeMillis());
        Intent intent = new Intent(context, GraphReportChartActivity.class).putExtra("title", "City Dashboard");
        GraphReportChartActivity activity = Robolectric.buildActivity(GraphReportChartActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void eachSectionOfTheReportBecomesItsChartRow() throws Exception {
        JSONObject report = new JSONObject()
                .put("covidCases", new JSONArray().put(new JSONObject().put("Active", 12).put("Recovered", 30)
                        .put("Death", 2).put("Reported", 44)))
                .put("covidSymptoms", new JSONArray().put(new JSONObject().put("Sper", "37.6").put("Aper", "62.4")))
                .put("genderwisecovid", new JSONArray().put(new JSONObject().put("Gender", "Male").put("Death_cnt", 1)
                        .put("Recovered_cnt", 20).put("Active_cnt", 5)))
                .put("bbmcovid", new JSONArray().put(new JSONObject().put("recoveryRate", 92.5).put("fatalRate", "1.5")))
                .put("datewisecovid", new JSONArray().put(new JSONObject().put("Date", "01/05").put("Death", 1)
                        .put("Discharged", 3).put("Active", 4).put("deathcum", 1).put("dischargedcum", 3)
                        .put("activecum", 4).put("reportedcum", 8)));
        GraphReportChartActivity activity = openWithCachedReport(report.toString());

        ListAdapter rows = ((ListView) activity.findViewById(R.id.listView1)).getAdapter();
        Class<?>[] expected = {PlainChartItem.class, PieChartItem.class, BarChartItem.class, HalfPieChartItem.class,
                LineChartItem.class, BarChartItem.class};
        assertEquals(expected.length, rows.getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals("row " + i, expected[i], rows.getItem(i).getClass());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoData).getVisibility());
        assertEquals("City Dashboard", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // the counts card shows the four figures of the first case row
        View counts = rows.getView(0, null, activity.findViewById(R.id.listView1));
        assertEquals("44", ((TextView) counts.findViewById(R.id.tvReportedCount)).getText().toString());
        assertEquals("2", ((TextView) counts.findViewById(R.id.tvDeathsCount)).getText().toString());
    }

    @Test
    public void aReportWithoutRowsShowsTheNoDataText() {
        GraphReportChartActivity activity = openWithCachedReport("{\"covidCases\":[]}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoData).getVisibility());
        assertNull(((ListView) activity.findViewById(R.id.listView1)).getAdapter());
    }
}
