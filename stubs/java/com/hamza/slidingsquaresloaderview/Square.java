// Stand-in for SlidingSquaresLoader's Square (not served by Maven Central): one solid square of
// the loader.
package com.hamza.slidingsquaresloaderview;

import android.content.Context;
import android.view.View;

public class Square extends View {
    public Square(Context context, int color) {
        super(context);
        setBackgroundColor(color);
    }
}
