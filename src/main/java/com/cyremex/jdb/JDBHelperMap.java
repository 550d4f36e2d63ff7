/*
 * Class map for a helper table that supports the associations of another class map, which it keeps
 * a reference to.
 */
package com.cyremex.jdb;

/**** Maps:
tables helping database associations of a classMap.
*/

public class JDBHelperMap extends JDBClassMap implements Cloneable {

	private JDBClassMap classMap;//-- classMap helped by us

public JDBHelperMap() {
	isHelperMap(true);
}

public Object clone() {
	JDBHelperMap other = (JDBHelperMap) super.clone();

	other.setClassMap(getClassMap());
	return other;
}

public JDBClassMap getClassMap() {
	return classMap;
}

public void setClassMap(JDBClassMap aClassMap) {
	classMap = aClassMap;
}

/**
 * Calls getJavaName on the helped map, so that map must be set before toString is called.
 */
public String toString() {
	return new StringBuffer("JDBHelperMap { ").append(getClassMap().getJavaName()).append("  --helped by table-->> ").append(getDatabaseName()).append(" }").toString();
}
}
