/*
 * Holds one device row as Gson reads it from JSON, each field tied to its @SerializedName key and
 * marked @Expose. Types are boxed, so absent keys read as null. Every field has a getter and a
 * setter that pass values through unchanged.
 */
package com.ralsarix.emiguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Device {

    /**
     * cx_billing_id and cx_detail_id are two separate ids stored as given, and neither is checked
     * against the other.
     */
    @SerializedName("cx_billing_id")
    @Expose
    private Integer cxBillingId;
    @SerializedName("cx_name")
    @Expose
    private String cxName;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("cx_detail_id")
    @Expose
    private Integer cxDetailId;
    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("device_name")
    @Expose
    private String deviceName;
    /**
     * Kept as a String, so leading zeros and long runs of digits survive, which an Integer could
     * not hold.
     */
    @SerializedName("imei_1")
    @Expose
    private String imei1;
    /**
     * Timestamps stay as the JSON strings, and nothing here parses them.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("totel_emi")
    @Expose
    private Integer totelEmi;
    /**
     * device_status and type are Integers with no range checked here. Comparing two Integers with
     * == compares references, so use equals or unbox after a null check.
     */
    @SerializedName("device_status")
    @Expose
    private Integer deviceStatus;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("type")
    @Expose
    private Integer type;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getImei1() {
        return imei1;
    }

    public void setImei1(String imei1) {
        this.imei1 = imei1;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getTotelEmi() {
        return totelEmi;
    }

    public void setTotelEmi(Integer totelEmi) {
        this.totelEmi = totelEmi;
    }

    public Integer getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(Integer deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Integer getCxDetailId() {
        return cxDetailId;
    }

    public void setCxDetailId(Integer cxDetailId) {
        this.cxDetailId = cxDetailId;
    }

    public Integer getCxBillingId() {
        return cxBillingId;
    }

    public void setCxBillingId(Integer cxBillingId) {
        this.cxBillingId = cxBillingId;
    }

    public String getCxName() {
        return cxName;
    }

    public void setCxName(String cxName) {
        this.cxName = cxName;
    }

}
