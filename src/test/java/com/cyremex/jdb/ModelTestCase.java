package com.cyremex.jdb;

import com.cyremex.jdb.model.ModelMapInitializer;

import java.sql.Statement;

import org.junit.Before;

/**
 * Points JDBSystem at an HSQLDB database in memory, as the Workbench's Connect does,
 * creates the tables of the tests' mapping, loads it and empties the tables before each test.
 */
public abstract class ModelTestCase {
	static boolean ready = false;

	/** Runs SQL statements on a session of the pool. */
	public static void execute(String[] sql, boolean ignoreErrors) throws Exception {
		JDBSession session = JDBSystem.acquireConnection();
		try {
			Statement statement = session.getConnection().createStatement();
			for (int i = 0; i < sql.length; i++)
				try {
					// With ignoreErrors a failing statement is skipped and the rest still run;
					// creating tables that already exist fails this way on later calls.
					statement.execute(sql[i]);
				} catch (java.sql.SQLException e) {
					if (!ignoreErrors)
						throw e;
				}
			statement.close();
			// Commits what ran, including when some statements failed and were ignored.
			session.getConnection().commit();
		} finally {
			// The session goes back to the pool even when a statement throws.
			JDBSystem.releaseConnection(session);
		}
	}

	/** Connects to the in-memory database and loads the mapping named. */
	public static void connect(String initializers, String[] ddl) throws Exception {
		JDBSystem system = JDBSystem.getInstance();
		// Drops the pooled sessions, so none keeps the earlier connection parameters.
		system.getConnectionPool().removeAllUnlocked();
		system.getConnectionPool().setSessionParameters("jdbc:hsqldb:mem:model", "SA", "", true, false, false);
		execute(ddl, true);
		// The mapping is reloaded only when another one is current, so tests share one load.
		if (!initializers.equals(system.getSystemParameterNamed("JDB_MAPPING_SCHEMA")))
			system.reInitializeSchema(initializers);
	}

	@Before
	public void emptyTables() throws Exception {
		connect(ModelMapInitializer.class.getName(), ModelMapInitializer.DDL);
		// Link and child tables are emptied before the tables they refer to: CUSTOMER_TAG before
		// TAG and CUSTOMER, PURCHASE_ORDER before CUSTOMER, TRUCK before VEHICLE.
		execute(new String[] { "DELETE FROM CUSTOMER_TAG", "DELETE FROM TAG", "DELETE FROM PURCHASE_ORDER", "DELETE FROM CUSTOMER", "DELETE FROM TRUCK", "DELETE FROM VEHICLE", "DELETE FROM NOTE" }, false);
	}

	/** Saves a new customer. */
	public static com.cyremex.jdb.model.Customer customer(String name, String city) throws Exception {
		com.cyremex.jdb.model.Customer customer = new com.cyremex.jdb.model.Customer();
		customer.setName(name);
		customer.setCity(city);
		customer.save();
		return customer;
	}
}
