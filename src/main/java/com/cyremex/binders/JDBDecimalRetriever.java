/*
 * Reads a numeric column into a BigDecimal with a fixed scale of 2, returns null for SQL NULL, and
 * otherwise passes the value to an optional post-retrieve hook from the attribute map. Unlike
 * JDBBigDecimalRetriever, this scale ignores the attribute map, and XML text is parsed with no
 * scale applied. The Class object is cached statically.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.Evaluator;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBDecimalRetriever extends JDBAttributeRetriever {

    static Class javaClassCache;

    public JDBDecimalRetriever() {
        super();
    }

    public Class javaClass() {
        // Looked up once and cached
        if (javaClassCache == null) {
            try {
                javaClassCache = Class.forName("java.math.BigDecimal");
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

        return "java.math.BigDecimal";

    }

    public Object retrieveConverted(ResultSet rs) throws SQLException {

        // Finds the column by the mapped database name, so the attribute map must be set
        // beforehand.
        int column = rs.findColumn(getAttributeMap().getDatabaseName());

        return retrieveConverted(rs, column);

    }

    public Object retrieveConverted(ResultSet rs, int columnIndex) throws SQLException {

        // The scale argument asks for two digits after the decimal point, whatever the column's
        // own scale is.
        BigDecimal value = rs.getBigDecimal(columnIndex, 2);

        // This check runs before the hook, so a NULL column returns null and the hook never
        // receives null.
        if (rs.wasNull()) {
            return null;
        }
        else {

            String methodName;

            if ((methodName = getAttributeMap().getPostRetrieveMethod()) != null) {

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

    }

    public Object retrieveFromXmlString(String s) {

        if (s == null) {
            return null;
        }

        return new BigDecimal(s.trim());

    }

    public Class wrapperClass() {

        return javaClass();

    }
}
