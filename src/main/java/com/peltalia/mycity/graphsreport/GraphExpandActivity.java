/*
 * Shows one chart full-screen, chosen by an integer extra in the launching Intent. getIntentData
 * reads the chart type, a JSON array of rows, a title and optional x-axis labels, then sends them
 * to one of five builders. Each builder inflates a landscape layout, configures an MPAndroidChart
 * chart, fills it from a matching generate method that turns the JSON rows into chart entries, and
 * swaps it into llContainer. The generate methods for bar and line charts also fill the xEntrys
 * label arrays, which formatters created in the same method read later, when the chart draws. Any
 * exception while reading the Intent or building a chart is logged through Logger, and no chart is
 * added.
 */
package com.peltalia.mycity.graphsreport;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.peltalia.mycity.R;
import com.peltalia.mycity.commonresources.BuildConfig;
import com.peltalia.mycity.commonresources.activities.BaseActivity;
import com.peltalia.mycity.utils.Logger;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;

public class GraphExpandActivity extends BaseActivity {
    /**
     * Intent extra keys a caller must use when starting this screen; the key values must match
     * exactly, so callers should use these constants rather than literal strings.
     */
    public static final String TYPE_OF_CHART = "typeOfChart";
    public static final String TYPE_OF_DATASET = "typeOfDataSet";
    public static final String TYPE_OF_LABELS = "typeOfLables";
    public static final String TYPE_OF_TITLE = "typeOfTitle";
    public static final String TYPE_OF_OBJ = "typeOfObj";

    /**
     * Chart type codes passed under TYPE_OF_CHART. Any other value, including the default 0 when
     * the extra is missing, matches no switch case, so nothing is drawn.
     */
    public static final int SYMPTOMS = 101;
    public static final int GENDER_WISE = 102;
    public static final int AGE_WISE = 103;
    public static final int CUMULATIVE = 104;
    public static final int DATE_WISE = 105;

    /**
     * This activity, assigned in onCreate; used as the Context for inflating layouts and as the
     * target of finish() in the expand-icon listeners.
     */
    private GraphExpandActivity mActivity;
    /**
     * Label arrays with one entry per JSON row, rebuilt by the generate methods. xEntrysDate is
     * written by both generateDataBarDateWise and generateDataLine.
     */
    private String[] xEntrysAge;
    private String[] xEntrysDate;
    private String[] xEntrysGender;

    /**
     * Header text view and the container that holds the single inflated chart layout.
     */
    private TextView title;
    private LinearLayout llContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before findViewById. Both views must be assigned before
        // initViews, because getIntentData writes to title and every builder adds to llContainer.
        super.onCreate(savedInstanceState);
        mActivity = GraphExpandActivity.this;
        setContentView(R.layout.activity_expand_chart);
        title = findViewById(R.id.title);
        llContainer = findViewById(R.id.llContainer);
        initViews();
    }

    private void initViews() {
        // The toolbar is set up by BaseActivity before any chart is built.
        setToolBar(true, BuildConfig.SHOW_GROUP, false, BuildConfig.SHOW_CALL_EMERGENCY, true, null);
        getIntentData();

    }

    private void getIntentData() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                // The stored preference "titleGraph" becomes both the activity title and the
                // header text, unless it equals "none" in any letter case.
                if(!getAppPreferences().getString(mActivity,"titleGraph").equalsIgnoreCase("none")){
                    setTitle(getAppPreferences().getString(mActivity,"titleGraph"));
                    title.setText(getAppPreferences().getString(mActivity,"titleGraph"));
                }
                // 0 when the extra is absent, which falls through the switch with no chart.
                int typeOfChart = intent.getIntExtra(TYPE_OF_CHART, 0);
                // The dataset extra must be JSON array text. Unparsable text throws JSONException,
                // which is caught and logged below.
                JSONArray arrData = new JSONArray(intent.getStringExtra(TYPE_OF_DATASET));
                String typeOfTitle = intent.getStringExtra(TYPE_OF_TITLE);
                switch (typeOfChart) {
                    case AGE_WISE:
                         String[] xAxisValuesAgeWise=intent.getStringArrayExtra(TYPE_OF_LABELS);
                        addChartViewAge(typeOfTitle, arrData,xAxisValuesAgeWise);

                        break;
                    case GENDER_WISE:
                         String[] xAxisValuesGenderWise=intent.getStringArrayExtra(TYPE_OF_LABELS);
                        addChartViewGender(typeOfTitle, arrData,xAxisValuesGenderWise);
                        break;
                    case DATE_WISE:
                         String[] xAxisValuesDateWise=intent.getStringArrayExtra(TYPE_OF_LABELS);
                        addChartViewDate(typeOfTitle, arrData,xAxisValuesDateWise);
                        break;
                    case SYMPTOMS:
                        // Only the symptoms chart needs the extra JSON object. If it is missing,
                        // requireNonNull throws, the catch logs it, and no chart is shown.
                        JSONObject object = new JSONObject(Objects.requireNonNull(intent.getStringExtra(TYPE_OF_OBJ)));
                        addChartViewSymptoms(typeOfTitle, arrData, object);
                        break;

                    case CUMULATIVE:
                        // The cumulative type is the only one drawn as a line chart; all other bar
                        // types go to addChartView methods that build BarCharts.
                        String[] xAxisValues=intent.getStringArrayExtra(TYPE_OF_LABELS);
                        addChartViewDateLine(typeOfTitle,arrData,xAxisValues);
                        break;
                }
            }
        } catch (Exception e) {
            // Exceptions from the builders land here too, since they run inside this try.
            Logger.logException(e);
        }
    }

    /**
     * Builds the stacked bar chart for age groups from generateDataBar and shows it in place of
     * any earlier chart. The label array, when non-empty, names each bar by its position.
     */
    private void addChartViewAge(String typeOfTitle, JSONArray arrData,String[] xAxisValuesAgeWise) {
        // Inflating with a null parent drops the XML root's layout params, which is why
        // MATCH_PARENT params are set explicitly before the view is added.
        View inf = LayoutInflater.from(mActivity).inflate(R.layout.list_item_barchart_landscape, null);

        ImageView ivExpand = inf.findViewById(R.id.ivExpand);
        BarChart chart = inf.findViewById(R.id.chart);
        TextView tvTitle = inf.findViewById(R.id.tvTitle);
        tvTitle.setText(typeOfTitle);

        chart.getDescription().setEnabled(false);

        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        YAxis leftAxis = chart.getAxisLeft();
        // About five labels are drawn; false lets the library choose round steps instead of
        // forcing exactly five.
        leftAxis.setLabelCount(5, false);
        // Adds 20 percent headroom above the tallest stack, so value labels on top bars are not
        // clipped.
        leftAxis.setSpaceTop(20f);
        // Pinning the minimum to 0 keeps bars starting at zero even when every value is large.
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setSpaceTop(20f);
        rightAxis.setAxisMinimum(0f);

        // Shortens big axis numbers, e.g. 1500 appears as 1.5k and 2000000 as 2m.
        leftAxis.setValueFormatter(new LargeValueFormatter());
        BarData addSetBar = generateDataBar(arrData);
        chart.setTouchEnabled(true);

        // The marker shown on tap gets the raw rows and the title, so it can describe the touched
        // entry.
        chart.setMarkerView(new CustomMarkerView(mActivity, R.layout.marker_chart, arrData, typeOfTitle));
        addSetBar.notifyDataChanged();
        chart.setDrawGridBackground(false);

        // The right axis configured above is hidden, so only the left axis labels are drawn.
        chart.getAxisRight().setEnabled(false);

        // IndexAxisValueFormatter maps an x position to labels[position]: x = 2.0 shows labels[2],
        // and a position outside the array shows an empty string. The override only delegates to
        // that behaviour.
        if (xAxisValuesAgeWise != null && xAxisValuesAgeWise.length > 0) {
            // For Label in X-Axis
            ValueFormatter formatter = new IndexAxisValueFormatter(xAxisValuesAgeWise) {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    return super.getFormattedValue(value, axis);
                }
            };
            chart.getXAxis().setValueFormatter(formatter);
        }
        // Tapping the expand icon closes this screen and returns to the caller.
        ivExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });
        chart.setData(addSetBar);
        // setFitBars widens the x range by half a bar at each end, so the first and last bars are
        // not cut off; it needs data set first.
        chart.setFitBars(true);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(20f);
        l.setFormSize(20f);

        // Recomputes axis ranges from the new data, redraws, then animates bars growing upward
        // over 700 ms.
        chart.notifyDataSetChanged();
        chart.invalidate();
        chart.animateY(700);

        inf.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        // Clearing first keeps exactly one chart in the container.
        llContainer.removeAllViews();
        llContainer.addView(inf);

    }

    /**
     * Same bar setup as the age chart, but fed by generateDataBarGender, and with left-axis grid
     * lines on and x grid lines off.
     */
    private void addChartViewGender(String typeOfTitle, JSONArray arrData,String[] xAxisValuesGenderWise) {
        View inf = LayoutInflater.from(mActivity).inflate(R.layout.list_item_barchart_landscape, null);

        ImageView ivExpand = inf.findViewById(R.id.ivExpand);
        BarChart chart = inf.findViewById(R.id.chart);
        TextView tvTitle = inf.findViewById(R.id.tvTitle);
        tvTitle.setText(typeOfTitle);

        chart.getDescription().setEnabled(false);

        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        leftAxis.setSpaceTop(20f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setSpaceTop(20f);
        rightAxis.setAxisMinimum(0f);

        leftAxis.setValueFormatter(new LargeValueFormatter());
        // Rows use the *_cnt and Gender fields; see generateDataBarGender.
        BarData addSetBar = generateDataBarGender(arrData);
        chart.setTouchEnabled(true);

        chart.setMarkerView(new CustomMarkerView(mActivity, R.layout.marker_chart, arrData, typeOfTitle));
        addSetBar.notifyDataChanged();
        chart.setDrawGridBackground(false);

        chart.getAxisRight().setEnabled(false);

        if (xAxisValuesGenderWise != null && xAxisValuesGenderWise.length > 0) {
            // For Label in X-Axis
            ValueFormatter formatter = new IndexAxisValueFormatter(xAxisValuesGenderWise) {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    return super.getFormattedValue(value, axis);
                }
            };
            chart.getXAxis().setValueFormatter(formatter);
        }
        // These calls are made after axis setup so they decide the final grid: horizontal lines
        // only.
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getXAxis().setDrawGridLines(false);
        ivExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });
        // Data must be set before setFitBars, which fits the x range to the bars present.
        chart.setData(addSetBar);
        chart.setFitBars(true);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(20f);
        l.setFormSize(20f);


        // Recompute ranges, redraw, and animate bars upward over 700 ms.
        chart.notifyDataSetChanged();
        chart.invalidate();
        chart.animateY(700);


        inf.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        // Replaces whatever chart was shown before.
        llContainer.removeAllViews();
        llContainer.addView(inf);

    }

    /**
     * Bar chart of daily counts from generateDataBarDateWise. Unlike the other bar charts it draws
     * vertical x grid lines as well.
     */
    private void addChartViewDate(String typeOfTitle, JSONArray arrData,String[] xAxisValuesDateWise) {
        View inf = LayoutInflater.from(mActivity).inflate(R.layout.list_item_barchart_landscape, null);

        ImageView ivExpand = inf.findViewById(R.id.ivExpand);
        BarChart chart = inf.findViewById(R.id.chart);
        TextView tvTitle = inf.findViewById(R.id.tvTitle);
        tvTitle.setText(typeOfTitle);

        chart.getDescription().setEnabled(false);

        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        leftAxis.setSpaceTop(20f);
        leftAxis.setAxisMinimum(0f);

        chart.getAxisLeft().setDrawGridLines(true);
        // Turns x grid lines back on after the earlier setDrawGridLines(false) on the same axis;
        // the later call wins.
        chart.getXAxis().setDrawGridLines(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setSpaceTop(20f);
        rightAxis.setAxisMinimum(0f);

        leftAxis.setValueFormatter(new LargeValueFormatter());
        // Fills xEntrysDate with each row's Date as a side effect.
        BarData addSetBar = generateDataBarDateWise(arrData);
        chart.setTouchEnabled(true);

        chart.setMarkerView(new CustomMarkerView(mActivity, R.layout.marker_chart, arrData, typeOfTitle));
        addSetBar.notifyDataChanged();
        chart.setDrawGridBackground(false);

        chart.getAxisRight().setEnabled(false);

        // Date labels come from the Intent array, not from xEntrysDate; they are used only when
        // non-empty.
        if (xAxisValuesDateWise != null && xAxisValuesDateWise.length > 0) {
            // For Label in X-Axis
            ValueFormatter formatter = new IndexAxisValueFormatter(xAxisValuesDateWise) {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    return super.getFormattedValue(value, axis);
                }
            };
            chart.getXAxis().setValueFormatter(formatter);
        }
        ivExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });
        // Data first, then fit, so the fit uses this data's x range.
        chart.setData(addSetBar);
        chart.setFitBars(true);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(20f);
        l.setFormSize(20f);


        // Recompute ranges, redraw, then grow bars over 700 ms.
        chart.notifyDataSetChanged();
        chart.invalidate();
        chart.animateY(700);


        inf.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        llContainer.removeAllViews();
        llContainer.addView(inf);

    }

    /**
     * Line chart of four running totals from generateDataLine, one point per row at x = row index.
     * The animation runs along x, drawing the lines left to right.
     */
    private void addChartViewDateLine(String typeOfTitle, JSONArray arrData,String[] xAxisValues) {
        View inf = LayoutInflater.from(mActivity).inflate(R.layout.list_item_linechart_landscape, null);

        ImageView ivExpand = inf.findViewById(R.id.ivExpand);
        LineChart chart = inf.findViewById(R.id.chart);
        TextView tvTitle = inf.findViewById(R.id.tvTitle);
        tvTitle.setText(typeOfTitle);
        // The close listener is wired before chart setup, unlike the bar builders; order does not
        // matter here.
        ivExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });


        chart.getDescription().setEnabled(false);

        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        com.github.mikephil.charting.components.YAxis yAxisLeft = chart.getAxisLeft();
        yAxisLeft.setLabelCount(5, false);
        // Keeps the y range starting at 0, so the running totals rise from the baseline.
        yAxisLeft.setAxisMinimum(0f);

        // Large totals show in short form, e.g. 25000 as 25k.
        yAxisLeft.setValueFormatter(new LargeValueFormatter());

        com.github.mikephil.charting.components.YAxis yAxisRight = chart.getAxisRight();
        yAxisRight.setLabelCount(5, false);
        yAxisRight.setDrawGridLines(false);
        yAxisRight.setAxisMinimum(0f);

        chart.getAxisLeft().setDrawGridLines(true);
        // Both horizontal and vertical grid lines are drawn.
        chart.getXAxis().setDrawGridLines(true);

        chart.setTouchEnabled(true);

        chart.setMarkerView(new CustomMarkerView(mActivity, R.layout.marker_chart, arrData, typeOfTitle));

        // Only the left axis is drawn; the right axis settings above have no visible effect.
        chart.getAxisRight().setEnabled(false);
        chart.setDrawGridBackground(false);

        // With no labels the x axis shows raw indices such as 0, 1, 2.
        if (xAxisValues != null && xAxisValues.length > 0) {
            // For Label in X-Axis

            ValueFormatter formatter = new IndexAxisValueFormatter(xAxisValues) {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {

                    return super.getFormattedValue(value, axis);
                }
            };
            chart.getXAxis().setValueFormatter(formatter);
        }

        // Also overwrites xEntrysDate with this array's Date strings.
        LineData setlina = generateDataLine(arrData);

        chart.setData(setlina);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(20f);
        l.setFormSize(20f);

        // Recompute ranges and redraw, then reveal the lines left to right over 750 ms.
        chart.notifyDataSetChanged();
        chart.invalidate();
        chart.animateX(750);


        inf.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        // Keeps exactly one chart in the container.
        llContainer.removeAllViews();
        llContainer.addView(inf);

    }


    /**
     * Donut chart for symptomatic and asymptomatic shares. Slices come from arrData rows, while
     * the two percentages beside the chart come from the separate object's Sper and Aper fields.
     */
    private void addChartViewSymptoms(String typeOfTitle, JSONArray arrData, JSONObject object) {

        View inf = LayoutInflater.from(mActivity).inflate(R.layout.list_item_piechart_landscape, null);

        ImageView ivExpand = inf.findViewById(R.id.ivExpand);
        PieChart chart = inf.findViewById(R.id.chart);
        TextView tvTitle = inf.findViewById(R.id.tvTitle);
        TextView tvKey1 = inf.findViewById(R.id.tvKey1);
        TextView tvKey2 = inf.findViewById(R.id.tvKey2);
        TextView tvValue1 = inf.findViewById(R.id.tvValue1);
        TextView tvValue2 = inf.findViewById(R.id.tvValue2);
        tvTitle.setText(typeOfTitle);

        ivExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });

        chart.getDescription().setEnabled(false);

        // Hole and transparent circle radii are percentages of the pie radius.
        chart.setHoleRadius(60f);
        chart.setTransparentCircleRadius(50f);

        chart.setCenterTextSize(9);
        // Slice values are shown as a percent of the total, e.g. values 30 and 70 become 30.0 and
        // 70.0 with the one-decimal formatter below.
        chart.setUsePercentValues(true);


        // Held as ChartData but created by generateDataPie as PieData, so the casts below succeed.
        final ChartData addSetBar = generateDataPie(arrData);
        addSetBar.setValueFormatter(new DefaultValueFormatter(1));
        chart.setMinimumWidth(70);

        ((PieData) addSetBar).setValueTextSize(11f);
        ((PieData) addSetBar).setValueTextColor(Color.TRANSPARENT);


        addSetBar.notifyDataChanged();

        // Slice titles are not drawn on the slices; the legend and the key/value text views name
        // them.
        chart.setDrawEntryLabels(false);

        // Uses the PieData cast because PieChart.setData takes PieData.
        chart.setData((PieData) addSetBar);
        String per1Str, per2Str;
        // Key texts are fixed English strings, not resources, and tvKey1/tvKey2 are paired with
        // Sper and Aper in that order.
        tvKey1.setText("Symptomatic");
        tvKey2.setText("Asymptomatic");

        // optDouble yields NaN when a field is missing, and "%.0f" then prints "NaN".
        double sPer = object.optDouble("Sper");
        double aPer = object.optDouble("Aper");

        // Rounds to a whole percent with the default locale, e.g. 62.5 becomes "63%" and 37.4
        // becomes "37%".
        per1Str = String.format(Locale.getDefault(), "%.0f", sPer).concat("%");
        per2Str = String.format(Locale.getDefault(), "%.0f", aPer).concat("%");

        tvValue1.setText(per1Str);
        tvValue2.setText(per2Str);


        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(20f);
        l.setFormSize(20f);

        // Redraws, then animates the slices in over 900 ms.
        chart.invalidate();
        chart.animateY(900);


        inf.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        llContainer.removeAllViews();
        // Only the pie layout remains in the container.
        llContainer.addView(inf);

    }


    /**
     * Turns each age row into one stacked bar at x = row index, with segments in the order
     * TotalDeath, Recovered, Active. Colours and stack labels are listed in that same order, so
     * segment k gets colour k and label k.
     */
    private BarData generateDataBar(JSONArray arrData) {
        ArrayList<BarEntry> entries = new ArrayList<>();

        xEntrysAge = new String[arrData.length()];
        for (int i = 0; i < arrData.length(); i++) {
            // optJSONObject returns null for a non-object element, and the calls below then throw;
            // getIntentData catches and logs that.
            JSONObject object = arrData.optJSONObject(i);
            // A missing field gives NaN from optDouble.
            float death = (float) object.optDouble("TotalDeath");
            float discharged = (float) object.optDouble("Recovered");
            float active = (float) object.optDouble("Active");
            xEntrysAge[i] = object.optString("agegroup");
            // A float[] makes the entry stacked; e.g. {5, 40, 12} draws red 5, green 40, yellow
            // 12, for a bar 57 high.
            entries.add(new BarEntry(i, new float[]{death, discharged, active},
                    getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_bad)));
        }

        // An empty label, so the legend shows the three stack labels instead of a set name.
        BarDataSet set = new BarDataSet(entries, "");
        // The drawable attached to each entry is not drawn, because icons are off.
        set.setDrawIcons(false);
        set.setColors(getResources().getColor(R.color.bg_screen_red),
                getResources().getColor(R.color.bg_screen_green),
                getResources().getColor(R.color.bg_screen_yellow));
        set.setStackLabels(new String[]{getString(R.string.deaths), getString(R.string.recovered), getString(R.string.active)});
        // Tapped bars are overlaid with alpha 50 out of 255.
        set.setHighLightAlpha(50);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData data = new BarData(dataSets);

        // Reads xEntrysAge, which the loop above has already filled for this data.
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                return xEntrysAge[(int) value];
            }
        });

        data.setValueTextColor(Color.WHITE);
        // Bars are 0.9 units wide on a 1-unit spacing, leaving a 0.1 gap between bars.
        data.setBarWidth(0.9f);
        return data;
    }

    /**
     * Same stacking as generateDataBar, but rows use the Death, Discharged and Active fields and
     * are labelled by Date.
     */
    private BarData generateDataBarDateWise(JSONArray arrData) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        xEntrysDate = new String[arrData.length()];
        for (int i = 0; i < arrData.length(); i++) {
            JSONObject object = arrData.optJSONObject(i);

            float death = (float) object.optDouble("Death");
            float discharged = (float) object.optDouble("Discharged");
            float active = (float) object.optDouble("Active");
            // Fills xEntrysDate, which the formatter below reads at draw time.
            xEntrysDate[i] = object.optString("Date");
            entries.add(new BarEntry(i, new float[]{death, discharged, active},
                    getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_bad)));
        }

        BarDataSet set = new BarDataSet(entries, "");
        set.setDrawIcons(false);
        // Red, green and yellow match the death, recovered and active order of each entry's
        // float[] and of the stack labels.
        set.setColors(getResources().getColor(R.color.bg_screen_red),
                getResources().getColor(R.color.bg_screen_green),
                getResources().getColor(R.color.bg_screen_yellow));
        set.setStackLabels(new String[]{getString(R.string.deaths), getString(R.string.recovered), getString(R.string.active)});
        set.setHighLightAlpha(50);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData data = new BarData(dataSets);

        // The formatter reads the field, so a later generateDataLine call replacing xEntrysDate
        // would change what it sees.
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                return xEntrysDate[(int) value];

            }
        });

        data.setValueTextColor(Color.WHITE);
        // Same 0.9 width and white value text as the other bar charts.
        data.setBarWidth(0.9f);
        return data;
    }

    /**
     * Stacked bars per gender from the Death_cnt, Recovered_cnt and Active_cnt fields, coloured
     * red, light green and light yellow in that order.
     */
    private BarData generateDataBarGender(JSONArray arrData) {
        ArrayList<BarEntry> entries = new ArrayList<>();

        xEntrysGender = new String[arrData.length()];
        for (int i = 0; i < arrData.length(); i++) {
            JSONObject object = arrData.optJSONObject(i);
            float death = (float) object.optDouble("Death_cnt");
            float discharged = (float) object.optDouble("Recovered_cnt");
            float active = (float) object.optDouble("Active_cnt");
            // Gender becomes the row's label in xEntrysGender.
            xEntrysGender[i] = object.optString("Gender");
            // Stack order death, recovered, active, matching the colours and labels below.
            entries.add(new BarEntry(i, new float[]{death, discharged, active},
                    getResources().getDrawable(com.peltalia.mycity.cfog.R.drawable.dot_pond_bad)));
        }

        BarDataSet set = new BarDataSet(entries, "");
        set.setDrawIcons(false);
        set.setColors(getResources().getColor(R.color.bg_screen_red),
                getResources().getColor(R.color.bg_screen_light_green),
                getResources().getColor(R.color.bg_screen_light_yello));
        set.setStackLabels(new String[]{getString(R.string.deaths), getString(R.string.recovered), getString(R.string.active)});
        set.setHighLightAlpha(50);
        // Formatter that reads xEntrysGender at draw time.
        set.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                return xEntrysGender[(int) value];
            }
        });
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData data = new BarData(dataSets);

        // Prints values with two decimals, e.g. 12 as 12.00 and 1234.5 as 1,234.50, with
        // separators from the default locale.
        data.setValueFormatter(new DefaultValueFormatter(2));
        data.setValueTextColor(Color.WHITE);
        data.setBarWidth(0.9f);
        return data;
    }


    /**
     * Builds four line series from cumulative fields, each point at x = row index, so all series
     * share the same x positions as the label array.
     */
    private LineData generateDataLine(JSONArray arrData) {
        ArrayList<Entry> entries1 = new ArrayList<>();
        ArrayList<Entry> entries2 = new ArrayList<>();
        ArrayList<Entry> entries3 = new ArrayList<>();
        ArrayList<Entry> entries4 = new ArrayList<>();

        // Rebuilds xEntrysDate with each row's Date.
        xEntrysDate = new String[arrData.length()];
        for (int i = 0; i < arrData.length(); i++) {
            JSONObject object = arrData.optJSONObject(i);
            entries1.add(new Entry(i, (float) object.optDouble("deathcum")));
            entries2.add(new Entry(i, (float) object.optDouble("dischargedcum")));
            entries3.add(new Entry(i, (float) object.optDouble("activecum")));
            entries4.add(new Entry(i, (float) object.optDouble("reportedcum")));
            xEntrysDate[i] = object.optString("Date");
        }
        // Only the deaths line is drawn as a smooth cubic curve; the others use straight segments.
        // Its legend label is a fixed string, while the others come from string resources.
        LineDataSet set1 = new LineDataSet(entries1, "Deaths");
        set1.setLineWidth(2.5f);
        set1.setCircleRadius(4.5f);
        set1.setColor(getResources().getColor(R.color.bg_screen_red_dark));
        set1.setCircleColor(getResources().getColor(R.color.bg_screen_red_dark));
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // No numbers are printed at points, because markers show values on tap.
        set1.setDrawValues(false);
        set1.setCircleHoleColor(getResources().getColor(R.color.bg_screen_red_dark));
        set1.setFillColor(getResources().getColor(R.color.bg_screen_red_dark));

        LineDataSet set2 = new LineDataSet(entries2, getString(R.string.recovered));
        set2.setLineWidth(2.5f);
        set2.setCircleRadius(4.5f);
        set2.setColor(getResources().getColor(R.color.bg_screen_light_green));
        set2.setCircleColor(getResources().getColor(R.color.bg_screen_light_green));
        set2.setDrawValues(false);
        set2.setCircleHoleColor(getResources().getColor(R.color.bg_screen_light_green));
        set2.setFillColor(getResources().getColor(R.color.bg_screen_light_green));

        LineDataSet set3 = new LineDataSet(entries3, getString(R.string.active));
        set3.setLineWidth(2.5f);
        set3.setCircleRadius(4.5f);
        set3.setColor(getResources().getColor(R.color.bg_screen_light_yello));
        set3.setCircleColor(getResources().getColor(R.color.bg_screen_light_yello));
        set3.setDrawValues(false);
        set3.setCircleHoleColor(getResources().getColor(R.color.bg_screen_light_yello));
        set3.setFillColor(getResources().getColor(R.color.bg_screen_light_yello));

        LineDataSet set4 = new LineDataSet(entries4, getString(R.string.reported));
        set4.setLineWidth(2.5f);
        set4.setCircleRadius(4.5f);
        set4.setColor(getResources().getColor(R.color.bg_screen_blue));
        set4.setCircleColor(getResources().getColor(R.color.bg_screen_blue));
        set4.setDrawValues(false);
        set4.setCircleHoleColor(getResources().getColor(R.color.bg_screen_blue));
        set4.setFillColor(getResources().getColor(R.color.bg_screen_blue));
        // create a data object with the data sets
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        // Data sets are drawn in list order, so reported is drawn first and deaths last, on top.
        // The legend lists them in this same order.
        dataSets.add(set4);
        dataSets.add(set3);
        dataSets.add(set2);
        dataSets.add(set1);


        com.github.mikephil.charting.data.LineData data = new com.github.mikephil.charting.data.LineData(dataSets);

        return data;
    }

    /**
     * Makes one pie slice per row, with size from the row's value field and name from its title
     * field.
     */
    private PieData generateDataPie(JSONArray arrData) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < arrData.length(); i++) {
            // The value is read as text and parsed. A missing or non-numeric value throws
            // NumberFormatException, which getIntentData catches, so no chart appears.
            float price = Float.parseFloat(arrData.optJSONObject(i).optString("value"));
            String sector = arrData.optJSONObject(i).optString("title");
            entries.add(new PieEntry(price, sector));
        }

        PieDataSet d = new PieDataSet(entries, "");

        // 2 dp of space separates adjacent slices.
        d.setSliceSpace(2f);

        // Colours repeat across slices, so slice i gets colour i % 2: three slices are navy, black
        // and navy.
        d.setColors(getResources().getColor(R.color.bg_screen_navey), getResources().getColor(R.color.bg_screen_black));

        return new PieData(d);
    }

}
