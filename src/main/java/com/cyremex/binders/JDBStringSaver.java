/*
 * Binds a String attribute to a prepared statement parameter. How null is written depends on the
 * owning class map: SQL NULL typed VARCHAR or an empty string. A non-null value may first be
 * replaced by the attribute map's pre-save method, and the value bound is returned. toXml renders
 * a value for XML with escaping, and asDBString delegates to AsDBString.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.AsDBString;
import com.cyremex.util.Evaluator;
import com.cyremex.util.String2;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class JDBStringSaver extends JDBAttributeSaver
{
 // ................................................................................................................. * JDBStringSaver

    public JDBStringSaver
    ()
    {
		
    }

 // ................................................................................................................. * asDBString


    public String asDBString
    (String value)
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
			// When isUsedSetNull is false, a null attribute is stored as an empty string instead
			// of SQL NULL.
			if (getAttributeMap().getClassMap().isUsedSetNull())
			{
            	pstmt.setNull (col, Types.VARCHAR);
			}
			else
			{
				pstmt.setString(col, "");
			}
        }
        else
        {
        
            // The hook's result replaces the original and must be a String, or the cast throws
            // ClassCastException. Exceptions from it become MappingException.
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
                
                pstmt.setString (col, (String) value);
            }
            else
            {
                pstmt.setString (col, (String) value);
            }
            
        }
        // Null input returns null even when an empty string was bound.
        return value;
    }


 // ................................................................................................................. * toXml


   public String toXml
   (Object value)
   {
      // Null is written as an empty string without going through the escaper.
      if (value == null)
      {
         return "";
      }
      // Any other object is turned into text with toString and then passed through
      // String2.escapeXmlArtifacts.
      return String2.escapeXmlArtifacts(value.toString());
   }


}
