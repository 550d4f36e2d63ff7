package com.cyremex.jdb.ui;

import com.cyremex.frame.ui.ObjectComboModel;
import com.cyremex.jdb.JDBSystem;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.WindowConstants;

/**
 * Modal chooser for one class. After the window closes, the caller reads the choice from
 * getUserPickedResult.
 */
public class WBClassChooser extends com.cyremex.frame.ui.OVModalFrame implements WBClassTreePanelListener, java.awt.event.ActionListener, java.awt.event.WindowListener {
	private javax.swing.JPanel ivjJPanel1 = null;
	private java.awt.FlowLayout ivjJPanel1FlowLayout = null;
	private javax.swing.JPanel ivjOVModalFrameContentPane = null;
	private javax.swing.JButton ivjPBcancel = null;
	private javax.swing.JButton ivjPBselect = null;
	private javax.swing.JButton ivjPBselectForAll = null;
	private WBClassTreePanel ivjWBClassTreePanel = null;
	private com.cyremex.util.EnfinDictionary userPickedResult;
	private javax.swing.JComboBox ivjCLmapInitializers = null;
	private javax.swing.JLabel ivjJLabel1 = null;
	private javax.swing.JPanel ivjJPanel2 = null;
	private javax.swing.JPanel ivjJPanel3 = null;
public WBClassChooser() {
	super();
	initialize();
}
public WBClassChooser(Frame owner) {
	super(owner);
	initialize();
}
public WBClassChooser(Frame owner, String title) {
	super(owner, title);
	initialize();
}
public WBClassChooser(Frame owner, String title, boolean modal) {
	super(owner, title, modal);
	initialize();
}
public WBClassChooser(Frame owner, boolean modal) {
	super(owner, modal);
	initialize();
}
public void actionPerformed(java.awt.event.ActionEvent e) {
	// Each button routes through a connEto wrapper, so an exception in the handler is printed
	// rather than propagated to AWT.
	if (e.getSource() == getPBselect()) 
		connEtoC2(e);
	if (e.getSource() == getPBselectForAll()) 
		connEtoC3(e);
	if (e.getSource() == getPBcancel()) 
		connEtoC4(e);
}
/**
 * connEtoC1:  (WBClassTreePanel.treeSelection_valueChanged(java.util.EventObject) --> WBClassChooser.setEnablements()V)
 * @param arg1 java.util.EventObject
 */
private void connEtoC1(java.util.EventObject arg1) {
	try {
		this.setEnablements();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (PBselect.action.actionPerformed(java.awt.event.ActionEvent) --> WBClassChooser.selectPBselect()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		this.selectPBselect();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC3:  (PBselectForAll.action.actionPerformed(java.awt.event.ActionEvent) --> WBClassChooser.selectPBselectForAll()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC3(java.awt.event.ActionEvent arg1) {
	try {
		this.selectPBselectForAll();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC4:  (PBcancel.action.actionPerformed(java.awt.event.ActionEvent) --> WBClassChooser.selectPBcancel()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC4(java.awt.event.ActionEvent arg1) {
	try {
		this.selectPBcancel();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM1:  (WBClassChooser.window.windowClosed(java.awt.event.WindowEvent) --> WBClassChooser.dispose()V)
 * @param arg1 java.awt.event.WindowEvent
 */
private void connEtoM1(java.awt.event.WindowEvent arg1) {
	// Runs on windowClosed for this frame. The repaint is skipped when no Workbench instance
	// exists.
	try {
		this.dispose();
		if (Workbench.getInstance()!=null) 
			Workbench.getInstance().repaint();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Return the CLmapInitializers property value.
 * @return javax.swing.JComboBox
 */
private javax.swing.JComboBox getCLmapInitializers() {
	// These lazy getters build each component once. If construction throws, the exception is
	// printed and the field stays null, so later calls return null.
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
			ivjJLabel1.setText("Initializer:");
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
			ivjJPanel1.setLayout(getJPanel1FlowLayout());
			getJPanel1().add(getPBselect(), getPBselect().getName());
			getJPanel1().add(getPBselectForAll(), getPBselectForAll().getName());
			getJPanel1().add(getPBcancel(), getPBcancel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Return the JPanel1FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getJPanel1FlowLayout() {
	// This getter builds a new layout on every call. The local variable hides the field of the
	// same name, which stays null.
	java.awt.FlowLayout ivjJPanel1FlowLayout = null;
	try {
		/* Create part */
		ivjJPanel1FlowLayout = new java.awt.FlowLayout();
		// Alignment 2 is FlowLayout.RIGHT, so the buttons sit at the right edge.
		ivjJPanel1FlowLayout.setAlignment(2);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
	return ivjJPanel1FlowLayout;
}
/**
 * Return the JPanel2 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel2() {
	if (ivjJPanel2 == null) {
		try {
			ivjJPanel2 = new javax.swing.JPanel();
			ivjJPanel2.setName("JPanel2");
			ivjJPanel2.setLayout(new java.awt.BorderLayout());
			getJPanel2().add(getJPanel1(), "South");
			getJPanel2().add(getJPanel3(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel2;
}
/**
 * Return the JPanel3 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel3() {
	if (ivjJPanel3 == null) {
		try {
			ivjJPanel3 = new javax.swing.JPanel();
			ivjJPanel3.setName("JPanel3");
			ivjJPanel3.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsJLabel1 = new java.awt.GridBagConstraints();
			// -1 is GridBagConstraints.RELATIVE, so the label takes the next free cell. The combo
			// is placed explicitly at column 1, row 0.
			constraintsJLabel1.gridx = -1; constraintsJLabel1.gridy = -1;
			constraintsJLabel1.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel3().add(getJLabel1(), constraintsJLabel1);

			java.awt.GridBagConstraints constraintsCLmapInitializers = new java.awt.GridBagConstraints();
			constraintsCLmapInitializers.gridx = 1; constraintsCLmapInitializers.gridy = 0;
			constraintsCLmapInitializers.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// Weight 1.0 gives all extra horizontal space to the combo, and HORIZONTAL fill
			// stretches it across that space.
			constraintsCLmapInitializers.weightx = 1.0;
			constraintsCLmapInitializers.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel3().add(getCLmapInitializers(), constraintsCLmapInitializers);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel3;
}
/**
 * Return the OVModalFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getOVModalFrameContentPane() {
	if (ivjOVModalFrameContentPane == null) {
		try {
			ivjOVModalFrameContentPane = new javax.swing.JPanel();
			ivjOVModalFrameContentPane.setName("OVModalFrameContentPane");
			ivjOVModalFrameContentPane.setLayout(new java.awt.BorderLayout());
			getOVModalFrameContentPane().add(getWBClassTreePanel(), "Center");
			getOVModalFrameContentPane().add(getJPanel2(), "South");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOVModalFrameContentPane;
}
/**
 * Return the PBcancel property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBcancel() {
	if (ivjPBcancel == null) {
		try {
			ivjPBcancel = new javax.swing.JButton();
			ivjPBcancel.setName("PBcancel");
			ivjPBcancel.setText("Cancel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBcancel;
}
/**
 * Return the PBselect property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBselect() {
	if (ivjPBselect == null) {
		try {
			ivjPBselect = new javax.swing.JButton();
			ivjPBselect.setName("PBselect");
			ivjPBselect.setText("Select");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBselect;
}
/**
 * Return the PBselectForAll property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBselectForAll() {
	if (ivjPBselectForAll == null) {
		try {
			ivjPBselectForAll = new javax.swing.JButton();
			ivjPBselectForAll.setName("PBselectForAll");
			ivjPBselectForAll.setText("Select For All");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBselectForAll;
}
/**
 * Access the user picked dictionary.
 * Returns a Dictionary with the following keys:
 *
 * SUPERCLASS
 *   The user object of the selected tree node, or null.
 *
 * FORALL
 *   A Boolean
 *   If true then select class plus descendants for the same mapping style 
 *
 * INITIALIZER
 *   The selected initializer class name.
 *
 * @return com.cyremex.util.EnfinDictionary
 */
public com.cyremex.util.EnfinDictionary getUserPickedResult() {
	return userPickedResult;
}
/**
 * Return the WBClassTreePanel property value.
 * @return WBClassTreePanel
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
 * Prints uncaught exceptions to stdout.
 */
private void handleException(java.lang.Throwable exception) {
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	getWBClassTreePanel().addWBClassTreePanelListener(this);
	getPBselect().addActionListener(this);
	getPBselectForAll().addActionListener(this);
	getPBcancel().addActionListener(this);
	addWindowListener(this);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("WBClassChooser");
		// A close request does not hide the frame by itself. windowClosing only defers to the
		// superclass.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setSize(484, 450);
		setTitle("Please Select one Class");
		setContentPane(getOVModalFrameContentPane());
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
		WBClassChooser aWBClassChooser;
		aWBClassChooser = new WBClassChooser();
		aWBClassChooser.setModal(true);
		aWBClassChooser.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		aWBClassChooser.show();
		java.awt.Insets insets = aWBClassChooser.getInsets();
		// Grows the outer size by the insets so the content keeps the designed size. For example,
		// insets 30/4/4/4 turn 484x450 into 492x484.
		aWBClassChooser.setSize(aWBClassChooser.getWidth() + insets.left + insets.right, aWBClassChooser.getHeight() + insets.top + insets.bottom);
		aWBClassChooser.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.cyremex.frame.ui.OVModalFrame");
		exception.printStackTrace(System.out);
	}
}
// open is what happens after the constructor +setters
public void postOpen()
{
	// Call postOpen after the constructor and setters. It reloads the tree, then sets the default
	// result.
	getWBClassTreePanel().refreshInheritanceTree();

	// default result: no superclass selected
	com.cyremex.util.EnfinDictionary d = new com.cyremex.util.EnfinDictionary();
	// Leaving the frame without Select, via Cancel or close, keeps this default, so SUPERCLASS
	// null means nothing was chosen.
	d.put("SUPERCLASS", null);
	d.put("FORALL", new Boolean(false));

	// Initialize the initializer combo
	String items[] = JDBSystem.getInstance().getInitializerClassNames();
	Vector stock = new Vector();
	for(int i=0;i<items.length;i++)
	{
		stock.addElement(items[i]);
	}
	ObjectComboModel c = new ObjectComboModel(stock);
	getCLmapInitializers().setModel(c);
	// Index 0 needs at least one initializer name. An empty list makes JComboBox throw
	// IllegalArgumentException here.
	getCLmapInitializers().setSelectedIndex(0);



	// This is read after the selection, so the default INITIALIZER is the first name in the list.
	d.put("INITIALIZER", getCLmapInitializers().getSelectedItem());
	
	setUserPickedResult(d);
	// No node is selected yet after the refresh, so both select buttons start disabled.
	setEnablements();
}
public void selectPBcancel()
{
	// The result is not changed here, so the caller still sees the default dictionary from
	// postOpen.
	cancelCallback();
	dispose();
}
public void selectPBselect()
{
	com.cyremex.util.EnfinDictionary d = new com.cyremex.util.EnfinDictionary();
	// getSelectedTreeNode is assumed non-null. setEnablements disables this button whenever
	// nothing is selected.
	d.put("SUPERCLASS", getWBClassTreePanel().getSelectedTreeNode().getUserObject());
	d.put("FORALL", new Boolean(false));
	d.put("INITIALIZER", getCLmapInitializers().getSelectedItem());
	setUserPickedResult(d);
	dispose();
}
public void selectPBselectForAll()
{
	com.cyremex.util.EnfinDictionary d = new com.cyremex.util.EnfinDictionary();
	d.put("SUPERCLASS", getWBClassTreePanel().getSelectedTreeNode().getUserObject());
	// Same as selectPBselect except FORALL is true, meaning the class plus its descendants.
	d.put("FORALL", new Boolean(true));
	d.put("INITIALIZER", getCLmapInitializers().getSelectedItem());
	setUserPickedResult(d);
	dispose();
}
public void setEnablements()
{
	// Both select buttons are enabled only while a tree node is selected.
	getPBselect().setEnabled(getWBClassTreePanel().getSelectedTreeNode()!=null);
	getPBselectForAll().setEnabled(getWBClassTreePanel().getSelectedTreeNode()!=null);
}
/**
 * Set the user picked dictionary on exit.
 * Untyped dictionary except for:
 *	"SUPERCLASS"
 *	  Class
 */
public void setUserPickedResult(com.cyremex.util.EnfinDictionary newUserPickedResult) {
	// The dictionary is stored as given, and the last call wins.
	userPickedResult = newUserPickedResult;
}
/**
 * Intentionally does nothing.
 */
public void TRclassInheritanceTreeSelection_valueChanged(java.util.EventObject newEvent) {
}
/**
 * Updates the button enablements when the tree selection changes.
 */
public void treeSelection_valueChanged(java.util.EventObject newEvent) {
	// Only selection events from this chooser's own tree panel update the buttons.
	if (newEvent.getSource() == getWBClassTreePanel()) 
		connEtoC1(newEvent);
}
/**
 * Called whenever the activity state of this window is set to "activated".
 */
public void windowActivated(java.awt.event.WindowEvent e) {
	super.windowActivated(e);
}
/**
 * Called immediately after the window has been closed.
 */
public void windowClosed(java.awt.event.WindowEvent e) {
	super.windowClosed(e);
	// Only the closing of this frame triggers the dispose and repaint.
	if (e.getSource() == this) 
		connEtoM1(e);
}
/**
 * Called when the user attempts to close the window from the system menu.
 */
public void windowClosing(java.awt.event.WindowEvent e) {
	super.windowClosing(e);
}
/**
 * Called whenever the activity state of this window is set to "deactivated".
 */
public void windowDeactivated(java.awt.event.WindowEvent e) {
	super.windowDeactivated(e);
}
/**
 * Called whenever the window is changed from an iconified to normal state.
 */
public void windowDeiconified(java.awt.event.WindowEvent e) {
	super.windowDeiconified(e);
}
/**
 * Called whenever the window is changed from a normal to an iconified state.
 */
public void windowIconified(java.awt.event.WindowEvent e) {
	super.windowIconified(e);
}
/**
 * Called immediately after the window is first made visible.
 */
public void windowOpened(java.awt.event.WindowEvent e) {
	super.windowOpened(e);
}
}
