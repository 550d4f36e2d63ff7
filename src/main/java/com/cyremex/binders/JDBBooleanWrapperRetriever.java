/*
 * Reads a column as a Boolean wrapper so that SQL NULL comes back as null instead of false, and
 * parses XML text into a Boolean. No post-retrieve hook is checked here.
 */
package com.cyremex.binders;

import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBBooleanWrapperRetriever extends JDBAttributeRetriever {
    
    static Class javaClassCache;
    
    public Class javaClass() {
        // Looked up once and cached
        if (javaClassCache == null) {
            try {
                javaClassCache = Class.forName("java.lang.Boolean");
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
        
        return "Boolean";
        
    }
    
    public Object retrieveConverted(ResultSet rs) throws SQLException {
        
        int column = rs.findColumn(getAttributeMap().getDatabaseName());
        
        return retrieveConverted(rs, column);
        
    }
    
    public Object retrieveConverted(ResultSet rs, int column) throws SQLException {
        
        // getBoolean gives false for NULL, so only the wasNull check that follows can tell a
        // stored false from a missing value.
        Boolean value = new Boolean(rs.getBoolean(column));
        
        if (rs.wasNull()) {
            return null;
        }
        
        return value;
        
    }
    
    public Object retrieveFromXmlString(String s) {
        
        if (s == null) {
            return null;
        }
        
        // Only "true", in any letter case, gives TRUE; any other text, including an untrimmed "
        // true", gives FALSE.
        return new Boolean(s);
        
    }
    
    public Class wrapperClass() {
        
        return javaClass();
        
    }

}
