/*
 * Lets the user build a list of mapped classes from the class tree panel into a table and then
 * start Java code generation for them. Each button press goes from actionPerformed through a
 * connEtoC wrapper to a selectPB handler, which edits the object vector of the table's
 * ObjectTableModel and then calls setEnablements to update the buttons. That table model is the
 * state all handlers share, and postOpen installs it, so postOpen must run before any handler that
 * casts the model to ObjectTableModel. addSelectedMap adds a map together with its superclasses
 * and skips duplicates. selectPBgenerate resets every loaded map, marks which tree classes are in
 * the table, and hands the result to a JDBJavaCodeGenerator.
 */
package com.cyremex.jdb.ui;

import com.cyremex.frame.ui.OVPanel;
import com.cyremex.frame.ui.ObjectColumnConfiguration;
import com.cyremex.frame.ui.ObjectTableModel;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.jdb.JDBSystem;
import com.cyremex.util.GetterWrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel for choosing the mapped classes for which Java code is generated
 * and for starting the generation.
 */
public class WBModelGenerationPanel extends OVPanel implements WBClassTreePanelListener, ActionListener, PropertyChangeListener, ListSelectionListener {
	private JLabel ivjJLabel55 = null;
	private JLabel ivjJLabel56 = null;
	private JLabel ivjJLabel57 = null;
	private JPanel ivjJPanel15 = null;
	private WBClassTreePanel ivjWBClassTreePanel = null;
	private JButton ivjPBaddAll = null;
	private JButton ivjPBaddNews = null;
	private JButton ivjPBaddOne = null;
	private JButton ivjPBgenerate = null;
	private JButton ivjPBremove = null;
	private JButton ivjPBremoveAll = null;
	private JProgressBar ivjProgressBar = null;
	/**
	 * Re-entry guard for the two connPtoP1 methods: while one of them is copying the selection
	 * model between the table and ivjselectionModel1, the other returns without doing anything.
	 */
	private boolean ivjConnPtoP1Aligning = false;
	/**
	 * The table's selection model that this panel listens to for row selection; it stays null
	 * until initConnections calls connPtoP1SetTarget.
	 */
	private ListSelectionModel ivjselectionModel1 = null;
	private JTable ivjTBselectedClasses = null;
	/**
	 * The scroll pane that shows the selected-classes table.
	 */
	private JScrollPane ivjJPanel1 = null;
	private JButton ivjPBclearOuput = null;

	/**
	 * Only this constructor calls initialize; the other three build no child components and
	 * register no listeners.
	 */
	public WBModelGenerationPanel() {
		super();
		initialize();
	}

	public WBModelGenerationPanel(java.awt.LayoutManager layout) {
		super(layout);
	}

	public WBModelGenerationPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public WBModelGenerationPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public void actionPerformed(ActionEvent e) {
		// The checks are separate ifs, but each compares against a different button instance, so
		// at most one wrapper runs per event.
		if (e.getSource() == getPBaddNews()) {
			connEtoC1(e);
		}
		if (e.getSource() == getPBaddAll()) {
			connEtoC2(e);
		}
		if (e.getSource() == getPBaddOne()) {
			connEtoC3(e);
		}
		if (e.getSource() == getPBremove()) {
			connEtoC4(e);
		}
		if (e.getSource() == getPBremoveAll()) {
			connEtoC5(e);
		}
		if (e.getSource() == getPBgenerate()) {
			connEtoC6(e);
		}
		if (e.getSource() == getPBclearOuput()) {
			connEtoC9(e);
		}
	}

	/**
	 * Adds a single map and its inheritance tree to the table of "selected" classes
	 * this is often used as a result of an interaction with the inheritance tree
	 * panel
	 * The boolean parameters allow for batch processing where we add many maps
	 * one at a time and do not need to have an exchange with the user UI after
	 * each add (like is for instance the case for selectPBaddAll). Those params in that
	 * case should equal false.
	 */
	public void addSelectedMap(JDBClassMap classMap, boolean refreshUI, boolean onlyGenerateMap) {
		// Steps: build the list of class names from the superclasses plus the class itself, look
		// up each name's map, add it if absent, and note the row of the requested class so that
		// row can be highlighted.
		if(classMap==null) return;
		try {
			// The class's own name is appended after the names that superClasses returns, so its
			// superclasses are considered before the class itself.
			Vector v = JDBInheritanceTree.superClasses(null, classMap.getJavaName(), JDBSystem.getInstance().getSchema());
			v.addElement(classMap.getJavaName());
			ObjectTableModel tm = (ObjectTableModel)getTBselectedClasses().getModel();
			Vector maps = tm.getObjects();
			int classMapIndex = -1;
			boolean found;
			JDBMapGenerationInfo mapGenInfo;
			/* Iterate through the names of all the super and this class */
			for (int i=0; i<v.size(); i++) {
				/* Find the corresponding map in the GLOBAL persistent data maps repository */
				JDBClassMap map = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get((String)v.elementAt(i));
				// Names with no entry in the maps holder are skipped without any message.
				if (map!=null) {
					mapGenInfo = new JDBMapGenerationInfo(map);
					found = false;
					for (int k=0; k<maps.size(); k++) {
						// An entry is skipped if it is equal, by JDBMapGenerationInfo.equals, to
						// one already in the table, so a superclass shared by several added
						// classes appears only once.
						if (((JDBMapGenerationInfo)maps.elementAt(k)).equals(mapGenInfo)) {
							found = true;
							break;
						}
					}
					if (!found) { /* we add it only if it wasn't already there */
						if (onlyGenerateMap) {
							mapGenInfo.isClass = false;
						}
						maps.addElement(mapGenInfo);
						// classMapIndex is set only when the requested class is newly added.
						// Example: if the table already holds A and A is added again, nothing is
						// appended, the index stays -1, and the refresh clears the selection.
						if (map.equals(classMap)) {
							classMapIndex = maps.size()-1;
						}
					} 
				}
			}
			// With refreshUI false the table is not refreshed here; selectPBaddAll and
			// selectPBaddNews refresh once from tm.getObjects() after their loops.
			if (refreshUI) {
				refreshSelectedClasses(maps, classMapIndex);
			}
		} catch (Exception e) {
			// Entries appended before the failure stay in the vector.
			showError(e.getMessage());
			e.printStackTrace();
		}
	} 
	/**
	 * connEtoC1: (PBaddNews.action.actionPerformed(java.awt.event.ActionEvent) --> WBModelGenerationPanel.selectPBaddNews()V)
	 */
	private void connEtoC1(ActionEvent arg1) {
		// Every connEtoC wrapper catches any Throwable and passes it to handleException, so a
		// failing handler never propagates out of the Swing listener call.
		try {
			this.selectPBaddNews();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC2: (PBaddAll.action.actionPerformed(java.awt.event.ActionEvent) --> WBModelGenerationPanel.selectPBaddAll()V)
	 */
	private void connEtoC2(ActionEvent arg1) {
		try {
			this.selectPBaddAll();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC3: (PBaddOne.action.actionPerformed(java.awt.event.ActionEvent) --> WBModelGenerationPanel.selectPBaddOne()V)
	 */
	private void connEtoC3(ActionEvent arg1) {
		try {
			this.selectPBaddOne();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC4: (PBremove.action.actionPerformed(java.awt.event.ActionEvent) --> WBModelGenerationPanel.selectPBremove()V)
	 */
	private void connEtoC4(ActionEvent arg1) {
		try {
			this.selectPBremove();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC5: (PBremoveAll.action.actionPerformed(java.awt.event.ActionEvent) --> WBModelGenerationPanel.selectPBremoveAll()V)
	 */
	private void connEtoC5(ActionEvent arg1) {
		try {
			this.selectPBremoveAll();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC6: (PBgenerate.action.actionPerformed(java.awt.event.ActionEvent) --> WBModelGenerationPanel.selectPBgenerate()V)
	 */
	private void connEtoC6(ActionEvent arg1) {
		try {
			this.selectPBgenerate();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC7: (selectionModel1.listSelection.valueChanged(javax.swing.event.ListSelectionEvent) --> WBModelGenerationPanel.selectTBselectedClasses()V)
	 */
	private void connEtoC7(ListSelectionEvent arg1) {
		try {
			this.selectTBselectedClasses();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC8: (WBClassTreePanel.TRclassInheritanceTreeSelection_valueChanged(java.util.EventObject) --> WBModelGenerationPanel.selectTRclassInheritance()V)
	 */
	private void connEtoC8(EventObject arg1) {
		try {
			this.selectTRclassInheritance();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoC9: (PBclearOuput.action.actionPerformed(java.awt.event.ActionEvent) --> WBModelGenerationPanel.selectBclearOuput_ActionPerformed()V)
	 */
	private void connEtoC9(ActionEvent arg1) {
		try {
			this.selectBclearOuput_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP1SetSource:  (selectionModel1.value<-->TBselectedClasses.selectionModel)
	 */
	private void connPtoP1SetSource() {
		try {
			// The flag matters because setSelectionModel fires a "selectionModel" property change.
			// propertyChange then calls connPtoP1SetTarget, which finds the flag set and returns
			// instead of looping back here.
			if (!ivjConnPtoP1Aligning) {
				ivjConnPtoP1Aligning = true;
				if (getselectionModel1() != null) {
					getTBselectedClasses().setSelectionModel(getselectionModel1());
				}
				ivjConnPtoP1Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			// The flag is cleared on failure too; otherwise every later sync in either direction
			// would be skipped.
			ivjConnPtoP1Aligning = false;
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP1SetTarget:  (selectionModel1.value<-->TBselectedClasses.selectionModel)
	 */
	private void connPtoP1SetTarget() {
		try {
			// setselectionModel1 ends by calling connPtoP1SetSource, which sees the flag set here
			// and skips pushing the same model back into the table.
			if (!ivjConnPtoP1Aligning) {
				ivjConnPtoP1Aligning = true;
				setselectionModel1(getTBselectedClasses().getSelectionModel());
				ivjConnPtoP1Aligning = false;
			}
		} catch (java.lang.Throwable ivjExc) {
			ivjConnPtoP1Aligning = false;
			handleException(ivjExc);
		}
	}

	/**
	 * Return the JLabel55 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel55() {
		// Lazy getter: the label is built on the first call and cached. Later calls return the
		// same instance, and a failure during construction is only reported through
		// handleException.
		if (ivjJLabel55 == null) {
			try {
				ivjJLabel55 = new JLabel();
				ivjJLabel55.setName("JLabel55");
				ivjJLabel55.setText("Mapped Classes:");
				ivjJLabel55.setForeground(new java.awt.Color(0,0,153));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel55;
	}
	/**
	 * Return the JLabel56 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel56() {
		if (ivjJLabel56 == null) {
			try {
				ivjJLabel56 = new JLabel();
				ivjJLabel56.setName("JLabel56");
				ivjJLabel56.setText("Java Code Generation Class List:");
				ivjJLabel56.setForeground(new java.awt.Color(0,0,153));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel56;
	}
	/**
	 * Return the JLabel57 property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel57() {
		if (ivjJLabel57 == null) {
			try {
				ivjJLabel57 = new JLabel();
				ivjJLabel57.setName("JLabel57");
				ivjJLabel57.setText("Progress Indicator");
				ivjJLabel57.setForeground(new java.awt.Color(0,0,153));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel57;
	}
	/**
	 * Return the JPanel1 property value.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJPanel1() {
		if (ivjJPanel1 == null) {
			try {
				ivjJPanel1 = new JScrollPane();
				ivjJPanel1.setName("JPanel1");
				ivjJPanel1.setVerticalScrollBarPolicy(22);
				ivjJPanel1.setHorizontalScrollBarPolicy(30);
				// This call does not recurse, because ivjJPanel1 is already assigned.
				// getTBselectedClasses also calls getJPanel1, and each field is assigned before
				// the other getter is called, so both orders of first use end.
				getJPanel1().setViewportView(getTBselectedClasses());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel1;
	}
	/**
	 * Return the JPanel15 property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel15() {
		if (ivjJPanel15 == null) {
			try {
				ivjJPanel15 = new JPanel();
				ivjJPanel15.setName("JPanel15");
				// Three grid columns: column 0 holds the class tree, column 1 the buttons from row
				// 1 to row 8, and column 2 the table, the progress label and the progress bar.
				ivjJPanel15.setLayout(new GridBagLayout());
				GridBagConstraints constraintsPBremoveAll = new GridBagConstraints();
				constraintsPBremoveAll.gridx = 1; constraintsPBremoveAll.gridy = 5;
				constraintsPBremoveAll.fill = GridBagConstraints.HORIZONTAL;
				constraintsPBremoveAll.anchor = GridBagConstraints.NORTH;
				constraintsPBremoveAll.insets = new Insets(4, 4, 4, 4);
				// Calls to getJPanel15 inside its own builder return the panel already stored at
				// the top of this block.
				getJPanel15().add(getPBremoveAll(), constraintsPBremoveAll);

				GridBagConstraints constraintsJLabel55 = new GridBagConstraints();
				constraintsJLabel55.gridx = 0; constraintsJLabel55.gridy = 0;
				constraintsJLabel55.insets = new Insets(40, 4, 4, 4);
				getJPanel15().add(getJLabel55(), constraintsJLabel55);

				GridBagConstraints constraintsJLabel56 = new GridBagConstraints();
				constraintsJLabel56.gridx = 2; constraintsJLabel56.gridy = 0;
				constraintsJLabel56.insets = new Insets(40, 4, 4, 4);
				getJPanel15().add(getJLabel56(), constraintsJLabel56);

				GridBagConstraints constraintsPBremove = new GridBagConstraints();
				constraintsPBremove.gridx = 1; constraintsPBremove.gridy = 4;
				constraintsPBremove.fill = GridBagConstraints.HORIZONTAL;
				constraintsPBremove.insets = new Insets(40, 4, 4, 4);
				getJPanel15().add(getPBremove(), constraintsPBremove);

				GridBagConstraints constraintsPBaddOne = new GridBagConstraints();
				constraintsPBaddOne.gridx = 1; constraintsPBaddOne.gridy = 3;
				constraintsPBaddOne.fill = GridBagConstraints.HORIZONTAL;
				constraintsPBaddOne.insets = new Insets(4, 4, 4, 4);
				getJPanel15().add(getPBaddOne(), constraintsPBaddOne);

				GridBagConstraints constraintsPBaddAll = new GridBagConstraints();
				constraintsPBaddAll.gridx = 1; constraintsPBaddAll.gridy = 2;
				constraintsPBaddAll.fill = GridBagConstraints.HORIZONTAL;
				constraintsPBaddAll.insets = new Insets(4, 4, 4, 4);
				getJPanel15().add(getPBaddAll(), constraintsPBaddAll);

				GridBagConstraints constraintsPBaddNews = new GridBagConstraints();
				constraintsPBaddNews.gridx = 1; constraintsPBaddNews.gridy = 1;
				constraintsPBaddNews.fill = GridBagConstraints.HORIZONTAL;
				// The large top inset pushes the first button, and therefore the whole button
				// column, down the middle column.
				constraintsPBaddNews.insets = new Insets(170, 4, 4, 4);
				getJPanel15().add(getPBaddNews(), constraintsPBaddNews);

				GridBagConstraints constraintsJLabel57 = new GridBagConstraints();
				constraintsJLabel57.gridx = 2; constraintsJLabel57.gridy = 6;
				constraintsJLabel57.insets = new Insets(0, 4, 0, 4);
				getJPanel15().add(getJLabel57(), constraintsJLabel57);

				GridBagConstraints constraintsProgressBar = new GridBagConstraints();
				constraintsProgressBar.gridx = 2; constraintsProgressBar.gridy = 7;
				constraintsProgressBar.fill = GridBagConstraints.HORIZONTAL;
				constraintsProgressBar.weightx = 1.0;
				constraintsProgressBar.insets = new Insets(4, 4, 20, 20);
				getJPanel15().add(getProgressBar(), constraintsProgressBar);

				GridBagConstraints constraintsPBgenerate = new GridBagConstraints();
				constraintsPBgenerate.gridx = 1; constraintsPBgenerate.gridy = 7;
				constraintsPBgenerate.fill = GridBagConstraints.HORIZONTAL;
				constraintsPBgenerate.insets = new Insets(0, 4, 4, 4);
				getJPanel15().add(getPBgenerate(), constraintsPBgenerate);

				GridBagConstraints constraintsWBClassTreePanel = new GridBagConstraints();
				constraintsWBClassTreePanel.gridx = 0; constraintsWBClassTreePanel.gridy = 1;
				// The tree spans rows 1 to 9, so it runs alongside the entire button column. It
				// shares the horizontal extra space with the table and the progress bar, which
				// also have weightx 1.0.
				constraintsWBClassTreePanel.gridheight = 9;
				constraintsWBClassTreePanel.fill = GridBagConstraints.BOTH;
				constraintsWBClassTreePanel.weightx = 1.0;
				constraintsWBClassTreePanel.weighty = 1.0;
				constraintsWBClassTreePanel.insets = new Insets(4, 20, 50, 4);
				getJPanel15().add(getWBClassTreePanel(), constraintsWBClassTreePanel);

				GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
				constraintsJPanel1.gridx = 2; constraintsJPanel1.gridy = 1;
				constraintsJPanel1.gridheight = 5;
				constraintsJPanel1.fill = GridBagConstraints.BOTH;
				constraintsJPanel1.weightx = 1.0;
				constraintsJPanel1.weighty = 1.0;
				constraintsJPanel1.insets = new Insets(4, 4, 4, 20);
				getJPanel15().add(getJPanel1(), constraintsJPanel1);

				GridBagConstraints constraintsPBclearOuput = new GridBagConstraints();
				constraintsPBclearOuput.gridx = 1; constraintsPBclearOuput.gridy = 8;
				constraintsPBclearOuput.fill = GridBagConstraints.HORIZONTAL;
				constraintsPBclearOuput.insets = new Insets(0, 4, 10, 4);
				getJPanel15().add(getPBclearOuput(), constraintsPBclearOuput);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJPanel15;
	}
	/**
	 * Return the PBaddAll property value.
	 * @return javax.swing.JButton
	 */
	private JButton getPBaddAll() {
		if (ivjPBaddAll == null) {
			try {
				ivjPBaddAll = new JButton();
				ivjPBaddAll.setName("PBaddAll");
				ivjPBaddAll.setText("Add All >>");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBaddAll;
	}
	/**
	 * Return the PBaddNews property value.
	 * @return javax.swing.JButton
	 */
	private JButton getPBaddNews() {
		if (ivjPBaddNews == null) {
			try {
				ivjPBaddNews = new JButton();
				ivjPBaddNews.setName("PBaddNews");
				ivjPBaddNews.setText("Add Changes >>");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBaddNews;
	}
	/**
	 * Return the PBaddOne property value.
	 * @return javax.swing.JButton
	 */
	private JButton getPBaddOne() {
		if (ivjPBaddOne == null) {
			try {
				ivjPBaddOne = new JButton();
				ivjPBaddOne.setName("PBaddOne");
				ivjPBaddOne.setText("Add One >>");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBaddOne;
	}
	/**
	 * Return the PBclearOuput property value.
	 * @return javax.swing.JButton
	 */
	private JButton getPBclearOuput() {
		if (ivjPBclearOuput == null) {
			try {
				ivjPBclearOuput = new JButton();
				ivjPBclearOuput.setName("PBclearOuput");
				ivjPBclearOuput.setText("Erase Output");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBclearOuput;
	}
	/**
	 * Return the PBgenerate property value.
	 * @return javax.swing.JButton
	 */
	private JButton getPBgenerate() {
		if (ivjPBgenerate == null) {
			try {
				ivjPBgenerate = new JButton();
				ivjPBgenerate.setName("PBgenerate");
				ivjPBgenerate.setText("Generate");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBgenerate;
	}
	/**
	 * Return the PBremove property value.
	 * @return javax.swing.JButton
	 */
	private JButton getPBremove() {
		if (ivjPBremove == null) {
			try {
				ivjPBremove = new JButton();
				ivjPBremove.setName("PBremove");
				ivjPBremove.setText("<< Remove");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBremove;
	}
	/**
	 * Return the PBremoveAll property value.
	 * @return javax.swing.JButton
	 */
	private JButton getPBremoveAll() {
		if (ivjPBremoveAll == null) {
			try {
				ivjPBremoveAll = new JButton();
				ivjPBremoveAll.setName("PBremoveAll");
				ivjPBremoveAll.setText("<< Remove All");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBremoveAll;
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
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjProgressBar;
	}
	/**
	 * Return the selectionModel1 property value.
	 * @return javax.swing.ListSelectionModel
	 */
	private ListSelectionModel getselectionModel1() {
		// Not lazily created: it returns whatever setselectionModel1 last stored, which is null
		// before initConnections has run.
		return ivjselectionModel1;
	}
	/**
	 * Return the TBselectedClasses property value.
	 * @return javax.swing.JTable
	 */
	private JTable getTBselectedClasses() {
		if (ivjTBselectedClasses == null) {
			try {
				ivjTBselectedClasses = new JTable();
				ivjTBselectedClasses.setName("TBselectedClasses");
				// The table header is placed on the scroll pane here, which calls getJPanel1; that
				// pane may still be under construction and pointing back to this table.
				getJPanel1().setColumnHeaderView(ivjTBselectedClasses.getTableHeader());
				getJPanel1().getViewport().setBackingStoreEnabled(true);
				ivjTBselectedClasses.setBounds(0, 0, 200, 200);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTBselectedClasses;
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
	 * Called whenever the part throws an exception.
	 * @param exception java.lang.Throwable
	 */
	private void handleException(Throwable exception) {
		// exception.getMessage() can be null, for example for a NullPointerException; showError
		// receives it as it is.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		showError(exception.getMessage());
		exception.printStackTrace(System.out);
	}
	/**
	 * Initializes connections
	 * @exception java.lang.Exception The exception description.
	 */
	private void initConnections() throws java.lang.Exception {
		/* Register listener */

		getPBaddNews().addActionListener(this);
		getPBaddAll().addActionListener(this);
		getPBaddOne().addActionListener(this);
		getPBremove().addActionListener(this);
		getPBremoveAll().addActionListener(this);
		getPBgenerate().addActionListener(this);
		getWBClassTreePanel().addWBClassTreePanelListener(this);
		// Tracks later replacements of the table's selection model through propertyChange.
		getTBselectedClasses().addPropertyChangeListener(this);
		getPBclearOuput().addActionListener(this);

		// Runs after the listeners above are registered. It copies the table's current selection
		// model into ivjselectionModel1 and subscribes this panel to it, so row selections reach
		// valueChanged.
		connPtoP1SetTarget();
	}
	/**
	 * Initializes the class.
	 */
	private void initialize() {
		try {
			setName("WBModelGenerationPanel");
			setLayout(new BorderLayout());
			// main uses this size for its frame.
			setSize(765, 654);
			add(getJPanel15(), "Center");
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Reloads the class inheritance tree and updates the button states.
	 */
	protected void loadInheritanceTree() throws Exception {
		getWBClassTreePanel().refreshInheritanceTree();
		setEnablements();
	}
	/**
	 * Starts the application.
	 * @param args an array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			/* Create part */
			JFrame frame = new JFrame();
			WBModelGenerationPanel aWBModelGenerationPanel = new WBModelGenerationPanel();
			frame.setContentPane(aWBModelGenerationPanel);
			// postOpen is not called in this launcher.
			frame.setSize(aWBModelGenerationPanel.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.show();
			java.awt.Insets insets = frame.getInsets();
			// After show the frame's insets are known, so the frame is enlarged by them to keep
			// the content area at the panel size. Example: left and right insets of 8 and top and
			// bottom insets of 30 and 8 give a frame of 781 by 692.
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.cyremex.frame.ui.OVPanel");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Sets up the table model of the selected classes and the button states.
	 */
	public void postOpen() {
		try {
			Vector v = new Vector(4);
			// A single column headed "Java Class Name", filled through a GetterWrapper for
			// getJavaClassName on each row object; the rows are JDBMapGenerationInfo entries.
			v.addElement(new ObjectColumnConfiguration(new GetterWrapper[] { new GetterWrapper("getJavaClassName") }, "Java Class Name"));
			ObjectTableModel tm = new ObjectTableModel(v);
			getTBselectedClasses().setModel(tm);
			// The table starts with an empty vector, so the row count is 0 and setEnablements
			// disables Generate and Remove All.
			tm.setObjects(new Vector());
			setEnablements();
		} catch (java.lang.Exception e) {
			e.printStackTrace();
			showError(e.getMessage());
		}

	}
	public void propertyChange(PropertyChangeEvent evt) {
		// When the table gets a new selection model, this re-binds the panel's listener to it.
		if ((evt.getSource() == getTBselectedClasses()) && (evt.getPropertyName().equals("selectionModel"))) {
			connPtoP1SetTarget();
		}
	}
	/**
	 * Shows the given maps in the table of selected classes and selects the row
	 * at the given index, or clears the selection when the index is negative.
	 */
	public void refreshSelectedClasses(Vector mapsInfo, int indexToHilite) {
		ObjectTableModel tm =
			((ObjectTableModel) getTBselectedClasses().getModel());
		// indexToHilite must be less than the new row count, because
		// JTable.setRowSelectionInterval throws IllegalArgumentException for a row outside the
		// table.
		tm.setObjects(mapsInfo);
		if (indexToHilite >= 0) {
			getTBselectedClasses().setRowSelectionInterval(
				indexToHilite,
				indexToHilite);
		} else {
			getTBselectedClasses().clearSelection();
		}
	}
	/**
	 * Just removes from table of selected class the map with specified index
	 */
	public void removeMap(int mapIndex) {
		try {
			// getSelectedRow gives -1 when no row is selected, so a negative index does nothing
			// here.
			if (mapIndex >= 0) {
				ObjectTableModel tm = (ObjectTableModel)getTBselectedClasses().getModel();
				Vector v = tm.getObjects();
				JDBClassMap mapToBeRemoved = ((JDBMapGenerationInfo)v.elementAt(mapIndex)).classMap;
				// Only this row is removed; superclass rows that addSelectedMap added along with
				// it stay in the table.
				v.removeElementAt(mapIndex);
				/* make sure we highlight the map above */
				mapIndex--;
				if (mapIndex == -1 && v.size()>0)
					mapIndex = 0;
				if(mapIndex>v.size())
					mapIndex = v.size();
				refreshSelectedClasses(v, mapIndex);
				setEnablements();
	
			}
		} catch (Exception e) {
			showError(e.getMessage());
			e.printStackTrace();
		}
	}
	public void selectBclearOuput_ActionPerformed() {
		try {
			// Called before JDB_OUT_DIR is read, as selectPBgenerate also does first.
			Workbench.getInstance().readDirsFromEntryFields();
			// Nothing is deleted unless the user confirms the dialog; setEnablements disables this
			// button when the input and output directories are the same File.
			if(showOkCancel("Delete all files in output directory and all its subdirectories?", "Confirm recusive directory delete"))
				JDBJavaCodeGenerator.deleteOutDir(JDBSystem.getInstance().getSystemParameterNamed("JDB_OUT_DIR"), true);
		} catch (Exception e) {
			e.printStackTrace();
			showError(e.getMessage());
		}
	}
	public void selectPBaddAll() {
		try {
			// tm stays valid after the clear below, because refreshSelectedClasses only replaces
			// the objects of this same model.
			ObjectTableModel tm = (ObjectTableModel) getTBselectedClasses().getModel();
			// The table is emptied first, so Add All replaces the current list instead of adding
			// to it.
			refreshSelectedClasses(new Vector(60, 20), -1);
			JDBClassMap mapToBeAdded;
			Vector v = getWBClassTreePanel().getTreeAsVector();
			for (int i = 0; i < v.size(); i++) {
				JDBInheritanceNode node = (JDBInheritanceNode) v.elementAt(i);
				String className = node.getClassName();
				mapToBeAdded = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(className);
				// Every tree node that has a map is added with no refresh per node. Nodes without
				// a map in the holder are skipped.
				if (mapToBeAdded != null) {
					addSelectedMap(mapToBeAdded, false, false);
				}
			}
			// One refresh at the end highlights the first row, or clears the selection when
			// nothing was added.
			refreshSelectedClasses(tm.getObjects(), tm.getObjects().size()>0?0:-1);
			setEnablements();
		} catch (Exception e) {
			showException(e);
		}
	}
	public void selectPBaddNews() {
		try {
			ObjectTableModel tm = (ObjectTableModel) getTBselectedClasses().getModel();
			refreshSelectedClasses(new Vector(60, 20), -1);
			JDBClassMap mapToBeAdded;
			Vector v = getWBClassTreePanel().getTreeAsVector();
			for (int i = 0; i < v.size(); i++) {
				JDBInheritanceNode node = (JDBInheritanceNode) v.elementAt(i);
				String className = node.getClassName();
				mapToBeAdded = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(className);
				// Only maps that report wasAltered() are requested, but addSelectedMap still
				// brings in their superclasses whether or not those were altered.
				if (mapToBeAdded != null && mapToBeAdded.wasAltered()) {
					addSelectedMap(mapToBeAdded, false, false);
				}
			}
			refreshSelectedClasses(tm.getObjects(), tm.getObjects().size()>0?0:-1);
			setEnablements();
		} catch (Exception e) {
			showException(e);
		}
	}
	public void selectPBaddOne() {
		try {
			JDBClassMap classMap = getWBClassTreePanel().getSelectedClassMap();
			// Nothing is added without a tree selection or a loaded schema, but the buttons are
			// re-evaluated either way.
			if (classMap != null && JDBSystem.getInstance().getSchema() != null) {
				addSelectedMap(classMap, true, false);
			}
			setEnablements();
		} catch (Exception e) {
			showException(e);
		}
	}
	/**
	 * This method does two things; it prepares the run for java code generation,
	 * and it sets the flags for is which map should be a class and which a map only
	 */
	public void selectPBgenerate() {
		/* read the directories from the entry fields first */
		Workbench.getInstance().readDirsFromEntryFields();
		// This handler has no try block, so any exception ends it and reaches handleException
		// through connEtoC6.
		JDBClassMap classMap;
		/* The first step is to ensure that all the maps are in a "clean state" */
		Enumeration e = JDBSystem.getInstance().getJavaMapsHolder().elements();
		while (e.hasMoreElements()) {
			classMap = (JDBClassMap) e.nextElement();
			// The first loop calls wasAltered(false) and resetSuperMaps on every loaded map before
			// any getSuperMaps call, so the second loop computes super maps only after all maps
			// are reset.
			classMap.wasAltered(false);
			classMap.resetSuperMaps();
		}
		/* Then looping again, triggers all the cache runs needed for efficiency */
		e = JDBSystem.getInstance().getJavaMapsHolder().elements();
		while (e.hasMoreElements()) {
			classMap = (JDBClassMap) e.nextElement();
			try {
				classMap.getSuperMaps();
			} catch (Exception ex) {
				// A map whose getSuperMaps fails is reported and the loop continues with the
				// remaining maps.
				ex.printStackTrace();
			}
		}
		ObjectTableModel tm = (ObjectTableModel)getTBselectedClasses().getModel();
		// Only the class names in the table are read here; the isClass flags of the table entries
		// are not used, because a fresh info object is built for each tree class.
		Vector noIsClassMapsInfo = tm.getObjects();
		Vector tree = getWBClassTreePanel().getTreeAsVector();
		Vector allMapsInfo = new Vector(tree.size());
		JDBMapGenerationInfo mapInfo;
		for (int i = 0; i < tree.size(); i++) {
			JDBInheritanceNode node = (JDBInheritanceNode) tree.elementAt(i);
			String className = node.getClassName();
			JDBClassMap map = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(className);
			if (map != null) {
				mapInfo = new JDBMapGenerationInfo(map);
				boolean found = false;
				for (int k=0; k<noIsClassMapsInfo.size(); k++) {
					JDBMapGenerationInfo tempMapInfo = (JDBMapGenerationInfo)noIsClassMapsInfo.elementAt(k);
					// A tree class is marked isClass true when its name matches a table row, and
					// false otherwise. Example: tree [Base, Person, Employee] with table [Person]
					// gives Base false, Person true and Employee false.
					if (tempMapInfo.getJavaClassName().equals(className)) {
						found = true;
						break;
					}
				}
				if (found) {
					mapInfo.isClass = true;
				} else {
					mapInfo.isClass = false;
				}
				// Every tree class that has a loaded map is passed to the generator, not just the
				// ones in the table.
				allMapsInfo.addElement(mapInfo);
			}
		}	
		JDBJavaCodeGenerator codeGenerator = new JDBJavaCodeGenerator(allMapsInfo, JDBSystem.getInstance().getSchema(), JDBSystem.getInstance().getSystemParameterNamed("JDB_OUT_DIR"), JDBSystem.getInstance().getSystemParameterNamed("JDB_IN_DIR"), getProgressBar(), getParentWindow());
		// The bar is reset before start; the generator receives the bar and the parent window.
		getProgressBar().setValue(0);
		codeGenerator.start();
	}
	public void selectPBremove() {
		try {
			int mapIndex = getTBselectedClasses().getSelectedRow();
			if (mapIndex >= 0) {
				removeMap(mapIndex);
			}
			setEnablements();
		} catch (Exception e) {
			showException(e);
		}
	}
	public void selectPBremoveAll() {
		try {
			// A new empty vector replaces the rows, and the -1 clears the selection.
			refreshSelectedClasses(new Vector(60, 20), -1);
			setEnablements();
		} catch (Exception e) {
			showException(e);
		}
	}
	public void selectTBselectedClasses() {
		try {
			// Row selection changes only re-evaluate the button states.
			setEnablements();
		} catch (Exception e) {
			showException(e);
		}
	}
	public void selectTRclassInheritance() {
		try {
			setEnablements();
		} catch (Exception e) {
			showException(e);
		}
	}
	/**
	 * Enables or disables the buttons according to the loaded maps, the
	 * current selections and the input and output directories.
	 */
	public void setEnablements() throws Exception {
		JDBClassMap classMap = getWBClassTreePanel().getSelectedClassMap();
		int selectedClassesIndex = getTBselectedClasses().getSelectedRow();
		// Add All and Add Changes need at least one loaded map, Add One needs a tree selection,
		// Generate and Remove All need at least one table row, and Remove needs a selected row.
		int nbrOfLoadedMaps = JDBSystem.getInstance().getJavaMapsHolder().size();
		int nbrOfMapsToBeGenerated = getTBselectedClasses().getRowCount();
		getPBaddAll().setEnabled(nbrOfLoadedMaps != 0);
		getPBaddNews().setEnabled(nbrOfLoadedMaps != 0);
		getPBaddOne().setEnabled(classMap != null);
		getPBgenerate().setEnabled(nbrOfMapsToBeGenerated != 0);
		getPBremove().setEnabled(selectedClassesIndex != -1);
		getPBremoveAll().setEnabled(nbrOfMapsToBeGenerated != 0);
		// new File throws NullPointerException when a parameter value is null, and that exception
		// leaves this method to its caller.
		File inDirFile = new File(JDBSystem.getInstance().getSystemParameterNamed("JDB_IN_DIR"));
		File outDirFile = new File(JDBSystem.getInstance().getSystemParameterNamed("JDB_OUT_DIR"));
		// File.equals compares the pathnames as written, so two different spellings of the same
		// directory do not count as equal and leave Erase Output enabled.
		boolean dirsAreTheSame = (inDirFile!=null && outDirFile!=null && inDirFile.equals(outDirFile));
		getPBclearOuput().setEnabled(!dirsAreTheSame);    
	}
	/**
	 * Set the selectionModel1 to a new value.
	 * @param newValue javax.swing.ListSelectionModel
	 */
	private void setselectionModel1(javax.swing.ListSelectionModel newValue) {
		// Setting the same instance again does nothing. Otherwise the panel unsubscribes from the
		// old model before subscribing to the new one, so only one model feeds valueChanged.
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
				// When this runs from connPtoP1SetTarget, the guard flag is set and the push back
				// to the table is skipped.
				connPtoP1SetSource();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
	}

	public void TRclassInheritanceTreeSelection_valueChanged(EventObject newEvent) {
		// Only events from this panel's own tree panel update the buttons.
		if (newEvent.getSource() == getWBClassTreePanel()) {
			connEtoC8(newEvent);
		}
	}
	public void treeSelection_valueChanged(EventObject newEvent) {
	}
	public void valueChanged(ListSelectionEvent e) {
		// Only events from the tracked selection model are handled, so events from a model
		// replaced earlier are ignored.
		if (e.getSource() == getselectionModel1()) {
			connEtoC7(e);
		}
	}
}
