/*
 * Draws a list row with a title, a pie chart, two key and value text lines and an expand icon.
 * getView reuses a cached ViewHolder, formats mChartData as percentages and binds it as PieData.
 * It fills the two percentage labels from the Sper and Aper keys of mJsonObjLocal when that object
 * is set, then animates the chart. The expand icon starts GraphExpandActivity with the JSON object
 * and dataArray passed as strings. Constructors differ only in what they hand to the base and
 * whether they keep the JSON object and dataArray.
 */
package com.peltalia.mycity.graphsreport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.utils.ColorTemplate;

import com.github.mikephil.charting.charts.PieChart;
import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.Logger;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment;
import com.github.mikephil.charting.components.Legend.LegendOrientation;
import com.github.mikephil.charting.components.Legend.LegendVerticalAlignment;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;

public class PieChartItem extends ChartItem {

	private final Typeface mTf;
	private final SpannableString mCenterText;
	private JSONObject mJsonObjLocal;
	private  JSONArray dataArray;

	public PieChartItem(ChartData<?> cd, Context c) {
		super(cd);

		
		mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
		mCenterText = generateCenterText();
	}

	@Override
	public int getItemType() {
		// Distinct from the other chart item types.
		return TYPE_PIECHART;
	}

    /**
     * Static accessor read by the expand listener.
     */
    public static JSONArray getDataArray(PieChartItem pieChartItem) {
        return pieChartItem.dataArray;
    }

    /**
     * Static accessor that returns the JSON object kept by the JSONObject constructors, and null
     * otherwise.
     */
    public static JSONObject getJsonObject(PieChartItem pieChartItem) {
        return pieChartItem.mJsonObjLocal;
    }

    @SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, Context context) {

		// Any exception while binding is logged and convertView is returned as far as it got. If
		// inflation itself failed on a fresh row, that value is still null.
		try{

		ViewHolder holder;

		if (convertView == null) {

			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_piechart, null);
			holder.chart = (PieChart) convertView.findViewById(R.id.chart);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvKey1 = (TextView) convertView.findViewById(R.id.tvKey1);
			holder.tvKey2 = (TextView) convertView.findViewById(R.id.tvKey2);
			holder.tvValue1 = (TextView) convertView.findViewById(R.id.tvValue1);
			holder.tvValue2 = (TextView) convertView.findViewById(R.id.tvValue2);
			holder.ivExpand = (ImageView) convertView.findViewById(R.id.ivExpand);
			
			holder.chart.setTouchEnabled(false);
						
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// apply styling
		
		holder.tvTitle.setText(mTitle);
		holder.chart.getDescription().setEnabled(false);
 
		// Hole at 60 percent and translucent circle at 50 percent of the radius. The minimum width
		// is 70 pixels, since View.setMinimumWidth takes pixels.
		holder.chart.setHoleRadius(60f);
		holder.chart.setTransparentCircleRadius(50f);
		holder.chart.setMinimumWidth(70);
		holder.chart.setCenterTextTypeface(mTf);
		holder.chart.setCenterTextSize(9f);
		// Slices are drawn as shares of the total, so values 3 and 1 become 75.0 and 25.0 with one
		// decimal.
		holder.chart.setUsePercentValues(true);
		mChartData.setValueFormatter(new DefaultValueFormatter(1));
		 mChartData.setValueTypeface(mTf);
		 mChartData.setValueTextSize(11f);
		 // 0 is the ARGB value 0x00000000, fully transparent, so slice values are not visible on
		 // the chart. The percentages appear in tvValue1 and tvValue2 instead.
		 mChartData.setValueTextColor(0);
		 mChartData.notifyDataChanged();
		holder.chart.setDrawEntryLabels(false);
		PieData pieData = (PieData) mChartData;
		holder.chart.setData(pieData);

			// The key texts are fixed, and the values below them are expected in the same order,
			// Sper then Aper.
			holder.tvKey1.setText("Symptomatic");
			holder.tvKey2.setText("Asymptomatic");

			// Only the constructors taking a JSONObject set mJsonObjLocal; with the others the
			// percentage values are left empty.
			if (mJsonObjLocal != null) {
			// optDouble returns NaN for a missing key, giving NaN% in the label. A value of 62.4
			// is shown as 62%.
			double hCare  = mJsonObjLocal.optDouble("Sper"); //IN %age
			double recovered  = mJsonObjLocal.optDouble("Aper"); //IN %age

			holder.chart.setTouchEnabled(true);

			holder.tvValue1.setText( String.format(Locale.getDefault(),"%.0f", hCare)+"%");
			holder.tvValue2.setText(String.format(Locale.getDefault(),"%.0f",recovered)+"%");
			} else {
				holder.chart.setTouchEnabled(true);
				holder.tvValue1.setText("");
				holder.tvValue2.setText("");
			}

			Legend l = holder.chart.getLegend();
			l.setVerticalAlignment(LegendVerticalAlignment.BOTTOM);
			l.setHorizontalAlignment(LegendHorizontalAlignment.CENTER);
			l.setOrientation(LegendOrientation.HORIZONTAL);
			l.setDrawInside(false);
			l.setXEntrySpace(20f);
			l.setFormSize(20f);
			holder.chart.invalidate();
			// Each bind replays a 900 ms vertical animation of the slices.
			holder.chart.animateY(900);
			holder.ivExpand.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						Intent intent= new Intent(context,GraphExpandActivity.class);
						intent.putExtra("typeOfTitle",mTitle);
						// SYMPTOMS selects the pie layout in GraphExpandActivity; both the JSON object
						// and the data array must be non-null or toString throws and the tap is
						// only logged.
						intent.putExtra("typeOfChart",GraphExpandActivity.SYMPTOMS);
						intent.putExtra("typeOfObj",getJsonObject(PieChartItem.this).toString());
						intent.putExtra("typeOfDataSet",getDataArray(PieChartItem.this).toString());
							// NEW_TASK lets the start work from a non-Activity context, and the
							// following cast needs context to be an Activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						((Activity)context).overridePendingTransition(0,0);
					}catch (Exception e){
						Logger.logException(e);

					}

				}
			});
		return convertView;
		}catch (Exception e){
			Logger.logException(e);
		}
		return convertView;
	}

	private SpannableString generateCenterText() {
		SpannableString s = new SpannableString("MPAndroidChart\ncreated by\nAlex Sample");
		s.setSpan(new RelativeSizeSpan(1.6f), 0, 14, 0);
		s.setSpan(new ForegroundColorSpan(ColorTemplate.MATERIAL_COLORS[0]), 0, 14, 0);
		s.setSpan(new RelativeSizeSpan(.9f), 14, 25, 0);
		s.setSpan(new ForegroundColorSpan(Color.GRAY), 14, 25, 0);
		s.setSpan(new RelativeSizeSpan(1.4f), 25, s.length(), 0);
		s.setSpan(new ForegroundColorSpan(Color.rgb(51, 181, 229)), 25, s.length(), 0);
		return s;
	}

	private static class ViewHolder {
        PieChart chart;
        TextView tvTitle,tvKey1,tvKey2,tvValue1,tvValue2;
		ImageView ivExpand;
	}

	public PieChartItem(ChartData<?> cd, Context c,String type) {
		super(cd,type);
		mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
		mCenterText = generateCenterText();
	}

	public PieChartItem(ChartData<?> stackedData, ChartData<?> groupedData,
			Context context,String mTitle) {
		super(stackedData, groupedData,mTitle);

		
		mTf = Typeface.createFromAsset(context.getAssets(), "font/productsans/product_sans_regular.ttf");
		mCenterText = generateCenterText();
	}

	/**
	 * Keeps the JSON object so the percentage labels are filled, but dataArray stays null.
	 */
	public PieChartItem(ChartData<?> cd, Context c, String type, JSONObject jsonOBJso) {
		super(cd, type, jsonOBJso);
		mJsonObjLocal = jsonOBJso;
		mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
		mCenterText = generateCenterText();
	}

	/**
	 * Sets both the JSON object and dataArray that the expand action turns into strings.
	 */
	public PieChartItem(ChartData<?> cd, Context c, String type, JSONObject jsonOBJso, JSONArray dataArray) {
		super(cd, type, jsonOBJso);
		mJsonObjLocal = jsonOBJso;
        this.dataArray = dataArray;
        mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
		mCenterText = generateCenterText();
	}
}
