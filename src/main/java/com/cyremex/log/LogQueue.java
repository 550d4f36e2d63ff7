package com.cyremex.log;

/**
  * Awfully trivial class with substantial risks of being misused,
  * use with care as nothing is checked on params.
  */
public class LogQueue implements Cloneable { 

	/**
	 * -1 means unbounded, so no trimming ever happens.
	 */
	private      int maxSize = -1;
	private      int decrement = 1;
	protected    LogMessageNode head = null;
	private      LogMessageNode tail = null;
	private      int size = 0;
	
	public LogQueue(int aMaxSize, int aDecrement) {
		maxSize  = aMaxSize;
		decrement = aDecrement;
		// Keeps decrement below maxSize. For example, (5, 5) becomes decrement 4. The (-1, 0)
		// default becomes -2, which is harmless because unbounded queues never trim.
		if(maxSize <= decrement) { // sanity check
			decrement = maxSize - 1; // at least 1 record to write at all times.
		}
	}
	public synchronized void append(Object anObject) {

		LogMessageNode newNode = new LogMessageNode(anObject);

		/**
		 * When full, drop the oldest entries to keep the most recent
		 */
		if(maxSize != -1) {      //  static limit beyond which is risky.
			// Full queue: the oldest `decrement` nodes are dropped before the append. For example,
			// max 5 and decrement 2 leave 4 entries after adding.
			if(size == maxSize) {
				if (maxSize == 0) {
					// With maxSize 0 every append is discarded.
					return;
				}
				int i=0;
				/**
				  * Start by clipping the guys at the head of the queue.
				  */
				for(i=0; i < decrement; i++) {
					LogMessageNode temp = head.next;
					// Unlinks each dropped node so it does not keep the rest of the chain
					// reachable.
					head.next = null;
					head = temp;
					size--;
				}
			}
		}
		/**
		 * Now enqueue the new guy
		 */
		if(head  == null) {
			head = newNode;
		}
		if(tail  != null) {
			tail.next = newNode; // just make sure we don't lose links!
		}
		tail = newNode;
		size++;
		
	}
	public synchronized LogMessageNode[] asArray() {
		/**
		  * Convert the queue into an array, preserving the order of 
		  * addition of elements. 
		  * @return com.cyremex.log.LogMessageNode[]
		  */

		LogMessageNode[] array = new LogMessageNode[size];
		LogMessageNode currentNode = head;
		for(int i=0; currentNode != null; i++) { // only permanent links are next !!!
			array[i] = currentNode;
			currentNode = currentNode.next;
		}
		return array;
	}
	public synchronized Object[] asObjectArray() {
		/**
		  * Convert the queue into an array of the logged objects, preserving
		  * the order of addition of elements. 
		  * @return java.lang.Object[]
		  */

		Object[] array = new Object[size];
		LogMessageNode currentNode = head;
		for(int i=0; currentNode != null; i++) { // only permanent links are next !!!
			array[i] = currentNode.object;
			currentNode = currentNode.next;
		}
		return array;
	}
	/**
		  * Clone the queue. 
		  * @return com.cyremex.log.LogQueue
		  */

	public synchronized Object clone() {

		// The constructor check does not alter the bounds again, since decrement is already below
		// maxSize.
		LogQueue copy = new LogQueue(maxSize,decrement);
		if(head != null) {
			copy.head = (LogMessageNode)head.clone();
		}
		if(tail != null) {
			copy.tail  = (LogMessageNode)tail.clone();
		}
		copy.size = size;
		return copy;
	}
	public int getDecrement() {
		return decrement;
	}
	public int getMaxSize() {
		return maxSize;
	}
	public synchronized int getSize() {
		return size;
	}
}
