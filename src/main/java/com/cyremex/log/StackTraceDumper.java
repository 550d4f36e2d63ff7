package com.cyremex.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * An exception thrown to record where it was thrown, and the helper that
 * gives the stack trace of any throwable as text.
 */
public class StackTraceDumper extends Exception {

/**
 * @param message the detail message.
 */
public StackTraceDumper(String message) {
	super(message);
}
/**
 * Returns the printed stack trace of the throwable.
 * @param throwable the throwable to dump.
 * @return the stack trace as text.
 */
public static String getStackTrace(Throwable throwable) {
	// printStackTrace also prints the chain of causes, so the text holds their traces as well.
	StringWriter writer = new StringWriter();
	PrintWriter printWriter = new PrintWriter(writer);
	throwable.printStackTrace(printWriter);
	// Flushed before the text is read, so every printed line is in it.
	printWriter.flush();
	return writer.toString();
}
}
