package com.cyremex.util;

/**
 * The dictionary of the framework: a Hashtable that accepts null values.
 * It is the NullWrapperDictionary under the name its callers use.
 */
public class EnfinDictionary extends NullWrapperDictionary {

/**
 * Constructs a new, empty dictionary with a default capacity and load factor.
 */
public EnfinDictionary() {
	// Every constructor passes its arguments unchanged to NullWrapperDictionary; this class adds
	// no behaviour, so any checks on capacity or load factor are the superclass's.
	super();
}
/**
 * Constructs a new, empty dictionary with the given capacity.
 * @param initialCapacity The initial capacity of the dictionary.
 */
public EnfinDictionary(int initialCapacity) {
	super(initialCapacity);
}
/**
 * Constructs a new, empty dictionary with the given capacity and load factor.
 * @param initialCapacity The initial capacity of the dictionary.
 * @param loadFactor The load factor of the dictionary.
 */
public EnfinDictionary(int initialCapacity, float loadFactor) {
	super(initialCapacity, loadFactor);
}
}
