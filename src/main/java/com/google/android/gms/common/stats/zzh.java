/*
 * Serializes WakeLockEvent objects as tagged fields in a Parcel and rebuilds them, acting as their
 * Parcelable.Creator. writeToParcel writes each value under a numeric field id between a header it
 * opens and closes around them. createFromParcel reads headers until it reaches the object's end
 * position and dispatches on each id. Both methods must agree on which type goes with each id,
 * because an id written as a long has to be read back as a long.
 */
package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.ArrayList;

public class zzh implements Parcelable.Creator<WakeLockEvent> {
	static void writeToParcel(WakeLockEvent event, Parcel parcel,
			int flags) {
		// The position returned here is handed to finishObjectHeader at the end, so every field
		// write has to happen between these two calls.
		int start = zzb.beginObjectHeader(parcel);
		zzb.writeInt(parcel, 1, event.versionCode);
		zzb.writeLong(parcel, 2, event.getTimeMillis());
		zzb.writeString(parcel, 4, event.getWakeLockName(), false);
		zzb.writeInt(parcel, 5, event.getWakeLockType());
		zzb.writeStringList(parcel, 6, event.getCallingPackages(), false);
		zzb.writeLong(parcel, 8, event.getElapsedRealtime());
		zzb.writeString(parcel, 10, event.getEventKey(), false);
		zzb.writeInt(parcel, 11, event.getEventType());
		zzb.writeString(parcel, 12, event.getSecondaryWakeLockName(), false);
		zzb.writeString(parcel, 13, event.getHostPackage(), false);
		zzb.writeInt(parcel, 14, event.getDeviceState());
		zzb.writeFloat(parcel, 15, event.getBeginPowerPercentage());
		zzb.writeLong(parcel, 16, event.getTimeout());
		zzb.finishObjectHeader(parcel, start);
	}
	
	@Override
	public WakeLockEvent createFromParcel(Parcel parcel) {
		int end = zza.validateObjectHeader(parcel);
		// Every local starts at 0, 0L, 0.0F or null, so a field id that is absent from the parcel
		// reaches the constructor as that default.
		int intField1 = 0;
		long longField2 = 0L;
		int intField11 = 0;
		String stringField4 = null;
		int intField5 = 0;
		ArrayList<String> listField6 = null;
		String stringField12 = null;
		long longField8 = 0L;
		int intField14 = 0;
		String stringField10 = null;
		String stringField13 = null;
		float floatField15 = 0.0F;
		long longField16 = 0L;
		// Fields are matched by id, not by position, so they may arrive in any order; a repeated
		// id overwrites the value read earlier.
		while (parcel.dataPosition() < end) {
			int header = zza.readHeader(parcel);
			switch (zza.getFieldId(header)) {
			case 1:
				intField1 = zza.readInt(parcel, header);
				break;
			case 2:
				longField2 = zza.readLong(parcel, header);
				break;
			case 4:
				stringField4 = zza.createString(parcel, header);
				break;
			case 5:
				intField5 = zza.readInt(parcel, header);
				break;
			case 6:
				listField6 = zza.createStringList(parcel, header);
				break;
			case 8:
				longField8 = zza.readLong(parcel, header);
				break;
			case 10:
				stringField10 = zza.createString(parcel, header);
				break;
			case 11:
				intField11 = zza.readInt(parcel, header);
				break;
			case 12:
				stringField12 = zza.createString(parcel, header);
				break;
			case 13:
				stringField13 = zza.createString(parcel, header);
				break;
			case 14:
				intField14 = zza.readInt(parcel, header);
				break;
			case 15:
				floatField15 = zza.readFloat(parcel, header);
				break;
			case 16:
				longField16 = zza.readLong(parcel, header);
				break;
			default:
				// Ids with no case here, including 3, 7 and 9, which writeToParcel never emits,
				// are skipped instead of failing the read.
				zza.skipUnknownField(parcel, header);
			}
		}
		// Ending anywhere but exactly at end means a field's length ran past the object, so no
		// event is built from it.
		if (parcel.dataPosition() != end) {
			throw new zza.ParseException("Overread allowed size end="
					+ end, parcel);
		}
		// The arguments follow the constructor's parameter order, not the id order: id 11 comes
		// third and id 12 seventh, so adding a field means changing this call and writeToParcel
		// together.
		return new WakeLockEvent(intField1, longField2, intField11, stringField4, intField5, listField6,
				stringField12, longField8, intField14, stringField10, stringField13, floatField15, longField16);
	}

	@Override
	public WakeLockEvent[] newArray(int size) {
		return new WakeLockEvent[size];
	}
}
