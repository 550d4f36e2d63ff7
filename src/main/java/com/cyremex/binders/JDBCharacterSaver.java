/*
 * Binds a Character attribute as a string parameter and escapes its text for XML. A null value is
 * written either as SQL NULL typed CHAR or as an empty string, depending on the class map's
 * isUsedSetNull flag, and null is returned in both cases. Otherwise an optional pre-save hook
 * converts the value through Evaluator.eval before binding, and the bound value is returned.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.AsDBString;
import com.cyremex.util.Evaluator;
import com.cyremex.util.String2;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class JDBCharacterSaver extends JDBAttributeSaver {
    
    public String asDBString(String value) {
        
        return AsDBString.asDBString(value);
        
    }
    
    public Object saveConverted(Object o, PreparedStatement pstmt, int col) throws SQLException {
        
        if (o == null) {
            
            if (getAttributeMap().getClassMap().isUsedSetNull()) {
                pstmt.setNull(col, Types.CHAR);
            }
            else {
                pstmt.setString(col, "");
            }
            
        }
        else {
            
            String methodName;
            
            if ((methodName = getAttributeMap().getPreSaveMethod()) != null) {
                
                Object[] args = new Object[1];
                args[0] = o;
                
                Object s;
                
                try {
                    s = Evaluator.eval(this, methodName, args);
                }
                catch (Exception e) {
                    throw new MappingException("Error invoking preSave method for: " +
                    attributeMap, e);
                }
                
                // The hook must return a Character, or the cast throws ClassCastException.
                pstmt.setString(col, ((Character)s).toString());
                return s;
                
            }
            else {
                
                // Without a hook, any object is accepted and bound through its toString.
                pstmt.setString(col, o.toString());
                return o;
                
            }
            
        }
        
        return o;
        
    }
    
    public String toXml(Object value) {
        
        String s = value.toString();
        // Ampersands are replaced first so that the entities added by the later steps are not
        // escaped again; for example a<b&c becomes a&lt;b&amp;c.
        s = String2.replace(s, "&", "&amp;");
        s = String2.replace(s, "<", "&lt;");
        s = String2.replace(s, ">", "&gt;");
        s = String2.replace(s, "'", "&apos;");
        s = String2.replace(s, "\"", "&quot;");
        
        return s;
        
    }
    
}
