package com.cyremex.jdb;

/**** Base of the maps connecting the java model to the database model.
*/

public abstract class JDBMap {
	public abstract String dtdName();
	/**
	 * Each kind test is false here; a subclass overrides the one for its own kind, as
	 * JDBAttributeMap does with isAttributeMap.
	 */
	public boolean isAssociationMap() {return false;}
	public boolean isAttributeMap() {return false;}
	public boolean isClassMap() {return false;}
}
