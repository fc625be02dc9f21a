/*
 * Shows a complaint's media attachments as a strip of square thumbnails in a RecyclerView. Each
 * cell's side is a quarter of the screen width minus 10 px. The cell's look depends on whether the
 * item is local and on its media type. Local items show a delete button; after the user confirms,
 * the hosting CreateGurugramComplaintActivity removes that position. Remote images are loaded from
 * their URL with Glide, and other remote types get fixed placeholders. The context must be an
 * Activity, because it is cast to one for screen metrics and for removal.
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
import com.peltalia.mycity.gurugramcomplaints.activity.CreateGurugramComplaintActivity;
import com.peltalia.mycity.gurugramcomplaints.customviews.ConfirmationListener;
import com.peltalia.mycity.gurugramcomplaints.customviews.DialogHelper;
import com.peltalia.mycity.gurugramcomplaints.sao.MediaData;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import java.util.List;

public class IssueRecyclerMediaAdapter  extends RecyclerView.Adapter<IssueRecyclerMediaAdapter.ViewHolder> {

    /**
     * Cast to Activity when binding and to CreateGurugramComplaintActivity on delete, so it must
     * be that screen or those casts fail.
     */
    private Context context;
    /**
     * The list passed in is kept as given, so rows reflect whatever it holds at bind time; a null
     * list fails on the first getItemCount.
     */
    private List<MediaData> mediaDataList;
    private LayoutInflater inflater;

    public IssueRecyclerMediaAdapter(Context context, List<MediaData> media) {
        this.context = context;
        this.mediaDataList = media;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift whenever an earlier item is removed.
        return i;
    }

    @Override
    public int getItemCount() {
        return mediaDataList.size();
    }

    public MediaData getItem(int i) {
        return mediaDataList.get(i);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Screen width is read on every bind so cells track the current display, such as after
        // rotation.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;

        // Worked example: a 1080 px wide screen gives 1080/4 - 10 = 260 px squares; with the 10 px
        // right margin each cell takes 270 px, so four fit across exactly.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(screenWidth/4-10, screenWidth/4-10);
        params.setMargins(0, 0, 10, 0);
        holder.mediaLayout.setLayoutParams(params);

        // The position is stored as the delete view's tag, while the listener below uses the
        // position captured at bind time.
        holder.cancleImage.setTag(position);

        // The cell content is set first, then the delete listener is attached; that listener only
        // matters for local items, since remote cells hide the button.
        prepareCellType(position, holder);
        handleDeleteAttachment(position, holder);
    }

    private void handleDeleteAttachment(final int position, ViewHolder holder) {
        holder.cancleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is passed into the ConfirmationListener and handed back to onYes.
                // Both overloads remove the same item, and the reason string is ignored.
                DialogHelper.deleteDialogConfirm(context, context.getString(R.string.delete_attachment), context.getString(R.string.delete_attachment_msg), new ConfirmationListener(position) {
                    @Override
                    public void onYes(int position) {
                        // If the context is not CreateGurugramComplaintActivity, the cast throws;
                        // the exception is printed and nothing is removed.
                        try{
                            ((CreateGurugramComplaintActivity)context).removeMedia(position);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onYes(int position, String reason) {
                        try{
                            ((CreateGurugramComplaintActivity)context).removeMedia(position);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void prepareCellType(int position, ViewHolder holder) {


        MediaData mediaData = getItem(position);
        // Local items are attachments the user added on this screen, so they can be deleted and
        // need no loading indicator.
        if (mediaData.isLocal()) {

            holder.mProgressBar.setVisibility(View.GONE);
            holder.cancleImage.setVisibility(View.VISIBLE);
            // Clearing Glide on a recycled view stops a pending remote load from later overwriting
            // the local bitmap.
            Glide.with(context).clear(holder.mediaImage);

            // Type strings are compared ignoring case; a null media type would throw here.
            if(!mediaData.getMediaType().equalsIgnoreCase("VEDIO_TYPE")){
                holder.videoPlayImg.setVisibility(View.GONE);
            }else{

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;

                holder.mediaImage.setImageBitmap(mediaData.getBitmap());
                holder.videoPlayImg.setVisibility(View.VISIBLE);
            }

            // These checks run after the video branch as separate ifs, so an audio or image item
            // also passes through it and first hides the play icon.
            if(mediaData.getMediaType().equalsIgnoreCase("AUDIO_TYPE")){

                holder.mediaImage.setImageResource(com.peltalia.mycity.gurugramcomplaints.R.mipmap.attach_audio);
            }
            if(mediaData.getMediaType().equalsIgnoreCase("IMAGE_TYPE")){

                holder.mediaImage.setImageBitmap(mediaData.getBitmap());
            }

        } else {

            // Remote items are read-only in this strip, so there is no delete button and no play
            // overlay.
            holder.cancleImage.setVisibility(View.GONE);
            holder.videoPlayImg.setVisibility(View.GONE);

            if(mediaData.getMediaType().equalsIgnoreCase("AUDIO_TYPE")){

                holder.mProgressBar.setVisibility(View.GONE);
                holder.mediaImage.setImageResource(com.peltalia.mycity.gurugramcomplaints.R.mipmap.audio_placeholder_gridview);
            }
            else if(mediaData.getMediaType().equalsIgnoreCase("IMAGE_TYPE")){

                holder.mProgressBar.setVisibility(View.GONE);
                // The placeholder is shown while loading and also on failure; centerCrop fills the
                // square cell.
                Glide.with(context)
                        .load(mediaData.getFileUrl())
                        .apply(new RequestOptions()
                                        .placeholder(com.peltalia.mycity.gurugramcomplaints.R.mipmap.complaints_placeholder_gridview)
                                        .error(com.peltalia.mycity.gurugramcomplaints.R.mipmap.complaints_placeholder_gridview)
                                        .dontTransform()
                                        .dontAnimate()
                                        .centerCrop())
                        .into(holder.mediaImage);
            }else if(mediaData.getMediaType().equalsIgnoreCase("VEDIO_TYPE")){

                holder.mProgressBar.setVisibility(View.GONE);
                holder.mediaImage.setImageResource(com.peltalia.mycity.gurugramcomplaints.R.mipmap.video_placeholder_gridview);
            } else {
                holder.mProgressBar.setVisibility(View.GONE);
                holder.mediaImage.setImageResource(com.peltalia.mycity.gurugramcomplaints.R.mipmap.complaints_placeholder_gridview);
            }
        }
    }

    // Create a new {@link ViewHolder} and initializes some private fields to be used by RecyclerView
    @Override
    public IssueRecyclerMediaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the row the parent's layout
        // params; RecyclerView attaches it itself.
        View view = inflater.inflate(com.peltalia.mycity.gurugramcomplaints.R.layout.media_grid_item2, parent, false);
        return new IssueRecyclerMediaAdapter.ViewHolder(view);
    }
    /**
     * Looks up the child views once per inflated row, so binds only update them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mediaImage;
        private ProgressBar mProgressBar;
        private ImageView cancleImage;
        private RelativeLayout mediaLayout;
        private ImageView videoPlayImg;

        public ViewHolder(View itemView) {
            super(itemView);

            cancleImage = (ImageView) itemView.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.close_image);
            mediaImage = (ImageView) itemView.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.image_attach);
            videoPlayImg = (ImageView) itemView.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.videoplay);
            mediaLayout = (RelativeLayout) itemView.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.media_layout);
            mProgressBar = itemView.findViewById(com.peltalia.mycity.gurugramcomplaints.R.id.image_progress);
        }
    }

}
