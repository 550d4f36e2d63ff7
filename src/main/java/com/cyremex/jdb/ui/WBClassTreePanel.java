/*
 * Shows a class inheritance tree in a JTree, with a name field and Find button below it that
 * select the first node whose class name, full or without package, starts with the typed text.
 * refreshInheritanceTree builds a JDBInheritanceTree from the JDBSystem schema, wraps its root in
 * an OVTreeNode and OVTreeModel, and installs that model. Tree and selection-model selection
 * events are passed on to registered WBClassTreePanelListeners as plain EventObjects, and a model
 * swap is re-fired as a "TreeModel" property change. Child components are built lazily by their
 * getters, and only the no-argument constructor calls initialize to lay them out and wire the
 * listeners.
 */
package com.cyremex.jdb.ui;

import com.cyremex.frame.ui.OVPanel;
import com.cyremex.frame.ui.OVTreeModel;
import com.cyremex.frame.ui.OVTreeNode;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.jdb.JDBSystem;
import com.cyremex.util.GetterWrapper;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class WBClassTreePanel extends OVPanel implements java.awt.event.ActionListener, java.awt.event.KeyListener, PropertyChangeListener, TreeSelectionListener {
	private javax.swing.JLabel ivjJLabel = null;
	private javax.swing.JPanel ivjJPanel3 = null;
	private javax.swing.JScrollPane ivjJScrollPane9 = null;
	private javax.swing.JTextField ivjEFclassName = null;
	private javax.swing.JButton ivjPBfind = null;
	private javax.swing.JTree ivjTRclassInheritance = null;

	/**
	 * Head of the listener chain kept by WBClassTreePanelListenerEventMulticaster: null with no
	 * listeners, the listener itself with one, a multicaster node with more.
	 */
	protected transient WBClassTreePanelListener fieldWBClassTreePanelListenerEventMulticaster = null;
	/**
	 * Guard for the selection-model sync: while true, connPtoP1SetSource and connPtoP1SetTarget
	 * return at once, so the setSelectionModel, propertyChange, setselectionModel1 round trip
	 * stops after one pass.
	 */
	private boolean ivjConnPtoP1Aligning = false;
	/**
	 * Selection model the panel is registered on; valueChanged uses it to tell model events from
	 * the tree's own re-sourced events.
	 */
	private TreeSelectionModel ivjselectionModel1 = null;
public WBClassTreePanel() {
	super();
	initialize();
}
/**
 * @param layout java.awt.LayoutManager
 */
public WBClassTreePanel(java.awt.LayoutManager layout) {
	// Unlike the no-argument constructor this skips initialize, so nothing is added to the panel
	// and no listeners are wired.
	super(layout);
}
/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public WBClassTreePanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered boolean
 */
public WBClassTreePanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
public void actionPerformed(java.awt.event.ActionEvent e) {
	if (e.getSource() == getPBfind()) 
		connEtoC1(e);

};
public void addWBClassTreePanelListener (WBClassTreePanelListener newListener) {
	// When the chain is empty, add returns newListener itself; adding null leaves the chain as it
	// was.
	fieldWBClassTreePanelListenerEventMulticaster = WBClassTreePanelListenerEventMulticaster.add(fieldWBClassTreePanelListenerEventMulticaster, newListener);
	return;
}
public void clearSelection() {
	getTRclassInheritance().clearSelection();
}
/**
 * connEtoC1:  (PBfind.action.actionPerformed(java.awt.event.ActionEvent) --> WBClassTreePanel.mPBfind_ActionPerformed()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	// Throwable is caught and printed by handleException, so a failing search does not propagate
	// into the AWT event thread.
	try {
		this.mPBfind_ActionPerformed();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (EFclassName.key.keyTyped(java.awt.event.KeyEvent) --> WBClassTreePanel.mEFclassName_KeyTyped(Ljava.awt.event.KeyEvent;)V)
 * @param arg1 java.awt.event.KeyEvent
 */
private void connEtoC2(java.awt.event.KeyEvent arg1) {
	try {
		this.mEFclassName_KeyTyped(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC3:  (selectionModel1.treeSelection.valueChanged(javax.swing.event.TreeSelectionEvent) --> WBClassTreePanel.fireTreeSelection_valueChanged(Ljava.util.EventObject;)V)
 * @param arg1 javax.swing.event.TreeSelectionEvent
 */
private void connEtoC3(javax.swing.event.TreeSelectionEvent arg1) {
	try {
		// The Swing event is not passed on; listeners get a new EventObject whose source is this
		// panel, and must call getSelectedClassMap or getSelectedTreeNode to learn what was
		// selected.
		this.fireTreeSelection_valueChanged(new EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC4:  (TRclassInheritance.model.propertyChange(java.beans.PropertyChangeEvent) --> WBClassTreePanel.firePropertyChange(Ljava.lang.String;Ljava.lang.Object;Ljava.lang.Object;)V)
 * @param arg1 java.beans.PropertyChangeEvent
 */
private void connEtoC4(PropertyChangeEvent arg1) {
	try {
		// Re-published under the name "TreeModel" with the old and new models, so listeners see
		// swaps made by setTreeModel or refreshInheritanceTree.
		this.firePropertyChange("TreeModel"/* name */, arg1.getOldValue(), arg1.getNewValue());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC5:  (TRclassInheritance.treeSelection.valueChanged(javax.swing.event.TreeSelectionEvent) --> WBClassTreePanel.fireTRclassInheritanceTreeSelection_valueChanged(Ljava.util.EventObject;)V)
 * @param arg1 javax.swing.event.TreeSelectionEvent
 */
private void connEtoC5(javax.swing.event.TreeSelectionEvent arg1) {
	try {
		this.fireTRclassInheritanceTreeSelection_valueChanged(new EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP1SetSource:  (TRclassInheritance.selectionModel <--> WBClassTreePanel.selectionModel1)
 */
private void connPtoP1SetSource() {
	/* Set the source from the target */
	try {
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			if ((getselectionModel1() != null)) {
				// This can raise a "selectionModel" property change back into propertyChange; the
				// flag is still true there, so connPtoP1SetTarget does nothing.
				getTRclassInheritance().setSelectionModel(getselectionModel1());
			}
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		// Reset on failure as well, otherwise every later sync would be skipped.
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP1SetTarget:  (TRclassInheritance.selectionModel <--> WBClassTreePanel.selectionModel1)
 */
private void connPtoP1SetTarget() {
	/* Set the target from the source */
	try {
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			// setselectionModel1 calls connPtoP1SetSource while the flag is set, so the value is
			// not written back to the tree.
			setselectionModel1(getTRclassInheritance().getSelectionModel());
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
protected OVTreeNode findFirstChildStartingWith(String searchFor, OVTreeNode currentNode) {
	
	// return the first node (this one or a descendant) whose class name starts with searchFor
	
   return findFirstChildStartingWith(searchFor,currentNode,false);
}
/**
 * Depth-first search matching either the full class name or the name without package, case-insensitively.
 */
protected OVTreeNode findFirstChildStartingWith(String searchFor, OVTreeNode currentNode, boolean exactMode) {
	JDBInheritanceNode currentData;
	OVTreeNode foundNode;
	OVTreeNode childNode;
	if (currentNode != null) {
		// Every node's user object must be a JDBInheritanceNode, and searchFor must be non-null,
		// or this throws.
		currentData = (JDBInheritanceNode) currentNode.getUserObject();
		// Exact mode compares whole names ignoring case: "string" matches java.lang.String through
		// its short name, "str" does not. Prefix mode would match "str" through the short name and
		// "JAVA.LANG" through the full name.
		if (exactMode == true) {
			if ((currentData.getClassName().toUpperCase().equals(searchFor.toUpperCase())) ||
				 (getClassNameWithoutPackageNameFor(currentData.getClassName()).toUpperCase().equals(searchFor.toUpperCase()))) {
				return (currentNode);
			}
		} else {
			if ((currentData.getClassName().toUpperCase().startsWith(searchFor.toUpperCase())) ||
				 (getClassNameWithoutPackageNameFor(currentData.getClassName()).toUpperCase().startsWith(searchFor.toUpperCase()))) {
				return (currentNode);
			}
		}
		// now deal with the children.
		if (currentNode.getChildren() != null) {
			for (int i = 0; i < currentNode.getChildren().size(); i++) {
				childNode = (OVTreeNode) currentNode.getChildren().elementAt(i);
				foundNode = findFirstChildStartingWith(searchFor, childNode,exactMode);
				if (foundNode != null) {
					return (foundNode);
				}
			}
		} else {
			// A null child list ends this branch without a match.
			return (null);
		}
	}
	return (null);
}
protected void fireTRclassInheritanceTreeSelection_valueChanged(EventObject newEvent) {
	// With no listener registered the event is dropped.
	if (fieldWBClassTreePanelListenerEventMulticaster == null) {
		return;
	};
	fieldWBClassTreePanelListenerEventMulticaster.TRclassInheritanceTreeSelection_valueChanged(newEvent); 
}
protected void fireTreeSelection_valueChanged(EventObject newEvent) {
	if (fieldWBClassTreePanelListenerEventMulticaster == null) {
		return;
	};
	fieldWBClassTreePanelListenerEventMulticaster.treeSelection_valueChanged(newEvent); 
}
/**
 * Returns the last dot-separated segment of the name.
 */
public static String getClassNameWithoutPackageNameFor(String name) {
	// A name with no dot comes back unchanged, and "java.lang.String" gives "String". Empty tokens
	// are skipped, so "a.b." gives "b"; a null name throws from the StringTokenizer.
	String newName = name;
	java.util.StringTokenizer st;
	st = new java.util.StringTokenizer(name, ".");
	while (st.hasMoreElements()) {
		newName = (String) st.nextElement();
	}
	return (newName);
}
/**
 * Return the EFclassName property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getEFclassName() {
	// Created on first call and cached; if construction throws, the error is printed, null is
	// returned and the next call tries again.
	if (ivjEFclassName == null) {
		try {
			ivjEFclassName = new javax.swing.JTextField();
			ivjEFclassName.setName("EFclassName");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjEFclassName;
}
/**
 * Return the JLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel() {
	if (ivjJLabel == null) {
		try {
			ivjJLabel = new javax.swing.JLabel();
			ivjJLabel.setName("JLabel");
			ivjJLabel.setText("Find Class Named:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel;
}
/**
 * Return the JPanel3 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel3() {
	if (ivjJPanel3 == null) {
		try {
			// The field is assigned before the getJPanel3() calls below, so they return this panel
			// instead of recursing.
			ivjJPanel3 = new javax.swing.JPanel();
			ivjJPanel3.setName("JPanel3");
			ivjJPanel3.setLayout(new java.awt.GridBagLayout());

			// Row 0 holds the scroll pane across all three columns, growing both ways; row 1 holds
			// label, field and button, with only the field taking extra width.
			java.awt.GridBagConstraints constraintsJScrollPane9 = new java.awt.GridBagConstraints();
			constraintsJScrollPane9.gridx = 0; constraintsJScrollPane9.gridy = 0;
			constraintsJScrollPane9.gridwidth = 3;
			constraintsJScrollPane9.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJScrollPane9.weightx = 1.0;
			constraintsJScrollPane9.weighty = 1.0;
			constraintsJScrollPane9.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel3().add(getJScrollPane9(), constraintsJScrollPane9);

			java.awt.GridBagConstraints constraintsJLabel = new java.awt.GridBagConstraints();
			constraintsJLabel.gridx = 0; constraintsJLabel.gridy = 1;
			constraintsJLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsJLabel.insets = new java.awt.Insets(8, 4, 8, 2);
			getJPanel3().add(getJLabel(), constraintsJLabel);

			java.awt.GridBagConstraints constraintsEFclassName = new java.awt.GridBagConstraints();
			constraintsEFclassName.gridx = 1; constraintsEFclassName.gridy = 1;
			constraintsEFclassName.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsEFclassName.weightx = 1.0;
			constraintsEFclassName.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel3().add(getEFclassName(), constraintsEFclassName);

			java.awt.GridBagConstraints constraintsPBfind = new java.awt.GridBagConstraints();
			constraintsPBfind.gridx = 2; constraintsPBfind.gridy = 1;
			constraintsPBfind.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel3().add(getPBfind(), constraintsPBfind);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel3;
}
/**
 * Return the JScrollPane9 property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPane9() {
	if (ivjJScrollPane9 == null) {
		try {
			ivjJScrollPane9 = new javax.swing.JScrollPane();
			ivjJScrollPane9.setName("JScrollPane9");
			// getJScrollPane9() here returns the field just assigned.
			getJScrollPane9().setViewportView(this.getTRclassInheritance());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane9;
}
/**
 * Return the PBfind property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBfind() {
	if (ivjPBfind == null) {
		try {
			ivjPBfind = new javax.swing.JButton();
			ivjPBfind.setName("PBfind");
			ivjPBfind.setText("Find");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBfind;
}
public JDBClassMap getSelectedClassMap() {
	OVTreeModel   treeModel;
	OVTreeNode    treeNode;
	JDBClassMap   cm;
	JDBInheritanceNode userNode;
	TreePath        path;     
	// The cast needs an OVTreeModel; a different model set through setTreeModel throws
	// ClassCastException.
	treeModel = (OVTreeModel) getTRclassInheritance().getModel();
	if (treeModel != null) {
		path = getTRclassInheritance().getSelectionPath();
		if (path != null) {
			treeNode = (OVTreeNode) path.getLastPathComponent();
			if (treeNode != null) {
				// only look up the class map when a schema is loaded
				if (JDBSystem.getInstance().getSchemaNames().length > 0) {
					userNode = (JDBInheritanceNode) treeNode.getUserObject();
					// Keyed by the node's full class name; the result is whatever the holder has
					// for that key.
					cm = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(userNode.getClassName());
					return(cm);
				}
			}
		}
	}
	return (null);
}
public com.cyremex.frame.ui.OVTreeNode getSelectedTreeNode() {
	OVTreeModel    treeModel;
	OVTreeNode     treeNode;
	TreePath        path;
	
	// Null when no model is installed or nothing is selected; otherwise the last component of the
	// selection path.
	if (getTRclassInheritance().getModel() == null) {
	   return(null);
	}
	treeModel = (OVTreeModel) getTRclassInheritance().getModel();
					  
	path = getTRclassInheritance().getSelectionPath();
	if (path != null) {
		treeNode = (OVTreeNode) path.getLastPathComponent();
		return (treeNode);
	}
   return (null);
}
/**
 * Return the selectionModel1 property value.
 * @return javax.swing.tree.TreeSelectionModel
 */
private javax.swing.tree.TreeSelectionModel getselectionModel1() {
	return ivjselectionModel1;
}
/**
 * Return the TRclassInheritance property value.
 * @return javax.swing.JTree
 */
private javax.swing.JTree getTRclassInheritance() {
	if (ivjTRclassInheritance == null) {
		try {
			ivjTRclassInheritance = new javax.swing.JTree();
			ivjTRclassInheritance.setName("TRclassInheritance");
			// Starts with no model, so the tree is empty until setTreeModel or
			// refreshInheritanceTree installs one.
			ivjTRclassInheritance.setModel(null);
			ivjTRclassInheritance.setShowsRootHandles(false);
			ivjTRclassInheritance.setBounds(0, 0, 78, 72);
			ivjTRclassInheritance.setRootVisible(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTRclassInheritance;
}
public Vector getTreeAsVector() {
	OVTreeModel   treeModel;
	OVTreeNode    rootTreeNode;
	JDBInheritanceNode root;                           
	
	// An empty Vector stands for both no model and a null root, so callers cannot tell these
	// apart.
	if (getTRclassInheritance().getModel() == null) {
	   return(new Vector());
	}
	treeModel = (OVTreeModel) getTRclassInheritance().getModel();
	if (treeModel != null) {
		rootTreeNode = (OVTreeNode) treeModel.getRoot();
		if (rootTreeNode != null) {
			root = (JDBInheritanceNode) rootTreeNode.getUserObject();
			return root.asVector(null);
		}
	}
	return (new Vector());
}
public TreeModel getTreeModel() {
	return  getTRclassInheritance().getModel();
}
private void handleException(java.lang.Throwable exception) {

	// Errors are only printed to standard output, not rethrown; callers go on as if the step had
	// worked.
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	getPBfind().addActionListener(this);
	getEFclassName().addKeyListener(this);
	getTRclassInheritance().addPropertyChangeListener(this);
	// The panel listens to both the tree and its selection model, so one selection change reaches
	// valueChanged twice with different sources.
	getTRclassInheritance().addTreeSelectionListener(this);
	// Runs after the property listener is added, so the panel tracks the tree's starting selection
	// model and any later one.
	connPtoP1SetTarget();
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("WBClassTreePanel");
		setPreferredSize(new java.awt.Dimension(387, 404));
		setLayout(new java.awt.BorderLayout());
		// main sizes its frame from this 400 by 534 size, not the preferred size.
		setSize(400, 534);
		add(getJPanel3(), "Center");
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private static JDBInheritanceNode instantiateNewInheritanceTree() {
	JDBInheritanceTree   inheritanceTree;
	JDBInheritanceNode rootNode;

	// Built from the schema JDBSystem currently holds, so it reflects the schema at the time of
	// refresh.
	inheritanceTree = new JDBInheritanceTree(JDBSystem.getInstance().getSchema());
	rootNode = inheritanceTree.getRoot();
	return (rootNode);
}
private static OVTreeModel instantiateNewModel(JDBInheritanceNode rootNode) throws Exception {
	OVTreeModel treeModel;
	OVTreeNode   root;

	root = new OVTreeNode(rootNode,new GetterWrapper("getChildren"),"toString",true);
	treeModel = new OVTreeModel(root);
	return treeModel;
}
/**
 * Method to handle events for the KeyListener interface.
 * @param e java.awt.event.KeyEvent
 */
public void keyPressed(java.awt.event.KeyEvent e) {
}
/**
 * Method to handle events for the KeyListener interface.
 * @param e java.awt.event.KeyEvent
 */
public void keyReleased(java.awt.event.KeyEvent e) {
}
/**
 * Method to handle events for the KeyListener interface.
 * @param e java.awt.event.KeyEvent
 */
public void keyTyped(java.awt.event.KeyEvent e) {
	// Only characters typed into the class-name field reach the search check.
	if (e.getSource() == getEFclassName()) 
		connEtoC2(e);
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		WBClassTreePanel aWBClassTreePanel;
		aWBClassTreePanel = new WBClassTreePanel();
		frame.setContentPane(aWBClassTreePanel);
		frame.setSize(aWBClassTreePanel.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		// Run after show, when the insets are known, so the frame's content area matches the
		// panel's size.
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.cyremex.frame.ui.OVPanel");
		exception.printStackTrace(System.out);
	}
}
public void mEFclassName_KeyTyped(java.awt.event.KeyEvent keyEvent) {
	// Enter arrives in keyTyped as '\n', so pressing it in the field runs the same search as the
	// Find button.
	if (keyEvent.getKeyChar() == '\n') mPBfind_ActionPerformed();
}
public void mPBfind_ActionPerformed() {
	// Prefix mode. Upper-casing here does not change the result, since the search upper-cases both
	// sides. Empty text is a prefix of every name, so the root is selected.
	String searchFor = getEFclassName().getText().trim().toUpperCase();
	selectClassMapNamed(searchFor);
}
public boolean preOpen() {
	return (true);
}
public void propertyChange(PropertyChangeEvent evt) {
	// A new selection model is re-tracked; a new data model is passed on through connEtoC4.
	if ((evt.getSource() == getTRclassInheritance()) 
		&& (evt.getPropertyName().equals("selectionModel"))) 
		connPtoP1SetTarget();
	if ((evt.getSource() == getTRclassInheritance()) 
		&& (evt.getPropertyName().equals("model"))) 
		connEtoC4(evt);
}
public boolean refreshInheritanceTree() {
	try {
		OVTreeModel treeModel;
		// Each refresh builds a new inheritance tree and model, replacing the old one; setModel
		// also fires the "TreeModel" change to the panel's property listeners.
		treeModel = instantiateNewModel(instantiateNewInheritanceTree());
		getTRclassInheritance().setModel(treeModel);
		treeModel.refresh();
		treeModel.dbExpandAll();
				
	} catch (Exception e) {
		showError(e.getMessage());
		e.printStackTrace();
	}
	// Returns true even after a failure; errors are reported through showError and printed, not
	// through the return value.
	return(true);
}
public void removeWBClassTreePanelListener (WBClassTreePanelListener newListener) {
	// Removing a listener that was never added leaves the chain unchanged; removing the only one
	// sets it to null.
	fieldWBClassTreePanelListenerEventMulticaster = WBClassTreePanelListenerEventMulticaster.remove(fieldWBClassTreePanelListenerEventMulticaster, newListener);
	return;
}
public void selectClassMapNamed(String javaName) {
	OVTreeModel treeModel = (OVTreeModel) getTRclassInheritance().getModel();
	// A model must be installed first; with none, getRoot throws NullPointerException.
	OVTreeNode rootNode = (OVTreeNode) treeModel.getRoot();
	OVTreeNode found = findFirstChildStartingWith(javaName, rootNode);
	if (found != null) {
	   TreeNode[] pathFromRoot = found.getPath();
	   javax.swing.tree.TreePath treePath = new javax.swing.tree.TreePath(pathFromRoot);
	   // Setting the selection fires the selection events, so listeners are notified; when nothing
	   // matches, the selection is left as it was.
	   getTRclassInheritance().setSelectionPath(treePath);
	   getTRclassInheritance().scrollPathToVisible(treePath);
	}
}
public void selectClassMapNamed(String javaName, boolean exactMode) {
	OVTreeModel treeModel = (OVTreeModel) getTRclassInheritance().getModel();
	OVTreeNode rootNode = (OVTreeNode) treeModel.getRoot();
	// Same as the one-argument form, which amounts to exactMode false.
	OVTreeNode found = findFirstChildStartingWith(javaName, rootNode, exactMode);
	if (found != null) {
	   TreeNode[] pathFromRoot = found.getPath();
	   javax.swing.tree.TreePath treePath = new javax.swing.tree.TreePath(pathFromRoot);
	   getTRclassInheritance().setSelectionPath(treePath);
	   getTRclassInheritance().scrollPathToVisible(treePath);
	}
}
/**
 * Set the selectionModel1 to a new value.
 * @param newValue javax.swing.tree.TreeSelectionModel
 */
private void setselectionModel1(javax.swing.tree.TreeSelectionModel newValue) {
	// Setting the same model again is a no-op; otherwise the panel moves its registration so only
	// the current model reports to it.
	if (ivjselectionModel1 != newValue) {
		try {
			if (ivjselectionModel1 != null) {
				ivjselectionModel1.removeTreeSelectionListener(this);
			}
			ivjselectionModel1 = newValue;
			if (ivjselectionModel1 != null) {
				ivjselectionModel1.addTreeSelectionListener(this);
			}
			connPtoP1SetSource();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
public void setTreeModel(TreeModel model) {
	// Goes through the tree's "model" property change, so listeners get "TreeModel";
	// getSelectedClassMap and selectClassMapNamed also need this to be an OVTreeModel.
	getTRclassInheritance().setModel(model);
}
public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
	// Model-sourced events go to treeSelection_valueChanged, events re-sourced by the tree go to
	// TRclassInheritanceTreeSelection_valueChanged.
	if (e.getSource() == getselectionModel1()) 
		connEtoC3(e);
	if (e.getSource() == getTRclassInheritance()) 
		connEtoC5(e);
}
}
