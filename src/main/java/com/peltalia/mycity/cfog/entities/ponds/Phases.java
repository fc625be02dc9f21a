/*
 * Maps a JSON object whose keys are the strings 1, 2 and 3 onto three fields, each of a different
 * type, so each numbered entry is read with its own shape.
 */
package com.peltalia.mycity.cfog.entities.ponds;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Phases  implements Serializable{

/**
 * Gson ignores any key other than these three, and a missing key leaves its field null.
 */
@SerializedName("1")
@Expose
private CultureCyclePhase firstPhase;
@SerializedName("2")
@Expose
private CyclePhaseRecord secondPhase;
@SerializedName("3")
@Expose
private CyclePhaseSchedule thirdPhase;

public CultureCyclePhase getFirstPhase() {
return firstPhase;
}

public CyclePhaseRecord getSecondPhase() {
return secondPhase;
}

public CyclePhaseSchedule getThirdPhase() {
return thirdPhase;
}

public void setFirstPhase(CultureCyclePhase firstPhase) {
this.firstPhase = firstPhase;
}

public void setSecondPhase(CyclePhaseRecord secondPhase) {
this.secondPhase = secondPhase;
}

public void setThirdPhase(CyclePhaseSchedule thirdPhase) {
this.thirdPhase = thirdPhase;
}

}
