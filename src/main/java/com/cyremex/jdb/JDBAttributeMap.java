/*
 * Holds the mapping of one Java attribute to one database column, with the flags that decide how
 * the column is inserted, updated and read back: primary key, identity column, sequence,
 * read-only, discriminator and update controller. Values move between objects and columns by
 * reflection. invokeGetter and invokeSetter find the accessor once through Evaluator and cache the
 * Method. The saver and retriever binders are created by class name on first use and bound back to
 * this map. Getter and setter names, qualified names and binders are computed lazily under a lock
 * and never refreshed, so the java name, database name and class map should be set before first
 * use.
 */
package com.cyremex.jdb;

import com.cyremex.binders.JDBAttributeRetriever;
import com.cyremex.binders.JDBAttributeSaver;
import com.cyremex.util.Evaluator;

import java.lang.reflect.Method;

/**** Maps:
attributes in java classes to fields in database tables.
*/

public class JDBAttributeMap extends JDBJavaToDatabaseMap implements Cloneable {
	
	/**
	 * Owning class map. getFullDatabaseName, getFullJavaName and the first invokeGetter call need
	 * it set; isForeignKey returns false while it is null.
	 */
	private JDBClassMap classMap;
	private String preSaveMethod;
	private String postRetrieveMethod;
	/**
	 * Binder class names. The setters add the com.cyremex.binders package when the given name has
	 * no dot.
	 */
	private String attributeSaverClass;
	private String attributeRetrieverClass;
	/**
	 * Binder instances built from the class names above on first access and reused afterwards.
	 */
	private JDBAttributeSaver attributeSaver;
	private JDBAttributeRetriever attributeRetriever;
	private boolean isDiscriminator = false;
	private boolean isSuperTypeDiscriminator = false;
	protected boolean isUpdateControllerIncrementor = false;
	protected boolean isUpdateControllerTimestamp = false;
	protected boolean isAutoIncrementor = false;//-- tells if this attribute is set from a database sequence 
	protected boolean isPrimaryKey = false;
	protected boolean isIdentityColumn = false;
	protected boolean isReadOnly = false;
	protected boolean wasImportedFromSuperClass = false;
	private String retrieveDefinition;			//-- SQL to override field name
	private String preInsertAutoIncrementorSQL;
	private String postInsertIdentitySQL;
	/**
	 * Value held for discriminator attributes; clone copies the reference.
	 */
	private Object discriminatorValue = null;
	/**
	 * Reflective accessors cached by the first invokeGetter or invokeSetter call. clone does not
	 * copy them, so a copy looks them up again.
	 */
	private Method setter;
	private Method getter;
	/**
	 * Cached derived names, filled once and not recomputed if javaName or the class map changes
	 * later.
	 */
	private String getterName;
	private String setterName;
	private String fullJavaName;
	private String fullDatabaseName;
	/**
	 * Scale for BigDecimal values, 2 unless set.
	 */
	private int bigDecimalScale = 2;
	private boolean notNullable = false;
	private String userDocumentation = "";
	private String initializerLiteralString = null;
	
public JDBAttributeMap() {
	isDiscriminator = false;
	isUpdateControllerIncrementor = false;
}

/**
 * Builds a fresh map and copies the configuration through setters. The lazily built binders,
 * accessors and cached names stay null, so the copy rebuilds them. setRetrieveDefinition runs
 * after isReadOnly and isPrimaryKey, so its read-only adjustment sees the copied flags. Both
 * binder-class setters call indexOf, so a null class name throws NullPointerException.
 */
public Object clone() {
	JDBAttributeMap other;

	other = new JDBAttributeMap();
	other.setDatabaseName(getDatabaseName());
	other.setJavaName(getJavaName());
	other.isAutoIncrementor(isAutoIncrementor());
	other.isIdentityColumn(isIdentityColumn());
	other.isReadOnly(isReadOnly());
	other.isPrimaryKey(isPrimaryKey());
	other.setAttributeSaverClass(getAttributeSaverClass());
	other.setAttributeRetrieverClass(getAttributeRetrieverClass());
	other.isSuperTypeDiscriminator(isSuperTypeDiscriminator());
	other.isDiscriminator(isDiscriminator());
	other.setDiscriminatorValue(getDiscriminatorValue());
	other.setPostRetrieveMethod(getPostRetrieveMethod());
	other.setPreSaveMethod(getPreSaveMethod());
	other.setRetrieveDefinition(getRetrieveDefinition());
	other.setPreInsertAutoIncrementorSQL(getPreInsertAutoIncrementorSQL());
	other.setPostInsertIdentitySQL(getPostInsertIdentitySQL());
	other.isUpdateControllerIncrementor(isUpdateControllerIncrementor());
	other.isUpdateControllerTimestamp(isUpdateControllerTimestamp());
	other.wasImportedFromSuperClass(wasImportedFromSuperClass());
	other.setClassMap(getClassMap());
	other.setBigDecimalScale(getBigDecimalScale());
	other.setNotNullable(isNotNullable());
	other.setUserDocumentation(getUserDocumentation());
	other.setInitializerLiteralString(getInitializerLiteralString());
	return other;
}

public String dtdName() {
	return getJavaName();
}

/**
 * Overload taking a JDBAttributeMap. True for the inherited equals, or when class map, database
 * name and java name all match; those three must be non-null on this map.
 */
public boolean equals(JDBAttributeMap map) {
	if (super.equals(map))return true;
	if (this.getClassMap().equals(map.getClassMap()) && this.getDatabaseName().equals(map.getDatabaseName()) &&
		this.getJavaName().equals(map.getJavaName()))return true;
	return false;
}

/**
 * Double-checked lazy creation: Class.forName on attributeRetrieverClass, a no-argument instance,
 * then setAttributeMap(this). A failure is printed, null is returned, and the next call tries
 * again.
 */
public JDBAttributeRetriever getAttributeRetriever() {
	if (attributeRetriever == null)
	synchronized (this) {
	if (attributeRetriever == null)
	try {
		attributeRetriever = (JDBAttributeRetriever) Class.forName(attributeRetrieverClass).newInstance();
		attributeRetriever.setAttributeMap(this);
	}
	catch (Exception e) {e.printStackTrace();}
	}
	return attributeRetriever;
}

public String getAttributeRetrieverClass() {
	return attributeRetrieverClass;
}

/**
 * Same lazy creation and failure handling as getAttributeRetriever, for the saver class.
 */
public JDBAttributeSaver getAttributeSaver() {
	if (attributeSaver == null)
	synchronized (this) {
	if (attributeSaver == null)
	try {
		attributeSaver = (JDBAttributeSaver) Class.forName(attributeSaverClass).newInstance();
		attributeSaver.setAttributeMap(this);
	}
	catch (Exception e) {e.printStackTrace();}
	}
	return attributeSaver;
}

public String getAttributeSaverClass() {
	return attributeSaverClass;
}

public int getBigDecimalScale() {
	return bigDecimalScale;
}

public JDBClassMap getClassMap() {
	return classMap;
}

public Object getDiscriminatorValue() {
	return discriminatorValue;
}

/**
 * Built once as the class map's database name, a dot, then this column name, e.g. ORDERS and TOTAL
 * give ORDERS.TOTAL.
 */
public String getFullDatabaseName() {
	if (fullDatabaseName == null)
	synchronized (this) {
	if (fullDatabaseName == null)
	fullDatabaseName=new StringBuffer(getClassMap().getDatabaseName()).append(".").append(getDatabaseName()).toString();
	}
	return fullDatabaseName;
}

/**
 * Same pattern on the Java side; String.valueOf turns a null class java name into the text null.
 */
public String getFullJavaName() {
	if (fullJavaName == null)
	synchronized (this) {
	if (fullJavaName == null)
	fullJavaName=new StringBuffer(String.valueOf(getClassMap().getJavaName())).append(".").append(getJavaName()).toString();
	}
	return fullJavaName;
}

/**
	the java literal string for initialized attributes, null if not initialized
*/
public String getInitializerLiteralString() {
	return initializerLiteralString;
}

public String getPostInsertIdentitySQL() {
	return postInsertIdentitySQL;
}

public String getPostRetrieveMethod() {
	return postRetrieveMethod;
}

/**
	SQL to run prior to doing the INSERT.
*/
public String getPreInsertAutoIncrementorSQL() {
	return preInsertAutoIncrementorSQL;
}

public String getPreSaveMethod() {
	return preSaveMethod;
}

public String getRetrieveDefinition() {
	return retrieveDefinition;
}

/**
	getter name, computed once and cached
*/
public String getterName() {
	char[] c;
	
	if (getterName == null)
	synchronized (this) {
	if (getterName == null) {
	// Only the first character is upper-cased: amount gives getAmount, xCoord gives getXCoord. An
	// empty javaName throws ArrayIndexOutOfBoundsException at c[0].
	c = getJavaName().toCharArray();
	c[0] = Character.toUpperCase(c[0]);
	getterName = new StringBuffer("get").append(String.valueOf(c)).toString();
	}
	}
	return getterName;
}

public String getUserDocumentation() {
	return userDocumentation;
}

public Object invokeGetter(Object target) {
	return invokeGetter(target,getterName());
}

/**
 * The Method found on the first call is cached and reused by every later call, whatever
 * attributeName is passed. The lookup uses attributeName with the class map's java name as
 * context. Lookup and invocation failures are both wrapped in MappingException naming this map.
 */
public Object invokeGetter(Object target, String attributeName) {
	String className;
	Object result = null;
	
	if (getter == null)
	synchronized (this) {
	if (getter == null) {
	className = getClassMap().getJavaName();
	try {getter = Evaluator.findMethodInContext(target, attributeName, new Object[0], className);}
	catch (Exception ex) {
		throw new MappingException(new StringBuffer("Error in finding getter for attribute: ").append(this).toString(),ex);
	}
	}
	}

	try {result = getter.invoke(target);}
	catch (Exception ex) {
		throw new MappingException(new StringBuffer("Error invoking getter for attribute: ").append(this).toString(),ex);
	}
	return result;
}

/**
 * Delegates with updateCommitDict false, so nothing goes into the commit dictionary.
 */
public Object invokeSetter(Object target, String attributeName, Object[] argumentValues, String type) {
	return invokeSetter(target, attributeName, argumentValues, type,false);
}

/**
	updateCommitDict=true also records the new value in the commitDict of the JDBPersistentObject.
*/
public Object invokeSetter(Object target, String attributeName, Object[] argumentValues, String type, boolean updateCommitDict) {
	Object result = target;
	
	// As with the getter, the setter found first is cached for all later calls. That lookup uses
	// attributeName, argumentValues and type.
	if (setter == null)
	synchronized (this) {
	if (setter == null) {
	try {setter = Evaluator.findMethodInContext(target, attributeName, argumentValues, type);}
	catch (Exception ex) {
		throw new MappingException(new StringBuffer("Error finding setter for attribute: ").append(this).toString(),ex);
	}
	}
	}
	
	// Records argumentValues[0] under getFullJavaName before the setter runs, so it stays recorded
	// even if invocation fails. target must be a JDBPersistentObject and argumentValues must be
	// non-empty.
	if (updateCommitDict == true) {
		((JDBPersistentObject) target).getCommitDict().put(getFullJavaName(),argumentValues[0]);
	}
	
	// result becomes the setter's return value, which Method.invoke gives as null for a void
	// setter, replacing the initial target.
	try {result = setter.invoke(target,argumentValues);}
	catch (Exception ex) {
		throw new MappingException(new StringBuffer("Error invoking setter for attribute: ").append(this).toString(),ex);
	}
	return result;
}

public boolean isAttributeMap() {
	return true;
}

public boolean isAutoIncrementor() {
	return isAutoIncrementor;
}

public void isAutoIncrementor(boolean value) {
	isAutoIncrementor = value;
}

/**
	tells if this attribute is set in an INSERT through its retrieve definition:
	not an identityColumn, not an AutoIncrementor, not read-only, and with a retrieve definition.
*/
protected boolean isDatabaseFunctionInsertField() {
	// Example: a column with a non-empty retrieve definition and none of the three flags gives
	// true. An empty string counts as no definition.
	if (isIdentityColumn() || isAutoIncrementor() || isReadOnly() ||
	 ( getRetrieveDefinition() == null || getRetrieveDefinition().length() == 0 ) ) {
		return false;
	}
	return true;
}

public boolean isDiscriminator() {
	return isDiscriminator;
}

public void isDiscriminator(boolean value) {
	isDiscriminator = value;
}

/**
	true if this attribute is a foreign key attribute of an association map of our classMap
*/
public boolean isForeignKey() {
JDBAssociationMap assoc;
int j, k;

	if (getClassMap() == null)return false;
	// Checks each association map's foreign-key attribute names against this map's javaName and
	// returns true on the first match.
	for (j=0; j<getClassMap().getAssociationMaps().size(); j++) {
		assoc = (JDBAssociationMap) getClassMap().getAssociationMaps().elementAt(j);
		for (k=0; k<assoc.getForeignKeyAttributes().size(); k++) {
			if (this.getJavaName().equals((String) assoc.getForeignKeyAttributes().elementAt(k)))return true;
		}
	}

	return false;
}

public boolean isIdentityColumn() {
	return isIdentityColumn;
}

public void isIdentityColumn(boolean value) {
	isIdentityColumn = value;
}

public boolean isNotNullable() {
	return notNullable;
}

public boolean isNumber() {
	return false;//-- disabled
}

public void isNumber(boolean value) {
}

public boolean isPrimaryKey() {
	return isPrimaryKey;
}

public void isPrimaryKey(boolean value) {
	isPrimaryKey = value;
}

public boolean isPrimitiveType() {
	// True when the retriever's javaType occurs anywhere in the concatenated primitive names, e.g.
	// int, double or long. It goes through getAttributeRetriever and may create the retriever.
	if ("intcharbooleanbytefloatdoublelongshort".indexOf(getAttributeRetriever().javaType()) >= 0)return true;
	return false;
}

public boolean isReadOnly() {
	return isReadOnly;
}

public void isReadOnly(boolean value) {
	isReadOnly = value;
}

public boolean isSuperTypeDiscriminator() {
	return isSuperTypeDiscriminator;
}

public void isSuperTypeDiscriminator(boolean value) {
	isSuperTypeDiscriminator = value;
}

/**
this is a general accessor: if this attribute is a column representing a timestamp OR if this is a column incremented at each update
*/
public boolean isUpdateController() {
	// True when either update-control flag is set.
	if (isUpdateControllerIncrementor() == false && 
		isUpdateControllerTimestamp() == false)return false;
	return true;
}

public boolean isUpdateControllerIncrementor() {
	return isUpdateControllerIncrementor;
}

public void isUpdateControllerIncrementor(boolean value) {
	isUpdateControllerIncrementor = value;
	// Setting true clears the timestamp flag, so at most one update-control mode is on. Setting
	// false leaves the other flag as it was.
	if (value == true)
	isUpdateControllerTimestamp = false;
}

public boolean isUpdateControllerTimestamp() {
	return isUpdateControllerTimestamp;
}

public void isUpdateControllerTimestamp(boolean value) {
	isUpdateControllerTimestamp = value;
	// Mirror of the incrementor setter: true clears the incrementor flag.
	if (value == true)
	isUpdateControllerIncrementor = false;
}

public Object retrieveFromXmlString(String xml) {
	// Parsing is delegated to the retriever, which is created on first use.
	return getAttributeRetriever().retrieveFromXmlString(xml);
}

public void setAttributeRetrieverClass(String anAttributeRetrieverClass) {
	// A name without a dot is taken as a class in com.cyremex.binders, e.g. MyRetriever becomes
	// com.cyremex.binders.MyRetriever. A null argument throws NullPointerException.
	if (anAttributeRetrieverClass.indexOf(".") == -1)
	anAttributeRetrieverClass = new StringBuffer("com.cyremex.binders.").append(anAttributeRetrieverClass).toString();
	attributeRetrieverClass = anAttributeRetrieverClass;
}

public void setAttributeSaverClass(String anAttributeSaverClass) {
	// Same package defaulting as for the retriever class.
	if (anAttributeSaverClass.indexOf(".") == -1)
	anAttributeSaverClass = new StringBuffer("com.cyremex.binders.").append(anAttributeSaverClass).toString();
	attributeSaverClass = anAttributeSaverClass;
}

public void setBigDecimalScale(int newBigDigitsScale) {
	bigDecimalScale = newBigDigitsScale;
}

protected void setClassMap(JDBClassMap newClassMap) {
	classMap = newClassMap;
}

public void setDiscriminatorValue(Object theDescriminatorValue) {
	discriminatorValue = theDescriminatorValue;
}

public void setInitializerLiteralString(String newInitializerLiteralString) {
	initializerLiteralString = newInitializerLiteralString;
}

public void setNotNullable(boolean newNotNullable) {
	notNullable = newNotNullable;
}

public void setPostInsertIdentitySQL(String newPostInsertIdentitySQL) {
	postInsertIdentitySQL = newPostInsertIdentitySQL;
}

public void setPostRetrieveMethod(String aPostRetrieveMethod) {
	postRetrieveMethod = aPostRetrieveMethod;
}

public void setPreInsertAutoIncrementorSQL(String newPreInsertAutoIncrementorSQL) {
	preInsertAutoIncrementorSQL = newPreInsertAutoIncrementorSQL;
}

public void setPreSaveMethod(String aPreSaveMethod) {
	preSaveMethod = aPreSaveMethod;
}

public void setRetrieveDefinition(String newRetrieveDefinition) {
	// With a null definition, a primary key is made not read-only. For a non-key the call only
	// repeats an already false flag, so a read-only non-key stays read-only.
	retrieveDefinition = newRetrieveDefinition;
	
	//-- without a retrieve definition, primary keys are not read-only
	if (newRetrieveDefinition == null && (isPrimaryKey() || !isReadOnly()))
	this.isReadOnly(false);

}

public String setterName() {
	char[] c;
	
	if (setterName == null)
	synchronized (this) {
	if (setterName == null) {
	// Same capitalisation as getterName: amount gives setAmount.
	c = getJavaName().toCharArray();
	c[0] = Character.toUpperCase(c[0]);
	setterName = new StringBuffer("set").append(String.valueOf(c)).toString();
	}
	}
	return setterName;
}

/**
	@param  boolean noLazy
	overload of the method without boolean param
	noLazy=false => normal case
	noLazy=true => bypass the caching of the setterName
*/
public String setterName(boolean noLazy) {
	String sname;
	char[] c;
	
	// With noLazy true the name is rebuilt from the current javaName and not stored. It follows a
	// renamed attribute, which the cached setterName does not.
	if (!noLazy)return setterName();
	c = getJavaName().toCharArray();
	c[0] = Character.toUpperCase(c[0]);
	sname = new StringBuffer("set").append(String.valueOf(c)).toString();
	return sname;
}

public void setUserDocumentation(String newUserDocumentation) {
	userDocumentation = newUserDocumentation;
}

public String toString() {
	return new StringBuffer("JDBAttributeMap { ").append(super.toString()).append(" }").toString();
}

public String toXmlFor(JDBPersistentObject target) {
	String result;
	Object o;
	StringBuffer s;
	
	// Returns an empty string for a null target or a null attribute value, so absent values
	// produce no element.
	if (target == null)return "";
	o = invokeGetter(target);
	if (o == null)return "";
	result = getAttributeSaver().toXml(o);

	// The element name is dtdName, i.e. the java name. For amount and saver text S this gives
	// <amount>S</amount> followed by CRLF.
	s = new StringBuffer("<").append(this.dtdName()).append(">").append(result).append("</").append(this.dtdName()).append(">").append("\r\n");
	result = s.toString();
	s = null;
	return result;
}

public boolean wasImportedFromSuperClass() {
	return wasImportedFromSuperClass;
}

/**
	true if this map was imported from the map of a superclass.
*/
public void wasImportedFromSuperClass(boolean value) {
	wasImportedFromSuperClass = value;
}
}
