/*
 * Holds a customer record as Gson reads it from JSON, with each field tied to its @SerializedName
 * key and marked @Expose. Its keys overlap with Customer's, but several types differ: sign is a
 * String, price and emi are Integer, and six fields are typed Object. Every field has a getter and
 * a setter that store and return values unchanged.
 */
package com.ralsarix.emiguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cx {

    /**
     * A String here, while Customer reads the same key as an Integer. A JSON number such as 1
     * still arrives in this field as "1".
     */
    @SerializedName("sign")
    @Expose
    private String sign;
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
     * With type Object, Gson picks the Java type from the JSON. A string gives a String, a number
     * gives a Double (12 becomes 12.0), an object gives a map, an array gives a list, and null
     * stays null. Callers must check the type before casting.
     */
    @SerializedName("cx_city")
    @Expose
    private Object cxCity;
    @SerializedName("cx_state")
    @Expose
    private Object cxState;
    @SerializedName("cx_cuntry")
    @Expose
    private Object cxCuntry;
    @SerializedName("terms")
    @Expose
    private Integer terms;
    @SerializedName("emi_type")
    @Expose
    private Integer emiType;
    @SerializedName("bill_date")
    @Expose
    private String billDate;
    @SerializedName("cx_adhaar_photo")
    @Expose
    private Object cxAdhaarPhoto;
    @SerializedName("cx_photo")
    @Expose
    private Object cxPhoto;
    /**
     * Integer, unlike Customer's Double price. 15000.0 reads as 15000, but 15000.5 makes Gson
     * throw JsonSyntaxException, which fails the whole parse.
     */
    @SerializedName("price")
    @Expose
    private Integer price;
    @SerializedName("down_payment")
    @Expose
    private Integer downPayment;
    @SerializedName("emi")
    @Expose
    private Integer emi;
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("totel_emi")
    @Expose
    private Integer totelEmi;
    /**
     * created_at is Object here but updated_at below is a String, so the two timestamps can come
     * back as different Java types.
     */
    @SerializedName("created_at")
    @Expose
    private Object createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * None of these accessors converts or checks a value, and every setter accepts null.
     */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Null when enrolled_device_id was absent or null in the JSON.
     */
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

    /**
     * Returns whatever type Gson chose for the value; see the field for the cases.
     */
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

    public Object getCxAdhaarPhoto() {
        return cxAdhaarPhoto;
    }

    public void setCxAdhaarPhoto(Object cxAdhaarPhoto) {
        this.cxAdhaarPhoto = cxAdhaarPhoto;
    }

    public Object getCxPhoto() {
        return cxPhoto;
    }

    public void setCxPhoto(Object cxPhoto) {
        this.cxPhoto = cxPhoto;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Integer getDownPayment() {
        return downPayment;
    }

    public void setDownPayment(Integer downPayment) {
        this.downPayment = downPayment;
    }

    public Integer getEmi() {
        return emi;
    }

    public void setEmi(Integer emi) {
        this.emi = emi;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getTotelEmi() {
        return totelEmi;
    }

    public void setTotelEmi(Integer totelEmi) {
        this.totelEmi = totelEmi;
    }

    public Object getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Object createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }


}
