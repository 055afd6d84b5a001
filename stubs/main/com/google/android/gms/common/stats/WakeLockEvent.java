// Stand-in for Google Play services' WakeLockEvent: a plain value parceled through zzh.
package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public final class WakeLockEvent implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<WakeLockEvent> CREATOR = new zzh();

    /** The version code, field 1. */
    public final int a;
    private final long timeMillis;
    private final int eventType;
    private final String wakeLockName;
    private final int wakeLockType;
    private final List<String> callingPackages;
    private final String secondaryWakeLockName;
    private final long elapsedRealtime;
    private final int deviceState;
    private final String eventKey;
    private final String hostPackage;
    private final float beginPowerPercentage;
    private final long timeout;

    public WakeLockEvent(int versionCode, long timeMillis, int eventType, String wakeLockName,
            int wakeLockType, List<String> callingPackages, String secondaryWakeLockName,
            long elapsedRealtime, int deviceState, String eventKey, String hostPackage,
            float beginPowerPercentage, long timeout) {
        this.a = versionCode;
        this.timeMillis = timeMillis;
        this.eventType = eventType;
        this.wakeLockName = wakeLockName;
        this.wakeLockType = wakeLockType;
        this.callingPackages = callingPackages;
        this.secondaryWakeLockName = secondaryWakeLockName;
        this.elapsedRealtime = elapsedRealtime;
        this.deviceState = deviceState;
        this.eventKey = eventKey;
        this.hostPackage = hostPackage;
        this.beginPowerPercentage = beginPowerPercentage;
        this.timeout = timeout;
    }

    /** Field 2. */
    public long a() {
        return timeMillis;
    }

    /** Field 11. */
    public int b() {
        return eventType;
    }

    /** Field 4. */
    public String c() {
        return wakeLockName;
    }

    /** Field 10. */
    public String d() {
        return eventKey;
    }

    /** Field 5. */
    public int e() {
        return wakeLockType;
    }

    /** Field 6. */
    public List<String> f() {
        return callingPackages;
    }

    /** Field 12. */
    public String g() {
        return secondaryWakeLockName;
    }

    /** Field 8. */
    public long h() {
        return elapsedRealtime;
    }

    /** Field 14. */
    public int j() {
        return deviceState;
    }

    /** Field 13. */
    public String k() {
        return hostPackage;
    }

    /** Field 15. */
    public float m() {
        return beginPowerPercentage;
    }

    /** Field 16. */
    public long n() {
        return timeout;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        zzh.a(this, dest, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WakeLockEvent)) {
            return false;
        }
        WakeLockEvent other = (WakeLockEvent) o;
        return a == other.a
                && timeMillis == other.timeMillis
                && eventType == other.eventType
                && Objects.equals(wakeLockName, other.wakeLockName)
                && wakeLockType == other.wakeLockType
                && Objects.equals(callingPackages, other.callingPackages)
                && Objects.equals(secondaryWakeLockName, other.secondaryWakeLockName)
                && elapsedRealtime == other.elapsedRealtime
                && deviceState == other.deviceState
                && Objects.equals(eventKey, other.eventKey)
                && Objects.equals(hostPackage, other.hostPackage)
                && Float.compare(beginPowerPercentage, other.beginPowerPercentage) == 0
                && timeout == other.timeout;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, timeMillis, eventType, wakeLockName, wakeLockType, callingPackages,
                secondaryWakeLockName, elapsedRealtime, deviceState, eventKey, hostPackage,
                beginPowerPercentage, timeout);
    }
}
