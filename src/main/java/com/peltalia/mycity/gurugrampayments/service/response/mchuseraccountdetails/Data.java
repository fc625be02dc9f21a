package com.peltalia.mycity.gurugrampayments.service.response.mchuseraccountdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A water and sewage consumer's current bill. The payable amount is in whole rupees, as the
 * payment form takes it; it is zero or less when nothing is due.
 */
public class Data implements Serializable {

    @SerializedName("billNo")
    @Expose
    private String billNo;

    @SerializedName("billDate")
    @Expose
    private String billDate;

    @SerializedName("amtPayable")
    @Expose
    private int amtPayable;

    public String getBillNo() {
        return billNo;
    }

    public String getBillDate() {
        return billDate;
    }

    public int getAmtPayable() {
        return amtPayable;
    }
}
