package com.cyremex.log;

/**
  * Defines a node used to chain a sequence of logger elements.
  */

public class LogMessageNode implements Cloneable {

	protected LogMessageNode next     = null;
	protected Object         object;

	/**
	  * @param anObject Object
	  */
	public LogMessageNode(Object anObject) {
		object = anObject;
	}
		/**
		  * Copies this node and the nodes after it.
		  */
	public Object clone() {
		// Copies the node and every node after it, one recursion level per node. The logged object
		// itself is shared.
		LogMessageNode copy = new LogMessageNode(object);
		if(next != null) {
			copy.next = (LogMessageNode)next.clone();
		}
		return copy;
	}
}
