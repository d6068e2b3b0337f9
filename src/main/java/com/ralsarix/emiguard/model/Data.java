/*
 * Holds one flat set of totals as Gson reads it from JSON, each field tied to its @SerializedName
 * key and marked @Expose; some are Integer and some Double. Every field has a getter and a setter
 * that pass the boxed value through unchanged. A key missing from the JSON reads back as null, and
 * a caller that unboxes it throws.
 */
package com.ralsarix.emiguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * enroll_devices, zte and apex are separate Integers, and no field here holds their sum.
     */
    @SerializedName("enroll_devices")
    @Expose
    private Integer enrollDevices;
    @SerializedName("zte")
    @Expose
    private Integer zte;

    @SerializedName("invest")
    @Expose
    private Integer invest;

    @SerializedName("apex")
    @Expose
    private Integer apex;

    /**
     * A Double field accepts any JSON number, so 2500 reads as 2500.0.
     */
    @SerializedName("down_payment")
    @Expose
    private Double downPayment;

    /**
     * Accessors placed before their field compile the same in Java, and Gson matches by the
     * annotation's key, not by member order.
     */
    public Integer getSellKey() {
        return sellKey;
    }

    public void setSellKey(Integer sellKey) {
        this.sellKey = sellKey;
    }

    @SerializedName("sell_key")
    @Expose
    private Integer sellKey;

    @SerializedName("loan_sale")
    @Expose
    private Double loanSale;

    @SerializedName("active_user")
    @Expose
    private Integer activeUser;
    @SerializedName("pending_user")
    @Expose
    private Integer pendingUser;
    @SerializedName("sell")
    @Expose
    private Integer sell;
    @SerializedName("pending_emi")
    @Expose
    private Integer pendingEmi;
    @SerializedName("cash_device")
    @Expose
    private Integer cashDevice;
    /**
     * cash_sale is Integer while loan_sale is Double. A decimal here such as 999.5 makes Gson
     * throw JsonSyntaxException, while 999.0 reads as 999.
     */
    @SerializedName("cash_sale")
    @Expose
    private Integer cashSale;

    @SerializedName("receive_emi")
    @Expose
    private Double receiveEmi;

    @SerializedName("loan_payment")
    @Expose
    private Double loanPayment;

    /**
     * Gson fills this field only from the exact key pendig_emi_amount. Changing the annotation to
     * another spelling leaves it null for the same JSON.
     */
    @SerializedName("pendig_emi_amount")
    @Expose
    private Double pendigEmiAmount;

    /**
     * unlock, lock, disconnect and unregister are separate Integers. Nothing here ties them to a
     * total or checks that they add up.
     */
    @SerializedName("unlock")
    @Expose
    private Integer unlock;
    @SerializedName("lock")
    @Expose
    private Integer lock;
    @SerializedName("disconnect")
    @Expose
    private Integer disconnect;
    @SerializedName("unregister")
    @Expose
    private Integer unregister;
    @SerializedName("notification")
    @Expose
    private Integer notification;
    /**
     * A plain Integer under the JSON key "key", with no link in code to sellKey.
     */
    @SerializedName("key")
    @Expose
    private Integer key;
    /**
     * Read as given; this class computes nothing from the other fields.
     */
    @SerializedName("profit")
    @Expose
    private Double profit;

    public Integer getApex() {
        return apex;
    }

    public void setApex(Integer apex) {
        this.apex = apex;
    }

    public Double getLoanSale() {
        return loanSale;
    }

    public Integer getZte() {
        return zte;
    }

    public void setZte(Integer zte) {
        this.zte = zte;
    }

    public void setLoanSale(Double loanSale) {
        this.loanSale = loanSale;
    }


    public Double getDownPayment() {
        return downPayment;
    }

    public void setDownPayment(Double downPayment) {
        this.downPayment = downPayment;
    }

    public Double getReceiveEmi() {
        return receiveEmi;
    }

    public void setReceiveEmi(Double receiveEmi) {
        this.receiveEmi = receiveEmi;
    }

    public Double getProfit() {
        return profit;
    }

    public void setProfit(Double profit) {
        this.profit = profit;
    }

    public Integer getInvest() {
        return invest;
    }

    public void setInvest(Integer invest) {
        this.invest = invest;
    }

    public Integer getActiveUser() {
        return activeUser;
    }

    public void setActiveUser(Integer activeUser) {
        this.activeUser = activeUser;
    }

    public Integer getPendingUser() {
        return pendingUser;
    }

    public void setPendingUser(Integer pendingUser) {
        this.pendingUser = pendingUser;
    }

    public Integer getSell() {
        return sell;
    }

    public void setSell(Integer sell) {
        this.sell = sell;
    }

    public Integer getNotification() {
        return notification;
    }

    public void setNotification(Integer notification) {
        this.notification = notification;
    }

    public Integer getKey() {
        return key;
    }

    public void setKey(Integer key) {
        this.key = key;
    }

    public Integer getEnrollDevices() {
        return enrollDevices;
    }

    public void setEnrollDevices(Integer enrollDevices) {
        this.enrollDevices = enrollDevices;
    }

    public Integer getPendingEmi() {
        return pendingEmi;
    }

    public void setPendingEmi(Integer pendingEmi) {
        this.pendingEmi = pendingEmi;
    }

    public Integer getCashDevice() {
        return cashDevice;
    }

    public void setCashDevice(Integer cashDevice) {
        this.cashDevice = cashDevice;
    }

    public Integer getUnlock() {
        return unlock;
    }

    public void setUnlock(Integer unlock) {
        this.unlock = unlock;
    }

    public Integer getLock() {
        return lock;
    }

    public void setLock(Integer lock) {
        this.lock = lock;
    }

    public Integer getDisconnect() {
        return disconnect;
    }

    public void setDisconnect(Integer disconnect) {
        this.disconnect = disconnect;
    }

    public Integer getUnregister() {
        return unregister;
    }

    public void setUnregister(Integer unregister) {
        this.unregister = unregister;
    }

    public Double getLoanPayment() {
        return loanPayment;
    }

    public void setLoanPayment(Double loanPayment) {
        this.loanPayment = loanPayment;
    }

    /**
     * Returns null, not 0, when the key was absent.
     */
    public Double getPendigEmiAmount() {
        return pendigEmiAmount;
    }

    public void setPendigEmiAmount(Double pendigEmiAmount) {
        this.pendigEmiAmount = pendigEmiAmount;
    }

    public Integer getCashSale() {
        return cashSale;
    }

    public void setCashSale(Integer cashSale) {
        this.cashSale = cashSale;
    }

}
