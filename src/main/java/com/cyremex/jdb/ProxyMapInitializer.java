/*
 * JDBMapInitializer subtype that only records the given subject class name; its initMaps adds no
 * maps.
 */
package com.cyremex.jdb;

public class ProxyMapInitializer extends JDBMapInitializer 
{
	private String subjectClassName;
	
	
	
	public ProxyMapInitializer(String subjectClassName)
	{
		this.subjectClassName = subjectClassName;
	}
	
	
	
	public void initMaps() 
	{
	}



}
