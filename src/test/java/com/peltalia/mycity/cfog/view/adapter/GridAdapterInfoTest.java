package com.peltalia.mycity.cfog.view.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.entities.InfoItem;

import java.util.Arrays;

import constants.SensorLabels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridAdapterInfoTest {

    @Test
    public void readingsAreColouredByTheBandsOfTheirSensor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the pond history labels of the four series
        GridAdapterInfo adapter = new GridAdapterInfo(activity, Arrays.asList(
                new InfoItem(SensorLabels.LABELS[0], "2.9"),
                new InfoItem(SensorLabels.LABELS[0], "4"),
                new InfoItem(SensorLabels.LABELS[0], "10"),
                new InfoItem(SensorLabels.LABELS[1], "7.0"),
                new InfoItem(SensorLabels.LABELS[1], "6.5"),
                new InfoItem(SensorLabels.LABELS[2], "25"),
                new InfoItem(SensorLabels.LABELS[2], "32"),
                new InfoItem(SensorLabels.LABELS[3], "0.019"),
                new InfoItem(SensorLabels.LABELS[3], "0.02")));
        int[] expected = {Color.RED, Color.YELLOW, Color.RED, Color.GREEN, Color.YELLOW, Color.YELLOW, Color.RED,
                Color.GREEN, Color.RED};
        FrameLayout parent = new FrameLayout(activity);
        for (int i = 0; i < expected.length; i++) {
            TextView value = adapter.getView(i, null, parent).findViewById(R.id.text2);
            assertEquals("row " + i, expected[i], value.getCurrentTextColor());
        }
        TextView temperatureTitle = adapter.getView(5, null, parent).findViewById(R.id.text1);
        assertEquals(activity.getString(R.string.temp_camelcase) + " :", temperatureTitle.getText().toString());
    }
}
