package com.cyremex.util;

import java.sql.Timestamp;

/**
 * Timestamps of the current time.
 */
public class MyTimestamp {

/**
 * @return the current time as a Timestamp.
 */
public static Timestamp now() {
	// Millisecond precision only: the nanos field holds no more than the clock's milliseconds.
	return new Timestamp(System.currentTimeMillis());
}
}
