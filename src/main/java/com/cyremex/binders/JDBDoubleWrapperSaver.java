/*
 * Binds a Double attribute to one prepared statement parameter, sending SQL NULL typed as DOUBLE
 * when the value is null. A non-null value may first be replaced by the attribute map's pre-save
 * method, and the value actually bound is handed back to the caller. asDBString only delegates to
 * AsDBString.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.AsDBString;
import com.cyremex.util.Evaluator;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class JDBDoubleWrapperSaver extends JDBAttributeSaver
{
 // ................................................................................................................. * JDBDoubleWrapperSaver

    public JDBDoubleWrapperSaver
    ()
    {
    }

 // ................................................................................................................. * asDBString


    public String asDBString
    (Double value)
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
            pstmt.setNull (col, Types.DOUBLE);
        }
        else
        {
            String methodName;

            // The pre-save result is what gets bound and returned, so it must be a Double or the
            // cast below throws ClassCastException. Failures inside the hook surface as
            // MappingException.
            if ((methodName = getAttributeMap().getPreSaveMethod()) != null)
            {
                Object[] args = new Object [1];
                args[0] = value;

                try
                {
                    value = Evaluator.eval (this, methodName, args);
                }
                catch (Exception e)
                {
                    throw new MappingException ("Error invoking preSave method for: " + attributeMap, e);
                }

                pstmt.setDouble (col, ((Double) value).doubleValue());
            }
            else
            {
                pstmt.setDouble (col, ((Double) value).doubleValue());
            }
        }
        // Null input comes back as null; otherwise this is the Double that was bound, which may be
        // the hook's replacement.
        return value;
    }


 // ................................................................................................................. *
}
