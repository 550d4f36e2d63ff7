package com.cyremex.jdb.ui;

import com.cyremex.frame.ui.JdbcTableModel;
import com.cyremex.frame.ui.OVFrame;
import com.cyremex.frame.ui.OVWindowInterface;
import com.cyremex.frame.ui.TablePrinter;
import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.jdb.JDBPersistentObject;
import com.cyremex.jdb.JDBSession;
import com.cyremex.jdb.JDBSystem;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

public class WBTableExplorerFrame extends OVFrame implements ActionListener, MouseListener, WindowListener, PropertyChangeListener, ListSelectionListener {
	String tableName;
	JDBClassMap map = null;
	JDBSession session;
	private JPanel ivjJPanel1 = null;
	private FlowLayout ivjJPanel1FlowLayout = null;
	private JScrollPane ivjJScrollPane1 = null;
	private JPanel ivjOVFrameContentPane = null;
	private JButton ivjPBclose = null;
	private JButton ivjPBprint = null;
	private JTable ivjTBtableData = null;
	private boolean ivjConnPtoP1Aligning = false;
	private JButton ivjPBOpenObject = null;
	private ListSelectionModel ivjselectionModel1 = null;
/**
 * WBTableExplorerFrame constructor comment.
 */
public WBTableExplorerFrame() {
	super();
	initialize();
}
/**
 * WBTableExplorerFrame constructor comment.
 * @param aParentFrame OVWindowInterface
 */
public WBTableExplorerFrame(OVWindowInterface aParentFrame) {
	// Unlike the no-argument constructor, this one does not call initialize(), so no components or
	// listeners are set up.
	super(aParentFrame);
}
/**
 * This is the constructor for the table explorer window. In this case, this is done for a mapped class, so we will also 
 * be able to open an object.
 * 
 * @param aSession
 * @param aMap
 */
public WBTableExplorerFrame(JDBSession aSession, JDBClassMap aMap) {
	this();
	// The title and table name come from the map's database name, which is also the name queried
	// in preOpen.
	setTitle("Table: " + aMap.getDatabaseName());
	setTableName(aMap.getDatabaseName());
	// With a map set, getCurrentSelectedPo uses it and skips the lookup by table name.
	map = aMap;
	setSession(aSession);
}
/**
 * This is the constructor for the table explorer window. In this case, this is for a table, not for a mapped class.
 * @param aSession
 * @param aTableName
 */
public WBTableExplorerFrame(JDBSession aSession, String aTableName) {
	this();
	setTitle("Table: " + aTableName);
	setTableName(aTableName);
	setSession(aSession);
}

/**
 * WBTableExplorerFrame constructor comment.
 * @param title java.lang.String
 */
public WBTableExplorerFrame(String title) {
	// Like the parent-frame constructor, this one skips initialize().
	super(title);
}
/**
 * actionPerformed method comment.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	if (e.getSource() == getPBclose()) 
		connEtoM1(e);
	if (e.getSource() == getPBprint()) 
		connEtoC1(e);
	if (e.getSource() == getPBOpenObject()) 
		connEtoC4(e);
}
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try {
		this.selectPBprint();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC2(javax.swing.event.ListSelectionEvent arg1) {
	try {
		this.selectTBtableData();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC3(java.awt.event.MouseEvent arg1) {
	try {
		this.tBtableData_MouseClicked(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC4(java.awt.event.ActionEvent arg1) {
	try {
		this.selectPBOpenObject();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM1(java.awt.event.ActionEvent arg1) {
	try {
		this.dispose();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM2(java.awt.event.WindowEvent arg1) {
	try {
		this.dispose();
		// The workbench is repainted only when its instance exists, for example not when run from
		// main.
		if (Workbench.getInstance() != null) {
			Workbench.getInstance().repaint();
		}
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP1SetSource:  (TBtableData.selectionModel <--->selectionModel1.this)
 */
private void connPtoP1SetSource() {
	/* Set the source from the target */
	try {
		// This flag breaks the loop between the table and selectionModel1. Setting the table's
		// selection model fires a "selectionModel" property change, which calls
		// connPtoP1SetTarget, which would otherwise call back into here.
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			if (getselectionModel1() != null) {
				this.getTBtableData().setSelectionModel(getselectionModel1());
			}
			ivjConnPtoP1Aligning = false;
		}
	} catch (Throwable ivjExc) {
		// Clear the flag on failure too, or every later sync would be skipped.
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP1SetTarget:  (TBtableData.selectionModel <--->selectionModel1.this)
 */
private void connPtoP1SetTarget() {
	/* Set the target from the source */
	try {
		// When this is reached through setselectionModel1, the flag is already set, so the nested
		// connPtoP1SetSource does nothing. The table keeps the model it already has.
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			this.setselectionModel1(this.getTBtableData().getSelectionModel());
			ivjConnPtoP1Aligning = false;
		}
	} catch (Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Gets the currently selected  object
 */
protected JDBPersistentObject getCurrentSelectedPo() {
	JDBPersistentObject aPo = null;
	JDBClassMap aMap = map;
	// The selected row is used directly as a model row. View and model rows match as long as the
	// table has no row sorter.
	int rowIndex = getTBtableData().getSelectedRow();
	if (rowIndex == -1)
		return null;
	// A frame opened for a plain table has no map, so the class is found by table name on each
	// call. Exactly one mapped class is required.
	if (aMap == null) {
		// look for the class mapped to this table
		Vector maps = JDBSystem.getInstance().getAllClassMapsForTable(this.getTableName());
		if (maps.size() == 0) {
			this.showInformation("No java class is mapped to this table");
			return null;
		}
		if (maps.size() > 1) {
			this.showInformation("More than one java class is mapped to this table, please open them separately");
			return null;
 		}
 		aMap = (JDBClassMap) maps.firstElement();
	}
	// first we must be sure that the class is loaded in memory
	try {
		// JDBPersistentObject.retrieve is given the Java class name, so that class must be
		// loadable here.
		Class.forName(aMap.getJavaName());
	} catch (ClassNotFoundException e1) {
		this.showInformation("Java class mapped to this table is not loaded yet. Cannot continue.");
		return null;
	}
	// Primary Key(s) for this object
	JdbcTableModel tm = (JdbcTableModel) getTBtableData().getModel();
	// The key is built as Java attribute name -> value. Each value is parsed from the cell's text
	// through the attribute's retriever.
	Hashtable pkht = new Hashtable();
	Vector javaPK = aMap.getJavaPrimaryKeys();
	for (int i = 0; i < javaPK.size(); i++) {
		String pkName = (String) javaPK.elementAt(i);
		JDBAttributeMap pk = aMap.findJavaAttributeMapFor(pkName);
		// If a key attribute has no map, or its column is absent from the shown data, null is
		// returned without telling the user.
		if (pk == null)
			return null;
		int colIndex = tm.getColumnIndexForName(pk.getDatabaseName()); //Column index in the model
		if (colIndex == -1)
			return null;
		Object value = tm.getValueAt(rowIndex, colIndex);
		String  sValue = value.toString();
		Object attributeValue = pk.getAttributeRetriever().retrieveFromXmlString(sValue);
		pkht.put(pk.getJavaName(), attributeValue);
	}
	try {
		// A retrieval failure is shown to the user, and null is returned.
		aPo = JDBPersistentObject.retrieve(aMap.getJavaName(), this.getSession(), pkht);
	} catch (Exception e) {
		this.showError(e.getMessage());
		e.printStackTrace();
	}
	return aPo;
}
/**
 * Return the JPanel1 property value.
 * @return javax.swing.JPanel
 */
private JPanel getJPanel1() {
	// The field is set before the buttons are added, so the nested getJPanel1() calls return this
	// same panel instead of recursing.
	if (ivjJPanel1 == null) {
		try {
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(getJPanel1FlowLayout());
			getJPanel1().add(getPBOpenObject(), getPBOpenObject().getName());
			getJPanel1().add(getPBprint(), getPBprint().getName());
			getJPanel1().add(getPBclose(), getPBclose().getName());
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
private FlowLayout getJPanel1FlowLayout() {
	// A new right-aligned layout is built on every call.
	FlowLayout ivjJPanel1FlowLayout = null;
	try {
		/* Create part */
		ivjJPanel1FlowLayout = new java.awt.FlowLayout();
		ivjJPanel1FlowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	};
	return ivjJPanel1FlowLayout;
}
/**
 * Return the JScrollPane1 property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getJScrollPane1() {
	// getTBtableData and getJScrollPane1 call each other. Each assigns its field before the
	// cross-call, so whichever runs first, the other sees a non-null instance and no second
	// component is created.
	if (ivjJScrollPane1 == null) {
		try {
			ivjJScrollPane1 = new javax.swing.JScrollPane();
			ivjJScrollPane1.setName("JScrollPane1");
			ivjJScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			getJScrollPane1().setViewportView(getTBtableData());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
/**
 * Return the OVFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getOVFrameContentPane() {
	if (ivjOVFrameContentPane == null) {
		try {
			ivjOVFrameContentPane = new javax.swing.JPanel();
			ivjOVFrameContentPane.setName("OVFrameContentPane");
			ivjOVFrameContentPane.setLayout(new java.awt.BorderLayout());
			getOVFrameContentPane().add(getJScrollPane1(), "Center");
			getOVFrameContentPane().add(getJPanel1(), "South");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOVFrameContentPane;
}
/**
 * Return the PBclose property value.
 * @return javax.swing.JButton
 */
private JButton getPBclose() {
	if (ivjPBclose == null) {
		try {
			ivjPBclose = new javax.swing.JButton();
			ivjPBclose.setName("PBclose");
			ivjPBclose.setText("Close");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBclose;
}
/**
 * Return the PBOpenObject property value.
 * @return javax.swing.JButton
 */
private JButton getPBOpenObject() {
	if (ivjPBOpenObject == null) {
		try {
			ivjPBOpenObject = new javax.swing.JButton();
			ivjPBOpenObject.setName("PBOpenObject");
			ivjPBOpenObject.setText("Open object");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBOpenObject;
}
/**
 * Return the PBprint property value.
 * @return javax.swing.JButton
 */
private JButton getPBprint() {
	if (ivjPBprint == null) {
		try {
			ivjPBprint = new javax.swing.JButton();
			ivjPBprint.setName("PBprint");
			ivjPBprint.setText("Print");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBprint;
}
/**
 * Return the selectionModel1 property value.
 * @return javax.swing.ListSelectionModel
 */
private ListSelectionModel getselectionModel1() {
	return ivjselectionModel1;
}
/**
 * getSession property (JDBSession) value.
 * @return The session property value.
 * @see #setSession
 */
public JDBSession getSession() {
	return session;
}
/**
 * getTableName property (java.lang.String) value.
 * @return The tableName property value.
 * @see #setTableName
 */
public String getTableName() {
	return tableName;
}
/**
 * Return the TBtableData property value.
 * @return javax.swing.JTable
 */
private JTable getTBtableData() {
	if (ivjTBtableData == null) {
		try {
			ivjTBtableData = new javax.swing.JTable();
			ivjTBtableData.setName("TBtableData");
			// The header is placed on the scroll pane explicitly, so column names show at the top
			// of the viewport.
			getJScrollPane1().setColumnHeaderView(ivjTBtableData.getTableHeader());
			getJScrollPane1().getViewport().setBackingStoreEnabled(true);
			ivjTBtableData.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTBtableData;
}
/**
 * Shows the error to the user and prints its stack trace.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	// Every connEtoXX wrapper sends its failures here, so an error in a handler is shown to the
	// user instead of propagating into the Swing event thread.
	showError(exception.getMessage());
	exception.printStackTrace();
}
/**
 * Registers this frame as listener of its components.
 */
private void initConnections() throws java.lang.Exception {
	this.getPBclose().addActionListener(this);
	this.getPBprint().addActionListener(this);
	this.addWindowListener(this);
	this.getTBtableData().addPropertyChangeListener(this);
	this.getTBtableData().addMouseListener(this);
	this.getPBOpenObject().addActionListener(this);
	// Hooks the table's initial selection model. Later replacements are picked up through
	// propertyChange.
	connPtoP1SetTarget();
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("WBTableExplorerFrame");
		// With DISPOSE_ON_CLOSE, closing the window fires windowClosed, which reaches connEtoM2.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setSize(982, 246);
		setContentPane(getOVFrameContentPane());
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
		WBTableExplorerFrame aWBTableExplorerFrame = new WBTableExplorerFrame();
		aWBTableExplorerFrame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Running standalone, closing this window ends the JVM.
				System.exit(0);
			};
		});
		aWBTableExplorerFrame.show();
		// The insets are added so the 982x246 size applies to the content area. For example, a top
		// inset of 30 and side and bottom insets of 8 give a frame of 998x284.
		java.awt.Insets insets = aWBTableExplorerFrame.getInsets();
		aWBTableExplorerFrame.setSize(aWBTableExplorerFrame.getWidth() + insets.left + insets.right, aWBTableExplorerFrame.getHeight() + insets.top + insets.bottom);
		aWBTableExplorerFrame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.cyremex.frame.ui.OVFrame");
		exception.printStackTrace(System.out);
	}
}
/**
 * mouseClicked method comment.
 */
public void mouseClicked(java.awt.event.MouseEvent e) {
	if (e.getSource() == getTBtableData()) 
		connEtoC3(e);
}
/**
 * mouseEntered method comment.
 */
public void mouseEntered(java.awt.event.MouseEvent e) {}
/**
 * mouseExited method comment.
 */
public void mouseExited(java.awt.event.MouseEvent e) {}
/**
 * mousePressed method comment.
 */
public void mousePressed(java.awt.event.MouseEvent e) {}
/**
 * mouseReleased method comment.
 */
public void mouseReleased(java.awt.event.MouseEvent e) {}
/**
 * preOpen
 * Executed *before* the internal frame is displayed.
 * Counts the rows in the table; if there are more than 10,000 a warning is issued and the frame is closed.
 */
public boolean preOpen() { //Set the table model for the table displayed
	// false is returned only when the session or table name is missing. After disposal over the
	// row limit, or after a query error, true is still returned.
	if ((getSession() == null) || (getTableName() == null))
		return false;	
	ResultSet rs = null;
	Statement pstmt = null;
	int nbrOfRows = 0;
	try {
		JdbcTableModel tableModel = new JdbcTableModel(getSession().getConnection());
		// The table name is upper-cased in both queries.
		String sql  = "SELECT COUNT (*) FROM  " + getTableName().toUpperCase();
		pstmt = this.session.getConnection().createStatement();
		rs = pstmt.executeQuery(sql);
		if(rs.next()) {
			nbrOfRows = rs.getInt(1);
		}
		// Up to 10000 rows are loaded. With 10001 or more, the frame is disposed before any data
		// is fetched.
		if(nbrOfRows > 10000){
			this.showWarning("This table contains more than 10000 of rows (more exactly "+nbrOfRows+" ), limit set to avoid high overloading the server . Frame will be closed");
			this.dispose();	
		} else {
			// The model is attached before it is filled, so the table shows the query result.
			getTBtableData().setModel(tableModel);
			tableModel.executeQuery("SELECT * FROM " + getTableName().toUpperCase());
		}
	}
	catch (Exception e) {
			e.printStackTrace();
			showError(e.getMessage());
	} finally {
		// Only the count statement is closed here. The table model runs its own query on the
		// session connection.
		try {
			if (rs != null)
				rs.close();
			if(pstmt != null)
				pstmt.close();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}
	return true;
}
/**
 * propertyChange method comment.
 */
public void propertyChange(java.beans.PropertyChangeEvent evt) {
	// A new selection model on the table must be re-adopted, or row selection events would stop
	// reaching valueChanged.
	if (evt.getSource() == getTBtableData() && (evt.getPropertyName().equals("selectionModel"))) 
		connPtoP1SetTarget();
}
public void selectPBOpenObject() {
	JDBPersistentObject po = this.getCurrentSelectedPo();
	if (po != null) {
		WBPoEditorFrame newEditor = new WBPoEditorFrame(po);
		// The editor is registered as a child of this frame before it is shown.
		this.registerChild(newEditor);
		newEditor.setVisible(true);
	}
}
/**
 * selectPBprint method comment.
 */
public void selectPBprint() {
	try {
		TablePrinter tablePrinter = new TablePrinter(this, this.getTBtableData(), this.getTableName());
		tablePrinter.print();
	} catch (Exception e) {
		// The class name is included because getMessage() may be empty.
		this.showError(e.getClass().getName() + ":  " + e.getMessage());
		e.printStackTrace();
	}
}
/**
 * selectTBtableData method comment.
 */
public void selectTBtableData() {}
/**
 * Set the selectionModel1 to a new value.
 * @param newValue javax.swing.ListSelectionModel
 */
private void setselectionModel1(ListSelectionModel newValue) {
	// Only a different model is rewired. The old model loses this listener first, so valueChanged
	// only ever hears from the current one.
	if (this.ivjselectionModel1 != newValue) {
		try {
			if (ivjselectionModel1 != null) {
				ivjselectionModel1.removeListSelectionListener(this);
			}
			this.ivjselectionModel1 = newValue;
			
			/* Listen for events from the new object */
			if (ivjselectionModel1 != null) 
				ivjselectionModel1.addListSelectionListener(this);
			connPtoP1SetSource();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	;
}
/**
 * setSession property (JDBSession) value.
 * @param newSession The new value for the property.
 * @see #getSession
 */
public void setSession(JDBSession newSession) {
	session = newSession;
}
/**
 * setTableName property (java.lang.String) value.
 * @param newTableName The new value for the property.
 * @see #getTableName
 */
public void setTableName(String newTableName) {
	tableName = newTableName;
}
/**
 * tBtableData_MouseClicked method comment.
 */
public void tBtableData_MouseClicked(java.awt.event.MouseEvent mouseEvent) {}
/**
 * valueChanged method comment.
 */
public void valueChanged(javax.swing.event.ListSelectionEvent e) {
	// Events from a model that is no longer current are ignored.
	if (e.getSource() == getselectionModel1()) //If I am selecting a line in the table
		connEtoC2(e);
}
public void windowActivated(java.awt.event.WindowEvent e) {
	super.windowActivated(e);
}
public void windowClosed(java.awt.event.WindowEvent e) {
	super.windowClosed(e);
	// The frame listens to itself, so events from other windows are filtered out.
	if (e.getSource() == this) {
		connEtoM2(e);
	}
}
public void windowClosing(java.awt.event.WindowEvent e) {
	super.windowClosing(e);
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
public void windowOpened(java.awt.event.WindowEvent e) {
	super.windowOpened(e);
}
}
