package com.cyremex.util;

import com.cyremex.jdb.ObjectViewSystemException;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The pool class. This class may be expanded by derived subclasses to add
 * public methods to configure the pool: expiration time, max size etc.
 * The pool caches objects and does lazy instantiation of the objects.
 * This pool maintains two distinct pools : a locked pool and a unlocked pool
 * When the client acquires a given object it is stored in the locked pool,
 * when it is released, it goes back to the unlocked pool.
 */



public abstract class ObjectPool implements Cloneable  {

  /**
   * The time (in milliseconds) an unlocked object may stay in the pool
   * before it is expired, or NEVER_EXPIRE.
   */
  protected long expirationTime;
  /**
   * The max size of the pool
   */
  protected int maxSize;
  /**
   * The number of additional attempts made to get a free object from the pool
   * before throwing an exception ( {@link ObjectPoolOutOfBoundException} ).
   */
  protected int acquireRetries;
  /**
   * This is the dictionary of objects in use.
   */
  protected EnfinDictionary locked;

  /**
   * This is the dictionary of available objects.
   */
  protected EnfinDictionary unlocked;
  /**
   * Sentinel for expirationTime. With it, acquireFromPool skips the age check and only validates
   * idle objects.
   */
  protected static final int NEVER_EXPIRE = -1;

  /**
   * Hands out an idle object that passes the expiry and validation checks. Otherwise it creates a
   * new one while fewer than maxSize objects are locked. Only the locked count is compared with
   * maxSize, so idle objects never count against the limit.
   */
  public synchronized Object acquire() throws PooledObjectCreateException, PooledObjectValidateException, PooledObjectExpireException, ObjectPoolOutOfBoundException
  {
    long now=System.currentTimeMillis();
    Object  o=acquireFromPool();
    if (o!=null)
    {
      return o;
    }

    if (locked.size() < maxSize) {
      try
      {
        o = create();
      }
      catch (Exception e)
      {
        // Any failure in create is wrapped, so callers only have to handle pool exception types.
        throw new PooledObjectCreateException("Error creating pooled object",e);
      }
      // A null from create is returned to the caller but is never recorded as locked, so it cannot
      // be released later.
      if (o != null)
      {
        // The value is the time the object was handed out.
        locked.put(o, new Long(now));
      }
      return(o);
    }
  // If we are here we have no free object and the pool is full.
   for(int i=0; i<acquireRetries; i++)
   {
     o = acquireFromPool();
     if (o!=null)
       break;
   }
  throw new ObjectPoolOutOfBoundException("Pool reached its configured max size: " + this.maxSize);
  }

  /**
   * Scans idle objects in key order. Expired or invalid ones are removed from unlocked and passed
   * to expire before the next one is tried. Returns the first valid object, already moved to
   * locked, or null when none is left.
   */
  private synchronized Object acquireFromPool() throws PooledObjectExpireException, PooledObjectValidateException
  {
    long now = System.currentTimeMillis();
    Object o = null;
    if (unlocked.size() > 0)
    {
      for (Enumeration e = unlocked.keys() ; e.hasMoreElements() ; ) {
        o = e.nextElement();
        // First check if the object is expired
        if ((expirationTime != NEVER_EXPIRE) && ((now - ((Long)(unlocked.get(o))).longValue()) > expirationTime))
        {
          unlocked.remove(o);
          try
          {
            expire(o);
            o = null;
          }
          catch (Exception exc)
          {
            throw new PooledObjectExpireException("Exception occured trying to expire : " + o,exc);
          }
        }
        // Object is not expired. So validate it
        else
        {
          boolean isValid = false;
          try
          {
            isValid = validate(o);
          }
          catch (Exception exc)
          {
           // An object whose validate threw is removed and expired before rethrowing, so it never
           // goes back to the idle set. If expire also fails, both causes are carried.
           unlocked.remove(o);
            try
            {
              this.expire(o);
              o = null;
            }
            catch (Exception exc1)
            {
              throw new PooledObjectExpireException("Exception occured trying to expire : " + o,exc1, exc);
            }
            throw new PooledObjectValidateException("Exception occured trying to validate : " + o, exc);
          }
          if (isValid)
          {
            unlocked.remove(o);
            locked.put(o, new Long(now));
            return(o);
          }
          else
          {
            unlocked.remove(o);
            try
            {
              this.expire(o);
              o = null;
            }
            catch (Exception exc)
            {
              throw new PooledObjectExpireException("Exception occured trying to expire : " + o,exc);
            }
          }
        }
      }
    }
    return o;
  }

  /**
   * Points the clone at clones of both dictionaries instead of sharing this pool's references.
   * Returns null if cloning is refused.
   */
  public synchronized Object clone()
  {
    ObjectPool cloned = null;
    try
    {
       cloned = (ObjectPool) super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      return null;
    }
    cloned.unlocked = (EnfinDictionary)unlocked.clone();
    cloned.locked = (EnfinDictionary)locked.clone();
    cloned.expirationTime = this.expirationTime;
    cloned.maxSize = this.maxSize;
    cloned.acquireRetries = this.acquireRetries;
    return cloned;
  }

  public abstract Object create() throws Exception;

  public abstract void expire(Object object) throws Exception;

  public EnfinDictionary getLockedPool()
  {
    return locked;
  }
  public EnfinDictionary getUnlockedPool()
  {
    return unlocked;
  }

  /**
   * An object that is not currently locked, because it was released twice or never acquired, is
   * rejected with an unchecked error and does not enter the idle set. Its expiry age starts at the
   * moment of release.
   */
  public synchronized void release(Object o)
  {
    if (locked.remove(o)==null)
      throw new ObjectViewSystemException("" + o + " was previously released. To prevent concurrent access to this object, this is considered an error. Make sure you don't use a release object without acquiring  it first");
    unlocked.put(o, new Long(System.currentTimeMillis()));
  }
  /**
   * Removes all of the unlocked objects from the pool. Locked objects are *NOT*
   * affected.
   */
  public synchronized void removeAllUnlocked() throws PooledObjectExpireException
  {
    // Iterates over a separate key vector because removeUnlocked changes unlocked during the loop.
    Vector aKeyVector = unlocked.keysAsVector();
    for (int i=0; i< aKeyVector.size(); i++)
    {
      Object o = aKeyVector.elementAt(i);
      this.removeUnlocked(o);
    }
  }

  /**
   * Removes _ONE_specific _ unlocked object from the pool. Locked objects are *NOT*
   * affected.
   */
  public synchronized void removeUnlocked(Object o) throws PooledObjectExpireException
  {
    // expire runs before the removal. If it throws, the object stays in unlocked.
    try
    {
      this.expire(o);
    }
    catch (Exception exc)
    {
      throw new PooledObjectExpireException("Exception occured trying to expire : " + o,exc);
    }
    unlocked.remove(o);
  }
  public abstract boolean validate(Object object) throws Exception;
}
