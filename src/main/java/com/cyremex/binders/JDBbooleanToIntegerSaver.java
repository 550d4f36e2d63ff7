/*
 * Stores a Boolean attribute in an integer column, writing 1 for true and 0 for false, and runs
 * the attribute map's pre-save method on the Integer when one is set.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.AsDBString;
import com.cyremex.util.Evaluator;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class JDBbooleanToIntegerSaver extends JDBAttributeSaver {
	public String asDBString(boolean value) {
		return AsDBString.asDBString(value);
	}

	public Object saveConverted(
		Object b,
		PreparedStatement pstmt,
		int column)
		throws SQLException {
		int i = 0;

		// b must be a non-null Boolean: there is no null branch here, so the cast and unboxing
		// would throw.
		if (((Boolean) b).booleanValue()) {
			i = 1;
		}

		Integer o = new Integer(i);

		if (getAttributeMap().getPreSaveMethod() != null) {
			String methodName = getAttributeMap().getPreSaveMethod();
			Object s = null;

			try {
				// The pre-save result must be a non-null Integer because it is unboxed for setInt
				// and also returned.
				s = Evaluator.eval(this, methodName, new Object[]{o});
			} catch (Exception e) {
				throw new MappingException(
					"Error invoking preSave method for: " + attributeMap,
					e);
			}

			pstmt.setInt(column, ((Integer) s).intValue());

			return s;
		} else {
			pstmt.setInt(column, o.intValue());
		}

		return o;
	}
}
