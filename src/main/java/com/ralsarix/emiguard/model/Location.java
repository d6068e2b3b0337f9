package com.ralsarix.emiguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Last known position of a device. Read from the location database by IMEI (so it keeps a public
 * no-arg constructor and bean accessors) and from "location" in Status.
 */
public class Location {

    /**
     * Null until the JSON fills it or a setter runs. Readers should allow for a missing position.
     */
    @SerializedName("latitude")
    @Expose
    private Double latitude;

    @SerializedName("longitude")
    @Expose
    private Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * The setters let the database reader fill an instance made with the implicit no-arg
     * constructor.
     */
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
