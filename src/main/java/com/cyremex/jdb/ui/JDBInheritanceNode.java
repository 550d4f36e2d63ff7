/*
 * Represents one class in an inheritance tree: each node keeps its class name, a parent link, and
 * its children sorted by ascending name. New children are added through insertChildWithCheck,
 * which either reuses a child with the same name or creates one and sets its parent. asVector
 * flattens a subtree depth-first, with each parent before its children.
 */
package com.cyremex.jdb.ui;

import java.util.Vector;

public class JDBInheritanceNode{
	String className;
	boolean isNewClass = false;
	public String javaSuperclassName;
	JDBInheritanceNode parent;
	Vector children = new Vector();
	boolean isMapped = false;
public JDBInheritanceNode(String aName, boolean isNew){
	super();
	isNewClass = isNew;
	className = aName;
}
/**
 * Adds this node and then each child's subtree, in order, into one shared vector. A null argument
 * starts a new vector, so only the top-level call passes null.
 */
protected Vector asVector(Vector dataBin){
	if (dataBin==null) dataBin = new Vector(60, 20);
	dataBin.addElement(this);
	for (int i = 0; i < getChildren().size(); i++){
		JDBInheritanceNode child = (JDBInheritanceNode)getChildren().elementAt(i);
		child.asVector(dataBin);
	}
	return dataBin;

}
public JDBInheritanceNode findFirstChildStartingWith(String searchFor){
	return null;
}
public Vector getChildren(){
	return children;
}
public String getClassName(){
	return className;
}
public JDBInheritanceNode getParent(){
	return parent;
}
public JDBInheritanceNode insertChildWithCheck(boolean isNew, String javaClassName) throws Exception{
	boolean isThere = false;
	JDBInheritanceNode child = null;
	for (int i = 0; i < getChildren().size(); i++){
		child = (JDBInheritanceNode)getChildren().elementAt(i);
		if (child.getClassName().equals(javaClassName)){
			isThere = true;
			break;
		}
	}
	if (!isThere){
		JDBInheritanceNode newNode = new JDBInheritanceNode(javaClassName, isNew);
		newNode.setParent(this);
		boolean inserted = false;
		// Inserts the new node before the first child whose name sorts after it
		// (String.compareTo), or appends it if none does; for example, adding B to [A, C] gives
		// [A, B, C].
		for (int i = 0; i < getChildren().size(); i++){
			JDBInheritanceNode older = (JDBInheritanceNode)getChildren().elementAt(i);
			if (newNode.getClassName().compareTo(older.getClassName())<0){
				getChildren().insertElementAt(newNode, i);
				inserted = true;
				break;
			}
		}
		if (!inserted) getChildren().addElement(newNode);
		return newNode;
	}
	return child;
}
public void isMapped(boolean value){
	isMapped = value;
}
public void setParent(JDBInheritanceNode aNode){
	parent = aNode;
}
public String toString(){
	return className;
}
}
