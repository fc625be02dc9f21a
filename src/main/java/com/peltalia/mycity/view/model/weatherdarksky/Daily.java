package com.peltalia.mycity.view.model.weatherdarksky;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the daily block of a forecast: one entry per day, today first.
 */
public class Daily {

    @Expose
    @SerializedName("data")
    private List<Datum_> data;

    public List<Datum_> getData() {
        return data;
    }
}
