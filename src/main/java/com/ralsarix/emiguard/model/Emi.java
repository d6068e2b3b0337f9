/*
 * Read-only Gson model with boxed fields, so a key missing from the JSON leaves its getter
 * returning null.
 */
package com.ralsarix.emiguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one EMI payment in the "emiList" list of Status.
 */
public class Emi {

    @SerializedName("cx_name")
    @Expose
    private String cxName;

    @SerializedName("device_name")
    @Expose
    private String deviceName;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Holds the value of the "imei_1" key.
     */
    @SerializedName("imei_1")
    @Expose
    private String imei1;

    /**
     * Kept as a Double, so callers must format it for display and check it for null.
     */
    @SerializedName("amount")
    @Expose
    private Double amount;

    /**
     * Kept as the raw string from the JSON; nothing here parses it as a date.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public String getCxName() {
        return cxName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getTitle() {
        return title;
    }

    public String getImei1() {
        return imei1;
    }

    public Double getAmount() {
        return amount;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
