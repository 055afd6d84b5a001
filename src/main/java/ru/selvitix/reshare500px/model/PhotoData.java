/*
 * Gson target for one photo's JSON fields, with names, camera settings and dates kept as raw
 * strings, and numeric category and license IDs that Category and LicenseType turn into names.
 */
package ru.selvitix.reshare500px.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhotoData {
    @Expose
    @SerializedName(value = "name")
    public String name;

    @Expose
    @SerializedName(value = "description")
    public String description;

    @Expose
    @SerializedName(value = "camera")
    public String camera;

    @Expose
    @SerializedName(value = "lens")
    public String lens;

    @Expose
    @SerializedName(value = "focal_length")
    public String focalLength;

    @Expose
    @SerializedName(value = "iso")
    public String iso;

    @Expose
    @SerializedName(value = "shutter_speed")
    public String shutterSpeed;

    @Expose
    @SerializedName(value = "aperture")
    public String aperture;

    /**
     * A JSON object without this key leaves the int at 0, which Category.getCategoryName reports
     * as "Uncategorized".
     */
    @Expose
    @SerializedName(value = "category")
    public int category;

    @Expose
    @SerializedName(value = "created_at")
    public String createdAt;

    @Expose
    @SerializedName(value = "taken_at")
    public String takenAt;

    /**
     * Likewise stays 0 when absent, which LicenseType.getLicenseName shows as the standard
     * license.
     */
    @Expose
    @SerializedName(value = "license_type")
    public int licenseType;

    @Expose
    @SerializedName(value = "images")
    public ImageData images[];

    @Expose
    @SerializedName(value = "user")
    public UserData user;
}
