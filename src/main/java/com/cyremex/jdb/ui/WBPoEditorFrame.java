/*
 * Swing window for viewing and editing one persistent object of a mapped class, or only a class
 * map with no object yet, through a table of attribute rows. refreshScreenData turns the object's
 * getter values into rows of [attribute map, text], with NULLSTRING standing for null.
 * refreshObjectFromScreenData parses that text back and calls each setter; To Object, Save, Save
 * Tree and Delete Tree run it first, and the database actions borrow a session from JDBSystem and
 * release it in a finally block. The typed rows also drive Retrieve, whose results, like the
 * objects reached by clicking an association, fill a second table whose rows open further editor
 * windows. Table models are installed only in preOpen, so it must run before postOpen or before
 * any method that fills a table.
 */
package com.cyremex.jdb.ui;

import com.cyremex.frame.ui.ObjectColumnConfiguration;
import com.cyremex.frame.ui.ObjectTableModel;
import com.cyremex.jdb.JDBAssociationMap;
import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.jdb.JDBPersistentObject;
import com.cyremex.jdb.JDBSession;
import com.cyremex.jdb.JDBSystem;
import com.cyremex.util.Evaluator;
import com.cyremex.util.GetterWrapper;
import com.cyremex.util.Vector2;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;

/**
 * Workbench Persistent Object Editor Frame
 */
public class WBPoEditorFrame extends com.cyremex.frame.ui.OVFrame
	implements java.awt.event.ActionListener,
		java.awt.event.MouseListener,
		java.awt.event.WindowListener,
		java.beans.PropertyChangeListener,
		javax.swing.event.ListSelectionListener {

	/**
	 * Object being edited; null when the frame was opened for a class map or a list, until New
	 * Object sets one. setPo also replaces classMap with this object's map.
	 */
	protected JDBPersistentObject po;
	/**
	 * Class map that supplies the attribute rows, the association list and the fallback title;
	 * preOpen refuses to open while it is null.
	 */
	protected JDBClassMap classMap;
	/**
	 * Rows of the attribute table, each a two-element Vector holding the JDBAttributeMap and then
	 * its value as text; refreshObjectFromScreenData and selectPBretrieve read the text from the
	 * last element.
	 */
	protected Vector attributeValues;
	/**
	 * Objects listed in the retrieved-objects table; starts empty and is replaced, not appended
	 * to, by each retrieval or association click.
	 */
	protected Vector persistentObjects = new Vector(0, 1);
	/**
	 * Marks a null attribute value in both directions: it is shown for a null getter result and
	 * turned back into a null argument before a setter is called.
	 */
	public final static String NULLSTRING = "<NULL>";
	/**
	 * Guard set while connPtoP1SetTarget or connPtoP1SetSource is syncing the selection model, so
	 * the nested call each one triggers returns at once instead of looping.
	 */
	private boolean ivjConnPtoP1Aligning = false;
	private javax.swing.JLabel ivjJLabel1 = null;
	private javax.swing.JPanel ivjJPanel1 = null;
	private java.awt.FlowLayout ivjJPanel1FlowLayout = null;
	private javax.swing.JPanel ivjJPanel2 = null;
	private javax.swing.JPanel ivjJPanel4 = null;
	private javax.swing.JPanel ivjJPanel6 = null;
	private javax.swing.JScrollPane ivjJScrollPane1 = null;
	private javax.swing.JScrollPane ivjJScrollPane2 = null;
	private javax.swing.JScrollPane ivjJScrollPane3 = null;
	private javax.swing.JPanel ivjOVFrameContentPane = null;
	private javax.swing.JButton ivjPBclearValues = null;
	private javax.swing.JButton ivjPBclone = null;
	private javax.swing.JButton ivjPBdelete = null;
	private javax.swing.JButton ivjPBretrieve = null;
	private javax.swing.JButton ivjPBrevertToSaved = null;
	private javax.swing.JButton ivjPBsave = null;
	private javax.swing.ListSelectionModel ivjselectionModel1 = null;
	private javax.swing.JTable ivjTBassociations = null;
	private javax.swing.JTable ivjTBpoEditor = null;
	private javax.swing.JLabel ivjTFPoLabel = null;
	private com.cyremex.frame.ui.OVPanel ivjWBPoEditor = null;
	private javax.swing.JTable ivjTBretrievedObjects = null;
	private javax.swing.JPanel ivjJPanel3 = null;
	private javax.swing.JPanel ivjJPanel5 = null;
	private javax.swing.JButton ivjPBclose = null;
	private javax.swing.JPanel ivjJPanel7 = null;
	private javax.swing.JTabbedPane ivjJTabbedPane1 = null;
	private WBXmlPanel ivjXmlPanel = null;
	private javax.swing.JPanel ivjJPanel8 = null;
	private java.awt.FlowLayout ivjJPanel8FlowLayout = null;
	private javax.swing.JButton ivjPBsaveAll = null;
	private javax.swing.JPanel ivjJPanel10 = null;
	private javax.swing.JPanel ivjJPanel9 = null;
	private javax.swing.JButton ivjPBnew = null;
	private javax.swing.JButton ivjPBrefresh = null;
	private javax.swing.JButton ivjPBValuesToObject = null;
	private javax.swing.JButton ivjPBdeleteAll = null;
/**
 * Constructs the editor and builds its user interface.
 */

public WBPoEditorFrame() {
	// Builds the whole component tree and wires listeners, but installs no table models; preOpen
	// does that.
	super();
	initialize();
}
/**
 * WBPoEditorFrame constructor comment.
 * @param aParentFrame com.cyremex.frame.ui.OVWindowInterface
 */
private WBPoEditorFrame(com.cyremex.frame.ui.OVWindowInterface aParentFrame) {
	// Unlike the public constructors this skips initialize, so the resulting frame has no
	// components or listeners of its own.
	super(aParentFrame);
}
/**
 * Allows editing a new JDBPersistentObject of the given ClassMap
 * @param aMap
 */
public WBPoEditorFrame(JDBClassMap aMap) {
	// po stays null here, so the editor starts with no object and New Object creates one from this
	// map.
	this();
	setClassMap(aMap);
	setTitle(aMap.toString());
}
/**
 * Constructor allowing editing for the given JDBPersistentObject
 * @param obj
 */
public WBPoEditorFrame(JDBPersistentObject obj) {
	// setPo derives the class map and the title from the object, so no map needs to be passed
	// separately.
	this();
	setPo(obj);
}
/**
 * WBPoEditorFrame constructor comment.
 * @param title java.lang.String
 */
private WBPoEditorFrame(String title) {
	// Also skips initialize, like the parent-window constructor.
	super(title);
}
/**
 * Constructor listing the given JDBPersistentObject objects.
 * The JDBClassMap of the first object is used
 * to create the editor interface
 * @param objects
 */
public WBPoEditorFrame(Vector objects) throws Exception {
	this();
	// An empty list is rejected because the class map is taken from the first element.
	if (objects.size() == 0)
		throw(new Exception("Cannot open with an empty collection"));
	JDBPersistentObject obj = (JDBPersistentObject) objects.firstElement();
	setClassMap(obj.map());
	this.setTitle(obj.map().toString());
	// Keeps the caller's vector itself; postOpen later pushes it into the retrieved-objects table
	// while po is still null.
	persistentObjects = objects;
}
/**
 * Method to handle events for the ActionListener interface.
 * @param e java.awt.event.ActionEvent
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	// Each button is matched by identity against its lazily created instance and routed through
	// its connEto wrapper, which passes any Throwable to handleException so a failing handler does
	// not escape into the event thread.
	if (e.getSource() == getPBclearValues()) connEtoC4(e);
	if (e.getSource() == getPBretrieve()) connEtoC6(e);
	if (e.getSource() == getPBsave()) connEtoC8(e);
	if (e.getSource() == getPBdelete()) connEtoC9(e);
	if (e.getSource() == getPBclone()) connEtoC10(e);
	if (e.getSource() == getPBclose()) connEtoM2(e);
	if (e.getSource() == getPBsaveAll()) connEtoC2(e);
	if (e.getSource() == getPBnew()) connEtoC7(e);
	if (e.getSource() == getPBValuesToObject()) connEtoC12(e);
	if (e.getSource() == getPBrefresh()) connEtoC13(e);
	if (e.getSource() == getPBrevertToSaved()) connEtoC5(e);
	if (e.getSource() == getPBdeleteAll()) connEtoC14(e);
}
/**
 * configureRelations method comment.
 */
public void configureRelations() {
	// Returns quietly while no class map is set. Lists this map's own association maps, whereas
	// showRelations lists getAllAssociations and only when an object is loaded.
	JDBClassMap classMap = getClassMap();
	if (classMap == null) return;
	// Fill out the association list
	Vector associations = classMap.getAssociationMaps();
	// The cast needs the ObjectTableModel that preOpen installs.
	ObjectTableModel tm = (ObjectTableModel) getTBassociations().getModel();
	tm.setObjects(associations);
}
/**
 * connEtoC1:  (selectionModel1.listSelection.valueChanged(javax.swing.event.ListSelectionEvent) --> WBPoEditorFrame.selectTBpoEditor()V)
 * @param arg1 javax.swing.event.ListSelectionEvent
 */
private void connEtoC1(ListSelectionEvent arg1) {
	try {
		// Same wrapper pattern as the button handlers: whatever the target throws is reported
		// through handleException.
		selectTBpoEditor();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC10:  (PBclone.action.actionPerformed(java.awt.event.ActionEvent) --> WBPoEditorFrame.selectPBclone()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC10(java.awt.event.ActionEvent arg1) {
	try {
		this.selectPBclone();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC11:  (TBretrievedObjects.mouse.mouseClicked(java.awt.event.MouseEvent) --> WBPoEditorFrame.selectTBretrievedObjects(Ljava.awt.event.MouseEvent;)V)
 * @param arg1 java.awt.event.MouseEvent
 */
private void connEtoC11(java.awt.event.MouseEvent arg1) {
	try {
		// The event is passed along, but the handler reads the table's selected row rather than
		// the click position.
		this.selectTBretrievedObjects(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC12:  (PBValuesToObject.action.actionPerformed(java.awt.event.ActionEvent) --> WBPoEditorFrame.selectPBValuesToObject()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC12(java.awt.event.ActionEvent arg1) {
	try {
		this.selectPBValuesToObject();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC13:  (PBrefresh.action.actionPerformed(java.awt.event.ActionEvent) --> WBPoEditorFrame.selectPBrefreshObjectFromDB()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC13(java.awt.event.ActionEvent arg1) {
	try {
		this.selectPBrefreshObjectFromDB();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC14:  (PBdeleteAll.action.actionPerformed(java.awt.event.ActionEvent) --> WBPoEditorFrame.selectPBdeleteAll()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC14(java.awt.event.ActionEvent arg1) {
	try {
		this.selectPBdeleteAll();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (PBsaveAll.action.actionPerformed(java.awt.event.ActionEvent) --> WBPoEditorFrame.selectPBsaveAll()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		this.selectPBsaveAll();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC3:  (TBassociations.mouse.mouseClicked(java.awt.event.MouseEvent) --> WBPoEditorFrame.selectTBassociations()V)
 * @param arg1 java.awt.event.MouseEvent
 */
private void connEtoC3(java.awt.event.MouseEvent arg1) {
	try {
		// Fires on any click in the associations table; a click that leaves no row selected just
		// returns inside selectTBassociations.
		this.selectTBassociations();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC4:  (PBclearValues.action.actionPerformed(java.awt.event.ActionEvent) --> WBPoEditorFrame.selectPBclearValues()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC4(java.awt.event.ActionEvent arg1) {
	try {
		selectPBclearValues();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC5:  (PBrevertToSaved.action.actionPerformed(java.awt.event.ActionEvent) --> WBPoEditorFrame.selectPBrevertToSaved()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC5(java.awt.event.ActionEvent arg1) {
	try {
		this.selectPBrevertToSaved();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC6:  (PBretrieve.action.actionPerformed(java.awt.event.ActionEvent) --> WBPoEditorFrame.selectPBretrieve()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC6(java.awt.event.ActionEvent arg1) {
	try {
		selectPBretrieve();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC7:  (PBnew.action.actionPerformed(java.awt.event.ActionEvent) --> WBPoEditorFrame.selectPBnew()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC7(java.awt.event.ActionEvent arg1) {
	try {
		this.selectPBnew();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC8:  (PBsave.action.actionPerformed(java.awt.event.ActionEvent) --> WBPoEditorFrame.selectPBsave()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC8(java.awt.event.ActionEvent arg1) {
	try {
		this.selectPBsave();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC9:  (PBdelete.action.actionPerformed(java.awt.event.ActionEvent) --> WBPoEditorFrame.selectPBdelete()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC9(java.awt.event.ActionEvent arg1) {
	try {
		this.selectPBdelete();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM1:  (WBPoEditorFrame.windowClosed(java.awt.event.WindowEvent) --> WBPoEditorFrame.dispose()V)
 * @param arg1 java.awt.event.WindowEvent
 */
private void connEtoM1(java.awt.event.WindowEvent arg1) {
	try {
		// Reached from windowClosed for this frame only.
		this.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoM2:  (PBclose.action.actionPerformed(java.awt.event.ActionEvent) --> WBPoEditorFrame.dispose()V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoM2(java.awt.event.ActionEvent arg1) {
	try {
		// Close disposes the frame directly; with DISPOSE_ON_CLOSE set in initialize, the
		// title-bar close ends the same way.
		this.dispose();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connPtoP1SetSource:  (TBpoEditor.selectionModel <--> selectionModel1.this)
 */

private void connPtoP1SetSource() {
	/* Set the source from the target */
	try {
		// Pushes selectionModel1 onto the table only when no sync is running. When reached from
		// setselectionModel1 during connPtoP1SetTarget the flag is already set, so this does
		// nothing and the round trip stops.
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			if ((this.getselectionModel1() != null)) {
				this.getTBpoEditor().setSelectionModel(getselectionModel1());
			}
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		// Clears the guard on failure so later syncs are not blocked.
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * connPtoP1SetTarget:  (TBpoEditor.selectionModel <--> selectionModel1.this)
 */

private void connPtoP1SetTarget() {
	/* Set the target from the source */
	try {
		// Adopts the selection model the table currently has. Trace: initConnections calls this,
		// the flag becomes true, setselectionModel1 moves the listener onto the table's model and
		// calls connPtoP1SetSource, which sees the flag and returns, then the flag becomes false.
		if (ivjConnPtoP1Aligning == false) {
			ivjConnPtoP1Aligning = true;
			setselectionModel1(this.getTBpoEditor().getSelectionModel());
			ivjConnPtoP1Aligning = false;
		}
	} catch (java.lang.Throwable ivjExc) {
		ivjConnPtoP1Aligning = false;
		handleException(ivjExc);
	}
}
/**
 * Gets the attributeValues property (java.util.Vector) value.
 * @return The attributeValues property value.
 * @see #setAttributeValues
 */
public Vector getAttributeValues() {
	return attributeValues;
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
 * Return the JLabel1 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel1() {
	// Each component getter creates its component on the first call and caches it in the field, so
	// every later call, including calls from other getters, returns the same instance.
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new javax.swing.JLabel();
			ivjJLabel1.setName("JLabel1");
			ivjJLabel1.setText("Mapped Associations :");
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
			// Layout comes from getJPanel1FlowLayout, which left-aligns the row.
			ivjJPanel1 = new javax.swing.JPanel();
			ivjJPanel1.setName("JPanel1");
			ivjJPanel1.setLayout(getJPanel1FlowLayout());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel1;
}
/**
 * Return the JPanel10 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel10() {
	if (ivjJPanel10 == null) {
		try {
			// The field is assigned before the add calls, so getJPanel10() inside its own body
			// returns the panel being built rather than recursing.
			ivjJPanel10 = new javax.swing.JPanel();
			ivjJPanel10.setName("JPanel10");
			ivjJPanel10.setLayout(new java.awt.FlowLayout());
			// Database buttons, left to right: Retrieve, Save, Refresh, Save Tree, Delete Tree,
			// Clone, Delete.
			getJPanel10().add(getPBretrieve(), getPBretrieve().getName());
			getJPanel10().add(getPBsave());
			getJPanel10().add(getPBrefresh(), getPBrefresh().getName());
			getJPanel10().add(getPBsaveAll());
			getJPanel10().add(getPBdeleteAll(), getPBdeleteAll().getName());
			getJPanel10().add(getPBclone());
			getJPanel10().add(getPBdelete());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel10;
}
/**
 * Return the JPanel1FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getJPanel1FlowLayout() {
	// Returns a new left-aligned layout on each call instead of caching one.
	java.awt.FlowLayout ivjJPanel1FlowLayout = null;
	try {
		ivjJPanel1FlowLayout = new java.awt.FlowLayout();
		ivjJPanel1FlowLayout.setAlignment(java.awt.FlowLayout.LEFT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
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
			// Editor area fills the centre; the column with associations, retrieved objects and
			// database buttons sits on the east side.
			getJPanel2().add(getJPanel3(), "Center");
			getJPanel2().add(getJPanel9(), "East");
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
			ivjJPanel3.setLayout(new java.awt.BorderLayout());
			// Value buttons below the attribute table: Clear Values, From Object, To Object, New
			// Object.
			getJPanel3().add(getJPanel5(), "South");
			getJPanel3().add(getJPanel6(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel3;
}
/**
 * Return the JPanel4 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel4() {
	if (ivjJPanel4 == null) {
		try {
			ivjJPanel4 = new javax.swing.JPanel();
			ivjJPanel4.setName("JPanel4");
			ivjJPanel4.setLayout(new java.awt.BorderLayout());
			// Association list in the centre under its label, with the retrieved objects below it
			// at their preferred height.
			getJPanel4().add(getJScrollPane3(), "Center");
			getJPanel4().add(getJLabel1(), "North");
			getJPanel4().add(getJScrollPane2(), "South");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel4;
}
/**
 * Return the JPanel5 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel5() {
	if (ivjJPanel5 == null) {
		try {
			ivjJPanel5 = new javax.swing.JPanel();
			ivjJPanel5.setName("JPanel5");
			ivjJPanel5.setLayout(new java.awt.FlowLayout());
			getJPanel5().add(getPBclearValues(), getPBclearValues().getName());
			getJPanel5().add(getPBrevertToSaved());
			getJPanel5().add(getPBValuesToObject(), getPBValuesToObject().getName());
			getJPanel5().add(getPBnew());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel5;
}
/**
 * Return the JPanel6 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel6() {
	if (ivjJPanel6 == null) {
		try {
			ivjJPanel6 = new javax.swing.JPanel();
			ivjJPanel6.setName("JPanel6");
			ivjJPanel6.setLayout(new java.awt.GridBagLayout());

			// Row 0 holds the state label anchored left; row 1 holds the attribute table's scroll
			// pane, which takes all extra width and height through fill BOTH and weights of 1.
			java.awt.GridBagConstraints constraintsTFPoLabel = new java.awt.GridBagConstraints();
			constraintsTFPoLabel.gridx = 0;
			constraintsTFPoLabel.gridy = 0;
			constraintsTFPoLabel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsTFPoLabel.insets = new java.awt.Insets(0, 4, 0, 0);
			getJPanel6().add(getTFPoLabel(), constraintsTFPoLabel);

			java.awt.GridBagConstraints constraintsJScrollPane1 = new java.awt.GridBagConstraints();
			constraintsJScrollPane1.gridx = 0;
			constraintsJScrollPane1.gridy = 1;
			constraintsJScrollPane1.fill = java.awt.GridBagConstraints.BOTH;
			constraintsJScrollPane1.weightx = 1.0;
			constraintsJScrollPane1.weighty = 1.0;
			constraintsJScrollPane1.insets = new java.awt.Insets(0, 4, 4, 4);
			getJPanel6().add(getJScrollPane1(), constraintsJScrollPane1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel6;
}
/**
 * Return the JPanel7 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel7() {
	if (ivjJPanel7 == null) {
		try {
			ivjJPanel7 = new javax.swing.JPanel();
			ivjJPanel7.setName("JPanel7");
			ivjJPanel7.setLayout(new java.awt.BorderLayout());
			getJPanel7().add(getXmlPanel(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel7;
}
/**
 * Return the JPanel8 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel8() {
	if (ivjJPanel8 == null) {
		try {
			ivjJPanel8 = new javax.swing.JPanel();
			ivjJPanel8.setName("JPanel8");
			ivjJPanel8.setLayout(getJPanel8FlowLayout());
			getJPanel8().add(getPBclose(), getPBclose().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel8;
}
/**
 * Return the JPanel8FlowLayout property value.
 * @return java.awt.FlowLayout
 */
private java.awt.FlowLayout getJPanel8FlowLayout() {
	java.awt.FlowLayout ivjJPanel8FlowLayout = null;
	try {
		ivjJPanel8FlowLayout = new java.awt.FlowLayout();
		// Right alignment places the Close button at the lower right of the frame.
		ivjJPanel8FlowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjJPanel8FlowLayout;
}
/**
 * Return the JPanel9 property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJPanel9() {
	if (ivjJPanel9 == null) {
		try {
			ivjJPanel9 = new javax.swing.JPanel();
			ivjJPanel9.setName("JPanel9");
			ivjJPanel9.setLayout(new java.awt.BorderLayout());
			// Associations and retrieved objects above, database buttons below.
			getJPanel9().add(getJPanel4(), "Center");
			getJPanel9().add(getJPanel10(), "South");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJPanel9;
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
			ivjJScrollPane1.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane1.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			// getTBpoEditor calls back into getJScrollPane1 to set the column header; the pane
			// field is already assigned at that point, so that call returns this pane instead of
			// creating another.
			getJScrollPane1().setViewportView(getTBpoEditor());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
/**
 * Return the JScrollPane2 property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPane2() {
	if (ivjJScrollPane2 == null) {
		try {
			ivjJScrollPane2 = new javax.swing.JScrollPane();
			ivjJScrollPane2.setName("JScrollPane2");
			ivjJScrollPane2.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane2.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			// 398 by 218 sizes the retrieved-objects area; JScrollPane3 uses 200 by 218 for the
			// associations above it.
			ivjJScrollPane2.setPreferredSize(new java.awt.Dimension(398, 218));
			getJScrollPane2().setViewportView(getTBretrievedObjects());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane2;
}
/**
 * Return the JScrollPane3 property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getJScrollPane3() {
	if (ivjJScrollPane3 == null) {
		try {
			ivjJScrollPane3 = new javax.swing.JScrollPane();
			ivjJScrollPane3.setName("JScrollPane3");
			ivjJScrollPane3.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane3.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			ivjJScrollPane3.setPreferredSize(new java.awt.Dimension(200, 218));
			getJScrollPane3().setViewportView(getTBassociations());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane3;
}
/**
 * Return the JTabbedPane1 property value.
 * @return javax.swing.JTabbedPane
 */
private javax.swing.JTabbedPane getJTabbedPane1() {
	if (ivjJTabbedPane1 == null) {
		try {
			ivjJTabbedPane1 = new javax.swing.JTabbedPane();
			ivjJTabbedPane1.setName("JTabbedPane1");
			// Tab 0 is the attribute editor and tab 1 the XML panel, which refreshScreenData keeps
			// pointed at the current object.
			ivjJTabbedPane1.insertTab("Object Editor", null, getWBPoEditor(), null, 0);
			ivjJTabbedPane1.insertTab("XML Convertor", null, getJPanel7(), null, 1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTabbedPane1;
}
/**
 * Return the OVFrameContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getOVFrameContentPane() {
	if (ivjOVFrameContentPane == null) {
		try {
			ivjOVFrameContentPane = new javax.swing.JPanel();
			ivjOVFrameContentPane.setName("OVFrameContentPane");
			ivjOVFrameContentPane.setLayout(new java.awt.BorderLayout());
			// Tabs fill the frame; the Close row stays at the bottom under both tabs.
			getOVFrameContentPane().add(getJTabbedPane1(), "Center");
			getOVFrameContentPane().add(getJPanel8(), "South");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjOVFrameContentPane;
}
/**
 * Return the PBclearvalues property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBclearValues() {
	if (ivjPBclearValues == null) {
		try {
			ivjPBclearValues = new javax.swing.JButton();
			ivjPBclearValues.setName("PBclearValues");
			ivjPBclearValues.setText("Clear Values");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBclearValues;
}
/**
 * Return the PBclone property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBclone() {
	if (ivjPBclone == null) {
		try {
			ivjPBclone = new javax.swing.JButton();
			ivjPBclone.setName("PBclone");
			ivjPBclone.setText("Clone");
			ivjPBclone.setMargin(new java.awt.Insets(2, 6, 2, 6));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBclone;
}
/**
 * Return the PBclose property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBclose() {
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
 * Return the PBdelete property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBdelete() {
	if (ivjPBdelete == null) {
		try {
			ivjPBdelete = new javax.swing.JButton();
			ivjPBdelete.setName("PBdelete");
			ivjPBdelete.setText("Delete");
			ivjPBdelete.setMargin(new java.awt.Insets(2, 6, 2, 6));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBdelete;
}
/**
 * Return the PBdeleteAll property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBdeleteAll() {
	if (ivjPBdeleteAll == null) {
		try {
			ivjPBdeleteAll = new javax.swing.JButton();
			ivjPBdeleteAll.setName("PBdeleteAll");
			// Labelled Delete Tree; actionPerformed routes it to selectPBdeleteAll.
			ivjPBdeleteAll.setText("Delete Tree");
			ivjPBdeleteAll.setMargin(new java.awt.Insets(2, 6, 2, 6));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBdeleteAll;
}
/**
 * Return the PBnew property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBnew() {
	if (ivjPBnew == null) {
		try {
			ivjPBnew = new javax.swing.JButton();
			ivjPBnew.setName("PBnew");
			ivjPBnew.setText("New Object");
			ivjPBnew.setActionCommand("PBnew");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBnew;
}
/**
 * Return the PBrefresh property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBrefresh() {
	if (ivjPBrefresh == null) {
		try {
			ivjPBrefresh = new javax.swing.JButton();
			ivjPBrefresh.setName("PBrefresh");
			ivjPBrefresh.setText("Refresh");
			ivjPBrefresh.setMargin(new java.awt.Insets(2, 6, 2, 6));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBrefresh;
}
/**
 * Return the PBretrieve property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBretrieve() {
	if (ivjPBretrieve == null) {
		try {
			ivjPBretrieve = new javax.swing.JButton();
			ivjPBretrieve.setName("PBretrieve");
			ivjPBretrieve.setText("Retrieve");
			ivjPBretrieve.setMargin(new java.awt.Insets(2, 6, 2, 6));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBretrieve;
}
/**
 * Return the PBrevertToSaved property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBrevertToSaved() {
	if (ivjPBrevertToSaved == null) {
		try {
			ivjPBrevertToSaved = new javax.swing.JButton();
			ivjPBrevertToSaved.setName("PBrevertToSaved");
			// Labelled From Object; its handler rebuilds the rows from the object's current
			// values.
			ivjPBrevertToSaved.setText("From Object");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBrevertToSaved;
}
/**
 * Return the PBsave property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBsave() {
	if (ivjPBsave == null) {
		try {
			ivjPBsave = new javax.swing.JButton();
			ivjPBsave.setName("PBsave");
			ivjPBsave.setText("Save");
			ivjPBsave.setMargin(new java.awt.Insets(2, 6, 2, 6));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBsave;
}
/**
 * Return the PBsaveall property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBsaveAll() {
	if (ivjPBsaveAll == null) {
		try {
			ivjPBsaveAll = new javax.swing.JButton();
			ivjPBsaveAll.setName("PBsaveAll");
			ivjPBsaveAll.setText("Save Tree");
			ivjPBsaveAll.setMargin(new java.awt.Insets(2, 6, 2, 6));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBsaveAll;
}
/**
 * Return the PBValuesToObject property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBValuesToObject() {
	if (ivjPBValuesToObject == null) {
		try {
			ivjPBValuesToObject = new javax.swing.JButton();
			ivjPBValuesToObject.setName("PBValuesToObject");
			// Labelled To Object; its handler writes the rows into the object without saving.
			ivjPBValuesToObject.setText("To Object");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBValuesToObject;
}
/**
 * Gets the persistentObjects property (java.util.Vector) value.
 * @return The persistentObjects property value.
 * @see #setPersistentObjects
 */
public Vector getPersistentObjects() {
	return persistentObjects;
}
/**
 * Gets the po property (com.cyremex.jdb.JDBPersistentObject) value.
 * @return The po property value.
 * @see #setPo
 */
public JDBPersistentObject getPo() {
	return po;
}
/**
 * Return the selectionModel1 property value.
 * @return javax.swing.ListSelectionModel
 */
private javax.swing.ListSelectionModel getselectionModel1() {
	// Not lazily created: the value is whatever connPtoP1SetTarget last copied from the table, and
	// null before initConnections runs.
	return ivjselectionModel1;
}
/**
 * Return the TBassociations property value.
 * @return javax.swing.JTable
 */
private javax.swing.JTable getTBassociations() {
	if (ivjTBassociations == null) {
		try {
			ivjTBassociations = new javax.swing.JTable();
			ivjTBassociations.setName("TBassociations");
			// getTBassociations and getJScrollPane3 call each other; whichever runs first, the
			// field assigned just above stops the calls from looping.
			getJScrollPane3().setColumnHeaderView(ivjTBassociations.getTableHeader());
			getJScrollPane3().getViewport().setBackingStoreEnabled(true);
			ivjTBassociations.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTBassociations;
}
/**
 * Return the TBpoEditor property value.
 * @return javax.swing.JTable
 */
private javax.swing.JTable getTBpoEditor() {
	if (ivjTBpoEditor == null) {
		try {
			ivjTBpoEditor = new javax.swing.JTable();
			ivjTBpoEditor.setName("TBpoEditor");
			getJScrollPane1().setColumnHeaderView(ivjTBpoEditor.getTableHeader());
			getJScrollPane1().getViewport().setBackingStoreEnabled(true);
			ivjTBpoEditor.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTBpoEditor;
}
/**
 * Return the TBretrievedObjects property value.
 * @return javax.swing.JTable
 */
private javax.swing.JTable getTBretrievedObjects() {
	if (ivjTBretrievedObjects == null) {
		try {
			ivjTBretrievedObjects = new javax.swing.JTable();
			ivjTBretrievedObjects.setName("TBretrievedObjects");
			getJScrollPane2().setColumnHeaderView(ivjTBretrievedObjects.getTableHeader());
			getJScrollPane2().getViewport().setBackingStoreEnabled(true);
			ivjTBretrievedObjects.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTBretrievedObjects;
}
/**
 * Return the TFPoLabel property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getTFPoLabel() {
	if (ivjTFPoLabel == null) {
		try {
			ivjTFPoLabel = new javax.swing.JLabel();
			ivjTFPoLabel.setName("TFPoLabel");
			ivjTFPoLabel.setText("Object persistent state: ");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTFPoLabel;
}
/**
 * Return the WBPoEditor property value.
 * @return com.cyremex.frame.ui.OVPanel
 */
private com.cyremex.frame.ui.OVPanel getWBPoEditor() {
	if (ivjWBPoEditor == null) {
		try {
			ivjWBPoEditor = new com.cyremex.frame.ui.OVPanel();
			ivjWBPoEditor.setName("WBPoEditor");
			ivjWBPoEditor.setLayout(new java.awt.BorderLayout());
			getWBPoEditor().add(getJPanel2(), "Center");
			getWBPoEditor().add(getJPanel1(), "South");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjWBPoEditor;
}
/**
 * Return the XmlPanel property value.
 * @return com.cyremex.jdb.ui.WBXmlPanel
 */
private WBXmlPanel getXmlPanel() {
	if (ivjXmlPanel == null) {
		try {
			ivjXmlPanel = new WBXmlPanel();
			ivjXmlPanel.setName("XmlPanel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjXmlPanel;
}
/**
 * Shows the exception message and prints its stack trace
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	// Used by the component getters and connEto wrappers so that errors are shown in the window
	// and also printed.
	showError(exception.getMessage());
	exception.printStackTrace();
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	// Property changes on the attribute table are watched so that a replaced selection model is
	// re-synced in propertyChange.
	getTBpoEditor().addPropertyChangeListener(this);
	getPBclearValues().addActionListener(this);
	getPBretrieve().addActionListener(this);
	getPBsave().addActionListener(this);
	getPBdelete().addActionListener(this);
	getPBclone().addActionListener(this);
	addWindowListener(this);
	getTBretrievedObjects().addMouseListener(this);
	getTBassociations().addMouseListener(this);
	getPBclose().addActionListener(this);
	getPBsaveAll().addActionListener(this);
	getPBnew().addActionListener(this);
	getPBValuesToObject().addActionListener(this);
	getPBrefresh().addActionListener(this);
	getPBrevertToSaved().addActionListener(this);
	getPBdeleteAll().addActionListener(this);
	// Runs last, after the table exists, to attach this frame as listener of the table's initial
	// selection model.
	connPtoP1SetTarget();
}
/**
 * Initializes the application user interface
 */
private void initialize() {
	try {
		setName("WBPoEditorFrame");
		// Closing from the title bar disposes the window, which in turn fires windowClosed.
		setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
		setSize(954, 646);
		// This first call to getOVFrameContentPane builds the whole component tree through the
		// chained lazy getters.
		setContentPane(getOVFrameContentPane());
		// Listeners are wired only after the components exist; a failure here is reported instead
		// of thrown.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Starts the application
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		// Standalone launch with neither a class map nor an object, shown directly.
		WBPoEditorFrame aWBPoEditorFrame = new WBPoEditorFrame();
		aWBPoEditorFrame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// This extra listener ends the JVM when the window is closed from the title bar,
				// which only this launcher adds.
				System.exit(0);
			}
		});
		aWBPoEditorFrame.show();
		// Insets are read after show, once the native frame exists, and added to the size so the
		// content keeps its designed area.
		java.awt.Insets insets = aWBPoEditorFrame.getInsets();
		aWBPoEditorFrame.setSize(aWBPoEditorFrame.getWidth() + insets.left + insets.right, aWBPoEditorFrame.getHeight() + insets.top + insets.bottom);
		aWBPoEditorFrame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of com.cyremex.frame.ui.OVFrame");
		exception.printStackTrace(System.out);
	}
}
/**
 * mouseClicked method comment.
 * @param e java.awt.event.MouseEvent
 */
public void mouseClicked(java.awt.event.MouseEvent e) {
	// Both handlers read the selected row, so clicks that leave no row selected are ignored.
	if (e.getSource() == getTBretrievedObjects()) connEtoC11(e);
	if (e.getSource() == getTBassociations()) connEtoC3(e);
}
/**
 * mouseEntered method comment.
 * @param e java.awt.event.MouseEvent
 */
public void mouseEntered(java.awt.event.MouseEvent e) {
}
/**
 * mouseExited method comment.
 * @param e java.awt.event.MouseEvent
 */
public void mouseExited(java.awt.event.MouseEvent e) {
}
/**
 * mousePressed method comment.
 * @param e java.awt.event.MouseEvent
 */
public void mousePressed(java.awt.event.MouseEvent e) {
}
/**
 * mouseReleased method comment.
 * @param e java.awt.event.MouseEvent
 */
public void mouseReleased(java.awt.event.MouseEvent e) {
}
/**
 * postOpen method comment.
 */
public void postOpen() {
	// Fills the attribute rows from po, the association list and the retrieved list, then sets
	// buttons and title; it relies on the models installed by preOpen.
	getClassMap().wasAltered();
	refreshScreenData();
	showRelations();
	// Re-applies the current list so its table shows objects given to the Vector constructor; for
	// other constructors this is the initial empty vector.
	setPersistentObjects(persistentObjects);
	setEnablements();
}
/**
 * preOpen method comment.
 * @return boolean
 */
public boolean preOpen() {
	try {
		// With no class map, as after the no-argument constructor, opening is refused. Errors are
		// shown only on a parent window, so without one the refusal is silent.
		if (getClassMap() == null) {
			if (getParentWindow() != null)
				(getParentWindow()).showError("Must be called with a not null Class Map " + "or with a Persistent Object");
			return false;
		}
		// Both checks return false before any table model is installed.
		if (!getClassMap().isJavaClassLoaded()) {
			if (getParentWindow() != null)
				(getParentWindow()).showError("Java Class not found. Generate Java class, load/compile it and come back: " + getClassMap().getJavaName());
			return false;
		}
		Vector columnConfig = new Vector();
		// Attribute table columns read each row Vector by index: the name is element 0's
		// getJavaName and the value is element 1's toString. Example: a row [map of attribute
		// name, "Smith"] shows name and Smith.
		columnConfig.addElement(new ObjectColumnConfiguration(new GetterWrapper[] { new GetterWrapper("elementAt", new Object[] { new Integer(0) }), new GetterWrapper("getJavaName")}, "Attribute Name"));
		columnConfig.addElement(new ObjectColumnConfiguration(new GetterWrapper[] { new GetterWrapper("elementAt", new Object[] { new Integer(1) }), new GetterWrapper("toString")}, "Attribute Value"));
		// PoTableModel is used only for this editable table; setAttributeValues later treats it as
		// an ObjectTableModel.
		PoTableModel tm = new PoTableModel(columnConfig);
		getTBpoEditor().setModel(tm);
		Vector columnConfig2 = new Vector(1);
		GetterWrapper[] wrappers = new GetterWrapper[] { new GetterWrapper("toString")};
		// Retrieved objects show their toString under Object Id, while associations use
		// toShortString.
		columnConfig2.addElement(new ObjectColumnConfiguration(wrappers, "Object Id"));
		ObjectTableModel tm2 = new ObjectTableModel(columnConfig2);
		getTBretrievedObjects().setModel(tm2);
		Vector columnConfig3 = new Vector(1);
		GetterWrapper[] wrappers3 = new GetterWrapper[] { new GetterWrapper("toShortString")};
		columnConfig3.addElement(new ObjectColumnConfiguration(wrappers3, "Associations"));
		ObjectTableModel tm3 = new ObjectTableModel(columnConfig3);
		getTBassociations().setModel(tm3);
	} catch (Exception e) {
		// Any exception while setting up models cancels the opening.
		if (getParentWindow() != null) (getParentWindow()).showError(e.getMessage());
		e.printStackTrace();
		return false;
	}
	return true;
}
/**
 * propertyChange method comment.
 * @param evt java.beans.PropertyChangeEvent
 */
public void propertyChange(java.beans.PropertyChangeEvent evt) {
	// JTable fires a selectionModel property change when setSelectionModel replaces the model;
	// re-syncing keeps valueChanged attached to the live model.
	if ((evt.getSource() == getTBpoEditor()) && (evt.getPropertyName().equals("selectionModel"))) {
		connPtoP1SetTarget();
	}
}
/**
 * refreshObjectFromScreenData method comment.
 */
public void refreshObjectFromScreenData() {
	try {
		// Walks every row in table order and calls each attribute's setter on po, so untouched
		// rows are written as well. A failure stops at that row, leaving earlier setters applied,
		// and is rethrown unchecked with the same message so callers report it.
		for (int i = 0; i < getAttributeValues().size(); i++) {
			Vector row = (Vector) (getAttributeValues().elementAt(i));
			JDBAttributeMap attributeMap = (com.cyremex.jdb.JDBAttributeMap) row.firstElement();
			String stringValue = (String) row.lastElement();
			Object attributeValue = null;
			// NULLSTRING becomes a null argument; any other text is parsed by the attribute's
			// retriever from its XML string form. Example: a row [price map, <NULL>] calls the
			// price setter with null.
			if (stringValue.equals(NULLSTRING)) {
				attributeValue = null;
			} else {
				attributeValue = attributeMap.getAttributeRetriever().retrieveFromXmlString(stringValue);
			}
			// The setter is looked up by name on the Java class of po's own map.
			attributeMap.invokeSetter(getPo(), attributeMap.setterName(), new Object[] { attributeValue }, getPo().map().getJavaName());
		}
	} catch (Exception e) { throw new RuntimeException(e.getMessage(), e);
	}
}
/**
 * refreshScreenData method comment.
 */
public void refreshScreenData() {
	try {
		// Capacity is only a hint; rows come from every map returned by allRelatedMaps(true), one
		// per attribute. Example: related maps with 3 and 2 attributes give 5 rows.
		Vector v = new Vector(getClassMap().size());
		Vector allMaps = getClassMap().allRelatedMaps(true);
		for (int k = 0; k < allMaps.size(); k++) {
			JDBClassMap aMap = (JDBClassMap) allMaps.elementAt(k);
			for (int i = 0; i < aMap.size(); i++) {
				JDBAttributeMap attrib = (JDBAttributeMap) (aMap.getAttributeMaps().elementAt(i));
				Vector h = new Vector(2);
				String stringValue = NULLSTRING;
				Object fieldValue;
				// With no object, every row shows NULLSTRING, the same rows Clear Values builds.
				if (getPo() != null) {
					fieldValue = attrib.invokeGetter(po);
					if (fieldValue == null) {
						stringValue = NULLSTRING;
					} else {
						// Non-null values are rendered by the attribute's saver and trimmed; this
						// is the text that later gets parsed back by the retriever.
						stringValue = (String) attrib.getAttributeSaver().toString(fieldValue).trim();
					}
				}
				h.addElement(attrib);
				h.addElement(stringValue);
				v.addElement(h);
			}
		}
		// Rows, buttons, title and the XML tab are updated together for the same object. A failure
		// while building rows leaves the previous rows in place and is shown, not thrown.
		setAttributeValues(v);
		setEnablements();
		getXmlPanel().setPo(getPo());
	} catch (Exception e) { showException(e); }
}
/**
 * selectLBpos method comment.
 */
public void selectLBpos() {
}
/**
 * selectPBclearValues method comment.
 */
public void selectPBclearValues() {
	try {
		// Same row layout as refreshScreenData, but every value is NULLSTRING and po is untouched
		// until To Object or Save writes the rows back, which sets each attribute to null.
		Vector v = new Vector(getClassMap().size());
		Vector allMaps = getClassMap().allRelatedMaps(true);
		for (int k = 0; k < allMaps.size(); k++) {
			JDBClassMap aMap = (JDBClassMap) allMaps.elementAt(k);
			for (int i = 0; i < aMap.size(); i++) {
				JDBAttributeMap attrib = (JDBAttributeMap) (aMap.getAttributeMaps().elementAt(i));
				Vector h = new Vector(2);
				h.addElement(attrib);
				h.addElement(NULLSTRING);
				v.addElement(h);
			}
		}
		setAttributeValues(v);
	} catch (Exception e) {
		showException(e);
	}
}
/**
 * selectPBclone method comment.
 */
public void selectPBclone() {
	try {
		// With no object loaded newCopy fails and the error is shown; the button is enabled only
		// for persistent objects. The copy opens in its own registered child editor and this
		// editor is left unchanged.
		JDBPersistentObject newPo = getPo().newCopy();
		WBPoEditorFrame newEditor = new WBPoEditorFrame(newPo);
		registerChild(newEditor);
		newEditor.setVisible(true);
	} catch (Exception e) {
		showException(e);
	}
}
/**
 * selectPBdelete method comment.
 */
public void selectPBdelete() {
	JDBSession session = null;
	try {
		JDBSystem.getInstance();
		// The session is acquired before the confirmation, so declining still acquires it and then
		// releases it in finally.
		session = JDBSystem.acquireConnection();
		if (showYesNo("Do you want to permanently  delete this object ?", "Irreversible Operation! Please Confirm.")) {
			if (getPo() != null) {
				getPo().delete(session);
				(Workbench.getInstance()).appendMessage("Object Editor: Deleted: " + getPo());
				getPo().resetAutoincrementors(false);
				// The screen is rebuilt from the same object, which this frame still holds after
				// the delete.
				refreshScreenData();
			}
		}
	} catch (Throwable e) {
		showException(e);
	} finally {
		try {
			JDBSystem.getInstance();
			// Runs even when acquisition failed and session is still null.
			JDBSystem.releaseConnection(session);
		} catch (Exception e) {
			 showException(e);
		}
	}
}
/**
 * selectPBdeleteAll method comment.
 */
public void selectPBdeleteAll() {
	JDBSession session = null;
	try {
		JDBSystem.getInstance();
		// Early returns inside the try still release the session in finally.
		session = JDBSystem.acquireConnection();
		if (getPo() == null) return;
		// Screen values are written into the object first, so unsaved edits are applied before the
		// tree is read, and a parse error stops before anything is marked.
		refreshObjectFromScreenData();
		if (getPo().isPersistent() == false) return;
		if (showYesNo("Permanently  delete this object and all its instantiated " + "relationships?", "Irreversible Operation! Please Confirm.")) {
			// childrenList can name one object more than once; every entry is marked, but
			// uniqueList makes each distinct object (by equals) be logged once. Example: [A, B, A]
			// marks A twice and logs A and B.
			Vector list = getPo().childrenList();
			Vector uniqueList = new Vector();
			for (int i = 0; i < list.size(); i++) {
				JDBPersistentObject obj = (JDBPersistentObject) list.elementAt(i);
				obj.markForDeletion();
				if (uniqueList.contains(obj) == false) {
					uniqueList.addElement(obj);
					(Workbench.getInstance()).appendMessage("Object Editor: Deleted: " + obj);
				}
			}
			// The marked tree is then saved from the root within this one session.
			getPo().saveAll(session);
			refreshScreenData();
		}
	} catch (Throwable e) {
		showException(e);
	} finally {
		try {
			JDBSystem.getInstance();
			JDBSystem.releaseConnection(session);
		} catch (Exception e) {
			 showException(e);
		}
	}
}
/**
 * selectPBnew method comment.
 */
public void selectPBnew() {
	try {
		// The class map's broker creates the instance; setPo makes it the edited object and takes
		// its map, then rows, associations and button states are rebuilt for it.
		JDBPersistentObject o = getClassMap().getBroker().instantiateClient(getClassMap());
		setPo(o);
		refreshScreenData();
		showRelations();
		setEnablements();
	} catch (Exception e) {
		showException(e);
	}
}
/**
 * selectPBrefreshObjectFromDB method comment.
 */
public void selectPBrefreshObjectFromDB() {
	JDBSession session = null;
	try {
		JDBSystem.getInstance();
		session = JDBSystem.acquireConnection();
		if (getPo() != null) {
			// refresh(session) runs on po and the rows are rebuilt from it, so typed values not
			// yet written with To Object or Save are replaced.
			getPo().refresh(session);
			refreshScreenData();
		}
	} catch (Throwable e) {
		showException(e);
	} finally {
		try {
			JDBSystem.getInstance();
			JDBSystem.releaseConnection(session);
		} catch (Exception e) {
			showException(e);
		}
	}
}
/**
 * selectPBretrieve method comment.
 */
public void selectPBretrieve() {
	// Checked before a session is acquired, so this early return needs no release.
	if (Workbench.getInstance().isConnected() == false) {
		showAttention("Please open a database connection first");
		return;
	}
	JDBSession session = null;
	try {
		JDBSystem.getInstance();
		session = JDBSystem.acquireConnection();
		Hashtable where = new Hashtable();
		// Builds an equality filter from the typed rows: key is the attribute's Java name, value
		// the parsed text. byte[] attributes and NULLSTRING rows are left out, and Hashtable
		// cannot hold null. Example: name=Smith and id=<NULL> give one entry, name.
		for (int i = 0; i < getAttributeValues().size(); i++) {
			Vector row = (Vector) (getAttributeValues().elementAt(i));
			JDBAttributeMap attributeMap = (JDBAttributeMap) row.firstElement();
			String attributeValue = (String) row.lastElement();
			if (!(attributeMap.getAttributeRetriever().javaType().equals("byte[]"))) {
				if (!(attributeValue.equals(NULLSTRING)))
					where.put(attributeMap.getJavaName(), attributeMap.getAttributeRetriever().retrieveFromXmlString(attributeValue));
			}
		}
		// When every row is empty or skipped no query runs and the retrieved list keeps its
		// previous contents.
		if (where.size() > 0) {
			Vector objs = JDBPersistentObject.retrieveAll(getClassMap().getJavaName(), session, where);
			// Results go through Vector2.collect with the method name castDownToSubType and the
			// session before being listed.
			Vector v2 = new Vector2(objs).collect("castDownToSubType", new Object[] { session});
			setPersistentObjects(v2);
		}
	} catch (Throwable e) {
		// Unlike most handlers, failures here go to showError plus a stack trace rather than
		// showException.
		showError(e.getMessage());
		e.printStackTrace();
	} finally {
		try {
			JDBSystem.getInstance();
			JDBSystem.releaseConnection(session);
		} catch (Exception e) {
			 e.printStackTrace();
			 showError(e.getMessage());
		}
	}
}
/**
 * selectPBrevertToSaved method comment.
 */
public void selectPBrevertToSaved() {
	refreshScreenData();
}
/**
 * selectPBsave method comment.
 */
public void selectPBsave() {
	JDBSession session = null;
	try {
		JDBSystem.getInstance();
		session = JDBSystem.acquireConnection();
		if (getPo() != null) {
			// Typed rows are written into po before saving; a failure there skips the save.
			refreshObjectFromScreenData();
			boolean wasNew = false;
			// Persistence is read before the save so the object is logged as updated, with its
			// commit dictionary as it stood before this save, or as inserted afterwards.
			if (getPo().isPersistent()) {
				(Workbench.getInstance()).appendMessage("Object Editor: Updated: " + getPo() + " From Old State: " + getPo().getCommitDict().toString());
			} else {
				wasNew = true;
			}
			getPo().save(session);
			if (wasNew) (Workbench.getInstance()).appendMessage("Object Editor: Inserted: " + getPo());
			// The rebuild shows the values as they now stand on the object.
			refreshScreenData();
		}
	} catch (Throwable e) {
		showException(e);
	} finally {
		try {
			JDBSystem.getInstance();
			JDBSystem.releaseConnection(session);
		} catch (Exception e) {
			 showException(e);
		}
	}
}
/**
 * selectPBsaveall method comment.
 */
public void selectPBsaveAll() {
	JDBSession session = null;
	try {
		JDBSystem.getInstance();
		session = JDBSystem.acquireConnection();
		if (getPo() != null) {
			refreshObjectFromScreenData();
			JDBPersistentObject obj;
			// Objects are sorted into insert and update lists before saveAll, so each is logged by
			// its state before this save; updateList drops duplicates by key and insertList by
			// contains.
			Vector list = getPo().childrenList();
			Vector insertList = new Vector(list.size());
			Hashtable updateList = new Hashtable(list.size());
			for (int i = 0; i < list.size(); i++) {
				obj = (JDBPersistentObject) list.elementAt(i);
				if (obj.isPersistent()) {
					if (updateList.containsKey(obj) == false) {
						// The commit dictionary is captured now; the messages after saveAll print
						// this captured state.
						updateList.put(obj, obj.getCommitDict());
					}
				} else {
					if (insertList.contains(obj) == false) {
						insertList.addElement(obj);
					}
				}
			}
			// One saveAll from the root covers the whole tree; nothing is logged unless it returns
			// without throwing.
			getPo().saveAll(session);
			for (int i = 0; i < insertList.size(); i++) {
				obj = (JDBPersistentObject) insertList.elementAt(i);
				(Workbench.getInstance()).appendMessage("Object Editor: Inserted: " + obj);
			}
			// Hashtable key order is unspecified, so update messages need not follow tree order.
			java.util.Enumeration enumeration = updateList.keys();
			while (enumeration.hasMoreElements()) {
				obj = (JDBPersistentObject) enumeration.nextElement();
				(Workbench.getInstance()).appendMessage("Object Editor: Updated: " + obj + " From Old State: " + updateList.get(obj).toString());
			}
			refreshScreenData();
		}
	} catch (Throwable e) {
		showException(e);
	} finally {
		try {
			JDBSystem.getInstance();
			JDBSystem.releaseConnection(session);
		} catch (Exception e) {
			 showException(e);
		}
	}
}
/**
 * selectPBvaluesToObject method comment.
 */
public void selectPBValuesToObject() {
	// Writes the rows into po without saving; with no object nothing happens.
	if (getPo() != null) refreshObjectFromScreenData();
}
/**
 * Lists the objects related to the edited object through the selected association.
 */
public void selectTBassociations() {
	// Nothing happens without a selected row. Following an association needs a persistent object,
	// since roles and finder arguments come from its current state.
	int index = getTBassociations().getSelectedRow();
	if (index == -1) return;
	if (getPo() == null || getPo().isPersistent() == false) {
		showAttention("Must be called for a persistent object ");
		return;
	}
	JDBSession session = null;
	try {
		JDBSystem.getInstance();
		session = JDBSystem.acquireConnection();
		Vector rel = new Vector();
		JDBAttributeMap[] maps;
		Object[] args = null;
		Object o = null;
		ObjectTableModel tm = (com.cyremex.frame.ui.ObjectTableModel) getTBassociations().getModel();
		// The row index maps straight into the model's object list, filled by showRelations or
		// configureRelations.
		JDBAssociationMap assoc = (JDBAssociationMap) tm.getObjectAt(index);
		boolean one_to_one = false;
		// Generated roles are fetched by role name; isUnaryRelation then decides whether the
		// result is one object or a list.
		if (assoc.isGenerateRoles()) {
			o = getPo().getRole(assoc.getRoleName(), session, true);
			one_to_one = assoc.isUnaryRelation();
		} else {
			// Target classes that manage neither internal nor mixed sessions get the session as
			// the first finder argument, which shifts the values one slot.
			if (!assoc.getTargetClassMap().isInternallyManagedDBsession() && !assoc.getTargetClassMap().isMixedManagedDBsession()) {
				// the finder takes the session as its first argument
				args = new Object[assoc.size() + 1 + 2];
				// Example: 2 finder attributes with assoc.size() of 2 give length 5, [session, a,
				// b, null, null]; slots past the values stay null.
				args[0] = session;
				maps = assoc.getTargetFinderAttributeMapArguments();
				for (int i = 1; i <= maps.length; i++) {
					args[i] = maps[i - 1].invokeGetter(getPo());
				}
			} else {
				// Example: 2 finder attributes give length 4, [a, b, null, null].
				args = new Object[assoc.size() + 2];
				maps = assoc.getTargetFinderAttributeMapArguments();
				for (int i = 0; i < maps.length; i++) {
					args[i] = maps[i].invokeGetter(getPo());
				}
			}
			try {
				// The finder is found by its name and the target class name through Evaluator; a
				// missing method empties the list and returns, and the session is still released
				// in finally.
				o = Evaluator.eval(null, assoc.getTargetFinderMethodName(), args, assoc.getTargetClassName());
			} catch (java.lang.NoSuchMethodException nsme) {
				setPersistentObjects(new Vector());
				return;
			}
			if (o != null) {
				// In the finder branch only an object whose class is exactly java.util.Vector
				// counts as a list; a subclass or any other type is listed as a single row.
				one_to_one = (!(o.getClass().equals (Class.forName("java.util.Vector"))));
			} else {
				// A null result is treated as single and adds no row, giving an empty list.
				one_to_one = true;
			}
		}
		if (one_to_one) {
			if (o != null) rel.addElement(o);
		} else {
			if (o != null) {
				rel = (Vector) o;
			} else {
				rel = new Vector();
			}
		}
		// Replaces the retrieved list with the related objects; clicking one opens its own editor.
		setPersistentObjects(rel);
	} catch (Throwable e) {
		showException(e);
	} finally {
		try {
			JDBSystem.getInstance();
			JDBSystem.releaseConnection(session);
		} catch (Exception e) {
			 showException(e);
		}
	}
}
/**
 * selectTBpoEditor method comment.
 */
public void selectTBpoEditor() {
}
/**
 * Opens an editor for the object selected in the retrieved objects table.
 * @param mouseEvent java.awt.event.MouseEvent
 */
public void selectTBretrievedObjects(java.awt.event.MouseEvent mouseEvent) {
	// On any click with a row selected, a separate registered editor opens for that object, and
	// this editor's object stays as it was.
	int index = getTBretrievedObjects().getSelectedRow();
	if (index == -1) return;
	ObjectTableModel tm = (ObjectTableModel) getTBretrievedObjects().getModel();
	JDBPersistentObject obj = (JDBPersistentObject) tm.getObjectAt(index);
	WBPoEditorFrame newEditor = new WBPoEditorFrame(obj);
	registerChild(newEditor);
	newEditor.setVisible(true);
}
/**
 * Sets the attributeValues property (java.util.Vector) value.
 * @param newAttributeValues The new value for the property.
 * @see #getAttributeValues
 */
public void setAttributeValues(Vector newAttributeValues) {
	attributeValues = newAttributeValues;
	// Clears the selection before the model receives the new rows; the cast requires the model
	// installed by preOpen.
	ObjectTableModel tm = (com.cyremex.frame.ui.ObjectTableModel) getTBpoEditor().getModel();
	getTBpoEditor().clearSelection();
	tm.setObjects(newAttributeValues);
}
/**
 * Sets the classMap property (com.cyremex.jdb.JDBClassMap) value.
 * @param newClassMap The new value for the property.
 * @see #getClassMap
 */
private void setClassMap(JDBClassMap newClassMap) {
	classMap = newClassMap;
}
/**
 * setEnablements method comment.
 */
public void setEnablements() {
	// No object disables everything that depends on one. Clone, Refresh and the visible
	// association table need a persistent object; Delete needs persistent and writable; Save, Save
	// Tree, Delete Tree and To Object need only writable. Example: a new writable object can be
	// saved but not cloned or deleted.
	getTBassociations().setEnabled(getPo() != null);
	getPBclone().setEnabled(getPo() != null && getPo().isPersistent());
	getPBdelete().setEnabled(getPo() != null && getPo().isPersistent() && getPo().isReadOnly() == false);
	getPBsave().setEnabled(getPo() != null && (getPo().isReadOnly() == false));
	getPBsaveAll().setEnabled(getPo() != null && (getPo().isReadOnly() == false));
	getPBdeleteAll().setEnabled(getPo() != null && (getPo().isReadOnly() == false));
	getPBValuesToObject().setEnabled(getPo() != null && (getPo().isReadOnly() == false));
	getPBrefresh().setEnabled(getPo() != null && getPo().isPersistent());
	getTBassociations().setVisible(getPo() != null && getPo().isPersistent());
	// Label reads, for example, Object state: Persistent & Read-Only. The title is the object's
	// toString, or the class map's when no object is loaded, which needs a non-null class map.
	String state = "Object state: ";
	String title = getClassMap().toString();
	if (getPo() == null) {
		state += "N/A";
	} else {
		if (getPo().isPersistent()) {
			state += "Persistent";
		} else {
			state += "New";
		}
		if (getPo().isReadOnly()) {
			state += " & Read-Only";
		}
		title = getPo().toString();
	}
	getTFPoLabel().setText(state);
	this.setTitle(title);
}
/**
 * Sets the persistentObjects property (java.util.Vector) value.
 * @param newPersistentObjects The new value for the property.
 * @see #getPersistentObjects
 */
public void setPersistentObjects(Vector newPersistentObjects) {
	// Also reruns setEnablements, so the label and title refresh with each list change.
	persistentObjects = newPersistentObjects;
	ObjectTableModel tm = (com.cyremex.frame.ui.ObjectTableModel) getTBretrievedObjects().getModel();
	tm.setObjects(newPersistentObjects);
	setEnablements();
}
/**
 * Sets the po property (com.cyremex.jdb.JDBPersistentObject) value.
 * @param newPo The new value for the property.
 * @see #getPo
 */
private void setPo(JDBPersistentObject newPo) {
	po = newPo;
	// Dereferences the new object, so null is not accepted; the class map follows the object.
	setClassMap(po.map());
	this.setTitle(newPo.toString());
}
/**
 * Set the selectionModel1 to a new value.
 * @param newValue javax.swing.ListSelectionModel
 */
private void setselectionModel1(javax.swing.ListSelectionModel newValue) {
	// Skipped when the model is unchanged; otherwise this frame's listener moves from the old
	// model to the new one, and the model is then mirrored back onto the table.
	if (ivjselectionModel1 != newValue) {
		try {
			if (ivjselectionModel1 != null) {
				ivjselectionModel1.removeListSelectionListener(this);
			}
			ivjselectionModel1 = newValue;
			if (ivjselectionModel1 != null) {
				ivjselectionModel1.addListSelectionListener(this);
			}
			// When called inside connPtoP1SetTarget the guard makes this a no-op.
			connPtoP1SetSource();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
}
/**
 * showRelations method comment.
 */
private void showRelations() {
	Vector rel = new Vector();
	// With an object loaded every association from getAllAssociations is listed; without one the
	// list is empty.
	if (getPo() != null) rel = getClassMap().getAllAssociations();
	ObjectTableModel tm = (com.cyremex.frame.ui.ObjectTableModel) getTBassociations().getModel();
	tm.setObjects(rel);
}
/**
 * valueChanged method comment.
 * @param e javax.swing.event.ListSelectionEvent
 */
public void valueChanged(javax.swing.event.ListSelectionEvent e) {
	// Only events from the tracked selection model are forwarded.
	if (e.getSource() == getselectionModel1()) connEtoC1(e);
}
/**
 * windowActivated method comment.
 * @param e java.awt.event.WindowEvent
 */
public void windowActivated(java.awt.event.WindowEvent e) {
	super.windowActivated(e);
}
/**
 * windowClosed method comment.
 * @param e java.awt.event.WindowEvent
 */
public void windowClosed(java.awt.event.WindowEvent e) {
	super.windowClosed(e);
	// Disposes only when this frame is the source; the superclass handling above runs for every
	// event.
	if (e.getSource() == this) connEtoM1(e);
}
/**
 * windowClosing method comment.
 * @param e java.awt.event.WindowEvent
 */
public void windowClosing(java.awt.event.WindowEvent e) {
	super.windowClosing(e);
}
/**
 * windowDeactivated method comment.
 * @param e java.awt.event.WindowEvent
 */
public void windowDeactivated(java.awt.event.WindowEvent e) {
	super.windowDeactivated(e);
}
/**
 * windowDeiconified method comment.
 * @param e java.awt.event.WindowEvent
 */
public void windowDeiconified(java.awt.event.WindowEvent e) {
	super.windowDeiconified(e);
}
/**
 * windowIconified method comment.
 * @param e java.awt.event.WindowEvent
 */
public void windowIconified(java.awt.event.WindowEvent e) {
	super.windowIconified(e);
}
/**
 * windowOpened method comment.
 * @param e java.awt.event.WindowEvent
 */
public void windowOpened(java.awt.event.WindowEvent e) {
	super.windowOpened(e);
}
}
