/*
 * Carries a message with an optional current and root Throwable, handing all of them unchanged to
 * the NestedException constructors.
 */
package com.cyremex.jdb;

import com.cyremex.util.NestedException;

public class PersistencyAccessException extends NestedException
{
	public PersistencyAccessException(String s)
	{
		super(s);
	}

	public PersistencyAccessException(String str,Throwable e)
	{
		super(str,e);
	}

	public PersistencyAccessException(String str,Throwable currentException,Throwable rootException)
	{
		super(str,currentException,rootException);
	}
}
