package com.ralsarix.emiguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the customer record that get_device_detail returns with a device ("emiDetail" in Status).
 */
public class EmiDetail {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("cx_mobile")
    @Expose
    private String cxMobile;

    /**
     * A boxed Integer, so it is null when the key is missing.
     */
    @SerializedName("emi")
    @Expose
    private Integer emi;

    /** The EMIs still unpaid. */
    @SerializedName("totel_emi")
    @Expose
    private Integer totelEmi;

    public Integer getId() {
        return id;
    }

    public String getCxMobile() {
        return cxMobile;
    }

    public Integer getEmi() {
        return emi;
    }

    public Integer getTotelEmi() {
        return totelEmi;
    }
}
