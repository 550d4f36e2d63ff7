package com.cyremex.jdb.ui;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

/**
 * Immutable pair node in a listener chain: add and remove return a new chain rather than changing
 * this one, and each event goes to a, then b.
 */
public class WBClassMapTreeInfoPanelListenerEventMulticaster extends AWTEventMulticaster implements WBClassMapTreeInfoPanelListener {
protected WBClassMapTreeInfoPanelListenerEventMulticaster(EventListener a, EventListener b) {
	super(a,b);
	
}
/**
 * Adds a listener to the multicaster.
 *
 * @param a the listener which will receive the event
 * @param b the listener which will receive the event
 */
public static WBClassMapTreeInfoPanelListener add(WBClassMapTreeInfoPanelListener a, WBClassMapTreeInfoPanelListener b) {
    return (WBClassMapTreeInfoPanelListener)addInternal(a, b);
}
protected static EventListener addInternal(EventListener a, EventListener b) 
{
    // A null side means no listener, so adding to an empty chain returns the other listener
    // unwrapped.
    if (a == null)  return b;
    if (b == null)  return a;
    return new WBClassMapTreeInfoPanelListenerEventMulticaster(a, b);
}
/**
 * Removes a listener.
 * @param a the listener to remove
 */
protected EventListener remove(WBClassMapTreeInfoPanelListener a) 
{
    if (a == this.a)  
    {
        return this.b;
    }
    if (a == this.b) 
    {
        return this.a;
    }
    // Removes from both halves by identity; if neither half changed, this node is returned as it
    // is.
    EventListener a2 = remove((WBClassMapTreeInfoPanelListener)this.a, a);
    EventListener b2 = remove((WBClassMapTreeInfoPanelListener)this.b, a);
    if (a2 == this.a && b2 == this.b) 
    {
        return this;  // Nothing was actually removed
    }
    return addInternal(a2, b2);
}
/**
 * Removes a listener from the multicaster.
 * @param l the current listener chain
 * @param a the listener to remove
 */
public static WBClassMapTreeInfoPanelListener remove(WBClassMapTreeInfoPanelListener l, WBClassMapTreeInfoPanelListener a) 
{
    // Removing the only listener, or removing from an empty chain, yields null.
    if (l == a || l == null) {
	return null;
    }
    if (l instanceof WBClassMapTreeInfoPanelListenerEventMulticaster) 
    {
        return (WBClassMapTreeInfoPanelListener)((WBClassMapTreeInfoPanelListenerEventMulticaster)l).remove(a);
    } 
    else 
    {
        return l;           // it's not here
    }

}
public void TreeInfoPanel_Selection_valueChanged(EventObject newEvent) {
	 ((WBClassMapTreeInfoPanelListener)a).TreeInfoPanel_Selection_valueChanged(newEvent);
	 ((WBClassMapTreeInfoPanelListener)b).TreeInfoPanel_Selection_valueChanged(newEvent);
	}
}
