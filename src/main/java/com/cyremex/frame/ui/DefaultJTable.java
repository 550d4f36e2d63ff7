/*
 * Extends JTable so that columns whose class is a primitive type get the same renderers JTable
 * already registers for the wrapper and Number classes.
 */
package com.cyremex.frame.ui;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class DefaultJTable extends JTable {

	public DefaultJTable() {
		super();
	}

	public DefaultJTable(Object[][] rowData, Object[] columnNames) {
		super(rowData, columnNames);
	}

	public DefaultJTable(int numRows, int numColumns) {
		super(numRows, numColumns);
	}

	public DefaultJTable(Vector rowData, Vector columnNames) {
		super(rowData, columnNames);
	}

	public DefaultJTable(TableModel dm) {
		super(dm);
	}

	public DefaultJTable(TableModel dm, TableColumnModel cm) {
		super(dm, cm);
	}

	public DefaultJTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
		super(dm, cm, sm);
	}

	/**
	* new default renderers 
	*/
	protected void createDefaultRenderers() {
		// JTable calls this from its constructor, so the mappings below are in place for every
		// constructor of this class.
		super.createDefaultRenderers();
		// Without these entries, a column whose getColumnClass returns int.class or boolean.class
		// finds no registered renderer of its own.
		setDefaultRenderer(Boolean.TYPE, getDefaultRenderer(Boolean.class));
		// Primitive double shares the generic Number renderer rather than the one JTable registers
		// for Double.class.
		setDefaultRenderer(Double.TYPE, getDefaultRenderer(Number.class));
		setDefaultRenderer(Integer.TYPE, getDefaultRenderer(Number.class));
		setDefaultRenderer(Float.TYPE, getDefaultRenderer(Number.class));
		setDefaultRenderer(Long.TYPE, getDefaultRenderer(Number.class));
		setDefaultRenderer(Short.TYPE, getDefaultRenderer(Number.class));
		// char and byte columns are rendered as plain text by the Object renderer.
		setDefaultRenderer(Character.TYPE, getDefaultRenderer(Object.class));
		setDefaultRenderer(Byte.TYPE, getDefaultRenderer(Object.class));
	}

}
