package com.cyremex.binders;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The base interface implemented by every saver object.
 */
public interface AttributeSaverInterface {
        
    /**
     * Binds o at psIndex and returns the value actually bound.
     */
    Object saveConverted(Object o,
                         PreparedStatement ps, int psIndex) throws SQLException;
        
}
