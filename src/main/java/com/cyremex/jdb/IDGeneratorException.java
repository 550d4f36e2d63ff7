package com.cyremex.jdb;

/**
 * This class signals a failure of the ID generator
 */

public class IDGeneratorException extends ObjectViewSystemException {

    public IDGeneratorException() {
        super();
    }

    public IDGeneratorException(String s) {
        super(s);

    }

    /**
     * All constructors pass their arguments unchanged to ObjectViewSystemException.
     */
    public IDGeneratorException(String message, Throwable originalException) {
        super(message, originalException);
    }

}
