/*
 * Base for the rows of a chart list. Each subclass reports a view type code and builds its own row
 * view, while the constructors fill the shared fields that subclasses read directly.
 */
package com.peltalia.mycity.graphsreport;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import com.github.mikephil.charting.data.ChartData;

public abstract class ChartItem {

    /**
     * View type codes an adapter can use to tell row kinds apart.
     */
    static final int TYPE_BARCHART = 0;
    static final int TYPE_LINECHART = 1;
    static final int TYPE_PIECHART = 2;
    static final int TYPE_PIECHART_HALF = 3;
    static final int TYPE_PLAIN_NON = 4;

    /**
     * These fields are package-private, so subclasses and other classes in this package read them
     * directly. Any field a constructor does not set stays null.
     */
    ChartData<?> mChartData, mChartData1;

    String mTitle;// for chart
    JSONObject mJsonObjNonChart;// for non chart respnse
    String[] mLablesArray;
    JSONObject mJsonObj;

    public ChartItem(JSONObject json, String typeTitle) {
        mJsonObjNonChart = json;
        mTitle = typeTitle;
    }

    public ChartItem(ChartData<?> cd) {
        this.mChartData = cd;
    }

    public ChartItem(ChartData<?> cd, String typeTitle) {
        this.mChartData = cd;
        this.mTitle = typeTitle;
    }

    public ChartItem(ChartData<?> cd, String typeTitle, String[] lables) {
        this.mChartData = cd;
        this.mTitle = typeTitle;
        this.mLablesArray = lables;
    }

    public ChartItem(ChartData<?> cd, ChartData<?> cd1, String typeTitle) {
        this.mChartData = cd;
        this.mChartData1 = cd1;
        this.mTitle = typeTitle;
    }

    /**
     * Stores the JSON object in both mJsonObj and mJsonObjNonChart; no title is set.
     */
    public ChartItem(ChartData<?> mChartData, ChartData<?> mChartData1, JSONObject mJsonObj) {
        this.mChartData = mChartData;
        this.mChartData1 = mChartData1;
        this.mJsonObj = mJsonObj;
        this.mJsonObjNonChart = mJsonObj;
    }

    /**
     * Also stores the same JSON object in both JSON fields.
     */
    public ChartItem(ChartData<?> cd, String typeTitle, JSONObject json) {
        this.mChartData = cd;
        this.mTitle = typeTitle;
        this.mJsonObjNonChart = json;
        this.mJsonObj = json;
    }

    public abstract int getItemType();

    /**
     * @return This method will return the child view, irrespective of graphs or non graphs
     */
    public abstract View getView(int position, View convertView, Context c);
}
