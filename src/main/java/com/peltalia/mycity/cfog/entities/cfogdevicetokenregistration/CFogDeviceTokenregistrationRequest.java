/*
 * Holds the two string fields sent when registering a device token; Gson writes them under the
 * keys deviceToken and platformType, and by default leaves out any field that is still null.
 */
package com.peltalia.mycity.cfog.entities.cfogdevicetokenregistration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CFogDeviceTokenregistrationRequest {

@SerializedName("deviceToken")
@Expose
private String deviceToken;
@SerializedName("platformType")
@Expose
private String platformType;

public String getDeviceToken() {
return deviceToken;
}

public String getPlatformType() {
return platformType;
}

public void setDeviceToken(String deviceToken) {
this.deviceToken = deviceToken;
}

public void setPlatformType(String platformType) {
this.platformType = platformType;
}

}
