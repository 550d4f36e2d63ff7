/*
 * Reads a column as a double, by name or by index, with SQL NULL turned into 0 so a primitive
 * double field always gets a value. A non-null value may pass through the attribute map's
 * post-retrieve method, whose result replaces the Double. XML text is trimmed and parsed, and a
 * null string also gives 0.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.Evaluator;

import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBdoubleRetriever extends JDBAttributeRetriever {
	static Class cachedClass;

	static Class cachedWrapperClass;

	public Class javaClass() {
		return double.class;
	}

	public String javaInitializationStringLiteral() {
		return "0";
	}

	public String javaType() {
		return "double";
	}

	public Object retrieveConverted(ResultSet rs) throws SQLException {
		int i = rs.findColumn(getAttributeMap().getDatabaseName());

		return retrieveConverted(rs, i);
	}

	public Object retrieveConverted(ResultSet rs, int column)
		throws SQLException {
		// getDouble also returns 0 for NULL, but wasNull tells a stored 0 apart from a missing
		// value, so only real values reach the post-retrieve method.
		double value = rs.getDouble(column);

		if (rs.wasNull()) {
			return new Double(0);
		} else {
			String methodName;

			if ((methodName = getAttributeMap().getPostRetrieveMethod())
				!= null) {
				Object o;

				try {
					o = Evaluator.eval(
						this,
						methodName,
						new Object[]{new Double(value)});

					return o;
				} catch (Exception e) {
					throw new MappingException(
						"Error invoking postRetrieve method for: "
							+ attributeMap,
						e);
				}
			} else {
				return new Double(value);
			}
		}
	}

	public Object retrieveFromXmlString(String s) {
		if (s == null) {
			return new Double(0);
		} else {
			// Parsing follows Double's string rules, so "1.5e3" gives 1500.0 and non-numeric text
			// throws NumberFormatException.
			return new Double(s.trim());
		}
	}

	public Class wrapperClass() {
		Class c = cachedWrapperClass;

		if (c == null) {
			try {
				c = Class.forName("java.lang.Double");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}

			cachedWrapperClass = c;
		}

		return c;
	}
}
