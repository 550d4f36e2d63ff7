package com.cyremex.jdb;

/**** Defines maps in initMaps() and adds them to the JDBMapSchema with addMap(...).
*/

public abstract class JDBMapInitializer {
	JDBMapSchema mapSchema;

/**
 * setMapSchema must be called first, or this fails on a null schema.
 */
public void addMap(JDBClassMap map) {
	mapSchema.addMap(map);
}
/**
 * Implementations build their class maps and pass each one to addMap.
 */
public abstract void initMaps();

protected void setMapSchema(JDBMapSchema aMapSchema) {
	mapSchema = aMapSchema;
}
}
