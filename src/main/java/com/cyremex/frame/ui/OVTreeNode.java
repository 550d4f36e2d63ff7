package com.cyremex.frame.ui;

import com.cyremex.util.Evaluator;
import com.cyremex.util.GetterWrapper;
import com.cyremex.util.MethodWrapper;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
  * Tree node that loads its children lazily through a relationship getter on its user object
  */
public class OVTreeNode extends DefaultMutableTreeNode {
    /**
     * Once true, dbExpandOne returns at once until refresh clears it. It is set only after the
     * relationship getter returned non-null, so a null result leaves the node unexpanded and the
     * getter is invoked again on the next getChildCount.
     */
    protected boolean isExpanded = false;
    protected GetterWrapper relationshipGetterWrapper;
    protected MethodWrapper toStringMethodWrapper;
    
    /**
      * Creates a new OVTreeNode with <br>
      * aUserObject = anObject <br>
      * aRelationshipName = aRelationshipName <br>
      * aToStringMethod = aToStringMethod
      */
    public OVTreeNode(Object anObject, GetterWrapper aRelationWrapper, MethodWrapper aToStringMethod, boolean allowsChildren) throws Exception {
        super(anObject, allowsChildren);
        toStringMethodWrapper = aToStringMethod;
        relationshipGetterWrapper = aRelationWrapper;
    }

    /**
      * Creates a new OVTreeNode with <br>
      * aUserObject = anObject <br>
      * aRelationshipName = aRelationshipName <br>
      * aToStringMethod = aToStringMethod
      */
    public OVTreeNode(Object anObject, GetterWrapper aRelationWrapper, Method aToStringMethod, boolean allowsChildren) throws Exception {
        super(anObject, allowsChildren);
        // Only the method's name is kept. The wrapper looks the method up again against the user
        // object each time toString runs.
        toStringMethodWrapper = new GetterWrapper(aToStringMethod.getName());
        relationshipGetterWrapper = aRelationWrapper;
    }

    /**
      * Creates a new OVTreeNode with <br>
      * anObject = anObject <br>
      * aRelationship = aRelationship && aToStringMethodName = aToStringMethodName <br>
      * allowsChildren = true
      */
    public OVTreeNode(Object aUserObject, GetterWrapper aRelationWrapper, String aToStringMethodName) throws Exception {
        this(aUserObject, aRelationWrapper, aToStringMethodName, true);
    }
    /**
      * Creates a new OVTreeNode with <br>
      * aUserObject = anObject <br>
      * aRelationshipName = aRelationshipName <br>
      * aToStringMethod = aToStringMethod
      */
    public OVTreeNode(Object aUserObject, GetterWrapper aRelationWrapper, String aToStringMethodName, boolean allowsChildren) throws Exception {
        super(aUserObject, allowsChildren);
        // A null name falls back to the user object's own toString.
        if (aToStringMethodName == null) {
            aToStringMethodName = "toString";
        }
        // The method is resolved here, at construction, but only its name is stored in the
        // wrapper.
        Method toStringMethod = Evaluator.findMethodInContext(aUserObject, aToStringMethodName, new Object[0], null);
        toStringMethodWrapper = new MethodWrapper(toStringMethod.getName());
        relationshipGetterWrapper = aRelationWrapper;
    }

    /**
      * Retrieves children using the relationship getter
      */
    public void dbExpandAll() throws Exception {
        // This node is loaded before its children are visited, so the whole subtree is fetched
        // depth first.
        dbExpandOne();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                // dbExpandOne only ever adds OVTreeNodes. A node of another type added through
                // add() would fail this cast.
                OVTreeNode childNode = (OVTreeNode) children.elementAt(i);
                childNode.dbExpandAll();
            }
        }
    }
    
    /**
      * Retrieves one level children using the relationship getter
      */
    public void dbExpandOne() throws Exception {
        // Children get this node's relationship and toString wrappers, so every level follows the
        // same getter.
        dbExpandOne(relationshipGetterWrapper, getToStringMethodWrapper());
    }
    
    /**
      * Retrieves one level children using the relationship getter
      */
    public void dbExpandOne(GetterWrapper aRelation, MethodWrapper aToStringMethod) throws Exception {
        // This guard makes expansion run once. Call refresh to reload the children.
        if (isExpanded) {
            return;
        }
        // The getter always comes from this node's own wrapper. aRelation and aToStringMethod are
        // only handed on to the new children.
        Method relationGetter = relationshipGetterWrapper.getter(getUserObject());
        if (relationGetter == null) {
            throw new Exception("Incorrect relation getter  for object: "+getUserObject()+" and relationName: "+relationshipGetterWrapper.methodName);
        }
        try {
            Object children = relationGetter.invoke(getUserObject(), relationshipGetterWrapper.args);
            // A null result means no children, and isExpanded stays false.
            if (children == null) {
                return;
            }
            boolean isOneToOne = false;
            // Any result that is not a Vector becomes a single child. For example, a List that is
            // not a Vector gives one node holding the whole list.
            isOneToOne = !Vector.class.isAssignableFrom(children.getClass());
            // This is set before the children are built, so if building a child throws, the node
            // stays marked expanded with only the children added so far.
            isExpanded = true;
            if (isOneToOne) {
                OVTreeNode child = new OVTreeNode(children, aRelation, aToStringMethod, true);
                add(child);
            } else {
                Vector childVector = (Vector) children;
                for (int i = 0 ; i < childVector.size() ; i++) {
                    OVTreeNode child = new OVTreeNode(childVector.elementAt(i), aRelation, aToStringMethod, true);
                    add(child);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including one thrown inside the getter, is rethrown as a plain
            // Exception naming this node.
            throw new Exception("could not retrieve children for "+this);
        }
    }
    
    /**
      * Overriden to initialize the child vector
      */
    public int getChildCount() {
        // JTree asks for the child count first, and that call triggers the lazy load. Errors are
        // only printed, so a failed load shows as zero children.
        if (!isExpanded) {
            try {
                this.dbExpandOne();
            } catch (Exception e) {
                System.out.println(e.getMessage());
                e.printStackTrace();
            }
        }
        return super.getChildCount();
    }
    
    /**
      * Returns the child vector
      */
    public Vector getChildren() {
        return children;
    }
    
    /**
      * Returns the getter wrapper for the getter representing the relationship between this node and its children
      */
    protected GetterWrapper getRelationshipGetterWrapper() {
        return relationshipGetterWrapper;
    }
    
    /**
      * Returns the MethodWrapper for the zero args method used to print strings for this node
      */
    protected MethodWrapper getToStringMethodWrapper() {
        return toStringMethodWrapper;
    }
    
    /**
      * Return true if this node has already expanded the children it can have.
      */
    public boolean isExpanded() {
        return isExpanded;
    }
    
    /**
      * Returns true if the chid count is zero.
      */
    public boolean isLeaf() {
        // allowsChildren is not consulted here, and asking whether the node is a leaf loads its
        // children.
        if (this.getChildCount() == 0) {
            return true;
        } else return false;
    }
    
    /**
      * Clears the children
      */
    public void refresh() {
        // After this, the next getChildCount fetches the children again.
        removeAllChildren();
        isExpanded = false;
    }

    /**
      * Returns a String representation for this OVTreeNode
      */
    public String toString() {
        // A node with a null user object shows as null.
        if (getUserObject() == null) {
            return null;
        }
        if (toStringMethodWrapper == null) {
            return getUserObject().toString();
        }
        try {
            // The concatenation turns a null return value into the text "null".
            return ""+(toStringMethodWrapper.method(getUserObject()).invoke(getUserObject(), toStringMethodWrapper.args));
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return "error invoking toString method <"+toStringMethodWrapper.toString()+">";
        }
    }
}
