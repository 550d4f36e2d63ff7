/*
 * Edits the parameters kept in the JDBSystem singleton (connection settings, the mapping schema
 * class, the metadata broker and the input and output directories) and acts on them through the
 * Workbench singleton. preOpen fills the form from the stored parameters. The connect handler
 * writes the form back, opens a pooled JDBC connection, creates the selected metadata broker by
 * reflection and hands the filtered table list to the Workbench. Every widget is built lazily by
 * its own getter and placed in one GridBag panel by getJPanel9. initialize then registers this
 * panel as the listener for all of them. Button clicks go from actionPerformed through a connEtoC
 * wrapper to an m-prefixed handler. Edits in either directory field only re-run setEnablements.
 */
package com.cyremex.jdb.ui;

import com.cyremex.frame.ui.ObjectComboModel;
import com.cyremex.jdb.JDBSession;
import com.cyremex.jdb.JDBSystem;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;

/**
 * Connector panel to control connection to database
 */

public class WBSettingsPanel extends com.cyremex.frame.ui.OVPanel implements java.awt.event.ActionListener, javax.swing.event.DocumentListener {


	/**
	 * The ivj fields hold the panel's widgets. Each one stays null until its getter first runs and
	 * keeps that single instance afterwards. As a result, every later getter call, including the
	 * identity checks in actionPerformed, sees the same component.
	 */
	private JLabel ivjJLabel = null;
	private JLabel ivjJLabel10 = null;
	private JLabel ivjJLabel2 = null;
	private JLabel ivjJLabel24 = null;
	private JLabel ivjJLabel25 = null;
	private JLabel ivjJLabel3 = null;
	private JLabel ivjJLabel4 = null;
	private JLabel ivjJLabel5 = null;
	private JLabel ivjJLabel6 = null;
	private JLabel ivjJLabel7 = null;
	private JLabel ivjJLabel8 = null;
	private JLabel ivjJLabel9 = null;
	private JPanel ivjJPanel9 = null;
	private JScrollPane ivjJScrollPane1 = null;
	/**
	 * Its trimmed text is stored as DB_CONNECTION_CATALOG on connect, and a blank field becomes
	 * null there. preOpen fills it only when that parameter is non-null.
	 */
	private JTextField ivjEFdatabaseName = null;
	private JTextField ivjEFinputDirectory = null;
	private JTextField ivjEFjdbcDriver = null;
	/**
	 * Holds the mapping schema class name. Its trimmed text is what the Reload Maps handler passes
	 * to reInitializeSchema, and preOpen fills it from JDB_MAPPING_SCHEMA.
	 */
	private JTextArea ivjEFmapInitializers = null;
	private JTextField ivjEFoutputDirectory = null;
	private JPasswordField ivjEFpassword = null;
	private JTextField ivjEFurl = null;
	private JTextField ivjEFuserId = null;
	private JButton ivjPBbrowseInput = null;
	private JButton ivjPBbrowseOutput = null;
	private JButton ivjPBconnect = null;
	private JButton ivjPBdisconnect = null;
	/**
	 * Status area inside JScrollPane1. Connect, disconnect and a failing preOpen overwrite its
	 * text, and connect appends a hint when no tables are found.
	 */
	private JTextPane ivjTPmessage = null;
	/**
	 * preOpen fills this combo from the comma-separated JDBC_METADATA_BROKERS parameter. On
	 * connect the selected item is stored as JDB_REQUEST_BROKER and then loaded by name as the
	 * broker class.
	 */
	private JComboBox ivjCBrequestBroker = null;
	private JLabel ivjJLabel1 = null;
	private JButton ivjPBloadMaps = null;
	private JLabel ivjJLabel11 = null;
	/**
	 * setEnablements turns this Erase button off whenever the input and output fields name the
	 * same path.
	 */
	private JButton ivjPBemptiesOutputDir = null;
	private JTextField ivjEFschema = null;
	private JLabel ivjJLabel12 = null;
	private JTextField ivjEFdbConnectionInitSQL = null;
	private JLabel ivjJLabel14 = null;
	private JCheckBox ivjCBAutoCommit = null;

	/**
	 * Only this constructor calls initialize, so only a panel built this way gets its widget grid
	 * and listeners.
	 */
	public WBSettingsPanel() {
		super();
		initialize();
	}

	/**
	 * Neither this constructor nor the two below call initialize. A panel built through them has
	 * no child components and no registered listeners.
	 */
	public WBSettingsPanel(java.awt.LayoutManager layout) {
		super(layout);
	}

	public WBSettingsPanel(java.awt.LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public WBSettingsPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * initConnections registered this panel with each of the seven buttons. The source is matched
	 * by identity against the lazily created button. The sources are distinct, so at most one
	 * branch runs per event, and each branch goes through its own connEtoC wrapper.
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == getPBloadMaps()) 
			connEtoC1(e);
		if (e.getSource() == getPBconnect()) 
			connEtoC2(e);
		if (e.getSource() == getPBdisconnect()) 
			connEtoC3(e);
		if (e.getSource() == getPBbrowseOutput()) 
			connEtoC4(e);
		if (e.getSource() == getPBbrowseInput()) 
			connEtoC5(e);
		if (e.getSource() == getPBemptiesOutputDir()) 
			connEtoC7(e);
		if (e.getSource() == getPBReloadPropertiesFile()) 
			connEtoC6(e);
	}

	/**
	 * Catches every Throwable from the handler and passes it to handleException, which shows an
	 * error and prints the trace, so nothing escapes to the Swing event thread. The event argument
	 * is not used. connEtoC2 through connEtoC8 follow the same shape.
	 */
	private void connEtoC1(ActionEvent arg1) {
		try {
			// The boolean returned by the reload handler is ignored here, because the handler
			// already reports its own failures.
			mPBloadMaps_ActionPerformed();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Connect path: the handler disconnects first, then rebuilds the session from the form.
	 */
	private void connEtoC2(ActionEvent arg1) {
		try {
			mPBconnect_ActionPerformed();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(ActionEvent arg1) {
		try {
			mPBdisconnect_ActionPerformed();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC4(ActionEvent arg1) {
		try {
			mPBbrowseOutput_ActionPerformed();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC5(ActionEvent arg1) {
		try {
			mPBbrowseInput_ActionPerformed();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Reload Properties is wired to connEtoC6 and Erase output to connEtoC7. The wrapper numbers
	 * do not follow the order of the checks in actionPerformed.
	 */
	private void connEtoC6(ActionEvent arg1) {
		try {
			mpBReloadPropertiesFile();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC7(ActionEvent arg1) {
		try {
			selectPBemptiesOutputDir();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * A directory field changed.
	 */
	public void changedUpdate(javax.swing.event.DocumentEvent e) {
		// changedUpdate reports attribute changes, while insertUpdate and removeUpdate report text
		// edits. All three go to the same re-check, so the Erase button follows every keystroke in
		// either directory field.
		connEtoC8(e);
	}

	/**
	 * A directory field changed.
	 */
	public void insertUpdate(javax.swing.event.DocumentEvent e) {
		// JTextComponent.setText replaces a document's content by a remove followed by an insert.
		// Programmatic fills, as in preOpen and the browse handlers, therefore arrive here too.
		connEtoC8(e);
	}

	/**
	 * A directory field changed.
	 */
	public void removeUpdate(javax.swing.event.DocumentEvent e) {
		connEtoC8(e);
	}

	/**
	 * Only the two directory fields' documents have this panel as a listener, so every document
	 * event comes from one of them.
	 */
	private void connEtoC8(javax.swing.event.DocumentEvent arg1) {
		try {
			mDirectory_PropertyChange();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void finalizeInitialization() {

		JDBSystem.getInstance().getSystemParameterNamed("JDB_MAPPING_SCHEMA");

		try {
			// Refresh mode is switched on before the inheritance tree is rebuilt. A failure in
			// either step is shown as a schema load error, with the message glued straight after
			// the period, for example "Cannot load mapping Schema.xyz".
			JDBSystem.getInstance().setRefreshMode(true);
			Workbench.getInstance().refreshInheritanceTree();

		} catch (Exception e) {
			showError("Cannot load mapping Schema." + e.getMessage());
			e.printStackTrace();
		}

	}


/**

 * Return the CBAutoCommit property value.

 * @return JCheckBox

 */


private javax.swing.JCheckBox getCBAutoCommit() {

	// Lazy getter pattern used by every widget below. The widget is created, named and configured
	// on the first call. If construction throws, handleException reports the error and the getter
	// returns whatever the field holds, which may still be null.
	if (ivjCBAutoCommit == null) {

		try {

			ivjCBAutoCommit = new javax.swing.JCheckBox();

			ivjCBAutoCommit.setName("CBAutoCommit");

			ivjCBAutoCommit.setText("Auto Commit?");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjCBAutoCommit;

}


	/**
	 * Declared between methods but initialised like the other widget fields. On connect its
	 * selection is stored as DB_CONNECTION_EXTERNAL_TRANSACTION_MONITOR, and preOpen sets it from
	 * the boolean value of that parameter.
	 */
	private JCheckBox ivjCBisExternalTransactionMonitoring = null;


/**

 * Return the CBisExternalTransactionMonitoring property value.

 * @return JCheckBox

 */


private javax.swing.JCheckBox getCBisExternalTransactionMonitoring() {

	if (ivjCBisExternalTransactionMonitoring == null) {

		try {

			ivjCBisExternalTransactionMonitoring = new javax.swing.JCheckBox();

			ivjCBisExternalTransactionMonitoring.setName("CBisExternalTransactionMonitoring");

			ivjCBisExternalTransactionMonitoring.setToolTipText("Leave true for integration with another middleware (i.e. EJB container)");

			ivjCBisExternalTransactionMonitoring.setText("External Transaction Monitoring");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjCBisExternalTransactionMonitoring;

}
/**

 * Return the CBrequestBroker property value.

 * @return JComboBox

 */

private JComboBox getCBrequestBroker() {

	// The combo is created with Swing's default empty model. preOpen installs the real list, so
	// before preOpen runs getSelectedItem returns null and connect stores null as
	// JDB_REQUEST_BROKER.
	if (ivjCBrequestBroker == null) {

		try {

			ivjCBrequestBroker = new JComboBox();

			ivjCBrequestBroker.setName("CBrequestBroker");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjCBrequestBroker;

}

/**
 * Return the EFdatabaseName property value.
 * @return javax.swing.JTextField
 */
private JTextField getEFdatabaseName() {

	if (ivjEFdatabaseName == null) {

		try {

			ivjEFdatabaseName = new JTextField();

			ivjEFdatabaseName.setName("EFdatabaseName");

			// The 40x20 minimum size stops GridBagLayout from collapsing the catalog field when
			// the panel is narrower than the preferred widths. The schema field uses the same
			// minimum.
			ivjEFdatabaseName.setMinimumSize(new Dimension(40, 20));

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjEFdatabaseName;

}

/**
 * Return the EFdbConnectionInitSQL property value.
 * @return javax.swing.JTextField
 */
private JTextField getEFdbConnectionInitSQL() {

	if (ivjEFdbConnectionInitSQL == null) {

		try {

			// The trimmed text is stored as DB_CONNECTION_INIT_SQL on connect. Unlike catalog and
			// schema, a blank entry is kept as an empty string rather than turned into null.
			ivjEFdbConnectionInitSQL = new JTextField();

			ivjEFdbConnectionInitSQL.setName("EFdbConnectionInitSQL");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjEFdbConnectionInitSQL;

}
/**

 * Return the EFinputDirectory property value.

 * @return JTextField

 */


private JTextField getEFinputDirectory() {

	if (ivjEFinputDirectory == null) {

		try {

			ivjEFinputDirectory = new JTextField();

			ivjEFinputDirectory.setName("EFinputDirectory");

			// The tooltip describes a comma-separated list. setEnablements and the browse chooser,
			// however, treat the whole text as one path, and preOpen tests whether it contains the
			// output path as a substring.
			ivjEFinputDirectory.setToolTipText("List of comma separated directories for current version java files to merge with.");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjEFinputDirectory;

}
/**

 * Return the EFjdbcDriver property value.

 * @return JTextField

 */

private JTextField getEFjdbcDriver() {

	if (ivjEFjdbcDriver == null) {

		try {

			ivjEFjdbcDriver = new JTextField();

			ivjEFjdbcDriver.setName("EFjdbcDriver");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjEFjdbcDriver;

}

/**

 * Return the EFmapInitializers property value.

 * @return javax.swing.JTextArea

 */

private javax.swing.JTextArea getEFmapInitializers() {

	if (ivjEFmapInitializers == null) {

		try {

			ivjEFmapInitializers = new javax.swing.JTextArea();

			ivjEFmapInitializers.setName("EFmapInitializers");

			// Line wrap keeps a long schema class name inside the area's width instead of widening
			// the grid column.
			ivjEFmapInitializers.setLineWrap(true);

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjEFmapInitializers;

}

/**

 * Return the EFoutputDirectory property value.

 * @return JTextField

 */

private JTextField getEFoutputDirectory() {

	if (ivjEFoutputDirectory == null) {

		try {

			ivjEFoutputDirectory = new JTextField();

			ivjEFoutputDirectory.setName("EFoutputDirectory");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjEFoutputDirectory;

}
/**

 * Return the EFpassword property value.

 * @return JPasswordField

 */


private JPasswordField getEFpassword() {

	if (ivjEFpassword == null) {

		try {

			// On connect, getPassword's char array is turned into a String and trimmed before
			// being stored and passed to the pool. preOpen writes the stored password back into
			// this field.
			ivjEFpassword = new JPasswordField();

			ivjEFpassword.setName("EFpassword");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjEFpassword;

}

/**
 * Return the EFschema property value.
 * @return javax.swing.JTextField
 */
private JTextField getEFschema() {

	if (ivjEFschema == null) {

		try {

			ivjEFschema = new JTextField();

			ivjEFschema.setName("EFschema");

			ivjEFschema.setMinimumSize(new Dimension(40, 20));

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjEFschema;

}

/**
 * Return the EFurl property value.
 * @return javax.swing.JTextField
 */
private JTextField getEFurl() {

	if (ivjEFurl == null) {

		try {

			ivjEFurl = new JTextField();

			ivjEFurl.setName("EFurl");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjEFurl;

}

/**
 * Return the EFuserId property value.
 * @return JTextField
 */
private JTextField getEFuserId() {

	if (ivjEFuserId == null) {

		try {

			ivjEFuserId = new JTextField();

			ivjEFuserId.setName("EFuserId");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjEFuserId;

}

/**

 * Return the JLabel property value.

 * @return JLabel

 */

private JLabel getJLabel() {

	if (ivjJLabel == null) {

		try {

			// Each label below follows the same lazy pattern and takes the cell set for it in
			// getJPanel9. This one sits in column 0, row 5, beside the URL field.
			ivjJLabel = new JLabel();

			ivjJLabel.setName("JLabel");

			ivjJLabel.setText("Url:");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjJLabel;

}
/**

 * Return the JLabel1 property value.

 * @return JLabel

 */

private JLabel getJLabel1() {

	if (ivjJLabel1 == null) {

		try {

			ivjJLabel1 = new JLabel();

			ivjJLabel1.setName("JLabel1");

			ivjJLabel1.setText("Database Connectivity Parameters:");

			// The colour (0, 0, 153) marks section headings. JLabel1, JLabel8, JLabel14, JLabel24
			// and JLabel25 share it, while the plain field labels keep the default colour.
			ivjJLabel1.setForeground(new java.awt.Color(0, 0, 153));

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjJLabel1;

}
/**

 * Return the JLabel10 property value.

 * @return JLabel

 */


private JLabel getJLabel10() {

	if (ivjJLabel10 == null) {

		try {

			ivjJLabel10 = new JLabel();

			ivjJLabel10.setName("JLabel10");

			ivjJLabel10.setToolTipText("List of comma separated directories for current version java files to merge with.");

			ivjJLabel10.setText("Input Directories:");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjJLabel10;

}

/**
 * Return the JLabel11 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel11() {

	if (ivjJLabel11 == null) {

		try {

			ivjJLabel11 = new javax.swing.JLabel();

			ivjJLabel11.setName("JLabel11");

			ivjJLabel11.setText("Connection init SQL:");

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
private javax.swing.JLabel getJLabel12() {

	if (ivjJLabel12 == null) {

		try {

			ivjJLabel12 = new javax.swing.JLabel();

			ivjJLabel12.setName("JLabel12");

			ivjJLabel12.setText("Schema:");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjJLabel12;

}

/**
 * Return the JLabel14 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel14() {

	if (ivjJLabel14 == null) {

		try {

			ivjJLabel14 = new javax.swing.JLabel();

			ivjJLabel14.setName("JLabel14");

			ivjJLabel14.setText("Comma separated directory list for the current Java files location:");

			ivjJLabel14.setForeground(new java.awt.Color(0, 0, 153));

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjJLabel14;

}

/**
 * Return the JLabel2 property value.
 * @return JLabel
 */
private JLabel getJLabel2() {

	if (ivjJLabel2 == null) {

		try {

			ivjJLabel2 = new JLabel();

			ivjJLabel2.setName("JLabel2");

			ivjJLabel2.setText("Mapping Initializers:");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjJLabel2;

}

/**
 * Return the JLabel24 property value.
 * @return javax.swing.JLabel
 */

private javax.swing.JLabel getJLabel24() {

	if (ivjJLabel24 == null) {

		try {

			ivjJLabel24 = new javax.swing.JLabel();

			ivjJLabel24.setName("JLabel24");

			ivjJLabel24.setText("Directory root for Java source files generation:");

			ivjJLabel24.setForeground(new java.awt.Color(0, 0, 153));

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjJLabel24;

}

/**
 * Return the JLabel25 property value.
 * @return javax.swing.JLabel
 */

private javax.swing.JLabel getJLabel25() {

	if (ivjJLabel25 == null) {

		try {

			ivjJLabel25 = new javax.swing.JLabel();

			ivjJLabel25.setName("JLabel25");

			ivjJLabel25.setText("Class Mapping Initializers:");

			ivjJLabel25.setForeground(new java.awt.Color(0, 0, 153));

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjJLabel25;

}

/**

 * Return the JLabel3 property value.

 * @return JLabel

 */

private JLabel getJLabel3() {

	if (ivjJLabel3 == null) {

		try {

			ivjJLabel3 = new JLabel();

			ivjJLabel3.setName("JLabel3");

			ivjJLabel3.setText("JDBC Database Driver:");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjJLabel3;

}
/**

 * Return the JLabel4 property value.

 * @return JLabel

 */

private JLabel getJLabel4() {

	if (ivjJLabel4 == null) {

		try {

			ivjJLabel4 = new JLabel();

			ivjJLabel4.setName("JLabel4");

			ivjJLabel4.setText("UserId:");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjJLabel4;

}
/**

 * Return the JLabel5 property value.

 * @return JLabel

 */

private JLabel getJLabel5() {

	if (ivjJLabel5 == null) {

		try {

			ivjJLabel5 = new JLabel();

			ivjJLabel5.setName("JLabel5");

			// Labels the EFdatabaseName field on row 7. Its value travels as
			// DB_CONNECTION_CATALOG.
			ivjJLabel5.setText("Catalog:");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjJLabel5;

}
/**

 * Return the JLabel6 property value.

 * @return JLabel

 */

private JLabel getJLabel6() {

	if (ivjJLabel6 == null) {

		try {

			ivjJLabel6 = new JLabel();

			ivjJLabel6.setName("JLabel6");

			ivjJLabel6.setText("Password:");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjJLabel6;

}
/**

 * Return the JLabel7 property value.

 * @return JLabel

 */

private JLabel getJLabel7() {

	if (ivjJLabel7 == null) {

		try {

			ivjJLabel7 = new JLabel();

			ivjJLabel7.setName("JLabel7");

			// Labels the broker combo on row 9.
			ivjJLabel7.setText("Jdbc Metadata Broker:");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjJLabel7;

}
/**

 * Return the JLabel8 property value.

 * @return JLabel

 */

private JLabel getJLabel8() {

	if (ivjJLabel8 == null) {

		try {

			ivjJLabel8 = new JLabel();

			ivjJLabel8.setName("JLabel8");

			ivjJLabel8.setText("Database Response Messages:");

			ivjJLabel8.setForeground(new java.awt.Color(0, 0, 153));

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjJLabel8;

}
/**

 * Return the JLabel9 property value.

 * @return JLabel

 */

private JLabel getJLabel9() {

	if (ivjJLabel9 == null) {

		try {

			ivjJLabel9 = new JLabel();

			ivjJLabel9.setName("JLabel9");

			ivjJLabel9.setText("Output Directory:");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjJLabel9;

}

/**

 * Return the JPanel9 property value.

 * @return JPanel

 */

private JPanel getJPanel9() {

	if (ivjJPanel9 == null) {

		try {

			// The field is assigned before any child is added. The nested getJPanel9() calls below
			// therefore return this same panel rather than recursing.
			ivjJPanel9 = new JPanel();

			ivjJPanel9.setName("JPanel9");

			ivjJPanel9.setLayout(new GridBagLayout());

			// Grid plan: row 0 is the mapping heading, row 1 the schema class area and row 2
			// Reload Maps and Reload Properties. Row 3 is the connection heading, rows 4 and 5 the
			// driver and URL, row 6 user and password, row 7 catalog and schema, row 8 init SQL
			// and external monitoring, and row 9 broker and auto commit. Rows 10 and 11 hold the
			// messages heading and pane, row 12 Connect and Disconnect, and rows 13 to 16 the
			// output and input directory blocks.
			java.awt.GridBagConstraints constraintsJLabel3 = new java.awt.GridBagConstraints();

			constraintsJLabel3.gridx = 0; constraintsJLabel3.gridy = 4;

			// Column 0 holds field labels anchored EAST, so their text sits against the fields in
			// column 1.
			constraintsJLabel3.anchor = java.awt.GridBagConstraints.EAST;

			constraintsJLabel3.insets = new java.awt.Insets(4, 4, 4, 4);

			getJPanel9().add(getJLabel3(), constraintsJLabel3);

			java.awt.GridBagConstraints constraintsJLabel4 = new java.awt.GridBagConstraints();

			constraintsJLabel4.gridx = 0; constraintsJLabel4.gridy = 6;

			constraintsJLabel4.anchor = java.awt.GridBagConstraints.EAST;

			constraintsJLabel4.insets = new java.awt.Insets(4, 4, 4, 4);

			getJPanel9().add(getJLabel4(), constraintsJLabel4);

			java.awt.GridBagConstraints constraintsEFuserId = new java.awt.GridBagConstraints();

			constraintsEFuserId.gridx = 1; constraintsEFuserId.gridy = 6;

			constraintsEFuserId.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constraintsEFuserId.weightx = 1.0;

			constraintsEFuserId.insets = new java.awt.Insets(4, 4, 4, 4);

			getJPanel9().add(getEFuserId(), constraintsEFuserId);

			java.awt.GridBagConstraints constraintsJLabel5 = new java.awt.GridBagConstraints();

			constraintsJLabel5.gridx = 0; constraintsJLabel5.gridy = 7;

			constraintsJLabel5.anchor = java.awt.GridBagConstraints.EAST;

			constraintsJLabel5.insets = new java.awt.Insets(4, 4, 4, 4);

			getJPanel9().add(getJLabel5(), constraintsJLabel5);

			java.awt.GridBagConstraints constraintsEFdatabaseName = new java.awt.GridBagConstraints();

			constraintsEFdatabaseName.gridx = 1; constraintsEFdatabaseName.gridy = 7;

			constraintsEFdatabaseName.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constraintsEFdatabaseName.weightx = 1.0;

			constraintsEFdatabaseName.insets = new java.awt.Insets(4, 4, 4, 4);

			getJPanel9().add(getEFdatabaseName(), constraintsEFdatabaseName);

			java.awt.GridBagConstraints constraintsJLabel6 = new java.awt.GridBagConstraints();

			// The password label takes column 2 of the user row. EFpassword then spans columns 3
			// to 5, the same span the schema field uses on the catalog row.
			constraintsJLabel6.gridx = 2; constraintsJLabel6.gridy = 6;

			constraintsJLabel6.anchor = java.awt.GridBagConstraints.EAST;

			constraintsJLabel6.insets = new java.awt.Insets(4, 4, 4, 4);

			getJPanel9().add(getJLabel6(), constraintsJLabel6);

			java.awt.GridBagConstraints constraintsEFjdbcDriver = new java.awt.GridBagConstraints();

			constraintsEFjdbcDriver.gridx = 1; constraintsEFjdbcDriver.gridy = 4;

			// A gridwidth of 5 spans columns 1 to 5, so the driver and URL fields use the full
			// width. The right inset of 20 matches the other rows that reach column 5.
			constraintsEFjdbcDriver.gridwidth = 5;

			constraintsEFjdbcDriver.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constraintsEFjdbcDriver.weightx = 1.0;

			constraintsEFjdbcDriver.insets = new java.awt.Insets(4, 4, 4, 20);

			getJPanel9().add(getEFjdbcDriver(), constraintsEFjdbcDriver);

			java.awt.GridBagConstraints constraintsJLabel = new java.awt.GridBagConstraints();

			constraintsJLabel.gridx = 0; constraintsJLabel.gridy = 5;

			constraintsJLabel.anchor = java.awt.GridBagConstraints.EAST;

			constraintsJLabel.insets = new java.awt.Insets(4, 4, 4, 4);

			getJPanel9().add(getJLabel(), constraintsJLabel);

			java.awt.GridBagConstraints constraintsEFurl = new java.awt.GridBagConstraints();

			constraintsEFurl.gridx = 1; constraintsEFurl.gridy = 5;

			constraintsEFurl.gridwidth = 5;

			constraintsEFurl.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constraintsEFurl.weightx = 1.0;

			constraintsEFurl.insets = new java.awt.Insets(4, 4, 4, 20);

			getJPanel9().add(getEFurl(), constraintsEFurl);

			java.awt.GridBagConstraints constraintsJLabel7 = new java.awt.GridBagConstraints();

			constraintsJLabel7.gridx = 0; constraintsJLabel7.gridy = 9;

			constraintsJLabel7.anchor = java.awt.GridBagConstraints.EAST;

			constraintsJLabel7.insets = new java.awt.Insets(4, 4, 4, 4);

			getJPanel9().add(getJLabel7(), constraintsJLabel7);

			java.awt.GridBagConstraints constraintsCBrequestBroker = new java.awt.GridBagConstraints();

			constraintsCBrequestBroker.gridx = 1; constraintsCBrequestBroker.gridy = 9;

			constraintsCBrequestBroker.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constraintsCBrequestBroker.weightx = 1.0;

			constraintsCBrequestBroker.insets = new java.awt.Insets(4, 4, 4, 4);

			getJPanel9().add(getCBrequestBroker(), constraintsCBrequestBroker);

			java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();

			constraintsJScrollPane1.gridx = 1; constraintsJScrollPane1.gridy = 11;

			constraintsJScrollPane1.gridwidth = 5;

			constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;

			constraintsJScrollPane1.weightx = 1.0;

			// The message pane and the schema class area both have weighty 1.0, so GridBagLayout
			// shares spare height between them while every other row keeps its preferred height.
			constraintsJScrollPane1.weighty = 1.0;

			constraintsJScrollPane1.insets = new java.awt.Insets(4, 4, 4, 20);

			getJPanel9().add(getJScrollPane1(), constraintsJScrollPane1);

			java.awt.GridBagConstraints constraintsPBconnect = new java.awt.GridBagConstraints();

			constraintsPBconnect.gridx = 1; constraintsPBconnect.gridy = 12;

			constraintsPBconnect.insets = new java.awt.Insets(4, 4, 0, 4);

			getJPanel9().add(getPBconnect(), constraintsPBconnect);

			java.awt.GridBagConstraints constraintsPBdisconnect = new java.awt.GridBagConstraints();

			constraintsPBdisconnect.gridx = 3; constraintsPBdisconnect.gridy = 12;

			constraintsPBdisconnect.insets = new java.awt.Insets(4, 4, 0, 4);

			getJPanel9().add(getPBdisconnect(), constraintsPBdisconnect);

			java.awt.GridBagConstraints constraintsJLabel2 = new java.awt.GridBagConstraints();

			constraintsJLabel2.gridx = 0; constraintsJLabel2.gridy = 1;

			constraintsJLabel2.anchor = java.awt.GridBagConstraints.EAST;

			constraintsJLabel2.insets = new java.awt.Insets(4, 4, 4, 4);

			getJPanel9().add(getJLabel2(), constraintsJLabel2);

			java.awt.GridBagConstraints constraintsJLabel8 = new java.awt.GridBagConstraints();

			constraintsJLabel8.gridx = 1; constraintsJLabel8.gridy = 10;

			constraintsJLabel8.anchor = java.awt.GridBagConstraints.WEST;

			constraintsJLabel8.insets = new java.awt.Insets(20, 4, 1, 4);

			getJPanel9().add(getJLabel8(), constraintsJLabel8);

			java.awt.GridBagConstraints constraintsJLabel9 = new java.awt.GridBagConstraints();

			constraintsJLabel9.gridx = 0; constraintsJLabel9.gridy = 14;

			constraintsJLabel9.anchor = java.awt.GridBagConstraints.EAST;

			constraintsJLabel9.insets = new java.awt.Insets(4, 4, 4, 4);

			getJPanel9().add(getJLabel9(), constraintsJLabel9);

			java.awt.GridBagConstraints constraintsJLabel10 = new java.awt.GridBagConstraints();

			constraintsJLabel10.gridx = 0; constraintsJLabel10.gridy = 16;

			constraintsJLabel10.anchor = java.awt.GridBagConstraints.EAST;

			// The 40-pixel bottom inset on the input-directory row, repeated on its field and
			// Browse button, leaves a gap under the last row.
			constraintsJLabel10.insets = new java.awt.Insets(4, 4, 40, 4);

			getJPanel9().add(getJLabel10(), constraintsJLabel10);

			java.awt.GridBagConstraints constraintsEFoutputDirectory = new java.awt.GridBagConstraints();

			constraintsEFoutputDirectory.gridx = 1; constraintsEFoutputDirectory.gridy = 14;

			// The output and input fields span columns 1 to 4, leaving column 5 for their Browse
			// buttons.
			constraintsEFoutputDirectory.gridwidth = 4;

			constraintsEFoutputDirectory.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constraintsEFoutputDirectory.weightx = 1.0;

			constraintsEFoutputDirectory.insets = new java.awt.Insets(4, 4, 4, 4);

			getJPanel9().add(getEFoutputDirectory(), constraintsEFoutputDirectory);

			java.awt.GridBagConstraints constraintsEFinputDirectory = new java.awt.GridBagConstraints();

			constraintsEFinputDirectory.gridx = 1; constraintsEFinputDirectory.gridy = 16;

			constraintsEFinputDirectory.gridwidth = 4;

			constraintsEFinputDirectory.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constraintsEFinputDirectory.weightx = 1.0;

			constraintsEFinputDirectory.insets = new java.awt.Insets(4, 4, 40, 4);

			getJPanel9().add(getEFinputDirectory(), constraintsEFinputDirectory);

			java.awt.GridBagConstraints constraintsPBbrowseOutput = new java.awt.GridBagConstraints();

			constraintsPBbrowseOutput.gridx = 5; constraintsPBbrowseOutput.gridy = 14;

			constraintsPBbrowseOutput.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constraintsPBbrowseOutput.weightx = 1.0;

			constraintsPBbrowseOutput.insets = new java.awt.Insets(4, 4, 4, 20);

			getJPanel9().add(getPBbrowseOutput(), constraintsPBbrowseOutput);

			java.awt.GridBagConstraints constraintsPBbrowseInput = new java.awt.GridBagConstraints();

			constraintsPBbrowseInput.gridx = 5; constraintsPBbrowseInput.gridy = 16;

			constraintsPBbrowseInput.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constraintsPBbrowseInput.weightx = 1.0;

			constraintsPBbrowseInput.insets = new java.awt.Insets(4, 4, 40, 20);

			getJPanel9().add(getPBbrowseInput(), constraintsPBbrowseInput);

			java.awt.GridBagConstraints constraintsJLabel24 = new java.awt.GridBagConstraints();

			constraintsJLabel24.gridx = 1; constraintsJLabel24.gridy = 13;

			constraintsJLabel24.gridwidth = 2;

			constraintsJLabel24.anchor = java.awt.GridBagConstraints.WEST;

			constraintsJLabel24.insets = new java.awt.Insets(20, 4, 1, 4);

			getJPanel9().add(getJLabel24(), constraintsJLabel24);

			java.awt.GridBagConstraints constraintsJLabel25 = new java.awt.GridBagConstraints();

			constraintsJLabel25.gridx = 1; constraintsJLabel25.gridy = 0;

			constraintsJLabel25.anchor = java.awt.GridBagConstraints.WEST;

			// The two top headings, at rows 0 and 3, get a 40-pixel top inset to separate the
			// sections. The message and output headings use 20.
			constraintsJLabel25.insets = new java.awt.Insets(40, 4, 1, 4);

			getJPanel9().add(getJLabel25(), constraintsJLabel25);

			java.awt.GridBagConstraints constraintsJLabel1 = new java.awt.GridBagConstraints();

			constraintsJLabel1.gridx = 1; constraintsJLabel1.gridy = 3;

			constraintsJLabel1.anchor = java.awt.GridBagConstraints.WEST;

			constraintsJLabel1.insets = new java.awt.Insets(40, 4, 1, 4);

			getJPanel9().add(getJLabel1(), constraintsJLabel1);

			java.awt.GridBagConstraints constraintsPBloadMaps = new java.awt.GridBagConstraints();

			constraintsPBloadMaps.gridx = 1; constraintsPBloadMaps.gridy = 2;

			constraintsPBloadMaps.insets = new java.awt.Insets(4, 4, 4, 4);

			getJPanel9().add(getPBloadMaps(), constraintsPBloadMaps);

			java.awt.GridBagConstraints constraintsEFpassword = new java.awt.GridBagConstraints();

			constraintsEFpassword.gridx = 3; constraintsEFpassword.gridy = 6;

			constraintsEFpassword.gridwidth = 3;

			constraintsEFpassword.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constraintsEFpassword.weightx = 1.0;

			constraintsEFpassword.insets = new java.awt.Insets(4, 4, 4, 20);

			getJPanel9().add(getEFpassword(), constraintsEFpassword);

			java.awt.GridBagConstraints constraintsJLabel11 = new java.awt.GridBagConstraints();

			constraintsJLabel11.gridx = 0; constraintsJLabel11.gridy = 8;

			constraintsJLabel11.anchor = java.awt.GridBagConstraints.EAST;

			constraintsJLabel11.insets = new java.awt.Insets(4, 4, 4, 4);

			getJPanel9().add(getJLabel11(), constraintsJLabel11);

			java.awt.GridBagConstraints constraintsEFdbConnectionInitSQL = new java.awt.GridBagConstraints();

			constraintsEFdbConnectionInitSQL.gridx = 1; constraintsEFdbConnectionInitSQL.gridy = 8;

			constraintsEFdbConnectionInitSQL.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constraintsEFdbConnectionInitSQL.weightx = 1.0;

			constraintsEFdbConnectionInitSQL.insets = new java.awt.Insets(4, 4, 4, 4);

			getJPanel9().add(getEFdbConnectionInitSQL(), constraintsEFdbConnectionInitSQL);

			java.awt.GridBagConstraints constraintsPBemptiesOutputDir = new java.awt.GridBagConstraints();

			// The Erase button sits in column 5 of the output heading row, directly above the
			// output Browse button.
			constraintsPBemptiesOutputDir.gridx = 5; constraintsPBemptiesOutputDir.gridy = 13;

			constraintsPBemptiesOutputDir.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constraintsPBemptiesOutputDir.weightx = 1.0;

			constraintsPBemptiesOutputDir.insets = new java.awt.Insets(0, 4, 0, 20);

			getJPanel9().add(getPBemptiesOutputDir(), constraintsPBemptiesOutputDir);

			java.awt.GridBagConstraints constraintsJLabel12 = new java.awt.GridBagConstraints();

			constraintsJLabel12.gridx = 2; constraintsJLabel12.gridy = 7;

			constraintsJLabel12.anchor = java.awt.GridBagConstraints.EAST;

			constraintsJLabel12.insets = new java.awt.Insets(4, 4, 4, 4);

			getJPanel9().add(getJLabel12(), constraintsJLabel12);

			java.awt.GridBagConstraints constraintsEFschema = new java.awt.GridBagConstraints();

			constraintsEFschema.gridx = 3; constraintsEFschema.gridy = 7;

			constraintsEFschema.gridwidth = 3;

			constraintsEFschema.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constraintsEFschema.weightx = 1.0;

			constraintsEFschema.insets = new java.awt.Insets(4, 4, 4, 20);

			getJPanel9().add(getEFschema(), constraintsEFschema);

			java.awt.GridBagConstraints constraintsEFmapInitializers = new java.awt.GridBagConstraints();

			constraintsEFmapInitializers.gridx = 1; constraintsEFmapInitializers.gridy = 1;

			constraintsEFmapInitializers.gridwidth = 5;

			constraintsEFmapInitializers.fill = java.awt.GridBagConstraints.BOTH;

			constraintsEFmapInitializers.weightx = 1.0;

			constraintsEFmapInitializers.weighty = 1.0;

			constraintsEFmapInitializers.insets = new java.awt.Insets(4, 4, 4, 20);

			getJPanel9().add(getEFmapInitializers(), constraintsEFmapInitializers);

			java.awt.GridBagConstraints constraintsJLabel14 = new java.awt.GridBagConstraints();

			constraintsJLabel14.gridx = 1; constraintsJLabel14.gridy = 15;

			constraintsJLabel14.gridwidth = 3;

			constraintsJLabel14.anchor = java.awt.GridBagConstraints.WEST;

			constraintsJLabel14.insets = new java.awt.Insets(0, 4, 1, 4);

			getJPanel9().add(getJLabel14(), constraintsJLabel14);

			java.awt.GridBagConstraints constraintsCBAutoCommit = new java.awt.GridBagConstraints();

			// Auto Commit sits to the right of the broker combo. External Transaction Monitoring,
			// on the row above, spans three columns because its text is longer.
			constraintsCBAutoCommit.gridx = 3; constraintsCBAutoCommit.gridy = 9;

			constraintsCBAutoCommit.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constraintsCBAutoCommit.insets = new java.awt.Insets(4, 4, 4, 4);

			getJPanel9().add(getCBAutoCommit(), constraintsCBAutoCommit);

			java.awt.GridBagConstraints constraintsPBReloadPropertiesFile = new java.awt.GridBagConstraints();

			constraintsPBReloadPropertiesFile.gridx = 3; constraintsPBReloadPropertiesFile.gridy = 2;

			constraintsPBReloadPropertiesFile.insets = new java.awt.Insets(4, 4, 0, 4);

			getJPanel9().add(getPBReloadPropertiesFile(), constraintsPBReloadPropertiesFile);

			java.awt.GridBagConstraints constraintsCBisExternalTransactionMonitoring = new java.awt.GridBagConstraints();

			constraintsCBisExternalTransactionMonitoring.gridx = 3; constraintsCBisExternalTransactionMonitoring.gridy = 8;

			constraintsCBisExternalTransactionMonitoring.gridwidth = 3;

			constraintsCBisExternalTransactionMonitoring.fill = java.awt.GridBagConstraints.HORIZONTAL;

			constraintsCBisExternalTransactionMonitoring.insets = new java.awt.Insets(4, 4, 4, 4);

			getJPanel9().add(getCBisExternalTransactionMonitoring(), constraintsCBisExternalTransactionMonitoring);

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjJPanel9;

}

/**

 * Return the JScrollPane1 property value.

 * @return JScrollPane

 */

private JScrollPane getJScrollPane1() {

	if (ivjJScrollPane1 == null) {

		try {

			ivjJScrollPane1 = new JScrollPane();

			ivjJScrollPane1.setName("JScrollPane1");

			// The same self-call pattern applies here, since the field is already set. The message
			// pane becomes the viewport view, so long status text scrolls instead of growing the
			// grid.
			getJScrollPane1().setViewportView(getTPmessage());

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjJScrollPane1;

}

/**

 * Return the PBbrowseInput property value.

 * @return JButton

 */

private JButton getPBbrowseInput() {

	if (ivjPBbrowseInput == null) {

		try {

			ivjPBbrowseInput = new JButton();

			ivjPBbrowseInput.setName("PBbrowseInput");

			ivjPBbrowseInput.setText("Browse Disk");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjPBbrowseInput;

}
/**

 * Return the PBbrowseOutput property value.

 * @return JButton

 */

private JButton getPBbrowseOutput() {

	if (ivjPBbrowseOutput == null) {

		try {

			ivjPBbrowseOutput = new JButton();

			ivjPBbrowseOutput.setName("PBbrowseOutput");

			ivjPBbrowseOutput.setText("Browse Disk");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjPBbrowseOutput;

}
/**

 * Return the PBconnect property value.

 * @return JButton

 */

private JButton getPBconnect() {

	if (ivjPBconnect == null) {

		try {

			ivjPBconnect = new JButton();

			ivjPBconnect.setName("PBconnect");

			// The 137x25 preferred size is shared by Connect, Disconnect and Reload Maps so those
			// buttons line up at equal width.
			ivjPBconnect.setPreferredSize(new Dimension(137, 25));

			ivjPBconnect.setText("Connect");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjPBconnect;

}
/**

 * Return the PBdisconnect property value.

 * @return JButton

 */

private JButton getPBdisconnect() {

	if (ivjPBdisconnect == null) {

		try {

			ivjPBdisconnect = new JButton();

			ivjPBdisconnect.setName("PBdisconnect");

			ivjPBdisconnect.setPreferredSize(new Dimension(137, 25));

			ivjPBdisconnect.setText("Disconnect");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjPBdisconnect;

}

/**
 * Return the PBemptiesOutputDir property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBemptiesOutputDir() {

	if (ivjPBemptiesOutputDir == null) {

		try {

			ivjPBemptiesOutputDir = new javax.swing.JButton();

			ivjPBemptiesOutputDir.setName("PBemptiesOutputDir");

			ivjPBemptiesOutputDir.setText("Erase output");

			// The action command matches the label. actionPerformed dispatches on the event
			// source, so the command string is never read in this class.
			ivjPBemptiesOutputDir.setActionCommand("Erase output");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjPBemptiesOutputDir;

}
/**

 * Return the PBloadMaps property value.

 * @return JButton

 */

private JButton getPBloadMaps() {

	if (ivjPBloadMaps == null) {

		try {

			ivjPBloadMaps = new JButton();

			ivjPBloadMaps.setName("PBloadMaps");

			ivjPBloadMaps.setPreferredSize(new Dimension(137, 25));

			ivjPBloadMaps.setText("Reload Maps");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjPBloadMaps;

}


private JButton ivjPBReloadPropertiesFile = null;


/**

 * Return the PBReloadPropertiesFile property value.

 * @return JButton

 */


private javax.swing.JButton getPBReloadPropertiesFile() {

	if (ivjPBReloadPropertiesFile == null) {

		try {

			ivjPBReloadPropertiesFile = new JButton();

			ivjPBReloadPropertiesFile.setName("PBReloadPropertiesFile");

			ivjPBReloadPropertiesFile.setText("Reload Properties");

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjPBReloadPropertiesFile;

}

/**

 * Return the TPmessage property value.

 * @return JTextPane

 */

private JTextPane getTPmessage() {

	if (ivjTPmessage == null) {

		try {

			ivjTPmessage = new JTextPane();

			ivjTPmessage.setName("TPmessage");

			ivjTPmessage.setBounds(0, 0, 11, 6);

		} catch (java.lang.Throwable ivjExc) {

			handleException(ivjExc);

		}

	}

	return ivjTPmessage;

}

/**
 * Shows the message through showError and prints the trace to System.out. The handlers' own catch
 * blocks call printStackTrace(), which writes to System.err, so traces from the two paths land on
 * different streams.
 */
private void handleException(Throwable exception) {
 
	showError(exception.getMessage());
	exception.printStackTrace(System.out);

}

/**
 * Makes this panel the one ActionListener for all seven buttons and the DocumentListener for both
 * directory fields. Each getter builds its component if needed. Swing keeps duplicate listeners,
 * so a second call would make every click run its handler twice.
 */
private void initConnections() throws Exception {


	getPBloadMaps().addActionListener(this);
	getPBconnect().addActionListener(this);
	getPBdisconnect().addActionListener(this);
	getPBbrowseOutput().addActionListener(this);
	getPBbrowseInput().addActionListener(this);
	getPBemptiesOutputDir().addActionListener(this);
	getPBReloadPropertiesFile().addActionListener(this);
	// Listening on the documents rather than on the fields catches typing, pasting and
	// programmatic setText alike.
	getEFinputDirectory().getDocument().addDocumentListener(this);
	getEFoutputDirectory().getDocument().addDocumentListener(this);
}
/**

 * Lays out the panel and registers the button listeners

 */


private void initialize() {

	try {

		setName("WBSettingsPanel");

		setLayout(new java.awt.BorderLayout());

		// The 812x695 size is the one main copies onto its frame. The grid sits in the
		// BorderLayout centre, so it fills the whole panel.
		setSize(812, 695);

		add(getJPanel9(), "Center");

		// Listeners are attached only after the grid is built. If an exception stops this call
		// part-way, the widgets registered after that point get no listener.
		initConnections();

	} catch (java.lang.Throwable ivjExc) {

		handleException(ivjExc);

	}

}

/**

 * Shows a WBSettingsPanel in a frame.

 */

public static void main(String[] args) {


	try {

		javax.swing.JFrame frame= new javax.swing.JFrame();

		WBSettingsPanel aWBSettingsPanel;

		// Standalone viewer: builds the full panel but never calls preOpen, so the fields and the
		// broker list stay empty.
		aWBSettingsPanel = new WBSettingsPanel();

		frame.setContentPane(aWBSettingsPanel);

		frame.setSize(aWBSettingsPanel.getSize());

		frame.addWindowListener(new java.awt.event.WindowAdapter() {

			public void windowClosing(java.awt.event.WindowEvent e) {

				// Closing the window ends the whole JVM.
				System.exit(0); }});

		frame.show();

		// Frame insets are available only once the frame is shown, so the frame grows afterwards
		// to keep the panel's full size. For example, insets of 30 top, 8 left, 8 right and 8
		// bottom turn 812x695 into 828x733.
		java.awt.Insets insets = frame.getInsets();

		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);

		frame.setVisible(true);

	} catch (Throwable exception) {

		// The message names the superclass's main. The trace goes to System.out.
		System.err.println("Exception occurred in main() of com.cyremex.frame.ui.OVPanel");

		exception.printStackTrace(System.out);

	}

}
/**

 * directory property change

 */

public void mDirectory_PropertyChange() {
	// Runs for every document event on either directory field and keeps the Erase button in step
	// with the typed paths.
	setEnablements();
}
/**

 * browse directory to pick input directory for project

 */

public void mPBbrowseInput_ActionPerformed() {

	// The chooser opens on the field's current text and accepts only directories. The dialog's
	// return value is not examined: the field then takes the chooser's selected file, which was
	// preset to that same text.
	JFileChooser fc = new JFileChooser();

	fc.setSelectedFile(new File(getEFinputDirectory().getText().trim()));

	fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

	fc.setDialogTitle("Pick input (current merge files) directory");

	fc.showOpenDialog(this);

	// setText already fired document events that ran setEnablements. The explicit call repeats it,
	// and readDirsFromEntryFields then copies both trimmed fields into JDB_IN_DIR and JDB_OUT_DIR.
	// Typed edits alone never update those parameters; only the two browse handlers do.
	getEFinputDirectory().setText(fc.getSelectedFile().getPath());

	setEnablements();
	readDirsFromEntryFields();

}

public void mPBbrowseOutput_ActionPerformed() {

	// Mirrors the input browse handler for the output field. It also re-stores both directory
	// parameters, not just the output one.
	JFileChooser fc = new JFileChooser();

	fc.setSelectedFile(new File(getEFoutputDirectory().getText().trim()));

	fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

	fc.setDialogTitle("Pick output (file generation) directory");

	fc.showOpenDialog(this);

	getEFoutputDirectory().setText(fc.getSelectedFile().getPath());

	setEnablements();
	readDirsFromEntryFields();

}
/**

 * Opens a database connection and loads metadata

 */

public void mPBconnect_ActionPerformed() {

	// Staying null means no session was acquired, so the finally block releases only a session
	// that acquireConnection actually returned.
	JDBSession session = null;

	try {

		// Dropping the previous pool connections and clearing the Workbench broker and tables
		// first means a failed connect does not leave an older connection's tables in place.
		mPBdisconnect_ActionPerformed();

		String password = new String(getEFpassword().getPassword()).trim();

		String url = getEFurl().getText().trim();

		String userId = getEFuserId().getText().trim();

		// A blank catalog or schema becomes null rather than an empty string. The URL, user,
		// password, driver and init SQL keep their trimmed text even when empty.
		String databaseName = (getEFdatabaseName().getText().trim().length() == 0) ? null : getEFdatabaseName().getText().trim();

		String schemaName = (getEFschema().getText().trim().length() == 0) ? null : getEFschema().getText().trim();

		String driver = getEFjdbcDriver().getText().trim();


		String DB_CONNECTION_INIT_SQL = getEFdbConnectionInitSQL().getText().trim();

		// The catalog is written twice: here as trimmed text, and again below as databaseName,
		// which is null for a blank field.
		JDBSystem.getInstance().setSystemParameterNamed("DB_CONNECTION_CATALOG", getEFdatabaseName().getText().trim());

		// The combo's selected item is stored as the object itself. It is read back by name
		// further down to create the broker.
		JDBSystem.getInstance().setSystemParameterNamed("JDB_REQUEST_BROKER", getCBrequestBroker().getSelectedItem());

		JDBSystem.getInstance().setSystemParameterNamed("DB_CONNECTION_URL", url);

		JDBSystem.getInstance().setSystemParameterNamed("DB_CONNECTION_USER_ID", userId);

		JDBSystem.getInstance().setSystemParameterNamed("DB_CONNECTION_PASSWORD", password);

		JDBSystem.getInstance().setSystemParameterNamed("JDB_JDBC_DRIVER", driver);


		JDBSystem.getInstance().setSystemParameterNamed("DB_CONNECTION_CATALOG", databaseName);

		JDBSystem.getInstance().setSystemParameterNamed("DB_CONNECTION_SCHEMA", schemaName);

		JDBSystem.getInstance().setSystemParameterNamed("DB_CONNECTION_INIT_SQL", DB_CONNECTION_INIT_SQL);


		// Auto commit is stored as a Boolean object, while external monitoring below is stored as
		// its String form, "true" or "false".
		JDBSystem.getInstance().setSystemParameterNamed("DB_CONNECTION_AUTO_COMMIT", new Boolean(getCBAutoCommit().isSelected()));

		JDBSystem.getInstance().setSystemParameterNamed("DB_CONNECTION_EXTERNAL_TRANSACTION_MONITOR",

				(new Boolean(getCBisExternalTransactionMonitoring().isSelected())).toString());

		// Pool settings come from the same trimmed values. The stack-trace logging flag is read
		// from LOG_SESSION_OPENING_STACK_TRACE, and the auto-commit flag repeats the checkbox.
		JDBSystem.getInstance().getConnectionPool().setSessionParameters(url, userId, password, true, 

				JDBSystem.getInstance().getBooleanSystemParameterNamed("LOG_SESSION_OPENING_STACK_TRACE"),

				getCBAutoCommit().isSelected());

		// The driver class is loaded before the first connection is requested. A bad driver name
		// fails here, before any session exists.
		JDBSystem.getInstance().loadDriver(driver);

		session = JDBSystem.getInstance().acquireConnection();

		// The status pane is replaced, not appended to, so earlier messages disappear on each
		// connect.
		getTPmessage().setText("Connected.\n");

		Workbench.getInstance().appendMessage("DB connection opened: " + url);

		// The broker is created by reflection from the stored JDB_REQUEST_BROKER name. It needs an
		// accessible no-argument constructor, and a null or unknown name throws into the catch
		// block below.
		Workbench.getInstance().setConnected(true);

		// request broker to use to retrieve metadata from JDBC driver

		Workbench.getInstance().setRequestBroker((JDBGenericRequestBrokerInterface) Class.forName(JDBSystem.getInstance().getSystemParameterNamed("JDB_REQUEST_BROKER")).newInstance());

		// read the table names from the database metadata, skipping excluded tables

		JDBGenericRequestBrokerInterface broker = Workbench.getInstance().getRequestBroker();

		// Metadata is read only when a broker exists and the Workbench still reports the
		// connection as open.
		if (broker != null && Workbench.getInstance().isConnected()) {

			Vector excludedTables = JDBSystem.getInstance().getExcludedTables();

			Vector tableNames = new Vector();

			// Catalog and schema are read back from the parameters just written, so a blank field
			// reaches getTables as null.
			Vector allTables = broker.getTables(session, JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_CATALOG"), JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_SCHEMA"));

			for (int i = 0; i < allTables.size(); i++) {

				String table = (String) allTables.elementAt(i);

				// Vector.contains compares with equals, so a table is excluded only on an exact,
				// case-sensitive name match. For example, tables [A, B, C] with excluded [B] give
				// [A, C], while an excluded entry "b" would keep B.
				if (!excludedTables.contains(table))

					tableNames.addElement(table);

			}

			Workbench.getInstance().setTableNames(tableNames);

			// An empty result, whether no tables at all or every one excluded, appends a hint
			// after "Connected.".
			if (tableNames.isEmpty())

				getTPmessage().setText(getTPmessage().getText() + "No tables available. Review connection settings.\n");

		}

	} catch (Exception e) {

		// The class name and message are joined with no separator, giving text such as
		// "java.sql.SQLExceptionNo suitable driver".
		String m = e.getClass().getName() + e.getMessage();

		getTPmessage().setText(m);

		Workbench.getInstance().appendMessage(m);

		showError(e.getMessage());

		e.printStackTrace();

	} finally {

		// The session is released after the metadata read whether it succeeded or failed. A
		// failure while releasing is shown separately.
		if (session != null)

			try {

				JDBSystem.getInstance().releaseConnection(session);

			} catch (Exception e2) {

				showError(e2.getMessage());

				e2.printStackTrace();

			}

	}

}

/**

 * Close database connection

 */

public void mPBdisconnect_ActionPerformed() {

	try {

		// The connected flag is cleared before any closing starts. The status pane is then reset,
		// the unlocked pool connections are removed, and the Workbench's broker and table list are
		// emptied.
		Workbench.getInstance().setConnected(false);

		getTPmessage().setText("Disconnected.\n");

		Workbench.getInstance().appendMessage("Closed all opened connections.");

		//  close all unlocked connections

		JDBSystem.getInstance().getConnectionPool().removeAllUnlocked();

		Workbench.getInstance().setRequestBroker(null);

		Workbench.getInstance().setTableNames(new Vector());

		if (Workbench.getInstance().getRequestBroker() != null)

			Workbench.getInstance().getRequestBroker().resetMetadataCache();

	} catch (Exception e) {

		showError(e.getMessage());

		e.printStackTrace();

	}

}

/**

 * (Re)loads mapping definitions

 */

public boolean mPBloadMaps_ActionPerformed() {

	// The schema class name is read before the confirmation dialog, so edits made while the dialog
	// is open are not seen.
	String schemaClassName = getEFmapInitializers().getText().trim();

	try {

		// Cancelling changes nothing and still returns true. The method returns false only when an
		// exception occurs.
		if (showOkCancel("This will discard any unsaved mapping changes. Proceed?", "Mapping Initialization")) {

			JDBSystem.getInstance().reInitializeSchema(schemaClassName);

			// The inheritance tree and the class map initializers are refreshed only while the
			// Workbench window is showing. The schema itself is reloaded either way.
			if (Workbench.getInstance().isShowing()) {

				Workbench.getInstance().refreshInheritanceTree();

				Workbench.getInstance().getWBMappingModelPanel_Public().loadCLMapInitializers();

			}

			Workbench.getInstance().appendMessage("Mapping schema loaded: " + schemaClassName);

		}

	} catch (Exception e) {

		showError(e.getMessage());

		e.printStackTrace();

		return false;

	}

	return true;

}
/**

 * Reloads Database Properties file and reloads all settings

 */

public void mpBReloadPropertiesFile() {

	try {

		// Order matters: connections are closed before the system parameters are reloaded. preOpen
		// then refills every field from the new values, and the Workbench views are refreshed
		// last.
		if (showOkCancel("This will discard any mapping changes and close db connection. Proceed?", "System Initialization")) {

			mPBdisconnect_ActionPerformed();

			JDBSystem.getInstance().initialize();

			// preOpen's return value is ignored. A failure inside it is already shown in the
			// message pane and an error dialog.
			preOpen();

			if (Workbench.getInstance().isShowing()) {

				Workbench.getInstance().refreshInheritanceTree();

				Workbench.getInstance().getWBMappingModelPanel_Public().loadCLMapInitializers();

			}

			Workbench.getInstance().appendMessage("System initialized.");

		}

	} catch (Exception e) {

		e.printStackTrace();

		showError(e.getMessage());

	}

}

public void postOpen() {

	// After opening, only the Erase button's enabled state needs recomputing from the filled
	// directory fields.
	setEnablements();

}

/**

 * Fills the form from the current system parameters

 */


public boolean preOpen() {


	try {

		// initialize mapping schema

		getEFmapInitializers().setText((String) JDBSystem.getInstance().getSystemParameterNamed("JDB_MAPPING_SCHEMA"));

		// load list of JDBC Database handles and preselect the default

		Vector stock= new Vector();

		// The broker list is split on commas, and StringTokenizer drops empty tokens without
		// trimming. "a,,b" gives [a, b], but "a, b" gives "a" and " b". A missing parameter makes
		// the tokenizer throw, which the catch below reports.
		String jdbc_brokers= JDBSystem.getInstance().getSystemParameterNamed("JDBC_METADATA_BROKERS");

		StringTokenizer st= new StringTokenizer(jdbc_brokers,",");

		while (st.hasMoreElements()) stock.addElement(st.nextElement());

		ObjectComboModel comboModel = new ObjectComboModel(stock, "toString");

		getCBrequestBroker().setModel(comboModel);

		// Preselects the broker currently stored in JDB_REQUEST_BROKER. The same parameter is
		// written back from this combo on connect.
		getCBrequestBroker().setSelectedItem(JDBSystem.getInstance().getSystemParameterNamed("JDB_REQUEST_BROKER"));

		// get the default Connection Parameters

		String anUrl = (String) JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_URL");

		String anUserId = (String) JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_USER_ID");

		String aPassword = (String) JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_PASSWORD");

		String driver = (String) JDBSystem.getInstance().getSystemParameterNamed("JDB_JDBC_DRIVER");

		// setText with a null parameter clears the field. So a missing URL, user, password or
		// driver leaves its field empty, while catalog and schema are left as they were when their
		// parameter is null.
		getEFurl().setText(anUrl);

		getEFuserId().setText(anUserId);

		getEFpassword().setText(aPassword);

		getEFjdbcDriver().setText(driver);

		//  get the database name if defined

		String databaseName = (String) JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_CATALOG");

		if (databaseName != null)

			getEFdatabaseName().setText(databaseName);

		//  get the schema name if defined

		String schemaName = (String) JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_SCHEMA");

		if (schemaName != null)

			getEFschema().setText(schemaName);

		// load the generic request broker class

		Class.forName("com.cyremex.jdb.ui.JDBGenericRequestBroker");

		// Filling the directory fields fires document events, so setEnablements recomputes the
		// Erase button as each field is set.
		getEFinputDirectory().setText((String) JDBSystem.getInstance().getSystemParameterNamed("JDB_IN_DIR"));

		getEFoutputDirectory().setText((String) JDBSystem.getInstance().getSystemParameterNamed("JDB_OUT_DIR"));

		String outDir = (String) JDBSystem.getInstance().getSystemParameterNamed("JDB_OUT_DIR");

		String inDir = (String) JDBSystem.getInstance().getSystemParameterNamed("JDB_IN_DIR");

		// Tests whether the input text contains the output path as a substring. With input
		// "src,gen" and output "gen" the index is 3 and the button is not selected; with output
		// "out" it is -1 and the button is selected. A null input directory throws here.
		getPBemptiesOutputDir().setSelected(inDir.indexOf(outDir) == -1);

		getCBAutoCommit().setSelected(JDBSystem.getInstance().getBooleanSystemParameterNamed("DB_CONNECTION_AUTO_COMMIT"));

		getCBisExternalTransactionMonitoring().setSelected(JDBSystem.getInstance().getBooleanSystemParameterNamed("DB_CONNECTION_EXTERNAL_TRANSACTION_MONITOR"));


		// Both paths return true. A failure shows only in the message pane and an error dialog,
		// and fields filled before the failure keep their new values.
		return true;

	} catch (Exception e) {

		getTPmessage().setText(e.getMessage());

		showError(e.getMessage());

		e.printStackTrace();

	}

	return true;

}
/**

 * set system properties from input form entries

 */

public void readDirsFromEntryFields() {

	// Stores the trimmed text as it stands. A comma-separated input list is not split or checked
	// here.
	JDBSystem.getInstance().setSystemParameterNamed("JDB_IN_DIR", getEFinputDirectory().getText().trim());

	JDBSystem.getInstance().setSystemParameterNamed("JDB_OUT_DIR", getEFoutputDirectory().getText().trim());

}
/**

 * Erases all files in current output directory

 */

public void selectPBemptiesOutputDir() {

	try {

		// Asks for confirmation, then passes the trimmed output path and false to deleteOutDir.
		// This method does not check the Erase button's enabled state itself.
		if (showOkCancel("Delete all files in output directory ?", "Confirm recusive directory delete"))

			JDBJavaCodeGenerator.deleteOutDir(getEFoutputDirectory().getText().trim(), false);

	} catch (Exception e) {

		e.printStackTrace();

		showError(e.getMessage());

	}

}
/**

 * Disables the erase button when input and output directories are the same

 */



public void setEnablements() {

	// Uses the untrimmed text, unlike readDirsFromEntryFields. The File objects are never null, so
	// File.equals alone decides, and it compares the pathnames as written rather than the resolved
	// directories. Two empty fields count as equal and disable the button, and "gen" against an
	// absolute path to the same folder counts as different.
	File inputDir = new File(getEFinputDirectory().getText());

	File outputDir = new File(getEFoutputDirectory().getText());

	boolean equals = inputDir != null && outputDir != null && inputDir.equals(outputDir);

	getPBemptiesOutputDir().setEnabled(!equals);

}
}
