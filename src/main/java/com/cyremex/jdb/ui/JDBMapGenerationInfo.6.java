package com.cyremex.jdb.ui;

import com.cyremex.jdb.JDBAssociationMap;
import com.cyremex.jdb.JDBClassMap;

public class JDBMapGenerationInfo {

	public JDBClassMap classMap;

	// used for line feed
	private String cr = "\r\n";
	
	// Markers around generated code
	protected static String ownershipClassCommentBegin = "//===ObjectView generated begin===";
	protected static String ownershipClassCommentEnd = "//===ObjectView generated end===";


	/**
	 * Builds the source text of the role getter methods for an association,
	 * choosing the variants that fit the session management mode of the class map.
	 */
	private String writeGetRole(JDBAssociationMap assoc) throws Exception {
		String getterName = assoc.getterName();
		String quote = "\"";
		String type = assoc.javaType();

		String code = "";
		String getSubtypes = assoc.isAlwaysSubtyped() ? "true" : "false";

		String methodId = null, methodSignature, oldMethodSignature;
		
		if (!assoc.isGenerateRoles())
			return "";

		if (!assoc.isUnaryRelation()) {

			// 4. Getter (String customOrderBy, String customWhere)
			if (classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
				// 4.1 Getter (String customOrderBy, String customWhere)
				code += ownershipClassCommentBegin + cr;
				methodId = "4.1." + getterName;
				code += "/**" + cr;
				// Add Javadoc of the association
				code += assocDoc(assoc);
				code += " * @showas hidden" + cr;
				code += " * @objectview:method.id " + methodId + cr;
				code += " * @return " + type + cr;
				code += " */" + cr;
				methodSignature = "public " + type + " " + getterName
						+ " ( String customOrderBy, String customWhere) "
						+ "throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {";
				oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
				code += oldMethodSignature + cr;
				code += insertUserMarkers1(methodId); // Insert customized code markers
				code += "\t" + assoc.getRoleName() + " = " + "(" + type + ")"
						+ "this.getRole(" + quote + assoc.getRoleName() + quote
						+ ", customOrderBy, customWhere, " + getSubtypes + ");" + cr;
				code += insertUserMarkers2(methodId); // Insert customized code markers
				code += "\treturn " + assoc.getRoleName() + ";" + cr;
				// Add Closing
				code += "} " + ownershipClassCommentEnd + cr;
			}
			// 4.2 Getter (JDBSession aSession, String customOrderBy, String customWhere)
			if (!classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
				code += ownershipClassCommentBegin + cr;
				methodId = "4.2." + getterName;
				code += "/**" + cr;
				// Add Javadoc of the association
				code += assocDoc(assoc);
				code += " * @showas hidden" + cr;
				code += " * @objectview:method.id " + methodId + cr;
				code += " * @return " + type + cr;
				code += " */" + cr;
				methodSignature = "public " + type + " " + getterName
						+ " ( JDBSession aSession, String customOrderBy, "
						+ "String customWhere) "
						+ "throws SQLException, RollbackException, ObjectAccessException {";
				oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
				code += oldMethodSignature + cr;
				code += "   if (aSession == null )" + cr;
				code += "           " + "throw new UnexpectedValueRuntimeException("
						+ quote + "A session must be specified" + quote + ");" + cr;
				code += insertUserMarkers1(methodId); // Insert customized code markers
				code += "\t" + assoc.getRoleName() + " = " + "(" + type + ")"
						+ "this.getRole(" + quote + assoc.getRoleName() + quote
						+ ", aSession, customOrderBy, customWhere, " + getSubtypes + ");"
						+ cr;
				code += insertUserMarkers2(methodId); // Insert customized code markers
				code += "\treturn " + assoc.getRoleName() + ";" + cr;
				// Add Closing
				code += "} " + ownershipClassCommentEnd + cr;
			}
			// 5. Getter (String customOrderBy)
			if (classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
				// 5.1 Getter (String customOrderBy)
				code += ownershipClassCommentBegin + cr;
				methodId = "5.1." + getterName;
				code += "/**" + cr;
				// Add Javadoc of the association
				code += assocDoc(assoc);
				code += " * @showas hidden" + cr;
				code += " * @objectview:method.id " + methodId + cr;
				code += " * @return " + type + cr;
				code += " */" + cr;
				methodSignature = "public " + type + " " + getterName
						+ " ( String customOrderBy) "
						+ "throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {";
				oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
				code += oldMethodSignature + cr;
				code += insertUserMarkers1(methodId); // Insert customized code markers
				code += "\t" + assoc.getRoleName() + " = " + "(" + type + ")"
						+ "this.getRole(" + quote + assoc.getRoleName() + quote
						+ ", customOrderBy, null, " + getSubtypes + ");" + cr;
				code += insertUserMarkers2(methodId); // Insert customized code markers
				code += "\treturn " + assoc.getRoleName() + ";" + cr;
				// Add Closing
				code += "} " + ownershipClassCommentEnd + cr;
			}
			// 5.2 Getter (JDBSession aSession, String customOrderBy)
			if (!classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
				code += ownershipClassCommentBegin + cr;
				methodId = "5.2." + getterName;
				code += "/**" + cr;
				// Add Javadoc of the association
				code += assocDoc(assoc);
				code += " * @showas hidden" + cr;
				code += " * @objectview:method.id " + methodId + cr;
				code += " * @return " + type + cr;
				code += " */" + cr;
				methodSignature = "public " + type + " " + getterName
						+ " ( JDBSession aSession, String customOrderBy) "
						+ "throws SQLException, RollbackException, ObjectAccessException {";
				oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
				code += oldMethodSignature + cr;
				code += insertUserMarkers1(methodId); // Insert customized code markers
				code += "   if (aSession == null )" + cr;
				code += "           " + "throw new UnexpectedValueRuntimeException("
						+ quote + "A session must be specified" + quote + ");" + cr;
				code += "\t" + assoc.getRoleName() + " = " + "(" + type + ")"
						+ "this.getRole(" + quote + assoc.getRoleName() + quote
						+ ", aSession, customOrderBy, null, " + getSubtypes + ");" + cr;
				code += insertUserMarkers2(methodId); // Insert customized code markers
				code += "\treturn " + assoc.getRoleName() + ";" + cr;
				// Add Closing
				code += "} " + ownershipClassCommentEnd + cr;
			}
			// 6. Getter ()
			if (classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
				// 6.1 Getter () for Internal
				code += ownershipClassCommentBegin + cr;
				methodId = "6.1." + getterName;
				code += "/**" + cr;
				// Add Javadoc of the association
				code += assocDoc(assoc);
				code += " * @showas hidden" + cr;
				code += " * @objectview:method.id " + methodId + cr;
				code += " * @return " + type + cr;
				code += " */" + cr;
				methodSignature = "public " + type + " " + getterName
						+ " () throws SQLException, RollbackException, ObjectAccessException,"
						+ " ObjectPoolException {";
				oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
				code += oldMethodSignature + cr;
				code += insertUserMarkers1(methodId); // Insert customized code markers
				code += "\t" + assoc.getRoleName() + " = " + "(" + type + ")"
						+ "this.getRole(" + quote + assoc.getRoleName() + quote
						+ ", " + getSubtypes + ");" + cr;
				code += insertUserMarkers2(methodId); // Insert customized code markers
				code += "\treturn " + assoc.getRoleName() + ";" + cr;
				// Add Closing
				code += "} " + ownershipClassCommentEnd + cr;
			}
			// 6.2 Getter (JDBSession aSession)
			if (!classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
				code += ownershipClassCommentBegin + cr;
				methodId = "6.2." + getterName;
				code += "/**" + cr;
				// Add Javadoc of the association
				code += assocDoc(assoc);
				code += " * @showas hidden" + cr;
				code += " * @objectview:method.id " + methodId + cr;
				code += " * @return " + type + cr;
				code += " */" + cr;
				methodSignature = "public " + type + " " + getterName
						+ " ( JDBSession aSession) "
						+ "throws SQLException, RollbackException, ObjectAccessException {";
				oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
				code += oldMethodSignature + cr;
				code += insertUserMarkers1(methodId); // Insert customized code markers
				code += "\treturn this." + getterName + " (aSession,null );" + cr;
				// Add Closing
				code += "} " + ownershipClassCommentEnd + cr;
			}
		} else {
			// Unary relations only get the variants of getter 6

			// 6. Getter ()
			if (classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
				// 6.1 Getter () for Internal
				code += ownershipClassCommentBegin + cr;
				methodId = "6.1." + getterName;
				code += "/**" + cr;
				// Add Javadoc of the association
				code += assocDoc(assoc);
				code += " * @showas hidden" + cr;
				code += " * @objectview:method.id " + methodId + cr;
				code += " * @return " + type + cr;
				code += " */" + cr;
				methodSignature = "public " + type + " " + getterName
						+ " () throws SQLException, RollbackException, ObjectAccessException,"
						+ " ObjectPoolException {";
				oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
				code += oldMethodSignature + cr;
				code += insertUserMarkers1(methodId); // Insert customized code markers
				code += "\t" + assoc.getRoleName() + " = " + "(" + type + ")"
						+ "this.getRole(" + quote + assoc.getRoleName() + quote
						+ "," + getSubtypes + ");" + cr;
				code += insertUserMarkers2(methodId); // Insert customized code markers
				code += "\treturn " + assoc.getRoleName() + ";" + cr;
				// Add Closing
				code += "} " + ownershipClassCommentEnd + cr;
			}
			// 6.2 Getter (JDBSession aSession)
			if (!classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
				code += ownershipClassCommentBegin + cr;
				methodId = "6.2." + getterName;
				code += "/**" + cr;
				// Add Javadoc of the association
				code += assocDoc(assoc);
				code += " * @showas hidden" + cr;
				code += " * @objectview:method.id " + methodId + cr;
				code += " * @return " + type + cr;
				code += " */" + cr;
				methodSignature = "public " + type + " " + getterName
						+ " ( JDBSession aSession) "
						+ "throws SQLException, RollbackException, ObjectAccessException {";
				oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
				code += oldMethodSignature + cr;
				code += insertUserMarkers1(methodId); // Insert customized code markers
				code += "   if (aSession == null )" + cr;
				code += "           " + "throw new UnexpectedValueRuntimeException("
						+ quote + "A session must be specified" + quote + ");" + cr;
				code += "\t" + assoc.getRoleName() + " = " + "(" + type + ")"
						+ "this.getRole(" + quote + assoc.getRoleName() + quote
						+ ", aSession, null, null, " + getSubtypes + ");" + cr;
				code += insertUserMarkers2(methodId); // Insert customized code markers
				code += "\treturn " + assoc.getRoleName() + ";" + cr;
				// Add Closing
				code += "} " + ownershipClassCommentEnd + cr;
			}
		}
		return code;

	}

}
