/*
 * Edits a cell as text in an editable combo box that starts with a "NULL" item, followed by any
 * items passed to the array constructor. Every selection or Enter fires an action that stops
 * editing, and the value is read back as the selected item's string.
 */
package com.cyremex.frame.ui;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JTable;

/**
* Default combo box editor
*/
public class ComboBoxCellEditor extends AbstractCellEditor {

	private Object[] objects;

	public ComboBoxCellEditor() {
		editorComponent = new JComboBox();
		((JComboBox)editorComponent).addItem("NULL");
		clickCountToStart = 2;
		((JComboBox)editorComponent).setEditable(true);
		((JComboBox)editorComponent).addActionListener(this);
	}

	public ComboBoxCellEditor(Object[] args) {
		this();
		if (args != null) {
			// The loop starts at 1, so args[0] is never added; for example {"x", "a", null} adds
			// "a" and "".
			for (int i = 1;i < args.length;i++ ) {
				if (args[i] != null) {
					((JComboBox)editorComponent).addItem(args[i]);
				}
				else {
					((JComboBox)editorComponent).addItem("");
				}
			}
		}
		else {
			System.out.println("null ComboBox...");
			((JComboBox)editorComponent).addItem("");
		}
	}

	/**
	* get value from editor component 
	*/
	public Object getCellEditorValue() {
		Object selectedObject = ((JComboBox)editorComponent).getSelectedItem();
		// Because the combo is editable, typed text that is not an item is returned as well.
		String val = selectedObject != null?selectedObject.toString():null;
		return val;
	}

	/**
	* get table cell editor component 
	*/
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		if (value != null) {
			// Because the combo is editable, this string is shown even when it matches no item.
			initialValue = value.toString();
			((JComboBox)editorComponent).setSelectedItem((String)initialValue);
		}
		else {
			((JComboBox)editorComponent).setSelectedItem("");
		}
		return editorComponent;
	}

	public boolean startCellEditing(EventObject anEvent) {
		return true;
	}
}
