package com.peltalia.mycity.graphsreport;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.peltalia.mycity.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomMarkerViewTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String row(CustomMarkerView marker, int id) {
        return ((TextView) marker.findViewById(id)).getText().toString();
    }

    @Test
    public void statusReportShowsTheOneCountOfTheTappedBar() throws Exception {
        JSONObject counts = new JSONObject().put("GRANTED", 10).put("RETURNED", 2).put("REJECTED", 3)
                .put("PENDING", 4).put("TOTAL", 19);
        CustomMarkerView marker = new CustomMarkerView(context, R.layout.marker_chart, counts, "BP Status Report");

        marker.refreshContent(new Entry(2f, 3f), null);
        assertEquals("\u25CF Rejected: 3", row(marker, R.id.tvOne));
        assertEquals(View.VISIBLE, marker.findViewById(R.id.tvOne).getVisibility());
        assertEquals(View.GONE, marker.findViewById(R.id.tvTwo).getVisibility());

        marker.refreshContent(new Entry(4f, 19f), null);
        assertEquals("\u25CF Total: 19", row(marker, R.id.tvOne));
        // a bar outside 0..4 leaves the last row as it was
        marker.refreshContent(new Entry(7f, 1f), null);
        assertEquals("\u25CF Total: 19", row(marker, R.id.tvOne));
    }

    @Test
    public void casesReportPicksTheRowAtTheRoundedIndexAndTheKeysOfItsTitle() throws Exception {
        JSONArray rows = new JSONArray()
                .put(new JSONObject().put("Active_cnt", 5).put("Recovered_cnt", 7).put("Death_cnt", 1)
                        .put("activecum", 50).put("dischargedcum", 70).put("deathcum", 10).put("reportedcum", 130))
                .put(new JSONObject().put("Active_cnt", 6).put("Recovered_cnt", 9).put("Death_cnt", 2));
        CustomMarkerView gender = new CustomMarkerView(context, R.layout.marker_chart, rows, "Gender Wise");
        gender.refreshContent(new Entry(0.6f, 0f), null);
        assertEquals("\u25CF Active: 6", row(gender, R.id.tvOne));
        assertEquals("\u25CF Deaths: 2", row(gender, R.id.tvThree));
        assertEquals(View.GONE, gender.findViewById(R.id.tvFour).getVisibility());

        CustomMarkerView cumulative = new CustomMarkerView(context, R.layout.marker_chart, rows, "Cumulative");
        cumulative.refreshContent(new Entry(0.2f, 0f), null);
        assertEquals("\u25CF Recovered: 70", row(cumulative, R.id.tvTwo));
        assertEquals("\u25CF Reported: 130", row(cumulative, R.id.tvFour));
        // past the last row nothing is filled in
        cumulative.refreshContent(new Entry(5f, 0f), null);
        assertEquals("\u25CF Reported: 130", row(cumulative, R.id.tvFour));
    }
}
