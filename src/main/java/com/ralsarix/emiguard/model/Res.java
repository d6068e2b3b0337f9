/*
 * Holds three text fields, each bound by @SerializedName to a key of the reply. With no setters,
 * the values come only from Gson's reflection, and any key missing from the JSON leaves its getter
 * returning null.
 */
package com.ralsarix.emiguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the account found by check_mail ("res" in Status).
 */
public class Res {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("shop_name")
    @Expose
    private String shopName;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    public String getName() {
        return name;
    }

    public String getShopName() {
        return shopName;
    }

    public String getMobile() {
        return mobile;
    }
}
