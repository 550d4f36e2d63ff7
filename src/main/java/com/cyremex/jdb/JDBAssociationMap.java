/*
 * Describes one directed association from an owning class map to a target class map: paired
 * foreign and target key attribute lists, the cardinality at each end, the role name and options
 * for generated finders and cascading deletes. The target class map, the parent map and the
 * matching opposite-end association are each looked up lazily and cached. Setters that change the
 * owner, the target, the cardinality or the parent clear the caches that depend on them. The map
 * also derives Java names for getters, setters, finders and plural roles, and sets roles on
 * persistent objects by reflection. Associations are identified by "class,target,role" id strings,
 * which are also how many-to-many navigation links are stored.
 */
package com.cyremex.jdb;

import com.cyremex.util.Evaluator;
import com.cyremex.util.ObjectAccessException;
import com.cyremex.util.String2;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Association between two classes. These associations can be:
 * <ul>
 * 	<li>1 - 1</li>
 * 	<li>m - 1</li>
 * </ul>
 * <p>m-n associations can be done implicitly navigating through two concurrent (m-1) associations
 * using an orthogonal intersection class.</p>
 * <p>Associations have an orientation since the list of attribute names for the foreign keys in the
 * 'from' end of the association (or the owner end), can have a different number of attributes
 * compared to the list of names of the target end key.</p>
 */

public class JDBAssociationMap extends JDBMap implements Cloneable {
	/**
	 * Owning ("from") end; replacing it through setClassMap clears the cached parent and opposite
	 * end.
	 */
	private JDBClassMap classMap;
	/**
	 * Cached result of looking up targetClassName in the JDBSystem maps holder; setTargetClassName
	 * resets it.
	 */
	private JDBClassMap targetClassMap;
	/**
	 * Cached result of getParent, cleared by setClassMap, setParentClassName, setTargetCardinality
	 * and setTargetClassName.
	 */
	private JDBClassMap parent;
	/**
	 * Cached result of theOtherEndDefinition.
	 */
	private JDBAssociationMap theOtherEndDefinition;
	/**
	 * Replaced by a freshly built vector on every getNavigationLinks call.
	 */
	private java.util.Vector navigationLinks = null;
	/**
	 * Holds strings in toIdString form ("className,targetClassName,roleName"), which forIdString
	 * resolves back into associations.
	 */
	private java.util.Vector mToMAssocIds = new java.util.Vector(1,1);
	public java.lang.String targetClassName;

	public java.lang.String roleName;
	/**
	 * Cache for getterName(); setRoleName sets it back to null so the next call rebuilds it.
	 */
	private String getterName;
	public java.lang.String targetCardinality;

	private String fromCardinality;
	public java.lang.String orderBy;

	public java.util.Vector foreignKeyAttributes;
	public java.util.Vector targetKeyAttributes;
	public boolean refreshRole;
	private boolean isJoinSelect = false;
	private boolean alwaysSubtyped = true;
	protected boolean wasImportedFromSuperClass = false;
	private int cascadeDeleteStrategy;
	private String parentClassName;
	/**
	 * Reflective setter cache used by invokeRoleSetter; clone does not copy it, so each copy looks
	 * the setter up again.
	 */
	private Method roleSetter;
	/**
	 * Set once the setter lookup has failed, so later calls go straight to the setRole fallback
	 * without searching again.
	 */
	private boolean thereIsNoUserDefinedSetter = false;
	private String additionalWhereClause;
	private String userDocumentation = "";
	private boolean isMandatoryRelationship = true;
	private boolean findMethodGenerated = false;
	private boolean generateRoles = true;

	static final public String ONE_CARDINALITY = "1";
	static final public String MANY_CARDINALITY = "m";
/**
 * Starts with empty key lists and the placeholder role "newAssociation"; all other fields keep
 * their declared defaults.
 */
public JDBAssociationMap() {
	initializeInstanceVariables();
}
public JDBAssociationMap(String className) {
	this();
	setTargetClassName(className);
}
/**
 * Foreign keys are matched by position with target keys, so the order of calls defines the key
 * pairing; null or blank names throw MappingException.
 */
public void addForeignKey(String attributeName) {
	if (attributeName == null || attributeName.trim().length() == 0) {
		throw new MappingException("Must specify foreign key name for: " + this);
	}
	foreignKeyAttributes.addElement(attributeName);
}
public void addTargetKey(String attributeName) {
	if (attributeName == null || attributeName.trim().length() == 0) {
		throw new MappingException("Must specify association target key name for: " + this);
	}
	targetKeyAttributes.addElement(attributeName);
}
/**
 * Pluralizes or singularizes a role name when the cardinality changes. With a null old
 * cardinality, newCardinality is ignored: a to-many name is pluralized ("category" ->
 * "categories", "address" -> "addresses", "item" -> "items") and a unary one is returned
 * unchanged. 1->m applies the same plural rules, m->1 reverses them, and equal cardinalities
 * change nothing.
 */
public static String appendRoleTermination(boolean isUnaryRelation, String roleName, String oldCardinality, String newCardinality) {
	char[] charArray = roleName.toCharArray();
	if (oldCardinality == null) {
		if (!isUnaryRelation) {
			if (charArray[charArray.length - 1] == 'y') {
				roleName = roleName.substring(0, roleName.length() - 1) + "ies";
			} else if (charArray[charArray.length - 1] == 's') {
				roleName = roleName + "es";
			} else {
				roleName += "s";
			}
		}
	} else if (oldCardinality.equals(ONE_CARDINALITY) && newCardinality.equals(MANY_CARDINALITY)) {
		if (charArray[charArray.length - 1] == 'y') {
			roleName = roleName.substring(0, roleName.length() - 1) + "ies";
		} else if (charArray[charArray.length - 1] == 's') {
			roleName = roleName + "es";
		} else {
			roleName += "s";
		}
	} else if (oldCardinality.equals(ONE_CARDINALITY) && newCardinality.equals(ONE_CARDINALITY)) {
		//Same cardinality: the name stays as it is
	} else if (oldCardinality.equals(MANY_CARDINALITY) && newCardinality.equals(ONE_CARDINALITY)) {
		// The m->1 branch reads the last three characters, so it expects names of at least three
		// characters; "buses" loses "es" to become "bus", "categories" becomes "category" and
		// "items" becomes "item".
		if (charArray[charArray.length - 3] == 's' && charArray[charArray.length - 2] == 'e' && charArray[charArray.length - 1] == 's') {
			roleName = roleName.substring(0, roleName.length() - 2);
		} else if (charArray[charArray.length - 3] == 'i' && charArray[charArray.length - 2] == 'e' && charArray[charArray.length - 1] == 's') {
			roleName = roleName.substring(0, roleName.length() - 3) + "y";
		} else if (charArray[charArray.length - 1] == 's') {
			roleName = roleName.substring(0, roleName.length() - 1);
		}
	} else if (oldCardinality.equals(MANY_CARDINALITY) && newCardinality.equals(MANY_CARDINALITY)) {
		//Same cardinality: the name stays as it is
	}

	return roleName;
}
/**
 * Rebuilds the copy through its setters, so cached target, parent and opposite end start empty and
 * are resolved again lazily. Keys go through addForeignKey and addTargetKey, which keep their
 * order and validation. The many-to-many id vector is cloned, but the strings inside it are
 * shared.
 */
public Object clone() {
	JDBAssociationMap clone = new JDBAssociationMap();
	clone.setClassMap(getClassMap());
	clone.setTargetClassName(getTargetClassName());
	clone.setParentClassName(getParentClassName());
	clone.setTargetCardinality(getTargetCardinality());
	clone.setFromCardinality(getFromCardinality());
	clone.setRoleName(getRoleName());
	clone.setOrderBy(getOrderBy());
	clone.setRefreshRole(getRefreshRole());
	clone.isJoinSelect(isJoinSelect());
	clone.wasImportedFromSuperClass(wasImportedFromSuperClass());
	clone.setCascadeDeleteStrategy(getCascadeDeleteStrategy());
	clone.setMandatoryRelationship(isMandatoryRelationship());
	clone.setAlwaysSubtyped(isAlwaysSubtyped());
	clone.setUserDocumentation(getUserDocumentation());
	clone.setFindMethodGenerated(isFindMethodGenerated());
	clone.setGenerateRoles(isGenerateRoles());
	clone.setAdditionalWhereClause(getAdditionalWhereClause());

	Vector fk = getForeignKeyAttributes();
	for (int i = 0; i < fk.size(); i++) {
		clone.addForeignKey((String) fk.elementAt(i));
	}

	Vector tk = getTargetKeyAttributes();
	for (int i = 0; i < tk.size(); i++) {
		clone.addTargetKey((String) tk.elementAt(i));
	}

	clone.setMToMAssocIds((Vector) getMToMAssocIds().clone());
	return clone;
}
public String dtdName() {
	return getRoleName();
}
/**
 * Overloads rather than overrides Object.equals: it is true when the superclass check passes, or
 * when the target class name, owning class map and role name all match.
 */
public boolean equals(JDBAssociationMap map) {
	if (super.equals(map)) {
		return true;
	} else {
		if (getTargetClassName().equals(map.getTargetClassName())) {
			if (getClassMap().equals(map.getClassMap())) {
				if (getRoleName().equals(map.getRoleName())) {
					return true;
				}
			}
		}

		return false;
	}
}
/**
 * Splits on commas: the first token is the owning class name, the second is the target's Java
 * name, and each later token overwrites roleName, so the last one wins. Returns null if the owning
 * class is not registered or none of its associations matches both target and role.
 */
public static JDBAssociationMap forIdString(String idString) {
	JDBAssociationMap assoc = null;
	String className = null;
	String targetClassName = null;
	String roleName = null;

	int i = 0;
	java.util.StringTokenizer strTokenizer = new StringTokenizer(idString, ",");
	while (strTokenizer.hasMoreElements()) {
		String token = (String)strTokenizer.nextElement();
		if (++i == 1) {
			className = token;
		} else if (i == 2) {
			targetClassName = token;
		} else {
			roleName = token;
		}
	}

	JDBClassMap classMapThatDefinesAssoc =
		(JDBClassMap)JDBSystem.getInstance().getJavaMapsHolder().get(className);
	if (classMapThatDefinesAssoc == null) {
		return null;
	}

	Iterator iter = classMapThatDefinesAssoc.getAssociationMaps().iterator();
	while (iter.hasNext()) {
		JDBAssociationMap tempAssoc = (JDBAssociationMap)iter.next();
		if (tempAssoc.getTargetClassMap().getJavaName().equals(targetClassName)) {
			if (tempAssoc.getRoleName().equals(roleName)) {
				assoc = tempAssoc;
				break;
			}
		}
	}

	return assoc;
}
public String getAdditionalWhereClause() {
	return additionalWhereClause;
}
public int getCascadeDeleteStrategy() {
	return cascadeDeleteStrategy;
}
public JDBClassMap getClassMap() {
	return classMap;
}
/**
 * Returns an empty array when finder generation is off. Otherwise it returns the owning class's
 * attribute maps for the foreign keys in key order; the array length comes from size(), which
 * equals the foreign key count.
 */
public JDBAttributeMap[] getFinderAttributeMapArguments() {
	if (!isFindMethodGenerated()) {
		return new JDBAttributeMap[0];
	}
	JDBAttributeMap[] attribs = new JDBAttributeMap[size()];
	for (int i=0; i<getForeignKeyAttributes().size(); i++) {
		String fkName = (String)getForeignKeyAttributes().elementAt(i);
		JDBAttributeMap fk = getClassMap().findJavaAttributeMapFor(fkName);
		attribs[i] = fk;
	}
	return attribs;
}
/**
 * Builds "findBy" plus each foreign key name passed through String2.capitalizeFirstLetter, each
 * followed by "And". The trailing three characters ("And") are then cut off. Returns null when
 * finder generation is off.
 */
public String getFinderMethodName() {
	if (!isFindMethodGenerated()) {
		return null;
	}
	String finderName = "findBy";
	for (int i=0; i<getForeignKeyAttributes().size(); i++) {
		String fkName = (String)getForeignKeyAttributes().elementAt(i);
		finderName = finderName + String2.capitalizeFirstLetter(fkName) + "And";
	}
	return finderName.substring(0, finderName.length()-3);
}
/**
 * Decides whether the finder returns one object or many. For a non-recursive association whose
 * opposite end is known, it is "1" when that end is to-one. A recursive association uses its own
 * target cardinality, and otherwise the from cardinality decides.
 */
public String getFinderReturnedCardinality() {
	boolean unary = false;
	JDBAssociationMap theOtherEnd = theOtherEndDefinition();
	if (theOtherEnd != null && !isRecursive()) {
		if (theOtherEnd.isUnaryRelation()) {
			unary = true;
		}
	} else {
		if (isRecursive()) {
			unary = isToOneCardinality();
		} else if (isFromOneCardinality()) {
			unary = true;
		}
	}

	return unary ? "1" : "m";
}
public java.util.Vector getForeignKeyAttributes() {
	return foreignKeyAttributes;
}
public String getFromCardinality() {
	return fromCardinality;
}
public java.util.Vector getMToMAssocIds() {
	return mToMAssocIds;
}
/**
 * Resolves every stored id through forIdString and silently skips ids that no longer match an
 * association.
 */
public synchronized Vector getNavigationLinks() {
	navigationLinks = new Vector();
	Iterator iter = getMToMAssocIds().iterator();
	while (iter.hasNext()) {
		JDBAssociationMap assoc = forIdString((String)iter.next());
		if (assoc != null) {
			navigationLinks.addElement(assoc);
		}
	}
	return navigationLinks;
}
public String getOrderBy() {
	return orderBy;
}
/**
 * On first use, derives parentClassName and throws MappingException if it stays undetermined. The
 * name is then looked up in the maps holder; a null lookup is not cached, so a later call tries
 * again.
 */
public synchronized JDBClassMap getParent() {
	if (parent == null) {
		privateSetParentClassName();
		if (parentClassName == null) {
			throw new MappingException("Association " + toString() + " cannot be saved since parent is unknown. Review the mapping");
		}
		parent = (JDBClassMap)JDBSystem.getInstance().getJavaMapsHolder().get(parentClassName);
	}
	return parent;
}
public String getParentClassName() {
	return parentClassName;
}
public boolean getRefreshRole() {
	return refreshRole;
}
public java.lang.String getRoleName() {
	return roleName;
}
public java.lang.String getTargetCardinality() {
	return targetCardinality;
}
/**
 * Returns null without a target name; a failed lookup leaves the cache null and is retried on the
 * next call.
 */
public synchronized JDBClassMap getTargetClassMap() {
	if (getTargetClassName() == null) {
		return null;
	}
	if (targetClassMap == null) {
		targetClassMap = (JDBClassMap)JDBSystem.getInstance().getJavaMapsHolder().get(getTargetClassName());
	}
	return targetClassMap;
}
public java.lang.String getTargetClassName() {
	return targetClassName;
}
/**
 * For a recursive association, owner and target are the same class map, so the target key
 * attribute maps are looked up in the owning class. Otherwise it returns the same arguments as
 * getFinderAttributeMapArguments.
 */
public JDBAttributeMap[] getTargetFinderAttributeMapArguments() {
	if (!isFindMethodGenerated()) {
		return new JDBAttributeMap[0];
	}
	JDBAttributeMap[] attribs = new JDBAttributeMap[isRecursive() ? getTargetKeyAttributes().size() : size()];
	if (isRecursive()) {
		for (int i=0; i<getTargetKeyAttributes().size(); i++) {
			String tkName = (String)getTargetKeyAttributes().elementAt(i);
			JDBAttributeMap tk = getClassMap().findJavaAttributeMapFor(tkName);
			attribs[i] = tk;
		}
		return attribs;
	} else {
		for (int i=0; i<getForeignKeyAttributes().size(); i++) {
			String fkName = (String)getForeignKeyAttributes().elementAt(i);
			JDBAttributeMap fk = getClassMap().findJavaAttributeMapFor(fkName);
			attribs[i] = fk;
		}
		return attribs;
	}
}
/**
 * Uses the same "findBy...And..." pattern as getFinderMethodName, but over the foreign keys when
 * recursive and over the target keys otherwise.
 */
public String getTargetFinderMethodName() {
	if (!isFindMethodGenerated()) {
		return null;
	}
	JDBAssociationMap association = this;
	String finderName = "findBy";
	if (isRecursive()) {
		for (int i=0; i<association.getForeignKeyAttributes().size(); i++) {
			String fkName = (String)association.getForeignKeyAttributes().elementAt(i);
			finderName = finderName + String2.capitalizeFirstLetter(fkName) + "And";
		}
	} else {
		for (int i=0; i<association.getTargetKeyAttributes().size(); i++) {
			String tkName = (String)association.getTargetKeyAttributes().elementAt(i);
			finderName = finderName + String2.capitalizeFirstLetter(tkName) + "And";
		}
	}

	return finderName.substring(0, finderName.length()-3);
}
public java.util.Vector getTargetKeyAttributes() {
	return targetKeyAttributes;
}
/**
 * Capitalizes the first letter of the role and prefixes "get", for example "orderLines" ->
 * "getOrderLines"; the result is cached until the role changes.
 */
public synchronized String getterName() {
	if (getterName == null) {
		char[] charArray = getRoleName().toCharArray();
		charArray[0] = Character.toUpperCase(charArray[0]);
		getterName = "get" + String.valueOf(charArray);
	}
	return getterName;
}
public String getUserDocumentation() {
	return userDocumentation;
}
/**
 * Only the constructor calls this; fields not set here keep their declared initial values.
 */
private void initializeInstanceVariables() {
	foreignKeyAttributes = new java.util.Vector(1,1);
	targetKeyAttributes = new java.util.Vector(1,1);
	refreshRole = false;
	isJoinSelect = false;
	cascadeDeleteStrategy = 0;
	roleName = "newAssociation";
}
/**
 * The setter lookup uses double-checked locking on this, so it runs at most once while it succeeds
 * or reports NoSuchMethodException. A missing setter is remembered through
 * thereIsNoUserDefinedSetter. ClassNotFoundException is wrapped and not remembered, so the lookup
 * is retried next time. Any exception thrown by the invoked setter is wrapped in
 * ObjectAccessException.
 */
protected void invokeRoleSetter(Object o, Object[] args) throws ObjectAccessException {
	if (roleSetter == null && !thereIsNoUserDefinedSetter) {
		synchronized (this) {
			if (roleSetter == null && !thereIsNoUserDefinedSetter) {
				try {
					roleSetter = Evaluator.findMethodInContext(o, setterName(), args, getClassMap().getJavaName());
				} catch (java.lang.NoSuchMethodException e) {
					roleSetter = null;
					thereIsNoUserDefinedSetter = true;
				} catch (java.lang.ClassNotFoundException ce) {
					throw new ObjectAccessException(" (Linkage) Error loading class: " + getClassMap().getJavaName(), ce);
				}
			}
		}
	}

	if (roleSetter != null) {
		try {
			roleSetter.invoke(o, args);
		} catch (Exception e) {
			throw new ObjectAccessException("Exception detected invoking association setter: " + roleSetter, e);
		}
	} else {
		((com.cyremex.jdb.JDBPersistentObject)o).setRole(getRoleName(), args[0]);
	}
}
/**
 * After setting the role, records on the object's role broker for this role whether the roles were
 * retrieved cast down; o must be a JDBPersistentObject even when a reflective setter was used.
 */
protected void invokeRoleSetter(Object o, Object[] args, boolean isCastDown) throws ObjectAccessException {
	invokeRoleSetter(o, args);
	com.cyremex.jdb.JDBRoleBroker roleBroker =
		((com.cyremex.jdb.JDBPersistentObject)o).getRoleBroker(roleName);
	roleBroker.setRolesWereRetrievedCastDown(isCastDown);
}
public boolean isAlwaysSubtyped() {
	return alwaysSubtyped;
}
public boolean isAssociationMap() {
	return true;
}
/**
 * Returns true at the first key pair where either side is a primary key or not nullable, and false
 * when the key list is empty. The target key at the same index is read, so the target key list
 * must be at least as long as the foreign key list.
 */
public boolean isBasedOnNonNullableKeys() {
	//Verify the key
	for (int k=0; k<getForeignKeyAttributes().size(); k++) {
		String fkName = (String)getForeignKeyAttributes().elementAt(k);
		JDBAttributeMap fk = getClassMap().findJavaAttributeMapFor(fkName);
		if (fk.isPrimaryKey()) {
			return true;
		}

		String tkName = (String)getTargetKeyAttributes().elementAt(k);
		JDBAttributeMap tk = getTargetClassMap().findJavaAttributeMapFor(tkName);
		if (tk.isPrimaryKey()) {
			return true;
		}

		if (fk.isNotNullable() == true) {
			return true;
		}

		if (tk.isNotNullable() == true) {
			return true;
		}
	}
	return false;
}
public boolean isFindMethodGenerated() {
	return findMethodGenerated;
}
/**
 * A null from cardinality counts as many.
 */
public boolean isFromManyCardinality() {
	return !isFromOneCardinality();
}
public boolean isFromOneCardinality() {
	if (getFromCardinality() != null) {
		return getFromCardinality().equals(ONE_CARDINALITY);
	}
	else {
		return false;
	}
}
public boolean isGenerateRoles() {
	return generateRoles;
}
/**
 * Only to-one associations can be joined, and only when join select is enabled.
 */
public boolean isJoined() {
	if (isUnaryRelation()) {
		if (isJoinSelect()) {
			return true;
		}
	}

	return false;
}
public boolean isJoinSelect() {
	return isJoinSelect;
}
public void isJoinSelect(boolean value) {
	isJoinSelect = value;
}
public boolean isMandatoryRelationship() {
	return isMandatoryRelationship;
}
/**
 * Recursive means the owning and target class maps are equal, so a class map must be set.
 */
public boolean isRecursive() {
	return getClassMap().equals(getTargetClassMap());
}
public boolean isToManyCardinality() {
	return !isUnaryRelation();
}
public boolean isToOneCardinality() {
	return isUnaryRelation();
}
/**
 * A null target cardinality is treated as to-many.
 */
public boolean isUnaryRelation() {
	if (getTargetCardinality() != null) {
		return getTargetCardinality().equals(ONE_CARDINALITY);
	}
	else {
		return false;
	}
}
/**
 * To-one roles use the target class type; to-many roles are held in a java.util.Vector.
 */
public String javaType() {
	if (isUnaryRelation()) {
		return getTargetClassName();
	} else {
		return "java.util.Vector";
	}
}
/**
 * A to-one role is pluralized by the 1->m rules ("category" -> "categories"); a to-many role name
 * is returned as it is.
 */
public String pluralRoleName() {
	if (isUnaryRelation()) {
		return appendRoleTermination(true, getRoleName(), ONE_CARDINALITY, MANY_CARDINALITY);
	} else {
		return getRoleName();
	}
}
/**
 * Does nothing if a parent name is already set. For a to-many target, the owner is the parent. For
 * a to-one target, the owner is a candidate when all its foreign keys are primary keys, and the
 * target when all its target keys are. Note that an empty key list passes its check.
 */
private void privateSetParentClassName() {
	if (getParentClassName() == null) {
		if (getTargetCardinality().equals(MANY_CARDINALITY)) {
			// Key names are looked up in getJavaAttributeMaps, so every foreign and target key
			// must be a mapped attribute of its class.
			setParentClassName(getClassMap().getClassName());
		} else {
			boolean iAmParent = true;
			for (int i=0; i<getForeignKeyAttributes().size(); i++) {
				String aName = (String)getForeignKeyAttributes().elementAt(i);
				com.cyremex.jdb.JDBAttributeMap attributeMap = (com.cyremex.jdb.JDBAttributeMap)getClassMap().getJavaAttributeMaps().get(aName);
				if (!attributeMap.isPrimaryKey()) {
					iAmParent = false;
					break;
				}
			}

			if (iAmParent) {
				setParentClassName(getClassMap().getClassName());
			}

			boolean targetIsParent = true;
			for (int i=0; i<getTargetKeyAttributes().size(); i++) {
				String attributeName = (String)getTargetKeyAttributes().elementAt(i);
				com.cyremex.jdb.JDBAttributeMap targetAttributeMap = (com.cyremex.jdb.JDBAttributeMap)getTargetClassMap().getJavaAttributeMaps().get(attributeName);
				if (!targetAttributeMap.isPrimaryKey()) {
					targetIsParent = false;
					break;
				}
			}

			// This runs after the owner check, so it overwrites it; the tie is settled just below.
			if (targetIsParent) {
				setParentClassName(getTargetClassMap().getClassName());
			}

			// When both sides qualify, the side with fewer primary keys is the parent. For
			// example, if the owner has PK (orderId, lineNo) and the target has PK (orderId), the
			// target wins; equal counts leave the parent undetermined.
			if (targetIsParent && iAmParent) {
				if (getTargetClassMap().getJavaPrimaryKeys().size() == getClassMap().getJavaPrimaryKeys().size()) {
					setParentClassName(null);
				} else if (getTargetClassMap().getJavaPrimaryKeys().size() < getClassMap().getJavaPrimaryKeys().size()) {
					setParentClassName(getTargetClassMap().getClassName());
				} else if (getTargetClassMap().getJavaPrimaryKeys().size() > getClassMap().getJavaPrimaryKeys().size()) {
					setParentClassName(getClassMap().getClassName());
				}
			}

			// Still undetermined: the opposite end's parent name is borrowed. If that end is
			// itself to-many, its parent is its owner, which is this association's target.
			if (getParentClassName() == null) {
				JDBAssociationMap theOtherWay = theOtherEndDefinition();
				if (theOtherWay != null) {
					if (theOtherWay.getParentClassName() != null) {
						setParentClassName(theOtherWay.getParentClassName());
					} else {
						if (theOtherWay.getTargetCardinality().equals(MANY_CARDINALITY)) {
							setParentClassName(theOtherWay.getParent().getClassName());
						}
					}
				}
			}
		}
	}

}
/**
 * Swaps in new empty vectors instead of clearing the old ones, so vectors handed out earlier by
 * the getters keep their previous contents.
 */
public void removeKeys() {
	foreignKeyAttributes = new java.util.Vector(1,1);
	targetKeyAttributes = new java.util.Vector(1,1);
}
/**
 * Surrounding whitespace is trimmed; null is stored as null.
 */
public void setAdditionalWhereClause(String where) {
	if (where != null) {
		where = where.trim();
	}
	additionalWhereClause = where;
}
public void setAlwaysSubtyped(boolean newAlwaysSubtyped) {
	alwaysSubtyped = newAlwaysSubtyped;
}
public void setCascadeDeleteStrategy(int value) {
	cascadeDeleteStrategy = value;
}
/**
 * Parent and opposite end depend on the owner, so both are cleared and re-resolved on next use.
 */
public void setClassMap(JDBClassMap map) {
	classMap = map;
	parent = null;
	theOtherEndDefinition = null;
}
public void setFindMethodGenerated(boolean newFindMethodGenerated) {
	findMethodGenerated = newFindMethodGenerated;
}
/**
 * @param newFromCardinality m or 1
 */
public void setFromCardinality(String newFromCardinality) {
	fromCardinality = newFromCardinality;
}
public void setGenerateRoles(boolean newGenerateRoles) {
	generateRoles = newGenerateRoles;
}
public void setMandatoryRelationship(boolean value) {
	isMandatoryRelationship = value;
}
public void setMToMAssocIds(java.util.Vector newMToMAssocIds) {
	mToMAssocIds = newMToMAssocIds;
}
public void setOrderBy(String commaSeparatedString) {
	orderBy = commaSeparatedString;
}
/**
 * Clears the cached parent so getParent looks up the new name.
 */
public void setParentClassName(String value) {
	parentClassName = value;
	parent = null;
}
public void setRefreshRole(boolean value) {
	refreshRole = value;
}
public void setRoleName(java.lang.String role) {
	roleName = role;
	getterName = null;
}
/**
 * Accepts only values that occur inside the string "m1"; the parent cache is cleared because the
 * parent rule depends on cardinality.
 */
public void setTargetCardinality(java.lang.String mOr1) {
	if ("m1".indexOf(mOr1) < 0) {
		throw new MappingException("Cardinality must be 1 or m");
	}
	targetCardinality = mOr1;
	parent = null;
}
/**
 * Target map, opposite end and parent all depend on the target, so all three caches are reset.
 */
public void setTargetClassName(String className) {
	targetClassName = className;
	targetClassMap = null;
	theOtherEndDefinition = null;
	parent = null;
}
/**
 * Unlike getterName this is not cached; for example "orderLines" -> "setOrderLines".
 */
public String setterName() {
	char[] charArray = getRoleName().toCharArray();
	charArray[0] = Character.toUpperCase(charArray[0]);
	return "set" + String.valueOf(charArray);
}
protected void setTheOtherEndDefinition(JDBAssociationMap assoc) {
	theOtherEndDefinition = assoc;
}
public void setUserDocumentation(String newUserDocumentation) {
	userDocumentation = newUserDocumentation;
}
/**
 * Counts foreign keys only; the target key list is not checked against it.
 */
public int size() {
	return getForeignKeyAttributes().size();
}
/**
 * The fast path reads the cache without locking, and the search then runs under this lock. It
 * scans the target class's associations for one that points back from our target to our owner and
 * whose key lists mirror ours by position. For example, Line with fk [orderId] and tk [id] matches
 * Order's association with fk [id] and tk [orderId]. The first match is cached; when nothing
 * matches, null is returned and the search is repeated on the next call.
 */
public JDBAssociationMap theOtherEndDefinition() {
	if (theOtherEndDefinition != null) {
		return theOtherEndDefinition;
	}

	//Finds Other end in targetClass...
	//If it is not recognized, does nothing.
	synchronized (this) {
		if (theOtherEndDefinition == null) {
			if (getTargetClassMap() == null) {
				return null;
			}
			if (getClassMap() == null) {
				return null;
			}
			Vector assoc = getTargetClassMap().getAssociationMaps();
			Vector fkNames = getForeignKeyAttributes();
			Vector tkNames = getTargetKeyAttributes();
			for (int i=0; i<assoc.size(); i++) {
				JDBAssociationMap temp = (JDBAssociationMap)assoc.elementAt(i);
				if (getClassMap().equals(temp.getTargetClassMap())) {
					if (getTargetClassMap().equals(temp.getClassMap())) {
						Vector fkNamesTheOtherEnd = temp.getForeignKeyAttributes();
						Vector tkNamesTheOtherEnd = temp.getTargetKeyAttributes();
						boolean found = true;
						// A difference in key counts rules the candidate out before any names are
						// compared.
						if (fkNames.size() != tkNamesTheOtherEnd.size()) {
							continue;
						}
						if (tkNames.size() != fkNamesTheOtherEnd.size()) {
							continue;
						}
						for (int k=0; k<fkNames.size(); k++) {
							if (!((String) fkNames.elementAt(k)).equals((String)tkNamesTheOtherEnd.elementAt(k))) {
								found = false;
								break;
							}
							if (!((String)tkNames.elementAt(k)).equals((String)fkNamesTheOtherEnd.elementAt(k))) {
								found = false;
								break;
							}
						}
						if (!found){
							continue;
						}
						setTheOtherEndDefinition(temp);
						break;
					}
				}
			}
		}
	}

	return theOtherEndDefinition;
}
/**
 * Produces the form forIdString parses, for example "Order,Line,lines"; both class maps must be
 * resolvable.
 */
public String toIdString() {
	return getClassMap().getJavaName() + "," + getTargetClassMap().getJavaName() + "," + getRoleName();
}
/**
 * Tolerates missing class maps so it can appear in error messages before the mapping is complete.
 */
public String toShortString() {
	 return getRoleName() + " ["
		+ (getClassMap() == null ? "" : getClassMap().getDatabaseName())
		+ " ->(" + getTargetCardinality() + ") "
		+ (getTargetClassMap() == null ? "" : getTargetClassMap().getDatabaseName())
		+ "]";
}
/**
 * Null-safe like toShortString, which matters because MappingException messages embed it.
 */
public String toString() {
	return "JDBAssociationMap { "
		+ (getClassMap() == null ? "" : getClassMap().getDatabaseName())
		+ " ->(" + getTargetCardinality() + ") "
		+ (getTargetClassMap() == null ? "" : getTargetClassMap().getDatabaseName())
		+ " , role = " + getRoleName() + " }";
}
public boolean wasImportedFromSuperClass() {
	return wasImportedFromSuperClass;
}
public void wasImportedFromSuperClass(boolean value) {
	wasImportedFromSuperClass = value;
}
}
