/*
 * Shows a vector of row objects in a Swing table, one column per ObjectColumnConfiguration held in
 * columnConfigurations. For each cell, getValueAt runs that column's chain of getters by
 * reflection, starting from the row object. Each method that changes rows or columns fires the
 * matching TableModelEvent so attached tables repaint. Cells are read-only and every column
 * reports the Object class.
 */
package com.cyremex.frame.ui;

import com.cyremex.util.GetterWrapper;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * This table model delegates all operations to a Vector containing objects of the same type
 * and a collection of user defined attribute/ column specifications
 */
public class ObjectTableModel extends AbstractTableModel {

    /**
     * This vector contains a set of ObjectColumnConfiguration objects that specify the exact
     * behaviour of every column in the table
     */
    private Vector columnConfigurations = new Vector();
    /**
     * Row objects; setObjects may leave this null, so the row accessors treat null as zero rows
     * and addObject creates a vector when needed.
     */
    private Vector objects;

    private ObjectTableModel() {

    }

    /**
     * The constructor takes a vector of configuration objects for every column
     */

    public ObjectTableModel(Vector objectColumnConfigurations) {
        // Columns are set first, firing a structure change; then an empty row vector is set,
        // firing a data change.
        this.setColumnConfigurations(objectColumnConfigurations);
        this.setObjects(new Vector(0));
    }

    public void addObject(Object obj) {
        if (objects == null)
            objects = new Vector();
        objects.addElement(obj);
        // After the append, getRowCount() - 1 is the new row's index (adding to 3 rows reports an
        // insert at row 3); column -1 means all columns.
        this.fireTableChanged(new TableModelEvent(this, this.getRowCount() - 1, this.getRowCount() - 1, -1, TableModelEvent.INSERT));
    }

    public void deleteObject(int index) {
        if (objects == null)
            objects = new Vector();
        // deleteObject(Object) passes -1 when indexOf finds nothing; then nothing is removed, but
        // an event for row -1 is still fired below.
        if (index != -1)
            objects.removeElementAt(index);
        this.fireTableChanged(new TableModelEvent(this, index, index, -1, -1));
    }

    public void deleteObject(Object obj) {
        if (objects == null)
            objects = new Vector();
        int index = objects.indexOf(obj);
        this.deleteObject(index);
    }

    static Class objectClass;

    /**
     * Every column reports Object; the class is looked up once and kept in the static objectClass
     * field.
     */
    public Class getColumnClass(int columnIndex) {
        Class c = objectClass;
        if (c == null) {
            try {
                c = Class.forName("java.lang.Object");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            objectClass = c;
        }
        return c;
    }

    /// getters and setters

    public Vector getColumnConfigurations() {
        return columnConfigurations;
    }

    public int getColumnCount() {
        return columnConfigurations.size();
    }

    public String getColumnName(int columnIndex) {
        // Each element must be an ObjectColumnConfiguration; a null header is shown as an empty
        // string.
        ObjectColumnConfiguration column = (ObjectColumnConfiguration) columnConfigurations.elementAt(columnIndex);
        if (column.getHeader() != null)
            return column.getHeader();
        else
            return "";
    }

    public Object getObjectAt(int row) {
        if (objects == null)
            return null;
        // A row at or past the end gives null instead of throwing.
        if (row >= objects.size()) {
            return null;
        }
        return objects.elementAt(row);
    }

    public Vector getObjects() {
        return objects;
    }

    public int getRowCount() {
        if (objects != null)
            return objects.size();
        else
            return 0;
    }

    /**
     * This method make full use of the Java Reflection API
     */

    public Object getValueAt(int aRow, int aColumn) {

        // Each getter's result becomes the target of the next, so wrappers getA then getB give
        // row.getA().getB(). A null link in the chain gives null. A failing lookup or call prints
        // the 1-based column and method name and gives null.
        Object baseObject = objects.elementAt(aRow);
        Object relatedObject = baseObject;
        ObjectColumnConfiguration columnConfiguration = ((ObjectColumnConfiguration) columnConfigurations.elementAt(aColumn));
        GetterWrapper[] getterWrappers = columnConfiguration.getterWrappers;
        for (int i = 0; i < getterWrappers.length; i++) {
            baseObject = relatedObject;
            if (baseObject == null)
                return null;
            try {
                Method getter = columnConfiguration.getter(baseObject, i);
                relatedObject = getter.invoke(baseObject, getterWrappers[i].args);
            } catch (Exception e) {
                System.out.println("Incorrect getter name in column # "
                        + (aColumn + 1)
                        + "  "
                        + getterWrappers[i].methodName);
                e.printStackTrace();
                return null;
            }
        }
        return relatedObject;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public void refreshAll() {
        this.fireTableDataChanged();
    }

    public void setColumnConfigurations(Vector columns) {
        // The list itself is kept, not copied; the structure event makes the table rebuild its
        // columns.
        columnConfigurations = columns;
        this.fireTableStructureChanged();
    }

    public void setObjects(Vector persistentObjects) {
        objects = persistentObjects;
        this.fireTableDataChanged();
    }

}
