/*
 * Read-only Gson model: there are no setters, and each field is null when its key is absent from
 * the JSON.
 */
package com.ralsarix.emiguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one notification in the "notification" list of Status.
 */
public class Notification {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * The icon comes as the server's string and is not resolved to an image here.
     */
    @SerializedName("icon")
    @Expose
    private String icon;

    /**
     * A numeric code from the server; this class gives it no meaning.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
