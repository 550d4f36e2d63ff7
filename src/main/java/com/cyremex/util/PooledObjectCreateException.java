/*
 * ObjectPool.acquire wraps any exception from create() in this type, passing the original as the
 * second argument.
 */
package com.cyremex.util;

public class PooledObjectCreateException extends ObjectPoolException
{
  public PooledObjectCreateException(String s)
  {
    super(s);
  }
  public PooledObjectCreateException(String s, Throwable e)
  {
    super(s, e);
  }

  public PooledObjectCreateException(String s, Throwable exc, Throwable exc1)
  {
    super(s, exc, exc1);
  }
}
