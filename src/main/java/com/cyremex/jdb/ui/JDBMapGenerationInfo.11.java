package com.cyremex.jdb.ui;

import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.jdb.JDBSystem;
import java.util.Vector;

public class JDBMapGenerationInfo {
	public JDBClassMap classMap;
	private java.lang.String cr = "\r\n";

	protected static String ownershipClassCommentBegin = "//===ObjectView generated begin===";
	protected static String ownershipClassCommentEnd = "//===ObjectView generated end===";

/**
 * Writes the generated static class methods (discriminator value, retrieve, retrieveAll, ...).
 */
protected String writeStaticMethods() throws Exception {
	String tmpString = "";
	String methodId = "" ;
	String quote = "\"";
	
	if (classMap == null) return tmpString;
	
	if(classMap.getDatabaseName().equals("tableName")) return tmpString;
	
	Vector vSuperMaps = classMap.getAllSuperMaps();
	Vector vSubMaps = classMap.getFirstLevelSubMaps();
	
	if(classMap.getSubTypeDiscriminatorValue() != null) {
		if(vSuperMaps.size() != 0) {
			JDBClassMap superMap = (JDBClassMap) vSuperMaps.lastElement();
			JDBAttributeMap superMapDiscriminator = superMap.getSuperTypeDiscriminator();
			if(superMapDiscriminator != null) {
				tmpString += ownershipClassCommentBegin + cr;
				methodId = "16.1.subTypeDiscriminatorValue";
				tmpString += "/**" + cr;
				tmpString += " *    This class method defines the value for discriminator attribute " + superMapDiscriminator.getJavaName() + cr;
				tmpString += " *    This value will be set in " + superMap.getJavaName() + " before inserting" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;
				tmpString += "public static Object subTypeDiscriminatorValue () {" + cr;			

				if(superMapDiscriminator.getAttributeRetriever().javaClass().equals(Integer.class)) {
					tmpString += "\treturn new Integer(" + classMap.getSubTypeDiscriminatorValue() + ");" + cr;
				}else {
					tmpString += "\treturn " + quote +classMap.getSubTypeDiscriminatorValue() + quote+ ";" + cr;
				}
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}
		}
	}

	if(!classMap.isView()) { //if this class is a view don't generate any of these methods (they wont work, anyways)

			JDBClassMap superMap = null;
			boolean superMapIsFromJavaMap = true;

			if (vSuperMaps.size() != 0) {
				superMap = (JDBClassMap) vSuperMaps.lastElement();
				superMapIsFromJavaMap = false;
			}else if(classMap.getJavaSuperclassName() != null) {
				superMap = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(classMap.getJavaSuperclassName());
				if(superMap != null && vSuperMaps.size() == 0) superMapIsFromJavaMap = true;
			}
			
			if(superMap != null && superMap.getDatabaseName().equals("tableName")) {
				superMap = null;
				superMapIsFromJavaMap = true;
			}
			
			if (superMap == null && superMapIsFromJavaMap && vSubMaps.size() == 0) {
				if(classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
					methodId = "17.1.retrieve";
					tmpString += ownershipClassCommentBegin + cr;
					tmpString += "/**" + cr;
					tmpString += " *    Class method for retrieving one object based on primary keys dictionary" + cr;
					tmpString += " * @showas hidden" + cr;
					tmpString += " * @objectview:method.id " + methodId + cr;
					tmpString += " */" + cr;
					StringBuffer methodBody = new StringBuffer();
					methodBody.append("public static ");
					methodBody.append(classMap.getJavaName());
					methodBody.append(" retrieve ( Hashtable keyDict ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ");
					String methodSignature = getUserModifiedMethodSignature(methodBody.toString());
					tmpString += methodSignature + cr;
				
					tmpString += " \t" + classMap.getJavaName() + " obj = ( " + classMap.getJavaName() + " ) JDBPersistentObject.retrieve ( " + quote + classMap.getJavaName() + quote + ", keyDict ) ; " + cr;
					tmpString += insertUserMarkers1(methodId);
					tmpString += " \treturn obj;" + cr;
					tmpString += "} " + ownershipClassCommentEnd + cr;

					tmpString +=writeFindByPrimaryKey(classMap, false, false, "32.1.findByPrimaryKey");
				}

				if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
					methodId = "17.2.retrieve";
					tmpString += ownershipClassCommentBegin + cr;
					tmpString += "/**" + cr;
					tmpString += " *    Class method for retrieving one object based on primary keys dictionary" + cr;
					tmpString += " * @showas hidden" + cr;
					tmpString += " * @objectview:method.id " + methodId + cr;
					tmpString += " */" + cr;
					StringBuffer methodBody = new StringBuffer();
					methodBody.append("public static ");
					methodBody.append(classMap.getJavaName());
					methodBody.append(" retrieve ( JDBSession session, Hashtable keyDict ) throws SQLException, RollbackException, ObjectAccessException { ");
					String methodSignature = getUserModifiedMethodSignature(methodBody.toString());
					tmpString += methodSignature + cr;
				
					tmpString += " \t" + classMap.getJavaName() + " obj = ( " + classMap.getJavaName() + " ) JDBPersistentObject.retrieve ( " + quote + classMap.getJavaName() + quote + ", session, keyDict ) ; " + cr;
					tmpString += insertUserMarkers1(methodId);
					tmpString += " \treturn obj;" + cr;
					tmpString += "} " + ownershipClassCommentEnd + cr;

					tmpString +=writeFindByPrimaryKey(classMap, false, true, "32.2.findByPrimaryKey");
				}

				// single primary key: also generate retrieve methods taking the key value directly
				if(classMap.getDatabasePrimaryKeys().size() == 1) {

					if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
						tmpString += writeRetrieveForOneKey( classMap, false, false, "18.1.retrieve");
					}

					if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
						tmpString += writeRetrieveForOneKey( classMap, false, true, "18.2.retrieve");
					}
				}

			}else { //this class takes part in an inheritance hierarchy

				if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
					methodId = "19.1.retrieve";
					tmpString += ownershipClassCommentBegin + cr;
					tmpString += "/**" + cr;
					tmpString += " *    Class method for retrieving one object based on primary keys dictionary" + cr;
					tmpString += " * @showas hidden" + cr;
					tmpString += " * @objectview:method.id " + methodId + cr;
					tmpString += " */" + cr;
					String methodBody = "public static JDBPersistentObject retrieve ( Hashtable keyDict ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
					String methodSignature = getUserModifiedMethodSignature(methodBody);
					tmpString += methodSignature + cr;
				
					tmpString += " \tJDBPersistentObject obj=JDBPersistentObject.retrieve ( " + quote + classMap.getJavaName() + quote + ", keyDict ) ; " + cr;
					tmpString += insertUserMarkers1(methodId);
					tmpString += " \treturn obj;" + cr;
					tmpString += "} " + ownershipClassCommentEnd + cr;

					tmpString +=writeFindByPrimaryKey(classMap, true, false, "32.3.findByPrimaryKey");
				}

				if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
					methodId = "19.2.retrieve";
					tmpString += ownershipClassCommentBegin + cr;
					tmpString += "/**" + cr;
					tmpString += " *    Class method for retrieving one object based on primary keys dictionary" + cr;
					tmpString += " * @objectview:method.id " + methodId + cr;
					tmpString += " * @showas hidden" + cr;
					tmpString += " */" + cr;
					String methodBody = "public static JDBPersistentObject retrieve ( JDBSession session, Hashtable keyDict ) throws SQLException, RollbackException, ObjectAccessException { ";
					String methodSignature = getUserModifiedMethodSignature(methodBody);
					tmpString += methodSignature + cr;
				
					tmpString += " \tJDBPersistentObject obj=JDBPersistentObject.retrieve ( " + quote + classMap.getJavaName() + quote + ", session, keyDict ) ; " + cr;
					tmpString += insertUserMarkers1(methodId);
					tmpString += " \treturn obj;" + cr;
					tmpString += "} " + ownershipClassCommentEnd + cr;

					tmpString +=writeFindByPrimaryKey(classMap, true, true, "32.4.findByPrimaryKey");
				}

				// single primary key: also generate retrieve methods taking the key value directly
				if(classMap.getDatabasePrimaryKeys().size() == 1) {
					if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
						tmpString += writeRetrieveForOneKey( classMap, true, false, "20.1.retrieve");
					}

					if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
						tmpString += writeRetrieveForOneKey( classMap, true, true, "20.2.retrieve");
					}
				}
			}

			if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "21.1.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type. Use with care for big tables." + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll () throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ") ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;

			}
			if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "21.2.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type. Use with care for big tables." + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll ( JDBSession session ) throws SQLException, RollbackException, ObjectAccessException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ", session ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" +  cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;

			}
			if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "22.1.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a custom where clause" + cr;
				tmpString += " *    in the where clause use sql as it will appear on a select statement, but omit the WHERE clause key word from the string" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll ( String customWhereClause ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ", customWhereClause ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;

			}
			if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "22.2.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a custom where clause" + cr;
				tmpString += " *    in the where clause use sql as it will appear on a select statement, but omit the WHERE clause key word from the string" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll ( JDBSession session, String customWhereClause ) throws SQLException, RollbackException, ObjectAccessException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ", session, customWhereClause ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;

			}

			if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "23.1.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a dictionary with values for fields" + cr;
				tmpString += " *    in the whereDict use java attribute names for keys, and desired values as values. The result will be a where clause with AND between whereDict entries." + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll ( Hashtable whereDict ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ", whereDict ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}
			
			if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "23.2.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a dictionary with values for fields" + cr;
				tmpString += " *    in the whereDict use java attribute names for keys, and desired values as values. The result will be a where clause with AND between whereDict entries." + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll ( JDBSession session, Hashtable whereDict ) throws SQLException, RollbackException, ObjectAccessException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ", session, whereDict ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}

			if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "24.1.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a dictionary with values for fields" + cr;
				tmpString += " *    in the whereDict use java attribute names for keys, and desired values as values. " + cr;
				tmpString += " *    in the where clause use sql as it will appear on a select statement, but omit the WHERE clause key word from the string" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll ( Hashtable whereDict, String customWhereClause ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ", whereDict, customWhereClause ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}
			
			if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "24.2.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a dictionary with values for fields" + cr;
				tmpString += " *    in the whereDict use java attribute names for keys, and desired values as values. " + cr;
				tmpString += " *    in the where clause use sql as it will appear on a select statement, but omit the WHERE clause key word from the string" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll (  JDBSession session, Hashtable whereDict, String customWhereClause ) throws SQLException, RollbackException, ObjectAccessException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ", session, whereDict, customWhereClause ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}

			if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "25.1.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a dictionary with values for fields" + cr;
				tmpString += " *    in the whereDict use java attribute names for keys, and desired values as values. " + cr;
				tmpString += " *    in the custom where clause use sql as it will appear on a select statement, but omit the WHERE clause key word from the string" + cr;
				tmpString += " *    in the orderBy use sql as it will appear on a Order by clause in a select statement, but omit the ORDER BY clause key word from the string" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll ( Hashtable whereDict, String orderBy, String customWhereClause  ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ", whereDict, orderBy, customWhereClause ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}

			if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "25.2.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a dictionary with values for fields" + cr;
				tmpString += " *    in the whereDict use java attribute names for keys, and desired values as values. " + cr;
				tmpString += " *    in the custom where clause use sql as it will appear on a select statement, but omit the WHERE clause key word from the string" + cr;
				tmpString += " *    in the orderBy use sql as it will appear on a Order by clause in a select statement, but omit the ORDER BY clause key word from the string" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll (  JDBSession session, Hashtable whereDict, String orderBy, String customWhereClause  ) throws SQLException, RollbackException, ObjectAccessException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ", session, whereDict, orderBy, customWhereClause ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}

			if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "26.1.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a custom sql" + cr;
				tmpString += " *    it will try to instantiate all objects based on the result set comming for the sql sent" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector  retrieveAllUsingSQL ( String sqlString ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAllUsingSQL ( " + quote + classMap.getJavaName() + quote + ", sqlString ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}

			if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "26.2.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a custom sql" + cr;
				tmpString += " *    it will try to instantiate all objects based on the result set comming for the sql sent" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector  retrieveAllUsingSQL ( JDBSession session, String sqlString ) throws SQLException, RollbackException, ObjectAccessException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAllUsingSQL ( " + quote + classMap.getJavaName() + quote + ", session, sqlString ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}
			
		}else { //the class map is a VIEW and has only this methods:
			if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "27.1.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a custom sql (a view, join, or any sql that returns a result set)" + cr;
				tmpString += " *    it will try to instantiate all objects based on the result set comming for the sql sent" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;
				String methodBody = "public static java.util.Vector  retrieveAllUsingSQL ( String sqlString ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \treturn JDBPersistentObject.retrieveAllUsingSQL ( " + quote + classMap.getJavaName() + quote + ", sqlString ) ; " + cr;
				
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}			
			if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "27.2.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a custom sql (a view, join, or any sql that returns a result set)" + cr;
				tmpString += " *    it will try to instantiate all objects based on the result set comming for the sql sent" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;
				String methodBody = "public static java.util.Vector  retrieveAllUsingSQL ( JDBSession session, String sqlString ) throws SQLException, RollbackException, ObjectAccessException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \treturn JDBPersistentObject.retrieveAllUsingSQL ( " + quote + classMap.getJavaName() + quote + ", session, sqlString ) ; " + cr;
				
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}			
			if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "28.1.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/*" + cr;
				tmpString += "\t\tDescription:" + cr;
				tmpString += "\t\t\t\tRetrieve objects of this class by calling a stored procedure." + cr;
				tmpString += "\t\t\t\t" + cr;
				tmpString += "\t\tParameters:" + cr;
				tmpString += "\t\t\t\t1) procName is the name of the stored procedure" + cr;
				tmpString += "\t\t\t\t2) parameters is a Vector with the parameters to bind" + cr;
				tmpString += "\t\t" + cr;
				tmpString += "\t\tReturn Value:" + cr;
				tmpString += "\t\t\t\tA vector with retrieved objects. ( An empty vector if no objects found )" + cr;
				tmpString += "\t\t\t\t " + cr;
				tmpString += " If JDBOracleObjectBroker was used, stored procedure are executed using temporary tables." + cr;
				tmpString += " The sequence is:" + cr;
				tmpString += " \t\tbegin transaction" + cr;
				tmpString += " \t\tExecute storedProcString" + cr;
				tmpString += " \t\tretrieve all rows from associated temporary table (mapped to this class with a readOnly map)" + cr;
				tmpString += " \t\tcommit transaction . that will delete all the rows" + cr;
				tmpString += "" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " * @return java.util.Vector" + cr;
				tmpString += " * @param procName java.lang.String" + cr;
				tmpString += " * @param parameters java.util.Vector" + cr;
				tmpString += " * @exception java.lang.Exception The exception description." + cr;
				tmpString += " */" + cr;
				String methodBody = "public static java.util.Vector  retrieveAllUsingStoredProc ( String procName, Vector parameters ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
				
				tmpString += " \treturn JDBPersistentObject.retrieveAllUsingStoredProc ( " + quote + classMap.getJavaName() + quote + ", procName , parameters) ; " + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}			

			if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "28.2.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/*" + cr;
				tmpString += "\t\tDescription:" + cr;
				tmpString += "\t\t\t\tRetrieve objects of this class by calling a stored procedure." + cr;
				tmpString += "\t\t\t\t" + cr;
				tmpString += "\t\tParameters:" + cr;
				tmpString += "\t\t\t\t1) session is the opened session in which this transaction will take place." + cr;
				tmpString += "\t\t\t\t2) procName is the name of the stored procedure" + cr;
				tmpString += "\t\t\t\t3) parameters is a Vector with the parameters to bind" + cr;
				tmpString += "\t\t" + cr;
				tmpString += "\t\tReturn Value:" + cr;
				tmpString += "\t\t\t\tA vector with retrieved objects. ( An empty vector if no objects found )" + cr;
				tmpString += "\t\t\t\t " + cr;
				tmpString += " If JDBOracleObjectBroker was used, stored procedure are executed using temporary tables." + cr;
				tmpString += " The sequence is:" + cr;
				tmpString += " \t\tbegin transaction" + cr;
				tmpString += " \t\tExecute storedProcString" + cr;
				tmpString += " \t\tretrieve all rows from associated temporary table (mapped to this class with a readOnly map)" + cr;
				tmpString += " \t\tcommit transaction . that will delete all the rows" + cr;
				tmpString += "" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " * @return java.util.Vector" + cr;
				tmpString += " * @param session com.cyremex.jdb.JDBSession" + cr;
				tmpString += " * @param procName java.lang.String" + cr;
				tmpString += " * @param parameters java.util.Vector" + cr;
				tmpString += " * @exception java.lang.Exception The exception description." + cr;
				tmpString += " */" + cr;
				String methodBody = "public static java.util.Vector  retrieveAllUsingStoredProc ( JDBSession session, String procName, Vector parameters ) throws SQLException, RollbackException, ObjectAccessException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
				
				tmpString += " \treturn JDBPersistentObject.retrieveAllUsingStoredProc ( " + quote + classMap.getJavaName() + quote + ", session, procName , parameters) ; " + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}			

			if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
			methodId = "29.1.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/*" + cr;
				tmpString += "\t\tDescription:" + cr;
				tmpString += "\t\t\t\tRetrieve objects of this class by calling a stored procedure that returns an open cursor." + cr;
				tmpString += "\t\t\t\t" + cr;
				tmpString += "\t\tParameters:" + cr;
				tmpString += "\t\t\t\t1) procName is the name of the stored procedure" + cr;
				tmpString += "\t\t\t\t2) parameters is a Vector with the parameters to bind" + cr;
				tmpString += "\t\t" + cr;
				tmpString += "\t\tReturn Value:" + cr;
				tmpString += "\t\t\t\tA vector with retrieved objects. ( An empty vector if no objects found )" + cr;
				tmpString += "\t\t\t\t " + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " * @return java.util.Vector" + cr;
				tmpString += " * @param procName java.lang.String" + cr;
				tmpString += " * @param parameters java.util.Vector" + cr;
				tmpString += " * @exception java.lang.Exception The exception description." + cr;
				tmpString += " */" + cr;
				String methodBody = "public static java.util.Vector  retrieveAllUsingOpenCursor ( String procName, Vector parameters ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
				
				tmpString += " \treturn JDBPersistentObject.retrieveAllUsingOpenCursor ( " + quote + classMap.getJavaName() + quote + ", procName , parameters) ; " + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}
			
			if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "29.2.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/*" + cr;
				tmpString += "\t\tDescription:" + cr;
				tmpString += "\t\t\t\tRetrieve objects of this class by calling a stored procedure that returns an open cursor." + cr;
				tmpString += "\t\t\t\t" + cr;
				tmpString += "\t\tParameters:" + cr;
				tmpString += "\t\t\t\t1) session is the opened session in which this transaction will take place." + cr;
				tmpString += "\t\t\t\t2) procName is the name of the stored procedure" + cr;
				tmpString += "\t\t\t\t3) parameters is a Vector with the parameters to bind" + cr;
				tmpString += "\t\t" + cr;
				tmpString += "\t\tReturn Value:" + cr;
				tmpString += "\t\t\t\tA vector with retrieved objects. ( An empty vector if no objects found )" + cr;
				tmpString += "\t\t\t\t " + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " * @return java.util.Vector" + cr;
				tmpString += " * @param session com.cyremex.jdb.JDBSession" + cr;
				tmpString += " * @param procName java.lang.String" + cr;
				tmpString += " * @param parameters java.util.Vector" + cr;
				tmpString += " * @exception java.lang.Exception The exception description." + cr;
				tmpString += " */" + cr;
				String methodBody = "public static java.util.Vector  retrieveAllUsingOpenCursor ( JDBSession session, String procName, Vector parameters ) throws SQLException, RollbackException, ObjectAccessException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
				
				tmpString += " \treturn JDBPersistentObject.retrieveAllUsingOpenCursor ( " + quote + classMap.getJavaName() + quote + ", session, procName , parameters) ; " + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}

		}
		return tmpString;
	}
}
