/*
 * Builds a lazily loaded tree whose shape follows a chain of relationship getters kept in the root
 * node's user object. A node's level picks its place in that chain. The root lists the root
 * object's children and hands each the first getter. A node at level n reads its children through
 * the getter it was given and hands them the getter at index n, so the tree is at most chain size
 * plus one levels deep. Every node reaches the shared root object through getRoot. equilibrateTree
 * loads the whole tree and then prunes branches that stop short of the last level.
 */
package com.cyremex.frame.ui;

import com.cyremex.util.GetterWrapper;
import com.cyremex.util.MethodWrapper;

import java.lang.reflect.Method;
import java.util.Vector;

public class OVTreeRelationNode extends OVTreeNode {
    /**
      * Creates a new OVTreeRelationNode with <br>
      * aUserObject = anObject <br>
      * aRelationshipName = aRelationshipName <br>
      * aToStringMethod = aToStringMethod
      */
    public OVTreeRelationNode(Object anObject, GetterWrapper aRelationWrapper, MethodWrapper aToStringMethod, boolean allowsChildren) throws Exception {
        super(anObject, aRelationWrapper, aToStringMethod, allowsChildren);
    }

    /**
      * Creates a new OVTreeRelationNode with <br>
      * aUserObject = anObject <br>
      * aRelationshipName = aRelationshipName <br>
      * aToStringMethod = aToStringMethod
      */
    public OVTreeRelationNode(Object anObject, GetterWrapper aRelationWrapper, Method aToStringMethod, boolean allowsChildren) throws Exception {
        super(anObject, aRelationWrapper, aToStringMethod, allowsChildren);
    }

    /**
      * Creates a new OVTreeRelationNode with <br>
      * aUserObject = anObject <br>
      * aRelationshipName = aRelationshipName <br>
      * aToStringMethod = aToStringMethod
      */
    public OVTreeRelationNode(Object aUserObject, GetterWrapper aRelationWrapper, String aToStringMethodName, boolean allowsChildren) throws Exception {
        super(aUserObject, aRelationWrapper, aToStringMethodName, allowsChildren);
    }
    
    /**
      * Creates a new OVTreeRelationNode with <br>
      * aUserObject = anObject <br>
      * aRelationshipName = aRelationshipName <br>
      * aToStringMethod = aToStringMethod
      */
    public OVTreeRelationNode(Object anObject, GetterWrapper aRelationWrapper, String aToStringMethodName) throws Exception {
        super(anObject, aRelationWrapper, aToStringMethodName);
    }

    /**
      * Creates a root for this OVTreeNode.
      */
    public OVTreeRelationNode(OVTreeRelationRootObject aRootNode) throws Exception {
        // The root's own getter is never used for loading, since dbExpandOne at level 0 reads the
        // root object's children directly; the root's text comes from toString, which returns the
        // root object's label.
        this(aRootNode, new GetterWrapper("getChildren"), "toString");
    }
    
    /**
      * Retrieves one level children using the relationship getter
      */
    public void dbExpandOne() throws Exception {
        OVTreeRelationNode currentChild = null;
        Vector currentChildren = null;
        OVTreeRelationRootObject rootNode = null;
        GetterWrapper currentRel = null;
        MethodWrapper currentToStringWrapper = null;
        int currentLevel = getLevel();
        rootNode = getOVTreeRelationRootObject();
        // Nodes deeper than the chain have no getter left to follow, so they become leaves; with
        // two getters, every node at level 3 lands here.
        if (currentLevel > rootNode.getRelationChain().size()) {
            isExpanded = true;
            return;
        }
        // The root takes its children straight from the root object rather than through a getter.
        // Each child gets the getter and text method at index 0, or null when those lists are
        // empty; with an empty chain, level 1 already exceeds size 0, so the children are leaves.
        if (currentLevel == 0) {
            currentChildren = rootNode.getChildren();
            isExpanded = true;
            for (int i = 0 ; i < currentChildren.size() ; i++) {
                Object currentChildObject = currentChildren.elementAt(i);
                if (rootNode.getRelationChain().size() > 0) {
                    currentRel = (GetterWrapper) rootNode.getRelationChain().elementAt(0);
                }
                if (rootNode.getToStringMethods().size() > 0) {
                    currentToStringWrapper = (MethodWrapper) rootNode.getToStringMethods().elementAt(0);
                }
                currentChild = new OVTreeRelationNode(currentChildObject, currentRel, currentToStringWrapper, true);
                // At level 0 isValidNode always returns true, so every top-level object is added.
                if (rootNode.isValidNode(currentChild, currentLevel)) {
                    add(currentChild);
                }
            }
        } else {
            //take next relation
            if (currentLevel < rootNode.getRelationChain().size()) {
                // This node was given getter n-1 by its parent and uses it to fetch its children,
                // which receive getter n. When n equals the chain size there is no next getter, so
                // the children get null and end as leaves one level down; a missing text method
                // makes them show their user object's own toString.
                currentRel = (GetterWrapper) rootNode.getRelationChain().elementAt(currentLevel);
            }
            if (currentLevel < rootNode.getToStringMethods().size()) {
                currentToStringWrapper = (MethodWrapper) rootNode.getToStringMethods().elementAt(currentLevel);
            }
            dbExpandOne(currentRel, currentToStringWrapper);
        }
    }

    /**
      * Retrieves one level children using the relationship getter
      */
    public void dbExpandOne(GetterWrapper aRelation, MethodWrapper aToStringMethod) throws Exception {
        // Repeated getChildCount calls return here at once; refresh clears the flag so the next
        // call reloads.
        if (isExpanded) {
            return;
        }
        // Children are always fetched with this node's own getter; aRelation is only handed on to
        // the new children.
        Method relationGetter = relationshipGetterWrapper.getter(getUserObject());
        if (relationGetter == null) {
            throw new Exception("Incorrect relation getter  for object: "+getUserObject()+" and relationName: "+relationshipGetterWrapper.methodName);
        }
        OVTreeRelationRootObject rootNode = getOVTreeRelationRootObject();
        try {
            Object children = relationGetter.invoke(getUserObject(), relationshipGetterWrapper.args);
            // A null result returns without setting isExpanded, so the getter is called again on
            // the next getChildCount.
            if (children == null) {
                return;
            }
            boolean isOneToOne = false;
            // Any result that is not a Vector counts as one related object and becomes a single
            // child.
            isOneToOne = !Vector.class.isAssignableFrom(children.getClass());
            isExpanded = true;
            if (isOneToOne) {
                OVTreeRelationNode child = new OVTreeRelationNode(children, aRelation, aToStringMethod, true);	
                // The validator is chosen by this node's level, not the child's: children of a
                // level 1 node are checked against the validator at index 1.
                if (rootNode.isValidNode(child, this.getLevel())) {
                    add(child);
                }
            } else {
                Vector childVector = (Vector) children;
                for (int i = 0 ; i < childVector.size() ; i++) {
                    OVTreeRelationNode child = new OVTreeRelationNode(childVector.elementAt(i), aRelation, aToStringMethod, true);
                    if (rootNode.isValidNode(child, this.getLevel())) {
                        add(child);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the block, including one from a validator or a child constructor, is
            // printed and replaced by a generic exception naming this node.
            e.printStackTrace();
            throw new Exception("could not retrieve children for "+this);
        }
    }

    /**
      * Deletes all the children that does not match the current level. should only be used internally
      */
    private void equilibrate() {
        OVTreeRelationRootObject rootNode = getOVTreeRelationRootObject();
        int rootLevel = rootNode.getRelationChain().size();
        int totalLevels = rootLevel + 1;
        int currentLevel = this.getLevel();
        int currentLevelDepth;	//total depth
        int validDepthRemaining; //valid children depth remaining
        currentLevelDepth = this.getDepth();
        // getDepth is the distance to the deepest descendant, and a branch must reach the last
        // level, which lies chain size plus one below the root. With two getters, a level 1 node
        // needs depth 2; if none of its level 2 children has children, its depth is 1 and the
        // whole branch is removed.
        validDepthRemaining = totalLevels - currentLevel;
        if (currentLevelDepth < validDepthRemaining) {
            //remove this branch
            this.removeFromParent();
        } else {
            if (children != null) {
                // The loop runs over a clone because a child's equilibrate may call
                // removeFromParent, which shrinks this node's children vector while it is being
                // walked.
                Vector vec = (Vector) children.clone();
                for (int i=0 ; i < vec.size() ; i++) {
                    OVTreeRelationNode theChild = (OVTreeRelationNode) vec.elementAt(i);
                    theChild.equilibrate();
                }
            }
        }
    }

    /**
      * Deletes all the children that does not match the current level.
      *	This method should be used by the outside world to clean up non compliant nodes in the tree
      */
    public void equilibrateTree() throws Exception {
        // Works from any node by going up to the root. dbExpandAll calls this class's dbExpandOne,
        // so the whole tree is loaded through the chain before pruning; the root itself is never
        // removed.
        OVTreeRelationNode theRoot = (OVTreeRelationNode) getRoot();
        theRoot.dbExpandAll();
        if (theRoot.children == null) {
            return;
        }
        Vector vec = (Vector) theRoot.children.clone();
        for (int i = 0 ; i < vec.size() ; i++) {
            OVTreeRelationNode theChild = (OVTreeRelationNode) vec.elementAt(i);
            theChild.equilibrate();
        }
    }
    
    /**
      * Returns the root object
      */
    public OVTreeRelationRootObject getOVTreeRelationRootObject() {
        // Throws ClassCastException unless the tree's root is an OVTreeRelationNode holding an
        // OVTreeRelationRootObject.
        OVTreeRelationNode rootNode = (OVTreeRelationNode) getRoot();
        return (OVTreeRelationRootObject) rootNode.getUserObject();
    }

}
