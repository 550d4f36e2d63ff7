/*
 * Saves a primitive boolean by boxing it and passing it to the inherited Boolean wrapper saver,
 * which does the binding.
 */
package com.cyremex.binders;

import com.cyremex.util.AsDBString;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class JDBbooleanSaver extends JDBBooleanWrapperSaver {
	public String asDBString(boolean value) {
		return AsDBString.asDBString(value);
	}

	public Object saveConverted(boolean o, PreparedStatement pstmt, int column)
		throws SQLException {
		return super.saveConverted(new Boolean(o), pstmt, column);
	}
}
