/*
 * Read-only Gson holder for an account: every field takes the JSON key in its @SerializedName and
 * is marked @Expose, so a Gson that skips unannotated fields still reads it. There are no setters,
 * so values change only by deserializing a new reply, and absent keys leave fields null.
 */
package com.ralsarix.emiguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an account ("user" in Status), returned by login and is_user and listed for distributors.
 */
public class User {

    /**
     * Integer rather than int, so a missing id reads as null instead of 0; callers that unbox must
     * check first.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The phone number is kept as text, which keeps any leading zero or plus sign as sent.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("reff_id")
    @Expose
    private String reffId;

    @SerializedName("shop_name")
    @Expose
    private String shopName;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("city")
    @Expose
    private Integer city;

    @SerializedName("state")
    @Expose
    private Integer state;

    @SerializedName("country")
    @Expose
    private Integer country;

    /**
     * The key text must match the server's spelling exactly, or Gson leaves this field null
     * without an error.
     */
    @SerializedName("curruncy")
    @Expose
    private String curruncy;

    @SerializedName("google_id")
    @Expose
    private String googleId;

    /**
     * The PIN is text, so a value such as "0123" keeps its leading zero.
     */
    @SerializedName("pin")
    @Expose
    private String pin;

    /**
     * These three flags are numeric codes, null when the reply leaves them out.
     */
    @SerializedName("iskit")
    @Expose
    private Integer iskit;

    @SerializedName("user_role")
    @Expose
    private Integer userRole;

    @SerializedName("is_active")
    @Expose
    private Integer isActive;

    @SerializedName("logo")
    @Expose
    private String logo;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public Integer getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getReffId() {
        return reffId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getAddress() {
        return address;
    }

    public Integer getCity() {
        return city;
    }

    public Integer getState() {
        return state;
    }

    public Integer getCountry() {
        return country;
    }

    public String getCurruncy() {
        return curruncy;
    }

    public String getGoogleId() {
        return googleId;
    }

    public String getPin() {
        return pin;
    }

    public Integer getIskit() {
        return iskit;
    }

    public Integer getUserRole() {
        return userRole;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public String getLogo() {
        return logo;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
