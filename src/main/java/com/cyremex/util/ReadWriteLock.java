package com.cyremex.util;

import java.util.Enumeration;
import java.util.Vector;

// A lock that can be either a read or a write lock. The priority is to keep
// a writer from being starved.
//<P>
//If a thread wants to write and already holds a read lock, it cannot
//upgrade it to a write lock. Otherwise it waits until it is first in the
//queue of waiters, so that any held read locks are released first.
//
//<P>
//If a thread wants to read, it waits as long as a writer is queued ahead
//of it (thereby giving writers priority to the lock).
//
//<P>
//When a thread no longer holds any lock, all waiting threads are notified.

public class ReadWriteLock
{
        /**
         * Queue position is the lock. Requests ahead of the first writer hold read access, and
         * only the request at index 0 may write. Each thread has at most one entry.
         */
        private Vector waiters = new Vector(10,10);// A list of waiters, kept in order for fair locking.
        static final int READER = 1;
        static final int WRITER = 2;
        /**
         * One entry per thread. nAcquires counts re-entrant acquisitions, so unLock must be called
         * that many times before the entry leaves the queue.
         */
        class LockRequest
     {
     Thread t;
     int state = READER;
     int nAcquires = 0;
      LockRequest(Thread t, int WorR){
      this.t=t;
      state = WorR;
       }
     }
         // Find the integer index of the first writer.
          // Returns Integer.MAX_VALUE if there is no writer. This lets us do
          // range checking with a single comparison below.
      private int  firstWriterIndex()
       {
         int index = 0;
        for(Enumeration e = waiters.elements();e.hasMoreElements();)
          {
           LockRequest node = (LockRequest)e.nextElement();
           if(node.state == WRITER) return index;
           index++;
          }
       // Returning MAX_VALUE makes every queued index count as ahead of a writer when there is
       // none.
       return  Integer.MAX_VALUE;
         }
   // get the integer index of the node associated with t in the ROW.
       private int getIndex(Thread t)
       {
         int index = 0;
        for(Enumeration e = waiters.elements();e.hasMoreElements();)
          {
           LockRequest node = (LockRequest)e.nextElement() ;
           if(node.t == t )
            return index;
           index++;
          }
          return -1;  // Thread t is not in the ROW
      }
      /**
       * A new reader joins the tail. A thread that is already queued reuses its entry, so re-entry
       * adds to the same count even if that entry is a writer.
       */
      public synchronized void readLock()
         {
        Thread me = Thread.currentThread();
        int index = getIndex(me);
        LockRequest node;
        if(index == -1) // we are not in the ROW.
         {
           node = new LockRequest(me, READER);
           waiters.addElement(node);
         }
        else  // get the node
        node = (LockRequest)waiters.elementAt(index);
        // Positions are recomputed on each pass because removals shift later entries forward.
        while(getIndex(me) > firstWriterIndex()) // range check
          {
           try
            {
            // Interrupts are swallowed and the thread keeps waiting.
            wait();
             }
           catch(InterruptedException e) {}
          }
         node.nAcquires++;
      }
  /**
   * Only a queued thread that is not behind the first writer may release. When its count reaches
   * zero the entry is removed, and all waiters wake to recheck their positions.
   */
  public synchronized void unLock() throws NotTheLockOwner
      {
        Thread me = Thread.currentThread();
        int index = getIndex(me);
       if(index == -1 || index > firstWriterIndex() )
        throw(new NotTheLockOwner( "Lock not held by this thread. Either previosly released or not placed" ));
        // We need to decrement access count and if it is zero remove it
       // and notify
       LockRequest node = (LockRequest)waiters.elementAt(index);
       node.nAcquires--;
       if(node.nAcquires == 0)
        {
         waiters.removeElementAt(index);
         notifyAll();
        }
      }
  /**
   * A thread holding a read lock gets NotUpdatableLockOwner, while a thread already holding a
   * write lock re-enters. A new writer waits until every earlier request has been released and it
   * reaches the head.
   */
  public  synchronized void writeLock() throws NotUpdatableLockOwner
        {
       Thread me = Thread.currentThread();
       int index = getIndex(me);
       LockRequest node;
       if(index == -1) // we are not in the ROW.
          {
          node = new LockRequest(me, WRITER);
           waiters.addElement(node);
          }
        else  // get the node
         {
          node = (LockRequest)waiters.elementAt(index);
           if(node.state == READER)
           throw(new NotUpdatableLockOwner("Cannot upgrade the lock from READER to a WRITER"));
           node.state = WRITER;// update lock power to WRITER
         }
       // While this writer waits, readers queued behind it cannot proceed, because they are past
       // the first writer.
       while( getIndex(me) != 0 )
       {
        try {
        // Interrupts are swallowed and the thread keeps waiting.
        wait();
          }
         catch(InterruptedException e){}
        }
         // We are at index == 0. Only the request at index 0 may write,
         // and that is us!
       node.nAcquires++;// increment number of acquired locks.
      }
  }
