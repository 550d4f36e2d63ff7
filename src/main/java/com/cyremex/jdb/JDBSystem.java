package com.cyremex.jdb;

import com.cyremex.util.EnfinDictionary;
import com.cyremex.util.ObjectPoolException;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The runtime's singleton: the system parameters read from the objectview
 * properties file, the JDBC driver, the pool of sessions and the mapping schema.
 * It is the public front of JDBMapSchema and JDBConnectionPool.
 */
public class JDBSystem {
	/**
	 * The name of the settings file, read from the working directory.
	 */
	public static final String PROPERTIES_FILE_NAME = "objectview.properties";
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");
	public static final int MAX_ROWS_RETRIEVED = 1000000;

	private static JDBSystem instance;
	private EnfinDictionary systemParameters = new EnfinDictionary();
	private JDBConnectionPool connectionPool;
	private JDBMapSchema schema;
	private boolean driverLoaded = false;
	private boolean loadingSchemaInProgress = false;

/**
 * Answers the system, loading it the first time: parameters, driver, pool and schema.
 * The instance is published before the load, which calls back into it.
 */
public static synchronized JDBSystem getInstance() {
	// Published before initialize(), because the load calls getInstance() again; the lock is
	// reentrant on the same thread, so that nested call gets this instance instead of making a
	// second one.
	if (instance == null) {
		instance = new JDBSystem();
		// If initialize() throws, instance stays set and later calls answer it without loading
		// again.
		instance.initialize();
	}
	return instance;
}
/**
 * Gets a session from the pool.
 */
public static JDBSession acquireConnection() throws ObjectPoolException {
	return getInstance().getConnectionPool().acquireConnection();
}
/**
 * Gives a session back to the pool; null is ignored.
 */
public static void releaseConnection(JDBSession session) {
	try {
		// The pool's SQLException is rethrown unchecked, so callers need no throws clause.
		getInstance().getConnectionPool().releaseConnection(session);
	} catch (java.sql.SQLException e) {
		throw new ObjectViewSystemException("Cannot release the session " + session, e);
	}
}
/**
 * @return true when the transactions are managed outside (DB_CONNECTION_EXTERNAL_TRANSACTION_MONITOR).
 */
public static boolean isExternalTransactionMonitor() {
	// Read on every call, so a change made through setSystemParameterNamed applies at once.
	return getInstance().getBooleanSystemParameterNamed("DB_CONNECTION_EXTERNAL_TRANSACTION_MONITOR");
}
/**
 * Prints what the broker does with an object, in VERBOSE_MODE only.
 */
public static void logObjectActivity(Object object, String activity) {
	if (getInstance().getBooleanSystemParameterNamed("VERBOSE_MODE"))
		System.out.println(activity + ": " + object);
}
/**
 * Re-reads the settings file and reloads the driver, the pool and the mapping schema.
 */
public synchronized void initialize() {
	// A fresh dictionary: parameters set at runtime are dropped on every reinitialize.
	systemParameters = new EnfinDictionary();
	Properties properties = new Properties();
	try {
		FileInputStream in = new FileInputStream(PROPERTIES_FILE_NAME);
		try {
			properties.load(in);
		} finally {
			in.close();
		}
	} catch (IOException e) {
		// Only printed: the run goes on with whatever was read, nothing when the file is missing,
		// so lookups then answer null.
		System.out.println("Cannot read " + PROPERTIES_FILE_NAME + " in " + System.getProperty("user.dir") + ": " + e);
	}
	for (Enumeration e = properties.propertyNames(); e.hasMoreElements();) {
		String name = (String) e.nextElement();
		// Trimmed, so trailing blanks in the file don't spoil class names or "true" flags.
		systemParameters.put(name, properties.getProperty(name).trim());
	}
	// a driver that can't be loaded is recorded, and reported when a session is opened
	if (getSystemParameterNamed("JDB_JDBC_DRIVER") != null)
		try {
			loadDriver(getSystemParameterNamed("JDB_JDBC_DRIVER"));
		} catch (PropertyNotFoundRuntimeException e) {
			System.out.println("JDBC driver not found: " + getSystemParameterNamed("JDB_JDBC_DRIVER"));
		}
	if (connectionPool != null)
		try {
			// A failure while emptying the old pool is printed and does not stop the reload.
			connectionPool.removeAllUnlocked();
		} catch (Exception e) {
			e.printStackTrace();
		}
	connectionPool = new JDBConnectionPool();
	connectionPool.setSessionParameters(getSystemParameterNamed("DB_CONNECTION_URL"), getSystemParameterNamed("DB_CONNECTION_USER_ID"), getSystemParameterNamed("DB_CONNECTION_PASSWORD"), true, getBooleanSystemParameterNamed("LOG_SESSION_OPENING_STACK_TRACE"), getBooleanSystemParameterNamed("DB_CONNECTION_AUTO_COMMIT"));
	// Dropping the schema makes reInitializeSchema build a new JDBMapSchema instead of refreshing
	// the old one.
	schema = null;
	reInitializeSchema(getSystemParameterNamed("JDB_MAPPING_SCHEMA"));
}
/**
 * Loads the mapping schema from the initializer classes named, comma-separated.
 */
public synchronized void reInitializeSchema(String commaSeparatedInitializerNames) {
	// Recorded before the checks, so an empty list still replaces the value and null unsets it.
	setSystemParameterNamed("JDB_MAPPING_SCHEMA", commaSeparatedInitializerNames);
	Vector names = asVector(commaSeparatedInitializerNames);
	// No names: the schema is left as it is, which after initialize() means null.
	if (names.size() == 0)
		return;
	String[] initializerNames = new String[names.size()];
	names.copyInto(initializerNames);
	// refresh is true only when a schema already exists.
	boolean refresh = (schema != null);
	if (schema == null)
		schema = new JDBMapSchema();
	// Cleared in finally, so an initializer that throws does not leave the flag set.
	loadingSchemaInProgress = true;
	try {
		schema.initSchema(initializerNames, refresh);
	} finally {
		loadingSchemaInProgress = false;
	}
	JDBMapSchema.lazyInitializationCalledByJDBSystem();
}
private static Vector asVector(String commaSeparated) {
	Vector v = new Vector();
	if (commaSeparated == null)
		return v;
	// Blanks around names are trimmed and empty tokens dropped: " A, ,B," gives [A, B]; null gives
	// an empty Vector.
	StringTokenizer st = new StringTokenizer(commaSeparated, ",");
	while (st.hasMoreTokens()) {
		String token = st.nextToken().trim();
		if (token.length() > 0)
			v.addElement(token);
	}
	return v;
}
/**
 * @return the value of the parameter, null when unset.
 */
public String getSystemParameterNamed(String name) {
	Object value = systemParameters.get(name);
	// Values set at runtime can be any object; they are answered through toString().
	return (value == null) ? null : value.toString();
}
/**
 * @return the parameter as a boolean (a Boolean or "true"), false when unset.
 */
public boolean getBooleanSystemParameterNamed(String name) {
	// Only "true", in any case, answers true; "yes", "1" and unset answer false. A Boolean TRUE
	// also passes through toString().
	return "true".equalsIgnoreCase(getSystemParameterNamed(name));
}
/**
 * Sets a parameter for this run; null unsets it.
 */
public void setSystemParameterNamed(String name, Object value) {
	if (value == null)
		systemParameters.remove(name);
	else
		systemParameters.put(name, value);
}
/**
 * @return the tables named in EXCLUDE_TABLES.
 */
public Vector getExcludedTables() {
	return asVector(getSystemParameterNamed("EXCLUDE_TABLES"));
}
/**
 * @return the file that objects are dumped to when a save fails.
 */
public String getXMLErrorLogName() {
	return "objectDump.xml";
}
/**
 * Loads the JDBC driver class.
 */
public void loadDriver(String className) {
	try {
		Class.forName(className);
		// Tells only whether the last loadDriver call found its class.
		driverLoaded = true;
	} catch (ClassNotFoundException e) {
		driverLoaded = false;
		throw new PropertyNotFoundRuntimeException("JDBC driver not found: " + className, e);
	}
}
public boolean isDriverLoaded() {
	return driverLoaded;
}
public JDBConnectionPool getConnectionPool() {
	return connectionPool;
}
/**
 * @return the mapping schema, null when none is loaded.
 */
public JDBMapSchema getSchema() {
	return schema;
}
/**
 * @return true while the initializers of the schema run.
 */
public boolean isLoadingSchemaInProgress() {
	return loadingSchemaInProgress;
}
/**
 * @return the class maps by Java class name; waits while another thread loads the schema.
 */
public synchronized Hashtable getJavaMapsHolder() {
	// Synchronized on this system, so it waits while initialize() or reInitializeSchema() holds
	// the lock; getJavaMapsHolderNoWait() does not.
	return getJavaMapsHolderNoWait();
}
public Hashtable getJavaMapsHolderNoWait() {
	return JDBMapSchema.getJavaMapsHolder();
}
/**
 * @return the class maps by table name.
 */
public Hashtable getDatabaseMapsHolder() {
	// With no schema, an empty table is answered, never null.
	return (schema == null) ? new Hashtable() : schema.getDatabaseMapsHolder();
}
public String[] getSchemaNames() {
	return getInitializerClassNames();
}
public String[] getInitializerClassNames() {
	// Never null: an empty array when no schema or no initializer names are there.
	if (schema == null || schema.getInitializerClassNames() == null)
		return new String[0];
	return schema.getInitializerClassNames();
}
public Vector getAllClassMaps() {
	return (schema == null) ? new Vector() : schema.getAllClassMaps();
}
public Vector getAllClassMapsForTable(String tableName) {
	return (schema == null) ? new Vector() : schema.getAllClassMapsForTable(tableName);
}
public void addMap(JDBClassMap map) {
	// A schema must be loaded before this call.
	schema.addMap(map);
}
public String checkForErrors(JDBClassMap map) {
	return schema.checkForErrors(map);
}
public void setRefreshMode(boolean refresh) {
	// Ignored while no schema is loaded.
	if (schema != null)
		schema.setRefreshMode(refresh);
}
}
