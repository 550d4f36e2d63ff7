/*
 * Tests the util helpers: method calls by name through Evaluator, Vector2 and GetterWrapper,
 * marker substitution in MacroSubstitution, rewriting of file names and contents in
 * FileContentReplacer, the String2 text helpers, null values kept in EnfinDictionary, and blocking
 * across threads in ReadWriteLock and Semaphore.
 */
package com.cyremex.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class UtilitiesTest {

	@Test
	public void evaluatorAndWrappersCallMethodsByName() throws Exception {
		assertEquals(Integer.valueOf(5), Evaluator.eval("hello", "length"));
		assertEquals("ell", Evaluator.eval("hello", "substring", new Object[] { Integer.valueOf(1), Integer.valueOf(4) }));
		try {
			Evaluator.eval("hello", "noSuchMethod");
			fail();
		} catch (NoSuchMethodException e) {
		}
		Vector2 words = new Vector2(new Object[] { "a", "bb", "cc", "ddd" });
		assertEquals("[1, 2, 2, 3]", words.collect("length", null).toString());
		// select is given the string "2" and still keeps the words of length 2, while reject below
		// is given an Integer, so both kinds of argument are expected to match the int results.
		assertEquals("[bb, cc]", words.select("length", null, "2").toString());
		assertEquals("[a, ddd]", words.reject("length", null, Integer.valueOf(2)).toString());
		// The getters run in order: "ddd" becomes "DDD" and then 3, the first word to match "3".
		assertEquals("ddd", words.detect(new GetterWrapper[] { new GetterWrapper("toUpperCase"), new GetterWrapper("length") }, "3"));
		assertNull(words.detect("length", null, "9"));
		Vector one = new Vector();
		one.addElement("x");
		one.addElement(null);
		Vector two = new Vector();
		two.addElement(null);
		two.addElement("x");
		two.addElement("y");
		// union keeps the first vector's order, null included, and then appends only the elements
		// of the second that are not yet present: x, null, then y.
		assertEquals("[x, null, y]", Vector2.union(one, two).toString());
	}

	static class Macros extends MacroSubstitution {
		Hashtable values = new Hashtable();
		public String evaluateMacroDefinition(String name) {
			return (String) values.get(name);
		}
	}

	@Test
	public void macroSubstitutionReplacesLinearAndNestedMarkers() throws Exception {
		Macros macros = new Macros();
		macros.values.put("who", "world");
		macros.values.put("inner", "who");
		macros.values.put("greeting", "Hello");
		// %%greeting%% gives Hello; in the nested marker, the inner pair resolves to "who", which
		// the outer pair then resolves to "world".
		assertEquals("Hello world!", macros.substitute("%%greeting%% <!<!inner!>!>!"));
		assertEquals("plain", macros.substitute("plain"));
		assertNull(macros.substitute(null));
		// After initialize, "$" marks both ends of a name and "[" with "]" form a pair; both forms
		// resolve who.
		macros.initialize("$", "[", "]");
		assertEquals("world world", macros.substitute("$who$ [who]"));
	}

	@Test
	public void fileContentReplacerRewritesTheFilesOfADirectory() throws Exception {
		File in = Files.createTempDirectory("in").toFile();
		File out = Files.createTempDirectory("out").toFile();
		write(new File(in, "A_NAME.txt"), "NAME is NAME");
		// With the final true, file names are rewritten as well: A_NAME.txt comes out as
		// A_value.txt in the output directory.
		FileContentReplacer.replace(in.getPath(), "NAME", "value", true, out.getPath());
		assertEquals("value is value", read(new File(out, "A_value.txt")));

		File macro = new File(in, "macro.properties");
		write(macro, "NAME=Bob\nis=was\n");
		// replaceAll applies each key of the properties file as a search text to the files in
		// place. The properties file itself is expected to stay unchanged.
		FileContentReplacer.replaceAll(in.getPath(), macro.getPath());
		assertEquals("Bob was Bob", read(new File(in, "A_NAME.txt")));
		assertEquals("NAME=Bob\nis=was\n", read(macro));

		File single = new File(out, "single.txt");
		write(single, "NAME");
		FileContentReplacer.replaceOneFile(macro.getPath(), single.getPath());
		assertEquals("Bob", read(single));
	}

	private static void write(File file, String text) throws Exception {
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test
	public void stringsAndNullWrapperDictionary() {
		// "." is treated as plain text, not a pattern, since only the dots become dashes.
		assertEquals("a-b-c", String2.replaceAll("a.b.c", ".", "-"));
		assertEquals("a-b.c", String2.replaceFirst("a.b.c", ".", "-"));
		assertEquals("a.b-c", String2.replaceLast("a.b.c", ".", "-"));
		assertEquals("Name", String2.toName("nAME"));
		assertEquals("ab  ", String2.justifyLeft("ab", 4));
		assertEquals("00ab", String2.justifyRight("ab", 4, '0'));
		assertEquals("&lt;a&gt; &amp; &quot;", String2.escapeXmlArtifacts("<a> & \""));
		assertEquals(2, String2.asLineArray("one\r\ntwo").length);

		// A null value is expected back as null from get, and to be found by containsKey and
		// contains(null); both keys appear in keysAsStringArray.
		NullWrapperDictionary dictionary = new EnfinDictionary(4, 2.0F);
		dictionary.put("key", null);
		dictionary.put("other", "value");
		assertTrue(dictionary.containsKey("key"));
		assertNull(dictionary.get("key"));
		assertTrue(dictionary.contains(null));
		assertTrue(dictionary.elementsAsVector().contains(null));
		assertEquals(2, dictionary.keysAsStringArray().length);
	}

	@Test
	public void locksAreReentrantAndExclusive() throws Exception {
		final ReadWriteLock lock = new ReadWriteLock();
		// This thread holds two read locks, and its own write request is refused with
		// NotUpdatableLockOwner instead of blocking.
		lock.readLock();
		lock.readLock();
		try {
			lock.writeLock();
			fail();
		} catch (NotUpdatableLockOwner e) {
		}
		final boolean[] written = new boolean[1];
		Thread writer = new Thread() {
			public void run() {
				try {
					lock.writeLock();
					written[0] = true;
					lock.unLock();
				} catch (Exception e) {
				}
			}
		};
		// The writer thread is expected to stay blocked while the reads are held and to get
		// through only after both unLock calls, one for each readLock.
		writer.start();
		writer.join(200);
		assertFalse(written[0]);
		lock.unLock();
		lock.unLock();
		writer.join(2000);
		assertTrue(written[0]);
		try {
			// Both reads are released and the writer has finished, so this thread holds nothing
			// and unLock raises NotTheLockOwner.
			lock.unLock();
			fail();
		} catch (NotTheLockOwner e) {
		}

		final Semaphore semaphore = new Semaphore();
		// This thread takes the semaphore twice; the other thread is expected to get it only after
		// the second release, since owner is still null after the first.
		semaphore.acquireLock();
		semaphore.acquireLock();
		final Thread[] owner = new Thread[1];
		Thread other = new Thread() {
			public void run() {
				semaphore.acquireLock();
				owner[0] = semaphore.getLockOwner();
				semaphore.releaseLock();
			}
		};
		other.start();
		semaphore.releaseLock();
		other.join(200);
		assertNull(owner[0]);
		semaphore.releaseLock();
		other.join(2000);
		assertSame(other, owner[0]);
	}
}
