/*
 * Maps one JSON record of per-country case counts through Gson and gives it plain getters and
 * setters. It also orders records by their new-case count, so a sorted list puts the largest count
 * first.
 */
package com.peltalia.mycity.view.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewcasesEntity implements Comparable<NewcasesEntity> {




    @SerializedName("country")
    @Expose
    private String country;

    @SerializedName("total")
    @Expose
    private int total;

    @SerializedName("newcases")
    @Expose
    private int newcases;

    @SerializedName("yesterday")
    @Expose
    private int yesterday;


    public String getCountry() {
        return country;
    }

    public int getNewcases() {
        return newcases;
    }

    public int getTotal() {
        return total;
    }

    public int getYesterday() {
        return yesterday;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setNewcases(int newcases) {
        this.newcases = newcases;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setYesterday(int yesterday) {
        this.yesterday = yesterday;
    }

    /**
     * Returns the other count minus this one. With this.newcases 5 and o.newcases 8 the result is
     * 3, which is positive, so this record sorts after o and the order is descending. Equal counts
     * return 0.
     */
    @Override
    public int compareTo(NewcasesEntity o) {
        return o.getNewcases()-newcases ;
    }

}
