/*
 * Checks WakeLockEvent parceling three ways. A full event must read back equal through CREATOR. A
 * hand-built object with an extra field id 99 before field 1 must still yield versionCode 5. An
 * object whose header is closed short of its last field must make createFromParcel throw
 * ParseException.
 */
package com.google.android.gms.common.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzhTest {

    @Test
    public void wakeLockEventReadsBackAsWrittenSkippingUnknownFieldsAndRefusingOverruns() {
        WakeLockEvent event = new WakeLockEvent(1, 2L, 3, "lock", 4, Arrays.asList("a", "b"), "second", 5L, 6, "key", "host", 0.5f, 7L);
        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        // Rewinds so that reading starts at the first byte written.
        parcel.setDataPosition(0);
        assertEquals(event, WakeLockEvent.CREATOR.createFromParcel(parcel));

        Parcel unknown = Parcel.obtain();
        int start = zzb.beginObjectHeader(unknown);
        zzb.writeString(unknown, 99, "extra", false);
        zzb.writeInt(unknown, 1, 5);
        zzb.finishObjectHeader(unknown, start);
        unknown.setDataPosition(0);
        assertEquals(5, new zzh().createFromParcel(unknown).versionCode);

        Parcel overrun = Parcel.obtain();
        start = zzb.beginObjectHeader(overrun);
        zzb.writeInt(overrun, 1, 5);
        zzb.writeLong(overrun, 2, 7L);
        // Moves back 4 bytes into the 8-byte long just written before the header is closed, so the
        // length the header records ends inside that field.
        overrun.setDataPosition(overrun.dataPosition() - 4);
        zzb.finishObjectHeader(overrun, start);
        overrun.setDataPosition(0);
        assertThrows(zza.ParseException.class, () -> new zzh().createFromParcel(overrun));
    }
}
