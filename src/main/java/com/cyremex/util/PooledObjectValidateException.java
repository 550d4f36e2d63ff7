/*
 * Raised when validate() throws, after ObjectPool has removed and expired the failing unlocked
 * object.
 */
package com.cyremex.util;

public class PooledObjectValidateException extends ObjectPoolException
{
  public PooledObjectValidateException(String s, Throwable e)
  {
    super(s, e);
  }

  public PooledObjectValidateException(String s, Throwable exc, Throwable exc1)
  {
    super(s, exc, exc1);
  }
}
