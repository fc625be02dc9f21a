package com.peltalia.mycity.graphsreport;

import static host.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cache.CacheStore;
import host.ShadowRetrofitPlatform;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowRetrofitPlatform.class)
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
    public void theCityReportIsChartedAndAChartOpensLarge() {
        StandInServer.ensureStarted();
        Intent intent = new Intent(context, GraphReportChartActivity.class).putExtra("title", "City Dashboard");
        GraphReportChartActivity activity = Robolectric.buildActivity(GraphReportChartActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listView1);
        waitFor(() -> list.getAdapter() != null);

        ListAdapter rows = list.getAdapter();
        Class<?>[] expected = {PlainChartItem.class, PieChartItem.class, BarChartItem.class, BarChartItem.class,
                HalfPieChartItem.class, LineChartItem.class, BarChartItem.class};
        assertEquals(expected.length, rows.getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals("row " + i, expected[i], rows.getItem(i).getClass());
        }
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoData).getVisibility());
        assertEquals("City Dashboard", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // the counts card shows the four figures of the first case row
        View counts = rows.getView(0, null, list);
        assertEquals("977", ((TextView) counts.findViewById(R.id.tvReportedCount)).getText().toString());
        assertEquals("12", ((TextView) counts.findViewById(R.id.tvDeathsCount)).getText().toString());

        // the cumulative chart opens on its own screen: reported drawn first, deaths last
        rows.getView(5, null, list).findViewById(R.id.ivExpand).performClick();
        Intent expand = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GraphExpandActivity large = Robolectric.buildActivity(GraphExpandActivity.class, expand).setup().get();
        LineChart lines = ((LinearLayout) large.findViewById(R.id.llContainer)).findViewById(R.id.chart);
        assertEquals(4, lines.getData().getDataSetCount());
        assertEquals(large.getString(R.string.reported), lines.getData().getDataSets().get(0).getLabel());
        assertEquals("Deaths", lines.getData().getDataSets().get(3).getLabel());
        assertEquals(977f, lines.getData().getYMax(), 0f);
    }

    @Test
    public void aRateRowWithoutItsRecoveryRateIsStillCharted() {
        GraphReportChartActivity activity = openWithCachedReport("{\"bbmcovid\":[{\"fatalRate\":\"1.2\"}]}");
        ListAdapter rows = ((ListView) activity.findViewById(R.id.listView1)).getAdapter();
        assertEquals(1, rows.getCount());
        assertEquals(HalfPieChartItem.class, rows.getItem(0).getClass());
    }

    @Test
    public void theCumulativeChartIsLabelledWithTheReportDates() {
        GraphReportChartActivity activity = openWithCachedReport("{\"datewisecovid\":["
                + "{\"Date\":\"01/12\",\"reportedcum\":5,\"activecum\":4,\"dischargedcum\":1,\"deathcum\":0},"
                + "{\"Date\":\"02/12\",\"reportedcum\":9,\"activecum\":6,\"dischargedcum\":2,\"deathcum\":1}]}");
        ListView list = activity.findViewById(R.id.listView1);
        LineChart chart = list.getAdapter().getView(0, null, list).findViewById(R.id.chart);
        assertEquals("02/12", chart.getXAxis().getValueFormatter().getFormattedValue(1f, chart.getXAxis()));
    }

    @Test
    public void aReportWithoutRowsShowsTheNoDataText() {
        GraphReportChartActivity activity = openWithCachedReport("{\"covidCases\":[]}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoData).getVisibility());
        assertNull(((ListView) activity.findViewById(R.id.listView1)).getAdapter());
    }
}
