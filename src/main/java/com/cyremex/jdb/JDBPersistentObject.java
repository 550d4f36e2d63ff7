package com.cyremex.jdb;

import com.cyremex.util.EnfinDictionary;
import com.cyremex.util.Evaluator;
import com.cyremex.util.NullWrapperDictionary;
import com.cyremex.util.ObjectAccessException;
import com.cyremex.util.ObjectPoolException;
import com.cyremex.util.XmlParsingException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Base class for persistent classes.
 */
public class JDBPersistentObject implements Serializable {

    private boolean isMarkedDeleted = false;
    private boolean isGarbageCollected = false;
    private boolean isDirty = false;
    private java.util.Hashtable isDirtyForMap = new java.util.Hashtable(1);
    private boolean isSavedInDatabase = false;
    private boolean wasCascadeDeletedByParent = false;
    private Vector keyValues;
    private transient JDBClassMap map;
    private String mapName = null;
    private String sessionName;
    private Vector roleBrokers = new Vector(0, 1);
    private String className;
    private EnfinDictionary commitDict = new EnfinDictionary();
    private Integer updateController = new Integer(0);

    private static final String SEPARATOR = "\u0001";
    static Class persistentObjectClass;
    static Class objectClass;
    static Class integerClass;

    private void addKeyValue(char keyValue) {
        keyValues.addElement(new Character(keyValue));
    }

    private void addKeyValue(int keyValue) {
        keyValues.addElement(new Integer(keyValue));
    }

    private void addKeyValue(Object keyValue) {
        keyValues.addElement(keyValue);
    }

    private void addKeyValue(boolean keyValue) {
        keyValues.addElement(new Boolean(keyValue));
    }

    private void addRoleBroker(JDBRoleBroker roleBroker) {
        roleBrokers.addElement(roleBroker);
    }

    /**
     * THIS METHOD WORKS ONLY FOR cache_type = global or global_weak
     */
    protected static void addToCollectionCache(String sqlSelect,
            Vector collection, JDBClassMap map, JDBSession session) {
        // trap for conventional cache usage
        if (!map.isCacheUsed()) {
            return;
        }

        // trap for not table cache
        if (!map.isTableCache()) {
            return;
        }

        // trap for cache related to a server session
        if (!map.isGlobalCache() && !map.isGlobalWeakCache()) {
            return;
        }
        map.addToCollectionCache(sqlSelect, (Vector) collection.clone());
    }

    /**
     * Makes a dictionary of this object based on the given map, keyed by
     * database names.
     */
    public EnfinDictionary asDatabaseDictionary(JDBClassMap aMap) {
        EnfinDictionary dict = asDictionary(aMap);
        return toDatabaseKeyDict(aMap, dict);
    }

    /**
     * Makes a dictionary of the database primary key names and their values,
     * based on the given map or the current map if null.
     */
    protected EnfinDictionary asDatabaseKeyDict(JDBClassMap map) {
        map = map == null ? map() : map;
        Vector databasePk = map.getDatabasePrimaryKeys();
        EnfinDictionary dict = new EnfinDictionary(databasePk.size());
        for (int i = 0; i < databasePk.size(); i++) {
            String pkName = (String) databasePk.elementAt(i);
            JDBAttributeMap attributeMap = (JDBAttributeMap) map
                    .getDatabaseAttributeMaps().get(pkName);
            Object value = attributeMap
                    .invokeGetter(this, attributeMap.getterName());
            dict.put(attributeMap.getDatabaseName(), value);
        }
        return dict;
    }

    /**
     * Makes a Dictionary of this object, base on the jdbMap or the current map
     * if JDBMap is null. If JDBMap is NULL, the map parameter is automatically
     * associated with the this object map.
     */
    public EnfinDictionary asDictionary(JDBClassMap map) {
        if (map == null) {
            map = this.map();
        }
        EnfinDictionary dict = new EnfinDictionary(map.size());
        for (int i = 0; i < map.size(); i++) {
            JDBAttributeMap attributeMap = (JDBAttributeMap) map
                    .getAttributeMaps().elementAt(i);
            Object value = attributeMap
                    .invokeGetter(this, attributeMap.getterName());
            dict.put(attributeMap.getJavaName(), value);
        }
        return dict;
    }

    /**
     * Internal method used to convert the keyValues of the current object into
     * key/values Hashtable.
     */
    public Hashtable asKeyDict() {
        Hashtable dict = new Hashtable(this.javaKeyNames().size());
        for (int i = 0; i < this.javaKeyNames().size(); i++) {
            if (this.keyValues().elementAt(i) != null) {
                dict.put(this.javaKeyNames().elementAt(i), this.keyValues()
                        .elementAt(i));
            }
        }
        return dict;
    }

    /**
     * Obtain the broker for the current map.
     */
    private JDBObjectBroker broker() {
        return this.map().getBroker();
    }

    /**
     * Obtain the broker for a class.
     */
    private static JDBObjectBroker broker(String className) {
        return map(className).getBroker();
    }

    /**
     * Builds the cache key from the primary key values found in keyDict,
     * looked up by database name first, then by java name.
     */
    protected static String cacheKey(JDBClassMap m, Hashtable keyDict) {
        Vector kValues = new Vector(3, 1);
        for (int i = 0; i < m.getJavaPrimaryKeys().size(); i++) {
            Object o = keyDict.get(m.getDatabasePrimaryKeys().elementAt(i));
            if (o == null) {
                o = keyDict.get(m.getJavaPrimaryKeys().elementAt(i));
            }
            if (o != null) {
                kValues.addElement(o);
            }
        }
        return cacheKey(kValues);
    }

    protected static String cacheKey(Vector keys) {
        StringBuffer str = new StringBuffer(100);
        for (int i = 0; i < keys.size(); i++) {
            str.append(keys.elementAt(i).toString()).append(SEPARATOR);
        }
        String returnString = str.toString();
        str = null;
        return returnString;
    }

    /**
     * Attempt to cast down an object to proper sub type map.
     */
    public JDBPersistentObject castDownToSubType() throws SQLException,
            RollbackException, ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return castDownToSubType(session);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Attempt to cast down an object to proper sub type map.
     */
    public JDBPersistentObject castDownToSubType(JDBSession session)
            throws SQLException, RollbackException, ObjectAccessException {
        if (!isPersistent()) {
            return this;
        }

        JDBClassMap myMap = this.map();
        JDBAttributeMap superTypeDiscriminator = myMap
                .getSuperTypeDiscriminator();
        if (superTypeDiscriminator == null) {
            return this;
        }

        Object discriminatorValue = superTypeDiscriminator.invokeGetter(this);
        if (discriminatorValue == null) {
            return this;
        }

        JDBClassMap subMap = myMap.getSubMapForDiscriminator(discriminatorValue);
        if (subMap == null) {
            return this;
        }

        if (myMap.equals(subMap)) {
            return this;
        }

        Hashtable keys = null;
        if (!myMap.getDatabaseName().equals(subMap.getDatabaseName())) {
            Vector superPk = myMap.getJavaPrimaryKeys();
            Vector subPk = subMap.getJavaPrimaryKeys();
            int superPksize = superPk.size();
            keys = new Hashtable(superPksize);
            for (int k = 0; k < superPksize; k++) {
                String superPkName = (String) superPk.elementAt(k);
                String subPkName = (String) subPk.elementAt(k);
                JDBAttributeMap superPkAttr = (JDBAttributeMap) myMap
                        .getJavaAttributeMaps().get(superPkName);
                Object superPkValue = superPkAttr.invokeGetter(this,
                        superPkAttr.getterName());
                keys.put(subPkName, superPkValue);
            }
        } else {
            keys = this.asKeyDict();
        }
        JDBPersistentObject newObject = retrieve(subMap.getJavaName(), session,
                keys);
        if (newObject != null) {
            return newObject.castDownToSubType(session);
        }
        return null;
    }

    /**
     * Internal method to decide saving order. This method returns the following
     * values: 0 = no relations found -1 = there is at least one childrenList.
     * No identifying relations. 1 = there is at least one parent. No
     * identifying relations. -2 = there is at least one identifying childrenList
     * 2 = there is at least one identifying parent
     */
    protected final int check2WayDBSavingOrderWith(JDBPersistentObject candidate) {
        int relationCode = checkDBSavingOrderWith(candidate, true);
        if (relationCode == 0) {
            relationCode = (-1) * candidate.checkDBSavingOrderWith(this, true);
        }
        return relationCode;
    }

    /**
     * Wrapper to act as callable method
     */
    protected final int checkDBSavingOrderWith(JDBPersistentObject candidate) {
        return checkDBSavingOrderWith(candidate, true);
    }

    /**
     * Internal method to decide saving order. This method returns the following
     * values: 0 = no relations found -1 = there is at least one children. No
     * identifying relations. 1 = there is at least one parent. No identifying
     * relations. -2 = there is at least one identifying children 2 = there is
     * at least one identifying parent
     */
    private final int checkDBSavingOrderWith(JDBPersistentObject candidate,
            boolean reportsRecursivity) {

        Vector allAssocBetween = findAllRuntimeAssociationWith(candidate);

        if (allAssocBetween.size() == 0) {
            return 0;
        }

        boolean foundParents = false;
        boolean foundChidren = false;
        boolean isMandatoryRelationship = false;
        JDBAssociationMap identifiableRelationship = null;
        String test = "";
        int relType = 0;
        int returnCode = 0;
        int i;
        JDBAssociationMap assoc = null;

        for (i = 0; i < allAssocBetween.size(); i++) {
            assoc = (JDBAssociationMap) allAssocBetween.elementAt(i);
            relType = checkRelationTypeWith(candidate, assoc);
            returnCode = relType;
            if (relType == 1) {
                foundParents = true;
            }
            if (relType == -1) {
                foundChidren = true;
            }
            isMandatoryRelationship = assoc.isMandatoryRelationship();
            if (isMandatoryRelationship) {
                identifiableRelationship = assoc;
                returnCode = relType + relType;
                test += returnCode;
            }
        }

        if (foundParents && foundChidren) {
            if (identifiableRelationship != null) {
                if ((test.replaceAll("-2", "").indexOf("2") != -1) && (test.indexOf("-2") != -1)) {
                    // they cannot be unequivocally saved. Mutual dependency
                    // &
                    // two or more parents required
                    throw new MappingException(
                            "Found more than one identifiable relation between "
                                    + candidate + " and " + this
                                    + " that requires to be saved first."
                                    + " Mutual dependency found, cannot save objects");
                }
                if (test.replaceAll("-2", "").indexOf("2") != -1) {
                    returnCode = 2;
                } else {
                    returnCode = -2;
                }
            }
        } else if (foundParents) {
            if (test.indexOf("2") != -1) {
                returnCode = 2;
            } else {
                returnCode = 1;
            }
        } else {
            if (test.indexOf("-2") != -1) {
                returnCode = -2;
            } else {
                returnCode = -1;
            }
        }
        return returnCode;
    }

    /**
     * Quick check of persistent status of an object.
     */
    public void checkPersistentStatus() throws SQLException, RollbackException,
            ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            checkPersistentStatus(session);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Quick check of persistent status of an object.
     */
    public void checkPersistentStatus(JDBSession session) throws SQLException,
            RollbackException, ObjectAccessException {
        if (this.isIdentifiable()) {
            boolean wasPersistent = isPersistent();

            Vector v = retrieveAllKeys(this.map().getJavaName(), session,
                    this.asKeyDict());
            if (v.size() > 1) {
                throw new UnexpectedValueRuntimeException(
                        "Found more than one database row for: " + this);
            }

            isPersistent(v.size() == 1);
            // If object was not persistent and is now found in the database,
            // the commit Dict has to be taken from the stored object
            if (isPersistent() && !wasPersistent) {
                JDBPersistentObjectKey key = (JDBPersistentObjectKey) v
                        .firstElement();
                JDBPersistentObject updateTargetObject = retrieve(this.map()
                        .getJavaName(), session, key.getKeyDict());
                if (updateTargetObject == null) {
                    isSavedInDatabase(false);
                } else {
                    this.commitDict = updateTargetObject.getCommitDict();
                    this.isDirtyForMap = new Hashtable();
                }
            }
        } else {
            isSavedInDatabase(false);
        }
    }

    /**
     * Internal method to decide the kind of relation (if any) between two
     * objects. This method check for the immediate type of relation and does
     * not consider indirect relations. This method returns the following
     * values: 0 = no relations found -1 = children. 1 = parent.
     */
    protected final int checkRelationTypeWith(
            JDBPersistentObject candidate, JDBAssociationMap assoc) {
        if (assoc == null) {
            return 0;
        }

        JDBClassMap parentOfRelation = assoc.getParent();
        boolean recursive = assoc.isRecursive();
        // verify for recursive types
        if (recursive) {
            for (int k = 0; k < assoc.getForeignKeyAttributes().size(); k++) {
                String fkName = (String) assoc.getForeignKeyAttributes()
                        .elementAt(k);
                JDBAttributeMap fk = assoc.getClassMap()
                        .findJavaAttributeMapFor(fkName);
                if (fk.isPrimaryKey()) {
                    return 1;
                }

                String tkName = (String) assoc.getTargetKeyAttributes()
                        .elementAt(k);
                JDBAttributeMap tk = assoc.getTargetClassMap()
                        .findJavaAttributeMapFor(tkName);
                if (tk.isPrimaryKey()) {
                    return -1;
                }

                if (fk.isNotNullable()) {
                    return 1;
                }

                if (tk.isNotNullable()) {
                    return -1;
                }
            }
            // Recursive relations default to parent
            return 1;
        }

        if (parentOfRelation.equals(this.map())) {
            return 1;
        }

        if (parentOfRelation.equals(candidate.map())) {
            return -1;
        }

        if (this.map().getAllSuperMaps().contains(parentOfRelation)) {
            return 1;
        }

        if (candidate.map().getAllSuperMaps().contains(parentOfRelation)) {
            return -1;
        }
        return 0;
    }

    /**
     * Returns a list of all direct and indirect persistent objects associated
     * in children relation with the current object.
     */
    public Vector childrenList() {
        return new DependencyLinearMatrix(this).ascendingParser();
    }

    /**
     * Returns a Vector containing the uniqueSignaturePK of all persistent
     * objects in the collection.
     */
    public static Vector collectionAsUniquePK(Vector pos) {
        Vector result = new Vector();
        if (pos != null) {
            for (int i = 0; i < pos.size(); i++) {
                result.addElement(((JDBPersistentObject) pos.elementAt(i))
                        .uniqueSignaturePK());
            }
            return result;
        }
        return result;
    }

    /**
     * Return the primary keys defined in the DB tables for this class.
     */
    public Vector databaseKeyNames() {
        return this.map().getDatabasePrimaryKeys();
    }

    /**
     * Return the primary keys defined in the DB tables for this class.
     */
    protected static Vector databaseKeyNames(String className) {
        return map(className).getDatabasePrimaryKeys();
    }

    /**
     * Returns the name of the database table associated with the current
     * persistent object.
     */
    public final String databaseName() {
        return this.map().getDatabaseName();
    }

    /**
     * Removes persistent object from underlaying database.
     * 
     * @return number of deleted database rows
     */
    public int delete() throws SQLException, RollbackException,
            ObjectAccessException, ConcurrencyException, ObjectPoolException {
        JDBSession session = null;
        int deletedRows = 0;
        try {
            session = JDBSystem.acquireConnection();
            session.beginInternalTransaction();
            deletedRows = this.delete(session);
            session.commitInternalTransaction();
        } catch (ObjectPoolException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (SQLException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (RollbackException e) {
            throw e;
        } catch (ConcurrencyException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (ObjectAccessException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (RuntimeException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (Error e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
        return deletedRows;
    }

    /**
     * Removes persistent object from underlaying database.
     * 
     * @return number of deleted database rows
     */
    public int delete(JDBSession session) throws SQLException,
            RollbackException, ObjectAccessException, ConcurrencyException,
            ObjectPoolException {
        // verify the presence of the DBSession
        if (session == null) {
            throw new UnexpectedValueRuntimeException(
                    "Database session cannot be null.");
        }
        this.isMarkedDeleted(true);
        return this.broker().save(this, session);
    }

    /**
     * Exchange assigned Primary-Foreign key between this and candidate
     * objects.
     */
    protected final void exchangeKeysBetween(JDBPersistentObject candidate) {
        this.exchangeKeysWith(candidate);
        candidate.exchangeKeysWith(this);
    }

    /**
     * Exchange assigned Primary-Foreign key between this and candidate
     * objects.
     */
    private final void exchangeKeysWith(JDBPersistentObject candidate) {
        Vector associations = candidate.findAllRuntimeAssociationWith(this);
        for (int i = 0; i < associations.size(); i++) {
            JDBAssociationMap assoc = (JDBAssociationMap) associations
                    .elementAt(i);
            boolean recursive = assoc.getClassMap().equals(
                    assoc.getTargetClassMap());
            if (candidate.isParentOfRelation(assoc)) {
                for (int k = 0; k < assoc.getForeignKeyAttributes().size(); k++) {
                    String fkName = (String) assoc.getForeignKeyAttributes()
                            .elementAt(k);
                    JDBAttributeMap fk = candidate.map()
                            .findJavaAttributeMapFor(fkName);
                    Object fkValue = fk.invokeGetter(candidate, fk
                            .getterName());
                    String tkName = (String) assoc.getTargetKeyAttributes()
                            .elementAt(k);
                    JDBAttributeMap tk = this.map().findJavaAttributeMapFor(
                            tkName);
                    if (recursive && tk.isPrimaryKey()) {
                        // for recursive cases we have to leave primary keys
                        // unmodified for the object that contains the parent
                        continue;
                    }
                    Object[] args = new Object[1];
                    args[0] = fkValue;
                    tk.invokeSetter(this, tk.setterName(), args, this.map()
                            .getJavaName());
                }
            }
            if (this.isParentOfRelation(assoc)) {
                for (int k = 0; k < assoc.getForeignKeyAttributes().size(); k++) {
                    String tkName = (String) assoc.getTargetKeyAttributes()
                            .elementAt(k);
                    JDBAttributeMap tk = this.map().findJavaAttributeMapFor(
                            tkName);
                    Object tkValue = tk.invokeGetter(this, tk.getterName());
                    String fkName = (String) assoc.getForeignKeyAttributes()
                            .elementAt(k);
                    JDBAttributeMap fk = assoc.getClassMap()
                            .findJavaAttributeMapFor(fkName);
                    if (recursive && fk.isPrimaryKey()) {
                        // for recursive cases we have to leave primary keys
                        // unmodified for the object that contains the parent
                        continue;
                    }
                    Object[] args = new Object[1];
                    args[0] = tkValue;
                    fk.invokeSetter(candidate, fk.setterName(), args, candidate
                            .map().getJavaName());
                }
            }
        }
    }

    /**
     * Export primary keys from this objects to foreign keys in candidate
     * object.
     */
    protected final void exportKeysTo(JDBPersistentObject candidate) {
        Vector associations = candidate.findAllRuntimeAssociationWith(this);
        for (int i = 0; i < associations.size(); i++) {
            JDBAssociationMap assoc = (JDBAssociationMap) associations
                    .elementAt(i);
            boolean export = this.isParentOfRelation(assoc);
            if (export) {
                boolean recursive = assoc.getClassMap().equals(
                        assoc.getTargetClassMap());
                for (int k = 0; k < assoc.getForeignKeyAttributes().size(); k++) {
                    String tkName = (String) assoc.getTargetKeyAttributes()
                            .elementAt(k);
                    JDBAttributeMap tk = this.map().findJavaAttributeMapFor(
                            tkName);
                    Object tkValue = tk.invokeGetter(this, tk.getterName());
                    String fkName = (String) assoc.getForeignKeyAttributes()
                            .elementAt(k);
                    JDBAttributeMap fk = assoc.getClassMap()
                            .findJavaAttributeMapFor(fkName);
                    if (recursive && fk.isPrimaryKey()) {
                        // for recursive cases we have to leave primary keys
                        // unmodified for the object that contains the parent
                        continue;
                    }
                    Object[] args = new Object[1];
                    args[0] = tkValue;
                    fk.invokeSetter(candidate, fk.setterName(), args, candidate
                            .map().getJavaName());
                }
            }
        }
    }

    /**
     * Export primary keys from this objects to foreign keys in candidate
     * object, for the given relation only.
     */
    protected final void exportKeysTo(JDBPersistentObject candidate,
            JDBAssociationMap reverseRelation) {
        JDBAssociationMap assoc = reverseRelation;
        if (assoc == null) {
            return;
        }
        boolean export = this.isParentOfRelation(assoc);
        if (export) {
            boolean recursive = assoc.getClassMap().equals(
                    assoc.getTargetClassMap());
            for (int k = 0; k < assoc.getForeignKeyAttributes().size(); k++) {
                String tkName = (String) assoc.getTargetKeyAttributes()
                        .elementAt(k);
                JDBAttributeMap tk = this.map().findJavaAttributeMapFor(tkName);
                Object tkValue = tk.invokeGetter(this, tk.getterName());
                String fkName = (String) assoc.getForeignKeyAttributes()
                        .elementAt(k);
                JDBAttributeMap fk = assoc.getClassMap()
                        .findJavaAttributeMapFor(fkName);
                if (recursive && fk.isPrimaryKey()) {
                    // for recursive cases we have to leave primary keys
                    // unmodified for the object that contains the parent
                    continue;
                }
                Object[] args = new Object[1];
                args[0] = tkValue;
                fk.invokeSetter(candidate, fk.setterName(), args, candidate
                        .map().getJavaName());
            }
        }
    }

    /**
     * Export primary keys from this objects to foreign keys in candidate
     * object, only for relations with the given role name.
     */
    protected final void exportKeysTo(JDBPersistentObject candidate,
            String reverseRelationRoleName) {
        Vector associations = candidate.findAllRuntimeAssociationWith(this);
        for (int i = 0; i < associations.size(); i++) {
            JDBAssociationMap assoc = (JDBAssociationMap) associations
                    .elementAt(i);
            boolean export = this.isParentOfRelation(assoc);
            if (export && assoc.getRoleName().equals(reverseRelationRoleName)) {
                boolean recursive = assoc.getClassMap().equals(
                        assoc.getTargetClassMap());
                for (int k = 0; k < assoc.getForeignKeyAttributes().size(); k++) {
                    String tkName = (String) assoc.getTargetKeyAttributes()
                            .elementAt(k);
                    JDBAttributeMap tk = this.map().findJavaAttributeMapFor(
                            tkName);
                    Object tkValue = tk.invokeGetter(this, tk.getterName());
                    String fkName = (String) assoc.getForeignKeyAttributes()
                            .elementAt(k);
                    JDBAttributeMap fk = assoc.getClassMap()
                            .findJavaAttributeMapFor(fkName);
                    if (recursive && fk.isPrimaryKey()) {
                        // for recursive cases we have to leave primary keys
                        // unmodified for the object that contains the parent
                        continue;
                    }
                    Object[] args = new Object[1];
                    args[0] = tkValue;
                    fk.invokeSetter(candidate, fk.setterName(), args, candidate
                            .map().getJavaName());
                }
            }
        }
    }

    /**
     * Finalization routine that removes the object from the global weak
     * cache.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        JDBClassMap map = this.map();
        if (map == null) {
            return;
        }
        if (map.isGlobalWeakCache()) {
            map.getCache().remove(cacheKey(this.keyValues()));
        }
    }

    /**
     * Returns list of all associationMaps of this object's role brokers whose
     * roles contain the candidate.
     */
    protected Vector findAllRuntimeAssociationWith(
            JDBPersistentObject candidate) {
        Vector runtimeAssoc = new Vector();
        JDBAssociationMap associationMap = null;
        Vector roleBrokers = this.getRoleBrokers();
        for (int i = 0; i < roleBrokers.size(); i++) {
            JDBRoleBroker roleBroker = (JDBRoleBroker) roleBrokers
                    .elementAt(i);
            associationMap = roleBroker.getAssociationMap();
            Vector roles = roleBroker.getRoleAsVector();
            for (int n = 0; n < roles.size(); n++) {
                JDBPersistentObject role = (JDBPersistentObject) roles
                        .elementAt(n);
                if (role.equals(candidate)) {
                    runtimeAssoc.addElement(associationMap);
                }
            }
        }
        return runtimeAssoc;
    }

    /**
     * Returns the first association map of this class targeting the
     * candidate's map, or null.
     */
    protected JDBAssociationMap findFirstAssociationWith(
            JDBPersistentObject candidate) {
        JDBAssociationMap assoc = null;
        for (int i = 0; i < this.map().getAssociationMaps().size(); i++) {
            assoc = (JDBAssociationMap) this.map().getAssociationMaps()
                    .elementAt(i);
            if (assoc.getTargetClassMap().equals(candidate.map())) {
                break;
            }
            assoc = null;
        }
        return assoc;
    }

    /**
     * Factory method to instantiate an object based on
     * JDBPersistentObjectKey passed values.
     */
    public static JDBPersistentObject fromPersistentObjectKey(
            JDBPersistentObjectKey poKey) throws SQLException,
            RollbackException, ObjectAccessException, ObjectPoolException {
        return poKey.getPersistentObject();
    }

    /**
     * Factory method to instantiate an object based on
     * JDBPersistentObjectKey passed values.
     */
    public static JDBPersistentObject fromPersistentObjectKey(
            JDBPersistentObjectKey poKey, JDBSession session)
            throws SQLException, RollbackException, ObjectAccessException,
            ObjectPoolException {
        return poKey.getPersistentObject(session);
    }

    /**
     * Builds the objects hierarchy based on the XML passed argument. This
     * method returns a Vector of objects deserialized from the input XML.
     */
    public static Vector fromXml(String xml) throws ObjectAccessException,
            XmlParsingException {
        return XmlBroker.fromXml(xml, new NullWrapperDictionary());
    }

    /**
     * Builds the objects hierarchy based on the XML passed argument. This
     * method returns a Vector of objects deserialized from the input XML.
     */
    public static Vector fromXml(String xml,
            NullWrapperDictionary translationDict)
            throws ObjectAccessException, XmlParsingException {
        return XmlBroker.fromXml(xml, translationDict);
    }

    /**
     * Builds the objects hierarchy based on the XML file passed argument. This
     * method returns a Vector of objects deserialized from the input XML.
     */
    public static Vector fromXmlFile(String fileName)
            throws ObjectAccessException, XmlParsingException, IOException,
            FileNotFoundException {
        return fromXmlFile(fileName, new NullWrapperDictionary());
    }

    /**
     * Builds the objects hierarchy based on the XML file passed argument. This
     * method returns a Vector of objects deserialized from the input XML.
     */
    public static Vector fromXmlFile(String fileName,
            NullWrapperDictionary translationDict)
            throws ObjectAccessException, XmlParsingException, IOException,
            FileNotFoundException {
        return XmlBroker.fromXmlFile(fileName, translationDict);
    }

    /**
     * Returns current class name.
     */
    protected String getClassName() {
        if (this.className == null) {
            this.className = this.getClass().getName();
        }
        return this.className;
    }

    /**
     * Returns the dictionary of last committed attribute values.
     */
    public EnfinDictionary getCommitDict() {
        return commitDict;
    }

    /**
     * Attempt to resolve object request from global or session cache.
     */
    protected static JDBPersistentObject getFromCache(JDBSession session,
            JDBClassMap aMap, Hashtable whereDict) {
        // trap for conventional cache usage
        if (!aMap.isCacheUsed()) {
            return null;
        }

        if (whereDict == null) {
            return null;
        }
        if (whereDict.size() == 0) {
            return null;
        }

        if (aMap.isGlobalCache() || aMap.isGlobalWeakCache()) {
            return aMap.getFromCache(cacheKey(aMap, whereDict));
        }
        if (session == null) {
            return null;
        }
        return session.getFromCache(uniqueSignature(aMap, whereDict));
    }

    /**
     * Do select from cache and don't go to database.
     */
    protected static Vector getFromCollectionCache(JDBSession session,
            JDBClassMap aMap, String sqlSelect) {
        // trap for conventional cache usage
        if (!aMap.isCacheUsed()) {
            return null;
        }

        // trap for not table cache
        if (!aMap.isTableCache()) {
            return null;
        }

        // trap for global session
        if (!aMap.isGlobalCache() && !aMap.isGlobalWeakCache()) {
            return null;
        }
        return aMap.getFromCollectionCache(sqlSelect);
    }

    /**
     * Returns the previously instantiated objects, or roles, via a relation,
     * without realizing them.
     */
    public final Object getPreviosRetrievedRole(String roleName) {
        JDBRoleBroker roleBroker = getRoleBroker(roleName);

        if (roleBroker == null) {
            roleBroker = new JDBRoleBroker(roleName, this);
            addRoleBroker(roleBroker);
        }
        return roleBroker.getRole();
    }

    /**
     * Returns the instantiated objects, or roles, via a relation.
     */
    public final Object getRole(String roleName) throws SQLException,
            RollbackException, ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return getRole(roleName, session, false);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Returns the instantiated objects, or roles, via a relation.
     */
    public final Object getRole(String roleName, JDBSession session)
            throws SQLException, RollbackException, ObjectAccessException {
        return getRole(roleName, session, false);
    }

    /**
     * Returns the instantiated objects, or roles, via a relation.
     */
    public final Object getRole(String roleName, JDBSession session,
            String customOrderBy, String customWhereClause, boolean castDown)
            throws SQLException, RollbackException, ObjectAccessException {
        JDBRoleBroker roleBroker = getRoleBroker(roleName);

        if (roleBroker == null) {
            roleBroker = new JDBRoleBroker(roleName, this);
            addRoleBroker(roleBroker);
        }
        return roleBroker.realizeRole(session, customOrderBy,
                customWhereClause, castDown).getRole();
    }

    /**
     * Returns the instantiated objects, or roles, via a relation.
     */
    public final Object getRole(String roleName, JDBSession session,
            String customOrderBy, boolean castDown) throws SQLException,
            RollbackException, ObjectAccessException {
        return getRole(roleName, session, customOrderBy, null, castDown);
    }

    /**
     * Returns the instantiated objects, or roles, via a relation.
     */
    public final Object getRole(String roleName, JDBSession session,
            boolean castDown) throws SQLException, RollbackException,
            ObjectAccessException {
        return getRole(roleName, session, null, castDown);
    }

    /**
     * Returns the instantiated objects, or roles, via a relation.
     */
    public final Object getRole(String roleName, String customOrderBy,
            String customWhereClause, boolean castDown) throws SQLException,
            RollbackException, ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return getRole(roleName, session, customOrderBy, customWhereClause,
                    castDown);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Returns the instantiated objects, or roles, via a relation.
     */
    public final Object getRole(String roleName, String customOrderBy,
            boolean castDown) throws SQLException, RollbackException,
            ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return getRole(roleName, session, customOrderBy, null, castDown);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Returns the instantiated objects or roles via a relation.
     */
    public final Object getRole(String roleName, boolean castDown)
            throws SQLException, RollbackException, ObjectAccessException,
            ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return getRole(roleName, session, null, castDown);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Internal method for access roleBroker
     */
    protected JDBRoleBroker getRoleBroker(String roleName) {
        JDBRoleBroker roleBroker = null;

        for (int i = 0; i < this.getRoleBrokers().size(); i++) {
            roleBroker = (JDBRoleBroker) this.getRoleBrokers().elementAt(i);
            if (roleBroker.getAssociationMap().getRoleName().equals(roleName)) {
                return roleBroker;
            }
        }
        return null;
    }

    /**
     * Internal method for accessing list of it's roleBrokers.
     */
    protected Vector getRoleBrokers() {
        return roleBrokers;
    }

    /**
     * Returns the session name, "default" if none was set.
     */
    public final String getSessionName() {
        if (this.sessionName == null) {
            return "default";
        }
        return sessionName;
    }

    public final Integer getUpdateController() {
        return updateController;
    }

    /**
     * Returns the last committed value of the map's update controller
     * attribute, or null.
     */
    public final Object getUpdateControllerLastValue(JDBClassMap map) {
        JDBAttributeMap attributeMap = map.getUpdateController();
        Object commitValue = null;
        if (attributeMap != null) {
            // Retrieve previous value (can be null)
            commitValue = this.getCommitDict().get(
                    map.getJavaName() + "." + attributeMap.getJavaName());
        }
        return commitValue;
    }

    /**
     * Returns true if any related map has an autoincrementor.
     */
    protected boolean hasAutoIncrementor() {
        Vector maps = this.map().allRelatedMaps(true);
        for (int i = 0; i < maps.size(); i++) {
            JDBClassMap aMap = (JDBClassMap) maps.elementAt(i);
            if (aMap.hasAutoIncrementor()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if any related map has an identity column.
     */
    protected boolean hasIdentityColumn() {
        Vector maps = this.map().allRelatedMaps(true);
        for (int i = 0; i < maps.size(); i++) {
            JDBClassMap aMap = (JDBClassMap) maps.elementAt(i);
            if (aMap.hasIdentityColumn()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if the map (or the current map if null) defines the named
     * requisite method.
     */
    protected boolean hasRequisiteMethod(JDBClassMap aMap, String methodName) {
        if (aMap == null) {
            aMap = this.map();
        }
        Method reqMethod = (Method) aMap.getRequisiteMethods().get(methodName);
        if (reqMethod != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if this object has dependent objects that are modified.
     */
    protected final boolean hasRolesModified() {
        return hasRolesModified(new Vector());
    }

    private final boolean hasRolesModified(Vector processedObjects) {
        if (processedObjects.contains(this)) {
            return false;
        }
        processedObjects.addElement(this);
        JDBTree tree = this.broker().buildAssociationTree(this, false);
        JDBTree node;
        JDBPersistentObject dependent;
        Vector allAsoc;
        JDBAssociationMap assoc;
        int instanceRelationType;
        for (int i = 0; i < tree.getChildren().size(); i++) {
            node = (JDBTree) tree.getChildren().elementAt(i);
            dependent = node.getObject();
            if (this.equals(dependent)) {
                continue;
            }
            allAsoc = this.findAllRuntimeAssociationWith(dependent);
            for (int k = 0; k < allAsoc.size(); k++) {
                assoc = (JDBAssociationMap) allAsoc.elementAt(k);
                instanceRelationType = this.checkRelationTypeWith(dependent,
                        assoc);
                if (instanceRelationType == 1
                        && dependent.isModified(processedObjects)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Imports foreign key values from the candidate into this object's target
     * keys, for relations where the candidate is the parent.
     */
    protected final void importKeysFrom(JDBPersistentObject candidate) {
        Vector associations = candidate.findAllRuntimeAssociationWith(this);

        // associations exist
        for (int i = 0; i < associations.size(); i++) {
            JDBAssociationMap assoc = (JDBAssociationMap) associations
                    .elementAt(i);
            boolean importing = candidate.isParentOfRelation(assoc);
            boolean recursive = assoc.getClassMap().equals(
                    assoc.getTargetClassMap());
            if (importing) {
                for (int k = 0; k < assoc.getForeignKeyAttributes().size(); k++) {
                    String fkName = (String) assoc.getForeignKeyAttributes()
                            .elementAt(k);
                    JDBAttributeMap fk = candidate.map()
                            .findJavaAttributeMapFor(fkName);
                    Object fkValue = fk.invokeGetter(candidate, fk
                            .getterName());
                    String tkName = (String) assoc.getTargetKeyAttributes()
                            .elementAt(k);
                    JDBAttributeMap tk = this.map().findJavaAttributeMapFor(
                            tkName);
                    if (recursive && tk.isPrimaryKey()) {
                        // for recursive cases we have to leave primary
                        // keys unmodified for the object that contains
                        // the parent
                        continue;
                    }
                    Object[] args = new Object[1];
                    args[0] = fkValue;
                    tk.invokeSetter(this, tk.setterName(), args, this.map()
                            .getJavaName());
                }
            }
        }
    }

    /**
     * Imports foreign key values from the candidate into this object's target
     * keys, for the given relation only.
     */
    protected final void importKeysFrom(JDBPersistentObject candidate,
            JDBAssociationMap reverseRelation) {
        JDBAssociationMap assoc = reverseRelation;
        if (assoc == null) {
            return;
        }
        boolean importing = candidate.isParentOfRelation(assoc);
        if (importing) {
            boolean recursive = assoc.getClassMap().equals(
                    assoc.getTargetClassMap());
            for (int k = 0; k < assoc.getForeignKeyAttributes().size(); k++) {
                String fkName = (String) assoc.getForeignKeyAttributes()
                        .elementAt(k);
                JDBAttributeMap fk = candidate.map().findJavaAttributeMapFor(
                        fkName);
                Object fkValue = fk.invokeGetter(candidate, fk.getterName());
                String tkName = (String) assoc.getTargetKeyAttributes()
                        .elementAt(k);
                JDBAttributeMap tk = this.map().findJavaAttributeMapFor(tkName);
                if (recursive && tk.isPrimaryKey()) {
                    // for recursive cases we have to leave primary
                    // keys unmodified for the object that contains
                    // the parent
                    continue;
                }

                Object[] args = new Object[1];
                args[0] = fkValue;
                tk.invokeSetter(this, tk.setterName(), args, this.map()
                        .getJavaName());
            }
        }
    }

    /**
     * Invokes the named requisite callback method of the map (or the current
     * map if null), passing the session if the method takes one argument.
     */
    protected Object invokeRequisiteMethod(JDBClassMap aMap,
            String methodName, JDBSession aSession) throws ObjectAccessException {

        if (aMap == null) {
            aMap = this.map();
        }
        Method reqMethod = (Method) aMap.getRequisiteMethods().get(methodName);
        try {
            if (reqMethod != null) {
                if (reqMethod.getParameterTypes().length == 1) {
                    return reqMethod.invoke(this, aSession);
                } else {
                    return reqMethod.invoke(this);
                }
            }
            return null;
        } catch (Exception e) {
            throw new ObjectAccessException(
                    "Error invoking callback method: " + methodName + " for: "
                            + this, e);
        }
    }

    /**
     * Returns the dirty indicator.
     */
    public boolean isDirty() {
        return isDirty;
    }

    /**
     * Sets/resets the dirty indicator.
     */
    public void isDirty(boolean aBoolean) {
        this.setDirty(aBoolean);
    }

    /**
     * Is the object dirty for a specific map only.
     */
    public boolean isDirtyForMap(JDBClassMap aMap) {
        Boolean value = (Boolean) isDirtyForMap.get(aMap.getJavaName());
        if (value == null) {
            return false;
        }
        return value.booleanValue();
    }

    /**
     * Is the object dirty for a specific map only.
     */
    public boolean isDirtyForMap(String aClassName) {
        Boolean value = (Boolean) isDirtyForMap.get(aClassName);
        if (value == null) {
            return false;
        }
        return value.booleanValue();
    }

    /**
     * Returns true if the object was marked for removal of its references.
     */
    public final boolean isGarbageCollected() {
        return isGarbageCollected;
    }

    /**
     * Internal method.
     */
    protected void isGarbageCollected(boolean aBoolean) {
        isGarbageCollected = aBoolean;
    }

    /**
     * Checks whether object key values are identifying this object or not.
     */
    protected boolean isIdentifiable() {
        for (int i = 0; i < keyValues().size(); i++) {
            if (keyValues().elementAt(i) == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reader for field isMarkedDeleted.
     */
    public final boolean isMarkedDeleted() {
        return isMarkedDeleted;
    }

    /**
     * Write-access method for isMarkedDeleted.
     */
    protected void isMarkedDeleted(boolean aBoolean) {
        isMarkedDeleted = aBoolean;
    }

    /**
     * Verifies if the object or its dependent objects are modified compared
     * with database or freshly created.
     */
    public final boolean isModified() {
        return isModified(new Vector());
    }

    private final boolean isModified(Vector processedObjects) {
        if (processedObjects.contains(this)) {
            return false;
        }
        if (this.privateIsModified()) {
            return true;
        } else {
            processedObjects.addElement(this);
            JDBTree tree = this.broker().buildAssociationTree(this, false);
            JDBTree node;
            JDBPersistentObject dependent;
            Vector allAsoc;
            JDBAssociationMap assoc;
            int instanceRelationType;
            for (int i = 0; i < tree.getChildren().size(); i++) {
                node = (JDBTree) tree.getChildren().elementAt(i);
                dependent = node.getObject();
                if (this.equals(dependent)) {
                    continue;
                }
                allAsoc = this.findAllRuntimeAssociationWith(dependent);
                for (int k = 0; k < allAsoc.size(); k++) {
                    assoc = (JDBAssociationMap) allAsoc.elementAt(k);
                    instanceRelationType = this.checkRelationTypeWith(
                            dependent, assoc);
                    if (instanceRelationType == 1
                            && dependent.isModified(processedObjects)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true if this object's map, or one of its super maps, is the
     * parent of the relation.
     */
    public boolean isParentOfRelation(JDBAssociationMap assoc) {
        JDBClassMap parentOfRelation = assoc.getParent();
        boolean export = parentOfRelation.equals(this.map());
        if (!export) {
            export = this.map().getAllSuperMaps().contains(parentOfRelation);
        }
        return export;
    }

    /**
     * Returns true if the object is saved in the database.
     */
    public final boolean isPersistent() {
        return isSavedInDatabase();
    }

    /**
     * Write-access method for isPersistent.
     */
    public void isPersistent(boolean aBoolean) {
        isSavedInDatabase(aBoolean);
    }

    /**
     * Reader for the map's isReadOnly flag.
     */
    public boolean isReadOnly() {
        return this.map().isReadOnly();
    }

    /**
     * Write-access method for isReadOnly.
     */
    public void isReadOnly(boolean value) {
        this.map().isReadOnly(value);
    }

    /**
     * Internal use reader for field isSavedInDatabase
     */
    protected boolean isSavedInDatabase() {
        return isSavedInDatabase;
    }

    /**
     * Internal use modifier for field isSavedInDatabase
     */
    protected void isSavedInDatabase(boolean aBoolean) {
        isSavedInDatabase = aBoolean;
    }

    /**
     * Return the java primary key names for this class.
     */
    public Vector javaKeyNames() {
        return this.map().getJavaPrimaryKeys();
    }

    /**
     * Return the java primary key names for the given class.
     */
    protected static Vector javaKeyNames(String className) {
        return map(className).getJavaPrimaryKeys();
    }

    /**
     * Internal method to retrieve the object primary key values.
     */
    public final synchronized Vector keyValues() {

        boolean isIdentified = true;

        JDBClassMap m = this.map();

        // Not read yet
        if (keyValues == null) {
            Vector keyNames = this.javaKeyNames();
            keyValues = new Vector(keyNames.size());
            JDBAttributeMap primaryKeyMap = null;
            for (int i = 0; i < keyNames.size(); i++) {
                primaryKeyMap = (JDBAttributeMap) m.getJavaAttributeMaps()
                        .get(keyNames.elementAt(i));
                Object value = primaryKeyMap.invokeGetter(this, primaryKeyMap
                        .getterName());
                addKeyValue(value);
                if (value == null) {
                    isIdentified = false;
                }
            }
        }

        // It is identifiable
        if (isIdentified) {
            return keyValues;
        }

        // Not identified yet: return a copy and force re-reading the key
        // values next time
        Vector xKeyValues = (Vector) keyValues.clone();
        this.refreshKeyValues();
        return xKeyValues;
    }

    /**
     * Reloads this object from the database using an exclusive lock.
     */
    public void lockForUpdate(JDBSession session) throws SQLException,
            RollbackException, ObjectAccessException {
        Vector persistentObjects = new Vector(1);
        persistentObjects.addElement(this);

        // We can refresh only object with assigned primary key
        if (!this.isIdentifiable()) {
            throw new UnexpectedValueRuntimeException(
                    "Cannot refresh object. Null primary key detected. "
                            + this.map().toString());
        }
        try {
            // Start collection refresh based on primary keys
            retrieveAll(map().getJavaName(), session, this.asKeyDict(), null,
                    null, persistentObjects, true);
        } catch (SQLException e) {
            throw e;
        } catch (ObjectAccessException e) {
            throw e;
        } catch (RollbackException e) {
            throw e;
        }
    }

    /**
     * Returns the map associated with the running object, searching the
     * superclasses when the class itself has no map.
     */
    public synchronized JDBClassMap map() {
        if (map == null) {
            // Determine map for actual object class
            if (mapName == null) {
                String className = this.getClassName();
                map = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder()
                        .get(className);
                boolean searchMore = true;
                Class superClass = this.getClass();
                while (map == null && searchMore) {
                    if (superClass.equals(persistentObjectClass != null ? persistentObjectClass
                            : (persistentObjectClass = classForName("com.cyremex.jdb.JDBPersistentObject")))) {
                        searchMore = false;
                    }
                    if (superClass.equals(objectClass != null ? objectClass
                            : (objectClass = classForName("java.lang.Object")))) {
                        searchMore = false;
                    }
                    className = superClass.getName();
                    map = (JDBClassMap) JDBSystem.getInstance()
                            .getJavaMapsHolder().get(className);
                    superClass = superClass.getSuperclass();
                }
            } else {
                map = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder()
                        .get(mapName);
            }
            if (map == null) {
                throw new MappingException(
                        "Map not found (nor inherited) for "
                                + this.getClass().getName());
            } else {

                // save the map name
                mapName = map.getJavaName();
            }
        }
        return map;
    }

    /**
     * Obtain the entity map for a class.
     */
    protected static JDBClassMap map(String className) {
        return (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder()
                .get(className);
    }

    /**
     * Marks candidate objects for deletion if the current object has been
     * marked for deletion.
     */
    protected void markCascadeDelete(JDBPersistentObject candidate) {
        Vector allAssoc = this.findAllRuntimeAssociationWith(candidate);
        for (int i = 0; i < allAssoc.size(); i++) {
            JDBAssociationMap assoc = (JDBAssociationMap) allAssoc
                    .elementAt(i);
            int relationType = this.checkRelationTypeWith(candidate, assoc);
            if (relationType == 1) {
                if (this.isMarkedDeleted() && assoc.getCascadeDeleteStrategy() > 0) {
                    candidate.isMarkedDeleted(true);
                    if (assoc.getCascadeDeleteStrategy() == 2) {
                        candidate.wasCascadeDeletedByParent(true);
                    }
                }
            }
        }
    }

    /**
     * Marks object for deletion upon next save method call.
     */
    public final void markForDeletion() {
        this.isMarkedDeleted(true);
    }

    /**
     * Marks object for deletion upon next save method call and also nullifies
     * all references to this object.
     */
    public final void markForDeletionAndRemoveReferences() {
        this.isMarkedDeleted(true);
        this.isGarbageCollected(true);
    }

    /**
     * Returns a new instance carrying this object's committed values, except
     * primary keys, autoincrementors, identity columns and update controllers.
     */
    public JDBPersistentObject newCopy() throws ObjectAccessException {
        Vector maps = this.map().allRelatedMaps(true);
        Object commitValue = null;
        JDBClassMap aMap = null;
        JDBAttributeMap attributeMap = null;
        JDBPersistentObject destination = this.broker().instantiateClient(
                this.map());
        Object[] args = new Object[1];

        for (int k = 0; k < maps.size(); k++) {
            aMap = (JDBClassMap) maps.elementAt(k);
            for (int i = 0; i < aMap.getAttributeMaps().size(); i++) {
                attributeMap = (JDBAttributeMap) aMap.getAttributeMaps()
                        .elementAt(i);
                if (attributeMap.isPrimaryKey()) {
                    continue;
                }
                // Skip generated and versioning attributes
                if (attributeMap.isAutoIncrementor()
                        || attributeMap.isIdentityColumn()
                        || attributeMap.isUpdateController()) {
                    continue;
                }

                // Copy the committed value
                commitValue = this.getCommitDict().get(
                        aMap.getJavaName() + "." + attributeMap.getJavaName());
                args[0] = commitValue;
                attributeMap.invokeSetter(destination, attributeMap.setterName(),
                        args, aMap.getJavaName());
            }
        }
        return destination;
    }

    /**
     * Method to be used for session clearing operation.
     */
    public final String objectIdSignature() {
        if (isSavedInDatabase()) {
            return cacheKey(this.keyValues());
        } else {
            return "" + this.hashCode();
        }
    }

    /**
     * Returns a list of all direct and indirect persistent objects parents
     * associated with the current object.
     */
    public Vector parentsList() {
        return new DependencyLinearMatrix(this).descendingParser();
    }

    public boolean privateIsModified() {
        if (isDirty()) {
            return true;
        }

        // Check if object is saved in database
        // If is not saved it is surelly modified
        if (!isSavedInDatabase()) {
            return true;
        }

        // Trap for marked as deleted
        if (isMarkedDeleted()) {
            return true;
        }

        // Verify if all maps are not modified
        Vector maps = this.map().allRelatedMaps(true);
        for (int k = 0; k < maps.size(); k++) {
            JDBClassMap map = (JDBClassMap) maps.elementAt(k);
            if (this.privateIsModified(map)) {
                return true;
            }
        }
        return false;
    }

    protected boolean privateIsModified(JDBClassMap aMap) {

        if (isDirty()) {
            return true;
        }

        if (isDirtyForMap(aMap)) {
            return true;
        }

        StringBuffer sb = null;
        for (int i = 0; i < aMap.getAttributeMaps().size(); i++) {
            JDBAttributeMap attributeMap = (JDBAttributeMap) aMap
                    .getAttributeMaps().elementAt(i);
            if (attributeMap.isPrimaryKey()) {
                continue;
            }
            Object value = attributeMap.invokeGetter(this, attributeMap
                    .getterName());
            sb = new StringBuffer(80).append(aMap.getJavaName()).append(".")
                    .append(attributeMap.getJavaName());
            Object commitValue = this.getCommitDict().get(sb.toString());
            if ((commitValue != null) && (value == null)) {
                return true;
            }
            if ((commitValue == null) && (value != null)) {
                return true;
            }
            if ((commitValue != null) && (value != null)) {
                if (!commitValue.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Performs reload from database in the case the object was persistent and
     * primary key values are non-null.
     */
    public synchronized JDBPersistentObject refresh() throws SQLException,
            RollbackException, ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        JDBPersistentObject obj = null;
        try {
            session = JDBSystem.acquireConnection();
            session.beginInternalTransaction();
            obj = this.refresh(session);
            session.commitInternalTransaction();
        } catch (ObjectPoolException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (SQLException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (RollbackException e) {
            throw e;
        } catch (ObjectAccessException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (RuntimeException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (Error e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
        return obj;
    }

    /**
     * Performs reload from database in the case the object was persistent and
     * primary key values are non-null.
     */
    public synchronized JDBPersistentObject refresh(JDBSession session)
            throws SQLException, RollbackException, ObjectAccessException {
        Vector persistentObjects = new Vector(1);
        persistentObjects.addElement(this);

        // Trap if the object was persistent
        if (this.isSavedInDatabase()) {

            // We can refresh only object with assigned primary key
            if (!this.isIdentifiable()) {
                throw new UnexpectedValueRuntimeException(
                        "Cannot refresh object. Null primary key detected. "
                                + this.map().toString());
            }
            retrieveAll(map().getJavaName(), session, this.asKeyDict(), null,
                    null, persistentObjects);
        }
        return this;
    }

    /**
     * Performs refresh on all objects attached to roles recursively.
     */
    public void refreshAll() throws SQLException, RollbackException,
            ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            session.beginInternalTransaction();
            this.refreshAll(session);
            session.commitInternalTransaction();
        } catch (ObjectPoolException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (SQLException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (RollbackException e) {
            throw e;
        } catch (ObjectAccessException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (RuntimeException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (Error e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Performs refresh on all objects attached to roles recursively.
     */
    public void refreshAll(JDBSession session) throws SQLException,
            RollbackException, ObjectAccessException {
        this.broker().refreshAll(this, session);
    }

    /**
     * Refreshes the commit dict for all related maps.
     */
    protected void refreshCommitDict() {
        Vector maps = this.map().allRelatedMaps(true);
        for (int i = 0; i < maps.size(); i++) {
            refreshCommitDict((JDBClassMap) maps.elementAt(i));
        }
    }

    /**
     * Refreshes the commit dict from the current values of the given map's
     * attributes.
     */
    protected synchronized void refreshCommitDict(JDBClassMap aMap) {
        EnfinDictionary dict = this.asDictionary(aMap);
        this.refreshCommitDict(aMap, dict);
    }

    /**
     * Copies the given values into the commit dict under
     * <mapJavaName>.<attributeName> keys.
     */
    protected synchronized void refreshCommitDict(JDBClassMap aMap,
            EnfinDictionary dataDictByJavaNames) {
        String prefix = aMap.getJavaName() + ".";
        StringBuffer sb = null;
        Enumeration keys = dataDictByJavaNames.keys();
        String currentKey;
        while (keys.hasMoreElements()) {
            currentKey = (String) keys.nextElement();
            sb = new StringBuffer(80);
            sb.append(prefix).append(currentKey);
            this.commitDict.put(sb.toString(), dataDictByJavaNames
                    .get(currentKey));
        }
        sb = null;
    }

    /**
     * Force key values to be read again from attributeMaps.
     */
    protected synchronized void refreshKeyValues() {
        keyValues = null;
    }

    /**
     * Removes all objects of the collection from cache.
     */
    protected static void removeAllFromCache(Vector collection,
            JDBSession session) {
        if (collection != null) {
            for (int i = 0; i < collection.size(); i++) {
                JDBPersistentObject obj = (JDBPersistentObject) collection
                        .elementAt(i);
                obj.removeFromCache(session);
            }
        }
    }

    /**
     * Removes the current object from cache.
     */
    public void removeFromCache(JDBSession session) {
        if (!this.map().isCacheUsed()) {
            return;
        }

        // trap for not keyed object
        if (!this.isIdentifiable()) {
            return;
        }

        // session cache for non global caches
        if (!this.map().isGlobalCache() && !this.map().isGlobalWeakCache()) {
            if (session != null)
                session.removeFromCache(this);
        } else {
            this.map().removeFromCache(this);
        }

        if (this.map().isTableCache()) {
            // Remove cached collections of the table
            map.resetCollectionCache();
        }
    }

    /**
     * Remove from the current parent the references to the object passed as
     * argument.
     */
    protected final void removeReferencesTo(JDBPersistentObject candidate,
            JDBAssociationMap relation, JDBSession session)
            throws ObjectAccessException {
        JDBAssociationMap assoc = relation;

        if (assoc == null) {
            return;
        }

        if (candidate == null) {
            return;
        }

        // nothing to do when this object is marked for delete
        if (this.isMarkedDeleted()) {
            return;
        }

        // To remove reference
        String setterName = assoc.setterName();

        // Reset unary relationships
        if (assoc.isUnaryRelation()) {
            try {
                Evaluator.eval(this, setterName, new Object[1]);
            } catch (Exception e) {
                throw new ObjectAccessException(
                        "Exception detected invoking association setter: "
                                + setterName + " for: " + this, e);
            }
        } else {

            Vector associatedObjects = null;
            try {
                if (this.map().isMixedManagedDBsession()) {
                    associatedObjects = (Vector) Evaluator.eval(this, assoc
                            .getterName(), new Object[] { session });
                } else if (this.map().isInternallyManagedDBsession()) {
                    associatedObjects = (Vector) Evaluator.eval(this, assoc
                            .getterName(), null);
                } else {
                    associatedObjects = (Vector) Evaluator.eval(this, assoc
                            .getterName(), new Object[] { session });
                }
            } catch (Exception e) {
                throw new ObjectAccessException(
                        "Exception detected invoking association getter: "
                                + assoc.getterName() + " for: " + this, e);
            }
            associatedObjects.removeElement(candidate);
            try {
                Evaluator.eval(this, setterName,
                        new Object[] { associatedObjects });
            } catch (Exception e) {
                throw new ObjectAccessException(
                        "Exception detected invoking association setter: "
                                + setterName + " for: " + this, e);
            }
        }
    }

    /**
     * Returns true if the object is already persistent and marked for
     * deletion.
     */
    public final boolean requireDeletionAtNextSave() {
        if (this.isMarkedDeleted() && this.isSavedInDatabase()) {
            return true;
        }
        return false;
    }

    /**
     * Clears autoincrement, identity and update controller attributes of all
     * related maps, and sub-table primary keys, for a non persistent object.
     */
    private void resetAutoincrementors() {
        if (isPersistent()) {
            return;
        }
        Vector maps = this.map().allRelatedMaps(true);
        JDBAttributeMap attributeMap;
        for (int i = 0; i < maps.size(); i++) {
            map = (JDBClassMap) maps.elementAt(i);
            for (int k = 0; k < map.getAttributeMaps().size(); k++) {
                attributeMap = (JDBAttributeMap) map.getAttributeMaps()
                        .elementAt(k);
                if (attributeMap.isAutoIncrementor() || attributeMap.isIdentityColumn() ||
                        attributeMap.isUpdateController()) {
                    attributeMap.invokeSetter(this,
                            attributeMap.setterName(), new Object[1], map.getJavaName());
                }
            }
            // reset also the primary keys of sub tables
            if (i > 0) {
                JDBClassMap superClassMap = (JDBClassMap) maps.elementAt(i - 1);

                // same table
                if (superClassMap.getDatabaseName().equals(map.getDatabaseName())) {
                    continue;
                }
                Vector superPk = superClassMap.getJavaPrimaryKeys();
                Vector subPk = map.getJavaPrimaryKeys();
                for (int k = 0; k < superPk.size(); k++) {
                    String superPkName = (String) superPk.elementAt(k);
                    String subPkName = (String) subPk.elementAt(k);

                    // We cannot reset if names are the same
                    if (superPkName.equals(subPkName)) {
                        continue;
                    }

                    JDBAttributeMap subPkAttr = (JDBAttributeMap) map
                            .getJavaAttributeMaps().get(subPkName);
                    subPkAttr.invokeSetter(this, subPkAttr.setterName(),
                            new Object[1], map.getJavaName());
                }
            }
        }
        this.refreshKeyValues();
    }

    /**
     * Resets autoincrementors of this object and, if requested, of all its
     * related objects, then exchanges keys between them.
     */
    public void resetAutoincrementors(boolean includeRelations) {
        if (!includeRelations) {
            this.resetAutoincrementors();
            return;
        }
        Vector parentFirstList = new DependencyLinearMatrix(this)
                .descendingParser();
        JDBPersistentObject obj = null;
        JDBPersistentObject relatedObject = null;
        for (int i = 0; i < parentFirstList.size(); i++) {
            obj = (JDBPersistentObject) parentFirstList.elementAt(i);
            obj.resetAutoincrementors();
        }

        // Synchronizes foreign keys with the primary keys after their
        // autoincrement fields are reset.
        for (int i = 0; i < parentFirstList.size(); i++) {
            obj = (JDBPersistentObject) parentFirstList.elementAt(i);
            for (int k = i + 1; k < parentFirstList.size(); k++) {
                relatedObject = (JDBPersistentObject) parentFirstList.elementAt(k);
                obj.exchangeKeysBetween(relatedObject);
            }
        }
        parentFirstList = null;
        obj = null;
        relatedObject = null;
    }

    /**
     * Clears the non primary foreign keys of the relation.
     */
    protected final void resetKeysFor(JDBAssociationMap assoc) {
        if (assoc == null) {
            return;
        }
        boolean recursiveAssoc = assoc.getTargetClassMap().equals(
                assoc.getClassMap());
        if (!this.isParentOfRelation(assoc) || recursiveAssoc) {
            for (int k = 0; k < assoc.getForeignKeyAttributes().size(); k++) {
                String fkName = (String) assoc.getForeignKeyAttributes()
                        .elementAt(k);
                JDBAttributeMap fk = this.map().findJavaAttributeMapFor(fkName);
                if (fk.isPrimaryKey()) {
                    // primary keys are left unmodified
                    continue;
                }
                Object[] args = new Object[1];
                args[0] = null;
                fk.invokeSetter(this, fk.setterName(), args, this.map()
                        .getJavaName());
            }
        }
    }

    /**
     * Retrieves the single object matching keyDict, or null if none is found.
     */
    public static JDBPersistentObject retrieve(String className,
            JDBSession session, Hashtable keyDict) throws SQLException,
            RollbackException, ObjectAccessException {
        Vector collection = retrieveAll(className, session, keyDict, null, null);
        if (collection == null) {
            return null;
        } else if (collection.size() == 0) {
            return null;
        } else if (collection.size() > 1) {
            throw new UnexpectedValueRuntimeException(
                    "Attempted to retrieve an unique (" + className
                            + ") object but a collection of objects is "
                            + "returned from database based on:" + keyDict);
        }
        return (JDBPersistentObject) collection.firstElement();
    }

    /**
     * Retrieves the single object matching keyDict, or null if none is found.
     */
    public static JDBPersistentObject retrieve(String className,
            Hashtable keyDict) throws SQLException, RollbackException,
            ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieve(className, session, keyDict);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Creates a new instance of each object with data from the database.
     */
    public static Vector retrieveAll(String className) throws SQLException,
            RollbackException, ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveAll(className, session);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Creates a new instance of each object with data from the database.
     */
    public static Vector retrieveAll(String className, JDBSession session)
            throws SQLException, RollbackException, ObjectAccessException {
        return retrieveAll(className, session, null, null, null);
    }

    /**
     * Creates a new instance of each object with data from the database.
     */
    public static Vector retrieveAll(String className, JDBSession session,
            String customWhereClause) throws SQLException, RollbackException,
            ObjectAccessException {
        return retrieveAll(className, session, null, null, customWhereClause);
    }

    /**
     * Creates a new instance of each object with data from the database.
     */
    public static Vector retrieveAll(String className, JDBSession session,
            Hashtable whereDict) throws SQLException, RollbackException,
            ObjectAccessException {
        return retrieveAll(className, session, whereDict, null, null);
    }

    /**
     * Creates a new instance of each object with data from the database.
     */
    public static Vector retrieveAll(String className, JDBSession session,
            Hashtable values, String customWhereClause) throws SQLException,
            RollbackException, ObjectAccessException {
        return retrieveAll(className, session, values, null, customWhereClause);
    }

    /**
     * Creates a new instance of each object with data from the database.
     */
    public static Vector retrieveAll(String className, JDBSession session,
            Hashtable whereDict, String orderBy, String customWhereClause)
            throws SQLException, RollbackException, ObjectAccessException {
        return retrieveAll(className, session, whereDict, orderBy,
                customWhereClause, null, false);
    }

    /**
     * Creates a new instance of each object with data from the database.
     */
    public static Vector retrieveAll(String className, JDBSession session,
            Hashtable whereDict, String orderBy, String customWhereClause,
            Vector persistentObjects) throws SQLException, RollbackException,
            ObjectAccessException {
        return retrieveAll(className, session, whereDict, orderBy,
                customWhereClause, persistentObjects, false);
    }

    /**
     * Creates a new instance of each object with data from the database.
     */
    public static Vector retrieveAll(String className, JDBSession session,
            Hashtable whereDict, String orderBy, String customWhereClause,
            Vector persistentObjects, boolean exclusiveLock)
            throws SQLException, RollbackException, ObjectAccessException {
        JDBClassMap m = map(className);
        if (m == null) {
            throw new MappingException(
                    "A map was not defined or initialized for the class: "
                            + className);
        }
        if (m.getAttributeMaps().size() == 0) {
            throw new MappingException(
                    "No persistent attributes were defined for the class: "
                            + className);
        }
        if (whereDict == null) {
            whereDict = new Hashtable(3);
        }
        Hashtable databaseKeyDict = toDatabaseKeyDict(m, whereDict);
        Vector collection = m.getBroker().retrieveObjects(m, databaseKeyDict,
                session, orderBy, customWhereClause, persistentObjects,
                exclusiveLock);
        return collection;
    }

    /**
     * Creates a new instance of each object with data from the database.
     */
    public static Vector retrieveAll(String className, String customWhereClause)
            throws SQLException, RollbackException, ObjectAccessException,
            ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveAll(className, session, customWhereClause);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Creates a new instance of each object with data from the database.
     */
    public static Vector retrieveAll(String className, Hashtable whereDict)
            throws SQLException, RollbackException, ObjectAccessException,
            ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveAll(className, session, whereDict);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Creates a new instance of each object with data from the database.
     */
    public static Vector retrieveAll(String className, Hashtable values,
            String customWhereClause) throws SQLException, RollbackException,
            ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveAll(className, session, values, customWhereClause);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Creates a new instance of each object with data from the database.
     */
    public static Vector retrieveAll(String className, Hashtable whereDict,
            String orderBy, String customWhereClause) throws SQLException,
            RollbackException, ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveAll(className, session, whereDict, orderBy,
                    customWhereClause);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Creates a new instance of each object with data from the database.
     */
    public static Vector retrieveAll(String className, Hashtable whereDict,
            String orderBy, String customWhereClause,
            Vector persistentObjects) throws SQLException, RollbackException,
            ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveAll(className, session, whereDict, orderBy,
                    customWhereClause, persistentObjects);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Retrieves the keys of the objects found in the database.
     */
    public static Vector retrieveAllKeys(String className) throws SQLException,
            RollbackException, ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveAllKeys(className, session);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Retrieves the keys of the objects found in the database.
     */
    public static Vector retrieveAllKeys(String className,
            JDBSession session) throws SQLException, RollbackException,
            ObjectAccessException {
        return retrieveAllKeys(className, session, null, null, null);
    }

    /**
     * Retrieves the keys of the objects found in the database.
     */
    public static Vector retrieveAllKeys(String className, JDBSession session,
            String customWhereClause) throws SQLException, RollbackException,
            ObjectAccessException {
        return retrieveAllKeys(className, session, null, null,
                customWhereClause);
    }

    /**
     * Retrieves the keys of the objects found in the database.
     */
    public static Vector retrieveAllKeys(String className, JDBSession session,
            Hashtable whereDict) throws SQLException, RollbackException,
            ObjectAccessException {
        return retrieveAllKeys(className, session, whereDict, null, null);
    }

    /**
     * Retrieves the keys of the objects found in the database.
     */
    public static Vector retrieveAllKeys(String className, JDBSession session,
            Hashtable values, String customWhereClause) throws SQLException,
            RollbackException, ObjectAccessException {
        return retrieveAllKeys(className, session, values, null,
                customWhereClause);
    }

    /**
     * Retrieves the keys of the objects found in the database.
     */
    public static Vector retrieveAllKeys(String className, JDBSession session,
            Hashtable whereDict, String orderBy, String customWhereClause)
            throws SQLException, RollbackException, ObjectAccessException {
        return retrieveAllKeys(className, session, whereDict, orderBy,
                customWhereClause, null);
    }

    /**
     * Retrieves the keys of the objects found in the database.
     */
    private static Vector retrieveAllKeys(String className,
            JDBSession session, Hashtable whereDict, String orderBy,
            String customWhereClause, Vector persistentObjects)
            throws SQLException, RollbackException, ObjectAccessException {
        JDBClassMap m = map(className);
        if (m == null) {
            throw new MappingException(
                    "A map was not defined or initialized for the class: "
                            + className);
        }
        if (m.getAttributeMaps().size() == 0) {
            throw new MappingException(
                    "No persistent attributes were defined for the class: "
                            + className);
        }
        if (whereDict == null) {
            whereDict = new Hashtable(3);
        }
        Hashtable databaseKeyDict = toDatabaseKeyDict(m, whereDict);
        Vector collection = m.getBroker().retrieveAllKeys(m, databaseKeyDict,
                session, orderBy, customWhereClause, persistentObjects);
        return collection;
    }

    /**
     * Retrieves the keys of the objects found in the database.
     */
    public static Vector retrieveAllKeys(String className,
            String customWhereClause) throws SQLException, RollbackException,
            ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveAllKeys(className, session, customWhereClause);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Retrieves the keys of the objects found in the database.
     */
    public static Vector retrieveAllKeys(String className, Hashtable whereDict)
            throws SQLException, RollbackException, ObjectAccessException,
            ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveAllKeys(className, session, whereDict);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Retrieves the keys of the objects found in the database.
     */
    public static Vector retrieveAllKeys(String className, Hashtable values,
            String customWhereClause) throws SQLException, RollbackException,
            ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveAllKeys(className, session, values, null, customWhereClause);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Retrieves the keys of the objects found in the database.
     */
    public static Vector retrieveAllKeys(String className, Hashtable whereDict,
            String orderBy, String customWhereClause) throws SQLException,
            RollbackException, ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveAllKeys(className, session, whereDict, orderBy,
                    customWhereClause, null);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Retrieves the keys of the objects found in the database.
     */
    private static Vector retrieveAllKeys(String className,
            Hashtable whereDict, String orderBy, String customWhereClause,
            Vector persistentObjects) throws SQLException, RollbackException,
            ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveAllKeys(className, session, whereDict, orderBy,
                    customWhereClause, persistentObjects);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Creates a new instance of each object returned by an open cursor
     * procedure.
     */
    public static Vector retrieveAllUsingOpenCursor(String className,
            JDBSession session, String procName, Vector parameters)
            throws SQLException, RollbackException, ObjectAccessException {
        JDBClassMap m = map(className);
        if (m == null) {
            throw new MappingException(
                    "A map was not defined or initialized for the class: "
                            + className);
        }
        if (m.getAttributeMaps().size() == 0) {
            throw new MappingException(
                    "No persistent attributes were defined for the class: "
                            + className);
        }

        Vector collection = m.getBroker().retrieveAllUsingOpenCursor(m,
                session, procName, parameters);
        return collection;
    }

    /**
     * Creates a new instance of each object returned by an open cursor
     * procedure.
     */
    public static Vector retrieveAllUsingOpenCursor(String className,
            String procName, Vector parameters) throws SQLException,
            RollbackException, ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveAllUsingOpenCursor(className, session, procName,
                    parameters);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Factory method for retrieving any object from the database calling a raw
     * SQL.
     */
    public static Vector retrieveAllUsingSQL(String className,
            JDBSession session, String sqlString) throws SQLException,
            RollbackException, ObjectAccessException {
        JDBClassMap m = map(className);
        if (m == null) {
            throw new MappingException(
                    "A map was not defined or initialized for the class: "
                            + className);
        }
        if (m.getAttributeMaps().size() == 0) {
            throw new MappingException(
                    "No persistent attributes were defined for the class: "
                            + className);
        }

        Vector collection = m.getBroker().retrieveAllUsingSQL(m, session,
                sqlString);
        return collection;
    }

    /**
     * Factory method for retrieving any object from the database calling a raw
     * SQL.
     */
    public static Vector retrieveAllUsingSQL(String className, String sqlString)
            throws SQLException, RollbackException, ObjectAccessException,
            ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveAllUsingSQL(className, session, sqlString);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Creates a new instance of each object returned by a stored procedure.
     */
    public static Vector retrieveAllUsingStoredProc(String className,
            JDBSession session, String procName, Vector parameters)
            throws SQLException, RollbackException, ObjectAccessException {
        JDBClassMap m = map(className);
        if (m == null) {
            throw new MappingException(
                    "A map was not defined or initialized for the class: "
                            + className);
        }
        if (m.getAttributeMaps().size() == 0) {
            throw new MappingException(
                    "No persistent attributes were defined for the class: "
                            + className);
        }

        Vector collection = m.getBroker().retrieveAllUsingStoredProc(m,
                session, procName, parameters);
        return collection;
    }

    /**
     * Creates a new instance of each object returned by a stored procedure.
     */
    public static Vector retrieveAllUsingStoredProc(String className,
            String procName, Vector parameters) throws SQLException,
            RollbackException, ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveAllUsingStoredProc(className, session, procName,
                    parameters);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Retrieves the first object of the class.
     */
    public static JDBPersistentObject retrieveFirst(String className)
            throws SQLException, RollbackException, ObjectAccessException,
            ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveNext(className, session, null, null);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Retrieves the first object of the class.
     */
    public static JDBPersistentObject retrieveFirst(String className,
            JDBSession session) throws SQLException, RollbackException,
            ObjectAccessException {
        return retrieveNext(className, session, null, null);
    }

    /**
     * Populates the roles of this object using joined SQL requests.
     */
    public final void retrieveJoinedRoles(JoinRequest[] joinRequests)
            throws SQLException, RollbackException, ObjectAccessException,
            ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            this.broker().retrieveJoinedRoles(this, joinRequests, session);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Populates the roles of this object using joined SQL requests.
     */
    public final void retrieveJoinedRoles(JoinRequest[] joinRequests,
            JDBSession anOpenSession) throws SQLException, RollbackException,
            ObjectAccessException {
        this.broker().retrieveJoinedRoles(this, joinRequests, anOpenSession);
    }

    /**
     * Retrieves the object with the next key after this object's key.
     */
    public JDBPersistentObject retrieveNext() throws SQLException,
            RollbackException, ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveNext(session);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Retrieves the object with the next key after this object's key.
     */
    public JDBPersistentObject retrieveNext(JDBSession session)
            throws SQLException, RollbackException, ObjectAccessException {
        JDBPersistentObjectKey objKey = new JDBPersistentObjectKey(this);
        return retrieveNext(map().getJavaName(), session, objKey.getKeyDict()
                .elementsAsArray()[0]);
    }

    /**
     * Retrieves the object with the next key after this object's key.
     */
    public JDBPersistentObject retrieveNext(JDBSession session,
            String additionalWhereClause) throws SQLException,
            RollbackException, ObjectAccessException {
        JDBPersistentObjectKey objKey = new JDBPersistentObjectKey(this);
        return retrieveNext(map().getJavaName(), session, objKey.getKeyDict()
                .elementsAsArray()[0], additionalWhereClause);
    }

    /**
     * Retrieves the object with the next key after this object's key.
     */
    public JDBPersistentObject retrieveNext(String additionalWhereClause)
            throws SQLException, RollbackException, ObjectAccessException,
            ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveNext(session, additionalWhereClause);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Retrieves the object with the next key after the given key.
     */
    public static JDBPersistentObject retrieveNext(String className,
            JDBSession session, Object key) throws SQLException,
            RollbackException, ObjectAccessException {
        return retrieveNext(className, session, key, null);
    }

    /**
     * Retrieves the object with the next key after the given key. Only
     * classes with a single primary key are supported.
     */
    public static JDBPersistentObject retrieveNext(String className,
            JDBSession session, Object key, String additionalWhereClause)
            throws SQLException, RollbackException, ObjectAccessException {
        JDBClassMap m = map(className);
        if (m == null) {
            throw new MappingException(
                    "A map was not defined or initialized for the class: "
                            + className);
        }
        if (m.getDatabasePrimaryKeys().size() != 1) {
            throw new MappingException(
                    "This method can only handle objects with 1(one) primary key");
        }
        String primaryKeyName = (String) m.getJavaPrimaryKeys().firstElement();
        NullWrapperDictionary keyDict = new NullWrapperDictionary(1);
        keyDict.put(primaryKeyName, key);
        JDBPersistentObjectKey currentKey = new JDBPersistentObjectKey(
                keyDict, m);
        JDBPersistentObjectKey nextKey = m.getBroker().retrieveNextKey(m,
                session, currentKey, additionalWhereClause);
        if (nextKey.isIdentifiable()) {
            return retrieve(className, session, nextKey.getKeyDict());
        } else {
            return null;
        }
    }

    /**
     * Retrieves the object with the next key after the given key.
     */
    public static JDBPersistentObject retrieveNext(String className, Object key)
            throws SQLException, RollbackException, ObjectAccessException,
            ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveNext(className, session, key, null);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Retrieves the object with the next key after the given key.
     */
    public static JDBPersistentObject retrieveNext(String className,
            Object key, String additionalWhereClause) throws SQLException,
            RollbackException, ObjectAccessException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            return retrieveNext(className, session, key, additionalWhereClause);
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Saves the object in the database using an internal transaction.
     */
    public synchronized int save() throws SQLException, RollbackException,
            ObjectAccessException, ConcurrencyException, ObjectPoolException {
        JDBSession session = null;
        int affectedRows = 0;
        try {
            session = JDBSystem.acquireConnection();
            session.beginInternalTransaction();
            affectedRows = this.save(session);
            session.commitInternalTransaction();
        } catch (ObjectPoolException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (SQLException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (RollbackException e) {
            throw e;
        } catch (ObjectAccessException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (ConcurrencyException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (RuntimeException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (Error e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
        return affectedRows;
    }

    /**
     * Saves the object inside a user specified database session.
     */
    public synchronized int save(JDBSession session) throws SQLException,
            RollbackException, ObjectAccessException, ConcurrencyException,
            ObjectPoolException {

        // verify the presence of the DBSession
        if (session == null) {
            throw new UnexpectedValueRuntimeException(
                    "JDBSession cannot be null.");
        }
        return this.broker().save(this, session);
    }

    /**
     * Saves all objects hierarchically using internal transaction.
     */
    public void saveAll() throws SQLException, RollbackException,
            ObjectAccessException, ConcurrencyException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            session.beginInternalTransaction();
            this.saveAll(session);
            session.commitInternalTransaction();
        } catch (ObjectPoolException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (SQLException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (RollbackException e) {
            throw e;
        } catch (ObjectAccessException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (ConcurrencyException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (RuntimeException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (Error e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Saves all objects hierarchically.
     */
    public void saveAll(JDBSession session) throws SQLException,
            RollbackException, ObjectAccessException, ConcurrencyException,
            ObjectPoolException {
        this.broker().saveAll(this, session);
    }

    /**
     * Saves all objects hierarchically using internal transaction, with
     * checking enabled.
     */
    public void saveAllWithCheck() throws SQLException, RollbackException,
            ObjectAccessException, ConcurrencyException, ObjectPoolException {
        JDBSession session = null;
        try {
            session = JDBSystem.acquireConnection();
            session.beginInternalTransaction();
            this.saveAllWithCheck(session);
            session.commitInternalTransaction();
        } catch (ObjectPoolException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (SQLException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (RollbackException e) {
            throw e;
        } catch (ObjectAccessException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (ConcurrencyException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (RuntimeException e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } catch (Error e) {
            try {
                if (session != null) {
                    session.rollbackInternalTransaction();
                }
            } catch (SQLException x) {
                String rollbackMessage = "ObjectView reported an error in rollback.";
                throw new RollbackException(rollbackMessage, x, e);
            }
            throw e;
        } finally {
            // Return session to pool
            JDBSystem.releaseConnection(session);
        }
    }

    /**
     * Saves all objects hierarchically, with checking enabled.
     */
    public void saveAllWithCheck(JDBSession session) throws SQLException,
            RollbackException, ObjectAccessException, ConcurrencyException,
            ObjectPoolException {
        this.broker().saveAll(this, session, true);
    }

    /**
     * Sets the broker class name of the current map.
     */
    public synchronized void setBrokerClassName(String aClassName) {
        this.map().setBrokerClassName(aClassName);
    }

    /**
     * Write-access method for field className
     */
    protected void setClassName(String name) {
        className = name;
    }

    /**
     * Set the default discriminator value if is set in JDBClassMap
     */
    public final void setDefaultDiscriminatorValue(JDBClassMap aMap) {
        if (this.map().equals(aMap)) {
            Object[] args = new Object[1];
            JDBAttributeMap discriminator = aMap.getDiscriminator();
            if (discriminator != null) {
                Object discriminatorValue = aMap.getDiscriminatorValue();
                Class attributeClass = discriminator.getAttributeRetriever().javaClass();
                if (attributeClass.equals(integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer")))) {
                    args[0] = new Integer((String) discriminatorValue);
                } else {
                    args[0] = discriminatorValue;
                }
                discriminator.invokeSetter(this, discriminator.setterName(), args, aMap.getJavaName());
            }
        }
    }

    /**
     * Sets/resets the dirty indicator.
     */
    public void setDirty(boolean aBoolean) {
        isDirty = aBoolean;
        if (!isDirty) {
            isDirtyForMap = new java.util.Hashtable();
        }
    }

    /**
     * Sets/resets the dirty indicator for a specific map only.
     */
    public void setDirtyForMap(String aClassName, boolean value) {
        isDirtyForMap.put(aClassName, new Boolean(value));
    }

    /**
     * Sets the role objects of a relation without querying the database.
     */
    public final void setRole(String roleName, Object role) {
        JDBRoleBroker roleBroker = getRoleBroker(roleName);

        if (roleBroker == null) {
            roleBroker = new JDBRoleBroker(roleName, this);
            addRoleBroker(roleBroker);
        }
        roleBroker.setRole(role);
    }

    public final void setSessionName(String name) {
        this.sessionName = name;
    }

    public final void setUpdateController(Integer value) {
        this.updateController = value;
    }

    /**
     * Takes a Dictionary objects and converts it into
     * database-name-keys/values EnfinDictionary.
     */
    protected static EnfinDictionary toDatabaseKeyDict(JDBClassMap m,
            Hashtable javaKeyDict) {
        EnfinDictionary databaseKeyDict = new EnfinDictionary();
        String javaKey;
        Enumeration keys = javaKeyDict.keys();
        JDBAttributeMap attributeMap;
        JDBClassMap aMap;
        Vector allMaps;

        while (keys.hasMoreElements()) {
            javaKey = (String) keys.nextElement();
            attributeMap = (JDBAttributeMap) m.getJavaAttributeMaps().get(javaKey);
            if (attributeMap == null) {

                // search the related maps
                allMaps = m.allRelatedMaps(false);
                for (int k = 0; k < allMaps.size(); k++) {
                    aMap = (JDBClassMap) allMaps.elementAt(k);
                    attributeMap = (JDBAttributeMap) aMap.getJavaAttributeMaps().get(javaKey);
                    if (attributeMap != null) {
                        break;
                    }
                }
            }

            if (attributeMap == null) {
                throw new MappingException("No persistent attribute mapped under the name: " + javaKey + " for class : " + m.getJavaName() + " or its super classes");
            }
            databaseKeyDict.put(attributeMap.getDatabaseName(), javaKeyDict
                    .get(javaKey));
        }
        return databaseKeyDict;
    }

    /**
     * Converts the object into a persistent object key.
     */
    public JDBPersistentObjectKey toPersistentObjectKey() {
        return new JDBPersistentObjectKey(this);
    }

    /**
     * Returns the class name followed by the primary key names and values.
     */
    public String toString() {
        String str = new String();
        try {
            Vector kv = keyValues();
            str += this.getClass().getName();
            Object value;
            for (int i = 0; i < kv.size(); i++) {
                if (i == 0) {
                    str += " {";
                }
                if (kv.elementAt(i) == null) {
                    value = "null";
                } else {
                    value = kv.elementAt(i);
                }
                str += javaKeyNames().elementAt(i) + "=" + value.toString()
                        + ", ";
                if (i + 1 == kv.size()) {
                    str = str.substring(0, str.length() - 2);
                    str += "}";
                }
            }
            return str;
        } catch (Exception e) {
            str = this.getClass().getName();
        }
        return str;
    }

    /**
     * Converts a list of objects to XML string.
     */
    public static String toXml(Vector persistentObjects,
            boolean includeRelations) {
        String s = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\r\n";
        s += "<__data__>\r\n";
        for (int i = 0; i < persistentObjects.size(); i++) {
            s += XmlBroker.toXml(
                    (JDBPersistentObject) persistentObjects.elementAt(i),
                    includeRelations, null, 0);
        }
        s += "</__data__>\r\n";
        return s;
    }

    /**
     * Converts the object to an XML string.
     */
    public String toXml(boolean includeRelations) {
        return toXml(includeRelations, false);
    }

    /**
     * Converts the object to an XML string.
     */
    public String toXml(boolean includeRelations,
            boolean supressVersionAndEncoding) {
        return toXml(includeRelations, supressVersionAndEncoding, null);
    }

    /**
     * Converts the object to an XML string, optionally with the XML
     * declaration and a comment.
     */
    public String toXml(boolean includeRelations,
            boolean supressVersionAndEncoding, String commentString) {
        String s = "";
        if (!supressVersionAndEncoding) {
            s += "<?xml version=" + '"' + "1.0" + '"' + " encoding=" + '"'
                    + "UTF-8" + '"' + " ?>" + JDBSystem.LINE_SEPARATOR;
        }
        if ((commentString != null) && (commentString.length() > 0)) {
            s += "<!--" + JDBSystem.LINE_SEPARATOR;
            s += commentString + JDBSystem.LINE_SEPARATOR;
            s += "-->" + JDBSystem.LINE_SEPARATOR;
        }
        s += XmlBroker.toXml(this, includeRelations, null, 0);
        return s;
    }

    /**
     * Converts the object to xml and writes to a file on disk.
     */
    public void toXmlFile(String fileName, boolean saveAll,
            String commentString) throws FileNotFoundException {
        XmlBroker.logToXml(this, fileName, saveAll, commentString);
    }

    /**
     * Method to be used for session clearing operation.
     */
    public final String uniqueSignature() {
        StringBuffer sb = new StringBuffer(100);
        if (isSavedInDatabase()) {
            sb.append(getClassName()).append(SEPARATOR).append(
                    cacheKey(keyValues()));
        } else {
            sb.append(getClassName()).append(SEPARATOR).append(hashCode());
        }
        String str = sb.toString();
        sb = null;
        return str;
    }

    /**
     * Builds the object signature from a map and key dictionary.
     */
    protected static String uniqueSignature(JDBClassMap m, Hashtable keyDict) {
        StringBuffer sb = new StringBuffer(150);
        sb.append(m.getJavaName()).append(SEPARATOR).append(
                cacheKey(m, keyDict));
        String rs = sb.toString();
        sb = null;
        return rs;
    }

    /**
     * Method to be used for session clearing operation.
     */
    public final String uniqueSignatureHashCode() {
        StringBuffer sb = new StringBuffer(100);
        sb.append(getClassName()).append(SEPARATOR).append(hashCode());
        String str = sb.toString();
        sb = null;
        return str;
    }

    /**
     * Method to be used for session clearing operation.
     */
    public final String uniqueSignaturePK() {
        StringBuffer sb = new StringBuffer(100);
        if (this.isIdentifiable()) {
            sb.append(getClassName()).append(SEPARATOR).append(
                    cacheKey(keyValues()));
        } else {
            sb.append(getClassName()).append(SEPARATOR).append(hashCode());
        }
        String str = sb.toString();
        sb = null;
        return str;
    }

    /**
     * Reader for field wasCascadeDeletedByParent.
     */
    protected boolean wasCascadeDeletedByParent() {
        return wasCascadeDeletedByParent;
    }

    /**
     * Writer for field wasCascadeDeletedByParent.
     */
    protected void wasCascadeDeletedByParent(boolean value) {
        wasCascadeDeletedByParent = value;
    }

    /**
     * Loads a class by name, turning a missing class into NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
