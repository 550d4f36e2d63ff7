/*
 * Starts the shared Workbench through WorkbenchTestCase and checks that the tabbed pane named
 * JTabbedPane2 has six tabs, Settings first and Messages last, and that the EFurl, EFjdbcDriver
 * and EFoutputDirectory fields show the values from objectview.properties.
 */
package com.cyremex.jdb.ui;

import static org.junit.Assert.*;

import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JTabbedPane;

import org.junit.Test;

public class WorkbenchTest extends WorkbenchTestCase {

	@Test
	public void startsWithItsSixTabsAndTheSettingsOfTheFile() throws Exception {
		Workbench workbench = workbench();
		assertTrue(workbench.isShowing());
		JTabbedPane tabs = (JTabbedPane) find(workbench, JTabbedPane.class, "JTabbedPane2");
		assertEquals(6, tabs.getTabCount());
		assertEquals("Settings", tabs.getTitleAt(0));
		assertEquals("Messages", tabs.getTitleAt(5));
		Properties file = new Properties();
		// The file is opened relative to the working directory, so the test has to run where
		// objectview.properties lies.
		file.load(new FileInputStream("objectview.properties"));
		assertEquals(file.getProperty("DB_CONNECTION_URL"), text(workbench, "EFurl"));
		assertEquals(file.getProperty("JDB_JDBC_DRIVER"), text(workbench, "EFjdbcDriver"));
		assertEquals(file.getProperty("JDB_OUT_DIR"), text(workbench, "EFoutputDirectory"));
	}
}
