/*
 * A base for ObjectPool pools of JDBSession objects. Subclasses supply create(); expire closes a
 * session, and validate rejects a session whose connection is closed or cannot be checked. The
 * constructor sets the expiry time, the size cap and the acquire retries, and sizes both the
 * locked and unlocked dictionaries from the initial size and grow increment.
 */
package com.cyremex.jdb;

import com.cyremex.util.EnfinDictionary;
import com.cyremex.util.ObjectPool;

import java.sql.SQLException;

public abstract class JDBAbstractConnectionPool extends ObjectPool implements Cloneable {

    public JDBAbstractConnectionPool(long _expirationTime, int initialSize, int growIncrement, int _maxSize,
                                     int _acquire_retries) {

        expirationTime = _expirationTime;
        maxSize = _maxSize;
        acquireRetries = _acquire_retries;
        locked = new EnfinDictionary(initialSize, growIncrement);
        unlocked = new EnfinDictionary(initialSize, growIncrement);

    }

    public abstract Object create() throws Exception
        ;

    public void expire(final Object o) throws SQLException
    {
        final JDBSession session = (JDBSession) o;

        try
        {
            // Any error while closing is ignored, so expiring a session never throws.
            session.close();
        }
        catch (final Exception ex)
        {
            // eat it...
        }
    }

    public boolean validate(final Object o) throws SQLException
    {
        final JDBSession session = (JDBSession) o;

        try
        {
            if (session.getConnection().isClosed())
            {
                return false;
            }
        }
        catch (final SQLException ex)
        {
            // A failure while checking the connection is treated the same as a closed connection.
            return false;
        }

        return true;
    }

}
