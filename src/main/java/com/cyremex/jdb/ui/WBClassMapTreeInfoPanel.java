/*
 * Shows a JDBClassMap as a fully expanded JTree inside a scroll pane and reports selection changes
 * to registered WBClassMapTreeInfoPanelListener objects. setClassMap stores the map and rebuilds
 * the tree model, and getSelectedNode reads back the wrapper object of the selected node. The
 * panel keeps its own copy of the tree's selection model and listens to it. A property listener on
 * the tree keeps that copy current, and the ivjConnPtoP1Aligning flag stops the two copy routines
 * from calling each other forever. Each selection change goes out as a new EventObject whose
 * source is this panel.
 */
package com.cyremex.jdb.ui;

import com.cyremex.frame.ui.OVTreeModel;
import com.cyremex.frame.ui.OVTreeNode;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.jdb.JDBSystem;
import com.cyremex.util.GetterWrapper;

import javax.swing.tree.TreePath;

/**
 *  The following beans listeners are defined:
 *
 *  Selection Change - listen to this to detect changes in tree selection
 */
public class WBClassMapTreeInfoPanel extends com.cyremex.frame.ui.OVPanel implements java.beans.PropertyChangeListener, javax.swing.event.TreeSelectionListener {
	/**
	 * Null while no listeners are registered. After the first add it holds that listener directly,
	 * and after later adds it holds a multicaster chain. Being transient, it is not serialized.
	 */
	protected transient WBClassMapTreeInfoPanelListener fieldWBClassMapTreeInfoPanelListenerEventMulticaster = null;
	/**
	 * Set while one selection-model copy routine is running, so the property change or setter call
	 * it triggers returns at once instead of copying back.
	 */
	private boolean ivjConnPtoP1Aligning = false;
	private javax.swing.JScrollPane ivjJScrollPane1 = null;
	/**
	 * Mirror of the tree's selection model. The panel is registered as a TreeSelectionListener on
	 * whichever model this field holds.
	 */
	private javax.swing.tree.TreeSelectionModel ivjselectionModel1 = null;
	private JDBClassMap classMap;
	private javax.swing.JTree ivjTRclassInfo = null;
public WBClassMapTreeInfoPanel() {
	super();
	initialize();
}
/**
 * @param layout java.awt.LayoutManager
 */
public WBClassMapTreeInfoPanel(java.awt.LayoutManager layout) {
	// Unlike the no-argument constructor, this one does not call initialize, so the tree, scroll
	// pane and listener wiring are not built.
	super(layout);
}
/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public WBClassMapTreeInfoPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered boolean
 */
public WBClassMapTreeInfoPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
public void addWBClassMapTreeInfoPanelListener(WBClassMapTreeInfoPanelListener newListener) {
	// The first add stores newListener itself, and a second add wraps both listeners in a
	// multicaster node.
	fieldWBClassMapTreeInfoPanelListenerEventMulticaster = WBClassMapTreeInfoPanelListenerEventMulticaster.add(fieldWBClassMapTreeInfoPanelListenerEventMulticaster, newListener);
	return;
}
/**
 * connEtoC1:  (TRclassInfo.treeSelection.valueChanged(javax.swing.event.TreeSelectionEvent) --> WBClassMapTreeInfoPanel.fireTreeInfoPanel_Selection_valueChanged(Ljava.util.EventObject;)V)
 * @param arg1 javax.swing.event.TreeSelectionEvent
 */
private void connEtoC1(javax.swing.event.TreeSelectionEvent arg1) {
	try {
		// Listeners receive the panel as the source, not the tree or its selection model. The
		// TreeSelectionEvent itself is not passed on.
		this.fireTreeInfoPanel_Selection_valueChanged(new java.util.EventObject(this));
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP1SetSource:  (WBClassMapTreeInfoPanel.selectionModel <--> TRclassInfo.selectionModel)
 */
private void connPtoP1SetSource() {
	/* Set the source from the target */
	try {
		if (ivjConnPtoP1Aligning == false) {
			// The flag is raised before setSelectionModel, so the selectionModel property change
			// this causes reaches connPtoP1SetTarget and returns without re-entering.
			ivjConnPtoP1Aligning = true;
			// A null mirror is never pushed onto the tree.
			if ((this.getselectionModel1() != null)) {
				this.getTRclassInfo().setSelectionModel(this.getselectionModel1());
			}
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		// The flag is cleared here too, otherwise one failure would block every later sync.
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP1SetTarget:  (WBClassMapTreeInfoPanel.selectionModel <--> TRclassInfo.selectionModel)
 */
private void connPtoP1SetTarget() {
	/* Set the target from the source */
	try {
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			// setselectionModel1 calls connPtoP1SetSource. The raised flag makes that call a
			// no-op, so the model is not written back to the tree it came from.
			this.setselectionModel1(this.getTRclassInfo().getSelectionModel());
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
protected void fireTreeInfoPanel_Selection_valueChanged(java.util.EventObject newEvent) {
	// Nothing happens until a listener has been added.
	if (fieldWBClassMapTreeInfoPanelListenerEventMulticaster == null) {
		return;
	};
	fieldWBClassMapTreeInfoPanelListenerEventMulticaster.TreeInfoPanel_Selection_valueChanged(newEvent);
	return;
}
public JDBClassMap getClassMap()
{
	return classMap;
}
/**
 * Return the JScrollPane1 property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new javax.swing.JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			getJScrollPane1().setViewportView(getTRclassInfo());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
public TreeNodeObjectWrapper getSelectedNode()
{
	// The model stays null until setClassMap receives a non-null map, because the tree is created
	// with a null model.
	if (getTRclassInfo().getModel()==null) return null;
	OVTreeModel model = (OVTreeModel)getTRclassInfo().getModel();
	TreePath selPath = getTRclassInfo().getSelectionPath();
	if (selPath != null)
	{
		OVTreeNode treeNode = (OVTreeNode) selPath.getLastPathComponent();
		// The result is null when no schema names exist, even if a node is selected. The cast
		// relies on refresh having built every node around a TreeNodeObjectWrapper.
		if (treeNode!=null && JDBSystem.getInstance().getSchemaNames().length>0)
		{
			TreeNodeObjectWrapper userNode = (TreeNodeObjectWrapper)treeNode.getUserObject();
			return userNode;
		}
	}
	return null;
}
/**
 * Return the selectionModel1 property value.
 * @return javax.swing.tree.TreeSelectionModel
 */
private javax.swing.tree.TreeSelectionModel getselectionModel1() {
	return ivjselectionModel1;
}
/**
 * Return the TRclassInfo property value.
 * @return javax.swing.JTree
 */
private javax.swing.JTree getTRclassInfo() {
	if (ivjTRclassInfo == null) {
		try {
			ivjTRclassInfo = new javax.swing.JTree();
			ivjTRclassInfo.setName("TRclassInfo");
			// Clearing the model replaces the sample data a default JTree shows, so the panel
			// starts empty.
			ivjTRclassInfo.setModel(null);
			ivjTRclassInfo.setBounds(0, 0, 78, 72);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTRclassInfo;
}
/**
 * Uncaught exceptions are ignored.
 */
private void handleException(java.lang.Throwable exception) {
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	// The property listener is added before the first sync, so later setSelectionModel calls on
	// the tree are also mirrored.
	this.getTRclassInfo().addPropertyChangeListener(this);
	// This captures the tree's initial selection model and starts listening to it.
	connPtoP1SetTarget();
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("WBClassMapTreeInfoPanel");
		setLayout(new java.awt.BorderLayout());
		setSize(343, 327);
		add(getJScrollPane1(), "Center");
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		WBClassMapTreeInfoPanel aWBClassMapTreeInfoPanel;
		aWBClassMapTreeInfoPanel = new WBClassMapTreeInfoPanel();
		frame.setContentPane(aWBClassMapTreeInfoPanel);
		frame.setSize(aWBClassMapTreeInfoPanel.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.cyremex.frame.ui.OVPanel");
		exception.printStackTrace(System.out);
	}
}
/**
 * Called immediately before window is opened for use.
 * Return true to signify success and allow the open.
 * Return false to cancel the open.
 */
public boolean preOpen() {
	return true;
}
/**
 * Keeps the selection model in step with the tree's selectionModel property.
 */
public void propertyChange(java.beans.PropertyChangeEvent evt) {
	// Only selectionModel changes on this tree cause a resync. Other property changes are ignored.
	if (evt.getSource() == this.getTRclassInfo() && (evt.getPropertyName().equals("selectionModel"))) {
		connPtoP1SetTarget();
	}
}
private void refresh()
{
	try
 {
		 if (getClassMap()!=null)
		 {
			// Every call builds a new model and root, so the previous selection and expansion
			// state are dropped and then all nodes are expanded again.
			TreeNodeObjectWrapper rootNode = TreeNodeObjectWrapper.newForClassMap(getClassMap());
			OVTreeNode treeNode = new OVTreeNode(rootNode, new GetterWrapper("getChildren"), "toString");		
			OVTreeModel treeModel = new OVTreeModel(treeNode);
			this.getTRclassInfo().setModel(treeModel);
			treeModel.dbExpandAll();
		 }
		 else
		 {
			this.getTRclassInfo().setModel(null);
		 }
		}catch (Exception e)
		{
			// If building fails before setModel, the tree keeps its previous model. The message is
			// shown and the trace printed.
			showError(e.getMessage());
			e.printStackTrace();
		}	
}
public void removeWBClassMapTreeInfoPanelListener(WBClassMapTreeInfoPanelListener newListener) {
	// Removing the last listener sets the field back to null, so the fire method returns early
	// again.
	fieldWBClassMapTreeInfoPanelListenerEventMulticaster = WBClassMapTreeInfoPanelListenerEventMulticaster.remove(fieldWBClassMapTreeInfoPanelListenerEventMulticaster, newListener);
	return;
}
public void setClassMap(JDBClassMap newClassMap)
{
	 classMap = newClassMap;
	 // Passing null clears the tree instead of rebuilding it.
	 refresh();
	 return;
}
/**
 * Set the selectionModel1 to a new value.
 * @param newValue javax.swing.tree.TreeSelectionModel
 */
private void setselectionModel1(javax.swing.tree.TreeSelectionModel newValue) {
	// Reassigning the same model is a no-op, which prevents registering this panel twice on one
	// model.
	if (ivjselectionModel1 != newValue) {
		try {
			/* Stop listening for events from the current object */
			if (ivjselectionModel1 != null) {
				// The panel unhooks from the old model, so selections there stop being forwarded.
				ivjselectionModel1.removeTreeSelectionListener(this);
			};
			ivjselectionModel1 = newValue;
	
			/* Listen for events from the new object */
			if (ivjselectionModel1 != null) {
				ivjselectionModel1.addTreeSelectionListener(this);
			};
			// The new model is pushed onto the tree, which is guarded by the aligning flag.
			connPtoP1SetSource();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	};
}
/**
 * Forwards tree selection changes to the panel listeners.
 */
public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
	// Only events from the mirrored model are forwarded, so a stale model cannot notify listeners.
	if (e.getSource() == this.getselectionModel1()) {
		connEtoC1(e);
	}
}

}
