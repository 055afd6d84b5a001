// Stand-in for Google Mobile Ads' AdSize: only the banner size is given.
package com.google.android.gms.ads;

public final class AdSize {
    /** A standard banner. */
    public static final AdSize g = new AdSize();
}
