/*
 * Wraps android.util.Base64 with URL-safe, unwrapped flags and turns decoding failures into the
 * checked Base64DecoderException.
 */
package ru.selvitix.reshare500px.util.billing;

/**
 * URL-safe Base64, so an encoded path can stand as one segment of a content URI.
 */
public class Base64 {
    private static final int FLAGS = android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP;

    public static String encode(byte[] source, boolean doPadding) {
        // Without padding the trailing '=' is dropped, so two bytes encode to three characters
        // instead of four.
        return android.util.Base64.encodeToString(source, doPadding ? FLAGS : FLAGS | android.util.Base64.NO_PADDING);
    }

    public static byte[] decode(String s) throws Base64DecoderException {
        try {
            return android.util.Base64.decode(s, FLAGS);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException(e.getMessage());
        }
    }
}
