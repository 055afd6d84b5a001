package com.google.android.gms.common.stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.common.internal.safeparcel.zzb;

import java.util.ArrayList;

public class zzh implements Parcelable.Creator {
	static void a(WakeLockEvent event, Parcel parcel,
			int flags) {
		int start = zzb.a(parcel);
		zzb.a(parcel, 1, event.a);
		zzb.a(parcel, 2, event.a());
		zzb.a(parcel, 4, event.c(), false);
		zzb.a(parcel, 5, event.e());
		zzb.a(parcel, 6, event.f(), false);
		zzb.a(parcel, 8, event.h());
		zzb.a(parcel, 10, event.d(), false);
		zzb.a(parcel, 11, event.b());
		zzb.a(parcel, 12, event.g(), false);
		zzb.a(parcel, 13, event.k(), false);
		zzb.a(parcel, 14, event.j());
		zzb.a(parcel, 15, event.m());
		zzb.a(parcel, 16, event.n());
		zzb.a(parcel, start);
	}
	
	public WakeLockEvent a(Parcel parcel) {
		int end = zza.b(parcel);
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
		while (parcel.dataPosition() < end) {
			int header = zza.a(parcel);
			switch (zza.a(header)) {
			case 1:
				intField1 = zza.e(parcel, header);
				break;
			case 2:
				longField2 = zza.g(parcel, header);
				break;
			case 4:
				stringField4 = zza.l(parcel, header);
				break;
			case 5:
				intField5 = zza.e(parcel, header);
				break;
			case 6:
				listField6 = zza.r(parcel, header);
				break;
			case 8:
				longField8 = zza.g(parcel, header);
				break;
			case 10:
				stringField10 = zza.l(parcel, header);
				break;
			case 11:
				intField11 = zza.e(parcel, header);
				break;
			case 12:
				stringField12 = zza.l(parcel, header);
				break;
			case 13:
				stringField13 = zza.l(parcel, header);
				break;
			case 14:
				intField14 = zza.e(parcel, header);
				break;
			case 15:
				floatField15 = zza.i(parcel, header);
				break;
			case 16:
				longField16 = zza.g(parcel, header);
				break;
			default:
				zza.b(parcel, header);
			}
		}
		if (parcel.dataPosition() != end) {
			throw new zza.zza_2("Overread allowed size end="
					+ end, parcel);
		}
		return new WakeLockEvent(intField1, longField2, intField11, stringField4, intField5, listField6,
				stringField12, longField8, intField14, stringField10, stringField13, floatField15, longField16);
	}

	public WakeLockEvent[] a(int size) {
		return new WakeLockEvent[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return a(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return a(size);
	}
}
