/*
 * Metadata broker that reads foreign keys from the syscolumn, sysobjects and syskeys system tables
 * with two plain SQL queries and hands columns, primary keys and tables to a new JdbcRequestBroker
 * on each call. Exported keys are not supported and come back as null. The foreign key queries run
 * between begin and commit unless an external transaction monitor is active.
 */
package com.cyremex.jdb.ui;

import com.cyremex.jdb.JDBSession;
import com.cyremex.util.AsDBString;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

public class SybaseAnywhere6 extends JDBGenericRequestBroker
{
	public Vector getColumns (JDBSession connection, String databaseName, String schema, String tableName) throws Exception
	{
		JdbcRequestBroker jdbc = new JdbcRequestBroker();
		return jdbc.getColumns (connection, databaseName, schema, tableName);
	}

	public Vector getExportedKeys (JDBSession connection, String databaseName, String schema, String tableName) throws Exception
	{
		return null;
	}
	
	/**
	 * Same two-pass scheme as the other native broker: the first query gives FKCOLUMN_NAME and
	 * FKTABLE_NAME rows, the second fills PKTABLE_NAME by position in so.id order.
	 */
	public Vector getForeignKeys (JDBSession connection, String databaseName, String schema, String tableName) throws Exception
	{		
		ResultSet rs = null;
		Vector foreignKeys = new Vector ();
		Vector columnNames = new Vector ();
		Statement stmt = null;
		
		if (!connection.isExternalTransactionMonitor())
			connection.beginTransaction();
		
		// tableName is quoted through AsDBString.asDBString before being spliced into the SQL.
		String sql = "" + 
			"select syscolumn.column_name from syscolumn, sysobjects, syskeys, sysobjects so " +
			"where syscolumn.column_id = sysobjects.id and " +
			"sysobjects.name = " + AsDBString.asDBString(tableName) + " and " +
			"syscolumn.column_id = syskeys.key1 and " +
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
				row.put ("FKCOLUMN_NAME", rs.getString("column_name"));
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
		
		sql = "" + 
			"select so.name from sysobjects so, syskeys sk, sysobjects so2 " + 
			"where so2.name = " + AsDBString.asDBString(tableName) + " and " +
			"sk.id = so2.id and " +
			"sk.depid is not NULL and " +
			"so.id=sk.depid " +
			"order by so.id";

		try
		{
			stmt = connection.getConnection().createStatement ();
			rs = stmt.executeQuery (sql);

			int i = 0;
			
			// The size bound stops once every row has a table name; extra result rows are ignored,
			// and with fewer result rows the trailing entries get no PKTABLE_NAME.
			while (rs.next() && i < foreignKeys.size())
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
	 * Primary keys here come from the standard JDBC metadata path.
	 */
	public Vector getPrimaryKeys (JDBSession connection, String databaseName, String schema, String tableName) throws Exception
	{
		JdbcRequestBroker jdbc = new JdbcRequestBroker();
		return jdbc.getPrimaryKeys (connection, databaseName, schema, tableName);
	}
	
	public Vector getTables (JDBSession connection, String databaseName, String schema) throws Exception
	{
		JdbcRequestBroker jdbc = new JdbcRequestBroker();
		return jdbc.getTables (connection, databaseName, schema);
		}
}
