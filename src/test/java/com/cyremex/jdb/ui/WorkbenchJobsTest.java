/*
 * End to end tests that drive the Workbench through its buttons and lists against an in-memory
 * HSQLDB database. They connect, map tables to class maps, compare and synchronize, validate, then
 * generate Java sources, compile them and load them back. After that they explore rows, edit
 * objects and associations, and change settings. The methods share the database, the Workbench
 * singleton, the maps held by JDBSystem and the output directory, so the letter prefixes with
 * NAME_ASCENDING ordering make a_ to k_ run in sequence, each relying on what earlier ones left.
 * Helpers that change selection go through SwingUtilities.invokeAndWait so the change happens on
 * the event thread.
 */
package com.cyremex.jdb.ui;

import static org.junit.Assert.*;

import com.cyremex.jdb.JDBAssociationMap;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.jdb.JDBSystem;
import com.cyremex.jdb.model.ModelMapInitializer;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The Workbench's jobs, in the order a person does them, on a database of its own. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorkbenchJobsTest extends WorkbenchTestCase {
	/**
	 * An HSQLDB mem database lives as long as the JVM runs, so the tables created in a_ remain for
	 * every later test.
	 */
	static final String URL = "jdbc:hsqldb:mem:workbench";
	/**
	 * Created in a_ and used as both input and output directory; e_, f_ and j_ read or empty its
	 * wb subdirectory.
	 */
	static File out;

	static String text(String name) throws Exception {
		return text(Workbench.getInstance(), name);
	}

	/** The messages shown, read from the Workbench's buffer: threads other than the event thread empty and refill the message pane. */
	static String messages() {
		return Workbench.getInstance().messages.toString();
	}

	static JList list(String name) {
		return (JList) find(Workbench.getInstance(), JList.class, name);
	}

	/** Waits for the threads of the class that a click started to end. */
	static void waitFor(Class type) throws Exception {
		// Takes one snapshot of the live threads and joins each one of the type, so threads
		// started after the snapshot are not waited for.
		Object[] threads = Thread.getAllStackTraces().keySet().toArray();
		for (int i = 0; i < threads.length; i++)
			if (type.isInstance(threads[i]))
				((Thread) threads[i]).join();
	}

	/** Selects the value in the list of that name, on the event thread. */
	static void select(final String name, final Object value) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				list(name).setSelectedValue(value, false);
			}
		});
	}

	/** Selects the class map of that name in the class tree, on the event thread. */
	static void selectClass(final WBClassTreePanel tree, final String name) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				tree.selectClassMapNamed(name, true);
			}
		});
	}

	@Test
	public void a_connectListsTheTablesAndReportsAWrongUrl() throws Exception {
		// Four tables, with BOOK_GENRE linking BOOK and GENRE, and one author (Ann, id 1) and one
		// book (id 1) that g_ and f_ rely on.
		Connection c = DriverManager.getConnection(URL, "SA", "");
		Statement s = c.createStatement();
		s.execute("CREATE TABLE AUTHOR (ID INTEGER PRIMARY KEY, NAME VARCHAR(40) NOT NULL, BORN DATE)");
		s.execute("CREATE TABLE BOOK (ID INTEGER PRIMARY KEY, AUTHOR_ID INTEGER REFERENCES AUTHOR(ID), TITLE VARCHAR(80), PRICE DECIMAL(8,2))");
		s.execute("CREATE TABLE GENRE (ID INTEGER PRIMARY KEY, LABEL VARCHAR(20))");
		s.execute("CREATE TABLE BOOK_GENRE (BOOK_ID INTEGER REFERENCES BOOK(ID), GENRE_ID INTEGER REFERENCES GENRE(ID), PRIMARY KEY (BOOK_ID, GENRE_ID))");
		s.execute("INSERT INTO AUTHOR VALUES (1, 'Ann', DATE '1970-01-02')");
		s.execute("INSERT INTO BOOK VALUES (1, 1, 'First', 9.99)");
		c.close();
		workbench();
		// f_ compiles the generated classes into a wb directory under the test classes, so files
		// left there from an earlier run are deleted here; only files directly inside it are
		// removed.
		File stale = new File(new File(WorkbenchJobsTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()), "wb");
		String[] staleFiles = stale.exists() ? stale.list() : new String[0];
		for (int i = 0; i < staleFiles.length; i++)
			new File(stale, staleFiles[i]).delete();
		out = Files.createTempDirectory("generated").toFile();
		type("EFmapInitializers", "wb.WbMapInitializer");
		click("PBloadMaps");
		type("EFoutputDirectory", out.getPath());
		type("EFinputDirectory", out.getPath());
		// A file URL with ifexists=true on a missing path fails to connect, and the dialogs were
		// cleared first so exactly that one error dialog is counted.
		type("EFurl", "jdbc:hsqldb:file:/nonexistent/dir/db;ifexists=true");
		dialogs.removeAllElements();
		click("PBconnect");
		assertEquals(1, dialogs.size());
		type("EFurl", URL);
		click("PBconnect");
		assertTrue(text("TPmessage"), text("TPmessage").startsWith("Connected"));
		assertEquals(4, list("LBtable").getModel().getSize());
	}

	@Test
	public void b_mapSelectedTablesMakesClassMaps() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Indices 0 to 3 select all four tables, so every table gets a class map.
				list("LBtable").setSelectionInterval(0, 3);
			}
		});
		click("PBaddSelected");
		JDBClassMap book = (JDBClassMap) JDBSystem.getInstance().getAllClassMapsForTable("BOOK").firstElement();
		assertEquals("wb.Book", book.getJavaName());
		assertEquals("wb.WbMapInitializer", book.getMapInitializerClassName());
		assertEquals(4, JDBSystem.getInstance().getAllClassMaps().size());
		assertTrue(text("TFmessage").contains("New Map generated: JDBClassMap { wb.Genre >> GENRE }"));
		click("PBselectNews");
		assertEquals(0, list("LBtable").getSelectedIndices().length);
		click("PBclearMessage");
		assertEquals("", text("TFmessage"));
		select("LBclass", "wb.Genre");
		dialogs.removeAllElements();
		// wb.Genre has a map but no compiled class yet, so exploring it shows an error and opens
		// no object editor.
		click("PBexploreClass");
		assertTrue(dialogs.toString(), dialogs.toString().contains("Java Class not found"));
		assertNull(window(WBPoEditorFrame.class));
	}

	@Test
	public void c_compareAndUpdateMapFromTableDefinition() throws Exception {
		select("LBtable", "BOOK");
		select("LBclass", "wb.Book");
		click("PBcompareSelected");
		assertTrue(text("TFmessage"), text("TFmessage").contains("in synch"));
		Connection c = DriverManager.getConnection(URL, "SA", "");
		// Adding a column after the in-synch check makes the next comparison report PAGES, and
		// synchronize then adds a "pages" attribute to the map.
		c.createStatement().execute("ALTER TABLE BOOK ADD COLUMN PAGES INTEGER");
		c.close();
		click("PBcompareSelected");
		assertTrue(text("TFmessage"), text("TFmessage").contains("PAGES"));
		click("PBsynchronize");
		JDBClassMap book = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get("wb.Book");
		assertNotNull(book.findJavaAttributeMapFor("pages"));
	}

	@Test
	public void d_validationChecksEachSelectedClass() throws Exception {
		click("PBselectAll");
		assertEquals(4, list("LBclasses").getSelectedIndices().length);
		click("PBstart");
		// Validation runs on ValidationJob threads, so the messages are read only after they end.
		waitFor(WBModelValidationPanel.ValidationJob.class);
		assertTrue(messages(), messages().contains("Validation.Map: wb.Author"));
		click("PBstop");
	}

	@Test
	public void e_generateWritesTheInitializerAndTheClasses() throws Exception {
		WBModelGenerationPanel generation = (WBModelGenerationPanel) find(Workbench.getInstance(), WBModelGenerationPanel.class, null);
		javax.swing.JTable selected = table(generation, "TBselectedClasses");
		JDBClassMap bookGenre = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get("wb.BookGenre");
		// Associations are added by hand: BookGenre gets one-to-one links ("1") to Genre and Book,
		// and Book gets many ("m") BookGenres. Genre gets a many-to-many books association through
		// BookGenre, whose M to M id names the BookGenre, Book and book hop. f_ uses setBooks,
		// getBooks and deleteBook on Genre, which depend on these.
		bookGenre.addAssociation(ModelMapInitializer.association("wb.Genre", "1", "genre", "genreId", "id", "wb.Genre"));
		bookGenre.addAssociation(ModelMapInitializer.association("wb.Book", "1", "book", "bookId", "id", "wb.Book"));
		((JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get("wb.Book")).addAssociation(ModelMapInitializer.association("wb.BookGenre", "m", "bookGenres", "id", "bookId", "wb.Book"));
		JDBAssociationMap books = ModelMapInitializer.association("wb.BookGenre", "m", "bookGenres", "id", "genreId", "wb.Genre");
		books.getMToMAssocIds().addElement("wb.BookGenre,wb.Book,book");
		((JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get("wb.Genre")).addAssociation(books);
		click("PBaddNews");
		assertEquals(4, selected.getRowCount());
		click("PBremoveAll");
		assertEquals(0, selected.getRowCount());
		selectClass((WBClassTreePanel) find(generation, WBClassTreePanel.class, null), "wb.Book");
		click("PBaddOne");
		assertEquals(1, selected.getRowCount());
		selectRow(selected, 0);
		click("PBremove");
		assertEquals(0, selected.getRowCount());
		click("PBaddAll");
		click("PBgenerate");
		waitFor(JDBJavaCodeGenerator.class);
		File book = new File(out, "wb" + File.separator + "Book.java");
		assertTrue(messages(), book.exists());
		String source = new String(Files.readAllBytes(book.toPath()));
		// Code is inserted after a user code marker and a method is added before the last closing
		// brace; regenerating must keep both, which the "merged with" message and the check below
		// confirm.
		source = source.replace("// user.code.begin {1}.10.1.getTitle", "// user.code.begin {1}.10.1.getTitle\n\tif (title == null) return \"untitled\";");
		source = source.substring(0, source.lastIndexOf('}')) + "public String shout() { return getTitle().toUpperCase(); }\n}";
		Files.write(book.toPath(), source.getBytes());
		click("PBgenerate");
		waitFor(JDBJavaCodeGenerator.class);
		assertTrue(messages(), messages().contains("merged with"));
		source = new String(Files.readAllBytes(book.toPath()));
		assertTrue(source, source.contains("return \"untitled\";") && source.contains("public String shout()"));

		JDBClassMap bookMap = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get("wb.Book");
		String superclass = bookMap.getJavaSuperclassName();
		// With no superclass set, generating into another directory must throw a MappingException
		// naming wb.Book; if it does not, fail shows the file written, and finally puts the
		// superclass back for later tests.
		bookMap.setJavaSuperclassName(null);
		File elsewhere = Files.createTempDirectory("generated").toFile();
		try {
			new JDBJavaCodeGenerator(new java.util.Vector(), JDBSystem.getInstance().getSchema(), elsewhere.getPath(), elsewhere.getPath(), null, Workbench.getInstance()).generateClass(new JDBMapGenerationInfo(bookMap));
			fail(new String(Files.readAllBytes(new File(elsewhere, "wb" + File.separator + "Book.java").toPath())));
		} catch (com.cyremex.jdb.MappingException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("wb.Book"));
		} finally {
			bookMap.setJavaSuperclassName(superclass);
		}
	}

	@Test
	public void f_generatedSourcesCompileAndLoadBackAsTheMapping() throws Exception {
		// The sources are compiled into the test classes directory, the one cleaned in a_, with
		// the main classes on the class path; a result of 0 means success, and Class.forName below
		// can then find wb.Book.
		File classes = new File(WorkbenchJobsTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		File main = new File(JDBSystem.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		java.util.Vector arguments = new java.util.Vector();
		arguments.addElement("-d");
		arguments.addElement(classes.getPath());
		arguments.addElement("-cp");
		arguments.addElement(main.getPath());
		String[] files = new File(out, "wb").list();
		for (int i = 0; i < files.length; i++)
			arguments.addElement(new File(new File(out, "wb"), files[i]).getPath());
		assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, (String[]) arguments.toArray(new String[0])));
		click("PBloadMaps");
		assertTrue(messages().contains("Mapping schema loaded: wb.WbMapInitializer"));
		Class bookClass = Class.forName("wb.Book");
		com.cyremex.jdb.JDBPersistentObject book = (com.cyremex.jdb.JDBPersistentObject) bookClass.newInstance();
		bookClass.getMethod("setId", new Class[] { Integer.class }).invoke(book, new Object[] { Integer.valueOf(2) });
		bookClass.getMethod("setAuthorId", new Class[] { Integer.class }).invoke(book, new Object[] { Integer.valueOf(1) });
		book.save();
		java.util.Hashtable key = new java.util.Hashtable();
		key.put("id", Integer.valueOf(2));
		Object read = com.cyremex.jdb.JDBPersistentObject.retrieve("wb.Book", key);
		// The saved book has no title, so "untitled" proves that the code inserted in e_ survived
		// the merge and compiled.
		assertEquals("untitled", bookClass.getMethod("getTitle", new Class[0]).invoke(read, new Object[0]));

		Class genreClass = Class.forName("wb.Genre");
		com.cyremex.jdb.JDBPersistentObject genre = (com.cyremex.jdb.JDBPersistentObject) genreClass.newInstance();
		genreClass.getMethod("setId", new Class[] { Integer.class }).invoke(genre, new Object[] { Integer.valueOf(1) });
		genre.save();
		java.util.Vector books = new java.util.Vector();
		books.addElement(read);
		genreClass.getMethod("setBooks", new Class[] { java.util.Vector.class }).invoke(genre, new Object[] { books });
		genre.saveAll();
		books = (java.util.Vector) genreClass.getMethod("getBooks", new Class[0]).invoke(genre, new Object[0]);
		assertEquals("[wb.Book {id=2}]", books.toString());
		genreClass.getMethod("deleteBook", new Class[] { bookClass }).invoke(genre, new Object[] { read });
		// deleteBook must also remove the BookGenre row that saveAll stored.
		assertEquals(0, com.cyremex.jdb.JDBPersistentObject.retrieveAll("wb.BookGenre").size());
	}

	/** The last window of the class that shows. */
	static java.awt.Window window(Class type) {
		// Walks from the end of the window list back, so it returns the showing window of the type
		// that comes last.
		java.awt.Window[] windows = java.awt.Window.getWindows();
		for (int i = windows.length - 1; i >= 0; i--)
			if (type.isInstance(windows[i]) && windows[i].isShowing())
				return windows[i];
		return null;
	}

	static javax.swing.JTable table(java.awt.Component window, String name) {
		return (javax.swing.JTable) find(window, javax.swing.JTable.class, name);
	}

	/** Selects the row of the table, on the event thread. */
	static void selectRow(final javax.swing.JTable table, final int row) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				table.setRowSelectionInterval(row, row);
			}
		});
	}

	/** Closes the window on the event thread. */
	static void close(final java.awt.Window window) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				window.dispose();
			}
		});
	}

	@Test
	public void g_exploreDataShowsTheRowsAndOpensTheirObject() throws Exception {
		select("LBtable", "AUTHOR");
		click("PBexploreTable");
		WBTableExplorerFrame explorer = (WBTableExplorerFrame) window(WBTableExplorerFrame.class);
		javax.swing.JTable rows = table(explorer, "TBtableData");
		assertEquals(1, rows.getRowCount());
		// The NAME column is looked up by name in the JdbcTableModel; column 0 is used only when
		// the model has no rows.
		assertEquals("Ann", rows.getValueAt(0, rows.getModel().getRowCount() > 0 ? ((com.cyremex.frame.ui.JdbcTableModel) rows.getModel()).getColumnIndexForName("NAME") : 0));
		selectRow(rows, 0);
		clickIn(explorer, "PBOpenObject");
		WBPoEditorFrame editor = (WBPoEditorFrame) window(WBPoEditorFrame.class);
		assertEquals("Ann", editor.getPo().getClass().getMethod("getName", new Class[0]).invoke(editor.getPo(), new Object[0]));
		String xml = text(editor, "TAxml");
		assertTrue(xml, xml.contains("<name>Ann</name>"));
		close(explorer);
		// Closing the explorer must also dispose the editor it opened.
		assertFalse(editor.isDisplayable());
	}

	/** Enters the value of the attribute in the editor's values, on the event thread. */
	static void enter(final WBPoEditorFrame editor, final String attribute, final String value) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				table(editor, "TBpoEditor").setValueAt(value, row(editor, attribute), 1);
			}
		});
	}

	/** The row of the attribute in the editor's values. */
	static int row(WBPoEditorFrame editor, String attribute) {
		javax.swing.JTable values = table(editor, "TBpoEditor");
		for (int i = 0; i < values.getRowCount(); i++)
			if (attribute.equals(((com.cyremex.jdb.JDBAttributeMap) ((java.util.Vector) ((com.cyremex.frame.ui.ObjectTableModel) values.getModel()).getObjectAt(i)).firstElement()).getJavaName()))
				return i;
		return -1;
	}

	@Test
	public void h_objectEditorCreatesSavesRetrievesClonesAndDeletes() throws Exception {
		select("LBclass", "wb.Author");
		click("PBexploreClass");
		WBPoEditorFrame editor = (WBPoEditorFrame) window(WBPoEditorFrame.class);
		clickIn(editor, "PBnew");
		javax.swing.JTable values = table(editor, "TBpoEditor");
		enter(editor, "id", "7");
		enter(editor, "name", "Bob");
		clickIn(editor, "PBsave");
		assertTrue(messages().contains("Object Editor: Inserted"));
		assertTrue(editor.getPo().isPersistent());
		// "someday" is not a date, so this second save must not report an update.
		enter(editor, "born", "someday");
		clickIn(editor, "PBsave");
		assertFalse(messages().contains("Object Editor: Updated"));
		clickIn(editor, "PBclearValues");
		for (int i = 0; i < values.getRowCount(); i++)
			if ("Bob".equals(values.getValueAt(i, 1)) || "7".equals(values.getValueAt(i, 1)))
				fail("values cleared");
		enter(editor, "name", "Bob");
		clickIn(editor, "PBretrieve");
		javax.swing.JTable retrieved = table(editor, "TBretrievedObjects");
		assertEquals(1, retrieved.getRowCount());
		assertEquals("wb.Author {id=7}", retrieved.getValueAt(0, 0));
		clickIn(editor, "PBrefresh");
		clickIn(editor, "PBclone");
		WBPoEditorFrame clone = (WBPoEditorFrame) window(WBPoEditorFrame.class);
		assertNotSame(editor, clone);
		assertEquals("Bob", table(clone, "TBpoEditor").getValueAt(row(clone, "name"), 1));
		// The clone copies name but not the key, which shows as "<NULL>".
		assertEquals("<NULL>", table(clone, "TBpoEditor").getValueAt(row(clone, "id"), 1));
		clickIn(editor, "PBdelete");
		java.util.Hashtable key = new java.util.Hashtable();
		key.put("id", Integer.valueOf(7));
		assertNull(com.cyremex.jdb.JDBPersistentObject.retrieve("wb.Author", key));
		close(editor);
	}

	@Test
	public void i_mappingModelFindsAClassAndEditsItsAssociations() throws Exception {
		// A partial name is typed; the find is expected to select wb.Book.
		type("EFclassName", "wb.Bo");
		click("PBfind");
		WBMappingModelPanel mapping = Workbench.getInstance().getWBMappingModelPanel_Public();
		JDBClassMap book = mapping.getWBClassTreePanel_Public().getSelectedClassMap();
		assertEquals("wb.Book", book.getJavaName());
		click("PBnewAssoc");
		select("LBcandidateClasses", "wb.Author");
		select("LBkeys", "authorId");
		select("LBcandidateKeys", "id");
		click("PBaddForeignKey");
		assertEquals(1, table(Workbench.getInstance(), "TBforeignKeysDef").getRowCount());
		click("PBsaveAssociation");
		assertTrue(messages(), messages().contains("Mapping: Added"));
		// The saved association is appended, so it is the last one, with authorId as its foreign
		// key.
		JDBAssociationMap author = (JDBAssociationMap) book.getAssociationMaps().lastElement();
		assertEquals("wb.Author", author.getTargetClassName());
		assertEquals("[authorId]", author.getForeignKeyAttributes().toString());
		WBClassMapTreeInfoPanel info = (WBClassMapTreeInfoPanel) find(mapping, WBClassMapTreeInfoPanel.class, null);
		assertSame(book, info.getClassMap());
		click("PBgoToTarget");
		assertEquals("wb.Author", mapping.getWBClassTreePanel_Public().getSelectedClassMap().getJavaName());
		selectClass(mapping.getWBClassTreePanel_Public(), "wb.Book");
		// Book has the bookGenres association from e_ and the new one; deleting row 1 must leave
		// exactly one.
		selectRow(table(Workbench.getInstance(), "TBassociations"), 1);
		click("PBdeleteAssoc");
		assertEquals(1, book.getAssociationMaps().size());
	}

	@Test
	public void j_settingsBrowseEraseOutputDisconnectAndReload() throws Exception {
		// browseTo is set before the browse click, and the test expects JDB_IN_DIR to become that
		// directory.
		browseTo = Files.createTempDirectory("input").toFile();
		click("PBbrowseInput");
		assertEquals(browseTo.getPath(), JDBSystem.getInstance().getSystemParameterNamed("JDB_IN_DIR"));
		click("PBemptiesOutputDir");
		assertEquals(0, new File(out, "wb").exists() ? new File(out, "wb").list().length : 0);
		click("PBdisconnect");
		assertTrue(text("TPmessage").startsWith("Disconnected"));
		assertEquals(0, list("LBtable").getModel().getSize());
		type("EFurl", "changed");
		// Reloading must replace the typed "changed" with the DB_CONNECTION_URL system parameter.
		click("PBReloadPropertiesFile");
		assertEquals(JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_URL"), text("EFurl"));
		assertTrue(messages().contains("System initialized."));
		// After the disconnect and reload, emptying the output directory must be disabled.
		assertFalse(find(Workbench.getInstance(), javax.swing.JButton.class, "PBemptiesOutputDir").isEnabled());
	}

	@Test
	public void k_messagesEraseAll() throws Exception {
		click("PBeraseMessage");
		assertEquals("", text("TFmessages"));
	}
}
