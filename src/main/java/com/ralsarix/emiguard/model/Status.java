/*
 * Represents one JSON envelope read by Gson: a result code and message plus many optional payload
 * keys, each bound to a typed field by @SerializedName and @Expose. Gson fills only the keys
 * present in the JSON. Any absent key leaves its field null, or 0 for the primitive status, so
 * callers must null-check whichever payload they expect before using it. Lists such as pending_emi
 * hold entries like DueEmi, while deviceDetail and deviceSetting hold single nested records. The
 * accessors only return or replace the stored references; nothing is copied or merged.
 */
package com.ralsarix.emiguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Status {
    int status;
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("location")
    @Expose
    private Location location;
    @SerializedName("noti")
    @Expose
    private Integer noti;
    /**
     * The explicit "= null" matches the default for reference fields. These lists stay null, not
     * empty, when their key is absent, so iterate only after a null check.
     */
    @SerializedName("pending_emi")
    @Expose
    private List<DueEmi> dueEmi = null;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("returnId")
    @Expose
    private Integer returnId;
    @SerializedName("city")
    @Expose
    private List<City> city;
    @SerializedName("country")
    @Expose
    private List<Country> country;
    /**
     * checksum and checksumZte come from separate keys. checksumZte has a getter but no setter, so
     * only deserialization fills it.
     */
    @SerializedName("checksum")
    @Expose
    private String checksum;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("state")
    @Expose
    private List<State> state;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("users")
    @Expose
    private List<User> users = null;
    @SerializedName("account")
    @Expose
    private Account account;
    @SerializedName("cx")
    @Expose
    private Cx cx;
    @SerializedName("deviceList")
    @Expose
    private List<Device> deviceList = null;
    @SerializedName("deviceDetail")
    @Expose
    private DeviceDetail deviceDetail;
    @SerializedName("customer")
    @Expose
    private List<Customer> customer = null;
    @SerializedName("transactions")
    @Expose
    private List<Transaction> transactions = null;
    /**
     * The balances are Integer wrappers, and absent keys leave them null, so using bal,
     * creditedBalance or debitedBalance in arithmetic throws NullPointerException unless they are
     * checked first. Nothing here checks how the three relate to each other.
     */
    @SerializedName("bal")
    @Expose
    private Integer bal;
    @SerializedName("creditedBalance")
    @Expose
    private Integer creditedBalance;
    @SerializedName("debitedBalance")
    @Expose
    private Integer debitedBalance;
    @SerializedName("deviceSetting")
    @Expose
    private DeviceSetting deviceSetting;
    @SerializedName("notification")
    @Expose
    private List<Notification> notification = null;
    @SerializedName("emiDetail")
    @Expose
    private EmiDetail emiDetail;

    @SerializedName("autoLock")
    @Expose
    private Integer autoLock;

    /**
     * The field is named currency, but the JSON key is "curruncy", and the accessors keep the
     * key's spelling (getCurruncy/setCurruncy). Renaming the field is harmless, but editing the
     * key string would leave this list null.
     */
    @SerializedName("curruncy")
    @Expose
    private List<Currency> currency = null;

    @SerializedName("emiList")
    @Expose
    private List<Emi> emiList = null;
    @SerializedName("res")
    @Expose
    private Res res;
    @SerializedName("deviceEmiDetail")
    @Expose
    private List<DeviceEmiDetail> deviceEmiDetail = null;
    @SerializedName("checksumZte")
    @Expose
    private String checksumZte;
    @SerializedName("updatedDetail")
    @Expose
    private UpdatedDetail updatedDetail;
    /**
     * This is a separate key from "pending_emi". getPendingEmi returns this Integer, while
     * getDueEmi returns the list of DueEmi entries; the class does not check one against the
     * other.
     */
    @SerializedName("pendingEmi")
    @Expose
    private Integer pendingEmi;
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public Cx getCx() {
        return cx;
    }

    public void setCx(Cx cx) {
        this.cx = cx;
    }

    public Integer getNoti() {
        return noti;
    }

    public void setNoti(Integer noti) {
        this.noti = noti;
    }

    public List<DueEmi> getDueEmi() {
        return dueEmi;
    }

    public void setDueEmi(List<DueEmi> dueEmi) {
        this.dueEmi = dueEmi;
    }
    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }
    public String getChecksumZte() {
        return checksumZte;
    }

    public Integer getAutoLock() {
        return autoLock;
    }

    public void setAutoLock(Integer autoLock) {
        this.autoLock = autoLock;
    }

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }

    public List<Country> getCountry() {
        return country;
    }

    public void setCountry(List<Country> country) {
        this.country = country;
    }

    public List<State> getState() {
        return state;
    }

    public void setState(List<State> state) {
        this.state = state;
    }

    public Integer getReturnId() {
        return returnId;
    }

    public void setReturnId(Integer returnId) {
        this.returnId = returnId;
    }

    /**
     * Returns the primitive status, so an absent or skipped value reads as 0 and cannot be told
     * apart from a real 0.
     */
    public int getStatus() {
        return status;
    }

    /**
     * getUser and getUsers have no matching setters, so these two fields are only ever set by
     * deserialization.
     */
    public User getUser() {
        return user;
    }

    public List<User> getUsers() {
        return users;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public List<Device> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<Device> deviceList) {
        this.deviceList = deviceList;
    }

    public DeviceDetail getDeviceDetail() {
        return deviceDetail;
    }

    public void setDeviceDetail(DeviceDetail deviceDetail) {
        this.deviceDetail = deviceDetail;
    }

    public List<Customer> getCustomer() {
        return customer;
    }

    public void setCustomer(List<Customer> customer) {
        this.customer = customer;
    }

    public List<Transaction> getTransactions() {
        return transactions;
    }

    public void setTransactions(List<Transaction> transactions) {
        this.transactions = transactions;
    }

    public Integer getBal() {
        return bal;
    }

    public void setBal(Integer bal) {
        this.bal = bal;
    }

    public Integer getCreditedBalance() {
        return creditedBalance;
    }

    public void setCreditedBalance(Integer creditedBalance) {
        this.creditedBalance = creditedBalance;
    }

    public Integer getDebitedBalance() {
        return debitedBalance;
    }

    public void setDebitedBalance(Integer debitedBalance) {
        this.debitedBalance = debitedBalance;
    }

    public DeviceSetting getDeviceSetting() {
        return deviceSetting;
    }

    public void setDeviceSetting(DeviceSetting deviceSetting) {
        this.deviceSetting = deviceSetting;
    }

    public List<Notification> getNotification() {
        return notification;
    }

    public void setNotification(List<Notification> notification) {
        this.notification = notification;
    }

    public EmiDetail getEmiDetail() {
        return emiDetail;
    }

    public void setEmiDetail(EmiDetail emiDetail) {
        this.emiDetail = emiDetail;
    }

    public Integer getPendingEmi() {
        return pendingEmi;
    }

    public void setPendingEmi(Integer pendingEmi) {
        this.pendingEmi = pendingEmi;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public List<Currency> getCurruncy() {
        return currency;
    }

    public void setCurruncy(List<Currency> currency) {
        this.currency = currency;
    }

    public List<Emi> getEmiList() {
        return emiList;
    }

    public void setEmiList(List<Emi> emiList) {
        this.emiList = emiList;
    }

    public Res getRes() {
        return res;
    }

    public void setRes(Res res) {
        this.res = res;
    }

    public List<DeviceEmiDetail> getDeviceEmiDetail() {
        return deviceEmiDetail;
    }

    public void setDeviceEmiDetail(List<DeviceEmiDetail> deviceEmiDetail) {
        this.deviceEmiDetail = deviceEmiDetail;
    }

    public UpdatedDetail getUpdatedDetail() {
        return updatedDetail;
    }

    public void setUpdatedDetail(UpdatedDetail updatedDetail) {
        this.updatedDetail = updatedDetail;
    }

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }
}
