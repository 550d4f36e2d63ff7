/*
 * Drives the metadata request brokers and JDBMapFactory directly against the tables of the tests'
 * mapping in HSQLDB's PUBLIC schema. The broker reads tables, columns and keys and compares them
 * with the loaded maps. The factory turns a column description from getColumns into an attribute
 * map, choosing binders by column type or by column name depending on the broker it is given.
 * System parameters changed here are reset in finally.
 */
package com.cyremex.jdb.ui;

import static org.junit.Assert.*;

import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBSession;
import com.cyremex.jdb.JDBSystem;
import com.cyremex.jdb.ModelTestCase;
import com.cyremex.jdb.model.Customer;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/** The metadata brokers and the map factory, from a caller's code, on the tests' mapping. */
public class ToolsTest extends ModelTestCase {

	/**
	 * Finds a column description by its COLUMN_NAME entry with a linear scan, and returns null
	 * when none matches.
	 */
	static Hashtable column(Vector columns, String name) {
		for (int i = 0; i < columns.size(); i++)
			if (name.equals(((Hashtable) columns.elementAt(i)).get("COLUMN_NAME")))
				return (Hashtable) columns.elementAt(i);
		return null;
	}

	@Test
	public void brokerReadsTablesColumnsKeysAndComparesThemWithTheMaps() throws Exception {
		JDBSystem system = JDBSystem.getInstance();
		JDBGenericRequestBrokerInterface broker = new JdbcRequestBroker();
		JDBSession session = JDBSystem.acquireConnection();
		try {
			Vector tables = broker.getTables(session, null, "PUBLIC");
			assertTrue(tables.toString(), tables.contains("CUSTOMER") && tables.contains("PURCHASE_ORDER"));
			assertNotNull(column(broker.getColumns(session, null, "PUBLIC", "CUSTOMER"), "NAME"));
			assertTrue(broker.isPrimaryKey(session, null, "PUBLIC", "CUSTOMER", "ID"));
			assertTrue(broker.isForeignKey(session, null, "PUBLIC", "PURCHASE_ORDER", "CUSTOMER_ID"));
			assertFalse(broker.isForeignKey(session, null, "PUBLIC", "PURCHASE_ORDER", "TOTAL"));
			// An empty diff means CUSTOMER and its map agree.
			assertEquals("", broker.dbJavaDiff(Customer.class.getName(), session));
			execute(new String[] { "CREATE TABLE UNMAPPED (ID INTEGER)", "CREATE TABLE IGNORED (ID INTEGER)" }, true);
			system.setSystemParameterNamed("EXCLUDE_TABLES", "IGNORED");
			String report = broker.dbUnmappedTables(session);
			// Tables named in EXCLUDE_TABLES are still listed but marked with "< >", while mapped
			// tables such as CUSTOMER do not appear at all.
			assertTrue(report, report.contains("UNMAPPED") && report.contains("< >IGNORED"));
			assertFalse(report, report.contains("CUSTOMER"));
		} finally {
			system.setSystemParameterNamed("EXCLUDE_TABLES", null);
			JDBSystem.releaseConnection(session);
		}
	}

	@Test
	public void mapFactoryTranslatesColumnsByTypeAndByName() throws Exception {
		JDBSystem system = JDBSystem.getInstance();
		JDBSession session = JDBSystem.acquireConnection();
		try {
			// Columns matching this wildcard become update controller incrementors, as VERSION
			// does below.
			system.setSystemParameterNamed("UPDATE_CONTROLLER_INCREMENTOR_WILDCARD", "VERSION");
			Vector columns = new JdbcRequestBroker().getColumns(session, null, "PUBLIC", "CUSTOMER");
			JDBMapFactory factory = new JDBMapFactory(new JdbcRequestBroker(), session);
			// The Java name is derived from the column name: ID becomes id.
			JDBAttributeMap id = factory.newAttributeMapFrom(column(columns, "ID"), null, "PUBLIC", "CUSTOMER");
			assertEquals("id", id.getJavaName());
			assertTrue(id.isPrimaryKey());
			assertEquals("com.cyremex.binders.JDBIntegerSaver", id.getAttributeSaverClass());
			assertTrue(factory.newAttributeMapFrom(column(columns, "VERSION"), null, "PUBLIC", "CUSTOMER").isUpdateControllerIncrementor());

			// Each entry is a pattern, a saver and a retriever. NAME matches NA* and gets the
			// character binders, while CITY matches nothing and falls back to the type-based
			// String binder.
			system.setSystemParameterNamed("FIELD_NAME_JAVA_TYPE_TRANSLATION", "NA*,com.cyremex.binders.JDBCharacterSaver,com.cyremex.binders.JDBCharacterRetriever");
			JDBMapFactory byName = new JDBMapFactory(new JdbcRequestBrokerFieldNames(), session);
			assertEquals("com.cyremex.binders.JDBCharacterSaver", byName.newAttributeMapFrom(column(columns, "NAME"), null, "PUBLIC", "CUSTOMER").getAttributeSaverClass());
			assertEquals("com.cyremex.binders.JDBStringSaver", byName.newAttributeMapFrom(column(columns, "CITY"), null, "PUBLIC", "CUSTOMER").getAttributeSaverClass());

			String translation = system.getSystemParameterNamed("DB_TYPE_JAVA_TYPE_TRANSLATION");
			// An unknown type name must make typesTranslation fail with a message naming that
			// type.
			system.setSystemParameterNamed("DB_TYPE_JAVA_TYPE_TRANSLATION", "NOTATYPE,a,b");
			try {
				new JdbcRequestBroker().typesTranslation();
				fail();
			} catch (Exception e) {
				assertTrue(e.getMessage().contains("NOTATYPE"));
			} finally {
				system.setSystemParameterNamed("DB_TYPE_JAVA_TYPE_TRANSLATION", translation);
			}
		} finally {
			system.setSystemParameterNamed("UPDATE_CONTROLLER_INCREMENTOR_WILDCARD", null);
			system.setSystemParameterNamed("FIELD_NAME_JAVA_TYPE_TRANSLATION", null);
			JDBSystem.releaseConnection(session);
		}
	}
}
