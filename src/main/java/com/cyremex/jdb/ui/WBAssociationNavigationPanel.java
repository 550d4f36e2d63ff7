/*
 * Builds a Swing panel that lists a class map's associations in one table and lets the user pick
 * one, with two more tables and add/delete buttons beneath it. The no-argument constructor builds
 * the widgets through lazy getters and wires the listeners. postOpen then installs
 * ObjectTableModel column setups on all three tables, and openWith loads a JDBClassMap and
 * reselects a JDBAssociationMap. Selecting a row in the associations table flows through its
 * selection model's valueChanged into selectTBassociations. That method stores the chosen
 * association and recomputes which tables and buttons are enabled. The classMap and associationMap
 * fields are the shared state that setEnablements and the refresh methods read.
 */
package com.cyremex.jdb.ui;

import com.cyremex.frame.ui.OVPanel;
import com.cyremex.frame.ui.ObjectColumnConfiguration;
import com.cyremex.frame.ui.ObjectTableModel;
import com.cyremex.jdb.JDBAssociationMap;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.util.GetterWrapper;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Serves as its own listener for button actions, table property changes and list selection events;
 * each handler compares the event source to tell the widgets apart.
 */
public class WBAssociationNavigationPanel extends OVPanel implements ActionListener, PropertyChangeListener, ListSelectionListener {
	private JLabel ivjJLabel = null;
	private JLabel ivjJLabel1 = null;
	private JLabel ivjJLabel3 = null;
	private JPanel ivjJPanel52 = null;
	private JPanel ivjJPanel611 = null;
	private JScrollPane ivjJScrollPane = null;
	private JScrollPane ivjJScrollPane2 = null;
	private JScrollPane ivjJScrollPane5 = null;
	private JPanel ivjPage11 = null;
	private JTable ivjTBassociations = null;
	private JButton ivjPBdeleteNavigation = null;
	private JButton ivjPBaddNavigation = null;
	private JTable ivjTBnavigationLinks = null;
	/**
	 * Reentrancy guards, one per table, that stay true while a table and its selection-model field
	 * are being synced. The property change fired by setSelectionModel therefore cannot start a
	 * second, nested sync.
	 */
	private boolean ivjConnPtoP1Aligning = false;
	private boolean ivjConnPtoP2Aligning = false;
	private boolean ivjConnPtoP4Aligning = false;
	/**
	 * Mirror each table's current selection model. This panel listens to whichever model is stored
	 * here, which lets valueChanged tell the three tables apart by source.
	 */
	private ListSelectionModel ivjselectionModel1 = null;
	private ListSelectionModel ivjselectionModel2 = null;
	private ListSelectionModel ivjselectionModel4 = null;
	// user defined class members
	private JDBClassMap classMap = null;
	/**
	 * Currently chosen association. Null means none, which disables the link table through
	 * setEnablements and clears all table selections in refreshAssociationData.
	 */
	private JDBAssociationMap associationMap = null;
	private JTable ivjTBlinkAssociations = null;
/**
 * Only this constructor calls initialize; the other three pass their arguments to the superclass
 * and build no child components or listeners.
 */
public WBAssociationNavigationPanel() {
	super();
	initialize();
}
/**
 * @param layout java.awt.LayoutManager
 */
public WBAssociationNavigationPanel(LayoutManager layout) {
	super(layout);
}
/**
 * @param layout java.awt.LayoutManager
 * @param isDoubleBuffered boolean
 */
public WBAssociationNavigationPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
/**
 * @param isDoubleBuffered boolean
 */
public WBAssociationNavigationPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
/**
 * The two checks are independent, and a source can match at most one of the two distinct buttons,
 * so one click runs exactly one handler.
 */
public void actionPerformed(ActionEvent e) {
	if (e.getSource() == getPBdeleteNavigation()) 
		connEtoC2(e);
	if (e.getSource() == getPBaddNavigation()) 
		connEtoC1(e);
}
/**
 * Each connEtoC wrapper catches every Throwable from its handler and passes it to handleException,
 * so a failure is reported instead of propagating out of the Swing listener call.
 */
private void connEtoC1(ActionEvent arg1) {
	try {
		this.selectPBaddNavigation();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(ActionEvent arg1) {
	try {
		this.selectPBdeleteNavigation();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3(ListSelectionEvent lse) {
	try {
		this.selectTBassociations();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC4(ListSelectionEvent lse) {
	try {
		this.selectTBlinkAssociations();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC6(ListSelectionEvent lse) {
	try {
		this.selectTBnavigationLinks();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Pushes the stored selectionModel1 onto the associations table, and never pushes a null model.
 * When called from connPtoP1SetTarget the guard is already true, so nothing happens and the table
 * keeps its own model.
 */
private void connPtoP1SetSource() {
	/* Set the source from the target */
	try {
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			if ((this.getselectionModel1() != null)) {
				this.getTBassociations().setSelectionModel(this.getselectionModel1());
			}
			// The guard is reset on the normal path and in the catch, so an exception cannot leave
			// it stuck true and silence later syncs.
			ivjConnPtoP1Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Copies the associations table's selection model into selectionModel1, which moves this panel's
 * list selection listener to that model. Runs at startup and again whenever the table reports a
 * new selectionModel property.
 */
private void connPtoP1SetTarget() {
	/* Set the target from the source */
	try {
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			this.setselectionModel1(this.getTBassociations().getSelectionModel());
			ivjConnPtoP1Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Same pattern as connPtoP1SetSource, for the link associations table and selectionModel2.
 */
private void connPtoP2SetSource() {
	/* Set the source from the target */
	try {
		if (ivjConnPtoP2Aligning == false) {
			ivjConnPtoP2Aligning = true;
			if ((this.getselectionModel2() != null)) {
				this.getTBlinkAssociations().setSelectionModel(this.getselectionModel2());
			}
			ivjConnPtoP2Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP2Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Same pattern as connPtoP1SetTarget, for the link associations table and selectionModel2.
 */
private void connPtoP2SetTarget() {
	/* Set the target from the source */
	try {
		if (ivjConnPtoP2Aligning == false) {
			ivjConnPtoP2Aligning = true;
			this.setselectionModel2(this.getTBlinkAssociations().getSelectionModel());
			ivjConnPtoP2Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP2Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Same pattern as connPtoP1SetSource, for the navigation links table and selectionModel4.
 */
private void connPtoP4SetSource() {
	/* Set the source from the target */
	try {
		if (ivjConnPtoP4Aligning == false) {
			ivjConnPtoP4Aligning = true;
			if ((this.getselectionModel4() != null)) {
				this.getTBnavigationLinks().setSelectionModel(this.getselectionModel4());
			}
			ivjConnPtoP4Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP4Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Same pattern as connPtoP1SetTarget, for the navigation links table and selectionModel4.
 */
private void connPtoP4SetTarget() {
	/* Set the target from the source */
	try {
		if (ivjConnPtoP4Aligning == false) {
			ivjConnPtoP4Aligning = true;
			this.setselectionModel4(this.getTBnavigationLinks().getSelectionModel());
			ivjConnPtoP4Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP4Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Gets the classMap property (com.cyremex.jdb.JDBClassMap) value.
 * @return The classMap property value.
 * @see #setClassMap
 */
public JDBClassMap getClassMap() {
	return classMap;
}
/**
 * Return the JLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabel() {
	// Builds the label on the first call and caches it, so later calls return the same instance;
	// the other widget getters follow this pattern.
	if (ivjJLabel == null) {
		try {
			ivjJLabel = new javax.swing.JLabel();
			ivjJLabel.setName("JLabel");
			ivjJLabel.setText("From Association:");
			ivjJLabel.setMaximumSize(new java.awt.Dimension(154, 14));
			ivjJLabel.setForeground(new java.awt.Color(0,0,153));
			ivjJLabel.setPreferredSize(new java.awt.Dimension(119, 14));
			ivjJLabel.setMinimumSize(new java.awt.Dimension(119, 14));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel;
}
/**
 * Return the JLabel1 property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabel1() {
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new javax.swing.JLabel();
			ivjJLabel1.setName("JLabel1");
			ivjJLabel1.setText("Passing through Association:");
			ivjJLabel1.setMaximumSize(new java.awt.Dimension(154, 14));
			ivjJLabel1.setForeground(new java.awt.Color(0,0,153));
			ivjJLabel1.setPreferredSize(new java.awt.Dimension(119, 14));
			ivjJLabel1.setMinimumSize(new java.awt.Dimension(119, 14));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel1;
}
/**
 * Return the JLabel3 property value.
 * @return javax.swing.JLabel
 */
private JLabel getJLabel3() {
	if (ivjJLabel3 == null) {
		try {
			ivjJLabel3 = new javax.swing.JLabel();
			ivjJLabel3.setName("JLabel3");
			ivjJLabel3.setText("Defined Navigation Shortcuts:");
			ivjJLabel3.setMaximumSize(new java.awt.Dimension(154, 14));
			ivjJLabel3.setForeground(new java.awt.Color(0,0,153));
			ivjJLabel3.setPreferredSize(new java.awt.Dimension(119, 14));
			ivjJLabel3.setMinimumSize(new java.awt.Dimension(119, 14));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel3;
}
/**
 * Return the JPanel52 property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanel52() {
	if (ivjJPanel52 == null) {
		try {
			ivjJPanel52 = new javax.swing.JPanel();
			ivjJPanel52.setName("JPanel52");
			ivjJPanel52.setLayout(new FlowLayout());
			// Calling getJPanel52 here does not recurse, because the field was assigned two lines
			// above; the call returns the panel being built.
			getJPanel52().add(getPBaddNavigation(), getPBaddNavigation().getName());
			ivjJPanel52.add(getPBdeleteNavigation());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel52;
}
/**
 * Return the JPanel611 property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanel611() {
	if (ivjJPanel611 == null) {
		try {
			ivjJPanel611 = new javax.swing.JPanel();
			ivjJPanel611.setName("JPanel611");
			ivjJPanel611.setLayout(new GridBagLayout());

			// Grid rows alternate label and table: rows 0, 2 and 4 hold labels, and rows 1, 3 and
			// 5 hold the association, link and navigation tables. Each scroll pane has weighty 1.0
			// and the labels have none, so extra height is split equally among the three tables.
			java.awt.GridBagConstraints constraintsJScrollPane5 = new java.awt.GridBagConstraints();
			// The associations table starts at grid column 0 and the other two start at column 2;
			// each spans three columns.
			constraintsJScrollPane5.gridx = 0; constraintsJScrollPane5.gridy = 1;
			constraintsJScrollPane5.gridwidth = 3;
			constraintsJScrollPane5.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJScrollPane5.weightx = 1.0;
			constraintsJScrollPane5.weighty = 1.0;
			constraintsJScrollPane5.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel611().add(getJScrollPane5(), constraintsJScrollPane5);

			java.awt.GridBagConstraints constraintsJScrollPane = new java.awt.GridBagConstraints();
			constraintsJScrollPane.gridx = 2; constraintsJScrollPane.gridy = 3;
			constraintsJScrollPane.gridwidth = 3;
			constraintsJScrollPane.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJScrollPane.weightx = 1.0;
			constraintsJScrollPane.weighty = 1.0;
			constraintsJScrollPane.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel611().add(getJScrollPane(), constraintsJScrollPane);

			java.awt.GridBagConstraints constraintsJScrollPane2 = new java.awt.GridBagConstraints();
			constraintsJScrollPane2.gridx = 2; constraintsJScrollPane2.gridy = 5;
			constraintsJScrollPane2.gridwidth = 3;
			constraintsJScrollPane2.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJScrollPane2.weightx = 1.0;
			constraintsJScrollPane2.weighty = 1.0;
			constraintsJScrollPane2.insets = new java.awt.Insets(4, 4, 4, 4);
			getJPanel611().add(getJScrollPane2(), constraintsJScrollPane2);

			java.awt.GridBagConstraints constraintsJLabel = new java.awt.GridBagConstraints();
			constraintsJLabel.gridx = 2; constraintsJLabel.gridy = 0;
			// Labels carry no weight, so they keep their 14-pixel preferred height while the
			// tables absorb any resizing.
			constraintsJLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsJLabel.insets = new java.awt.Insets(1, 4, 1, 4);
			getJPanel611().add(getJLabel(), constraintsJLabel);

			java.awt.GridBagConstraints constraintsJLabel1 = new java.awt.GridBagConstraints();
			constraintsJLabel1.gridx = 2; constraintsJLabel1.gridy = 2;
			constraintsJLabel1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabel1.anchor = java.awt.GridBagConstraints.WEST;
			constraintsJLabel1.insets = new java.awt.Insets(1, 4, 1, 4);
			getJPanel611().add(getJLabel1(), constraintsJLabel1);

			java.awt.GridBagConstraints constraintsJLabel3 = new java.awt.GridBagConstraints();
			constraintsJLabel3.gridx = 2; constraintsJLabel3.gridy = 4;
			constraintsJLabel3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsJLabel3.anchor = java.awt.GridBagConstraints.WEST;
			constraintsJLabel3.insets = new java.awt.Insets(1, 4, 1, 4);
			getJPanel611().add(getJLabel3(), constraintsJLabel3);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel611;
}
/**
 * Return the JScrollPane property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane() {
	if (ivjJScrollPane == null) {
		try {
			ivjJScrollPane = new javax.swing.JScrollPane();
			ivjJScrollPane.setName("JScrollPane");
			// Both scroll bars are always shown, even when the table is empty or fits.
			ivjJScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			// Creating the table calls back into getJScrollPane. Since ivjJScrollPane is already
			// set, that call returns this pane, and the table's header is installed on it.
			ivjJScrollPane.setViewportView(getTBlinkAssociations());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane;
}
/**
 * Return the JScrollPane2 property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane2() {
	if (ivjJScrollPane2 == null) {
		try {
			ivjJScrollPane2 = new javax.swing.JScrollPane();
			ivjJScrollPane2.setName("JScrollPane2");
			ivjJScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane2.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane2.setViewportView(getTBnavigationLinks());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane2;
}
/**
 * Return the JScrollPane5 property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane5() {
	if (ivjJScrollPane5 == null) {
		try {
			ivjJScrollPane5 = new javax.swing.JScrollPane();
			ivjJScrollPane5.setName("JScrollPane5");
			ivjJScrollPane5.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane5.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane5.setViewportView(getTBassociations());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane5;
}
/**
 * Return the Page11 property value.
 * @return javax.swing.JPanel
 */
private JPanel getPage11() {
	if (ivjPage11 == null) {
		try {
			ivjPage11 = new javax.swing.JPanel();
			ivjPage11.setName("Page11");
			ivjPage11.setLayout(new BorderLayout());
			getPage11().add(getJPanel52(), "South");
			getPage11().add(getJPanel611(), "Center");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage11;
}
/**
 * Return the PBaddNavigation property value.
 * @return javax.swing.JButton
 */
private JButton getPBaddNavigation() {
	if (ivjPBaddNavigation == null) {
		try {
			ivjPBaddNavigation = new javax.swing.JButton();
			ivjPBaddNavigation.setName("PBaddNavigation");
			ivjPBaddNavigation.setText("Add Navigation");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBaddNavigation;
}
/**
 * Return the PBdeleteNavigation property value.
 * @return javax.swing.JButton
 */
private JButton getPBdeleteNavigation() {
	if (ivjPBdeleteNavigation == null) {
		try {
			ivjPBdeleteNavigation = new javax.swing.JButton();
			ivjPBdeleteNavigation.setName("PBdeleteNavigation");
			ivjPBdeleteNavigation.setText("Delete Navigation");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBdeleteNavigation;
}
/**
 * Gets the selectionModel1 property (javax.swing.ListSelectionModel) value.
 * @return The selectionModel1 property value.
 * @see #setselectionModel1
 */
private ListSelectionModel getselectionModel1() {
	return ivjselectionModel1;
}
/**
 * Gets the selectionModel2 property (javax.swing.ListSelectionModel) value.
 * @return The selectionModel2 property value.
 * @see #setselectionModel2
 */
private ListSelectionModel getselectionModel2() {
	return ivjselectionModel2;
}
/**
 * Gets the selectionModel4 property (javax.swing.ListSelectionModel) value.
 * @return The selectionModel4 property value.
 * @see #setselectionModel4
 */
private ListSelectionModel getselectionModel4() {
	return ivjselectionModel4;
}
/**
 * Return the TBassociations property value.
 * @return javax.swing.JTable
 */
private JTable getTBassociations() {
	if (ivjTBassociations == null) {
		try {
			ivjTBassociations = new javax.swing.JTable();
			ivjTBassociations.setName("TBassociations");
			// getJScrollPane5 can still be mid-construction here, because it calls this getter
			// from setViewportView. Its field is set first, so this call returns that pane instead
			// of looping.
			getJScrollPane5().setColumnHeaderView(ivjTBassociations.getTableHeader());
			getJScrollPane5().getViewport().setBackingStoreEnabled(true);
			ivjTBassociations.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTBassociations;
}
/**
 * Return the TBlinkAssociations property value.
 * @return javax.swing.JTable
 */
private JTable getTBlinkAssociations() {
	if (ivjTBlinkAssociations == null) {
		try {
			ivjTBlinkAssociations = new javax.swing.JTable();
			ivjTBlinkAssociations.setName("TBlinkAssociations");
			getJScrollPane().setColumnHeaderView(ivjTBlinkAssociations.getTableHeader());
			getJScrollPane().getViewport().setBackingStoreEnabled(true);
			ivjTBlinkAssociations.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTBlinkAssociations;
}
/**
 * Return the TBnavigationLinks property value.
 * @return javax.swing.JTable
 */
private JTable getTBnavigationLinks() {
	if (ivjTBnavigationLinks == null) {
		try {
			ivjTBnavigationLinks = new javax.swing.JTable();
			ivjTBnavigationLinks.setName("TBnavigationLinks");
			getJScrollPane2().setColumnHeaderView(ivjTBnavigationLinks.getTableHeader());
			getJScrollPane2().getViewport().setBackingStoreEnabled(true);
			ivjTBnavigationLinks.setBounds(0, 0, 200, 200);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTBnavigationLinks;
}
/**
 * Reports an exception that was not otherwise handled.
 * @param exception The exception to be handled.
 */
private void handleException(Throwable exception) {

	// Prints a banner and the stack trace to standard output and passes the message to the
	// inherited showError. The message can be null for an exception built without one.
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	showError(exception.getMessage());
	exception.printStackTrace(System.out);
	}
/**
 * Registers the listeners and aligns the selection models.
 */
private void initConnections() throws java.lang.Exception {
	// Listeners are attached before the three SetTarget calls, so the property-change path is
	// already live. The SetTarget calls then capture each table's default selection model and
	// subscribe this panel to it.
	getPBdeleteNavigation().addActionListener(this);
	getPBaddNavigation().addActionListener(this);
	getTBassociations().addPropertyChangeListener(this);
	getTBlinkAssociations().addPropertyChangeListener(this);
	getTBnavigationLinks().addPropertyChangeListener(this);
	connPtoP1SetTarget();
	connPtoP2SetTarget();
	connPtoP4SetTarget();
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("WBAssociationNavigationPanel");
		setLayout(new BorderLayout());
		// The 619 by 687 size is also what main uses to size its frame.
		setSize(619, 687);
		// Adding Page11 runs the whole lazy getter chain, so every widget exists before
		// initConnections registers listeners on it.
		add(getPage11(), "Center");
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
	// Standalone preview: shows the panel in a frame sized to the panel. After show it enlarges
	// the frame by its insets, read once the decorations are in place, so the content area keeps
	// the panel's 619 by 687 size.
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		WBAssociationNavigationPanel aWBAssociationNavigationPanel;
		aWBAssociationNavigationPanel = new WBAssociationNavigationPanel();
		frame.setContentPane(aWBAssociationNavigationPanel);
		frame.setSize(aWBAssociationNavigationPanel.getSize());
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
 * Order matters: setClassMap fills the associations table before selectCurrentAssociation searches
 * its rows for the given association. Both steps cast the table model to ObjectTableModel, so
 * postOpen should have run first.
 */
public void openWith(JDBClassMap aClassMap, JDBAssociationMap assoc) {
	setClassMap(aClassMap);
	setAssociationMap(assoc);
	selectCurrentAssociation();
}
	/**
	 * The first two tables get From Class, To Class, Cardinality and Role Name columns, and the
	 * navigation table gets only To Class and Role Name. Each column pairs an array of getter
	 * names with its header; the class columns name getClassMap or getTargetClassMap, followed by
	 * getClassNameWithoutPackageName.
	 */
	public void postOpen() {
	try {
		Vector columnConfig;

		// A fresh Vector is built for each table, so no two models share a column list.
		columnConfig = new Vector(4);
		columnConfig.addElement(new ObjectColumnConfiguration(
			new GetterWrapper[] { new GetterWrapper("getClassMap"), new GetterWrapper("getClassNameWithoutPackageName") },
			"From Class"));
		columnConfig.addElement(new ObjectColumnConfiguration(
			new GetterWrapper[] { new GetterWrapper("getTargetClassMap"), new GetterWrapper("getClassNameWithoutPackageName") },
			"To Class"));
		columnConfig.addElement(new ObjectColumnConfiguration(
			new GetterWrapper[] { new GetterWrapper("getTargetCardinality") },
			"Cardinality"));
		columnConfig.addElement(new ObjectColumnConfiguration(
			new GetterWrapper[] { new GetterWrapper("getRoleName") },
			"Role Name"));
		ObjectTableModel tm = new ObjectTableModel(columnConfig);
		getTBassociations().setModel(tm);

		columnConfig = new Vector(4);
		columnConfig.addElement(new ObjectColumnConfiguration(
			new GetterWrapper[] { new GetterWrapper("getClassMap"), new GetterWrapper("getClassNameWithoutPackageName") },
			"From Class"));
		columnConfig.addElement(new ObjectColumnConfiguration(
			new GetterWrapper[] { new GetterWrapper("getTargetClassMap"), new GetterWrapper("getClassNameWithoutPackageName") },
			"To Class"));
		columnConfig.addElement(new ObjectColumnConfiguration(
			new GetterWrapper[] { new GetterWrapper("getTargetCardinality") },
			"Cardinality"));
		columnConfig.addElement(new ObjectColumnConfiguration(
			new GetterWrapper[] { new GetterWrapper("getRoleName") },
			"Role Name"));
		ObjectTableModel tm2 = new ObjectTableModel(columnConfig);
		getTBlinkAssociations().setModel(tm2);

		columnConfig = new Vector(4);
		columnConfig.addElement(new ObjectColumnConfiguration(
			new GetterWrapper[] { new GetterWrapper("getTargetClassMap"), new GetterWrapper("getClassNameWithoutPackageName") },
			"To Class"));
		columnConfig.addElement(new ObjectColumnConfiguration(
			new GetterWrapper[] { new GetterWrapper("getRoleName") },
			"Role Name"));
		ObjectTableModel tm3 = new ObjectTableModel(columnConfig);
		getTBnavigationLinks().setModel(tm3);

		// Runs after the models are installed. With no class map or association yet, the
		// associations and link tables start disabled.
		setEnablements();

	} catch (Exception e) {
		e.printStackTrace();
		showError(e.getMessage());
	}
	}
/**
 * Property change listener for this UI class.
 * Handle all incoming property change events.
 */
public void propertyChange(java.beans.PropertyChangeEvent evt) {
	// Only the selectionModel property matters here. When a table gets a new selection model, the
	// matching SetTarget moves this panel's listener to it, so selection events keep arriving.
	if (evt.getSource() == getTBassociations() && (evt.getPropertyName().equals("selectionModel")))
		connPtoP1SetTarget();
	if (evt.getSource() == getTBlinkAssociations() && (evt.getPropertyName().equals("selectionModel")))
		connPtoP2SetTarget();
	if (evt.getSource() == getTBnavigationLinks() && (evt.getPropertyName().equals("selectionModel")))
		connPtoP4SetTarget();
}
/**
 * When no association is chosen, clears the selection in all three tables, then recomputes
 * enablements. Clearing a selection that is already empty fires no event, so running this after a
 * deselection does not trigger selectTBassociations again.
 */
protected void refreshAssociationData() {
	try {
		getClassMap();
		JDBAssociationMap assoc = associationMap;
		if (assoc == null) {
			getTBassociations().clearSelection();
			getTBlinkAssociations().clearSelection();
			getTBnavigationLinks().clearSelection();
		}
		setEnablements();
	} catch (Exception e) {
		e.printStackTrace();
		showError(e.getMessage());
	}

}
public void refreshClassMap() {
	Vector associations = new Vector();
	// A null class map leaves the list as an empty Vector, so the associations table is emptied
	// rather than left showing the previous class's rows.
	if (classMap != null) {
		associations = classMap.getAssociationMaps();
	}
	ObjectTableModel tm = (ObjectTableModel) getTBassociations().getModel();
	tm.setObjects(associations);
}
public void selectCurrentAssociation() {
	// When a row is selected, clearSelection fires valueChanged, which runs selectTBassociations
	// with no selected row and sets associationMap to null. The saved reference is restored before
	// the search so the search has something to match.
	JDBAssociationMap saveMeBeforeClearSelection = associationMap;
	getTBassociations().clearSelection();
	setAssociationMap(saveMeBeforeClearSelection);
	if (associationMap != null) {
		ObjectTableModel tm = (ObjectTableModel) getTBassociations().getModel();
		Vector objects = tm.getObjects();
		for (int i = 0; i < objects.size(); i++) {
			JDBAssociationMap assoc = (JDBAssociationMap) objects.elementAt(i);
			// Rows are matched by toString rather than identity, and the first match wins. If no
			// row matches, the table stays unselected while associationMap keeps the saved
			// association.
			if (assoc.toString().equals(associationMap.toString())) {
				// Selecting row i fires valueChanged, and selectTBassociations then makes the
				// table's own object at row i current. For example, a match at index 2 calls
				// setRowSelectionInterval(2, 2), and row 2's object replaces the saved reference.
				getTBassociations().setRowSelectionInterval(i, i);
				return;
			}
		}
	}
}
public void selectPBaddNavigation() {
	return;
}
public void selectPBdeleteNavigation() {
	return;
}
public void selectTBassociations() {
	// getSelectedRow gives the lowest selected index, or -1 when nothing is selected; -1 clears
	// the chosen association.
	int selectedIndex = getTBassociations().getSelectedRow();
	if (selectedIndex == -1) {
		setAssociationMap(null);
		refreshAssociationData();
		return;
	}
	ObjectTableModel tm = (ObjectTableModel) getTBassociations().getModel();
	// For example, selecting the third row gives index 2, so the association at position 2 of the
	// model's objects becomes current before enablements are recomputed.
	JDBAssociationMap assoc = (JDBAssociationMap) tm.getObjectAt(getTBassociations().getSelectedRow());
	setAssociationMap(assoc);
	refreshAssociationData();
}
public void selectTBlinkAssociations() {
	return;
}
public void selectTBnavigationLinks() {
	return;
}
/**
 * Sets the associationMap property (com.cyremex.jdb.JDBAssociationMap) value.
 * @param newAssociationMap The new value for the property.
 */
public void setAssociationMap(com.cyremex.jdb.JDBAssociationMap newAssociationMap) {
	associationMap = newAssociationMap;
}
public void setClassMap(JDBClassMap newClassMap) {
	classMap = newClassMap;
	refreshClassMap();
}
/**
 * Each control's enabled state follows from shared state. For example, with a class map but no
 * association, the associations table is enabled and the link table disabled. The add button is
 * enabled only while a link row is selected, and the delete button only while a navigation row is
 * selected.
 */
public void setEnablements() {
	getTBassociations().setEnabled((classMap != null));
	getTBlinkAssociations().setEnabled((associationMap != null));
	getPBaddNavigation().setEnabled((getTBlinkAssociations().getSelectedRow() != -1));
	getPBdeleteNavigation().setEnabled((getTBnavigationLinks().getSelectedRow() != -1));
}
/**
 * Sets the selectionModel1 property (javax.swing.ListSelectionModel) value.
 * @param newValue The new value for the property.
 * @see #getselectionModel1
 */
private void setselectionModel1(ListSelectionModel newValue) {
	// The identity check skips rewiring when the same model is set again, so the listener is never
	// added twice to one model. The old model loses this listener first, so its events stop
	// reaching valueChanged.
	if (ivjselectionModel1 != newValue) {
		try {
			if (ivjselectionModel1 != null) {
				ivjselectionModel1.removeListSelectionListener(this);
			}
			ivjselectionModel1 = newValue;

			/* Listen for events from the new object */
			if (ivjselectionModel1 != null) {
				ivjselectionModel1.addListSelectionListener(this);
			}
			// Pushes the new model back onto the table; when called from connPtoP1SetTarget, the
			// guard turns this into a no-op.
			connPtoP1SetSource();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * Sets the selectionModel2 property (javax.swing.ListSelectionModel) value.
 * @param newValue The new value for the property.
 * @see #getselectionModel2
 */
private void setselectionModel2(ListSelectionModel newValue) {
	if (ivjselectionModel2 != newValue) {
		try {
			if (ivjselectionModel2 != null) {
				ivjselectionModel2.removeListSelectionListener(this);
			}
			ivjselectionModel2 = newValue;

			/* Listen for events from the new object */
			if (ivjselectionModel2 != null) {
				ivjselectionModel2.addListSelectionListener(this);
			}
			// Same wiring as setselectionModel1; under connPtoP2SetTarget's guard this push does
			// nothing.
			connPtoP2SetSource();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * Sets the selectionModel4 property (javax.swing.ListSelectionModel) value.
 * @param newValue The new value for the property.
 * @see #getselectionModel4
 */
private void setselectionModel4(ListSelectionModel newValue) {
	if (ivjselectionModel4 != newValue) {
		try {
			if (ivjselectionModel4 != null) {
				ivjselectionModel4.removeListSelectionListener(this);
			}
			ivjselectionModel4 = newValue;

			/* Listen for events from the new object */
			if (ivjselectionModel4 != null) {
				ivjselectionModel4.addListSelectionListener(this);
			}
			// Same wiring as setselectionModel1; under connPtoP4SetTarget's guard this push does
			// nothing.
			connPtoP4SetSource();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * Method to handle events for the ListSelectionListener interface.
 * @param e javax.swing.event.ListSelectionEvent
 */
public void valueChanged(ListSelectionEvent e) {
	// Routing is by model identity, so each table's events reach only its own handler. Adjusting
	// events are not filtered, so a mouse drag across rows can run selectTBassociations several
	// times.
	if (e.getSource() == getselectionModel1()) 
		connEtoC3(e);
	if (e.getSource() == getselectionModel2()) 
		connEtoC4(e);
	if (e.getSource() == getselectionModel4()) 
		connEtoC6(e);
}
}
