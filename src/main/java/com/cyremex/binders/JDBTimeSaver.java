/*
 * Binds a java.sql.Time attribute to a prepared statement parameter with setTime, or as SQL NULL
 * typed TIME when the value is null. A non-null value may first be replaced by the attribute map's
 * pre-save method. The bound value is returned, and asDBString delegates to AsDBString.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.AsDBString;
import com.cyremex.util.Evaluator;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Types;

public class JDBTimeSaver extends JDBAttributeSaver
{
 // ................................................................................................................. * JDBTimeSaver

    public JDBTimeSaver
    ()
    {
    }

 // ................................................................................................................. * asDBString


    public String asDBString
    (Time value)
    {

        return AsDBString.asDBString(value);
    }


 // ................................................................................................................. * saveConverted


    public Object saveConverted
    (Object value, PreparedStatement pstmt, int col)
    throws SQLException
    {

        if (value == null)
        {
            pstmt.setNull (col, Types.TIME);
        }
        else
        {

            // The pre-save result is bound and returned in place of the original and must be a
            // Time, or the cast throws ClassCastException. Hook failures become MappingException.
            if (getAttributeMap().getPreSaveMethod() != null)
            {
                String methodName = getAttributeMap().getPreSaveMethod();
                Object[] args = new Object [1];
                args[0] = value;
                value = null;

                try
                {
                    value = Evaluator.eval (this, methodName, args);
                }
                catch (Exception e)
                {
                    throw new MappingException ("Error invoking preSave method for: " + attributeMap, e);
                }

                pstmt.setTime (col, (Time) value);
            }
            else
            {
                pstmt.setTime (col, (Time) value);
            }

        }
        // Null for null input; otherwise the Time actually bound.
        return value;
    }


 // ................................................................................................................. *
}
