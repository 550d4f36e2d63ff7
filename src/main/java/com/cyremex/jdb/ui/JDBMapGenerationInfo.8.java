package com.cyremex.jdb.ui;

import com.cyremex.binders.JDBAttributeRetriever;
import com.cyremex.jdb.JDBAssociationMap;
import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.jdb.JDBHelperMap;
import com.cyremex.util.EnfinDictionary;
import java.util.Vector;

/**
 * Utility class used by JDB Mapping tool for building 
 * generated maps according with changes made by designer
 * keeps track of designer flags and user code ownership information
 */
public class JDBMapGenerationInfo {

	public JDBClassMap classMap;
	private String cr = "\r\n";
	protected static String ownershipMemberComment = "//===ObjectView generated===";
	protected static String ownershipClassCommentBegin = "//===ObjectView generated begin===";
	protected static String ownershipClassCommentEnd = "//===ObjectView generated end===";


	/**
	 *  Generate the getter and, for boolean attributes, the is... method
	 * 
	 * @return
	 * @exception java.lang.Exception
	 */
	private String writeGetter(JDBAttributeMap attrib) throws Exception {
		String s;
		String javaName = attrib.getJavaName();
		String dbName = attrib.getDatabaseName();
		JDBAttributeRetriever binder = attrib.getAttributeRetriever();
		String javaType = binder.javaType();
		char[] temp = javaName.toCharArray();
		temp[0] = Character.toUpperCase(temp[0]);
		String attrNameUppercase = String.valueOf(temp);
		String getterName = "get" + attrNameUppercase;
		
		
		// getter
		s = "";
		s += ownershipClassCommentBegin + cr;
		String methodId = "10.1." + getterName;
		s += "/**" + cr;
		s += attributeDoc(attrib);
		s += " * @showas hidden" + cr;
		s += " * @objectview:method.id " + methodId + cr;
		s += " * @return " + javaType + cr;
		s += " */" + cr;
		String javaGetterSignature = "public " + javaType + " " + getterName + " () {";
		String openMethodSignatureContent = this.getUserModifiedMethodSignature(javaGetterSignature);
		s += openMethodSignatureContent + cr;
		s += this.insertUserMarkers1(methodId);
		s += "\treturn " + javaName + ";" + cr;
		s += "} " + ownershipClassCommentEnd + cr;

		
		
		// if the attribute is boolean generate the javabean is... method
		if (javaType.equals("boolean")) {
			String isGetterName = "is" + attrNameUppercase;
			methodId = "10.2." + isGetterName;
			s += ownershipClassCommentBegin + cr;
			s += "/**" + cr;
			s += attributeDoc(attrib);
			s += " * @showas hidden" + cr;
			s += " * @objectview:method.id " + methodId + cr;
			s += " * @return " + javaType + cr;
			s += " */" + cr;
			s += "public " + javaType + " " + isGetterName + " () {" + cr;
			s += this.insertUserMarkers1(methodId);
			s += "\treturn this." + getterName + "();// ObjectView uses only the get method for getting attribute values." + cr;
			s += "} " + ownershipClassCommentEnd + cr;
		}
		return s;
	}



	/**
	 *  generate the getters methods for class map - attributes maps Vector of
	 * JDBAttributeMaps thaht represents the class attributes
	 * 
	 * @return String
	 * @exception java.lang.Exception
	 */
	protected String writeGetters() throws Exception {

		String s = "";
		if (this.classMap == null) {
			return s;
		}
		// write getters
		for (int i = 0; i < this.classMap.getAttributeMaps().size(); i++) {
			JDBAttributeMap attrib = (JDBAttributeMap) this.classMap.getAttributeMaps().elementAt(i);
			// skip the attributes imported from superclasses
			if (attrib.wasImportedFromSuperClass()) {
				continue;
			}
			s += writeGetter(attrib);
		}
		return s;
	}





	/**
	 * 
	 * Write the header of the java class. In this method are firstly parsed the
	 * user's imports and added the ones that ObjectView needs, otherwise will
	 * produce errors the generated map
	 * 
	 * @returns String
	 * @exception java.lang.Exception
	 */
	protected String writeHeader(EnfinDictionary tokens) throws Exception {
		String s = "";
		s += "package " + getPackage() + ";" + cr;
		String jdbImportExpression = "com.cyremex.jdb.*; ";
		String enfinUtilExpression = "com.cyremex.util.*; ";
		String javaSqlExpression = "java.sql.*; ";
		String javaUtilExpression = "java.util.*; ";
		jdbImportExpression = jdbImportExpression + cr;
		enfinUtilExpression = enfinUtilExpression + cr;
		javaSqlExpression = javaSqlExpression + cr;
		javaUtilExpression = javaUtilExpression + cr;
		boolean foundJDBImport = false;
		boolean foundSQLImport = false;
		boolean foundUTILImport = false;
		boolean foundEnfinUtilImport = false;
		Vector imports = (Vector) tokens.get("DEVELOPER_IMPORTS");
		// user imports
		for (int i = 0; i < imports.size(); i++) {
			// a line feed is appended so the import matches the expressions above
			String importString = (String) imports.elementAt(i);
			importString = importString + cr;
			if (importString.startsWith("//")) {
				continue;
			}
			if (!importString.startsWith("import")) {
				continue;
			}

			// check if the user imported the JDB packages
			if (importString.indexOf(jdbImportExpression) != -1) {
				foundJDBImport = true;
			}

			if (importString.indexOf(enfinUtilExpression) != -1) {
				foundEnfinUtilImport = true;
			}

			if (importString.indexOf(javaSqlExpression) != -1) {
				foundSQLImport = true;
			}

			if (importString.indexOf(javaUtilExpression) != -1) {
				foundUTILImport = true;
			}
		
		} // next import
		if (foundJDBImport == false) {
			s += "import com.cyremex.jdb.*; " + ownershipMemberComment + cr;
		}
		if (foundEnfinUtilImport == false) {
			s += "import com.cyremex.util.*; " + ownershipMemberComment + cr;
		}
		if (foundSQLImport == false) {
			s += "import java.sql.*; " + ownershipMemberComment + cr;
		}
		if (foundUTILImport == false) {
			s += "import java.util.*; " + ownershipMemberComment + cr;
		}
	
		return s;
	} // end writeHeader





	/**
	 *  generate the helpers list for class map Vector of JDBAttributeMaps
	 * thatr represents the class attributes
	 * 
	 * @return String
	 * @exception java.lang.Exception
	 */
	protected String writeHelpers() throws Exception {
		String s = "";
		String doubleQuoteOpening = "\"";
		for (int i = 0; i < classMap.getHelperMaps().size(); i++) {
			JDBHelperMap helper = (JDBHelperMap) classMap.getHelperMaps().elementAt(i);
			s += "helperMap = new JDBHelperMap(); " + cr;
			s += "helperMap.setDatabaseName(" + doubleQuoteOpening + helper.getDatabaseName() + doubleQuoteOpening + "); " + cr;
			s += "helperMap.setJavaName(" + doubleQuoteOpening + classMap.getJavaName() + doubleQuoteOpening + "); " + cr;
			s += writeAttributeMaps("helperMap", helper);
			s += "classMap.addHelper( helperMap );" + cr;
		}
		return s + cr + cr;
	}



	/**
	 *  write the is<SubTypeName>() methods
	 * 
	 * @return
	 * @exception java.lang.Exception
	 */
	protected String writeIsSubtypeOfMethods() throws Exception {
		if ((classMap == null) || (classMap.getDatabaseName().equals("tableName"))) {
			return "";
		}
		String s = "";
		String doubleQuoteOpening = "\"";
		// get super types
		Vector mapVector = classMap.getAllSuperMaps();
		Vector subTypeVector = classMap.getFirstLevelSubMaps();
		if (classMap.getSuperTypeDiscriminator() == null) {
			return s;
		}
		JDBAttributeMap superTypeDiscriminatorAttribute = classMap.getSuperTypeDiscriminator();

		for (int i = 0; i < subTypeVector.size(); i++) {
			JDBClassMap subTypeMap = (JDBClassMap) subTypeVector.elementAt(i);
			String subTypeName = subTypeMap.getClassNameWithoutPackageName();
			String subTypeFullName = subTypeMap.getClassName();
			
			s += ownershipClassCommentBegin + cr;
			s += "/**" + cr;
			String anId = "11.1";
			s += " *    Check if this type represent a specific subtype based on subtype discriminator value of " + superTypeDiscriminatorAttribute.getJavaName() + cr;
			s += " * @objectview:method.id " + anId + cr;
			s += " * @showas hidden" + cr;
			s += " */" + cr;
			s += "public boolean is" + subTypeName + " () {" + cr;
			// get attribute type
			Class attribClass = superTypeDiscriminatorAttribute.getAttributeRetriever().javaClass();
			if (attribClass.equals(Integer.class)) {
				s += "\treturn this." + superTypeDiscriminatorAttribute.getterName() + "().equals(  new Integer(" + subTypeMap.getSubTypeDiscriminatorValue() + ")" + ");" + cr;
			} else {
				s += "\treturn this." + superTypeDiscriminatorAttribute.getterName() + "().equals(" + doubleQuoteOpening + subTypeMap.getSubTypeDiscriminatorValue() + doubleQuoteOpening + ");" + cr;
			}
			s += "} " + ownershipClassCommentEnd + cr;
		}
		return s;
	}



	

	/**
	 *  generate the ObjectView map for persistent class
	 * 
	 * @return String
	 * @exception java.lang.Exception
	 */
	protected String writeMap() throws Exception {
		String javaName = getClassName();
		String doubleQuoteOpening = "\"";
		String methodName;
		methodName = initMapMethodName();
		String s = "";
		s += "/**" + cr;
		s += " *    Map initializer for persistent class " + javaName
				+ " << tableName " + getTableName() + cr;
		s += " * @showas hidden" + cr;
		s += " */" + cr;
		s += "public  void " + methodName + " () {" + cr;
		s += "JDBClassMap classMap;" + cr;
		if (this.classMap.getHelperMaps().size() > 0) {
			s += "JDBHelperMap helperMap;" + cr;
		}

		s += "JDBAttributeMap attributeMap;" + cr;
		if (classMap.getAssociationMaps().size() > 0) {
			s += "JDBAssociationMap association;" + cr;
		}
		s += "\tclassMap = new JDBClassMap();" + cr;
		s += "\tclassMap.setDatabaseName( " + doubleQuoteOpening + getTableName() + doubleQuoteOpening + ");" + cr;
		s += "\tclassMap.setJavaName( " + doubleQuoteOpening + classMap.getJavaName() + doubleQuoteOpening + ");" + cr;
		s += cr;

		if (classMap.getJavaSuperclassName() == null) {
			s += "\tclassMap.setJavaSuperclassName( null );" + cr;
		} else {
			s += "\tclassMap.setJavaSuperclassName( " + doubleQuoteOpening + classMap.getJavaSuperclassName() + doubleQuoteOpening + ");" + cr;
		}

		if (classMap.getBrokerClassName().equals("DEFAULT_TO_RUNTIME")) {
			s += "\tclassMap.setBrokerClassName(JDBObjectBroker.DEFAULT_TO_RUNTIME); " + cr;
		} else {
			s += "\tclassMap.setBrokerClassName(\"" + classMap.getBrokerClassName() + "\"); " + cr;
		}
		s += "\tclassMap.setMapInitializerClassName( " + doubleQuoteOpening + classMap.getMapInitializerClassName() + doubleQuoteOpening + ");" + cr;
		s += cr;
		s += "\t// the use of cache configuration" + cr;
		s += "\tclassMap.isCacheUsed( " + (classMap.isCacheUsed() ? "true" : "false") + " );" + cr;
		s += "\tclassMap.isGlobalCache( " + classMap.isGlobalCache() + " );  // use it together with isCaheUsed option to have a global cashe shared among sessions" + cr;
		s += "\tclassMap.setGlobalWeakCache( " + classMap.isGlobalWeakCache() + " );  // use it together with isCaheUsed option to have a global weak references cashe" + cr;
		s += "\tclassMap.isTableCache( " + classMap.isTableCache() + ");  // use it together with isCaheUsed and isGlobalCache option to cache the entire result set based on selecet stmt used" + cr;
		s += "\t// access configuration" + cr;
		s += "\tclassMap.isReadOnly( " + classMap.isReadOnly() + ");    // set here true if the class should accept only retrieve operation" + cr;
		s += "\tclassMap.isView( " + classMap.isView() + ");    // set here true if the class should accept only customized select operation. Set true for classes used to emulate stored procedure results set or database views." + cr;
		s += "\tclassMap.isInternallyManagedDBsession( " + classMap.isInternallyManagedDBsession() + ");    // set here true if the generated methods will manage (acquire and release) JDBSession internally." + cr;
		s += "\tclassMap.setMixedManagedDBsession( " + classMap.isMixedManagedDBsession() + ");    // set here true to have methods generated for both user-managed and internally-manged DB session." + cr;
		if (classMap.getSubTypeDiscriminatorValue() != null) {
			s += "\tclassMap.setSubTypeDiscriminatorValue( " + doubleQuoteOpening + classMap.getSubTypeDiscriminatorValue() + doubleQuoteOpening + " );  // this is the value that gets exported in supertype at insert, for mapping inheritance in separate tables" + cr;
		}
		if (classMap.getRowsNbrLimit() == 1000000) {
			s += "\tclassMap. limitInstancesTo( JDBSystem.MAX_ROWS_RETRIEVED );  //the maximum nbr of instances that can be retrieved for this class" + cr;
		} else {
			s += "\tclassMap. limitInstancesTo( " + classMap.getRowsNbrLimit() + " );  //the maximum nbr of instances that can be retrieved for this class" + cr;
		}
		if (classMap.getAdditionalWhereClause() != null) {
			s += "\tclassMap. setAdditionalWhereClause( " + doubleQuoteOpening + classMap.getAdditionalWhereClause() + doubleQuoteOpening + " );  //a constant where clause used by each instance retrieved for this class " + cr;
		}
		s += "\tclassMap.setUsedSetNull( " + classMap.isUsedSetNull() + " );  //if false, then all null strings and chars attribute values will be saved as empty strings in database. setNull() method for preparedStatement will not be used for those fileds." + cr;
		s += cr;
		s += "\t// class associations configuration" + cr;
		s += writeAssociations();
		s += "\t// attribute maps configuration" + cr;
		s += writeAttributeMaps("classMap", this.classMap);
		s += "\t// map helpers configuration" + cr;
		s += writeHelpers();
		s += "\t// add class map to ObjectView mapping schema" + cr;
		s += "\tthis.addMap( classMap ); " + cr;
		s += "}" + cr;
		return s;
	}



	/**
	 *  geenrate the private fields of java class, corresponding persistent
	 * attributes
	 * 
	 * @return String
	 * @exception java.lang.Exception
	 */
	protected String writePersistentAttributes() throws Exception {
		String s = "";
		String javaClassName = getClassName();
		if (classMap == null) {
			return s;
		}
		String fld_def = "";
		for (int i = 0; i < this.classMap.getAttributeMaps().size(); i++) {
			JDBAttributeMap attrib = (JDBAttributeMap) this.classMap.getAttributeMaps().elementAt(i);
			// skip attributes imported from superclasses
			if (attrib.wasImportedFromSuperClass()) {
				continue;
			}
			JDBAttributeRetriever binder = attrib.getAttributeRetriever();
			if (attrib.getInitializerLiteralString() == null || attrib.getInitializerLiteralString().length() == 0) {
				s += "\tprivate " + binder.javaType() + " " + attrib.getJavaName() + "=" + binder.javaInitializationStringLiteral() + ";" + ownershipMemberComment + cr;
				} else {
				// if we have an initializer 
				s += "\tprivate " + binder.javaType() + " " + attrib.getJavaName() + "=" + attrib.getInitializerLiteralString() + ";" + ownershipMemberComment + cr;
				}
			
			fld_def += "\tpublic static final String FLD_" + attrib.getDatabaseName().toUpperCase() + "=\"" + attrib.getDatabaseName() + "\";" + ownershipMemberComment + cr;
			fld_def += "\tpublic static final String ATTR_" + attrib.getJavaName() + "=\"" + attrib.getJavaName() + "\";" + ownershipMemberComment + cr;
		}
		s += fld_def;
		for (int i = 0; i < this.classMap.getAssociationMaps().size(); i++) {
			JDBAssociationMap assoc = (JDBAssociationMap) this.classMap.getAssociationMaps().elementAt(i);
			if (!assoc.isGenerateRoles() || assoc.wasImportedFromSuperClass()) {
				continue;
			}
			s += "\tprivate " + assoc.javaType() + " " + assoc.getRoleName() + "=null;" + ownershipMemberComment + cr;
		}
		return s;
	}

}
