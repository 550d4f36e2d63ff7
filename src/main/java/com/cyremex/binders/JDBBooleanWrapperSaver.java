/*
 * Binds a Boolean attribute with setBoolean, or SQL NULL typed BIT when the value is null, and
 * returns the value unchanged; no pre-save hook is checked.
 */
package com.cyremex.binders;

import com.cyremex.util.AsDBString;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class JDBBooleanWrapperSaver extends JDBAttributeSaver {
    
    public String asDBString(Boolean value) {
        
        return AsDBString.asDBString(value);
        
    }
    
    public Object saveConverted(Object o, PreparedStatement pstmt, int col) throws SQLException {
        
        if (o == null) {
            pstmt.setNull(col, Types.BIT);
            return o;
        }
        else {
            // The value must be a Boolean, or the cast throws.
            pstmt.setBoolean(col, ((Boolean)o).booleanValue());
            return o;
        }
        
    }
    
}
