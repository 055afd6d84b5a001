/*
 * Holds one photo's image url and share details as plain strings, filled once from the parsed
 * PhotoData and then carried through a Parcel. The public constructor picks the image and turns
 * the category and license codes into names. The Parcel constructor and writeToParcel move the
 * fourteen fields in one fixed order, and CREATOR relies on that order to rebuild the object.
 */
package ru.selvitix.reshare500px;

import android.os.Parcel;
import android.os.Parcelable;

import ru.selvitix.reshare500px.model.Category;
import ru.selvitix.reshare500px.model.ImageData;
import ru.selvitix.reshare500px.model.LicenseType;
import ru.selvitix.reshare500px.model.PhotoData;

/**
 * What the photo page tells of one photo: the url of the image to show and the details that go
 * into the share text. Parcelable, so it survives a configuration change.
 */
public class ImageInfo implements Parcelable {
    public String imageUrl;
    public String title;
    public String author;
    public String description;
    public String camera;
    public String lens;
    public String focalLength;
    public String shutterSpeed;
    public String aperture;
    public String iso;
    public String category;
    public String takenAt;
    public String uploadedAt;
    public String license;

    /**
     * Takes the image of the given size, or the first image when the page has none of that size.
     */
    public ImageInfo(PhotoData photo, int size) {
        // Starts from the first image as the fallback. An empty images array throws
        // ArrayIndexOutOfBoundsException here, so the photo must list at least one image.
        ImageData image = photo.images[0];
        // The first image whose size matches wins. With sizes 2 and 4 listed and size 4 asked for,
        // the second image is taken; with size 3 asked for, the first stays.
        for (ImageData candidate : photo.images) {
            if (candidate.size == size) {
                image = candidate;
                break;
            }
        }
        imageUrl = image.url;
        title = photo.name;
        // A missing user leaves author null rather than throwing.
        author = photo.user != null ? photo.user.getFullName() : null;
        description = photo.description;
        camera = photo.camera;
        lens = photo.lens;
        focalLength = photo.focalLength;
        shutterSpeed = photo.shutterSpeed;
        aperture = photo.aperture;
        iso = photo.iso;
        // Category and license are kept as display names rather than codes, so only strings need
        // parceling.
        category = Category.getCategoryName(photo.category);
        takenAt = photo.takenAt;
        uploadedAt = photo.createdAt;
        license = LicenseType.getLicenseName(photo.licenseType);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts every later field into the wrong member.
     */
    private ImageInfo(Parcel in) {
        imageUrl = in.readString();
        title = in.readString();
        author = in.readString();
        description = in.readString();
        camera = in.readString();
        lens = in.readString();
        focalLength = in.readString();
        shutterSpeed = in.readString();
        aperture = in.readString();
        iso = in.readString();
        category = in.readString();
        takenAt = in.readString();
        uploadedAt = in.readString();
        license = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(description);
        dest.writeString(camera);
        dest.writeString(lens);
        dest.writeString(focalLength);
        dest.writeString(shutterSpeed);
        dest.writeString(aperture);
        dest.writeString(iso);
        dest.writeString(category);
        dest.writeString(takenAt);
        dest.writeString(uploadedAt);
        dest.writeString(license);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ImageInfo> CREATOR = new Parcelable.Creator<ImageInfo>() {
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
