/*
 * Holds one water entry as two strings, a time and a description, stored as set; the time is not
 * checked.
 */
package com.peltalia.mycity.service.model;

public class WaterManagmentDAO {

    private  String time;

    private String waterDesc;

    public String getTime() {
        return time;
    }

    public String getWaterDesc() {
        return waterDesc;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWaterDesc(String waterDesc) {
        this.waterDesc = waterDesc;
    }
}
