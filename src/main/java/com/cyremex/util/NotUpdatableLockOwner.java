package com.cyremex.util;

/**
 * An Exception used in concurrence mechanism when
 * an object different from a <b>updatable</b> lock owner tries to
 * persist an object.
 *
 *@see OptimistLockCollection
 *see TransactionLockCollection
 */
public class NotUpdatableLockOwner extends ObjectViewApplicationException {
    /**
     * Carries no detail message; used when the owner may not update.
     */
    public NotUpdatableLockOwner() {
        super();
    }

    /**
     * Constructs a NotUpdatableLockOwner with the specified detail message.
     * @param   s   the detail message.
     */
    public NotUpdatableLockOwner(String s) {
        super(s);
    }

}
