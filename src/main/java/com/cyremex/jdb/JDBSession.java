package com.cyremex.jdb;

import com.cyremex.log.LogListener;
import com.cyremex.util.MyTimestamp;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Wraps one JDBC connection with nestable transaction counting, a per-session object cache and an
 * optional log listener. The static counter tracks sessions opened and not yet closed.
 */
public class JDBSession 
{
	private String   url;
	private String   userId;
	private String   password;
	
	private boolean  debugSql = false;
	private boolean  autoCommit = false;
	private boolean  externalTransactionMonitor = false;
	
	public Connection connection;
	public Hashtable  sessionSettings;
	
	private int      nestedTransactionLevel;
	private String   sessionName;
	private Timestamp openedStamp;
	private JDBPersistentObjectCache    cache;
	private String 	               openedStackTrace;

	private LogListener logListener;
    
	private String lastLogMessage = "";
	
	private static long nextId = 1;
	private static long nbrOfOpenedSessions = 0;

	

/** Create a session (internal constructor instance).
	@param anUrl Database connection string.
	@param anUserId Database user id.
	@param aPassword User database password.
	@param settings Initial settings table for this session
	@param name A name for this session. It's a free format string.
	@param debug True mean debug mode is on.
	@param autoCommit True turns off transaction management.
	*/
	private JDBSession(String anUrl,String anUserId,String aPassword,Hashtable settings,String name,boolean debug,boolean autoCommit) throws SQLException
	{
		// All three credentials are checked before any state is set, so an incomplete call fails
		// without opening a connection.
		if (anUrl==null || anUserId==null || aPassword==null) throw new PropertyNotFoundRuntimeException("Incomplete parameters : url,userId,password must be provided");
		setUrl(anUrl);
		setUserId(anUserId);
		setPassword(aPassword);
		debugSql = debug;
		setSessionName(name);
		setNestedTransactionLevel(0);
		setAutoCommit(autoCommit);
		// Settings start from the default table and the caller's entries are copied over it, so
		// null settings leave the defaults in place.
		sessionSettings = defaultSettings();
		setSessionSettings(settings);
		cache = new JDBPersistentObjectCache();
		// The connection opens only after every field is set. When autoCommit is false, JDBC
		// auto-commit is switched off so begin, commit and rollback control the work.
		this.connection = DriverManager.getConnection(url,userId,password);
		if ( !isAutoCommit() ) connection.setAutoCommit(false);
		openedStamp = MyTimestamp.now();
		setExternalTransactionMonitor( JDBSystem.isExternalTransactionMonitor() );
	}



/** Create a session (internal constructor instance) using the provided java.sql.Connection.
	@param aConnection Connection.
	@param debug True mean debug mode is on.

	NOTE: autoCommit property is defined by the connection.
*/
	protected JDBSession(Connection aConnection,boolean debug)
	{
		debugSql = debug;
		// The name is the connection's hash code as decimal text, e.g. a hash of 12345 gives
		// "12345".
		setSessionName( (new StringBuffer("")).append( aConnection.hashCode() ).toString() );
		setNestedTransactionLevel(0);
		sessionSettings = defaultSettings();
		cache = new JDBPersistentObjectCache();
		this.connection = aConnection;
		try
		{
			// Here autoCommit follows the connection's own mode instead of being forced onto it.
			setAutoCommit( aConnection.getAutoCommit() );
		} catch (SQLException e)
		{
			// keep the default autoCommit value when the connection cannot report it
		}
		openedStamp = MyTimestamp.now();
		setExternalTransactionMonitor( JDBSystem.isExternalTransactionMonitor() );
	}



	protected void addToCache(JDBPersistentObject obj)
	{
		getCache().addToCache(obj);
	}

	
	
/** A JDBSession instance can have an associated Cache.
	This method attach a required Cache.
	@param aCache The cache to use by this session.
	*/
	public synchronized void attachCache(JDBPersistentObjectCache aCache)
	{
		cache = aCache;
	}

	
	
/** Attach a LogListener to this session. (Replace a previous one if any)
	@param logger A subclass instance of abstract LogListener class.
*/
	public synchronized void attachLogListener(LogListener logger)
	{
		logListener = logger;
	}

	
	
/** Technical transaction management method: don't use unless you know what you're doing
	*/
	protected void beginInternalTransaction() throws SQLException
	{
		// When an external monitor owns transactions, the internal begin, commit and rollback
		// calls do nothing and leave demarcation to it.
		if ( isExternalTransactionMonitor() ) return;
		beginTransaction();
	}
	
	
	
/** Application must call this method to begin a transaction.
	If you don't want to commit/abort a transaction at the end of each
	JDBSession transactions, just call
	JDBSession.setAutoCommit(true);
*/
	public synchronized void beginTransaction() throws SQLException
	{
		// no transaction is required if the autocommit mode is on
		if ( isAutoCommit() ) return;
		// transaction are nestable
		if ( getNestedTransactionLevel() == 0 )
		{
			// Opening the outermost level commits whatever the connection still holds, so each
			// outer transaction starts clean. Inner levels only raise the counter: begin, begin,
			// commit, commit commits at the first begin and the last commit only.
			getConnection().commit();

			if (debugSql) log("begin transaction");
		}
		setNestedTransactionLevel( getNestedTransactionLevel()+1 );
	}
		
		
	
/** Application must call this method to terminate a session.
*/
	public void close() throws SQLException
	{
		 // The listener is detached first, so nothing logged by the rollback below reaches it.
		 detachCache();
	     detachLogListener();
		 if ( !getConnection().isClosed() ) 
		 {
		 	// The open-session count is lowered only when connections do not come from an external
		 	// pool.
		 	if ( !JDBSystem.getInstance().getBooleanSystemParameterNamed("DB_CONNECTION_POOL_USE_EXTERNAL_POOL") ) 
		 		decrementNbrOfOpenedSessions();
		 	// Uncommitted work is rolled back before closing, unless an external monitor owns
		 	// transactions. The test reads the connection's own auto-commit mode, not the session
		 	// flag.
		 	if ( !getConnection().getAutoCommit() ) rollbackInternalTransaction();
		 	getConnection().close();				
		 }
	}
	


/** Technical transaction management method: don't use unless you know what you're doing
	*/
	protected void commitInternalTransaction() throws SQLException
	{
		if ( isExternalTransactionMonitor() ) return;
		commitTransaction();
	}
	

	
/** Application must call this method to commit a transaction.
	If you don't want to commit/abort a transaction at the end of each
	JDBSession transactions, just call
	JDBSession.setAutoCommit(true);
*/
	public synchronized void commitTransaction() throws SQLException
	{
		// no transaction is required if the autocommit mode is on
		if ( isAutoCommit() ) return;
		// Only the commit that takes the level from 1 to 0 reaches the connection. The level never
		// drops below zero, so a commit with no open begin changes nothing.
		int level = getNestedTransactionLevel();
		// transaction are nestable
		setNestedTransactionLevel( level-1 < 0 ? 0 : level-1 );
		
		if ( level == 1 ) 
		{
			getConnection().commit();
			if (debugSql) log("commit transaction");
		}
	}
	
	
	
	private synchronized static void decrementNbrOfOpenedSessions()
	{
		nbrOfOpenedSessions--;  
	}
	


/**	Create a Hashtable containing session settings.
*/
	private static Hashtable defaultSettings()
	{
		Hashtable settings = new Hashtable();
		return(settings);
	}
	
	
	
/** You can break the link between this session and its cache using this method.
*/
	public void detachCache()
	{
		// Detaching installs a fresh empty cache, not null, so later cache calls keep working.
		cache = new JDBPersistentObjectCache();
	}

	
	
/** After calling this method no more message log.
*/
	public synchronized void detachLogListener()
	{
		logListener = null;
	}
	

	
/** This method is called by Java system (via a "build in" thread) just before the session in being destroyed.
	The finalize method of JDBSession calls close method. See close method doc for details.
	@see com.cyremex.jdb.JDBSession#close
*/
	protected void finalize() throws Throwable
	{
		super.finalize();
		if ( getDebugSql() ) log( "Session named: "+getSessionName()+"  is now garbage collected..." );
		// Sessions that were never closed explicitly are closed here. close skips a connection
		// that is already closed.
		close();
	}
	
	
	
/** A JDBSession instance can have an associated Cache.
	This method return that cache.
*/
	private JDBPersistentObjectCache getCache()
	{
		return cache;
	}

	
	
	public Connection getConnection()
	{
		return(connection);
	}
	

	
	public boolean getDebugSql()
	{
		return(debugSql);
	}
	
	
	
/** Get a dbObject from associated cache using it's uniqueSignature as key.
	@param key  A String value.
	*/
	protected JDBPersistentObject getFromCache(String key)
	{
		// A null key returns null without consulting the cache.
		if (key == null ) return(null);
		if (key == "" ) return(null);
		return getCache().getFromCache(key);
	}
	
	
	
	public String getLastLogMessage()
	{
		return(lastLogMessage);
	}
	
	
	
	public LogListener getLogListener()
	{
		return logListener;
	}

	
	
/** Return the number of sessions opened and not closed or opened and not garbaged..
*/
	public synchronized static long getNbrOfOpenedSessions()
	{
		return nbrOfOpenedSessions;
	}
	


	public int getNestedTransactionLevel()
	{
		return(nestedTransactionLevel);
	}
	
	
	
	public String getOpenedStackTrace()
	{
		return(openedStackTrace);
	}
	
	
	
	public Timestamp getOpenedStamp()
	{
		return(openedStamp);
	}
	
	
	
/** Return the name of this session. Can be set at the beginning of the session.
*/
	public String getSessionName()
	{
		return sessionName;
	}
	


	private synchronized static long incrementNbrOfOpenedSessions()
	{
		nbrOfOpenedSessions++;
		return( nbrOfOpenedSessions );
	}
	


	public boolean isAutoCommit()
	{
		return(autoCommit);
	}
	
	
	
	public boolean isExternalTransactionMonitor()
	{
		return(externalTransactionMonitor);
	}
	
	
	
	public synchronized void log(Object o)
	{
		// Throwables go to the listener at levels 3 and 1 and are neither kept as the last message
		// nor printed. Every other object becomes the last message and may be printed.
		if ( Throwable.class.isAssignableFrom( o.getClass() ) )
		{
	        if ( logListener != null )
	        {
				logListener.log(toString()+"EXCEPTION: ****************************", 3);
				logListener.log(o, 3);
				logListener.log(o, 1);
			}
	   } else
	   {	
			// handle "clumsy" logs (ex: many "rollback transaction" following each others....
			String currentSQL = o.toString();
			// A rollback message is appended after ";" so repeated rollbacks build up in one last
			// message, e.g. "x" becomes "x;rollback transaction". Any other message replaces the
			// last one.
			if ( currentSQL.indexOf("rollback transaction") != -1 )
			{
				setLastLogMessage(getLastLogMessage()+";" + currentSQL);
			} else
			{ 
				setLastLogMessage(o.toString());
			}
			
			StringBuffer sb = new StringBuffer();
			sb.append( toString() );
			sb.append(": ");
			sb.append( o.toString() );
			if ( logListener != null ) logListener.log(sb.toString(), 3);
            if( JDBSystem.getInstance().getBooleanSystemParameterNamed("VERBOSE_MODE") ) System.out.println(sb.toString());
	   }
	}
	

	
/** Application must call this method to create and return a newly
	created session based on information provided by parameter.
	@param anUrl Database connection string.
	@param anUserId Database user id value.
	@param aPassword User password.
	@param settings Initial settings table for this session
	@param name A name for this session. It's a free format text.
	@param debug True to turn on debug mode.
	@param autoCommit True to turn off transaction management.
*/
	protected static JDBSession openSession(String anUrl,String anUserId,String aPassword,Hashtable settings,String name,boolean debug,boolean autoCommit) throws SQLException
	{
		if ( !JDBSystem.getInstance().isDriverLoaded() ) throw new PropertyNotFoundRuntimeException("No database driver loaded as per property configuration.");

		// Only an unnamed session raises the open-session count here, and the new count becomes
		// its name, e.g. 3 gives "3".
		name = (name == null) ? ("") + incrementNbrOfOpenedSessions() : name;
		try
		{
			JDBSession s = new JDBSession(anUrl,anUserId,aPassword,settings,name,debug,autoCommit);
			return( s );
		} catch (SQLException e)
		{
			// On a failed connection the count is lowered again before the SQLException is
			// rethrown.
			decrementNbrOfOpenedSessions();
			throw(e);
		}	
	}



	protected static JDBSession openSession(Connection aConnection,boolean debug)
	{
		return new JDBSession(aConnection,debug);
	}

	
	
	protected static JDBSession openSession(Connection aConnection,boolean debug,boolean externalTransactionMonitor)
	{
		JDBSession s = new JDBSession(aConnection,debug);
		// The caller's value overrides the JDBSystem flag that the constructor set.
		s.setExternalTransactionMonitor( externalTransactionMonitor );
		return s;
	}

	
	
	protected void removeFromCache(JDBPersistentObject obj)
	{
		getCache().removeFromCache(obj);
	}
	
	
	
/** Technical transaction management method: don't use unless you know what you're doing
	*/
	protected void rollbackInternalTransaction() throws SQLException
	{
		if ( isExternalTransactionMonitor() ) return;
		rollbackTransaction();
	}
	
	
	
/** Application must call this method to rollback a transaction.
	The rollbackTransaction jump down out of all nested transactions level.
	If you don't want to commit/abort a transaction at the end of each
	JDBSession transactions, just call
	JDBSession.setAutoCommit(true);
	@see com.cyremex.jdb.JDBSession#beginTransaction
	@see com.cyremex.jdb.JDBSession#commitTransaction
*/
	public synchronized void rollbackTransaction() throws SQLException
	{
		// no transaction is required if the autocommit mode is on
		if ( isAutoCommit() ) return;
		// transaction are nestable
		int level = getNestedTransactionLevel();
		// Rollback drops every nested level at once, e.g. from 3 straight to 0. At level 0 nothing
		// is sent to the connection.
		setNestedTransactionLevel(0);
		if (level > 0)
		{
			getConnection().rollback();
			if (debugSql) log("rollback transaction");
		}
	}
	
	
	
	public void setAutoCommit(boolean newAutoCommit)
	{
		autoCommit = newAutoCommit;
	}
	
	
	
	public void setExternalTransactionMonitor(boolean newExternalTransactionMonitor)
	{
		externalTransactionMonitor = newExternalTransactionMonitor;
	}
	
	
	
	public void setLastLogMessage(String newLastLogMessage)
	{
		lastLogMessage = newLastLogMessage;
	}
	
	
	
	private void setNestedTransactionLevel(int value)
	{
		nestedTransactionLevel = value;
	}
	
	
	
	public void setOpenedStackTrace(String newOpenedStackTrace)
	{
		openedStackTrace = newOpenedStackTrace;
	}
	
	
	
	private void setPassword(String aPassword)
	{
		password = aPassword;
	}
	
	
	
	private void setSessionName(String name)
	{
		// A null name becomes "default".
		name = ( name == null ) ? "default" : name;
		sessionName = name;
	}
	

	
	private void setSessionSettings(Hashtable settings)
	{
		if (settings == null) return;
		Enumeration keys = settings.keys();
		String currentKey;
		while (keys.hasMoreElements())
		{
			// Keys must be Strings or the cast fails. Entries with the same key overwrite the
			// defaults.
			currentKey = (String) keys.nextElement();
			sessionSettings.put(currentKey, settings.get(currentKey));
		}
	}
	
	
	
	private void setUrl(String anUrl)
	{
		url = anUrl;
	}
	
	
	
	private void setUserId(String anUserId)
	{
		userId = anUserId;
	}
	
	

	public String toString() 
	{
		if ( getSessionName() == null ) return "JDBSession { }";
		String openStatus = "";
		try
		{
			// A failure to query the connection is reported inside the status text instead of
			// being thrown, so log() can still build its prefix.
			openStatus = ( getConnection().isClosed() )? "closed" : "opened";
		} catch (Exception e) 
		{
			openStatus = (new StringBuffer("unknown connection status because:")).append(e.getMessage()).toString();
		}
		return "JDBSession { " + " named: " + getSessionName() + ", status: "+openStatus+", created: "+openedStamp+", transactionLevel: "+nestedTransactionLevel+"}";
	}


}
