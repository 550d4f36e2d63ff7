package com.cyremex.jdb.model;

import com.cyremex.jdb.JDBPersistentObject;

/** A persistent class of the tests' mapping: the target of a many-to-many. */
public class Tag extends JDBPersistentObject {
	/**
	 * The key comes from MAX(ID)+1 on TAG and is set on insert.
	 */
	private Integer id = null;
	private String label = null;

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
}
