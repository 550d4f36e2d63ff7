package com.cyremex.frame.ui;

import com.cyremex.util.GetterWrapper;
import com.cyremex.util.MethodWrapper;

import java.lang.reflect.Method;
import java.util.Vector;

// TO DO: NO SIZE OR RANGE VALIDATION CURRENTLY IS PERFORMED. THIS SHOULD BE SETUP
public class EditableTableModel extends ObjectTableModel
{
	protected Class startingClass; // the java class for the first object in the table.

public EditableTableModel(Class startingClass, Vector editableColumnConfigurations)
{
	super(editableColumnConfigurations);
	GetterWrapper[] getterWrappers;
	this.startingClass = startingClass;
	Class baseClass = null;
	Class relatedClass = null;
	EditableColumnConfiguration columnConfiguration ;
// For each column, walk its getter chain from startingClass, using each getter's return type as
// the class for the next step; the last return type becomes the column class.
for (int columnIndex = 0 ; columnIndex < editableColumnConfigurations.size() ; ++ columnIndex){
	columnConfiguration = (EditableColumnConfiguration) this.getColumnConfigurations().elementAt(columnIndex);
	getterWrappers = columnConfiguration.getterWrappers;
	baseClass = startingClass;
	relatedClass = startingClass;
	Method getter;
	for (int i = 0 ; i < getterWrappers.length ; ++ i){
	baseClass = relatedClass;
	try{
		// If a getter is not found, the error is only printed and relatedClass keeps the previous
		// step's class, so the following getters are looked up against it.
		getter = columnConfiguration.getterWrappers[i].getterInClassContext(baseClass);
		relatedClass = getter.getReturnType();
		}
	catch(Exception e){
		System.out.println("Incorrect getter name in column # "+ (columnIndex +1) + "  "+
			getterWrappers[i].methodName);
		e.printStackTrace();}
	}
	columnConfiguration.setColumnClass(relatedClass);	// sets the attribute class for that column
}
}
/**
	Returns the class of the object at the end of the getter chain
**/
public Class getColumnClass(int columnIndex)
{
	EditableColumnConfiguration columnConfig = (EditableColumnConfiguration) this.getColumnConfigurations().elementAt(columnIndex);
	Class c = columnConfig.getColumnClass();
// A missing column class is only logged; null is still returned.
try{
	if (c == null)
		throw new Exception("Could not solved class for column "+ columnConfig);
}
catch(Exception e){
	System.out.println(e.getMessage());
	e.printStackTrace();}
	return c ;
}
public Class getStartingClass()
{
	return startingClass;
}
public boolean isCellEditable(int rowIndex, int columnIndex)
{
	return ((EditableColumnConfiguration)this.getColumnConfigurations().elementAt(columnIndex)).isEditable();
}
// This is the central method of the TableModel. The setter chain of the column
// is walked from the row object, and the last setter is invoked with the value
// in the cell to pass it to the Java Object.
public void setValueAt(Object aValue, int aRow, int aColumn)
{
// Edits to non-editable cells are silently ignored.
if (!isCellEditable(aRow, aColumn))
	return;
Method currentSetter;
if (aValue ==  null)
	aValue = null;
// The "<NULL>" marker returned by the cell editors becomes a real null before it reaches the
// setter.
if (aValue != null && aValue.equals("<NULL>")) // hate this, but it's to easy the coding
	aValue = null;
Object baseObject = this.getObjectAt(aRow);
Object relatedObject = baseObject;
EditableColumnConfiguration columnConfiguration = (EditableColumnConfiguration) this.getColumnConfigurations().elementAt(aColumn);
MethodWrapper setterWrappers[] = columnConfiguration.getSetterWrappers();
// Every step but the last calls its wrapper on the current object and uses the result as the next
// object; only the last step receives aValue.
for (int i = 0 ; i < setterWrappers.length ; ++ i)
{
	baseObject = relatedObject;
	// A null object partway along the chain stops the update after logging; nothing is set.
	if (baseObject == null)
	{
		String error = new StringBuffer("Error : Null object at row: ").append(aRow).append(" retrieved using: ").append(setterWrappers[i]).toString();
		try {
			throw new Exception(error);
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
			e.printStackTrace();
			return;
		}
	}
try{
	if(i == (setterWrappers.length -1)){
	// Last in the chain, should set using the incoming parameter
		Object[] arguments = setterWrappers[i].args;
		// The wrapper's own argument array is reused when present and its first slot overwritten;
		// the array is stored back on the cached wrapper, so it persists between calls.
		if (arguments == null || arguments.length == 0) {
			arguments = new Object[1];
			}
		arguments[0] = aValue;
		setterWrappers[i].setArguments(arguments);
	}
	currentSetter = columnConfiguration.setter(baseObject, i);
	relatedObject = currentSetter.invoke(baseObject,setterWrappers[i].args);}
catch(Exception e){
	System.out.println("Incorrect setter name in column # "+ (aColumn+1) + "  "+
	setterWrappers[i].methodName);
	e.printStackTrace();
	return;}
}
}
}
