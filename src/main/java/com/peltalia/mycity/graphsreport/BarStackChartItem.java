/*
 * Renders one stacked bar chart row in a chart list, reusing inflated views through a view holder
 * kept in the row's tag. Each getView call sets the title, axes, data, optional x-axis labels and
 * legend layout, then redraws with a 700 ms rise. Unlike BarChartItem, it keeps the legend's own
 * entries, draws a grid background and has no marker or expand action.
 */
package com.peltalia.mycity.graphsreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.peltalia.mycity.R;

/**
 * Stacked bar chart item that extends {@link ChartItem} and represents an item with a
 * BarChart.
 */
public class BarStackChartItem extends ChartItem {

    /**
     * Asset font applied to axis labels and bar values.
     */
    private final Typeface mTf;

    public BarStackChartItem(ChartData<?> cd, Context c) {
        super(cd);
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarStackChartItem(ChartData<?> cd, Context c, String title) {
        super(cd, title);
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarStackChartItem(ChartData<?> cd, Context c, String title, String[] lables) {
        super(cd, title, lables);
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    @Override
    public int getItemType() {
        return TYPE_BARCHART;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, Context c) {

        ViewHolder holder;

        // Views are looked up only when a row is first inflated; recycled rows reuse the cached
        // holder.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(c).inflate(
                    R.layout.list_item_barstackchart, null);
            holder.chart = convertView.findViewById(R.id.chart);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);

            // Touch is enabled once at inflation, with pinch zoom turned off.
            holder.chart.setTouchEnabled(true);
            holder.chart.setPinchZoom(false);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(mTitle);
        holder.chart.getDescription().setEnabled(false);
        holder.chart.setDrawGridBackground(true);
        holder.chart.setDrawBarShadow(false);

        XAxis xAxis = holder.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTypeface(mTf);

        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);


        YAxis leftAxis = holder.chart.getAxisLeft();
        leftAxis.setTypeface(mTf);
        // About five left-axis labels starting at 0 with 20 percent headroom; values such as 2000
        // are shown as 2k.
        leftAxis.setLabelCount(5, false);
        leftAxis.setSpaceTop(20f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new LargeValueFormatter());

        // The right axis is configured the same way but disabled below, so it never shows.
        YAxis rightAxis = holder.chart.getAxisRight();
        rightAxis.setTypeface(mTf);
        rightAxis.setLabelCount(5, false);
        rightAxis.setSpaceTop(20f);
        rightAxis.setAxisMinimum(0f);

        mChartData.setValueTypeface(mTf);
        holder.chart.getAxisRight().setEnabled(false);
        // Data is set before the label formatter is attached; the formatter prints the supplied
        // labels.
        holder.chart.setData((BarData) mChartData);
        // Widens the x range by half a bar width at each end so the edge bars are drawn whole.
        holder.chart.setFitBars(true);

        // Labels are applied only when some are supplied. Otherwise the axis keeps its numeric
        // default, or on a recycled row whatever formatter was set before.
        if (mLablesArray != null && mLablesArray.length > 0) {
            holder.chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(mLablesArray){
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return super.getFormattedValue(value, axis);
                }
            });
        }
        // Only the legend's layout changes; its entries come from the data sets.
        Legend legend = holder.chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(20f);
        legend.setFormSize(20f);
        // Recomputes after the formatter and legend changes and redraws, animating the bars upward
        // over 700 ms.
        holder.chart.notifyDataSetChanged();
        holder.chart.invalidate();
        holder.chart.animateY(700);

        return convertView;
    }

    /**
     * Caches the row's chart and title views between binds.
     */
    public static class ViewHolder {
        BarChart chart;
        TextView tvTitle;
    }
}
