package com.cyremex.jdb.model;

/** A subclass mapped to a table of its own. */
public class Truck extends Vehicle {
	private Integer payload = null;

	/** Default Constructor, will set subtype discriminator values */
	public Truck() {
		super();
		// The Truck map has no KIND attribute, so the value is set here.
		this.setKind("TRUCK");
	}

	public Integer getPayload() { return payload; }
	public void setPayload(Integer payload) { this.payload = payload; }
}
