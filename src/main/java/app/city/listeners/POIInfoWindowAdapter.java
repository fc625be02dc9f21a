/*
 * Builds the contents of POI map marker info windows in code on each call: a vertical layout with
 * a bold black centred title above a grey centred snippet, both taken from the marker.
 */
package app.city.listeners;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.peltalia.gurugramsmartsolutions.activity.POIActivity;

public final class POIInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    public final POIActivity activity;
    public POIInfoWindowAdapter(POIActivity environmentDetailsActivity) {
        this.activity = environmentDetailsActivity;
    }

    @Override
    public final View getInfoContents(Marker marker) {
        Context context = activity.getApplicationContext();

        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(null, Typeface.BOLD);
        // A marker with no title or snippet simply shows an empty line, since TextView treats null
        // text as empty.
        title.setText(marker.getTitle());

        TextView snippet = new TextView(context);
        snippet.setTextColor(Color.GRAY);
        snippet.setGravity(Gravity.CENTER);
        snippet.setText(marker.getSnippet());

        info.addView(title);
        info.addView(snippet);
        return info;
    }

    @Override
    public final View getInfoWindow(Marker marker) {

        // Returning null here makes the map keep its default window frame and call getInfoContents
        // for what goes inside it.
        return null;
    }
}
