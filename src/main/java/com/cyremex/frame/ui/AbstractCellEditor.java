package com.cyremex.frame.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.TreeCellEditor;

/**
 * Extends KeyAdapter so a subclass can register this editor as a key listener and override only
 * keyTyped. It also serves as both table and tree editor, and its action and item callbacks end
 * editing.
 */
public abstract class AbstractCellEditor extends KeyAdapter implements TableCellEditor, TreeCellEditor, ActionListener, ItemListener {

	public static final String NULL_VALUE = "<NULL>";

	protected EventListenerList listenerList = new EventListenerList();
	/**
	* Only one <code>ChangeEvent</code> is needed per editor instance 
	* since the event's only (read-only) state is the source property.  The 
	* source of events generated here is always "this".
	*/
	protected transient ChangeEvent changeEvent = null;
	protected JComponent editorComponent;
	/**
	 * Every constructor shown sets this to 2, so the value 1 applies only if a subclass
	 * constructor leaves it alone.
	 */
	protected int clickCountToStart = 1;
	protected Object initialValue;

	public AbstractCellEditor() {
		editorComponent = new JTextField();
		// A double click starts editing. The text field commits on Enter through actionPerformed.
		clickCountToStart = 2;
		((JTextField)editorComponent).addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		/* new editor value is entered, so the editing stopped */
		fireEditingStopped();
	}

	public void addCellEditorListener(CellEditorListener l) {
		listenerList.add(CellEditorListener.class, l);
	}

	public void cancelCellEditing() {
		((JTextField)editorComponent).setText((String)initialValue);
		fireEditingCanceled();
	}

	/**
	 * The listener list stores pairs (class, listener), so the loop steps by 2 with i on the class
	 * and i+1 on the listener. Listeners added last are told first. One shared event with source
	 * this is reused for every notification.
	 */
	protected void fireEditingCanceled() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList ();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==CellEditorListener.class) {
				// Lazily create the event:
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}
				((CellEditorListener)listeners[i+1]).editingCanceled(changeEvent);
			}
		}
	}

	protected void fireEditingStopped() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList ();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2) {
			if (listeners[i]==CellEditorListener.class) {
				// Lazily create the event:
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}
				((CellEditorListener)listeners[i+1]).editingStopped(changeEvent);
			}
		}
	}

	public abstract Object getCellEditorValue();

	/**
	* get clickcount to start editing 
	*/
	public int getClickCountToStart() {
		return this.clickCountToStart;
	}

	public Component getComponent() {
		return editorComponent;
	}

	public abstract Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column);

	public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
		String stringValue =
		tree.convertValueToText(value, isSelected, expanded, leaf, row, false);
		
		initialValue = (String)stringValue;
		return editorComponent;
	}

	/**
	 * Only mouse events with at least clickCountToStart clicks start editing. Key events and
	 * programmatic starts (null event) always return false.
	 */
	public boolean isCellEditable(EventObject anEvent) {
		if (anEvent instanceof MouseEvent) {
			if (((MouseEvent)anEvent).getClickCount() < clickCountToStart) {
				return false;
			}
			else {
				return true;
			}
		}
		else {
			return false;
		}
	}

	public void itemStateChanged(ItemEvent itemEvent) {
		/* new editor value is entered, so the editing stopped */
		fireEditingStopped();
	}

	public void removeCellEditorListener(CellEditorListener l) {
		listenerList.remove(CellEditorListener.class, l);
	}

	/**
	* set clickcount to start editing 
	*/
	public void setClickCountToStart(int count) {
		clickCountToStart = count;
	}

	/**
	 * A cell is selected only if the event could start editing and startCellEditing agrees.
	 */
	public boolean shouldSelectCell(EventObject anEvent) {
		boolean retValue = true;
		if (isCellEditable(anEvent)) {
			retValue = startCellEditing(anEvent);
		}
		else {
			retValue = false;
		}
		return retValue;
	}

	public abstract boolean startCellEditing(EventObject anEvent);

	/**
	 * Always reports success, so the table accepts whatever getCellEditorValue returns, including
	 * null for unparseable text.
	 */
	public boolean stopCellEditing() {
		fireEditingStopped();
		return true;
	}
}
