package com.cyremex.binders;

import com.cyremex.jdb.JDBAttributeMap;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * JDBAttributeRetriever is the base class that abstracts the JDBC API
 * for data retrieval from a JDBC result set to Java types and classes.
 */
public abstract class JDBAttributeRetriever implements AttributeRetrieverInterface {
    
    /**
     * Must be set before any retrieve call. The column name and the postRetrieve hook are both
     * read from it.
     */
    public JDBAttributeMap attributeMap;
    
    private static final String XML_NULL_STRING = "null@objectView.com";
    
    public JDBAttributeMap getAttributeMap() {
        
        return attributeMap;
        
    }
    
    public abstract Class javaClass();
    
    public abstract String javaInitializationStringLiteral();
    
    /**
     * Subclasses override this with their type name. The base version returns an empty string.
     */
    public String javaType() {
        
        return "";
        
    }
    
    /**
     * Looks up the column by the mapped database name, then reads it by index.
     */
    public abstract Object retrieveConverted(ResultSet rs) throws SQLException;
    
    public abstract Object retrieveConverted(ResultSet rs, int column) throws SQLException;
    
    public abstract Object retrieveFromXmlString(String s);
    
    public void setAttributeMap(JDBAttributeMap attr) {
        
        attributeMap = attr;
        
    }

    public abstract Class wrapperClass();
    
}
