package com.cyremex.frame.ui;

import javax.swing.tree.DefaultTreeModel;

/**
 * A tree model over an OVTreeNode root, whose nodes read their children from their objects.
 */
public class OVTreeModel extends DefaultTreeModel {

public OVTreeModel(OVTreeNode root) {
	super(root);
}
/**
 * Reads all the levels of the tree from the objects.
 */
public void dbExpandAll() throws Exception {
	((OVTreeNode) getRoot()).dbExpandAll();
	// Runs after the nodes have read every level, so the views redraw the whole loaded tree at
	// once.
	reload();
}
/**
 * Drops what the nodes read, to read it again.
 */
public void refresh() {
	((OVTreeNode) getRoot()).refresh();
	// The views are told only after the root has dropped what it read.
	reload();
}
}
