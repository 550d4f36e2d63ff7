/*
 * Holds the shared setup of a relation tree: the top-level objects, the chain of relationship
 * getters, one text method per level, optional per-level validators and the root label. Every
 * public constructor first turns its arrays into Vectors and then calls initialize. initialize
 * turns nulls into empty vectors and pads the text methods to the chain length. Tree nodes then
 * read these vectors by their level and call isValidNode to filter the children they load.
 */
package com.cyremex.frame.ui;

import com.cyremex.util.GetterWrapper;
import com.cyremex.util.MethodWrapper;

import java.lang.reflect.Method;
import java.util.Vector;

public class OVTreeRelationRootObject {
    protected Vector children = new Vector();
    protected Vector relationChain = new Vector();
    protected Vector toStringMethods = new Vector();
    /**
     * May be shorter than the relation chain; isValidNode treats a missing index as having no
     * validator.
     */
    protected Vector validationMethodWrappers = new Vector();
	/**
	 * Shown as the root node's text through toString.
	 */
	protected String label = "Root";

    private OVTreeRelationRootObject() {
	}

    public OVTreeRelationRootObject(Vector aChild, GetterWrapper[] theRelations, MethodWrapper[] theToStrings) throws Exception {
        // These locals shadow the fields; only initialize assigns the fields.
        Vector relationChain = null;
        Vector toStringMethods = null;
		if (theRelations != null) {
	        relationChain = new Vector(theRelations.length);
            for (int i =0 ; i < theRelations.length ; i++) {
                relationChain.addElement(theRelations[i]);
            }
        }
        if (theToStrings != null) {
            toStringMethods = new Vector(theToStrings.length);
            for (int i = 0 ; i < theToStrings.length ; i++) {
                toStringMethods.addElement(theToStrings[i]);
            }
        }
        // No validators are given, so isValidNode accepts every node.
        initialize(aChild, relationChain, toStringMethods, null);
    }

	public OVTreeRelationRootObject(Vector aChild, GetterWrapper[] theRelations, MethodWrapper[] theToStrings, GetterWrapper[] theValidationMethodWrappers) throws Exception {
        Vector vectorRelations = null;
        Vector vectorToString = null;
        Vector vectorValds = null;
		if (theRelations != null) {
	        vectorRelations = new Vector(theRelations.length);
            for (int i =0 ; i < theRelations.length ; i++) {
                vectorRelations.addElement(theRelations[i]);
            }
        }
        if (theToStrings != null) {
            vectorToString = new Vector(theToStrings.length);
            for (int i = 0 ; i < theToStrings.length ; i++) {
                vectorToString.addElement(theToStrings[i]);
            }
        }
        if (theValidationMethodWrappers != null) {
            vectorValds = new Vector(theValidationMethodWrappers.length);
            for (int i = 0 ; i < theValidationMethodWrappers.length ; i++) {
                vectorValds.addElement(theValidationMethodWrappers[i]);
            }
        }
        initialize(aChild, vectorRelations, vectorToString, vectorValds);
    }
    
    /**
     * The given vectors are kept by reference, not copied, and initialize may pad theToStrings in
     * place.
     */
    public OVTreeRelationRootObject(Vector aChild, Vector theRelations, Vector theToStrings) throws Exception {
        initialize(aChild, theRelations, theToStrings, null);
    }

    public Vector getChildren() {
        return children;
    }

    public Vector getRelationChain() {
        return relationChain;
    }

    public Vector getToStringMethods() {
        return toStringMethods;
    }

    public Vector getValidationMethodWrappers() {
		return validationMethodWrappers;
    }

	private void initialize(Vector aChild, Vector theRelations, Vector theToStrings, Vector theValds) throws Exception {
        if (aChild == null) {
            throw new Exception("no children passed to OVTreeRelationRootObject object");
        }
        if (theToStrings == null) {
            theToStrings = new Vector();
        }
        if (theValds == null) {
			theValds = new Vector();
		}
        if (theRelations == null) {
            theRelations = new Vector();
        }
        toStringMethods = theToStrings;
        int methodsSize = theToStrings.size();
        // Pads with default toString wrappers until there is one per relation. With 3 relations
        // and 1 text method the loop runs for i = 1 and 2, giving 3 entries; text methods beyond
        // the chain length are kept as they are.
        for (int i = 1 ; i <= theRelations.size() - methodsSize ; i++) {
            toStringMethods.addElement(new MethodWrapper("toString"));
        }
        methodsSize = theValds.size();
        for (int i = 1 ; i <= theRelations.size() - methodsSize ; i++) {
            validationMethodWrappers.addElement(null);
        }
		// The validator list becomes the given vector, or an empty one, exactly as passed.
		validationMethodWrappers = theValds;
        children = aChild;
        relationChain = theRelations;
	}

	public boolean isValidNode(OVTreeRelationNode aNode, int level) throws Exception {
		// Top-level children are never filtered.
		if (level == 0) {
			return true;
		}
		GetterWrapper validationMethodWrapper = null;
		Method validationMethod = null;
		// level is the parent node's level, so the validator at index k filters the children of
		// level k nodes; an index past the end or a null entry accepts the node.
		if (level < getValidationMethodWrappers().size()) {
			validationMethodWrapper = (GetterWrapper) getValidationMethodWrappers().elementAt(level);
		}
		if (validationMethodWrapper == null) {
			return true;
		}
		validationMethod = validationMethodWrapper.getter(aNode.getUserObject());
		// The validator must return a non-null Boolean, otherwise this line throws.
		Boolean returnValue = (Boolean) validationMethod.invoke(aNode.getUserObject(),validationMethodWrapper.args);
		return returnValue.booleanValue();
	}
	
	public void setLabel(String aRootLabel) {
		label = aRootLabel;
	}

	public String toString () {
		return label;
	}
}
