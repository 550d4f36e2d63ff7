/*
 * Lets a column that reads its value through a getter path also write it back. Setters are derived
 * from the getters on first use: the path is kept up to its last step, and only the final getter
 * is renamed into a setter. Callers get the setter array from getSetterWrappers and then ask
 * setter() for the method at one position of that array.
 */
package com.cyremex.frame.ui;

import com.cyremex.util.GetterWrapper;
import com.cyremex.util.MethodWrapper;

import java.lang.reflect.Method;

public class EditableColumnConfiguration extends ObjectColumnConfiguration
{
	protected Class columnClass;
	protected boolean editable = true;
	/**
	 * Built lazily by the first getSetterWrappers call and reused afterwards; null means it has
	 * not been built or set yet.
	 */
	protected MethodWrapper[] setterWrappers = null ;

public EditableColumnConfiguration(GetterWrapper[] getters, String headerString, boolean editable)
{
	super(getters,headerString) ;
	this.editable = editable;
}
public Class getColumnClass()
{
	return columnClass;
}
public MethodWrapper[] getSetterWrappers()
{
	if (setterWrappers == null){
		setterWrappers = new MethodWrapper[getterWrappers.length];
		// Every wrapper except the last is shared with the getter path, so the intermediate steps
		// still navigate by getters.
		for(int i=0; i < getterWrappers.length -1; i++)
			setterWrappers[i] = getterWrappers[i];
		String setterName = null;
		String lastGetterWrapperName = getterWrappers[getterWrappers.length -1].toString();
		// An is prefix is swapped for set, so isActive gives setActive; otherwise only the first
		// letter is replaced by s, so getName gives setName.
		if (lastGetterWrapperName.startsWith("is"))
			setterName = new StringBuffer("set").append(lastGetterWrapperName.substring(2,lastGetterWrapperName.length())).toString();
		else
			setterName = new StringBuffer("s").append(lastGetterWrapperName.substring(1,lastGetterWrapperName.length())).toString();
		setterWrappers[setterWrappers.length -1] = new MethodWrapper(setterName);
	}
	return setterWrappers;
}
public boolean isEditable()
{
	return editable;
}
protected void setColumnClass(Class aClass)
{
	columnClass = aClass;
}
public void setEditable(boolean editable)
{
	this.editable = editable;
}
public void setSetterWrappers(MethodWrapper[] targetSetterPath)
{
	setterWrappers = targetSetterPath;
}
/**
	Returns the setter that matches the getter at position pos for its source class.
	The public setter returned is a Method object
	throws an exception if it cannot be found
**/
public Method setter(Object context, int pos) throws Exception
{
	// Reads the array cached by getSetterWrappers or stored by setSetterWrappers, so one of them
	// must have run first.
	return setterWrappers[pos].method(context);
}
}
