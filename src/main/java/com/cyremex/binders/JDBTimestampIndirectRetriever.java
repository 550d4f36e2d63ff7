/*
 * Reads a timestamp column as text instead of through getTimestamp, and cuts its fraction to two
 * digits with JDBTimestampIndirectSaver.roundMe. The result is parsed into a java.sql.Timestamp,
 * which the post-retrieve hook may then replace. XML text goes straight to Timestamp.valueOf after
 * trimming, with no two-digit cut. javaClass caches the Timestamp class statically for itself and
 * wrapperClass.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.Evaluator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class JDBTimestampIndirectRetriever extends JDBAttributeRetriever
{
 // ................................................................................................................. * JDBTimestampIndirectRetriever
                                                  
    public JDBTimestampIndirectRetriever
    ()
    {
    }

 // ................................................................................................................. * javaClass


     static transient Class cachedClass;

    public Class javaClass
    ()
    {
        // cachedClass is null until the first call stores the looked-up class; concurrent first
        // calls may each do the lookup.
        Class c = cachedClass;
        if (c == null)
        {
            try
            {
                c = Class.forName("java.sql.Timestamp");
            }
            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }

            cachedClass = c;
        }
                
        return c;
    }

 // ................................................................................................................. * javaInitializationStringLiteral


    public String javaInitializationStringLiteral
    ()
    {
                
        return "null";
    }


 // ................................................................................................................. * javaType


    public String javaType
    ()
    {
                
        return "java.sql.Timestamp";
    }



 // ................................................................................................................. * retrieveConverted


    public Object retrieveConverted
    (ResultSet rs)
    throws SQLException
    {
        // findColumn throws SQLException if no column carries the mapped database name.
        int column = rs.findColumn(getAttributeMap().getDatabaseName());
        return retrieveConverted(rs, column);
    }


 // ................................................................................................................. * retrieveConverted


    public Object retrieveConverted
    (ResultSet rs, int column)
    throws SQLException
    {
	// The column is read as text, so its fraction digits are handled by roundMe below, not by the
	// driver's Timestamp conversion.
	String svalue = rs.getString(column);
        
        // getString yields null for SQL NULL; returning here keeps roundMe from receiving null.
        if (rs.wasNull())
        {
            return null;
        }        
        
	// With the appended 0, text ending in a bare point still has a fraction digit for roundMe. For
	// example, fraction .5 becomes .50, roundMe pads it to .500 and keeps .50, while .123 becomes
	// .1230 and then .12. Timestamp.valueOf throws IllegalArgumentException if the result is not
	// in its yyyy-[m]m-[d]d hh:mm:ss[.f...] form.
	Timestamp value = Timestamp.valueOf(JDBTimestampIndirectSaver.roundMe(svalue+"0"));
  
        String methodName;
        if ((methodName = getAttributeMap().getPostRetrieveMethod()) != null)
        {
            Object[] args = new Object [1];
            args[0] = value;

            try
            {
                // The hook's return value replaces the Timestamp as the result; its exceptions are
                // wrapped in MappingException.
                return Evaluator.eval (this, methodName, args);
            }
            catch (Exception e)
            {
                throw new MappingException("Error invoking postRetrieve method for: " + attributeMap, e);
            }
        }

        return value;
    }


 // ................................................................................................................. * retrieveFromXmlString


    public Object retrieveFromXmlString 
    (String xml)
    {
                
        if (xml == null)
        {
            return null;
        }

        // The full fraction is kept here; malformed text throws IllegalArgumentException.
        return Timestamp.valueOf(xml.trim());
    }


 // ................................................................................................................. * wrapperClass


    public Class wrapperClass
    ()
    {
                
        return javaClass();
    }

 // ................................................................................................................. *
}
