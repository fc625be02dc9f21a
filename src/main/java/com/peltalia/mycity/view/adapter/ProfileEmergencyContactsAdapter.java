/*
 * Shows editable emergency contact strings, each row with an EditText and a delete icon. The
 * adapter never changes mItems itself: typed text goes to the EmergencyContactsFragment's setText
 * with the row position, and delete taps go to its removeItem. The keyboard action is Next on
 * every row but the last, which gets Done.
 */
package com.peltalia.mycity.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.view.ui.profile.EmergencyContactsFragment;

import java.util.List;

public class ProfileEmergencyContactsAdapter extends RecyclerView.Adapter<ProfileEmergencyContactsAdapter.SimpleViewHolder> {
    private final Context mContext;
    private final List<String> mItems;
    private static final int COUNT = 100;
    /**
     * The fragment this adapter instance reports edits and deletes to.
     */
    public EmergencyContactsFragment mCurrentItemId;

    public ProfileEmergencyContactsAdapter(Context mContext, List<String> mItems, EmergencyContactsFragment getFragmentContext) {
        this.mContext = mContext;
        this.mItems = mItems;
        mCurrentItemId = getFragmentContext;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        private EditText title;
        private ImageView delete;

        public SimpleViewHolder(View parent) {
            super(parent);
            delete = (ImageView) parent.findViewById(R.id.action_delete_contact);
            title = (EditText) parent.findViewById(R.id.emergency_contact_one);

            // Attached once per holder, so it stays on recycled rows and reports the holder's
            // current adapter position. It also fires when onBindViewHolder sets the text, so each
            // bind sends the bound string back to the fragment.
            title.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mCurrentItemId.setText(getAdapterPosition(), s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {

        return mItems.size();
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder,final int position) {
        // A null item leaves the field empty and skips the block below, so the row keeps the
        // cursor and keyboard action from its previous use.
        holder.title.setText(mItems.get(position));
        if (mItems.get(position) != null) {
            // Puts the cursor after the last character.
            holder.title.setSelection(mItems.get(position).length());
            holder.title.clearFocus();
            // With three items, position 2 gets Done and positions 0 and 1 get Next.
            if (position == getItemCount() - 1) {
                holder.title.setImeOptions(EditorInfo.IME_ACTION_DONE);
            } else {
                holder.title.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
        }
        // The tags store the position as of this bind, and the delete click reports that stored
        // value, not the position at click time.
        holder.title.setTag(position);
        holder.delete.setTag(position);

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentItemId.removeItem(((int) holder.delete.getTag()));
            }
        });
    }
    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, not the parent's.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.recycler_row_emergency_contacts, parent, false);
        return new SimpleViewHolder(itemView);
    }
}
