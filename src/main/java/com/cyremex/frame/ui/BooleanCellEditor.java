/*
 * Edits a three-state Boolean cell with a non-editable combo box whose indexes 0, 1 and 2 hold
 * NULL_VALUE, "true" and "false". getTableCellEditorComponent chooses the index from the cell
 * value, and getCellEditorValue maps the selected index back to null, TRUE or FALSE.
 */
package com.cyremex.frame.ui;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
* Boolean value editor with JComboBox
*/

public class BooleanCellEditor extends AbstractCellEditor {

	private String TRUE;
	private String FALSE;

	/**
	* Constructor 
	*/
	public BooleanCellEditor() {
		super();
		// This replaces the JTextField that the superclass constructor created.
		editorComponent = new JComboBox();
		((JComboBox)editorComponent).setVisible(true);
		((JComboBox)editorComponent).setEditable(false);
		((JTextField)((JComboBox)editorComponent).getEditor().getEditorComponent()).setEditable(false);
		((JComboBox)editorComponent).addItem(NULL_VALUE);
		((JComboBox)editorComponent).addItem("true");
		((JComboBox)editorComponent).addItem("false");
		((JComboBox)editorComponent).setSelectedIndex(0);

		// The listeners are added after setSelectedIndex(0), so building the combo fires no
		// editing events.
		clickCountToStart = 2;
		((JComboBox)editorComponent).addActionListener(this);
		((JComboBox)editorComponent).addItemListener(this);
	}

	/**
	* get value from editor component 
	*/
	public Object getCellEditorValue() {
		Object ret = null;
		// Index 0, and -1 when nothing is selected, both produce null.
		if (((JComboBox)editorComponent).getSelectedIndex() == 1) {
			ret = new Boolean(true);
		}
		else if (((JComboBox)editorComponent).getSelectedIndex() == 2) {
			ret = new Boolean(false);
		}
		else if (((JComboBox)editorComponent).getSelectedIndex() == 0) {
			ret = null;
		}
		return ret;
	}

	/**
	* get table cell editor component 
	*/
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		if (value == null) {
			initialValue = null;
			((JComboBox)editorComponent).setSelectedIndex(0);
		}
		else if (value instanceof Boolean) {
			boolean booleanValue = ((Boolean)value).booleanValue();
			initialValue = new Boolean(booleanValue);
			if (booleanValue == true) {
				((JComboBox)editorComponent).setSelectedIndex(1);
			}
			else if (booleanValue == false) {
				((JComboBox)editorComponent).setSelectedIndex(2);
			}

		}
		else {
			try {
				// The Boolean(String) constructor gives true only for "true" in any case, so a
				// value such as "yes" selects "false".
				initialValue = new Boolean(value.toString()) ;
				((JComboBox)editorComponent).setSelectedIndex(((Boolean)initialValue).booleanValue() ? 1 : 2);
			}
			catch (Exception ex) {
				initialValue = NULL_VALUE;
				((JComboBox)editorComponent).setSelectedIndex(0);
			}
		}
		return editorComponent;
	}

	public boolean startCellEditing(EventObject anEvent) {
		return true;
	}
}
