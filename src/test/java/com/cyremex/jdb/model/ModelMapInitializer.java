/*
 * Builds the class maps of the tests' schema in code. initMaps calls one method per class; each
 * method creates a map with newClassMap, adds attribute, key and association maps through the
 * static helpers, and registers the map with addMap. The helpers are public static, so tests can
 * build extra maps, such as one with no table or class, without registering them. DDL holds the
 * HSQLDB tables these maps point at, and its columns and keys must stay in line with the attribute
 * maps below.
 */
package com.cyremex.jdb.model;

import com.cyremex.jdb.JDBAssociationMap;
import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.jdb.JDBMapInitializer;
import com.cyremex.jdb.JDBObjectBroker;
import com.cyremex.jdb.JDBSystem;

/** The tests' mapping, written as the generator writes initializers. */
public class ModelMapInitializer extends JDBMapInitializer {

	/** The tables of the mapping, in HSQLDB. */
	public static final String[] DDL = {
		"CREATE TABLE CUSTOMER (ID INTEGER PRIMARY KEY, NAME VARCHAR(40), CITY VARCHAR(40), VERSION INTEGER)",
		"CREATE TABLE PURCHASE_ORDER (ID INTEGER PRIMARY KEY, CUSTOMER_ID INTEGER REFERENCES CUSTOMER(ID), TOTAL DECIMAL(10,2), STAMP TIMESTAMP)",
		"CREATE TABLE TAG (ID INTEGER PRIMARY KEY, LABEL VARCHAR(20))",
		"CREATE TABLE CUSTOMER_TAG (CUSTOMER_ID INTEGER REFERENCES CUSTOMER(ID), TAG_ID INTEGER REFERENCES TAG(ID), PRIMARY KEY (CUSTOMER_ID, TAG_ID))",
		"CREATE TABLE VEHICLE (ID INTEGER PRIMARY KEY, KIND VARCHAR(10), MAKER VARCHAR(20), SEATS INTEGER)",
		"CREATE TABLE TRUCK (ID INTEGER PRIMARY KEY REFERENCES VEHICLE(ID), PAYLOAD INTEGER)",
		"CREATE TABLE NOTE (ID INTEGER PRIMARY KEY, TEXT VARCHAR(40))" };

	/**
	 * Car and Truck are initialized after Vehicle, the class they name as their Java superclass.
	 */
	public void initMaps() {
		initCustomer();
		initPurchaseOrder();
		initTag();
		initCustomerTag();
		initVehicle();
		initCar();
		initTruck();
		initNote();
	}

	public static JDBClassMap newClassMap(String table, String javaName) {
		JDBClassMap classMap = new JDBClassMap();
		classMap.setDatabaseName(table);
		classMap.setJavaName(javaName);
		// Every map starts as a direct subclass of JDBPersistentObject; the subclass maps
		// overwrite this afterwards.
		classMap.setJavaSuperclassName("com.cyremex.jdb.JDBPersistentObject");
		classMap.setBrokerClassName(JDBObjectBroker.DEFAULT_TO_RUNTIME);
		classMap.setMapInitializerClassName(ModelMapInitializer.class.getName());
		classMap.limitInstancesTo(JDBSystem.MAX_ROWS_RETRIEVED);
		return classMap;
	}

	/** A new attribute map, to be added once its flags are set. */
	public static JDBAttributeMap attribute(String javaName, String column, String binder) {
		JDBAttributeMap attributeMap = new JDBAttributeMap();
		attributeMap.setJavaName(javaName);
		attributeMap.setDatabaseName(column);
		// The binder name picks both classes: "Integer" gives com.cyremex.binders.JDBIntegerSaver
		// and com.cyremex.binders.JDBIntegerRetriever.
		attributeMap.setAttributeSaverClass("com.cyremex.binders.JDB" + binder + "Saver");
		attributeMap.setAttributeRetrieverClass("com.cyremex.binders.JDB" + binder + "Retriever");
		return attributeMap;
	}

	public static void addAttribute(JDBClassMap classMap, String javaName, String column, String binder) {
		classMap.addAttribute(attribute(javaName, column, binder));
	}

	public static void addKey(JDBClassMap classMap, String table) {
		JDBAttributeMap attributeMap = attribute("id", "ID", "Integer");
		attributeMap.isPrimaryKey(true);
		attributeMap.isAutoIncrementor(true);
		// The key is read before the insert as the current maximum plus one, so an empty table
		// starts at 1 and the next row gets 2.
		attributeMap.setPreInsertAutoIncrementorSQL("SELECT COALESCE(MAX(ID), 0) + 1 FROM " + table);
		classMap.addAttribute(attributeMap);
	}

	/**
	 * foreignKey names an attribute of the source class and targetKey the matching attribute of
	 * the target; for Customer's orders that is Customer.id against PurchaseOrder.customerId.
	 */
	public static JDBAssociationMap association(String target, String cardinality, String role, String foreignKey, String targetKey, String parent) {
		JDBAssociationMap association = new JDBAssociationMap(target);
		association.setTargetCardinality(cardinality);
		association.setRoleName(role);
		association.addForeignKey(foreignKey);
		association.addTargetKey(targetKey);
		association.setParentClassName(parent);
		association.setCascadeDeleteStrategy(1);
		return association;
	}

	public void initCustomer() {
		JDBClassMap classMap = newClassMap("CUSTOMER", Customer.class.getName());
		classMap.addAssociation(association(PurchaseOrder.class.getName(), "m", "orders", "id", "customerId", Customer.class.getName()));
		JDBAssociationMap customerTags = association(CustomerTag.class.getName(), "m", "customerTags", "id", "customerId", Customer.class.getName());
		// The many-to-many entry is one comma-separated string: the link class, the target class,
		// and the role on the link class that reaches the target, here the "tag" role defined in
		// initCustomerTag.
		customerTags.getMToMAssocIds().addElement(CustomerTag.class.getName() + "," + Tag.class.getName() + ",tag");
		classMap.addAssociation(customerTags);
		addKey(classMap, "CUSTOMER");
		addAttribute(classMap, "name", "NAME", "String");
		addAttribute(classMap, "city", "CITY", "String");
		JDBAttributeMap version = attribute("version", "VERSION", "Integer");
		// VERSION is the optimistic-concurrency counter for customers; PurchaseOrder uses a
		// timestamp instead.
		version.isUpdateControllerIncrementor(true);
		classMap.addAttribute(version);
		this.addMap(classMap);
	}

	public void initPurchaseOrder() {
		JDBClassMap classMap = newClassMap("PURCHASE_ORDER", PurchaseOrder.class.getName());
		classMap.addAssociation(association(Customer.class.getName(), "1", "customer", "customerId", "id", Customer.class.getName()));
		addKey(classMap, "PURCHASE_ORDER");
		addAttribute(classMap, "customerId", "CUSTOMER_ID", "Integer");
		addAttribute(classMap, "total", "TOTAL", "BigDecimal");
		JDBAttributeMap stamp = attribute("stamp", "STAMP", "Timestamp");
		stamp.isUpdateControllerTimestamp(true);
		classMap.addAttribute(stamp);
		this.addMap(classMap);
	}

	public void initTag() {
		JDBClassMap classMap = newClassMap("TAG", Tag.class.getName());
		addKey(classMap, "TAG");
		addAttribute(classMap, "label", "LABEL", "String");
		this.addMap(classMap);
	}

	/**
	 * The link table's key is made of both foreign keys and has no auto-incrementor, so both ids
	 * must be set before an insert.
	 */
	public void initCustomerTag() {
		JDBClassMap classMap = newClassMap("CUSTOMER_TAG", CustomerTag.class.getName());
		classMap.addAssociation(association(Tag.class.getName(), "1", "tag", "tagId", "id", Tag.class.getName()));
		JDBAttributeMap customerId = attribute("customerId", "CUSTOMER_ID", "Integer");
		customerId.isPrimaryKey(true);
		classMap.addAttribute(customerId);
		JDBAttributeMap tagId = attribute("tagId", "TAG_ID", "Integer");
		tagId.isPrimaryKey(true);
		classMap.addAttribute(tagId);
		this.addMap(classMap);
	}

	public void initVehicle() {
		JDBClassMap classMap = newClassMap("VEHICLE", Vehicle.class.getName());
		addKey(classMap, "VEHICLE");
		JDBAttributeMap kind = attribute("kind", "KIND", "String");
		// KIND tells the subtypes apart in the shared VEHICLE table.
		kind.isSuperTypeDiscriminator(true);
		classMap.addAttribute(kind);
		addAttribute(classMap, "maker", "MAKER", "String");
		this.addMap(classMap);
	}

	public void initCar() {
		// Car shares VEHICLE with its superclass, so its map repeats the key and the columns and
		// fixes KIND to CAR.
		JDBClassMap classMap = newClassMap("VEHICLE", Car.class.getName());
		classMap.setJavaSuperclassName(Vehicle.class.getName());
		classMap.setSubTypeDiscriminatorValue("CAR");
		addKey(classMap, "VEHICLE");
		JDBAttributeMap kind = attribute("kind", "KIND", "String");
		kind.isDiscriminator(true);
		kind.setDiscriminatorValue("CAR");
		classMap.addAttribute(kind);
		addAttribute(classMap, "maker", "MAKER", "String");
		addAttribute(classMap, "seats", "SEATS", "Integer");
		this.addMap(classMap);
	}

	public void initTruck() {
		// Truck has a table of its own whose ID references VEHICLE and has no auto-incrementor;
		// its discriminator value TRUCK matches what Truck's constructor sets.
		JDBClassMap classMap = newClassMap("TRUCK", Truck.class.getName());
		classMap.setJavaSuperclassName(Vehicle.class.getName());
		classMap.setSubTypeDiscriminatorValue("TRUCK");
		JDBAttributeMap id = attribute("id", "ID", "Integer");
		id.isPrimaryKey(true);
		classMap.addAttribute(id);
		addAttribute(classMap, "payload", "PAYLOAD", "Integer");
		this.addMap(classMap);
	}

	public void initNote() {
		JDBClassMap classMap = newClassMap("NOTE", Note.class.getName());
		addKey(classMap, "NOTE");
		JDBAttributeMap text = attribute("text", "TEXT", "String");
		text.setAttributeSaverClass(Note.TextSaver.class.getName());
		text.setAttributeRetrieverClass(Note.TextRetriever.class.getName());
		// The hook names are methods of the saver and retriever classes set just above: toUpper on
		// Note.TextSaver and mark on Note.TextRetriever.
		text.setPreSaveMethod("toUpper");
		text.setPostRetrieveMethod("mark");
		classMap.addAttribute(text);
		this.addMap(classMap);
	}
}
