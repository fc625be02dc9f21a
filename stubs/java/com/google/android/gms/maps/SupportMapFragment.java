// Stand-in for Google Maps' SupportMapFragment (play-services-maps needs Google Play services on
// the device): a Fragment whose view is a plain grey map area with the two map controls the app
// reaches by id (1: zoom controls, 2: my-location button, side by side in one RelativeLayout, as in
// the real map view). getMapAsync hands its GoogleMap to the callback on the main looper.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout mapArea = new FrameLayout(context);
        mapArea.setBackgroundColor(Color.rgb(229, 227, 223));
        RelativeLayout controls = new RelativeLayout(context);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);

        View zoomControls = new View(context);
        zoomControls.setId(1);
        zoomControls.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams zoomParams = new RelativeLayout.LayoutParams(size, 2 * size);
        zoomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        zoomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        controls.addView(zoomControls, zoomParams);

        View myLocationButton = new View(context);
        myLocationButton.setId(2);
        myLocationButton.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(size, size);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        controls.addView(myLocationButton, buttonParams);

        mapArea.addView(controls, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mapArea;
    }
}
