/*
 * Pool-family exception whose constructors forward a message and zero, one or two throwables
 * unchanged to ObjectPoolException.
 */
package com.cyremex.util;

public class ObjectPoolAcquireException  extends ObjectPoolException
{
  public ObjectPoolAcquireException (String s)
  {
    super(s);
  }

  public ObjectPoolAcquireException (String s, Throwable e)
  {
    super(s, e);
  }
  public ObjectPoolAcquireException (String s, Throwable exc, Throwable exc1)
  {
    super(s, exc, exc1);
  }
}
