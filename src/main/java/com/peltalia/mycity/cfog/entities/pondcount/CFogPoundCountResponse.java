/*
 * Carries three counts read from JSON under the keys good, moderate and bad; each is a boxed
 * Integer that stays null when its key is missing, so sums must check for null first.
 */
package com.peltalia.mycity.cfog.entities.pondcount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFogPoundCountResponse{

@SerializedName("bad")
@Expose
private Integer bad;
@SerializedName("good")
@Expose
private Integer good;
@SerializedName("moderate")
@Expose
private Integer moderate;

public Integer getBad() {
return bad;
}

public Integer getGood() {
return good;
}

public Integer getModerate() {
return moderate;
}

public void setBad(Integer bad) {
this.bad = bad;
}

public void setGood(Integer good) {
this.good = good;
}

public void setModerate(Integer moderate) {
this.moderate = moderate;
}

}
