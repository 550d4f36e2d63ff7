package com.cyremex.jdb.ui;

import com.cyremex.frame.ui.ObjectComboModel;
import com.cyremex.jdb.JDBAssociationMap;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.jdb.JDBSystem;

import java.util.EventObject;
import java.util.Vector;

/**
 * The "Mapping Model" tab of the Workbench: the class tree, the selected class map's
 * info tree and the association panel, with the map initializers in a combo.
 */
public class WBMappingModelPanel extends com.cyremex.frame.ui.OVPanel implements WBClassTreePanelListener, WBClassMapTreeInfoPanelListener, WBAssociationPanelListener {
	/**
	 * Each component is made on first use by its getter below.
	 */
	private javax.swing.JComboBox ivjCLmapInitializers = null;
	private javax.swing.JLabel ivjJLabel1 = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	private javax.swing.JSplitPane ivjJSplitPane1 = null;
	private javax.swing.JSplitPane ivjJSplitPane2 = null;
	private WBAssociationPanel ivjWBAssociationPanel = null;
	private WBClassMapTreeInfoPanel ivjWBClassMapTreeInfoPanel = null;
	private WBClassTreePanel ivjWBClassTreePanel = null;

public WBMappingModelPanel() {
	super();
	initialize();
}
/**
 * connEtoC1:  (WBClassTreePanel.TRclassInheritanceTreeSelection_valueChanged(java.util.EventObject) --> WBMappingModelPanel.selectTRclassInheritance()V)
 */
private void connEtoC1(EventObject arg1) {
	// Any Throwable from the handler is printed by handleException and goes no further back to the
	// firing panel.
	try {
		this.selectTRclassInheritance();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (WBClassMapTreeInfoPanel.TreeInfoPanel_Selection_valueChanged(java.util.EventObject) --> WBMappingModelPanel.selectTRclassInfo()V)
 */
private void connEtoC2(EventObject arg1) {
	try {
		this.selectTRclassInfo();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC3:  (WBAssociationPanel.PBsaveAssociationAction / PBcancelAssociationAction --> WBMappingModelPanel.refreshClassInfo()V)
 */
private void connEtoC3(EventObject arg1) {
	try {
		this.refreshClassInfo();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the CLmapInitializers property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getCLmapInitializers() {
	// If construction throws, the exception is printed and the field stays null, so the next call
	// tries again.
	if (ivjCLmapInitializers == null) {
		try {
			ivjCLmapInitializers = new javax.swing.JComboBox();
			ivjCLmapInitializers.setName("CLmapInitializers");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCLmapInitializers;
}
/**
 * Return the JLabel1 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel1() {
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new javax.swing.JLabel();
			ivjJLabel1.setName("JLabel1");
			ivjJLabel1.setText("Map Initializers:");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel1;
}
/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel1() {
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
			// The field is already set here, so these getJPanel1() calls answer it without
			// recursing.
			getJPanel1().add(getJLabel1());
			getJPanel1().add(getCLmapInitializers());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Return the JSplitPane1 property value: the class tree and the class map info tree.
 * @return javax.swing.JSplitPane
 */
private javax.swing.JSplitPane getJSplitPane1() {
	if (ivjJSplitPane1 == null) {
		try {
			// Top and bottom hold the class tree and the class map info tree.
			ivjJSplitPane1 = new javax.swing.JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT);
			ivjJSplitPane1.setName("JSplitPane1");
			// The divider starts 250 pixels from the top.
			ivjJSplitPane1.setDividerLocation(250);
			// "top" and "bottom" are JSplitPane's constraint names, the values of JSplitPane.TOP
			// and JSplitPane.BOTTOM.
			getJSplitPane1().add(getWBClassTreePanel(), "top");
			getJSplitPane1().add(getWBClassMapTreeInfoPanel(), "bottom");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJSplitPane1;
}
/**
 * Return the JSplitPane2 property value: the trees and the association panel.
 * @return javax.swing.JSplitPane
 */
private javax.swing.JSplitPane getJSplitPane2() {
	if (ivjJSplitPane2 == null) {
		try {
			ivjJSplitPane2 = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT);
			ivjJSplitPane2.setName("JSplitPane2");
			ivjJSplitPane2.setDividerLocation(250);
			// "left" and "right" are JSplitPane's constraint names, the values of JSplitPane.LEFT
			// and JSplitPane.RIGHT.
			getJSplitPane2().add(getJSplitPane1(), "left");
			getJSplitPane2().add(getWBAssociationPanel(), "right");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJSplitPane2;
}
/**
 * Return the WBAssociationPanel property value.
 * @return com.cyremex.jdb.ui.WBAssociationPanel
 */
private WBAssociationPanel getWBAssociationPanel() {
	if (ivjWBAssociationPanel == null) {
		try {
			ivjWBAssociationPanel = new WBAssociationPanel();
			ivjWBAssociationPanel.setName("WBAssociationPanel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjWBAssociationPanel;
}
/**
 * Return the WBClassMapTreeInfoPanel property value.
 * @return com.cyremex.jdb.ui.WBClassMapTreeInfoPanel
 */
private WBClassMapTreeInfoPanel getWBClassMapTreeInfoPanel() {
	if (ivjWBClassMapTreeInfoPanel == null) {
		try {
			ivjWBClassMapTreeInfoPanel = new WBClassMapTreeInfoPanel();
			ivjWBClassMapTreeInfoPanel.setName("WBClassMapTreeInfoPanel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjWBClassMapTreeInfoPanel;
}
/**
 * Return the WBClassTreePanel property value.
 * @return com.cyremex.jdb.ui.WBClassTreePanel
 */
private WBClassTreePanel getWBClassTreePanel() {
	if (ivjWBClassTreePanel == null) {
		try {
			ivjWBClassTreePanel = new WBClassTreePanel();
			ivjWBClassTreePanel.setName("WBClassTreePanel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjWBClassTreePanel;
}
/**
 * Return the WBClassTreePanel property value.
 * @return com.cyremex.jdb.ui.WBClassTreePanel
 */
public WBClassTreePanel getWBClassTreePanel_Public() {
	return getWBClassTreePanel();
}
/**
 * Prints to System.out and swallows the exception; no caller sees it.
 */
private void handleException(java.lang.Throwable exception) {

	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	// Each getter makes its panel if needed, so this works whether or not layout has run.
	getWBClassTreePanel().addWBClassTreePanelListener(this);
	getWBClassMapTreeInfoPanel().addWBClassMapTreeInfoPanelListener(this);
	getWBAssociationPanel().addWBAssociationPanelListener(this);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("WBMappingModelPanel");
		setLayout(new java.awt.BorderLayout());
		// "North" and "Center" are BorderLayout's constraint names.
		add(getJPanel1(), "North");
		add(getJSplitPane2(), "Center");
		// Listeners are added after the panels exist and are laid out.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Fills the combo with the map initializers of the schema.
 */
public void loadCLMapInitializers() {
	// getInitializerClassNames() never answers null, so with no schema the combo is simply empty.
	String items[] = JDBSystem.getInstance().getInitializerClassNames();
	Vector stock = new Vector();
	for (int i = 0; i < items.length; i++)
		stock.addElement(items[i]);
	getCLmapInitializers().setModel(new ObjectComboModel(stock));
	// setSelectedIndex(0) on an empty model throws IllegalArgumentException, hence the check.
	if (items.length > 0)
		getCLmapInitializers().setSelectedIndex(0);
}
/**
 * Reloads the class inheritance tree.
 */
public void loadInheritanceTree() throws Exception {
	getWBClassTreePanel().refreshInheritanceTree();
}
public void PBcancelAssociationAction(EventObject event) {
	// Only events from this panel's own association panel are taken.
	if (event.getSource() == getWBAssociationPanel())
		connEtoC3(event);
}
public void PBsaveAssociationAction(EventObject event) {
	if (event.getSource() == getWBAssociationPanel())
		connEtoC3(event);
}
/**
 * The combo is filled when the holding window runs its open sequence, not at construction.
 */
public void postOpen() {
	loadCLMapInitializers();
}
/**
 * Shows the class map again in the info tree, after an association was saved or cancelled.
 */
public void refreshClassInfo() {
	// Passes the current class map back in, so the info tree shows it again after the association
	// changed.
	getWBClassMapTreeInfoPanel().setClassMap(getWBClassMapTreeInfoPanel().getClassMap());
}
/**
 * Opens the association selected in the info tree in the association panel.
 */
public void selectTRclassInfo() {
	TreeNodeObjectWrapper node = getWBClassMapTreeInfoPanel().getSelectedNode();
	// Only association nodes open in the association panel; other nodes, or no selection, leave it
	// as it is.
	if (node != null && node.isAssociationMap())
		getWBAssociationPanel().openWith(getWBClassMapTreeInfoPanel().getClassMap(), (JDBAssociationMap) node.getObject());
}
/**
 * Shows the class selected in the class tree in the info tree and the association panel.
 */
public void selectTRclassInheritance() {
	JDBClassMap classMap = getWBClassTreePanel().getSelectedClassMap();
	getWBClassMapTreeInfoPanel().setClassMap(classMap);
	// Opens the class with no association chosen.
	getWBAssociationPanel().openWith(classMap, null);
}
public void TreeInfoPanel_Selection_valueChanged(EventObject newEvent) {
	if (newEvent.getSource() == getWBClassMapTreeInfoPanel())
		connEtoC2(newEvent);
}
public void TRclassInheritanceTreeSelection_valueChanged(EventObject newEvent) {
	if (newEvent.getSource() == getWBClassTreePanel())
		connEtoC1(newEvent);
}
public void treeSelection_valueChanged(EventObject newEvent) {
}
}
