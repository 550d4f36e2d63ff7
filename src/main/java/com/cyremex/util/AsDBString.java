package com.cyremex.util;

import java.sql.Time;
import java.sql.Timestamp;

/**
 * Writes java values as SQL literals, to be pasted into an SQL statement.
 */
public class AsDBString {

/**
 * Returns the value as an SQL literal: NULL for null, strings and characters quoted
 * with their quotes doubled, booleans as 1 or 0, dates, times and timestamps quoted
 * in the JDBC escape format, numbers as they print.
 * @param value the value to write.
 * @return the SQL literal.
 */
public static String asDBString(Object value) {
	if (value == null)
		return "NULL";
	if (value instanceof Boolean)
		return ((Boolean) value).booleanValue() ? "1" : "0";
	if (value instanceof Number)
		return value.toString();
	// A plain java.util.Date becomes a Timestamp, so it prints in the JDBC escape format; the
	// java.sql subclasses already print that way.
	if (value instanceof java.util.Date && !(value instanceof java.sql.Date) && !(value instanceof Time) && !(value instanceof Timestamp))
		value = new Timestamp(((java.util.Date) value).getTime());
	// Doubling a quote keeps it from ending the literal: O'Neil gives 'O''Neil'.
	return "'" + String2.replaceAll(value.toString(), "'", "''") + "'";
}
}
