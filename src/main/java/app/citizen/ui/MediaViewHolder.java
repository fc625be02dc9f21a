/*
 * Holds the five views of one media-grid tile so MediaGridAdapter can bind them without repeated
 * lookups: the image, the play overlay for videos, the close icon for deleting, the sizing layout
 * and the loading spinner.
 */
package app.citizen.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

public final class MediaViewHolder extends RecyclerView.ViewHolder {

    public final ImageView closeImage;
    public final ImageView attachImage;
    public final ImageView playImage;
    public final RelativeLayout mediaLayout;
    public final ProgressBar progressBar;

    public MediaViewHolder(View view) {
        super(view);
        this.closeImage = view.findViewById(R.id.close_image);

        this.attachImage = view.findViewById(R.id.image_attach);
        this.playImage = view.findViewById(R.id.videoplay);
        this.mediaLayout = view.findViewById(R.id.media_layout);
        this.progressBar = view.findViewById(R.id.image_progress);
    }
}
