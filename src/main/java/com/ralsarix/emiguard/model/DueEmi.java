/*
 * Carries one pending EMI entry as Gson reads it: device identity, customer contact details and
 * amounts, each bound to a JSON key by @SerializedName and exposed through a getter/setter pair.
 * Amounts are Double wrappers and dates are Strings, and nothing is derived or checked here, so
 * totals and date math happen in callers. Status holds a list of these under the JSON key
 * "pending_emi".
 */
package com.ralsarix.emiguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DueEmi {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("device_name")
    @Expose
    private String deviceName;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("imei_1")
    @Expose
    private String imei1;
    @SerializedName("device_status")
    @Expose
    private Integer deviceStatus;
    @SerializedName("cx_name")
    @Expose
    private String cxName;
    @SerializedName("cx_mobile")
    @Expose
    private String cxMobile;

    @SerializedName("cx_address")
    @Expose
    private String cxAddress;
    /**
     * Money values are Double wrappers, so a missing key yields null. Floating-point sums such as
     * 0.1 + 0.2 give 0.30000000000000004, so rounding for display is the caller's job.
     */
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("down_payment")
    @Expose
    private Double downPayment;
    @SerializedName("emi")
    @Expose
    private Double emi;
    /**
     * Stored exactly as received under the key "totel_emi"; the class never checks it against emi,
     * price or downPayment.
     */
    @SerializedName("totel_emi")
    @Expose
    private Double totelEmi;

    /**
     * The date is kept as a String with no parsing, so comparing due dates requires the caller to
     * parse them in a consistent format.
     */
    @SerializedName("emi_date")
    @Expose
    private String emiDate;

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

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getImei1() {
        return imei1;
    }

    public void setImei1(String imei1) {
        this.imei1 = imei1;
    }

    public Integer getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(Integer deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getCxName() {
        return cxName;
    }

    public void setCxName(String cxName) {
        this.cxName = cxName;
    }

    public String getCxMobile() {
        return cxMobile;
    }

    public void setCxMobile(String cxMobile) {
        this.cxMobile = cxMobile;
    }

    public String getCxAddress() {
        return cxAddress;
    }

    public void setCxAddress(String cxAddress) {
        this.cxAddress = cxAddress;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getDownPayment() {
        return downPayment;
    }

    public void setDownPayment(Double downPayment) {
        this.downPayment = downPayment;
    }

    public Double getEmi() {
        return emi;
    }

    public void setEmi(Double emi) {
        this.emi = emi;
    }

    public Double getTotelEmi() {
        return totelEmi;
    }

    public void setTotelEmi(Double totelEmi) {
        this.totelEmi = totelEmi;
    }

    public String getEmiDate() {
        return emiDate;
    }

    public void setEmiDate(String emiDate) {
        this.emiDate = emiDate;
    }
}
