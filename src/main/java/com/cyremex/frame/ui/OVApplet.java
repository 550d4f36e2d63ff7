package com.cyremex.frame.ui;

import com.cyremex.util.Callback;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JOptionPane;

public class OVApplet extends JApplet implements OVWindowInterface

{
	private Vector children = null;
	private Callback callback = null;
	private Callback postOpenCallback = null;
	private Object domainObject; // to know related object
	private boolean cancelCallback = false;
	private OVWindowInterface parentWindow = null;
	private int mode = 0;
public boolean cancelCallback()
{
	return cancelCallback;
}
public void cancelCallback(boolean yesOrNo)
{
	cancelCallback = yesOrNo;
}
public void childrenPostOpen(Component parent)
{
	if (!(parent instanceof Container)) // only containers hold children;
		return;
	Component[] children = ((Container)parent).getComponents();
	for (int i = 0 ; i < children.length ; ++i)
	{
		Component child = children[i];
		childrenPostOpen(child);
	}
	if (parent instanceof OVPanel)
			((OVPanel)parent).postOpen();
}
public boolean childrenPreOpen(Component parent)
{
	if (!(parent instanceof Container)) // only containers hold children;
		return true;
	if (parent instanceof OVPanel)
		if (! ((OVPanel)parent).preOpen())
			return false;	// disrupt chain
	Component[] children = ((Container)parent).getComponents();
	for (int i = 0 ; i < children.length ; ++i)
	{
		Component child = children[i];
		if (! childrenPreOpen(child))
			return false;	// disrupt chain
	}
	return true;
}
/**
 * By default copyFromScreen() and copyToScreen() does nothing
**/
public void copyFromScreen() throws Exception
{
}
/**
 * By default does nothing
**/
public void copyToScreen() throws Exception
{
}
public void customizedDispose()
{
	preClose();
	CommonFrame commonFrame = new CommonFrame(this);
	commonFrame.closeChildren();
}
/**
	Closes the applet and invokes the callback if it was registered.
**/
public void destroy()
{
	customizedDispose();
	super.destroy();
	try{
		if ((getCallback() != null) && ! cancelCallback())
			getCallback().invoke();}
	catch(Exception e)
	{
		System.out.println("Error in callback, called by "+ getClass().getName());
		System.out.println("Method called: "+ getCallback().getMethodName());
		System.out.println(e.getMessage());
	}
	// as the name suggests
	postClose();
}
/**
 * Closes the applet by calling destroy().
**/
public void dispose()
{
	destroy() ;
}
public Callback getCallback()
{
	return callback;
}
public Vector getChildren() {
	return children;
}
public Object getDomainObject()
{
	return domainObject;
}
public int getMode()
{
	return mode;
}
public OVWindowInterface getParentWindow()
{
	return parentWindow;
}
public Callback getPostOpenCallback()
{
	return postOpenCallback;
}
public void postClose(){
	// Empty by design
	// This is invoked at the end of destroy(), after the associated
	// callback has been invoked
}
public void postOpen(){
	// Empty by design
	// This is invoked by start() after preOpen and the children's
	// preOpen/postOpen, before the post open callback
}
/**
 * preClose is invoked just before the close processing is started.
 * At this point any private records cleaning can be made (of the associated classmap)
**/
public boolean preClose()
{
	return true;
}
public boolean preOpen()
{
	return true;
}
public void registerCallback(Callback aCallback)
{
	callback = aCallback;
}
public void registerCallback(Object targetObj, String methodName, Object[] params)
{
	callback = new Callback(targetObj, methodName, params);
}
/*
	Registers the callback by providing the target object, its method and a set of getters
	to work as parameters to the method specified.
	The callback will have as the source panel this frame
	Callback created will have to be targeted to a method whose paramater count and type is the
	same than the anArrayWithGetters param
*/
public void registerCallback(Object targetObj, String methodName, String[] anArrayWithGetters)
{
	callback = new Callback(targetObj, methodName, this, anArrayWithGetters);
}
/**
	Add the window passed as a child of this window.
	It is registered on the internal collection, and its parent
	is set to the receiver (this)
**/
public void registerChild(OVWindowInterface child)
{
	if (child != null){
		if (this.getChildren() == null)
			children = new Vector();
		if (! this.getChildren().contains(child))
			this.getChildren().addElement(child);
		((OVWindowInterface)child).setParentWindow(((OVWindowInterface)this));
	}
}
public void registerPostOpenCallback(Callback aCallback)
{
	postOpenCallback = aCallback;
}
/**
	Removes the specified window from the collection of children.
**/
public void removeChild(OVWindowInterface window)
{
	if (window != null && children != null)
		children.removeElement(window);
}
public void setDeleteMode()
{
	mode = 3;
}
public void setDomainObject(Object obj)
{
	domainObject = obj;
}
public void setEditMode()
{
	mode = 2;
}
public void setMode(int aMode)
{
	mode = aMode;
}
public void setNewMode()
{
	mode = 1;
}
public void setParentWindow(OVWindowInterface aWindow)
{
	parentWindow = aWindow;
}
public void setSearchMode()
{
	mode = 4;
}
public void setViewAllMode()
{
	mode = 5;
}
public void setViewMode()
{
	mode = 0;
}
public void showAttention(String message)
{
	JOptionPane.showMessageDialog(this, message, "Attention", JOptionPane.WARNING_MESSAGE);
}
public void showError(String message)
{
	JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
}
public void showException(Throwable e)
{
	e.printStackTrace();
	String exceptionClass = e.getClass().getName();
	String message = exceptionClass +": "+ e.getMessage();
	JOptionPane.showMessageDialog(this, message, "Exception", JOptionPane.ERROR_MESSAGE);
}
public void showInformation(String message)
{
	JOptionPane.showMessageDialog(this, message, "Information" , JOptionPane.INFORMATION_MESSAGE);
}
/**
	Displays an OK/Cancel Dialog box and returns the user selection.
	Uses the default title and the provided message
**/
public boolean showOkCancel(String message)
{
	return showOkCancel(message,"Please Confirm");
}
/**
	Displays an OK/Cancel Dialog box and returns the user selection
**/
public boolean showOkCancel(String message, String title)
{
	int selected ;
	selected= JOptionPane.showConfirmDialog(this,message,title,JOptionPane.OK_CANCEL_OPTION,JOptionPane.WARNING_MESSAGE);
	if (selected == JOptionPane.OK_OPTION)
		return true ;
	else
		return false;
}
public void showWarning(String message)
{
	JOptionPane.showMessageDialog(this, message, "Warning", JOptionPane.WARNING_MESSAGE);
}
/**
	Displays a YES/No Dialog box and returns the user selection.
	Uses the default title and the provided message
**/
public boolean showYesNo(String message)
{	
	return showYesNo(message,"Please Confirm");
}
/**
	Displays an Yes/NO Dialog box and returns the user selection
**/
public boolean showYesNo(String message, String title)
{
	int selected ;
	selected= JOptionPane.showConfirmDialog(this,message,title,JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
	if (selected == JOptionPane.YES_OPTION)
		return true ;
	return false;
}
/**
	Runs the open sequence: preOpen, the children's preOpen and postOpen,
	postOpen and finally the post open callback; a preOpen answering false stops it
**/
public void start()
{
	if (!this.preOpen() || !this.childrenPreOpen(this)) // this will make the panels preOpen
		return;
	this.childrenPostOpen(this); // this will make the panels postOpen
	this.postOpen();
	try
    {
    	if (getPostOpenCallback() != null)
			getPostOpenCallback().invoke();
    }
    catch (Exception exc)
    {
    System.out.println("Error in post open callback, called by "+ getClass().getName());
    System.out.println("Method called: "+ getPostOpenCallback().getMethodName());
    System.out.println(exc.getMessage());
    }
}
public void stop()
{
}
}
