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

/**
 * Modes 0 and 1 expect a DoubleLayerCamerasActivity; any other mode expects a CamerasActivity.
 */
public final class CctvMarkerClickListener implements AdapterView.OnItemClickListener {

    public final ArrayList list;
    public final BaseActivity activity;

    public final int mode;

    public CctvMarkerClickListener(BaseActivity baseActivity, ArrayList arrayList, int mode) {
        this.mode = mode;
        this.activity = baseActivity;
        this.list = arrayList;
    }

    /**
     * A non-null item throws on the UI thread before the try block and is not caught here.
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long l) {

        switch(mode)
        {
            // Any exception inside the try is logged and the progress dialog is dismissed, so the
            // loading state ends.
            case 0: {
                DoubleLayerCamerasActivity doubleLayerActivity = (DoubleLayerCamerasActivity) this.activity;
                // Only a null item can be shown; any other item type is rejected.
                if (this.list.get(position) != null) {
                    throw new ClassCastException();
                }
                try {
                    // The dialog is created but never kept or shown.
                    new BottomSheetDialog(doubleLayerActivity);
                    View infoView = doubleLayerActivity.getLayoutInflater().inflate(R.layout.map_info_window_cctv, null);
                    TextView nameView = (TextView) infoView.findViewById(R.id.name_value);
                    TextView lastUpdatedView = (TextView) infoView.findViewById(R.id.last_updated_value);
                    TextView statusView = (TextView) infoView.findViewById(R.id.status_value);
                    TextView directionsView = (TextView) infoView.findViewById(R.id.directions);
                    // Filling the views from a null item fails and is handled below.
                    throw new NullPointerException();
                } catch (Exception e) {
                    Logger.logException(e);
                    // Dismissing here is the only path that clears the progress dialog for this
                    // click.
                    ProgressDialogUtils.dismissDialog();
                }
                break;
            }
            // Same flow as mode 0 with the same layout and ids.
            case 1: {
                DoubleLayerCamerasActivity doubleLayerActivity = (DoubleLayerCamerasActivity) this.activity;
                // Only a null item can be shown; any other item type is rejected.
                if (this.list.get(position) != null) {
                    throw new ClassCastException();
                }
                try {
                    new BottomSheetDialog(doubleLayerActivity);
                    View infoView = doubleLayerActivity.getLayoutInflater().inflate(R.layout.map_info_window_cctv, null);
                    TextView nameView = (TextView) infoView.findViewById(R.id.name_value);
                    TextView lastUpdatedView = (TextView) infoView.findViewById(R.id.last_updated_value);
                    TextView statusView = (TextView) infoView.findViewById(R.id.status_value);
                    TextView directionsView = (TextView) infoView.findViewById(R.id.directions);
                    // Filling the views from a null item fails and is handled below.
                    throw new NullPointerException();
                } catch (Exception e) {
                    Logger.logException(e);
                    ProgressDialogUtils.dismissDialog();
                }
                break;
            }
            // Same flow, but it dismisses the CamerasActivity progress dialog.
            default: {
                CamerasActivity camerasActivity = (CamerasActivity) this.activity;
                // Only a null item can be shown; any other item type is rejected.
                if (this.list.get(position) != null) {
                    throw new ClassCastException();
                }
                try {
                    new BottomSheetDialog(camerasActivity);
                    View infoView = camerasActivity.getLayoutInflater().inflate(R.layout.map_info_window_cctv, null);
                    TextView nameView = (TextView) infoView.findViewById(R.id.name_value);
                    TextView lastUpdatedView = (TextView) infoView.findViewById(R.id.last_updated_value);
                    TextView statusView = (TextView) infoView.findViewById(R.id.status_value);
                    TextView directionsView = (TextView) infoView.findViewById(R.id.directions);
                    // Filling the views from a null item fails and is handled below.
                    throw new NullPointerException();
                } catch (Exception e) {
                    Logger.logException(e);
                    ProgressDialogUtils.dismissDialog();
                }
                break;
            }

        }

    }
}
