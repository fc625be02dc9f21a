/*
 * Holds the views of one tourist-place row, found once in the constructor by id so that binders
 * reach the title, time, description, image and container through getters without repeated
 * lookups.
 */
package com.peltalia.mycity.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltalia.mycity.R;

public class TouristPlaceViewHolder extends AbstractViewHolder {

    private View rootView;
    private TextView titleTxt;
    private TextView timeTxt;
    private TextView subTitleTxt;
    private ImageView img;
    private RelativeLayout ll;


    public TouristPlaceViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        titleTxt = itemView.findViewById(R.id.txt_title);
        timeTxt = itemView.findViewById(R.id.txt_time);
        subTitleTxt = itemView.findViewById(R.id.txt_desc);
        img = itemView.findViewById(R.id.img_tourist_places);
        // The generic findViewById result is assigned to a RelativeLayout field, so the view with
        // id ll must be a RelativeLayout or a subclass, or the assignment throws
        // ClassCastException.
        ll = itemView.findViewById(R.id.ll);
    }



    public ImageView getImg() {
        return img;
    }

    public RelativeLayout getLL() {
        return ll;
    }

    /**
     * Returns the itemView given to the constructor, the row's own root.
     */
    @Override
    public View getRootView() {
        return rootView;
    }

    public TextView getSubTitleTxt() {
        return subTitleTxt;
    }

    public TextView getTimeTxt() {
        return timeTxt;
    }

    public TextView getTitleTxt() {
        return titleTxt;
    }

}
