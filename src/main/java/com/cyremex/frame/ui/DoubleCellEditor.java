/*
 * Edits Double table cells through an editable combo box whose only item is NULL_VALUE, so the
 * user either types a decimal number or picks that marker. The combo's text field holds the edit:
 * getTableCellEditorComponent loads the cell into it, keyTyped filters keystrokes, and
 * getCellEditorValue parses the text when Enter, the marker or Escape stops editing.
 */
package com.cyremex.frame.ui;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
* double type object editor
*/
public class DoubleCellEditor extends AbstractCellEditor {

	private JTextField theTextField;

	public DoubleCellEditor() {
		editorComponent = new JComboBox();
		editorComponent.setVisible(true);
		((JComboBox)editorComponent).setEditable(true);
		((JComboBox)editorComponent).addItem(NULL_VALUE);
		// The cast assumes the combo's editor component is a JTextField; any other editor throws
		// ClassCastException.
		theTextField = (JTextField) ((JComboBox)editorComponent).getEditor().getEditorComponent();
		clickCountToStart = 2;
		theTextField.addActionListener(this);
		theTextField.addKeyListener(this);
		((JComboBox)editorComponent).addItemListener(this);
	}

	/**
	* get value from editor component 
	*/
	public Object getCellEditorValue() {
		Double val = null;
		String content = theTextField.getText();
		if (content != null) {
			if (content.equals(NULL_VALUE)) {
				// The marker is returned as a String, not a Double, so the model must handle both
				// types.
				return content;
			}
			try {
				val = new Double(content);
			}
			catch (NumberFormatException nfe) {
				// For example "3." parses to 3.0, while "." or "" gives null.
				val = null;
			}
		}
		return val;
	}

	/*edit content depend on editing object's value */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		if (value instanceof Double) {
			initialValue = (Double)value;
		}
		else {
			try {
				// A null cell value throws here and is caught, leaving an empty field; a large
				// Double may load as text like "1.0E7".
				initialValue = new Double(value.toString()) ;
			}
			catch (Exception ex) {
				initialValue = null;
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

	/**
	* item state changed 
	*/
	public void itemStateChanged(ItemEvent anEvent) {
		if (anEvent.getStateChange() == ItemEvent.SELECTED && anEvent.getItem().equals(AbstractCellEditor.NULL_VALUE)) {
			theTextField.setText(AbstractCellEditor.NULL_VALUE);
			stopCellEditing();
		}
	}

	/**
	* keyTyped 
	*/
	public void keyTyped(KeyEvent keyEvent) {
		char ch = keyEvent.getKeyChar();
		if (ch == KeyEvent.VK_ESCAPE) {
			// Escape restores the initial text and stops rather than cancels editing, so listeners
			// receive the restored value.
			if (super.initialValue != null) {
				theTextField.setText(super.initialValue.toString());
			}
			else {
				theTextField.setText("");
			}
			stopCellEditing();
		}
		else {
			// The filter has no 'E', so exponent notation cannot be typed, although a loaded value
			// may show it.
			if (!((ch >= '0' && ch <= '9') || (ch == '.') || (ch == '-'))) {
				keyEvent.consume();
			}
			if (ch == '-' && theTextField.getCaretPosition() != 0) {
				keyEvent.consume();
			}
			if (ch == '.' && theTextField.getText().indexOf(".") != -1) {
				keyEvent.consume();
			}
		}
	}

	public boolean startCellEditing(EventObject anEvent) {
		return true;
	}
}
