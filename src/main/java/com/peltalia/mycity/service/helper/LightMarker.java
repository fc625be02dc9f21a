/*
 * Inflates the custom marker layout and keeps its image and text views, which are looked up by the
 * parking icon and parking cost ids. Each getter returns null until invoke has run.
 */
package com.peltalia.mycity.service.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltalia.mycity.R;

public class LightMarker {

    private ImageView markerImage;
    private TextView priceOfParkingSpaceTxt;
    private View snapView;

    public ImageView getMarkerImage() {
        return markerImage;
    }

    public TextView getPriceOfParkingSpaceTxt() {
        return priceOfParkingSpaceTxt;
    }

    public View getSnapView() {
        return snapView;
    }

    public LightMarker invoke(Context context) {
        // Inflated without a parent. Calling invoke again replaces all three references with a
        // fresh layout.
        snapView = LayoutInflater.from(context).inflate(R.layout.custommarker, null);
        markerImage = (ImageView) snapView.findViewById(R.id.parking_icon);
        priceOfParkingSpaceTxt = (TextView) snapView.findViewById(R.id.parking_cost);
        return this;
    }
}
