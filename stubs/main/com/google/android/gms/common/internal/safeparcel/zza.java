// Stand-in for Google Play services' safe parcel reader: reads the format zzb writes.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

import java.util.ArrayList;

/** Reads objects written by {@link zzb}; see there for the format. */
public class zza {

    /** Thrown when a parcel does not hold what the format says it should. */
    public static class ParseException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public ParseException(String message, Parcel parcel) {
            super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
        }
    }

    /** Reads an object's header and returns the position where its fields end. */
    public static int validateObjectHeader(Parcel parcel) {
        if (parcel.dataAvail() < 8) {
            throw new ParseException("No room for an object header.", parcel);
        }
        // The library's object header is a field header with a fixed id. This reader instead
        // expects a plain magic int and then a plain size int, so it reads only what zzb here
        // writes.
        int magic = parcel.readInt();
        if (magic != zzb.OBJECT_MAGIC) {
            throw new ParseException("Expected object header, got 0x" + Integer.toHexString(magic) + ".", parcel);
        }
        int size = parcel.readInt();
        int start = parcel.dataPosition();
        if (size < 0 || size > parcel.dataSize() - start) {
            throw new ParseException("Size read is invalid start=" + start + " size=" + size + ".", parcel);
        }
        return start + size;
    }

    /** Reads a field header. */
    public static int readHeader(Parcel parcel) {
        if (parcel.dataAvail() < 4) {
            throw new ParseException("No room for a field header.", parcel);
        }
        return parcel.readInt();
    }

    /** Returns the field id of a header. */
    public static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    /** Skips the field with this header. */
    public static void skipUnknownField(Parcel parcel, int header) {
        int length = readLength(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + length);
    }

    public static int readInt(Parcel parcel, int header) {
        checkLength(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        checkLength(parcel, header, 8);
        return parcel.readLong();
    }

    public static float readFloat(Parcel parcel, int header) {
        checkLength(parcel, header, 4);
        return parcel.readFloat();
    }

    public static String createString(Parcel parcel, int header) {
        int length = readLength(parcel, header);
        if (length == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        String value = parcel.readString();
        endVariableField(parcel, start, length);
        return value;
    }

    public static ArrayList<String> createStringList(Parcel parcel, int header) {
        int length = readLength(parcel, header);
        if (length == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        ArrayList<String> value = parcel.createStringArrayList();
        endVariableField(parcel, start, length);
        return value;
    }

    /** Returns the field's byte length, reading it from the parcel when it follows the header. */
    private static int readLength(Parcel parcel, int header) {
        int length = header >>> 16;
        if (length == zzb.LENGTH_FOLLOWS) {
            if (parcel.dataAvail() < 4) {
                throw new ParseException("No room for field " + getFieldId(header) + "'s length.", parcel);
            }
            length = parcel.readInt();
        }
        if (length < 0 || length > parcel.dataAvail()) {
            throw new ParseException("Field " + getFieldId(header) + " has invalid length " + length + ".", parcel);
        }
        return length;
    }

    private static void checkLength(Parcel parcel, int header, int expected) {
        int length = readLength(parcel, header);
        if (length != expected) {
            throw new ParseException("Field " + getFieldId(header) + " expected size " + expected + " got " + length + ".",
                    parcel);
        }
    }

    /** Checks a variable-length value stayed inside its field, then moves to the field's end. */
    private static void endVariableField(Parcel parcel, int start, int length) {
        if (parcel.dataPosition() > start + length) {
            throw new ParseException("Field read past its length " + length + ".", parcel);
        }
        parcel.setDataPosition(start + length);
    }
}
