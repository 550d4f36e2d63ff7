/*
 * Declares what an application window offers: mode codes, copying data between a domain object and
 * the screen, open and close hooks, parent and child window registration, callbacks and standard
 * message dialogs.
 */
package com.cyremex.frame.ui;

import com.cyremex.util.Callback;

import java.util.Vector;

/*
 * Base Interface for ObjectView windows.
 */
public interface OVWindowInterface {
    /**
     * Mode codes 0 to 5; nothing declared in this interface reads them.
     */
    int VIEW = 0;
    int NEW = 1;
    int EDIT = 2;
    int DELETE = 3;
    int SEARCH = 4;
	int VIEWALL = 5;

    void copyFromScreen() throws Exception;
    void copyToScreen() throws Exception;
    void dispose();
    Callback getCallback();
    Vector getChildren();
    OVWindowInterface getParentWindow();
    void postClose();
    void postOpen();
    boolean preClose();
    boolean preOpen();
    void registerCallback(Callback aCallback);
    void registerCallback(Object anObject, String aMethodName, Object[] someArguments);
    void registerChild(OVWindowInterface aWindow);
	void registerPostOpenCallback(Callback argCallback);
    void removeChild(OVWindowInterface aWindow);
    void setDomainObject(Object anObject);
	void cancelCallback(boolean option);
	boolean cancelCallback();
    void setParentWindow(OVWindowInterface aWindow);
    void setVisible(boolean visible);

	void showAttention(String message);
	void showError(String message);
	void showException(Throwable e);
	void showInformation(String message);
	/**
	 * The confirm dialogs return a boolean and have overloads taking a title; the other show
	 * methods return nothing.
	 */
	boolean showOkCancel(String message);
	boolean showOkCancel(String message, String title);
	void showWarning(String message);
	boolean showYesNo(String message);
	boolean showYesNo(String message, String title);
}
