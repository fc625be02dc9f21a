/*
 * Shows a list of camera JSON objects as radio-button rows, each labelled with the camera's name.
 * The mode chooses which holder class getView uses: it is 0 when built from CamerasActivity, and
 * whatever the caller passes when built from DoubleLayerCamerasActivity. Each row is inflated once
 * and its holder is kept in the view's tag, so a recycled row skips the findViewById lookup.
 */
package app.citizen.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.gmda.citizen.R;
import com.peltalia.gurugramsmartsolutions.activity.CamerasActivity;
import com.peltalia.gurugramsmartsolutions.activity.DoubleLayerCamerasActivity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Adapter class for the list view data.
 */
public final class CameraListAdapter extends BaseAdapter {
    /**
     * 0 and 1 pick RadioRowHolderA and RadioRowHolderB; any other value picks RadioRowHolderC. The
     * count, item and id methods do not depend on it.
     */
    public final int mode;
    /**
     * Entries must be JSONObjects, since getView casts each one; the list may be null.
     */
    public final ArrayList items;
    public final LayoutInflater inflater;

    public CameraListAdapter(CamerasActivity activity, ArrayList items) {
        mode = 0;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    public CameraListAdapter(DoubleLayerCamerasActivity activity, ArrayList items, int mode) {
        this.mode = mode;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        switch (mode) {
            default -> {
                // A null list counts as empty, so the list view shows no rows and does not ask for
                // any view.
                return items != null ? items.size() : 0;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        switch (mode) {
            default -> {
                // The position is not range-checked, so an index past the end throws.
                return items != null ? items.get(position) : null;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        switch (mode) {
            default -> {
                return position;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0 -> {
                RadioRowHolderA holder;
                // A row is inflated only when there is none to recycle, and its holder is parked
                // in the tag for later reuse.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_row_dialog, null);
                    holder = new RadioRowHolderA();
                    holder.radio = convertView.findViewById(R.id.unit);
                    convertView.setTag(holder);
                } else {
                    // A recycled row carries the holder type this mode created, because the mode
                    // never changes.
                    holder = (RadioRowHolderA) convertView.getTag();
                }
                RadioButton radioButton = holder.radio;
                // Every branch labels the row with the camera's name.
                radioButton.setText(((JSONObject) items.get(position)).optString("cameraName"));
                return convertView;
            }
            case 1 -> {
                RadioRowHolderB holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_row_dialog, null);
                    holder = new RadioRowHolderB();
                    holder.radio = convertView.findViewById(R.id.unit);
                    convertView.setTag(holder);
                } else {
                    holder = (RadioRowHolderB) convertView.getTag();
                }
                RadioButton radioButton = holder.radio;
                // optString gives an empty string for an absent key, so such a radio shows no
                // label.
                radioButton.setText(((JSONObject) items.get(position)).optString("cameraName"));
                return convertView;
            }
            // Same steps as mode 0; only the holder class differs.
            default -> {
                RadioRowHolderC holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_row_dialog, null);
                    holder = new RadioRowHolderC();
                    holder.radio = convertView.findViewById(R.id.unit);
                    convertView.setTag(holder);
                } else {
                    holder = (RadioRowHolderC) convertView.getTag();
                }
                RadioButton radioButton = holder.radio;
                radioButton.setText(((JSONObject) items.get(position)).optString("cameraName"));
                return convertView;
            }
        }
    }
}
