/*
 * Holds one JDBSession per thread in a static ThreadLocal; clear stores null, so getSession then
 * returns null.
 */
package com.cyremex.jdb;

public class JDBSessionThreadLocal 
{
	private static ThreadLocal sessionHolder = new ThreadLocal();



	public static void clear()
	{
		setSession(null);
	}
	
	
	
	public static JDBSession getSession()
	{
		return (JDBSession) sessionHolder.get();
	}
	
	
	
	public static void setSession(JDBSession aSession)
	{
		sessionHolder.set(aSession);
	}



}
