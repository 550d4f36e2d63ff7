/*
 * Binds a java.sql.Date attribute with setDate, or SQL NULL typed DATE for null. It can first
 * convert the value through the attribute map's pre-save hook. The value actually bound, whether
 * the hook result or the original, is the one returned.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.AsDBString;
import com.cyremex.util.Evaluator;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class JDBDateSaver extends JDBAttributeSaver {

    public String asDBString(Date value) {

        return AsDBString.asDBString(value);

    }

    public Object saveConverted(Object o, PreparedStatement pstmt, int col) throws SQLException {

        if (o == null) {
            pstmt.setNull(col, Types.DATE);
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

            // The hook must return a java.sql.Date; any other type fails the cast.
            pstmt.setDate(col, (java.sql.Date)s);
            return s;

        }
        else {

            // A java.util.Date that is not a java.sql.Date fails this cast.
            pstmt.setDate(col, (java.sql.Date)o);
            return o;

        }

    }

}
