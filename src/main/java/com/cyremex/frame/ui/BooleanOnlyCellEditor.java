/*
 * Edits Boolean cells with a check box whose selection is the value; clicking it fires an action
 * that stops editing.
 */
package com.cyremex.frame.ui;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.JTable;

public class BooleanOnlyCellEditor extends AbstractCellEditor {

	public BooleanOnlyCellEditor() {
		super();
		editorComponent = new JCheckBox();
		clickCountToStart = 2;
		((JCheckBox)editorComponent).addActionListener(this);
	}

	/**
	* get value from editor component 
	*/
	public Object getCellEditorValue() {
		// The result is never null, so a cell that started null comes back as false.
		boolean val = ((JCheckBox)editorComponent).isSelected();
		return new Boolean(val);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		if (value instanceof Boolean) {
			((JCheckBox)editorComponent).setSelected(((Boolean)value).booleanValue());
		}
		else if (value instanceof String) {
			// Only "true" in any letter case ticks the box; every other string leaves it clear.
			Boolean b = new Boolean((String)value);
			((JCheckBox)editorComponent).setSelected(b.booleanValue());
		}
		else {
			// Null and any type other than Boolean or String start unticked.
			initialValue = new Boolean(false) ;
			((JCheckBox)editorComponent).setSelected(false);
		}
		return editorComponent;
	}

	public boolean startCellEditing(EventObject anEvent) {
		return true;
	}
}
