/*
 * Reads a text column into a single Character and treats SQL NULL and an empty string alike as
 * null. Only the first character is kept. If the attribute map names a post-retrieve hook, that
 * character goes to Evaluator.eval and the hook's result is returned instead. The Class object is
 * cached statically and shared by all instances.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.Evaluator;

import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBCharacterRetriever extends JDBAttributeRetriever {
    
    static Class javaClassCache;
    
    public Class javaClass() {
        // Looked up once and cached
        if (javaClassCache == null)
            try {
                // Runs only while the cache is empty, because the unbraced if above governs the
                // whole try-catch.
                javaClassCache = Class.forName("java.lang.Character");
            }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        
        return javaClassCache;
        
    }
    
    public String javaInitializationStringLiteral() {
        
        return "null";
        
    }
    
    public String javaType() {
        
        return "Character";
        
    }
    
    public Object retrieveConverted(ResultSet rs) throws SQLException {
        
        int column = rs.findColumn(getAttributeMap().getDatabaseName());
        
        return retrieveConverted(rs, column);
        
    }
    
    public Object retrieveConverted(ResultSet rs, int column) throws SQLException {
        
        String stringValue = rs.getString(column);
        
        // wasNull is tested first, so a null string never reaches length().
        if (rs.wasNull() || stringValue.length() == 0) {
            return null;
        }
        
        // Longer values are cut to one character, so "abc" gives 'a'.
        char value = stringValue.toCharArray()[0];
        
        String methodName;
        
        if ((methodName = getAttributeMap().getPostRetrieveMethod()) != null) {
            
            Object[] args = new Object[1];
            args[0] = new Character(value);
            
            try {
                return Evaluator.eval(this, methodName, args);
            }
            catch (Exception e) {
                throw new MappingException("Error invoking postRetrieve method for: " +
                attributeMap, e);
            }
            
        }
        else {
            
            return new Character(value);
            
        }
        
    }
    
    public Object retrieveFromXmlString(String s) {
        
        if (s == null) {
            return null;
        }
        
        // Surrounding whitespace is removed first, so " x " gives 'x'; blank or empty text throws
        // StringIndexOutOfBoundsException.
        return new Character(s.trim().charAt(0));
        
    }
    
    public Class wrapperClass() {
        
        return javaClass();
        
    }
    
}
