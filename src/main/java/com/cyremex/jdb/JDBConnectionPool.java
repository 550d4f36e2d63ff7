package com.cyremex.jdb;

import com.cyremex.log.LogListener;
import com.cyremex.log.StackTraceDumper;
import com.cyremex.util.ObjectPoolException;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
	Pool of JDBSessions sharing the same connection parameters.
*/

public class JDBConnectionPool extends JDBAbstractConnectionPool implements Cloneable {
	private String url;
	private String userId;
	private String password;
	private boolean debugSql;
	private boolean autocommit = false;//-- JDBSession.autocommit
	private boolean logOpenSessionStackTrace = false;//-- log where sessions are acquired, to find the code which forgot to release them
	private String name;

	private final static String INFO = "Stack trace where this session was acquired:";

public JDBConnectionPool() {
	// Defaults in constructor order: expiration time 86400000, initial size 100, grow increment
	// 10, max size 1000, retries 10.
	this(86400000, 100, 10, 1000, 10);
}

public JDBConnectionPool(long _expirationTime, int initialSize, int growIncrement, int _maxSize, int retries) {

	super(_expirationTime, initialSize, growIncrement, _maxSize, retries);
	// This is read once at construction; the five- and six-argument setSessionParameters overwrite
	// it.
	setLogOpenSessionStackTrace(JDBSystem.getInstance().getBooleanSystemParameterNamed("LOG_SESSION_OPENING_STACK_TRACE"));
}

/**
	Obtains an open session from the pool. Optionally records the stackTrace to help finding forgotten releases.
*/
public synchronized JDBSession acquireConnection() throws ObjectPoolException {
	JDBSession session = (JDBSession) super.acquire();
	String stackTrace;
	Exception eForced;

	if (session != null) {
	if (isLogOpenSessionStackTrace()) {
		// The throw-and-catch captures the current call stack for the session. It runs only when
		// logging is enabled, and a null session skips it.
		try {throw new StackTraceDumper(INFO);}
		catch (StackTraceDumper e) {
			eForced = e;
			stackTrace = StackTraceDumper.getStackTrace((StackTraceDumper) eForced);
			session.setOpenedStackTrace(stackTrace);
			if (JDBSystem.getInstance().getBooleanSystemParameterNamed("VERBOSE_MODE")) {
			 	System.out.println(new StringBuffer().append(session).append(": ").append(stackTrace).toString());
		 	}
		}
	}
	}

	return session;
}

/**
	Obtains an open session from the pool and attach the Cache.
*/
public synchronized JDBSession acquireConnectionAttacheToCache(JDBPersistentObjectCache aCache) throws ObjectPoolException {
	JDBSession session = this.acquireConnection();
	if (session != null)session.attachCache(aCache);
	return session;
}

/**
	Obtains an open session from the pool and attach the Cache AND the logListener
*/
public synchronized JDBSession acquireConnectionAttacheToCacheAndLog(JDBPersistentObjectCache aCache, LogListener logListener) throws ObjectPoolException {
	JDBSession session = this.acquireConnection();
	if (session != null) {
		session.attachCache(aCache);
		session.attachLogListener(logListener);
	}
	return session;
}

/**
 * Connection parameters and the stack-trace flag are copied onto the pool state produced by
 * super.clone.
 */
public synchronized Object clone() {
	JDBConnectionPool other = (JDBConnectionPool) super.clone();

	other.url = this.url;
	other.userId = this.userId;
	other.password = this.password;
	other.debugSql = this.debugSql;
	other.setLogOpenSessionStackTrace(this.isLogOpenSessionStackTrace());
	other.name = this.name;
	return other;
}

/**
	Factory from JDB objectPool framework
*/
public Object create() throws SQLException {
	JDBSession session = privateOpenSession();
	String sql = JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_INIT_SQL");
	PreparedStatement pstmt = null;

	// optional SQL run on each new session, e.g. an ALTER SESSION

	if (sql != null && sql.trim().length() != 0) {
	try {
		pstmt = session.getConnection().prepareStatement(sql.trim());
		pstmt.execute();
	}
	catch (SQLException e) {
		session.close();
		throw e;
	}
	finally {
		if (pstmt != null) pstmt.close();
	}
	if (session.getDebugSql()) {
		session.log(sql);
		session.log("Session " + " was created and initialized");
	}
	}

	return session;
}


public boolean isAutocommit() {
	return autocommit;
}


public boolean isLogOpenSessionStackTrace() {
	return logOpenSessionStackTrace;
}


/**
	factory for JDBSessions to be instantiated by the objectPool framework
	throws SQLException if connection url is wrong, or database is not started
*/
private JDBSession privateOpenSession() throws SQLException {
	JDBSession session;
	
	// Uses the parameters current at creation time. setSessionParameters affects only sessions
	// created afterwards.
	session = JDBSession.openSession(url, userId, password, null, null, debugSql, autocommit);
	return session;
}

/**
	release back to pool.
	If the session was in transaction mode: we rollbackInternalTransaction and throw a RollbackUncommitedSession.
	The cache and the logListener are detached.
*/
public synchronized void releaseConnection(JDBSession session) throws SQLException, RollbackUncommitedSession {

	if (session == null)return;
	// A non-zero nested level means a transaction is still open. It is rolled back, the session is
	// released, and only then does finally throw, so the session returns to the pool before the
	// caller learns data was lost.
	boolean notCommited = (session.getNestedTransactionLevel() != 0);
	try {
		// If the rollback throws, the session is not released, and the RollbackUncommitedSession
		// thrown from finally replaces that SQLException.
		if (notCommited)session.rollbackInternalTransaction();
		session.detachCache();
		session.detachLogListener();
		
		super.release(session);
	}
	finally {
		if (notCommited)throw new RollbackUncommitedSession("Session found in transaction mode when released back to pool. Session was rollbacked. Bussiness data not commited was lost.");
	}
}

public synchronized void setAutocommit(boolean newAutocommit) {
	autocommit = newAutocommit;
}

public synchronized void setLogOpenSessionStackTrace(boolean newLogOpenSessionStackTrace) {
	logOpenSessionStackTrace = newLogOpenSessionStackTrace;
}

/**
 * Leaves autocommit and stack-trace logging as they were.
 */
public synchronized void setSessionParameters(String anUrl, String anUserId, String aPassword, boolean debug) {
	this.url = anUrl;
	this.userId = anUserId;
	this.password = aPassword;
	this.debugSql = debug;
}

public synchronized void setSessionParameters(String anUrl, String anUserId, String aPassword, boolean debug, boolean logOpenSessionStackTrace) {
	this.url = anUrl;
	this.userId = anUserId;
	this.password = aPassword;
	this.debugSql = debug;
	this.logOpenSessionStackTrace = logOpenSessionStackTrace;
}

public synchronized void setSessionParameters(String anUrl, String anUserId, String aPassword, boolean debug, boolean logOpenSessionStackTrace, boolean _autoCommit) {
	this.url = anUrl;
	this.userId = anUserId;
	this.password = aPassword;
	this.debugSql = debug;
	this.logOpenSessionStackTrace = logOpenSessionStackTrace;
	this.autocommit = _autoCommit;
}
}
