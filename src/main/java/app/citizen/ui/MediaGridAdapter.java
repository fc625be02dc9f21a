/*
 * Shows a complaint's attachments as a grid of square tiles, each a quarter of the screen wide. A
 * local AttachmentItem shows its own bitmap or an icon and offers a close icon. A remote item
 * shows a placeholder, a Glide load or a background thumbnail download, with the close icon
 * hidden. A tap on the close icon goes through DeleteAttachmentClickListener and
 * MediaRemoveCallback to the activity's removeMedia, and a tap on a remote video thumbnail goes
 * through ActionClickListener mode 0 to the browser.
 */
package app.citizen.ui;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gmda.citizen.R;
import com.peltalia.gurugramsmartsolutions.activity.SWMCreateComplaintActivity;
import com.peltalia.mycity.groupchat.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import app.common.AttachmentItem;

public final class MediaGridAdapter extends RecyclerView.Adapter {
    /**
     * Supplies the window metrics and the Glide context, and its removeMedia deletes a tile.
     */
    public final SWMCreateComplaintActivity activity;
    /**
     * Holds AttachmentItem entries. It is the caller's list as passed in, so the caller must
     * notify the adapter after changing it.
     */
    public final List items;
    public final LayoutInflater inflater;

    public MediaGridAdapter(SWMCreateComplaintActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so an item's id changes when an earlier item is removed.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder viewHolder = (MediaViewHolder) holder;

        DisplayMetrics displaymetrics = new DisplayMetrics();

        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Integer math: a 1080-pixel-wide screen gives 1080 / 4 - 10 = 260. With the 10-pixel
        // right margin, four tiles take 4 × 270 = 1080 pixels.
        int gvWidth = (displaymetrics.widthPixels / 4) - 10;

        ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(gvWidth, gvWidth);
        params.setMargins(0, 0, 10, 0);
        viewHolder.mediaLayout.setLayoutParams(params);
        viewHolder.closeImage.setTag(Integer.valueOf(position));
        AttachmentItem item = (AttachmentItem) this.items.get(position);
        // Cleared on every bind because holders are recycled. Only the remote-video branch sets a
        // new listener, so other tiles keep no old tap action.
        viewHolder.attachImage.setOnClickListener(null);
        // item.type must not be null in either branch, since equalsIgnoreCase is called on it.
        // Local items never show the spinner and always show the close icon.
        if (item.isLocal) {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.closeImage.setVisibility(View.VISIBLE);
            // The type is matched ignoring case; any other type shows the placeholder.
            if (item.type.equalsIgnoreCase("audio")) {
                viewHolder.attachImage.setImageResource(R.drawable.attach_audio);
                viewHolder.playImage.setVisibility(View.GONE);
            } else if (item.type.equalsIgnoreCase("image")) {
                // Images and videos both show the item's bitmap; only a video adds the play
                // overlay.
                viewHolder.attachImage.setImageBitmap(item.bitmap);
                viewHolder.playImage.setVisibility(View.GONE);
            } else if (item.type.equalsIgnoreCase("video")) {
                viewHolder.attachImage.setImageBitmap(item.bitmap);
                viewHolder.playImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.attachImage.setImageResource(R.drawable.complaints_placeholder_gridview);
                viewHolder.playImage.setVisibility(View.GONE);
            }
        } else {
            // The close icon is hidden while loading and shown again for loaded items.
            viewHolder.closeImage.setVisibility(View.GONE);
            viewHolder.playImage.setVisibility(View.GONE);
            if (item.type.equalsIgnoreCase("audio")) {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.attachImage.setImageResource(R.drawable.audio_placeholder_gridview);
            } else if (item.type.equalsIgnoreCase("image")) {
                viewHolder.progressBar.setVisibility(View.GONE);
                // Glide treats a null model as missing and shows the fallback drawable; this
                // request also skips the memory cache.
                Glide.with(this.activity).load((String) null)
                        .apply(new RequestOptions().fallback(R.drawable.complaints_placeholder_gridview)
                                .error(R.drawable.complaints_placeholder_gridview)
                                .centerCrop()
                                .dontAnimate()
                                .skipMemoryCache(true))
                        .into(viewHolder.attachImage);
            } else if (item.type.equalsIgnoreCase("video")) {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.attachImage.setImageResource(R.mipmap.video_a);
                viewHolder.playImage.setVisibility(View.VISIBLE);
                viewHolder.playImage.setTag(null);
                // The downloader gets the tile's image view and spinner, and is started with a
                // one-element URL array.
                ImageUtils.ImageDownloader downloader = new ImageUtils.ImageDownloader(viewHolder.attachImage, viewHolder.progressBar);
                downloader.execute(new String[]{null});
                // Passes this adapter and holder to ActionClickListener mode 0, which opens the
                // URL held in playImage's tag.
                viewHolder.attachImage.setOnClickListener(new ActionClickListener(this, viewHolder, 0));
            } else {
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.attachImage.setImageResource(R.drawable.complaints_placeholder_gridview);
            }
        }
        // A new listener is made on each bind and carries that bind's position, so rows must be
        // rebound after removals for the positions to stay right.
        viewHolder.closeImage.setOnClickListener(new DeleteAttachmentClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here, because the recycler view adds the row itself.
        View view = this.inflater.inflate(R.layout.media_grid_item2, parent, false);
        return new MediaViewHolder(view);
    }
}
