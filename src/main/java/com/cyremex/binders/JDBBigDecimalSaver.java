/*
 * Binds a BigDecimal attribute to a prepared-statement parameter and sends SQL NULL typed DECIMAL
 * for null. If the attribute map names a pre-save method, Evaluator.eval converts the value first,
 * and the converted value is both bound and returned, so callers see what was written.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.AsDBString;
import com.cyremex.util.Evaluator;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class JDBBigDecimalSaver extends JDBAttributeSaver {
    
    public String asDBString(BigDecimal value) {
        
        return AsDBString.asDBString(value);
        
    }
    
    public Object saveConverted(Object o, PreparedStatement pstmt, int col) throws SQLException {
        
        if (o == null) {
            // A null value skips the pre-save hook and is returned unchanged.
            pstmt.setNull(col, Types.DECIMAL);
            return o;
        }
        
        if (getAttributeMap().getPreSaveMethod() != null) {
            
            String methodName = getAttributeMap().getPreSaveMethod();
            
            Object[] args = new Object[1];
            args[0] = o;
            
            Object s = null;
            
            try {
                s = Evaluator.eval(this, methodName, args);
            }
            catch (Exception e) {
                throw new MappingException("Error invoking preSave method for: " +
                                           attributeMap, e);
            }
            
            // The hook's result must be a BigDecimal, or this cast throws ClassCastException.
            pstmt.setBigDecimal(col, (BigDecimal)s);
            return s;
            
        }
        else {
            
            pstmt.setBigDecimal(col, (BigDecimal)o);
            return o;
            
        }
        
    }
    
}
