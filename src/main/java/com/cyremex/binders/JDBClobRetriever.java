/*
 * Reads a CLOB column in full as a String and returns null for SQL NULL. When the attribute map
 * names a post-retrieve hook, the text passes through it.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.Evaluator;

import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;

public class  JDBClobRetriever extends JDBStringRetriever {
    
    public Object retrieveConverted(ResultSet rs, int column) throws SQLException {
        
        Clob clob = rs.getClob(column);
        
        if (rs.wasNull()) {
            return null;
        }
        else {
            long length = clob.length();
            // Clob positions start at 1, so this takes the whole content from the first character.
            String value = clob.getSubString(1l, (int)length);
            
            if (getAttributeMap().getPostRetrieveMethod() != null) {
                
                String methodName = getAttributeMap().getPostRetrieveMethod();
                
                Object[] args = new Object[1];
                args[0] = value;
                
                try {
                    // The hook's result replaces the string and can be of any type.
                    return Evaluator.eval(this, methodName, args);
                }
                catch (Exception e) {
                    throw new MappingException("Error invoking ppstRetrieve method for: " +
                    attributeMap, e);
                }
                
            }
            else {
                
                return value;
                
            }
        }
        
    }
    
}
