/*
 * Outer JSON object whose "photo" key holds the PhotoData to parse.
 */
package ru.selvitix.reshare500px.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhotoDataWrap {
    @Expose
    @SerializedName(value = "photo")
    public PhotoData photo;
}
