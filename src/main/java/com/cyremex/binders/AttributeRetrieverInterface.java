/*
 * Reads one result-set column into a Java value and names its Java type.
 */
package com.cyremex.binders;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface AttributeRetrieverInterface {
    
    Object retrieveConverted(ResultSet rs, int column) throws SQLException;
    
    String javaType();
    
}
