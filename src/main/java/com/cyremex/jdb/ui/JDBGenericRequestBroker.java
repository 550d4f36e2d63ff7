package com.cyremex.jdb.ui;

import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.jdb.JDBSession;
import com.cyremex.jdb.JDBSystem;
import com.cyremex.util.CollectionSorter;
import com.cyremex.util.Vector2;

import java.sql.Types;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
*<BR>Compares the java class mappings with the database metadata (tables, columns, primary and foreign keys).
*<BR>The metadata itself is supplied by subclasses.
*<p>Usage is as subclass
*/

public abstract class JDBGenericRequestBroker implements JDBGenericRequestBrokerInterface{
	/**
	 * Built once by typesTranslation(); keys are Integer java.sql.Types codes and values are
	 * {saver, retriever, ""}. resetMetadataCache() does not clear it.
	 */
	Hashtable typesTranslation;
	Hashtable typeFromFieldNameTranslation;
	protected boolean useFieldNameTranslation=false;
	/**
	 * These are replaced with empty tables by resetMetadataCache().
	 */
	Hashtable fkDict = new Hashtable();
	Hashtable pkDict = new Hashtable();
/**
 * This is a two-way table. Type names map to Integer codes, and each code's decimal string maps
 * back to its name, for example "VARCHAR" -> 12 and "12" -> "VARCHAR".
 */
protected static java.util.Hashtable sqlTypesNameConvert = new java.util.Hashtable();
static{
	sqlTypesNameConvert.put("BIT", new Integer(Types.BIT));
    sqlTypesNameConvert.put("TINYINT", new Integer(Types.TINYINT));
    sqlTypesNameConvert.put("SMALLINT", new Integer(Types.SMALLINT));
    sqlTypesNameConvert.put("INTEGER", new Integer(Types.INTEGER));
    sqlTypesNameConvert.put("BIGINT", new Integer(Types.BIGINT));
    sqlTypesNameConvert.put("FLOAT", new Integer(Types.FLOAT));
    sqlTypesNameConvert.put("REAL", new Integer(Types.REAL));
    sqlTypesNameConvert.put("DOUBLE", new Integer(Types.DOUBLE));
    sqlTypesNameConvert.put("NUMERIC", new Integer(Types.NUMERIC));
    sqlTypesNameConvert.put("DECIMAL", new Integer(Types.DECIMAL));
    sqlTypesNameConvert.put("CHAR", new Integer(Types.CHAR));
    sqlTypesNameConvert.put("VARCHAR", new Integer(Types.VARCHAR));
    sqlTypesNameConvert.put("LONGVARCHAR", new Integer(Types.LONGVARCHAR));
    sqlTypesNameConvert.put("DATE", new Integer(Types.DATE));
    sqlTypesNameConvert.put("TIME", new Integer(Types.TIME));
    sqlTypesNameConvert.put("TIMESTAMP", new Integer(Types.TIMESTAMP));
    sqlTypesNameConvert.put("BINARY", new Integer(Types.BINARY));
    sqlTypesNameConvert.put("VARBINARY", new Integer(Types.VARBINARY));
    sqlTypesNameConvert.put("LONGVARBINARY", new Integer(Types.LONGVARBINARY));
    sqlTypesNameConvert.put("NULL", new Integer(Types.NULL));
    sqlTypesNameConvert.put("OTHER", new Integer(Types.OTHER));
    sqlTypesNameConvert.put("JAVA_OBJECT", new Integer(Types.JAVA_OBJECT));
    sqlTypesNameConvert.put("DISTINCT", new Integer(Types.DISTINCT));
    sqlTypesNameConvert.put("STRUCT", new Integer(Types.STRUCT));
    sqlTypesNameConvert.put("ARRAY", new Integer(Types.ARRAY));
    sqlTypesNameConvert.put("BLOB", new Integer(Types.BLOB));
    sqlTypesNameConvert.put("CLOB", new Integer(Types.CLOB));
    sqlTypesNameConvert.put("REF", new Integer(Types.REF));
    
    // Reverse keys are Strings, so an Integer code must be turned into a string (""+code) before
    // it can find its name.
    sqlTypesNameConvert.put(""+new Integer(Types.BIT), "BIT");
    sqlTypesNameConvert.put(""+new Integer(Types.TINYINT), "TINYINT");
    sqlTypesNameConvert.put(""+new Integer(Types.SMALLINT), "SMALLINT");
    sqlTypesNameConvert.put(""+new Integer(Types.INTEGER), "INTEGER");
    sqlTypesNameConvert.put(""+new Integer(Types.BIGINT), "BIGINT");
    sqlTypesNameConvert.put(""+new Integer(Types.FLOAT), "FLOAT");
    sqlTypesNameConvert.put(""+new Integer(Types.REAL), "REAL");
    sqlTypesNameConvert.put(""+new Integer(Types.DOUBLE), "DOUBLE");
    sqlTypesNameConvert.put(""+new Integer(Types.NUMERIC), "NUMERIC");
    sqlTypesNameConvert.put(""+new Integer(Types.DECIMAL), "DECIMAL");
    sqlTypesNameConvert.put(""+new Integer(Types.CHAR), "CHAR");
    sqlTypesNameConvert.put(""+new Integer(Types.VARCHAR), "VARCHAR");
    sqlTypesNameConvert.put(""+new Integer(Types.LONGVARCHAR), "LONGVARCHAR");
    sqlTypesNameConvert.put(""+new Integer(Types.DATE), "DATE");
    sqlTypesNameConvert.put(""+new Integer(Types.TIME), "TIME");
    sqlTypesNameConvert.put(""+new Integer(Types.TIMESTAMP), "TIMESTAMP");
    sqlTypesNameConvert.put(""+new Integer(Types.BINARY), "BINARY");
    sqlTypesNameConvert.put(""+new Integer(Types.VARBINARY), "VARBINARY");
    sqlTypesNameConvert.put(""+new Integer(Types.LONGVARBINARY), "LONGVARBINARY");
    sqlTypesNameConvert.put(""+new Integer(Types.NULL), "NULL");
    sqlTypesNameConvert.put(""+new Integer(Types.OTHER), "OTHER");
    sqlTypesNameConvert.put(""+new Integer(Types.JAVA_OBJECT), "JAVA_OBJECT");
    sqlTypesNameConvert.put(""+new Integer(Types.DISTINCT), "DISTINCT");
    sqlTypesNameConvert.put(""+new Integer(Types.STRUCT), "STRUCT");
    sqlTypesNameConvert.put(""+new Integer(Types.ARRAY), "ARRAY");
    sqlTypesNameConvert.put(""+new Integer(Types.BLOB), "BLOB");
    sqlTypesNameConvert.put(""+new Integer(Types.CLOB), "CLOB");
    sqlTypesNameConvert.put(""+new Integer(Types.REF), "REF");
}
/**
*<BR>This method compares a java configured class with its table of the database, using the catalog and schema defined in JDBSystem singleton
*@param javaClassName java configured class we want to compare with its table
*@param session communication session with the database
*
*/


public String dbJavaDiff(String javaClassName, JDBSession session) throws Exception{
	// A null argument, an unknown class or a map with no table all give "", which is the same
	// result as "no differences".
	if (javaClassName == null) return "";
	if (session == null) return "";
	String crlf="\r\n";
	//get JDBClassMap for <javaClassName>
	JDBClassMap cm = (JDBClassMap)JDBSystem.getInstance().getJavaMapsHolder().get(javaClassName);
	if (cm==null) return "";
	if (cm.getDatabaseName().equals("tableName")) return ""; //no mapping defined.
	// EXCLUDE_TABLES is a comma-separated list. Entries are upper-cased but not trimmed, so "A, B"
	// excludes "A" and " B".
	String excludedTableString = JDBSystem.getInstance().getSystemParameterNamed("EXCLUDE_TABLES");
	Vector excludedTables = new Vector();
	if (excludedTableString != null){
		StringTokenizer st = new StringTokenizer(excludedTableString, ",");
		while(st.hasMoreTokens()){
			String temp = st.nextToken();
			excludedTables.addElement(temp.toUpperCase());
		}
	}
	// Both sides are upper-cased, so the exclusion ignores case.
	if (excludedTables.contains(cm.getDatabaseName().toUpperCase())){
		return "";//table excluded from comparison
	}
	//test to see if we have a table
	Vector databaseTables = getTables(session, JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_CATALOG"), JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_SCHEMA"));
	// Unlike the exclusion test, this check is case-sensitive. A missing table gives a single
	// "<TABLE:" line, and its fields are not compared.
	if (!databaseTables.contains(cm.getDatabaseName())){
		return "<TABLE: "+cm.getDatabaseName()+crlf;
	}

	// Passing the map's own table name guarantees that the table check in the three-argument
	// overload passes.
	return dbJavaDiff(cm.getDatabaseName(), javaClassName, session);
}
/**
*<BR>This method compares the fields of a java configured class and the columns of a database table, using the catalog and schema defined in JDBSystem singleton
*@param tableName database table name we want to compare
*@param javaClassName java configured class we want to compare with a table
*@param session communication session with the database
*
*/

public String dbJavaDiff(String tableName, String javaClassName, JDBSession session) throws Exception{
	if (tableName == null) return "";
	if (javaClassName == null) return "";
	if (session == null) return "";
	String crlf="\r\n";
	//get JDBClassMap for <javaClassName>
	JDBClassMap cm = (JDBClassMap)JDBSystem.getInstance().getJavaMapsHolder().get(javaClassName);
	if (cm==null) return "";
	if (cm.getDatabaseName().equals("tableName")) return ""; //no mapping defined.
	// Returns "" when the class maps to some other table, so callers may pass any table/class
	// pair.
	if (! cm.getDatabaseName().equals(tableName)) return ""; //is another table.
	StringBuffer result = new StringBuffer();

	//get (database) columns for <TableName>
	Vector tableFields = getColumns(session, JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_CATALOG"), JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_SCHEMA"), cm.getDatabaseName());

	//get (java config) localAttribMaps for <className>
	Vector attributes = cm.getAttributeMaps();

	//iterate through <javaAttribs> and compare with <dbFields>
	for (int k=0; k<attributes.size(); k++){//for each defined java attribute
		JDBAttributeMap attribMap = (JDBAttributeMap)attributes.elementAt(k);
		// An attribute whose column name is not found among the table's COLUMN_NAME values is
		// reported with "<" (missing from database).
		Hashtable fieldDescription = (Hashtable)new Vector2(tableFields).detect("get", new Object[] {"COLUMN_NAME"}, attribMap.getDatabaseName());
		if (fieldDescription == null){
			result.append(("<TABLE: "+cm.getDatabaseName()+" FIELD: "+attribMap.getDatabaseName()+crlf));
		}
	}

	//iterate through <dbFields> and compare with <javaAttribs>
	for (int k=0; k<tableFields.size(); k++){//for each of database fields
			Hashtable fieldDescriptor = (Hashtable)tableFields.elementAt(k);
			String fieldName = (String)fieldDescriptor.get("COLUMN_NAME");
			JDBAttributeMap attribMap = (JDBAttributeMap)new Vector2(cm.getAttributeMaps()).detect("getDatabaseName", new Object[]{}, fieldName);
			if (attribMap==null){
				// tableName equals cm.getDatabaseName() here because of the check above.
				result.append((">TABLE: "+tableName+" FIELD: "+fieldName+crlf));
			}
	}

	return result.toString();
}
/**
*<BR>This method reports the tables of the database that no java configured class maps to, using the catalog and schema defined in JDBSystem singleton
*@param session communication session with the database; when null only the excluded tables are reported
*
*/

public String dbUnmappedTables(JDBSession session) throws Exception{
  JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_SCHEMA");
	String crlf="\r\n";
	String report = "";
	Vector classMaps = JDBSystem.getInstance().getAllClassMaps();
	CollectionSorter cs = new CollectionSorter(classMaps, new String[]{"getDatabaseName"});
	Vector sortedClassMaps = (Vector)cs.getSortedData();
	// Excluded tables are always listed first, each prefixed "< " followed by a blank line, even
	// when session is null.
	Vector excludedTables = JDBSystem.getInstance().getExcludedTables();
	if (excludedTables.size()>0){
		report+="Excluded tables from comparison result: "+crlf;
		for (int k=0; k<excludedTables.size(); k++){
			report+="< >"+(String)excludedTables.elementAt(k)+crlf;
		}
		report+=crlf;
	}
	//for each table of database
	if (session != null){
		Vector databaseTables = getTables(session, JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_CATALOG"), JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_SCHEMA"));
		for (int i=0; i<databaseTables.size(); i++){//for each table
			String tableName = (String)databaseTables.elementAt(i);
			// The table name is upper-cased before lookup, so only upper-case entries in the
			// excluded list can match.
			if (!excludedTables.contains(tableName.toUpperCase())){//make sure is not one of those tables we want to exclude
				JDBClassMap founded = (JDBClassMap)new Vector2(sortedClassMaps).detect("getDatabaseName", new Object[]{}, tableName);
				if (founded == null){
					// ">" marks a database table that no class map points to.
					report +=( ">TABLE: "+tableName+crlf);
				}
			}
		}
	}

	return report;
}



/**
 * Returns the java names of classes mapped to tables referenced by this table's foreign keys, each
 * once and in discovery order. The result is empty when schema, tableName or session is null.
 */
public Vector getRelatedClassesUsingFKdefinitions(JDBSession session, String tableName) throws Exception{
	Vector stock = new Vector();
	if (JDBSystem.getInstance().getSchema()==null) return stock;
	if (tableName==null) return stock;
	if (session==null) return stock;
	Vector fk = getForeignKeys(session, JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_CATALOG"), JDBSystem.getInstance().getSystemParameterNamed("DB_CONNECTION_SCHEMA"), tableName);
	for (int i=0; i<fk.size(); i++){
		Hashtable s = (Hashtable)fk.elementAt(i);
		String targetTable = (String)s.get("PKTABLE_NAME");
		Vector targetClassMaps = JDBSystem.getInstance().getAllClassMapsForTable(targetTable);
		for (int k=0; k<targetClassMaps.size(); k++){
			// Several foreign keys may target the same table, and a table may have several class
			// maps; this check keeps the names unique.
			if (!stock.contains(((JDBClassMap)targetClassMaps.elementAt(k)).getJavaName()))
				stock.addElement(((JDBClassMap)targetClassMaps.elementAt(k)).getJavaName());
		}
	}
	return stock;
}
/**
* Return true if field is one of the foreign keys for table <code>tableName</code>. Sublass must implement method <code>getForeignKeys(JDBSession session, String catalog, String schema, String tableName)</code>.<br>Otherwise meaningless. 
*@param columnName caseinsensitive
*/
public boolean isForeignKey(JDBSession session, String databaseName,String schema,String tableName,String columnName){
  // A blank catalog or schema becomes null, and a quoted empty one becomes "".
  schema= privateMakeNameFromParameter(schema);
  databaseName= privateMakeNameFromParameter(databaseName);
	Vector foreignKeys = null;
	try{
		foreignKeys = getForeignKeys(session, databaseName, schema, tableName);
	} catch(Exception e) {
		e.printStackTrace();
		return false;
	}
	for(int i = 0; i < foreignKeys.size(); i++){
		Hashtable description = (java.util.Hashtable)foreignKeys.elementAt(i);
		String name = (String)description.get("FKCOLUMN_NAME");
		// columnName must not be null; the comparison ignores case.
		if (columnName.toUpperCase().equals(name.toUpperCase())) return true;
	}
	return false;
}
/**
* Return true if field is one of primary key (id or part of an id) for table <code>tableName</code>. Sublass must implement method <code>getPrimaryKeys(JDBSession session, String catalog, String schema, String tableName)</code>.<br>Otherwise meaningless. 
*@param columnName caseinsensitive
*/
public boolean isPrimaryKey(JDBSession session, String databaseName,String schema,String tableName,String columnName){

  schema= privateMakeNameFromParameter(schema);
  databaseName= privateMakeNameFromParameter(databaseName);
  
	Vector primaryKeys = null;
	try{
		// Failures here are printed and answered with false, just as in isForeignKey.
		primaryKeys = getPrimaryKeys(session, databaseName, schema, tableName);
	} catch(Exception e) {
		e.printStackTrace();
		return false;
	}
	for(int i = 0; i < primaryKeys.size(); i++){
		Hashtable description = (java.util.Hashtable)primaryKeys.elementAt(i);
		String name = (String)description.get("COLUMN_NAME");
		if (columnName.toUpperCase().equals(name.toUpperCase())){
			return true;
		}
	}
	return false;

}
/**
 * Examples: "  " -> null, " \"\" " -> "", and " x " is returned untrimmed. null stays null.
 */
protected static String privateMakeNameFromParameter(String parameter){
	if (parameter != null){
		if (parameter.trim().length() == 0) parameter = null;//a blank parameter means null
		else if (parameter.trim().equals("\"\"")) parameter = "";//a quoted empty parameter means the empty string
	}
	return parameter;
}
/**
 * New tables are assigned rather than the old ones cleared, so any reference obtained earlier
 * keeps its old contents.
 */
public void resetMetadataCache(){
	 fkDict = new java.util.Hashtable();
 	pkDict = new java.util.Hashtable();

}


/**
 * Returns the field as is; it stays null unless a subclass assigns it.
 */
public java.util.Hashtable typeFromFieldNameTranslation() throws Exception{
	return typeFromFieldNameTranslation;
}
public java.util.Hashtable typesTranslation() throws Exception{
	if (typesTranslation == null){ //only need to compute once
		typesTranslation = new java.util.Hashtable();
		String userTranslationSpecs = JDBSystem.getInstance().getSystemParameterNamed("DB_TYPE_JAVA_TYPE_TRANSLATION");
		if ( userTranslationSpecs != null ){
			// Entries are separated by "|", each as "TYPE,saver,retriever". For example,
			// "VARCHAR,a,b|INTEGER,c,d" gives entries keyed 12 and 4.
			StringTokenizer st = new StringTokenizer(userTranslationSpecs, "|", false);
			while(st.hasMoreTokens()){
				String line = st.nextToken().trim();
				StringTokenizer st2 = new StringTokenizer(line, ",", false);
				// StringTokenizer skips empty tokens, so "VARCHAR,,b" counts two tokens and is
				// rejected.
				int tokens = st2.countTokens();
				// If a later entry throws, the entries put so far remain and the table is no
				// longer null, so the next call returns that partial table without parsing again.
				if (tokens != 3)
					throw new Exception("incorect system parameter specification: DB_TYPE_JAVA_TYPE_TRANSLATION line: "+line);
				String type = st2.nextToken().trim();
				if (sqlTypesNameConvert.get(type) == null){
					throw new Exception("incorect java.sql.Type type specification: DB_TYPE_JAVA_TYPE_TRANSLATION line: "+line);
				}
				String saver = st2.nextToken().trim();
				String retriever = st2.nextToken().trim();
				typesTranslation.put(sqlTypesNameConvert.get(type), new String[] {saver, retriever, ""});
			}
		}
	}
	return typesTranslation;
}
public boolean useFieldNameTranslation(){
	return useFieldNameTranslation;
}
}
