package com.peltalia.mycity.graphsreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.peltalia.mycity.R;

import graphcomponents.GraphAxis;
import graphcomponents.GraphLegend;
import graphcomponents.GraphXAxis;
import graphcomponents.GraphYAxis;
import graphcomponents.LegendDirection;
import graphcomponents.LegendHorizontalAlign;
import graphcomponents.LegendVerticalAlign;
import graphcomponents.XAxisLabelPosition;

import graphdata.BarGraphData;
import graphdata.GraphData;

import graphformatter.LabelAxisFormatter;
import graphformatter.NumberAxisFormatter;

/**
 * Stacked bar chart item that extends {@link ChartItem} and represents an item with a
 * BarChart.
 */
public class BarStackChartItem extends ChartItem {

    /**
     * Stacked variant; unlike BarChartItem it has no marker, expand action or legend relabelling.
     */
    private final Typeface mTf;

    public BarStackChartItem(GraphData cd, Context c) {
        super(cd);
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarStackChartItem(GraphData cd, Context c, String title) {
        super(cd, title);
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    public BarStackChartItem(GraphData cd, Context c, String title, String[] lables) {
        super(cd, title, lables);
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
    }

    @Override
    public int getItemType() {
        // Reports the plain bar type, so lists treat stacked and plain bars as the same row type
        // and may recycle one's view for the other.
        return TYPE_BARCHART;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, Context c) {

        ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(c).inflate(
                    R.layout.list_item_barstackchart, null);
            holder.chart = convertView.findViewById(R.id.chart);
            holder.tvTitle = convertView.findViewById(R.id.tvTitle);

            // Touch is enabled from inflation, unlike the plain bar item.
            holder.chart.setTouchEnabled(true);
            holder.chart.setPinchZoom(false);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvTitle.setText(mTitle);
        holder.chart.getDescription().enabled = false;
        // The grid background is drawn here, whereas the plain bar item turns it off.
        holder.chart.setDrawGridBackground(true);
        holder.chart.setDrawBarShadow(false);

        GraphXAxis xAxis = holder.chart.getXAxis();
        xAxis.position = XAxisLabelPosition.BOTTOM;
        xAxis.typeface = mTf;

        xAxis.drawGridLines = false;
        xAxis.drawAxisLine = true;


        GraphYAxis leftAxis = holder.chart.getAxisLeft();
        leftAxis.typeface = mTf;
        leftAxis.setLabelCount(5, false);
        leftAxis.spaceTop = 20f;
        leftAxis.setAxisMinimum(0f);
        leftAxis.valueFormatter = new NumberAxisFormatter();

        GraphYAxis rightAxis = holder.chart.getAxisRight();
        rightAxis.typeface = mTf;
        rightAxis.setLabelCount(5, false);
        rightAxis.spaceTop = 20f;
        rightAxis.setAxisMinimum(0f);

        mChartData.setValueTypeface(mTf);
        holder.chart.getAxisRight().enabled = false;
        // Data is set before the label formatter is attached; the formatter still prints raw
        // values, not labels.
        holder.chart.setData((BarGraphData) mChartData);
        holder.chart.setFitBars(true);

        if (mLablesArray != null && mLablesArray.length > 0) {
            holder.chart.getXAxis().valueFormatter = new LabelAxisFormatter(mLablesArray){
                @Override
                public String getFormattedValue(float value, GraphAxis axis) {
                    return String.valueOf(value);
                }
            };
        }
        GraphLegend legend = holder.chart.getLegend();
        legend.verticalAlignment = LegendVerticalAlign.BOTTOM;
        legend.horizontalAlignment = LegendHorizontalAlign.CENTER;
        legend.orientation = LegendDirection.HORIZONTAL;
        legend.drawInside = false;
        legend.xEntrySpace = 20f;
        legend.formSize = 20f;
        holder.chart.n();
        legend.refresh();
        // Animates the chart over 700 ms.
        holder.chart.e(700);

        return convertView;
    }

    public static class ViewHolder {
        BarChart chart;
        TextView tvTitle;
    }
}
