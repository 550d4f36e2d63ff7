package com.cyremex.jdb;

import com.cyremex.util.NullWrapperDictionary;
import com.cyremex.util.ObjectAccessException;
import com.cyremex.util.ObjectPoolException;

import java.sql.SQLException;
import java.util.Vector;

/**
 * This is the wrapper for a set of key attribute values. It is essentially a wrapper for 
 * NullWrapperDictionary, wich is a Dictionary of nullable values, together with
 * the class map of the object the key belongs to.
 */
public class JDBPersistentObjectKey {

    /**
     * Wraps the key/value pairs for this key.
     */
    private NullWrapperDictionary keyDict = 
        new NullWrapperDictionary(5);

    /**
     * The map of this key.
     */
    private JDBClassMap classMap = null;

    /**
     * This is the object the key was built from or last retrieved. Once set, getPersistentObject
     * returns it without a query.
     */
    private JDBPersistentObject po = null;

    /**
     * Builds the object by importing the key set form the given
     * object.
     * @param po the object to get the key from.
     */
    public JDBPersistentObjectKey(JDBPersistentObject po) {
        classMap = po.map();
        privateInitializeFor(po);
    }

    /**
     * Builds a key for the specified class map.
     * @param aKeyDict the value/key pairs
     * @param map the map of the object with this key
     */
    protected JDBPersistentObjectKey(NullWrapperDictionary aKeyDict, JDBClassMap map) {
        // The key keeps a clone, not the caller's dictionary instance.
        keyDict = (NullWrapperDictionary) aKeyDict.clone();
        classMap = map;
    }

    /**
     * Builds a key for the specified class map.
     * @param aKeyDict the value/key pairs
     * @param className the mapped name fo the key holder (the class having this key)
     */
    public JDBPersistentObjectKey(NullWrapperDictionary aKeyDict, String className) {
        // warning, the map looked up below can be null
        this(aKeyDict, (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(className));
    }

    /**
     * Returns the key/attribute set for this key.
     * @return the key/value pairs of this key.
     */
    public NullWrapperDictionary getKeyDict() {
        return keyDict;
    }

    /**
     * Returns the persistent object by querying the database for this key.
     * @return the retrieved persistent object as a JDBPersistentObject or null
     * if no object was found.
     * @throws ObjectPoolException 
     */
    public JDBPersistentObject getPersistentObject() throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // A found object is kept. A null result is not kept, so a miss queries the database again
        // on every call.
        if (po != null) {
            return po;
        }

        // A key whose class name has no registered map gets a null classMap and never queries.
        if (classMap == null) {
            return null;
        }

        po = JDBPersistentObject.retrieve(classMap.getJavaName(), 
                keyDict);

        return po;
    }

    /**
     * Returns the persistent object by querying the database for this key.
     * @return the retrieved persistent object as a JDBPersistentObject or null
     * if no object was found.
     * @throws ObjectPoolException 
     */
    public JDBPersistentObject getPersistentObject(JDBSession session) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {
        // This memo is shared with the session-less overload. An object already held is returned
        // whatever session is passed.
        if (po != null) {
            return po;
        }

        if (classMap == null) {
            return null;
        }

        po = JDBPersistentObject.retrieve(classMap.getJavaName(), 
                session,
                keyDict);
        
        return po;
    }

    /**
     * Checks that no key value is null.
     * @return true if all key values are set, false otherwise.
     */
    public boolean isIdentifiable() {
        return !keyDict.contains(null);
    }

    /**
     * For creation purpose only, sets up all pairs with the content of the passed
     * JDBPersistentObject.
     * @param po the object that generates this instance of key
     */
    private void privateInitializeFor(JDBPersistentObject po) {
        // The source object is kept, so getPersistentObject returns it without a database round
        // trip.
        this.po = po;
        Vector kv = po.keyValues();
        for (int i=0; i<kv.size(); i++) {
            Object value = kv.elementAt(i);
            // keyValues() and javaKeyNames() are paired by index. Both must list the keys in the
            // same order.
            keyDict.put(po.javaKeyNames().elementAt(i), // we use java names.
                    value);
        }
    }

    /**
     * See Object.toString();
     * @return a string describing this object
     */
    public String toString() {
        if (keyDict == null) {
            // we should never get here unless something went wrong at init time.
            return super.toString();
        }

        String s = "JDBPersistentObjectKey { ";
        // Keys and values are read as separate arrays and paired by index, which relies on both
        // being in the same order.
        String[] keys = keyDict.keysAsStringArray();
        Object[] values = keyDict.elementsAsArray();

        for (int i=0; i<keys.length; i++) {
            s = new StringBuffer(String.valueOf(s)).append(keys[i]).append("=").append(values[i]).append(" ").toString();
        }
        s = new StringBuffer(String.valueOf(s)).append(" }").toString();

        return s;
    }
}
