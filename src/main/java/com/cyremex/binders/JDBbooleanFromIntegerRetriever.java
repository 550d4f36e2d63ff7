/*
 * Reads an integer column through the inherited Integer retriever and turns it into a boolean:
 * null and 0 give false, and any other number gives true. XML text may be true/false words or an
 * integer string.
 */
package com.cyremex.binders;

import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBbooleanFromIntegerRetriever extends JDBIntegerRetriever {
	static Class cachedClass;

	/**
	 * Filled in by wrapperClass on its first call and shared by every instance.
	 */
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
		int i = 0;
		Integer integerValue = (Integer) super.retrieveConverted(rs, column);
		// Null is tested before the comparison with 0, so unboxing integerValue cannot fail; 5
		// gives true and NULL gives false.
		if ((integerValue == null) || (integerValue == 0)) {
			i = 0;
		} else {
			i = 1;
		}

		Boolean value = new Boolean((i == 1));

		return value;
	}

	public Object retrieveFromXmlString(String s) {
		if (s == null) {
			return new Boolean(false);
		} else if ("falsetrue".indexOf(s.trim().toLowerCase()) != -1) {
			// textual "true"/"false" values
			return new Boolean(s.trim());
		} else {
			// Text that is not one of the words above must parse as an integer or new Integer
			// throws NumberFormatException; "2" gives true.
			Integer i = new Integer(s.trim());

			if (i == 0) {
				return new Boolean(false);
			} else {
				return new Boolean(true);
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
