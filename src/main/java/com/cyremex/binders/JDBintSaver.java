/*
 * Saves a primitive int by boxing it into an Integer and passing it to the inherited Integer
 * saver, which binds it.
 */
package com.cyremex.binders;

import com.cyremex.util.AsDBString;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class JDBintSaver extends JDBIntegerSaver {
	public String asDBString(int value) {
		return AsDBString.asDBString(value);
	}

	public Object saveConverted(int intValue, PreparedStatement pstmt, int column)
		throws SQLException {
		return super.saveConverted(new Integer(intValue), pstmt, column);
	}
}
