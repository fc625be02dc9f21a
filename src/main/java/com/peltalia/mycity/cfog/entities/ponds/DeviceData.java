/*
 * Groups the readings one device reports, each under its own JSON key and held as its own object
 * type; Gson fills whichever keys the payload carries and leaves the rest null, so callers should
 * check each getter for null. For Java serialization of a Device to succeed, every one of these
 * field types must also be Serializable.
 */
package com.peltalia.mycity.cfog.entities.ponds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceData implements Serializable{

@SerializedName("ambientTemperature")
@Expose
private AmbientTemperature ambientTemperature;
@SerializedName("ammonia")
@Expose
private Ammonia ammonia;
@SerializedName("battery")
@Expose
private Battery battery;
/**
 * The JSON key is do, which is a reserved word in Java, so the field is named _do and its
 * accessors are getDo and setDo.
 */
@SerializedName("do")
@Expose
private Do _do;
@SerializedName("ph")
@Expose
private Ph ph;
@SerializedName("signalStrength")
@Expose
private SignalStrength signalStrength;
@SerializedName("solar")
@Expose
private Solar solar;
@SerializedName("temperature")
@Expose
private Temperature temperature;

public AmbientTemperature getAmbientTemperature() {
return ambientTemperature;
}

public Ammonia getAmmonia() {
return ammonia;
}

public Battery getBattery() {
return battery;
}

public Do getDo() {
return _do;
}

public Ph getPh() {
return ph;
}

public SignalStrength getSignalStrength() {
return signalStrength;
}

public Solar getSolar() {
return solar;
}

public Temperature getTemperature() {
return temperature;
}

public void setAmbientTemperature(AmbientTemperature ambientTemperature) {
this.ambientTemperature = ambientTemperature;
}

public void setAmmonia(Ammonia ammonia) {
this.ammonia = ammonia;
}

public void setBattery(Battery battery) {
this.battery = battery;
}

public void setDo(Do _do) {
this._do = _do;
}

public void setPh(Ph ph) {
this.ph = ph;
}

public void setSignalStrength(SignalStrength signalStrength) {
this.signalStrength = signalStrength;
}

public void setSolar(Solar solar) {
this.solar = solar;
}

public void setTemperature(Temperature temperature) {
this.temperature = temperature;
}

}
