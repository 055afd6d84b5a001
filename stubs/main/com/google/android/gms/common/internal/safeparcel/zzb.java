// Stand-in for Google Play services' safe parcel writer: a simple format of its own.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

import java.util.List;

/**
 * Writes objects as id-tagged fields, which {@link zza} reads back.
 *
 * <p>An object is an int {@link #OBJECT_MAGIC} and an int byte size of the fields that follow.
 * A field is an int header, with the field id in its low 16 bits and the value's byte length in
 * its high 16 bits, then the value. When the high bits are {@link #LENGTH_FOLLOWS}, the length is
 * the int written right after the header. A null String or list is a field of length 0.
 */
public class zzb {
    static final int OBJECT_MAGIC = 0x53504F42;
    static final int LENGTH_FOLLOWS = 0xFFFF;

    /** Starts an object and returns where its fields begin. */
    public static int beginObjectHeader(Parcel parcel) {
        // The library writes a field header with a fixed id here instead of a bare magic int, so
        // this output can be read back only by zza here.
        parcel.writeInt(OBJECT_MAGIC);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Ends the object whose fields began at start, filling in its size. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        patchLength(parcel, start);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeFloat(Parcel parcel, int id, float value) {
        writeHeader(parcel, id, 4);
        parcel.writeFloat(value);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginVariableField(parcel, id);
        parcel.writeString(value);
        patchLength(parcel, start);
    }

    public static void writeStringList(Parcel parcel, int id, List<String> value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginVariableField(parcel, id);
        parcel.writeStringList(value);
        patchLength(parcel, start);
    }

    private static void writeHeader(Parcel parcel, int id, int length) {
        if (id <= 0 || id > 0xFFFF) {
            throw new IllegalArgumentException("Field id out of range: " + id);
        }
        parcel.writeInt((length << 16) | id);
    }

    /** Writes a header whose length follows it, with a placeholder length; returns the value's start. */
    private static int beginVariableField(Parcel parcel, int id) {
        writeHeader(parcel, id, LENGTH_FOLLOWS);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Stores the byte count written since start into the int just before start. */
    private static void patchLength(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
