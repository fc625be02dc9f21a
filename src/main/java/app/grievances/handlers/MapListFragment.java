package app.grievances.handlers;

import androidx.fragment.app.Fragment;

/**
 * Base class for map and list fragment interactions
 */
public class MapListFragment extends Fragment {

    /**
     * Returns its argument unchanged; subclasses may override it.
     */
    public boolean changeMapOrList(boolean isListMode) {
        return isListMode;
    }
}
