package graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Screenshots of views.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The view drawn into a new bitmap of the given config (ARGB_8888 when null), scaled by scale
     * (1 when not above 0); null when there is no laid-out view to draw.
     */
    public static Bitmap createBitmap(View view, Bitmap.Config config, float scale) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        float factor = scale > 0 ? scale : 1f;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (view.getWidth() * factor)),
                Math.max(1, (int) (view.getHeight() * factor)), config != null ? config : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(factor, factor);
        view.draw(canvas);
        return bitmap;
    }
}
