package com.cyremex.jdb.ui;

import com.cyremex.jdb.JDBPersistentObject;

/**
 * The "XML Convertor" tab of the object editor: the XML of the object edited.
 */
public class WBXmlPanel extends com.cyremex.frame.ui.OVPanel {
	private javax.swing.JScrollPane ivjJScrollPane1 = null;
	private javax.swing.JTextArea ivjTAxml = null;

public WBXmlPanel() {
	super();
	initialize();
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
			// getJScrollPane1() returns the field just assigned, because it is no longer null, so
			// the text area becomes the viewport's view.
			getJScrollPane1().setViewportView(getTAxml());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane1;
}
/**
 * Return the TAxml property value.
 * @return javax.swing.JTextArea
 */
private javax.swing.JTextArea getTAxml() {
	if (ivjTAxml == null) {
		try {
			ivjTAxml = new javax.swing.JTextArea();
			ivjTAxml.setName("TAxml");
			ivjTAxml.setEditable(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTAxml;
}
/**
 * Errors while building the components are printed to standard output and not rethrown, so the
 * panel is still constructed, possibly without them.
 */
private void handleException(java.lang.Throwable exception) {

	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}
/**
 * Initialize the class.
 */
private void initialize() {
	try {
		setName("WBXmlPanel");
		setLayout(new java.awt.BorderLayout());
		add(getJScrollPane1(), "Center");
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Shows the XML of the object, nothing for null.
 * @param po the object edited.
 */
public void setPo(JDBPersistentObject po) {
	// A null object clears the text instead of leaving the previous object's XML shown.
	getTAxml().setText((po == null) ? "" : po.toXml(false));
	// Puts the caret at the start, so the view opens on the top of the XML.
	getTAxml().setCaretPosition(0);
}
}
