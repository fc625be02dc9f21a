/*
 * Renders one bar chart row in a chart list, reusing inflated views through a view holder stored
 * as the row's tag. Every getView call reconfigures the axes, grid lines, legend, marker and
 * expand action, because a recycled row may have shown another item. The title decides the grid
 * lines and the chart type sent to the expanded view. The JSON object feeds the marker, and the
 * JSON array is sent as text to GraphExpandActivity.
 */
package com.peltalia.mycity.graphsreport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Chart item that extends {@link ChartItem} and represents an item with a
 * BarChart.
 */
public class BarChartItem extends ChartItem {

    /**
     * Font loaded from the app's assets in every constructor and applied to axis labels and bar
     * values.
     */
    private final Typeface mTf;
    /**
     * Set only by the JSONObject constructor and handed to the marker view; it is null otherwise.
     */
    private JSONObject dataOBJ;
    /**
     * Set only by the JSONArray constructor; its text is sent to the expanded view.
     */
    private JSONArray dataArray;

    public BarChartItem(ChartData<?> cd, Context c) {
        super(cd);
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarChartItem(ChartData<?> cd, Context c, String title) {
        super(cd, title);
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarChartItem(ChartData<?> cd, Context c, String title, String[] lables) {
        super(cd, title, lables);
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarChartItem(ChartData<?> cd, Context context, String typeTitle, String[] lables, JSONArray datArray) {
        super(cd, typeTitle, lables);
        this.dataArray = datArray;
        mTf = Typeface.createFromAsset(context.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarChartItem(ChartData<?> cd, Context context, String typeTitle, String[] lables, JSONObject dataOBJ) {
        super(cd, typeTitle, lables);
        this.dataOBJ = dataOBJ;

        mTf = Typeface.createFromAsset(context.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    /**
     * Static accessor used by the expand click handler, which reaches it through
     * BarChartItem.this.
     */
    public static JSONArray getDataArray(BarChartItem barChartItem) {
        return barChartItem.dataArray;
    }

    @Override
    public int getItemType() {
        return TYPE_BARCHART;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, Context c) {

        ViewHolder holder;

        // A new row is inflated once and its views are cached in the holder. A recycled row reuses
        // the holder from its tag, so the view lookups are not repeated.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(c).inflate(
                    R.layout.list_item_barchart, null);
            holder.chart = convertView.findViewById(R.id.chart);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);
            holder.ivExpand = convertView.findViewById(R.id.ivExpand);

            // Touch starts disabled here and is enabled again near the end of getView, once the
            // chart is configured.
            holder.chart.setTouchEnabled(false);
            holder.chart.setPinchZoom(false);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(mTitle);
        holder.chart.getDescription().setEnabled(false);
        holder.chart.setDrawGridBackground(false);
        holder.chart.setDrawBarShadow(false);

        XAxis xAxis = holder.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTf);

        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);


        YAxis leftAxis = holder.chart.getAxisLeft();
        leftAxis.setTypeface(mTf);
        // The axis shows about five labels without forcing exactly five. It starts at 0 and leaves
        // 20 percent headroom, so a maximum of 50 tops out near 60.
        leftAxis.setLabelCount(5, false);
        leftAxis.setSpaceTop(20f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = holder.chart.getAxisRight();
        rightAxis.setTypeface(mTf);
        rightAxis.setLabelCount(5, false);
        rightAxis.setSpaceTop(20f);
        rightAxis.setAxisMinimum(0f);


        // Large values are abbreviated on the left axis, so 1500 shows as 1.5k.
        leftAxis.setValueFormatter(new LargeValueFormatter());
        mChartData.setValueTypeface(mTf);
        // Recomputes the data's bounds before the data is given to the chart.
        mChartData.notifyDataChanged();
        holder.chart.setDrawGridBackground(false);
        // The right axis is styled above but hidden, so only the left axis shows.
        holder.chart.getAxisRight().setEnabled(false);
        if (mLablesArray != null && mLablesArray.length > 0) {
            // This formatter prints the label text at the axis value's index.
            holder.chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(mLablesArray){
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return super.getFormattedValue(value, axis);
                }
            });
            holder.ivExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        // Titles containing Gender, BP, CLU or OC get no grid lines. Every other title gets grid
        // lines on both the left and x axes, overriding the earlier x-axis setting.
        if (mTitle.contains("Gender")) {

            holder.chart.getAxisLeft().setDrawGridLines(false);
            holder.chart.getXAxis().setDrawGridLines(false);

        } else if (mTitle.contains("BP") || mTitle.contains("CLU") || mTitle.contains("OC")) {
            holder.chart.getAxisLeft().setDrawGridLines(false);
            holder.chart.getXAxis().setDrawGridLines(false);
        } else {
            holder.chart.getAxisLeft().setDrawGridLines(true);
            holder.chart.getXAxis().setDrawGridLines(true);
        }
        // Setting the data rebuilds the legend entries, so the relabelling loop below must come
        // after this call.
        holder.chart.setData((BarData) mChartData);

        // Pads the x range by half a bar width at each end so the edge bars are not cut off.
        holder.chart.setFitBars(true);

        Legend legend = holder.chart.getLegend();
        legend.setTextColor(Color.parseColor("#000000"));
        legend.setTextSize(20f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(20f);
        legend.setFormSize(20f);
        // label each legend entry with its matching label
        ArrayList<LegendEntry> arrLegend = new ArrayList<>();
        // Label i is paired with legend entry i, so the labels must follow the order of the
        // legend's entries. setCustom then fixes the legend, so later data refreshes keep these
        // labels.
        for (int i = 0; i < mLablesArray.length; i++) {
            LegendEntry legendData = legend.getEntries()[i];
            legendData.label = mLablesArray[i];
            arrLegend.add(legendData);
        }
        legend.setCustom(arrLegend.toArray(new LegendEntry[arrLegend.size()]));
        // Redraws after the data and legend changes, with the bars rising from zero over 700 ms.
        holder.chart.notifyDataSetChanged();
        holder.chart.invalidate();
        holder.chart.animateY(700);
        holder.chart.setTouchEnabled(true);
        holder.chart.setPinchZoom(false);

        // A new marker is built on each bind with this item's JSON object and title, replacing the
        // marker from any earlier bind.
        CustomMarkerView mv = new CustomMarkerView(c, R.layout.marker_chart, dataOBJ, mTitle);
        holder.chart.setMarkerView(mv);
        holder.ivExpand.setVisibility(View.GONE);
        holder.ivExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent expandedChart = new Intent(c, GraphExpandActivity.class);
                    expandedChart.putExtra("typeOfTitle", mTitle);
                    // The chart type code sent to the expanded view comes from the title: "Gender"
                    // gives GENDER_WISE, "Age" AGE_WISE, anything else DATE_WISE.
                    if (mTitle.contains("Gender")) {
                        expandedChart.putExtra("typeOfChart", GraphExpandActivity.GENDER_WISE);
                    } else if (mTitle.contains("Age")) {
                        expandedChart.putExtra("typeOfChart", GraphExpandActivity.AGE_WISE);
                    } else {
                        expandedChart.putExtra("typeOfChart", GraphExpandActivity.DATE_WISE);
                    }
                    expandedChart.putExtra("typeOfLables", mLablesArray);
                    expandedChart.putExtra("typeOfDataSet", getDataArray(BarChartItem.this).toString());
                    // NEW_TASK allows the start from a context that is not an Activity. The
                    // transition override that follows casts the context to Activity, and any
                    // exception in this handler is only logged.
                    expandedChart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    c.startActivity(expandedChart);
                    ((Activity) c).overridePendingTransition(0, 0);
                } catch (Exception ex) {
                    Logger.logException(ex);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches a row's views; it is kept on the row through setTag.
     */
    public static class ViewHolder {
        BarChart chart;
        TextView tvTitle;
        ImageView ivExpand;

    }
}
