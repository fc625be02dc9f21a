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

import t0.AxisBase;
import t0.Legend;
import t0.LegendHorizontalAlignment;
import t0.LegendOrientation;
import t0.LegendVerticalAlignment;
import t0.XAxisPosition;
import t0.XAxis;
import t0.YAxis;

import u0.ChartData;
import u0.LineData;

import v0.IndexAxisValueFormatter;
import v0.e_2;

/**
 * List item for a single line chart with a title and an expand button that opens the chart in a
 * full activity.
 */
public class LineChartItem extends ChartItem {

	private final Typeface mTf;
	private  JSONArray dataArray;

	/**
	 * This constructor ignores title and labels and leaves dataArray null, so tapping expand would
	 * fail on toString and only be logged.
	 */
	public LineChartItem(ChartData<?> cd, Context c, String title, String[] labels) {
		super(cd);
		mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
	}

	@Override
	public int getItemType() {
		// View type 1, distinct from the other chart item types.
		return 1;
	}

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
			xAxis.q = false;
			xAxis.r = true;

			YAxis leftAxis = holder.chart.getAxisLeft();
			leftAxis.setTypeface(mTf);
			// Five labels with forced set to false, so the chart may pick nearby round values
			// instead of exactly five.
			leftAxis.setLabelCount(5, false);
			leftAxis.g(0.0f);
			leftAxis.setValueFormatter(new e_2());
		   
			holder.chart.setTouchEnabled(true);  
			holder.chart.setPinchZoom(false);

			//Custom MarkerView
			CustomMarkerView customMarkerView = new CustomMarkerView(c, R.layout.marker_chart,dataArray,mTitle);
		    holder.chart.setMarkerView(customMarkerView);

			YAxis rightAxis = holder.chart.getAxisRight();
			rightAxis.setTypeface(mTf);
			rightAxis.setLabelCount(5, false);
			rightAxis.q = false;
			rightAxis.g(0.0f);
			holder.chart.getAxisRight().setEnabled(false);
			holder.chart.setDrawGridBackground(false);

		// The custom formatter prints the raw axis value as a string (e.g. 2.0) instead of looking
		// up mLablesArray by index.
		if(mLablesArray!=null && mLablesArray.length>0) {
			holder.chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(mLablesArray) {
				@Override
				public String getFormattedValue(float value, AxisBase axis) {
					return String.valueOf(value);
				}
			});
		}
			holder.chart.getAxisLeft().q = true;
			holder.chart.getXAxis().q = true;
			 
			holder.chart.setData((LineData) mChartData);   
			Legend l = holder.chart.getLegend();
			l.setVerticalAlignment(LegendVerticalAlignment.BOTTOM);
			l.setHorizontalAlignment(LegendHorizontalAlignment.CENTER);
			l.setOrientation(LegendOrientation.HORIZONTAL);
			l.k = false;
			l.s = 20f;
			l.q = 20f;
			// The chart's invalidate-style call comes before the legend's b(), so the legend is
			// recomputed after the new data is in place.
			holder.chart.n();
			l.b();
			

		 	
		// Animates the chart over 750 ms on every bind, including when a recycled view is rebound.
		holder.chart.d(750);

		holder.ivExpand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try{
					Intent intent= new Intent(c, GraphExpandActivity.class);
					intent.putExtra("typeOfTitle",mTitle);
					// 104 tells GraphExpandActivity which chart type to rebuild; labels and the
					// data array are passed so it can redraw without this item.
					intent.putExtra("typeOfChart",104);
					intent.putExtra("typeOfLables",mLablesArray);
					intent.putExtra("typeOfDataSet",getDataArray(LineChartItem.this).toString());
					// NEW_TASK is added because the context may not be an Activity; the cast right
					// after would then throw and be caught and logged.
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
