/*
 * A checked exception that carries the message of the decoder's IllegalArgumentException.
 */
package ru.selvitix.reshare500px.util.billing;

/**
 * Thrown by Base64.decode on input that is not Base64.
 */
public class Base64DecoderException extends Exception {
    public Base64DecoderException(String message) {
        super(message);
    }
}
