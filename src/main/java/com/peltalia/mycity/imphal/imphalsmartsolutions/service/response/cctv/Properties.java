package com.peltalia.mycity.imphal.imphalsmartsolutions.service.response.cctv;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the properties of one camera. Every field is a boxed type, so a key that is
 * absent or null in the JSON leaves the field null.
 */
public class Properties {
    @SerializedName("channelid")
    @Expose
    private String channelid;
    @SerializedName("channelip")
    @Expose
    private String channelip;
    /**
     * The last update time is kept as the raw string from the JSON. Nothing here parses it.
     */
    @SerializedName("lastUpdated")
    @Expose
    private String lastUpdated;
    /**
     * Lat and lon are Double rather than double, so a missing coordinate stays null instead of
     * becoming 0.0. Callers must null-check before unboxing.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lon")
    @Expose
    private Double lon;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("ptz")
    @Expose
    private String ptz;
    @SerializedName("rtsp")
    @Expose
    private String rtsp;
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * @return The channelid
     */
    public String getChannelid() {
        return channelid;
    }

    /**
     * @param channelid The channelid
     */
    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    /**
     * @return The channelip
     */
    public String getChannelip() {
        return channelip;
    }

    /**
     * @param channelip The channelip
     */
    public void setChannelip(String channelip) {
        this.channelip = channelip;
    }

    /**
     * @return The lastUpdated
     */
    public String getLastUpdated() {
        return lastUpdated;
    }

    /**
     * @param lastUpdated The lastUpdated
     */
    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * @return The lat
     */
    public Double getLat() {
        return lat;
    }

    /**
     * @param lat The lat
     */
    public void setLat(Double lat) {
        this.lat = lat;
    }

    /**
     * @return The lon
     */
    public Double getLon() {
        return lon;
    }

    /**
     * @param lon The lon
     */
    public void setLon(Double lon) {
        this.lon = lon;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return The ptz
     */
    public String getPtz() {
        return ptz;
    }

    /**
     * @param ptz The ptz
     */
    public void setPtz(String ptz) {
        this.ptz = ptz;
    }

    /**
     * @return The rtsp
     */
    public String getRtsp() {
        return rtsp;
    }

    /**
     * @param rtsp The rtsp
     */
    public void setRtsp(String rtsp) {
        this.rtsp = rtsp;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
