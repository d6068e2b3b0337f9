package com.ralsarix.emiguard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one state in the "state" list of Status, offered by the sign-up address step.
 */
public class State {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The id is boxed, so an entry without one reads as null rather than 0.
     */
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
