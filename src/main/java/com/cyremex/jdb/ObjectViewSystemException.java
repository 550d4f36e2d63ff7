/*
 * Unchecked base exception whose getMessage returns its own stored text instead of the Throwable
 * detail message.
 */
package com.cyremex.jdb;

import com.cyremex.log.StackTraceDumper;

public class ObjectViewSystemException extends RuntimeException
{
	private String originalDetailMessage;
	private Throwable originalException;


	
	public ObjectViewSystemException()
	{
		originalDetailMessage = super.getMessage();
	}
	
	
	
	public ObjectViewSystemException(String s)
	{
		super(s);
		originalDetailMessage = super.getMessage();
	}
	
	
	
	/**
	 * The text is not passed to super; it is built from str, the cause's toString and its stack
	 * trace, so e must not be null.
	 */
	public ObjectViewSystemException(String str,Throwable e)
	{
		originalException = e;
		str+="\nObjectView unexpected Exception: "+originalException.toString()+"\n";
		str+=StackTraceDumper.getStackTrace(originalException);
		fillInStackTrace();
		originalDetailMessage = str;
	}
	
	
	
	public String getMessage()
	{
		return(originalDetailMessage);
	}



	public Throwable getOriginalException()
	{
		return(originalException);
	}


}
