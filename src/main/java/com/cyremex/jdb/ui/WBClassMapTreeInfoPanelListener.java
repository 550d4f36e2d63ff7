/*
 * Callback that WBClassMapTreeInfoPanel calls, through its multicaster, when its tree selection
 * changes.
 */
package com.cyremex.jdb.ui;

import java.util.EventListener;
import java.util.EventObject;

public interface WBClassMapTreeInfoPanelListener extends EventListener {
	void TreeInfoPanel_Selection_valueChanged(EventObject newEvent);
}
