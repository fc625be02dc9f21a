/*
 * Draws a list row with a title, a line chart and an expand icon. getView inflates or recycles the
 * row, styles the axes, attaches a CustomMarkerView built from dataArray and the title, and binds
 * mChartData as LineData with a left-to-right animation. Tapping the expand icon starts
 * GraphExpandActivity and passes the title, the labels and dataArray as a string, so the activity
 * can draw the chart again full screen. Only the five-argument constructor sets dataArray.
 */
package com.peltalia.mycity.graphsreport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.Logger;

import org.json.JSONArray;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment;
import com.github.mikephil.charting.components.Legend.LegendOrientation;
import com.github.mikephil.charting.components.Legend.LegendVerticalAlignment;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.LineData;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;

public class LineChartItem extends ChartItem {

	private final Typeface mTf;
	/**
	 * Raw series data that is handed to the marker view and, as a string, to the expand activity.
	 */
	private  JSONArray dataArray;

	/**
	 * This constructor leaves dataArray null, so tapping expand would
	 * fail on toString and only be logged.
	 */
	public LineChartItem(ChartData<?> cd, Context c, String title, String[] labels) {
		super(cd, title, labels);
		mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
	}

	@Override
	public int getItemType() {
		// Distinct from the other chart item types.
		return TYPE_LINECHART;
	}

    /**
     * Static accessor used by the click listener to read this item's dataArray.
     */
    public static JSONArray getDataArray(LineChartItem lineChartItem) {
        return lineChartItem.dataArray;
    }



    @SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, Context c) {

		ViewHolder holder = null;

		if (convertView == null) {

			holder = new ViewHolder();

			convertView = LayoutInflater.from(c).inflate(
					R.layout.list_item_linechart, null);
			holder.chart = (LineChart) convertView.findViewById(R.id.chart);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.ivExpand = (ImageView) convertView.findViewById(R.id.ivExpand);
			// Touch is off while a row is first inflated and is turned back on further down, on
			// every bind.
			holder.chart.setTouchEnabled(false);
			holder.chart.setPinchZoom(false);
			

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvTitle.setText(mTitle);

		holder.chart.getDescription().setEnabled(false);
		holder.chart.setDrawGridBackground(false);

			XAxis xAxis = holder.chart.getXAxis();
			xAxis.setPosition(XAxisPosition.BOTTOM);
			xAxis.setTypeface(mTf);
			xAxis.setDrawGridLines(false);
			xAxis.setDrawAxisLine(true);

			YAxis leftAxis = holder.chart.getAxisLeft();
			leftAxis.setTypeface(mTf);
			// Five labels, not forced, on an axis pinned at zero. LargeValueFormatter shortens big
			// numbers with a suffix, so 1500 is shown as 1.5k.
			leftAxis.setLabelCount(5, false);
			leftAxis.setAxisMinimum(0.0f);
			leftAxis.setValueFormatter(new LargeValueFormatter());
		   
			holder.chart.setTouchEnabled(true);  
			holder.chart.setPinchZoom(false);

			//Custom MarkerView
			CustomMarkerView customMarkerView = new CustomMarkerView(c, R.layout.marker_chart,dataArray,mTitle);
		    holder.chart.setMarkerView(customMarkerView);

			YAxis rightAxis = holder.chart.getAxisRight();
			rightAxis.setTypeface(mTf);
			rightAxis.setLabelCount(5, false);
			rightAxis.setDrawGridLines(false);
			rightAxis.setAxisMinimum(0.0f);
			// Only the left axis is drawn.
			holder.chart.getAxisRight().setEnabled(false);
			holder.chart.setDrawGridBackground(false);

		// The custom formatter looks up mLablesArray by index.
		if(mLablesArray!=null && mLablesArray.length>0) {
			// x value 0 shows the first label and x value 1 the second. When there are no labels,
			// the axis keeps whatever formatter it already has, which on a recycled row may come
			// from an earlier bind.
			holder.chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(mLablesArray) {
				@Override
				public String getFormattedValue(float value, AxisBase axis) {
					return super.getFormattedValue(value, axis);
				}
			});
		}
			holder.chart.getAxisLeft().setDrawGridLines(true);
			holder.chart.getXAxis().setDrawGridLines(true);
			 
			// mChartData must be LineData, or this cast throws.
			holder.chart.setData((LineData) mChartData);   
			Legend l = holder.chart.getLegend();
			l.setVerticalAlignment(LegendVerticalAlignment.BOTTOM);
			l.setHorizontalAlignment(LegendHorizontalAlignment.CENTER);
			l.setOrientation(LegendOrientation.HORIZONTAL);
			l.setDrawInside(false);
			l.setXEntrySpace(20f);
			l.setFormSize(20f);
			// notifyDataSetChanged comes before invalidate, so the legend is recomputed from the new
			// data before the redraw.
			holder.chart.notifyDataSetChanged();
			holder.chart.invalidate();
			

		 	
		// The line is drawn from left to right over 750 ms each time the row is bound.
		holder.chart.animateX(750);

		// The listener is replaced on each bind, so it always acts for the item last bound to this
		// row.
		holder.ivExpand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try{
					Intent intent= new Intent(c, GraphExpandActivity.class);
					intent.putExtra("typeOfTitle",mTitle);
					// CUMULATIVE tells GraphExpandActivity which chart type to rebuild; labels and the
					// data array are passed so it can redraw without this item.
					intent.putExtra("typeOfChart",GraphExpandActivity.CUMULATIVE);
					intent.putExtra("typeOfLables",mLablesArray);
					intent.putExtra("typeOfDataSet",getDataArray(LineChartItem.this).toString());
					// NEW_TASK lets the start work from a non-Activity context. The transition
					// override with 0,0 turns off the animation and needs c to be an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					c.startActivity(intent);
					((Activity)c).overridePendingTransition(0,0);
				}catch (Exception e){
					Logger.logException(e);

				}

			}
		});
		 
		return convertView;
	}

	/**
	 * Stores dataArray so both the marker and the expand action receive the series.
	 */
	public LineChartItem(ChartData<?> cd, Context context, String mTitle, String[] lables, JSONArray dataArray) {
		super(cd,mTitle,lables);
		this.dataArray = dataArray;
		mTf = Typeface.createFromAsset(context.getAssets(), "font/productsans/product_sans_regular.ttf");
	}

	private static class ViewHolder {
        LineChart chart; 
		TextView tvTitle;
		ImageView ivExpand;
	}

}
