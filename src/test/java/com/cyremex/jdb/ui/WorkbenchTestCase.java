package com.cyremex.jdb.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the Workbench once, as its main() does, finds its components by name,
 * answers its dialogs, picks browseTo in its file choosers and the top class "for all"
 * in its class chooser.
 */
public abstract class WorkbenchTestCase {
	/**
	 * Every option pane gets the same answer and has its message appended here in order. Every
	 * file chooser is given browseTo.
	 */
	static java.util.Vector dialogs = new java.util.Vector();
	static int answer = JOptionPane.OK_OPTION;
	static java.io.File browseTo;

	/** The started Workbench. */
	public static Workbench workbench() throws Exception {
		// The Workbench is started only once per JVM, so all tests share one instance and whatever
		// state earlier tests left in it.
		if (Workbench.getInstance() == null) {
			Workbench.main(new String[0]);
			// Polls for open dialogs every 100 ms on the event thread. It swallows every exception
			// so that one failed poll doesn't stop it. It is a daemon so it never keeps the JVM
			// alive.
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
		// The class chooser is tested first so it gets the tree answer: select row 0, the top
		// class, then "for all".
		for (int i = 0; i < windows.length; i++)
			if (windows[i] instanceof WBClassChooser && windows[i].isShowing()) {
				((javax.swing.JTree) find(windows[i], javax.swing.JTree.class, null)).setSelectionRow(0);
				((javax.swing.JButton) find(windows[i], javax.swing.JButton.class, "PBselectForAll")).doClick();
			}
			else if (windows[i] instanceof JDialog && windows[i].isShowing()) {
				// One dialog may hold both a file chooser and an option pane, so both are checked
				// independently.
				javax.swing.JFileChooser chooser = (javax.swing.JFileChooser) find(windows[i], javax.swing.JFileChooser.class, null);
				if (chooser != null) {
					chooser.setSelectedFile(browseTo);
					chooser.approveSelection();
				}
				JOptionPane pane = (JOptionPane) find(windows[i], JOptionPane.class, null);
				if (pane != null) {
					dialogs.addElement(String.valueOf(pane.getMessage()));
					pane.setValue(Integer.valueOf(answer));
				}
			}
	}

	/** The first component of the class, with the name when one is given. */
	public static Component find(Component parent, Class type, String name) {
		// Depth-first, parent before its children. A null name matches any name. Callers cast the
		// result and call on it, so a missing component surfaces there as a NullPointerException.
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

	/** Clicks the button of that name, on the event thread, and waits for its action. */
	public static void click(String name) throws Exception {
		clickIn(Workbench.getInstance(), name);
	}

	/** Clicks the button of that name in the window, on the event thread, and waits for its action. */
	public static void clickIn(final Component window, final String name) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((javax.swing.AbstractButton) find(window, javax.swing.AbstractButton.class, name)).doClick();
			}
		});
	}

	/** Types the text in the text field of that name, on the event thread. */
	public static void type(final String name, final String text) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((javax.swing.text.JTextComponent) find(Workbench.getInstance(), javax.swing.text.JTextComponent.class, name)).setText(text);
			}
		});
	}

	/** The text of the text component of that name in the window, read on the event thread. */
	public static String text(final Component window, final String name) throws Exception {
		// A one-element array carries the value out of the runnable, which can only capture final
		// locals.
		final String[] text = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				text[0] = ((javax.swing.text.JTextComponent) find(window, javax.swing.text.JTextComponent.class, name)).getText();
			}
		});
		return text[0];
	}
}
