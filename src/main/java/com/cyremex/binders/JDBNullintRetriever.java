/*
 * Extends the inherited int retriever so that SQL NULL and a null XML string both become the
 * sentinel Integer.MAX_VALUE instead of null. Non-null column values are boxed and passed through
 * the post-retrieve hook when one is named, as in the other retrievers. XML text is trimmed before
 * parsing.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.Evaluator;

import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBNullintRetriever
       extends com.cyremex.binders.JDBintRetriever
{
 // ................................................................................................................. * JDBNullintRetriever
    public JDBNullintRetriever
    ()
    {
    }

 // ................................................................................................................. * retrieveConverted
    public Object retrieveConverted
    (ResultSet rs, int column)
    throws SQLException
    {
        int value = rs.getInt(column);

        // getInt gives 0 for SQL NULL, so wasNull decides. The sentinel is returned without
        // running the post-retrieve method, and a column that really holds 2147483647 yields the
        // same result, so the two cannot be told apart.
        if (rs.wasNull())
        {
            return new Integer(Integer.MAX_VALUE);
        }

        String methodName;
        if ((methodName = getAttributeMap().getPostRetrieveMethod()) != null)
        {
            Object[] args = new Object [1];
            args[0] = new Integer (value);

            try
            {
                // The hook's return value replaces the boxed int; its exceptions are wrapped in
                // MappingException.
                return Evaluator.eval (this, methodName, args);
            }
            catch (Exception e)
            {
                throw new MappingException("Error invoking postRetrieve method for: " + attributeMap, e);
            }
        }

        return (new Integer(value));
    }

 // ................................................................................................................. * retrieveFromXmlString
    public Object retrieveFromXmlString 
    (String xml)
    {
        if (xml == null)
        {
            // A missing XML value maps to the same sentinel. Present text is trimmed and must
            // parse as an int, or NumberFormatException is thrown.
            return new Integer(Integer.MAX_VALUE);
        }

        return (new Integer (xml.trim()));
    }

 // ................................................................................................................. *
}
