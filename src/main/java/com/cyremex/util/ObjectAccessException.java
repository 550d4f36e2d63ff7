package com.cyremex.util;

/**
 * An exception is raised when an Object Access is failing.
 *
 */
public class ObjectAccessException extends NestedException {
/**
 * Message only; there are no nested exceptions.
 */
public ObjectAccessException(String s) {
    super(s);
}

/**
 * The message is extended with the nested exception and its stack trace.
 */
public ObjectAccessException(String message, Throwable originalException) {
    super(message, originalException);
}

/**
 * The message includes both nested exceptions and their stack traces.
 */
public ObjectAccessException(String message, Throwable currentException, Throwable originalException) {
    super(message, currentException, originalException);
}
}
