package com.cyremex.jdb.ui;

import java.awt.AWTEventMulticaster;
import java.util.EventListener;
import java.util.EventObject;

/**
 * Immutable pair node of a listener chain. add and remove build new chains, and each event is
 * delivered to a first, then b.
 */
public class WBClassTreePanelListenerEventMulticaster extends AWTEventMulticaster implements com.cyremex.jdb.ui.WBClassTreePanelListener {
protected WBClassTreePanelListenerEventMulticaster(EventListener a, EventListener b) {
	super(a,b);
	
}
/**
 * Adds a listener to the multicaster.
 *
 * @param a the listener which will receive the event
 * @param b the listener which will receive the event
 */
public static WBClassTreePanelListener add(WBClassTreePanelListener a, WBClassTreePanelListener b) {
    return (WBClassTreePanelListener)addInternal(a, b);
}
protected static EventListener addInternal(EventListener a, EventListener b) 
{
    // A null side means no listener, so adding to an empty chain returns the other listener
    // itself.
    if (a == null)  return b;
    if (b == null)  return a;
    return new WBClassTreePanelListenerEventMulticaster(a, b);
}
/**
 * Removes a listener.
 * @param a the listener to remove
 */
protected EventListener remove(WBClassTreePanelListener a) 
{
    if (a == this.a)  
    {
        return this.b;
    }
    if (a == this.b) 
    {
        return this.a;
    }
    // Searches both halves by identity. If neither half changed, this node is returned unchanged.
    EventListener a2 = remove((WBClassTreePanelListener)this.a, a);
    EventListener b2 = remove((WBClassTreePanelListener)this.b, a);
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
public static WBClassTreePanelListener remove(WBClassTreePanelListener l, WBClassTreePanelListener a) 
{
    // Removing the sole listener, or removing from an empty chain, yields null.
    if (l == a || l == null) {
	return null;
    }
    if (l instanceof WBClassTreePanelListenerEventMulticaster) 
    {
        return (WBClassTreePanelListener)((WBClassTreePanelListenerEventMulticaster)l).remove(a);
    } 
    else 
    {
        // A single listener that is not the one being removed stays as it is.
        return l;           // it's not here
    }

}
public void TRclassInheritanceTreeSelection_valueChanged(EventObject newEvent) {
	 ((WBClassTreePanelListener)a).TRclassInheritanceTreeSelection_valueChanged(newEvent);
	 ((WBClassTreePanelListener)b).TRclassInheritanceTreeSelection_valueChanged(newEvent);
	}
public void treeSelection_valueChanged(EventObject newEvent) {
	 ((WBClassTreePanelListener)a).treeSelection_valueChanged(newEvent);
	 ((WBClassTreePanelListener)b).treeSelection_valueChanged(newEvent);
	}
}
