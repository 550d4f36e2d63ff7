/*
 * Binds text to a CLOB parameter as a character stream and sends SQL NULL typed CLOB for null
 * values. A pre-save hook named in the attribute map may convert the value first; its result is
 * streamed through toString and returned.
 */
package com.cyremex.binders;

import com.cyremex.jdb.MappingException;
import com.cyremex.util.Evaluator;

import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class JDBClobSaver extends JDBStringSaver {
    
    public Object saveConverted(Object o, PreparedStatement pstmt, int col) throws SQLException {
        
        if (o == null) {
            pstmt.setNull(col, Types.CLOB);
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
            
            // Any non-null hook result is accepted, since only its toString is streamed.
            String str = s.toString();
            
            pstmt.setCharacterStream(col, new StringReader(str), str.length());
            return s;
            
        }
        else {
            
            // Without a hook, the value must itself be a String; the stream length is its
            // character count.
            String s = (String)o;
            StringReader sreader = new StringReader(s);
            pstmt.setCharacterStream(col, sreader, s.length());
            return o;
            
        }
        
    }
    
}
