/*
 * Runs the given LogListenerGroup's run method on its own thread, as run is not overridden.
 */
package com.cyremex.log;

public class LogListenerGroupFlushThread extends Thread {

	private long millisecondsToSleep = 1000 * 60;
	
	public LogListenerGroupFlushThread(LogListenerGroup target, long millisecsToSleep) {
		super(target);
		this.millisecondsToSleep = millisecsToSleep;
		
	}
}
