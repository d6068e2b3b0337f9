/*
 * Holds one settings record that Gson reads key by key, with each field bound through
 * @SerializedName and carrying @Expose. Most keys map to Integer wrappers, and the rest
 * (register_number, diplay_msg, cx_mail, created_at, updated_at) map to Strings. The class only
 * stores these values behind plain getter/setter pairs, so the meaning of each number is decided
 * by the code that reads it. Any field whose key is missing from the JSON is null.
 */
package com.ralsarix.emiguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceSetting {

    @SerializedName("id")
    @Expose
    private Integer id;

    /**
     * Holds the enrolled_device_id value exactly as sent. Nothing here checks it against a
     * DeviceDetail id, so pairing the two records is up to the caller.
     */
    @SerializedName("enrolled_device_id")
    @Expose
    private Integer enrolledDeviceId;

    /**
     * The Integer fields below are stored exactly as received, with no range enforced, so any
     * value passes through unchanged. An absent key leaves null, which throws NullPointerException
     * when unboxed to int.
     */
    @SerializedName("call_option")
    @Expose
    private Integer callOption;
    @SerializedName("p_drive")
    @Expose
    private Integer pDrive;
    @SerializedName("file_transfer")
    @Expose
    private Integer fileTransfer;
    @SerializedName("power_option")
    @Expose
    private Integer powerOption;
    @SerializedName("frp")
    @Expose
    private Integer frp;
    @SerializedName("reset_option")
    @Expose
    private Integer resetOption;
    @SerializedName("sim_lock")
    @Expose
    private Integer simLock;
    @SerializedName("register_number")
    @Expose
    private String registerNumber;
    @SerializedName("sim_option")
    @Expose
    private Integer simOption;
    @SerializedName("boot_mode")
    @Expose
    private Integer bootMode;
    @SerializedName("call_button")
    @Expose
    private Integer callButton;
    @SerializedName("diplay_msg")
    @Expose
    private String diplayMsg;
    /**
     * lock_watcher, cx_mail and sim_alert keep underscores in their Java names, so their accessors
     * are getLock_watcher, getCx_mail and getSim_alert rather than camelCase.
     */
    @SerializedName("lock_watcher")
    @Expose
    private Integer lock_watcher;
    @SerializedName("attempt")
    @Expose
    private Integer attempt;
    @SerializedName("cx_mail")
    @Expose
    private String cx_mail;
    @SerializedName("facebook")
    @Expose
    private Integer facebook;
    @SerializedName("youtube")
    @Expose
    private Integer youtube;
    @SerializedName("whatsapp")
    @Expose
    private Integer whatsapp;
    @SerializedName("sim_alert")
    @Expose
    private Integer sim_alert;
    /**
     * Both timestamps stay raw Strings; no date parsing happens in this class.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * The accessors are in a different order from the fields. This has no effect on mapping,
     * because Gson reads and writes the fields directly rather than calling getters or setters.
     */
    public Integer getSim_alert() {
        return sim_alert;
    }

    public void setSim_alert(Integer sim_alert) {
        this.sim_alert = sim_alert;
    }

    public Integer getFacebook() {
        return facebook;
    }

    public void setFacebook(Integer facebook) {
        this.facebook = facebook;
    }

    public Integer getYoutube() {
        return youtube;
    }

    public void setYoutube(Integer youtube) {
        this.youtube = youtube;
    }

    public Integer getWhatsapp() {
        return whatsapp;
    }

    public void setWhatsapp(Integer whatsapp) {
        this.whatsapp = whatsapp;
    }

    public String getCx_mail() {
        return cx_mail;
    }

    public void setCx_mail(String cx_mail) {
        this.cx_mail = cx_mail;
    }

    public Integer getAttempt() {
        return attempt;
    }

    public void setAttempt(Integer attempt) {
        this.attempt = attempt;
    }

    public Integer getLock_watcher() {
        return lock_watcher;
    }

    public void setLock_watcher(Integer lock_watcher) {
        this.lock_watcher = lock_watcher;
    }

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

    public Integer getCallOption() {
        return callOption;
    }

    public void setCallOption(Integer callOption) {
        this.callOption = callOption;
    }

    public Integer getpDrive() {
        return pDrive;
    }

    public void setpDrive(Integer pDrive) {
        this.pDrive = pDrive;
    }

    public Integer getFileTransfer() {
        return fileTransfer;
    }

    public void setFileTransfer(Integer fileTransfer) {
        this.fileTransfer = fileTransfer;
    }

    public Integer getPowerOption() {
        return powerOption;
    }

    public void setPowerOption(Integer powerOption) {
        this.powerOption = powerOption;
    }

    public Integer getFrp() {
        return frp;
    }

    public void setFrp(Integer frp) {
        this.frp = frp;
    }

    public Integer getResetOption() {
        return resetOption;
    }

    public void setResetOption(Integer resetOption) {
        this.resetOption = resetOption;
    }

    public Integer getSimLock() {
        return simLock;
    }

    public void setSimLock(Integer simLock) {
        this.simLock = simLock;
    }

    public String getRegisterNumber() {
        return registerNumber;
    }

    public void setRegisterNumber(String registerNumber) {
        this.registerNumber = registerNumber;
    }

    public Integer getSimOption() {
        return simOption;
    }

    public void setSimOption(Integer simOption) {
        this.simOption = simOption;
    }

    public Integer getBootMode() {
        return bootMode;
    }

    public void setBootMode(Integer bootMode) {
        this.bootMode = bootMode;
    }

    public Integer getCallButton() {
        return callButton;
    }

    public void setCallButton(Integer callButton) {
        this.callButton = callButton;
    }

    public String getDiplayMsg() {
        return diplayMsg;
    }

    public void setDiplayMsg(String diplayMsg) {
        this.diplayMsg = diplayMsg;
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
