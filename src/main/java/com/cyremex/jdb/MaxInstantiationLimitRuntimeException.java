/*
 * ObjectViewSystemException subtype whose constructors pass message and cause straight through, so
 * getMessage follows the parent's rules.
 */
package com.cyremex.jdb;

public class MaxInstantiationLimitRuntimeException extends ObjectViewSystemException
{
	public MaxInstantiationLimitRuntimeException()
	{
		super();
	}

	public MaxInstantiationLimitRuntimeException(String s)
	{
		super(s);
	}

	public MaxInstantiationLimitRuntimeException(String str,Throwable e)
	{
		super(str,e);
	}
}
