/*
 * A chart marker popup: when the chart highlights a point, refreshContent fills up to four text
 * rows with colored counts read from JSON given at construction, then hands off to the library's
 * refresh. The marker works in one of two modes. With a JSONArray, the entry's x value is the
 * array index, and a substring of the title picks which keys are read. With a single JSONObject, x
 * values 0 to 4 pick one status field, shown alone. getOffset places the popup centered above the
 * touched point.
 */
package com.peltalia.mycity.graphsreport;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.utils.MPPointF;

import com.github.mikephil.charting.data.Entry;
import com.peltalia.mycity.R;
import com.peltalia.mycity.utils.Logger;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import com.github.mikephil.charting.components.MarkerView;

import com.github.mikephil.charting.highlight.Highlight;

/**
 * The layout resource passed to either constructor must contain TextViews with ids tvOne to
 * tvFour, because they are looked up once here and reused on every refresh.
 */
public class CustomMarkerView extends MarkerView {

    private final Context mContext;
    /**
     * Built lazily on the first getOffset call and reused afterwards, so it reflects the view's
     * size at that first call.
     */
    private MPPointF mOffset;

    /**
     * Only one of these is set, depending on which constructor ran; the other stays null.
     * refreshContent checks dataArray first.
     */
    private JSONArray dataArray = null;
    private JSONObject dataOBJ = null;

    /**
     * Chooses the field layout through substring tests in refreshContent. Because contains is
     * called on it inside the try, a null title ends in the catch block.
     */
    private final String mTitle;
    /**
     * Rows a branch does not touch keep whatever text and visibility they were left with by an
     * earlier refresh or by the layout.
     */
    private TextView tvOne, tvTwo, tvThree, tvFour;

    /**
     * Array mode: each element holds the counts for the chart point whose rounded x equals its
     * index.
     */
    public CustomMarkerView(Context context, int layoutResource, JSONArray array, String title) {
        super(context, layoutResource);
        this.dataArray = array;
        mTitle = title;
        mContext = context;
        tvOne = (TextView) findViewById(R.id.tvOne);
        tvTwo = (TextView) findViewById(R.id.tvTwo);
        tvThree = (TextView) findViewById(R.id.tvThree);
        tvFour = (TextView) findViewById(R.id.tvFour);
    }

    /**
     * Prefixes a bullet character and a space, so "Active: 5" shows as "● Active: 5". It also
     * forces the row visible, which undoes a GONE set by the single-object branch.
     */
    private void settextToView(TextView view, String text, int color) {
        String jt = " " + text;
        view.setText("\u25CF" + jt);
        view.setTextColor(color);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Single-object mode: one object holds every status count, and the x value picks which of them
     * to show.
     */
    public CustomMarkerView(Context context, int layoutResource, JSONObject data, String title) {
        super(context, layoutResource);
        this.dataOBJ = data;
        mTitle = title;
        mContext = context;
        tvOne = (TextView) findViewById(R.id.tvOne);
        tvTwo = (TextView) findViewById(R.id.tvTwo);
        tvThree = (TextView) findViewById(R.id.tvThree);
        tvFour = (TextView) findViewById(R.id.tvFour);
    }

    @Override
    public MPPointF getOffset() {
        if (mOffset == null) {
            mOffset = new MPPointF(-(getWidth() / 2), -getHeight());
        }
        return mOffset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        try {
            // Rounds x to a whole number, so 2.4 gives "2" and 2.6 gives "3". That string is then
            // parsed as the index.
            String index = String.format(Locale.getDefault(), "%.0f", e.getX());
            int currentIndex = Integer.parseInt(index);

            // An index at or past the array's length falls through to the dataOBJ branch. That
            // branch is null for an array-built marker, so the rows stay as they were and only the
            // log and super call run.
            if (dataArray != null && dataArray.length() > 0 && currentIndex < dataArray.length()) {
                JSONObject dataObj = dataArray.optJSONObject(currentIndex);

                // The tests run in order, so a title containing both "Gender" and "Age" takes the
                // Gender branch. Each branch fills the same three labelled rows but reads
                // different key names.
                if (mTitle.contains("Gender")) {

                    // optString yields an empty string for a missing key, so the row still shows
                    // its label with no count after it.
                    settextToView(tvOne, mContext.getResources().getString(R.string.active) + ": " + dataObj.optString("Active_cnt"), mContext.getResources().getColor(R.color.bg_screen_light_yello));
                    settextToView(tvTwo, mContext.getResources().getString(R.string.recovered) + ": " + dataObj.optString("Recovered_cnt"), mContext.getResources().getColor(R.color.bg_screen_light_green));
                    settextToView(tvThree, mContext.getResources().getString(R.string.deaths) + ": " + dataObj.optString("Death_cnt"), mContext.getResources().getColor(R.color.bg_screen_red));

                } else if (mTitle.contains("Age")) {

                    settextToView(tvOne, mContext.getResources().getString(R.string.active) + ": " + dataObj.optString("Active"), mContext.getResources().getColor(R.color.bg_screen_yellow));
                    settextToView(tvTwo, mContext.getResources().getString(R.string.recovered) + ": " + dataObj.optString("Recovered"), mContext.getResources().getColor(R.color.bg_screen_light_green));
                    settextToView(tvThree, mContext.getResources().getString(R.string.deaths) + ": " + dataObj.optString("TotalDeath"), mContext.getResources().getColor(R.color.bg_screen_red));


                } else if (mTitle.contains("Date")) {

                    settextToView(tvOne, mContext.getResources().getString(R.string.active) + ": " + dataObj.optString("Active"), mContext.getResources().getColor(R.color.bg_screen_yellow));
                    settextToView(tvTwo, mContext.getResources().getString(R.string.recovered) + ": " + dataObj.optString("Discharged"), mContext.getResources().getColor(R.color.bg_screen_light_green));
                    settextToView(tvThree, mContext.getResources().getString(R.string.deaths) + ": " + dataObj.optString("Death"), mContext.getResources().getColor(R.color.bg_screen_red));


                } else {
                    // Fallback for any title that matches none of the above. It is the only array
                    // branch that also fills tvFour, with the reported count.
                    settextToView(tvOne, mContext.getResources().getString(R.string.active) + ": " + dataObj.optString("activecum"), mContext.getResources().getColor(R.color.bg_screen_yellow));
                    settextToView(tvTwo, mContext.getResources().getString(R.string.recovered) + ": " + dataObj.optString("dischargedcum"), mContext.getResources().getColor(R.color.bg_screen_light_green));
                    settextToView(tvThree, mContext.getResources().getString(R.string.deaths) + ": " + dataObj.optString("deathcum"), mContext.getResources().getColor(R.color.bg_screen_red));
                    settextToView(tvFour, mContext.getResources().getString(R.string.reported) + ": " + dataObj.optString("reportedcum"), mContext.getResources().getColor(R.color.bg_screen_blue));

                }
            } else if (dataOBJ != null) {
                // The BP, OC and CLU branches have identical bodies. Only the first matching
                // substring runs, and a title matching none of them changes nothing.
                if (mTitle.contains("BP")) {
                    if (e.getX() == 0) {
                        settextToView(tvOne, "Granted: " + dataOBJ.optString("GRANTED"), mContext.getResources().getColor(R.color.graph_granted));
                        // Hides the second and third rows so only the selected status shows.
                        // tvFour is not touched here, so it keeps its earlier state.
                        tvTwo.setVisibility(View.GONE);
                        tvThree.setVisibility(View.GONE);
                    } else if (e.getX() == 1) {
                        settextToView(tvOne, "Returned: " + dataOBJ.optString("RETURNED"), mContext.getResources().getColor(R.color.graph_returned));
                        tvTwo.setVisibility(View.GONE);
                        tvThree.setVisibility(View.GONE);
                    } else if (e.getX() == 2) {
                        settextToView(tvOne, "Rejected: " + dataOBJ.optString("REJECTED"), mContext.getResources().getColor(R.color.graph_rejected));
                        tvTwo.setVisibility(View.GONE);
                        tvThree.setVisibility(View.GONE);
                    } else if (e.getX() == 3) {
                        settextToView(tvOne, "Pending: " + dataOBJ.optString("PENDING"), mContext.getResources().getColor(R.color.graph_pending));
                        tvTwo.setVisibility(View.GONE);
                        tvThree.setVisibility(View.GONE);
                    } else if (e.getX() == 4) {
                        settextToView(tvOne, "Total: " + dataOBJ.optString("TOTAL"), mContext.getResources().getColor(R.color.graph_total));
                        tvTwo.setVisibility(View.GONE);
                        tvThree.setVisibility(View.GONE);
                    }
                } else if (mTitle.contains("OC")) {
                    if (e.getX() == 0) {
                        settextToView(tvOne, "Granted: " + dataOBJ.optString("GRANTED"), mContext.getResources().getColor(R.color.graph_granted));
                        tvTwo.setVisibility(View.GONE);
                        tvThree.setVisibility(View.GONE);
                    } else if (e.getX() == 1) {
                        settextToView(tvOne, "Returned: " + dataOBJ.optString("RETURNED"), mContext.getResources().getColor(R.color.graph_returned));
                        tvTwo.setVisibility(View.GONE);
                        tvThree.setVisibility(View.GONE);
                    } else if (e.getX() == 2) {
                        settextToView(tvOne, "Rejected: " + dataOBJ.optString("REJECTED"), mContext.getResources().getColor(R.color.graph_rejected));
                        tvTwo.setVisibility(View.GONE);
                        tvThree.setVisibility(View.GONE);
                    } else if (e.getX() == 3) {
                        settextToView(tvOne, "Pending: " + dataOBJ.optString("PENDING"), mContext.getResources().getColor(R.color.graph_pending));
                        tvTwo.setVisibility(View.GONE);
                        tvThree.setVisibility(View.GONE);
                    } else if (e.getX() == 4) {
                        settextToView(tvOne, "Total: " + dataOBJ.optString("TOTAL"), mContext.getResources().getColor(R.color.graph_total));
                        tvTwo.setVisibility(View.GONE);
                        tvThree.setVisibility(View.GONE);
                    }
                } else if (mTitle.contains("CLU")) {
                    if (e.getX() == 0) {
                        settextToView(tvOne, "Granted: " + dataOBJ.optString("GRANTED"), mContext.getResources().getColor(R.color.graph_granted));
                        tvTwo.setVisibility(View.GONE);
                        tvThree.setVisibility(View.GONE);
                    } else if (e.getX() == 1) {
                        settextToView(tvOne, "Returned: " + dataOBJ.optString("RETURNED"), mContext.getResources().getColor(R.color.graph_returned));
                        tvTwo.setVisibility(View.GONE);
                        tvThree.setVisibility(View.GONE);
                    } else if (e.getX() == 2) {
                        settextToView(tvOne, "Rejected: " + dataOBJ.optString("REJECTED"), mContext.getResources().getColor(R.color.graph_rejected));
                        tvTwo.setVisibility(View.GONE);
                        tvThree.setVisibility(View.GONE);
                    } else if (e.getX() == 3) {
                        settextToView(tvOne, "Pending: " + dataOBJ.optString("PENDING"), mContext.getResources().getColor(R.color.graph_pending));
                        tvTwo.setVisibility(View.GONE);
                        tvThree.setVisibility(View.GONE);
                    } else if (e.getX() == 4) {
                        settextToView(tvOne, "Total: " + dataOBJ.optString("TOTAL"), mContext.getResources().getColor(R.color.graph_total));
                        tvTwo.setVisibility(View.GONE);
                        tvThree.setVisibility(View.GONE);
                    }
                }
            }
            Logger.info("VAL SELECTED", "Value: " + e.getX());
            // Runs after the texts are set so the library lays out the marker with the new
            // content. It is skipped when an exception is thrown earlier in the try.
            super.refreshContent(e, highlight);
        } catch (Exception ex) {
            // A failure anywhere above, such as a non-numeric index string or a null array
            // element, is logged and swallowed. The marker then keeps its previous content.
            Logger.logException(ex);
        }
    }
}
