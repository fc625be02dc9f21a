/*
 * Gives the wrapped image view an outline taken from its circleBounds. The bounds are rounded
 * outward to whole pixels, and the corner radius is half their width. getOutline ignores its own
 * view argument and uses the stored field.
 */
package app.attachment;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.peltalia.customviews.PeltaliaCircleImageView;

public final class CircleOutlineProvider extends ViewOutlineProvider {

    public final com.peltalia.customviews.PeltaliaCircleImageView view;

    public CircleOutlineProvider(com.peltalia.customviews.PeltaliaCircleImageView imageView) {
        super();
        this.view = imageView;
    }

    public final void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        this.view.circleBounds.roundOut(rect);
        // With 100x100 bounds the radius is 50, which makes a full circle. Bounds taller than they
        // are wide give a pill shape instead.
        outline.setRoundRect(rect, ((float) rect.width()) / 2.0f);
    }
}
