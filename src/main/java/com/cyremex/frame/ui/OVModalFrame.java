package com.cyremex.frame.ui;

import com.cyremex.util.Callback;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * The dialog of ObjectView windows. Showing it the first time runs the open sequence
 * (preOpen, the panels' preOpen and postOpen, postOpen and the post open callback) before
 * a modal show blocks. dispose() runs preClose, closes the children, then invokes the
 * callback, so that the result is there when the modal show returns.
 */
public class OVModalFrame extends JDialog implements OVWindowInterface, WindowListener {
	private Vector children = null;
	private Callback callback = null;
	private Callback postOpenCallback = null;
	private Object domainObject; // to know related object
	private boolean cancelCallback = false;
	private OVWindowInterface parentWindow = null;
	private boolean opened = false;
	private boolean disposed = false;

public OVModalFrame() {
	super();
}
public OVModalFrame(Frame owner) {
	super(owner);
}
public OVModalFrame(Frame owner, String title) {
	super(owner, title);
}
public OVModalFrame(Frame owner, String title, boolean modal) {
	super(owner, title, modal);
}
public OVModalFrame(Frame owner, boolean modal) {
	super(owner, modal);
}
public boolean cancelCallback() {
	return cancelCallback;
}
public void cancelCallback(boolean yesOrNo) {
	cancelCallback = yesOrNo;
}
/**
 * By default copyFromScreen() and copyToScreen() does nothing
**/
public void copyFromScreen() throws Exception {
}
public void copyToScreen() throws Exception {
}
/**
	Closes the dialog after preClose agrees, closes its children and invokes the callback if it was registered.
**/
public void dispose() {
	if (disposed)
		return;
	CommonFrame commonFrame = new CommonFrame(this);
	if (!commonFrame.customizedDispose())
		return;
	disposed = true;
	super.dispose();
	if (!cancelCallback())
		commonFrame.invoke(getCallback(), "callback");
	commonFrame.postDispose();
}
public Callback getCallback() {
	return callback;
}
public Vector getChildren() {
	return children;
}
public OVWindowInterface getParentWindow() {
	return parentWindow;
}
public Callback getPostOpenCallback() {
	return postOpenCallback;
}
public void postClose() {
}
public void postOpen() {
}
public boolean preClose() {
	return true;
}
public boolean preOpen() {
	return true;
}
public void registerCallback(Callback aCallback) {
	callback = aCallback;
}
public void registerCallback(Object targetObj, String methodName, Object[] params) {
	callback = new Callback(targetObj, methodName, params);
}
public void registerChild(OVWindowInterface child) {
	if (child != null) {
		if (getChildren() == null)
			children = new Vector();
		if (!getChildren().contains(child))
			getChildren().addElement(child);
		child.setParentWindow(this);
	}
}
public void registerPostOpenCallback(Callback aCallback) {
	postOpenCallback = aCallback;
}
public void removeChild(OVWindowInterface window) {
	if (window != null && children != null)
		children.removeElement(window);
}
public void setDomainObject(Object obj) {
	domainObject = obj;
}
public void setParentWindow(OVWindowInterface aWindow) {
	parentWindow = aWindow;
}
/**
 * Shows the dialog; the first time through the open sequence.
 */
public void show() {
	if (opened)
		super.show();
	else
		setVisible(true);
}
/**
 * Shows the dialog; the first time through the open sequence, unless preOpen() or a panel's preOpen() answers false.
 */
public void setVisible(boolean visible) {
	if (!visible || opened) {
		super.setVisible(visible);
		return;
	}
	if (!preOpen() || !CommonFrame.childrenPreOpen(this)) // this will make the panels preOpen
		return;
	opened = true;
	CommonFrame.childrenPostOpen(this); // this will make the panels postOpen
	postOpen();
	new CommonFrame(this).invoke(getPostOpenCallback(), "post open callback");
	super.setVisible(true);
}
public void showAttention(String message) {
	JOptionPane.showMessageDialog(this, message, "Attention", JOptionPane.WARNING_MESSAGE);
}
public void showError(String message) {
	JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
}
public void showException(Throwable e) {
	e.printStackTrace();
	JOptionPane.showMessageDialog(this, e.getClass().getName() + ": " + e.getMessage(), "Exception", JOptionPane.ERROR_MESSAGE);
}
public void showInformation(String message) {
	JOptionPane.showMessageDialog(this, message, "Information", JOptionPane.INFORMATION_MESSAGE);
}
public boolean showOkCancel(String message) {
	return showOkCancel(message, "Please Confirm");
}
public boolean showOkCancel(String message, String title) {
	return JOptionPane.showConfirmDialog(this, message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION;
}
public void showWarning(String message) {
	JOptionPane.showMessageDialog(this, message, "Warning", JOptionPane.WARNING_MESSAGE);
}
public boolean showYesNo(String message) {
	return showYesNo(message, "Please Confirm");
}
public boolean showYesNo(String message, String title) {
	return JOptionPane.showConfirmDialog(this, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
}
public void windowActivated(WindowEvent e) {
}
public void windowClosed(WindowEvent e) {
}
public void windowClosing(WindowEvent e) {
}
public void windowDeactivated(WindowEvent e) {
}
public void windowDeiconified(WindowEvent e) {
}
public void windowIconified(WindowEvent e) {
}
public void windowOpened(WindowEvent e) {
}
}
