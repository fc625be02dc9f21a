/*
 * Models one culture cycle read from JSON: identifiers that tie it to a culture, a device and a
 * pond, a status and a current phase as plain strings, a day count, and a nested Phases object.
 * Dates such as created, startDate and lastUpdated stay as the raw strings from the payload;
 * nothing here parses or checks them. Because it is Serializable, Java serialization can write it
 * only if Phases and the types Phases holds are Serializable too.
 */
package com.peltalia.mycity.cfog.entities.ponds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CultureCycle implements Serializable {

@SerializedName("created")
@Expose
private String created;
@SerializedName("cultureId")
@Expose
private String cultureId;
@SerializedName("currentPhase")
@Expose
private String currentPhase;
/**
 * Boxed, so a missing daysCompleted reads as null rather than 0; check for null before unboxing.
 */
@SerializedName("daysCompleted")
@Expose
private Integer daysCompleted;
@SerializedName("deviceId")
@Expose
private String deviceId;
@SerializedName("id")
@Expose
private String id;
@SerializedName("lastUpdated")
@Expose
private String lastUpdated;
/**
 * Gson builds this from a nested JSON object; it is null when the phases key is absent.
 */
@SerializedName("phases")
@Expose
private Phases phases;
@SerializedName("pondId")
@Expose
private String pondId;
@SerializedName("startDate")
@Expose
private String startDate;
@SerializedName("status")
@Expose
private String status;

public String getCreated() {
return created;
}

public String getCultureId() {
return cultureId;
}

public String getCurrentPhase() {
return currentPhase;
}

public Integer getDaysCompleted() {
return daysCompleted;
}

public String getDeviceId() {
return deviceId;
}

public String getId() {
return id;
}

public String getLastUpdated() {
return lastUpdated;
}

public Phases getPhases() {
return phases;
}

public String getPondId() {
return pondId;
}

public String getStartDate() {
return startDate;
}

public String getStatus() {
return status;
}

public void setCreated(String created) {
this.created = created;
}

public void setCultureId(String cultureId) {
this.cultureId = cultureId;
}

public void setCurrentPhase(String currentPhase) {
this.currentPhase = currentPhase;
}

public void setDaysCompleted(Integer daysCompleted) {
this.daysCompleted = daysCompleted;
}

public void setDeviceId(String deviceId) {
this.deviceId = deviceId;
}

public void setId(String id) {
this.id = id;
}

public void setLastUpdated(String lastUpdated) {
this.lastUpdated = lastUpdated;
}

public void setPhases(Phases phases) {
this.phases = phases;
}

public void setPondId(String pondId) {
this.pondId = pondId;
}

public void setStartDate(String startDate) {
this.startDate = startDate;
}

public void setStatus(String status) {
this.status = status;
}

}
