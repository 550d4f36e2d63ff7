/*
 * Edits a Long cell through an editable combo box that offers a <NULL> marker item. Its text field
 * supplies the committed value, and typing is limited to digits and a leading minus. Escape
 * restores the starting text and ends editing, and selecting the marker ends editing with <NULL>
 * in the field.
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

public class LongCellEditor extends AbstractCellEditor {
	JTextField theTextField ;
	public LongCellEditor() {
	super();
	// The combo's single item is the <NULL> marker; selecting it is handled in itemStateChanged.
	editorComponent = new JComboBox();
	editorComponent.setVisible(true);
	((JComboBox)editorComponent).setEditable(true);
	((JComboBox)editorComponent).addItem("<NULL>");
	theTextField = (JTextField) ((ComboBoxEditor) ((JComboBox)editorComponent).getEditor()).getEditorComponent();
	clickCountToStart = 2;
	theTextField.addActionListener(this);
	theTextField.addKeyListener(this);
	((JComboBox)editorComponent).addItemListener(this);
}
public Object getCellEditorValue() {
	String content;
	Long val = null ;
	
	content = theTextField.getText();
	if (content != null ) {
		// The marker is passed on as a String, while unparsable or empty text becomes null.
		if (content.equals("<NULL>")){
			return content;
		}
	
		try{
			val = new Long (content);
		}
		catch (NumberFormatException e) {
			val = null;
		}
	}
	
	return val ;
}
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		
		if (value instanceof Long) {
			initialValue = (Long) value ;
		}
		else {
			try {
				// Any other value, including an Integer or a String such as 42, is parsed from its
				// text. A null value throws inside the try and, like unparsable text, leaves
				// initialValue null and the field empty.
				initialValue = new Long(value.toString());
			}
			catch (Exception e) {
				initialValue = null ;
			}
			
		}
		if (initialValue != null) {
			theTextField.setText(initialValue.toString());
		}
		else {
			theTextField.setText("");
		}
	return editorComponent;
	}
public void itemStateChanged(ItemEvent anEvent){
	if (anEvent.getStateChange() == ItemEvent.SELECTED && (anEvent.getItem()).equals("<NULL>"))
	{
	theTextField.setText("<NULL>");
	stopCellEditing();
	}
}
public void keyTyped(KeyEvent keyEvent) {

	char ch = keyEvent.getKeyChar();
	// Escape puts back the starting text and then commits it through stopCellEditing instead of
	// cancelling the edit.
	if (ch == KeyEvent.VK_ESCAPE){
		if (initialValue != null){
			theTextField.setText(initialValue.toString());
		}
		else {
			theTextField.setText("");
		}
	stopCellEditing() ;
	}
	else {
		// Only digits and minus are accepted, and a minus is kept only at caret position 0, so at
		// most one leading sign can be typed.
		if (!((ch >= '0') && (ch <= '9') || (ch == '-'))) {
			keyEvent.consume();
		}
	// here we avoid two or more minus signs!
		if ((ch == '-') && (theTextField.getCaretPosition() != 0)) {
			keyEvent.consume();
		}
	}
}
public boolean startCellEditing(EventObject anEvent) {
	return true ;
}
}
