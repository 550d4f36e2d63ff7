/*
 * Backs a combo box with two vectors aligned by index: the original objects and, at the same
 * index, the value shown for each. The shown value is the result of a getter on the object, or the
 * object itself when there is no getter or the object is null. List access and selection work on
 * shown values, and getSelectedObject maps the selection back to its original through the first
 * equal shown value. Adding and removing elements update both vectors together and fire list
 * events.
 */
package com.cyremex.frame.ui;

import com.cyremex.util.GetterWrapper;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/*
 * Combo box model that displays a representation of each object while keeping the original objects
 */
public class ObjectComboModel extends AbstractListModel implements ComboBoxModel, Serializable {
    /**
     * Without a getter, each shown value is the object itself.
     */
    public ObjectComboModel() {
    }

    //displayed representation
    private Vector objects = new Vector();
    //original objects
    private Vector originalObjects = new Vector();
    /**
     * Holds a shown value, not an original object.
     */
    private Object selectedObject;
    private GetterWrapper getterWrapper;

    public ObjectComboModel(String aGetterName) {
        this();
        getterWrapper = new GetterWrapper(aGetterName);
    }

    public ObjectComboModel(Vector theObjects) {
        this();
        setObjects(theObjects);
    }

    public ObjectComboModel(Vector theObjects, GetterWrapper aGetterWrapper) {
        this();
        getterWrapper = aGetterWrapper;
        setObjects(theObjects);
    }

    public ObjectComboModel(Vector theObjects, String aGetterName) {
        this();
        getterWrapper = new GetterWrapper(aGetterName);
        setObjects(theObjects);
    }

    public void addElement(Object obj) {
        originalObjects.addElement(obj);
        Object calculatedObject = makeDisplayRepresentation(obj);
        objects.addElement(calculatedObject);
        fireIntervalAdded(this, objects.size()-1, objects.size()-1);
        // Only the first element added to an empty model with nothing selected is auto-selected,
        // and only if its shown value is not null.
        if ((objects.size() == 1) && (selectedObject == null) && (calculatedObject != null))	{
            setSelectedItem(calculatedObject);
        }
    }

    /**
      * Returns the displayed object at a given index, *NOT* the original object
      */
    public Object getElementAt(int anIndex) {
        Object retObject = null;
        if (objects == null) {
            return null;
        }
        // An out-of-range index gives null rather than an exception.
        if ((anIndex >= 0) && (anIndex < objects.size())) {
            retObject = objects.elementAt(anIndex);
        }
        return retObject;
    }

    /**
      * Returns the index of an object based on the equals method, compares FORMATTED objects !
      */
    public int getIndexOf(Object obj) {
        // Uses equals on shown values, so originals with equal shown values all map to the first
        // index: if two objects both show "A", getSelectedObject returns the first of them.
        return objects.indexOf(obj);
    }

    /**
      * Returns the object preserved in the original Collection...
      */
    public Object getObjectAt(int anIndex) {
        Object retObject = null;
        if (originalObjects == null) {
            return null;
        }
        // The range is checked against the shown list, which relies on both vectors having the
        // same size.
        if ((anIndex >= 0) && (anIndex < objects.size())) {
            retObject = originalObjects.elementAt(anIndex);
        }
        return retObject;
    }
    
    /**
     * Returns the live vector; only this class's mutators keep it aligned with the originals.
     */
    public Vector getObjects() {
        return objects;
    }
    
    public Vector getOriginalObjects() {
        return originalObjects;
    }

    public Object getSelectedItem() {
        return selectedObject;
    }
    
    /**
      * Returns the object preserved in the originalObjects if any
      */
    public Object getSelectedObject() {
        Object selObject = getSelectedItem();
        Object retObject = null;
        int zeIndex = 0;
        if (selObject == null) {
            return null;
        }
        zeIndex = getIndexOf(selObject);
        if (zeIndex != -1) {
            retObject = getObjectAt(zeIndex);
        }
        return retObject;
    }
    
    public int getSize() {
        if (objects == null) {
            return 0;
        } else {
            return objects.size();
        }
    }

    /**
     * Unlike addElement, this never changes the selection.
     */
    public void insertElementAt(Object obj, int index) {
        originalObjects.insertElementAt(obj, index);
        objects.insertElementAt(makeDisplayRepresentation(obj), index);
        fireIntervalAdded(this, index, index);
    }
    
    private Object makeDisplayRepresentation(Object anObject) {
        Object calculatedObject = null;
        // If the getter fails, the stack trace is printed and the shown value stays null.
        try {
            if (getterWrapper == null) {
                calculatedObject = anObject;
            } else if (anObject == null) {
                calculatedObject = anObject;
            } else {
                calculatedObject = getterWrapper.method(anObject).invoke(anObject, getterWrapper.args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calculatedObject;
    }

    public void removeAllElements() {
        selectedObject = null;
        if (objects.size() > 0) {
            int change = (objects.size() > 0 ? objects.size()-1 : 0);
            objects.removeAllElements();
            originalObjects.removeAllElements();
            // One removal event covers indexes 0 to the old size minus one; clearing the selection
            // fires no event of its own.
            fireIntervalRemoved(this, 0, change);
        }
    }

    public void removeElement(Object obj) {
        int index = objects.indexOf(obj);
        if (index != -1) {
            removeElementAt(index);
        }
    }

    public void removeElementAt(int index) {
        // The selection is compared by identity and moved before removal, while the neighbour's
        // index is still valid. Removing index 0 of three selects the old index 1, removing the
        // only element selects null, and removing any other index selects the element before it.
        if (getElementAt(index) == selectedObject) {
            if (index == 0) {
                setSelectedItem(getSize() == 1 ? null : getElementAt(index+ 1));
            } else {
                setSelectedItem(getElementAt(index - 1));
            }
        }
        objects.removeElementAt(index);
        originalObjects.removeElementAt(index);
        fireIntervalRemoved(this, index, index);
    }
    
    public void setObjects(Vector orgObjects) {
        if (orgObjects == null) {
            orgObjects = new Vector();
        }
        // The caller's vector becomes the originals without copying. The shown list is rebuilt
        // from it and the first shown value, or null, is selected. No interval event fires, only
        // the contents-changed event from setSelectedItem.
        originalObjects = orgObjects;
        synchronizeVectors();
        setSelectedItem(getSize() == 0 ? null : getElementAt(0));
    }

    public void setObjectsNoSelection(Vector orgObjects) {
        if (orgObjects == null) {
            orgObjects = new Vector();
        }
        // Same as setObjects, except that the current selection is left as it was and no event
        // fires.
        originalObjects = orgObjects;
        synchronizeVectors();
    }

    public void setSelectedItem(Object anObject) {
        selectedObject = anObject;
        // Indexes -1, -1 mark a change of selection rather than of list entries, as Swing combo
        // box models expect.
        fireContentsChanged(this, -1, -1);
    }

    public void setSelectedObject(Object anObject) {
        // The selection is stored as the shown value, so getSelectedObject later finds the
        // original by equals.
        setSelectedItem(makeDisplayRepresentation(anObject));
    }

    public void synchronizeVectors() {
        // A new vector replaces the shown list, so a reference taken earlier from getObjects no
        // longer follows the model; no event fires.
        objects = new Vector(originalObjects.size());
        for (int i = 0 ; i < originalObjects.size() ; i++) {
            Object currentObject = originalObjects.elementAt(i);
            objects.addElement(makeDisplayRepresentation(currentObject));
        }
    }
}
