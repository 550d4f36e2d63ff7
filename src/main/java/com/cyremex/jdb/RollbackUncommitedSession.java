/*
 * ObjectViewSystemException subtype that forwards an optional message and cause unchanged to the
 * parent constructors.
 */
package com.cyremex.jdb;

public class RollbackUncommitedSession extends ObjectViewSystemException {
	public RollbackUncommitedSession() {
		super();
	}

	public RollbackUncommitedSession(String s) {
		super(s);
	}

	public RollbackUncommitedSession(String str,Throwable e) {
		super(str,e);
	}
}
