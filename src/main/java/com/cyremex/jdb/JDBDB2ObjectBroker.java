/*
 * Subclass of JDBObjectBroker with no members of its own; all behaviour is inherited.
 */
package com.cyremex.jdb;

public class JDBDB2ObjectBroker extends JDBObjectBroker {
}
