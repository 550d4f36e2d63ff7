package com.cyremex.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>Understands the Null value in a logical regard</p>
 * In its internal dictionary a null value is replace by NULL_STRING.
 */
public class NullWrapperDictionary extends Hashtable {
    /**
     * Stored in place of null values. A real value equal to this string also reads back as null.
     */
    public static final String NULL_STRING = "NULL@cyremex.com";
    /**
     * Per-instance marker. By default it is NULL_STRING.
     */
    private String null_String = NULL_STRING;

/**
 * Constructs a new, empty dictionary with a default capacity,
 * load factor and null string representation.
 */
public NullWrapperDictionary() {
    super();
}
/**
 * Constructs a new, empty dictionary with a default capacity,
 * load factor and null string representation.
 * @param   initialCapacity   The initial capacity of the dictionary.
 */
public NullWrapperDictionary(int initialCapacity) {
    super(initialCapacity);
}
/**
 * Constructs a new dictionary with a specified capacity,
 * load factor and null string representation.
 * @param   initialCapacity   The initial capacity of the dictionary.
 * @param   loadFactor               A number between 0.0 and 1.0.
 */
public NullWrapperDictionary(int initialCapacity, float loadFactor) {
    super(initialCapacity, loadFactor);
}
/**
 * Constructs a new, empty dictionary with a specified capacity,
 * load factor and null string representation.
 *
 * @param   initialCapacity   The initial capacity of the dictionary.
 * @param   loadFactor               A number between 0.0 and 1.0.
 * @param   nullStringRepresentation    The string representation of a null in the Dictionary.
 */
public NullWrapperDictionary(int initialCapacity, float loadFactor, String nullStringRepresentation) {
    super(initialCapacity, loadFactor);
    setNull_String(nullStringRepresentation);
}
/**
 * Constructs a new, empty dictionary with a assigned default capacity,
 * the default load factor and a specified null string representation.
 * @param initialCapacity The initial capacity of the dictionary.
 * @param nullStringRepresentation    The string representation of a null in the Dictionary.
*/
public NullWrapperDictionary ( int initialCapacity, String nullStringRepresentation){
    super(initialCapacity);
    setNull_String(nullStringRepresentation);
}
/**
 * Constructs a new, empty dictionary with a specified null string representation.
 * @param nullStringRepresentation    The string representation of a null in the Dictionary.
 */
public NullWrapperDictionary(String nullStringRepresentation) {
    super();
    setNull_String(nullStringRepresentation);
}

/**
 * contains(null) looks for the marker string.
 */
public synchronized boolean contains(Object value) {
    if (value == null)
        return super.contains(null_String);
    return super.contains(value);
}
public Object[] elementsAsArray(){
    return enumerationAsArray(elements());
}
public Vector elementsAsVector(){
    return enumerationAsVector(elements());
}
/**
 * Gives the enumeration as an Object array. Null takes
 * the place of null_String element.
 *@param e The enumeration to generate an array from.
 *@return A new array which corresponds to the enumeration.
 */
private Object[] enumerationAsArray(Enumeration e){
    Vector v = enumerationAsVector(e);
    v.trimToSize();
    Object[] oArray = new Object[v.size()];
    v.copyInto(oArray);
    return oArray;
}
/**
 * Gives the enumeration as an String array. Null takes
 * the place of null_String element.
 *@param e : the enumeration to generate an array from.
 *@return A new array which corresponds to the enumeration
 */
private Object[] enumerationAsStringArray(Enumeration e){
    // copyInto into a String array throws ArrayStoreException if any element is not a String, so
    // keysAsStringArray needs all keys to be Strings.
    Vector v = enumerationAsVector(e);
    v.trimToSize();
    String[] oArray = new String[v.size()];
    v.copyInto(oArray);
    return oArray;
}
/**
 * Gives the enumeration as a Vector. Null takes the
 * place of null_String element.
 *@param e : the enumeration to generate an array from.
 *@return A new vector which corresponds to the enumeration.
 */
private Vector enumerationAsVector(Enumeration e){
    Vector v = new Vector(20);
    Object o;
    while (e.hasMoreElements()){
        o = e.nextElement();
        // Turns the marker back into null in every converted result.
        if (o != null && o instanceof String && o.equals(null_String))
            o = null;
        v.addElement(o);
    }
    return v;
}
/**
 * null means either no key or a stored null. Use containsKey to tell them apart.
 */
public synchronized Object get(Object key) {
    Object value = super.get(key);
    if (value != null && value instanceof String &&
        value.equals(null_String)) {
        return null;
    }
    return value;
}
/**
 * Returns the null representation string.
 * @return the null representation string.
 */
public String getNull_String() {
    return null_String;
}
public Object[] keysAsArray(){
    return enumerationAsArray(keys());
}
public String[] keysAsStringArray(){
    return (String[])enumerationAsStringArray(keys());
}
public Vector keysAsVector(){
    return enumerationAsVector(keys());
}
/**
 * A null key still fails as in Hashtable. The returned previous value is the raw stored one, so it
 * may be the marker string rather than null.
 */
public synchronized Object put(Object key, Object value) {
        // Make sure the value is not null
        if (value == null) {
            return super.put(key, null_String);
        }
        else {
            return super.put(key, value);
        }
    }
/**
 * Sets a new representation of the null.
 * @param newNull_String : The new null representation.
 */
public void setNull_String(String newNull_String) {
    // Entries stored under the old marker are no longer recognized and read back as that string.
    null_String = newNull_String;
}
/**
 * Same result as get.
 */
public synchronized Object valueAt(Object key) {
    Object value = super.get(key);
    if (value != null && value instanceof String 
        && value.equals(null_String)) {
        return null;
    }
    return value;
}
}
