/*
 * Fills a card of four counts, active, recovered, reported and deaths, inflated from a layout; no
 * chart is drawn. The counts are read as strings from mJsonObjNonChartLocal, which only the
 * ChartData, Context and JSONObject constructor sets. With any other constructor getView leaves
 * the text views untouched. Binding is wrapped in a try, so failures are logged and the row is
 * returned as far as it got.
 */
package com.peltalia.mycity.graphsreport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.Logger;

import org.json.JSONObject;

import com.github.mikephil.charting.data.ChartData;

public class PlainChartItem extends ChartItem {

	private final Typeface mTf;
	private JSONObject mJsonObjNonChartLocal;

	public PlainChartItem(ChartData<?> cd, Context c) {
		super(cd);

		mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, final Context c) {
		try{
		ViewHolder holder;

		// A new row inflates the card and caches its four text views in the tag, and a recycled
		// row reads them back.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = LayoutInflater.from(c).inflate(
					R.layout.templet_covid_confirm_card, null);
			holder.tvActiveCount = (TextView) convertView.findViewById(R.id.tvActivesCount);
			holder.tvRecoveredCount = (TextView) convertView.findViewById(R.id.tvRecoveredCount);
			holder.tvReportedCount = (TextView) convertView.findViewById(R.id.tvReportedCount);
			holder.tvDeathsCount = (TextView) convertView.findViewById(R.id.tvDeathsCount);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// When no JSON object is stored, the texts are not written, so a recycled row keeps the
		// counts of the item last bound to it.
		if(mJsonObjNonChartLocal!=null){
		// org.json optString returns an empty string for a missing key, so an absent count shows
		// as blank.
		holder.tvRecoveredCount.setText(""+mJsonObjNonChartLocal.optString("Recovered"));
		holder.tvDeathsCount.setText(""+mJsonObjNonChartLocal.optString("Death"));
		holder.tvActiveCount.setText(""+mJsonObjNonChartLocal.optString("Active"));
		holder.tvReportedCount.setText(""+mJsonObjNonChartLocal.optString("Reported"));
		}

		return convertView;
		}catch (Exception e){
			// Any binding exception is logged. convertView is returned anyway, and it is null if
			// inflating a fresh row failed.
			Logger.logException(e);
		}
		return convertView;

	}

	@Override
	public int getItemType() {
		// Distinct from the other chart item types.
		return TYPE_PLAIN_NON;
	}

	private static class ViewHolder {
		TextView tvActiveCount,tvRecoveredCount,tvReportedCount,tvDeathsCount;
	}
	
	public PlainChartItem(ChartData<?> cd, Context c, String type) {
		super(cd, type);

		mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
	}

	public PlainChartItem(ChartData<?> cd, Context c, JSONObject jObject) {
		// Gives the base an empty title and keeps jObject locally as the source of the four
		// counts.
		super(cd,"");
		mJsonObjNonChartLocal = jObject;
		mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
	}

	public PlainChartItem(JSONObject jObject, Context c, String type) {
		// jObject goes only to the base here and not to mJsonObjNonChartLocal, so getView writes
		// no counts for this item.
		super(jObject,type);

		mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
	}
	public PlainChartItem(ChartData<?> cd, Context c,String type,String[] labels) {
		super(cd,type,labels);

		mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
	}

}
