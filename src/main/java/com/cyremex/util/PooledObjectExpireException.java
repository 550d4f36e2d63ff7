/*
 * Raised when expire() throws; the three-argument form also carries the validate failure that
 * triggered expiry.
 */
package com.cyremex.util;

public class PooledObjectExpireException extends ObjectPoolException
{
  public PooledObjectExpireException(String s, Throwable e)
  {
    super(s, e);
  }

  public PooledObjectExpireException(String s, Throwable exc, Throwable exc1)
  {
    super(s, exc, exc1);
  }
}
