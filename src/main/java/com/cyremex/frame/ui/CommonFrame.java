package com.cyremex.frame.ui;

import com.cyremex.util.Callback;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

public class CommonFrame {

	OVWindowInterface ovFrame;

	public CommonFrame(OVWindowInterface aOVWindowInterface) {
		ovFrame = aOVWindowInterface;
	}

	public void closeChildren() {
		Vector openChildren = ovFrame.getChildren();

		if (openChildren != null) {
			int openChildrenCount = openChildren.size();
			// A copy is walked, so the loop is unaffected if removeChild shrinks the vector
			// returned by getChildren.
			OVWindowInterface[] openChildrenCopy = new OVWindowInterface[openChildrenCount];
			openChildren.copyInto(openChildrenCopy);
			// close Children Frames...
			for (int i = 0; i < openChildrenCount; i++) {
				openChildrenCopy[i].dispose();
				ovFrame.removeChild(openChildrenCopy[i]);
			}
		}
	}

	public boolean customizedDispose() {
		boolean ret = false;
		OVWindowInterface myParent = ovFrame.getParentWindow();

		// preClose can veto. When it does, nothing is detached or closed and false is returned.
		if (ovFrame.preClose()) {
			if (myParent != null) {
				// Detach from the parent first, then close this window's children.
				myParent.removeChild(ovFrame);
			}
			closeChildren();
			ret = true;
		}

		return ret;
	}

	public void postDispose() {
		ovFrame.getParentWindow();
		ovFrame.postClose();
	}

	/**
	 * Runs the preOpen of the panels in the component, the outer ones first.
	 * @return false when a panel stops the chain.
	 */
	public static boolean childrenPreOpen(Component parent) {
		if (!(parent instanceof Container)) // only containers hold children;
			return true;
		if (parent instanceof OVPanel)
			if (!((OVPanel) parent).preOpen())
				return false; // disrupt chain
		Component[] children = ((Container) parent).getComponents();
		// A false from any nested panel also skips the remaining siblings.
		for (int i = 0; i < children.length; ++i)
			if (!childrenPreOpen(children[i]))
				return false; // disrupt chain
		return true;
	}

	/**
	 * Runs the postOpen of the panels in the component, the inner ones first.
	 */
	public static void childrenPostOpen(Component parent) {
		if (!(parent instanceof Container)) // only containers hold children;
			return;
		Component[] children = ((Container) parent).getComponents();
		for (int i = 0; i < children.length; ++i)
			childrenPostOpen(children[i]);
		if (parent instanceof OVPanel)
			((OVPanel) parent).postOpen();
	}

	/**
	 * Invokes the callback of the window, if any, and reports its error.
	 * @param kind what the callback is, for the report.
	 */
	public void invoke(Callback callback, String kind) {
		// A null callback does nothing. Exceptions are printed and not rethrown, so the caller
		// carries on.
		try {
			if (callback != null)
				callback.invoke();
		} catch (Exception e) {
			System.out.println("Error in " + kind + ", called by " + ovFrame.getClass().getName());
			System.out.println("Method called: " + callback.getMethodName());
			System.out.println(e.getMessage());
		}
	}
}
