/*
 * Chains WBAssociationPanelListener objects into a binary tree of AWT multicaster nodes, so that
 * one field can hold any number of listeners. add keeps a lone listener unwrapped and only makes a
 * node when both sides are non-null. Each event method calls a before b, so listeners added
 * earlier hear events first.
 */
package com.cyremex.jdb.ui;

import java.util.EventListener;

public class WBAssociationPanelListenerEventMulticaster extends java.awt.AWTEventMulticaster
	implements WBAssociationPanelListener
{
protected WBAssociationPanelListenerEventMulticaster (EventListener a, EventListener b)
{
	super (a, b);
}

public static WBAssociationPanelListener add(

	WBAssociationPanelListener a, WBAssociationPanelListener b)
{
	return (WBAssociationPanelListener) addInternal(a, b);
}

protected static EventListener addInternal(EventListener a, EventListener b)
{
	if (a == null)  return b;
	// A null side collapses to the other side, so adding to an empty chain returns the new
	// listener itself.
	if (b == null)  return a;

	return new WBAssociationPanelListenerEventMulticaster(a, b);
}

public void PBcancelAssociationAction (java.util.EventObject newEvent)
{
	((WBAssociationPanelListener) a).PBcancelAssociationAction(newEvent);
	((WBAssociationPanelListener) b).PBcancelAssociationAction(newEvent);
}

public void PBsaveAssociationAction (java.util.EventObject newEvent)
{
	((WBAssociationPanelListener) a).PBsaveAssociationAction(newEvent);
	((WBAssociationPanelListener) b).PBsaveAssociationAction(newEvent);
}

protected EventListener remove(WBAssociationPanelListener oldListener)
{
	// A direct child match collapses this node to its sibling.
	if (oldListener == a)  return b;
	if (oldListener == b)  return a;
	EventListener a2 = remove((WBAssociationPanelListener) a, oldListener);
	EventListener b2 = remove((WBAssociationPanelListener) b, oldListener);
	// When neither branch changed, the same node is returned, so the caller's chain is unchanged.
	if (a2 == a && b2 == b) {
		return this;	// it's not here
	}
	return addInternal(a2, b2);
}

public static WBAssociationPanelListener remove(

	WBAssociationPanelListener l, WBAssociationPanelListener oldl)
{
	// Removing the only listener, or removing from an empty chain, yields null.
	if (l == oldl || l == null) {
		return null;
	}
	else if (l instanceof WBAssociationPanelListenerEventMulticaster) {
		return (WBAssociationPanelListener)((WBAssociationPanelListenerEventMulticaster)l).remove(oldl);
	} else {
		return l;		// it's not here
	}
}

}
