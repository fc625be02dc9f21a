package app.city.listeners;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import android.support.v4.media.DispatchRunnable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.peltalia.gurugramsmartsolutions.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Forwards each text change to the handler as a DispatchRunnable task that searches the screen's rows; the
 * mode picks the screen.
 */
public final class SearchTextWatcher implements TextWatcher {


    public final Handler handler;
    public final BaseActivity activity;
    public final int mode;

    public SearchTextWatcher(BaseActivity baseActivity, Handler handler,int mode) {
        this.mode = mode;
        this.activity = baseActivity;
        this.handler = handler;
    }


    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    /**
     * Each change posts a new task; tasks already queued are not removed here.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch(mode)
        {
            case 0:
                // The mode-to-code mapping has gaps; any mode above 6 falls back to code 16.
                handler.post(new DispatchRunnable(this,charSequence,5));
                break;

            case 1:
                handler.post(new DispatchRunnable(this,charSequence,6));
                break;

            case 2:
                handler.post(new DispatchRunnable(this,charSequence,7));
                break;

            case 3:
                handler.post(new DispatchRunnable(this,charSequence,9));
                break;

            case 4:
                handler.post(new DispatchRunnable(this,charSequence,10));
                break;

            case 5:
                handler.post(new DispatchRunnable(this,charSequence,13));
                break;

            case 6:
                handler.post(new DispatchRunnable(this,charSequence,14));
                break;

            default:
                handler.post(new DispatchRunnable(this,charSequence,16));
                break;
        }

    }

    /**
     * The rows of source holding the text, ignoring case, in any of their values: "sector 29"
     * finds {"name": "Sector 29 Market"} but not {"sector": "14"}.
     */
    public static List matching(List source, CharSequence query) {
        String text = query.toString().trim().toLowerCase(Locale.getDefault());
        List found = new ArrayList();
        for (Object row : source) {
            if (holds(row, text)) {
                found.add(row);
            }
        }
        return found;
    }

    /**
     * How many rows have the value under key, ignoring case: the online sensors are
     * count(rows, "status", "online").
     */
    public static int count(List rows, String key, String value) {
        int found = 0;
        for (Object row : rows) {
            if (row instanceof JSONObject && value.equalsIgnoreCase(((JSONObject) row).optString(key))) {
                found++;
            }
        }
        return found;
    }

    /**
     * A marker for the row at its "latitude" and "longitude", titled with its name and showing its
     * status, tagged with the row; a row without a position gets none.
     */
    public static void mark(GoogleMap map, Object row) {
        JSONObject item = (JSONObject) row;
        if (item.has("latitude") && item.has("longitude")) {
            map.addMarker(new MarkerOptions().position(new LatLng(item.optDouble("latitude"), item.optDouble("longitude")))
                    .title(item.optString("name")).snippet(item.optString("status"))).setTag(item);
        }
    }

    /**
     * The rows grouped by their position into byPosition, with one marker per place (that of the
     * first row there): two cameras at one crossing give one marker whose list holds both.
     */
    public static void markByPlace(GoogleMap map, Map byPosition, List rows) {
        for (Object row : rows) {
            JSONObject item = (JSONObject) row;
            LatLng position = new LatLng(item.optDouble("latitude"), item.optDouble("longitude"));
            ArrayList<Object> here = (ArrayList<Object>) byPosition.get(position);
            if (here == null) {
                here = new ArrayList<>();
                byPosition.put(position, here);
                mark(map, row);
            }
            here.add(row);
        }
    }

    static boolean holds(Object value, String text) {
        if (value instanceof JSONObject) {
            JSONObject row = (JSONObject) value;
            for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                if (holds(row.opt(keys.next()), text)) {
                    return true;
                }
            }
            return false;
        }
        return value != null && String.valueOf(value).toLowerCase(Locale.getDefault()).contains(text);
    }

    @Override
    public final void afterTextChanged(Editable editable) {}
}
