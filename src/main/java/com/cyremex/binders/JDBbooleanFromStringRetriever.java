/*
 * Reads a character column through the inherited String retriever and turns it into a boolean,
 * ignoring case and surrounding spaces. F, N, FALSE, 0 and NO give false, and so does null. Any
 * other text, including an empty string, gives true. XML text uses the same words, and "true" and
 * "false" are parsed directly.
 */
package com.cyremex.binders;

import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBbooleanFromStringRetriever extends JDBStringRetriever {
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

	public Object retrieveConverted(ResultSet rs, int column)
		throws SQLException {
		String stringValue = (String) super.retrieveConverted(rs, column);
		int i = 0;

		if (stringValue == null) {
			i = 0;
		} else {
			// " no " becomes "NO" and gives false, while "X" or "" gives true.
			stringValue = stringValue.trim().toUpperCase();
			if (stringValue.equals("F")
				|| stringValue.equals("N")
				|| stringValue.equals("FALSE")
				|| stringValue.equals("0")
				|| stringValue.equals("NO")) {
				i = 0;
			} else {
				i = 1;
			}

		}

		Boolean value = new Boolean((i == 1));

		return value;
	}

	public Object retrieveFromXmlString(String s) {
		if (s == null) {
			return new Boolean(false);
		} else {
			String stringValue = s.trim().toLowerCase();

			if (stringValue.equals("false") || stringValue.equals("true")) {
				// textual "true"/"false" values
				return new Boolean(s.trim());
			} else {
				// "false" was already handled above, so it is left out here; "yes" or "" falls
				// through to true.
				if (stringValue.equals("f")
					|| stringValue.equals("n")
					|| stringValue.equals("0")
					|| stringValue.equals("no")) {
					return new Boolean(false);
				} else {
					return new Boolean(true);
				}
			}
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
