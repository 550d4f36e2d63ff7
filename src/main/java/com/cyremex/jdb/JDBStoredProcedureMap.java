package com.cyremex.jdb;

/** This class is a kind of view Map definitions.
	It addapt conceptually stored procedures to a view.
	To work properly a stored procedure must provide a reselt set applicable to a view including a good semantic
*/
public class JDBStoredProcedureMap extends JDBClassMap
{

	/**
	 * The map is always marked as a read-only view.
	 */
	public JDBStoredProcedureMap(String name)
	{
		isView(true);
		isReadOnly(true);
		setStoredProcedureName( name );
	}



	/**
	 * The procedure name is stored as the map's database name.
	 */
	public void setStoredProcedureName(String name)
	{
		setDatabaseName( name );
	}
	
	
	
	public String toString()
	{
		return new StringBuffer("JDBStoredProcedureMap { ").append(getJavaName()).append("  --emulates resultSet of-->> ").append(getDatabaseName()).append(" }").toString();
	}
	


}
