/*
 * ObjectViewSystemException subtype; JDBTree throws it when no relation type links two objects.
 */
package com.cyremex.jdb;

public class MappingException extends ObjectViewSystemException {
	public MappingException() {
		super();
	}

	public MappingException(String s) {
		super(s);
	}

	public MappingException(String str,Throwable e) {
		super(str,e);
	}
}
