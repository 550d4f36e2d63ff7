/*
 * Exercises the persistence runtime against the tests' mapping: schema loading and checking,
 * sessions and transactions, driver and init-SQL handling, key generation, the retrieval variants,
 * optimistic concurrency, row locking and cascading deletes. Sessions come from JDBSystem's pool
 * and go back through releaseConnection, mostly in finally blocks. Any system parameter or file a
 * test changes is restored in finally, so the next test sees the usual settings. The exact counts
 * and ids asserted assume each test starts from empty tables.
 */
package com.cyremex.jdb;

import static org.junit.Assert.*;

import com.cyremex.jdb.model.Customer;
import com.cyremex.jdb.model.ModelMapInitializer;
import com.cyremex.jdb.model.PurchaseOrder;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class PersistenceTest extends ModelTestCase {

	@Test
	public void schemaLoadsFromInitializersAndIsChecked() {
		JDBSystem system = JDBSystem.getInstance();
		assertEquals(ModelMapInitializer.class.getName(), system.getInitializerClassNames()[0]);
		JDBClassMap map = (JDBClassMap) system.getJavaMapsHolder().get(Customer.class.getName());
		assertSame(map, system.getDatabaseMapsHolder().get("CUSTOMER"));
		// Eight maps, one for each init method that ModelMapInitializer.initMaps calls: Customer,
		// PurchaseOrder, Tag, CustomerTag, Vehicle, Car, Truck and Note.
		assertEquals(8, system.getAllClassMaps().size());
		assertTrue(system.checkForErrors(map), system.checkForErrors(map).contains("SUCCESSFULLY checked"));

		// A map whose table and class do not exist and whose only attribute is not a primary key,
		// so the check must report each of those problems.
		JDBClassMap broken = ModelMapInitializer.newClassMap("NOWHERE", "com.cyremex.jdb.model.Missing");
		ModelMapInitializer.addAttribute(broken, "name", "NAME", "String");
		String report = system.checkForErrors(broken);
		assertTrue(report, report.contains("Persistent Class is not loaded") && report.contains("No primary keys") && report.contains("HAS ERRORS"));
	}

	@Test
	public void sessionsCommitAndRollBack() throws Exception {
		JDBSession session = JDBSystem.acquireConnection();
		try {
			session.beginTransaction();
			Customer kept = new Customer();
			kept.setName("kept");
			kept.save(session);
			session.commitTransaction();
			session.beginTransaction();
			Customer lost = new Customer();
			lost.setName("lost");
			lost.save(session);
			// Rolling back must drop the second insert while the committed first one stays, so
			// only "kept" is found afterwards.
			session.rollbackTransaction();
		} finally {
			JDBSystem.releaseConnection(session);
		}
		Vector all = JDBPersistentObject.retrieveAll(Customer.class.getName());
		assertEquals(1, all.size());
		assertEquals("kept", ((Customer) all.firstElement()).getName());

		session = JDBSystem.acquireConnection();
		session.beginTransaction();
		try {
			// Releasing a session whose transaction is still open is expected to throw
			// RollbackUncommitedSession instead of quietly returning it to the pool.
			JDBSystem.releaseConnection(session);
			fail("a session released in a transaction is rolled back and reported");
		} catch (RollbackUncommitedSession e) {
		}
		JDBSystem.releaseConnection(null);
	}

	@Test
	public void aDriverThatCannotBeLoadedAtTheStartIsReportedWhenASessionOpens() throws Exception {
		JDBSystem system = JDBSystem.getInstance();
		java.nio.file.Path file = java.nio.file.Paths.get(JDBSystem.PROPERTIES_FILE_NAME);
		byte[] settings = java.nio.file.Files.readAllBytes(file);
		try {
			// Appends a driver setting that names a class not on the classpath, so initialize
			// cannot load it; the original bytes are written back in finally.
			java.nio.file.Files.write(file, (new String(settings) + "\nJDB_JDBC_DRIVER=org.nowhere.Driver\n").getBytes());
			system.initialize();
			// Points the pool back at the in-memory model database, so the missing driver is the
			// only thing left to fail.
			system.getConnectionPool().setSessionParameters("jdbc:hsqldb:mem:model", "SA", "", true, false, false);
			JDBSystem.acquireConnection();
			fail("no driver is loaded");
		} catch (com.cyremex.util.PooledObjectCreateException e) {
			// The message must carry both the reason and the openSession frame: the failure
			// surfaces when a session opens, not at initialize.
			assertTrue(e.getMessage(), e.getMessage().contains("No database driver loaded") && e.getMessage().contains("at com.cyremex.jdb.JDBSession.openSession"));
		} finally {
			java.nio.file.Files.write(file, settings);
			// Loads the working driver so that the last acquire can show sessions open again.
			system.loadDriver("org.hsqldb.jdbc.JDBCDriver");
		}
		JDBSystem.releaseConnection(JDBSystem.acquireConnection());
	}

	@Test
	public void newSessionsRunTheInitSql() throws Exception {
		// OPENED counts calls: each run of the init SQL and each direct query takes one value.
		execute(new String[] { "CREATE SEQUENCE OPENED START WITH 1" }, true);
		JDBSystem system = JDBSystem.getInstance();
		try {
			system.setSystemParameterNamed("DB_CONNECTION_INIT_SQL", "CALL NEXT VALUE FOR OPENED");
			// Emptying the unlocked pool forces the next acquire to open a new connection, and
			// that is when the init SQL is expected to run.
			system.getConnectionPool().removeAllUnlocked();
			JDBSession session = JDBSystem.acquireConnection();
			java.sql.ResultSet rs = session.getConnection().createStatement().executeQuery("CALL NEXT VALUE FOR OPENED");
			rs.next();
			int next = rs.getInt(1);
			JDBSystem.releaseConnection(session);
			system.getConnectionPool().removeAllUnlocked();
			JDBSystem.releaseConnection(JDBSystem.acquireConnection());
			session = JDBSystem.acquireConnection();
			rs = session.getConnection().createStatement().executeQuery("CALL NEXT VALUE FOR OPENED");
			rs.next();
			// Trace: the first new session's init takes 1 and its query takes 2, so next is 2; the
			// second new session's init takes 3; the reused pooled session runs no init, so its
			// query takes 4, which is next + 2.
			assertEquals(next + 2, rs.getInt(1));
			JDBSystem.releaseConnection(session);

			system.setSystemParameterNamed("DB_CONNECTION_INIT_SQL", "SET SCHEMA PUBLIC");
			system.getConnectionPool().removeAllUnlocked();
			JDBSystem.releaseConnection(JDBSystem.acquireConnection());

			system.setSystemParameterNamed("DB_CONNECTION_INIT_SQL", "SELECT * FROM NO_SUCH_TABLE");
			system.getConnectionPool().removeAllUnlocked();
			try {
				JDBSystem.acquireConnection();
				fail();
			} catch (com.cyremex.util.PooledObjectCreateException e) {
			}
		} finally {
			system.setSystemParameterNamed("DB_CONNECTION_INIT_SQL", null);
		}
	}

	@Test
	public void insertTakesItsKeyFromTheAutoIncrementorSql() throws Exception {
		// The key comes from SELECT COALESCE(MAX(ID), 0) + 1: on an empty CUSTOMER table that
		// gives 1, then 2 once Ann's row exists.
		Customer first = customer("Ann", "Paris");
		Customer second = customer("Bob", "Rome");
		assertEquals(Integer.valueOf(1), first.getId());
		assertEquals(Integer.valueOf(2), second.getId());
		assertTrue(second.isPersistent());
		Hashtable key = new Hashtable();
		key.put("id", Integer.valueOf(2));
		assertEquals("Rome", ((Customer) JDBPersistentObject.retrieve(Customer.class.getName(), key)).getCity());
	}

	@Test
	public void retrieveByValuesWhereOrderKeysFirstNextAndSql() throws Exception {
		customer("Cid", "Rome");
		customer("Ann", "Paris");
		customer("Bob", "Rome");
		String name = Customer.class.getName();
		Hashtable values = new Hashtable();
		values.put("city", "Rome");
		assertEquals(2, JDBPersistentObject.retrieveAll(name, values).size());
		JDBSession session = JDBSystem.acquireConnection();
		try {
			// Orders by the NAME column under a raw SQL condition written in column names, so Bob
			// comes before Cid.
			Vector sorted = JDBPersistentObject.retrieveAll(name, session, null, "NAME", "CITY = 'Rome'");
			assertEquals("Bob", ((Customer) sorted.elementAt(0)).getName());
			assertEquals("Cid", ((Customer) sorted.elementAt(1)).getName());
		} finally {
			JDBSystem.releaseConnection(session);
		}
		assertEquals(3, JDBPersistentObject.retrieveAllKeys(name).size());
		Customer first = (Customer) JDBPersistentObject.retrieveFirst(name);
		// Cid was inserted first and got id 1, and Ann got id 2, so first and next follow key
		// order here.
		assertEquals("Cid", first.getName());
		assertEquals("Ann", ((Customer) first.retrieveNext()).getName());
		Vector bySql = JDBPersistentObject.retrieveAllUsingSQL(name, "SELECT ID, NAME, CITY, VERSION FROM CUSTOMER WHERE NAME LIKE 'B%'");
		assertEquals(1, bySql.size());
		assertEquals("Bob", ((Customer) bySql.firstElement()).getName());
	}

	@Test
	public void updateRefreshAndOptimisticConcurrency() throws Exception {
		Customer customer = customer("Ann", "Paris");
		Hashtable key = new Hashtable();
		key.put("id", customer.getId());
		Customer other = (Customer) JDBPersistentObject.retrieve(Customer.class.getName(), key);
		customer.setCity("Oslo");
		customer.save();
		// One update after the insert leaves the version at 2, while other still holds the older
		// version.
		assertEquals(Integer.valueOf(2), customer.getVersion());
		other.setCity("Lima");
		try {
			other.save();
			fail("a stale object must not overwrite a newer row");
		} catch (ConcurrencyException e) {
		}
		other.refresh();
		assertEquals("Oslo", other.getCity());
		other.setCity("Lima");
		other.save();
		assertEquals("Lima", ((Customer) JDBPersistentObject.retrieve(Customer.class.getName(), key)).getCity());

		PurchaseOrder order = new PurchaseOrder();
		order.setCustomerId(customer.getId());
		// STAMP is the update controller for orders; preUpdate sleeps 20 ms so each update writes
		// a stamp that differs from the one before, and both saves must pass the check.
		order.save();
		order.setTotal(new BigDecimal("1.00"));
		order.save();
		order.setTotal(new BigDecimal("2.00"));
		order.save();
		key.put("id", order.getId());
		assertEquals(order.getStamp(), ((PurchaseOrder) JDBPersistentObject.retrieve(PurchaseOrder.class.getName(), key)).getStamp());
	}

	@Test
	public void lockForUpdateReloadsWithTheExclusiveLockingSql() throws Exception {
		Customer customer = customer("Ann", "Paris");
		// Changes the row behind the object's back, so only a reload can show Oslo.
		execute(new String[] { "UPDATE CUSTOMER SET CITY = 'Oslo'" }, false);
		JDBSystem system = JDBSystem.getInstance();
		JDBSession session = JDBSystem.acquireConnection();
		try {
			session.beginTransaction();
			customer.lockForUpdate(session);
			assertEquals("Oslo", customer.getCity());
			session.commitTransaction();
			// An invalid locking clause makes the locking select fail, which shows the clause is
			// appended to it.
			system.setSystemParameterNamed("EXCLUSIVE_LOCKING_SQL", "NOT SQL");
			try {
				customer.lockForUpdate(session);
				fail("the locking SQL is appended to the select");
			} catch (java.sql.SQLException e) {
			}
		} finally {
			system.setSystemParameterNamed("EXCLUSIVE_LOCKING_SQL", "FOR UPDATE");
			JDBSystem.releaseConnection(session);
		}
	}

	@Test
	public void deleteAndCascadeDeleteThroughSaveAll() throws Exception {
		Customer gone = customer("Gone", "Paris");
		gone.delete();
		assertEquals(0, JDBPersistentObject.retrieveAll(Customer.class.getName()).size());

		Customer parent = customer("Ann", "Paris");
		PurchaseOrder order = new PurchaseOrder();
		order.setCustomerId(parent.getId());
		order.setTotal(new BigDecimal("9.50"));
		order.save();
		assertEquals(1, parent.getOrders().size());
		parent.markForDeletion();
		// markForDeletion followed by saveAll must delete the customer and also its orders,
		// through the orders association and its cascade setting. PURCHASE_ORDER's foreign key to
		// CUSTOMER means the orders have to go before the customer row can be deleted.
		parent.saveAll();
		assertEquals(0, JDBPersistentObject.retrieveAll(PurchaseOrder.class.getName()).size());
		assertEquals(0, JDBPersistentObject.retrieveAll(Customer.class.getName()).size());
	}
}
