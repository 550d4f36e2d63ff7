/*
 * Reads a nullable time column into a java.sql.Time, from a JDBC result set or from XML text. The
 * name-based overload resolves the column index and delegates to the index-based one. That one
 * returns null for SQL NULL and otherwise lets the attribute map's post-retrieve method replace
 * the value when one is named. javaClass caches the Time class statically, and wrapperClass
 * returns it.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.Evaluator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;

public class JDBTimeRetriever extends JDBAttributeRetriever
{
 // ................................................................................................................. * JDBTimeRetriever

    public JDBTimeRetriever
    ()
    {
    }

 // ................................................................................................................. * javaClass


     static transient Class cachedClass;

    public Class javaClass
    ()
    {
        // cachedClass is filled by the first call and reused after; a race on the first call only
        // repeats the lookup.
        Class c = cachedClass;
        if (c == null)
        {
            try
            {
                c = Class.forName("java.sql.Time");
            }
            catch (ClassNotFoundException e)
            {
                // Rethrown as an Error so javaClass declares no checked exception.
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

        return "java.sql.Time";
    }



 // ................................................................................................................. * retrieveConverted


    public Object retrieveConverted
    (ResultSet rs)
    throws SQLException
    {
        // findColumn throws SQLException when the mapped database name is not a column of the
        // result set.
        int column = rs.findColumn(getAttributeMap().getDatabaseName());
        return retrieveConverted(rs, column);
    }


 // ................................................................................................................. * retrieveConverted


    public Object retrieveConverted
    (ResultSet rs, int column)
    throws SQLException
    {
        Time value = rs.getTime(column);

        // getTime returns null for SQL NULL; returning here means the hook never sees null.
        if (rs.wasNull())
        {
            return null;
        }

        if (getAttributeMap().getPostRetrieveMethod() != null)
        {
            String methodName = getAttributeMap().getPostRetrieveMethod();
            Object[] args = new Object [1];
            args[0] = value;

            try
            {
                // The hook's return value is the result instead of the Time; its exceptions are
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

        // After trimming, the text must be in hh:mm:ss form, or Time.valueOf throws
        // IllegalArgumentException.
        return Time.valueOf(xml.trim());
    }


 // ................................................................................................................. * wrapperClass


    public Class wrapperClass
    ()
    {

        return javaClass();
    }

 // ................................................................................................................. *
}
