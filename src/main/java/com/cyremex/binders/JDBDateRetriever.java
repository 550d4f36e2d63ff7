/*
 * Reads a column as java.sql.Date and returns null for SQL NULL. When the attribute map names a
 * post-retrieve hook, non-null dates go to it and the hook's result is returned instead. XML text
 * in JDBC date escape form is parsed back into a Date. The Class object is looked up once and
 * cached statically.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.Evaluator;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBDateRetriever extends JDBAttributeRetriever {

    static Class javaClassCache;

    public Class javaClass() {
        // Looked up once and cached
        if (javaClassCache == null) {
            try {
                javaClassCache = Class.forName("java.sql.Date");
            }
            catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        return javaClassCache;

    }

    public String javaInitializationStringLiteral() {

        return "null";

    }

    public String javaType() {

        return "java.sql.Date";

    }

    public Object retrieveConverted(ResultSet rs) throws SQLException {

        // The attribute map must be set, since the column is found by its mapped database name.
        int column = rs.findColumn(getAttributeMap().getDatabaseName());

        return retrieveConverted(rs, column);

    }

    public Object retrieveConverted(ResultSet rs, int column) throws SQLException {

        Date value = rs.getDate(column);

        // Must come after getDate, because wasNull reports on the last column read.
        if (rs.wasNull()) {
            return null;
        }

        if (getAttributeMap().getPostRetrieveMethod() != null) {

            String methodName = getAttributeMap().getPostRetrieveMethod();

            Object[] args = new Object[1];
            args[0] = value;

            try {
                return Evaluator.eval(this, methodName, args);
            }
            catch (Exception e) {
                throw new MappingException("Error invoking postRetrieve method for: " +
                                           attributeMap, e);
            }

        }
        else {

            return value;

        }

    }

    public Object retrieveFromXmlString(String s) {

        if (s == null) {
            return null;
        }

        // The input is trimmed and must match yyyy-[m]m-[d]d, or valueOf throws
        // IllegalArgumentException.
        return java.sql.Date.valueOf(s.trim());

    }

    public Class wrapperClass() {

        return javaClass();

    }
}
