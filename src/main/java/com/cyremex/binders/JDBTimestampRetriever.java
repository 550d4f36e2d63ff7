/*
 * Maps a timestamp column to a java.sql.Timestamp when objects are loaded and when values are read
 * from XML text. Lookup by column name finds the index and passes it to the indexed overload. A
 * non-null value may be run through the attribute map's post-retrieve method via Evaluator, and
 * that method's result is returned in its place.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.Evaluator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class JDBTimestampRetriever extends JDBAttributeRetriever {
	/**
	 * Filled in by javaClass on its first call and shared by every instance; it is null until
	 * then.
	 */
	static Class cachedClass;

	public Class javaClass() {
		Class c = cachedClass;

		if (c == null) {
			try {
				c = Class.forName("java.sql.Timestamp");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}

			cachedClass = c;
		}

		return c;
	}

	public String javaInitializationStringLiteral() {
		return "null";
	}

	public String javaType() {
		return "java.sql.Timestamp";
	}

	public Object retrieveConverted(ResultSet rs) throws SQLException {
		int i = rs.findColumn(getAttributeMap().getDatabaseName());

		return retrieveConverted(rs, i);
	}

	public Object retrieveConverted(ResultSet rs, int column)
		throws SQLException {
		// wasNull is checked right after getTimestamp because it only reports on the last column
		// read; SQL NULL gives a Java null, not a default value.
		Timestamp value = rs.getTimestamp(column);

		if (rs.wasNull()) {
			return null;
		} else {
			if (getAttributeMap().getPostRetrieveMethod() != null) {
				String methodName = getAttributeMap().getPostRetrieveMethod();
				Object o;

				try {
					o = Evaluator.eval(this, methodName, new Object[]{value});
					return o;
				} catch (Exception e) {
					throw new MappingException(
						"Error invoking postRetrieve method for: "
							+ attributeMap,
						e);
				}
			} else {
				return value;
			}
		}
	}

	public Object retrieveFromXmlString(String s) {
		if (s == null) {
			return null;
		} else {
			// Timestamp.valueOf takes only the JDBC escape form yyyy-mm-dd hh:mm:ss[.f...] and
			// throws IllegalArgumentException for anything else, so surrounding whitespace is
			// trimmed first.
			return Timestamp.valueOf(s.trim());
		}
	}

	public Class wrapperClass() {
		return javaClass();
	}
}
