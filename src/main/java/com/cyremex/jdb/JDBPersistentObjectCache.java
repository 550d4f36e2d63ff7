package com.cyremex.jdb;

import com.cyremex.util.EnfinDictionary;

/**
 * A cache of persistent objects keyed by their unique signature.
 */
public class JDBPersistentObjectCache {

    /**
     * Objects are stored under their uniqueSignature() value.
     */
    private EnfinDictionary cache;

    /**
     * Builds an empty cache.
     */
    public JDBPersistentObjectCache() {
        // The default initial capacity is 100.
        this(100);
    }

    /**
     * Builds a cache of specified capacity.
     * @param initialSize the initial capacity of the cache.
     */
    public JDBPersistentObjectCache(int initialSize) {
        cache = new EnfinDictionary(initialSize);

    }

    /**
     * Adds an object to this cache.
     * @param obj the object to cache
     */
    protected void addToCache(JDBPersistentObject obj) {
        cache.put(obj.uniqueSignature(), obj);
    }

    /**
     * Returns the object matching the key or null if no object
     * was found in the cache with the passed key.
     * @return the cached JDBPersistentObject or null if not found.
     */
    protected JDBPersistentObject getFromCache(String key) {
        // A null key is answered here and never reaches the dictionary.
        if (key == null) {
            return null;
        }
        else {
            if (key == "") {
                return null;
            }
            else {
                return (JDBPersistentObject) cache.get(key);
            }
        }
    }

    /**
     * Removes an object form the cache.
     * @param obj the object to remove
     */
    protected void removeFromCache(JDBPersistentObject obj) {
        // Removal goes by the signature computed now, so it must match the one computed when the
        // object was added.
        cache.remove(obj.uniqueSignature());
    }

}
