/*
 * Holds one record as Gson maps it to and from JSON: each private field is bound to the snake_case
 * key in its @SerializedName, and each getter and setter only reads or assigns that field. Nothing
 * here checks, converts or defaults a value, so every field is whatever the JSON held, or null
 * when the key is absent or null.
 */
package com.ralsarix.emiguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdatedDetail {

    /**
     * Wrapper types such as Integer keep null for a missing key, so unboxing getId() or the other
     * Integer getters into int without a check throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("enrolled_device_id")
    @Expose
    private Integer enrolledDeviceId;
    @SerializedName("cx_name")
    @Expose
    private String cxName;
    @SerializedName("cx_mobile")
    @Expose
    private String cxMobile;
    @SerializedName("cx_address")
    @Expose
    private String cxAddress;
    @SerializedName("cx_adhaar")
    @Expose
    private String cxAdhaar;
    /**
     * Typed Object, so Gson puts in whatever the JSON holds: null, a String, a Double for any
     * number, or a map or list for nested values; a caller must test the runtime type before
     * casting.
     */
    @SerializedName("cx_city")
    @Expose
    private Object cxCity;
    @SerializedName("cx_state")
    @Expose
    private Object cxState;
    /**
     * The key string must match the server's spelling exactly; the field and accessor names follow
     * it, and changing only the string would leave this field null.
     */
    @SerializedName("cx_cuntry")
    @Expose
    private Object cxCuntry;
    @SerializedName("terms")
    @Expose
    private Integer terms;
    @SerializedName("emi_type")
    @Expose
    private Object emiType;
    @SerializedName("bill_date")
    @Expose
    private Object billDate;
    @SerializedName("cx_adhaar_photo")
    @Expose
    private String cxAdhaarPhoto;
    @SerializedName("cx_photo")
    @Expose
    private String cxPhoto;
    /**
     * Amounts are kept as text, as are down payment, emi and totelEmi, so any sum or comparison
     * must parse them and deal with null or non-numeric text at the call site.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("down_payment")
    @Expose
    private String downPayment;
    @SerializedName("emi")
    @Expose
    private String emi;
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("totel_emi")
    @Expose
    private String totelEmi;
    /**
     * Timestamps stay as the raw text sent; no date parsing or time zone handling happens here.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getEnrolledDeviceId() {
        return enrolledDeviceId;
    }

    public void setEnrolledDeviceId(Integer enrolledDeviceId) {
        this.enrolledDeviceId = enrolledDeviceId;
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

    public String getCxAdhaar() {
        return cxAdhaar;
    }

    public void setCxAdhaar(String cxAdhaar) {
        this.cxAdhaar = cxAdhaar;
    }

    public Object getCxCity() {
        return cxCity;
    }

    public void setCxCity(Object cxCity) {
        this.cxCity = cxCity;
    }

    public Object getCxState() {
        return cxState;
    }

    public void setCxState(Object cxState) {
        this.cxState = cxState;
    }

    public Object getCxCuntry() {
        return cxCuntry;
    }

    public void setCxCuntry(Object cxCuntry) {
        this.cxCuntry = cxCuntry;
    }

    public Integer getTerms() {
        return terms;
    }

    public void setTerms(Integer terms) {
        this.terms = terms;
    }

    public Object getEmiType() {
        return emiType;
    }

    public void setEmiType(Object emiType) {
        this.emiType = emiType;
    }

    public Object getBillDate() {
        return billDate;
    }

    public void setBillDate(Object billDate) {
        this.billDate = billDate;
    }

    public String getCxAdhaarPhoto() {
        return cxAdhaarPhoto;
    }

    public void setCxAdhaarPhoto(String cxAdhaarPhoto) {
        this.cxAdhaarPhoto = cxAdhaarPhoto;
    }

    public String getCxPhoto() {
        return cxPhoto;
    }

    public void setCxPhoto(String cxPhoto) {
        this.cxPhoto = cxPhoto;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDownPayment() {
        return downPayment;
    }

    public void setDownPayment(String downPayment) {
        this.downPayment = downPayment;
    }

    public String getEmi() {
        return emi;
    }

    public void setEmi(String emi) {
        this.emi = emi;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTotelEmi() {
        return totelEmi;
    }

    public void setTotelEmi(String totelEmi) {
        this.totelEmi = totelEmi;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
