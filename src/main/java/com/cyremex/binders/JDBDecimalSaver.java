/*
 * Binds BigDecimal attributes as DECIMAL parameters and sends a typed SQL NULL for null. Otherwise
 * it binds and returns either the value itself or, when the attribute map names a pre-save hook,
 * the result Evaluator.eval gives for it.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.Evaluator;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class JDBDecimalSaver extends JDBAttributeSaver {

    public Object saveConverted(Object o, PreparedStatement pstmt, int col) throws SQLException {

        if (o == null) {
            pstmt.setNull(col, Types.DECIMAL);
            return o;
        }

        String methodName;

        if ((methodName = getAttributeMap().getPreSaveMethod()) != null) {

            Object[] args = new Object[1];
            args[0] = o;

            Object s;

            try {
                s = Evaluator.eval(this, methodName, args);
            }
            catch (Exception e) {
                throw new MappingException("Error invoking preSave method for: " +
                                           attributeMap, e);
            }

            // The hook must return a BigDecimal; the original value is then dropped in favour of
            // that result.
            pstmt.setBigDecimal(col, (BigDecimal)s);
            return s;

        }
        else {

            pstmt.setBigDecimal(col, (BigDecimal)o);
            return o;

        }

    }

}
