package com.cyremex.jdb.ui;

import com.cyremex.jdb.JDBSession;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Contract of the metadata broker. The diff and report methods rest on getTables, getColumns,
 * getForeignKeys and getPrimaryKeys, which implementations supply.
 */
public interface JDBGenericRequestBrokerInterface {

	/**
	* Method to compare a java class configuration with database table (definition). We compare fields
	*@param javaClassName fully qualified name of the java class
	*@param session communication session with the database
	*@return report on differences. An empty string means that data passed in parameters and database are organized correctly. Is a one per line report [SYNTAX: [<>]message]. [<] Means comparison process thinks is something missing from database while [>] is something missing from java configuration
	*/
	public String dbJavaDiff(String javaClassName, JDBSession session) throws Exception;
	/**
	 * Gives "" when the class maps to a different table. Otherwise it gives one "<" line per
	 * attribute without a column and one ">" line per column without an attribute.
	 */
	public String dbJavaDiff(String tableName, String javaClassName, JDBSession session) throws Exception;
	public String dbUnmappedTables(JDBSession session) throws Exception;
	public boolean isForeignKey(JDBSession session, String catalog, String schema, String tableName, String columnName);
	public Vector getColumns(JDBSession session, String catalog, String schema, String tableName) throws Exception;
	public Vector getExportedKeys(JDBSession session, String catalog, String schema, String exportedTableName) throws Exception;
	public Vector getForeignKeys(JDBSession session, String catalog, String schema, String tableName) throws Exception;
	public Vector getPrimaryKeys(JDBSession session, String catalog, String schema, String tableName) throws Exception;
	public Vector getRelatedClassesUsingFKdefinitions(JDBSession session, String tableName) throws Exception;
	public Vector getTables(JDBSession session, String catalog, String schema) throws Exception;
	public void resetMetadataCache();
	public Hashtable typeFromFieldNameTranslation() throws Exception;
	public Hashtable typesTranslation() throws Exception;
	public boolean useFieldNameTranslation();
	public boolean isPrimaryKey(JDBSession session, String catalog, String schema, String tableName, String columnName);
}
