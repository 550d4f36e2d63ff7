/*
 * Binds a column to a named attribute. Its getter path has one step, named from the attribute, and
 * its attribute map is attached afterwards by JDBTableModel's constructor.
 */
package com.cyremex.frame.ui;

import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.util.AsJavaName;
import com.cyremex.util.GetterWrapper;

public class JDBColumnConfiguration extends ObjectColumnConfiguration
{
	String attributeName;
	JDBAttributeMap attributeMap;

public JDBColumnConfiguration(String attributeName, String headerString)
{
	super(new GetterWrapper[]{new GetterWrapper(AsJavaName.getterName(attributeName))},headerString) ;
	this.attributeName = attributeName;
}
public JDBAttributeMap getAttributeMap()
{
	return attributeMap;
}
public String getAttributeName()
{
	return attributeName;
}
protected void setAttributeMap(JDBAttributeMap attributeMap)
{
	this.attributeMap = attributeMap;
}
}
