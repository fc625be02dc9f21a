/*
 * Shows seven rows of sample content for a tour screen, choosing one row layout for the whole list
 * from the position passed to the constructor: 1 gives complaint rows, 2 gives event rows. Only
 * complaint rows are adjusted in onBindViewHolder, where the first row is given the constructor
 * width and shifted left by a negative margin.
 */
package com.peltalia.mycity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gmda.citizen.R;

public class TourScreenTwoHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * width is the first row's width in pixels; position selects the view type for every row.
     */
    int width;
    int position;

    public TourScreenTwoHomeAdapter(Context context, int width, int position ) {
        this.width = width;
        this.position = position;
    }

    @Override
    public int getItemViewType(int position) {

        // The row index argument is ignored, so every row gets the same type.
        if (this.position == 1) {
            return 1;
        }else if (this.position == 2){
            return 2;
        }
        return 0;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // ViewHolder1 does not extend ViewHolder, so event rows skip this sizing.
        if (holder instanceof ViewHolder) {
            if(position==0){

                // The first row takes the constructor width and a left margin of minus width /
                // 1.7, so width 340 gives a margin of -200 and pulls the row that far past its
                // left edge.
                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                int widthInDP = (int) (width / 1.7);
                parms.setMargins(-widthInDP, 0, 0, 0);
                ((ViewHolder) holder).swipeLayout.setLayoutParams(parms);
            } else {

                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((ViewHolder) holder).swipeLayout.setLayoutParams(parms);

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tour_screen_2_complaints_row_item, viewGroup, false);
            return new ViewHolder(v);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(com.peltalia.mycity.R.layout.tourscreen_events_row_item, viewGroup, false);
            return new ViewHolder1(v);
        } else return null;

    }

    @Override
    public int getItemCount() {
        // 07 is an octal literal equal to 7.
        return 07;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public class ViewHolder1 extends RecyclerView.ViewHolder {

        public ViewHolder1(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout swipeLayout;


        public ViewHolder(final View view) {
            super(view);

            swipeLayout = (LinearLayout) view.findViewById(R.id.issues);
        }
    }
}
