/*
 * ObjectViewSystemException subtype; each constructor hands its message and cause unchanged to the
 * matching parent constructor.
 */
package com.cyremex.jdb;

public class UnexpectedValueRuntimeException extends ObjectViewSystemException {
	public UnexpectedValueRuntimeException() {
		super();
	}

	public UnexpectedValueRuntimeException(String s) {
		super(s);
	}

	public UnexpectedValueRuntimeException(String str,Throwable e) {
		super(str,e);
	}
}
