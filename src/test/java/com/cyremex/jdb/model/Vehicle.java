package com.cyremex.jdb.model;

import com.cyremex.jdb.JDBPersistentObject;

/** A persistent class of the tests' mapping: the top of a hierarchy. */
public class Vehicle extends JDBPersistentObject {
	private Integer id = null;
	/**
	 * The subtype of the row: "CAR" for Car, while Truck sets "TRUCK".
	 */
	private String kind = null;
	private String maker = null;

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public String getKind() { return kind; }
	public void setKind(String kind) { this.kind = kind; }
	public String getMaker() { return maker; }
	public void setMaker(String maker) { this.maker = maker; }
}
