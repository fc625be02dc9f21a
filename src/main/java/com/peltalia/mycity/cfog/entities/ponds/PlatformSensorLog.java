/*
 * Holds one averaged sensor record read from JSON, mostly as primitive float and double fields
 * whose JSON keys differ from the field names, plus string id, device id, date and timestamp
 * fields and a weather entry. Because the numbers are primitives, a key that is missing or null in
 * the payload leaves its field at 0, which cannot be told apart from a real reading of zero. The
 * getters and setters only read and write fields; nothing converts units or checks ranges.
 */
package com.peltalia.mycity.cfog.entities.ponds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.peltalia.mycity.cfog.entities.HistoryEntity;

public class PlatformSensorLog {

/**
 * Read from avgambienthum into a float, so the value keeps only float precision even when the
 * payload carries more digits.
 */
@SerializedName("avgambienthum")
@Expose
private float humidity;
@SerializedName("avgambienttemp")
@Expose
private double ambientTemperature;
@SerializedName("avgbattery")
@Expose
private double battery;
@SerializedName("avgdotemp")
@Expose
private float avgdotemp;
@SerializedName("avgphvalue")
@Expose
private float phvalue;
@SerializedName("avgsoilmoist")
@Expose
private float moisture;
@SerializedName("avgsoiltemp")
@Expose
private float temperature;
/**
 * The key avgdissolveoxy lands in _do, which is read through getDo and written through setDo.
 */
@SerializedName("avgdissolveoxy")
@Expose
private double _do;
/**
 * The createdate key arrives as an unparsed string and is exposed through getDate; timestamp is a
 * separate key with its own string.
 */
@SerializedName("createdate")
@Expose
private String date;
@SerializedName("deviceId")
@Expose
private String deviceId;
@SerializedName("id")
@Expose
private String id;
@SerializedName("ammonia")
@Expose
private double ammonia;
@SerializedName("salinity")
@Expose
private double salinity;
@SerializedName("signalStrength")
@Expose
private double signalStrength;
@SerializedName("solar")
@Expose
private double solar;
@SerializedName("tds")
@Expose
private double tds;
/**
 * JSON keys are case-sensitive, so standingWaterLevel here and standingwaterlevel below are two
 * separate fields, a double and a float, each filled only from its own key; read the getter that
 * matches the key the payload uses.
 */
@SerializedName("standingWaterLevel")
@Expose
private double standingWaterLevel;
@SerializedName("timestamp")
@Expose
private String timestamp;
@SerializedName("turbidity")
@Expose
private double turbidity;
/**
 * Filled only from the all-lower-case key and read through getStandingwaterlevel.
 */
@SerializedName("standingwaterlevel")
@Expose
private float standingwaterlevel;

public double getAmbientTemperature() {
    return ambientTemperature;
}

public double getAmmonia() {
    return ammonia;
}

public float getAvgdotemp() {
    return avgdotemp;
}

public float getMoisture() {
    return moisture;
}

public float getStandingwaterlevel() {
    return standingwaterlevel;
}

public String getDate() {
    return date;
}

public float getTemperature() {
    return temperature;
}


/**
 * Unlike the other fields, this one has no Expose, so a Gson configured to exclude fields without
 * Expose skips it and leaves it null; being an object, it is also null when the weather key is
 * missing, so callers must check before use.
 */
@SerializedName("weather")
private HistoryEntity.Weather weather;


public float getHumidity() {
    return humidity;
}

public HistoryEntity.Weather getWeather() {
    return weather;
}

public void setWeather(HistoryEntity.Weather weather) {
    this.weather = weather;
}

public double getBattery() {
return battery;
}

public String getDeviceId() {
return deviceId;
}

public double getDo() {
return _do;
}

public double getTds() {
    return tds;
}

public double getStandingWaterLevel() {
    return standingWaterLevel;
}

public float getPhvalue() {
return phvalue;
}

public String getId() {
return id;
}

public double getSalinity() {
return salinity;
}

public double getSignalStrength() {
return signalStrength;
}

public double getSolar() {
return solar;
}

public String getTimestamp() {
return timestamp;
}

public double getTurbidity() {
return turbidity;
}

public void setBattery(double battery) {
this.battery = battery;
}

public void setDeviceId(String deviceId) {
this.deviceId = deviceId;
}

public void setDo(double _do) {
this._do = _do;
}

public void setTds(double tds) {
    this.tds = tds;
}

public void setStandingWaterLevel(double standingWaterLevel) {
    this.standingWaterLevel = standingWaterLevel;
}

public void setPhvalue(float phvalue) {
this.phvalue = phvalue;
}

public void setId(String id) {
this.id = id;
}

public void setSalinity(double salinity) {
this.salinity = salinity;
}

public void setSignalStrength(double signalStrength) {
this.signalStrength = signalStrength;
}

public void setSolar(double solar) {
this.solar = solar;
}

public void setTimestamp(String timestamp) {
this.timestamp = timestamp;
}

public void setTurbidity(double turbidity) {
this.turbidity = turbidity;
}

    public void setAmbientTemperature(double ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }

    public void setAmmonia(double ammonia) {
        this.ammonia = ammonia;
    }

    public void setAvgdotemp(float avgdotemp) {
        this.avgdotemp = avgdotemp;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    public void setMoisture(float moisture) {
        this.moisture = moisture;
    }

    public void setStandingwaterlevel(float standingwaterlevel) {
        this.standingwaterlevel = standingwaterlevel;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    /**
     * Its fields are boxed and carry no Expose, so a missing key reads as null rather than 0, and
     * a Gson that excludes fields without Expose fills none of them.
     */
    public static class Weather {

        @SerializedName("humidity")
        private Integer humidity;
        @SerializedName("icon")
        private String icon;
        @SerializedName("pressure")
        private Integer pressure;
        @SerializedName("sky")
        private String sky;
        @SerializedName("temperature")
        private Double temperature;

        public Integer getHumidity() {
            return humidity;
        }

        public String getIcon() {
            return icon;
        }

        public Integer getPressure() {
            return pressure;
        }

        public String getSky() {
            return sky;
        }

        public Double getTemperature() {
            return temperature;
        }

        public void setHumidity(Integer humidity) {
            this.humidity = humidity;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setPressure(Integer pressure) {
            this.pressure = pressure;
        }

        public void setSky(String sky) {
            this.sky = sky;
        }

        public void setTemperature(Double temperature) {
            this.temperature = temperature;
        }

    }

}
