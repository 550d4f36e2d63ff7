/*
 * Base for savers that bind one attribute's Java value into a PreparedStatement parameter:
 * subclasses implement saveConverted and read mapping settings from the attribute map given
 * through setAttributeMap, while the text forms default to the value's own toString.
 */
package com.cyremex.binders;

import com.cyremex.jdb.JDBAttributeMap;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public abstract class JDBAttributeSaver implements AttributeSaverInterface {
    
    public JDBAttributeMap attributeMap;
    
    public JDBAttributeMap getAttributeMap() {
        
        return attributeMap;
        
    }
    
    public abstract Object saveConverted(Object o,
                                         PreparedStatement ps, int psIndex) throws SQLException;

    public void setAttributeMap(JDBAttributeMap attr) {
        
        attributeMap = attr;
        
    }
    
    public String toString(Object value) {
        
        return value.toString();
        
    }
    
    public String toXml(Object value) {
        
        return value.toString();
        
    }
    
}
