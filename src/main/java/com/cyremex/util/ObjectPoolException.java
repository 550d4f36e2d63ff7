/*
 * Common superclass of the pool exceptions; all three constructors pass their arguments straight
 * through to NestedException.
 */
package com.cyremex.util;

public class ObjectPoolException extends  NestedException
 {
  public ObjectPoolException (String s)
  {
    super(s);
  }
  public ObjectPoolException (String s, Throwable e)
  {
    super(s, e);
  }
  public ObjectPoolException (String s, Throwable exc,Throwable olderExc)
  {
    super(s, exc, olderExc);
  }
}
