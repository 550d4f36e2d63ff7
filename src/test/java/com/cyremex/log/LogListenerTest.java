/*
 * Exercises LogListener through its print-stream and file loggers, each added with a queued flag,
 * an event level, three numbers passed as given and a trailing flag. A listener is then started,
 * fed messages, and flushed, stopped or closed. The tests set unqueued loggers, expected to write
 * at once, against queued ones, expected to write only on a flush, from a LogListenerGroup, or
 * from the listener's own pumping.
 */
package com.cyremex.log;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class LogListenerTest {

	@Test
	public void unqueuedLoggersWriteAtOnceAndKeepWorkingWhileNothingIsQueued() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		File file = File.createTempFile("log", ".txt");
		LogListener listener = new LogListener();
		// An unqueued stream logger for SQL events; the assertions below expect the WARNING_EVENT
		// message never to reach either output.
		listener.addPrintStreamLogger(new PrintStream(out, true), false, 10, 1, 10, LogListener.SQL_LOG_EVENT, true);
		listener.addFileLogger(file.getPath(), false, 10, 1, 10, LogListener.SQL_LOG_EVENT, false);
		listener.startLogger();
		Thread.sleep(200); // no queued logger: the flush thread has nothing to pump
		listener.log("select 1", LogListener.SQL_LOG_EVENT);
		listener.log("ignored", LogListener.WARNING_EVENT);
		// Both outputs are read only after closeMyLoggers, so the file logger's text is expected
		// to be on disk by then.
		listener.closeMyLoggers();
		assertEquals("select 1", out.toString().trim());
		assertEquals("select 1", new String(Files.readAllBytes(file.toPath())).trim());
	}

	@Test
	public void queuedLoggerWritesOnFlushAndThrowablesWithTheirTrace() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		LogListener listener = new LogListener();
		listener.addPrintStreamLogger(new PrintStream(out, true), true, 10, 1, 60000, LogListener.EXCEPTION_EVENT, false);
		// Logged before startLogger; the assertions below expect this text never to reach the
		// stream.
		listener.log("before start", LogListener.EXCEPTION_EVENT);
		listener.startLogger();
		listener.log(new IllegalStateException("boom"), LogListener.EXCEPTION_EVENT);
		assertEquals("", out.toString());
		// flush(true) is expected to return false here and to write the queued throwable, with its
		// message after a colon and a stack trace that names this test class.
		assertFalse(listener.flush(true));
		String text = out.toString();
		assertTrue(text, text.contains(": boom") && text.contains("LogListenerTest"));
		assertFalse(text.contains("before start"));
		listener.stopLogger();
	}

	@Test
	public void groupFlushesItsListeners() throws Exception {
		File file = File.createTempFile("log", ".txt");
		LogListener listener = new LogListener();
		listener.addFileLogger(file.getPath(), true, 10, 1, 60000, LogListener.ACTIVITY_LOG_EVENT, true);
		listener.startLogger();
		// The file is still empty before the group starts, so the entry is expected to reach it
		// only once the group is running; 20 is passed as given.
		LogListenerGroup group = new LogListenerGroup(20);
		group.addLogListener(listener);
		Thread.sleep(100);
		listener.log("done", LogListener.ACTIVITY_LOG_EVENT);
		assertEquals(0, file.length());
		group.startLogger();
		// Polls at most 100 times, 20 ms apart (about two seconds), and stops as soon as the file
		// is no longer empty.
		for (int i = 0; i < 100 && file.length() == 0; i++)
			Thread.sleep(20);
		group.stopLogger();
		assertTrue(new String(Files.readAllBytes(file.toPath())).trim().endsWith(": done"));
	}

	@Test
	public void aListenerStartedBeforeItsQueuedLoggerIsAddedPumpsIt() throws Exception {
		File late = File.createTempFile("log", ".txt");
		LogListener startedFirst = new LogListener();
		startedFirst.startLogger();
		// The queued logger is added after startLogger, yet its entry is still expected to reach
		// the file without an explicit flush.
		startedFirst.addFileLogger(late.getPath(), true, 10, 1, 20, LogListener.ACTIVITY_LOG_EVENT, true);
		startedFirst.log("pumped", LogListener.ACTIVITY_LOG_EVENT);
		for (int i = 0; i < 100 && late.length() == 0; i++)
			Thread.sleep(20);
		startedFirst.stopLogger();
		assertTrue(new String(Files.readAllBytes(late.toPath())).trim().endsWith(": pumped"));
	}
}
