/*
 * Thrown by ObjectPool.acquire once maxSize is reached and retries find nothing free.
 */
package com.cyremex.util;

public class ObjectPoolOutOfBoundException extends ObjectPoolException
{
  public ObjectPoolOutOfBoundException(String s)
  {
    super(s);
  }
}
