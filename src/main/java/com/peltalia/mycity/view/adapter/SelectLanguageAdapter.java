/*
 * Lists language names and marks the one matching the saved selection with a tinted tick. Each row
 * is inflated afresh on every getView call, then its name and tick visibility are set from values
 * and from the activity's stored preference.
 */
package com.peltalia.mycity.view.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltalia.mycity.R;
import com.peltalia.mycity.view.ui.LanguageSelectionActivity;

import java.util.ArrayList;

public class SelectLanguageAdapter extends BaseAdapter {

    /**
     * Must be a LanguageSelectionActivity, since getView casts it to read the stored language.
     */
    private Context mContext;
    private ArrayList<String> values;
    /**
     * Overwritten on each getView call, so it only ever refers to the most recently built row.
     */
    private MyViewHolder viewHolder;


    public SelectLanguageAdapter(Context mContext, ArrayList<String> values) {
        this.mContext = mContext;
        this.values = values;

    }


    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }





    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // The recycled view argument is replaced, so no row is reused.
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyler_row_language_selection, viewGroup, false);
        viewHolder = new MyViewHolder();
        viewHolder.tvTenantName = (TextView) view.findViewById(R.id.lang_name);
        viewHolder.mainLayout = (LinearLayout)view.findViewById(R.id.main_layout);

        viewHolder.setSelectionTickIV((ImageView)view.findViewById(R.id.selection_tick_ivid)) ;
        // SRC_ATOP keeps the tick's shape and paints it in the primary color.
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(mContext.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        viewHolder.getSelectionTickIV().setColorFilter(colorFilter);

        String selectedLanguage = ((LanguageSelectionActivity) mContext).getAppPreferences().getSelectedLanguage((mContext));

        viewHolder.tvTenantName.setText("" + values.get(i));
        // Case-insensitive, so "english" matches a saved "English"; INVISIBLE rather than GONE
        // keeps the tick's space so the names stay aligned.
        if(values.get(i).equalsIgnoreCase(selectedLanguage)){
            viewHolder.getSelectionTickIV().setVisibility(View.VISIBLE);
        }else{
            viewHolder.getSelectionTickIV().setVisibility(View.INVISIBLE);
        }

        return view;
    }

    public class MyViewHolder {
        public TextView tvTenantName;
        public LinearLayout mainLayout;

        private ImageView selectionTickIV;

        public ImageView getSelectionTickIV() {
            return selectionTickIV;
        }

        public void setSelectionTickIV(ImageView selectionTickIV) {
            this.selectionTickIV = selectionTickIV;
        }
    }
}
