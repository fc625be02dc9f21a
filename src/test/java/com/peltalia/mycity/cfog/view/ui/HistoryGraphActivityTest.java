package com.peltalia.mycity.cfog.view.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.entities.ponds.PlatformSensorLog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.chart.gesture.ChartTouchMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HistoryGraphActivityTest {

    /** Day-wise pH averages of a pond sensor as the farm service sends them. */
    private static final String DAYS = "["
            + "{\"createdate\":\"Mar 05\",\"avgphvalue\":6.5,\"deviceId\":\"AQ-1001\"},"
            + "{\"createdate\":\"Mar 06\",\"avgphvalue\":7.25,\"deviceId\":\"AQ-1001\"},"
            + "{\"createdate\":\"Mar 07\",\"avgphvalue\":10.0,\"deviceId\":\"AQ-1001\"}]";

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void offline() {
        // no request leaves the screen; the history arrives through the presenter's callback
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    private HistoryGraphActivity open(String sensorType) {
        Intent intent = new Intent(context, HistoryGraphActivity.class)
                .putExtra("sensortype", sensorType)
                .putExtra("pondId", "P-1")
                .putExtra("fieldName", "AQ-1001")
                .putExtra("productType", "AquaFog");
        return Robolectric.buildActivity(HistoryGraphActivity.class, intent).setup().get();
    }

    private static List<PlatformSensorLog> days() {
        return new Gson().fromJson(DAYS, new TypeToken<List<PlatformSensorLog>>() { }.getType());
    }

    private static LineDataSet firstSet(LineChart chart) {
        return (LineDataSet) chart.getLineData().getDataSets().get(0);
    }

    @Test
    public void theLastHistoryOfTheSensorIsShownAgainOffline() {
        open("ph").showHistoryDatas(days());
        HistoryGraphActivity reopened = open("ph");
        for (int i = 0; i < 50 && ((LineChart) reopened.findViewById(R.id.chart1)).getData() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(3, firstSet((LineChart) reopened.findViewById(R.id.chart1)).getEntryCount());
    }

    @Test
    public void tappedReadingFillsTheGridAndColoursTheHighlightByItsBand() {
        HistoryGraphActivity activity = open("ph");
        activity.showHistoryDatas(days());
        LineChart chart = activity.findViewById(R.id.chart1);
        LineDataSet set = firstSet(chart);
        int[] expected = {Color.YELLOW, Color.GREEN, Color.RED};
        for (int i = 0; i < expected.length; i++) {
            Entry day = set.getEntryForIndex(i);
            chart.highlightValue(new Highlight(day.getX(), day.getY(), 0), true);
            assertEquals("day " + i, expected[i], set.getHighLightColor());
        }
        GridView grid = activity.findViewById(R.id.gridinfo);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        View valueRow = grid.getAdapter().getView(1, null, grid);
        assertEquals(activity.getString(R.string.ph) + " :", ((TextView) valueRow.findViewById(R.id.text1)).getText().toString());
        assertEquals("10 moles/L", ((TextView) valueRow.findViewById(R.id.text2)).getText().toString());
    }

    @Test
    public void timeAxisLabelsAndTheLeftAxisFollowWhatIsShown() {
        HistoryGraphActivity activity = open("ph");
        activity.showHistoryDatas(days());
        LineChart chart = activity.findViewById(R.id.chart1);

        // two days shown: a label gives the time only when the day is the same as before
        ValueFormatter labels = chart.getXAxis().getValueFormatter();
        // the app's day stamps carry no year, so the x values are days of 1970
        Calendar at = Calendar.getInstance();
        at.set(1970, Calendar.MARCH, 5, 10, 0, 30);
        assertEquals("05/03 10:00", labels.getFormattedValue(at.getTimeInMillis()));
        at.set(Calendar.HOUR_OF_DAY, 14);
        assertEquals("14:00", labels.getFormattedValue(at.getTimeInMillis()));
        at.set(Calendar.MINUTE, 30);
        assertEquals("", labels.getFormattedValue(at.getTimeInMillis()));
        assertEquals("6.46", chart.getAxisLeft().getValueFormatter().getFormattedValue(6.456f));

        // at the end of a gesture the left axis spans the visible readings: 0.5 below, 1 above
        activity.onChartGestureEnd(null, ChartTouchMode.DRAG);
        assertEquals(6.0f, chart.getAxisLeft().getAxisMinimum(), 0.001f);
        assertEquals(11.0f, chart.getAxisLeft().getAxisMaximum(), 0.001f);
        assertTrue(chart.getVisibleXRange() < 648000000f);
    }

    @Test
    public void aFrenchDeviceReadsTheEnglishDayStamps() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            HistoryGraphActivity activity = open("ph");
            activity.showHistoryDatas(days());
            LineDataSet set = firstSet((LineChart) activity.findViewById(R.id.chart1));

            // "Mar 05".."Mar 07" are three days one after another, not all at 0
            for (int i = 1; i < set.getEntryCount(); i++) {
                assertEquals("day " + i, 86400000f, set.getEntryForIndex(i).getX() - set.getEntryForIndex(i - 1).getX(), 1000f);
            }
        } finally {
            Locale.setDefault(before);
        }
    }
}
