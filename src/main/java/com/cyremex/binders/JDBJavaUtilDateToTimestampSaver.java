/*
 * Writes a java.util.Date attribute into a TIMESTAMP parameter by wrapping its epoch milliseconds
 * in a java.sql.Timestamp. A null value becomes SQL NULL typed TIMESTAMP. A non-null value can
 * first be replaced by the attribute map's pre-save method, and the Date that was bound is
 * returned. toString and toXml both render a Date with the pattern yyyy-MM-dd kk:mm:ss.SSS, which
 * JDBJavaUtilDateFromTimestampRetriever parses back from XML.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.AsDBString;
import com.cyremex.util.Evaluator;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JDBJavaUtilDateToTimestampSaver extends JDBAttributeSaver
{
 // ................................................................................................................. * JDBJavaUtilDateToTimestampSaver

    public JDBJavaUtilDateToTimestampSaver
    ()
    {
    }

 // ................................................................................................................. * asDBString


    public String asDBString
    (Date value)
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
            pstmt.setNull (col, Types.TIMESTAMP);
        }
        else
        {

            // The hook's result replaces the original and must be a Date or a subclass, or the
            // cast below throws ClassCastException. Exceptions from the hook become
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
                // A Timestamp built from getTime keeps the time of day down to the millisecond,
                // which setTimestamp then sends.
                Timestamp ts = new Timestamp(((Date) value).getTime());
                pstmt.setTimestamp (col, ts);
            }
            else
            {
                Timestamp ts = new Timestamp(((Date) value).getTime());
                pstmt.setTimestamp (col, ts);
            }

        }
        // Returns the Date, not the Timestamp built from it; null when the input was null.
        return value;
    }


 // ................................................................................................................. * toString

    public String toString
    (Object value)
    {
        SimpleDateFormat df = null;
	// A new formatter is made on each call. The argument must be a Date, or the cast throws
	// ClassCastException.
	df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss.SSS");
	return df.format((Date)value);
    }

 // ................................................................................................................. * toXml


    public String toXml
    (Object value)
    {
        // Uses the same pattern that JDBJavaUtilDateFromTimestampRetriever.retrieveFromXmlString
        // parses. kk writes hours 1 to 24 and SSS writes three millisecond digits.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss.SSS");
        return df.format((Date)value);
    }


}
