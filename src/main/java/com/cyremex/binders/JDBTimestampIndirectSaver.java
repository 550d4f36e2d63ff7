/*
 * Writes a Timestamp attribute as a string parameter rather than with setTimestamp, after cutting
 * its fractional seconds to exactly two digits with roundMe. A null value becomes SQL NULL typed
 * TIMESTAMP. A non-null value may first be replaced by the attribute map's pre-save method.
 * saveConverted returns the string it bound, not the Timestamp it was given.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.AsDBString;
import com.cyremex.util.Evaluator;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

public class JDBTimestampIndirectSaver extends JDBAttributeSaver
{
 // ................................................................................................................. * JDBTimestampIndirectSaver

    public JDBTimestampIndirectSaver
    ()
    {
    }

 // ................................................................................................................. * asDBString


    public String asDBString
    (Timestamp value)
    {
                
        return AsDBString.asDBString(value);
    }


 // ................................................................................................................. * roundMe


    // This method is also used by JDBTimestampIndirectRetriever
    
    public static String roundMe
    (String aTimestampAsString)
    {
	// The digits after the point number length - pointPosition - 1. One digit gets 00 appended and
	// two digits get 0, so at least three follow the point, and the substring keeps exactly two.
	// Extra digits are dropped, not rounded: .5 gives .500 and then .50, .129 gives .12, and
	// .123456789 gives .12.
	int pointPosition = aTimestampAsString.indexOf(".");
	int length = aTimestampAsString.length();

	if (length - pointPosition-1 == 1){
	    aTimestampAsString += "00";
	} else if (length - pointPosition-1 == 2){
	    aTimestampAsString += "0";
	}
	String roundedValue = aTimestampAsString.substring(0,pointPosition+3);
	return roundedValue;
    }

 // ................................................................................................................. * saveConverted


    public Object saveConverted
    (Object value, PreparedStatement pstmt, int col)
    throws SQLException
    {

        if (value == null)
        {
            // Null returns at once, so nothing after this needs a null check.
            pstmt.setNull (col, Types.TIMESTAMP);
	    return value;
        } 

        String methodName;
	Object mappedValue = null;
        // The pre-save result is cast to Timestamp, so the hook must return one or
        // ClassCastException follows. Hook failures become MappingException.
        if ((methodName = getAttributeMap().getPreSaveMethod()) != null)
        {
	    Object[] args = new Object[1];
	    args[0] = value;
            try
            {
                mappedValue = Evaluator.eval (this, methodName, args);
            }
            catch (Exception e)
            {
                throw new MappingException("Error invoking preSave method for: " + attributeMap, e);
            }

	    // Timestamp.toString always writes at least one fraction digit, so the point roundMe
	    // searches for is present.
	    String svalue = ((Timestamp)mappedValue).toString();
            String r = roundMe(svalue);
            // The parameter gets text, not a Timestamp value, so turning it into the column's type
            // is left to the driver and database.
            pstmt.setString (col, r);
            return r;
        } 

	String svalue = ((Timestamp)value).toString();
	String r = roundMe(svalue);
	pstmt.setString (col, r);

	// Callers get the two-digit string that was bound, not the original Timestamp.
	return r;
    }

	  
 // ................................................................................................................. *
}
