package com.cyremex.util;

/**
 * An Exception used in concurrence mechanism when
 * an object different from the lock owner tries to
 * persist an object.
 *
 *@see TimeWindowLockCollection
 */
public class NotTheLockOwner extends ObjectViewApplicationException {
    /**
     * Carries no detail message.
     */
    public NotTheLockOwner() {
        super();
    }

    /**
     * Constructs a NotTheLockOwner with the specified detail message.
     * @param   s   the detail message.
     */
    public NotTheLockOwner(String s) {
        super(s);
    }

}
