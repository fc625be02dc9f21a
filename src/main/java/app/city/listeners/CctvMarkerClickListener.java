/*
 * Shows a bottom sheet for the camera tapped in a list. onItemClick takes the JSONObject at the
 * tapped position and hands it, with the activity, to showCamera. showCamera fills the sheet's
 * name, last-updated and status fields and wires its directions link. Mode decides which activity
 * type the stored activity is cast to.
 */
package app.city.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gmda.citizen.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.peltalia.gurugramsmartsolutions.BaseActivity;
import com.peltalia.gurugramsmartsolutions.activity.CamerasActivity;
import com.peltalia.gurugramsmartsolutions.activity.DoubleLayerCamerasActivity;
import com.peltalia.mycity.utils.Logger;
import com.peltalia.mycity.utils.ProgressDialogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public final class CctvMarkerClickListener implements AdapterView.OnItemClickListener {

    public final ArrayList list;
    public final BaseActivity activity;

    /**
     * Modes 0 and 1 expect a DoubleLayerCamerasActivity, and any other mode a CamerasActivity; a
     * mismatch fails at the cast.
     */
    public final int mode;

    public CctvMarkerClickListener(BaseActivity baseActivity, ArrayList arrayList, int mode) {
        this.mode = mode;
        this.activity = baseActivity;
        this.list = arrayList;
    }

    /**
     * The tapped camera's details in a bottom sheet: its name, state and last update, and the way
     * to it.
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long l) {

        switch(mode)
        {
            // Any exception inside showCamera is logged and the progress dialog is dismissed, so
            // the loading state ends.
            case 0:
            case 1: {
                DoubleLayerCamerasActivity doubleLayerActivity = (DoubleLayerCamerasActivity) this.activity;
                // Each list entry must be a JSONObject, and position indexes list directly.
                showCamera(doubleLayerActivity, (JSONObject) this.list.get(position));
                break;
            }
            default: {
                CamerasActivity camerasActivity = (CamerasActivity) this.activity;
                showCamera(camerasActivity, (JSONObject) this.list.get(position));
                break;
            }

        }

    }

    static void showCamera(final BaseActivity activity, final JSONObject camera) {
        try {
            BottomSheetDialog sheet = new BottomSheetDialog(activity);
            View infoView = activity.getLayoutInflater().inflate(R.layout.map_info_window_cctv, null);
            TextView nameView = (TextView) infoView.findViewById(R.id.name_value);
            TextView lastUpdatedView = (TextView) infoView.findViewById(R.id.last_updated_value);
            TextView statusView = (TextView) infoView.findViewById(R.id.status_value);
            TextView directionsView = (TextView) infoView.findViewById(R.id.directions);
            // A missing key leaves that field blank instead of throwing, because every field is
            // read with optString.
            nameView.setText(camera.optString("cameraName"));
            lastUpdatedView.setText(camera.optString("lastUpdated"));
            statusView.setText(camera.optString("status"));
            // Latitude and longitude are read as strings when the link is tapped and passed
            // unchanged to the activity's navigation method.
            directionsView.setOnClickListener(v -> activity.navigateToGoogleNavigation(activity,
                    camera.optString("latitude"), camera.optString("longitude")));
            // The content is set before show, so the sheet opens with the filled view; an
            // exception before this point leaves no sheet shown.
            sheet.setContentView(infoView);
            sheet.show();
        } catch (Exception e) {
            Logger.logException(e);
            ProgressDialogUtils.dismissDialog();
        }
    }
}
