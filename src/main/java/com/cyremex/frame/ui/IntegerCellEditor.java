/*
 * Edits an Integer cell through an editable combo box whose only list item is the <NULL> marker.
 * Its text field holds both what the user types and the value that is committed. Typing is
 * filtered down to digits and a leading minus. Escape restores the starting value and ends
 * editing, and choosing <NULL> ends editing with that marker.
 */
package com.cyremex.frame.ui;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

public class IntegerCellEditor extends AbstractCellEditor
{
	private JTextField theTextField;

public IntegerCellEditor()
{
	editorComponent = new JComboBox();
	editorComponent.setVisible(true);
	((JComboBox)editorComponent).setEditable(true);
	((JComboBox)editorComponent).addItem("<NULL>");
	// The combo's editor component is cast to a JTextField, and every read and write of the cell
	// text goes through that field.
	theTextField = (JTextField) ((ComboBoxEditor) ((JComboBox)editorComponent).getEditor()).getEditorComponent();
	clickCountToStart = 2;
	theTextField.addActionListener(this);
	theTextField.addKeyListener(this);
	((JComboBox)editorComponent).addItemListener(this);
}
/**
 Allowed values: null, <NULL> or any integer number.
 Invalid values are null, too.
**/
public Object getCellEditorValue()
{
	String content ;
	Integer val = null ;
	content = theTextField.getText();
	if (content != null){
		// The marker is returned as the String itself rather than as null, which keeps a
		// deliberate null apart from bad text; input such as 12a, or an empty field, yields null.
		if (content.equals("<NULL>"))
			return content;
try{
		val = new Integer(content);}
catch(NumberFormatException e){
		val = null;}
	}
	return val ;
}
public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
{
	initialValue = null;
	if (value instanceof Integer)
		initialValue = (Integer) value;
	// a String value is parsed as an integer if possible
	if (value instanceof String){
		String fromScreen = ((String)value).trim();
		try{
		// A String such as " 42 " is trimmed and gives 42; unparsable text leaves initialValue
		// null and the field empty.
		initialValue = new Integer(fromScreen);}
		catch(NumberFormatException e){
		}
	}
	if (initialValue != null)
		theTextField.setText(initialValue.toString());
	else
		theTextField.setText("");
return editorComponent;
}
public void itemStateChanged(ItemEvent anEvent)
{
	if (anEvent.getStateChange() == ItemEvent.SELECTED && anEvent.getItem().equals("<NULL>"))
	{
	theTextField.setText("<NULL>");
	this.stopCellEditing();
	}
}
public void keyTyped(KeyEvent keyEvent)
{
	char ch = keyEvent.getKeyChar();
	if (ch == KeyEvent.VK_ESCAPE){
		if (initialValue != null){
		theTextField.setText(initialValue.toString());}
		else
		theTextField.setText("");
		stopCellEditing();}
	else{
		// Only digits and minus get through, and a minus is also dropped unless the caret is at
		// position 0, so -5 can be typed but 5- cannot.
		if (!(((ch >= '0') && (ch <= '9')) || (ch == '-')))
			keyEvent.consume();
		if ((ch == '-') && (theTextField.getCaretPosition() != 0))
			keyEvent.consume();
		}
}
public boolean startCellEditing(EventObject anEvent)
{
	return true;
}
}
