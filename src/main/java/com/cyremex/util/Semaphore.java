package com.cyremex.util;

/**
 * This utility class implement a generic per object semaphore. Basically, the code
 * using an instance of this class guarantees that when an object is
 * acquired, it is locked and available only for the thread that acquired the lock.
 */

public class Semaphore {
  /**
   * Null when the lock is free. lockLevel counts the owner's nested acquisitions.
   */
  private Thread lockOwner;
  private int lockLevel = 0;

  public Semaphore()
  {
   super();
  }
  /**
   * Re-entrant: the owning thread passes straight through and raises lockLevel, while other
   * threads wait for the release. Interrupts are ignored.
   */
  public synchronized void acquireLock()  {
       while (!privateAcquireLock()) {
           try {
               wait();
           } catch (InterruptedException e) {
           }
       }

       // We made it!  Return without continuing to spin.
       return;
   }

   public synchronized Thread getLockOwner()
   {
    return lockOwner;
    }
    // Returns true if the current thread now holds the lock.
    private synchronized boolean privateAcquireLock()
    {
       if ( lockOwner == null ) {

           lockOwner = Thread.currentThread();
           lockLevel = 1;
           return true;
       }
       else if ( lockOwner == Thread.currentThread() ) {
           lockLevel++;
           return true;
       }
       // Can't allow, some other thread holds the lock
       return false;
    }
    /**
     * Calls from threads other than the owner do nothing. The lock frees, and waiters wake, only
     * after as many releases as acquisitions.
     */
    public synchronized void   releaseLock()
    {
       if ( lockOwner == Thread.currentThread() ) {
           if ( lockLevel - 1 == 0 ) {
               lockOwner = null;
               lockLevel = 0;
               notifyAll();
           }
           else
               lockLevel--;
       }
    }

}
