package com.cyremex.jdb.model;

/** A subclass mapped to its superclass's table, told apart by a discriminator. */
public class Car extends Vehicle {
	/**
	 * Stored in VEHICLE.SEATS, a column the Vehicle map leaves out.
	 */
	private Integer seats = null;

	public Integer getSeats() { return seats; }
	public void setSeats(Integer seats) { this.seats = seats; }
}
