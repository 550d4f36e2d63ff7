/*
 * Reads table, column and key descriptions through the standard JDBC DatabaseMetaData calls and
 * turns each metadata row into a Hashtable keyed by result column name, collected in a Vector.
 * Each method normalizes the catalog and schema arguments with privateMakeNameFromParameter,
 * brackets its query in beginTransaction and commitTransaction unless the session reports an
 * external transaction monitor, and closes the ResultSet in a finally block. Primary and foreign
 * key results are kept per table name in the inherited pkDict and fkDict, so a repeated call for
 * the same table returns the stored Vector without querying.
 */
package com.cyremex.jdb.ui;

import com.cyremex.jdb.JDBSession;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Hashtable;
import java.util.Vector;

public class JdbcRequestBroker extends JDBGenericRequestBroker
{
	/**
	 * Builds one Hashtable per column of tableName, keyed by the upper-cased metadata label, so
	 * lookups such as "COLUMN_NAME" work whatever case the driver uses; a null column pattern asks
	 * for every column.
	 */
	public Vector getColumns (JDBSession connection, String databaseName, String schema, String tableName) throws Exception
	{
		Vector columns = new Vector();
		schema = privateMakeNameFromParameter (schema);
		databaseName = privateMakeNameFromParameter (databaseName);
		
		// The commit after the finally block tests the same flag, so begin and commit stay paired.
		if (!connection.isExternalTransactionMonitor())
			connection.beginTransaction();
			
		DatabaseMetaData dbmd = connection.getConnection().getMetaData();
		ResultSet rs = null;

		try
		{
			rs = dbmd.getColumns(databaseName, schema, tableName, null);

			ResultSetMetaData rsmd = rs.getMetaData();
			int numberOfColumns = rsmd.getColumnCount();

			while (rs.next())
			{
				Hashtable columnDescription = new Hashtable();
				columns.addElement(columnDescription);
						
				for (int i = 1; i <= numberOfColumns; i++)
				{
					String columnName = rsmd.getColumnName(i); 
					String columnValue = rs.getString(i);
					
					// wasNull must follow getString directly; null values are left out because
					// Hashtable.put rejects null, so such keys are simply absent from the row.
					if (!rs.wasNull())
					{
						if (columnValue != null)
						{
							columnDescription.put(columnName.toUpperCase(), columnValue);
						}
					}
				}
			}

		}
		finally
		{
			// Runs even when the metadata call or a read throws; in that case the commit below is
			// not reached.
			if (rs != null)
				rs.close();
		}
		if(!connection.isExternalTransactionMonitor())	
		connection.commitTransaction();

		return columns;
	}
	
	/**
	 * Keys in other tables that reference tableName; unlike getColumns the labels keep the
	 * driver's case and nothing is cached.
	 */
	public Vector getExportedKeys (JDBSession connection, String databaseName, String schema, String tableName) throws Exception
	{
		schema = privateMakeNameFromParameter (schema);
		databaseName = privateMakeNameFromParameter (databaseName);
		
		Vector fk = new Vector();

		if (!connection.isExternalTransactionMonitor())
			connection.beginTransaction();
		DatabaseMetaData dbmd = connection.getConnection().getMetaData();
		ResultSet rs = null;
		
		try
		{
			rs = dbmd.getExportedKeys(databaseName, schema, tableName);
			ResultSetMetaData rsmd = rs.getMetaData();
			int numberOfColumns = rsmd.getColumnCount();

			while (rs.next())
			{
				Hashtable columnDescription = new Hashtable();
				fk.addElement(columnDescription);
						
				for (int i = 1; i <= numberOfColumns; i++)
				{
					String columnName = rsmd.getColumnName(i); 
					String columnValue = rs.getString(i);
					
					if (!rs.wasNull())
					{
						columnDescription.put(columnName, columnValue);
					}
				}
			}
		
		}
		finally
		{
			if (rs != null)
				rs.close();
		}
		if(!connection.isExternalTransactionMonitor())
		connection.commitTransaction();
		return fk;
	}
	
	/**
	 * Imported keys of tableName, one Hashtable per key column; the cache key is the table name
	 * alone, so the same name under another catalog or schema gets the first stored result.
	 */
	public Vector getForeignKeys (JDBSession connection, String databaseName, String schema, String tableName) throws Exception
	{
		schema = privateMakeNameFromParameter (schema);
		databaseName = privateMakeNameFromParameter (databaseName);
		Vector fk = (Vector)fkDict.get(tableName);
		
		if (fk != null)
			return fk;

		fk = new Vector();

		if (!connection.isExternalTransactionMonitor())
			connection.beginTransaction();
		DatabaseMetaData dbmd = connection.getConnection().getMetaData();
		ResultSet rs = null;
		
		try
		{
			rs = dbmd.getImportedKeys(databaseName, schema, tableName);
			ResultSetMetaData rsmd = rs.getMetaData();
			int numberOfColumns = rsmd.getColumnCount();

			while (rs.next())
			{
				Hashtable columnDescription = new Hashtable();
				fk.addElement(columnDescription);
						
				for (int i = 1; i <= numberOfColumns; i++)
				{
					String columnName = rsmd.getColumnName(i); 
					String columnValue = rs.getString(i);
					
					if (!rs.wasNull())
					{
						columnDescription.put(columnName, columnValue);
					}
				}
			}
		
		}
		finally
		{
			if (rs != null)
				rs.close();
		}
		if(!connection.isExternalTransactionMonitor())
		connection.commitTransaction();
		// Stored only after the read and commit succeed, so a failed call leaves no entry and the
		// next call queries again.
		fkDict.put(tableName, fk);

		return fk;
	}
	
	/**
	 * Same scheme as getForeignKeys, using getPrimaryKeys and the pkDict cache.
	 */
	public Vector getPrimaryKeys (JDBSession connection, String databaseName, String schema, String tableName) throws Exception
	{
		schema = privateMakeNameFromParameter (schema);
		databaseName = privateMakeNameFromParameter (databaseName);
		Vector pk = (Vector)pkDict.get(tableName);
		
		if (pk != null)
			return pk;

		pk = new Vector();

		if (!connection.isExternalTransactionMonitor())
			connection.beginTransaction();
		DatabaseMetaData dbmd = connection.getConnection().getMetaData();
		ResultSet rs = null;
		
		try
		{
			rs = dbmd.getPrimaryKeys(databaseName, schema, tableName);
			ResultSetMetaData rsmd = rs.getMetaData();
			int numberOfColumns = rsmd.getColumnCount();

			while (rs.next())
			{
				Hashtable columnDescription = new Hashtable();
				pk.addElement(columnDescription);
						
				for (int i = 1; i <= numberOfColumns; i++)
				{
					String columnName = rsmd.getColumnName(i); 
					String columnValue = rs.getString(i);
					
					if (!rs.wasNull())
					{
						columnDescription.put(columnName, columnValue);
					}
				}
			}
		
		}
		finally
		{
			if (rs != null)
				rs.close();
		}
		if(!connection.isExternalTransactionMonitor())
		connection.commitTransaction();
		pkDict.put(tableName, pk);

		return pk;
	}
	/**
	 * Lists names the driver reports with table type "TABLE", so other object types are filtered
	 * out; a null session yields an empty Vector without opening a transaction.
	 */
	public Vector getTables (JDBSession connection, String databaseName, String schema) throws Exception
	{
		if (connection == null) return new Vector();
		
		ResultSet rs = null;
		String[] s = {"TABLE"};
		Vector stock = new Vector();
		
		if (!connection.isExternalTransactionMonitor())
			connection.beginTransaction();

		schema = privateMakeNameFromParameter (schema);
		databaseName = privateMakeNameFromParameter (databaseName);
		
		try
		{
			// A null name pattern matches every table in the given catalog and schema.
			rs = connection.getConnection().getMetaData().getTables (databaseName, schema, null, s);

			while (rs.next())
			{
				String tableName = rs.getString("TABLE_NAME");
				if (!rs.wasNull())
					stock.addElement(tableName);
			}
		}
		finally
		{
			if (rs != null)
				rs.close();
		}
		if(!connection.isExternalTransactionMonitor())
		connection.commitTransaction();
		return stock;
	}
}
