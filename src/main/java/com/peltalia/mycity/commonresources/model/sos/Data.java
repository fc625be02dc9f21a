package com.peltalia.mycity.commonresources.model.sos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The city's SOS phone numbers, one per service.
 */
public class Data {

    @SerializedName("emergency")
    @Expose
    private String emergency;
    @SerializedName("fieldOfficer")
    @Expose
    private String fieldOfficer;
    @SerializedName("covid_helpline")
    @Expose
    private String covid_helpline;
    @SerializedName("women_helpline")
    @Expose
    private String women_helpline;
    @SerializedName("road_accident")
    @Expose
    private String road_accident;
    @SerializedName("fire")
    @Expose
    private String fire;
    @SerializedName("ambulance")
    @Expose
    private String ambulance;

    public String getEmergency() {
        return emergency;
    }

    public String getFieldOfficer() {
        return fieldOfficer;
    }

    public String getCovid_helpline() {
        return covid_helpline;
    }

    public String getWomen_helpline() {
        return women_helpline;
    }

    public String getRoad_accident() {
        return road_accident;
    }

    public String getFire() {
        return fire;
    }

    public String getAmbulance() {
        return ambulance;
    }
}
