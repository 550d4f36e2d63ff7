/*
 * Tests ObjectPool through StringPool, a subclass that hands out numbered strings, records each
 * object passed to expire, fails validation for objects put in its invalid list, and throws from
 * create once created is 99. The tests cover reuse and the size cap, the replacement of expired
 * and invalid objects, double release, removeAllUnlocked, and wrapped creation errors.
 */
package com.cyremex.util;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

public class ObjectPoolTest {

	static class StringPool extends ObjectPool {
		int created = 0;
		Vector expired = new Vector();
		Vector invalid = new Vector();
		/**
		 * Sets the pool's inherited fields directly, with two acquire retries and fresh
		 * EnfinDictionary maps for locked and unlocked objects.
		 */
		StringPool(long expiration, int max) {
			expirationTime = expiration;
			maxSize = max;
			acquireRetries = 2;
			locked = new EnfinDictionary();
			unlocked = new EnfinDictionary();
		}
		public Object create() throws Exception {
			// Lets a test force a creation failure by setting created to 99.
			if (created == 99)
				throw new Exception("no more");
			return "object" + (++created);
		}
		public void expire(Object o) {
			expired.addElement(o);
		}
		public boolean validate(Object o) {
			return !invalid.contains(o);
		}
	}

	@Test
	public void acquireReusesReleasedObjectsUpToMaxSize() throws Exception {
		StringPool pool = new StringPool(NEVER, 2);
		Object a = pool.acquire();
		Object b = pool.acquire();
		assertNotSame(a, b);
		try {
			pool.acquire();
			fail();
		} catch (ObjectPoolOutOfBoundException e) {
		}
		pool.release(a);
		assertSame(a, pool.acquire());
		assertEquals(2, pool.created);
	}

	/**
	 * A negative expiration time, used where objects must not expire during a test.
	 */
	static final long NEVER = -1;

	@Test
	public void expiredAndInvalidObjectsAreReplaced() throws Exception {
		// An expiration time of 0 plus the 5 ms sleep makes the released object1 count as expired.
		// The next acquire therefore creates object2 and passes object1 to expire.
		StringPool pool = new StringPool(0, 5);
		Object a = pool.acquire();
		pool.release(a);
		Thread.sleep(5);
		assertEquals("object2", pool.acquire());
		assertEquals(a, pool.expired.elementAt(0));

		pool = new StringPool(NEVER, 5);
		a = pool.acquire();
		pool.release(a);
		pool.invalid.addElement(a);
		assertEquals("object2", pool.acquire());
		assertTrue(pool.expired.contains(a));
	}

	@Test
	public void releaseTwiceCreateErrorAndRemoveAllUnlocked() throws Exception {
		StringPool pool = new StringPool(NEVER, 5);
		Object a = pool.acquire();
		Object b = pool.acquire();
		pool.release(a);
		try {
			pool.release(a);
			fail();
		} catch (RuntimeException e) {
		}
		// Only the released a is expired here; b stays locked, so the locked map keeps one entry.
		pool.removeAllUnlocked();
		assertEquals(0, pool.getUnlockedPool().size());
		assertEquals(1, pool.getLockedPool().size());
		assertTrue(pool.expired.contains(a) && !pool.expired.contains(b));
		pool.created = 99;
		try {
			pool.acquire();
			fail();
		} catch (PooledObjectCreateException e) {
			assertTrue(e.getMessage().contains("no more"));
		}
	}
}
