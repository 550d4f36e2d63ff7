/*
 * Metadata broker that reads primary and foreign keys by querying the sysobjects, syscolumns and
 * syskeys system tables with plain Statements, and hands column and table listing to a new
 * JdbcRequestBroker. Key queries run between beginTransaction and commitTransaction unless the
 * session has an external transaction monitor, and every Statement and ResultSet is closed in a
 * finally block. Exported keys are not supported and come back as null.
 */
package com.cyremex.jdb.ui;

import com.cyremex.jdb.JDBSession;
import com.cyremex.util.AsDBString;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class MsSqlNativeRequestBroker extends JDBGenericRequestBroker
{
	public MsSqlNativeRequestBroker()
	{
		super();
	}

	public Vector getColumns (JDBSession connection, String databaseName, String schema, String tableName) throws Exception
	{
		JdbcRequestBroker jdbc = new JdbcRequestBroker();
		return jdbc.getColumns (connection, databaseName, schema, tableName);
	}

	/**
	 * Returns null rather than an empty Vector, so callers must test for null.
	 */
	public Vector getExportedKeys (JDBSession connection, String databaseName, String schema, String tableName) throws Exception
	{
		return null;
	}
	
	/**
	 * Two passes: the first query yields one row per foreign key with its first column
	 * (syskeys.key1) as FKCOLUMN_NAME; the second yields the referenced table names, written as
	 * PKTABLE_NAME into those rows by position.
	 */
	public Vector getForeignKeys (JDBSession connection, String databaseName, String schema, String tableName) throws Exception
	{		
		ResultSet rs = null;
		Vector foreignKeys = new Vector ();
		Vector columnNames = new Vector ();
		Statement stmt = null;
		
		if (!connection.isExternalTransactionMonitor())
			connection.beginTransaction();
		
		// tableName goes through AsDBString.asDBString before being spliced into the SQL text.
		String sql = "" + 
			"select syscolumns.name from syscolumns, sysobjects, syskeys, sysobjects so " +
			"where syscolumns.id = sysobjects.id and " +
			"sysobjects.name = " + AsDBString.asDBString(tableName) + " and " +
			"syscolumns.colId = syskeys.key1 and " +
			"syskeys.id = sysobjects.id and " +
			"syskeys.depid is not NULL and " +
			"so.id=syskeys.depid " +
			"order by so.id";

		try
		{
			stmt = connection.getConnection().createStatement ();
			rs = stmt.executeQuery (sql);

			while (rs.next())
			{
				Hashtable row = new Hashtable ();
				row.put ("FKCOLUMN_NAME", rs.getString("name"));
				row.put ("FKTABLE_NAME", tableName);
				foreignKeys.addElement (row);
			}
		}
		finally
		{
			if (rs != null)
				rs.close ();
			
			if (stmt != null)
				stmt.close ();
		}
		
		// Ordered by so.id like the first query, so the i-th name belongs to the i-th row built
		// above.
		sql = "" + 
			"select so.name from sysobjects so, syskeys sk, sysobjects so2 " + 
			"where so2.name = " + AsDBString.asDBString(tableName) + " and " +
			"sk.id = so2.id and " +
			"sk.depid is not NULL and " +
			"so.id=sk.depid " +
			"order by so.id";

		try
		{
			// stmt and rs are reused; the previous ones were closed in the finally block above.
			stmt = connection.getConnection().createStatement ();
			rs = stmt.executeQuery (sql);

			int i = 0;
			
			while (rs.next())
			{
				Hashtable row = (Hashtable)foreignKeys.elementAt(i);
				row.put ("PKTABLE_NAME", rs.getString("name"));
				i++;
			}
		}
		finally
		{
			if (rs != null)
				rs.close ();
			
			if (stmt != null)
				stmt.close ();
		}
		
		if(!connection.isExternalTransactionMonitor())	
			connection.commitTransaction();

		return foreignKeys;
	}
	
	/**
	 * Reads the column ids key1 to key6 of the syskeys rows with null depid for the table, then
	 * maps those ids to names through syscolumns; each name becomes a Hashtable holding only
	 * PKCOLUMN_NAME.
	 */
	public Vector getPrimaryKeys (JDBSession connection, String databaseName, String schema, String tableName) throws Exception
	{	
		ResultSet rs = null;
		Vector primaryKeys = new Vector ();
		Vector columnNames = new Vector ();
		Statement stmt = null;
		
		if (!connection.isExternalTransactionMonitor())
			connection.beginTransaction();
		
		String sql = 
			"select key1,key2, key3, key4, key5, key6 "+
			" from syskeys where id =  ( select id from sysobjects where name = "+
			AsDBString.asDBString(tableName)+" ) and "+
			" depid is NULL ";
		
		Vector columnIds = new Vector ();
		try
		{
			stmt = connection.getConnection().createStatement ();
			rs = stmt.executeQuery (sql);

			while (rs.next())
			{
				for(int k = 1;k <= 6;k++){
					String id = rs.getString ("key"+k);
					// Empty key slots are skipped, so a key with key1=1, key2=3 and the rest null
					// yields ids "1" and "3".
					if(rs.wasNull()) continue;
					columnIds.addElement (id);
				}
			}
		}
		finally
		{
			if (rs != null)
				rs.close ();
			
			if (stmt != null)
				stmt.close ();
		}
		// Ids 1 and 3 build ",1,3"; substring(1) below drops the leading comma to give "1,3" for
		// the IN clause.
		String in = "";
		for(int i = 0;i<columnIds.size();i++)
			in +=","+(String)columnIds.elementAt(i);
		// With no ids the name query is skipped, since "in ()" is not valid SQL, and an empty
		// Vector is returned.
		if(columnIds.size()>0){
		in = in.substring(1);
		sql = "select name from syscolumns where id = ( select id from sysobjects where name = "+AsDBString.asDBString(tableName)+") "+
				"and colId in ( " +in+")";
		 
		try
		{
			stmt = connection.getConnection().createStatement ();
			rs = stmt.executeQuery (sql);

			while (rs.next())
			{
				String columnName = rs.getString ("name");
				columnNames.addElement (columnName);
			}
		}
		finally
		{
			if (rs != null)
				rs.close ();
			
			if (stmt != null)
				stmt.close ();
		}
		}
		// Rows follow the order syscolumns returns, as the query has no ORDER BY.
		for (int i = 0; i < columnNames.size(); i++)
		{
			Hashtable row = new Hashtable ();
			row.put ("PKCOLUMN_NAME", (String)columnNames.elementAt(i));
			primaryKeys.addElement (row);
		}

		if(!connection.isExternalTransactionMonitor())	
			connection.commitTransaction();

		return primaryKeys;
	}
	
	public Vector getTables (JDBSession connection, String databaseName, String schema) throws Exception
	{
		JdbcRequestBroker jdbc = new JdbcRequestBroker();
		return jdbc.getTables (connection, databaseName, schema);
	}
}
