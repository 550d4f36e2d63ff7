package com.cyremex.jdb;

import com.cyremex.util.ObjectAccessException;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class holds the JDBPersistentObjects that implement the other ends
 * of a «1-N» or «M-N» relationship and the object role in the «1-1» case.
 * It keeps track of the current situation and provides methods for
 * retrieving the role from the database according to the JDBAssociationMap,
 * optionally fetching subtypes and filtering down the retrieved objects.
 */
public class JDBRoleBroker implements Serializable {

    /**
     * The owner of this role. Its foreign key values select the role, and keys are exported to and
     * imported from it.
     */
    private JDBPersistentObject  object;
    /**
     * Not serialized; reloaded on demand from the class and role names.
     */
    private transient JDBAssociationMap associationMap;
    /**
     * The class and role names used to reload the association map.
     */
    private String assocClassName;
    private String assocRoleName;

    /**
     * The objects of this role; null until set or retrieved.
     */
    private Vector       role;

    /**
     * Sets if the stored objects where from
     * a 'castDown' operation or not.
     */
    private boolean rolesWereRetrievedCastDown = false;

    /**
     * this says whether the role was ever retrieved from database
     * and is used in the method {@link #realizeRole(JDBSession)}.
     */
    private boolean rolesWereEverRetrievedFromDatabase = false;

    /**
     * Says if this instance of role broker was
     * retrieved with a custom where string.
     */
    private boolean rolesWereRetrievedUsingCustomWhere = false;



    public JDBRoleBroker() {}


    /**
     * Creates the JDBRole broker; the parts are reloaded on-demand when an invocation
     * is performed to an instance of this class.
     * @param roleName the name of the role
     * realized in the associated class.
     * @param po the object invoking this role or a subclass
     */
    public JDBRoleBroker(String roleName, JDBPersistentObject po) {
        // The map is searched through the owner's inheritance tree, so a role declared in a
        // superclass is found. The names stored below then come from that superclass map.
        this.setObject(po);

        JDBAssociationMap assocMap = 
            po.map().getAssociationMapFromInheritanceTree(roleName);

        if (assocMap == null) {
            throw new MappingException(
                    new StringBuffer("An association having the role named: ").append(roleName).append("  was not defined in ").append(po.map().getJavaName()).append(" nor in its super classes").toString());
        }
        this.setAssociationMap(assocMap);

        // These names, not the map itself, survive serialization. getAssociationMap uses them to
        // reload the map.
        assocClassName = assocMap.getClassMap().getJavaName();
        assocRoleName = assocMap.getRoleName();
    }

    /**
     * Scans the foreign keys of the association map retrieving their values
     * from the object this class is a role broker for and builds a dictionary
     * of matching target key names to those values.
     * <p>
     * If a foreign key is found not set it will be left out of the dictionary.
     * This has an impact on the number of keys found in the returned dictionary
     * and therefore on the logic for deciding whether to goto the database or not.
     *
     * @return the dictionary of target key names to foreign key values.
     * The dictionary may be empty.
     */
    private Hashtable createForeignKeyDict() {
        // The table is sized to the number of foreign keys with load factor 1, so filling it
        // completely does not rehash.
        Hashtable fkDict = new Hashtable(
                getAssociationMap().getForeignKeyAttributes().size(),
                1);

        JDBAttributeMap attributeMap = null;
        for (int i = 0; i < getAssociationMap().getForeignKeyAttributes().size() ; i++) {
            String fkName = (String) getAssociationMap().getForeignKeyAttributes().elementAt(i);
            // Foreign key names are Java attribute names of the association's class map, and the
            // getter is invoked on the owner.
            attributeMap = (JDBAttributeMap) getAssociationMap().getClassMap().getJavaAttributeMaps().get(fkName);
            Object fkValue = attributeMap.invokeGetter(getObject(), 
                    attributeMap.getterName());
            if (fkValue != null) {
                // Foreign key i pairs with target key i. A null value is left out, and realizeRole
                // detects the gap by comparing sizes.
                fkDict.put((String) getAssociationMap().getTargetKeyAttributes().elementAt(i), fkValue);
            }
        }
        return fkDict;
    }
    
    /**
     * Returns the associationMap.
     * @return JDBAssociationMap
     */
    public JDBAssociationMap getAssociationMap() {
        // After deserialization the transient map is null. It is reloaded once from the stored
        // names, and a missing class or role raises MappingException.
        if (associationMap != null) {
            return associationMap;
        }
        JDBClassMap m = (JDBClassMap) 
        JDBSystem.getInstance().getJavaMapsHolder().get(assocClassName);
        if (m == null) {
            throw new MappingException(
                    new StringBuffer("Cannot load the mapping for: ").append(assocClassName).toString());
        }
        associationMap = m.getAssociationMap(assocRoleName);
        if (associationMap == null) {
            throw new MappingException(
                    new StringBuffer("Cannot find the association map having the role name: ").append(assocRoleName).append(" in the mapping context of class: ").append(assocClassName).toString());

        }
        return associationMap;
    }

    /**
     * Returns the object that holds this JDBRole object.
     * @return JDBPersistentObject
     */
    private JDBPersistentObject getObject() {
        return object;
    }

    /**
     *  This method either returns a Vector or, for a unary relation,
     *  the only element (and no clone is returned).
     *
     * @return the held role. For a unary relation it may be null if this method is called
     * before {@link #realizeRole(JDBSession, boolean)} has been called; otherwise
     * an empty Vector is returned in that case.
     */
    public Object getRole() {
        // For a unary relation only the first element is returned, and any further elements are
        // ignored.
        if (isUnaryRelation()) {
            if (role == null) {
                return null;
            }
            if (role.size() == 0) {
                return null;
            }
            return role.firstElement();
        }
        if (role == null) {
            // A new empty vector is returned each time, so adding to it does not set the role.
            return new Vector(0, 1);
        }
        return role;
    }

    /**
     * This method gurantees a non null value of type Vector.
     * @return the role, or an empty vector if the role is not set
     */
    public Vector getRoleAsVector() {
        if (role == null) {
            return new Vector(0, 1);
        }
        return role;
    }

    /**
     * @return the flag which says if the stored objects where from
     * a 'castDown' operation or not.
     */
    public boolean isRolesWereRetrievedCastDown() {
        return rolesWereRetrievedCastDown;
    }

    /**
     * Says if the roles were retrieved using a custom where string
     * or not. It refers only to the last retrieval done on this object.
     * @return true if the last call to
     * {@link #realizeRole(JDBSession, String, String, boolean)}
     * used a custom where string.
     */
    public boolean isRolesWereRetrievedUsingCustomWhere() {
        return rolesWereRetrievedUsingCustomWhere;
    }

    /**
     *  Checks the mapped cardinality of this relation in order to
     *  determine if this instance of role broker operates
     *  on a unary or n-ary cardinality relation.
     *  @return true if the role is unary (1)
     */
    public boolean isUnaryRelation() {
        // Only the exact string "1" counts as unary. Any other cardinality is treated as n-ary.
        return getAssociationMap().getTargetCardinality().equals("1");
    }

    /**
     * Reloads the role from the database by doing a line of SQL finding
     * all objects with matching foreign key(s).
     * This method is the default method to retrieve a role
     * and sorts the retrieved roles by order by mapped in the association.
     * You can circumvent the mapped order,
     * see {@link #realizeRole(JDBSession, String, String, boolean)}
     * for more details.
     *
     * @param session use to retrieve the role
     *
     * @return this object itself to enable compound expressions.
     */
    public JDBRoleBroker realizeRole(JDBSession session) throws SQLException, RollbackException, ObjectAccessException {
        return realizeRole(session, false);
    }

    /**
     * See  {@link #realizeRole(JDBSession, boolean)}
     * 
     * @param session
     * @param customOrderBy
     * @param customWhere
     * @param castDown means the exact object type will be retrieved instead of the simple types
     * @return <code>this</code> to enable compound expressions.
     * @throws java.sql.SQLException
     */
    public JDBRoleBroker realizeRole(JDBSession session, String customOrderBy, String customWhere, boolean castDown) throws SQLException, RollbackException, ObjectAccessException {

        Vector objects = null; // used to avoid cloning anyway (may be deep)

        // A role that setRole received with an unsaved object has the database flag cleared, so it
        // is never replaced here.
        if (role != null) {
            if (rolesWereEverRetrievedFromDatabase == false) {
                return this;
            }
            // The held role is reused only when refreshRole is off and neither the last nor this
            // retrieval uses a custom where. A pending cast down reuses the held objects and skips
            // the query.
            if ((getAssociationMap().getRefreshRole() == false) &&
                    (rolesWereRetrievedUsingCustomWhere == false) &&
                    (customWhere == null || customWhere.length() == 0)) {

                if (castDown == false) {
                    return this;
                }

                // castdown == true
                if (rolesWereRetrievedCastDown == true) {
                    return this;
                }
                // the role was previously retrieved but not cast down
                objects = role;
                // we continue so that cast down can be performed
            }
        }
        // null or refreshAlways

        if (getObject().isSavedInDatabase() == false) {
            // For an unsaved owner an existing role is kept. With no role, execution goes on to
            // the foreign key check.
            if (role != null) {
                // we DO NOT overwrite the existing role if the owner obj is not saved
                return this;
            }
            // role == null, do fall through to cast down and re-retrieval
        }

        Hashtable foreignKeyDict = createForeignKeyDict();

        // When any foreign key is null nothing is retrieved, and the role stays as it was,
        // possibly null.
        if (foreignKeyDict.size() != getAssociationMap().getForeignKeyAttributes().size()) {
            // not all needed keys was found in the foreign objects
            // so in this case we do not do it.
            return this;
        }

        String orderBy = null;
        // A custom order by replaces the mapped one rather than extending it.
        if (customOrderBy == null) {
            orderBy = getAssociationMap().getOrderBy();
        }
        else {
            orderBy = customOrderBy;
        }

        String where = getAssociationMap().getAdditionalWhereClause(); // could be null
        if (where == null) {
            where = "";
        }
        
        // Normalising to "" lets the length checks below skip null tests.
        if (customWhere == null) {
            customWhere = "";
        }

        // The custom clause is ANDed with the mapped one. Mapped "A = 1" and custom " B = 2 " give
        // "A = 1 AND B = 2". The flag forces a reload on the next call.
        if (customWhere.length() > 0) {
            rolesWereRetrievedUsingCustomWhere = true;
            if (where.length() > 0) {
                where = new StringBuffer(String.valueOf(where)).append(" AND ").append(customWhere.trim()).toString();
            }
            else {
                where = customWhere.trim();
            }
        }
        else {
            rolesWereRetrievedUsingCustomWhere = false;
        }

        // objects is non-null only on the cast-down path, where the already loaded role is reused.
        if (objects == null) { // that is, null or refreshAlways so do
            objects = JDBPersistentObject.retrieveAll(
                    getAssociationMap().getTargetClassMap().getJavaName(),
                    session,
                    foreignKeyDict,
                    orderBy,
                    where);
        }

        if (castDown == true) {
            // Every object must have a subtype row. A missing one throws before setRole, so the
            // role is left unchanged.
            Vector subTypes = new Vector(objects.size());

            for (int i = 0; i < objects.size() ; i++) {
                JDBPersistentObject obj = (JDBPersistentObject) objects.elementAt(i);
                JDBPersistentObject subType = obj.castDownToSubType(session);
                if (subType == null) {
                    throw new UnexpectedValueRuntimeException(
                            new StringBuffer("In the attempt to cast down:").append(obj).append(",  no record was found in subtype table").toString());
                }
                subTypes.addElement(subType);
            }

            // setRole does not touch the cast-down flag, so it is set afterwards on each path.
            setRole(subTypes);
            rolesWereRetrievedCastDown = true;
            return this;
        }

        setRole(objects);
        rolesWereRetrievedCastDown = false;

        return this;
    }


    public JDBRoleBroker realizeRole(JDBSession session, String customOrderBy, boolean castDown) throws SQLException, RollbackException, ObjectAccessException {
        return realizeRole(session, customOrderBy, null, castDown);
    }

    /**
     * Default mapped order by, the method {@link #realizeRole(JDBSession, String, boolean)}
     * with <i>ordeBy = null</i> gives the same results.
     * You can specify an order field as a <code>String</code>
     * using {@link #realizeRole(JDBSession, String, boolean)}.
     *
     * @param session the session to use for retrieving the data.
     * 
     * @return this object itself to enable compound expressions.
     * @throws java.sql.SQLException
     */
    public JDBRoleBroker realizeRole(JDBSession session, boolean castDown) throws SQLException, RollbackException, ObjectAccessException {
        return realizeRole(session, null, castDown);
    }
    /**
     * Sets the associationMap.
     * @param map The associationMap to set
     */
    private void setAssociationMap(JDBAssociationMap map ) {
        this.associationMap = map;
    }


    /**
     * Sets the object.
     * @param po The object to set
     */
    private void setObject(JDBPersistentObject po) {
        this.object = po;
    }

    /**
     * Sets the role without checking for consistency
     * with setters declared in JDBPersistentObject.
     * It also exports and imports the keys between the owner
     * (the object holding this role broker) and the role objects.
     *
     * @param roles  may be a single object or a Vector of objects.
     * If it is an instance of Vector, then it is
     * included <p>as is</p> in the class.
     * Otherwise it is inserted as the first element in an internal vector.
     * If the parm is null the role is cleared and, for a unary relation,
     * the keys of the owner for this association are reset.
     */
    public void setRole(Object roles) {

        // isUnaryRelation loads the transient map first, so the field passed to resetKeysFor is
        // set even after deserialization.
        if (roles == null) {
            role = null;
            if (isUnaryRelation()) {
                getObject().resetKeysFor(associationMap);
            }
            return;
        }

        if (roles instanceof Vector) {
            // The vector is kept by reference, so later changes by the caller change the role.
            role = (Vector) roles;
        }
        else {
            role = new Vector(1, 1); // this collection is typically very small (1 or 2 elements).
            role.addElement(roles);
        }

        // The flag is set here and cleared by any unsaved element. One unsaved object is enough to
        // make realizeRole keep this role instead of reloading it.
        rolesWereEverRetrievedFromDatabase = true;

        for (int i = 0; i < role.size() ; i++) {
            // Keys are exported and imported for every element, saved or not, using the owner held
            // in object.
            JDBPersistentObject relatedObject = (JDBPersistentObject) role.elementAt(i);

            // an object not yet saved gets the session of the owner
            if (relatedObject.isSavedInDatabase() == false) {
                relatedObject.setSessionName(getObject().getSessionName());
                rolesWereEverRetrievedFromDatabase = false;
            }
            // export the local key(s) to the foreign object wrapped in this role
            // by using the given Association
            relatedObject.exportKeysTo(object, getAssociationMap());
            // import the foreign keys from the owner
            relatedObject.importKeysFrom(object, getAssociationMap());
        }
    }

    /**
     * see isRolesWereRetrievedCastDown()
     * @param newRolesWereRetrievedCastDown the flag to set.
     */
    protected void setRolesWereRetrievedCastDown(boolean newRolesWereRetrievedCastDown) {
        rolesWereRetrievedCastDown = newRolesWereRetrievedCastDown;
    }

    /**
     * Allows setting the flag to false in order to force refresh
     * from database of the role when not null.
     * @param newRolesWereRetrievedUsingCustomWhere
     */
    protected void setRolesWereRetrievedUsingCustomWhere(boolean newRolesWereRetrievedUsingCustomWhere) {
        rolesWereRetrievedUsingCustomWhere = newRolesWereRetrievedUsingCustomWhere;
    }

    /**
     * See Object.toString();
     * @return a string describing this object
     */
    public String toString() {
        // This calls getAssociationMap, so toString can throw MappingException when the mapping
        // cannot be reloaded.
        return new StringBuffer("JDBRoleBroker [ ").append(getAssociationMap().getRoleName()).append(" ]").toString();
    }
}
