// Stand-in for Google Play services' WakeLockEvent: a plain value parceled through zzh.
package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public final class WakeLockEvent implements Parcelable {
    public static final Parcelable.Creator<WakeLockEvent> CREATOR = new zzh();

    /** Field 1. */
    public final int versionCode;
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
        this.versionCode = versionCode;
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
    public long getTimeMillis() {
        return timeMillis;
    }

    /** Field 11. */
    public int getEventType() {
        return eventType;
    }

    /** Field 4. */
    public String getWakeLockName() {
        return wakeLockName;
    }

    /** Field 10. */
    public String getEventKey() {
        return eventKey;
    }

    /** Field 5. */
    public int getWakeLockType() {
        return wakeLockType;
    }

    /** Field 6. */
    public List<String> getCallingPackages() {
        return callingPackages;
    }

    /** Field 12. */
    public String getSecondaryWakeLockName() {
        return secondaryWakeLockName;
    }

    /** Field 8. */
    public long getElapsedRealtime() {
        return elapsedRealtime;
    }

    /** Field 14. */
    public int getDeviceState() {
        return deviceState;
    }

    /** Field 13. */
    public String getHostPackage() {
        return hostPackage;
    }

    /** Field 15. */
    public float getBeginPowerPercentage() {
        return beginPowerPercentage;
    }

    /** Field 16. */
    public long getTimeout() {
        return timeout;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        zzh.writeToParcel(this, dest, flags);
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
        return versionCode == other.versionCode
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
        return Objects.hash(versionCode, timeMillis, eventType, wakeLockName, wakeLockType, callingPackages,
                secondaryWakeLockName, elapsedRealtime, deviceState, eventKey, hostPackage,
                beginPowerPercentage, timeout);
    }
}
