/*
 * Gson fills the fields from the JSON keys named in each annotation. The boxed types leave a field
 * null when its key is absent.
 */
package com.ralsarix.emiguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one instalment in the "deviceEmiDetail" list of Status (an EMI schedule row).
 */
public class DeviceEmiDetail {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("amount")
    @Expose
    private Double amount;

    @SerializedName("emi_date")
    @Expose
    private String emiDate;

    @SerializedName("status")
    @Expose
    private Integer status;

    public Integer getId() {
        return id;
    }

    public Double getAmount() {
        return amount;
    }

    public String getEmiDate() {
        return emiDate;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Changes only this parsed object; nothing here sends the new status to the server.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }
}
