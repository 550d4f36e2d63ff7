package com.cyremex.log;

import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Fans each logged object out to the loggers registered for its event type. When started, it also
 * runs a pump thread that periodically writes out the queues of queued loggers.
 */
public class LogListener implements Runnable {

	private Vector loggers = new Vector(2); //of Logger objects

	private boolean isRunning;
	private long millisecondsToSleep = 0; // sleep in milliseconds
		/**
		 * Logger event type constants
		 * (deal with these from the caller)
		 */
	public static final int EXCEPTION_EVENT = 1;
	public static final int WARNING_EVENT = 2;

	public static final int SQL_LOG_EVENT = 3;
	public static final int HTML_NAVIGATION_EVENT = 4;
	public static final int ACTIVITY_LOG_EVENT = 5;

		/**
		 * Remember which files are logged to
		 */
	protected Vector fileNames = new Vector();
	
		/**
		 * Allow Loggers that are meant to log exceptions to file.
		 */
	public synchronized void addFileLogger(PrintWriter anOpenedPrintWriter, boolean isQueued,  int maxQueueSize, int shrinkDecrement, long millisecondsToSleep, int LOGGER_EVENT_TYPE, boolean isFlushingTrigger) {
		Logger logger = new Logger(anOpenedPrintWriter, isQueued, maxQueueSize, shrinkDecrement, isFlushingTrigger);
		logger.LOGGER_EVENT_TYPE = LOGGER_EVENT_TYPE;
		// The sleep interval is shared by all loggers, and the last add call sets it. run()
		// rereads the field on every loop, so the new value takes effect on the next wait.
		this.millisecondsToSleep = millisecondsToSleep;
		loggers.addElement(logger);
		// Wakes run() so that the new interval applies at once instead of after the old wait ends.
		notifyAll();
	}
		/**
		  * Allow Loggers that are meant to log to file.
		  * 2 loggers trying to log to the same file share the same PrintWriter.
		  */
	public synchronized void addFileLogger(String fileName, boolean isQueued,  int maxQueueSize, int shrinkDecrement, long millisecondsToSleep, int LOGGER_EVENT_TYPE, boolean isFlushingTrigger) throws FileNotFoundException {
			Logger logger = null;

			// Two loggers on the same file share one PrintWriter, so closing or releasing either
			// one closes the file for both.
			if(fileNames.contains(fileName)) {
				for(int i=0; i < loggers.size(); i++) {
					Logger anotherLogger = (Logger)loggers.elementAt(i);
					if(anotherLogger.getFullPathName() != null) {
						if(anotherLogger.getFullPathName().equals(fileName)) {
							// The shared logger is built from the writer, so it gets no
							// fullPathFileName. Later lookups by name therefore only ever match
							// the logger that opened the file.
							logger = new Logger(anotherLogger.outWriter,isQueued, maxQueueSize, shrinkDecrement,isFlushingTrigger);
							break;
						}
					} 
				}
				if(logger == null) { // no remaining logger owns this file
					logger = new Logger(fileName, isQueued, maxQueueSize, shrinkDecrement, isFlushingTrigger);
				}
			} else {
				logger = new Logger(fileName, isQueued, maxQueueSize, shrinkDecrement, isFlushingTrigger);
				fileNames.addElement(fileName);
			}
		
			
		logger.LOGGER_EVENT_TYPE = LOGGER_EVENT_TYPE;
		this.millisecondsToSleep = millisecondsToSleep;
		loggers.addElement(logger);
		notifyAll();
	}
		/**
		  * Allow Loggers that are meant to log to a PrintStream.
		  */
	public synchronized void addPrintStreamLogger(PrintStream anOpenedPrintStream, boolean isQueued,  int maxQueueSize, int shrinkDecrement, long millisecondsToSleep, int LOGGER_EVENT_TYPE, boolean isFlushingTrigger) {
		Logger logger = new Logger(anOpenedPrintStream, isQueued, maxQueueSize, shrinkDecrement, isFlushingTrigger);
		logger.LOGGER_EVENT_TYPE = LOGGER_EVENT_TYPE;
		this.millisecondsToSleep = millisecondsToSleep;
		loggers.addElement(logger);
		notifyAll();
	}
		/**
		  * Allow Loggers that are meant to log to the system out channel
		  */
	public synchronized void addSystemOutLogger(int LOGGER_EVENT_TYPE) {
		// This logger writes straight to System.out. Adding it does not change the sleep interval
		// and does not wake run().
		Logger logger = new Logger();
		logger.LOGGER_EVENT_TYPE = LOGGER_EVENT_TYPE;
		loggers.addElement(logger);
	}
		/**
		  * Close all PrintWriters or PrintStreams, if any
		  */
	public void closeMyLoggers() {
		if(loggers == null) { return; }
		for(int i=0; i < loggers.size(); i++) {
			Logger logger = (Logger)loggers.elementAt(i);
			// closeStream() returns early once closed, so calling this more than once is harmless.
			logger.closeStream();
		}
	}
		/**
		  * Called by the garbage collector on the object when garbage collection determines
		  * that there are no more references to the object.
		  * A subclass overrides the finalize method to dispose of system resources or 
		  * to perform other cleanup.
		  * The general contract of finalize is that it is invoked if and when the Java 
		  * virtual machine has determined that there is no longer any means by which this object
		  * can be accessed by any thread that has not yet died, except as a result of an 
		  * action taken by the finalization of some other object or class which is ready to be
		  * finalized. The finalize method may take any action, including making this object 
		  * available again to other threads; the usual purpose of finalize, however, is to 
		  * perform cleanup actions before the object is irrevocably discarded. For example,
		  * the finalize method for an object that represents an input/output connection 
		  * might perform explicit I/O transactions to break the connection before the 
		  * object is permanently discarded. 
		  */
	@Override
	public void finalize() {
		privateMemoryRelease();
	}
		/**
		  * Flush the loggers.
		  * 
		  *
		  * @param    forced boolean
		  *
		  * @return   boolean true if there are no loggers or no queued loggers.
		  */
	public boolean flush(boolean forced) {
		// Returns true when there is nothing queued at all, either because there are no loggers or
		// because none is queued. Otherwise it returns false, whether or not anything was written.
		Vector loggersCopy = null;

		synchronized(this) {
			if(loggers.size() == 0) {
				return true;

			}
			// Loggers take their own locks while writing, so they are reached through a copy,
			// without holding this listener's lock.
			loggersCopy = (Vector)loggers.clone(); //prevents deadlocks
		}

		boolean foundQueuedLoggers=false;
		boolean foundLoggersToFlush=false;

		for(Enumeration e=loggersCopy.elements() ; e.hasMoreElements() ;) {
			Logger target=(Logger)e.nextElement();
			
			if(target.isQueued) {
				foundQueuedLoggers=true;
			}
			if(target.isFlushingTrigger) {
				if(!target.isEmpty()) {
					foundLoggersToFlush=true;
				}
			}
		}
		if(!foundQueuedLoggers) {
			return true;
		}
		/**
		  * Conditions for full flush
		  * - Flush was forced
		  * - Found a flushing-trigger logger with queued input
		  */
		if(forced) {
			foundLoggersToFlush = true;
		}

		if(foundLoggersToFlush) { 
			for(Enumeration e1=loggersCopy.elements() ; e1.hasMoreElements() ;) {
				Logger target=(Logger)e1.nextElement();
				
				// Every logger is flushed, not only the triggers. Unqueued loggers return at once.
				target.flushInputQueue();
			}
			return false;
		} else {
			return false;
		}
	}

	public synchronized Vector getLoggers() {
		// This is the live vector, not a copy. removeAllLoggers() replaces it, so a held reference
		// can go stale.
		return loggers;
	}
		/**
		  * Log unconditionally, provided the listener is running!
		  * Send the log information to eligible loggers.
		  * @param Object anObject
		  * @param int LOGGER_EVENT_TYPE
		  */
	public void log(Object anObject, int LOGGER_EVENT_TYPE) {
		// Events logged before startLogger() or after stopLogger() are dropped without notice.
		if(!isRunning) { return; }
		
		notifyLoggers(anObject, LOGGER_EVENT_TYPE);
	}
		/**
		  * Send object to be logged to those loggers interested in this
		  * type of event (for instance some loggers may be interested in 
		  * cross-reference information, while some may be interested in exceptions).<br>
		  * Note when no loggers are interested in logging this event type,
		  * this method behaves like a no-op.<br>
		  * It is assumed that the loggers are synchronized for content so that messages
		  * don't get interleaved by other threads.
		  * @param anObject Object
		  * @param LOGGER_EVENT_TYPE int
		  */
	private void notifyLoggers(Object anObject, int LOGGER_EVENT_TYPE) {
		
		Vector loggersCopy = null;

		synchronized(this) {
			if(loggers.size() == 0) {
				return;

			}
			loggersCopy = (Vector)loggers.clone(); //prevents deadlocks
		}

		boolean isFlushingTriggeredAtOutput=false;

		for(Enumeration e=loggersCopy.elements() ; e.hasMoreElements() ;) {
			Logger target=(Logger)e.nextElement();
			if(target.LOGGER_EVENT_TYPE == LOGGER_EVENT_TYPE) {
				target.log(anObject);
				if(!isFlushingTriggeredAtOutput) {
					if(target.isFlushingTrigger) {
						if(!target.isPrintWriter) {
							// A trigger logger that writes to a PrintStream forces a flush of
							// every queued logger right after this event is logged. PrintWriter
							// triggers do not force one here.
							isFlushingTriggeredAtOutput = true;
						}					
					}
				}
			}
		}
	
		if(isFlushingTriggeredAtOutput) {
				flush(true);
		}
	}
	protected void privateMemoryRelease() {
		// Flush first so queued records reach their streams before those streams are closed.
		flush(true);
		closeMyLoggers();
		removeAllLoggers();
		
	}

	private synchronized void removeAllLoggers() {
		for(Enumeration e=loggers.elements() ; e.hasMoreElements() ;) {
			Logger target=(Logger)e.nextElement();
			target.privateMemoryRelease();
		}
		// A fresh vector. Callers that still hold the previous one do not see the change.
		loggers = new Vector(2);
	}
	public synchronized void removeLogger(Logger aLogger){
            loggers.removeElement(aLogger);
            // This closes the logger's stream, which may be a writer shared with another file
            // logger.
            aLogger.privateMemoryRelease();
	}
	/**
	  * <b>The</b> run method for the thread used as a 
	  * pump to deliver all records in the queues to the Loggers.
	  * watch out for stopped running!
	  */
	public void run() {

		while(isRunning) {
			flush(false); // keep waiting even when nothing is queued yet
			synchronized(this) {
				try {
					// A value of 0 waits until notifyAll() from an add method or from
					// stopLogger(). Until then, queued records are only written when something
					// forces a flush.
					wait(millisecondsToSleep);
				} catch (InterruptedException e) {
				}
			}
		}
		
		closeMyLoggers();
				

	}
	public synchronized void startLogger() {
		if(!isRunning) {
			LogListenerFlushThread flusher = new LogListenerFlushThread(this, millisecondsToSleep);
			// A daemon thread, so it does not keep the JVM alive. isRunning is set before start()
			// so that run() does not exit at once.
			flusher.setDaemon(true);
			isRunning = true;
			flusher.start();
		}
	}
	public synchronized void stopLogger() {
		if(isRunning) {
			isRunning = false;
			// Wakes run() so it sees the stop without waiting out the interval.
			notifyAll();
		}
	}
}
