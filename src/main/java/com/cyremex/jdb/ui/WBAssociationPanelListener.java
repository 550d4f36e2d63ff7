/*
 * Callback interface through which an association panel reports its cancel and save actions.
 */
package com.cyremex.jdb.ui;

import java.util.EventListener;
import java.util.EventObject;

public interface WBAssociationPanelListener  extends EventListener
{
	void PBcancelAssociationAction(EventObject event);

	void PBsaveAssociationAction(EventObject event);
}
