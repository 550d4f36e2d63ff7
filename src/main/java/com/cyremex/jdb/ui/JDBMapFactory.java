package com.cyremex.jdb.ui;

import com.cyremex.jdb.JDBAssociationMap;
import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.jdb.JDBSession;
import com.cyremex.jdb.JDBSystem;
import com.cyremex.util.AsJavaName;
import com.cyremex.util.String2;

import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;

/*
	This utility class builds maps from the associated database
	schema.
	It uses a broker, which holds the information it requires to interact with the vendors.
	The broker is in charge of providing metadata to build the appropriate
	attribute maps.
	*/
public class JDBMapFactory {
	private JDBGenericRequestBrokerInterface broker=null;
	private JDBSession session = null;
	public JDBMapFactory(JDBGenericRequestBrokerInterface aSpecificBroker, JDBSession anOpenedSession) {
		broker = aSpecificBroker;
		session = anOpenedSession;
	}
	
	//Check whether the column name matches a wild card pattern for special casings
	//used to override default type to binder and retriever mapping
	//has precedence over classic mapping using column SQL types
	private String[] getBindersUsingNameTranslationFor(String columnName) throws Exception{
		String[] convertors=null;
		Hashtable dict= broker.typeFromFieldNameTranslation(); //broker cached object
		
		if(dict != null){
			Enumeration keys = dict.keys();
	
			//The broker holds maps for columns with a name matching the wild card pattern
			if(keys.hasMoreElements()){	
				String wildName =null;
				String nameSubstring = null;
				
				while (keys.hasMoreElements()) {
						wildName = (String)keys.nextElement(); //By definition, a string
						//Removes the wild card sign
						nameSubstring= String2.replaceAll(wildName, "*","");
						//Determine if there is a specific prefix or Postfix
						if (wildName.startsWith("*")) {
							if (wildName.endsWith("*")) {
								//The name must contain the character sequence
								if(columnName.indexOf(nameSubstring) != -1){
									//If it matches then the string array to return is defined
									convertors = (String[]) broker.typeFromFieldNameTranslation().get(wildName);
								}
							} else {
							//The name must end with the character sequence
								if(columnName.endsWith(nameSubstring)){
									//If it matches then the string array to return is defined
									convertors = (String[]) broker.typeFromFieldNameTranslation().get(wildName);
								}
							}
						} else
						{
							if(wildName.endsWith("*")){
							//The name must begin with the character sequence
								if(columnName.startsWith(nameSubstring)){
									//If it matches then the string array to return is defined
									convertors = (String[]) broker.typeFromFieldNameTranslation().get(wildName);
								}
							}
						}
				}
			}
		}
	
		return convertors;	
	}
	
	public JDBGenericRequestBrokerInterface getBroker() {
		return broker;
	}
	
	public JDBSession getSession(){
		return null;
	}
	
	public JDBAssociationMap newAssociationMapFor(JDBClassMap classMap, String targetClassName) throws Exception{
		if (targetClassName == null) {
			return null;
		}
		// Target class map MUST have already been created
		JDBAssociationMap assoc= new JDBAssociationMap();
		//The parent link must be created before or it won't be possible to
		//map objects
		assoc.setClassMap(classMap);

		JDBClassMap targetClassMap = (JDBClassMap)
			JDBSystem.getInstance().getJavaMapsHolder().get(targetClassName);
			// A target class not yet registered in the Java maps holder yields null.
			if (targetClassMap == null)
				return null;

		//Connect the target
		assoc.setTargetClassName(targetClassName);
		return assoc;
	}
	public JDBAttributeMap newAttributeMapFrom(Hashtable columnDescription,
			String databaseName, String schema, String tableName)
		throws Exception {

		JDBAttributeMap attributeMap = null;

		String columnName = (String) columnDescription.get("COLUMN_NAME");

		//If the driver does not provide the attribute then assume that it is a varchar
		String sqlTypeName = (String) columnDescription.get("DATA_TYPE");
		Integer sqlType = new Integer (Types.VARCHAR);
		if (sqlTypeName != null) {
			 sqlType =  new Integer(((String) columnDescription.get("DATA_TYPE")));
		}
		String nullable = (String) columnDescription.get("IS_NULLABLE");

		String[] convertors=null;
		//see if an attribute name wild card substitution has been provided
		if (broker.useFieldNameTranslation()) {
			convertors = getBindersUsingNameTranslationFor(columnName);
		} 
		// Lookup order: name pattern first, then SQL type, then the VARCHAR entry. Each array
		// holds saver, retriever and post-retrieve method, in that order.
		if(convertors==null) {
			convertors = (String[]) broker.typesTranslation().get(sqlType);
		}
		//varchar is used by default if the attribute type is outside of the mapping
		if(convertors==null) {
		convertors = (String[]) broker.typesTranslation().get(new Integer(Types.VARCHAR));
		}
		String saverClass = convertors[0];
		String retrieverClass = convertors[1];
		// An empty post-retrieve name means none and is stored as null.
		String postRetrieveMethod= convertors[2].equals("")? null : convertors[2];

		//Set the flags
		boolean isPrimaryKey = false;
		boolean isForeignKey = false;
		boolean isNullable = true;

		isPrimaryKey = broker.isPrimaryKey(session, databaseName, schema, tableName,columnName);
		// IS_NULLABLE must be present. Only "Yes" or "YES" count as nullable; any other value
		// marks the column not nullable.
		isNullable = nullable.equals("Yes") || nullable.equals("YES");

		// The foreign-key lookup is skipped for primary keys, so a column that is both is treated
		// only as a primary key.
		if (!isPrimaryKey) {
			isForeignKey = broker.isForeignKey(session, databaseName, schema, tableName,columnName);
		}
		attributeMap = new JDBAttributeMap();

		attributeMap.setJavaName(AsJavaName.asJavaAttributeName(columnName));
		attributeMap.setDatabaseName(columnName);
		attributeMap.setAttributeSaverClass(saverClass);
		attributeMap.setAttributeRetrieverClass(retrieverClass);
		attributeMap.setPostRetrieveMethod(postRetrieveMethod);
		attributeMap.isPrimaryKey( isPrimaryKey);
		attributeMap.setNotNullable(!isNullable);

		String rowUpdateWildcard =
			JDBSystem.getInstance().getSystemParameterNamed(
				"UPDATE_CONTROLLER_INCREMENTOR_WILDCARD");

		if (rowUpdateWildcard != null) {
			// A column whose name contains the configured text becomes the update controller
			// incrementor.
			if (columnName.indexOf(rowUpdateWildcard) != -1) {
				attributeMap.isUpdateControllerIncrementor(true);
			}
		}

		//Integer attributes of columns that are primary keys, foreign keys
		//or nullable are mapped to the JDB Integer saver and retriever.
		if (isPrimaryKey || isForeignKey || isNullable) {
			//Significant integer types
			if ((saverClass.indexOf("intSaver") != -1)
				|| (retrieverClass.indexOf("intRetriever") != -1)) {

				//Convert to standard integer version mapper
				attributeMap.setAttributeSaverClass("com.cyremex.binders.JDBIntegerSaver");
				attributeMap.setAttributeRetrieverClass("com.cyremex.binders.JDBIntegerRetriever");
				attributeMap.setPostRetrieveMethod(null);
			}
		}

		return attributeMap;
	}
}
