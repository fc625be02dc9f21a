package com.peltalia.mycity.graphsreport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.peltalia.mycity.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GraphExpandActivityTest {

    private GraphExpandActivity open(int typeOfChart, String dataSet, String[] labels, String obj) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GraphExpandActivity.class)
                .putExtra(GraphExpandActivity.TYPE_OF_CHART, typeOfChart)
                .putExtra(GraphExpandActivity.TYPE_OF_TITLE, "Age Wise")
                .putExtra(GraphExpandActivity.TYPE_OF_DATASET, dataSet)
                .putExtra(GraphExpandActivity.TYPE_OF_LABELS, labels)
                .putExtra(GraphExpandActivity.TYPE_OF_OBJ, obj);
        return Robolectric.buildActivity(GraphExpandActivity.class, intent).setup().get();
    }

    @Test
    public void ageWiseDataBecomesOneStackedBarPerAgeGroup() throws Exception {
        JSONArray rows = new JSONArray()
                .put(new JSONObject().put("agegroup", "0-20").put("TotalDeath", 1).put("Recovered", 5).put("Active", 2))
                .put(new JSONObject().put("agegroup", "21-40").put("TotalDeath", 3).put("Recovered", 8).put("Active", 4));
        GraphExpandActivity activity = open(GraphExpandActivity.AGE_WISE, rows.toString(), new String[]{"0-20", "21-40"}, null);

        LinearLayout container = activity.findViewById(R.id.llContainer);
        assertEquals(1, container.getChildCount());
        BarChart chart = container.findViewById(R.id.chart);
        BarDataSet set = (BarDataSet) chart.getData().getDataSets().get(0);
        assertEquals(2, set.getEntryCount());
        BarEntry second = set.getEntryForIndex(1);
        assertEquals(1f, second.getX(), 0f);
        // deaths, recovered, active: the order of the colours and the stack labels
        assertArrayEquals(new float[]{3f, 8f, 4f}, second.getYVals(), 0f);
        assertEquals(15f, second.getY(), 0f);
        assertEquals(3, chart.getLegend().getEntries().length);
        assertEquals(activity.getString(R.string.deaths), chart.getLegend().getEntries()[0].label);
    }

    @Test
    public void symptomSharesBecomeAPieWithRoundedPercentages() throws Exception {
        JSONArray shares = new JSONArray()
                .put(new JSONObject().put("title", "Symptomatic").put("value", "37.6"))
                .put(new JSONObject().put("title", "Asymptomatic").put("value", "62.4"));
        GraphExpandActivity pie = open(GraphExpandActivity.SYMPTOMS, shares.toString(), null,
                new JSONObject().put("Sper", 37.6).put("Aper", 62.4).toString());
        LinearLayout container = pie.findViewById(R.id.llContainer);
        PieChart pieChart = container.findViewById(R.id.chart);
        assertEquals(2, pieChart.getData().getDataSets().get(0).getEntryCount());
        assertEquals("38%", ((TextView) container.findViewById(R.id.tvValue1)).getText().toString());
        assertEquals("62%", ((TextView) container.findViewById(R.id.tvValue2)).getText().toString());
    }

    @Test
    public void malformedOrMissingDataLeavesTheScreenEmpty() throws Exception {
        GraphExpandActivity noData = open(GraphExpandActivity.AGE_WISE, null, null, null);
        assertEquals(0, ((LinearLayout) noData.findViewById(R.id.llContainer)).getChildCount());
        // a slice value that is not a number aborts the pie
        JSONArray bad = new JSONArray().put(new JSONObject().put("title", "Symptomatic").put("value", ""));
        GraphExpandActivity badPie = open(GraphExpandActivity.SYMPTOMS, bad.toString(), null, "{}");
        assertEquals(0, ((LinearLayout) badPie.findViewById(R.id.llContainer)).getChildCount());
        assertTrue(badPie.findViewById(R.id.title) instanceof TextView);
    }
}
