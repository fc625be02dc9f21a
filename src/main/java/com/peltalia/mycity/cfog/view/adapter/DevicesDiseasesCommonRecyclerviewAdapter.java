/*
 * Shows one list that mixes pond devices and disease entries, picking the row layout from each
 * item's runtime class: Device items get the device row, and anything else is bound as a
 * CFogDiseasesResponse. Device rows show sensor readings, with labels and visible fields chosen by
 * whether the product type is AgriFog. Tapping a reading opens HistoryGraphActivity with the
 * sensor key, field name, pond ID and product type. Disease rows open CFogDiseasesDetailsActivity
 * with the item itself. Product type and field name come from the Pond given at construction and
 * apply to every row.
 */
package com.peltalia.mycity.cfog.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.peltalia.mycity.cfog.R;
import com.peltalia.mycity.cfog.entities.cfoglogin.CFogDiseasesResponse;
import com.peltalia.mycity.cfog.entities.ponds.Device;
import com.peltalia.mycity.cfog.entities.ponds.Pond;
import com.peltalia.mycity.cfog.utils.Constants;
import com.peltalia.mycity.cfog.view.ui.CFogDiseasesDetailsActivity;
import com.peltalia.mycity.cfog.view.ui.HistoryGraphActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DevicesDiseasesCommonRecyclerviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This context starts every activity and supplies the string resources for all rows.
     */
    private Context context;
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private final int ITEM_TYPE_DEVICES = 1;
    private final int ITEM_TYPE_DISEASES = 2;
    /**
     * Holds Device and CFogDiseasesResponse objects in display order. After updateList it is the
     * caller's own list, not a copy.
     */
    private List<Object> itemsList;
    private Pond mPond;
    private String fieldName, productType;

    /**
     * The Pond must be non-null. Its product type and field name are read once here, so later
     * changes to the Pond do not reach the click extras.
     */
    public DevicesDiseasesCommonRecyclerviewAdapter(Context context, Pond mPond) {
        this.context = context;
        itemsList = new ArrayList<>();
        this.mPond = mPond;
        this.productType = mPond.getProductType();
        this.fieldName = mPond.getFieldName();

    }

    /**
     * Appends to the current list and redraws every row; passing the same items twice shows them
     * twice.
     */
    public void addItems(List<Object> newItems) {
        itemsList.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Removes all items and tells the view, so the RecyclerView shows an empty list.
     */
    public void clearData() {
        itemsList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Any item that is not a Device is reported as a disease row, so the list must hold only these
     * two types or the disease cast in onBindViewHolder fails.
     */
    @Override
    public int getItemViewType(int position) {
        if (itemsList.get(position) instanceof Device) {
            return ITEM_TYPE_DEVICES;
        } else {
            return ITEM_TYPE_DISEASES;
        }
    }

    /**
     * Listeners are set again on every bind, replacing those left from the row's previous item.
     * Each listener reads the item at the position captured when it was bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (itemsList.get(position) instanceof Device) {
            DevicesViewHolder devicesViewHolder = (DevicesViewHolder) holder;
            devicesViewHolder.bind((Device) itemsList.get(position));

            devicesViewHolder.devicePH.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HistoryGraphActivity.class);
                    intent.putExtra("sensortype", Constants.PH_KEY);
                    intent.putExtra("fieldName", fieldName);
                    intent.putExtra("pondId", ((Device) itemsList.get(position)).getPondId());
                    intent.putExtra("productType", productType);
                    context.startActivity(intent);
                }
            });

            devicesViewHolder.deviceTemperature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HistoryGraphActivity.class);
                    intent.putExtra("sensortype", Constants.TEMPERATURE_KEY);
                    intent.putExtra("fieldName", fieldName);
                    intent.putExtra("pondId", ((Device) itemsList.get(position)).getPondId());
                    intent.putExtra("productType", productType);
                    context.startActivity(intent);
                }
            });

            // For AgriFog devices this view shows ambient temperature, so its click asks for the
            // ambient history key.
            devicesViewHolder.signalstrengthTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HistoryGraphActivity.class);
                    intent.putExtra("sensortype", Constants.AMBIENT_KEY);
                    intent.putExtra("fieldName", fieldName);
                    intent.putExtra("pondId", ((Device) itemsList.get(position)).getPondId());
                    intent.putExtra("productType", productType);
                    context.startActivity(intent);
                }
            });

            // For AgriFog the health view shows soil moisture, so the requested key follows the
            // product type: moisture for AgriFog, "battery" for anything else.
            devicesViewHolder.deviceHealth.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (productType.equalsIgnoreCase("AgriFog")) {
                        Intent intent = new Intent(context, HistoryGraphActivity.class);
                        intent.putExtra("fieldName", fieldName);
                        intent.putExtra("sensortype", Constants.MOISTURE);
                        intent.putExtra("pondId", ((Device) itemsList.get(position)).getPondId());
                        intent.putExtra("productType", productType);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, HistoryGraphActivity.class);
                        intent.putExtra("fieldName", fieldName);
                        intent.putExtra("sensortype", "battery");
                        intent.putExtra("pondId", ((Device) itemsList.get(position)).getPondId());
                        intent.putExtra("productType", productType);
                        context.startActivity(intent);

                    }

                }
            });

            devicesViewHolder.deviceDO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This view shows humidity for AgriFog and the DO reading otherwise, and the
                    // requested history key follows the same split.
                    if (productType.equalsIgnoreCase("AgriFog")) {
                        Intent intent = new Intent(context, HistoryGraphActivity.class);
                        intent.putExtra("fieldName", fieldName);
                        intent.putExtra("sensortype", "humidity");
                        intent.putExtra("pondId", ((Device) itemsList.get(position)).getPondId());
                        intent.putExtra("productType", productType);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, HistoryGraphActivity.class);
                        intent.putExtra("fieldName", fieldName);
                        intent.putExtra("sensortype", "do");
                        intent.putExtra("pondId", ((Device) itemsList.get(position)).getPondId());
                        intent.putExtra("productType", productType);
                        context.startActivity(intent);
                    }
                }
            });

        } else {
            DiseasesViewHolder diseasesViewHolder = (DiseasesViewHolder) holder;
            // Visibility is reset on every bind, so a recycled holder always shows the card
            // without the section title.
            diseasesViewHolder.card_view_layout.setVisibility(View.VISIBLE);
            diseasesViewHolder.diseaseTitleTV.setVisibility(View.GONE);
            diseasesViewHolder.bind((CFogDiseasesResponse) itemsList.get(position));
            diseasesViewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CFogDiseasesDetailsActivity.class);
                    // The item is passed as Serializable, so CFogDiseasesResponse must implement
                    // it or this cast throws.
                    intent.putExtra("disease_details", (Serializable) itemsList.get(position));
                    intent.putExtra("productType", productType);
                    context.startActivity(intent);
                }
            });
        }

    }

    /**
     * The layout follows the code getItemViewType returned: the device row for 1, the disease item
     * for anything else.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_DEVICES) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_row_devices, parent, false);
            return new DevicesViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.diseases_list_item, parent, false);
            return new DiseasesViewHolder(view);
        }
    }

    /**
     * Caches the device row's TextViews so bind does not look them up again for each item.
     */
    public class DevicesViewHolder extends RecyclerView.ViewHolder {

        private View root;
        private TextView deviceName;
        private TextView deviceState;
        private TextView devicePH;
        private TextView deviceDO;
        private TextView deviceTemperature, deviceHealth, signalstrengthTV;
        private TextView deviceID;

        public DevicesViewHolder(View root) {
            super(root);
            this.root = root;
            deviceName = root.findViewById(R.id.device_name);
            deviceState = root.findViewById(R.id.state_value);
            devicePH = root.findViewById(R.id.ph);
            deviceDO = root.findViewById(R.id.dol);
            deviceTemperature = root.findViewById(R.id.temperature);
            deviceHealth = root.findViewById(R.id.health);
            deviceID = root.findViewById(R.id.device_id_value);
            signalstrengthTV = root.findViewById(R.id.signalstrengthTVID);


        }

        /**
         * Reads only the first sensor log; a device with an empty log list shows no readings.
         */
        public void bind(Device Device) {

            // The empty-string prefix turns a null label or ID into the text "null" instead of
            // throwing.
            deviceName.setText("" + Device.getLabel());
            deviceID.setText("" + Device.getDeviceId());
            String state = Device.getDeviceState();
            // Capitalizes the first letter, so "online" shows as "Online". The state must be
            // non-null and non-empty, or substring throws.
            String titleCase = state.substring(0, 1).toUpperCase() + state.substring(1);
            deviceState.setText(titleCase);

            // Recycled rows can arrive with views hidden, so visibility is set again on every bind.
            devicePH.setVisibility(View.VISIBLE);
            signalstrengthTV.setVisibility(View.VISIBLE);
            deviceTemperature.setVisibility(View.VISIBLE);
            deviceHealth.setVisibility(View.VISIBLE);

            // A device with no sensor logs yet shows no readings.
            if (Device.getSensorLogs().isEmpty()) {
                devicePH.setText("");
                deviceDO.setText("");
                deviceTemperature.setText("");
                deviceHealth.setText("");
                signalstrengthTV.setText("");
                return;
            }

            // AgriFog rows show moisture, humidity, soil temperature and ambient temperature and
            // hide pH. Other products show DO and pH and hide the temperature, ambient and health
            // views.
            if (Device.getProductType().equalsIgnoreCase("AgriFog")) {

                deviceHealth.setText(context.getString(com.peltalia.mycity.commonresources.R.string.soil_moisture) + " \n" + (Device.getSensorLogs().get(0).getMoisture()) + "%");

                deviceDO.setText(context.getString(com.peltalia.mycity.commonresources.R.string.humidity) + "\n" + (Device.getSensorLogs().get(0).getAmbientRelativeHumidity()));

                // Views hidden in one branch are made visible again at the start of each bind, so a
                // recycled holder shows the right views for its product type.
                devicePH.setVisibility(View.GONE);

                // A missing temperature and one whose text is "null" are treated alike, and the
                // label is shown with 0 ℃ in place of a value.
                if (Device.getSensorLogs().get(0).getTemperature() != null && Device.getSensorLogs().get(0).getTemperature().toString() != null && !Device.getSensorLogs().get(0).getTemperature().toString().equalsIgnoreCase("null"))
                    deviceTemperature.setText(context.getString(com.peltalia.mycity.commonresources.R.string.soil_temperature)  + " \n" + (Device.getSensorLogs().get(0).getTemperature()) + "℃");
                else
                    deviceTemperature.setText(context.getString(com.peltalia.mycity.commonresources.R.string.soil_temperature) + " \n 0 ℃");

                // Ambient temperature follows the same rule and is shown in the signal-strength
                // view.
                if (Device.getSensorLogs().get(0).getAmbientTemperature() != null && Device.getSensorLogs().get(0).getAmbientTemperature().toString() != null && !Device.getSensorLogs().get(0).getAmbientTemperature().toString().equalsIgnoreCase("null"))
                    signalstrengthTV.setText(context.getString(com.peltalia.mycity.commonresources.R.string.ambient_temp) + " \n" + (Device.getSensorLogs().get(0).getAmbientTemperature()) + "℃");
                else
                    signalstrengthTV.setText(context.getString(com.peltalia.mycity.commonresources.R.string.ambient_temp) + " \n 0  ℃");

            } else {

                // The DO value is appended as it is; a null reading shows as the text "null".
                deviceDO.setText(context.getString(com.peltalia.mycity.commonresources.R.string.dokey) + " \n" + (Device.getSensorLogs().get(0).getDo()) + "mg/L");
                // pH follows the same null rule as temperature; a missing value shows the label
                // with 0 moles/L.
                if (Device.getSensorLogs().get(0).getPh() != null && Device.getSensorLogs().get(0).getPh().toString() != null && !Device.getSensorLogs().get(0).getPh().toString().equalsIgnoreCase("null"))
                    devicePH.setText((context.getString(com.peltalia.mycity.commonresources.R.string.ph) + " \n" + (Device.getSensorLogs().get(0).getPh()) + " moles/L").trim());
                else
                    devicePH.setText(context.getString(com.peltalia.mycity.commonresources.R.string.ph) + " \n 0 moles/L");
                signalstrengthTV.setVisibility(View.GONE);
                deviceTemperature.setVisibility(View.GONE);
                deviceHealth.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds a disease row's views. The adapter, as the enclosing class, also reaches the private
     * title and card fields.
     */
    public class DiseasesViewHolder extends RecyclerView.ViewHolder {

        public View root;
        public TextView titleTV;
        public TextView descTV;
        private TextView diseaseTitleTV;
        private CardView card_view_layout;

        public DiseasesViewHolder(View root) {
            super(root);
            this.root = root;
            titleTV = root.findViewById(R.id.titleTVID);
            descTV = root.findViewById(R.id.descTVID);
            diseaseTitleTV = root.findViewById(R.id.diseasesTitleTVID);
            card_view_layout = root.findViewById(R.id.card_view_layout);


        }

        public void bind(CFogDiseasesResponse diseases) {
            // A non-empty type name is title-cased and prefixed, so type "ABC" with title "X"
            // shows "Abc: X". A missing or empty type name shows only the title.
            if (diseases != null && diseases.getTypeName() != null && diseases.getTypeName().length() > 0) {
                String typeName = diseases.getTypeName();
                String titleCase = typeName.substring(0, 1).toUpperCase() + typeName.substring(1).toLowerCase();
                titleTV.setText(titleCase + ": " + diseases.getTitle());
            } else {
                titleTV.setText("" + diseases.getTitle());
            }
            // The description comes from the nested info object, which must be non-null.
            descTV.setText("" + diseases.getInfo().getDesc());
        }
    }

    /**
     * Replaces the list by reference instead of copying it, so later addItems or clearData calls
     * also change the caller's list.
     */
    public void updateList(List<Object> newList) {
        itemsList = newList;
        notifyDataSetChanged();
    }
}
