/*
 * Holds one entry of the photo's images array: its size number and URL, mapped by Gson.
 */
package ru.selvitix.reshare500px.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageData {
    @Expose
    @SerializedName(value = "size")
    public int size;
    @Expose
    @SerializedName(value = "url")
    public String url;
}
