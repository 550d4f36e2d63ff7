/*
 * A PersistencyAccessException subtype whose three constructors only pass a message and one or two
 * causes to the superclass.
 */
package com.cyremex.jdb;

public class ConcurrencyException extends PersistencyAccessException {


    public ConcurrencyException(String s) {
        super(s);

    }

    public ConcurrencyException(String message, Throwable originalException) {
        super(message, originalException);
    }

    public ConcurrencyException(String message, Throwable currentException, Throwable originalException) {
        super(message, currentException, originalException);
    }

}
