/*
 * Binds an Integer attribute to a prepared statement parameter, using SQL NULL typed as INTEGER
 * for null. A non-null value can be swapped for the result of the attribute map's pre-save method
 * before binding. The value finally bound is returned, and asDBString delegates to AsDBString.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.AsDBString;
import com.cyremex.util.Evaluator;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class JDBIntegerSaver extends JDBAttributeSaver
{
 // ................................................................................................................. * JDBIntegerSaver

    public JDBIntegerSaver
    ()
    {
    }

 // ................................................................................................................. * asDBString


    public String asDBString
    (Integer value)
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
            pstmt.setNull (col, Types.INTEGER);
        }
        else
        {

            // The hook's result is bound and returned in place of the original, so it must be an
            // Integer or the cast throws ClassCastException. Exceptions from the hook become
            // MappingException.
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

                pstmt.setInt (col, ((Integer) value).intValue());
            }
            else
            {
                pstmt.setInt (col, ((Integer) value).intValue());
            }

        }
        // Null when the input was null; otherwise the Integer that was bound.
        return value;
    }


 // ................................................................................................................. *
}
