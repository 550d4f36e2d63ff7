package com.cyremex.jdb.ui;

import com.cyremex.frame.ui.ObjectTableModel;

import java.util.Vector;

/**
 * The table model of the object editor: each row is a Vector holding a JDBAttributeMap
 * and the attribute's value as a String; the value column is editable.
 */
public class PoTableModel extends ObjectTableModel {

/**
 * @param columnConfigurations the ObjectColumnConfigurations of the columns.
 */
public PoTableModel(Vector columnConfigurations) {
	super(columnConfigurations);
}
/**
 * Only the value column is editable.
 */
public boolean isCellEditable(int rowIndex, int columnIndex) {
	// Column 1 holds the value; column 0, the attribute map, stays read-only.
	return columnIndex == 1;
}
/**
 * Stores the edited value back in the row, WBPoEditorFrame.NULLSTRING for null.
 */
public void setValueAt(Object value, int rowIndex, int columnIndex) {
	Vector row = (Vector) getObjectAt(rowIndex);
	// Null is stored as WBPoEditorFrame.NULLSTRING and anything else as its toString(), so every
	// value cell holds a String.
	row.setElementAt((value == null) ? WBPoEditorFrame.NULLSTRING : value.toString(), columnIndex);
	fireTableCellUpdated(rowIndex, columnIndex);
}
}
