package com.cyremex.jdb.model;

import com.cyremex.jdb.JDBPersistentObject;

/** A persistent class of the tests' mapping: the link table of a many-to-many. */
public class CustomerTag extends JDBPersistentObject {
	/**
	 * Both ids form the key and neither is generated, so both must be set before saving.
	 */
	private Integer customerId = null;
	private Integer tagId = null;

	public Integer getCustomerId() { return customerId; }
	public void setCustomerId(Integer customerId) { this.customerId = customerId; }
	public Integer getTagId() { return tagId; }
	public void setTagId(Integer tagId) { this.tagId = tagId; }
	/**
	 * The "tag" role follows tagId to Tag. Customer's many-to-many goes through this role.
	 */
	public Tag getTag() throws Exception { return (Tag) getRole("tag"); }
}
