/*
 * PersistencyAccessException subtype with the same three constructor shapes, each forwarding its
 * arguments to the matching parent constructor.
 */
package com.cyremex.jdb;

public class RollbackException extends PersistencyAccessException 
{
	public RollbackException(String s)
	{
		super(s);
	}
	
	
	public RollbackException(String str,Throwable e)
	{
		super(str,e);
	}
	
	public RollbackException(String str,Throwable currentException,Throwable rootException)
	{
		super(str,currentException,rootException);
	}

}
