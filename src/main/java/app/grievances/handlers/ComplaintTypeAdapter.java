/*
 * RecyclerView adapter that lists the event types held in the selection activity's filteredItems.
 * It draws a tick beside the item whose name matches the activity's selectedText. While loading is
 * set, the last list entry is drawn as a progress row: the scroll listener sets the flag and
 * appends a placeholder, and LoadingItemRemover clears both. Tapping a row hands its event type to
 * ComplaintTypeSelectListener, which returns it to the caller.
 */
package app.grievances.handlers;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.grievances.activities.SelectComplaintSpinnerItemsActivity;
import com.peltalia.mycity.commonresources.R;

import app.eventtypes.EventType;

public final class ComplaintTypeAdapter extends RecyclerView.Adapter {
    /**
     * Set while a further page is being fetched. getItemViewType reads it to pick the progress
     * row, and the scroll listener reads it so that only one page request is in flight at a time.
     */
    public boolean loading = false;
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    public final SelectComplaintSpinnerItemsActivity activity;
    public ComplaintTypeAdapter(SelectComplaintSpinnerItemsActivity activity) {
        this.activity = activity;
    }
    @Override
    public int getItemViewType(int position) {
        // Only the final position becomes the loading row, and only while loading is true. For
        // example, with 21 entries and loading set, position 20 is VIEW_TYPE_LOADING and positions
        // 0 to 19 are items.
        return loading && position == activity.filteredItems.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View questionRow = LayoutInflater.from(parent.getContext()).inflate(com.gmda.citizen.R.layout.select_complaints_items_row_item, parent, false);
                viewHolder = new ComplaintTypeViewHolder(questionRow);
                break;
            case VIEW_TYPE_LOADING:
                View progressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyler_row_progress_holder, parent, false);
                viewHolder = new ProgressViewHolder(progressView);
                break;
        }
        return viewHolder;
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the row id.
        return index;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ComplaintTypeViewHolder) {
            // Item rows are bound only when the activity's itemPosition is 0. Otherwise the holder
            // keeps whatever text, drawable and listener it already had.
            if (activity.itemPosition == 0) {
                ComplaintTypeViewHolder complaintViewHolder = (ComplaintTypeViewHolder) viewHolder;
                final EventType item = (EventType) activity.filteredItems.get(position);
                TextView nameTV = complaintViewHolder.titleView;
                nameTV.setText("" + item.getName());

                // The match is case-insensitive and needs a non-empty selectedText. Rows that do
                // not match have their drawables cleared, so a recycled row cannot keep an earlier
                // tick.
                if (activity.selectedText != null && item.getName() != null && activity.selectedText.length() > 0 && activity.selectedText.equalsIgnoreCase(item.getName())) {
                    nameTV.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.mipmap.selcted_language_tick), null);
                } else {

                    nameTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                complaintViewHolder.itemView.setOnClickListener(new ComplaintTypeSelectListener(this, item));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the loading placeholder while one is appended.
        return activity.filteredItems.size();
    }
}
