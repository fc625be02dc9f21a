package com.peltalia.mycity.gurugrampayments.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.gurugrampayments.R;
import com.peltalia.mycity.gurugrampayments.activity.PropertTaxBillDetailsActivity;
import com.peltalia.mycity.gurugrampayments.service.response.propertytax.Attributes;
import com.peltalia.mycity.gurugrampayments.service.response.propertytax.Feature;

import java.util.List;

/**
 * Lists the properties a tax search found: property id, owner, address and the amount due. A tap
 * opens the property's bill details with its record and the screen title.
 */
public class PropertTaxAdapter extends RecyclerView.Adapter<PropertTaxAdapter.ViewHolder> {

    private final Activity activity;
    private final List<Feature> properties;
    private final String title;

    public PropertTaxAdapter(Activity activity, List<Feature> properties, String title) {
        this.activity = activity;
        this.properties = properties;
        this.title = title;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView propertyId;
        final TextView ownerName;
        final TextView address;
        final TextView payableAmount;

        ViewHolder(View view) {
            super(view);
            propertyId = view.findViewById(R.id.unique_property_id);
            ownerName = view.findViewById(R.id.owner_name);
            address = view.findViewById(R.id.postal_address);
            payableAmount = view.findViewById(R.id.payable_amount);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.property_tax_row_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Attributes attributes = properties.get(position).getAttributes();
        if (attributes == null) {
            return;
        }
        holder.propertyId.setText(valueOrDash(attributes.getUniquePropertyId()));
        holder.ownerName.setText(valueOrDash(attributes.getOwenrName()));
        holder.address.setText(valueOrDash(attributes.getNewPostalAdd() != null ? attributes.getNewPostalAdd() : attributes.getPostalAdd()));
        holder.payableAmount.setText((attributes.getPayableAmount() != null ? attributes.getPayableAmount() : 0) + " INR");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PropertTaxBillDetailsActivity.class);
                intent.putExtra("propertyDetails", attributes);
                intent.putExtra("title", title);
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
            }
        });
    }

    private static String valueOrDash(String value) {
        return value == null || value.trim().isEmpty() ? "-" : value;
    }

    @Override
    public int getItemCount() {
        return properties.size();
    }
}
