/*
 * Receives the class tree panel's two selection notices, one for each event source.
 */
package com.cyremex.jdb.ui;

import java.util.EventListener;
import java.util.EventObject;

public interface WBClassTreePanelListener extends EventListener {
	void TRclassInheritanceTreeSelection_valueChanged(EventObject newEvent);
	void treeSelection_valueChanged(EventObject newEvent);
}
