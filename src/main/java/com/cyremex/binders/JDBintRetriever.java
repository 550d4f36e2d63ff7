/*
 * Reads a column as an int, by name or by index, with SQL NULL turned into 0 so a primitive int
 * field always gets a value. A non-null value may pass through the attribute map's post-retrieve
 * method, whose result is returned instead of the Integer. XML text is trimmed and parsed, and a
 * null string also gives 0.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.Evaluator;

import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBintRetriever extends JDBAttributeRetriever {
	static Class cachedClass;

	static Class cachedWrapperClass;

	public Class javaClass() {
		return int.class;
	}

	public String javaInitializationStringLiteral() {
		return "0";
	}

	public String javaType() {
		return "int";
	}

	public Object retrieveConverted(ResultSet rs) throws SQLException {
		int i = rs.findColumn(getAttributeMap().getDatabaseName());

		return retrieveConverted(rs, i);
	}

	public Object retrieveConverted(ResultSet rs, int column)
		throws SQLException {
		int value = rs.getInt(column);

		// A stored 0 and NULL both give 0, but only the stored value goes on to the post-retrieve
		// method.
		if (rs.wasNull()) {
			return new Integer(0);
		} else {
			String methodName;

			if ((methodName = getAttributeMap().getPostRetrieveMethod())
				!= null) {
				Object o;

				try {
					o =
						Evaluator.eval(
							this,
							methodName,
							new Object[]{new Integer(value)});

					return o;
				} catch (Exception e) {
					throw new MappingException(
						"Error invoking postRetrieve method for: "
							+ attributeMap,
						e);
				}
			}

			// Reached only when no post-retrieve method is set, because that branch either returns
			// or throws.
			return new Integer(value);
		}
	}

	public Object retrieveFromXmlString(String s) {
		if (s == null) {
			return new Integer(0);
		} else {
			// Trimming is needed because the Integer parser rejects spaces: " 42 " gives 42, while
			// "4.2" throws NumberFormatException.
			return new Integer(s.trim());
		}
	}

	public Class wrapperClass() {
		Class c = cachedWrapperClass;

		if (c == null) {
			try {
				c = Class.forName("java.lang.Integer");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}

			cachedWrapperClass = c;
		}

		return c;
	}
}
