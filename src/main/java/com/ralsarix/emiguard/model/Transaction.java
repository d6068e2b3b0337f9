/*
 * Read-only Gson holder for one movement row: each field is filled from the key named in its
 * @SerializedName, and a key absent from the JSON leaves that field, and its getter, null.
 */
package com.ralsarix.emiguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one licence-key movement in the "transactions" list of Status.
 */
public class Transaction {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * The numeric fields are boxed Integers, so unboxing one whose key was missing throws a
     * NullPointerException; createdAt stays as the server's text for DateUtils to format.
     */
    @SerializedName("tr_type")
    @Expose
    private Integer trType;

    @SerializedName("type")
    @Expose
    private Integer type;

    @SerializedName("quantity")
    @Expose
    private Integer quantity;

    public String getTitle() {
        return title;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getTrType() {
        return trType;
    }

    public Integer getType() {
        return type;
    }

    public Integer getQuantity() {
        return quantity;
    }
}
