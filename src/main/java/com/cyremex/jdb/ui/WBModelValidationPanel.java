/*
 * Provides a Swing panel where the user picks mapped classes and runs a validation of them on a
 * background thread. loadMaps fills the list with the values Vector2.collect derives from the
 * class maps through getJavaName, and Select All highlights every row. Start creates a
 * ValidationJob that reads the option boxes and walks the selected names, appending one report per
 * class to the Workbench messages and advancing the progress bar. Stop only clears isRunning,
 * which the job checks after each class. The isRunning and job fields are shared by the event
 * handlers and the job thread, and setEnablements turns them into button states.
 */
package com.cyremex.jdb.ui;

import com.cyremex.frame.ui.OVPanel;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.jdb.JDBSession;
import com.cyremex.jdb.JDBSystem;
import com.cyremex.util.Vector2;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

public class WBModelValidationPanel extends OVPanel implements java.awt.event.ActionListener, javax.swing.event.ListSelectionListener {

	private JLabel validationProgressLabel = null;
	private JLabel classesLabel = null;
	private JPanel mainPanel = null;
	private JCheckBox checkMapBox = null;
	private JCheckBox compareDBBox = null;
	private JList classList = null;
	private JButton selectAllButton = null;
	private JButton startButton = null;
	private JButton stopButton = null;
	private JProgressBar progressBar = null;
	private JCheckBox checkTablesBox = null;
	/**
	 * Set true by selectPBstart and cleared by selectPBstop or by the job's finally block; it
	 * decides which of Start and Stop is enabled and serves as the job's stop flag.
	 */
	protected boolean isRunning = false;
	/**
	 * Holds the running validation thread or null; the job sets it back to null when it ends, and
	 * selectPBstop skips clearing the flag when it is null.
	 */
	protected ValidationJob job = null;
	private JScrollPane classScrollPane = null;

public WBModelValidationPanel() {
	super();
	initialize();
}

/**
 * Unlike the no-argument constructor, this one and the two below never call initialize, so no
 * child components or listeners are installed.
 */
public WBModelValidationPanel(java.awt.LayoutManager layout) {
	super(layout);
}

public WBModelValidationPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}

public WBModelValidationPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}

/**
 * Each handler below wraps its work in a catch of Throwable, so a failure is reported through
 * handleException instead of propagating out of the event dispatch.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	if (e.getSource() == getSelectAllButton()) 
		onSelectAll(e);
	if (e.getSource() == getStartButton()) 
		onStart(e);
	if (e.getSource() == getStopButton()) 
		onStop(e);
}

private void onSelectAll(java.awt.event.ActionEvent arg1)  {
	try {
		selectPBselectAll();
	} catch (Throwable ex) {
		handleException(ex);
	}
}

private void onClassSelectionChanged(javax.swing.event.ListSelectionEvent arg1) {
	try {
		setEnablements();
	} catch (Throwable ex) {
		handleException(ex);
	}
}

private void onStart(java.awt.event.ActionEvent arg1)  {
	try {
		selectPBstart();
	} catch (Throwable ex) {
		handleException(ex);
	}
}

private void onStop(java.awt.event.ActionEvent arg1)  {
	try {
		selectPBstop();
	} catch (Throwable ex) {
		handleException(ex);
	}
}


/**
 * Like the other component getters, this builds its widget on first use and returns the same
 * instance afterwards; if construction throws, the error is reported and the field may stay null.
 */
private JCheckBox getCheckMapBox() {
	if (checkMapBox == null) {
		try {
			checkMapBox = new JCheckBox();
			checkMapBox.setName("CBcheckMap");
			// Definition checking and database comparison start selected, while the unmapped-table
			// report starts off.
			checkMapBox.setSelected(true);
			checkMapBox.setText("Check map for Definition Errors?");
		} catch (Throwable ex) {
			handleException(ex);
		}
	}
	return checkMapBox;
}

private JCheckBox getCheckTablesBox() {
	if (checkTablesBox == null) {
		try {
			checkTablesBox = new JCheckBox();
			checkTablesBox.setName("CBcheckTables");
			checkTablesBox.setText("Report unmapped tables?");
		} catch (Throwable ex) {
			handleException(ex);
		}
	}
	return checkTablesBox;
}

private JCheckBox getCompareDBBox() {
	if (compareDBBox == null) {
		try {
			compareDBBox = new JCheckBox();
			compareDBBox.setName("CBcompareDB");
			compareDBBox.setSelected(true);
			compareDBBox.setText("Compare map against Database Metadata?");
		} catch (Throwable ex) {
			handleException(ex);
		}
	}
	return compareDBBox;
}

private JLabel getValidationProgressLabel() {
	if (validationProgressLabel == null) {
		try {
			validationProgressLabel = new JLabel();
			validationProgressLabel.setName("JLabel52");
			validationProgressLabel.setText("Validation Progress:");
			validationProgressLabel.setForeground(new java.awt.Color(0,0,153));
		} catch (Throwable ex) {
			handleException(ex);
		}
	}
	return validationProgressLabel;
}

private JLabel getClassesLabel() {
	if (classesLabel == null) {
		try {
			classesLabel = new JLabel();
			classesLabel.setName("JLabel54");
			classesLabel.setText("Select Classes to be Validated:");
			classesLabel.setForeground(new java.awt.Color(0,0,153));
		} catch (Throwable ex) {
			handleException(ex);
		}
	}
	return classesLabel;
}

/**
 * Lays out a GridBag grid with the prompt label in row 0, the class list spanning both columns in
 * row 1 and taking all spare space, Select All in row 2, the three options in rows 3 to 5, the
 * progress label and bar in row 6, and Start and Stop in row 7.
 */
private JPanel getMainPanel() {
	if (mainPanel == null) {
		try {
			mainPanel = new JPanel();
			mainPanel.setName("JPanel4");
			mainPanel.setLayout(new java.awt.GridBagLayout());

			java.awt.GridBagConstraints constraintsValidationProgress = new java.awt.GridBagConstraints();
			constraintsValidationProgress.gridx = 0; constraintsValidationProgress.gridy = 6;
			constraintsValidationProgress.insets = new java.awt.Insets(20,20,4,4);
			// The field is already assigned at this point, so this nested getMainPanel call
			// returns the same panel rather than building another.
			getMainPanel().add(getValidationProgressLabel(), constraintsValidationProgress);

			java.awt.GridBagConstraints constraintsPBstart = new java.awt.GridBagConstraints();
			constraintsPBstart.gridx = 0; constraintsPBstart.gridy = 7;
			constraintsPBstart.anchor = java.awt.GridBagConstraints.EAST;
			constraintsPBstart.insets = new java.awt.Insets(4,4,20,4);
			getMainPanel().add(getStartButton(), constraintsPBstart);

			java.awt.GridBagConstraints constraintsPBstop = new java.awt.GridBagConstraints();
			constraintsPBstop.gridx = 1; constraintsPBstop.gridy = 7;
			constraintsPBstop.anchor = java.awt.GridBagConstraints.WEST;
			constraintsPBstop.insets = new java.awt.Insets(4,4,20,4);
			getMainPanel().add(getStopButton(), constraintsPBstop);

			java.awt.GridBagConstraints constraintsProgressBar = new java.awt.GridBagConstraints();
			constraintsProgressBar.gridx = 1; constraintsProgressBar.gridy = 6;
			constraintsProgressBar.fill = java.awt.GridBagConstraints.HORIZONTAL;
			constraintsProgressBar.weightx = 1.0;
			constraintsProgressBar.insets = new java.awt.Insets(20,4,4,20);
			getMainPanel().add(getProgressBar(), constraintsProgressBar);

			java.awt.GridBagConstraints constraintsClassesLabel = new java.awt.GridBagConstraints();
			constraintsClassesLabel.gridx = 1; constraintsClassesLabel.gridy = 0;
			constraintsClassesLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsClassesLabel.insets = new java.awt.Insets(10,4,4,4);
			getMainPanel().add(getClassesLabel(), constraintsClassesLabel);

			java.awt.GridBagConstraints constraintsPBselectAll = new java.awt.GridBagConstraints();
			constraintsPBselectAll.gridx = 0; constraintsPBselectAll.gridy = 2;
			constraintsPBselectAll.anchor = java.awt.GridBagConstraints.EAST;
			constraintsPBselectAll.insets = new java.awt.Insets(4,4,4,4);
			getMainPanel().add(getSelectAllButton(), constraintsPBselectAll);

			java.awt.GridBagConstraints constraintsCheckMapBox = new java.awt.GridBagConstraints();
			constraintsCheckMapBox.gridx = 1; constraintsCheckMapBox.gridy = 3;
			constraintsCheckMapBox.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCheckMapBox.insets = new java.awt.Insets(4,4,1,4);
			getMainPanel().add(getCheckMapBox(), constraintsCheckMapBox);

			java.awt.GridBagConstraints constraintsCompareDBBox = new java.awt.GridBagConstraints();
			constraintsCompareDBBox.gridx = 1; constraintsCompareDBBox.gridy = 4;
			constraintsCompareDBBox.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCompareDBBox.insets = new java.awt.Insets(1,4,1,4);
			getMainPanel().add(getCompareDBBox(), constraintsCompareDBBox);

			java.awt.GridBagConstraints constraintsCheckTablesBox = new java.awt.GridBagConstraints();
			constraintsCheckTablesBox.gridx = 1; constraintsCheckTablesBox.gridy = 5;
			constraintsCheckTablesBox.anchor = java.awt.GridBagConstraints.WEST;
			constraintsCheckTablesBox.insets = new java.awt.Insets(4,4,1,4);
			getMainPanel().add(getCheckTablesBox(), constraintsCheckTablesBox);

			java.awt.GridBagConstraints constraintsClassScrollPane = new java.awt.GridBagConstraints();
			constraintsClassScrollPane.gridx = 0; constraintsClassScrollPane.gridy = 1;
			constraintsClassScrollPane.gridwidth = 2;
			constraintsClassScrollPane.fill = java.awt.GridBagConstraints.BOTH;
			constraintsClassScrollPane.weightx = 1.0;
			constraintsClassScrollPane.weighty = 1.0;
			constraintsClassScrollPane.insets = new java.awt.Insets(4,20,4,20);
			getMainPanel().add(getClassScrollPane(), constraintsClassScrollPane);
		} catch (Throwable ex) {
			handleException(ex);
		}
	}
	return mainPanel;
}

private JScrollPane getClassScrollPane() {
	if (classScrollPane == null) {
		try {
			classScrollPane = new JScrollPane();
			classScrollPane.setName("JScrollPane1");
			// The field was just assigned, so this call returns the new scroll pane and puts the
			// list inside it.
			getClassScrollPane().setViewportView(getClassList());
		} catch (Throwable ex) {
			handleException(ex);
		}
	}
	return classScrollPane;
}

private JList getClassList() {
	if (classList == null) {
		try {
			classList = new JList();
			classList.setName("LBclasses");
			classList.setBounds(0, 0, 523, 329);
		} catch (Throwable ex) {
			handleException(ex);
		}
	}
	return classList;
}

private JButton getSelectAllButton() {
	if (selectAllButton == null) {
		try {
			selectAllButton = new JButton();
			selectAllButton.setName("PBselectAll");
			selectAllButton.setText("Select All");
		} catch (Throwable ex) {
			handleException(ex);
		}
	}
	return selectAllButton;
}

private JButton getStartButton() {
	if (startButton == null) {
		try {
			startButton = new JButton();
			startButton.setName("PBstart");
			startButton.setText("Start");
		} catch (Throwable ex) {
			handleException(ex);
		}
	}
	return startButton;
}

private JButton getStopButton() {
	if (stopButton == null) {
		try {
			stopButton = new JButton();
			stopButton.setName("PBstop");
			stopButton.setText("Stop");
		} catch (Throwable ex) {
			handleException(ex);
		}
	}
	return stopButton;
}

private JProgressBar getProgressBar() {
	if (progressBar == null) {
		try {
			progressBar = new JProgressBar();
			progressBar.setName("ProgressBar");
		} catch (Throwable ex) {
			handleException(ex);
		}
	}
	return progressBar;
}

/**
 * Looks up each selected row in the Java maps holder and adds the result to a vector of the same
 * length and order; an empty selection yields an empty vector.
 */
public java.util.Vector getSelectedMaps() {
	java.lang.Object[] selected = getClassList().getSelectedValues();  // work with JDBClassMap objects
	java.util.Vector stock = new java.util.Vector(selected.length);
	for (int i = 0; i < selected.length; i++) {
		JDBClassMap map = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(selected[i]);
		stock.addElement(map);
	}
	return stock;
}

/**
 * Prints a marker line, shows the message through the inherited showError, and writes the stack
 * trace to standard output.
 */
private void handleException(java.lang.Throwable exception) {

	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	showError(exception.getMessage());
	exception.printStackTrace(System.out);
}

/**
 * The panel is its own listener for the three buttons and the list; this runs once, from
 * initialize.
 */
private void initConnections() throws Exception {
	getSelectAllButton().addActionListener(this);
	getStartButton().addActionListener(this);
	getStopButton().addActionListener(this);
	getClassList().addListSelectionListener(this);
}

private void initialize() {
	try {
		setName("WBModelValidationPanel");
		this.setLayout(new java.awt.BorderLayout());
		// The 563 by 563 size is what main copies onto its frame before adding the window insets.
		setSize(563, 563);
		add(getMainPanel(), java.awt.BorderLayout.CENTER);
		initConnections();
	} catch (java.lang.Throwable exception) {
		handleException(exception);
	}
}

/**
 * When there is no schema the method returns before setEnablements, leaving the list and buttons
 * as they were.
 */
public void loadMaps() {
	try {
		if (JDBSystem.getInstance().getSchema() == null)
			return;
		java.util.Vector stock = new java.util.Vector();
		stock = new Vector2(JDBSystem.getInstance().getAllClassMaps()).collect("getJavaName", null);
		// The rows set here are later cast to String by the job and used as keys into the Java
		// maps holder.
		getClassList().setListData(stock);
	} catch (java.lang.Exception e) {
		showException(e);
	}
	setEnablements();
}

/**
 * Opens the panel alone in a frame that exits the process when closed.
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		WBModelValidationPanel aWBModelValidationPanel;
		aWBModelValidationPanel = new WBModelValidationPanel();
		frame.setContentPane(aWBModelValidationPanel);
		frame.setSize(aWBModelValidationPanel.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.show();
		java.awt.Insets insets = frame.getInsets();
		// The frame is shown first so its insets are known; with a top inset of 30 and 8 on the
		// other sides, the 563 by 563 frame grows to 579 by 601.
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.cyremex.frame.ui.OVPanel");
		exception.printStackTrace(System.out);
	}
}

public void postOpen() {

	setEnablements();
}

/**
 * Selects rows 0 through the map count minus one, so for 12 maps it selects rows 0 to 11; this
 * relies on the list having been filled from the same getAllClassMaps result.
 */
public void selectPBselectAll() {

	if (JDBSystem.getInstance().getAllClassMaps().size() > 0) {
		getClassList().setSelectionInterval(0, JDBSystem.getInstance().getAllClassMaps().size()-1);
	}
	setEnablements();
}

public void selectPBstart() {
	// A new job is made on each Start; isRunning is set before the thread starts so its first
	// check after a class does not see a stale false.
	job = new ValidationJob(this);
	isRunning = true;
	job.start();
	setEnablements();
}

/**
 * Clearing the flag lets the job finish the class in progress and skip the unmapped-table report;
 * the job's finally block then refreshes the buttons again.
 */
public void selectPBstop() {
	if (job != null) {
		isRunning = false;
		try {
			notifyAll();
		}
		catch (Exception e) {}
	}
	setEnablements();
}

/**
 * The database-dependent options are enabled only while the Workbench is connected, and the job
 * treats a disabled option as unchecked.
 */
public void setEnablements() {
	getStartButton().setEnabled(!isRunning);
	getStopButton().setEnabled(isRunning);
	getCompareDBBox().setEnabled(Workbench.getInstance().isConnected());
	getCheckTablesBox().setEnabled(Workbench.getInstance().isConnected());
}

/**
 * Only list selection events are handled, and they only refresh enablements.
 */
public void valueChanged(javax.swing.event.ListSelectionEvent e) {
	if (e.getSource() == getClassList()) 
		onClassSelectionChanged(e);
}

/**
 * Runs one validation pass for its owner panel, reading and writing the panel's fields directly.
 */
protected static class ValidationJob extends java.lang.Thread {
	private final WBModelValidationPanel owner;

	protected ValidationJob(WBModelValidationPanel panel) {
		owner = panel;
	}

	public void run() {
		JDBSession session = null;

		// The options are read once when the thread starts, so changes made during the run have no
		// effect.
		boolean checkMaps = owner.getCheckMapBox().isSelected();
		boolean checkTables = owner.getCheckTablesBox().isSelected() && owner.getCheckTablesBox().isEnabled();
		boolean compareDB = owner.getCompareDBBox().isSelected() && owner.getCompareDBBox().isEnabled();
		double dratio = 0.0;
		double dtotal = 0.0;
		try {
			owner.getProgressBar().setValue(0);
			// With all three options off nothing is checked, but the finally block still runs and
			// releases a null session.
			if (checkMaps || checkTables || compareDB) {
				Workbench.getInstance().resetCachedMetadata(); // must get fresh information
				session = JDBSystem.getInstance().acquireConnection();
				JDBGenericRequestBrokerInterface broker = Workbench.getInstance().getRequestBroker();
				Object[] selected = owner.getClassList().getSelectedValues();
				if (selected.length > 0) {
					// Each class earns 100 divided by the class count, split into two half steps;
					// with 4 classes each step is 12.5, giving bar values 12, 25, 37, 50 and so on
					// up to 100.
					dratio = 100.0 / selected.length;
					dratio = dratio / 2.0;
				}
				for (int i = 0; i < selected.length; i++) {
					String javaClassName = (String) selected[i];
					// Each report starts with a header line naming the class, ended by a carriage
					// return and line feed, and each enabled check appends its own text.
					String result = new StringBuffer("Validation.Map: ").append(javaClassName).append("\r\n").toString();
					// Check definition
					if (checkMaps)
						result = new StringBuffer(result).append(JDBSystem.getInstance().checkForErrors((JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(javaClassName))).toString();
					// Both half steps advance even when their check is off, so the bar still
					// reaches the end.
					dtotal += dratio;
					owner.getProgressBar().setValue((int) dtotal);
					// Compare maps against DB
					if (compareDB) 
						result = new StringBuffer(result).append(broker.dbJavaDiff(javaClassName, session)).toString();						
					dtotal += dratio;
					owner.getProgressBar().setValue((int) dtotal);
					// One message is appended per class, before the stop flag is checked.
					Workbench.getInstance().appendMessage(result, true);
					// A stop request therefore takes effect only after the current class's report
					// has been appended.
					if (!owner.isRunning)  // allow for interruption	
						break;
				}
				if (checkTables && owner.isRunning) {  // get all tables and compare against maps
					String result = broker.dbUnmappedTables(session);
					Workbench.getInstance().appendMessage(result, true);
				}
			}
		}
		catch (Exception e) {
			owner.showException(e);
		}
		finally {
			// The session is still null here if the failure came before acquireConnection.
			try {
				JDBSystem.getInstance().releaseConnection(session);
			}
			catch (Exception e) {
				owner.showException(e);
			}
			// This reset always runs, so the panel returns to its idle state, with Start enabled
			// and the bar at zero, whether the run finished, stopped or failed.
			owner.isRunning = false;
			owner.job = null;
			owner.getProgressBar().setValue(0);
			owner.setEnablements();
		}
	}
}
}
