package com.cyremex.jdb;

import com.cyremex.util.EnfinDictionary;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is in charge of preparing various dependency matrices for every JDBPersistentObject
 */
public class DependencyLinearMatrix {

    private JDBPersistentObject requester = null;
    private Vector parentFirstList = null;
    private Vector childFirstList = null;
    int size = 0;
    /**
     * Entry [i][j] comes from objList[j].check2WayDBSavingOrderWith(objList[i]). A negative value
     * in row i keeps object i out of the child-first list and a positive value keeps it out of the
     * parent-first list. Only -2 and 2 still block an object when a cycle is being broken.
     */
    private int[][] dependencyMatrix;
    private int[][] safetyCopy;
    private Vector objList = new Vector();
    /**
     * Objects that need a second save: those with a nonzero diagonal entry, plus those picked to
     * break a cycle in parent-first order.
     */
    private Vector resavingList = new Vector();
    private Hashtable associationsMatrix = new Hashtable();
    /**
     * Each followed link is stored under a key of the form signature[role]signature. Checking
     * these keys keeps the recursive traversal from looping on cycles.
     */
    private EnfinDictionary circularReferences = new EnfinDictionary();
    public static boolean debugging = false;

    /**
     * The constructor calls a recursive procedure that fills in the vector objList with a list of all related objects
     * <br>Circular references are eliminated by removing a 'round-trip' from the list.
     */
    protected DependencyLinearMatrix(JDBPersistentObject rootObj) throws MappingException {

        if (rootObj == null)
            throw new MappingException("Cannot construct dependency graph for null object");
        requester = rootObj;
        // The root is registered as linked to itself under the role "this" before traversal.
        circularReferencesAdd(rootObj, rootObj, null);

        // Added first, so the root is always at index 0.
        objList.addElement(rootObj);

        constructObjectList(rootObj);

        // size is read only after traversal, so it counts every reachable object once.
        size = objList.size();

        computeMatrix();

        if (debugging) {
            System.out.println("===Original list===");
            for (int i = 0; i < objList.size(); i++)
                System.out.println(objList.elementAt(i));
            System.out.println("===Matrix===");
            StringBuffer buf = new StringBuffer(10000);
            for (int i = 0; i < size; i++)
                for (int j = 0; j < size; j++)
                    buf.append("" + i + "," + j + "=" + dependencyMatrix[i][j] + "    " + objList.elementAt(i) + "," + objList.elementAt(j) + "\n");

            System.out.println(buf.toString());
        }

    }

    /**
     * Sorts the list of the object dependencies that is going to be traversed from the last kid to the parent
     * <br>This way we can generate all operations required to persist all these objects the smart way
     */
    protected Vector ascendingParser() throws MappingException {

        boolean isDone;
        int nextChildCandidateIndex;
        // Computed once and cached. The matrix entries cleared here are not restored.
        if (childFirstList == null) {
            childFirstList = new Vector(objList.size());
            isDone = false;
            while (!isDone) {
                // -1 means no object qualifies, even after relaxing the rule to -2 entries only.
                nextChildCandidateIndex = findNextChildCandidate();
                if (nextChildCandidateIndex == -1)
                    throw new MappingException("Cannot solve dependency graph for: "
                            + requester
                            + " .Need to properly configure the non identifiable (nullable foreign keys) relationships in class mapping");
                childFirstList.addElement(objList.elementAt(nextChildCandidateIndex));
                // Clears negative entries in the chosen column, so rows that were waiting on this
                // object can qualify.
                updateMatrixForChild(nextChildCandidateIndex);
                // Ends when every object has been placed once; candidates already listed are
                // skipped.
                isDone = (childFirstList.size() == objList.size());
            }
        }

        if (debugging) {
            System.out.println("Children First list: ");
            for (int i = 0; i < childFirstList.size(); i++)
                System.out.println(childFirstList.elementAt(i));
        }

        return childFirstList;
    }

    /**
     * Records the link from obj to relatedObj through the given association
     */
    private void circularReferencesAdd(JDBPersistentObject obj, JDBPersistentObject relatedObj, JDBAssociationMap assoc) {

        // For example, signatures 11 and 42 linked through role "items" give the key
        // "11[items]42".
        String roleName = assoc == null ? "this" : assoc.getRoleName();

        String key = String.valueOf(obj.uniqueSignatureHashCode())
                + "[" + roleName + "]"
                + relatedObj.uniqueSignatureHashCode();

        JDBPersistentObject anObject = (JDBPersistentObject) circularReferences.get(key);
        // The first recorded link for a key is kept.
        if (anObject == null)
            circularReferences.put(key, relatedObj);
    }

    /**
     * Detects the dependency for every pair of object in the vector
     */
    private void computeMatrix() {

        int size = objList.size();
        dependencyMatrix = new int[size][size];
        safetyCopy = new int[size][size];

        JDBPersistentObject line;
        JDBPersistentObject column;

        for (int i = 0; i < size; i++) {
            line = (JDBPersistentObject) objList.elementAt(i);
            for (int j = 0; j < size; j++) {
                column = (JDBPersistentObject) objList.elementAt(j);
                // The column object is asked about the row object, so the argument order decides
                // which way the sign points.
                dependencyMatrix[i][j] = column.check2WayDBSavingOrderWith(line);

                safetyCopy[i][j] = dependencyMatrix[i][j];

                // this object might need a separate saving step to prevent constraint integrity violations

                if (i == j)
                    if (dependencyMatrix[i][j] != 0)
                        if (!resavingList.contains(line))
                            resavingList.addElement(line);

            }
        }

    }

    /**
     * Recursively collects all objects reachable from parent through its role brokers
     */
    private void constructObjectList(JDBPersistentObject parent) {

        JDBPersistentObject obj;
        // iterate through the brokers
        for (int i = 0; i < parent.getRoleBrokers().size(); i++) {
            JDBRoleBroker roleBroker = (JDBRoleBroker) parent.getRoleBrokers().elementAt(i);
            // iterate through all objects in the role
            Vector role = roleBroker.getRoleAsVector();
            for (int j = 0; j < role.size(); j++) {
                obj = (JDBPersistentObject) role.elementAt(j);
                // A link already recorded in either direction is not followed again, which ends
                // recursion on cycles. An object reached through several links is still added to
                // objList only once.
                if (!objectWasAddedBefore(parent,obj,roleBroker.getAssociationMap())) {
                    if (!objList.contains(obj))
                    objList.addElement(obj);
                    circularReferencesAdd(parent,obj,roleBroker.getAssociationMap());
                    constructObjectList(obj); //iterate recursively through all its brokers
                }
            }
        }
    }

    /**
     * Sorts the list of the object dependencies that is going to be traversed from the parent to the last kid
     * <br>This way we can generate all operations required to persist all these objects the smart way
     */
    protected Vector descendingParser() throws MappingException {

        boolean isDone;
        int nextParentCandidateIndex;
        if (parentFirstList == null) {
            parentFirstList = new Vector(objList.size());
            isDone = false;
            while (!isDone) {
                nextParentCandidateIndex = findNextParentCandidate();
                if (nextParentCandidateIndex == -1)
                    throw new MappingException("Cannot solve dependency graph for: "
                            + requester
                            + " .Need to properly configure the non identifiable (nullable foreign keys) relationships in class mapping");
                parentFirstList.addElement(objList.elementAt(nextParentCandidateIndex));
                updateMatrixForParent(nextParentCandidateIndex);
                isDone = (parentFirstList.size() == objList.size());
            }

            // Resaved objects appear twice: once in sorted order and again at the end.
            parentFirstList.addAll(resavingList);
        }

        if (debugging) {
            System.out.println("Parents First list: ");
            for (int i = 0; i < parentFirstList.size(); i++)
                System.out.println(parentFirstList.elementAt(i));
        }

        return parentFirstList;
    }

    /**
     * Searches the matrix for the next best candidate to be added to the children list
     */
    private int findNextChildCandidate() {

        // First pass: the first object with no negative entry that is not yet listed. The break
        // leaves childIndex at that row; otherwise it ends as -1.
        int childIndex = -1;
        Object obj = null;

        for (int i = 0; i < dependencyMatrix.length; i++) {
            boolean isChild = true;
            childIndex = i;
            obj = objList.elementAt(i);

            for (int j = 0; j < dependencyMatrix[0].length; j++) {
                if (dependencyMatrix[i][j] < 0) {
                    isChild = false;
                    childIndex = -1;
                    break;
                }
            }

            if (isChild) {
                if (!childFirstList.contains(obj))
                    break; // loop
                else // already in the list!!
                {
                    childIndex = -1;
                    isChild = false;
                }
            }

        }

        // Relaxed pass for cycles: only -2 entries disqualify, so entries of -1 are ignored.
        if (childIndex == -1) // no obj was chosen - cycle
        {
            for (int i = 0; i < dependencyMatrix.length; i++) {
                boolean isChild = true;
                childIndex = i;
                obj = objList.elementAt(i);

                for (int j = 0; j < dependencyMatrix[0].length; j++) {
                    if (dependencyMatrix[i][j] == -2) // object is a child of another
                    {
                        isChild = false;
                        childIndex = -1;
                        break; // loop
                    }
                }

                if (isChild) {
                    if (!childFirstList.contains(obj))
                        break; // loop
                    else // already in the list!!
                    {
                        childIndex = -1;
                        isChild = false;
                    }
                }

            }
        }

        return childIndex;
    }

    /**
     * Searches the matrix for the next best candidate to be added to the parent list
     */
    private int findNextParentCandidate() {

        int parentIndex = -1;
        Object obj = null;

        for (int i = 0; i < dependencyMatrix.length; i++) {
            boolean isParent = true;
            parentIndex = i;
            obj = objList.elementAt(i);

            for (int j = 0; j < dependencyMatrix[0].length; j++) {
                if (dependencyMatrix[i][j] > 0) {
                    isParent = false;
                    parentIndex = -1;
                    break;
                }
            }

            if (isParent) {
                if (!parentFirstList.contains(obj))
                    break; // loop
                else // already in the list!!
                {
                    parentIndex = -1;
                    isParent = false;
                }
            }

        }
        if (parentIndex == -1) // no obj was chosen - cycle; the chosen object is also scheduled for resaving
        {
            for (int i = 0; i < dependencyMatrix.length; i++) {
                boolean isParent = true;
                parentIndex = i;
                obj = objList.elementAt(i);

                for (int j = 0; j < dependencyMatrix[0].length; j++) {
                    if (dependencyMatrix[i][j] == 2)
                    {
                        isParent = false;
                        parentIndex = -1;
                        break; // loop
                    }
                }

                if (isParent) {
                    // An object chosen to break a cycle is also scheduled for a second save.
                    if (!parentFirstList.contains(obj)) {
                        if (!resavingList.contains(obj))
                            resavingList.addElement(obj);
                        return parentIndex;
                    } else {
                        parentIndex = -1; // already in the list
                    }
                }
            }
        } // if cycle

        return parentIndex;
    }

    /**
     * Checks whether the link between the two objects was already recorded, in either direction
     */
    private boolean objectWasAddedBefore(JDBPersistentObject obj, JDBPersistentObject relatedObj, JDBAssociationMap assoc) {

        String roleName = assoc == null ? "this" : assoc.getRoleName();

        String key = String.valueOf(obj.uniqueSignatureHashCode())
                + "[" + roleName + "]"
                + relatedObj.uniqueSignatureHashCode();

        boolean wasAddedBefore = (JDBPersistentObject) circularReferences.get(key) != null;

        // The reverse check uses the opposite role of the association, so a two-way link reached
        // from its other end counts as the same link.
        if (!wasAddedBefore && assoc != null) {
            JDBAssociationMap theOtherEnd = assoc.theOtherEndDefinition();
            if (theOtherEnd != null) {
                roleName = theOtherEnd.getRoleName();

                key = String.valueOf(relatedObj.uniqueSignatureHashCode())
                + "[" + roleName + "]"
                + obj.uniqueSignatureHashCode();

                wasAddedBefore = (JDBPersistentObject) circularReferences.get(key) != null;
            }
        }

        return wasAddedBefore;
    }

    /**
     * Static, so it turns on debug output for every instance.
     */
    public static void seDebugOn() {
        debugging = true;
    }

    /**
     * Updates the data matrix after a childFirstListing is selected
     */
    private void updateMatrixForChild(int childIndex) {
        for (int i = 0; i < dependencyMatrix.length; i++) {
            // Clears the dependency of row i on the child that was just placed.
            if (dependencyMatrix[i][childIndex] < 0)
                dependencyMatrix[i][childIndex] = 0;
        }
    }

    /**
     * Updates the data matrix after a parentFirstListing is selected
     */
    private void updateMatrixForParent(int parentIndex) {
        for (int i = 0; i < dependencyMatrix.length; i++) {
            // Clears the dependency of row i on the parent that was just placed.
            if (dependencyMatrix[i][parentIndex] > 0)
                dependencyMatrix[i][parentIndex] = 0;
        }

    }

}
