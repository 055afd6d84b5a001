// Stand-in for Google Mobile Ads' AdRequest: it only holds what the builder was given.
package com.google.android.gms.ads;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdRequest {
    /** The emulator's test device id. */
    public static final String a = "B3EEABB8EE11C2BE770B684D95219ECB";

    private final List<String> testDevices;
    private final Location location;

    private AdRequest(Builder builder) {
        this.testDevices = Collections.unmodifiableList(new ArrayList<>(builder.testDevices));
        this.location = builder.location;
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<>();
        private Location location;

        /** Adds a test device. */
        public Builder b(String testDevice) {
            testDevices.add(testDevice);
            return this;
        }

        /** Sets the location used for targeting; null is allowed. */
        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
