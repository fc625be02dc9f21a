/*
 * Lists ponds or farms as clickable cards in a RecyclerView. Each bind fills the name, the area in
 * acres, a coloured and labelled health level, and a relative last-updated time. It also switches
 * the title labels between farm and pond wording, according to the type string given at
 * construction. Tapping a card passes the pond to the dashboard presenter of the hosting
 * cFogDashboardActivity, so the context must be that activity. The list is held by reference and
 * must be non-null, since getItemCount reads its size directly.
 */
package com.peltalia.mycity.cfog.view.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.cfog.entities.ponds.Pond;
import com.peltalia.mycity.cfog.view.ui.cFogDashboardActivity;
import com.peltalia.mycity.commonresources.R;
import com.peltalia.mycity.utils.Utilities;

import java.text.ParseException;
import java.util.List;

public class PondsRecyclerviewAdapter extends RecyclerView.Adapter<PondsRecyclerviewAdapter.MyViewHolder> {

    private List<Pond> moviesList;
    private Context context;
    /**
     * Only "MONITOR_MY_FARM", compared ignoring case, selects farm wording; any other non-null
     * value selects pond wording.
     */
    private String type;

    public PondsRecyclerviewAdapter(Context context,String type,List<Pond> moviesList) {
        this.context = context;
        this.moviesList = moviesList;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return moviesList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int position) {

        final  Pond movie = moviesList.get(position);
        myViewHolder.pondName.setText("" + movie.getPondName());
        // The area is printed as stored with a unit suffix; for example, 2.5 becomes "2.5 Acre".
        myViewHolder.pondArea.setText(movie.getPondArea()+" Acre");
        // When type is null the title labels are not set here and keep the text from the inflated
        // layout.
        if(type != null){
            if(type.equalsIgnoreCase("MONITOR_MY_FARM")){
                myViewHolder.nameTitleTV.setText(context.getResources().getString(R.string.farm_name));
                myViewHolder.healthLevelTitleTV.setText(context.getResources().getString(R.string.farm_health_level));
            }else{
                myViewHolder.nameTitleTV.setText(context.getResources().getString(R.string.pond_name));
                myViewHolder.healthLevelTitleTV.setText(context.getResources().getString(R.string.health_level));
            }
        }
        // The label's background must be a GradientDrawable or the cast throws. Its fill is set to
        // the good, bad or moderate colour by a case-insensitive match, and a null or unrecognised
        // level gets the good colour.
        if (movie.getPondHealthLevel() != null && movie.getPondHealthLevel().equalsIgnoreCase("good")) {
            GradientDrawable drawable = (GradientDrawable)myViewHolder.pondHL.getBackground();
            drawable.setColor(context.getResources().getColor(com.peltalia.mycity.cfog.R.color.pond_good));
        } else if (movie.getPondHealthLevel() != null && movie.getPondHealthLevel().equalsIgnoreCase("bad")) {
            GradientDrawable drawable = (GradientDrawable)myViewHolder.pondHL.getBackground();
            drawable.setColor(context.getResources().getColor(com.peltalia.mycity.cfog.R.color.pond_bad));
        } else if (movie.getPondHealthLevel() != null && movie.getPondHealthLevel().equalsIgnoreCase("medium")) {
            GradientDrawable drawable = (GradientDrawable)myViewHolder.pondHL.getBackground();
            drawable.setColor(context.getResources().getColor(com.peltalia.mycity.cfog.R.color.pond_moderate));
        }else {
            GradientDrawable drawable = (GradientDrawable)myViewHolder.pondHL.getBackground();
            drawable.setColor(context.getResources().getColor(com.peltalia.mycity.cfog.R.color.pond_good));
        }

        String healthLevel = movie.getPondHealthLevel();
        // The label is cleared first, so unknown or null levels show no label text.
        myViewHolder.pondHL.setText("");
        if(healthLevel != null)
            switch (healthLevel.toLowerCase()){
                case "medium":
                    myViewHolder.pondHL.setText(context.getResources().getString(R.string.moderate_camelcase));
                    break;
                case "good":
                    myViewHolder.pondHL.setText(context.getResources().getString(R.string.good_camelcase));
                    break;
                case "bad":
                    myViewHolder.pondHL.setText(context.getResources().getString(R.string.bad));
                    break;

            }

        // A parse failure clears the last-updated text.
        try
        {

            // The last-updated string is parsed to a long, and Utilities.getTimeAgo turns it into
            // relative text using the context.
            String     time= Utilities.getTimeAgo(Utilities.getDateAsLong(movie.getLastUpdated()) ,context);
            myViewHolder.pondLU.setText("" + time);
        }
        catch (ParseException e)
        {
            myViewHolder.pondLU.setText("");
            e.printStackTrace();
        }

        // The listener is replaced on every bind and captures this row's pond, so a recycled card
        // opens the pond it currently shows.
        myViewHolder.cardViewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((cFogDashboardActivity)context).cFogDashboardPresenter.navigateToDashboard(context,movie);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Rows come from the cfog layout, while the strings set in this file come from the common
        // resources R imported above.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(com.peltalia.mycity.cfog.R.layout.recycler_row_pond, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    public class
    MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * pondHL shows the health level and pondLU the last-updated time.
         */
        public TextView pondName,pondArea, pondHL, pondLU;

        public LinearLayout mainlayout;
        public CardView cardViewLayout;

        private TextView nameTitleTV;
        private TextView healthLevelTitleTV;


        /**
         * Resolves every view once per holder, so onBindViewHolder only sets values and listeners.
         */
        public MyViewHolder(View view) {
            super(view);
            pondName = view.findViewById(com.peltalia.mycity.cfog.R.id.pond_name);
            pondArea = view.findViewById(com.peltalia.mycity.cfog.R.id.pond_area);
            pondHL = view.findViewById(com.peltalia.mycity.cfog.R.id.pond_health_level);
            pondLU = view.findViewById(com.peltalia.mycity.cfog.R.id.pond_last_updated);
            mainlayout = view.findViewById(com.peltalia.mycity.cfog.R.id.main_layout);
            cardViewLayout = view.findViewById(com.peltalia.mycity.cfog.R.id.card_view_layout);
            nameTitleTV = view.findViewById(com.peltalia.mycity.cfog.R.id.nameTitleTVID);
            healthLevelTitleTV = view.findViewById(com.peltalia.mycity.cfog.R.id.healthLevelTitleTVID);

        }
    }


}
