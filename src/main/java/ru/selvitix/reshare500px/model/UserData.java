/*
 * Author names from a photo's "user" object.
 */
package ru.selvitix.reshare500px.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserData {
    @Expose
    @SerializedName(value = "firstname")
    public String firstname;

    @Expose
    @SerializedName(value = "lastname")
    public String lastname;

    /**
     * A null part is formatted as the text "null", and the two parts are always joined by one
     * space.
     */
    public String getFullName() {
        return String.format("%s %s", this.firstname, this.lastname);
    }
}
