/*
 * Renders a list of ChatMessages in a RecyclerView in which every row inflates the same layout
 * holding four bubbles (incoming text, incoming image, outgoing text, outgoing image) and a
 * floating day label. onBindViewHolder first hides all four bubbles. It then picks the side by
 * comparing the sender id with uid, ignoring case, and shows one bubble for the message type. Next
 * it fills in text or image and time, and passes the bubble to setLayoutParams or
 * setIncomingLayoutParams. Those two look at the previous item's sender to pick a background and
 * margins. Last, it decides whether to show the day label by comparing the formatted day strings
 * of neighbouring items.
 */
package com.peltalia.mycity.groupchat.chatuihelper;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.db.ChatMessages;
import com.peltalia.mycity.groupchat.R;
import com.peltalia.mycity.groupchat.utils.DateUtils;
import com.peltalia.mycity.groupchat.utils.ImageUtils;
import com.peltalia.mycity.utils.TextSizeConverter;

import java.util.List;

public class ChatMessagesRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_MY_MESSAGE = 1;
    private static final int VIEW_TYPE_OTHER_MESSAGE = 2;
    private static final int VIEW_TYPE_ADMIN_MESSAGE = 3;


    /**
     * Must be an Activity, because getDeviceWidth casts it when the constructor runs; any other
     * Context throws ClassCastException at construction.
     */
    private Context mContext;
    /**
     * Held by reference and indexed with position - 1 and position + 1, so list order must be
     * display order.
     */
    private List<ChatMessages> mMessageList;
    /**
     * The current user's id, compared case-insensitively with each sender id; a null value here
     * would throw NullPointerException in isMyMessage.
     */
    private String uid;
    /**
     * Screen width in pixels, filled in once by getDeviceWidth.
     */
    private int width;
    /**
     * When true, incoming bubbles show the sender's name above the content.
     */
    private boolean isGroup;

    private LayoutInflater inflater;

    /**
     * Calls getDeviceWidth straight away, so the context has to be an Activity whose window
     * manager is available.
     */
    public ChatMessagesRoomAdapter(Context context, List<ChatMessages> mMessageList, String uid, boolean isGroup) {
        this.mContext = context;
        this.mMessageList = mMessageList;
        this.uid = uid;
        this.isGroup = isGroup;
        inflater = LayoutInflater.from(context);
        getDeviceWidth();

    }



    /**
     * Reads the default display's metrics into a fresh DisplayMetrics and keeps only widthPixels.
     */
    private void getDeviceWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        this.width = width;
    }

    /**
     * Returns true only when sender_id equals uid ignoring case; a null sender_id yields false,
     * because equalsIgnoreCase returns false for null, so such messages render as incoming.
     */
    private boolean isMyMessage(String sender_id) {

        if (uid.equalsIgnoreCase(sender_id)) {
            return true;
        }
        return false;
    }


    /**
     * Gives an incoming bubble either the start-of-run style (mipmap background, explicit padding,
     * 0 left margin) or the continuation style (drawable background, 14dp left margin).
     * Continuation is used when the previous item's sender equals this one's, ignoring case. For
     * example, previous sender "u1" and current sender "U1" give continuation, while "u1" followed
     * by "u2" starts a new run. The right margin is always 65dp.
     */
    private void setIncomingLayoutParams(int position, LinearLayout incoimgMessageLayout) {
        if (position == 0) {


            // The first item has no predecessor, so it always starts a run.
            incoimgMessageLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.incoming_message));
            //Set Left

            incoimgMessageLayout.setPadding((int) TextSizeConverter.convertDpToPixel(mContext, 16), (int) TextSizeConverter.convertDpToPixel(mContext, 3), (int) TextSizeConverter.convertDpToPixel(mContext, 6), (int) TextSizeConverter.convertDpToPixel(mContext, 6));

            // A new LayoutParams object replaces any margins left on a recycled view by an earlier
            // bind.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, (int) TextSizeConverter.convertDpToPixel(mContext, 65), 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            incoimgMessageLayout.setLayoutParams(lp);

        } else {

            RelativeLayout.LayoutParams lp;
            // Consecutive message from the same sender
            if (mMessageList.get(position - 1).getSender_id().equalsIgnoreCase(mMessageList.get(position).getSender_id())) {
                incoimgMessageLayout.setBackground(mContext.getResources().getDrawable(R.drawable.incoming_message));
                //Set Left
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The continuation bubble is indented 14dp by margin, whereas the start-of-run
                // bubble gets its 16dp left inset from padding.
                lp.setMargins((int) TextSizeConverter.convertDpToPixel(mContext, 14), 0, (int) TextSizeConverter.convertDpToPixel(mContext, 65), 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                incoimgMessageLayout.setLayoutParams(lp);


            } else {
                incoimgMessageLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.incoming_message));
                //Set Left
                incoimgMessageLayout.setPadding((int) TextSizeConverter.convertDpToPixel(mContext, 16), (int) TextSizeConverter.convertDpToPixel(mContext, 3), (int) TextSizeConverter.convertDpToPixel(mContext, 6), (int) TextSizeConverter.convertDpToPixel(mContext, 6));

                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, (int) TextSizeConverter.convertDpToPixel(mContext, 65), 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                incoimgMessageLayout.setLayoutParams(lp);

            }

        }

    }

    /**
     * Right-side mirror of setIncomingLayoutParams. It uses the start-of-run style at position 0
     * or when the sender changes, with 6/3/16/6 dp padding and a 65dp left margin. It uses the
     * continuation style, with a 14dp right margin, when the previous sender matches. The holder
     * argument is not read.
     */
    private void setLayoutParams(@NonNull MessageHolder holder, int position, LinearLayout outgoingMessageLayout) {

        if (position == 0) {
            outgoingMessageLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.outgoing_message));
            //Set Right
            outgoingMessageLayout.setPadding((int) TextSizeConverter.convertDpToPixel(mContext, 6), (int) TextSizeConverter.convertDpToPixel(mContext, 3), (int) TextSizeConverter.convertDpToPixel(mContext, 16), (int) TextSizeConverter.convertDpToPixel(mContext, 6));


            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins((int) TextSizeConverter.convertDpToPixel(mContext, 65), 0, 0, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            outgoingMessageLayout.setLayoutParams(lp);

        } else {
            //Set Right
            RelativeLayout.LayoutParams lp;
            // Consecutive message from the same sender
            if (mMessageList.get(position - 1).getSender_id().equalsIgnoreCase(mMessageList.get(position).getSender_id())) {
                outgoingMessageLayout.setBackground(mContext.getResources().getDrawable(R.drawable.outgoing_message));
                //Set Right
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The 65dp on the left keeps outgoing bubbles from reaching the left edge; 14dp on
                // the right is the continuation indent.
                lp.setMargins((int) TextSizeConverter.convertDpToPixel(mContext, 65), 0, (int) TextSizeConverter.convertDpToPixel(mContext, 14), 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                outgoingMessageLayout.setLayoutParams(lp);
            } else {
                outgoingMessageLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.outgoing_message));
                //Set Right
                outgoingMessageLayout.setPadding((int) TextSizeConverter.convertDpToPixel(mContext, 6), (int) TextSizeConverter.convertDpToPixel(mContext, 3), (int) TextSizeConverter.convertDpToPixel(mContext, 16), (int) TextSizeConverter.convertDpToPixel(mContext, 6));

                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins((int) TextSizeConverter.convertDpToPixel(mContext, 65), 0, 0, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                outgoingMessageLayout.setLayoutParams(lp);

            }

        }


    }

    /**
     * One row per list entry; each row is a full holder with all four bubbles.
     */
    @Override
    public int getItemCount() {
        return mMessageList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same view type, so RecyclerView keeps a single pool and any
        // holder can be reused for any message.
        return -1;
    }

    /**
     * Caches every view of the shared row layout so binding only toggles visibility and sets
     * content; fields belong to one row and are overwritten on each bind.
     */
    public class MessageHolder extends RecyclerView.ViewHolder {

        private LinearLayout incoimgMessageLayout, incoimgImageLayout, outgoingMessageLayout, outgoingImageLayout;
        private TextView incomingMessageTv, incomingMessageTimeTv, incomingImageSender, outgoingMessageTv, outgoingMessageTimeTv, outgoingImageTimeTv, incomingMessageSender, incomingImageTimeTv;
        private ImageView incomingImageIV, outgoingImageIV;
        private ProgressBar incomingProgressBar, outgoingProgressBar;
        private TextView mTime;


        /**
         * Each id must exist in recycler_row_chat_messages_mipmap, or the matching field is null
         * and the first bind that touches it throws.
         */
        public MessageHolder(View view) {
            super(view);
            mTime = (TextView) view.findViewById(R.id.floating_time);
            incoimgMessageLayout = (LinearLayout) view.findViewById(R.id.incoming_messages_layout);
            incomingMessageTv = (TextView) view.findViewById(R.id.message_incoming_text);
            incomingMessageTimeTv = (TextView) view.findViewById((R.id.message_incoming_time));
            incomingMessageSender = (TextView) view.findViewById(R.id.message_incoming_sender);

            incoimgImageLayout = (LinearLayout) view.findViewById(R.id.incoming_images_layout);
            incomingProgressBar = (ProgressBar) view.findViewById(R.id.incoming_progress_bar);
            incomingImageSender = (TextView) view.findViewById(R.id.image_incoming_sender);
            incomingImageTimeTv = (TextView) view.findViewById(R.id.image_incoming_time);
            incomingImageIV = (ImageView) view.findViewById(R.id.message_incoming_image);


            outgoingMessageLayout = (LinearLayout) view.findViewById(R.id.outgoing_messages_layout);
            outgoingMessageTv = (TextView) view.findViewById(R.id.message_outgoing_text);
            outgoingMessageTimeTv = (TextView) view.findViewById(R.id.message_outgoing_time);

            outgoingImageLayout = (LinearLayout) view.findViewById(R.id.outgoing_images_layout);
            outgoingProgressBar = (ProgressBar) view.findViewById(R.id.outgoing_progress_bar);
            outgoingImageTimeTv = (TextView) view.findViewById(R.id.image_outgoing_time);
            outgoingImageIV = (ImageView) view.findViewById(R.id.message_outgoing_image);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Hiding all four bubbles first clears whatever a recycled holder showed last, so a type
        // matching neither case leaves the row empty.
        ChatMessages message = mMessageList.get(position);
        ((MessageHolder) holder).incoimgMessageLayout.setVisibility(View.GONE);
        ((MessageHolder) holder).incoimgImageLayout.setVisibility(View.GONE);
        ((MessageHolder) holder).outgoingMessageLayout.setVisibility(View.GONE);
        ((MessageHolder) holder).outgoingImageLayout.setVisibility(View.GONE);
        // Case-insensitive match against uid decides outgoing (right) versus incoming (left).
        if (isMyMessage(message.getSender_id())) {
            // Only "text" and "image" are handled. Any other type leaves all four bubbles
            // hidden.
            switch (message.getMessage_type()) {
                case "text":
                    ((MessageHolder) holder).outgoingMessageLayout.setVisibility(View.VISIBLE);
                    ((MessageHolder) holder).incoimgMessageLayout.setVisibility(View.GONE);
                    ((MessageHolder) holder).incoimgImageLayout.setVisibility(View.GONE);
                    ((MessageHolder) holder).outgoingImageLayout.setVisibility(View.GONE);
                    ((MessageHolder) holder).outgoingMessageTv.setText(message.getMessage());
                    // The shown time comes from last_updated_time, not from a creation time.
                    String disTime = DateUtils.formatDateWithTime(message.getLast_updated_time());
                    ((MessageHolder) holder).outgoingMessageTimeTv.setText(disTime);
                    // Margins are computed after the bubble is made visible, using the neighbour
                    // check against position - 1.
                    setLayoutParams((MessageHolder) holder, position, ((MessageHolder) holder).outgoingMessageLayout);
                    break;

                // Last case in the switch, so no break is needed.
                case "image":
                    ((MessageHolder) holder).outgoingImageLayout.setVisibility(View.VISIBLE);
                    ((MessageHolder) holder).incoimgMessageLayout.setVisibility(View.GONE);
                    ((MessageHolder) holder).incoimgImageLayout.setVisibility(View.GONE);
                    ((MessageHolder) holder).outgoingMessageLayout.setVisibility(View.GONE);
                    // The message field carries the image reference here, and the outgoing
                    // progress bar is passed along to ImageUtils.updateImage with it.
                    new ImageUtils().updateImage(mContext, message.getMessage(), "images", ((MessageHolder) holder).outgoingImageIV, ((MessageHolder) holder).outgoingProgressBar);
                    String disImgTime = DateUtils.formatDateWithTime(message.getLast_updated_time());
                    ((MessageHolder) holder).outgoingImageTimeTv.setText(disImgTime);
                    setLayoutParams((MessageHolder) holder, position, ((MessageHolder) holder).outgoingImageLayout);

            }
        } else {
            // A null message type throws NullPointerException here, since a switch on a String
            // dereferences it.
            switch (message.getMessage_type()) {
                case "text":
                    ((MessageHolder) holder).incoimgMessageLayout.setVisibility(View.VISIBLE);
                    ((MessageHolder) holder).incoimgImageLayout.setVisibility(View.GONE);
                    ((MessageHolder) holder).outgoingMessageLayout.setVisibility(View.GONE);
                    ((MessageHolder) holder).outgoingImageLayout.setVisibility(View.GONE);

                    ((MessageHolder) holder).incomingMessageTv.setText(message.getMessage());
                    String disTime = DateUtils.formatDateWithTime(message.getLast_updated_time());
                    ((MessageHolder) holder).incomingMessageTimeTv.setText(disTime);

                    // Sender names appear only in group rooms; they are hidden otherwise so a
                    // recycled holder does not keep a stale name.
                    if (isGroup) {
                        ((MessageHolder) holder).incomingMessageSender.setVisibility(View.VISIBLE);
                        ((MessageHolder) holder).incomingMessageSender.setText(message.getSender_name());
                    } else {
                        ((MessageHolder) holder).incomingMessageSender.setVisibility(View.GONE);
                    }

                    // Same run grouping as the outgoing side, applied to the left.
                    setIncomingLayoutParams(position, ((MessageHolder) holder).incoimgMessageLayout);

                    break;

                // Mirrors the outgoing image case, with the same optional sender label.
                case "image":
                    ((MessageHolder) holder).incoimgImageLayout.setVisibility(View.VISIBLE);
                    ((MessageHolder) holder).incoimgMessageLayout.setVisibility(View.GONE);
                    ((MessageHolder) holder).outgoingMessageLayout.setVisibility(View.GONE);
                    ((MessageHolder) holder).outgoingImageLayout.setVisibility(View.GONE);
                    // Uses the incoming image view and progress bar, so the load state shows in
                    // the left bubble.
                    new ImageUtils().updateImage(mContext, message.getMessage(), "images", ((MessageHolder) holder).incomingImageIV, ((MessageHolder) holder).incomingProgressBar);
                    String disImgTime = DateUtils.formatDateWithTime(message.getLast_updated_time());
                    ((MessageHolder) holder).incomingImageTimeTv.setText(disImgTime);

                    if (isGroup) {
                        ((MessageHolder) holder).incomingImageSender.setVisibility(View.VISIBLE);
                        ((MessageHolder) holder).incomingImageSender.setText(message.getSender_name());
                    } else {
                        ((MessageHolder) holder).incomingImageSender.setVisibility(View.GONE);
                    }
                    // Grouping uses the image layout, so text and image bubbles from one sender
                    // share a run.
                    setIncomingLayoutParams(position, ((MessageHolder) holder).incoimgImageLayout);

            }
        }
        // Show the floating date header only where the day label changes
        if (position == 0) {
            ((MessageHolder) holder).mTime.setVisibility(View.VISIBLE);
            ((MessageHolder) holder).mTime.setText(DateUtils.getWhatsAppTimeForMessages(mContext, message.getLast_updated_time()));
        } else if (position == mMessageList.size() - 1) {
            // For the last row only the previous label matters; the label is shown when it
            // differs.
            String previousTime = DateUtils.getWhatsAppTimeForMessages(mContext, mMessageList.get(position - 1).getLast_updated_time());
            String currentTime = DateUtils.getWhatsAppTimeForMessages(mContext, message.getLast_updated_time());
            if (!currentTime.equalsIgnoreCase(previousTime)) {
                ((MessageHolder) holder).mTime.setVisibility(View.VISIBLE);
                ((MessageHolder) holder).mTime.setText(currentTime);
            } else {
                ((MessageHolder) holder).mTime.setVisibility(View.GONE);
            }
        } else {
            if (position + 1 <= mMessageList.size()) {
                String nextTime = DateUtils.getWhatsAppTimeForMessages(mContext, mMessageList.get(position + 1).getLast_updated_time());
                String previousTime = DateUtils.getWhatsAppTimeForMessages(mContext, mMessageList.get(position - 1).getLast_updated_time());
                String currentTime = DateUtils.getWhatsAppTimeForMessages(mContext, message.getLast_updated_time());
                // Both visible branches require a label different from the previous one, and the
                // next label does not change the result. With labels A, B, B, the middle row shows
                // B and the last row hides it.
                if (!currentTime.equalsIgnoreCase(previousTime) && currentTime.equalsIgnoreCase(nextTime)) {
                    ((MessageHolder) holder).mTime.setVisibility(View.VISIBLE);
                    ((MessageHolder) holder).mTime.setText(currentTime);

                } else if (!currentTime.equalsIgnoreCase(previousTime) && !currentTime.equalsIgnoreCase(nextTime)) {

                    ((MessageHolder) holder).mTime.setVisibility(View.VISIBLE);
                    ((MessageHolder) holder).mTime.setText(currentTime);

                } else {
                    ((MessageHolder) holder).mTime.setVisibility(View.GONE);
                }
            } else {
                ((MessageHolder) holder).mTime.setVisibility(View.GONE);
            }

        }
    }


    /**
     * viewType is ignored because every row uses one layout holding all four bubbles.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_row_chat_messages_mipmap, parent, false);

        return new MessageHolder(view);
    }
}
