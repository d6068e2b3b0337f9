/*
 * Maps one device record between JSON and Java through Gson. Each private field is bound to a
 * snake_case key by @SerializedName and marked with @Expose, and a getter/setter pair reads or
 * replaces it with no checks or conversion. No field is computed from another, so callers get back
 * exactly what the JSON held, including null. Numeric keys land in Integer wrappers, and every
 * text, timestamp and coordinate value stays a String, so any parsing is left to the code that
 * uses an instance.
 */
package com.ralsarix.emiguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceDetail {

    /**
     * This Integer wrapper, like the others below, stays null when the key is absent or sent as
     * JSON null. Unboxing it into an int then throws NullPointerException, so compare with null
     * first.
     */
    @SerializedName("id")
    @Expose
    private Integer id;


    @SerializedName("user_id")
    @Expose
    private Integer userId;


    @SerializedName("cx_detail_id")
    @Expose
    private Integer cxDetailId;


    @SerializedName("cx_billing_id")
    @Expose
    private Integer cxBillingId;


    @SerializedName("type")
    @Expose
    private Integer type;


    @SerializedName("device_id")
    @Expose
    private String deviceId;


    @SerializedName("device_name")
    @Expose
    private String deviceName;


    @SerializedName("serial_no")
    @Expose
    private String serialNo;

    /**
     * The Java name keeps the JSON key's underscore, so its accessors are getApp_version and
     * setApp_version rather than the camelCase form used for the other fields.
     */
    @SerializedName("app_version")
    @Expose
    private String app_version;

    @SerializedName("device_token")
    @Expose
    private String deviceToken;


    @SerializedName("last_mobile")
    @Expose
    private String lastMobile;


    @SerializedName("last_mobile_2")
    @Expose
    private String lastMobile2;


    /**
     * Kept as the raw String from JSON, like createdAt and updatedAt; nothing here parses or
     * validates it as a date, so any format checks belong to the caller.
     */
    @SerializedName("last_connected")
    @Expose
    private String lastConnected;


    @SerializedName("device_status")
    @Expose
    private Integer deviceStatus;


    @SerializedName("imei_1")
    @Expose
    private String imei1;


    @SerializedName("imei_2")
    @Expose
    private String imei2;


    @SerializedName("brand")
    @Expose
    private String brand;


    /**
     * Coordinates arrive as Strings, not numbers. Callers must parse them, for example with
     * Double.parseDouble, and must handle null or non-numeric text themselves.
     */
    @SerializedName("lat")
    @Expose
    private String lat;


    @SerializedName("long")
    @Expose
    private String _long;


    @SerializedName("os_version")
    @Expose
    private String osVersion;


    @SerializedName("unlock_code")
    @Expose
    private String unlockCode;


    @SerializedName("temp_code")
    @Expose
    private String tempCode;

    @SerializedName("auto_lock_remin")
    @Expose
    private Integer autoLockRemin;

    @SerializedName("created_at")
    @Expose
    private String createdAt;


    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * The accessors from here down return and assign the field directly, with no copying, trimming
     * or null defaulting. A setter call changes what Gson writes if this object is later
     * serialized.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getTempCode() {
        return tempCode;
    }

    public void setTempCode(String tempCode) {
        this.tempCode = tempCode;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getLastMobile() {
        return lastMobile;
    }

    public void setLastMobile(String lastMobile) {
        this.lastMobile = lastMobile;
    }

    public String getLastMobile2() {
        return lastMobile2;
    }

    public void setLastMobile2(String lastMobile2) {
        this.lastMobile2 = lastMobile2;
    }

    public String getLastConnected() {
        return lastConnected;
    }

    public void setLastConnected(String lastConnected) {
        this.lastConnected = lastConnected;
    }

    public Integer getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(Integer deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getImei1() {
        return imei1;
    }

    public void setImei1(String imei1) {
        this.imei1 = imei1;
    }

    public String getImei2() {
        return imei2;
    }

    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    /**
     * Returns the value stored under the JSON key "long" as a String, not a primitive long, so the
     * caller must still parse it.
     */
    public String getLong() {
        return _long;
    }

    public void setLong(String _long) {
        this._long = _long;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getUnlockCode() {
        return unlockCode;
    }

    public void setUnlockCode(String unlockCode) {
        this.unlockCode = unlockCode;
    }

    public Integer getAutoLockRemin() {
        return autoLockRemin;
    }

    public void setAutoLockRemin(Integer autoLockRemin) {
        this.autoLockRemin = autoLockRemin;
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
