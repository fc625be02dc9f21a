/*
 * Shows a complaint's media attachments as square thumbnails in a RecyclerView, one cell per
 * MediaData entry in the list it is given. Each bind sizes the cell from the screen width.
 * prepareCellType then picks the picture and overlays from whether the item is local and from its
 * media type. handleDeleteAttachment wires the corner close icon, which only local items show.
 * Tapping it opens a confirmation dialog through DialogHelper. On yes, the hosting
 * CreateMomentPassGurugramComplaintActivity is asked to remove the item, with the type set through
 * setType.
 */
package com.peltalia.mycity.gurugramcomplaints.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.gurugramcomplaints.activity.CreateMomentPassGurugramComplaintActivity;
import com.peltalia.mycity.gurugramcomplaints.customviews.ConfirmationListener;
import com.peltalia.mycity.gurugramcomplaints.customviews.DialogHelper;
import com.peltalia.mycity.gurugramcomplaints.sao.MediaData;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import java.util.List;

/*
 *
 * The MovementIssueRecyclerMediaAdapter is used for the multimedia compnent
 *
 */

public class MovementIssueRecyclerMediaAdapter extends RecyclerView.Adapter<MovementIssueRecyclerMediaAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference, not copied, so the count and cells follow whatever the caller puts in
     * this list; changes need a notify call on the adapter to appear.
     */
    private List<MediaData> mediaDataList = null;
    /**
     * Passed unchanged to removeMedia on delete. It starts at 1 and is read when the user
     * confirms, not when the cell is bound.
     */
    private int mType = 1;

    /**
     * The context is cast to Activity in onBindViewHolder and to
     * CreateMomentPassGurugramComplaintActivity on delete, so it must be that activity.
     */
    public MovementIssueRecyclerMediaAdapter(Context applicationContext, List<MediaData> mediaDataList) {
        this.context = applicationContext;
        this.mediaDataList = mediaDataList;
        inflater = LayoutInflater.from(context);
    }

    public MediaData getItem(int i) {
        return mediaDataList.get(i);
    }

    @Override
    public int getItemCount() {
        return mediaDataList.size();
    }


    /**
     * The position doubles as the id, so ids shift when items are inserted or removed.
     */
    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Cell side is a quarter of the screen width minus 10 px, which offsets the 10 px right
        // margin. On a 1080 px wide screen each cell is 260 px square and takes 270 px with its
        // margin, so four span exactly 1080 px.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels / 4 - 10;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthPixels, widthPixels);
        params.setMargins(0, 0, 10, 0);
        viewHolder.mediaLayout.setLayoutParams(params);
        viewHolder.cancleImage.setTag(i);
        // Both calls read the same position; the picture and overlays are set before the delete
        // handler is attached.
        prepareCellType(i, viewHolder);
        handleDeleteAttachment(i, viewHolder);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = inflater.inflate(com.peltalia.mycity.gurugramcomplaints.R.layout.media_grid_item2, viewGroup, false);
        return new ViewHolder(inflate);
    }

    /**
     * An inner class to handle the mapping the problem images to cell
     * Cell consists of the issue image, Upper right corner image for delete
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView cancleImage;
        private ImageView mediaImage;
        private ImageView videoPlayImg;
        private RelativeLayout mediaLayout;
        private ProgressBar mProgressBar;


        /**
         * Views are looked up once when a cell is inflated and reused for every later bind of this
         * holder.
         */
        public ViewHolder(View view) {
            super(view);
            this.cancleImage = (ImageView) view.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.close_image);
            this.mediaImage = (ImageView) view.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.image_attach);
            this.videoPlayImg = (ImageView) view.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.videoplay);
            this.mediaLayout = (RelativeLayout) view.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.media_layout);
            this.mProgressBar = (ProgressBar) view.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.image_progress);
        }
    }

    /**
     * Allocate images for each cell based on the type(audio, image, video)
     * Position of the cell.
     */

    private void prepareCellType(int position, ViewHolder viewHolder) {
        // Local items show the delete icon and draw from the bitmap held in MediaData. Other items
        // hide it and draw from a URL or a fixed placeholder.
        MediaData mediaData = getItem(position);
        if (mediaData.isLocal()) {
            viewHolder.mProgressBar.setVisibility(View.GONE);
            viewHolder.cancleImage.setVisibility(View.VISIBLE);
            // Cancels any Glide load still pending on this recycled ImageView from an earlier
            // remote bind, so it cannot later overwrite the local picture set below.
            Glide.with(context).clear(viewHolder.mediaImage);
            // Types are matched ignoring case. A local VEDIO_TYPE item shows its bitmap with the
            // play overlay. Other types hide the overlay, and the checks below pick the audio icon
            // or the bitmap.
            if (!mediaData.getMediaType().equalsIgnoreCase("VEDIO_TYPE")) {
                viewHolder.videoPlayImg.setVisibility(View.GONE);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                viewHolder.mediaImage.setImageBitmap(mediaData.getBitmap());
                viewHolder.videoPlayImg.setVisibility(View.VISIBLE);
            }
            if (mediaData.getMediaType().equalsIgnoreCase("AUDIO_TYPE")) {
                viewHolder.mediaImage.setImageResource(com.peltalia.mycity.gurugramcomplaints.R.mipmap.attach_audio);
            }
            if (mediaData.getMediaType().equalsIgnoreCase("IMAGE_TYPE")) {
                viewHolder.mediaImage.setImageBitmap(mediaData.getBitmap());
            }

        } else {
            // Remote cells never show the delete or play icons, and every branch hides the
            // progress bar.
            viewHolder.cancleImage.setVisibility(View.GONE);
            viewHolder.videoPlayImg.setVisibility(View.GONE);
            if (mediaData.getMediaType().equalsIgnoreCase("AUDIO_TYPE")) {
                viewHolder.mProgressBar.setVisibility(View.GONE);
                viewHolder.mediaImage.setImageResource(com.peltalia.mycity.gurugramcomplaints.R.mipmap.audio_placeholder_gridview);

            } else if (mediaData.getMediaType().equalsIgnoreCase("IMAGE_TYPE")) {
                viewHolder.mProgressBar.setVisibility(View.GONE);
                // The same placeholder shows while the URL loads and if the load fails. The result
                // is centre-cropped and appears without a fade.
                RequestOptions options = new RequestOptions()
                        .placeholder(com.peltalia.mycity.gurugramcomplaints.R.mipmap.complaints_placeholder_gridview)
                        .error(com.peltalia.mycity.gurugramcomplaints.R.mipmap.complaints_placeholder_gridview)
                        .dontTransform().centerCrop().dontAnimate();
                Glide.with(context).load(mediaData.getFileUrl())
                        .apply(options)
                        .into(viewHolder.mediaImage);
            } else if (mediaData.getMediaType().equalsIgnoreCase("VEDIO_TYPE")) {
                viewHolder.mProgressBar.setVisibility(View.GONE);
                viewHolder.mediaImage.setImageResource(com.peltalia.mycity.gurugramcomplaints.R.mipmap.video_placeholder_gridview);
            } else {
                viewHolder.mProgressBar.setVisibility(View.GONE);
                viewHolder.mediaImage.setImageResource(com.peltalia.mycity.gurugramcomplaints.R.mipmap.complaints_placeholder_gridview);
            }

        }
    }


    /**
     * onclick takes care of the removal of the image from the list based on the type
     */
    private void handleDeleteAttachment(final int i, ViewHolder viewHolder) {
        // A new listener is set on each bind, so a click uses the position from this cell's latest
        // bind.
        viewHolder.cancleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogHelper.deleteDialogConfirm(context,
                        context.getString(R.string.delete_attachment),
                        context.getString(R.string.delete_attachment_msg),
                        new ConfirmationListener(i) {
                            @Override
                            public void onYes(int i, String name) {
                                // A failed cast or removal is only printed, and the dialog still
                                // closes.
                                try {
                                    ((CreateMomentPassGurugramComplaintActivity) context).removeMedia(i, mType);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onYes(int i) {
                                try {
                                    ((CreateMomentPassGurugramComplaintActivity) context).removeMedia(i, mType);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
    }
}
