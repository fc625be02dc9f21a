/*
 * Renders one row per consent entry, showing its name, its description and a read-more link when
 * the entry's URL is valid. Each row has two checkboxes. The arrow box expands the description
 * panel and reports to the hosting TermsActivity. The consent box records acceptance both in this
 * adapter's set and in the activity. On every bind the consent box is restored from the adapter's
 * set and the arrow box from the activity's isChecked answer, so recycled rows show the stored
 * state rather than the previous row's.
 */
package com.peltalia.mycity.signup.view.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.signup.R;
import com.peltalia.mycity.signup.service.usermanagement.responses.consents.Datum;
import com.peltalia.mycity.signup.view.ui.TermsActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConsentsAdapter extends RecyclerView.Adapter<ConsentsAdapter.MyViewHolder> {

    /**
     * Consent entries backing the rows; the item count is this list's size.
     */
    private List<Datum> mChatsDao;
    /**
     * Must be a TermsActivity, since every click and check handler casts it to call back into the
     * screen.
     */
    private Context mContext;
    // Names whose consent box is ticked, so a rebound row shows what the activity recorded.
    private Set<String> mAccepted = new HashSet<>();

    /**
     * Holds the row's views, looked up once when the row view is inflated and reused on each
     * rebind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tncLabel;
        private CheckBox tncArrow;
        private CheckBox tncCB;
        private TextView tncWV;
        private LinearLayout tncRL;
        private TextView tncRM;
        public MyViewHolder(View view) {
            super(view);
            tncLabel = view.findViewById(R.id.terms_cond_label);
            tncArrow =view.findViewById(R.id.terms_cond_arraow);
            tncCB =view.findViewById(R.id.terms_cond_check_box);
            tncWV = view.findViewById(R.id.terms_cond_we_view);
            tncRL = view.findViewById(R.id.terms_cond_rl);
            tncRM =view.findViewById(R.id.terms_cond_read_more);
        }
    }


    public ConsentsAdapter(Context context, List<Datum> ChatsDaoList) {
        this.mContext=context;
        this.mChatsDao = ChatsDaoList;

    }

    @Override
    public int getItemCount() {
        return mChatsDao.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Binds nothing when the list is null or empty.
        if (mChatsDao != null && mChatsDao.size() > 0) {
            final Datum datum = mChatsDao.get(position);
            // Concatenation turns the values into text, so a null name or description is shown as
            // the word null.
            holder.tncLabel.setText(""+datum.getName());
            holder.tncWV.setText(""+datum.getDescription());
            holder.tncRM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((TermsActivity)mContext).navigateTOBrowser(datum.getUrl());
                }
            });
            // Hidden unless the URL is non-null and URLUtil accepts it, so the click handler above
            // is reachable only for a usable link.
            if(datum.getUrl()!=null && URLUtil.isValidUrl(datum.getUrl())){
                holder.tncRM.setVisibility(View.VISIBLE);
            }else{
                holder.tncRM.setVisibility(View.GONE);
            }
            holder.tncLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggling the arrow box fires its change listener, so tapping the label
                    // expands or collapses the panel and updates the activity.
                    holder.tncArrow.setChecked(!holder.tncArrow.isChecked());
                }
            });
            holder.tncArrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if(b){
                        ((TermsActivity)mContext).setCSelectedPolicies(datum.getName(),true);
                        holder.tncRL.setVisibility(View.VISIBLE);
                    }else{
                        ((TermsActivity)mContext).removeCPolicies(datum.getName());
                        holder.tncRL.setVisibility(View.GONE);
                    }
                }
            });
            // Detached before restoring the state so setChecked does not fire the previous
            // binding's listener, which still refers to an earlier row's entry.
            holder.tncCB.setOnCheckedChangeListener(null);
            // Acceptance is keyed by name, so entries sharing a name share one ticked state.
            holder.tncCB.setChecked(mAccepted.contains(datum.getName()));
            holder.tncCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                   if(b){
                       mAccepted.add(datum.getName());
                       ((TermsActivity)mContext).setmSelectedPolicies(datum.getName(),datum.getDescription());
                   }else{
                    mAccepted.remove(datum.getName());
                    ((TermsActivity)mContext).removePolicies(datum.getName());
                   }
                }
            });
           // The arrow listener is already attached, so when this call changes the box's state it
           // also calls the activity's add or remove for this name.
           if(((TermsActivity)mContext).isChecked(datum.getName())){
                holder.tncArrow.setChecked(true);
               holder.tncRL.setVisibility(View.VISIBLE);
            }else{
                holder.tncArrow.setChecked(false);
                holder.tncRL.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ConsentsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false leaves attaching the row to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_row_consents, parent, false);
        return new ConsentsAdapter.MyViewHolder(itemView);
    }
}
