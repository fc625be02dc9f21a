/*
 * Draws a list row with two three-quarter ring pie charts, one captioned with a recovery rate and
 * one with a mortality rate, from the base item's mChartData and mChartData1. Each constructor
 * reads recoveryRate and fatalRate from the JSON object once and turns them into sized centre
 * captions, which every later getView call reuses. getView inflates a new row or recycles one
 * through a ViewHolder tag, then styles both data sets and both charts the same way. It then binds
 * the data and runs a matching Y-phase animation on each chart.
 */
package com.peltalia.mycity.graphsreport;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.peltalia.mycity.R;

import java.util.Locale;

import org.json.JSONObject;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.animation.Easing.EasingFunction;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment;
import com.github.mikephil.charting.components.Legend.LegendOrientation;
import com.github.mikephil.charting.components.Legend.LegendVerticalAlignment;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;

public class HalfPieChartItem extends ChartItem {

	/**
	 * Loaded from the app's assets in each constructor and used for both the slice values and the
	 * centre captions.
	 */
	private final Typeface mTf;
	/**
	 * Final and built at construction, so changes to the JSON object after that never reach the
	 * captions.
	 */
	private final SpannableString mCenterTextMort;
	private final SpannableString mCenterTextRecovery;
	private JSONObject mJsonObjLocal;

	/**
	 * mJsonObjLocal is set from jsonObjNonChart here before the centre texts are built.
	 */
	public HalfPieChartItem(ChartData<?> cd, Context c, String type, JSONObject jsonObjNonChart) {
		super(cd, type,jsonObjNonChart);
		mJsonObjLocal = jsonObjNonChart;

		 mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
		 // With a null JSON object both generators return an empty caption instead of reading any
		 // rate.
		 mCenterTextMort = generateCenterTextMort();
		 mCenterTextRecovery = generateCenterTextRecovery();
	}

	 @Override
	 public int getItemType() {
	 // Each chart item subclass returns a distinct value so recycled views are only
	 // reused by the same kind of item.
	 return TYPE_PIECHART_HALF;
	 }

	 @SuppressLint("InflateParams")
	 @Override
	 public View getView(int position, View convertView, Context c) {

	 ViewHolder holder = null;

	 // A new row inflates the layout and caches both chart references in the view tag, while a
	 // recycled row reads them back. Touch stays off during setup and is turned on again after the
	 // animations start.
	 if (convertView == null) {

	 holder = new ViewHolder();

	 convertView = LayoutInflater.from(c).inflate(
	 R.layout.list_item_halfpiechart, null);
	 holder.chart1 = (PieChart) convertView.findViewById(R.id.chart1);
	 holder.chart2 = (PieChart) convertView.findViewById(R.id.chart2);

	holder.chart1.setTouchEnabled(false);
	 holder.chart2.setTouchEnabled(false);

	 convertView.setTag(holder);

	 } else {
	 holder = (ViewHolder) convertView.getTag();
	 }


     // One decimal digit for slice values, and -1 is the ARGB int 0xFFFFFFFF, which is opaque
     // white, matching the white centre text.
     mChartData.setValueFormatter(new DefaultValueFormatter(1));
	 mChartData.setValueTypeface(mTf);
	 mChartData.setValueTextSize(11f);
	 mChartData.setValueTextColor(-1);
	 // Runs after the setters so the data refreshes itself before any chart draws it.
	 mChartData.notifyDataChanged();
	 
	 

	 mChartData1.setValueFormatter(new DefaultValueFormatter(1));
	 mChartData1.setValueTypeface(mTf);
	 mChartData1.setValueTextSize(11f);
	 mChartData1.setValueTextColor(-1);
	 mChartData1.notifyDataChanged();

	// Each slice shows its share of the total, so entries 30 and 10 are drawn as 75.0 and 25.0
	// with the one-decimal formatter.
	holder.chart1.setUsePercentValues(true);
	holder.chart1.getDescription().setEnabled(false);
	holder.chart1.setDrawHoleEnabled(true);
	holder.chart1.setHoleColor(Color.TRANSPARENT);

	holder.chart1.setTransparentCircleColor(Color.TRANSPARENT);
	holder.chart1.setTransparentCircleAlpha(110);

	// A hole at 88 percent of the radius leaves only a thin coloured ring around the caption.
	holder.chart1.setHoleRadius(88f);
	holder.chart1.setCenterTextColor(Color.WHITE);
	holder.chart1.setTransparentCircleRadius(61f);

	holder.chart1.setDrawCenterText(true);

	  holder.chart1.setRotationEnabled(false);
	 holder.chart1.setHighlightPerTapEnabled(true);
	 
	 holder.chart1.setCenterText(mCenterTextRecovery);
	 holder.chart1.setCenterTextTypeface(mTf);
	 holder.chart1.setCenterTextSize(9f);

	holder.chart1.setDrawCenterText(true);

	holder.chart1.setRotationEnabled(false);
	// 270 degrees of data starting at 140 degrees ends at 410, which is 50 degrees. That leaves a
	// 90-degree gap from 50 to 140, centred near the bottom at 95.
	holder.chart1.setMaxAngle(270f);
	holder.chart1.setRotationAngle(140f);
	
	// center text offset
	MPPointF offset = holder.chart1.mCenterTextOffset;
	// Offsets go through Utils.convertDpToPixel so that the 20 unit downward shift is applied the
	// same way on both charts.
	offset.x = Utils.convertDpToPixel(0f);
	// A positive y moves the caption downward, toward the open gap at the bottom of the ring.
	offset.y = Utils.convertDpToPixel(20f);
	
	// Second chart repeats the first chart's styling but carries the mortality caption.
	holder.chart2.setCenterText(mCenterTextMort);
	holder.chart2.setCenterTextTypeface(mTf);
	holder.chart2.setCenterTextSize(9f);

	holder.chart2.setDrawCenterText(true);

	holder.chart2.setRotationEnabled(false);

	holder.chart2.setCenterTextColor(Color.WHITE);

	holder.chart2.setUsePercentValues(true);
	holder.chart2.getDescription().setEnabled(false);
	holder.chart2.setDrawHoleEnabled(true);
	holder.chart2.setHoleColor(Color.TRANSPARENT);

	holder.chart2.setTransparentCircleColor(Color.TRANSPARENT);
	holder.chart2.setTransparentCircleAlpha(110);

	holder.chart2.setHoleRadius(88f);
	holder.chart2.setTransparentCircleRadius(61f);

	holder.chart2.setDrawCenterText(true);

	 holder.chart2.setRotationEnabled(false);
	 holder.chart2.setHighlightPerTapEnabled(true);
	 
	 holder.chart2.setMaxAngle(270f);
	 holder.chart2.setRotationAngle(140f);
	 
	 MPPointF offset2 = holder.chart2.mCenterTextOffset;
	offset2.x = Utils.convertDpToPixel(0f);
	offset2.y = Utils.convertDpToPixel(20f);

	 // Entry labels are off, so slices show only their percentage values.
	 holder.chart1.setDrawEntryLabels(false);
	 holder.chart2.setDrawEntryLabels(false);

	 // Both data sets must be PieData, or these casts throw ClassCastException before anything is
	 // drawn.
	 PieData pd1 = (PieData) mChartData;
	 PieData pd2 = (PieData) mChartData1;

	 holder.chart1.setData(pd1);
	 // animate the Y phase of the chart from 0 to 1
	 ChartAnimator animator1 = holder.chart1.mAnimator;
	 // Rather than calling animateY, this drives the chart's own ChartAnimator phaseY property
	 // from 0 to 1 and adds the animator's listener so the chart redraws on each frame. Both
	 // charts share the easing and the 1400 ms duration, so they grow in step.
	 ObjectAnimator animatorY1 = ObjectAnimator.ofFloat(animator1, "phaseY", 0f, 1f);
	 EasingFunction easing = Easing.EaseInOutQuad;
	 animatorY1.setInterpolator(easing);
	 long duration = 1400;
	 animatorY1.setDuration(duration);
	 animatorY1.addUpdateListener(animator1.mListener);
	 animatorY1.start();

	 holder.chart2.setData(pd2);
	 ChartAnimator animator2 = holder.chart2.mAnimator;
	 ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(animator2, "phaseY", 0f, 1f);
	 animatorY2.setInterpolator(easing);
	 animatorY2.setDuration(duration);
	 animatorY2.addUpdateListener(animator2.mListener);
	 animatorY2.start();

	 // Touch goes back on only after both charts have data and running animations.
	 holder.chart1.setTouchEnabled(true);
	 holder.chart2.setTouchEnabled(true);

	 // modify the legend ...
	 
	 Legend l1 = holder.chart1.getLegend();
	 Legend l2 = holder.chart2.getLegend();

	 l1.setVerticalAlignment(LegendVerticalAlignment.BOTTOM);
	l1.setHorizontalAlignment(LegendHorizontalAlignment.LEFT);
	l1.setOrientation(LegendOrientation.HORIZONTAL);
	l1.setDrawInside(true);
	l1.setXEntrySpace(10f);
	l1.setFormSize(10f);
	holder.chart1.invalidate();

	 l1.setEnabled(false);


	 l2.setEnabled(false);

	 return convertView;
	 }

	 /**
	  * org.json optDouble gives NaN for a missing key, which %.0f prints as NaN. For fatalRate 2.6
	  * the text is "3\nMortality \n Rate", where the single digit is drawn at 3x size and the rest
	  * at 1.5x.
	  */
	 private SpannableString generateCenterTextMort() {
		 String mortRate=null;
		 if(mJsonObjLocal!=null)
		 {
			 double mortRAte = mJsonObjLocal.optDouble("fatalRate");
			 mortRate=String.format(Locale.getDefault(),"%.0f",mortRAte);
			 SpannableString s = new SpannableString(mortRate+"\nMortality \n Rate");
			 s.setSpan(new RelativeSizeSpan(3f), 0, mortRate.length(), 0);
			 s.setSpan(new RelativeSizeSpan(1.5f), mortRate.length(), s.length(), 0);
			 return s;
		 }else {
			 // An empty caption, so the chart shows no centre text.
			 return SpannableString.valueOf("");
		 }
	 }

	 /**
	  * Same layout as the mortality caption but built from recoveryRate. For 97.4 the text starts
	  * "97", so the 3x span covers two characters.
	  */
	 private SpannableString generateCenterTextRecovery() {
		 String mortRate=null;
		 if(mJsonObjLocal!=null)
		 {
			 double mortRAte = mJsonObjLocal.optDouble("recoveryRate");
			 mortRate=String.format(Locale.getDefault(),"%.0f",mortRAte);
			 SpannableString s = new SpannableString(mortRate+"\nRecovery \n Rate");
			 s.setSpan(new RelativeSizeSpan(3f), 0, mortRate.length(), 0);
			 s.setSpan(new RelativeSizeSpan(1.5f), mortRate.length(), s.length(), 0);
			 return s;
		 }else {
			 return SpannableString.valueOf("");
		 }
	 }

	 /**
	  * Caches the two charts of an inflated row so recycled rows skip findViewById.
	  */
	 private static class ViewHolder {
	 PieChart chart1,chart2;
	 }

	/**
	 * This constructor also stores the JSON, so the centre texts are filled in here too.
	 */
	public HalfPieChartItem(ChartData<?> cd, ChartData<?> cd1, Context c, JSONObject json) {
		// cd and cd1 go to the base constructor, and getView later draws mChartData and
		// mChartData1 on chart1 and chart2.
		super(cd, cd1, json);
		mJsonObjLocal = json;
		mTf = Typeface.createFromAsset(c.getAssets(), "font/productsans/product_sans_regular.ttf");
		mCenterTextMort = generateCenterTextMort();
		mCenterTextRecovery = generateCenterTextRecovery();
	}
}
