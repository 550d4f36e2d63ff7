/*
 * A mapped bean for the CUSTOMER table, with plain fields for its columns. Its orders are read and
 * written through the inherited role store under the name "orders", which must match the role name
 * of the association in ModelMapInitializer.initCustomer.
 */
package com.cyremex.jdb.model;

import com.cyremex.jdb.JDBPersistentObject;

import java.util.Vector;

/** A persistent class of the tests' mapping, written as the generator writes them. */
public class Customer extends JDBPersistentObject {
	private Integer id = null;
	private String name = null;
	private String city = null;
	/**
	 * The version attribute is an update controller incrementor: a save from a stale copy fails,
	 * and each update raises it.
	 */
	private Integer version = null;

	public Customer() {
		super();
	}
	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public Integer getVersion() { return version; }
	public void setVersion(Integer version) { this.version = version; }
	public Vector getOrders() throws Exception { return (Vector) getRole("orders"); }
	public void setOrders(Vector orders) { setRole("orders", orders); }
}
