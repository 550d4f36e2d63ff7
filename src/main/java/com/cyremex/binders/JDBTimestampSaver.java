/*
 * Binds a Timestamp attribute to a prepared statement parameter, first passing it through the
 * attribute map's pre-save method when one is set.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.AsDBString;
import com.cyremex.util.Evaluator;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

public class JDBTimestampSaver extends JDBAttributeSaver {
	public String asDBString(Timestamp value) {
		return AsDBString.asDBString(value);
	}

	public Object saveConverted(
		Object o,
		PreparedStatement pstmt,
		int column)
		throws SQLException {
		if (o == null) {
			// 93 is java.sql.Types.TIMESTAMP
			pstmt.setNull(column, 93);
		} else {
			if (getAttributeMap().getPreSaveMethod() != null) {
				String methodName = getAttributeMap().getPreSaveMethod();
				Object s = null;

				try {
					// The pre-save result must be a Timestamp or null because it is cast and bound
					// below, and it is returned instead of the original value.
					s = Evaluator.eval(this, methodName, new Object[]{o});
				} catch (Exception e) {
					throw new MappingException(
						"Error invoking preSave method for: " + attributeMap,
						e);
				}

				pstmt.setTimestamp(column, (java.sql.Timestamp) s);

				return s;
			} else {
				pstmt.setTimestamp(column, (java.sql.Timestamp) o);
			}
		}

		return o;
	}
}
