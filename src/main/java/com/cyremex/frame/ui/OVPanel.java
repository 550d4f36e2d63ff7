package com.cyremex.frame.ui;

import java.awt.LayoutManager;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The panel of ObjectView windows: the window that shows it calls its preOpen()
 * before it is shown and its postOpen() after.
 */
public class OVPanel extends JPanel {
	/**
	 * Only stored and answered here; this class gives the values no meaning.
	 */
	private int mode = 0;

public OVPanel() {
	super();
}
public OVPanel(LayoutManager layout) {
	super(layout);
}
public OVPanel(LayoutManager layout, boolean isDoubleBuffered) {
	super(layout, isDoubleBuffered);
}
public OVPanel(boolean isDoubleBuffered) {
	super(isDoubleBuffered);
}
public int getMode() {
	return mode;
}
/**
 * @return the ObjectView window that holds this panel, or null.
 */
public OVWindowInterface getParentWindow() {
	// Walks up the containers to the first one implementing OVWindowInterface; null while the
	// panel is not inside such a window, e.g. before it is added.
	return (OVWindowInterface) SwingUtilities.getAncestorOfClass(OVWindowInterface.class, this);
}
/**
 * Invoked by the window after it is shown, the inner panels first.
 */
public void postOpen() {
}
/**
 * Invoked by the window before it is shown, the outer panels first.
 * @return false to stop the open sequence.
 */
public boolean preOpen() {
	return true;
}
public void setMode(int aMode) {
	mode = aMode;
}
public void showError(String message) {
	JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
}
public void showException(Throwable e) {
	e.printStackTrace();
	// The stack trace is printed as well as shown; a null message shows as the word null.
	JOptionPane.showMessageDialog(this, e.getClass().getName() + ": " + e.getMessage(), "Exception", JOptionPane.ERROR_MESSAGE);
}
/**
	Displays an OK/Cancel Dialog box and returns the user selection
**/
public boolean showOkCancel(String message, String title) {
	// Closing the dialog without choosing answers false, like Cancel.
	return JOptionPane.showConfirmDialog(this, message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION;
}
}
