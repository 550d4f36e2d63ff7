package com.cyremex.util;

import java.util.StringTokenizer;

/**
 * Turns database names into Java names.
 */
public class AsJavaName {

/**
 * A column name as a Java attribute name: ORDER_ID gives orderId.
 * @param columnName the database name.
 * @return the attribute name.
 */
public static String asJavaAttributeName(String columnName) {
	String className = asJavaClassName(columnName);
	// An empty or all-underscore name gives an empty class name, on which substring(0, 1) would
	// throw.
	if (className.length() == 0)
		return className;
	return className.substring(0, 1).toLowerCase() + className.substring(1);
}
/**
 * A table name as a Java class name: ORDER_LINE gives OrderLine.
 * @param tableName the database name.
 * @return the class name.
 */
public static String asJavaClassName(String tableName) {
	// StringTokenizer skips empty tokens, so leading, trailing or doubled underscores add nothing:
	// _ORDER__LINE gives the same as ORDER_LINE.
	StringTokenizer st = new StringTokenizer(tableName, "_");
	StringBuffer name = new StringBuffer();
	while (st.hasMoreTokens()) {
		String word = st.nextToken();
		// Only all-capital words go through toName; other words just get their first letter
		// raised, so mixed-case words keep their inner capitals.
		name.append(word.equals(word.toUpperCase()) ? String2.toName(word) : String2.capitalizeFirstLetter(word));
	}
	return name.toString();
}
/**
 * The getter of an attribute: name gives getName.
 * @param attributeName the Java attribute name.
 * @return the getter name.
 */
public static String getterName(String attributeName) {
	return "get" + String2.capitalizeFirstLetter(attributeName);
}
}
