package app.drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.gmda.citizen.R;

/**
 * The tile behind a media grid's "+N more" counter.
 */
public final class AttachmentDrawables {

    private AttachmentDrawables() {
    }

    public static Drawable create(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.complaints_placeholder_gridview);
    }
}
