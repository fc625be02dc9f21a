/*
 * Binds the select-category activity's allItems list to RecyclerView rows. The row whose name
 * matches the activity's selectedText gets a tick drawable, and each row gets a click listener
 * that returns its category. The adapter reads the activity's list and selection directly at bind
 * time, so both must be current whenever a bind runs.
 */
package app.city.listeners;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.gurugramsmartsolutions.activity.SWMSelectCategoryActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.commonresources.model.swm.SWMCategory;

public final class CategoryAdapter extends RecyclerView.Adapter {

    public final SWMSelectCategoryActivity activity;

    public CategoryAdapter(SWMSelectCategoryActivity swmSelectCategoryActivity) {
        this.activity = swmSelectCategoryActivity;
    }

    @Override
    public final int getItemCount() {
        return activity.allItems.size();
    }



    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only TitleViewHolder rows are bound, and every holder made by onCreateViewHolder is one.
        // The item at the position is cast to SWMCategory.
        if (viewHolder instanceof TitleViewHolder) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
            SWMCategory category = (SWMCategory) this.activity.allItems.get(position);
            // The concatenation always yields text, so a null name shows as the word null rather
            // than throwing.
            titleViewHolder.titleView.setText(category.getCategoryName() + "");
            // The tick shows only when selectedText is non-empty and equals the name, ignoring
            // case; a null on either side clears the drawable. Clearing it explicitly matters
            // because a reused holder would otherwise keep the tick from an earlier row.
            if (this.activity.selectedText == null || category.getCategoryName() == null || this.activity.selectedText.length() <= 0 || !this.activity.selectedText.equalsIgnoreCase(category.getCategoryName())) {
                titleViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                titleViewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, this.activity.getResources().getDrawable(R.mipmap.selcted_language_tick), null);
            }
            titleViewHolder.itemView.setOnClickListener(new CategoryClickListener(this, category));

        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(com.gmda.citizen.R.layout.select_complaints_items_row_item, viewGroup, false));
    }


    @Override
    public final int getItemViewType(int i) {
        return this.activity.allItems.size();
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }
}
