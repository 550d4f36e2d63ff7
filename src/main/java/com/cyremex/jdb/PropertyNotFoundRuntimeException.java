/*
 * ObjectViewSystemException subtype; JDBSession throws it for missing url, user or password, or
 * when no driver is loaded.
 */
package com.cyremex.jdb;

public class PropertyNotFoundRuntimeException extends ObjectViewSystemException
{
	public PropertyNotFoundRuntimeException()
	{
		super();
	}
	
	
	
	public PropertyNotFoundRuntimeException(String s)
	{
		super(s);
	}
	
	
	
	public PropertyNotFoundRuntimeException(String str,Throwable e)
	{
		super(str,e);
	}
}
