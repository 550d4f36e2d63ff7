package com.cyremex.jdb.model;

import com.cyremex.jdb.JDBPersistentObject;

import java.math.BigDecimal;
import java.sql.Timestamp;

/** A persistent class of the tests' mapping, written as the generator writes them. */
public class PurchaseOrder extends JDBPersistentObject {
	private Integer id = null;
	private Integer customerId = null;
	private BigDecimal total = null;
	/**
	 * Mapped as the update controller timestamp. After each save, PersistenceTest expects this to
	 * equal the stored stamp.
	 */
	private Timestamp stamp = null;

	public PurchaseOrder() {
		super();
	}
	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public Integer getCustomerId() { return customerId; }
	public void setCustomerId(Integer customerId) { this.customerId = customerId; }
	public BigDecimal getTotal() { return total; }
	public void setTotal(BigDecimal total) { this.total = total; }
	public Timestamp getStamp() { return stamp; }
	public void setStamp(Timestamp stamp) { this.stamp = stamp; }
	/**
	 * The "customer" role follows customerId to Customer.id.
	 */
	public Customer getCustomer() throws Exception { return (Customer) getRole("customer"); }
	public void setCustomer(Customer customer) { setRole("customer", customer); }
	/** Takes some time, as a callback may: the rounded time moves on before the row is written. */
	public void preUpdate() throws InterruptedException { Thread.sleep(20); }
}
