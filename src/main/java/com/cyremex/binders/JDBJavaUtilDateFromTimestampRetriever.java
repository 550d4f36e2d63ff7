/*
 * Maps a SQL timestamp column to a plain java.util.Date by copying its millisecond time, rather
 * than returning the Timestamp itself. The column-name overload resolves the index and delegates
 * to the index overload. That overload handles NULL, the conversion and the optional post-retrieve
 * hook. XML text is parsed with the pattern yyyy-MM-dd kk:mm:ss.SSS, the same pattern
 * JDBJavaUtilDateToTimestampSaver uses for toXml.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.Evaluator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JDBJavaUtilDateFromTimestampRetriever extends JDBAttributeRetriever
{
 // ................................................................................................................. * JDBJavaUtilDateFromTimestampRetriever

    public JDBJavaUtilDateFromTimestampRetriever
    ()
    {
    }

 // ................................................................................................................. * javaClass


     static transient Class cachedClass;

    public Class javaClass
    ()
    {
        // cachedClass is filled on the first call and reused afterwards; a race on the first call
        // only repeats the lookup.
        Class c = cachedClass;
        if (c == null)
        {
            try
            {
                c = Class.forName("java.util.Date");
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

        return "java.util.Date";
    }



 // ................................................................................................................. * retrieveConverted


    public Object retrieveConverted
    (ResultSet rs)
    throws SQLException
    {
        // findColumn resolves the mapped database name and throws SQLException if no such column
        // exists.
        int column = rs.findColumn(getAttributeMap().getDatabaseName());
        return retrieveConverted(rs, column);
    }


 // ................................................................................................................. * retrieveConverted


    public Object retrieveConverted
    (ResultSet rs, int column)
    throws SQLException
    {

        // Converts the timestamp of the result set into a Java Date,
        // keeping the milliseconds already held in the time value.
        Timestamp valueTemp = rs.getTimestamp(column);

        // getTimestamp gives null for SQL NULL. Returning here keeps valueTemp.getTime() from
        // being called on null.
        if (rs.wasNull())
        {
            return null;
        }

        // Only whole milliseconds survive the copy. A fraction of .123456789 seconds becomes a
        // Date at .123.
        Date value = new Date(valueTemp.getTime());

        // A named post-retrieve method receives the Date, and its return value replaces it as the
        // result. Its exceptions are wrapped in MappingException.
        if (getAttributeMap().getPostRetrieveMethod() != null)
        {
            String methodName = getAttributeMap().getPostRetrieveMethod();
            Object[] args = new Object [1];
            args[0] = value;

            try
            {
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
        try {
            // A fresh SimpleDateFormat is built per call, because its instances hold mutable parse
            // state. In the pattern, kk is hour of day from 1 to 24 and SSS is milliseconds;
            // parsing uses the JVM default time zone.
            return new SimpleDateFormat("yyyy-MM-dd kk:mm:ss.SSS").parse(xml);
        } catch (ParseException pe) {
            // The ParseException is wrapped in MappingException, whose message carries the
            // rejected text and the expected pattern.
            throw new MappingException("Cannot parse: " + xml + "expecting format is: yyyy-MM-dd kk:mm:ss.SSS",pe);
        }

    }


 // ................................................................................................................. * wrapperClass


    public Class wrapperClass
    ()
    {

        return javaClass();
    }

 // ................................................................................................................. *
}
