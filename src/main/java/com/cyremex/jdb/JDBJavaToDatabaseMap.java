/*
 * Abstract base holding the Java name and database name that every concrete map pairs together.
 */
package com.cyremex.jdb;

/**** Maps:
- classes to tables,
- attributes to fields.
- associations to relations.
*/

public abstract class JDBJavaToDatabaseMap extends JDBMap {
	private String databaseName;
	private String javaName;

public abstract String dtdName();

public String getDatabaseName() {
	return databaseName;
}

public String getJavaName() {
	return javaName;
}

public void setDatabaseName(String value) {
	databaseName = value;
}

public void setJavaName(String value) {
	javaName = value;
}

public String toString() {
	String result;

	// Prints "undefined map" until javaName is set; otherwise prints e.g. amount >> AMT.
	if (getJavaName() == null)return "undefined map";
	result = new StringBuffer(getJavaName()).append(" >> ").append(getDatabaseName()).toString();
	return result;
}
}
