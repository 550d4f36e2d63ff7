/*
 * Tests for the window classes that record each open hook in one shared Vector of event names and
 * each callback call in a Target, then compare both with the expected order and count. Every test
 * runs one window through a normal open and close. It then runs the refused cases: a panel or
 * window whose preOpen answers false, or a preClose that vetoes, and asserts that neither the
 * window nor the post open callback went further.
 */
package com.cyremex.frame.ui;

import static org.junit.Assert.*;

import com.cyremex.util.Callback;

import java.util.Vector;

import org.junit.Test;

public class OVWindowTest {

	/**
	 * A panel that appends "name.preOpen" and "name.postOpen" to the shared vector; setting
	 * openAllowed to false makes its preOpen refuse, which is how the tests stop an open sequence
	 * part way.
	 */
	public static class Recorder extends OVPanel {
		Vector events;
		String name;
		boolean openAllowed = true;
		public Recorder(Vector events, String name) {
			this.events = events;
			this.name = name;
		}
		public boolean preOpen() {
			events.addElement(name + ".preOpen");
			return openAllowed;
		}
		public void postOpen() {
			events.addElement(name + ".postOpen");
		}
	}

	/**
	 * Receives the callbacks, which are built from a method name string, so "done" and "result" in
	 * the tests must match these method names exactly.
	 */
	public static class Target {
		Vector calls = new Vector();
		public void done(String what) {
			calls.addElement(what);
		}
		public void result(Object mode) {
			calls.addElement("mode " + mode);
		}
	}

	/**
	 * Adds a panel whose preOpen answers false, and a post open callback that must not run.
	 */
	private static void addRefusingPanel(OVWindowInterface window, java.awt.Container contentPane, Vector events, Target target) {
		// The post open callback would add "stopped" to the target's calls, so callers check that
		// the call count has not grown to prove that the sequence stopped at this panel.
		Recorder refusing = new Recorder(events, "refusing");
		refusing.openAllowed = false;
		contentPane.add(refusing);
		window.registerPostOpenCallback(new Callback(target, "done", new Object[] { "stopped" }));
	}

	@Test
	public void appletRunsTheOpenAndCloseSequenceWithItsCallbacks() throws Exception {
		final Vector events = new Vector();
		OVApplet applet = new OVApplet() {
			public boolean preOpen() {
				events.addElement("applet.preOpen");
				return true;
			}
			public void postOpen() {
				events.addElement("applet.postOpen");
			}
			public boolean preClose() {
				events.addElement("applet.preClose");
				return true;
			}
		};
		Recorder outer = new Recorder(events, "outer");
		outer.add(new Recorder(events, "inner"));
		applet.getContentPane().add(outer);
		Target target = new Target();
		applet.registerPostOpenCallback(new Callback(target, "done", new Object[] { "opened" }));
		applet.setMode(OVWindowInterface.EDIT);
		// The later check expects "mode 2" instead of the string passed here, and it depends on
		// the mode set to EDIT on the line above.
		applet.registerCallback(target, "result", new String[] { "getMode" });
		OVApplet child = new OVApplet();
		applet.registerChild(child);
		assertSame(applet, child.getParentWindow());

		applet.start();
		// preOpen goes from the applet down, outer before inner, while postOpen comes back up,
		// inner before outer and the applet last, so nested panels see their parents prepared
		// first and finished last.
		assertEquals("[applet.preOpen, outer.preOpen, inner.preOpen, inner.postOpen, outer.postOpen, applet.postOpen]", events.toString());
		assertEquals("[opened]", target.calls.toString());
		applet.destroy();
		// destroy runs preClose, then invokes the result callback and empties the children vector,
		// which leaves it at size 0 rather than null.
		assertEquals("applet.preClose", events.lastElement());
		assertEquals("[opened, mode 2]", target.calls.toString());
		assertEquals(0, applet.getChildren().size());

		// With cancelCallback set, a second destroy must not record a third call.
		applet.cancelCallback(true);
		applet.destroy();
		assertEquals(2, target.calls.size());

		OVApplet stopped = new OVApplet();
		addRefusingPanel(stopped, stopped.getContentPane(), events, target);
		stopped.start();
		assertEquals("refusing.preOpen", events.lastElement());
		assertEquals(2, target.calls.size());
	}

	@Test
	public void framesOpenOnceAndCloseWithTheirChildren() throws Exception {
		Vector events = new Vector();
		OVFrame frame = new OVFrame("frame");
		Recorder panel = new Recorder(events, "panel");
		frame.getContentPane().add(panel);
		Target target = new Target();
		frame.registerCallback(target, "done", new Object[] { "closed" });
		OVFrame child = new OVFrame(frame);
		assertSame(frame, child.getParentWindow());
		// show() followed by setVisible(true) must run the open sequence only once; the opened
		// flag makes the second call a plain show, so one preOpen and postOpen pair is recorded.
		frame.show();
		frame.setVisible(true);
		assertEquals("[panel.preOpen, panel.postOpen]", events.toString());
		assertSame(frame, panel.getParentWindow());
		// The second dispose returns at once because of the disposed flag, so "closed" is recorded
		// once.
		frame.dispose();
		frame.dispose();
		assertEquals("[closed]", target.calls.toString());
		assertEquals(0, frame.getChildren().size());
		assertFalse(child.isDisplayable());

		// preClose answers false, so dispose returns before the callback, and the count stays at
		// 1.
		OVFrame vetoed = new OVFrame() {
			public boolean preClose() {
				return false;
			}
		};
		vetoed.registerCallback(target, "done", new Object[] { "vetoed" });
		vetoed.dispose();
		assertEquals(1, target.calls.size());

		OVFrame stopped = new OVFrame("stopped");
		addRefusingPanel(stopped, stopped.getContentPane(), events, target);
		stopped.setVisible(true);
		assertFalse(stopped.isShowing());
		assertEquals("refusing.preOpen", events.lastElement());
		assertEquals(1, target.calls.size());
	}

	@Test
	public void modalFrameOpensBeforeItBlocksAndCallsBackOnDispose() throws Exception {
		Vector events = new Vector();
		// setVisible on a modal dialog blocks this thread, so a Swing Timer checks every 200 ms
		// and, once the dialog is visible, stops itself before disposing it, which ends the block
		// and fires the callback once.
		final OVModalFrame dialog = new OVModalFrame(null, "modal", true);
		dialog.getContentPane().add(new Recorder(events, "panel"));
		Target target = new Target();
		dialog.registerCallback(target, "done", new Object[] { "chosen" });
		new javax.swing.Timer(200, new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				if (dialog.isVisible()) {
					((javax.swing.Timer) e.getSource()).stop();
					dialog.dispose();
				}
			}
		}).start();
		// The dialog runs the panel hooks before its blocking show, and dispose invokes the
		// callback, so both are recorded by the time this returns.
		dialog.setVisible(true);
		assertEquals("[panel.preOpen, panel.postOpen]", events.toString());
		assertEquals("[chosen]", target.calls.toString());

		// The dialog's own preOpen refuses before the panels are asked, so the "refused" panel
		// records nothing and the event count stays at 2.
		OVModalFrame refused = new OVModalFrame(null, "refused", false) {
			public boolean preOpen() {
				return false;
			}
		};
		refused.getContentPane().add(new Recorder(events, "refused"));
		refused.setVisible(true);
		assertFalse(refused.isShowing());
		assertEquals(2, events.size());

		OVModalFrame stopped = new OVModalFrame(null, "stopped", false);
		addRefusingPanel(stopped, stopped.getContentPane(), events, target);
		stopped.setVisible(true);
		assertFalse(stopped.isShowing());
		assertEquals("refusing.preOpen", events.lastElement());
		assertEquals(1, target.calls.size());
	}
}
