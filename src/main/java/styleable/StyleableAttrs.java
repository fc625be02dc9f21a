package styleable;

import com.gmda.citizen.R;

/**
 * Attribute sets of the app's own views, as obtainStyledAttributes reads them.
 */
public final class StyleableAttrs {

    /** MaxHeightScrollView: index 0 is maxHeight. */
    public static final int[] MaxHeightScrollView = {R.attr.maxHeight};

    private StyleableAttrs() {
    }
}
