package com.cyremex.jdb.ui;

import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;
import java.util.Vector;

public class JDBMapGenerationInfo {
	public JDBClassMap classMap;
	private String cr="\r\n"; 
	protected static String ownershipClassCommentBegin = "//===ObjectView generated begin===";
	protected static String ownershipClassCommentEnd = "//===ObjectView generated end===";
	static Class class$0;

	//// GENERATE CONSTRUCTOR (for subtype discriminator values)
	//
	protected String writeSubtypeConstructor() throws Exception {
		String classCode = "";
		Vector superClasses = classMap.getAllSuperMaps();
		classMap.getFirstLevelSubMaps();
		JDBClassMap lastSuperClass = classMap;
		if ((lastSuperClass != null) && (superClasses.size() != 0)) {
			// DO JAVADOC
			String methodID = "30.1." + lastSuperClass.getClassNameWithoutPackageName();
			classCode += ownershipClassCommentBegin + cr;
			classCode += "/**" + cr;
			classCode += " * Default Constructor, will set subtype discriminator values" + cr;
			classCode += " * @showas hidden" + cr;
			classCode += " * @objectview:method.id " + methodID + cr;
			classCode += " */" + cr;

			// public MonthOwner () {
			String tempMethodSig = "public " + lastSuperClass.getClassNameWithoutPackageName() + " () {";
			String constructorMethodSig = getUserModifiedMethodSignature(tempMethodSig);
			classCode += constructorMethodSig + cr;

			// super();
			classCode += "\tsuper();" + cr;

			// any super-class subtype discriminator attribute setting
			for (int i = superClasses.size() - 1; i >= 0; i--) {
				JDBClassMap superMap = (JDBClassMap) superClasses.elementAt(i);
				JDBAttributeMap superDiscriminator = superMap.getSuperTypeDiscriminator();
				if (superDiscriminator != null) {

					// determine class of super class discriminator method
					Class method_class = superDiscriminator.getAttributeRetriever().javaClass();

					// cached lookup of java.lang.Integer
					Class tempClass = class$0;
					if (tempClass == null) {
						try {
							tempClass = Class.forName("java.lang.Integer");
						} catch (ClassNotFoundException e) {
							throw new NoClassDefFoundError(e.getMessage());
						}
						class$0 = tempClass;
					}
					// compare with java.lang.Integer
					if (method_class.equals(tempClass)) {
						classCode += "\tthis." + superDiscriminator.setterName() + "( " + "(Integer)" + lastSuperClass.getClassName() + ".subTypeDiscriminatorValue()" + ");" + cr;
					}
					else {
						classCode += "\tthis." + superDiscriminator.setterName() + "( " + "(String)" + lastSuperClass.getClassName() + ".subTypeDiscriminatorValue()" + ");" + cr;
					}
				}

				lastSuperClass = (JDBClassMap) superClasses.elementAt(i);
			}

			// insert user modifications
			classCode += insertUserMarkers1(methodID);

			// close brace
			classCode += "} " + ownershipClassCommentEnd + cr;
		}
		return classCode;
	}
}
