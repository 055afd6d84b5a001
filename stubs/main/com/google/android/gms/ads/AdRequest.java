// Stand-in for Google Mobile Ads' AdRequest: no ad service is reached, so it keeps nothing.
package com.google.android.gms.ads;

import android.location.Location;

public final class AdRequest {
    /** The emulator's test device id. */
    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    public static final class Builder {
        /** Adds a test device. */
        public Builder addTestDevice(String testDevice) {
            // Ignored here; the real builder records the id so that test ads are served.
            return this;
        }

        /** Sets the location used for targeting; null is allowed. */
        public Builder setLocation(Location location) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
