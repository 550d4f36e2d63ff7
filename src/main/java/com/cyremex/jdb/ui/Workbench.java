package com.cyremex.jdb.ui;

import com.cyremex.frame.ui.OVFrame;
import com.cyremex.frame.ui.OVWindowInterface;
import com.cyremex.jdb.JDBSystem;
import com.cyremex.util.MyTimestamp;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Main frame of the ObjectView Persistency Workbench.
 * Holds the settings, mapping model, DB schema explorer, model validation,
 * model generation and messages tabs, and caches the columns metadata per table.
 */
public class Workbench extends OVFrame implements java.awt.event.ActionListener, WindowListener {
	
	// The Request Broker used to perform the DB operations
	private JDBGenericRequestBrokerInterface requestBroker;

	//The tables names
	private Vector tableNames = new Vector();

	// Map holding the columns descriptors indexed by table names
	// default = (30, 10.0)
	private Hashtable columnsDescriptors = new Hashtable(30, 10.0F);

	//The message area buffer used to keep all the messages.
	protected StringBuffer messages = new StringBuffer(6000);
	private JTabbedPane tabbedPane = null;
	private JPanel ovFrameContentPane = null;
	private JPanel page4 = null;
	private JPanel page5 = null;
	private JPanel page6 = null;
	private JPanel page7 = null;;
	private GridLayout ovFrameContentPaneGridLayout = null;
	private JPanel page81 = null;;
	private WBSettingsPanel wbSettingsPanel = null;
	private WBDbSchemaExplorerPanel wbDbSchemaExplorerPanel = null;
	private WBMappingModelPanel wbMappingModelPanel = null;
	private WBModelValidationPanel wbModelValidationPanel = null;
	private WBModelGenerationPanel wbModelGenerationPanel = null;
	protected static Workbench instance = null;
	private boolean connected = false;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private FlowLayout jPanel2FlowLayout = null;
	private JPanel jPanel3 = null;
	private JButton pBeraseMessage = null;
	private JEditorPane tfMessages = null;
	private JScrollPane tfMessagesScrollPanel = null;

	public Workbench() {
		super();
		initialize();
	}

	/**
	 * @param aParentFrame com.cyremex.frame.ui.OVWindowInterface
	 */
	public Workbench(OVWindowInterface aParentFrame) {
		super(aParentFrame);
	}

	/**
	 * @param title java.lang.String
	 */
	public Workbench(String title) {
		super(title);
	}

	public void actionPerformed(ActionEvent e) {

		// Only the erase button is registered with this listener.
		if (e.getSource() == getPBeraseMessage()) {
			connEtoC1(e);
		}
	}

	public void appendMessage(String message) {

		appendMessage(message, false);
	}

	public void appendMessage(String message, boolean refreshNow) {

		// The whole buffer is copied back into the editor pane on every call, so each append costs
		// time in proportion to all messages kept.
		this.messages.append(message).append("\r\n");
		getTFmessages().setText(this.messages.toString());

		if (refreshNow) {
			// paintImmediately repaints synchronously, so the text shows while the calling code is
			// still busy on the event thread.
			getTFmessages().paintImmediately(0, 0, 2000, 2000);
			getTFmessagesScrollPanel().paintImmediately(0, 0, 2000, 2000);
			// The rectangle lies beyond the text, and scrolling is clamped to the view, so this
			// brings the end of the messages into sight for texts up to about 8000 pixels.
			getTFmessages().scrollRectToVisible(new Rectangle(8000, 8000, 0, 0));
		}
	}

	private void connEtoC1(ActionEvent arg1) {

		try {
			selectPBeraseMessage();
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	private void connEtoM1(WindowEvent arg1) {

		try {
			// This disposes only the frame. Exiting the VM is left to the listener added in main.
			this.dispose();
		} catch (Throwable exception) {
			handleException(exception);
		}
	}

	/**
	 * Get columns metadata for the given table name.
	 * If the columns metadata is already cached it is NOT refreshed from the request broker.
	 * This corresponds to calling getColumnsMetadataFor(tableName, session, false).
	 */
	public Vector getColumnsMetadataFor(String tableName, com.cyremex.jdb.JDBSession session) throws Exception {

		return getColumnsMetadataFor(tableName, session, false);
	}

	/**
	 * Get columns metadata for the given table name.
	 * If refresh is false, the cached version is returned if available.
	 * Otherwise the metadata is retrieved through the request broker and cached.
	 * If no request broker, connection or session is available, an empty vector is returned.
	 */
	public Vector getColumnsMetadataFor(String tableName, com.cyremex.jdb.JDBSession session, boolean refresh) throws Exception {

		Vector columns = null;

		if (!refresh) {
			columns = (Vector) columnsDescriptors.get(tableName);
		}

		// With refresh true the cached entry is skipped but not removed, so the fetched vector
		// replaces it below.
		if (columns == null) {
			// This empty vector is returned without being cached, so a later call made after
			// connecting still reaches the broker.
			if ((getRequestBroker() == null) || (!isConnected()) || (session == null)) {
				return new Vector();
			}

			// A null tableName throws NullPointerException at the Hashtable lookup or put. The put
			// also throws if getColumns returns null, because Hashtable rejects null values.
			columns =
				getRequestBroker().getColumns(
					session,
					JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_CATALOG"),
					JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_SCHEMA"),
					tableName);
			columnsDescriptors.put(tableName, columns);
		}
		return columns;
	}

	/**
	 * Returns null until a Workbench has run initialize() or preOpen(). With several frames it
	 * returns the last one set.
	 */
	public static Workbench getInstance() {
		return instance;
	}

	/**
	 * Return the JPanel1 property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			try {
				// The field is assigned before the self-calls below, so getJPanel1() returns this
				// same panel instead of building another.
				jPanel1 = new javax.swing.JPanel();
				jPanel1.setName("JPanel1");
				jPanel1.setAlignmentX(0.5f);
				jPanel1.setLayout(new java.awt.BorderLayout());
				jPanel1.setAlignmentY(0.5f);
				getJPanel1().add(getJPanel2(), "South");
				getJPanel1().add(getJPanel3(), "Center");
			} catch (Throwable exception) {
				// Errors are printed and swallowed. The getter can return null, or a panel that is
				// only partly configured, and that panel stays cached.
				handleException(exception);
			}
		}
		return jPanel1;
	}

	/**
	 * Return the JPanel2 property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			try {
				jPanel2 = new javax.swing.JPanel();
				jPanel2.setName("JPanel2");
				jPanel2.setLayout(getJPanel2FlowLayout());
				getJPanel2().add(getPBeraseMessage(), getPBeraseMessage().getName());
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return jPanel2;
	}

	/**
	 * Return the JPanel2FlowLayout property value.
	 * @return java.awt.FlowLayout
	 */
	private FlowLayout getJPanel2FlowLayout() {
		// The local shadows the field, so each call builds a new layout and the field is never
		// set.
		java.awt.FlowLayout jPanel2FlowLayout = null;
		try {
			jPanel2FlowLayout = new java.awt.FlowLayout();
			jPanel2FlowLayout.setAlignment(FlowLayout.CENTER);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return jPanel2FlowLayout;
	}

	/**
	 * Return the JPanel3 property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			try {
				jPanel3 = new javax.swing.JPanel();
				jPanel3.setName("JPanel3");
				jPanel3.setLayout(new java.awt.GridBagLayout());
				java.awt.GridBagConstraints constraintsTFmessagesScrollPanel = new java.awt.GridBagConstraints();
				constraintsTFmessagesScrollPanel.gridx = 0;
				constraintsTFmessagesScrollPanel.gridy = 0;
				constraintsTFmessagesScrollPanel.fill = java.awt.GridBagConstraints.BOTH;
				constraintsTFmessagesScrollPanel.weightx = 1.0;
				constraintsTFmessagesScrollPanel.weighty = 1.0;
				// The scroll pane takes all free space in the messages tab, with a 4-pixel margin
				// on each side.
				constraintsTFmessagesScrollPanel.insets = new Insets(4, 4, 4, 4);
				getJPanel3().add(getTFmessagesScrollPanel(), constraintsTFmessagesScrollPanel);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return jPanel3;
	}

	/**
	 * Return the JTabbedPane2 property value.
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane2() {
		if (tabbedPane == null) {
			try {
				tabbedPane = new javax.swing.JTabbedPane();
				tabbedPane.setName("JTabbedPane2");
				tabbedPane.setTabPlacement(javax.swing.JTabbedPane.TOP);
				// insertTab needs an index no greater than the current tab count, so these calls
				// must keep the order 0 to 5.
				tabbedPane.insertTab("Settings", null, getPage5(), null, 0);
				tabbedPane.insertTab("Mapping Model", null, getPage4(), null, 1);
				tabbedPane.insertTab("DB Schema Explorer", null, getPage81(), null, 2);
				tabbedPane.insertTab("Model Validation", null, getPage6(), null, 3);
				tabbedPane.insertTab("Model Generation", null, getPage7(), null, 4);
				tabbedPane.insertTab("Messages", null, getJPanel1(), null, 5);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return tabbedPane;
	}

	/**
	 * Return the OVFrameContentPane property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getOVFrameContentPane() {
		if (ovFrameContentPane == null) {
			try {
				ovFrameContentPane = new javax.swing.JPanel();
				ovFrameContentPane.setName("OVFrameContentPane");
				ovFrameContentPane.setLayout(getOVFrameContentPaneGridLayout());
				getOVFrameContentPane().add(getJTabbedPane2(), getJTabbedPane2().getName());
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return ovFrameContentPane;
	}

	/**
	 * Return the OVFrameContentPaneGridLayout property value.
	 * @return java.awt.GridLayout
	 */
	private java.awt.GridLayout getOVFrameContentPaneGridLayout() {
		java.awt.GridLayout ovFrameContentPaneGridLayout = null;
		try {
			ovFrameContentPaneGridLayout = new java.awt.GridLayout();
			ovFrameContentPaneGridLayout.setVgap(0);
			// With the default single row and one column, the tabbed pane fills the whole content
			// pane.
			ovFrameContentPaneGridLayout.setColumns(1);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return ovFrameContentPaneGridLayout;
	}

	/**
	 * Return the Page4 property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage4() {
		if (page4 == null) {
			try {
				page4 = new javax.swing.JPanel();
				page4.setName("Page4");
				page4.setLayout(new java.awt.BorderLayout());
				getPage4().add(getWBMappingModelPanel(), "Center");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return page4;
	}

	/**
	 * Return the Page5 property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage5() {
		if (page5 == null) {
			try {
				page5 = new javax.swing.JPanel();
				page5.setName("Page5");
				page5.setLayout(new java.awt.BorderLayout());
				getPage5().add(getWBSettingsPanel(), "Center");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return page5;
	}

	/**
	 * Return the Page6 property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage6() {
		if (page6 == null) {
			try {
				page6 = new javax.swing.JPanel();
				page6.setName("Page6");
				page6.setLayout(new java.awt.BorderLayout());

				getPage6().add(getWBModelValidationPanel(), "Center");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return page6;
	}

	/**
	 * Return the page7 property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage7() {
		if (page7 == null) {
			try {
				page7 = new javax.swing.JPanel();
				page7.setName("Page7");
				page7.setLayout(new java.awt.BorderLayout());
				getPage7().add(getWBModelGenerationPanel(), "Center");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return page7;
	}

	/**
	 * Return the Page81 property value.
	 * @return javax.swing.JPanel
	 */
	private JPanel getPage81() {
		if (page81 == null) {
			try {
				page81 = new javax.swing.JPanel();
				page81.setName("Page81");
				page81.setLayout(new java.awt.BorderLayout());
				getPage81().add(getWBDbSchemaExplorerPanel(), "Center");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return page81;
	}

	/**
	 * Return the PBeraseMessage property value.
	 * @return javax.swing.JButton
	 */
	private JButton getPBeraseMessage() {
		if (pBeraseMessage == null) {
			try {
				pBeraseMessage = new javax.swing.JButton();
				pBeraseMessage.setName("PBeraseMessage");
				pBeraseMessage.setText("Erase All");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return pBeraseMessage;
	}

	/**
	 * Return the RequestBroker property value.
	 * @return com.cyremex.jdb.ui.JDBGenericRequestBrokerInterface
	 */
	public JDBGenericRequestBrokerInterface getRequestBroker() {
		return requestBroker;
	}

	/**
	 * Return the TableNames property value.
	 * @return java.util.Vector
	 */
	public Vector getTableNames() {
		// Returns the live Vector, so changes made by the caller affect this frame.
		return tableNames;
	}

	/**
	 * Return the TFmessages property value.
	 * @return javax.swing.JEditorPane
	 */
	private JEditorPane getTFmessages() {
		if (tfMessages == null) {
			try {
				tfMessages = new javax.swing.JEditorPane();
				tfMessages.setName("TFmessages");
				// Style 0 is Font.PLAIN.
				tfMessages.setFont(new java.awt.Font("dialog", 0, 12));
				tfMessages.setBounds(0, 0, 76, 24);
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return tfMessages;
	}

	/**
	 * Return the TFmessagesScrollPanel property value.
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getTFmessagesScrollPanel() {
		if (tfMessagesScrollPanel == null) {
			try {
				tfMessagesScrollPanel = new javax.swing.JScrollPane();
				tfMessagesScrollPanel.setName("TFmessagesScrollPanel");
				getTFmessagesScrollPanel().setViewportView(getTFmessages());
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return tfMessagesScrollPanel;
	}

	/**
	 * Return the WBDbSchemaExplorerPanel property value.
	 * @return com.cyremex.jdb.ui.WBDbSchemaExplorerPanel
	 */
	private WBDbSchemaExplorerPanel getWBDbSchemaExplorerPanel() {
		if (wbDbSchemaExplorerPanel == null) {
			try {
				wbDbSchemaExplorerPanel = new com.cyremex.jdb.ui.WBDbSchemaExplorerPanel();
				wbDbSchemaExplorerPanel.setName("WBDbSchemaExplorerPanel");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return wbDbSchemaExplorerPanel;
	}

	/**
	 * Return the WBMappingModelPanel property value.
	 * @return com.cyremex.jdb.ui.WBMappingModelPanel
	 */
	private WBMappingModelPanel getWBMappingModelPanel() {
		if (wbMappingModelPanel == null) {
			try {
				wbMappingModelPanel = new com.cyremex.jdb.ui.WBMappingModelPanel();
				wbMappingModelPanel.setName("WBMappingModelPanel");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return wbMappingModelPanel;
	}

	/**
	 * Return the WBMappingModelPanel property value.
	 * @return com.cyremex.jdb.ui.WBMappingModelPanel
	 */
	public WBMappingModelPanel getWBMappingModelPanel_Public() {
		return this.getWBMappingModelPanel();
	}

	/**
	 * Return the WBModelGenerationPanel property value.
	 * @return com.cyremex.jdb.ui.WBModelGenerationPanel
	 */
	private WBModelGenerationPanel getWBModelGenerationPanel() {
		if (wbModelGenerationPanel == null) {
			try {
				wbModelGenerationPanel = new com.cyremex.jdb.ui.WBModelGenerationPanel();
				wbModelGenerationPanel.setName("WBModelGenerationPanel");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return wbModelGenerationPanel;
	}

	/**
	 * Return the WBModelValidationPanel property value.
	 * @return com.cyremex.jdb.ui.WBModelValidationPanel
	 */
	private WBModelValidationPanel getWBModelValidationPanel() {
		if (wbModelValidationPanel == null) {
			try {
				wbModelValidationPanel = new com.cyremex.jdb.ui.WBModelValidationPanel();
				wbModelValidationPanel.setName("WBModelValidationPanel");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return wbModelValidationPanel;
	}

	/**
	 * Return the WBSettingsPanel property value.
	 * @return com.cyremex.jdb.ui.WBSettingsPanel
	 */
	private WBSettingsPanel getWBSettingsPanel() {
		if (wbSettingsPanel == null) {
			try {
				wbSettingsPanel = new com.cyremex.jdb.ui.WBSettingsPanel();
				wbSettingsPanel.setName("WBSettingsPanel");
			} catch (Throwable exception) {
				handleException(exception);
			}
		}
		return wbSettingsPanel;
	}

	/**
	 * Return the WBSettingsPanel property value.
	 * @return com.cyremex.jdb.ui.WBSettingsPanel
	 */
	public WBSettingsPanel getWBSettingsPanel_Public() {
		return this.getWBSettingsPanel();
	}

	/**
	 * The exception handling method.
	 * @param exception The exception that has to be processed.
	 */
	private void handleException(Throwable exception) {

		// Output goes to standard out, not standard error, and the exception is not rethrown.
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}

	/**
	 * Register this frame as window listener and as action listener of the erase button.
	 * @exception java.lang.Exception
	 */
	private void initConnections() throws Exception {

		this.addWindowListener(this);
		getPBeraseMessage().addActionListener(this);
	}

	/**
	 * Initialize the class.
	 */
	private void initialize() {

		try {
			// Set before the content pane is built, so anything that calls getInstance() while the
			// panels are created gets this frame rather than null.
			instance = this;
			setName("Workbench");
			// The window does not close by itself. windowClosing disposes it, and main adds a
			// listener that exits the VM.
			setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
			setSize(1024, 722);
			setTitle("Workbench - ObjectView Persistency");
			setContentPane(getOVFrameContentPane());
			initConnections();
		} catch (Throwable exception) {
			handleException(exception);
		}
		// This runs even if the try block failed, and it replaces the title set above.
		setTitle("ObjectView Persistency Workbench version 6.4.38");
	}

	/**
	 * Return the Connected property value.
	 * @return boolean
	 */
	public boolean isConnected() {
		return connected;
	}

	/**
	 * Starts the application.
	 * @param args An array of command-line arguments
	 */
	public static void main(java.lang.String[] args) {
		try {
			Workbench aWorkbench;
			aWorkbench = new Workbench();
			aWorkbench.addWindowListener(
				new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					};
				});
			aWorkbench.show();
			// Insets are only known once the frame is shown. Adding them makes the inner area
			// 1024x722; with 8-pixel side insets the width becomes 1040.
			java.awt.Insets insets = aWorkbench.getInsets();
			aWorkbench.setSize(aWorkbench.getWidth() + insets.left + insets.right, aWorkbench.getHeight() + insets.top + insets.bottom);
			aWorkbench.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.cyremex.frame.ui.OVFrame");
			exception.printStackTrace(System.out);
		}
	}

	public void postOpen() {

		this.getWBSettingsPanel().finalizeInitialization();
	}

	public boolean preClose() {

		try {
			// Failures are only printed, and preClose still returns true, so closing always goes
			// ahead.
			JDBSystem.getInstance().getConnectionPool().removeAllUnlocked();
			System.out.println("All DB Connections are closed. Workbench application terminated: " + MyTimestamp.now());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	public boolean preOpen() {

		// Sets the shared instance again, so getInstance() returns this frame once it opens.
		Workbench.instance = this;

		try {
			// A failure here is printed and opening continues.
			JDBSystem.getInstance().getConnectionPool().setLogOpenSessionStackTrace(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	public void readDirsFromEntryFields() {

		this.getWBSettingsPanel().readDirsFromEntryFields();
	}

	public void refreshInheritanceTree() {

		try {
			this.getWBMappingModelPanel().loadInheritanceTree();
			this.getWBModelGenerationPanel().loadInheritanceTree();
			this.getWBDbSchemaExplorerPanel().loadMaps();
			// The first failing load stops the later ones, and the exception is shown to the user.
			this.getWBModelValidationPanel().loadMaps();
		} catch (Exception e) {
			this.showException(e);
		}
	}

	public void resetCachedMetadata() {
		// The table is replaced with a new one with the same sizing, not cleared, so a Vector
		// already handed out stays usable.
		columnsDescriptors = new Hashtable(30, 10.0f);
	}

	public void resetCachedMetadataFor(String tableName) {
		// A null tableName throws NullPointerException from Hashtable.
		if (columnsDescriptors.containsKey(tableName)) {
			columnsDescriptors.remove(tableName);
		}
	}

	/**
	 * Erase All messages.
	 */
	public void selectPBeraseMessage() {

		getTFmessages().setText("");
		// A new buffer is used, so appendMessage starts again from empty text.
		messages = new StringBuffer(6000);
	}

	/**
	 * Set the Connected property value.
	 * @param newConnected boolean
	 */
	public void setConnected(boolean newConnected) {
		// The flag is stored before the validation panel refreshes its enablements, so the panel
		// sees the new state if it reads it.
		connected = newConnected;
		this.getWBModelValidationPanel().setEnablements();
	}

	/**
	 * Set the RequestBroker property value.
	 * @param newRequestBroker com.cyremex.jdb.ui.JDBGenericRequestBrokerInterface
	 */
	public void setRequestBroker(JDBGenericRequestBrokerInterface newRequestBroker) {
		requestBroker = newRequestBroker;
	}

	/**
	 * Set the TableNames property value.
	 * @param newTableNames java.util.Vector
	 */
	public void setTableNames(java.util.Vector newTableNames) {
		// The caller's Vector is kept as is, not copied. The explorer reloads from it before the
		// column cache is dropped.
		tableNames = newTableNames;
		this.getWBDbSchemaExplorerPanel().loadTables();
		this.resetCachedMetadata();
	}

	public void windowActivated(java.awt.event.WindowEvent e) {
		super.windowActivated(e);
	}

	public void windowClosed(java.awt.event.WindowEvent e) {
		super.windowClosed(e);
	}

	public void windowClosing(java.awt.event.WindowEvent e) {

		super.windowClosing(e);

		// This frame registers itself as its own window listener, so the check limits dispose to
		// its own closing events.
		if (e.getSource() == this) {
			connEtoM1(e);
		}
	}

	public void windowDeactivated(java.awt.event.WindowEvent e) {
		super.windowDeactivated(e);
	}

	public void windowDeiconified(java.awt.event.WindowEvent e) {
		super.windowDeiconified(e);
	}

	public void windowIconified(java.awt.event.WindowEvent e) {
		super.windowIconified(e);
	}

	/**
	 * Invoked when a window has been opened.
	 * @param e java.awt.event.WindowEvent
	 */
	public void windowOpened(java.awt.event.WindowEvent e) {

		super.windowOpened(e);
	}
}
