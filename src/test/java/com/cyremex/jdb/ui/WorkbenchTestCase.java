package com.cyremex.jdb.ui;

import com.cyremex.jdb.ModelTestCase;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the Workbench once, as its main() does, on the tests' in-memory database,
 * finds its components by name and answers its dialogs.
 */
public abstract class WorkbenchTestCase extends ModelTestCase {
	static java.util.Vector dialogs = new java.util.Vector();
	static int answer = JOptionPane.OK_OPTION;

	/** The started Workbench. */
	public static Workbench workbench() throws Exception {
		if (Workbench.getInstance() == null) {
			Workbench.main(new String[0]);
			Thread watcher = new Thread() {
				public void run() {
					while (true) {
						try {
							Thread.sleep(100);
							SwingUtilities.invokeAndWait(new Runnable() {
								public void run() {
									answerDialogs();
								}
							});
						} catch (Exception e) {
						}
					}
				}
			};
			watcher.setDaemon(true);
			watcher.start();
		}
		return Workbench.getInstance();
	}

	static void answerDialogs() {
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++)
			if (windows[i] instanceof JDialog && windows[i].isShowing()) {
				JOptionPane pane = (JOptionPane) find(windows[i], JOptionPane.class, null);
				if (pane != null) {
					dialogs.addElement(String.valueOf(pane.getMessage()));
					pane.setValue(Integer.valueOf(answer));
				}
			}
	}

	/** The first component of the class, with the name when one is given. */
	public static Component find(Component parent, Class type, String name) {
		if (type.isInstance(parent) && (name == null || name.equals(parent.getName())))
			return parent;
		if (parent instanceof Container) {
			Component[] children = ((Container) parent).getComponents();
			for (int i = 0; i < children.length; i++) {
				Component found = find(children[i], type, name);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Runs the action on the event thread, as a click does, and waits for it. */
	public static void onEventThread(Runnable action) throws Exception {
		SwingUtilities.invokeAndWait(action);
	}
}
