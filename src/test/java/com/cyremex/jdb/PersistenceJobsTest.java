/*
 * Runs the persistence layer against the in-memory HSQLDB database that ModelTestCase connects and
 * empties before each test. The tests cover roles and joins, saving a new object graph, an
 * inheritance mapping, session, global and table caches, stored procedures with out parameters and
 * result sets, XML export and import with a dump on a failed save, lifecycle and attribute hooks,
 * and per-session SQL logging. Each test builds its rows through the helpers or raw SQL, then
 * asserts through retrieve and retrieveAll.
 */
package com.cyremex.jdb;

import static org.junit.Assert.*;

import com.cyremex.jdb.model.Car;
import com.cyremex.jdb.model.Customer;
import com.cyremex.jdb.model.CustomerTag;
import com.cyremex.jdb.model.Note;
import com.cyremex.jdb.model.PurchaseOrder;
import com.cyremex.jdb.model.Tag;
import com.cyremex.jdb.model.Truck;
import com.cyremex.jdb.model.Vehicle;
import com.cyremex.log.LogListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

public class PersistenceJobsTest extends ModelTestCase {

	/**
	 * Builds a primary-key Hashtable of the form {id: value} for retrieve.
	 */
	static Hashtable key(Object id) {
		Hashtable key = new Hashtable();
		key.put("id", id);
		return key;
	}

	/**
	 * Saves an order linked to the customer by customerId. Building the BigDecimal from a string
	 * keeps the scale, so "1.00" stays "1.00".
	 */
	static PurchaseOrder order(Customer customer, String total) throws Exception {
		PurchaseOrder order = new PurchaseOrder();
		order.setCustomerId(customer.getId());
		order.setTotal(new BigDecimal(total));
		order.save();
		return order;
	}

	@Test
	public void rolesNavigateJoinAndSaveWholeGraphs() throws Exception {
		Customer ann = customer("Ann", "Paris");
		order(ann, "1.00");
		PurchaseOrder second = order(ann, "2.00");
		// The orders role finds both orders through customerId, and the customer role navigates
		// back to Ann.
		assertEquals(2, ann.getOrders().size());
		assertEquals("Ann", second.getCustomer().getName());

		// The tag rows are written with raw SQL, bypassing the objects. Ann is linked only to tag
		// 2, "new".
		execute(new String[] { "INSERT INTO TAG VALUES (1, 'gold')", "INSERT INTO TAG VALUES (2, 'new')",
				"INSERT INTO CUSTOMER_TAG VALUES (" + ann.getId() + ", 2)" }, false);
		// Customer's association map at index 1 leads to CustomerTag. That map's first navigation
		// link is the tag role.
		JDBAssociationMap link = (JDBAssociationMap) ann.map().getAssociationMaps().elementAt(1);
		JDBAssociationMap toTag = (JDBAssociationMap) link.getNavigationLinks().firstElement();
		assertEquals("tag", toTag.getRoleName());
		Vector links = (Vector) ann.getRole("customerTags");
		assertEquals("new", ((CustomerTag) links.firstElement()).getTag().getLabel());

		PurchaseOrder joined = (PurchaseOrder) JDBPersistentObject.retrieve(PurchaseOrder.class.getName(), key(second.getId()));
		JDBSession session = JDBSystem.acquireConnection();
		try {
			// Joins the customer role into the retrieved order within one session. The finally
			// block returns the session to the pool.
			joined.retrieveJoinedRoles(new JoinRequest[] { new JoinRequest("customer", null, null, false) }, session);
		} finally {
			JDBSystem.releaseConnection(session);
		}
		assertEquals("Ann", ((Customer) joined.getPreviosRetrievedRole("customer")).getName());

		Customer bob = new Customer();
		bob.setName("Bob");
		PurchaseOrder first = new PurchaseOrder();
		first.setTotal(new BigDecimal("3.00"));
		Vector orders = new Vector();
		orders.addElement(first);
		bob.setOrders(orders);
		// saveAll on a new customer with a new order is expected to give the customer an id and
		// copy it into the order's customerId.
		bob.saveAll();
		assertNotNull(bob.getId());
		assertEquals(bob.getId(), first.getCustomerId());
		Hashtable byCustomer = new Hashtable();
		byCustomer.put("customerId", bob.getId());
		// The criteria use attribute names, so this is "customerId", not the column name.
		assertEquals(1, JDBPersistentObject.retrieveAll(PurchaseOrder.class.getName(), byCustomer).size());
	}

	@Test
	public void hierarchiesInOneTableAndInATablePerSubclass() throws Exception {
		Car car = new Car();
		car.setMaker("Fiat");
		car.setSeats(Integer.valueOf(4));
		car.save();
		// Saving sets the kind attribute to "CAR" or "TRUCK".
		assertEquals("CAR", car.getKind());
		Truck truck = new Truck();
		truck.setMaker("Volvo");
		truck.setPayload(Integer.valueOf(20));
		truck.save();
		assertEquals("TRUCK", truck.getKind());

		// Only the car is answered, although both vehicles were saved.
		assertEquals(1, JDBPersistentObject.retrieveAll(Car.class.getName()).size());
		Vehicle vehicle = (Vehicle) JDBPersistentObject.retrieve(Vehicle.class.getName(), key(truck.getId()));
		assertEquals("Volvo", vehicle.getMaker());
		// Casting down gives a Truck that carries both its own payload and the maker it inherits
		// from Vehicle.
		JDBPersistentObject down = vehicle.castDownToSubType();
		assertTrue(down instanceof Truck);
		assertEquals(Integer.valueOf(20), ((Truck) down).getPayload());
		assertEquals("Volvo", ((Truck) down).getMaker());
		assertTrue(((Vehicle) JDBPersistentObject.retrieve(Vehicle.class.getName(), key(car.getId()))).castDownToSubType() instanceof Car);
	}

	@Test
	public void sessionGlobalAndTableCaches() throws Exception {
		Customer ann = customer("Ann", "Paris");
		JDBClassMap map = ann.map();
		String name = Customer.class.getName();
		try {
			// The cache flags are set on the shared class map. The finally block clears them and
			// resets the caches so that later tests read from the database again.
			map.isCacheUsed(true);
			JDBSession session = JDBSystem.acquireConnection();
			JDBPersistentObjectCache cache = new JDBPersistentObjectCache();
			session.attachCache(cache);
			Object first = JDBPersistentObject.retrieve(name, session, key(ann.getId()));
			// With a cache attached to the session, the same session answers the same instance. A
			// new session with its own cache answers a different one.
			assertSame(first, JDBPersistentObject.retrieve(name, session, key(ann.getId())));
			JDBSystem.releaseConnection(session);
			session = JDBSystem.acquireConnection();
			session.attachCache(new JDBPersistentObjectCache());
			assertNotSame(first, JDBPersistentObject.retrieve(name, session, key(ann.getId())));
			JDBSystem.releaseConnection(session);

			map.isGlobalCache(true);
			Object global = JDBPersistentObject.retrieve(name, key(ann.getId()));
			// The global cache answers the same instance across calls without a session until
			// resetAllCaches.
			assertSame(global, JDBPersistentObject.retrieve(name, key(ann.getId())));
			JDBClassMap.resetAllCaches();
			assertNotSame(global, JDBPersistentObject.retrieve(name, key(ann.getId())));

			map.isTableCache(true);
			assertEquals(1, JDBPersistentObject.retrieveAll(name, "CITY = 'Paris'").size());
			execute(new String[] { "INSERT INTO CUSTOMER (ID, NAME, CITY) VALUES (99, 'Cy', 'Paris')" }, false);
			// The raw insert of Cy is not seen because the query is answered from the table cache.
			// After resetAllCaches, the count becomes 2.
			assertEquals(1, JDBPersistentObject.retrieveAll(name, "CITY = 'Paris'").size());
			JDBClassMap.resetAllCaches();
			assertEquals(2, JDBPersistentObject.retrieveAll(name, "CITY = 'Paris'").size());
		} finally {
			map.isTableCache(false);
			map.isGlobalCache(false);
			map.isCacheUsed(false);
			JDBClassMap.resetAllCaches();
		}
	}

	@Test
	public void storedProceduresWithOutParametersAndResultSets() throws Exception {
		// Errors are ignored because the in-memory database outlives a single test, so the
		// procedures may already exist.
		execute(new String[] {
				"CREATE PROCEDURE CUSTOMER_COUNT(IN P_CITY VARCHAR(40), OUT P_COUNT INTEGER) READS SQL DATA "
						+ "BEGIN ATOMIC SET P_COUNT = (SELECT COUNT(*) FROM CUSTOMER WHERE CITY = P_CITY); END",
				"CREATE PROCEDURE CUSTOMERS_IN(IN P_CITY VARCHAR(40)) READS SQL DATA DYNAMIC RESULT SETS 1 "
						+ "BEGIN ATOMIC DECLARE RESULT CURSOR WITH RETURN FOR SELECT ID, NAME, CITY, VERSION FROM CUSTOMER WHERE CITY = P_CITY ORDER BY NAME FOR READ ONLY; OPEN RESULT; END" }, true);
		customer("Bob", "Rome");
		customer("Ann", "Rome");
		customer("Cy", "Oslo");
		Vector in = new Vector();
		in.addElement("Rome");
		in.addElement(null);
		JDBSession session = JDBSystem.acquireConnection();
		try {
			// "io" gives one mode letter per element of in, and null fills the out slot. The first
			// out value is the count of Rome customers, 2.
			Vector out = JDBObjectBroker.callProcedure(session, "CUSTOMER_COUNT", "io", in);
			assertEquals("2", String.valueOf(out.firstElement()));
		} finally {
			JDBSystem.releaseConnection(session);
		}
		Vector params = new Vector();
		params.addElement("Rome");
		// The procedure's rows become Customers, ordered by NAME, so Ann comes before Bob.
		Vector found = JDBPersistentObject.retrieveAllUsingStoredProc(Customer.class.getName(), "CUSTOMERS_IN", params);
		assertEquals(2, found.size());
		assertEquals("Ann", ((Customer) found.firstElement()).getName());
	}

	@Test
	public void xmlExportImportAndDumpOnSaveError() throws Exception {
		// The ampersand and the non-ASCII letter check the escaping and the text round trip.
		Customer ann = customer("Ann & co", "Z\u00fcrich");
		order(ann, "4.50");
		// Loads the orders role before export. The XML is then expected to contain the order
		// total.
		ann.getOrders();
		String xml = ann.toXml(true);
		assertTrue(xml, xml.contains("Ann &amp; co") && xml.contains("4.50"));
		File file = File.createTempFile("customer", ".xml");
		// The temp file is deleted so that toXmlFile writes it fresh. Its third argument is
		// expected in the file's text.
		file.delete();
		ann.toXmlFile(file.getPath(), true, "exported");
		assertTrue(new String(Files.readAllBytes(file.toPath())).contains("exported"));

		// Rebuilding from XML keeps the id and the orders role with its total.
		Vector objects = JDBPersistentObject.fromXml(xml);
		Customer copy = (Customer) objects.firstElement();
		assertEquals("Ann & co", copy.getName());
		assertEquals(ann.getId(), copy.getId());
		assertEquals(new BigDecimal("4.50"), ((PurchaseOrder) ((Vector) copy.getPreviosRetrievedRole("orders")).firstElement()).getTotal());
		Files.write(file.toPath(), xml.getBytes());
		assertEquals("Z\u00fcrich", ((Customer) JDBPersistentObject.fromXmlFile(file.getPath()).firstElement()).getCity());

		JDBSystem system = JDBSystem.getInstance();
		File dump = new File(system.getXMLErrorLogName());
		dump.delete();
		// With this parameter set, the failed save of an order pointing to the missing customer
		// 12345 is expected to dump that order to the XML error log. The finally block clears the
		// parameter and deletes the file.
		system.setSystemParameterNamed("LOG_TO_XML_IF_SAVE_ERROR", Boolean.TRUE);
		try {
			PurchaseOrder orphan = new PurchaseOrder();
			orphan.setCustomerId(Integer.valueOf(12345));
			orphan.save();
			fail("the foreign key is checked");
		} catch (java.sql.SQLException e) {
			assertTrue(new String(Files.readAllBytes(dump.toPath())).contains("12345"));
		} finally {
			system.setSystemParameterNamed("LOG_TO_XML_IF_SAVE_ERROR", null);
			dump.delete();
		}
	}

	@Test
	public void lifecycleCallbacksAndAttributeHooks() throws Exception {
		// events is a static field shared across tests, so it is emptied first.
		Note.events.removeAllElements();
		Note note = new Note();
		note.setText("hello");
		note.save();
		// preSave sees the text, and postInsert sees the id assigned by the insert.
		assertEquals("[preSave hello, postInsert " + note.getId() + "]", Note.events.toString());
		Note read = (Note) JDBPersistentObject.retrieve(Note.class.getName(), key(note.getId()));
		// The attribute hooks turn the stored "hello" into "[HELLO]" when it is read.
		assertEquals("[HELLO]", read.getText());
		assertEquals("postRetrieve [HELLO]", Note.events.lastElement());
		read.delete();
		assertEquals("preDelete " + note.getId(), Note.events.lastElement());
	}

	@Test
	public void sessionSqlReachesItsLogListener() throws Exception {
		customer("Ann", "Paris");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		LogListener listener = new LogListener();
		listener.addPrintStreamLogger(new PrintStream(out, true), false, 10, 1, 100, LogListener.SQL_LOG_EVENT, true);
		listener.startLogger();
		JDBSession session = JDBSystem.acquireConnection();
		try {
			// The listener is attached only to this session. The retrieveAll made outside the
			// session is not logged, so "FROM CUSTOMER" is counted once.
			session.attachLogListener(listener);
			JDBPersistentObject.retrieveAll(Customer.class.getName(), session);
		} finally {
			JDBSystem.releaseConnection(session);
		}
		JDBPersistentObject.retrieveAll(Customer.class.getName());
		String log = out.toString();
		assertTrue(log, log.contains("SELECT") && log.contains("CUSTOMER"));
		assertEquals(1, log.split("FROM CUSTOMER").length - 1);
	}
}
