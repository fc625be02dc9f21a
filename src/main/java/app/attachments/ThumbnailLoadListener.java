/*
 * Glide request listener for a complaint thumbnail: on success it places the loaded drawable in
 * the row's image view, and on either outcome it hides the row's image progress indicator.
 */
package app.attachments;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ThumbnailLoadListener implements RequestListener {
    public final RecyclerView.ViewHolder viewHolder;

    public ThumbnailLoadListener(ComplaintViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        ((ComplaintViewHolder) viewHolder).imageProgress.setVisibility(View.GONE);
        // Returning true tells Glide the failure is handled, so the target's own error handling is
        // not run.
        return true;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        Drawable bitmap = (Drawable) resource;
        ((ComplaintViewHolder) viewHolder).issueImage.setImageDrawable(bitmap);
        ((ComplaintViewHolder) viewHolder).imageProgress.setVisibility(View.GONE);
        // Returning true stops Glide from setting the resource on the target itself.
        return true;
    }
}
