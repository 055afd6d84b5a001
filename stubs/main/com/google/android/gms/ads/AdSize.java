// Stand-in for Google Mobile Ads' AdSize: only the banner size is given.
package com.google.android.gms.ads;

public final class AdSize {
    /** A standard banner, 320x50 dp. */
    public static final AdSize g = new AdSize(320, 50);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
