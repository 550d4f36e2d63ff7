/*
 * Swing panel that lists database tables beside mapped Java classes and lets the user build class
 * maps from tables, compare a table with its map, and pull column changes from a table into an
 * existing map. Every button and both lists report to this panel, which routes each event through
 * a connEtoC wrapper to a select handler, so any throwable from a handler ends in handleException
 * instead of leaving the listener call. Components are created lazily by their getters and cached
 * in the ivj fields, so the layout code, the listener wiring and the handlers all get the same
 * instances. The handlers share the JDBSystem and Workbench singletons: class maps come from the
 * Java and database map holders, table names and column metadata from the Workbench, and each
 * database operation acquires a session and releases it in a finally block. The two lists keep
 * their selections in step with each other, and setEnablements recomputes which buttons apply
 * after loads and selection changes.
 */
package com.cyremex.jdb.ui;

import com.cyremex.frame.ui.OVPanel;
import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.jdb.JDBSession;
import com.cyremex.jdb.JDBSystem;
import com.cyremex.util.AsJavaName;
import com.cyremex.util.Callback;
import com.cyremex.util.EnfinDictionary;
import com.cyremex.util.Vector2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;

/**
* This class provides the GUI of the database to object workbench.
* It generates class maps from database tables, compares tables with
* their class maps and updates class maps from table definitions.
*/
public class WBDbSchemaExplorerPanel extends OVPanel implements java.awt.event.ActionListener, javax.swing.event.ListSelectionListener {
	/**
	 * Component fields start null and are filled the first time their getter is called, so code
	 * should reach a component through its getter rather than read the field directly.
	 */
	private JLabel ivjJLabel11 = null;
	private JLabel ivjJLabel12 = null;
	private JPanel ivjJPanel13 = null;
	private JButton ivjPBaddSelected = null;
	private JButton ivjPBcompareSelected = null;
	private JList ivjLBclass = null;
	private JList ivjLBtable = null;
	private JScrollPane ivjJScrollPane1 = null;
	private JScrollPane ivjJScrollPane3 = null;
	private JButton ivjPBexploreClass = null;
	private JButton ivjPBexploreTable = null;
	private JButton ivjPBsynchronize = null;
	private JProgressBar ivjProgressBar = null;
	private JButton ivjPBclearMessage = null;
	private JButton ivjPBselectNews = null;
	private WBClassMapTreeInfoPanel ivjWBClassMapInfo = null;
	/**
	 * Dictionary stored by setClassChooserResult when the parent class chooser reports back;
	 * selectPBaddSelected reads its SUPERCLASS, INITIALIZER and FORALL entries, and the value
	 * stays in this field between tables and between calls.
	 */
	private EnfinDictionary classChooserResult;
	private JTextPane ivjTFmessage = null;
	private JScrollPane ivjScrollPaneMessage = null;
	 /**
	 * WBDbSchemaExplorerPanel constructor comment.
	 */
public WBDbSchemaExplorerPanel() {
	super();
	// Only this constructor calls initialize, so only a panel built this way gets its layout,
	// default size and listener wiring.
	initialize();
}
	 /**
	 * WBDbSchemaExplorerPanel constructor comment.
	 * @param layout java.awt.LayoutManager
	 */
public WBDbSchemaExplorerPanel(LayoutManager layout) {
	// The layout is passed to the superclass, and no components are placed or wired here; they are
	// created only when some getter is first called.
	super(layout);
}
	 /**
	 * WBDbSchemaExplorerPanel constructor comment.
	 * @param layout java.awt.LayoutManager
	 * @param isDoubleBuffered boolean
	 */
public WBDbSchemaExplorerPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
	 /**
	 * WBDbSchemaExplorerPanel constructor comment.
	 * @param isDoubleBuffered boolean
	 */
public WBDbSchemaExplorerPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
	 /**
	 * Dispatches button actions to their handlers.
	 */
public void actionPerformed(ActionEvent e) {
	// Sources are matched by identity; because the getters cache their components, these calls
	// return the very buttons that initConnections registered.
	if (e.getSource() == getPBaddSelected())
		connEtoC1(e);
	if (e.getSource() == getPBselectNews())
		connEtoC2(e);
	if (e.getSource() == getPBcompareSelected())
		connEtoC3(e);
	if (e.getSource() == getPBsynchronize())
		connEtoC4(e);
	if (e.getSource() == getPBclearMessage())
		connEtoC8(e);
	if (e.getSource() == getPBexploreTable())
		connEtoC7(e);
	if (e.getSource() == getPBexploreClass())
		connEtoC9(e);
}
	 /**
	 * WBDbSchemaExplorerPanel.connEtoC1(ActionEvent) --> WBDbSchemaExplorerPanel.selectPBaddSelected()
	 * @param arg1 java.awt.event.ActionEvent
	 */
private void connEtoC1(ActionEvent arg1) {
	try {
		// The wrapper catches every Throwable, errors included, and passes it to handleException,
		// so a failing handler shows its message and prints a trace instead of propagating out of
		// actionPerformed.
		this.selectPBaddSelected();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
	 /**
	 * WBDbSchemaExplorerPanel.connEtoC2(ActionEvent) --> WBDbSchemaExplorerPanel.selectPBselectNews()
	 * @param arg1 java.awt.event.ActionEvent
	 */
private void connEtoC2(ActionEvent arg1) {
	try {
		this.selectPBselectNews();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
	 /**
	 * WBDbSchemaExplorerPanel.connEtoC3(ActionEvent) --> WBDbSchemaExplorerPanel.selectPBcompareSelected()
	 * @param arg1 java.awt.event.ActionEvent
	 */
private void connEtoC3(ActionEvent arg1) {
	try {
		this.selectPBcompareSelected();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
	 /**
	 * WBDbSchemaExplorerPanel.connEtoC4(ActionEvent) --> WBDbSchemaExplorerPanel.selectPBsynchronize()
	 * @param arg1 java.awt.event.ActionEvent
	 */
private void connEtoC4(ActionEvent arg1) {
	try {
		this.selectPBsynchronize();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
	 /**
	 * WBDbSchemaExplorerPanel.connEtoC5(ListSelectionEvent) --> WBDbSchemaExplorerPanel.selectLBtable()
	 * @param arg1 javax.swing.event.ListSelectionEvent
	 */
private void connEtoC5(ListSelectionEvent arg1) {
	try {
		this.selectLBtable();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
	 /**
	 * WBDbSchemaExplorerPanel.connEtoC6(ListSelectionEvent) --> WBDbSchemaExplorerPanel.selectLBclass()
	 * @param arg1 javax.swing.event.ListSelectionEvent
	 */
private void connEtoC6(ListSelectionEvent arg1) {
	try {
		this.selectLBclass();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
	 /**
	 * WBDbSchemaExplorerPanel.connEtoC7(ActionEvent) --> WBDbSchemaExplorerPanel.selectPBexploreTable()
	 * @param arg1 java.awt.event.ActionEvent
	 */
private void connEtoC7(ActionEvent arg1) {
	try {
		// selectPBexploreTable declares a checked Exception, which actionPerformed cannot throw;
		// this wrapper absorbs it along with everything else.
		this.selectPBexploreTable();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
	 /**
	 * WBDbSchemaExplorerPanel.connEtoC8(ActionEvent) --> WBDbSchemaExplorerPanel.selectPBclearMessage()
	 * @param arg1 java.awt.event.ActionEvent
	 */
private void connEtoC8(ActionEvent arg1) {
	try {
		this.selectPBclearMessage();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
	 /**
	 * WBDbSchemaExplorerPanel.connEtoC9(ActionEvent) --> WBDbSchemaExplorerPanel.selectPBexploreClass()
	 * @param arg1 java.awt.event.ActionEvent
	 */
private void connEtoC9(ActionEvent arg1) {
	try {
		this.selectPBexploreClass();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
	 /**
	 * Return the classChooserResult property value.
	 * @return com.cyremex.util.EnfinDictionary
	 */
public EnfinDictionary getClassChooserResult() {
	// Holds whatever the chooser callback last stored, and is null until a chooser has reported.
	return classChooserResult;
}
	 /**
	 * Return the JLabel11 property value.
	 * @return javax.swing.JLabel
	 */
private JLabel getJLabel11() {
	// The label is built once and cached; if construction fails the error goes to handleException,
	// and a failure in the constructor itself leaves the field null so the next call tries again.
	if (ivjJLabel11 == null) {
		try {
			ivjJLabel11 = new JLabel();
			ivjJLabel11.setName("JLabel11");
			ivjJLabel11.setText("Database Tables:");
			ivjJLabel11.setForeground(new Color(0, 0, 153));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel11;
}
	 /**
	 * Return the JLabel12 property value.
	 * @return javax.swing.JLabel
	 */
private JLabel getJLabel12() {
	if (ivjJLabel12 == null) {
		try {
			ivjJLabel12 = new JLabel();
			ivjJLabel12.setName("JLabel12");
			ivjJLabel12.setText("Mapped Classes:");
			ivjJLabel12.setForeground(new Color(0, 0, 153));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel12;
}
	 /**
	 * Return the JPanel13 property value.
	 * @return javax.swing.JPanel
	 */
private JPanel getJPanel13() {
	if (ivjJPanel13 == null) {
		try {
			ivjJPanel13 = new JPanel();
			ivjJPanel13.setName("JPanel13");
			// Grid plan: column 0 holds the table list in rows 1 to 6 with Explore Data below it,
			// column 1 stacks the action buttons and Clear Messages, column 2 holds the class list
			// in rows 1 to 4, Explore Instances, the class map info panel and the progress bar,
			// and row 8 carries the message pane across all three columns.
			ivjJPanel13.setLayout(new GridBagLayout());
			GridBagConstraints constraintsJLabel11 = new GridBagConstraints();
			constraintsJLabel11.gridx = 0;
			constraintsJLabel11.gridy = 0;
			constraintsJLabel11.insets = new Insets(20, 4, 0, 4);
			// getJPanel13 is called again inside its own construction; the field is already
			// assigned above, so the call returns this same panel instead of building another one.
			getJPanel13().add(getJLabel11(), constraintsJLabel11);
			
			GridBagConstraints constraintsJLabel12 = new GridBagConstraints();
			constraintsJLabel12.gridx = 2;
			constraintsJLabel12.gridy = 0;
			constraintsJLabel12.insets = new Insets(20, 4, 0, 4);
			getJPanel13().add(getJLabel12(), constraintsJLabel12);
	
			GridBagConstraints constraintsPBaddSelected = new GridBagConstraints();
			constraintsPBaddSelected.gridx = 1;
			constraintsPBaddSelected.gridy = 2;
			constraintsPBaddSelected.fill = GridBagConstraints.HORIZONTAL;
			constraintsPBaddSelected.insets = new Insets(4, 4, 4, 4);
			getJPanel13().add(getPBaddSelected(), constraintsPBaddSelected);
			
			GridBagConstraints constraintsPBselectNews = new GridBagConstraints();
			constraintsPBselectNews.gridx = 1;
			constraintsPBselectNews.gridy = 1;
			constraintsPBselectNews.fill = GridBagConstraints.HORIZONTAL;
			constraintsPBselectNews.anchor = GridBagConstraints.SOUTH;
			// The 100 pixel top inset on the first button of column 1 leaves an empty gap above
			// the button stack, and the SOUTH anchor keeps the button at the bottom of its cell.
			constraintsPBselectNews.insets = new Insets(100, 4, 4, 4);
			getJPanel13().add(getPBselectNews(), constraintsPBselectNews);

			GridBagConstraints constraintsPBcompareSelected = new GridBagConstraints();
			constraintsPBcompareSelected.gridx = 1;
			constraintsPBcompareSelected.gridy = 3;
			constraintsPBcompareSelected.fill = GridBagConstraints.HORIZONTAL;
			constraintsPBcompareSelected.insets = new Insets(4, 4, 4, 4);
			getJPanel13().add(getPBcompareSelected(), constraintsPBcompareSelected);

			GridBagConstraints constraintsPBsynchronize = new GridBagConstraints();
			constraintsPBsynchronize.gridx = 1;
			constraintsPBsynchronize.gridy = 4;
			constraintsPBsynchronize.fill = GridBagConstraints.HORIZONTAL;
			constraintsPBsynchronize.anchor = GridBagConstraints.NORTH;
			// This button is the only weighted component in column 1, so with the two list columns
			// also weighted 1.0 the extra width is split evenly among all three columns.
			constraintsPBsynchronize.weightx = 1.0;
			constraintsPBsynchronize.insets = new Insets(4, 4, 4, 4);
			getJPanel13().add(getPBsynchronize(), constraintsPBsynchronize);

			GridBagConstraints constraintsScrollPaneMessage = new GridBagConstraints();
			constraintsScrollPaneMessage.gridx = 0;
			constraintsScrollPaneMessage.gridy = 8;
			// gridwidth 3 with weighty 1.0 makes the message pane span the full width and take a
			// share of extra height together with the two lists.
			constraintsScrollPaneMessage.gridwidth = 3;
			constraintsScrollPaneMessage.fill = GridBagConstraints.BOTH;
			constraintsScrollPaneMessage.weightx = 1.0;
			constraintsScrollPaneMessage.weighty = 1.0;
			constraintsScrollPaneMessage.insets = new Insets(4, 4, 4, 4);
			getJPanel13().add(getScrollPaneMessage(), constraintsScrollPaneMessage);

			GridBagConstraints constraintsProgressBar = new GridBagConstraints();
			constraintsProgressBar.gridx = 2;
			constraintsProgressBar.gridy = 7;
			constraintsProgressBar.fill = GridBagConstraints.HORIZONTAL;
			constraintsProgressBar.weightx = 1.0;
			constraintsProgressBar.insets = new Insets(4, 4, 4, 4);
			getJPanel13().add(getProgressBar(), constraintsProgressBar);
			
			GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
			constraintsJScrollPane1.gridx = 0;
			constraintsJScrollPane1.gridy = 1;
			constraintsJScrollPane1.gridheight = 6;
			constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
			constraintsJScrollPane1.weightx = 1.0;
			constraintsJScrollPane1.weighty = 1.0;
			constraintsJScrollPane1.insets = new Insets(4, 4, 4, 4);
			getJPanel13().add(getJScrollPane1(), constraintsJScrollPane1);

			GridBagConstraints constraintsJScrollPane3 = new GridBagConstraints();
			constraintsJScrollPane3.gridx = 2;
			constraintsJScrollPane3.gridy = 1;
			constraintsJScrollPane3.gridheight = 4;
			constraintsJScrollPane3.fill = GridBagConstraints.BOTH;
			constraintsJScrollPane3.weightx = 1.0;
			constraintsJScrollPane3.weighty = 1.0;
			constraintsJScrollPane3.insets = new Insets(4, 4, 4, 4);
			getJPanel13().add(getJScrollPane3(), constraintsJScrollPane3);

			GridBagConstraints constraintsPBclearMessage = new GridBagConstraints();
			constraintsPBclearMessage.gridx = 1;
			constraintsPBclearMessage.gridy = 7;
			constraintsPBclearMessage.insets = new Insets(0, 4, 0, 4);
			getJPanel13().add(getPBclearMessage(), constraintsPBclearMessage);

			GridBagConstraints constraintsWBClassMapInfo = new GridBagConstraints();
			constraintsWBClassMapInfo.gridx = 2;
			constraintsWBClassMapInfo.gridy = 6;
			constraintsWBClassMapInfo.fill = GridBagConstraints.BOTH;
			constraintsWBClassMapInfo.weightx = 1.0;
			constraintsWBClassMapInfo.weighty = 1.0;
			constraintsWBClassMapInfo.insets = new Insets(4, 4, 4, 4);
			getJPanel13().add(getWBClassMapInfo(), constraintsWBClassMapInfo);

			GridBagConstraints constraintsPBexploreTable = new GridBagConstraints();
			constraintsPBexploreTable.gridx = 0;
			constraintsPBexploreTable.gridy = 7;
			constraintsPBexploreTable.insets = new Insets(4, 4, 4, 4);
			getJPanel13().add(getPBexploreTable(), constraintsPBexploreTable);

			GridBagConstraints constraintsPBexploreClass = new GridBagConstraints();
			constraintsPBexploreClass.gridx = 2;
			constraintsPBexploreClass.gridy = 5;
			constraintsPBexploreClass.insets = new Insets(4, 4, 4, 4);
			getJPanel13().add(getPBexploreClass(), constraintsPBexploreClass);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel13;
}
	 /**
	 * Return the JScrollPane1 property value.
	 * @return javax.swing.JScrollPane
	 */
private JScrollPane getJScrollPane1() {
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			// The getter is re-entered after the field is set, so it returns this pane, whose
			// viewport shows the table list.
			getJScrollPane1().setViewportView(getLBtable());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
	 /**
	 * Return the JScrollPane3 property value.
	 * @return javax.swing.JScrollPane
	 */
private JScrollPane getJScrollPane3() {
	if (ivjJScrollPane3 == null) {
		try {
			ivjJScrollPane3 = new JScrollPane();
			ivjJScrollPane3.setName("JScrollPane3");
			getJScrollPane3().setViewportView(getLBclass());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane3;
}
	 /**
	 * Return the LBclass property value.
	 * @return javax.swing.JList
	 */
private JList getLBclass() {
	if (ivjLBclass == null) {
		try {
			ivjLBclass = new JList();
			ivjLBclass.setName("LBclass");
			ivjLBclass.setBounds(0, 0, 160, 120);
			// Single selection keeps the class list to one map, which getSelectedClassMap, compare
			// and synchronize all read through getSelectedValue.
			ivjLBclass.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLBclass;
}
	 /**
	 * Return the LBtable property value.
	 * @return javax.swing.JList
	 */
private JList getLBtable() {
	if (ivjLBtable == null) {
		try {
			ivjLBtable = new JList();
			ivjLBtable.setName("LBtable");
			ivjLBtable.setBounds(0, 0, 160, 120);
			// Multiple interval selection lets Map Selected Tables process several tables at once
			// and lets Select New Tables mark every unmapped table; handlers that want one table
			// read the lowest-index selection through getSelectedValue.
			ivjLBtable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLBtable;
}
	/**
	* Returns the package prefix of the specified class, including the trailing dot,
	*  e.g. com.cyremex.util.Utility => com.cyremex.util.
	*/
public String getPackage(String initializerClassName) {
	// Cuts at the last dot and keeps the dot: "a.b.Init" gives "a.b.", and a name with no dot
	// gives the empty string, so a caller can append a simple class name to the result either way.
	String packageName = initializerClassName;
	int index = packageName.lastIndexOf(".");

	if (index == -1)
		return ""; // there is no package

	return packageName.substring(0, index) + ".";
}
	 /**
	 * Return the PBaddSelected property value.
	 * @return javax.swing.JButton
	 */
private JButton getPBaddSelected() {
	if (ivjPBaddSelected == null) {
		try {
			ivjPBaddSelected = new JButton();
			ivjPBaddSelected.setName("PBaddSelected");
			ivjPBaddSelected.setPreferredSize(new Dimension(97, 25));
			ivjPBaddSelected.setText("Map Selected  Tables>>");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBaddSelected;
}
	 /**
	 * Return the PBclearMessage property value.
	 * @return javax.swing.JButton
	 */
private JButton getPBclearMessage() {
	if (ivjPBclearMessage == null) {
		try {
			ivjPBclearMessage = new JButton();
			ivjPBclearMessage.setName("PBclearMessage");
			ivjPBclearMessage.setText("  Clear Messages  ");
			ivjPBclearMessage.setForeground(new Color(0, 0, 153));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBclearMessage;
}
	 /**
	 * Return the PBcompareSelected property value.
	 * @return javax.swing.JButton
	 */
private JButton getPBcompareSelected() {
	if (ivjPBcompareSelected == null) {
		try {
			ivjPBcompareSelected = new JButton();
			ivjPBcompareSelected.setName("PBcompareSelected");
			ivjPBcompareSelected.setPreferredSize(new Dimension(167, 25));
			ivjPBcompareSelected.setText("< Compare Selected >");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBcompareSelected;
}
	 /**
	 * Return the PBexploreClass property value.
	 * @return javax.swing.JButton
	 */
private JButton getPBexploreClass() {
	if (ivjPBexploreClass == null) {
		try {
			ivjPBexploreClass = new JButton();
			ivjPBexploreClass.setName("PBexploreClass");
			ivjPBexploreClass.setText("Explore Instances");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBexploreClass;
}
	 /**
	 * Return the PBexploreTable property value.
	 * @return javax.swing.JButton
	 */
private JButton getPBexploreTable() {
	if (ivjPBexploreTable == null) {
		try {
			ivjPBexploreTable = new JButton();
			ivjPBexploreTable.setName("PBexploreTable");
			ivjPBexploreTable.setText("Explore Data");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBexploreTable;
}
	 /**
	 * Return the PBselectNews property value.
	 * @return javax.swing.JButton
	 */
private JButton getPBselectNews() {
	if (ivjPBselectNews == null) {
		try {
			ivjPBselectNews = new JButton();
			ivjPBselectNews.setName("PBselectNews");
			ivjPBselectNews.setFont(new Font("Arial", Font.BOLD, 12));
			ivjPBselectNews.setText("<< Select New Tables");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBselectNews;
}
	 /**
	 * Return the PBsynchronize property value.
	 * @return javax.swing.JButton
	 */
private JButton getPBsynchronize() {
	if (ivjPBsynchronize == null) {
		try {
			ivjPBsynchronize = new JButton();
			ivjPBsynchronize.setName("PBsynchronize");
			ivjPBsynchronize.setPreferredSize(new Dimension(185, 25));
			ivjPBsynchronize.setText("Update Map from Table Definition >>");
			ivjPBsynchronize.setMinimumSize(new Dimension(185, 25));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBsynchronize;
}
	 /**
	 * Return the ProgressBar property value.
	 * @return javax.swing.JProgressBar
	 */
private JProgressBar getProgressBar() {
	if (ivjProgressBar == null) {
		try {
			ivjProgressBar = new JProgressBar();
			ivjProgressBar.setName("ProgressBar");
			ivjProgressBar.setPreferredSize(new Dimension(259, 14));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjProgressBar;
}
	 /**
	 * Return the ScrollPaneMessage property value.
	 * @return javax.swing.JScrollPane
	 */
private JScrollPane getScrollPaneMessage() {
	if (ivjScrollPaneMessage == null) {
		try {
			ivjScrollPaneMessage = new JScrollPane();
			ivjScrollPaneMessage.setName("ScrollPaneMessage");
			ivjScrollPaneMessage.setAutoscrolls(true);
			ivjScrollPaneMessage.setPreferredSize(new Dimension(14, 50));
			ivjScrollPaneMessage.setMinimumSize(new Dimension(800, 57));
			getScrollPaneMessage().setViewportView(getTFmessage());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjScrollPaneMessage;
}
	 /**
	 * Return the selectedClassMap property value.
	 * @return com.cyremex.jdb.JDBClassMap
	 */
public JDBClassMap getSelectedClassMap() {

	// The class list holds Java names, which are the keys of the Java maps holder; the result is
	// null when nothing is selected and otherwise whatever the holder returns for that name.
	String className = (String) getLBclass().getSelectedValue();
	if (className != null)
		return (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(className);

	return null;
}
	 /**
	 * Return the selectedTableName property value.
	 * @return java.lang.String
	 */
public String getSelectedTableName() {
	// Returns the lowest-index selected table name when several are selected, and null when none
	// is.
	return (String) getLBtable().getSelectedValue();
}
	 /**
	 * Return the TFmessage property value.
	 * @return javax.swing.JTextPane
	 */
private JTextPane getTFmessage() {
	if (ivjTFmessage == null) {
		try {
			ivjTFmessage = new JTextPane();
			ivjTFmessage.setName("TFmessage");
			ivjTFmessage.setBounds(0, 0, 11, 6);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTFmessage;
}
	 /**
	 * Return the WBClassMapInfo property value.
	 * @return com.cyremex.jdb.ui.WBClassMapTreeInfoPanel
	 */
private WBClassMapTreeInfoPanel getWBClassMapInfo() {
	if (ivjWBClassMapInfo == null) {
		try {
			ivjWBClassMapInfo = new WBClassMapTreeInfoPanel();
			ivjWBClassMapInfo.setName("WBClassMapInfo");
			ivjWBClassMapInfo.setPreferredSize(new Dimension(259, 131));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjWBClassMapInfo;
}
	 /**
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
private void handleException(java.lang.Throwable exception) {

	// The banner and stack trace go to standard output, while showError receives only the message
	// text, which can be null for exceptions created without one.
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	showError(exception.getMessage());
	exception.printStackTrace(System.out);
}
	 /**
	 * Initializes connections
	 * @exception java.lang.Exception The exception description.
	 */
private void initConnections() throws Exception {
	// Every button reports to actionPerformed and both lists to valueChanged; this must run only
	// once, because each addActionListener call adds another registration and a second run would
	// make every click run its handler twice.
	getPBaddSelected().addActionListener(this);
	getPBselectNews().addActionListener(this);
	getPBcompareSelected().addActionListener(this);
	getPBsynchronize().addActionListener(this);
	getLBtable().addListSelectionListener(this);
	getLBclass().addListSelectionListener(this);
	getPBclearMessage().addActionListener(this);
	getPBexploreTable().addActionListener(this);
	getPBexploreClass().addActionListener(this);
}
	 /**
	 * Initialize the class.
	 */
private void initialize() {
	try {
		setName("WBDbSchemaExplorerPanel");
		setLayout(new BorderLayout());
		// 647 by 625 is the default size that main copies to its frame before adding the window
		// insets.
		setSize(647, 625);
		add(getJPanel13(), "Center");
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
	/**
	* Loads all classMaps
	*/
public void loadMaps() {
	try {

		// With no schema the method returns from inside the try, so setEnablements below is
		// skipped and the class list keeps its previous contents.
		if (JDBSystem.getInstance().getSchema() == null)
			return;

		Vector stock = new Vector();
		// The list data is what collect returns for getJavaName over all class maps;
		// getSelectedClassMap and selectLBtable both treat list entries as Java names, so these
		// entries must match the keys of the Java maps holder.
		stock = new Vector2(JDBSystem.getInstance().getAllClassMaps()).collect("getJavaName", null);
		getLBclass().setListData(stock);
	} catch (Exception e) {
		e.printStackTrace();
		showError(e.getMessage());
	}

	setEnablements();
}
	/**
	* Loads the table names of the current database.
	*/
public void loadTables() {

	try {
		// When not connected the list gets an empty vector, which drops names from an earlier
		// connection and, through setEnablements, disables Select New Tables because the model
		// size becomes 0.
		if (Workbench.getInstance().isConnected())
			getLBtable().setListData(Workbench.getInstance().getTableNames());
		else
			getLBtable().setListData(new Vector());
	} catch (Exception e) {
		e.printStackTrace();
		showError(e.getMessage());
	}

	setEnablements();

}
	/**
	 * Starts the application.
	 * @param args An array of command-line arguments
	 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		com.cyremex.jdb.ui.WBDbSchemaExplorerPanel aWBDbSchemaExplorerPanel;
		aWBDbSchemaExplorerPanel = new com.cyremex.jdb.ui.WBDbSchemaExplorerPanel();
		frame.setContentPane(aWBDbSchemaExplorerPanel);
		frame.setSize(aWBDbSchemaExplorerPanel.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.show();
		// The insets are read after show, once the frame decorations exist; with insets of 30 at
		// the top and 8 on the other sides the frame grows from 647 by 625 to 663 by 663, so the
		// content area keeps the panel's size.
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.cyremex.frame.ui.OVPanel");
		exception.printStackTrace(System.out);
	}
}
	/**
	* Called whenever the selection changes
	* in the class list component
	*/
public void selectLBclass() {

	// The info panel is updated and setEnablements runs before the null check, so clearing the
	// class selection still refreshes the panel and the buttons.
	getWBClassMapInfo().setClassMap(getSelectedClassMap());

	setEnablements();

	if (getSelectedClassMap() == null)
		return;

	// A map with no database name clears the table selection, otherwise its table is selected and
	// scrolled into view; either change fires valueChanged on the table list and so re-enters
	// selectLBtable.
	String tableName = getSelectedClassMap().getDatabaseName();
	if (tableName == null)
		getLBtable().clearSelection();
	else
		getLBtable().setSelectedValue(tableName, true);

}
	/**
	* Called whenever the selection changes
	* in the table list component
	*/
public void selectLBtable() {

	String	tableName = getSelectedTableName();
	if (tableName == null)
		return;

	// The database maps holder is keyed by table name; a table without a map clears the class
	// selection, otherwise its map's Java name is selected, which fires selectLBclass in turn. The
	// early return above for no selection also skips setEnablements.
	JDBClassMap aClassMap = (JDBClassMap) JDBSystem.getInstance().getDatabaseMapsHolder().get(tableName);
	if (aClassMap == null)
		getLBclass().clearSelection();
	else
		getLBclass().setSelectedValue(aClassMap.getJavaName(), true);

	setEnablements();

}
	/**
	* Method to handle events for the PBaddSelected property.
	*/
public void selectPBaddSelected() {

	try {	
		// getSelectedValues returns the selected tables in list order, and each one becomes one
		// new class map.
		Object[] selectedTables = getLBtable().getSelectedValues();

		EnfinDictionary parentInfo = null;
		int total = 0;
		double dratio = 0;
		double dtotal = 0; 

		// dratio is the progress step per table: with 4 tables each step is 25.0 and the bar reads
		// 25, 50, 75, 100; with no selection it stays 0 and the loop body never runs.
		if (selectedTables.length > 0)
			dratio = 100.0 / (double) selectedTables.length;

		getProgressBar().setValue(0);
		// The buffer starts from the current pane text so each new line is appended to earlier
		// output rather than replacing it.
		StringBuffer message = new StringBuffer(getTFmessage().getText());

		for (int index = 0; index < selectedTables.length; index++) {
			JDBClassMap newMap = new JDBClassMap();

			String tableName = (String) selectedTables[index]; // get real table name
			String javaClassName = AsJavaName.asJavaClassName(tableName);

			// parentInfo starts null on each call, so the first table always opens the chooser;
			// after that, a result whose FORALL entry is true skips the chooser and the same
			// result is reused for every later table.
			if (parentInfo != null && ((Boolean) parentInfo.get("FORALL")).booleanValue()) {
				String defaultSuperClassName = parentInfo.get("SUPERCLASS").toString();
			} else {

				WBClassChooser classChooser =
					new WBClassChooser(
						Workbench.getInstance(),
						new StringBuffer("Please Select the Parent Class for: ").append(javaClassName).toString(),
						true);
				// The callback names setClassChooserResult and the chooser's getUserPickedResult;
				// parentInfo is read from classChooserResult right after setVisible, so the result
				// must be stored by the time setVisible returns, since the field is not cleared
				// between tables or calls.
				Callback cb = new Callback(this, "setClassChooserResult", classChooser, new String[] { "getUserPickedResult" });
				classChooser.registerCallback(cb);
				classChooser.setVisible(true);
			}

			parentInfo = getClassChooserResult();

			String superClassName;
			// A result without SUPERCLASS falls back to JDBPersistentObject, while INITIALIZER has
			// no fallback and must be present for toString to succeed.
			if (parentInfo.get("SUPERCLASS") == null)
				superClassName = "com.cyremex.jdb.JDBPersistentObject";
			else
				superClassName = parentInfo.get("SUPERCLASS").toString();

			String mapInitializerClassName = parentInfo.get("INITIALIZER").toString();

			newMap.setMapInitializerClassName(mapInitializerClassName);
			// The Java name is the initializer's package plus the converted table name:
			// initializer "a.b.Init" and a converted name "Customer" give "a.b.Customer", and an
			// initializer with no package gives just "Customer".
			newMap.setJavaName(new StringBuffer(getPackage(mapInitializerClassName)).append(javaClassName).toString());

			newMap.setDatabaseName(tableName);
			newMap.setJavaSuperclassName(superClassName);

			JDBGenericRequestBrokerInterface broker = Workbench.getInstance().getRequestBroker();
			String databaseName = JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_CATALOG");

			// iterate attribute metadata under current table

			JDBSession session = null;
			// With no request broker the map is registered without any attribute maps and no
			// session is acquired.
			if (broker != null) {
				try {
					session = JDBSystem.getInstance().acquireConnection();
					// Each column description is a Hashtable passed to the factory with the
					// catalog and schema system parameters and the table name, and one attribute
					// map is added per column in metadata order.
					Vector columns = Workbench.getInstance().getColumnsMetadataFor(tableName, session);

					JDBMapFactory factory = new JDBMapFactory(broker, session);

					for (int i = 0; i < columns.size(); i++) {
						Hashtable columnDescription = (Hashtable) columns.elementAt(i);

						JDBAttributeMap a =
							factory.newAttributeMapFrom(
								columnDescription,
								databaseName,
								JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_SCHEMA"),
								tableName);
						newMap.addAttribute(a);
					}

				} finally {
					// The session is released even when reading metadata or building a map fails;
					// the exception still reaches the outer catch, which stops the remaining
					// tables.
					JDBSystem.getInstance().releaseConnection(session);
				}
			}

			// addMap registers the new map, and the flag copy below reads the new map's
			// first-level submaps only after this registration.
			JDBSystem.getInstance().addMap(newMap); // add classmap to classes

			// set attributes imported from superclass flag

			for (int i = 0; i < newMap.getFirstLevelSubMaps().size(); i++) {
				// Each first-level submap is looked up again by Java name in the Java maps holder,
				// and each of its attributes' wasImportedFromSuperClass flag is copied onto the
				// registered map's attribute of the same Java name; attributes with no match are
				// skipped.
				JDBClassMap subMapClone = (JDBClassMap) newMap.getFirstLevelSubMaps().elementAt(i);

				JDBClassMap subMap = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(subMapClone.getJavaName());

				for (int k = 0; k < subMapClone.getAttributeMaps().size(); k++) {
					JDBAttributeMap attrClone = (JDBAttributeMap) subMapClone.getAttributeMaps().elementAt(k);
					JDBAttributeMap attr = (JDBAttributeMap) subMap.getJavaAttributeMaps().get(attrClone.getJavaName());
					if (attr != null)
						attr.wasImportedFromSuperClass(attrClone.wasImportedFromSuperClass());
				}
			}

			dtotal = dtotal + dratio;
			// Progress accumulates in a double and is truncated at each step: with 3 tables the
			// step is 33.33, so the bar shows 33 and then 66, while adding a truncated 33 each
			// time would end at 99.
			total = (int) dtotal;

			getProgressBar().setValue(total);
			// Handlers run inside a Swing listener call, so ordinary repaints would wait until the
			// loop ends; paintImmediately redraws the bar and message pane during the loop, each
			// over a 1000 by 1000 area from the origin.
			getProgressBar().paintImmediately(0, 0, 1000, 1000);

			// update results panel

			message.append("New Map generated: ").append(newMap.toString()).append("\r\n");
			getTFmessage().setText(message.toString());
			// A rectangle at 2000, 2000 asks the pane to scroll toward its lower right so the
			// newest line comes into view.
			getTFmessage().scrollRectToVisible(new java.awt.Rectangle(2000, 2000, 0, 0));
			getTFmessage().paintImmediately(0, 0, 1000, 1000);
			getScrollPaneMessage().paintImmediately(0, 0, 1000, 1000);

			Workbench.getInstance().appendMessage(new StringBuffer("New Map generated: ").append(newMap).toString());

		} // for index

		// After the last table the bar goes back to 0 and the inheritance tree is refreshed once
		// for all new maps.
		getProgressBar().setValue(0); // reset to 0

		Workbench.getInstance().refreshInheritanceTree();

	} catch (Exception e) {
		e.printStackTrace();
		// The error text joins the exception class name and message with a colon; maps registered
		// for tables before the failing one stay registered.
		showError(new StringBuffer(e.getClass().getName()).append(":").append(e.getMessage()).toString());
	}

}
	/**
	* Method to handle events for the PBclearMessage property.
	*/
public void selectPBclearMessage() {
	// Only this pane is cleared; lines already passed to Workbench.appendMessage are not affected.
	getTFmessage().setText("");
}
	/**
	* Method to handle events for the PBcompareSelected property.
	*/
public void selectPBcompareSelected() {

	// compare map and table

	String tableName = (String) getLBtable().getSelectedValue();
	// Both names are the first selected entries of their lists; setEnablements enables this button
	// only when exactly one table is selected and it is the selected map's database table.
	String javaClassName = (String) getLBclass().getSelectedValue();

	JDBSession session = null;
	String result;

	try {
		Workbench.getInstance().resetCachedMetadataFor(tableName);

		session = JDBSystem.getInstance().acquireConnection();

		JDBGenericRequestBrokerInterface broker = Workbench.getInstance().getRequestBroker();

		// An empty diff string is treated as matching definitions; with table T and class a.b.C
		// the header reads "DB compare: T-- && -- a.b.C" followed by the diff or the in-synch
		// line.
		result = broker.dbJavaDiff(tableName, javaClassName, session);
		String m = new StringBuffer("\r\nDB compare: ").append(tableName).append("-- && -- ").append(javaClassName).append("\r\n").toString();

		if (result.length() > 0) {
			m = new StringBuffer(m).append(result).toString(); // print result of Comparison
			getTFmessage().setText(new StringBuffer(getTFmessage().getText()).append(m).append("\r\n").toString());
		} else {
			m = new StringBuffer(m).append("OK. Definitions are in synch.\r\n").toString(); // OK
			getTFmessage().setText(new StringBuffer(getTFmessage().getText()).append(m).append("\r\n").toString());
		}

		Workbench.getInstance().appendMessage(m); // also log to console
	} catch (Exception e) {
		e.printStackTrace();
		showError(e.getMessage());
	} finally {
		try {
			// Release has its own try, so a failure there is reported separately and cannot undo
			// the result already written to the pane.
			JDBSystem.getInstance().releaseConnection(session);
		} catch (Exception e2) {
			e2.printStackTrace();
			showError(e2.getMessage());
		}
	}

}
	/**
	* Opens a new PO editor frame
	*/
public void selectPBexploreClass() {

	// The button is enabled only with a selected class and a connection; the frame is registered
	// with the Workbench before it is shown.
	WBPoEditorFrame f = new WBPoEditorFrame(getSelectedClassMap());
	Workbench.getInstance().registerChild(f);
	f.setVisible(true);
}
	/**
	* Opens a new table editor frame
	*/
public void selectPBexploreTable() throws Exception {

	JDBSession session = null;
	try {

		session = JDBSystem.getInstance().acquireConnection();

		// The frame receives the session acquired above and the selected table name, and the
		// button is enabled only when exactly one table is selected; the finally block below
		// releases the session after the frame is made visible.
		WBTableExplorerFrame frame = new WBTableExplorerFrame(session, getSelectedTableName());
		Workbench.getInstance().registerChild(frame);
		frame.setLocation(0, 450);
		frame.setVisible(true);

	} catch (Exception e) {
		// Although the method declares Exception, any Exception raised while opening the frame is
		// caught and shown here.
		showError(new StringBuffer(e.getClass().getName()).append(e.getMessage()).toString());
		e.printStackTrace();
	} finally {
		try {
			JDBSystem.getInstance().releaseConnection(session);
		} catch (Exception e2) {
			e2.printStackTrace();
			showError(e2.getMessage());
		}
	}

}
	/**
	* Selects all tables that have no class map yet.
	*/
public void selectPBselectNews() {

	// The indices are positions in getTableNames and are applied to the table list, so this relies
	// on the list holding the same names in the same order, as loadTables sets it; the selection
	// is cleared first so only unmapped tables end up selected.
	Vector tables = Workbench.getInstance().getTableNames();
	getLBtable().clearSelection();

	// collect new tables into a vector
	Vector indeces = new Vector();
	Hashtable databaseMaps = JDBSystem.getInstance().getDatabaseMapsHolder();

	// A table counts as new when the database maps holder has no entry for its name: for tables A,
	// B, C with only B mapped, the indices are 0 and 2.
	for (int i = 0; i < tables.size(); i++)
		if (databaseMaps.get(tables.elementAt(i)) == null)
			indeces.addElement(new Integer(i));

	// convert vector to array of int

	int[] sindeces = new int[indeces.size()];
	for (int i = 0; i < indeces.size(); i++) {
		Integer index = (Integer) indeces.elementAt(i);
		sindeces[i] = index.intValue();
	}

	// With no new tables the selection stays cleared, which disables Map Selected Tables in
	// setEnablements.
	if (sindeces.length > 0)
		getLBtable().setSelectedIndices(sindeces);

	setEnablements();

}
	/**
	* PO tables synchronization
	*/
public void selectPBsynchronize() {

	try {

		String tableName = (String) getLBtable().getSelectedValue();
		String javaClassName = (String) getLBclass().getSelectedValue();

		JDBClassMap classMap =
			(JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(javaClassName);

		// Both selections are required, and the map's database name must equal the selected table;
		// otherwise the method returns without any message.
		if (classMap == null || tableName == null)
			return;

		if (!classMap.getDatabaseName().equals(tableName))
			return;

		// The buffer starts with the current pane text; each column appends one line and rewrites
		// the whole pane, so lines appear while the loop runs.
		StringBuffer message = new StringBuffer(getTFmessage().getText());
		Workbench.getInstance().resetCachedMetadataFor(tableName);

		JDBGenericRequestBrokerInterface broker = Workbench.getInstance().getRequestBroker();
		String databaseName = JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_CATALOG");
		String schema = JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_SCHEMA");

		// iterate attribute metadata under current table

		JDBSession session = null;

		if (broker != null) {
			try {
				session = JDBSystem.getInstance().acquireConnection();
				Vector columns = Workbench.getInstance().getColumnsMetadataFor(tableName, session);

				JDBMapFactory factory = new JDBMapFactory(broker, session);

				for (int i = 0; i < columns.size(); i++) {
					Hashtable columnDescription = (Hashtable) columns.elementAt(i);
					JDBAttributeMap a = factory.newAttributeMapFrom(columnDescription, databaseName, schema, tableName);

					String m;
					// The Added or Updated label is decided before addAttribute runs, because once
					// it has run every column would already be present in the map; addAttribute is
					// called in both cases.
					if (classMap.getJavaAttributeMaps().get(a.getJavaName()) == null)
						m = new StringBuffer("Added     ").append(a).toString();
					else
						m = new StringBuffer("Updated ").append(a).toString();

					classMap.addAttribute(a);
					Workbench.getInstance().appendMessage(new StringBuffer("DB synch: ").append(m).toString()); // ALSO LOG TO CONSOLE

					getTFmessage().setText(message.append(new StringBuffer(m).append("\r\n").toString()).toString());
				}

			} finally {
				// The session is released even when metadata or map building fails, after which
				// the outer catch reports the error and the flag copy and summary lines are
				// skipped.
				JDBSystem.getInstance().releaseConnection(session);
			}
		}

		// rerun set attributes imported from superclass flag for branches

		for (int i = 0; i < classMap.getFirstLevelSubMaps().size(); i++) {
			// Same flag copy as in selectPBaddSelected, run again because the map's attributes
			// have just changed: each first-level submap attribute's wasImportedFromSuperClass
			// flag is copied onto the registered submap's attribute of the same Java name.
			JDBClassMap subMapClone = (JDBClassMap) classMap.getFirstLevelSubMaps().elementAt(i);

			JDBClassMap subMap = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(subMapClone.getJavaName());

			for (int k = 0; k < subMapClone.getAttributeMaps().size(); k++) {
				JDBAttributeMap attrClone = (JDBAttributeMap) subMapClone.getAttributeMaps().elementAt(k);
				JDBAttributeMap attr = (JDBAttributeMap) subMap.getJavaAttributeMaps().get(attrClone.getJavaName());
				if (attr != null)
					attr.wasImportedFromSuperClass(attrClone.wasImportedFromSuperClass());
			}
		}

		String m = new StringBuffer("Updated: ").append(classMap).append("\r\n").toString();
		message.append(m);
		Workbench.getInstance().appendMessage(new StringBuffer("DB synch: ").append(m).toString()); // ALSO LOG TO CONSOLE

		getTFmessage().setText(message.toString());
		// The info panel is handed the updated map so it shows the attributes added or updated
		// above.
		getWBClassMapInfo().setClassMap(classMap);

	} catch (Exception e) {
		e.printStackTrace();
		showError(new StringBuffer(e.getClass().getName()).append(":").append(e.getMessage()).toString());
	}
}
	 /**
	 * Set the classChooserResult property value.
	 * @param newClassChooserResult com.cyremex.util.EnfinDictionary
	 */
public void setClassChooserResult(EnfinDictionary newClassChooserResult) {
	// Named as the target in the Callback that selectPBaddSelected registers with the chooser;
	// getClassChooserResult reads the stored dictionary back.
	classChooserResult = newClassChooserResult;
}
	/**
	* Sets enable/disable state of GUI components
	*/
public void setEnablements() {
	int[] selectedTableIndeces = getLBtable().getSelectedIndices();
	int selectedClassIndex = getLBclass().getSelectedIndex();

	// Explore Instances needs a selected class and a connection, Explore Data needs exactly one
	// selected table and a connection, Map Selected Tables needs at least one table, and Select
	// New Tables needs a non-empty table list.
	getPBexploreClass().setEnabled((selectedClassIndex != -1) && Workbench.getInstance().isConnected());
	getPBexploreTable().setEnabled((selectedTableIndeces.length == 1) && Workbench.getInstance().isConnected());
	getPBaddSelected().setEnabled(selectedTableIndeces.length > 0);
	getPBselectNews().setEnabled(getLBtable().getModel().getSize() > 0);
	// Short-circuit evaluation runs the name comparison only once a class and exactly one table
	// are selected; with two tables selected, compare and synchronize stay disabled even if one of
	// them is the map's table. Synchronize copies compare's state, so it must be set after
	// compare.
	getPBcompareSelected().setEnabled((selectedClassIndex != -1) && ((selectedTableIndeces.length == 1) && (getSelectedTableName().equals(getSelectedClassMap().getDatabaseName()))));
	getPBsynchronize().setEnabled(getPBcompareSelected().isEnabled());
}

void testFK() throws Exception {

	// Diagnostic routine: for each selected table it prints the imported and then the exported
	// foreign keys to standard output, one key=value line per entry of each key description.
	Object[] selectedTables = getLBtable().getSelectedValues();

	JDBSession session = null;
	try {
		session = JDBSystem.getInstance().acquireConnection();
		JDBGenericRequestBrokerInterface broker = Workbench.getInstance().getRequestBroker();

		for (int i = 0; i < selectedTables.length; i++) {
			Vector fk = broker.getForeignKeys(session, JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_CATALOG"), JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_SCHEMA"), (String) selectedTables[i]);

			System.out.println(new StringBuffer((String) selectedTables[i]).append(": importedKeys-------------------------").toString());
			for (int j = 0; j < fk.size(); j++) {
				Hashtable desc = (Hashtable) fk.elementAt(j);
				// Hashtable enumeration order is not defined, so the key=value lines of one
				// description can appear in any order.
				Enumeration keys = desc.keys();
				while (keys.hasMoreElements()) {
					String key = (String) keys.nextElement();
					System.out.println(new StringBuffer(key).append("=").append(desc.get(key)).toString());
				}
			}

			fk = broker.getExportedKeys(session, JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_CATALOG"), JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_SCHEMA"), (String) selectedTables[i]);

			System.out.println(new StringBuffer((String) selectedTables[i]).append(": exportedKeys-------------------------").toString());
			for (int j = 0; j < fk.size(); j++) {
				Hashtable desc = (Hashtable) fk.elementAt(j);
				Enumeration keys = desc.keys();
				while (keys.hasMoreElements()) {
					String key = (String) keys.nextElement();
					System.out.println(new StringBuffer(key).append("=").append(desc.get(key)).toString());
				}
			}

		}

	} catch (Exception e) {
		// Errors here are only printed and not shown to the user; the session is still released in
		// the finally block.
		e.printStackTrace();
	} finally {
		JDBSystem.getInstance().releaseConnection(session);
	}

}
	 /**
	 * Dispatches list selection changes to their handlers.
	 */
public void valueChanged(ListSelectionEvent e) {
	// Every selection change reaches the handlers, including the intermediate ones while the user
	// drags, because getValueIsAdjusting is not checked.
	if (e.getSource() == getLBtable())
		connEtoC5(e);
	if (e.getSource() == getLBclass())
		connEtoC6(e);
}
}
