package com.cyremex.log;

import com.cyremex.util.MyTimestamp;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

/**
	  * Writes logged objects to a PrintStream or PrintWriter,
	  * optionally through a queue.
	  */

public class Logger {

	private String fullPathFileName;
	protected PrintStream outStream;
	protected PrintWriter outWriter;
       	protected boolean isPrintWriter = false; // true when writing to outWriter
	/**
	 * Unbounded by default. It is replaced with the caller's bounds only when queued.
	 */
	protected LogQueue inputQueue = new LogQueue(-1,0);
	protected LogQueue outputQueue;
	protected boolean    isQueued = false;
	/**
	 * 0 matches none of the LogListener event constants, which run from 1 to 5. LogListener sets
	 * the real type after construction.
	 */
	protected int        LOGGER_EVENT_TYPE = 0;
	protected boolean    isFlushingTrigger = true;
	private boolean isClosed = false;
	
	protected Logger() {
		super();
		isQueued = false;
		outStream = System.out;
		isPrintWriter = false;
		isFlushingTrigger = true;
	}
	protected Logger(PrintStream anOpenedPrintStream,boolean isBuffered, int maxQueueSize, int shrinkDecrement, boolean isFlushingTrigger) {
		super();
		outStream = anOpenedPrintStream;
		isPrintWriter = false;
		isQueued = isBuffered;
		if(isQueued) {
			inputQueue = new LogQueue(maxQueueSize, shrinkDecrement);
		}
		this.isFlushingTrigger = isFlushingTrigger;
	}
	protected Logger(PrintWriter anOpenedOutWriter,boolean isBuffered, int maxQueueSize, int shrinkDecrement, boolean isFlushingTrigger) {
		super();
		outWriter = anOpenedOutWriter;
		// Writes go to outWriter because isPrintWriter is true.
		outStream = System.out;
		isPrintWriter = true;
		isQueued = isBuffered;
		if(isQueued) {
			inputQueue = new LogQueue(maxQueueSize, shrinkDecrement);
		}
		this.isFlushingTrigger = isFlushingTrigger;
	}
	protected Logger(String fileName, boolean isBuffered, int maxQueueSize, int shrinkDecrement, boolean isFlushingTrigger) throws FileNotFoundException {
		super();
		fullPathFileName = fileName;
		// true opens the file in append mode, so existing content is kept. A missing directory
		// throws FileNotFoundException.
		outWriter = new PrintWriter(new FileOutputStream(fileName, true)); // append mode
		outStream = System.out;
		isPrintWriter = true;
		isQueued = isBuffered;
		if(isQueued) {
			inputQueue = new LogQueue(maxQueueSize, shrinkDecrement);
		}
		this.isFlushingTrigger = isFlushingTrigger;
	}
		/**
		  * Close any open PrintStream or PrintWriter in this Logger
		  */
	public synchronized void closeStream() {
		if(isClosed) {
			return;
		}
		// A PrintStream is only dereferenced, never closed, so System.out or a caller's stream
		// stays open.
		if(isPrintWriter) {
			outWriter.close();
			outWriter = null;
		} else {
			outStream = null;
		}
		isClosed = true;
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
	protected void flushInputQueue() {

		if(!isQueued) { return; }
			synchronized(this) {
				int maxSize   = inputQueue.getMaxSize();
				int decrement = inputQueue.getDecrement();
				// Swaps queues under the lock. log() then appends to the fresh queue, which has
				// the same bounds, while the old one is written without the lock.
				outputQueue   = inputQueue;
				inputQueue    = new LogQueue(maxSize, decrement);
			}
			if(outputQueue.getSize() != 0) {
				if(isPrintWriter) {

					for(LogMessageNode head = outputQueue.head; head != null; head = head.next) {
						Throwable t;
						// The timestamp is taken at write time, not at log time. Throwables print
						// their message and then their stack trace.
						if(Throwable.class.isAssignableFrom(head.object.getClass())) {
							t = (Throwable)head.object;
							outWriter.println(MyTimestamp.now() + ": " + t.getMessage());
							t.printStackTrace(outWriter);
						} else {
							
							outWriter.println(MyTimestamp.now()+ ": " + head.object.toString());
							
						}
					}
					// Only the writer is flushed explicitly. The PrintStream branch below does no
					// flush.
					outWriter.flush();
				}
			}
			if(outputQueue.getSize() != 0) {
				if(!isPrintWriter) { 
					for(LogMessageNode head = outputQueue.head; head != null; head = head.next) {
						Throwable t;
						if(Throwable.class.isAssignableFrom(head.object.getClass())) {
							t = (Throwable)head.object;
							outStream.println(MyTimestamp.now() + ": " + t.getMessage());
							t.printStackTrace(outStream);
								
						} else {
						
							outStream.println(MyTimestamp.now() + ": " + head.object.toString());
						
						}
					}
				}
			}
	}
	public String getFullPathName() {
		return fullPathFileName;
	}
		/**
		  * Return a copy of the input queue, or null once released.
		  * @return com.cyremex.log.LogQueue
		  *
		  */
	public LogQueue getInputQueueShallowCopy() {
		if(inputQueue == null) { return null; }
		// Nodes are copied, and the logged objects are shared with this queue.
		return (LogQueue)inputQueue.clone();
		
	}
	public int getLOGGER_EVENT_TYPE() {
		return LOGGER_EVENT_TYPE;
	}
		/**
		  * Check if there are any records in input queue
		  */
	protected boolean isEmpty() {
		if(inputQueue.getSize() == 0) {
			return true;
		}
		return false;
	}
	protected boolean isFlushingTrigger() {
		return isFlushingTrigger;
	}
	protected void log(Object anObject) {
			Object actualObject = null;
			if(anObject == null) {
				// A null is logged as the text "null".
				actualObject = "null";
			} else {
				actualObject = anObject;
			}
			String msg = null;
			if (isQueued) {
				synchronized(this) {
					// Throwables are kept whole so the flush can print their stack trace.
					// Everything else is turned into a string now, capturing its state at log
					// time.
					if(Throwable.class.isAssignableFrom(actualObject.getClass())) {
						inputQueue.append(actualObject);
					} else {
						inputQueue.append(actualObject.toString());
					}
				}
			} else {
				if(isPrintWriter) {
					if(Throwable.class.isAssignableFrom(actualObject.getClass())) {
						Throwable t = (Throwable)actualObject;
						msg = t.getMessage();
						// A Throwable may have no message. An empty line is printed instead.
						if(msg == null) {
							msg = "";
						}
						outWriter.println(msg);
						t.printStackTrace(outWriter);
					} else {
						// Unqueued writes carry no timestamp.
						outWriter.println(actualObject.toString());
					}
				} else {
					if(Throwable.class.isAssignableFrom(actualObject.getClass())) {
						Throwable t = (Throwable)actualObject;
						msg = t.getMessage();
						if(msg == null) {
							msg = "";
						}
						outStream.println(msg);
						t.printStackTrace(outStream);
					} else {
						outStream.println(actualObject.toString());
					}
				}
			}
	}
	/**
	  * All cleanup operations in the order encountered.
	  */
	protected void privateMemoryRelease() {
			
		// Closes the stream first, then drops all references. The logger cannot log or flush
		// afterwards.
		closeStream();
		inputQueue  = null;
		outputQueue = null;
		outStream   = null;
		outWriter   = null;
		
	}
}
