package app.attachments;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Image-load callback for one complaint row; both outcomes hide the row's progress spinner so it
 * never spins forever.
 */
public final class ThumbnailLoadListener implements g0.c {
    public final RecyclerView.ViewHolder viewHolder;

    public ThumbnailLoadListener(ComplaintViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onLoadFailed(q.e0_2 e, Object model, h0.f target, boolean isFirstResource) {
        ((ComplaintViewHolder) viewHolder).imageProgress.setVisibility(View.GONE);
        // Returning true marks the failure handled, so no error drawable is set on the target.
        return true;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, h0.f target, n.a_2 dataSource, boolean isFirstResource) {
        Drawable bitmap = (Drawable) resource;
        ((ComplaintViewHolder) viewHolder).issueImage.setImageDrawable(bitmap);
        ((ComplaintViewHolder) viewHolder).imageProgress.setVisibility(View.GONE);
        // Returning true means the drawable was applied here and the target is not given it too.
        return true;
    }
}
