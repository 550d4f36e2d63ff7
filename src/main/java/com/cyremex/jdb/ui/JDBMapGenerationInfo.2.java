package com.cyremex.jdb.ui;

import com.cyremex.jdb.JDBAssociationMap;
import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.util.EnfinDictionary;
import com.cyremex.util.String2;
import java.util.Vector;

/**
 * Generates Java source text for a mapped class.
 */
public class JDBMapGenerationInfo {
	public JDBClassMap classMap;
	
	private String cr = "\r\n";
	protected static String ownershipMemberComment = "//===ObjectView generated===";
	protected Vector oldSourceLines = new Vector();

	public void setOldSourceLines(Vector newOldSourceLines) {
		oldSourceLines = newOldSourceLines;
	}

	public String toString() {
		return classMap.toString();
	}
	private String trimInnerSpaces(String source) {
		String result = String2.replaceAll(source, "  ", " ");
		while (!result.equalsIgnoreCase(source)) {
			source = result;
			result = String2.replaceAll(source, "  ", " ");
		}
		return result;
	}
	private String writeAssociations() throws Exception {
		String text = "";

		String quote = "\"";
		JDBAssociationMap assoc;
		for (int i = 0; i < classMap.getAssociationMaps().size(); i++) {
			assoc = (JDBAssociationMap) classMap.getAssociationMaps().elementAt(i);
			text += ("\t\tassociation = new JDBAssociationMap( " + quote + assoc.getTargetClassName() + quote + " );" + cr);
			text += ("\t\tassociation.setTargetCardinality( " + quote + assoc.getTargetCardinality() + quote + " );" + cr);
			if (assoc.getFromCardinality() != null) {
				text += ("\t\tassociation.setFromCardinality( " + quote + assoc.getFromCardinality() + quote + " );" + cr);
			}
			text += ("\t\tassociation.setRoleName( " + quote + assoc.getRoleName() + quote + " );" + cr);
			String fk;
			String tk;
			for (int k = 0; k < assoc.getForeignKeyAttributes().size(); k++) {
				fk = (String) assoc.getForeignKeyAttributes().elementAt(k);
				tk = (String) assoc.getTargetKeyAttributes().elementAt(k);
				text += ("\t\tassociation.addForeignKey( " + quote + fk + quote + " );  // java name of attribute not database field name" + cr);
				text += ("\t\tassociation.addTargetKey( " + quote + tk + quote + " );   // java name of attribute not database field name" + cr);
			}
			if (assoc.getOrderBy() != null && assoc.getOrderBy().trim().length() != 0) {
				text += ("\t\tassociation.setOrderBy ( " + quote + assoc.getOrderBy() + quote + " );  // The order by clause.This also might be changed at user request, later" + cr);
			}
			text += ("\t\tassociation.setRefreshRole( " + assoc.getRefreshRole() + " );  // set false if the role object is cached and retrieved only first time asked " + cr);
			text += ("\t\tassociation.isJoinSelect( " + assoc.isJoinSelect() + " );  // set true here if association is unary relation and want a join select to retrieve role(related) objects in the same shot with main object" + cr);
			text += ("\t\tassociation.setGenerateRoles( " + assoc.isGenerateRoles() + " );  // set true here to generate accesors for retrieving associated objects (roles)" + cr);
			text += ("\t\tassociation.setFindMethodGenerated( " + assoc.isFindMethodGenerated() + " );  // set true here to generate find methods based on the field names defining this association as an alternative to retrieve associated roles" + cr);

			if (assoc.getAdditionalWhereClause() != null && assoc.getAdditionalWhereClause().trim().length() != 0) {
				String temp = String2.replaceAll(assoc.getAdditionalWhereClause(), "\"", "\\\"");
				text += ("\t\tassociation.setAdditionalWhereClause( " + quote + temp + quote + " );  // A constant where clause to be added to the one used to retrieve the association" + cr);
			}
			if (assoc.getParentClassName() != null) {
				text += ("\t\tassociation.setParentClassName( " + quote + assoc.getParentClassName() + quote + " );  // The class responsible to export the keys in this relation. The parent class will be saved first in saveAll method" + cr);
			}
			text += ("\t\tassociation.setCascadeDeleteStrategy( " + assoc.getCascadeDeleteStrategy() + " );  // The policy used to delete objects using saveAll method" + cr);
			text += ("\t\tassociation.setMandatoryRelationship( " + assoc.isMandatoryRelationship() + " );  // true if association is identifiable (not nullable foreign keys)" + cr);
			text += ("\t\tassociation.setAlwaysSubtyped( " + assoc.isAlwaysSubtyped() + " );  // true if association getter will always return subtypes (subclasses) of the lowest level " + cr);

			if (assoc.wasImportedFromSuperClass()) {
				text += ("\t\tassociation.wasImportedFromSuperClass( " + assoc.wasImportedFromSuperClass() + " );  // True if this association was defined in super class and role is visible from there" + cr);
			}
			for (int k = 0; k < assoc.getMToMAssocIds().size(); k++) {
				String assocId = (String) assoc.getMToMAssocIds().elementAt(k);
				text += ("\t\tassociation.getMToMAssocIds().addElement( " + quote + assocId + quote + " );  // defines a many to many association" + cr);
			}
			if (assoc.getUserDocumentation() != null && assoc.getUserDocumentation().trim().length() != 0) {
				String temp = String2.replaceAll(assoc.getUserDocumentation(), "\"", "\\\"");
				String[] lines = String2.asLineArray(temp);
				text += ("\t\tassociation.setUserDocumentation( ");
				for (int j = 0; j < lines.length; j++) {
					text += ("\t\t\t" + quote + lines[j]);
					if (j + 1 < lines.length) {
						text += ("\\n" + quote + "+" + cr);
					} else {
						text += (quote + " );" + cr);
					}
				}
			}
			text += ("\t\tclassMap.addAssociation ( association );" + cr + cr);
		}
		text += (cr + cr);
		return text;
	}
	private String writeAttributeMaps(String classMapVariableName, JDBClassMap classMap) throws Exception {
		String text = "";
		String quote = "\"";
		JDBAttributeMap attrib;
		for (int i = 0; i < classMap.getAttributeMaps().size(); i++) {
			attrib = (JDBAttributeMap) classMap.getAttributeMaps().elementAt(i);
			text += ("\t\tattributeMap = new JDBAttributeMap(); " + cr);
			text += ("\t\t attributeMap.setJavaName(" + quote + attrib.getJavaName() + quote + ");" + cr);
			text += ("\t\t attributeMap.setDatabaseName(" + quote + attrib.getDatabaseName() + quote + ");" + cr);
			text += ("\t\t attributeMap.setAttributeSaverClass(" + quote + attrib.getAttributeSaverClass() + quote + ");" + cr);
			text += ("\t\t attributeMap.setAttributeRetrieverClass(" + quote + attrib.getAttributeRetrieverClass() + quote + ");" + cr);
			if (attrib.getPreSaveMethod() != null) {
				text += ("\t\t attributeMap.setPreSaveMethod(" + quote + attrib.getPreSaveMethod() + quote + ");" + cr);
			}
			if (attrib.getPostRetrieveMethod() != null) {
				text += ("\t\t attributeMap.setPostRetrieveMethod(" + quote + attrib.getPostRetrieveMethod() + quote + ");" + cr);
			}
			if (attrib.isPrimaryKey()) {
				text += ("\t\t attributeMap.isPrimaryKey( " + attrib.isPrimaryKey() + " );" + cr);
			}
			if (attrib.isSuperTypeDiscriminator()) {
				text += ("\t\t attributeMap.isSuperTypeDiscriminator( " + attrib.isSuperTypeDiscriminator() + " );" + cr);
			}
			if (attrib.isDiscriminator()) {
				text += ("\t\t attributeMap.isDiscriminator( " + attrib.isDiscriminator() + " );" + cr);
			}
			if (attrib.getDiscriminatorValue() != null) {
				text += ("\t\t attributeMap.setDiscriminatorValue( " + quote + attrib.getDiscriminatorValue() + quote + " );" + cr);
			}
			if (attrib.isReadOnly()) {
				text += ("\t\t attributeMap.isReadOnly( " + attrib.isReadOnly() + ");" + cr);
			}
			if (attrib.isAutoIncrementor()) {
				text += ("\t\t attributeMap.isAutoIncrementor( " + attrib.isAutoIncrementor() + " );" + cr);
			}
			if (attrib.isIdentityColumn()) {
				text += ("\t\t attributeMap.isIdentityColumn( " + attrib.isIdentityColumn() + " );" + cr);
			}
			if (attrib.getPreInsertAutoIncrementorSQL() != null && attrib.getPreInsertAutoIncrementorSQL().trim().length() != 0) {
				String temp = String2.replaceAll(attrib.getPreInsertAutoIncrementorSQL(), "\"", "\\\"");
				text += ("\t\t attributeMap.setPreInsertAutoIncrementorSQL( " + quote + temp + quote + " );" + cr);
				attrib.setRetrieveDefinition(null);
			}
			if (attrib.getPostInsertIdentitySQL() != null && attrib.getPostInsertIdentitySQL().trim().length() != 0) {
				String temp = String2.replaceAll(attrib.getPostInsertIdentitySQL(), "\"", "\\\"");
				text += ("\t\t attributeMap.setPostInsertIdentitySQL( " + quote + temp + quote + " );" + cr);
				attrib.setRetrieveDefinition(null);
			}
			if (attrib.getRetrieveDefinition() != null) {
				text += ("\t\t attributeMap.setRetrieveDefinition( " + quote + attrib.getRetrieveDefinition() + quote + " );" + cr);
			}
			if (attrib.isUpdateControllerIncrementor()) {
				text += ("\t\t attributeMap.isUpdateControllerIncrementor( " + attrib.isUpdateControllerIncrementor() + " );" + cr);
			}
			if (attrib.isUpdateControllerTimestamp()) {
				text += ("\t\t attributeMap.isUpdateControllerTimestamp( " + attrib.isUpdateControllerTimestamp() + " );" + cr);
			}
			if (attrib.wasImportedFromSuperClass()) {
				text += ("\t\t attributeMap.wasImportedFromSuperClass( " + attrib.wasImportedFromSuperClass() + " );" + cr);
			}
			if (attrib.isNotNullable()) {
				text += ("\t\t attributeMap.setNotNullable( " + attrib.isNotNullable() + " );" + cr);
			}
			if (attrib.getUserDocumentation() != null && attrib.getUserDocumentation().trim().length() != 0) {
				String userDocumentation = String2.replaceAll(attrib.getUserDocumentation(), "\"", "\\\"");
				String[] lines = String2.asLineArray(userDocumentation);
				text += ("\t\tattributeMap.setUserDocumentation( ");
				for (int j = 0; j < lines.length; j++) {
					text += ("\t\t\t" + quote + lines[j]);
					if (j + 1 < lines.length) {
						text += ("\\n" + quote + "+" + cr);
					} else {
						text += (quote + " );" + cr);
					}
				}
			}
			if (attrib.getInitializerLiteralString() != null && attrib.getInitializerLiteralString().trim().length() != 0) {
				String literalValue = String2.replaceAll(attrib.getInitializerLiteralString(), "\"", "\\\"");
				text += ("\t\t attributeMap.setInitializerLiteralString( " + quote + literalValue + quote + " );" + cr);
			}
			text += ("\t\t" + classMapVariableName + ".addAttribute( attributeMap) ;" + cr + cr);
		}
		text += (cr + cr);
		return text;
	}
	protected String writeClassDefinition(EnfinDictionary tokens) throws Exception {

		String text = "";
		String className = getClassName();
		text += "public class " + className + " extends " + getSuperClassName() + "  " + ownershipMemberComment + cr;
		text += writeDeveloperImplements(tokens);
		text += "{ " + ownershipMemberComment + cr;
		return text;
	}

	/**
	 * Generate documentation for many to many association
	 * @param assoc1 JDBAssociationMap
	 * @param assoc2 JDBAssociationMap
	 * @return doc String
	 */
	private String mToMAssocDoc(JDBAssociationMap assoc1, JDBAssociationMap assoc2) {

		String text = "";
		text += (" * Many to many Association" + cr);
		text += (" *                        from: " + assoc1.getClassMap().getJavaName() + " --> " + assoc1.toShortString() + cr);
		text += (" *                        to   : " + assoc2.getTargetClassName() + " --> " + assoc2.toShortString() + cr);
		text += (" * Relationship type: " + (assoc1.isMandatoryRelationship() && assoc2.isMandatoryRelationship() ? "IDENTIFIABLE (not nullable foreign keys, parent must exist)" : "NON-IDENTIFIABLE (nullable foreign keys, parent non mandatory") + cr);
		if (assoc2.isAlwaysSubtyped()) {
			text += (" * Subtyping policy: OBJECTVIEW MANAGED." + cr);
			text += (" *                        Association getters will always return subtypes (subclasses) at the lowest hierarchy level." + cr);
			text += (" *                        regardless of the association gettter that is invoked." + cr);
		}
		if (assoc1.getAdditionalWhereClause() != null && assoc1.getAdditionalWhereClause().trim().length() != 0) {
			text += (" * Where clause: " + assoc1.getAdditionalWhereClause().toUpperCase() + "   will be used internally" + cr);
			text += (" *                        even if not specified each time this relationship is realized" + cr);
		}
		if (assoc2.getAdditionalWhereClause() != null && assoc2.getAdditionalWhereClause().trim().length() != 0) {
			text += (" * Where clause: " + assoc2.getAdditionalWhereClause().toUpperCase() + "   will be used internally" + cr);
			text += (" *                        even if not specified each time this relationship is realized" + cr);
		}
		if (assoc1.getOrderBy() != null && assoc1.getOrderBy().trim().length() != 0) {
			text += (" * Order By clause: " + assoc1.getOrderBy().toUpperCase() + "   will be used internally" + cr);
			text += (" *                        even if not specified each time this relationship is realized" + cr);
		}
		if (assoc2.getOrderBy() != null && assoc2.getOrderBy().trim().length() != 0) {
			text += (" * Order By clause: " + assoc2.getOrderBy().toUpperCase() + "   will be used internally" + cr);
			text += (" *                        even if not specified each time this relationship is realized" + cr);
		}
		if (assoc1.getUserDocumentation().trim().length() > 0 || assoc2.getUserDocumentation().trim().length() > 0) {
			text += (" * Description: " + assoc1.getRoleName() + cr);
		}
		if (assoc1.getUserDocumentation().trim().length() > 0) {
			text += (" * " + assoc1.toShortString() + ": " + cr);
			String[] docLines = String2.asLineArray(assoc1.getUserDocumentation());
			for (int i = 0; i < docLines.length; i++) {
				text += (" *                        " + docLines[i] + cr);
			}
		}
		if (assoc2.getUserDocumentation().trim().length() > 0) {
			text += (" * " + assoc2.toShortString() + ": " + cr);
			String[] docLines = String2.asLineArray(assoc2.getUserDocumentation());
			for (int i = 0; i < docLines.length; i++) {
				text += (" *                        " + docLines[i] + cr);
			}
		}
		return text;
	}
}
