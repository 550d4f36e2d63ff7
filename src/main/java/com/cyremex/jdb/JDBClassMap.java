package com.cyremex.jdb;

import com.cyremex.util.EnfinDictionary;
import com.cyremex.util.Evaluator;
import com.cyremex.util.Vector2;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A JDBClassMap holds the meta-data needed to persist,
 * fetch, and destroy the objects of one persistent class.
 * It coordinates the attribute maps, association maps and helper maps
 * describing how the objects of that class map to a database table.
 *
 * @see       JDBJavaToDatabaseMap
 * @see       JDBAttributeMap
 * @see       JDBAssociationMap
 * @see       JDBHelperMap
 * @see       JDBObjectBroker
 * @see       JDBSystem
 */
public class JDBClassMap extends JDBJavaToDatabaseMap implements Cloneable {

/**
 * Attribute maps keyed by java name.
 */
private Hashtable javaAttributeMaps; // JDBAttributeMap

/**
 * Fast attribute mapping returns a map when given the databaseName.
 */
private Hashtable databaseAttributeMaps; // JDBAttributeMap

/**
 * Attributes are kept and ordered in this collection.
 */
private Vector attributeMaps; // JDBAttributeMap

/**
 * Associations are kept and ordered in this collection.
 */
private Vector associationMaps; // JDBAssociationMap

/**
 * The super class maps that map to tables other than this map's table.
 */
private Vector superMaps; // JDBClassMap

/**
 * For composite objects that map to two tables.
 */
private Vector helperMaps; // JDBHelperMap

/**
 * Database names of the primary key attributes.
 */
private Vector databasePrimaryKeys; // String

/**
 * Java names of the primary key attributes, computed lazily.
 */
private Vector javaPrimaryKeys; // String

/**
 * Key is the JDBPersistentObject's cache key.
 */
private Hashtable cache; // JDBPersistentObject

/**
 * Key is the SQL statement to run.
 */
private Hashtable collectionCache; // Vector

/**
 * Class name of the object broker used for this map.
 */
private String brokerClassName;

/**
 * Name of the map initializer class.
 */
private String mapInitializerClassName;

/**
 * The object broker for this map, created lazily.
 */
private JDBObjectBroker broker;

/**
 * Cache the value in this instance variable to improve performance.
 */
private String insertStmt;

/**
 * Cache the value in this instance variable to improve performance.
 */
private String deleteStmt;

/**
 * Cache the value in this instance variable to improve performance.
 */
private String updateStmt;

/**
 * Cache the value in this instance variable to improve performance.
 */
private Hashtable retrieveStmt;

/**
 * Cache the value in this instance variable to improve performance.
 */
private String fieldsString;

/**
 * Cache the value in this instance variable to improve performance.
 */
private String insertFieldsString;

/**
 * Cache the value in this instance variable to improve performance.
 */
private String preparedSetClause;

/**
 * Cached no-argument constructor of the mapped class.
 */
private Constructor constructor = null;

/**
 * Lifecycle callback methods of the mapped class, keyed by method name.
 */
private EnfinDictionary requisiteMethods;

/**
 * Whether this map is a helper map.
 */
private boolean isHelperMap = false;

/**
 * Check the ClassMap before retrieving data from the data server.
 * To disable caching for one class map, pass in false;
 * otherwise the map will check the cache and return the results if found there.
 */
private boolean isCacheUsed;

/**
 * Whether the cache holds objects through weak references.
 */
private boolean globalWeakCache = false;

/**
 * Save this object forever in the desired cache.
 */
private boolean isGlobalCache = false;

/**
 * Whether query result collections are cached.
 */
private boolean isTableCache;

/**
 * Is the map read-only (immutable) or read-write (open for manipulation)?
 */
private boolean isReadOnly;

/**
 * Is the map for a view?
 */
private boolean isView;

/**
 * Is the map's database session managed by JDB?
 */
private boolean internallyManagedDBsession = true;

/**
 * Is the map's database session managed in mixed mode?
 */
private boolean mixedManagedDBsession = true;

//=========================================================================================

/**
 * The update controller attribute, if any.
 */
private JDBAttributeMap updateController;

/**
 * The discriminator attribute, if any.
 */
private JDBAttributeMap discriminator;

/**
 * The auto-incremented attribute, if any.
 */
private JDBAttributeMap autoIncrementor;

/**
 * The identity column attribute, if any.
 */
private JDBAttributeMap identityColumn;

/**
 * The discriminator value identifying this map among the sub maps of its super map.
 */
private Object subTypeDiscriminatorValue;

/**
 * Inherited attribute acting as discriminator for the sub maps.
 */
private JDBAttributeMap superTypeDiscriminator;

/**
 * Additional where clause applied to the statements of this map.
 */
private String additionalWhereClause;

/**
 * Java name of the parent class.
 */
private String parentClassName;

/**
 * Contains value of the property javaSuperclassName.
 */
private String javaSuperclassName;

/**
 * Direct sub maps of this map, added once each through addSubMap.
 */
private Vector firstLevelSubMaps = new Vector(0, 1);

/**
 * Sub maps already matched by getSubMapForDiscriminator, keyed by the discriminator value passed
 * in.
 */
private EnfinDictionary subMapForDiscriminatorValue = new EnfinDictionary();

/**
 * Sub maps at any depth below this map, each held at most once.
 */
private Vector allSubMaps = new Vector(0, 1);

/**
 * Null until getJoinedAssociationMaps builds it.
 */
private Vector joinedAssociationMaps;

/**
 * All registered super maps, farthest first, including those on this map's table; filled by
 * getSuperMaps.
 */
private Vector allSuperMaps;

/**
 * Starts at JDBSystem.MAX_ROWS_RETRIEVED and is changed through limitInstancesTo.
 */
int rowsNbrLimit = JDBSystem.MAX_ROWS_RETRIEVED;

// Cached values.
private int nbrOfReadOnlyAttributes = -1;

/**
 * -1 until counted by nbrOfReadOnlyAndPKAttributes.
 */
private int nbrOfReadOnlyAndPKAttributes = -1;

/**
 * Set when the map was altered.
 */
private boolean wasAlteredByUI = false;

private boolean isTableNameUsedInInsertingFieldsAlias = false;

private boolean usedSetNull = true;

//=========================================================================================
private static Hashtable brokers = new Hashtable(1);

// Cached JDBSession class.
static Class jdbSessionClass;

/**
 * Class constructor.
 */
public JDBClassMap() {
brokerClassName = "com.cyremex.jdb.JDBObjectBroker";
    
//---
javaAttributeMaps = new Hashtable(20); // For perf.
databaseAttributeMaps = new Hashtable(20); // For perf.
//---

attributeMaps = new Vector(0, 1); // For perf.
// Vector(0, 1) starts empty and grows by one slot per added element.
associationMaps = new Vector(0, 1); // For perf.
helperMaps = new Vector(0, 1); // For perf.
databasePrimaryKeys = new Vector(0, 1); // For perf.

isCacheUsed = false;
isGlobalCache = false;
isReadOnly = false;
isView = false;

// Hashtable rehashes when the count exceeds capacity times load factor, here 100 × 10 = 1000
// entries before the first rehash.
cache = new Hashtable(100, 10); // For perf.
collectionCache = new Hashtable(20); // For perf.
}/**
 * Add another sub-map only if it is not already in the collection.
 */
public void addAllSubMap(JDBClassMap subMap) {
boolean found = false;

// Uniqueness is judged by equals(JDBClassMap), that is, by identity or by the same java and
// database names.
for (int i = 0; i < allSubMaps.size(); i++) {
  if (((JDBClassMap) allSubMaps.elementAt(i)).equals(subMap)) {
    found = true;
    break;
    }
  }

if (!found) {
  allSubMaps.addElement(subMap);
  }
}/**
 * Adds a JDBAssociationMap to the set of associations to be mapped.  If one already
 * exists, it will be over-written.  It also sets its owner to be the receiver.
 *
 * @param    associationMap                 com.cyremex.jdb.JDBAssociationMap
 */
public void addAssociation(JDBAssociationMap associationMap) {

try {
  // do not allow multiple assocMaps having same role name (java name)
  int index = getAssociationIndexNamed(associationMap.getRoleName());

  // An existing association with the same role name is replaced in place and keeps its position.
  if (index >= 0) {
    associationMaps.setElementAt(associationMap, index);
    }
  else{
   associationMaps.addElement(associationMap);
    }
    
  associationMap.setClassMap(this);
  wasAltered(true);
  
  if (!JDBSystem.getInstance().isLoadingSchemaInProgress())
    addAssociationCompleteLazyInitialization(associationMap);
  }
catch (Exception e) {
  throw new MappingException("ErrorCannot add association: " + associationMap, e);
  }
}/**
 * Checks if the added association has been imported from superclass or not.
 *
 * @param    associationMap                 com.cyremex.jdb.JDBAssociationMap
 */
public void addAssociationCompleteLazyInitialization(JDBAssociationMap associationMap) {
JDBClassMap subMap;
JDBAssociationMap subAssoc;
// Same-named associations in every sub map are flagged as imported.
Vector allSubMaps = getAllSubMaps();

for (int i = 0; i < allSubMaps.size(); i++) {
  subMap = (JDBClassMap) allSubMaps.elementAt(i);
  subAssoc = subMap.getAssociationMap(associationMap.getRoleName());

  if (subAssoc != null) subAssoc.wasImportedFromSuperClass(true);
  }

// check if it was added to the superclass
Class currentClass = null;
Class superClass = null;

try {
  // if class already loaded
  try {
    // When the class itself cannot be loaded, the declared superclass name is tried. If that
    // cannot be loaded either, the superclass scan is skipped without error.
    currentClass = Class.forName(getJavaName());
    superClass = currentClass.getSuperclass();
    }
  // else
  catch (Exception e) {
    // class not loaded: check the declared superclass,
    // give up if it cannot be loaded either
    try {
    	superClass = Class.forName(getJavaSuperclassName());
    	}
    catch (ClassNotFoundException e1) {
    	return;
      }
    }

  // The climb expects a superclass whose name contains JDBPersistentObject. A field with the role
  // name in any class on the way marks the association as imported, and any exception is rethrown
  // as MappingException.
  while (superClass.getName().indexOf("JDBPersistentObject") == -1) {
    Field[] f = superClass.getDeclaredFields();

    for (int i = 0; i < f.length; i++) {
      if (associationMap.getRoleName().equals(f[i].getName()))
        associationMap.wasImportedFromSuperClass(true);
      }

    currentClass = superClass;
    superClass = currentClass.getSuperclass();
    }
  }
catch (Exception e) {
  throw new MappingException("Cannot configure association: " + associationMap, e);
  }
}/**
 * Adds a JDBAttributeMap to the set of attributes to be mapped.  If one already exists,
 * it will be over-written.  Primary key attributes are kept first,
 * then attributes are ordered by java name.
 *
 * @param    attributeMap                   JDBAttributeMap
 */
public void addAttribute(JDBAttributeMap attributeMap) {
JDBAttributeMap old = null;
JDBClassMap superTypeMap;

try {
  // was an attribute with the same java name added before?
  boolean addedBefore = javaAttributeMaps.get(attributeMap.getJavaName()) != null;
  
  // remove old attrib before adding copy of param attrib
  int position = 0;
  // Both indexes are overwritten before the vector is searched, which is why presence was read
  // into addedBefore first.
  javaAttributeMaps.put(attributeMap.getJavaName(), attributeMap);

  databaseAttributeMaps.put(attributeMap.getDatabaseName(), attributeMap);
  
  // remove old attrib from vectors before adding copy of param attrib
  if (addedBefore) {
    // If no element matches the java name, old is reset to null at each step and the removal block
    // below is skipped.
    for (int i = 0; i < attributeMaps.size(); i++) {
  		old = (JDBAttributeMap) attributeMaps.elementAt(i);

  		position = i;
  		if (old.getJavaName().equals(attributeMap.getJavaName())) {
			break;
  		}

  		old = null;
    }

  if (old != null) {
    attributeMaps.removeElementAt(position);
    
    if (old.isPrimaryKey()) {
      databasePrimaryKeys.removeElement(old.getDatabaseName());
      javaPrimaryKeys = null;
      }
    
    if (old.isDiscriminator()) {
      discriminator = null;

      if (!JDBSystem.getInstance().isLoadingSchemaInProgress()) {
        // The NoWait lookup is used here, and its last element is the nearest mapped superclass.
        // That map's inherited copy of the attribute stops acting as its super type discriminator.
        Vector sm = getAllSuperMapsNoWait();
        superTypeMap = null;
        if(sm.size()>0) 
        	superTypeMap = (JDBClassMap) sm.lastElement();
        
        if (superTypeMap != null) {
          superTypeMap.superTypeDiscriminator = null;

          JDBAttributeMap tempInherited = (JDBAttributeMap) superTypeMap.getJavaAttributeMaps().get(attributeMap.getJavaName());

          if (tempInherited != null)
            tempInherited.isSuperTypeDiscriminator(false);
          }
        }
      }

    if (old.isSuperTypeDiscriminator()) superTypeDiscriminator = null;
    if (old.isUpdateController()) updateController = null;
    if (old.isAutoIncrementor()) autoIncrementor = null;
    if (old.isIdentityColumn()) identityColumn = null;
    	}
    }
  
  // add new attrib to vectors
  addAttributeInSortedVector(attributeMap);

  // add new DISCRIMINATOR
  if (attributeMap.isDiscriminator()) {
    discriminator = attributeMap;
    
    // Skipped while the schema is loading; initialize re-adds every discriminator attribute later,
    // so the super type map is updated then.
    if (!JDBSystem.getInstance().isLoadingSchemaInProgress()) {
      Vector sm = getAllSuperMapsNoWait();
      superTypeMap = null;
      if(sm.size()>0) 
        superTypeMap = (JDBClassMap) sm.lastElement();
      
      // With a super map present, its inherited copy becomes its superTypeDiscriminator. This map
      // then takes the attribute's discriminator value as its sub type value, which
      // getSubMapForDiscriminator on the super map matches against.
      if (superTypeMap != null) {
        JDBAttributeMap inherited = (JDBAttributeMap) superTypeMap.getJavaAttributeMaps().get(attributeMap.getJavaName());

        if (inherited != null) {
          inherited.isSuperTypeDiscriminator(true);
          superTypeMap.superTypeDiscriminator = inherited;
        	}
        
    	  this.setSubTypeDiscriminatorValue(attributeMap.getDiscriminatorValue());
        superTypeMap.wasAltered(true);
        }
      }
    }

  if (attributeMap.isSuperTypeDiscriminator()) superTypeDiscriminator = attributeMap;
  if (attributeMap.isUpdateController()) updateController = attributeMap;
  if (attributeMap.isAutoIncrementor()) autoIncrementor = attributeMap;
  if (attributeMap.isIdentityColumn()) identityColumn = attributeMap;

  if (attributeMap.isPrimaryKey()) {
  	JDBAttributeMap attrib;

    // The key list is rebuilt in vector order, so primary key database names follow the java-name
    // order kept by addAttributeInSortedVector, not the order of addition.
    databasePrimaryKeys = new Vector(0, 1);

    for (int i = 0; i < attributeMaps.size(); i++) {
      attrib = (JDBAttributeMap) attributeMaps.elementAt(i);

      if (attrib.isPrimaryKey()) {
        databasePrimaryKeys.addElement(attrib.getDatabaseName());
      	}
      }
    }

  attributeMap.setClassMap(this);  // Make sure parent's reference is set
  wasAltered(true);
  
  // During schema loading the superclass scan is deferred; initialize runs it for every attribute.
  if (!JDBSystem.getInstance().isLoadingSchemaInProgress())
    addAttributeCompleteLazyInitialization(attributeMap);
  }
catch (Exception e) {
	throw new MappingException("Cannot configure attribute: " + attributeMap, e);
  }
}/**
 * Checks if the added attribute has been imported from superclass or not.
 *
 * @param    attributeMap                   JDBAttributeMap
 */
public void addAttributeCompleteLazyInitialization(JDBAttributeMap attributeMap) {
JDBClassMap subMap;
JDBAttributeMap subAttr;
// Same-named attributes in every sub map are flagged as imported.
Vector allSubMaps = getAllSubMaps();

// set initial value of wasImportedFromSuperClass() for sub-maps
for (int i = 0; i < allSubMaps.size(); i++) {
  subMap = (JDBClassMap) allSubMaps.elementAt(i);
  subAttr = (JDBAttributeMap) subMap.getJavaAttributeMaps().get(attributeMap.getJavaName());

  if (subAttr != null) subAttr.wasImportedFromSuperClass(true);
  }

// check if it was added to the superclass
Class currentClass = null;
Class superClass = null;

try {
  // if class already loaded
  try {
    currentClass = Class.forName(getJavaName());
    superClass = currentClass.getSuperclass();
  	}
  catch (Exception e) {
    // class not loaded: check the declared superclass,
    // give up if it cannot be loaded either
    try {
    	superClass = Class.forName(getJavaSuperclassName());
    	}
    catch (ClassNotFoundException e1) {
    	return;
      }
    }

  // Same climb as for associations, matching fields by the attribute's java name.
  while (superClass.getName().indexOf("JDBPersistentObject") == -1) {
    Field[] f = superClass.getDeclaredFields();

    for (int i = 0; i < f.length; i++) {
      if (attributeMap.getJavaName().equals(f[i].getName()))
        attributeMap.wasImportedFromSuperClass(true);
    	}

    currentClass = superClass;
	superClass = currentClass.getSuperclass();
    }
  }
catch (Exception e) {
  throw new MappingException("Cannot check superclass for attribute: " + attributeMap, e);
  }
}/**
 * Adds a JDBAttributeMap to the vector with all other attributes
 * associated with this map.  Attributes are kept in primary key attributes first
 * then by java name second.
 *
 * @param    attributeMap                   JDBAttributeMap
 */
private void addAttributeInSortedVector(JDBAttributeMap attributeMap) {

try {
  boolean inserted = false;
  
  if (attributeMap.isPrimaryKey()) {
  	int nbrOfPk = 0;
  	JDBAttributeMap nextPk;

    // Primary keys occupy the front of the vector, sorted by java name with case-sensitive
    // String.compareTo. nbrOfPk counts the keys passed, so a key larger than all of them lands
    // right after the last key. Example: with [id(pk), name], adding key "code" goes to index 0
    // and adding key "ref" goes to index 1.
    for (int i = 0; i < attributeMaps.size(); i++) {
      nextPk = (JDBAttributeMap) attributeMaps.elementAt(i);

      // do not put it after first attrib that is not pk
      if (!nextPk.isPrimaryKey()) {
        break;
      	}
      else {
        ++nbrOfPk;
      	}
      
      if (attributeMap.getJavaName().compareTo(nextPk.getJavaName()) < 0) {
        attributeMaps.insertElementAt(attributeMap, i);

        inserted = true;
        break;
        }
      }

    if (!inserted) {
      attributeMaps.insertElementAt(attributeMap, nbrOfPk);
      }
      
    return;
    }
  
  JDBAttributeMap older;

  // Non-key attributes are compared only with other non-keys, so they never land inside the key
  // block. Example: [id(pk), name, zip] plus "age" gives [id, age, name, zip], while "zone" is
  // appended.
  for (int i = 0; i < attributeMaps.size(); i++) {
    older = (JDBAttributeMap) attributeMaps.elementAt(i);

    if (!older.isPrimaryKey()) { 
      if (attributeMap.getJavaName().compareTo(older.getJavaName()) < 0) {
        attributeMaps.insertElementAt(attributeMap, i);

        inserted = true;
        break;
      	}
    	}
  	}
  
  if (!inserted) {
    attributeMaps.addElement(attributeMap);
  	}
}
catch (Exception e) {
  throw new MappingException("Cannot configure attribute: " + attributeMap, e);
  }
}/**
 * Adds a helper map to the instance's helper maps.  If there is one with the
 * same tablename, it is over-written.
 *
 * @param    helperMap                      JDBHelperMap
 */
public void addHelper(JDBHelperMap helperMap) {

try {
  helperMap.setClassMap(this);

  int index = -1;

  // do not allow multiple helpers having same database name
  for (int i = 0; i < getHelperMaps().size(); i++) {
    JDBHelperMap old = (JDBHelperMap) getHelperMaps().elementAt(i);

    if (old.getDatabaseName().equals(helperMap.getDatabaseName())) {
    	index = i;
    	}
  	}

  // A replaced helper is removed and the new one appended, so it moves to the end. If several
  // helpers share the database name, only the last of them is replaced.
  if (index != -1) {
    getHelperMaps().removeElementAt(index);
  	}

  getHelperMaps().addElement(helperMap);
  wasAltered(true);
  }
catch (Exception e) {
  throw new MappingException("Cannot add helper map: " + helperMap, e);
	}
}/**
 * Sets the parent class and imports its data into the Class Map.
 *
 * @param    className                      String
 */
public void addParentClass(String className) {
parentClassName = className;

addParentData();
wasAltered(true);
}/**
 * Adds data of the parent class to the Class Map.
 *
 */
private void addParentData() {
  JDBClassMap parentMap = getParentMap();
  
  // getParentMap throws when a parent name has no registered map, so null here means no parent
  // class name was set.
  if (parentMap == null) {
    return;
    }
  else {
    parentMap.addSubMap(this);
    }
  
  Vector attributes = parentMap.getAttributeMaps();
  Vector associations = parentMap.getAssociationMaps();

  parentMap.getHelperMaps();
  
  // if parent maps to same table
  if (parentMap.getDatabaseName().equals(getDatabaseName())) {
  	JDBAttributeMap attribute;
    JDBAttributeMap cloneAttribute;

    for (int i = 0; i < attributes.size(); i++) {
      attribute = (JDBAttributeMap) attributes.elementAt(i);
      cloneAttribute = (JDBAttributeMap) attribute.clone();

      cloneAttribute.wasImportedFromSuperClass(true);
      addAttribute(cloneAttribute);
    	}
    }

  // add association objects
  JDBAssociationMap association;
  JDBAssociationMap cloneAssociation;

  for (int i = 0; i < associations.size(); i++) {
    association = (JDBAssociationMap) associations.elementAt(i);
    cloneAssociation = (JDBAssociationMap) association.clone();

    cloneAssociation.wasImportedFromSuperClass(true);
    addAssociation(cloneAssociation);
  }
}/**
 * Adds a first level sub-map if it is not already present.
 *
 * @param    subMap                         JDBClassMap
 */
public void addSubMap(JDBClassMap subMap) {

// add only once
if (!hasFirstLevelSubMap(subMap)) {
    firstLevelSubMaps.addElement(subMap);
    }
}/**
 * Imports clones of the associations of the given super type map.
 */
protected void addSuperTypeAssociations(JDBClassMap superTypeClassMap) {
Vector associations = superTypeClassMap.getAssociationMaps();
JDBAssociationMap association;
JDBAssociationMap cloneAssociation;

// add association objects
for (int i = 0; i < associations.size(); i++) {
  association = (JDBAssociationMap) associations.elementAt(i);
  cloneAssociation = (JDBAssociationMap) association.clone();

  cloneAssociation.wasImportedFromSuperClass(true);
  addAssociation(cloneAssociation);
  }
}/**
 * Add an object to the cache.
 *
 * @param    obj                            JDBPersistentObject
 */
protected void addToCache(JDBPersistentObject obj) {

// Entries are WeakReference objects exactly when globalWeakCache is set, and getFromCache unwraps
// them by the same flag. The flag should therefore not change while the cache holds entries.
if (isGlobalWeakCache())
  getCache().put(JDBPersistentObject.cacheKey(obj.keyValues()), new WeakReference(obj));
else
  getCache().put(JDBPersistentObject.cacheKey(obj.keyValues()), obj);
}/**
 * Add a collection to the collection cache.
 *
 * @param    sqlSelect                      String
 * @param    collection                     Vector
 */
protected void addToCollectionCache(String sqlSelect, Vector collection) {

getCollectionCache().put(sqlSelect, collection);
}/**
 * Returns the super maps, each followed by its helper maps,
 * then optionally this map, then this map's helper maps.
 *
 */
public Vector allRelatedMaps(boolean includingMe) {
// Get all the super maps for this map
Vector superMaps = getSuperMaps();
// Example: with super maps [A, B], helper HA on A and helper H on this map, the result is A, HA,
// B, this, H, with this only when includingMe is set.
Vector maps = new Vector(6, 2);

JDBClassMap superMap;
Vector helperMaps;
JDBHelperMap helperMap;

for (int i = 0; i < superMaps.size(); i++) {
  superMap = (JDBClassMap) superMaps.elementAt(i);
  maps.addElement(superMap);

  helperMaps = superMap.getHelperMaps();
  
  for (int k = 0; k < helperMaps.size(); k++) {
    helperMap = (JDBHelperMap) helperMaps.elementAt(k);
    maps.addElement(helperMap);
    }
  }

if (includingMe) maps.addElement(this);

// get all the helper maps for the current map too
helperMaps = getHelperMaps();

for (int i = 0; i < helperMaps.size(); i++) {
  helperMap = (JDBHelperMap) helperMaps.elementAt(i);
  maps.addElement(helperMap);
  }

// Return all the related maps
return maps;
}/**
 * Returns the related maps children first:
 * this map's helper maps, then this map,
 * then the super maps from the nearest to the farthest,
 * each preceded by its helper maps.
 */
protected Vector allRelatedMapsChildrenFirst() {
// Get all the super maps for this map
Vector superMaps = getSuperMaps();
// The same example gives H, this, B, HA, A: helpers precede their map and super maps run nearest
// first.
Vector maps = new Vector(6, 2);

// get all the helper maps for the current map
JDBHelperMap helperMap;
Vector helperMaps = getHelperMaps();

for (int i = 0; i < helperMaps.size(); i++) {
  helperMap = (JDBHelperMap) helperMaps.elementAt(i);
  maps.addElement(helperMap);
  }
  
// get the current map.
maps.addElement(this);

JDBClassMap superMap;

for (int i = superMaps.size() - 1; i >= 0; i--) {
  superMap = (JDBClassMap) superMaps.elementAt(i);

  helperMaps = superMap.getHelperMaps();
  
  for (int k = 0; k < helperMaps.size(); k++) {
    helperMap = (JDBHelperMap) helperMaps.elementAt(k);
    maps.addElement(helperMap);
    }
  
  maps.addElement(superMap);
  }

// Return all the related maps
return maps;
}/**
 * Returns the JDBAttributeMap for the fieldName passed in.  If we cannot find it,
 * then return null.
 *
 * @param    fieldName                      String
 */
public JDBAttributeMap attributeMapForField(String fieldName) {
for (int i = 0; i < getAttributeMaps().size(); i++) {
  if (((JDBAttributeMap) getAttributeMaps().elementAt(i)).getDatabaseName().equals(fieldName))
    return (JDBAttributeMap) getAttributeMaps().elementAt(i);
  }

return null;
}/**
 * Makes a copy of the receiver with cloned attribute, association and helper maps.
 */
public Object clone() {
JDBClassMap clone;

// make a shallow copy to start
try {
  // Fields not replaced below, such as the object and collection caches, the cached statements,
  // the broker and the constructor, are still shared with the original.
  clone = (JDBClassMap) super.clone();
}
catch (CloneNotSupportedException e) {
  return null; // should not happen
}

// set clone's broker class name
clone.setBrokerClassName(getBrokerClassName());
clone.setMapInitializerClassName(getMapInitializerClassName());

clone.setAttributeMaps(new Vector(getAttributeMaps().size()));
clone.setAssociationMaps(new Vector(getAssociationMaps().size()));
clone.setJavaAttributeMaps(new Hashtable());
clone.setDatabaseAttributeMaps(new Hashtable());

clone.setDatabasePrimaryKeys(new Vector(1));
clone.setJavaPrimaryKeys(null);

// A null superMaps makes the clone recompute its super maps on first use.
clone.setSuperMaps(null);

clone.setHelperMaps(new Vector());

clone.setSubMaps(new Vector(2, 1));

clone.setJavaSuperclassName(getJavaSuperclassName());

clone.setIsTableNameUsedInInsertingFieldsAlias(isTableNameUsedInInsertingFieldsAlias());
clone.setUsedSetNull(isUsedSetNull());
clone.isHelperMap(isHelperMap());
clone.isInternallyManagedDBsession(isInternallyManagedDBsession());
clone.setMixedManagedDBsession(isMixedManagedDBsession());
clone.setSubTypeDiscriminatorValue(getSubTypeDiscriminatorValue());

// sub maps
for (int i = 0; i < getFirstLevelSubMaps().size(); i++) {
  // Sub maps are added as shared references, not clones.
  clone.addSubMap((JDBClassMap) getFirstLevelSubMaps().elementAt(i));
  }

for (int i = 0; i < getAllSubMaps().size(); i++) {
  clone.addAllSubMap((JDBClassMap) getAllSubMaps().elementAt(i));
  }

// attribute maps
JDBAttributeMap originalAttribute;
JDBAttributeMap cloneAttribute;

for (int i = 0; i < getAttributeMaps().size(); i++) {
  originalAttribute = (JDBAttributeMap) getAttributeMaps().elementAt(i);
  cloneAttribute = (JDBAttributeMap) originalAttribute.clone();

  // Going through addAttribute rebuilds the indexes, the key order and the special attribute
  // fields for the clone, and marks it altered.
  clone.addAttribute(cloneAttribute);
  }

// association maps
JDBAssociationMap assoc;
JDBAssociationMap cloneAssociation;

for (int i = 0; i < getAssociationMaps().size(); i++) {
  assoc = (JDBAssociationMap) getAssociationMaps().elementAt(i);

  cloneAssociation = (JDBAssociationMap) assoc.clone();
  clone.addAssociation(cloneAssociation);
  }

// helper maps
JDBHelperMap helper;
JDBHelperMap cloneHelper;

for (int i = 0; i < getHelperMaps().size(); i++) {
  helper = (JDBHelperMap) getHelperMaps().elementAt(i);

  cloneHelper = (JDBHelperMap) helper.clone();
  clone.addHelper(cloneHelper);
  }

// return clone
return clone;
}/**
 * Deletes an association with the specified role name.  The role names within a ClassMap must be
 * unique.
 *
 * @param    roleName                       String
 */
public void deleteAssociationNamed(String roleName) {

try {
  int index = getAssociationIndexNamed(roleName);

  if (index >= 0) {
    // remove the other end definition
    JDBAssociationMap deleteMe = (JDBAssociationMap) getAssociationMaps().elementAt(index);
    JDBAssociationMap theOtherEndAssoc;
    
    theOtherEndAssoc = deleteMe.theOtherEndDefinition();
    
    // The other end stays in its map but no longer points back to the deleted association.
    if (theOtherEndAssoc != null) {
      theOtherEndAssoc.setTheOtherEndDefinition(null);
    	}
    
    getAssociationMaps().removeElementAt(index);
    
    wasAltered(true);
    
    // check if it was the imported one
    JDBClassMap subMap;
    JDBAssociationMap imported;
    
    for (int i = 0; i < getFirstLevelSubMaps().size(); i++) {
      subMap = (JDBClassMap) getFirstLevelSubMaps().elementAt(i);
      imported = subMap.getAssociationMap(roleName);

      // The cascade mirrors deleteAttribute: first level sub maps keep their copy, and deeper sub
      // maps delete theirs.
      if (imported != null && !deleteMe.wasImportedFromSuperClass())
        imported.wasImportedFromSuperClass(false);

      Vector underLevelSubMaps = subMap.getAllSubMaps();
      JDBClassMap subMap2;
      JDBAssociationMap deleteMeAlso;

      for (int k = 0; k < underLevelSubMaps.size(); k++) {
        subMap2 = (JDBClassMap) underLevelSubMaps.elementAt(k);
        deleteMeAlso = subMap2.getAssociationMap(roleName);

        if (deleteMeAlso != null) subMap2.deleteAssociationNamed(deleteMeAlso.getRoleName());
      	}
    	}
    }
  }
catch (Exception e) {
  throw new MappingException("Cannot delete association for role named: " + roleName, e);
  }
}/**
 * Deletes all of the associations.
 */
public void deleteAssociations() {
String[] roles = getAssociationRoleNames();

for (int i = 0; i < roles.length; i++) {
  deleteAssociationNamed(roles[i]);
  }
}/**
 * Deletes the attribute map.
 *
 * @param    attributeMap                   JDBAttributeMap
 */
public void deleteAttribute(JDBAttributeMap attributeMap) {

try {
  // nothing to do if the attribute was not added before
  boolean addedBefore = javaAttributeMaps.get(attributeMap.getJavaName()) != null;

  // Presence is judged by java name, so an attribute map with an unknown java name is ignored.
  if (!addedBefore) return;

  javaAttributeMaps.remove(attributeMap.getJavaName());
  databaseAttributeMaps.remove(attributeMap.getDatabaseName());
  
  // remove old attrib from vectors
  JDBAttributeMap old = null;
  int position = 0;
  
  for (int i = 0; i < attributeMaps.size(); i++) {
    old = (JDBAttributeMap) attributeMaps.elementAt(i);

    position = i;
    if (old.getJavaName().equals(attributeMap.getJavaName())) {
      break;
      }
    }

  attributeMaps.removeElementAt(position);
  
  if (old.isPrimaryKey()) {
    databasePrimaryKeys.removeElement(old.getDatabaseName());
    javaPrimaryKeys = null;
    }
  
  if (old.isDiscriminator()) {
    discriminator = null;

    Vector sm = getAllSuperMaps();
    JDBClassMap superTypeMap = null;
    if (sm.size() > 0)
      superTypeMap = (JDBClassMap) sm.lastElement();
    
    if (superTypeMap != null) {
      superTypeMap.superTypeDiscriminator = null;
      
      JDBAttributeMap tempInherited = (JDBAttributeMap) superTypeMap.getJavaAttributeMaps().get(attributeMap.getJavaName());
      if (tempInherited != null)
        tempInherited.isSuperTypeDiscriminator(false);
      }
    
    setSubTypeDiscriminatorValue(null);
    }

  if (old.isSuperTypeDiscriminator()) superTypeDiscriminator = null;
  if (old.isUpdateController()) updateController = null;
  if (old.isAutoIncrementor()) autoIncrementor = null;
  if (old.isIdentityColumn()) identityColumn = null;
  wasAltered(true);
  
  // delete the imported one
  JDBClassMap subMap;
  JDBAttributeMap imported;
  
  for (int i = 0; i < getFirstLevelSubMaps().size(); i++) {
    subMap = (JDBClassMap) getFirstLevelSubMaps().elementAt(i);
    imported = (JDBAttributeMap) subMap.getJavaAttributeMaps().get(attributeMap.getJavaName());
    
    // A first level sub map keeps its own copy of the attribute. It loses the imported flag unless
    // the deleted attribute was itself imported.
    if (imported != null && !attributeMap.wasImportedFromSuperClass())
      imported.wasImportedFromSuperClass(false);

    Vector underLevelSubMaps = subMap.getAllSubMaps();
    JDBClassMap subMap2;
    JDBAttributeMap deleteMeAlso;
    
    // Sub maps below the first level lose the attribute as well, and each deleteAttribute call
    // there cascades further down.
    for (int k = 0; k < underLevelSubMaps.size(); k++) {
      subMap2 = (JDBClassMap) underLevelSubMaps.elementAt(k);
      deleteMeAlso = (JDBAttributeMap) subMap2.getJavaAttributeMaps().get(attributeMap.getJavaName());

      if (deleteMeAlso != null) subMap2.deleteAttribute(deleteMeAlso);
    	}
  	}
  
  // delete associations that are based on a given attribute
  JDBAssociationMap assoc;
  // A copy is iterated because deleteAssociationNamed removes from the live vector.
  Vector clonedAssoc = (Vector) getAssociationMaps().clone();
  
  for (int i = 0; i < clonedAssoc.size(); i++) {
    assoc = (JDBAssociationMap) clonedAssoc.elementAt(i);
    
    // Any association whose foreign key attributes include the deleted java name is deleted with
    // it.
    if (assoc.getForeignKeyAttributes().contains(attributeMap.getJavaName()))
      deleteAssociationNamed(assoc.getRoleName());
  	}
  }
catch (Exception e) {
  throw new MappingException("Cannot delete mapping for attribute: " + attributeMap, e);
  }
}/**
 * Deletes a helper map from the receiver's helper maps.
 *
 * @param    helperMap                      JDBHelperMap
 */
public void deleteHelper(JDBHelperMap helperMap) {
if (helperMap == null) return;

for (int i = 0; i < getHelperMaps().size(); i++) {
  JDBHelperMap old = (JDBHelperMap) getHelperMaps().elementAt(i);

  if (old.getDatabaseName().equals(helperMap.getDatabaseName())) {
    getHelperMaps().removeElementAt(i);
    wasAltered(true);
    return;
  	}
  }
}/**
 * Returns the name used for the dtd.
 */
public String dtdName() {
return getJavaName();
}/**
 * Decides if the receiver is the same as the parameter.
 */
public boolean equals(JDBClassMap map) {

// This overload does not override equals(Object). Vector.contains and removeElement use
// equals(Object), while hasFirstLevelSubMap and addAllSubMap call this overload because their
// argument is typed JDBClassMap.
if (super.equals(map)) return true;

// Two maps also count as equal when both java name and database name match, so a clone equals its
// original here.
if (getJavaName().equals(map.getJavaName()) && getDatabaseName().equals(map.getDatabaseName()))
  return true;

return false;
}/**
 * Return the javaAttributeMap of this map or, failing that,
 * the first occurrence in a super class map (if it exists).
 *
 */
public JDBAttributeMap findJavaAttributeMapFor(String name) {
JDBAttributeMap attributeMap = (JDBAttributeMap) getJavaAttributeMaps().get(name);

if (attributeMap == null) {
  Vector sm = getAllSuperMaps();
  JDBClassMap cm;
  
  // allSuperMaps is ordered farthest first, so the farthest ancestor holding that name wins.
  for (int i = 0; i < sm.size(); i++) {
    cm = (JDBClassMap) sm.elementAt(i);
    attributeMap = (JDBAttributeMap) cm.getJavaAttributeMaps().get(name);
    
    if (attributeMap != null) 
      return attributeMap;
    }
  
  return attributeMap;
}

return attributeMap;
}/**
 * Getter for property additionalWhereClause.
 *
 * @return   Value of property additionalWhereClause.
 */
public String getAdditionalWhereClause() {
return additionalWhereClause;
}/**
 * Collect all associations of this class and all related super classes.
 *
 */
public Vector getAllAssociations() {
Vector rel = getAssociationMaps();

Vector sm = getAllSuperMaps();

JDBClassMap aSuperClassMap;

for (int i = 0; i < sm.size(); i++) {
  aSuperClassMap = (JDBClassMap) sm.elementAt(i);
  rel = Vector2.union(rel, aSuperClassMap.getAssociationMaps());
  }

return rel;
}/**
 * Getter for all sub-maps.
 */
public Vector getAllSubMaps() {
return allSubMaps;
}/**
 * Be aware that a circular reference problem could occur if A > B > C > A, so be warned!
 *
 * @return    Vector
 */
public Vector getAllSuperMaps() {
// allSuperMaps is filled as a side effect of getSuperMaps.
getSuperMaps();
return allSuperMaps;
}/**
 * Be aware that a circular reference problem could occur if A > B > C > A, so be warned!
 *
 * @return    Vector
 */
public Vector getAllSuperMapsNoWait() {
getSuperMapsNoWait();
return allSuperMaps;
}/**
 * Returns the index of the association with the given role name, or -1.
 *
 * @param    roleName                       java.lang.String
 */
private int getAssociationIndexNamed(String roleName) {

for (int i = 0; i < associationMaps.size(); i++) {
  JDBAssociationMap old = (JDBAssociationMap) associationMaps.elementAt(i);
  if (old.getRoleName().equals(roleName)) {
    return i;
  	}
  }

return -1;
}/**
 * Returns the JDBAssociationMap for the role name if it finds one,
 * otherwise it returns null.
 *
 * @param    roleName                       String
 */
public JDBAssociationMap getAssociationMap(String roleName) {
JDBAssociationMap assocMap;

for (int i = 0; i < getAssociationMaps().size(); i++) {
  assocMap = (JDBAssociationMap) getAssociationMaps().elementAt(i);
  if (assocMap.getRoleName().equals(roleName)) {
  	return assocMap;
  	}
  }

return null;
}/**
 * Returns the JDBAssociationMap for the role name if it exists here or in a super map.
 * Otherwise it returns null.
 *
 */
public JDBAssociationMap getAssociationMapFromInheritanceTree(String roleName) {
JDBAssociationMap assocMap = getAssociationMap(roleName);

if (assocMap != null) return assocMap;

// search tree
Vector sm = getAllSuperMaps();
JDBClassMap aSuperClassMap;

for (int i = 0; i < sm.size(); i++) {
  aSuperClassMap = (JDBClassMap) sm.elementAt(i);
  assocMap = aSuperClassMap.getAssociationMap(roleName);

  if (assocMap != null) return assocMap;
  }

return null;
}/**
 * Returns the associationMaps.
 */
public Vector getAssociationMaps() {
return associationMaps;
}/**
 * Utility method extracting role names from the association maps of a class.
 */
public String[] getAssociationRoleNames() {
String[] roles = new String[associationMaps.size()];

for (int i = 0; i < associationMaps.size(); i++) {
  roles[i] = ((JDBAssociationMap) associationMaps.elementAt(i)).getRoleName();
  }

return roles;
}/**
 * Return the value of the property attributeMaps.
 *
 * @return    Vector
 */
public Vector getAttributeMaps() {
return attributeMaps;
}/**
 * Answers the auto-incremented attribute, if any.
 */
public JDBAttributeMap getAutoIncrementor() {
return autoIncrementor;
}/**
 * Answers the object broker for this map, creating it if necessary.
 */
public JDBObjectBroker getBroker() {

if (broker == null) {
  synchronized (this) {
    // in case many threads get suspended here
    if (broker == null) {
      try {
        // brokers are shared per broker class name
        if (brokers.containsKey(getBrokerClassName())) {
          broker = (JDBObjectBroker) brokers.get(getBrokerClassName());
          }
        else {
          // The DEFAULT_TO_RUNTIME marker resolves the class from the JDB_OBJECT_BROKER system
          // parameter. The instance is stored under the marker itself, so later maps with the
          // marker get it without reading the parameter again.
          if (getBrokerClassName().equals("DEFAULT_TO_RUNTIME"))
            broker = (JDBObjectBroker) Class.forName(JDBSystem.getInstance().getSystemParameterNamed("JDB_OBJECT_BROKER")).newInstance();
          else
            broker = (JDBObjectBroker) Class.forName(getBrokerClassName()).newInstance();

          brokers.put(getBrokerClassName(), broker);
        	}
      	}
      catch (Exception e) {
        throw new MappingException("Cannot instantiate or find configured broker class: " + getBrokerClassName());
      	}
    	}
  	}
	}

return broker;
}/**
 * Name of the object broker class used for this map.
 *
 * @return    String
 */
public String getBrokerClassName() {
return brokerClassName;
}/**
 * Getter for the property cache.
 *
 * @return    Value of property cache.
 */
protected Hashtable getCache() {
return cache;
}/**
 * getClassName.
 */
public String getClassName() {
return getJavaName();
}/**
 * Returns the name of the map without any package qualifiers.
 */
public String getClassNameWithoutPackageName() {
String name = getJavaName();

StringTokenizer st = new StringTokenizer(getJavaName(), ".");

// The last dot-separated token wins: "a.b.Foo" gives "Foo", and a name without dots is returned as
// is.
while (st.hasMoreElements()) {
  name = (String) st.nextElement();
  }

return name;
}/**
 * Getter for the property collectionCache.
 *
 * @return    Value of property collectionCache.
 */
protected Hashtable getCollectionCache() {
return collectionCache;
}/**
 * Getter for the property databaseAttributeMaps.
 *
 * @return    Value of property databaseAttributeMaps.
 */
public Hashtable getDatabaseAttributeMaps() {
return databaseAttributeMaps;
}/**
 * Returns the database names for the given java attribute names.
 *
 */
public Vector getDatabaseNamesForJavaNames(Vector javaNames) {
Vector result = new Vector(javaNames.size());
String javaName;

for (int i = 0; i < javaNames.size(); i++) {
  javaName = (String) javaNames.elementAt(i);
  
  // An unknown or null java name throws NullPointerException.
  result.addElement(((JDBAttributeMap) getJavaAttributeMaps().get(javaName)).getDatabaseName());
  }

return result;
}/**
 * Getter for property databasePrimaryKeys.
 *
 * @return    Value of property databasePrimaryKeys.
 */
public Vector getDatabasePrimaryKeys() {
return databasePrimaryKeys;
}/**
 * Answers the cached delete statement.
 *
 */
protected synchronized String getDeleteStmt() {
return deleteStmt;
}/**
 * Answers which attribute, if any, holds the class's value in the discriminated table.
 */
public JDBAttributeMap getDiscriminator() {
return discriminator;
}/**
 * Answers the discriminator value, if any.
 */
public Object getDiscriminatorValue() {

if (discriminator != null)
  return discriminator.getDiscriminatorValue();

return null;
}/**
 * Getter for property fieldsString.
 *
 * @return   Value of property fieldsString.
 */
protected String getFieldsString() {
return fieldsString;
}/**
 * Getter for the first level sub-maps.
 *
 */
public Vector getFirstLevelSubMaps() {
return getSubMaps();
}/**
 * Answer a cached object for the key.
 *
 * @param    key                            java.lang.String
 */
protected JDBPersistentObject getFromCache(String key) {
WeakReference wr;

if (key == null) {
  return null;
}

if (key == "") {
    return null;
}

// A weak entry whose object was collected yields null, while its key stays in the cache.
if (isGlobalWeakCache()) {
  wr = (WeakReference) getCache().get(key);
  if (wr == null) return null;
    else return (JDBPersistentObject) wr.get();
  }
else
  return (JDBPersistentObject) getCache().get(key);
}/**
 * Answer a cached object for the key dictionary.
 *
 * @param    keyDict                        java.util.Hashtable
 */
private JDBPersistentObject getFromCache(Hashtable keyDict) {
String key = JDBPersistentObject.cacheKey(this, keyDict);

return getFromCache(key);
}/**
 * Answer a cached object for the key values.
 *
 * @param    keyValues                      java.util.Vector
 */
private JDBPersistentObject getFromCache(Vector keyValues) {
String key = JDBPersistentObject.cacheKey(keyValues);

return getFromCache(key);
}/**
 * Answer a cached collection for the key.
 *
 * @param    key                            java.lang.String
 */
protected Vector getFromCollectionCache(String key) {

if (key == null) return null;

if (key == "") {
    return null;
}

return (Vector) getCollectionCache().get(key);
}/**
 * Collects the joined associations recursively through their target maps,
 * skipping associations targeting this map.
 *
 * @param    fullTree                       Vector, or null to start a new one
 */
protected Vector getFullTreeAssociationMaps(Vector fullTree) {
if (fullTree == null) fullTree = new Vector(3);

// Get the dependents of the parent.
JDBAssociationMap dependent;
Vector dependents = getJoinedAssociationMaps();
JDBClassMap map;

for (int i = 0; i < dependents.size(); i++) {
  dependent = (JDBAssociationMap) dependents.elementAt(i);

  map = dependent.getTargetClassMap();
  
  // skip recursive associations
  if (!map.equals(this) && !fullTree.contains(dependent)) {
    fullTree.addElement(dependent);
    
	map.getFullTreeAssociationMaps(fullTree);
    }
  }

return fullTree;
}/**
 * Returns the helperMap instance of the receiver.
 *
 * @param    databaseName                   java.lang.String
 */
public JDBHelperMap getHelperMap(String databaseName) {

for (int i = 0; i < getHelperMaps().size(); i++) {
  JDBHelperMap helper = (JDBHelperMap) getHelperMaps().elementAt(i);
  
  if (helper.getDatabaseName().equals(databaseName)) {
    return helper;
    }
  }

return null;
}/**
 * Returns the helper maps.
 *
 * @return    Vector
 */
public Vector getHelperMaps() {
return helperMaps;
}/**
 * Answers the identity column attribute, if any.
 */
public JDBAttributeMap getIdentityColumn() {
return identityColumn;
}/**
 * Getter for property insertFieldsString.
 *
 * @return   Value of property insertFieldsString.
 */
protected synchronized String getInsertFieldsString() {
return insertFieldsString;
}/**
 * Answers the cached insert statement.
 *
 */
protected synchronized String getInsertStmt() {
return insertStmt;
}/**
 * Return the value of the property javaAttributeMaps.
 *
 * @return    Hashtable
 */
public Hashtable getJavaAttributeMaps() {
return javaAttributeMaps;
}/**
 * javaPrimaryKeys.
 *
 * @return    Vector
 */
public Vector getJavaPrimaryKeys() {
JDBAttributeMap attributeMap;

if (javaPrimaryKeys == null) {
  synchronized (this) {
    // in case many threads get suspended here
    if (javaPrimaryKeys == null) {
      // Derived from databasePrimaryKeys through databaseAttributeMaps, so the key order is kept.
      // addAttribute and deleteAttribute null it when a key attribute is removed.
      Vector newJavaPrimaryKeys = new Vector(databasePrimaryKeys.size());

      for (int i = 0; i < databasePrimaryKeys.size(); i++) {
        attributeMap = (JDBAttributeMap) getDatabaseAttributeMaps().get(databasePrimaryKeys.elementAt(i));

        newJavaPrimaryKeys.addElement(attributeMap.getJavaName());
      	}

      javaPrimaryKeys = newJavaPrimaryKeys;
    	}
  	}
}

return javaPrimaryKeys;
}/**
 * Answers the JDBClassMap instance for the direct superclass,
 * unless there is not such,
 * in which case null is answered.
 */
public JDBClassMap getJavaSuperclassMap() {
Vector allLoadedSuperMaps = getAllSuperMaps();

if (allLoadedSuperMaps.isEmpty()) {
  return null;
  }
else {
  // The last element is the nearest superclass with a registered map, which need not be the direct
  // superclass.
  return (JDBClassMap) allLoadedSuperMaps.lastElement();
  }
}/**
 * Return the value of the property javaSuperclassName.
 *
 */
public String getJavaSuperclassName() {
return javaSuperclassName;
}/**
 * Answers the joined associations, computed lazily.
 *
 */
protected Vector getJoinedAssociationMaps() {

if (joinedAssociationMaps == null) {
  synchronized (this) {
    // in case many threads get suspended here
    if (joinedAssociationMaps == null) {
      // Built once from the joined associations; associations added afterwards do not appear here.
      joinedAssociationMaps = new Vector(0);

      Vector assocMaps = getAssociationMaps();
      JDBAssociationMap am;

      for (int i = 0; i < assocMaps.size(); i++) {
        am = (JDBAssociationMap) assocMaps.elementAt(i);
      
        if (am.isJoined()) {
          joinedAssociationMaps.addElement(am);
          }
        }
      }
    }
}

return joinedAssociationMaps;
}/**
 * Returns name of the map initializer class.
 *
 */
public String getMapInitializerClassName() {
return mapInitializerClassName;
}/**
 * Answer the no-argument constructor of the mapped class, finding and caching it if necessary.
 */
public synchronized Constructor getNullConstructor() {
Class c;

if (constructor == null) {
  try {
    c = Class.forName(getJavaName());
    // A null parameter type array finds only a public no-argument constructor; the result is kept
    // for later calls.
    constructor = c.getConstructor(null);
  	}
  catch (Exception e) {
    throw new MappingException("Cannot find null contructor for class: " + getJavaName(), e);
    }
  }

return constructor;
}/**
 * Returns name of the parent class.
 *
 */
public String getParentClassName() {
return parentClassName;
}/**
 * If the class has a parent class, this answers the map for the parent class.
 */
public JDBClassMap getParentMap() {
JDBClassMap parentMap = null;

if (parentClassName != null) {
  synchronized (this) {
    // in case many threads get suspended here
    if (parentClassName != null) {
      parentMap = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(parentClassName);

      // A parent class name without a registered map is an error, not a null result, so the parent
      // map must be registered first.
      if (parentMap == null)
      	throw new MappingException("Parent class map:" + parentClassName + " must be loaded in JDBSystem maps repository before making any reference to it");
    	}
  	}
}

return parentMap;
}/**
 * Answers the cached prepared set clause.
 *
 */
protected synchronized String getPreparedSetClause() {
return preparedSetClause;
}/**
 * Answers the lifecycle callback methods of the mapped class, keyed by method name,
 * looking them up on first use.
 */
protected synchronized EnfinDictionary getRequisiteMethods() {

Method method = null;

if (requisiteMethods == null) {
  requisiteMethods = new EnfinDictionary(9);

  // don't need to search for methods in helpers
  if (!isHelperMap()) {
    // Each callback is looked up first with no arguments, then with a single JDBSession parameter.
    // A callback found in neither form is stored as null, so the lookup runs only once per map.
    String[] methodNames = { "postRetrieve", "preSave", "postSave", "preInsert", "postInsert", "preDelete", "postDelete", "preUpdate", "postUpdate" };
  
    for (int i = 0; i < methodNames.length; i++) {
      method = null;
  
      // try to find method with no args
      try {
        try {
          method = Evaluator.findMethodInContext(null, methodNames[i], null, getJavaName());
        	}
        catch (NoSuchMethodException e) {
          // else look for the method taking a JDBSession
          Class c = Class.forName(getJavaName());
          String s = methodNames[i];
          Class[] methodParamTypes = new Class[1];
          
          // The JDBSession class is loaded once and kept in the static field for all maps.
          Class sessionClass = jdbSessionClass; //cache
          if (sessionClass == null) {
            try {sessionClass = Class.forName("com.cyremex.jdb.JDBSession");}
            catch(ClassNotFoundException e2) {
              throw new NoClassDefFoundError(e2.getMessage());
              }
            
            jdbSessionClass = sessionClass;
            }

          methodParamTypes[0] = sessionClass;
          method = Evaluator.findMethodInContext(null, c, s, methodParamTypes);
        	}
    	}
    catch (NoSuchMethodException e) {
      method = null;
      }
    catch (ClassNotFoundException e) {
    	throw new MappingException("Cannot load or instantiate class (class has link errors): " + getJavaName(), e);
      }
  
      requisiteMethods.put(methodNames[i], method);
      }
      }
  }

return requisiteMethods;
}/**
 * Getter for property retrieveStmt.
 *
 * @return   Value of property retrieveStmt.
 */
protected synchronized Hashtable getRetrieveStmt() {
return retrieveStmt;
}/**
 * Getter for property rowsNbrLimit.
 *
 * @return   Value of property rowsNbrLimit.
 */
public int getRowsNbrLimit() {
  return this.rowsNbrLimit;
}/**
 * Return the sub map that handles the rows with the given discriminator value.
 * @return JDBClassMap
 */
public JDBClassMap getSubMapForDiscriminator(Object value) {
// value must not be null.
String stringValue = value.toString();
JDBClassMap subMap = (JDBClassMap) subMapForDiscriminatorValue.get(value);

if (subMap == null) {
  Vector subM = this.getFirstLevelSubMaps();

  for (int i = 0; i < subM.size(); i++) {
    // The text of value is compared with String.equals, so a sub map matches only when its sub
    // type discriminator value is a String with that text. Example: Integer 3 matches a sub map
    // holding "3".
    if (stringValue.equals(((JDBClassMap) subM.elementAt(i)).getSubTypeDiscriminatorValue())){
        subMap = (JDBClassMap)subM.elementAt(i);
        // Only hits are cached, keyed by the value object passed in; a miss scans the sub maps
        // again on each call.
        subMapForDiscriminatorValue.put(value, subMap); // cached for speed
        return subMap;
        }
    }

  return subMap; // null
}
else
  return subMap;
}/**
 * Getter for the first level sub-maps.
 *
 */
private Vector getSubMaps() {
return firstLevelSubMaps;
}/**
 * The discriminator value identifying this map among the sub maps of its super map.
 */
public Object getSubTypeDiscriminatorValue() {
return this.subTypeDiscriminatorValue;
}/**
 * Answers the superclass name, taken from the loaded class if it was not set.
 *
 */
public String getSuperClassName() {
String superclassName = getJavaSuperclassName();
Class currentClass = null;
Class superClass = null;

// With no declared name and no loadable class the result is null, which ends the super map walk.
if (superclassName == null && isJavaClassLoaded()) {
  try {
    currentClass = Class.forName(getJavaName());
    superClass = currentClass.getSuperclass();
    superclassName = superClass.getName();
  	}
  catch (ClassNotFoundException e) {
    throw new MappingException("Class not found: " + getJavaName());
  	}
  }

return superclassName;
}/**
 * Be aware that a circular reference problem could occur if A > B > C > A, so be warned!
 *
 */
public Vector getSuperMaps() {
return getSuperMaps(true);
}/**
 * Be aware that a circular reference problem could occur if A > B > C > A, so be warned!
 *
 */
public Vector getSuperMaps(boolean wait) {
JDBClassMap map1;

// The walk runs once under the map's lock. Its result stays until resetSuperMaps nulls superMaps,
// and allSuperMaps is replaced only when the walk runs again.
if (superMaps == null) {
  synchronized (this) {
    // in case many threads get suspended here
    if (superMaps == null) {
      Class currentClass = null;
      Class superClass = null;
      String superClassName = null;

      Vector newSuperMaps = new Vector(0, 1);
      allSuperMaps = new Vector(0, 1);

      // table names already covered, starting with this map's table
      EnfinDictionary uniqueTableNames = new EnfinDictionary(6, 2.0F);
      // This map's own table is seeded first, so super maps that share this table go into
      // allSuperMaps but never into superMaps. Example: C extends B extends A, with A on table T1
      // and B and C on T2; for C, superMaps ends as [A] and allSuperMaps as [A, B].
      uniqueTableNames.put(getDatabaseName(), this);

      if (isJavaClassLoaded()) {
        try {
          currentClass = Class.forName(getJavaName());
          superClass = currentClass.getSuperclass();
          superClassName = superClass.getName();
        	}
        catch (Exception e) {
          throw new MappingException("Could not load class " + getJavaName(), e);
        	}
      	}
      else {
      	superClassName = getSuperClassName();
      	}

      // The climb stops at JDBPersistentObject or java.lang.Object. When the class is loaded,
      // superclasses without a registered map are passed through and the climb continues above
      // them.
      while (superClassName != null && !(superClassName.indexOf("com.cyremex.jdb.JDBPersistentObject") != -1) && !(superClassName.indexOf("java.lang.Object") != -1)) {
        // The flag only chooses which holder of registered maps is queried.
        if (wait) {
          map1 = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(superClassName);
          }
        else {
          map1 = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolderNoWait().get(superClassName);
          }

        if (map1 != null) {
          if (uniqueTableNames.get(map1.getDatabaseName()) == null) {
            if (!newSuperMaps.contains(map1)) {
              // Each map found is inserted at index 0 while climbing up from the direct
              // superclass. Both vectors therefore end up ordered farthest ancestor first, and
              // lastElement is the nearest mapped superclass.
              newSuperMaps.insertElementAt(map1, 0);
              }

            uniqueTableNames.put(map1.getDatabaseName(), map1.getDatabaseName());
          	}

          if (!allSuperMaps.contains(map1)) {
            allSuperMaps.insertElementAt(map1, 0);
           	}
        	}

        if (isJavaClassLoaded()) {
          currentClass = superClass;
          superClass = currentClass.getSuperclass();
          superClassName = superClass.getName();
        	}
        else {
          // Without a loaded class the chain is followed through each map's own superclass name,
          // so the climb ends at the first superclass that has no registered map.
          if(map1!=null) 
          	superClassName = map1.getSuperClassName();
          else
          	superClassName = null;
        	}
      	}
      
      // Every map found registers this map among all its sub maps. Only the nearest one also
      // records it as a first level sub map.
      for (int i = 0; i < allSuperMaps.size(); i++) {
        map1 = (JDBClassMap) allSuperMaps.elementAt(i);
        map1.addAllSubMap(this);
      	}
      
      if (allSuperMaps.size() != 0) {
        JDBClassMap firstSuperMap = (JDBClassMap) allSuperMaps.lastElement();
        firstSuperMap.addSubMap(this);
        }

      superMaps = newSuperMaps;
    	}
  	}
  }

// Callers get a copy of superMaps, while getAllSuperMaps hands out the live allSuperMaps vector.
return (Vector) superMaps.clone();
}/**
 * Be aware that a circular reference problem could occur if A > B > C > A, so be warned!
 *
 */
public Vector getSuperMapsNoWait() {
return getSuperMaps(false);
}/**
 * Answers the inherited attribute acting as discriminator for the sub maps.
 *
 * @return    JDBAttributeMap
 */
public JDBAttributeMap getSuperTypeDiscriminator() {
return this.superTypeDiscriminator;
}/**
 * Answers the table name.
 */
public String getTableName() {
return getDatabaseName();
}/**
 * Answers the update controller attribute, if any.
 *
 */
protected JDBAttributeMap getUpdateController() {
return updateController;
}/**
 * Answers the cached update statement.
 *
 */
protected synchronized String getUpdateStmt() {
return updateStmt;
}/**
 * Answer ''true'' if the parameter contains all the database primary key names.
 * @return boolean
 * @param anArrayWithDatabasePrimaryKeyNames String[]
 */
protected boolean hasAllDatabasePrimaryKeysIn(String[] anArrayWithDatabasePrimaryKeyNames) {
int founded = 0;
int size;

if (anArrayWithDatabasePrimaryKeyNames == null) return false;

size = getDatabasePrimaryKeys().size();

if (anArrayWithDatabasePrimaryKeyNames.length < size) return false;

// Every name found among the keys counts, repeats included, and the answer is true once the count
// reaches the number of keys. Example: keys [A, B] and names [A, A] give true. With no keys, size
// is 0 and the result is false.
for (int i = 0; i < anArrayWithDatabasePrimaryKeyNames.length; i++) {
  if (getDatabasePrimaryKeys().contains(anArrayWithDatabasePrimaryKeyNames[i])) {
  	if (++founded == size) return true;
    	}
	}
	
  return false;
  }/**
 * Answer ''true'' if the parameter contains at least as many known java attribute names
 * as there are java primary keys.
 * @return boolean
 * @param anArrayWithJavaPrimaryKeyNames String[]
 */
protected boolean hasAllJavaPrimaryKeysIn(String[] anArrayWithJavaPrimaryKeyNames) {
int founded = 0;
String pkName;
int size;

if (anArrayWithJavaPrimaryKeyNames == null) return false;

size = getJavaPrimaryKeys().size();

if (anArrayWithJavaPrimaryKeyNames.length < size) return false;

// Any known attribute name counts, key or not. Example: keys [id] and names [name] give true. With
// no keys the result is false.
for (int i=0; i<anArrayWithJavaPrimaryKeyNames.length; i++) {
  pkName = anArrayWithJavaPrimaryKeyNames[i];

  if (getJavaAttributeMaps().containsKey(pkName))
    if (++founded == size) return true;
  }

return false;
}/**
 * Answers whether the map has an auto-incremented attribute.
 *
 */
public boolean hasAutoIncrementor() {
JDBAttributeMap autoIncr = getAutoIncrementor();

if (autoIncr != null) {
  return true;
	}
else {
  return false;
	}
}/**
 * Answer ''true'' if the given map is an immediate sub-map of this map.
 */
public boolean hasFirstLevelSubMap(JDBClassMap subMap) {

for (int i = 0; i < firstLevelSubMaps.size(); i++) {
  if (((JDBClassMap) firstLevelSubMaps.elementAt(i)).equals(subMap))
    return true;
  }

return false;
}/**
 * Answers whether the map has an identity column.
 */
public boolean hasIdentityColumn() {
JDBAttributeMap identity = getIdentityColumn();

if (identity != null) {
  return true;
	}
else {
  return false;
	}
}/**
 * Answers whether the map has an update controller attribute.
 *
 */
public boolean hasUpdateController() {
JDBAttributeMap update = getUpdateController();

if (update != null) {
  return true;
	}
else {
  return false;
	}
}/**
 * Computes the lazily initialized state of the map.
 */
public synchronized void initialize() {

// Collect super maps now
getSuperMapsNoWait();

getBroker();
getParentMap();

// Collect attributes
Vector attributeMaps = getAttributeMaps();

for (int i = 0; i < attributeMaps.size(); i++) {
  JDBAttributeMap attribMap = (JDBAttributeMap) attributeMaps.elementAt(i);
  
  // discriminators are re-added to update the super type map
  if (attribMap.isDiscriminator()) 
    addAttribute(attribMap);
  else
    addAttributeCompleteLazyInitialization(attribMap);

  // These calls only build each attribute's lazily computed values ahead of use.
  attribMap.getAttributeRetriever();
  attribMap.getAttributeSaver();
  attribMap.getterName();
  attribMap.setterName();
  attribMap.getFullDatabaseName();
  attribMap.getFullJavaName();
 	}

getJavaPrimaryKeys();
getJoinedAssociationMaps();

nbrOfReadOnlyAttributes();
nbrOfReadOnlyAndPKAttributes();

// Collect relationships
Vector associationMaps = getAssociationMaps();

for (int i = 0; i < associationMaps.size(); i++) {
  JDBAssociationMap assocMap = (JDBAssociationMap) associationMaps.elementAt(i);
  
  addAssociationCompleteLazyInitialization(assocMap);
  assocMap.getterName();
	}
}/**
 * Check the ClassMap before retrieving data from the data server.
 * To disable caching for one class map, pass in false;
 * otherwise the map will check the cache and return the results if found there.
 */
public boolean isCacheUsed() {
return isCacheUsed;
}/**
 * Check the ClassMap before retrieving data from the data server.
 * To disable caching for one class map, pass in false;
 * otherwise the map will check the cache and return the results if found there.
 */
public void isCacheUsed(boolean value) {
    
    this.isCacheUsed = value;
    this.wasAltered(true);
    }  /**
   * Helper method to distinguish better between entity.
   */
public boolean isClassMap() {
return true;
}/**
 * Save this object forever in the desired cache.
 */
public boolean isGlobalCache() {
return isGlobalCache;
}/**
 * Turns the global cache on or off.
 * Turning it on also turns on the use of the cache.
 *
 * @param    value                          boolean
 */
public void isGlobalCache(boolean value) {
isGlobalCache = value;
this.wasAltered(true);

// Global caching implies cache use; turning it off leaves isCacheUsed on.
if (value) isCacheUsed(true);
}/**
 * Answer the value of the property globalWeakCache.
 *
 * @return    boolean
 */
public boolean isGlobalWeakCache() {
return globalWeakCache;
}/**
 * Whether this map is a helper map.
 *
 * @return   boolean
 */
public boolean isHelperMap() {
return isHelperMap;
}/**
 * Sets whether this map is a helper map.
 *
 * @param    value                          boolean
 */
protected void isHelperMap(boolean value) {
isHelperMap = value;
}/**
 * Is the map's database session managed by JDB?
 */
public boolean isInternallyManagedDBsession() {
return internallyManagedDBsession;
}/**
 * Sets whether the map's database session is managed by JDB.
 */
public void isInternallyManagedDBsession(boolean newInternallyManagedDBsession) {
internallyManagedDBsession = newInternallyManagedDBsession;
}/**
 * Question if Java class is already compiled on the system.
 */
public boolean isJavaClassLoaded() {

try {
  Class.forName(getJavaName());
  return true;
	}
catch (ClassNotFoundException e) {
  return false;
	}
}/**
 * Is the map's database session managed in mixed mode?
 */
public boolean isMixedManagedDBsession() {
return mixedManagedDBsession;
}/**
 * Answers true if a map with this java name is registered in the system.
 *
 */
public boolean isNew() {

if ((JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(getJavaName()) != null) {
  return true;
	}

return false;
}/**
 * Is the receiver, or one of its super maps, the parent of the association?
 *
 * @param    assoc                          JDBAssociationMap
 */
public boolean isParentOfRelation(JDBAssociationMap assoc) throws Exception {
JDBClassMap parentOfRelation = assoc.getParent();
boolean export;

export = parentOfRelation.equals(this);

// A relation owned by any super map counts too.
if (!export) export = getAllSuperMaps().contains(parentOfRelation);

return export;
}/**
 * Is the map read-only (immutable) or read-write (open for manipulation)?
 */
public boolean isReadOnly() {
return isReadOnly;
}/**
 * Is the map read-only (immutable) or read-write (open for manipulation)?
 */
public void isReadOnly(boolean value) {
    
    this.isReadOnly = value;
    this.wasAltered(true);
    }  /**
   * Whether query result collections are cached.
   */
public boolean isTableCache() {
return isTableCache;
}/**
 * Sets whether query result collections are cached.
 */
public void isTableCache(boolean value) {
    
    this.isTableCache = value;
    this.wasAltered(true);
    }  /**
   * Should the inserted fields be aliased with the table name?
   */
public boolean isTableNameUsedInInsertingFieldsAlias() {
return isTableNameUsedInInsertingFieldsAlias;
}/**
 * Getter for property usedSetNull.
 *
 * @return   Value of property usedSetNull.
 */
public boolean isUsedSetNull() {
return usedSetNull;
}/**
 * Is the map for a view?
 */
public boolean isView() {
return isView;
}/**
 * Is the map for a view?
 */
public void isView(boolean value) {
    
    this.isView = value;
    this.wasAltered(true);
    }  /**
   * Limits the number of rows retrieved for this map.
   */
public void limitInstancesTo(int value) {

setRowsNbrLimit(value);
}/**
 * Cached number of read-only, identity and primary key attributes.
 *
 * @return    int
 */
protected int nbrOfReadOnlyAndPKAttributes() {
JDBAttributeMap attrib;

if (nbrOfReadOnlyAndPKAttributes == -1) {
  synchronized (this) {
    // in case many threads get suspended here
    if (nbrOfReadOnlyAndPKAttributes == -1) {
      nbrOfReadOnlyAndPKAttributes = 0;

      for (int i = 0; i < getAttributeMaps().size(); i++) {
        attrib = (JDBAttributeMap) getAttributeMaps().elementAt(i);

        // Identity columns and primary keys count alongside read-only attributes.
        if (attrib.isReadOnly() || attrib.isIdentityColumn() || attrib.isPrimaryKey())
          nbrOfReadOnlyAndPKAttributes++;
      	}
    	}
  	}
	}

return nbrOfReadOnlyAndPKAttributes;
}/**
 * Cached number of read-only and identity attributes.
 *
 * @return    int
 */
protected int nbrOfReadOnlyAttributes() {
JDBAttributeMap attrib;

// -1 marks a count not yet taken; once counted, the value is kept.
if (nbrOfReadOnlyAttributes == -1) {
  synchronized (this) {
    // in case many threads get suspended here
    if (nbrOfReadOnlyAttributes == -1) {
      nbrOfReadOnlyAttributes = 0;

      for (int i = 0; i < getAttributeMaps().size(); i++) {
        attrib = (JDBAttributeMap) getAttributeMaps().elementAt(i);

        if (attrib.isReadOnly() || attrib.isIdentityColumn())
          nbrOfReadOnlyAttributes++;
      	}
    	}
  	}
	}

return nbrOfReadOnlyAttributes;
}/**
 * Removes the given sub map, and the first level sub maps
 * no longer registered in the system.
 */
public void privateRemoveSubMap(JDBClassMap subMap) {

if (subMap != null && hasFirstLevelSubMap(subMap)) {
  firstLevelSubMaps.removeElement(subMap);
  allSubMaps.removeElement(subMap);
  wasAltered(true);
	}

Vector vtemp = new Vector();
JDBClassMap temp;

// First level sub maps no longer registered in the system are dropped too, while allSubMaps loses
// only the given map. They are collected first so the vector is not changed while it is being
// iterated.
for (int i = 0; i < firstLevelSubMaps.size(); i++) {
  temp = (JDBClassMap) firstLevelSubMaps.elementAt(i);
    
    if (JDBSystem.getInstance().getJavaMapsHolder().get(temp.getJavaName()) == null) {
    	vtemp.addElement(temp);
    	}
  }

for (int i = 0; i < vtemp.size(); i++) {
  firstLevelSubMaps.removeElement(vtemp.elementAt(i));
  wasAltered(true);
  }
}/**
 * Removes an object from the object cache.
 *
 * @param    obj                            JDBPersistentObject
 */
protected void removeFromCache(JDBPersistentObject obj) {

// Any removal also clears every cached query result when table caching is on.
cache.remove(JDBPersistentObject.cacheKey(obj.keyValues()));

// Tie in with table caches.
resetCollectionCache();
}/**
 * Resets the caches.
 *
 */
public static void resetAllCaches() {
JDBClassMap classMap;

Enumeration elements = JDBSystem.getInstance().getJavaMapsHolder().elements();

while (elements.hasMoreElements()) {
  classMap = (JDBClassMap) elements.nextElement();

  classMap.resetCache();
  classMap.resetCollectionCache();
	}
}/**
 * Clears the object cache if a global or global weak cache is used.
 *
 */
public void resetCache() {

// Only a cache that is in use and global or weak is cleared; a map with neither flag keeps its
// entries.
if (!isCacheUsed()) return;
if (!isGlobalCache() && !isGlobalWeakCache()) return;

cache.clear();
}/**
 * Clears the collection cache if the table cache is used.
 *
 */
public void resetCollectionCache() {

if (!isTableCache()) return;

collectionCache.clear();
}/**
 * Reset superMaps.
 */
public void resetSuperMaps() {

superMaps = null;
}/**
 * Setter for property additionalWhereClause.
 *
 * @param    where                          String
 */
public void setAdditionalWhereClause(String where) {

// Null stays null; other values lose surrounding whitespace.
if (where != null) where = where.trim();

this.wasAltered(true);
additionalWhereClause = where;
}/**
 * Sets the associationMaps.
 *
 * @param    v                              Vector
 */
private void setAssociationMaps(Vector v) {
associationMaps = v;
}/**
 * Sets the attributeMaps.
 *
 * @param    v                              Vector
 */
private void setAttributeMaps(Vector v) {
attributeMaps = v;
}/**
 * Set the name of the broker class.  It resets the broker, which is created once some
 * object asks for it.
 *
 * @param    aClassName                     String
 */
public synchronized void setBrokerClassName(String aClassName) {
this.wasAltered(true);

brokerClassName = aClassName;
// Clearing broker makes the next getBroker look up the new name; the static brokers table keeps
// instances created earlier.
broker = null;
}/**
 * Sets the className.
 *
 * @param    aName                          String
 */
public void setClassName(String aName) {

setJavaName(aName);
wasAltered(true);
}/**
 * Setter for the property databaseAttributeMaps.
 *
 * @param    h                              Hashtable
 */
private void setDatabaseAttributeMaps(Hashtable h) {
databaseAttributeMaps = h;
}/**
 * Sets the databasePrimaryKeys.
 *
 * @param    v                              Vector
 */
private void setDatabasePrimaryKeys(Vector v) {
databasePrimaryKeys = v;
}/**
 * Cache the value in this instance variable to improve performance.
 */
protected synchronized void setDeleteStmt(String value) {
deleteStmt = value;
}/**
 * Setter for property fieldsString.
 *
 * @param    s                              java.lang.String
 */
protected synchronized void setFieldsString(String s) {
fieldsString = s;
}/**
 * Setter for the property globalWeakCache.
 * Turning it on also turns on the use of the cache.
 *
 * @param    newGlobalWeakCache             boolean
 */
public void setGlobalWeakCache(boolean newGlobalWeakCache) {

globalWeakCache = newGlobalWeakCache;
this.wasAltered(true);

// Weak caching implies cache use; turning it off leaves isCacheUsed on.
if (newGlobalWeakCache) isCacheUsed(true);
}/**
 * Sets the helperMaps.
 *
 * @param    v                              Vector
 */
private void setHelperMaps(Vector v) {
helperMaps = v;
}/**
 * Setter for property insertFieldsString.
 *
 * @param    s                              java.lang.String
 */
protected synchronized void setInsertFieldsString(String s) {
insertFieldsString = s;
}/**
 * Cache the value in this instance variable to improve performance.
 */
protected synchronized void setInsertStmt(String value) {
insertStmt = value;
}/**
 * Setter for property isTableNameUsedInInsertingFieldsAlias.
 *
 * @param    newIsTableNameUsedInFieldAlias  boolean
 */
public void setIsTableNameUsedInInsertingFieldsAlias(boolean newIsTableNameUsedInFieldAlias) {

isTableNameUsedInInsertingFieldsAlias = newIsTableNameUsedInFieldAlias;
}/**
 * Setter for the property javaAttributeMaps.
 *
 * @param    h                              Hashtable
 */
private void setJavaAttributeMaps(Hashtable h) {
javaAttributeMaps = h;
}/**
 * Sets the javaPrimaryKeys.
 *
 * @param    v                              Vector
 */
private void setJavaPrimaryKeys(Vector v) {
javaPrimaryKeys = v;
}/**
 * Setter for javaSuperclassName.
 *
 */
public void setJavaSuperclassName(String className) {
javaSuperclassName = className;
}/**
 * Set the name of the map initializer class.
 *
 * @param    aClassName                     String
 */
public void setMapInitializerClassName(String aClassName) {

this.wasAltered(true);
mapInitializerClassName = aClassName;
}/**
 * Sets mixed session management; turning it on turns off internal session management.
 */
public void setMixedManagedDBsession(boolean newMixedManagedDBsession) {
mixedManagedDBsession = newMixedManagedDBsession;
// Turning mixed mode off leaves internal management as it is.
if (mixedManagedDBsession) isInternallyManagedDBsession(false);
}/**
 * Cache the value in this instance variable to improve performance.
 */
protected synchronized void setPreparedSetClause(String s) {
preparedSetClause = s;
}/**
 * Setter for property retrieveStmt.
 *
 * @param    value                          java.util.Hashtable
 */
protected synchronized void setRetrieveStmt(Hashtable value) {
retrieveStmt = value;
}/**
 * Sets the rowsNbrLimit.
 *
 * @param    value                              limiting nbr of rows
 */
protected void setRowsNbrLimit(int value) {

rowsNbrLimit = value;
this.wasAltered(true);
}/**
 * Setter for submaps.
 *
 * @param    v                              Vector
 */
public void setSubMaps(Vector v) {
firstLevelSubMaps = v;
}/**
 * Sets the discriminator value identifying this map among the sub maps of its super map.
 */
public void setSubTypeDiscriminatorValue(Object value) {
this.subTypeDiscriminatorValue = value;
}/**
 * Sets the superMaps.
 *
 * @param    v                              Vector
 */
private void setSuperMaps(Vector v) {
superMaps = v;
}/**
 * Sets the tableName.
 *
 * @param    aName                          String
 */
public void setTableName(String aName) {

setDatabaseName(aName);
this.wasAltered(true);
}/**
 * Cache the value in this instance variable to improve performance.
 */
protected synchronized void setUpdateStmt(String value) {
updateStmt = value;
}/**
 * Setter for property usedSetNull.
 *
 * @param    newUsedSetNull                 boolean
 */
public void setUsedSetNull(boolean newUsedSetNull) {

usedSetNull = newUsedSetNull;
}/**
 * Answers the number of attribute maps.
 *
 */
public int size() {
return getAttributeMaps().size();
}/**
 * Used for tools.
 */
public String toString() {
String helpers = "";

for (int i = 0; i < getHelperMaps().size(); i++) {
  JDBHelperMap helper = (JDBHelperMap) getHelperMaps().elementAt(i);
  helpers = helpers + " >> " + helper.getDatabaseName();
	}

return "JDBClassMap { " + super.toString() + helpers + " }";
}/**
 * Answers whether the map was altered.
 */
public boolean wasAltered() {

return wasAlteredByUI;
}/**
 * Sets whether the map was altered.
 */
public void wasAltered(boolean value) {

wasAlteredByUI = value;
}}
