package com.cyremex.binders;

import com.cyremex.util.AsDBString;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class JDBcharSaver extends JDBCharacterSaver {
	public String asDBString(char value) {
		return AsDBString.asDBString(value);
	}

	public Object saveConverted(char o, PreparedStatement pstmt, int column)
		throws SQLException {
		// The char is boxed before delegating, so the Character saver never receives null from
		// this path.
		return super.saveConverted(new Character(o), pstmt, column);
	}
}
