/*
 * Holds one waste entry as two strings, a time and a description, stored as set; the time is not
 * parsed.
 */
package com.peltalia.mycity.service.model;

public class WasteManagementDAO {

    private  String time;

    private String wasteDesc;

    public String getTime() {
        return time;
    }

    public String getWasteDesc() {
        return wasteDesc;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWasteDesc(String wasteDesc) {
        this.wasteDesc = wasteDesc;
    }
}
