/*
 * Reads a column as a string and keeps only its first character for a char attribute. SQL NULL and
 * an empty string both give the NUL character rather than null. Lookup by column name finds the
 * index and passes it to the indexed overload. A non-null value may go through the attribute map's
 * post-retrieve method, and that method's result is returned as is.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.Evaluator;

import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBcharRetriever extends JDBAttributeRetriever {
	static Class cachedClass;

	static Class cachedWrapperClass;

	public Class javaClass() {
		return char.class;
	}

	public String javaInitializationStringLiteral() {
		return "'\\0'";
	}

	public String javaType() {
		return "char";
	}

	public Object retrieveConverted(ResultSet rs) throws SQLException {
		int i = rs.findColumn(getAttributeMap().getDatabaseName());

		return retrieveConverted(rs, i);
	}

	public Object retrieveConverted(ResultSet rs, int column)
		throws SQLException {
		String stringValue = rs.getString(column);

		if (rs.wasNull()) {
			// NULL gives '\0' and never reaches the post-retrieve method.
			return new Character((char) 0);
		} else {
			// Only the first character is kept: "ABC" gives 'A', and "" gives '\0'.
			char value = stringValue.length() == 0
				? (char) 0 : stringValue.toCharArray()[0];
			String methodName;

			if ((methodName = getAttributeMap().getPostRetrieveMethod())
				!= null) {
				Object o;

				try {
					o = Evaluator.eval(
						this,
						methodName,
						new Object[]{new Character(value)});

					return o;
				} catch (Exception e) {
					throw new MappingException(
						"Error invoking postRetrieve method for: "
							+ attributeMap,
						e);
				}
			} else {
				return new Character(value);
			}
		}
	}

	public Object retrieveFromXmlString(String s) {
		if (s == null) {
			return new Character((char) 0);
		} else {
			// s must not be empty, since charAt(0) throws on ""; the text is not trimmed, so " x"
			// gives a space.
			return new Character(s.charAt(0));
		}
	}

	public Class wrapperClass() {
		Class c = cachedWrapperClass;

		if (c == null) {
			try {
				c = Class.forName("java.lang.Character");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}

			cachedWrapperClass = c;
		}

		return c;
	}
}
