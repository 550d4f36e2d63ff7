/*
 * Keeps a shared list of LogListeners and, once startLogger launches a daemon thread, asks each
 * one to flush without forcing, waiting millisecondsToSleep between passes. stopLogger clears the
 * running flag and wakes the waiting thread, which then closes every listener's loggers and exits.
 */
package com.cyremex.log;

import java.util.Enumeration;
import java.util.Vector;

public class LogListenerGroup implements Runnable {
	private Vector logListeners = new Vector(100,10);  
	private boolean    isRunning;
	private long millisecondsToSleep = 0; // sleep in milliseconds
	public LogListenerGroup(int millisecondsToSleep) {
		super();
		this.millisecondsToSleep = millisecondsToSleep;
	}
		/**
		  * Add a LogListener to the group.
		  * @param LogListener aLogListener
		  */
	public synchronized void addLogListener(LogListener aLogListener) {
		logListeners.addElement(aLogListener);
	}
	public synchronized Vector getLogListeners() {
		return logListeners;
	}
	private synchronized void removeAll() {
		logListeners = new Vector(100,10);  
	}
		/**
		  * Remove a LogListener from the group and release its resources.
		  * @param LogListener aLogListener
		  */
	public synchronized void removeLogListener(LogListener aLogListener) {
		logListeners.removeElement(aLogListener);
		aLogListener.privateMemoryRelease();
		aLogListener = null;
	}
	public void run() {
				
		Vector loggersCopy = null;

		while (isRunning) {

			synchronized (this) {
				// Copying under the lock lets the flush pass run without holding it, so add and
				// remove calls are not blocked meanwhile.
				loggersCopy = (Vector) logListeners.clone(); //prevents deadlocks
			}

			
			for (Enumeration e = loggersCopy.elements(); e.hasMoreElements();) {
				LogListener target = (LogListener)e.nextElement();
				target.flush(false);
			}

				
			synchronized (this) {
				try {
					// A value of 0 waits until notified, so a group built with 0 flushes once and
					// then only wakes when stopLogger is called.
					wait(this.millisecondsToSleep);
				} catch (InterruptedException e) {
				}
			}
			
		}

			// Cleanup
			for (int i = 0; i < logListeners.size(); i++) {
				LogListener logListener = (LogListener)logListeners.elementAt(i);
				logListener.closeMyLoggers();
			}

	}
	public synchronized void startLogger() {
		if(!isRunning) {
			LogListenerGroupFlushThread flusher = new LogListenerGroupFlushThread(this, millisecondsToSleep);
			
			flusher.setDaemon(true);
			// Set before start so run sees true on entry and does not exit at once.
			isRunning = true;
			flusher.start();
		}
	}
	public synchronized void stopLogger() {
		if(isRunning) {
			isRunning = false;
			notifyAll();
		}
	}
}
