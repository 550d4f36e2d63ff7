/*
 * Reads a column as a JDBC boolean, by name or by index. SQL NULL becomes false rather than null,
 * so the result always fits a primitive boolean field. XML text is parsed using Boolean's own
 * rule.
 */
package com.cyremex.binders;

import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBbooleanRetriever extends JDBAttributeRetriever {
	static Class cachedClass;

	static Class cachedWrapperClass;

	public Class javaClass() {
		return boolean.class;
	}

	public String javaInitializationStringLiteral() {
		return "false";
	}

	public String javaType() {
		return "boolean";
	}

	public Object retrieveConverted(ResultSet rs) throws SQLException {
		int i = rs.findColumn(getAttributeMap().getDatabaseName());

		return retrieveConverted(rs, i);
	}

	public Object retrieveConverted(ResultSet rs, int column)
		throws SQLException {
		// getBoolean already returns false for NULL, but wasNull is still checked straight after
		// it because it reports only on the last read.
		Boolean value = new Boolean(rs.getBoolean(column));

		if (rs.wasNull()) {
			return new Boolean(false);
		} else {
			return value;
		}
	}

	public Object retrieveFromXmlString(String s) {
		if (s == null) {
			return new Boolean(false);
		} else {
			// new Boolean(String) gives true only for "true", ignoring case, and does not trim, so
			// " true" gives false.
			return new Boolean(s);
		}
	}

	public Class wrapperClass() {
		Class c = cachedWrapperClass;

		if (c == null) {
			try {
				c = Class.forName("java.lang.Boolean");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}

			cachedWrapperClass = c;
		}

		return c;
	}
}
