package com.cyremex.util;

import com.cyremex.log.StackTraceDumper;

/**
 * This class allows to nest various exception 
 *
 */
public class NestedException extends ObjectViewApplicationException {
    /**
     * getMessage returns this field, not the message kept by the superclass.
     */
    private String detailMessage;
    Throwable originalException;
    Throwable currentException ;

    /**
     * Constructs a NestedException with the specified detail message.
     * @param   s   the detail message.
     */
    public NestedException(String s) {
        super(s);
        detailMessage = super.getMessage();
        uniqueID = createUniqueExceptionID();
    }

    /**
     * Constructs a NestedException with the specified detail message.
     * @param   message   the detail message.
     */
    public NestedException(String message, Throwable originalException) {
        // The superclass message is not set here, so only getMessage carries the text.
        // originalException must not be null, since its toString is called.
        this.originalException = originalException;
        uniqueID = createUniqueExceptionID();
        // This appends the original exception def and its stack trace in the message.
        message = message +"\nNested Exception: "+originalException.toString()+"\n";
        message = message + StackTraceDumper.getStackTrace(originalException);
        fillInStackTrace();
        detailMessage = message;
    }

    /**
     * Constructs a NestedException with the specified detail message.
     * @param   message   the detail message.
     */
    public NestedException(String message, Throwable currentException, Throwable originalException) {
        // Both exceptions must not be null, since toString is called on each.
        this.currentException = currentException ;
        this.originalException = originalException;
        uniqueID = createUniqueExceptionID();
        // This appends the current and original exception defs and their stack traces in the message.
        message = message +"\nNested Exception: "+currentException.toString()+"\n";
        message = message + StackTraceDumper.getStackTrace(currentException);
        message =message + "Original exception: "+originalException.toString()+"\n";
        message =message + StackTraceDumper.getStackTrace(originalException);
        fillInStackTrace();
        
        detailMessage = message;
    }
/**
 * Return the currentException nested class
 */
public Throwable getCurrentException() {
	// null unless the three-argument constructor was used.
	return currentException;
}
    /**
     * Returns the detailed message string of this Throwable object.
     * @return    The String instance variable that captures the detail info regarding the error.
     */
    public String getMessage() {
        //Returns the detail strings of all nested exception appended to this one
        return (detailMessage);
    }

/**
 * Return the originalException nested class
 */
public Throwable getOriginalException() {
	// null when built from a message only.
	return originalException;
}
    
}
