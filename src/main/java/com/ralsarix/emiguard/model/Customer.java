/*
 * Holds one customer record as Gson fills it from JSON. Each field is matched to the key in its
 * @SerializedName, and @Expose keeps it in use when Gson is built to skip unmarked fields. Fields
 * are boxed, so a missing or null key leaves null, and a caller that unboxes it throws. Every
 * field except type has a getter and a setter. type has only a getter, because Gson writes fields
 * by reflection without setters.
 */
package com.ralsarix.emiguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Customer {

    /**
     * id and detail_id are separate keys, and nothing in this class relates one to the other.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("auto_lock_remin")
    @Expose
    private Integer auto_lock_remin;

    @SerializedName("sign")
    @Expose
    private Integer sign;
    /**
     * Dates stay as the JSON strings, and nothing here parses them.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Read-only from Java: there is no setter, so only Gson or code inside this class can set it.
     */
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("detail_id")
    @Expose
    private Integer detailId;
    /**
     * Photo fields are strings as sent, and nothing here loads or checks them.
     */
    @SerializedName("cx_photo")
    @Expose
    private String cxPhoto;
    @SerializedName("cx_adhaar_photo")
    @Expose
    private String cxAdhaarPhoto;
    @SerializedName("device_name")
    @Expose
    private String deviceName;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * terms, emi_type and type are plain Integers, and this class gives them no fixed range or
     * meaning.
     */
    @SerializedName("terms")
    @Expose
    private Integer terms;
    @SerializedName("emi_type")
    @Expose
    private Integer emiType;
    @SerializedName("bill_date")
    @Expose
    private String billDate;
    /**
     * A String keeps any leading zeros and any number of digits, which an Integer could not hold.
     */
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
     * price and emi are Double, while downPayment and totelEmi are Integer. A decimal such as
     * 1500.5 parses here, but in an Integer field it makes Gson throw JsonSyntaxException. A value
     * like 1500.0 still reads there as 1500.
     */
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("down_payment")
    @Expose
    private Integer downPayment;
    @SerializedName("emi")
    @Expose
    private Double emi;
    @SerializedName("totel_emi")
    @Expose
    private Integer totelEmi;
    @SerializedName("cx_adhaar")
    @Expose
    private String cxAdhaar;

    /**
     * Accessors do no checks or conversion, and a setter stores null as given.
     */
    public Integer getDetailId() {
        return detailId;
    }

    public void setDetailId(Integer detailId) {
        this.detailId = detailId;
    }

    public Integer getAuto_lock_remin() {
        return auto_lock_remin;
    }

    public void setAuto_lock_remin(Integer auto_lock_remin) {
        this.auto_lock_remin = auto_lock_remin;
    }

    public Integer getSign() {
        return sign;
    }

    public void setSign(Integer sign) {
        this.sign = sign;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getType() {
        return type;
    }

    public Integer getTerms() {
        return terms;
    }

    public void setTerms(Integer terms) {
        this.terms = terms;
    }

    public Integer getEmiType() {
        return emiType;
    }

    public void setEmiType(Integer emiType) {
        this.emiType = emiType;
    }

    public String getBillDate() {
        return billDate;
    }

    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCxPhoto() {
        return cxPhoto;
    }

    public void setCxPhoto(String cxPhoto) {
        this.cxPhoto = cxPhoto;
    }

    public String getCxAdhaarPhoto() {
        return cxAdhaarPhoto;
    }

    public void setCxAdhaarPhoto(String cxAdhaarPhoto) {
        this.cxAdhaarPhoto = cxAdhaarPhoto;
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


    /**
     * Returns the boxed Double, which is null when the key was absent; unboxing that into a double
     * throws NullPointerException.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getDownPayment() {
        return downPayment;
    }

    public void setDownPayment(Integer downPayment) {
        this.downPayment = downPayment;
    }

    public Double getEmi() {
        return emi;
    }

    public void setEmi(Double emi) {
        this.emi = emi;
    }

    public Integer getTotelEmi() {
        return totelEmi;
    }

    public void setTotelEmi(Integer totelEmi) {
        this.totelEmi = totelEmi;
    }

    public String getCxAdhaar() {
        return cxAdhaar;
    }

    public void setCxAdhaar(String cxAdhaar) {
        this.cxAdhaar = cxAdhaar;
    }

}
