package com.cyremex.jdb.model;

import com.cyremex.binders.JDBStringRetriever;
import com.cyremex.binders.JDBStringSaver;
import com.cyremex.jdb.JDBPersistentObject;

import java.util.Vector;

/** A persistent class of the tests' mapping with lifecycle callbacks and attribute hooks. */
public class Note extends JDBPersistentObject {
	/**
	 * Shared by every Note and never emptied here, so a test that reads it must clear it first.
	 */
	public static Vector events = new Vector();
	private Integer id = null;
	private String text = null;

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
	public void preSave() { events.addElement("preSave " + text); }
	public void postInsert() { events.addElement("postInsert " + id); }
	public void postUpdate() { events.addElement("postUpdate " + id); }
	public void postRetrieve() { events.addElement("postRetrieve " + text); }
	public void preDelete() { events.addElement("preDelete " + id); }

	/** The saver of the text: its hook writes it in upper case. */
	public static class TextSaver extends JDBStringSaver {
		/**
		 * Expects a non-null value.
		 */
		public String toUpper(String value) { return value.toUpperCase(); }
	}
	/** The retriever of the text: its hook marks what was read. */
	public static class TextRetriever extends JDBStringRetriever {
		/**
		 * A null value gives "[null]".
		 */
		public String mark(String value) { return "[" + value + "]"; }
	}
}
