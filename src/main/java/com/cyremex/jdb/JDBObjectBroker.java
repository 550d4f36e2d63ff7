/*
 * Converts database rows into persistent objects and writes those objects back, using class maps
 * that describe tables, keys, inheritance, helper tables and associations. To retrieve, it builds
 * SELECT text from a map (makeSelectAllSQL and its helpers) and binds where values in the same
 * attribute order (the supply methods). The result set then goes to buildObjects or
 * buildJoinedRolesSubset, which route each column to the map that owns it and link associated
 * objects through role setters. To save, save and saveAll choose insert, update or delete for each
 * object; these build prepared statements that are cached in the map, bind values, and treat zero
 * affected rows as a concurrency conflict. Statements run inside a session internal transaction;
 * on failure the statement is closed, the internal transaction rolled back and the exception
 * rethrown, wrapped in RollbackException only when the rollback itself fails.
 */
package com.cyremex.jdb;

import com.cyremex.binders.JDBTimestampIndirectSaver;
import com.cyremex.util.EnfinDictionary;
import com.cyremex.util.Evaluator;
import com.cyremex.util.MyTimestamp;
import com.cyremex.util.NullWrapperDictionary;
import com.cyremex.util.ObjectAccessException;
import com.cyremex.util.ObjectPoolException;
import com.cyremex.util.String2;

import java.io.FileNotFoundException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/** The <code>JDBObjectBroker</code> class provides all low level access for instantiating objects
 * and for selecting data from the database and converting this data to objects.
 *
 */
public class JDBObjectBroker{

	/**
	 * Labels passed to JDBSystem.logObjectActivity, so each logged step of an object's life
	 * (select, instantiate, insert, update, delete) carries a fixed tag.
	 */
	private static final String INSTANTIATE = "Retrieve Object";
	private static final String GET_FROM_CACHE = "Get Cached Object";
	private static final String SELECT = "Select";
	private static final String INSERT = "Insert";
	private static final String UPDATE = "Update";
	private static final String DELETE = "Delete";
	public static final String DEFAULT_TO_RUNTIME = "DEFAULT_TO_RUNTIME";
	
	/** Specifies the number of retries for inserting into a table which has an auto-incrementor field (ID).
	 * Default is 1.
	 */ 
	public static int COLISION_RETRY = 1;	
	/**
	 * These static fields hold Class objects that later methods resolve by name with Class.forName
	 * on first use and then reuse; a failed lookup is rethrown as NoClassDefFoundError. They are
	 * shared by every broker instance and are assigned without any locking.
	 */
	static Class sqlExceptionClassCache;
	static Class integerClassCache;
	static Class numberClassCache;
	static Class classCache3;
	static Class longClassCache;
	static Class classCache5;
	static Class doubleClassCache;
	static Class classCache7;

	/**
	 * Adds the object to the session cache, or to the global cache of its map if the map uses a global (weak) cache.
	 * Nothing is done if the map doesn't use a cache, has no primary keys, or the object is not identifiable.
	 */
	protected void addToCache(JDBPersistentObject obj, JDBSession session) {
	if (!obj.map().isCacheUsed())
	return;
	if (obj.map().getDatabasePrimaryKeys().size() == 0)
	return;  
	if (!obj.isIdentifiable())
	return;
	// A map with a global or global weak cache keeps the object itself, whatever the session;
	// otherwise the object goes to the session cache, and with a null session it is cached
	// nowhere.
	if (obj.map().isGlobalCache() || obj.map().isGlobalWeakCache())
	obj.map().addToCache(obj);
	else
	if (session != null)
	session.addToCache(obj);
	}
	/**
	 * builds a tree with associated objects starting with the passed root object.
	 * if recursive is set, it continues to navigate the tree of associated objects,
	 * otherwise it takes only the first level of associated objects.
	 */
	protected final JDBTree buildAssociationTree(JDBPersistentObject requester, boolean recursive) {
		// The private builder fills the root node in place and returns that same node, so
		// reassigning root only keeps the reference it already holds.
		JDBTree root = new JDBTree(requester);
		root = buildAssociationTreePrivate(requester, root, recursive);
		return root;
	}	
	/**
	 * Private version of the buildAssociationTree method; called from within itself for recursive building
	 */
	private JDBTree buildAssociationTreePrivate(JDBPersistentObject requesterObj, JDBTree root, boolean recursive) {
		// for each role broker
		for (int i = 0; i < requesterObj.getRoleBrokers().size(); i++) {
			// Role brokers are visited in the order the requester holds them, and each broker's
			// role is read as a Vector, so single-valued and collection roles are handled in the
			// same way.
			JDBRoleBroker roleBroker = (JDBRoleBroker) requesterObj.getRoleBrokers().elementAt(i);
			Vector role = roleBroker.getRoleAsVector();
			// for each object related to the requesterObj
			for (int j = 0; j < role.size(); j++) {
				// that object will be the root of the subtree
				JDBPersistentObject obj = (JDBPersistentObject) role.elementAt(j);
				// newNode stays null when root already holds obj under this association map, and
				// the recursive descent below then skips obj, so an object reached twice is
				// expanded only once at this level.
				JDBTree newNode = null;
				// in case that at least 2 objects from the role
				// refer the same parent, add child only once
				if (!root.objectWasAddedBefore(obj, roleBroker.getAssociationMap()))
					newNode = root.newRelation(obj, roleBroker.getAssociationMap());
				// if recursive then build the subtrees of obj
				if (recursive && newNode != null)
					buildAssociationTreePrivate(obj, newNode, recursive);
			}
		}
		// Returns the node it was given, now holding one child per distinct related object and, in
		// recursive mode, the subtrees under them.
		return root;
	}
	
	
	/**
	 * Reads a joined result set in which each row holds, left to right, the columns for every join
	 * request in turn. For each request it picks the target map (or its discriminated sub map),
	 * reads columns from the shared columnIndex onward, and builds the main object plus associated
	 * role objects. When a column fits no remaining map, its index is saved so the next request
	 * continues from there. After a row, each request's object becomes a role of the previous
	 * request's object; only objects from the first request are returned.
	 */
	protected Vector buildJoinedRolesSubset(ResultSet rs, JDBPersistentObject requester, JoinRequest[] joinRequests, Object discriminatorValue, JDBSession session) throws SQLException, ObjectAccessException {
		Vector firstLevel = new Vector(30, 30);
		Vector collection = new Vector(5, 5);
		JDBPersistentObject mainObject = null;
		Object[] args = new Object[1];
		int currentMapIndex = 0;
		// Holds the database names already read for the current map. A second column with the same
		// name means the next map's columns have started; for example, when a sub table and its
		// super table both have a column ID, the second ID column moves reading on to the next
		// map.
		Hashtable allRetrievedFieldsForCurrentClass = new Hashtable(30, (float) 10.0);
		int numberOfInstantiations = 0;
		Vector allObjects = new Vector(30, 30);
		Vector roles = new Vector(30, 30);
		// Buffers column values read before the current object is identified; once all primary
		// keys of the current map are present the object is created and the buffer is replayed
		// onto it.
		EnfinDictionary attributeValues = new EnfinDictionary(30);
		// True once an object exists for the current map, so later columns are written straight
		// into it through forced setters instead of being buffered.
		boolean objectHasBeenIdentified = false;
		JDBClassMap mainMap = null; 
		JDBClassMap map = null;
		ResultSetMetaData rsmd = rs.getMetaData();
		int numberOfColumns = rsmd.getColumnCount();
		//for each row in the result set
		while (rs.next()) {
			// for current row of the result set, walk through the join requests
			int columnIndex = 1;
			// z indexes the join requests; columnIndex is not reset between requests, so request z
			// starts reading where request z-1 stopped in the same row.
			for (int z = 0; z < joinRequests.length; z++) {
				JoinRequest jr = joinRequests[z];
				// A cast-down request reads the sub map chosen by discriminatorValue instead of
				// the association's declared target, so the columns and the created class follow
				// the concrete subtype.
				if (jr.isCastDown())
					mainMap = jr.getAssociationMap().getTargetClassMap().getSubMapForDiscriminator(discriminatorValue);
				else
					mainMap = jr.getAssociationMap().getTargetClassMap();
				mainMap.getJavaName();
				map = mainMap;
				Vector maps = map.allRelatedMaps(true);
				// the maps of the main object come first; maps starting with this index
				// belong to associated objects
				int startingWithMeRetrieveAssociations = maps.size();
				Vector associations = map.getFullTreeAssociationMaps(null);
				for (int i = 0; i < associations.size(); i++) {
					JDBAssociationMap assocMap = (JDBAssociationMap) associations.elementAt(i);
					maps.addElement(assocMap.getTargetClassMap());
				}
				JDBSystem.logObjectActivity(mainMap, SELECT);
				mainObject = null;
				roles.removeAllElements();
				allObjects.removeAllElements();
				// Incremented once per request per row, so dividing by the number of requests
				// gives rows. With 3 requests and a limit of 30, row 31 reaches 91/3=30 and
				// 92/3=30, then 93/3=31 on its third request, which throws.
				numberOfInstantiations++;
				if ((numberOfInstantiations / joinRequests.length) > map.getRowsNbrLimit())
					throw new MaxInstantiationLimitRuntimeException("Max number of objects instantiated for " + map + " was reached." + "Change mapping configuration or review querry");
				// mainObject was just reset to null, so every request starts unidentified and
				// builds its objects from the buffered key values; nothing is refreshed in place
				// here.
				JDBPersistentObject obj = mainObject;
				objectHasBeenIdentified = (obj != null);
				attributeValues.clear();
				allRetrievedFieldsForCurrentClass.clear();
				currentMapIndex = 0;
				map = (JDBClassMap) maps.elementAt(0);
				// Starts at columnIndex rather than 1, so each request reads only its own block of
				// the row.
				for (int i = columnIndex; i <= numberOfColumns; i++) {
					// *** retrieve field name
					String columnName = rsmd.getColumnName(i);
					// *** match the field name
					JDBAttributeMap attributeMap = (JDBAttributeMap) map.getDatabaseAttributeMaps().get(columnName);
					// *** here we decide what map this attribute belongs to
					if ((attributeMap == null) || ( allRetrievedFieldsForCurrentClass.get(attributeMap.getDatabaseName()) != null)) {
						// Moves on to the next map in order (related maps of the main class first,
						// then association targets) and looks the same column up there, clearing
						// the per-map set of seen names.
						if ((currentMapIndex + 1) < maps.size()) {
							currentMapIndex++;
							map = (JDBClassMap) maps.elementAt(currentMapIndex);
							allRetrievedFieldsForCurrentClass.clear();
							attributeMap = (JDBAttributeMap) map.getDatabaseAttributeMaps().get(columnName);
							// Entering an association target map starts a new object:
							// identification and buffered values are reset so the role object is
							// built only from its own columns.
							if (currentMapIndex >= startingWithMeRetrieveAssociations) {
								objectHasBeenIdentified = false;
								attributeValues.clear();
							}
						} else {
							// no map left for this column: the next join request starts here
							columnIndex = i;
							// Storing i rather than i+1 makes the next request read this same
							// column again as its first one, since it did not belong to any map of
							// the current request.
							i = numberOfColumns +1; // force leaving the loop
							attributeMap = null;
						}
					}

					if (attributeMap != null) {
						allRetrievedFieldsForCurrentClass.put(attributeMap.getDatabaseName(), attributeMap);
						// The attribute's retriever reads column i and converts it to the Java
						// value that the setter expects.
						Object attributeValue = attributeMap.getAttributeRetriever().retrieveConverted(rs, i);
						// Values read after identification go straight to the existing object; the
						// final true forces the setter to take the value.
						if (objectHasBeenIdentified) {
							args[0] = attributeValue;
							attributeMap.invokeSetter(obj, attributeMap.setterName(), args, map.getJavaName(), true); // true => force setter to take the argument
						} else {
							attributeValues.put(attributeMap.getDatabaseName(), attributeValue);
							String[] keysAsStringArray = attributeValues.keysAsStringArray();
							// Identification is checked after each buffered column: as soon as the
							// buffered database names include every primary key of the current
							// map, the object can be created.
							objectHasBeenIdentified = map.hasAllDatabasePrimaryKeysIn(keysAsStringArray);
							if (objectHasBeenIdentified) {
								// Columns at or past startingWithMeRetrieveAssociations belong to
								// association targets, so their objects become roles; earlier
								// columns belong to the main class or its related maps and always
								// produce an object of mainMap, even when the keys came from a
								// super map's columns.
								if (currentMapIndex >= startingWithMeRetrieveAssociations) {
									obj = instantiateClient(map, session, attributeValues);
									roles.addElement(obj);
								} else {
									obj = instantiateClient(mainMap, session, attributeValues);
									mainObject = obj;
								}
								// allObjects gathers the main object and every role object of this
								// request, and later decides which of them receive each role.
								allObjects.addElement(obj);
								// assign all PK's from the attributeValues dict to the obj
								for (int k = 0; k < keysAsStringArray.length; k++) {
									// The replay walks every buffered database name, so non-key
									// columns read before the keys are assigned here too, not only
									// the primary keys.
									String databaseAttributeName = keysAsStringArray[k];
									attributeMap = (JDBAttributeMap) map.getDatabaseAttributeMaps().get(databaseAttributeName);
									args[0] = attributeValues.get(databaseAttributeName);
									attributeMap.invokeSetter(obj, attributeMap.setterName(), args, map.getJavaName(), true); //true => force setter 
								}
							}
						}
					}
				}
				// Each request must yield an identifiable main object; a row whose keys are absent
				// from the select stops the whole retrieval with this exception.
				if (!mainObject.isIdentifiable())
					throw new UnexpectedValueRuntimeException("Primary keys were not found in result set for the map  " + mainMap + " .Make sure they are defined correctly and are included in the select stmt");
				mainObject.isSavedInDatabase(true);
				JDBSystem.logObjectActivity(mainObject, INSTANTIATE);
				// Only objects of the first request are collected for the caller; objects of later
				// requests are reachable only through the role chain set after the row.
				if (z == 0)
					firstLevel.addElement(mainObject);
				collection.addElement(mainObject);
				// Caching happens before the postRetrieve hook, so a lookup made from inside the
				// hook can already find this object.
				addToCache(mainObject, session);
				// Post retrieve method call
				Method reqMethod = (Method) mainMap.getRequisiteMethods().get("postRetrieve");
				if (reqMethod != null) {
					mainObject.invokeRequisiteMethod(mainMap, "postRetrieve", session);
					mainObject.refreshCommitDict();
				}
				mainObject.setDirty(false);
				// Role objects are finished in creation order; role i is paired with association
				// i, which holds only when each association target produced exactly one object, in
				// the order of getFullTreeAssociationMaps.
				for (int i = 0; i < roles.size(); i++) {
					obj = (JDBPersistentObject) roles.elementAt(i);
					JDBSystem.logObjectActivity(obj, INSTANTIATE);
					if (obj.isIdentifiable()) {
						obj.isSavedInDatabase(true);
						addToCache(obj, session);
						reqMethod = (Method) obj.map().getRequisiteMethods().get("postRetrieve");
						if (reqMethod != null) {
							obj.invokeRequisiteMethod(obj.map(), "postRetrieve", session);
							obj.refreshCommitDict();
						}
						obj.setDirty(false);
						// whoRespondToRole picks from allObjects every object whose map declares
						// this role name, and each identifiable one receives obj through the
						// association's role setter.
						JDBAssociationMap assocMap = (JDBAssociationMap) associations.elementAt(i);
						Vector whoCares = whoRespondToRole(allObjects, assocMap.getRoleName());
						for (int j = 0; j < whoCares.size(); j++) {
							JDBPersistentObject roleReceiver = (JDBPersistentObject) whoCares.elementAt(j);
							if (roleReceiver.isIdentifiable()) {
								args[0] = obj;
								assocMap.invokeRoleSetter(roleReceiver, args);
							}
						}
					}
				}
			}
			// by now collection holds one object per join request for the current data row
			if (collection.size() > 0) {
				// After the row, the collection must hold exactly one object per request; a
				// partial result means the row did not match the expected column layout.
				if (joinRequests.length != collection.size())
				throw new UnexpectedValueRuntimeException("Programming error. We've expected one object retrieved per "+"JoinRequest, or no objects as a result for an empty result set");
				// receiver starts as the first request's object and then moves down the chain.
				JDBPersistentObject receiver = (JDBPersistentObject) collection.elementAt(0);
				// each joined object is set as role of the object retrieved for the previous join request
				for (int y = 1; y < joinRequests.length; y++) {
					// For requests [a, b, c], the object of b is set as role on the object of a,
					// and the object of c on the object of b; the requester itself is linked later
					// by retrieveJoinedRoles.
					JoinRequest joinReq = joinRequests[y];
					JDBPersistentObject joinedObject = (JDBPersistentObject) collection.elementAt(y);
					args[0] = joinedObject;
					joinReq.getAssociationMap().invokeRoleSetter(receiver, args, joinReq.isCastDown());
					receiver = joinedObject;
				}
			}
			// The collection is cleared per row so the size check above sees only the objects of
			// the current row.
			collection.removeAllElements();
		}
		// Returns one first-level object per row, in row order; the same object may appear more
		// than once when the cache returns it for several rows.
		return firstLevel;
	}
	

	/**
	 * Builds one key per row from the columns of map alone (no related maps), stopping the column
	 * scan of a row as soon as all Java primary keys are present; a row whose keys never complete
	 * adds no key.
	 */
	protected Vector buildObjectKeys(ResultSet rs, JDBClassMap map, JDBSession session, boolean checkAllRelatedMaps) throws SQLException {
		Vector keyCollection = new Vector();
		NullWrapperDictionary javaKeyValues = new NullWrapperDictionary(5);
		boolean objectHasBeenIdentified = false;
		ResultSetMetaData rsmd = rs.getMetaData();
		int numberOfColumns = rsmd.getColumnCount();
		while (rs.next()) {
			// The key dictionary is cleared for every row, so each key holds only the values of
			// its own row.
			javaKeyValues.clear();
			for (int i = 1; i <= numberOfColumns; i++) {
				// *** retrieve field name
				String columnName = rsmd.getColumnName(i);
				// *** match the field name
				JDBAttributeMap attributeMap = (JDBAttributeMap) map.getDatabaseAttributeMaps().get(columnName);
				// Columns with no attribute in map are ignored, so extra selected columns do not
				// break key building.
				if (attributeMap != null) {
					Object attributeValue = attributeMap.getAttributeRetriever().retrieveConverted(rs, i);
					javaKeyValues.put(attributeMap.getJavaName(), attributeValue);
					String[] keysAsStringArray = javaKeyValues.keysAsStringArray();
					// Unlike the object builders, keys are matched by Java attribute names,
					// because values were stored under getJavaName.
					objectHasBeenIdentified = map.hasAllJavaPrimaryKeysIn(keysAsStringArray);
					if (objectHasBeenIdentified) {
						keyCollection.addElement(new JDBPersistentObjectKey(javaKeyValues, map));
						// The break leaves the column loop for this row only; the while loop goes
						// on with the next row.
						break;
					}
				}
			}
		}
		return keyCollection;
	}
	

	/**
	 * Keeps the default of using the object caches for every object built.
	 */
	protected Vector buildObjects(ResultSet rs, JDBClassMap map, JDBSession session, boolean checkAllRelatedMaps, Vector persistentObjects) throws SQLException, ObjectAccessException {
		return buildObjects(rs, map, session, checkAllRelatedMaps, persistentObjects, true);
	}

	/**
	 * Maps each row to one main object plus its associated role objects. When persistentObjects is
	 * given, row k refreshes persistentObjects[k] in place, and further rows create new objects
	 * counted against the map's row limit. With checkAllRelatedMaps false only the first map's
	 * columns are read and the others are skipped. Returns the identifiable main objects in row
	 * order.
	 */
	protected Vector buildObjects(ResultSet rs, JDBClassMap map, JDBSession session, boolean checkAllRelatedMaps, Vector persistentObjects, boolean useCache) throws SQLException, ObjectAccessException {
		Vector collection = new Vector(30, 30);
		JDBPersistentObject mainObject = null;
		Object[] args = new Object[1];
		int currentMapIndex = 0;
		Hashtable allRetrievedFieldsForCurrentClass = new Hashtable(30, (float) 10.0);
		int mainObjectIndex = 0;
		int numberOfInstantiations = 0;
		Vector allObjects = new Vector(30, 30);
		Vector roles = new Vector(30, 30);
		EnfinDictionary attributeValues = new EnfinDictionary(30);
		boolean objectHasBeenIdentified = false;
		if (persistentObjects == null)
			persistentObjects = new Vector();
		// Passed objects are first marked not saved; only those matched by a row are marked saved
		// again below, so an object with no row left for it stays marked as not in the database.
		for (int i = 0; i < persistentObjects.size(); i++) {
			JDBPersistentObject refreshedObject = (JDBPersistentObject) persistentObjects.elementAt(i);
			refreshedObject.isSavedInDatabase(false);
		}
		// Related maps come first and association target maps are appended after them; the
		// boundary index below separates the two groups.
		Vector maps = map.allRelatedMaps(true);
		// the maps of the main object come first; maps starting with this index
		// belong to associated objects
		int startingWithMeRetrieveAssociations = maps.size();
		Vector associations = map.getFullTreeAssociationMaps(null);
		for (int i = 0; i < associations.size(); i++) {
			JDBAssociationMap assocMap = (JDBAssociationMap) associations.elementAt(i);
			maps.addElement(assocMap.getTargetClassMap());
		}
		String mainClassName = map.getJavaName();
		// The map actually used for instantiating is the one registered under the class's Java
		// name, which can differ from the map instance passed in.
		JDBClassMap mainMap = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(mainClassName);
		JDBSystem.logObjectActivity(mainMap, SELECT);
		ResultSetMetaData rsmd = rs.getMetaData();
		int numberOfColumns = rsmd.getColumnCount();
		//for each row in the result set
		while (rs.next()) {
			map = mainMap;
			// true while rows are assigned to the passed persistent objects
			boolean refresh = false;
			mainObject = null;
			roles.removeAllElements();
			allObjects.removeAllElements();
			// Refreshed objects start identified, so every column is written straight into the
			// passed object through forced setters.
			if (mainObjectIndex < persistentObjects.size()) {
				mainObject = (JDBPersistentObject) persistentObjects.elementAt(mainObjectIndex++);
				allObjects.addElement(mainObject);
				refresh = true;
			} else {
				// Only new instantiations count toward the limit: with a limit of 100 and 3
				// refreshed objects, the 104th row is the 101st new one and throws.
				numberOfInstantiations++;
				if (numberOfInstantiations > map.getRowsNbrLimit())
					throw new MaxInstantiationLimitRuntimeException("Max number of objects instantiated for " + map + " was reached in current retrieve operation." + "Change mapping configuration or change querry.");
			}
			// For a refreshed row obj is already the target object; otherwise it stays null until
			// the keys of the current map are complete.
			JDBPersistentObject obj = mainObject;
			objectHasBeenIdentified = (obj != null);
			attributeValues.clear();
			allRetrievedFieldsForCurrentClass.clear();
			currentMapIndex = 0;
			map = (JDBClassMap) maps.elementAt(0);
			// Reading always starts at the first column for every row, unlike the joined builder
			// that shares a column index across requests.
			for (int i = 1; i <= numberOfColumns; i++) {
				// *** retrieve field name
				String columnName = rsmd.getColumnName(i);
				// *** match the field name
				JDBAttributeMap attributeMap = (JDBAttributeMap) map.getDatabaseAttributeMaps().get(columnName);

				// *** here we decide what map this attribute belongs to
				if ((attributeMap == null) || ( allRetrievedFieldsForCurrentClass.get(attributeMap.getDatabaseName()) != null)) {
					// With checkAllRelatedMaps false the scan never moves past the first map, and
					// every column not found in it is skipped.
					if (((currentMapIndex + 1) < maps.size()) && checkAllRelatedMaps) {
						currentMapIndex++;
						map = (JDBClassMap) maps.elementAt(currentMapIndex);
						allRetrievedFieldsForCurrentClass.clear();
						attributeMap = (JDBAttributeMap) map.getDatabaseAttributeMaps().get(columnName);
						// Reaching the association maps ends the main object's columns; a new role
						// object must be identified from its own key columns.
						if (currentMapIndex >= startingWithMeRetrieveAssociations) {
							objectHasBeenIdentified = false;
							attributeValues.clear();
							// refreshed objects don't get their associated objects retrieved
							if (refresh)
								break;
						}
					} else {
						// column not mapped: skip it
						attributeMap = null;
					}
				}
				// A column is read only when an attribute map claims it; its database name is
				// recorded so a repeated name moves on to the next map.
				if (attributeMap != null) {
					allRetrievedFieldsForCurrentClass.put(attributeMap.getDatabaseName(), attributeMap);
					Object attributeValue = attributeMap.getAttributeRetriever().retrieveConverted(rs, i);
					if (objectHasBeenIdentified) {
						args[0] = attributeValue;
						attributeMap.invokeSetter(obj, attributeMap.setterName(), args, map.getJavaName(), true); // true => force setter to take the argument
					} else {
						// Values are buffered by database name until hasAllDatabasePrimaryKeysIn
						// reports the current map's keys complete.
						attributeValues.put(attributeMap.getDatabaseName(), attributeValue);
						String[] keysAsStringArray = attributeValues.keysAsStringArray();
						objectHasBeenIdentified = map.hasAllDatabasePrimaryKeysIn(keysAsStringArray);
						if (objectHasBeenIdentified) {
							// Association columns create role objects of the association's target
							// map; main columns create an object of mainMap, possibly a cached
							// instance returned by instantiateClient.
							if (currentMapIndex >= startingWithMeRetrieveAssociations) {
								obj = instantiateClient(map, session, attributeValues);
								roles.addElement(obj);
							} else {
								obj = instantiateClient(mainMap, session, attributeValues);
								mainObject = obj;
							}
							// allObjects later decides which of the row's objects receive each
							// role object.
							allObjects.addElement(obj);
							// assign all PK's from the attributeValues dict to the obj
							for (int k = 0; k < keysAsStringArray.length; k++) {
								String databaseAttributeName = keysAsStringArray[k];
								attributeMap = (JDBAttributeMap) map.getDatabaseAttributeMaps().get(databaseAttributeName);
								args[0] = attributeValues.get(databaseAttributeName);
								attributeMap.invokeSetter(obj, attributeMap.setterName(), args, map.getJavaName(), true); //true => force setter to take the argument
							}
						}
					}
				}
			}
			// A row that never completes the main object's keys fails the whole retrieval instead
			// of being skipped.
			if (mainObject == null)
				throw new ObjectAccessException("cannot identify object from one data row for provided querry." + " Check PK mapping or adjust querry.");
			// A main object that exists but is not identifiable is left out of the result with its
			// roles unlinked.
			if (mainObject.isIdentifiable()) {
				JDBSystem.logObjectActivity(mainObject, INSTANTIATE);
				mainObject.isSavedInDatabase(true);
				collection.addElement(mainObject);
				// Refreshed objects are not re-added to the cache here, and with useCache false no
				// object of this row is cached.
				if ((!refresh) && useCache)
					addToCache(mainObject, session);
				Method reqMethod = (Method) mainMap.getRequisiteMethods().get("postRetrieve");
				if (reqMethod != null) {
					mainObject.invokeRequisiteMethod(mainMap, "postRetrieve", session);
					mainObject.refreshCommitDict();
				}
				mainObject.setDirty(false);
				// Role i is paired with association i, so each association must have yielded one
				// object in the same order as getFullTreeAssociationMaps returned them.
				for (int i = 0; i < roles.size(); i++) {
					obj = (JDBPersistentObject) roles.elementAt(i);
					JDBSystem.logObjectActivity(obj, INSTANTIATE);
					if (obj.isIdentifiable()) {
						obj.isSavedInDatabase(true);
						if (useCache)
							addToCache(obj, session);
						reqMethod = (Method) obj.map().getRequisiteMethods().get("postRetrieve");
						if (reqMethod != null) {
							obj.invokeRequisiteMethod(obj.map(), "postRetrieve", session);
							obj.refreshCommitDict();
						}
						obj.setDirty(false);

						// Each role object is set on every identifiable object of the row whose
						// map declares the association's role name.
						JDBAssociationMap assocMap = (JDBAssociationMap) associations.elementAt(i);
						Vector whoCares = whoRespondToRole(allObjects, assocMap.getRoleName());
						for (int j = 0; j < whoCares.size(); j++) {
							JDBPersistentObject roleReceiver = (JDBPersistentObject) whoCares.elementAt(j);
							if (roleReceiver.isIdentifiable()) {
								args[0] = obj;
								assocMap.invokeRoleSetter(roleReceiver, args);
							}
						}
					}
				}
			}
		} // end while.next
		// Returns only the main objects, in the order of the rows that produced them.
		return collection;
	}
	

/**
 * Joins the select, from, where and orderBy parts of a definition into one statement; where and
 * orderBy are left out when missing or blank. For example {select: T.A, from: T, where: T.ID=?}
 * gives "SELECT T.A FROM T WHERE T.ID=?".
 */
private String buildSelectStmtFromDefinition(Hashtable selectDefinition){
StringBuffer sql = new StringBuffer(2000);
String temp;
temp = (String) selectDefinition.get( "select" ) ;
sql.append("SELECT " + temp);
temp = (String) selectDefinition.get( "from" ) ;
sql.append(" FROM " + temp);
temp = (String) selectDefinition.get( "where" ) ;
if (temp != null && temp.trim().length() > 0)
sql.append(" WHERE " + temp);
temp = (String) selectDefinition.get( "orderBy" ) ;
if (temp != null && temp.trim().length() > 0)
sql.append(" ORDER BY " + temp);
// The buffer is set to null after use, and the String is returned on its own.
String returnString = sql.toString();
sql = null;
return returnString;
}
	/**
	 * Calls a stored procedure that takes IN and OUT parameters.
	 * <br>
	 * The "parametersDefinitionTemplate" string holds one char per procedure parameter, giving its type:
	 * <b>i</b> for an IN parameter, <b>o</b> for an OUT parameter, <b>x</b> for a parameter that is both IN and OUT.
	 * <br> 
	 * For example the template "xo" declares the first parameter as IN and OUT, and the second one as OUT only.
	 * <p>The procedure is called as {call procedureName(?,...)}; the values of the OUT parameters are returned in order.
	 */ 
	public static Vector callProcedure(JDBSession session, 
	String procedureName, 
	String parametersDefinitionTemplate, 
	Vector inParameterValues) 
	throws SQLException, RollbackException {

	CallableStatement cstmt = null;
	Vector outputValues = null;
	StringBuffer sb = new StringBuffer( 300 );
	if ( session == null )
	throw new UnexpectedValueRuntimeException("Database session cannot be null ");
	if (parametersDefinitionTemplate == null){
	parametersDefinitionTemplate = "";
	}
	// One placeholder per template character: template "xo" yields "{call proc(?,?)}", and an
	// empty or null template yields "{call proc}" with no parentheses.
	sb.append("{call " + procedureName);
	int nbrOfPlaceHolders = parametersDefinitionTemplate.length();
	if (nbrOfPlaceHolders > 0){
	sb.append("(");
	}
	for (int k = 0; k < nbrOfPlaceHolders; k++){
	if (k == (nbrOfPlaceHolders - 1)){
	sb.append("?");
	sb.append(")");
	break;
	}
	sb.append("?,");
	}
	sb.append("}");
	// The call text is taken before the buffer grows further; the rest of the buffer is only for
	// the debug log.
	String sql = sb.toString();

	// inParameterValues is read here with no null check, so callers must pass a Vector, even an
	// empty one.
	sb.append(" parameters :");
	for (int k = 0; k < inParameterValues.size(); k++){
	sb.append("" + inParameterValues.elementAt(k)).append(",");
	}
	if (session.getDebugSql())	
	session.log( sb.toString() );
	try {
	session.beginInternalTransaction();		
	cstmt = session.getConnection().prepareCall(sql);
	// Parameters are bound by template position, so inParameterValues is indexed by the same k:
	// with template "oi" the value at index 1 is bound and the value at index 0 is never read.
	for (int k = 0; k < nbrOfPlaceHolders; k++){
	char t = parametersDefinitionTemplate.charAt(k);
	if (t == 'i' || t == 'x'){
	// Only 'i' and 'x' read an input value, and a template character other than 'i', 'o' or 'x'
	// gets a placeholder that is neither bound nor registered.
	Object paramValue = inParameterValues.elementAt(k);
	// A null input is bound as a VARCHAR null, since setObject cannot infer a SQL type from null.
	if ( paramValue != null )
	cstmt.setObject( k+1, paramValue );		
	else
	cstmt.setNull( k+1, java.sql.Types.VARCHAR );
	} 
	// OUT parameters are registered as VARCHAR, so drivers usually return them as strings whatever
	// the procedure declares.
	if (t == 'o' || t == 'x'){
	cstmt.registerOutParameter( k+1, java.sql.Types.VARCHAR );
	}
	}
	// executeUpdate is used because the procedure returns values only through OUT parameters; no
	// result set is read.
	cstmt.executeUpdate();
	outputValues = new Vector();
	// Outputs are returned in template order, one per 'o' or 'x'; "xo" returns two values, the
	// first from parameter 1.
	for (int k = 0; k < nbrOfPlaceHolders; k++){
	char t = parametersDefinitionTemplate.charAt(k);
	if (t == 'o' || t == 'x'){
	Object outputValue = cstmt.getObject( k+1 );
	// wasNull is checked right after each getObject, so a SQL NULL becomes a Java null in the
	// result even if the driver returned a non-null default.
	if ( cstmt.wasNull() )
	outputValues.addElement(null);
	else
	outputValues.addElement(outputValue);
	}
	}
	// The statement is closed before commit; the catch blocks below close it again only if an
	// exception happened before this line.
	cstmt.close();
	session.commitInternalTransaction();			
	} 
	catch (SQLException e){
	// Cleanup in each catch closes the statement and rolls back; if either step fails,
	// RollbackException carries both the cleanup failure and the original error, otherwise the
	// original error is rethrown unchanged.
	try {
	if (cstmt != null)
	cstmt.close();
	session.rollbackInternalTransaction();
	}
	catch (SQLException x){
	String rollbackMessage = "ObjectView reported an error in rollback: ";
	throw new RollbackException(rollbackMessage, x, e);
	}
	throw e;
	}
	catch (RuntimeException e){
	try {
	if (cstmt != null)
	cstmt.close();
	session.rollbackInternalTransaction();
	}
	catch (SQLException x){
	String rollbackMessage = "ObjectView reported an error in rollback: ";
	throw new RollbackException(rollbackMessage, x, e);
	}
	throw e;
	}
	catch (Error e){
	try {
	if (cstmt != null)
	cstmt.close();
	session.rollbackInternalTransaction();
	}
	catch (SQLException x){
	String rollbackMessage = "ObjectView reported an error in rollback: ";
	throw new RollbackException(rollbackMessage, x, e);
	}
	throw e;
	}
	return outputValues;
	}
	


/**
 * closes {@link java.sql.PreparedStatement 	pstmt} and {@link java.sql.ResultSet rs}
 *
 */
protected void closeStatement(PreparedStatement pstmt, ResultSet rs) throws SQLException  {
// The result set is closed before its statement; either argument may be null.
if (rs != null){						
rs.close();
rs=null;
}	
if (pstmt != null)	{
pstmt.close();	
pstmt = null;
}
}

/**
 * Does not rethrow e on success; the caller must rethrow it after this returns. Only a failing
 * close or rollback turns into a RollbackException that holds both causes.
 */
private void closeStmtAndRollbackDueToException(JDBSession session, PreparedStatement pstmt, ResultSet rs, Throwable e) throws RollbackException{
try {
// Closing comes first, so a failing close skips the rollback and goes straight to the
// RollbackException.
closeStatement(pstmt, rs);
session.rollbackInternalTransaction();
}
catch (SQLException x) {
String rollbackMessage = "ObjectView reported an error in rollback.";
throw new RollbackException(rollbackMessage, x, e);
}	
}

/*
 * computes the next update controller value.
 * An incrementor gets the last value plus one (starting over after Integer.MAX_VALUE),
 * a timestamp controller gets the current rounded time.
 */
protected Object computeNextUpdateControllerValue(JDBPersistentObject obj, JDBClassMap map, JDBAttributeMap attributeMap) throws SQLException{
// Returns null when the controller attribute is neither an incrementor nor a timestamp, and
// callers then store that null as the controller value.
Object computedValue = null;
if (attributeMap.isUpdateControllerIncrementor()){
Integer oldValue = (Integer)obj.getUpdateControllerLastValue(map);
int intValue;
// after Integer.MAX_VALUE the update controller value starts all over
if (oldValue == null )
intValue = 0;
else{
// Examples: a last value of 41 yields 42; no last value yields 1; Integer.MAX_VALUE wraps to 0 and
// yields 1, so the increment never overflows.
intValue = ( int ) oldValue;
if ( intValue == Integer.MAX_VALUE )
intValue = 0;
}
computedValue = new Integer(++intValue);	
}
else
if (attributeMap.isUpdateControllerTimestamp()){
// The current time is rounded with the timestamp saver's helper and parsed back, so the stored
// value and the value matched later in the update-control where clause come from the same
// rounding.
String currentTime = MyTimestamp.now().toString();
String roundedTime = JDBTimestampIndirectSaver.roundMe(currentTime);
computedValue = Timestamp.valueOf(roundedTime);
}
return computedValue;
	
}
/**
 *Removes the rows corresponding to obj parameter from the tables of all its related maps, children first.
 *Can throw RollbackException 
 */
private int delete(JDBPersistentObject obj, JDBSession session) throws SQLException, ObjectAccessException, RollbackException, ConcurrencyException {
String sql = null;
String where = "";
PreparedStatement pstmt = null;
int rowCount = 0;
int returnedRowCount = 0;
int nextPosition = 1;

// Children first, so a sub map's row is removed before the row of the table it depends on.
Vector maps = obj.map().allRelatedMapsChildrenFirst();
try {
	// execute preSave and preDelete for each map of the object
	for (int i = 0; i < maps.size(); i++) {
    	// All preSave and preDelete hooks for every map run before any DELETE, so a hook that
    	// throws stops the delete before the database is touched.
    	JDBClassMap map = (JDBClassMap) maps.elementAt(i);
     	obj.invokeRequisiteMethod(map, "preSave", session);
     	obj.invokeRequisiteMethod(map, "preDelete", session);
     }
	 
	for (int i = 0; i < maps.size(); i++) {
    	rowCount = 0;
    	sql = null;
    	JDBClassMap map = (JDBClassMap) maps.elementAt(i);
		 //if delete statement was set for db platform specific, use it
		 if ( map.getDeleteStmt() != null )
	       sql = map.getDeleteStmt();
        // if there is no stmt, build a default stmt
 		if (sql == null) {
			// Built only when no statement is cached in the map; for a map T with key ID and
			// controller VER the result is "DELETE FROM T WHERE T.ID=? AND T.VER=?".
			sql = new StringBuffer("DELETE FROM ").append(map.getDatabaseName()).toString();
			where = makePreparedWhereClause(map, map.getDatabasePrimaryKeys(), obj.keyValues(), null)
			+ makePreparedUpdateControlWhereClause(map);
			// A map with no primary keys produces an empty key clause; this stops the delete
			// before it could run without a WHERE.
			if (where.length() <= 0)
				throw new MappingException(new StringBuffer("Should define primary key for mapping table :" ).append (map.getDatabaseName()).append(" in order to delete").toString());
			where = new StringBuffer(" WHERE ").append( where ).toString();
			sql = new StringBuffer(sql).append(where).toString();
		}
		// if current object was deleted as a cascade from a parent, no statement is executed and one row is assumed
		if (!obj.wasCascadeDeletedByParent()) {
			// The debug statement is logged in finally, so the SQL and the values bound so far
			// appear in the log even when binding fails.
			JDBDebugSqlStm debugSql = null;
			if (session.getDebugSql())
		    	debugSql = new JDBDebugSqlStm(sql);
			try {
		    	pstmt = session.getConnection().prepareStatement(sql);
				// Key values are bound in the order of the map's attribute list, while the clause
				// text follows getDatabasePrimaryKeys; both lists must give the keys in the same
				// relative order for each ? to get its value.
				nextPosition = supplyWhereParameters(1, map, pstmt, obj.asDatabaseKeyDict(map), debugSql);
		 	
				// The controller's last committed value is bound last, matching the " AND T.VER=?"
				// appended at the end of the clause.
				nextPosition = supplyUpdateControllerWhereParameters(nextPosition, map, obj, pstmt, debugSql);
		  	} finally {
				if (debugSql != null)
					session.log(debugSql.toString());
		    }
			// executeUpdate runs in its own internal transaction and closes pstmt whether it
			// succeeds or fails.
			rowCount = executeUpdate(pstmt, session);	
  		} else {
  			rowCount = 1;	
  		}
		returnedRowCount = rowCount;	
  	    // Zero rows means the row was already gone or its controller value changed since it was
  	    // read, and the delete fails as a concurrency conflict.
  	    if (( returnedRowCount == 0 ) && isRowCountable() ) { 
			throw new ConcurrencyException(
	    		"ConcurrencyException: "
				+ obj
				+ " cannot be deleted. Table involved: " 
                + map.getDatabaseName() 
				+ ". Other update access happened since last read. Refresh the object.");	
		} 
	     // execute postDelete stuff for current map

		obj.invokeRequisiteMethod(map, "postDelete", session);
		// postDelete and postSave run per map, right after that map's row, before the next map's
		// DELETE.
		obj.invokeRequisiteMethod(map, "postSave", session);
	    // The statement holds only placeholders, so it is cached in the map and reused for any
	    // later object of the same map.
	    map.setDeleteStmt(sql);
	}
		// Flags are reset only after every map succeeded, so an object whose delete failed part
		// way keeps its saved and deleted flags.
		obj.removeFromCache(session);
		obj.isSavedInDatabase(false);
		obj.wasCascadeDeletedByParent( false );
		obj.isMarkedDeleted(false);
		obj.isDirty( false );
		JDBSystem.logObjectActivity(obj, DELETE);
	return returnedRowCount;
} catch (ObjectAccessException e1) {
  		// Every failure evicts the object from the cache and rethrows the same exception; rolling
  		// back is left to the caller's transaction.
  		obj.removeFromCache(session);
	throw e1;
} catch (SQLException e2){
		obj.removeFromCache(session);
    throw e2;
} catch (RollbackException e3) {
  		obj.removeFromCache(session);
	throw e3;
}
catch (ConcurrencyException e4) {
		obj.removeFromCache(session);
	throw e4;
}
catch (RuntimeException e) {
		obj.removeFromCache(session);
	throw e;
}
catch (Error e) {
		obj.removeFromCache(session);
	throw e;
}

}


/**
 * A null statement counts as zero rows and runs nothing.
 */
private int executeUpdate(PreparedStatement stmt, JDBSession session) throws SQLException, RollbackException {
if (stmt == null)
return 0;
	int nbrOfRows = 0; 
	try	{
		// The internal transaction wraps one statement; with an outer transaction already open,
		// commit and rollback here are decided by the session.
		session.beginInternalTransaction();
		// actual update to DB
		
		nbrOfRows = stmt.executeUpdate( );
		// The statement is closed on success here and by the rollback helper on failure, so
		// callers never close it themselves.
		closeStatement(stmt, null);
		session.commitInternalTransaction();
	} catch (SQLException e){
		// The helper closes and rolls back, and rethrows only when that cleanup fails; otherwise
		// the original exception is rethrown on the next line.
		closeStmtAndRollbackDueToException(session, stmt, null, e);
		throw e;
	}
	catch (RuntimeException e){
		closeStmtAndRollbackDueToException(session, stmt, null, e);
		throw e;
	}
	catch (Error e){
		closeStmtAndRollbackDueToException(session, stmt, null, e);
		throw e;
	}
	return nbrOfRows;
}

/**
 * Copies obj's foreign key values into the target key attributes of each related object. For an
 * association with foreign key ownerId and target key id, every role object's id is set to obj's
 * ownerId.
 */
public void exportKeysToRolesFor( JDBPersistentObject obj ) {
	// export keys from obj to his roles
	Vector roleBrokers = obj.getRoleBrokers();
	for ( int i = 0; i < roleBrokers.size(); i++ ) {
		JDBRoleBroker roleBroker = ( JDBRoleBroker )roleBrokers.elementAt( i );
		JDBAssociationMap associationMap = roleBroker.getAssociationMap();
		// keys are exported only when obj's map or one of its super maps is the parent of the relation
		JDBClassMap parentOfRelation = associationMap.getParent();
		// Keys go out only when obj's map, or one of its super maps, is the parent side of the
		// association; roles where obj is the child are left unchanged.
		boolean export = parentOfRelation.equals( obj.map() );
		if ( !export ) {
			export = ( obj.map().getAllSuperMaps() ).contains( parentOfRelation );  
		}
		if ( export ) {
			Vector roles = roleBroker.getRoleAsVector();
			for ( int n = 0; n < roles.size(); n++ ) {
				JDBPersistentObject role = ( JDBPersistentObject )roles.elementAt( n );
				// Foreign key and target key attributes are paired by position k, so both lists
				// must have the same length and order.
				for ( int k = 0; k < associationMap.getForeignKeyAttributes().size(); k++ ) {
					String fkName = ( String )associationMap.getForeignKeyAttributes().elementAt( k );
					JDBAttributeMap fk = associationMap.getClassMap().findJavaAttributeMapFor( fkName );
					// The value is read from obj through the attribute found on the association's
					// class map, which may be a super map of obj's own map.
					Object fkValue = fk.invokeGetter( obj, fk.getterName() );
					String pkName = ( String )associationMap.getTargetKeyAttributes().elementAt( k );
					JDBAttributeMap pk = associationMap.getTargetClassMap().findJavaAttributeMapFor( pkName );
					Object[] args = new Object[ 1 ];
					args[ 0 ] = fkValue;
					// The setter is invoked here without the force flag that the retrieval code
					// passes.
					pk.invokeSetter( role, pk.setterName(), args, role.map().getJavaName() );	
				}
			}
		}
	}
}
/**
 * Collects the first column of every row, converted by attributeMap's retriever; a null
 * attributeMap returns null, and an empty result set returns an empty Vector.
 */
private  Vector extractAttributeValuesFromResultSet(JDBAttributeMap attributeMap, ResultSet rs, JDBClassMap map, JDBSession session )
throws SQLException {
	
	
	if ( attributeMap == null )
		return null;
	Vector attributeValues = new Vector();
	// collects the value of the first column of each row
	Object[] os = new Object[ 1 ];
	// Only column 1 is read, so the query must select the wanted value first; rs is consumed but
	// not closed here.
	while ( rs.next() ) {
		attributeValues.addElement(attributeMap.getAttributeRetriever().retrieveConverted(rs, 1 ));
	}
	return attributeValues;
}

private Object extractAutoincrementorValueFromResultSet(ResultSet rs, JDBClassMap map, JDBSession session)
throws SQLException {
	// firstElement throws NoSuchElementException when the query returned no row, so the
	// incrementor query must always return one.
	return extractAttributeValuesFromResultSet(map.getAutoIncrementor(), rs, map, session).firstElement();
}
/**
 * Returns a single attribute value retrieved from the database using a SQL string.
 * Returns null if sql is null or empty.
 */
	
public Object getAttributeValueUsingSQL(String sql, JDBAttributeMap attributeMap, JDBSession session)
throws SQLException , RollbackException{
// Runs sql as given with no bound parameters and returns the converted first column of the first
// row.
PreparedStatement pstmt=null;
ResultSet rs = null;
Object value = null;
// A null or blank sql returns null without opening a transaction or touching the connection.
if (sql == null || sql.trim().equals(""))
return null;
try {				
session.beginInternalTransaction();
// The statement is prepared before the debug log line, so a failing prepare is not logged.
pstmt = session.getConnection().prepareStatement(sql);
if (session.getDebugSql())	
session.log( sql );
rs = pstmt.executeQuery();
// A result with no rows throws NoSuchElementException from firstElement; the RuntimeException
// branch below then closes, rolls back and rethrows it.
value = 	extractAttributeValuesFromResultSet(attributeMap, rs, attributeMap.getClassMap(), session).firstElement();
closeStatement(pstmt, rs);			
session.commitInternalTransaction();
return value;
}
catch (SQLException e)	{
try {
closeStatement(pstmt, rs);
session.rollbackInternalTransaction();
}
catch (SQLException x) {
String rollbackMessage = "ObjectView Reported an error in rollback";
throw new RollbackException(rollbackMessage, x, e);
}	
throw e;
}
catch (RuntimeException e)	{
try {
closeStatement(pstmt, rs);
session.rollbackInternalTransaction();
}
catch (SQLException x) {
String rollbackMessage = "ObjectView reported an error in rollback.";
throw new RollbackException(rollbackMessage, x, e);
}
throw e;
}
catch (Error e) {
try {
closeStatement(pstmt, rs);
session.rollbackInternalTransaction();
}
catch (SQLException x) {
String rollbackMessage = "ObjectView reported an error in rollback.";
throw new RollbackException(rollbackMessage, x, e);
}
throw e;
}
}


/**
 * returns the value of the auto incrementor attribute of the map identified by javaClassName, retrieved using sql.
 *@param sql  a sql select statement.
 *@param javaClassName argument specifing the map.
 * Returns null if the map has no auto incrementor.
 */
public Object getAutoincrementorAttributeValueUsingSQL(String sql, String javaClassName, JDBSession session) throws SQLException, RollbackException {
	// The map is looked up in the global registry by Java class name, so the class must already be
	// mapped.
	JDBClassMap map = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(javaClassName);
	if (map == null)
		throw new MappingException(new StringBuffer("Map not found for class named: ").append(javaClassName).toString());
	// A map without an auto incrementor returns null rather than running sql.
	JDBAttributeMap autoincrementor = map.getAutoIncrementor();
	if (autoincrementor == null)
		return null;
	return getAttributeValueUsingSQL(sql, autoincrementor, session);
}
/**
 * Placed before "=" in makeAssociationJoin, giving "A.x*=B.y" for outer joins; the method is
 * public and not final, so a subclass can return another symbol.
 */
public String getLeftOuterJoinSymbol() { return "*"; }

/**
 * Returns null without any query when the map has no identity column; otherwise it runs the
 * identity query and returns the first column of the first row.
 */
protected Object getPostInsertIdentityValue(JDBPersistentObject obj, JDBClassMap map, JDBSession session) throws SQLException, RollbackException {
	if (!map.hasIdentityColumn())
		return null;
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	// The query comes from the identity attribute's post-insert SQL or the default built by
	// postInsertGetIdentityColumnSQL.
	String sql = postInsertGetIdentityColumnSQL(map);
	try {
		session.beginInternalTransaction();
		pstmt = session.getConnection().prepareStatement(sql);
		if (session.getDebugSql())	
			session.log( sql );
		rs = pstmt.executeQuery();
		// The value is converted by the identity attribute's retriever; an empty result throws
		// NoSuchElementException, which the RuntimeException branch rolls back and rethrows.
		Object value = extractAttributeValuesFromResultSet(map.getIdentityColumn(), rs, map, session).firstElement();
		closeStatement(pstmt, rs);
		session.commitInternalTransaction();
		return value;
	} catch (SQLException e) {
		try {
			closeStatement(pstmt, rs);
			session.rollbackInternalTransaction();    		
		}
		catch (SQLException x) {
			String rollbackMessage = "ObjectView reported an error in rollback.";
			throw new RollbackException(rollbackMessage, x, e);
		}	
		throw e;
	}
	catch (RuntimeException e) {
		try {
			closeStatement(pstmt, rs);
			session.rollbackInternalTransaction();    		
		}
		catch (SQLException x) {
			String rollbackMessage = "ObjectView reported an error in rollback.";
			throw new RollbackException(rollbackMessage, x, e);
		}	
		throw e;
	}
	catch (Error e) {
		try {
			closeStatement(pstmt, rs);
			session.rollbackInternalTransaction();    		
		}
		catch (SQLException x) {
			String rollbackMessage = "ObjectView reported an error in rollback.";
			throw new RollbackException(rollbackMessage, x, e);
		}	
		throw e;
	}
}
/**
 * Returns the auto incrementor value to be used for an inserted object.
 * The value is either produced by a generator method given as @GUID(className, methodName, params...),
 * or retrieved using the auto incrementor SQL. Returns null if the map has no auto incrementor.
 */
protected Object getPreInsertAutoIncrementorValue(JDBClassMap map, JDBSession session) throws SQLException, RollbackException {
	// Returns null when the map has no auto incrementor or when the resolved incrementor SQL is
	// blank.
	if (!map.hasAutoIncrementor())
		return null;
	Object value = null;
	String sql=	preInsertAutoIncrementorSQL(map);
	// preInsertAutoIncrementorSQL supplies a default MAX+1 query, so a blank value comes only from
	// a map with no auto incrementor.
	if (  sql == null||  sql.trim().length() == 0)
		return null;
	sql = sql.trim();
	// The "@GUID" macro calls a Java method instead of running SQL; anything else is run as a
	// query.
	if ( sql.startsWith("@GUID")){
		int index = 0;
		String className = null;
		String methodName = null;
		String methodCallMacroString = sql;
		Vector parameters = new Vector();
		// leaves only the comma separated values: className, methodName and the parameters
		methodCallMacroString = String2.replace(methodCallMacroString, "@GUID", "");
		methodCallMacroString = String2.replace(methodCallMacroString, "(", "");
		methodCallMacroString = String2.replace(methodCallMacroString, ")", "");
		// simple tokenizer; that doesn't get into all cases like nested expressions
		StringTokenizer st = new StringTokenizer(methodCallMacroString, ",");
		while (st.hasMoreElements()){
			String token = (String)st.nextElement();
			if (++index == 1) className = token.trim();
			if (index == 2) methodName = token.trim();
			if (index > 2) // the rest of the parameters are passed as Strings
			parameters.addElement(token.trim());  
		}
		// Fewer than two tokens means there is no class or no method to call.
		if ( methodName == null ||className == null )
			throw new IDGeneratorException("Id Generator class or method not correctly specified. Please verify the macro syntax: "+sql);
		// The first attempt passes the parsed String parameters, so "IdGen, next, A, B" calls
		// next("A", "B") through Evaluator.eval with a null target.
		Object[] args = new Object[parameters.size()];
		parameters.copyInto(args);
		try {
			value = Evaluator.eval(null, methodName, args, className);
			return value;
		} catch ( NoSuchMethodException e ) {
			// try the method taking the java class name and the session
			args = new Object[2];
			args[0] = map.getJavaName();
			args[1] = session;
			try {
				value = Evaluator.eval( null, methodName, args, className );
				return value;
			}
			catch ( NoSuchMethodException e1 ) {
				throw new IDGeneratorException( "Method named: " + methodName
					+ " not found in specified class " + className, e );
			}
			catch ( Exception e2 ) {
				// A SQLException from the generator is rethrown unchanged, so callers see database
				// failures as SQLException; any other failure is wrapped in IDGeneratorException.
				Class sqlExceptionClass = sqlExceptionClassCache;
    		    if ( sqlExceptionClass == null )    try {
				    sqlExceptionClass = Class.forName( "java.sql.SQLException" );
				} catch ( ClassNotFoundException e1 ) { throw new NoClassDefFoundError( e1.getMessage() ); }	  
				sqlExceptionClassCache = sqlExceptionClass;	
				// isAssignableFrom also lets SQLException subclasses through with their own type.
				if ( sqlExceptionClass.isAssignableFrom( e2.getClass() ) )
					throw ( SQLException )e2;
				else
					throw new IDGeneratorException( "ID Generation Exception. "
						+ "Id Generator class: "
						+ className
						+ " method named: "
						+ methodName, e2 );
			}
		}
		catch ( ClassNotFoundException e) {
			// A class that cannot be loaded fails with IDGeneratorException, and the (name,
			// session) form is not tried.
			throw new IDGeneratorException("Class named: "+className+" not found. Id generator method cannot be called.", e);
		}
		catch (Exception e) {
			// Any other failure of the first attempt follows the same rule: SQLException passes
			// through, everything else is wrapped.
			Class sqlExceptionClass = sqlExceptionClassCache;
    		if ( sqlExceptionClass == null )    try {
				sqlExceptionClass = Class.forName( "java.sql.SQLException" );
			 } catch ( ClassNotFoundException e1 ) { throw new NoClassDefFoundError( e1.getMessage() ); }	  
			sqlExceptionClassCache = sqlExceptionClass;	
			if (sqlExceptionClass.isAssignableFrom(e.getClass()))
				throw (SQLException)e;
				else throw new IDGeneratorException(
				"ID Generation Exception. "
				+"Id Generator class: "				+className				+" method named: "				+methodName, e);
		}
	}
	else {
		// no method call macro found. Translate macro as a sql select
		value = getAttributeValueUsingSQL(sql, map.getAutoIncrementor(), session);
		// In the SQL branch the value is converted by the auto incrementor's retriever.
		return value;
	}
}
/**
 * Runs the SELECT DISTINCT built by makeSelectDistinctRelatedDiscriminators, with the requester's
 * key values bound, and returns every discriminator value found among the joined rows, in result
 * order.
 */
private Vector getRelatedDiscriminatorValuesForJoin(
	JDBPersistentObject requester,
	JoinRequest[] joinRequests,
	JDBSession session,
	JoinRequest castDownJoinRequest,
	Hashtable selectDistinctDiscriminators)
	throws SQLException, RollbackException {
	Vector relatedDiscriminators = new Vector();
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	try {
		StringBuffer sqlBuffer;
		// FROM and WHERE are appended into the SELECT buffer held by the definition, so the
		// definition is changed by this call and cannot be run a second time.
		sqlBuffer = (StringBuffer) selectDistinctDiscriminators.get("SELECT");
		// The FROM and WHERE buffers already begin with " FROM " and " WHERE ", so plain
		// concatenation gives a valid statement.
		sqlBuffer.append(((StringBuffer) selectDistinctDiscriminators.get("FROM")).toString());
		sqlBuffer.append(((StringBuffer) selectDistinctDiscriminators.get("WHERE")).toString());
		String sql = sqlBuffer.toString();
		session.beginInternalTransaction();
		JDBDebugSqlStm debugSql = null;
		if (session.getDebugSql())
			debugSql = new JDBDebugSqlStm(sql);
		try {
			pstmt = session.getConnection().prepareStatement(sql);
		} catch (SQLException e) {
			if (debugSql != null)
				session.log(debugSql.toString());
			throw e;
		}

		// Only the requester's key values are bound, starting at position 1, to match the
		// requester key placeholders at the end of the WHERE text.
		supplyWhereParameters(1, requester.map(), pstmt, requester.asDatabaseKeyDict(requester.map()), debugSql);
		if (debugSql != null)	
		session.log( debugSql.toString() );
		rs = pstmt.executeQuery();
		// Values are converted by the super map's discriminator attribute and later used to pick a
		// sub map per value.
		JDBAttributeMap discriminatorAttributeMap =	castDownJoinRequest.getAssociationMap().getTargetClassMap().getSuperTypeDiscriminator();
		relatedDiscriminators =						extractAttributeValuesFromResultSet(
		discriminatorAttributeMap,
		rs,
		discriminatorAttributeMap.getClassMap(),
		session);
		// Closed before commit; the catch blocks close again only when this line was not reached.
		closeStatement(pstmt, rs);
		session.commitInternalTransaction();
		return relatedDiscriminators;
	} catch (SQLException e) {
		try {
			closeStatement(pstmt, rs);
			session.rollbackInternalTransaction();
		} catch (SQLException x) {
			String rollbackMessage = "ObjectView reported an error in rollback.";
			throw new RollbackException(rollbackMessage, x, e);
		}
		throw e;
	} catch (RuntimeException e) {
		try {
			closeStatement(pstmt, rs);
			session.rollbackInternalTransaction();
		} catch (SQLException x) {
			String rollbackMessage = "ObjectView reported an error in rollback.";
			throw new RollbackException(rollbackMessage, x, e);
		}
		throw e;
	} catch (Error e) {
		try {
			closeStatement(pstmt, rs);
			session.rollbackInternalTransaction();
		} catch (SQLException x) {
			String rollbackMessage = "ObjectView reported an error in rollback.";
			throw new RollbackException(rollbackMessage, x, e);
		}
		throw e;
	}
}
/**
 * inserts into the tables corresponding to the maps of OBJ the data related to OBJ.
 * returns the number of rows inserted in the table corresponding to OBJ's own map
 */
private int insert(JDBPersistentObject obj, JDBSession session) 
	throws SQLException, ObjectAccessException, RollbackException {
	// For each related map, preSave and preInsert hooks run for all maps first; then, map by map,
	// it prepares values, copies keys from the super map, inserts the row, exports keys to roles,
	// reads back identity values and runs the post hooks.
	PreparedStatement pstmt = null;
	int rowCount = 0;
	int returnedRowCount = 0;
	JDBClassMap mainMap = obj.map();
	// Maps are visited in this order and the map before index i is treated as the super map of map
	// i when keys are copied.
	Vector maps = mainMap.allRelatedMaps(true);
	try {
		// The session name is set while the hooks run and again after each insert, and cleared in
		// between while the statement is built and run.
		obj.setSessionName(session.getSessionName());
		for (int i = 0; i < maps.size(); i++) {
			JDBClassMap map = (JDBClassMap) maps.elementAt(i);
			// All pre hooks for all maps run before any row is inserted, so a failing hook leaves
			// the database untouched.
			obj.invokeRequisiteMethod(map, "preSave", session);
			obj.invokeRequisiteMethod(map, "preInsert", session);
		}
		for (int i = 0; i < maps.size(); i++) {
			JDBClassMap map = (JDBClassMap) maps.elementAt(i);
			// Sets the next update controller value, the default discriminator and, when the
			// object has none, the auto incrementor value for this map before its row is written.
			privatePreSave(obj, map, session, true);

			// copy primary key values from the super map when the key attributes are named differently
			if (i > 0) {
				// Only rows stored in different tables need key copying; maps sharing one table
				// share the same key columns.
				JDBClassMap superClassMap = (JDBClassMap) maps.elementAt(i - 1);
				if (!superClassMap.getDatabaseName().equals(map.getDatabaseName())) {
					Vector superPk = superClassMap.getJavaPrimaryKeys();
					Vector subPk = map.getJavaPrimaryKeys();
					// Keys are paired by position. With super key "id" and sub key "parentId",
					// parentId receives the value of id; keys with equal names are skipped.
					for (int k = 0; k < superPk.size(); k++) {
						String superPkName = (String) superPk.elementAt(k);
						String subPkName = (String) subPk.elementAt(k);
						if (!superPkName.equals(subPkName)) {
							JDBAttributeMap superPkAttr = (JDBAttributeMap) superClassMap.getJavaAttributeMaps().get(superPkName);
							Object superPkValue = superPkAttr.invokeGetter(obj, superPkAttr.getterName());
							JDBAttributeMap subPkAttr = (JDBAttributeMap) map.getJavaAttributeMaps().get(subPkName);
							Object[] args = new Object[1];
							args[0] = superPkValue;
							subPkAttr.invokeSetter(obj, subPkAttr.setterName(), args, map.getJavaName());
						}
					}
				}
			}
			obj.setSessionName(null);

			rowCount = 0;
			String sql = null;
            // if insert statement was set for db platform specific, use it
			if ( map.getInsertStmt() != null )
			    sql = map.getInsertStmt();
			// if there is no forced sql ,perform default insert.
			if (sql == null) {
				// Built only when no statement is cached; for table T with attributes A and B it
				// gives "INSERT INTO T ( A,B )  VALUES ( ?,? )".
				sql = new StringBuffer("INSERT INTO ").append(map.getDatabaseName()).toString();
				sql = new StringBuffer(sql).append(" ( ").append(makeInsertFieldsString(map)).append(" ) ").toString();
				sql = new StringBuffer(sql).append(" VALUES ").append("( ").append(makePreparedInsertValues(obj, map)).append(" )").toString();
			}
			JDBDebugSqlStm debugSql = null;
			if (session.getDebugSql())
				debugSql = new JDBDebugSqlStm(sql);
			try {
				// The debug log line is written in finally, so a failed prepare or bind still logs
				// the statement and the values bound so far.
				pstmt = session.getConnection().prepareStatement(sql);
				// supplyInsertValues skips identity, read only and database function fields; the
				// field list leaves out identity and read only attributes and the VALUES list
				// writes the function definition inline, so each ? lines up with one bound value.
				supplyInsertValues(1, obj, map, pstmt, debugSql);
			} finally {
				if (debugSql != null)
					session.log(debugSql.toString());
			}
			// The insert runs in its own internal transaction and the statement is closed
			// afterward.
			rowCount = executeUpdate(pstmt, session);

			// Keys are exported to the role objects after each table's row is inserted, before the
			// identity value of that table is read back.
			exportKeysToRolesFor( obj );
			obj.setSessionName(session.getSessionName());
			privatePostSave(obj, map, session, true);

			obj.invokeRequisiteMethod(map, "postInsert", session);
			obj.invokeRequisiteMethod(map, "postSave", session);

			// Only the row count of obj's own map is returned; rows for other related maps are
			// inserted but not counted.
			if (map.equals(obj.map()))
				returnedRowCount = rowCount;
			// The text depends only on the map's attribute flags, so it is cached on the map and
			// reused for later inserts.
			map.setInsertStmt(sql);
		}

		// The key values and the commit snapshot are refreshed only after all rows are in, so
		// generated keys are part of them.
		obj.refreshKeyValues();
		obj.refreshCommitDict();
		obj.isSavedInDatabase(true);
		obj.isDirty(false);
		addToCache(obj, session);
		JDBSystem.logObjectActivity(obj, INSERT);
		return returnedRowCount;
	} catch ( SQLException e ) {
		// Any failure evicts the object from the cache and rethrows; its saved flag is not set,
		// and rollback is left to the caller.
		obj.removeFromCache(session);
		throw e;
	} catch ( ObjectAccessException e ) { 
		obj.removeFromCache(session);
		throw e;
	} catch (RollbackException e) {
  		obj.removeFromCache(session);
	throw e;
}
catch (RuntimeException e) {
		obj.removeFromCache(session);
	throw e;
}
catch (Error e) {
		obj.removeFromCache(session);
	throw e;
}
}

/**
 * Creates a new instance of the class described by map.
 */
public JDBPersistentObject instantiateClient(JDBClassMap map) throws ObjectAccessException {
	return instantiateClient(map, null);
}

/**
 * Creates a new instance of the class described by map, bound to session.
 */
public JDBPersistentObject instantiateClient(JDBClassMap map, JDBSession session) throws ObjectAccessException {
	return instantiateClient(map, session, null);
}

/**
 * Returns the cached object for databaseKeyDict if there is one, otherwise creates a new instance of the class described by map.
 */
public JDBPersistentObject instantiateClient(JDBClassMap map, JDBSession session, Hashtable databaseKeyDict) throws ObjectAccessException {
	// A non-null key dictionary first asks the cache; a hit is returned with its session name and
	// class name updated.
	JDBPersistentObject obj = null;
	if (databaseKeyDict != null)
		obj = JDBPersistentObject.getFromCache(session, map, databaseKeyDict);
	if (obj == null) {
		try {
			// The no-argument constructor comes from the map; any reflective failure is wrapped in
			// ObjectAccessException with the class name.
			Constructor constructor = map.getNullConstructor();
			obj = (JDBPersistentObject) constructor.newInstance(null);
		} catch (Exception e) {
			throw new ObjectAccessException(new StringBuffer("Cannot instantiate: ").append(map.getJavaName()).toString(), e);
		}
	}
	// Both cached and new objects are bound to the session when one is given; with no session the
	// old session name on a cached object is kept.
	if (session != null)
		obj.setSessionName(session.getSessionName());
	obj.setClassName(map.getJavaName());
	
	return obj;
}

/**
 * When this is enabled, an update / delete that affects no row is treated as a concurrency conflict.
 */
public boolean isRowCountable() { return true; }	
/**
* verifies the retrieve keyDict against the primary key list of the map.
* Returns true if keyDict holds exactly the primary keys.
*/
public boolean isUniqueRetrieve(JDBClassMap map, Hashtable keyDict) {
// Example: with key [ID], {ID:5} is unique; {ID:5, NAME:x} is not because the sizes differ, and
// {NAME:x} is not because ID is missing.
if (keyDict == null)
return false;
Vector pk = map.getDatabasePrimaryKeys();
// Equal size plus containing every key means the dictionary holds exactly the key names.
if (keyDict.size() == pk.size()) {
for (int i = 0; i < pk.size(); i++) {
if (!keyDict.containsKey(pk.elementAt(i)))
return false;
}
return true;
}
return false;
}



	/**
	 * Writes obj's state through XmlBroker only when the system parameter LOG_TO_XML_IF_SAVE_ERROR
	 * is set; it is synchronized on the class, so concurrent failing saves log one at a time.
	 */
	private static synchronized void logToXml(JDBPersistentObject obj, boolean saveAll, String additionalCommentString)  {
		boolean logToXml = JDBSystem.getInstance().getBooleanSystemParameterNamed("LOG_TO_XML_IF_SAVE_ERROR");	
		if (logToXml) {
			try {
				XmlBroker.logToXml(obj, null, saveAll, additionalCommentString); 
			}			
			catch (FileNotFoundException fnf) {
				// A missing log file only prints a stack trace, so logging never replaces the save
				// error the caller is about to rethrow.
				fnf.printStackTrace();
			}
		}
	}
	/**
	 * @param assocMap	association map.
	 * @return		where clause extracted from the additional where clause of the association 
	 */
	private String makeAdditionalAssociationWhereClause( String previousClause, JDBAssociationMap assocMap ) {
		// A null association adds nothing to the where clause.
		if ( assocMap == null )
			return "";
		String where = "";
		if (   ( assocMap.getAdditionalWhereClause() != null ) && ( assocMap.getAdditionalWhereClause().length() > 0 ) ) 
				where =  new StringBuffer(" AND ").append(assocMap.getAdditionalWhereClause()).toString();
		// substring(5) drops the leading " AND " when nothing comes before it, so clause X alone
		// gives "X", after "T.ID=?" it gives " AND X"; previousClause must not be null.
		if ( ( previousClause.trim().length() == 0 ) && ( where.length() > 0 ) )
			where = where.substring( 5 );
		return where;
	}
	
	/**
	 * @param map	javamap.
	 * @return		where clause extracted from additional Where clause field of the map.
	 */
	private String makeAdditionalWhereClause( String previousClause, JDBClassMap map ) {
		// Same pattern as the association version, using the map's own extra clause.
		String where = "";
		if (   ( map.getAdditionalWhereClause() != null ) && ( map.getAdditionalWhereClause().length() > 0 ) ) 
				where =  new StringBuffer(" AND ").append(map.getAdditionalWhereClause()).toString();
		if ( ( previousClause.trim().length() == 0 ) && ( where.length() > 0 ) )
			where = where.substring( 5 );
		return where;
	}
	
	/**
	 * @param map	javaMap.
	 * @return     comma separated fields list, each prefixed with alias (or given as name=definition
	 * when the attribute has a retrieve definition).
	 */
	public String makeAliasFieldsString(JDBClassMap map, String alias) {
		// A null alias falls back to the table name, so makeFieldsString and this method give the
		// same text for the same map.
		if (alias == null)
			alias = map.getDatabaseName();

		Vector maps;
		maps = map.getAttributeMaps();
		int forLimit = maps.size();
		StringBuffer sb = new StringBuffer(500);
		for (int i = 0; i < forLimit; i++) {
			JDBAttributeMap attributeMap = (JDBAttributeMap) maps.elementAt(i);

			String fieldDefinition = attributeMap.getRetrieveDefinition();			
			// Database function insert fields are always selected as plain alias.column, ignoring
			// their definition, since that definition is used when inserting.
			if	(attributeMap.isDatabaseFunctionInsertField()) 
				fieldDefinition = null;
			if (fieldDefinition == null)
				sb.append(alias).append(".").append(attributeMap.getDatabaseName()).append(",");
			else
				sb.append(attributeMap.getDatabaseName()).append("=").append(fieldDefinition).append(",");
		}
		String str = sb.toString();
		sb=null;
		// Removes the trailing comma: attributes A and B with alias X give "X.A,X.B"; an attribute
		// with definition D gives "A=D" instead.
		if (str.length() > 0)
			str = str.substring(0, str.length() - 1);
		return str;
	}
	
	/**
	 * Builds one equality per foreign key and target key pair, taken by position, each prefixed
	 * with " AND ".
	 */
	private String makeAssociationJoin( String previousClause, JDBAssociationMap assocMap, boolean leftOuterJoin ) {

		if ( assocMap == null )
			return "";
		String str = "";		
		// Example: foreign key ownerId (column OWNER_ID on ORDERS) and target key id (column ID on
		// CUSTOMER) give " AND ORDERS.OWNER_ID=CUSTOMER.ID".
		for (int k = 0; k < assocMap.getForeignKeyAttributes().size(); k++) {
		    String name = ( String )assocMap.getForeignKeyAttributes().elementAt( k );
		    JDBAttributeMap attr1 = ( JDBAttributeMap )assocMap.getClassMap().getJavaAttributeMaps().get( name );
		    name = ( String )assocMap.getTargetKeyAttributes().elementAt( k );
		    JDBAttributeMap attr2 = ( JDBAttributeMap )assocMap.getTargetClassMap().getJavaAttributeMaps().get( name );
			    str = new StringBuffer(str).append( " AND " )
				      .append( assocMap.getClassMap().getDatabaseName() )
				      .append( "." )
				      .append( attr1.getDatabaseName() ).toString();
			    // With the outer join flag the symbol from getLeftOuterJoinSymbol precedes "=",
			    // giving "ORDERS.OWNER_ID*=CUSTOMER.ID".
			    if ( leftOuterJoin == true )
			    	str = new StringBuffer(str).append( getLeftOuterJoinSymbol() )
				       .append( "=" )
			           .append( assocMap.getTargetClassMap().getDatabaseName() )
				       	.append( "." )
				       	.append( attr2.getDatabaseName() ).toString();
			    else
			    	str = new StringBuffer(str).append( "=" )			           
					   .append( assocMap.getTargetClassMap().getDatabaseName() )
				       	.append( "." )
				       	.append( attr2.getDatabaseName() ).toString();
		}
		// The leading " AND " is dropped when no clause comes before, so the result can start a
		// where clause.
		if ( ( previousClause.trim().length() == 0 ) && ( str.length() > 0 ) )
			str = str.substring( 5 );
		return str;
	}
	
	/**
	 * @param map	javaMap.
	 * @return     the fields list of the map prefixed with its table name; cached in the map.
	 */
	public String makeFieldsString(JDBClassMap map) {
		// Built once per map and cached, so later changes to the map's attributes are not seen
		// until the cached string is replaced.
		String str = map.getFieldsString();
		if(str == null){
		str = makeAliasFieldsString(map, map.getDatabaseName());
		map.setFieldsString( str );
		}
		return str;
	}
	
	/**
	 * Lists each distinct table of the map and its related maps once, in map order: related maps
	 * stored in one table add a single FROM entry.
	 */
	private String makeFromClause( JDBClassMap map ) {
		StringBuffer sb = new StringBuffer(200);
		Vector maps = map.allRelatedMaps( true );
		EnfinDictionary noDuplicates = new EnfinDictionary();
		for ( int i = 0; i < maps.size(); i++ ) {
			String tableName=((JDBClassMap)maps.elementAt( i )).getDatabaseName();
			// The dictionary only filters duplicates; the comma list in the buffer keeps the
			// first-seen order.
			if (!noDuplicates.containsKey(tableName)) {
				noDuplicates.put(tableName, tableName);
				sb.append( tableName ).append(",");				
	   	   }
		}
		String str = sb.toString();
		sb=null;
		if ( str.length() > 0 )
			str = str.substring( 0, str.length() - 1 );
		return str;
	}
	
	/**
	 * Joins every related map to each of its helper tables, key by key.
	 */
	private String makeHelpersJoin( String previousClause, JDBClassMap originatingMap ) {
		StringBuffer sb = new StringBuffer(400);
		Vector maps = originatingMap.allRelatedMaps( true );
		for ( int n = 0; n < maps.size(); n++ ) {
			JDBClassMap map = ( JDBClassMap )maps.elementAt( n );
			Vector helperMaps = map.getHelperMaps();
			for ( int i = 0; i < helperMaps.size(); i++ ) {
				JDBHelperMap hmap = ( JDBHelperMap ) helperMaps.elementAt( i );
				// Keys are paired by position: map key k equals helper key k, so "T.ID=H.ID" for
				// one key; both key lists must be the same length and order.
				for ( int k = 0; k < map.getDatabasePrimaryKeys().size(); k++ ) {
					sb.append(" AND ").append(map.getDatabaseName()).append(".").append((String)map.getDatabasePrimaryKeys().elementAt( k ));
					sb.append("=").append(hmap.getDatabaseName()).append(".").append((String)hmap.getDatabasePrimaryKeys().elementAt( k ));
				}
			}
		}
		String str = sb.toString();
		sb=null;
		if ( ( previousClause.trim().length() == 0 ) && ( str.length() > 0 ) )
			str = str.substring( 5 );
		return str;
	}
	
	/**
	 * Joins map to each of its direct super maps' tables on their primary keys, pairing key k with
	 * key k.
	 */
	private String makeInheritanceJoin( String previousClause, JDBClassMap map ) {

		StringBuffer sb = new StringBuffer(300);
		Vector superMaps = map.getSuperMaps();
		for ( int i = 0; i < superMaps.size(); i++ ) {
			JDBClassMap smap = ( JDBClassMap ) superMaps.elementAt( i );
			// Example: sub table S with key SID and super table P with key PID give " AND
			// S.SID=P.PID", with the leading AND dropped when nothing comes before.
			for ( int k = 0; k < map.getDatabasePrimaryKeys().size(); k++ ) {
				sb.append(" AND ").append(map.getDatabaseName()).append(".").append((String) map.getDatabasePrimaryKeys().elementAt( k ));
				sb.append("=").append(smap.getDatabaseName()).append(".").append((String) smap.getDatabasePrimaryKeys().elementAt( k ));				
			}
		}
		String str = sb.toString();
		sb=null;
		if ( ( previousClause.trim().length() == 0 ) && ( str.length() > 0 ) )
			str = str.substring( 5 );
		return str;
	}
	
	/**
	 * For inserts, the fields list leaves out identity columns and read only attributes.
	 * @param map	javamap.
	 * @return     comma separated fields list, prefixed with the table name if the map requires it; cached in the map.
	 */
	private String makeInsertFieldsString(JDBClassMap map) {
		// Built once per map and cached in it, so the insert field list matches the cached insert
		// statement.
		String str = map.getInsertFieldsString();
		if (str == null ){
		StringBuffer sb = new StringBuffer(500);
		Vector maps = map.getAttributeMaps();
		for (int i = 0; i < maps.size(); i++) {
			JDBAttributeMap attributeMap = (JDBAttributeMap) maps.elementAt(i);
			// Identity columns are filled by the database and read only attributes are never
			// written, so both stay out of the list.
			if (attributeMap.isIdentityColumn() || attributeMap.isReadOnly()) 
				continue;
			// Some maps require table-qualified column names in the insert list, giving "T.A,T.B"
			// instead of "A,B".
			if ( map.isTableNameUsedInInsertingFieldsAlias() )
				sb.append( map.getDatabaseName() ).append( "." );
			sb.append(attributeMap.getDatabaseName()).append(",");
		}
		str = sb.toString();
		sb = null;
		if (str.length() > 0)
			str = str.substring(0, str.length() - 1);
		map.setInsertFieldsString( str );
		return str;
		}
		else {
			return str;
		}
	}


	/**
	 * Merges one select definition per join request: selects and froms are joined with commas and
	 * wheres with AND, and each request's custom where and order by are added. It finally
	 * restricts the rows to the requester's primary key (plus a discriminator placeholder in
	 * cast-down mode) and adds the requester's table to FROM.
	 */
	private Hashtable makeJoinedSelectRolesSubset(JDBPersistentObject requester, JoinRequest[] joinRequests, String discriminatorValue, JDBSession session) {
		Hashtable joinSelect = new Hashtable();
		JDBAttributeMap discriminator = null;

		for (int i = 0; i < joinRequests.length; i++) {
			JoinRequest jr = joinRequests[i];
			JDBAssociationMap assocMapJoin = jr.getAssociationMap();
			Hashtable selectAllDefinition=null;
			// A cast-down request selects the sub map's columns for the given discriminator value;
			// a missing sub map is a mapping error.
			if (jr.isCastDown()) {
				JDBClassMap superClassMap = jr.getAssociationMap().getTargetClassMap();
				discriminator = superClassMap.getSuperTypeDiscriminator();
				JDBClassMap subMap = superClassMap.getSubMapForDiscriminator(discriminatorValue);
				if ( subMap == null )
					throw new MappingException("Could not find subtype for: " + superClassMap + " and discriminator value: " + discriminatorValue);
				// The sub map's definition is built without an association, so the association
				// join and its extra clause are appended to its where text here.
				selectAllDefinition = makeSelectAllSQL(subMap, null, false, null, false);
				StringBuffer whereAssociationJoin = new StringBuffer((String) selectAllDefinition.get("where"));
				whereAssociationJoin.append( makeAssociationJoin( whereAssociationJoin.toString(), assocMapJoin, false ) );
				whereAssociationJoin.append(makeAdditionalAssociationWhereClause( whereAssociationJoin.toString(), assocMapJoin ));
				selectAllDefinition.put("where",whereAssociationJoin.toString());
			}
			else {
				// A plain request passes the association itself, so makeSelectAllSQL uses the
				// association's target map and adds the join to the association's source table.
				selectAllDefinition = makeSelectAllSQL(null, null, false, assocMapJoin, false);
			}			
			// The first definition is copied as is; later ones are appended, so columns and tables
			// appear in request order, which the column walk in buildJoinedRolesSubset relies on.
			String key = "select"; 
			String old = (String) joinSelect.get(key);
			if ( old == null )  joinSelect.put(key ,selectAllDefinition.get(key));
			else joinSelect.put(key , (new StringBuffer(old).append(",").append(selectAllDefinition.get(key)).toString()));
			key = "from"; 
			old = (String) joinSelect.get(key);
			if ( old == null )  joinSelect.put(key ,selectAllDefinition.get(key));
			else joinSelect.put(key , (new StringBuffer(old).append(",").append(selectAllDefinition.get(key)).toString()));
			key = "where"; 
			old = (String) joinSelect.get(key);
			if ( old == null )  joinSelect.put(key ,selectAllDefinition.get(key));
			else joinSelect.put(key , (new StringBuffer(old).append(" AND ").append(selectAllDefinition.get(key)).toString()));
			// A request's custom where clause is ANDed onto the combined where clause built so
			// far.
			if (jr.getCustomWhereClause() != null)
				joinSelect.put(key, (new StringBuffer((String)joinSelect.get(key))).append(" AND ").append(jr.getCustomWhereClause()).toString());
			// Custom order-by clauses are joined with commas in request order.
			if ( jr.getCustomOrderBy() != null ) {
				key = "orderBy";
				old = (String) joinSelect.get(key);
				if ( old == null )  joinSelect.put(key , jr.getCustomOrderBy() );
				else joinSelect.put(key , (new StringBuffer(old).append(",").append( jr.getCustomOrderBy() )).toString());
			}
		}
		// the requester's primary key restricts the selection
		String pkWhere = makePreparedWhereClause(requester.map(),requester.map().getDatabasePrimaryKeys() , requester.keyValues(), null);
		// The discriminator placeholder comes after the requester key placeholders;
		// retrieveJoinedRolesSubset binds the keys first and the discriminator value last, in the
		// same order.
		if (discriminator != null) {
		pkWhere = (new StringBuffer(pkWhere)).append(" AND ").append(discriminator.getFullDatabaseName()).append("=?").toString();
		}
		
		// The requester key restriction goes at the end of the where text, so the requester keys
		// are the first parameters bound and appear in the text after any placeholders of the
		// per-request clauses.
		joinSelect.put("where", (new StringBuffer(String.valueOf((String) joinSelect.get("where")))).append(" AND ").append(pkWhere).toString());
		// The requester's own table must be in FROM because the association joins compare its key
		// columns.
		joinSelect.put("from", (new StringBuffer(String.valueOf((String) joinSelect.get("from")))).append(",").append(requester.map().getDatabaseName()).toString());
		return joinSelect;
	}

	/**
	 * @param map	javamap.
	 * @return     comma separated list of the primary key fields, prefixed with the table name.
	 */
	public String makePkFieldsString( JDBClassMap map ) {
		// Like makeAliasFieldsString, but only for primary key columns and always qualified by the
		// table name.
		Vector pkmaps = map.getDatabasePrimaryKeys();
		StringBuffer sb = new StringBuffer(500); 
		for ( int i = 0; i < pkmaps.size(); i++ ) {
			String databaseName = (String) pkmaps.elementAt( i );
			JDBAttributeMap attributeMap = (JDBAttributeMap) map.getDatabaseAttributeMaps().get( databaseName );
			// Database function insert fields ignore their definition here too and are selected as
			// table.column.
			String fieldDefinition = attributeMap.getRetrieveDefinition();
			if ( attributeMap.isDatabaseFunctionInsertField() )
				fieldDefinition = null;
			if ( fieldDefinition == null )
				sb.append(map.getDatabaseName()).append(".").append(attributeMap.getDatabaseName()).append(",");
			else
				sb.append(attributeMap.getDatabaseName()).append("=").append(fieldDefinition).append(",");
		}
		String str = sb.toString(); 
		sb=null;
		if ( str.length() > 0 )
			str = str.substring( 0, str.length() - 1 );
		return str;
	}
	
	/**
	 * Creates the prepared values for the insert statement of map.
	 * Identity columns and read only attributes are left out; database function fields get their definition instead of ?.
	 */
	private String makePreparedInsertValues(JDBPersistentObject obj, JDBClassMap map) {
		// Identity and read only attributes are skipped, matching makeInsertFieldsString. Example:
		// attributes A, an identity, and C with function definition D give "?,D".
		StringBuffer sb = new StringBuffer(50);
		 
		int nbrOfAttributes = map.size();
		for (int i = 0; i < nbrOfAttributes; i++) {
			JDBAttributeMap attributeMap = (JDBAttributeMap) map.getAttributeMaps().elementAt(i);
			if (attributeMap.isIdentityColumn() || attributeMap.isReadOnly())
			 	continue;
			// Function fields put their definition text in the VALUES list, so no value is bound
			// for them in supplyInsertValues.
			if (attributeMap.isDatabaseFunctionInsertField())
		    	sb.append(attributeMap.getRetrieveDefinition() + ",");
			else
		    	sb.append("?,");
		}
		String sql = sb.toString();
		sb = null;
		// Removes the trailing comma; a map with nothing to insert gives an empty string.
		if (sql.length() > 0)
			sql = sql.substring(0, sql.length() - 1);
		return sql;
	}
	
	/**
	 * Creates the prepared field=? list for the update statement of map; cached in the map.
	 */
	private String makePreparedSetClause(JDBClassMap map) {
	// Built once and cached per map; it skips primary keys, identity and read only attributes, the
	// same ones supplySetParameters skips when binding.
	String sql = map.getPreparedSetClause();
	if ( sql == null ) {
	StringBuffer sb = new StringBuffer(100);
	int nbrOfAttributes = map.getAttributeMaps().size();
	for (int i = 0; i < nbrOfAttributes; i++) {
		JDBAttributeMap attributeMap = (JDBAttributeMap) map.getAttributeMaps().elementAt(i);
		// Example: attributes ID (key), NAME and VER give "NAME=?,VER=?", so the update controller
		// is written through the SET list too.
		if (attributeMap.isPrimaryKey() || attributeMap.isIdentityColumn()|| attributeMap.isReadOnly())
			 continue;
		sb.append(attributeMap.getDatabaseName()).append("=?,");
	}
	sql = sb.toString();
	sb = null;
	if (sql.length() > 0)
		sql = sql.substring(0, sql.length() - 1);
	// Cached on the map so every later update of this map reuses the same column order.
	map.setPreparedSetClause( sql );
	return sql;
	}
	else {
	return sql;
	}
    }
	
	/**
	 * Returns " AND T.VER=?" when the map has an update controller, so the row only matches while
	 * it still has the value last read; otherwise an empty string.
	 */
	private String makePreparedUpdateControlWhereClause(JDBClassMap map) {
		StringBuffer sb = new StringBuffer(100);
		JDBAttributeMap updateController = map.getUpdateController();
		if (updateController != null) {
			sb.append(" AND ").append(map.getDatabaseName()).append(".").append(updateController.getDatabaseName()).append("=?");
		}
		String returnString = sb.toString();
		sb = null;
		return returnString;
	}
	
	/**
	 * Builds the prepared where clause for map and all its related maps, using the database names in whereDict.
	 */
	private String makePreparedWhereClause(JDBClassMap map, Hashtable whereDict) {
		
		// Walks the attributes of map and all related maps, in order, and adds one
		// "table.column=?" per attribute whose database name is in whereDict; read only attributes
		// are skipped.
		int size = whereDict.size();
		Vector fields = new Vector(size);
		Vector val = new Vector(size);
		Vector operators = new Vector(size);
		Vector allMaps = map.allRelatedMaps(true);
		Object obj = null;
		// The break below ends only the current map's scan; a later related map with a column of
		// the same name adds it again, and supplyWhereParametersAllMaps, whose counter restarts
		// per map, binds it again in the same way.
		for(int k = 0 ; k< allMaps.size() ; k++){
			JDBClassMap aMap = (JDBClassMap)allMaps.elementAt(k);
			Vector maps = aMap.getAttributeMaps();
			int forLimit = maps.size();
			for (int i = 0; i < forLimit; i++) {
				JDBAttributeMap attributeMap = (JDBAttributeMap) maps.elementAt(i);
				if ( attributeMap.isReadOnly()  )
				 	continue;
				// Keys present in whereDict but not in any map's attributes add no condition, and
				// no value is bound for them later.
				if (whereDict.containsKey(attributeMap.getDatabaseName())) {
					obj = whereDict.get(attributeMap.getDatabaseName());
					fields.addElement(new StringBuffer(aMap.getDatabaseName()).append(".").append(attributeMap.getDatabaseName()).toString());
					val.addElement(obj);
					operators.addElement("=");
					// Stops scanning this map as soon as the number of collected fields equals the
					// number of criteria.
					if (size == fields.size())
						break;
				}
			}
		}
		// Operators are all "=" here, so the result is "T.A=? AND T.B=?".
		return makePreparedWhereClause(map,fields,val,operators);
	}

	/**
	 * Builds the prepared where clause for the given fields.
	 * @param fields: vector of Strings (fieldName or table.fieldName elements)
	 * @param values: vector of the field values
	 * @param operators: vector of operators like '='; if null, '=' is used
	 * @return a string, for ex table.fieldName=? AND table.field2Name=?
	 */
	private String makePreparedWhereClause(JDBClassMap map, Vector fields, Vector values, Vector operators ) {
		// Example: fields [ID, S.CODE] on table T give "T.ID=? AND S.CODE=?": names without a dot
		// are qualified with the map's table.
		StringBuffer sb=new StringBuffer(300);
		String field;
		for (int i=0; i < fields.size(); i++)	{
			field = (String) fields.elementAt(i);
			// A field that already contains a dot is taken as qualified and left unchanged.
			if ( field.indexOf(".") == -1)
				sb.append(map.getDatabaseName()).append(".").append(field);
			else
				sb.append(field);
			if (operators == null)
				sb.append("=?");
			else
				sb.append(operators.elementAt(i)).append("?");
			// AND goes only between conditions, so an empty field list returns an empty string.
			if (i+1 != fields.size()) {
				sb.append(" AND ");				
			}
		}
		String returnString = sb.toString();
		sb = null;
		return returnString;
	}

	/**
	 * Concatenates the cached field list of each related map, comma separated, in map order; this
	 * order decides the column layout that buildObjects walks.
	 */
	private String makeSelectAllFieldsClause(JDBClassMap map) {
		StringBuffer sb = new StringBuffer(700);
		Vector maps = map.allRelatedMaps(true);
		for (int i = 0; i < maps.size(); i++) {
			sb.append(makeFieldsString((JDBClassMap) maps.elementAt(i))).append(",");
		}
		String str = sb.toString();
		sb = null;
		if (str.length() > 0)
			str = str.substring(0, str.length() - 1);
		return str;
	}

	/**
	* @param map	javamap.
	* @return     primary key fields list, prefixed with the table name.
	*/
	private String makeSelectAllPkFieldsClause(JDBClassMap map) {
		return makePkFieldsString( map );
	}

	/**
	* Composes the definition (select, from, where) of the statement that selects the primary keys of map.
	* If map is null, the target map of assocMap is used.
	*/
	private Hashtable makeSelectAllPkSQL(JDBClassMap map, Hashtable whereDict, boolean primaryKeyRetrieve, JDBAssociationMap assocMap, boolean leftOuterJoin) {
	    // Builds only select, from and where for the primary key columns of one table; unlike
	    // makeSelectAllSQL there are no inheritance, helper or association joins.
	    Hashtable selectDefinition = null ;
		String sql = null; 
		StringBuffer where = new StringBuffer(2000);
		if ( map == null )
		    map = assocMap.getTargetClassMap();
		if (whereDict == null)
			whereDict = new Hashtable(3);
		// A discriminated map puts its discriminator value into whereDict, so the same dictionary
		// later supplies that value when parameters are bound.
		JDBAttributeMap discriminator = map.getDiscriminator();
		if (discriminator != null
			&& discriminator.getDiscriminatorValue() != null) {
			Class attributeClass = discriminator.getAttributeRetriever().javaClass();
			Class integerClass = integerClassCache;
			if ( integerClass == null )    try {
				integerClass = Class.forName("java.lang.Integer");
			} catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); }
			integerClassCache = integerClass;	  
			   // The discriminator value is stored as a String; for Integer attributes it is
			   // parsed, so "3" becomes Integer 3.
			   if (attributeClass.equals(integerClass))
					whereDict.put(discriminator.getDatabaseName(), new Integer((String) discriminator.getDiscriminatorValue()));
				else
					whereDict.put(discriminator.getDatabaseName(),discriminator.getDiscriminatorValue());
			}
		   if ( selectDefinition == null ) {
			   selectDefinition = new Hashtable( 3 );
			   sql = makeSelectAllPkFieldsClause( map );
			   selectDefinition.put( "select" , sql );
				selectDefinition.put( "from" , map.getDatabaseName() );
			   where.append( makePreparedWhereClause( map, whereDict ) );
			   where.append( makeAdditionalWhereClause( where.toString(), map ) );
			   String whereString = where.toString();
			   where = null;
			   // A blank where is left out, and buildSelectStmtFromDefinition then writes no WHERE
			   // keyword.
			   if ( whereString.trim().length() > 0 )
				   selectDefinition.put( "where" , whereString );
		   }
		   return selectDefinition;
		}

	/**
	 * Composes the definition (select, from, where) of the statement that selects all fields of map,
	 * joined with its super maps, helper maps and associated maps.
	 * If map is null, the target map of assocMapJoin is used.
	 */
	private Hashtable makeSelectAllSQL(JDBClassMap map, Hashtable whereDict, boolean primaryKeyRetrieve, JDBAssociationMap assocMapJoin, boolean leftOuterJoin) {
	    // Builds select, from and where for map with all related maps, helper tables, extra
	    // clauses and the join to assocMapJoin's source. It then recurses into every full-tree
	    // association except the one being joined and merges those definitions into this one.
	    Hashtable selectDefinition = null ;
		String sql = null; 
		StringBuffer where = new StringBuffer(2000);
		if ( map == null )
		    map = assocMapJoin.getTargetClassMap();
		if (whereDict == null)
			whereDict = new Hashtable(3);
		// As in makeSelectAllPkSQL, the discriminator is added to the caller's whereDict so the
		// binding code supplies it.
		JDBAttributeMap discriminator = map.getDiscriminator();
		if (discriminator != null	&& discriminator.getDiscriminatorValue() != null) {
			Class attributeClass = discriminator.getAttributeRetriever().javaClass();
			Class integerClass = integerClassCache;
			if ( integerClass == null )    try {
				integerClass = Class.forName("java.lang.Integer");
			} catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); }
			integerClassCache = integerClass;	  
			
			   if (attributeClass.equals(integerClass))
					whereDict.put(discriminator.getDatabaseName(), new Integer((String) discriminator.getDiscriminatorValue()));
				else
					whereDict.put(discriminator.getDatabaseName(),discriminator.getDiscriminatorValue());
			}
		// Each part is appended after the previous ones, and every helper drops its leading " AND
		// " when the text so far is blank.
		selectDefinition = new Hashtable( 3 );
		sql = makeSelectAllFieldsClause( map );
		selectDefinition.put( "select" , sql );
		selectDefinition.put( "from" , makeFromClause( map ) );
		where.append( makePreparedWhereClause( map, whereDict ) );
		where.append( makeInheritanceJoin( where.toString(), map ) );
		where.append( makeHelpersJoin( where.toString(), map ) );
		where.append( makeAdditionalWhereClause( where.toString(), map ) );
		where.append( makeAssociationJoin( where.toString(), assocMapJoin, leftOuterJoin ) );
		where.append( makeAdditionalAssociationWhereClause( where.toString(), assocMapJoin ) );
		String whereString = where.toString();
		where = null;
		if ( whereString.trim().length() > 0 )
			selectDefinition.put( "where" , whereString );
		// Associations to be joined include those of the whole tree, so their target tables and
		// columns are added to this statement.
		Vector associationsToBeJoined = map.getFullTreeAssociationMaps( null );
		Vector joinSelect = new Vector( 10 );
		// Outer joins are used only when every association to be joined starts at map itself; one
		// association from another map turns them all into inner joins.
		boolean canHaveLeftOuterJoin = true;
		for ( int i = 0; i < associationsToBeJoined.size(); i++ ) {
			JDBAssociationMap assocMap = ( JDBAssociationMap )associationsToBeJoined.elementAt( i );
			if ( map.equals( assocMap.getClassMap() ) == false ) {
				canHaveLeftOuterJoin = false;
				break;
			}
		}
		// The association given as assocMapJoin is skipped, since this call already is its join;
		// this keeps the recursion from coming straight back to the caller.
		for ( int i = 0; i < associationsToBeJoined.size(); i++ ) {
			JDBAssociationMap assocMap = ( JDBAssociationMap )associationsToBeJoined.elementAt( i );
			if ( assocMapJoin==null || !assocMap.equals( assocMapJoin ) )
				joinSelect.addElement( makeSelectAllSQL( null, null, false, assocMap, canHaveLeftOuterJoin  ) );
		}
		
		// Sub definitions are appended in association order, so their columns follow the main
		// columns in the same order buildObjects expects association targets.
		for ( int i = 0; i < joinSelect.size(); i++ ) {
			Hashtable join = ( Hashtable )joinSelect.elementAt( i );
			String expr = ( String )selectDefinition.get( "select" );
			String joinExpr = ( String )join.get( "select" );
			selectDefinition.put( "select" , 					new StringBuffer(expr).append(",").append(joinExpr).toString());
			expr = ( String )selectDefinition.get( "from" );
			joinExpr = ( String )join.get( "from" );
			selectDefinition.put( "from" , 				   new StringBuffer(expr).append(",").append(joinExpr).toString());
			expr = ( String )selectDefinition.get( "where" );
			joinExpr = ( String )join.get( "where" );
			// A missing main where makes the sub where the whole clause, without a leading AND.
			if ( expr == null ) {
				expr = "";
			} else {
				expr = new StringBuffer(expr).append(" AND ").toString();
			}
			selectDefinition.put( "where" , 				    	     new StringBuffer(expr).append(joinExpr).toString());
		}		
		return selectDefinition;
	}
	
	/**
	 * Builds SELECT DISTINCT of the cast-down target's discriminator over the requester's table
	 * and the joined target tables, joined by the associations and restricted to the requester's
	 * key.
	 */
	private Hashtable makeSelectDistinctRelatedDiscriminators(JDBPersistentObject requester, JoinRequest[] joinRequests, JDBSession session) {
		Hashtable sqlDefinition = new Hashtable();
		StringBuffer sql = new StringBuffer("SELECT DISTINCT ");
		StringBuffer from = new StringBuffer(" FROM ");
		StringBuffer where = new StringBuffer(" WHERE ");
		from.append(requester.map().getDatabaseName());
		// The loop stops at the first cast-down request, so the discriminator column comes from it
		// and target tables of later requests are not added to FROM.
		for (int i = 0; i < joinRequests.length; i++) {
			JoinRequest jr = joinRequests[i];
			from.append(",").append(jr.getAssociationMap().getTargetClassMap().getDatabaseName());
			// Only one column is selected, which extractAttributeValuesFromResultSet reads as
			// column 1.
			if (jr.isCastDown()) {
				JDBClassMap superClassMap = jr.getAssociationMap().getTargetClassMap();
				JDBAttributeMap discriminator = superClassMap.getSuperTypeDiscriminator();
				sql.append(discriminator.getFullDatabaseName());
				break;
			}
		}

		String assocJoin = "";
		// Each join clause is appended to where as it is built; custom where clauses of the
		// requests follow their join.
		for ( int i = 0; i < joinRequests.length; i++ ) {
			JoinRequest jr = joinRequests[ i ];
			JDBAssociationMap assoc = jr.getAssociationMap();
			// The first call gets an empty previous clause and drops its leading AND, which fits
			// right after " WHERE "; later calls get the last join text and keep " AND ".
			assocJoin = makeAssociationJoin(assocJoin, assoc, false );
			where.append(assocJoin);
			if (jr.getCustomWhereClause() != null && jr.getCustomWhereClause().length() != 0)
				where.append(" AND ").append(jr.getCustomWhereClause());
		}
		where.append(" AND ").append(makePreparedWhereClause( requester.map(), requester.map().getDatabasePrimaryKeys(), requester.keyValues(), null )); 
		sqlDefinition.put("SELECT", sql);
		sqlDefinition.put("FROM", from);
		sqlDefinition.put("WHERE", where);
		return sqlDefinition;
	}

	/**
	 * returns the SQL that retrieves the identity column value of the last inserted row.
	 * Uses the post insert identity SQL of the identity column if one is set.
	 */
	private String postInsertGetIdentityColumnSQL(JDBClassMap map) {
		// No identity column means no query is needed, and null is returned.
		if (!map.hasIdentityColumn())
			return null;
		JDBAttributeMap identity = map.getIdentityColumn();
		StringBuffer sb = new StringBuffer(60);
		// A custom post-insert SQL on the identity attribute wins; otherwise the default selects
		// the column through the @@identity expression.
		if (   identity.getPostInsertIdentitySQL() != null && identity.getPostInsertIdentitySQL().length() != 0)
			sb.append(identity.getPostInsertIdentitySQL());
		else 
		    sb.append("SELECT ").append(identity.getDatabaseName()).append(" = @@identity");
		String returnString = sb.toString();
		sb = null;
		return returnString;
	}

	/**
	 * returns the SQL that computes the next auto incrementor value before an insert.
	 * Uses the pre insert SQL of the auto incrementor if one is set, otherwise MAX + 1 over the table. 
	 */
	private String preInsertAutoIncrementorSQL(JDBClassMap map) {
		// Returns null when the map has no auto incrementor.
		if (!map.hasAutoIncrementor())
			return null;

		JDBAttributeMap incrementor = map.getAutoIncrementor();
		String sql = incrementor.getPreInsertAutoIncrementorSQL();
		// With no custom SQL, the default selects the column's current maximum plus one from the
		// map's own table, e.g. "SELECT autoincrementor = CONVERT( int, MAX( ID)) +1 FROM T".
		if (sql == null || sql.length() == 0)
		sql =  new StringBuffer("SELECT autoincrementor = CONVERT( int, MAX( ").append(incrementor.getDatabaseName()).append(")) +1 FROM ").append(map.getDatabaseName()).toString();
		return sql;
	}

	/**
	 * private post-save tasks for each map of the object.
	 * After an insert, retrieves the identity column value and assigns it to the object.
	 */
	private void privatePostSave(JDBPersistentObject obj, JDBClassMap map, JDBSession session, boolean afterInsert) throws SQLException, RollbackException {
		// Only inserts read back an identity value; after an update nothing happens here.
		if (afterInsert) {
			Object identityValue = getPostInsertIdentityValue(obj, map, session);
			setIdentityValue(obj, map, identityValue);
		}

	}

	/**
	 * private preSave tasks for each map of the object.
	 * Sets the next update controller value; before an insert, also sets the default discriminator value
	 * and the auto incrementor value, if the object has none.
	 */
	private void privatePreSave(JDBPersistentObject obj, JDBClassMap map, JDBSession session, boolean beforeInsert) throws SQLException, RollbackException {
		// The next controller value is set on the object here, before any statement is built;
		// update and insert then write it, while the where clause still matches the last committed
		// value.
		JDBAttributeMap updateController = map.getUpdateController();
		if (updateController != null) {
			Object value = computeNextUpdateControllerValue(obj, map, updateController);
			Object[] args = new Object[1];
			args[0] = value;
			updateController.invokeSetter(obj, updateController.setterName(), args, map.getJavaName());
		}

		// Before an insert, the default discriminator is set for this map, and the auto
		// incrementor is filled in only when it is still null.
		if (beforeInsert) {
			obj.setDefaultDiscriminatorValue(map);
			JDBAttributeMap autoIncrementor = map.getAutoIncrementor();
			if (autoIncrementor != null) {
				Object autoincrementorValue = null;
				autoincrementorValue = autoIncrementor.invokeGetter(obj);
				// An object that already has a value keeps it, so callers can assign keys
				// themselves.
				if (autoincrementorValue == null) {
					autoincrementorValue = getPreInsertAutoIncrementorValue(map, session);
					setAutoincrementorValue(obj, map, autoincrementorValue);
				}
			}
		}

	}

	/**
	 * refreshes requester and its dependent objects: parents first, then descendents.
	 * @param  requester  
	 * @param session 
	 */
	public void refreshAll(JDBPersistentObject requester, JDBSession session) throws SQLException, RollbackException, ObjectAccessException  {
		// The dependency matrix orders requester and its dependents parents first, so parents are
		// refreshed before the objects that depend on them.
		Vector parentFirstList = new DependencyLinearMatrix(requester).descendingParser();
		JDBPersistentObject obj = null;
		if ( session == null ) throw new UnexpectedValueRuntimeException("Session cannot be null");
		try {
			// All refreshes share one internal transaction; a failure rolls back and rethrows,
			// leaving objects refreshed before the failure in their new state.
			session.beginInternalTransaction();
			for (int i = 0; i < parentFirstList.size(); i++) {
				obj = (JDBPersistentObject) parentFirstList.elementAt(i);
				obj.refresh(session);
			}
			session.commitInternalTransaction();
		} 
		catch (SQLException e){
			try {
				session.rollbackInternalTransaction();
			}
			catch (SQLException x){
				String rollbackMessage = "ObjectView reported an error in rollback.";
				throw new RollbackException(rollbackMessage, x, e);
			}
			throw e;
		}
		catch (ObjectAccessException e){
			try {
				session.rollbackInternalTransaction();
			}
			catch (SQLException x){
				String rollbackMessage = "ObjectView reported an error in rollback.";
				throw new RollbackException(rollbackMessage, x, e);
			}
			throw e;
		}
		catch (RuntimeException e){
			try {
				session.rollbackInternalTransaction();
			}
			catch (SQLException x){
				String rollbackMessage = "ObjectView reported an error in rollback.";
				throw new RollbackException(rollbackMessage, x, e);
			}
			throw e;
		}
		catch (Error e){
			try {
				session.rollbackInternalTransaction();
			}
			catch (SQLException x){
				String rollbackMessage = "ObjectView reported an error in rollback.";
				throw new RollbackException(rollbackMessage, x, e);
			}
			throw e;
		}
	}

	/**
	 * Retrieves the keys of the objects of map matching whereDict and customWhereClause.
	 * If persistentObjects is given, the keys of these objects are returned instead.
	 * Note that <code>whereDict</code> may contain only "ANDs"
	 */
	public Vector retrieveAllKeys(JDBClassMap map, Hashtable whereDict, JDBSession session, String orderBy, String customWhereClause, Vector persistentObjects) throws SQLException, RollbackException {
		// Returns keys without building objects: from the given objects, from the cache for a
		// unique key lookup, or from a primary key SELECT built from whereDict, customWhereClause
		// and orderBy.
		Vector keyCollection = new Vector(); 
		ResultSet rs = null;
		String sql = null;
		Hashtable selectDefinition = null;
		String sqlOrderBy = null;
		PreparedStatement pstmt = null;
		JDBPersistentObject obj = null;
		if ( session == null )
			throw new UnexpectedValueRuntimeException("No database session");
		if (map.isView()) 
			throw new MappingException(map.toString() + ":  Views and Stored Procedures objects can only be retrieved by providing a custom SQL.");
		// Given objects short-circuit everything: one key per object, in their order, with no
		// query.
		if ( persistentObjects != null ){
			keyCollection = new Vector(persistentObjects.size());
			for (int i = 0; i < persistentObjects.size(); i++){
				obj = (JDBPersistentObject)persistentObjects.elementAt(i);
				keyCollection.addElement(new JDBPersistentObjectKey(obj));
			}
			return keyCollection;
		}
		// A whereDict holding exactly the primary keys can be answered from the cache without any
		// query.
		boolean primaryKeyRetrieve = isUniqueRetrieve(map, whereDict);
		if (primaryKeyRetrieve  && persistentObjects == null){
			obj = JDBPersistentObject.getFromCache(session, map, whereDict);
			if (obj != null) {
				obj.setSessionName(session.getSessionName());
				keyCollection = new Vector(1, 1);
				keyCollection.addElement(new JDBPersistentObjectKey(obj));
				return keyCollection;
			}
		}
		// Only key columns are selected, so buildObjectKeys finds the keys in the first columns of
		// each row.
		selectDefinition = makeSelectAllPkSQL(map, whereDict, primaryKeyRetrieve, null, false);
		sql = buildSelectStmtFromDefinition( selectDefinition );
		sqlOrderBy = sql;
		// The custom clause is joined with AND when the generated definition already has a where,
		// otherwise it starts one; it is text only and adds no bound values.
		if ((customWhereClause != null) && (customWhereClause.length() > 0)) {
			String temp = (String) selectDefinition.get( "where" );
			if( temp == null )
				sqlOrderBy = new StringBuffer(sqlOrderBy).append(" WHERE ").toString();
			else
				sqlOrderBy = new StringBuffer(sqlOrderBy).append(" AND ").toString();
			sqlOrderBy = new StringBuffer(sqlOrderBy).append(customWhereClause).toString();
		}
		// ORDER BY is added last, after the custom where text.
		if ((orderBy != null) && (orderBy.length() > 0))
			sqlOrderBy = new StringBuffer(sqlOrderBy).append(" ORDER BY ").append(orderBy).toString();

		try {
			session.beginInternalTransaction();
			JDBDebugSqlStm debugSql = null;
			if (session.getDebugSql())
				debugSql = new JDBDebugSqlStm(sqlOrderBy);
			try {
				pstmt = session.getConnection().prepareStatement(sqlOrderBy);
			} catch (SQLException e) {
				if (debugSql != null)
					session.log(debugSql.toString());
				throw e;
			}
			// Values are bound for map and all related maps, in the order makePreparedWhereClause
			// used for the clause text.
			supplyWhereParametersAllMaps(1, map, pstmt, whereDict, debugSql);
			if (debugSql != null)	
				session.log( debugSql.toString() );	
			rs = pstmt.executeQuery();
			// Only map's own attributes are matched while building keys.
			keyCollection = buildObjectKeys(rs, map, session, true);
			closeStatement(pstmt, rs);
			session.commitInternalTransaction();
		} catch (SQLException e) {
			closeStmtAndRollbackDueToException(session, pstmt, rs, e);
			throw e;
		} catch (RuntimeException e) {
			closeStmtAndRollbackDueToException(session, pstmt, rs, e);
			throw e;
		} catch (Error e) {
			closeStmtAndRollbackDueToException(session, pstmt, rs, e);
			throw e;
		}
		return keyCollection;
	}
	
	/**
	 * Delegates to retrieveAllUsingStoredProc.
	 */
	public Vector retrieveAllUsingOpenCursor(JDBClassMap map, JDBSession session, String procName, Vector params) throws SQLException, RollbackException, ObjectAccessException{
		return retrieveAllUsingStoredProc(map, session, procName, params);
	}
	/**
	 * retrieves the object collection corresponding to the specified sql (every column in select will be mapped),
	 * using the collection cache.
	 */
	public Vector retrieveAllUsingSQL(JDBClassMap map, JDBSession session, String sql) throws SQLException, RollbackException, ObjectAccessException {
		// Uses both the collection cache and the object cache.
		return retrieveAllUsingSQL(map, session, sql, true);
	}
	/**
	 * retrieves the object collection corresponding to the specified sql (every column in select will be mapped).
	 * @param useCache if true, checks the collection cache for a cached copy of this collection, before going to database,
	 * and adds the retrieved collection to that cache.
	 */
	public Vector retrieveAllUsingSQL(JDBClassMap map, JDBSession session, String sql, boolean useCache) 
	throws SQLException, RollbackException, ObjectAccessException {
		// collection stays null until it comes from the cache or from buildObjects, so the error
		// paths may pass null to removeAllFromCache.
		Vector collection = null;
		ResultSet rs = null;	
		PreparedStatement pstmt = null;
		if (session == null)
			throw new UnexpectedValueRuntimeException("Database session cannot be null ");
		try {			
			// The collection cache is keyed by the SQL text, so the same text returns the cached
			// objects without a query.
			if (useCache)
				collection = JDBPersistentObject.getFromCollectionCache(session, map, sql);
			// A cache hit returns at once without opening an internal transaction.
			if (collection == null) {
				session.beginInternalTransaction();					
				try {
					pstmt = session.getConnection().prepareStatement(sql);
				} finally	{	
					if (session.getDebugSql())	
						session.log( sql );
				}
				rs = pstmt.executeQuery();
				// Every related map is checked, so any selected column that some map in the tree
				// claims is mapped.
				collection = buildObjects(rs, map, session, true, null, useCache); 				
				closeStatement(pstmt, rs);			
				session.commitInternalTransaction();
				// The new collection is cached under the SQL text only after commit.
				if(useCache)
					JDBPersistentObject.addToCollectionCache(sql, collection, map, session);
			} 
			return collection;
			} catch (SQLException e) {
				// On failure, objects already built are evicted so no half-loaded object stays in
				// the cache.
				if (useCache)
					JDBPersistentObject.removeAllFromCache(collection, session);
				try {
					closeStatement(pstmt, rs);
					session.rollbackInternalTransaction();
					} 
					catch (SQLException x) {
						String rollbackMessage = "ObjectView reported an error in rollback.";
						throw new RollbackException(rollbackMessage, x, e);
					}
					throw e;				
			}
			catch (ObjectAccessException e) {
				if (useCache)
					JDBPersistentObject.removeAllFromCache(collection, session);
				closeStmtAndRollbackDueToException(session, pstmt, rs, e);
				throw e;
			}
			catch (RuntimeException e) {
				if (useCache)
					JDBPersistentObject.removeAllFromCache(collection, session);
				closeStmtAndRollbackDueToException(session, pstmt, rs, e);
				throw e;				
			}
			catch (Error e) {
				if (useCache)
					JDBPersistentObject.removeAllFromCache(collection, session);
				closeStmtAndRollbackDueToException(session, pstmt, rs, e);
				throw e;				
			}
	}
	


	
	/**
	 * Calls procName with one placeholder per value in params and maps its result set with only
	 * the first map's columns. The collection is cached under the call text plus the parameter
	 * values, while the objects themselves are not added to the object cache.
	 */
	public Vector retrieveAllUsingStoredProc(JDBClassMap map, JDBSession session, String procName, Vector params)
	throws SQLException, RollbackException, ObjectAccessException {
	ResultSet rs = null;
	CallableStatement pstmt = null;
	Vector collection = null;
	StringBuffer sb = new StringBuffer(300);
	String storedProcName = procName;
	if ( session == null )
	throw new UnexpectedValueRuntimeException("Database session cannot be null ");
	// Placeholders match params: two values give "{call proc(?,?)}", none give "{call proc}";
	// params must not be null.
	sb.append("{call " + storedProcName);
	if (params.size() > 0){
	sb.append("(");
	}
	for (int k = 0; k < params.size(); k++){
	if (k == (params.size() - 1)){
	sb.append("?");
	sb.append(")");
	break;
	}
	sb.append("?,");
	}
	sb.append("}");
	// The cache key adds the parameter values to the call text, e.g. "{call proc(?,?)} parameters
	// :1,abc,", so different arguments are cached apart.
	String sql = sb.toString();
	sb.append(" parameters :");
	for (int k = 0; k < params.size(); k++){
	sb.append("" + params.elementAt(k)).append(",");
	}
	//used only for cache retrieve and debug facilities.
	collection = JDBPersistentObject.getFromCollectionCache(session, map, sb.toString());
	// A hit returns the cached collection without a transaction or database call.
	if (collection == null) {
	try {
	session.beginInternalTransaction();		
	try {
	pstmt = session.getConnection().prepareCall(sql);
	} finally	{	
	if (session.getDebugSql())	
	session.log( sb.toString() );
	}
	// Parameters are bound in Vector order; null values are bound as VARCHAR nulls.
	for (int k = 0; k < params.size(); k++){
	Object paramValue = params.elementAt(k);
	if ( paramValue != null )
	pstmt.setObject( k+1, paramValue );		
	else
	pstmt.setNull( k+1, java.sql.Types.VARCHAR );
	}
	rs = pstmt.executeQuery();
	// checkAllRelatedMaps and useCache are both false: only the first map's columns are mapped and
	// objects are not put in the object cache.
	collection = buildObjects(rs, map, session, false, null, false);
	closeStatement(pstmt, rs);
	session.commitInternalTransaction();
	// The collection is cached even though its objects are not, so later calls with the same
	// arguments return these same instances.
	JDBPersistentObject.addToCollectionCache(sb.toString(), collection, map, session);
	return collection;
	}
	catch (SQLException e)	{
	closeStmtAndRollbackDueToException(session, pstmt, rs, e);                    
	throw e;                              
	}
	catch (ObjectAccessException e)	{
	closeStmtAndRollbackDueToException(session, pstmt, rs, e);                    
	throw e;
	}
	catch (RuntimeException e)	{
	closeStmtAndRollbackDueToException(session, pstmt, rs, e);                    
	throw e;
	}
	catch (Error e)	{
	closeStmtAndRollbackDueToException(session, pstmt, rs, e);                    
	throw e;
	}
	}
	else {
	return collection;
	}
	}
	
	/**
	 * @param requester  
	 * @param joinRequests is the list of JoinRequest for retrieve
	 * @param session
	 * Retrieves one to many Joins and  One to one Joins and sets the result as role of requester.
	 * If one join request is cast down, a subset is retrieved for every related discriminator value.
	 */
	
	protected  void retrieveJoinedRoles(JDBPersistentObject requester, JoinRequest[] joinRequests, JDBSession session)
	throws SQLException, RollbackException, ObjectAccessException {

		// Collects the first-level joined objects, from one query or from one query per
		// discriminator value when a request is cast down.
		Vector firstLevelJoinedObjects = new Vector(30, 30);
		// Validation also stores each request's association map, which all later steps read.
		JoinRequest castDownJoinRequest = validateJoinedRoles(requester, joinRequests);
		// A cast-down request first finds the discriminator values that occur, then runs one
		// subset query per value and joins the results in value order.
		if (castDownJoinRequest != null){
    	        Hashtable selectDistinctDiscriminators = makeSelectDistinctRelatedDiscriminators(requester, joinRequests, session);
    	        Vector relatedDiscriminators = getRelatedDiscriminatorValuesForJoin(requester, joinRequests, session, castDownJoinRequest, selectDistinctDiscriminators);
    		for (int i = 0; i < relatedDiscriminators.size(); i++){
    		    // Discriminator values are cast to String, so the values read from the result set
    		    // must already be Strings.
    		    Vector returned = retrieveJoinedRolesSubset(requester, joinRequests, (String)relatedDiscriminators.elementAt(i), session, castDownJoinRequest);
    		    for (int k = 0; k < returned.size(); k++)	
    		    	firstLevelJoinedObjects.addElement(returned.elementAt(k));
    		}
		}
		else	
		    firstLevelJoinedObjects = retrieveJoinedRolesSubset(requester, joinRequests, null, session, null);
		Object[] args = new Object[1];
		// A single-valued first relation receives the first object, or null when nothing was
		// found; a collection relation receives the whole Vector.
		if (joinRequests[0].getAssociationMap().isUnaryRelation()) {
		    if (firstLevelJoinedObjects.size() > 0)
				args[0] = firstLevelJoinedObjects.firstElement();
		} else
		    args[0] = firstLevelJoinedObjects;
		// This links the requester to the first level; deeper links were already set row by row in
		// buildJoinedRolesSubset.
		joinRequests[0].getAssociationMap().invokeRoleSetter(requester, args, joinRequests[0].isCastDown());
	}
	
	/**
	 * returns the first level objects of the JOIN query on requester and joinRequests.
	 * The joined objects are linked to each other and put in the cache as well.
	 */
	protected Vector retrieveJoinedRolesSubset(JDBPersistentObject requester, JoinRequest[] joinRequests, String discriminatorValue, JDBSession session, JoinRequest castDownJoinRequest) 
		throws SQLException, RollbackException, ObjectAccessException {
		// The statement combines all requests; its parameters are the requester's key values and,
		// when a request is cast down, the discriminator value.
		Hashtable joinSelect = makeJoinedSelectRolesSubset(requester, joinRequests, discriminatorValue, session);
		String sql = buildSelectStmtFromDefinition( joinSelect );
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		
		try {
			session.beginInternalTransaction();
			JDBDebugSqlStm debugSql = null;
			if (session.getDebugSql())
				debugSql = new JDBDebugSqlStm(sql);
			try {
				pstmt = session.getConnection().prepareStatement(sql);
			} catch (SQLException e) {
				if (debugSql != null)
					session.log(debugSql.toString());
				throw e;
			}
		
			// Requester keys are bound first, from position 1, matching the requester key clause
			// built by makeJoinedSelectRolesSubset.
			int nextPosition = supplyWhereParameters(1, requester.map(), pstmt, requester.asDatabaseKeyDict(requester.map()), debugSql);
			if (castDownJoinRequest != null) {
				JDBClassMap superClassMap = castDownJoinRequest.getAssociationMap().getTargetClassMap();
				JDBAttributeMap discriminator = superClassMap.getSuperTypeDiscriminator();
				superClassMap.getSubMapForDiscriminator(discriminatorValue);
		
				// The discriminator is bound after the keys, at the returned next position,
				// matching the "=?" appended after them.
				Object o = discriminator.getAttributeSaver().saveConverted(discriminatorValue, pstmt, nextPosition);
				if (debugSql != null)
					debugSql.addValue(o);
			}
			if (debugSql != null)	
				session.log( debugSql.toString() );
			rs = pstmt.executeQuery();
			// Objects are built in this transaction; the result set is closed after the whole row
			// walk.
			Vector firstLevel = buildJoinedRolesSubset(rs, requester, joinRequests, discriminatorValue, session);
			closeStatement(pstmt, rs);
			session.commitInternalTransaction();
			return firstLevel;
		} 
		catch ( SQLException e ) {
			closeStmtAndRollbackDueToException( session, pstmt, rs, e );
			throw e;
		}
		catch ( ObjectAccessException e ) {
			closeStmtAndRollbackDueToException( session, pstmt, rs, e );
			throw e;
		}
		catch ( RuntimeException e ) {
			closeStmtAndRollbackDueToException( session, pstmt, rs, e );
			throw e;
		}
		catch ( Error e ) {
			closeStmtAndRollbackDueToException( session, pstmt, rs, e );
			throw e;
		}
	}

	
	/**
	 * retrieves the next key from db (the minimum key greater than currentKey).
	 * returns the new Key  
	 */
	public JDBPersistentObjectKey retrieveNextKey(JDBClassMap m, JDBSession session, JDBPersistentObjectKey currentKey, String additionalWhereClause) throws SQLException, RollbackException {
		// Finds the smallest value of the first key column greater than currentKey's value,
		// restricted by the map's discriminator and an optional extra clause, and returns it as a
		// one-key key.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Only the first key name is used, so maps with composite keys step through the first key
		// column alone.
		String primaryKeyName = currentKey.getKeyDict().keysAsStringArray()[0];
		if (primaryKeyName == null)
			throw new UnexpectedValueRuntimeException(new StringBuffer("Cannot find a primary key in : ").append(currentKey).toString());
		JDBAttributeMap attributeMap = (JDBAttributeMap) m.getJavaAttributeMaps().get(primaryKeyName);
		if (attributeMap == null)
			throw new MappingException("No attribute map for name: " + primaryKeyName + " in " + m);
		// MIN over the key column; with no where clause, an unidentifiable current key yields the
		// smallest key in the table.
		String sql = new StringBuffer("SELECT MIN(").append(m.getDatabaseName()).append(".").append(attributeMap.getDatabaseName()).append(") FROM ").append(m.getDatabaseName()).toString();

		// a discriminator value, if specified, is added to the where clause
		Object attributeValue = null;

		// An identifiable key adds "> value": numbers are written as is, other values are quoted
		// with embedded quotes doubled, so it's becomes 'it''s'.
		if (currentKey.isIdentifiable()) {
			sql = new StringBuffer(sql).append(" WHERE ").append(m.getDatabaseName()).append(".").append(attributeMap.getDatabaseName()).append(" > ").toString();
			Object oldKey = currentKey.getKeyDict().elementsAsArray()[0];
			Class numberClass = numberClassCache;
			if ( numberClass == null )    try {
				numberClass = Class.forName( "java.lang.Number" );
			} catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); }
			numberClassCache = numberClass;
			  
			// Number subclasses such as Integer, Long or BigDecimal are written unquoted.
			if ( numberClass.isAssignableFrom( oldKey.getClass() ) )
				
				sql = new StringBuffer(sql).append( oldKey ).toString();
			else
				sql = new StringBuffer(sql).append( "'" ).append( String2.replace( String.valueOf( oldKey ), "'", "''" ) ).append( "'" ).toString();
			// The discriminator value is written into the SQL text, quoted unless the attribute's
			// Java class is Integer.
			JDBAttributeMap discriminator = m.getDiscriminator();

			if (discriminator != null && discriminator.getDiscriminatorValue() != null) {
				Class attributeClass = discriminator.getAttributeRetriever().javaClass();
				Class integerClass = integerClassCache;
				if ( integerClass == null )    try {
					integerClass = Class.forName( "java.lang.Integer" );
				} catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); }
				
				integerClassCache = integerClass;
				if (attributeClass.equals(integerClass))
					sql = new StringBuffer(sql).append(" and ").append(m.getDatabaseName()).append(".").append(discriminator.getDatabaseName()).append("=").append(discriminator.getDiscriminatorValue()).toString();
				else
					sql = new StringBuffer(sql).append(" and ").append(m.getDatabaseName()).append(".").append(discriminator.getDatabaseName()).append("='").append(discriminator.getDiscriminatorValue()).append("'").toString();
			}
			if (additionalWhereClause != null && additionalWhereClause.length() > 0)
				sql = new StringBuffer(sql).append(" and ").append(additionalWhereClause).toString();
		} else {
			// Without a current key, the discriminator, if present, starts the WHERE, and the
			// extra clause follows with " and ".
			JDBAttributeMap discriminator = m.getDiscriminator();
			if (discriminator != null && discriminator.getDiscriminatorValue() != null) {
			Class attributeClass = discriminator.getAttributeRetriever().javaClass();
			Class integerClass = integerClassCache;
			if ( integerClass == null )    try {
				integerClass = Class.forName( "java.lang.Integer" );
			} catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); }
			
			integerClassCache = integerClass;
			if (attributeClass.equals(integerClass))
				sql = new StringBuffer(sql).append(" WHERE ").append(m.getDatabaseName()).append(".").append(discriminator.getDatabaseName()).append("=").append(discriminator.getDiscriminatorValue()).toString();
			else
				sql = new StringBuffer(sql).append(" WHERE ").append(m.getDatabaseName()).append(".").append(discriminator.getDatabaseName()).append("='").append(discriminator.getDiscriminatorValue()).append("'").toString();
			}
			// The extra clause joins with " and " after a discriminator condition, otherwise it
			// opens the WHERE itself.
			if (additionalWhereClause != null && additionalWhereClause.length() > 0){
				if (discriminator != null && discriminator.getDiscriminatorValue() != null)
				sql = new StringBuffer(sql).append(" and ").append(additionalWhereClause).toString();
				else
				sql = new StringBuffer(sql).append(" WHERE ").append("").append(additionalWhereClause).toString();
			}
		}
		try {
			session.beginInternalTransaction();
			JDBDebugSqlStm debugSql = null;
			if (session.getDebugSql())
				debugSql = new JDBDebugSqlStm(sql);
			try {
				pstmt = session.getConnection().prepareStatement(sql);
			} finally {
				if (debugSql != null)
				session.log(debugSql.toString());
			}
			rs = pstmt.executeQuery();
			// A query with no row leaves attributeValue null; the returned key then holds a null
			// value.
			if (rs.next())
				attributeValue = attributeMap.getAttributeRetriever().retrieveConverted(rs, 1);
			closeStatement(pstmt, rs);
			session.commitInternalTransaction();
		} catch (SQLException e) {
			closeStmtAndRollbackDueToException(session, pstmt, rs, e);
			throw e; 
		} catch (RuntimeException e) {
			closeStmtAndRollbackDueToException(session, pstmt, rs, e);
			throw e;
		} catch (Error e) {
			closeStmtAndRollbackDueToException(session, pstmt, rs, e);
			throw e;
		}
		// The new key holds only the first key name, mapped to the value found.
		NullWrapperDictionary n = new NullWrapperDictionary(1);
		n.put(primaryKeyName, attributeValue);
		JDBPersistentObjectKey nextKey = new JDBPersistentObjectKey(n, m);
		return nextKey;

	}	
		
	//retrieve rows: object collection  and vector.
	public Vector retrieveObjects(JDBClassMap map, Hashtable whereDict, JDBSession session, String orderBy, String customWhereClause) throws SQLException, RollbackException, ObjectAccessException {
		// No refresh targets and no exclusive lock.
		return retrieveObjects(map, whereDict, session, orderBy, customWhereClause, null, false);
	}
	
	//retrieve rows: object collection  and vector.
	public Vector retrieveObjects(JDBClassMap map, Hashtable whereDict, JDBSession session, String orderBy, String customWhereClause, Vector persistentObjects) throws SQLException, RollbackException, ObjectAccessException {
		// No exclusive lock.
		return retrieveObjects(map, whereDict, session, orderBy, customWhereClause, persistentObjects, false);
	}
	
	

	/**
	 * Returns the vector of the objects that match the criteria provided by the whereDict dictionary
	 * of (database name, value) pairs.
	 * @param map	class map containing the definition of the corresponding table.
	 * @param whereDict Specifies the criteria for retrieving the records from the tables described in the map attribute.
	 * @param orderBy A comma separated string (optional) with the fields by which the retrieved records are to be ordered.
	 * If no order is expected it should be null.
	 * @param customWhereClause optional SQL added to the where clause.
	 * @param persistentObjects optional objects to be refreshed with the retrieved rows.
	 * @param exclusiveLock if true, the EXCLUSIVE_LOCKING_SQL system parameter is appended to the statement.
	 * @return the corresponding collection of persistent objects retrieved from the Database.
	 */
	public Vector retrieveObjects(JDBClassMap map, Hashtable whereDict, JDBSession session, String orderBy, String customWhereClause, Vector persistentObjects, boolean exclusiveLock) throws SQLException, RollbackException, ObjectAccessException {
		// Results come from the object cache (unique key lookup), the collection cache (other
		// lookups) or the database; retrieved rows refresh persistentObjects when they are given.
		Vector collection = null;	
		ResultSet rs = null;		 
		String sql = null;
		Hashtable selectDefinition = null;
		String sqlOrderBy = null;
		PreparedStatement pstmt = null;
		JDBPersistentObject obj = null;

		if (session == null)
			throw new UnexpectedValueRuntimeException("No database session");
		if (map.isView()) 
			throw new MappingException(map.toString() + ": Views and Stored Procedures objects can only be retrieved by providing a custom SQL.");
		// A whereDict with exactly the primary keys marks a unique retrieve, which can use the
		// object cache and the cached retrieve statement.
		boolean primaryKeyRetrieve = isUniqueRetrieve(map, whereDict);

		// The cache shortcut applies only when no objects are being refreshed; refreshing always
		// goes to the database.
		if (primaryKeyRetrieve) {
			if(persistentObjects == null){
				obj = JDBPersistentObject.getFromCache(session, map, whereDict);
				if (obj != null) {
					obj.setSessionName(session.getSessionName());
					obj.setDirty(false);
					collection = new Vector(1, 1);
					collection.addElement(obj);
					return collection;
				}
			}
			
			// The cached definition comes from an earlier unique retrieve of this map, so it has
			// one placeholder per primary key plus the discriminator.
			if (map.getRetrieveStmt() != null) {
				selectDefinition = map.getRetrieveStmt();
				// the cached statement expects the discriminator value as parameter
				JDBAttributeMap discriminator = map.getDiscriminator();
				if (discriminator != null && discriminator.getDiscriminatorValue() != null) {
					Class attributeClass = discriminator.getAttributeRetriever().javaClass();
					Class integerClass = integerClassCache;
					if ( integerClass == null )    try {
						integerClass = Class.forName( "java.lang.Integer" );
					} catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); }
					integerClassCache = integerClass;
					if (attributeClass.equals(integerClass))
						whereDict.put(discriminator.getDatabaseName(), new Integer((String) discriminator.getDiscriminatorValue()));
					else
						whereDict.put(discriminator.getDatabaseName(), discriminator.getDiscriminatorValue());
				
				}
			}
		}
		// Non-unique lookups always rebuild the definition, since their where clause depends on
		// which criteria whereDict holds.
		if (selectDefinition == null) {
		    selectDefinition = makeSelectAllSQL(map, whereDict, primaryKeyRetrieve, null, false);
		}
		sql = buildSelectStmtFromDefinition( selectDefinition );
		// The custom where clause is joined with AND when a where exists and adds no bound
		// parameters; ORDER BY comes last.
		sqlOrderBy = sql;
			if ((customWhereClause != null) && (customWhereClause.length() > 0)) {
				String temp = (String) selectDefinition.get( "where" );
				if( temp == null )
					sqlOrderBy =	new StringBuffer(sqlOrderBy).append(" WHERE ").toString();				
				else
					sqlOrderBy =    new StringBuffer(sqlOrderBy).append(" AND ").toString();
				sqlOrderBy =        new StringBuffer(sqlOrderBy).append(customWhereClause).toString();
			}
			if ((orderBy != null) && (orderBy.length() > 0))
				sqlOrderBy =		new StringBuffer(	sqlOrderBy).append(" ORDER BY ").append(orderBy).toString();
		try {		
			session.beginInternalTransaction();
			JDBDebugSqlStm debugSql = new JDBDebugSqlStm(sqlOrderBy);
			// The lock clause is used only when requested and the EXCLUSIVE_LOCKING_SQL parameter
			// is non-empty; it is appended after ORDER BY.
			exclusiveLock = exclusiveLock && JDBSystem.getInstance().getSystemParameterNamed("EXCLUSIVE_LOCKING_SQL") != null && JDBSystem.getInstance().getSystemParameterNamed("EXCLUSIVE_LOCKING_SQL").length() > 0;			
			try {
				if (exclusiveLock)
					pstmt = session.getConnection().prepareStatement(new StringBuffer(sqlOrderBy).append(" ").append(JDBSystem.getInstance().getSystemParameterNamed("EXCLUSIVE_LOCKING_SQL")).toString());
				else
					pstmt = session.getConnection().prepareStatement(sqlOrderBy);
			} catch (SQLException e) {
				session.log(debugSql.toString());
				throw e;
			}
			// Values are bound in the order makePreparedWhereClause produced, including the
			// discriminator added to whereDict.
			supplyWhereParametersAllMaps(1, map, pstmt, whereDict, debugSql);
			session.log(debugSql.toString());
			
			// Non-unique lookups that refresh nothing can be served by the collection cache, keyed
			// by the debug statement's text; the statement is already prepared and is closed
			// unused on a hit.
			if ((!primaryKeyRetrieve) && (persistentObjects == null)) 
				collection = JDBPersistentObject.getFromCollectionCache(session, map, debugSql.toString());
			if (collection == null) {
				// On a cache hit rs stays null, and closeStatement then closes only the statement.
				rs = pstmt.executeQuery();
				collection = buildObjects(rs, map, session, true, persistentObjects); 
				if ((!primaryKeyRetrieve) && (persistentObjects == null))
					JDBPersistentObject.addToCollectionCache(debugSql.toString(), collection, map, session);
				// the retrieve statement is cached only after buildObjects succeeded
				if (map.getRetrieveStmt() == null && primaryKeyRetrieve) {
					map.setRetrieveStmt(selectDefinition);
				}
			}
			// Both hit and miss paths close the statement and commit the internal transaction.
			closeStatement(pstmt, rs);
			session.commitInternalTransaction();
		} 
		catch (SQLException e){
				// Objects already built are evicted before the rollback so the cache holds none
				// from a failed retrieve.
				JDBPersistentObject.removeAllFromCache(collection, session);
  				closeStmtAndRollbackDueToException(session, pstmt, rs, e);                    
			    throw e;
		}
		catch (ObjectAccessException e){
				JDBPersistentObject.removeAllFromCache(collection, session);
  				closeStmtAndRollbackDueToException(session, pstmt, rs, e);                    
			    throw e;
		}
		catch (RuntimeException e){
				JDBPersistentObject.removeAllFromCache(collection, session);
  				closeStmtAndRollbackDueToException(session, pstmt, rs, e);                    
			    throw e;
		}
		catch (Error e){
				JDBPersistentObject.removeAllFromCache(collection, session);
  				closeStmtAndRollbackDueToException(session, pstmt, rs, e);                    
			    throw e;
		}

		return collection;
	}

	/**
	 * Inserts, updates or deletes obj depending on its state and returns the number of affected rows.
	 * Read only objects are not saved.
	 */
	protected int save(JDBPersistentObject obj, JDBSession session)
			throws SQLException, RollbackException, ObjectAccessException, ConcurrencyException {	
		// Read only objects are skipped and count as zero rows, with no transaction opened.
		if (obj.isReadOnly())
			return 0;
		int rowsAffected = 0;
		if ( session == null )
			throw new UnexpectedValueRuntimeException("Session cannot be null");
		try	{
			// The internal transaction begins before any statement, so insert, update or delete
			// and their hooks commit or roll back together.
			session.beginInternalTransaction();
		}
		catch (SQLException e) {
			throw e;
		}
		try {
			// Saved objects are either deleted or updated; unsaved objects are inserted unless
			// marked deleted, and an unsaved deleted object does nothing and returns 0.
			if (obj.isSavedInDatabase()) {
				if ( !obj.isIdentifiable() )
					throw new UnexpectedValueRuntimeException("JDB detected a null primary key. " + "Session: " + session + ",  " + obj.map().toString());
				if (obj.isMarkedDeleted()){
					rowsAffected = delete(obj, session);
				}	
			  	else {
					rowsAffected = update(obj, session);
				}
			} else { 
				// With the default COLISION_RETRY of 1 the insert is tried once. With 3, SQL
				// failures of the first two tries are swallowed when the object has an auto
				// incrementor, and the third is rethrown.
				if (obj.isMarkedDeleted() == false) {
					for (int retries = 0; retries < COLISION_RETRY; retries++){
					   try {
						rowsAffected = insert(obj, session);	
						// A count of 0 under row counting starts another try; when all tries
						// return 0, no exception is raised and 0 is returned.
						if (isRowCountable() == false || rowsAffected != 0)
						break;
						else
						continue;
						} catch (SQLException exc) {
							// Objects without an auto incrementor get no retry: a failed insert is
							// rethrown at once.
							if (!obj.hasAutoIncrementor())
								throw exc;
							// The failure of the last allowed try is rethrown.
							if ((retries + 1) == COLISION_RETRY)
								throw exc;
						}
					}
				}
			}
			session.commitInternalTransaction();
			return rowsAffected;
		}
		catch (SQLException e) {
			// The last logged SQL is taken before the rollback, which may log its own messages, so
			// the XML log shows the statement that failed.
			String lastSql = session == null ? "" : session.getLastLogMessage();
			try {
				session.rollbackInternalTransaction();
			}
			catch (SQLException x) {
				// When rollback also fails, the object is logged with the latest log message and
				// the failure is wrapped with both causes.
				logToXml(obj, false, session == null ? "" : session.getLastLogMessage());	
				String rollbackMessage = "ObjectView reported an error in rollback.";
				throw new RollbackException(rollbackMessage, x, e);
			}	
			logToXml(obj, false, lastSql);
		    throw e;
		}
		catch (RollbackException e) {
			String lastSql = session == null ? "" : session.getLastLogMessage();
			try {
				session.rollbackInternalTransaction();    		
			}
			catch (SQLException x) {
				logToXml(obj, false, session == null ? "" : session.getLastLogMessage());	
				String rollbackMessage = "ObjectView reported an error in rollback.";
				throw new RollbackException(rollbackMessage, x, e);
			}
			logToXml(obj, false, lastSql);
			throw e;
		}
		catch (ObjectAccessException e) {
			String lastSql = session == null ? "" : session.getLastLogMessage();
			try {
				session.rollbackInternalTransaction();
			}
			catch (SQLException x) {
				logToXml(obj, false, session == null ? "" : session.getLastLogMessage());	
				String rollbackMessage = "ObjectView reported an error in rollback.";
				throw new RollbackException(rollbackMessage, x, e);
			}	
			logToXml(obj, false, lastSql);
			throw e;
		}
		catch (ConcurrencyException e) {
			String lastSql = session == null ? "" : session.getLastLogMessage();
			try {
				session.rollbackInternalTransaction();
			} catch (SQLException x) {
				logToXml(obj, false, session == null ? "" : session.getLastLogMessage());	
				String rollbackMessage = "ObjectView reported an error in rollback.";
				throw new RollbackException(rollbackMessage, x, e);
			}
			logToXml(obj, false, lastSql);
			throw e;
		}
		catch (RuntimeException e) {
			String lastSql = session == null ? "" : session.getLastLogMessage();
			try {
				session.rollbackInternalTransaction();
			}
			catch (SQLException x) {
				logToXml(obj, false, session == null ? "" : session.getLastLogMessage());	
				String rollbackMessage = "ObjectView reported an error in rollback.";
				throw new RollbackException(rollbackMessage, x, e);
			}
			logToXml(obj, false, lastSql);
		    throw e;
		}
		catch (Error e) {
			String lastSql = session == null ? "" : session.getLastLogMessage();
			try {
				session.rollbackInternalTransaction();
			}
			catch (SQLException x) {
				logToXml(obj, false, session == null ? "" : session.getLastLogMessage());	
				String rollbackMessage = "ObjectView reported an error in rollback.";
				throw new RollbackException(rollbackMessage, x, e);
			}
			logToXml(obj, false, lastSql);
		    throw e;
		}
	}

	/**
	 * @see #saveAll(JDBPersistentObject, JDBSession, boolean).
	 */
	public int saveAll(JDBPersistentObject requester, JDBSession session)
		throws SQLException,RollbackException, ObjectAccessException, ConcurrencyException, ObjectPoolException {
		return saveAll(requester, session, false);
	}
	
	/**
	 * Saves requester and the objects depending on it, and returns the number of affected rows.
	 * Objects marked deleted are deleted first (together with the objects cascade deleted by them),
	 * in the order given by the dependency matrix; then the remaining modified objects are inserted or updated
	 * parents first, exchanging keys with the objects that follow them.
	 * If checkPersistencyFlag is set, the persistent status of each object is checked first.
	 * On failure the transaction is rolled back and the deleted / inserted flags of the objects are reset.
	 */
	public int saveAll(JDBPersistentObject requester, JDBSession session, boolean checkPersistencyFlag)
		throws SQLException,
			RollbackException,
			ObjectAccessException,
			ConcurrencyException,
			ObjectPoolException {
		// Builds the dependency matrix for requester; its parent-first order drives saving, and
		// its ascending order drives deletion.
		if ( session == null )
			throw new UnexpectedValueRuntimeException("Session cannot be null");
		// The same matrix gives both lists, so deletions and saves refer to the same set of
		// objects.
		DependencyLinearMatrix matrix = new DependencyLinearMatrix(requester);
		Vector parentFirstList = matrix.descendingParser();
		Vector updateAndInsertList = new Vector(30, 10);
		Vector insertList = new Vector(30, 10);
		Vector deletionList = null;
		JDBPersistentObject obj = null;
		JDBPersistentObject relatedObject = null;
		JDBAssociationMap relatedObjectAssoc = null;
		int nbrOfUpdates = 0;
		try {
			session.beginInternalTransaction();
			boolean foundObjectsForDelete = false;

			// First pass: sort objects into deletions and saves, and remember which need inserting
			// so their saved flag can be reset on failure.
			int i = 0;
			for (; i < parentFirstList.size(); i++) {
				obj = (JDBPersistentObject) parentFirstList.elementAt(i);
				if (checkPersistencyFlag)				obj.checkPersistentStatus(session);
				// Every object after a deleted one in the parent-first list is marked for cascade
				// delete by it, not only its direct children.
				if (obj.isMarkedDeleted()) {
					// the objects following a deleted object are marked for cascade delete
					foundObjectsForDelete = true;
					for (int k = i + 1; k < parentFirstList.size(); k++) {
						obj.markCascadeDelete((JDBPersistentObject) parentFirstList.elementAt(k));

					}
				}
				else {
					// Objects not marked deleted are saved later in parent-first order; unsaved
					// ones are also recorded as inserts.
					updateAndInsertList.addElement(obj);
					if (obj.isSavedInDatabase() == false) {
						insertList.addElement(obj);
					}
				}
			}
			// Deletions run before any insert or update, so rows removed here cannot conflict with
			// rows written later in the same save.
			if (foundObjectsForDelete) {
				deletionList = matrix.ascendingParser();
				if ( JDBSystem.getInstance().getBooleanSystemParameterNamed("VERBOSE_MODE") && ( deletionList.size() > 0 ) ) {
					System.out.println( "Delete object list for saveAll command issued for: " + requester );
					for ( i = 0; i < deletionList.size(); i++ ) {
						obj = ( JDBPersistentObject )deletionList.elementAt( i );
						System.out.println( obj );
					}
				}
				
				// delete objects in the order given by the dependency matrix
				for (i = 0; i < deletionList.size(); i++) {
					// Objects are deleted in ascending order from the matrix, so dependents go
					// before the objects they depend on.
					obj = (JDBPersistentObject) deletionList.elementAt(i);
					// Only objects that need deletion are saved here; save routes them to delete
					// because they are marked deleted and saved in the database.
					if (obj.requireDeletionAtNextSave()) {
						nbrOfUpdates += obj.save(session);
						// A garbage-collected object is dropped from the role references of every
						// object after it in the deletion list, then its flag is cleared.
						if (obj.isGarbageCollected()) {
							for (int k = i + 1; k < deletionList.size(); k++) {
								relatedObject = (JDBPersistentObject) deletionList.elementAt(k);
								Vector associations = relatedObject.findAllRuntimeAssociationWith(obj);
								for (int n = 0; n < associations.size(); n++) {
									relatedObjectAssoc = (JDBAssociationMap) associations.elementAt(n);
									relatedObject.removeReferencesTo(obj, relatedObjectAssoc, session);
								}
							}
							obj.isGarbageCollected(false);
						}
					} else if (obj.isMarkedDeleted()) {
						// Marked deleted but not requiring deletion, for example never saved: the
						// flags are cleared and no SQL runs.
						obj.isMarkedDeleted(false);
						obj.wasCascadeDeletedByParent(false);
						if (obj.isGarbageCollected()) {
							for (int k = i + 1; k < deletionList.size(); k++) {
								relatedObject = (JDBPersistentObject) deletionList.elementAt(k);
								Vector associations = relatedObject.findAllRuntimeAssociationWith(obj);
								for (int n = 0; n < associations.size(); n++) {
									relatedObjectAssoc = (JDBAssociationMap) associations.elementAt(n);
									relatedObject.removeReferencesTo(obj, relatedObjectAssoc, session);
								}
							}
							obj.isGarbageCollected(false);
						}
					}
				}
			}		
			// In verbose mode the insert and update list is printed before saving.
			if (JDBSystem.getInstance().getBooleanSystemParameterNamed("VERBOSE_MODE"))
				if ( updateAndInsertList.size() > 0 ) {
					System.out.println( "Insert and Update object list for saveAll command issued for: " + requester );
					for ( i = 0; i < updateAndInsertList.size(); i++ ) {
						obj = ( JDBPersistentObject )updateAndInsertList.elementAt( i );
						System.out.println( obj );
					}
				}
			
			// Objects are saved parents first, so a parent's generated key exists before its
			// children are written.
			for (i = 0; i < updateAndInsertList.size(); i++) {
				obj = (JDBPersistentObject) updateAndInsertList.elementAt(i);
				// An object is saved only when its own attributes changed; changed roles alone
				// still trigger the key exchange below.
				boolean privateIsModified = obj.privateIsModified();
				if (privateIsModified || obj.hasRolesModified()) {
					if (privateIsModified)
						nbrOfUpdates += obj.save(session);
					// After each saved or role-changed object, keys are exchanged with every later
					// object in the list, so children get their parents' new keys before they are
					// saved.
					for (int k = i + 1; k < updateAndInsertList.size(); k++) {
						relatedObject = (JDBPersistentObject) updateAndInsertList.elementAt(k);
						obj.exchangeKeysBetween(relatedObject);
					}
				}
			}
			session.commitInternalTransaction();
		} catch (SQLException exc) {
			String lastSql = session == null ? "" : session.getLastLogMessage();
			try {
				session.rollbackInternalTransaction();
			} catch (SQLException x) {
				String rollbackMessage = "ObjectView reported an error in rollback";
				logToXml(requester, true, session == null ? "" : session.getLastLogMessage());
				throw new RollbackException(rollbackMessage, x, exc);
			}
			// On failure the deletion flags of every object in the deletion list are cleared.
			if ( deletionList != null ) {
				for ( int i = 0; i < deletionList.size(); i++ ) {
					obj = ( JDBPersistentObject )deletionList.elementAt( i );
					obj.isMarkedDeleted( false );
				}
			}
			
			// Inserted objects are marked unsaved again, since their rows were rolled back; the
			// next saveAll then tries the insert again.
			for ( int i = 0; i < insertList.size(); i++ ) {
				obj = ( JDBPersistentObject )insertList.elementAt( i );
				obj.isSavedInDatabase(false);
			}
			logToXml(requester, true, lastSql);
			throw exc;
		} catch (ObjectAccessException exc) {
			String lastSql = session == null ? "" : session.getLastLogMessage();
			try {
				session.rollbackInternalTransaction();
			} catch (SQLException x) {
				String rollbackMessage = "ObjectView reported an error in rollback";
				logToXml(requester, true, session == null ? "" : session.getLastLogMessage());
				throw new RollbackException(rollbackMessage, x, exc);
			}
			if ( deletionList != null ) {
				for ( int i = 0; i < deletionList.size(); i++ ) {
					obj = ( JDBPersistentObject )deletionList.elementAt( i );
					obj.isMarkedDeleted( false );
				}
			}
			for ( int i = 0; i < insertList.size(); i++ ) {
				obj = ( JDBPersistentObject )insertList.elementAt(i);
				obj.isSavedInDatabase(false);
			}
			logToXml(requester, true, lastSql); 
			throw exc;
		} catch (ObjectPoolException exc) {
			String lastSql = session == null ? "" : session.getLastLogMessage();
			try {
				session.rollbackInternalTransaction();
			} catch (SQLException x) {
				String rollbackMessage = "ObjectView reported an error in rollback";
				logToXml(requester, true, session == null ? "" : session.getLastLogMessage());
				throw new RollbackException(rollbackMessage, x, exc);
			}
			if ( deletionList != null ) {
				for ( int i = 0; i < deletionList.size(); i++ ) {
					obj = ( JDBPersistentObject )deletionList.elementAt( i );
					obj.isMarkedDeleted( false );
				}
			}
			for ( int i = 0; i < insertList.size(); i++ ) {
				obj = ( JDBPersistentObject )insertList.elementAt(i);
				obj.isSavedInDatabase(false);
			}
			logToXml(requester, true, lastSql); 
			throw exc;
		} catch (ConcurrencyException exc) {
			String lastSql = session == null ? "" : session.getLastLogMessage();
			try {
				session.rollbackInternalTransaction();
			} catch (SQLException x) {
				String rollbackMessage = "ObjectView reported an error in rollback";
				logToXml(requester, true, session == null ? "" : session.getLastLogMessage());
				throw new RollbackException(rollbackMessage, x, exc);
			}
			if ( deletionList != null ) {
				for ( int i = 0; i < deletionList.size(); i++ ) {
					obj = ( JDBPersistentObject )deletionList.elementAt( i );
					obj.isMarkedDeleted( false );
				}
			}
			for ( int i = 0; i < insertList.size(); i++ ) {
				obj = ( JDBPersistentObject )insertList.elementAt( i );
				obj.isSavedInDatabase( false );
			}
			logToXml(requester, true, lastSql);
			throw exc;
		} catch ( RuntimeException exc ) {
			String lastSql = session == null ? "" : session.getLastLogMessage();
			try {
				session.rollbackInternalTransaction();
			} catch ( SQLException x ) {
				String rollbackMessage = "ObjectView reported an error in rollback";
				logToXml( requester, true, session == null ? "" : session.getLastLogMessage() );
				throw new RollbackException( rollbackMessage, x, exc );
			}
			if ( deletionList != null ) {
				for ( int i = 0; i < deletionList.size(); i++ ) {
					obj = ( JDBPersistentObject )deletionList.elementAt( i );
					obj.isMarkedDeleted( false );
				}
			}
			for ( int i = 0; i < insertList.size(); i++ ) {
				obj = ( JDBPersistentObject )insertList.elementAt( i );
				obj.isSavedInDatabase(false);
			}
			logToXml(requester, true, lastSql);
			throw exc;
		} catch (Error exc) {
			String lastSql = session == null ? "" : session.getLastLogMessage();
			try {
				session.rollbackInternalTransaction();
			} catch (SQLException x) {
				String rollbackMessage = "ObjectView reported an error in rollback";
				logToXml(requester, true, session == null ? "" : session.getLastLogMessage());
				throw new RollbackException(rollbackMessage, x, exc);
			}
			if ( deletionList != null ) {
				for ( int i = 0; i < deletionList.size(); i++ ) {
					obj = ( JDBPersistentObject )deletionList.elementAt( i );
					obj.isMarkedDeleted( false );
				}
			}
			for ( int i = 0; i < insertList.size(); i++ ) {
				obj = ( JDBPersistentObject )insertList.elementAt( i );
				obj.isSavedInDatabase( false );
			}
			logToXml(requester, true, lastSql);
			throw exc;
		}	
		matrix = null;
		parentFirstList = null;
		updateAndInsertList = null;
		insertList = null;
		deletionList = null;
		obj = null;
		relatedObject = null;
		relatedObjectAssoc = null;
		return nbrOfUpdates;
	}
	
	/**
	 * Sets the map's auto incrementor attribute on obj; null values become a zero of a matching
	 * type.
	 */
	private void setAutoincrementorValue(JDBPersistentObject obj, JDBClassMap map, Object attributeValue) {
		if (!map.hasAutoIncrementor())
			return;
		JDBAttributeMap incrementor = map.getAutoIncrementor();
		Object[] args = new Object[1];
		// with no value, numeric incrementors get 0 and all others get "0"
		if (attributeValue == null) {
			Class incrementorClass = incrementor.getAttributeRetriever().javaClass();
			Class integerClass = integerClassCache;
			if ( integerClass == null )    try {
				integerClass = Class.forName( "java.lang.Integer" );
			} catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); }
			  
			integerClassCache = integerClass;
			// Integer, int, Long, long, Double and double attributes all receive an Integer 0; the
			// setter is trusted to accept it.
			if ( ( incrementorClass.equals( integerClass ) == false ) 
					&& ( incrementorClass.equals( int.class ) == false ) ) {
				Class longClass = longClassCache;
				if ( longClass == null )    try {
					longClass = Class.forName( "java.lang.Long" );
				} catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); }
				 
				longClassCache = longClass;
				if ( ( incrementorClass.equals( longClass ) == false ) 
						&& ( incrementorClass.equals( long.class ) == false ) ) {
					Class doubleClass = doubleClassCache;
					if ( doubleClass == null )    try {
						doubleClass = Class.forName( "java.lang.Double" );
					} catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError( e.getMessage() ); }
					 
					doubleClassCache = doubleClass;
					if ( ( incrementorClass.equals( doubleClass ) == false )
							&& ( incrementorClass.equals( double.class ) == false ) ) {
						// Any other type, such as String, receives the text "0".
						attributeValue = "0";
						args[0] = attributeValue;
						incrementor.invokeSetter(obj, incrementor.setterName(), args, map.getJavaName());
						return;
					}
				}
			}
			// Non-null values reach the setter unchanged.
			attributeValue = new Integer(0);
		}
		args[0] = attributeValue;
		incrementor.invokeSetter(obj, incrementor.setterName(), args, map.getJavaName());
	}
		
	
		
	/**
	 * The identity value, even null, is written through the identity attribute's setter.
	 */
	private void setIdentityValue(JDBPersistentObject obj, JDBClassMap map, Object attributeValue)	{
		if (!map.hasIdentityColumn())
			return;
		JDBAttributeMap identity = map.getIdentityColumn();
		Object[] args = new Object[1];
		args[0] = attributeValue;
		identity.invokeSetter(obj, identity.setterName(), args, map.getJavaName());
	}

	/**
	 * Binds one value per attribute in map order, skipping identity, read only and database
	 * function fields, the same ones left without a ? in the VALUES list.
	 */
	private int supplyInsertValues(int startPosition, JDBPersistentObject obj, JDBClassMap map, PreparedStatement pstmt, JDBDebugSqlStm debugSql) throws SQLException {
		int nbrOfAttributes = map.size();
		Hashtable objDict = obj.asDictionary(map);
		int position = startPosition;
		for (int i = 0; i < nbrOfAttributes; i++) {
			JDBAttributeMap attributeMap = (JDBAttributeMap) map.getAttributeMaps().elementAt(i);
			// Example: attributes ID (identity), NAME, CREATED (function) and AGE bind NAME at 1
			// and AGE at 2, and return 3.
			if (attributeMap.isIdentityColumn() || 
				attributeMap.isReadOnly()  || 
				attributeMap.isDatabaseFunctionInsertField())
			    continue;
			// Values come from the object's dictionary for this map, keyed by Java name.
			Object o = objDict.get(attributeMap.getJavaName());
			Object o2 = o;
			try {
			 // The saver converts and binds the value and returns what it bound; the debug log
			 // records that value even when binding fails.
			 o2 = attributeMap.getAttributeSaver().saveConverted(o, pstmt, position);
			} finally {
			if (debugSql != null)
				debugSql.addValue(o2);
			}
			 position++;
		}
		// Returns the next free position, so a caller can go on binding.
		return position;
	}

	/**
	 * Binds the SET values for an update in map order, skipping key, read only and identity
	 * attributes, the same filter as makePreparedSetClause.
	 */
	private int supplySetParameters(int startPosition, JDBPersistentObject obj, JDBClassMap map, PreparedStatement pstmt, JDBDebugSqlStm debugSql) throws SQLException {
		int nbrOfAttributes = map.getAttributeMaps().size();
		Hashtable objDict = obj.asDictionary(map);
		int position = startPosition;
		Object o = null;
		for (int i = 0; i < nbrOfAttributes; i++) {
			JDBAttributeMap attributeMap = (JDBAttributeMap) map.getAttributeMaps().elementAt(i);
			// The skip rules must stay in step with makePreparedSetClause, or values shift to the
			// wrong placeholders.
			if (attributeMap.isPrimaryKey() || attributeMap.isReadOnly() || attributeMap.isIdentityColumn())
			    continue;

			try {
			Object fieldValue;
			// the update controller's value is the one privatePreSave set on the object
			fieldValue = objDict.get(attributeMap.getJavaName());

			o = fieldValue;
			o = attributeMap.getAttributeSaver().saveConverted(fieldValue, pstmt, position);
			} finally {
			if (debugSql != null)
				debugSql.addValue(o);				
			}
			// Position moves only for bound attributes, so the returned value is where key
			// parameters start.
			position++;
		}
		return position;
	}
	
	/**
	 * Binds the update controller's last committed value for the " AND T.VER=?" placeholder;
	 * without a controller it binds nothing and returns startPosition.
	 */
	private int supplyUpdateControllerWhereParameters(int startPosition, JDBClassMap map, JDBPersistentObject obj, PreparedStatement pstmt, JDBDebugSqlStm debugSql)  throws SQLException {
		JDBAttributeMap updateController = map.getUpdateController();
		int position = startPosition;
		if (updateController != null) {

		    Object o = null;
		    try {		    	 
				// The last committed value is bound, not the new value privatePreSave set, so the
				// statement matches only a row unchanged since it was read.
				Object lastCommitedValue = obj.getUpdateControllerLastValue(map); 
		    	o = lastCommitedValue;
				o = updateController.getAttributeSaver().saveConverted(lastCommitedValue, pstmt, position);
		    } finally {
				if (debugSql != null)
				    debugSql.addWhereValue(o);
		    }
			position++;
		}
		return position;
	}
	/**
	 * Attention: The order in which the values are supplied must be exactly the order in which they were provided 
	 * to the makePreparedWhereClause method. Only the attributes of map itself are used.
	 * @param startPosition	in which value should start
	 * @param map 	javamap of the table.
	 * @param pstmt 	statement on which map provides the paramters.
	 * @param whereDict 	Hashtable which specifies the criteria for retrieving the records from the tables described in the map parameter.
	 * @return		value to be used for the next parameter that makes the where clause of the sql statement.
	 */
	private int supplyWhereParameters(int startPosition, JDBClassMap map, PreparedStatement pstmt, Hashtable whereDict, JDBDebugSqlStm debugSql) throws SQLException {
		// Only map's own attributes are searched, so criteria naming columns of other related maps
		// are not bound here.
		Vector maps = map.getAttributeMaps();
		int forLimit = maps.size();
		int position = startPosition;
		int counter = 0;
		for (int i = 0; i < forLimit; i++) {
			Object o = null;
			JDBAttributeMap attributeMap = (JDBAttributeMap) maps.elementAt(i);
			if ( attributeMap.isReadOnly()  )
				 continue;

			if (whereDict.containsKey(attributeMap.getDatabaseName())) {
				Object o1 = whereDict.get(attributeMap.getDatabaseName());
				o = o1;
				try {
				  o = attributeMap.getAttributeSaver().saveConverted(o1, pstmt, position);
				} finally	{
				if (debugSql != null)
					debugSql.addWhereValue(o);
				}
				position++;
				counter++;
				// Stops once every criterion is bound; entries with no matching attribute leave
				// the loop to run to the end.
				if (counter == whereDict.size())
					break;
			}
		}
		return position;
	}
	/**
	 * Attention: The order in which the values are supplied must be exactly the order in which they were provided 
	 * to the makePreparedWhereClause method.
	 * @param startPosition	in which value should start
	 * @param map 	javamap of the table.
	 * @param pstmt 	statement on which map provides the paramters.
	 * @param whereDict 	Hashtable which specifies the criteria for retrieving the records from the tables described in the map parameter.
	 * @return		value to be used for the next parameter that makes the where clause of the sql statement.
	 */
	private int supplyWhereParametersAllMaps(int startPosition, JDBClassMap map, PreparedStatement pstmt, Hashtable whereDict, JDBDebugSqlStm debugSql) throws SQLException {
		// Binds criteria across map and its related maps in the same order
		// makePreparedWhereClause(map, whereDict) wrote the conditions.
		int position = startPosition;
		// parameters for all related maps starting with map
		Vector allMaps = map.allRelatedMaps(true);
		for(int k = 0 ; k< allMaps.size() ; k++){
			JDBClassMap aMap = (JDBClassMap)allMaps.elementAt(k);
			Vector maps = aMap.getAttributeMaps();
			int forLimit = maps.size();
			// The counter restarts for each map, so a column name found in two related maps is
			// bound once for each, as the clause text lists it once for each.
			int counter = 0;
			for (int i = 0; i < forLimit; i++) {
				JDBAttributeMap attributeMap = (JDBAttributeMap) maps.elementAt(i);
				if ( attributeMap.isReadOnly()  )
				 	continue;
				
				if (whereDict.containsKey(attributeMap.getDatabaseName())) {
					Object o = null;
					Object o1 = whereDict.get(attributeMap.getDatabaseName());
					try {
						o = attributeMap.getAttributeSaver().saveConverted(o1, pstmt, position);
					}
					finally	{
						if (debugSql != null)
							debugSql.addWhereValue(o);
					}
					position++;
					counter++;
					if (counter == whereDict.size())
						break;
				}
			}
		}
		return position;
	}


	/**
	 * updates the rows of the modified maps of obj and returns the number of rows updated in the table of obj's own map.
	 * can throw RollbackException 
	 */
	private int update(JDBPersistentObject obj, JDBSession session)
			throws ConcurrencyException, SQLException, RollbackException, ObjectAccessException {
		// Updates only the related maps whose attributes changed, in map order, and returns the
		// row count of obj's own map.
		int rowCount = 0;
		int returnedRowCount = 0;
		PreparedStatement pstmt = null;
		String sql = null;
		String where = "";
		
		// Maps are visited in the order allRelatedMaps(true) gives, the same order used for
		// inserts.
		Vector maps = obj.map().allRelatedMaps(true);
		Vector toBeUpdatedMaps = new Vector();
		try {
			for (int i = 0; i < maps.size(); i++) {
				JDBClassMap map = (JDBClassMap) maps.elementAt(i);
				// A map is updated only when changed and when it has at least one writable
				// attribute: 5 attributes with 2 read only or key leave 3, so it qualifies; 0 left
				// means no SET list.
				if ( obj.privateIsModified(map) && ( ( map.size() - map.nbrOfReadOnlyAndPKAttributes() ) > 0 ) ) {
					toBeUpdatedMaps.addElement(map);
				    // All pre steps and hooks for all changed maps run before any UPDATE, so a
				    // failing hook leaves the database untouched.
				    privatePreSave(obj, map, session, false);
	            	obj.invokeRequisiteMethod(map, "preSave", session);
	            	obj.invokeRequisiteMethod(map, "preUpdate", session);
				}				
			}
			for (int i = 0; i < toBeUpdatedMaps.size(); i++) {
				JDBClassMap map = (JDBClassMap) toBeUpdatedMaps.elementAt(i);
				rowCount = 0;
				sql = null;
	      		// The cached statement depends only on the map, so it is reused; otherwise "UPDATE
	      		// T SET A=?,B=? WHERE T.ID=? AND T.VER=?" is built.
	      		sql = map.getUpdateStmt();
				if (sql == null) {
					sql = new StringBuffer("UPDATE ").append(map.getDatabaseName()).append(" SET ").append(makePreparedSetClause(map)).toString();
					where = new StringBuffer(makePreparedWhereClause(map, map.getDatabasePrimaryKeys(), obj.keyValues(), null)).append(makePreparedUpdateControlWhereClause(map)).toString();
					if (where.length() <= 0)
						throw new MappingException(new StringBuffer("Must define primary keys for table :" ).append( map.getDatabaseName() ).append(" in order to update").toString());
					where = new StringBuffer(" WHERE ").append( where ).toString();
					sql = new StringBuffer( sql ).append( where ).toString();
				}
				JDBDebugSqlStm debugSql = null;
				if (session.getDebugSql())
					debugSql = new JDBDebugSqlStm(sql);
				try {
			    	pstmt = session.getConnection().prepareStatement(sql);
					// Binding order is SET values, then key values, then the controller's last
					// committed value, matching the text left to right.
					int nextPosition = supplySetParameters(1, obj, map, pstmt, debugSql);
					// Key values are bound in map attribute order, so the primary key list must
					// give the keys in that same relative order.
					nextPosition = supplyWhereParameters(nextPosition, map, pstmt, obj.asDatabaseKeyDict(map), debugSql);
					nextPosition = supplyUpdateControllerWhereParameters(nextPosition, map, obj, pstmt, debugSql);
		    	} finally {
						if (debugSql != null)
				   		session.log(debugSql.toString());
		    	}
		    	// Each map's statement runs in its own internal transaction, nested in the
		    	// caller's.
		    	rowCount = executeUpdate(pstmt, session);
		    	if ( map.equals( obj.map() ) ) {
		    		returnedRowCount = rowCount;
	        	}  
	        	if ((rowCount == 0) && isRowCountable() ) { // no row was touched: the row was changed since last read
	        		// The object stays dirty so its changes can be saved again after a refresh.
	        		obj.isDirty(true);
	        		throw new ConcurrencyException(
	                	"ConcurrencyException: " + obj+ ". The corresponding row in " + map.getDatabaseName() + " table cannot be updated because other access changed it since last read.");
                }
                // After an update this does nothing, since only inserts read back identity values.
                privatePostSave(obj, map, session, false);
				map.setUpdateStmt(sql);
				// The commit snapshot for this map is refreshed right after its row, so the new
				// controller value becomes the last committed value for the next update.
				obj.refreshCommitDict( map );
				obj.invokeRequisiteMethod(map, "postUpdate", session);
				obj.invokeRequisiteMethod(map, "postSave", session);
			}
			obj.isDirty(false);
			JDBSystem.logObjectActivity(obj, UPDATE);
			return returnedRowCount;

		} 
		catch (SQLException e) 		{	
			obj.removeFromCache(session);
			throw e;

		}
		catch (RollbackException e)   {
			obj.removeFromCache(session);
			throw e;
		}
		catch (ObjectAccessException e) 	{
			obj.removeFromCache(session);
			throw e;
		}
		catch (ConcurrencyException e)   {	
			obj.removeFromCache(session);
			throw e;
		}
		catch (RuntimeException e)   {	
			obj.removeFromCache(session);
			throw e;
		}
		catch (Error e)   {	
			obj.removeFromCache(session);
			throw e;
		}
	}	
	/**
	 * Validates the chain of join requests and sets their association maps.
	 * At most one request may be cast down and only the first relation in the chain may be One-To-Many.
	 * Returns the join request that is cast down, or null.
	 */
	private JoinRequest validateJoinedRoles(JDBPersistentObject requester, JoinRequest[] joinRequests ) {
		// Resolves each request's role through the current map's inheritance tree, walking along
		// the chain: the target of request i is the map request i+1 starts from.
		int nbrOfManyToManyRelationsInJoin = 0;
		int nbrOfCastDowns = 0 ;
		JDBClassMap currentMap = requester.map();
		JoinRequest castDown = null;
		for (int i = 0; i < joinRequests.length; i++) {
			JoinRequest jr = joinRequests[i];
			JDBAssociationMap assocMap = currentMap.getAssociationMapFromInheritanceTree(jr.getRoleName());
			// A cast-down on a target without a supertype discriminator is turned off; the
			// decrement below offsets the increment, so it does not count toward the limit of one.
			if (jr.isCastDown()) {
				JDBClassMap toClass = assocMap.getTargetClassMap();
				// Only a target with a supertype discriminator can be cast down, since the sub map
				// is chosen by discriminator value.
				if (toClass.getSuperTypeDiscriminator() == null){
					jr.setCastDown(false);
					nbrOfCastDowns--;
				} else
					castDown = jr;
				// Two real cast-downs in one chain are rejected.
				if (++nbrOfCastDowns > 1)
					throw new UnexpectedValueRuntimeException("Can only have one relationship casted down in the relationships chain. Just found the second one to require it: " + jr.getRoleName());
			}
			if (assocMap == null)
				throw new MappingException("An association having the role named: " + jr.getRoleName() + "  was not defined in " + currentMap.getJavaName() + " nor in its super classes");
			// A non-unary relation must come first and only once: [orders, customer] is allowed,
			// [customer, orders] is rejected.
			if (assocMap.isUnaryRelation() == false) {
				if (++nbrOfManyToManyRelationsInJoin > 1)
					throw new UnexpectedValueRuntimeException("Cannot join more than maximum 1 One-To-Many relationships in the chain of Joined requests. Just found the second one: " + assocMap);			
				if (i != 0)
					throw new UnexpectedValueRuntimeException("Only first relation in chain is allowed to be a One-To-Many relationship. Found it here in position #" + (i + 1));
			}
			// The resolved association is stored on the request, and the chain moves on to its
			// target map.
			jr.setAssociationMap(assocMap);
			currentMap = assocMap.getTargetClassMap();
		}
		return castDown;
	}
	
	/**
	 * Returns the objects whose maps define an association with the given role name.
	 * An object is added once for every such association of its map.
	 */
	private Vector whoRespondToRole( Vector objects, String roleName ) {
	// An object is added once for every association of its map with the given role name, so it can
	// appear more than once and then receive the role more than once.
	Vector result = new Vector( 10, 10 );
		for (int i = 0; i < objects.size(); i++) {
	    		JDBClassMap map = ((JDBPersistentObject) objects.elementAt(i)).map();
				Vector assocMaps = map.getAssociationMaps();
				for (int k = 0; k < assocMaps.size(); k++) {
					JDBAssociationMap assoc = (JDBAssociationMap) assocMaps.elementAt(k);
					// Only the associations declared on the object's own map are checked, not
					// those of its super maps.
					if ((assoc.getRoleName()).equals(roleName)) {
						result.addElement(objects.elementAt(i));
					}
				}	
		}
		return result;
	}

	
}
