/*
 * Table model whose columns are attribute-bound configurations resolved against a class map. The
 * constructor looks up every column's attribute map and throws as soon as the class map is null or
 * any attribute has no map. getColumnClass then reports the Java class that this map gives for the
 * column.
 */
package com.cyremex.frame.ui;

import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;

import java.util.Vector;

public class JDBTableModel extends ObjectTableModel

{
	JDBClassMap classMap;
	/**
	 * Static cache of the Object class, shared by all instances and filled the first time a column
	 * has no attribute map.
	 */
	static Class objectClass;

public JDBTableModel(JDBClassMap classMap, Vector jdbColumnConfigurations) throws Exception
{
	super(jdbColumnConfigurations);
	if (classMap == null)	// To Do: replace this Exception by a suitable FrameException
	{
		String msg = "Class map cannot be null when invoking JDBTableModel constructor";
		throw new Exception(msg);
	}
	this.classMap = classMap;
	JDBColumnConfiguration col ;
	JDBAttributeMap attributeMap;
	for(int i = 0 ; i < jdbColumnConfigurations.size() ; ++ i){
		col = (JDBColumnConfiguration) jdbColumnConfigurations.elementAt(i) ;
		// Each column receives its map here; a column left without one would make getColumnClass
		// fall back to Object.
		attributeMap = classMap.findJavaAttributeMapFor(col.getAttributeName());
		if (attributeMap == null)
		{
			String msg = new StringBuffer("Could not find Attribute Map for ").append(col.getAttributeName()).append(" in ").append(classMap).append(" or its super classes").toString();
			throw new Exception(msg);
		}
		col.setAttributeMap(attributeMap);
	}
}
/**
	Returns the class of the getted object in the chain
	found in the attribute map of the JDBColumnConfiguration for that element
**/
public Class getColumnClass(int columnIndex)
{
	JDBColumnConfiguration columnConfig = (JDBColumnConfiguration) this.getColumnConfigurations().elementAt(columnIndex);
	Class cls;
	if (columnConfig.getAttributeMap() != null)
	try{
		// If the retriever throws, the error is printed and null is returned in place of a class.
		return columnConfig.getAttributeMap().getAttributeRetriever().javaClass();}
	catch(Exception e){
		System.out.println(e.getMessage());
		e.printStackTrace();
		return null;}
	else
	{
	  cls = objectClass;
          if (cls == null)
          {
          try
          {    cls = Class.forName("java.lang.Object");
          }
        catch (java.lang.ClassNotFoundException ex)
          {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
          }
          objectClass = cls;
        }
        return cls;
	}
	}
}
