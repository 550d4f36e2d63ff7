/*
 * Runs the given LogListener's run method on its own thread, since run is not overridden here.
 */
package com.cyremex.log;

public class LogListenerFlushThread extends Thread {

	private long millisecondsToSleep = 1000 * 60;
	
	public LogListenerFlushThread(LogListener target, long millisecsToSleep) {
		super(target);
		this.millisecondsToSleep = millisecsToSleep;
	}
}
