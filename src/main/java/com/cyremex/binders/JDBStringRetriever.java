/*
 * Reads a nullable character column as a String, from a JDBC result set or unchanged from XML
 * text. The name-based overload resolves the column index and delegates to the index-based one.
 * That one returns null for SQL NULL and otherwise gives the text to the attribute map's
 * post-retrieve method when one is named. valueOf separately parses text into a Timestamp after
 * cutting its fraction to two digits. javaClass caches the String class statically for itself and
 * wrapperClass.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.Evaluator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class JDBStringRetriever extends JDBAttributeRetriever
{
 // ................................................................................................................. * JDBStringRetriever
                                                  
    public JDBStringRetriever
    ()
    {
    }

 // ................................................................................................................. * javaClass


     static transient Class cachedClass;

    public Class javaClass
    ()
    {
        // cachedClass is set on the first call and reused later; concurrent first calls may each
        // do the lookup.
        Class c = cachedClass;
        if (c == null)
        {
            try
            {
                c = Class.forName("java.lang.String");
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
                
        // Unlike the other retrievers, the type name here is unqualified.
        return "String";
    }



 // ................................................................................................................. * retrieveConverted


    public Object retrieveConverted
    (ResultSet rs)
    throws SQLException
    {
        // findColumn throws SQLException if the mapped database name matches no column.
        int column = rs.findColumn(getAttributeMap().getDatabaseName());
        return retrieveConverted(rs, column);
    }


 // ................................................................................................................. * retrieveConverted


    public Object retrieveConverted
    (ResultSet rs, int column)
    throws SQLException
    {
        String value = rs.getString(column);
        
        // getString already yields null for SQL NULL. Returning here keeps the post-retrieve
        // method from ever receiving null.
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
                // The hook's return value becomes the result in place of the String; its
                // exceptions are wrapped in MappingException.
                return Evaluator.eval (this, methodName, args);
            }
            catch (Exception e)
            {
                throw new MappingException("Error invoking postRetrieve method for: " + attributeMap, e);
            }
        }

        return (value);
    }


 // ................................................................................................................. * retrieveFromXmlString


    public Object retrieveFromXmlString 
    (String xml)
    {
        // No null check or trimming: the XML text, null included, is the value.
        return xml;
    }
 // ................................................................................................................. * valueOf
public Timestamp valueOf
    (String value)
{
   
    int pointPosition = value.indexOf(".");
    // At most two digits after the first point are kept. With the point at index 19 and 26
    // characters in all, value becomes its first 22 characters, so a fraction of .123456 is cut to
    // .12. Text without a point, or with two or fewer fraction digits, passes through unchanged.
    if (pointPosition >= 0 && value.length() > pointPosition+3)
    {
        value = value.substring(0,pointPosition+3);
    }
    // Timestamp.valueOf throws IllegalArgumentException unless the text is in its yyyy-[m]m-[d]d
    // hh:mm:ss[.f...] form.
    return Timestamp.valueOf(value);
}

 // ................................................................................................................. * wrapperClass


    public Class wrapperClass
    ()
    {
                
        return javaClass();
    }

 // ................................................................................................................. *
}
