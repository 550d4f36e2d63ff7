/*
 * Stores a Boolean attribute in a character column as a true string and a false string, "Y" and
 * "N" unless changed through the static setters. A null value is written as SQL NULL or as an
 * empty string, as the class map decides. Otherwise the chosen string may be passed through the
 * attribute map's pre-save method before it is bound.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.AsDBString;
import com.cyremex.util.Evaluator;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class JDBbooleanToStringSaver extends JDBAttributeSaver {
	/**
	 * These strings are static, so a setter call changes what every instance writes from then on.
	 */
	private static String TRUE_STRING_VALUE = "Y";
	private static String FALSE_STRING_VALUE = "N";

	public String asDBString(boolean value) {
		return AsDBString.asDBString(value);
	}

	public static String getFALSE_STRING_VALUE() {
		return FALSE_STRING_VALUE;
	}

	public static String getTRUE_STRING_VALUE() {
		return TRUE_STRING_VALUE;
	}

	public Object saveConverted(
		Object b,
		PreparedStatement pstmt,
		int column)
		throws SQLException {
		String value = null;

		if (b == null) {

			// Both branches for a null value end up returning null, because value is never
			// assigned on this path.
			if (getAttributeMap().getClassMap().isUsedSetNull()) {
				// 12 is java.sql.Types.VARCHAR
				pstmt.setNull(column, 12);
			} else {
				pstmt.setString(column, "");
			}
		} else {
			if (((Boolean) b).booleanValue()) {
				value = TRUE_STRING_VALUE;
			} else {
				value = FALSE_STRING_VALUE;
			}

			if (getAttributeMap().getPreSaveMethod() != null) {
				String methodName = getAttributeMap().getPreSaveMethod();
				Object s = null;

				try {
					s = Evaluator.eval(this, methodName, new Object[]{value});
				} catch (Exception e) {
					throw new MappingException(
						"Error invoking preSave method for: " + attributeMap,
						e);
				}

				// The pre-save result is cast to String, then bound and returned in place of
				// value.
				pstmt.setString(column, (String) s);

				return s;
			} else {
				pstmt.setString(column, (String) value);
			}
		}

		return value;
	}

	public static void setFALSE_STRING_VALUE(String newFALSE_STRING_VALUE) {
		FALSE_STRING_VALUE = newFALSE_STRING_VALUE;
	}

	public static void setTRUE_STRING_VALUE(String newTRUE_STRING_VALUE) {
		TRUE_STRING_VALUE = newTRUE_STRING_VALUE;
	}
}
