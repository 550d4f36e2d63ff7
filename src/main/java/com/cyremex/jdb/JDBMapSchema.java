/*
 * Holds the class maps of one schema in two hashtables, one keyed by database name and one by Java
 * class name. addMap puts maps into both tables. initSchema runs one initializer per configured
 * class name, handing each this schema, and refresh mode lets a new map replace an old one instead
 * of being ignored. checkForErrors checks each map by reflection and returns a text report.
 * lazyInitializationCalledByJDBSystem works on the maps held by JDBSystem, and removeMap deletes a
 * map together with the associations that point at it. The constructor stores the new object in a
 * static field, which getJavaMapsHolder reads.
 */
package com.cyremex.jdb;

import com.cyremex.jdb.ui.Workbench;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Maps schema. Each project has a schema of all maps connected
 * with this project. This schema is initialized by initialization classes for each 
 * map.
 */
public class JDBMapSchema {

	/**
	 * Set by initSchema and returned as is by getInitializerClassNames and getSchemaNames; null
	 * until initSchema runs.
	 */
	private String[] initializerClassNames;
	/**
	 * Several maps may share one table, but this table keeps only the last map put under that
	 * database name; getAllClassMapsForTable searches the Java-name table instead for that reason.
	 */
	private	Hashtable databaseMapsHolder;
	/**
	 * Decides whether addMap takes a map, and is the table that checking, sorting, removal and
	 * wasAltered walk.
	 */
	private Hashtable javaMapsHolder;
	/**
	 * Each new JDBMapSchema overwrites this, so the static getJavaMapsHolder always reads the most
	 * recently constructed schema.
	 */
	static private JDBMapSchema instance;
	/**
	 * Stays as last set by initSchema or setRefreshMode and governs every later addMap call.
	 */
	private boolean refreshMode = false;

	protected JDBMapSchema()
	{
	    instance = this;
	    // Initial capacity 100 with load factor 10 gives a rehash threshold of 100 × 10 = 1000
	    // entries, so the table grows only after a thousand maps.
	    databaseMapsHolder = new Hashtable(100, 10);
		javaMapsHolder = new Hashtable(100, 10);

	}
	/**
	 * This method will be called in order to add a map to the schema. 
	 * If a map having the same class name already exists, this
	 * is automatically ignored.
	 * If we are refreshing a map, we override the old map with the new one
	 */
	protected void addMap(JDBClassMap map)
	{
		try {
			// Both tables are overwritten under both names, so a refreshed map replaces the one
			// already held for that Java name and that database name.
			if (refreshMode)
			{
				databaseMapsHolder.remove(map.getDatabaseName());
				databaseMapsHolder.put(map.getDatabaseName(),map);
				javaMapsHolder.remove(map.getJavaName());
				javaMapsHolder.put(map.getJavaName(),map);
			}
			else
			{
				// Only the Java name is tested: a map with a new Java name but a database name
				// already in use is still added and takes over that database key.
				if (javaMapsHolder.get(map.getJavaName()) == null)	
				{
					databaseMapsHolder.put(map.getDatabaseName(),map);
					javaMapsHolder.put(map.getJavaName(),map);
				}
			}
		}
		catch(Exception e)
		{
			// Any failure while adding is printed and rethrown wrapped; a null Java or database
			// name ends here too, because Hashtable.put rejects null keys.
			e.printStackTrace();
			throw new ObjectViewSystemException("Error initializing map:"+map,e);
		}
	}
	/**
	 * Concatenates one report per map in hashtable enumeration order, which is unsorted; with no
	 * maps the result is an empty string.
	 */
	protected String checkForErrors()
	{
		String message = "";
		Enumeration elements = javaMapsHolder.elements();
		while(elements.hasMoreElements())
		{
			JDBClassMap classMap = (JDBClassMap) elements.nextElement();
			message = message + checkForErrors ( classMap); 
		}	
		return message ;
		/*
		 * This method checks for some usual errors that may occure due to simple maps.
		 */
	}
	/**
	 * Each check appends one line ending in CR LF, and most problems also clear ok. Missing
	 * primary keys, a missing relationship getter and an unsupported cardinality only add a line.
	 * The report closes with a success or error line and a separator.
	 */
	protected String checkForErrors(JDBClassMap aMap)
	{
		String cr = "\r\n" ;
		String message = "";
		JDBClassMap classMap = aMap;
		Method[] methods = new Method[0];
		Vector foundMethods = new Vector();
		int numberOfSuperTypeDiscriminators = 0;

		// A map whose database name is literally "tableName" is skipped entirely and gives an
		// empty report, with no summary line.
		if (classMap.getDatabaseName().equals("tableName")) return message ;
		numberOfSuperTypeDiscriminators = 0;
		Enumeration e = classMap.getJavaAttributeMaps().elements();
		boolean ok = true;
		Class cls = null;
		try
			{
				// The broker class is loaded only when the name is not the "DEFAULT_TO_RUNTIME"
				// marker.
				if ( ! classMap.getBrokerClassName().equals("DEFAULT_TO_RUNTIME") )
				{
					Class.forName(classMap.getBrokerClassName());			
				}
			}
		catch(Exception ex)
			{
				message = message + classMap.getJavaName () + " ERROR : Broker class is not loaded :"+classMap.getBrokerClassName() + cr;
				message = message + ex.toString()+ cr;
				ok = false;
			}
		// Throwable is caught here and in the later loads, so class-loading errors such as
		// NoClassDefFoundError or ExceptionInInitializerError are also reported instead of ending
		// the check.
		try{
			cls = Class.forName(classMap.getJavaName());
			// getMethods returns public methods only, inherited ones included, so only public
			// accessors satisfy the getter and setter checks.
			methods = cls.getMethods();
			}
		catch(Throwable ex){
				message = message + classMap.getJavaName () + " ERROR : Persistent Class is not loaded (defined) or has errors!" + cr;
				message = message + ex.toString()+ cr;
				ok = false;
			}

		try
			{
				// A parent class is loaded only when a name is set; null means no map to inherit.
				if (classMap.getParentClassName() != null) Class.forName(classMap.getParentClassName());
			}
		catch(Throwable ex)
			{
				message = message + classMap.getJavaName () + " ERROR : Super class to inherit map from is not loaded :"+classMap.getParentClassName() + cr;
				message = message + ex.toString()+ cr;
				ok = false;
			}


		if ((classMap.getJavaSuperclassName() == null) ||
			(classMap.getJavaSuperclassName().length()==0))
			{
				message = message + classMap.getJavaName () + " ERROR : Parent Class Name should be defined for all domain objects. This will be used to write the definition for domain class."  + cr;
				ok = false;
			}


		classMap.getParentMap();

			// A warning only: ok is left true.
			if (classMap.getDatabasePrimaryKeys().size() == 0 )	
				message = message + classMap.getJavaName () + " WARNING : No primary keys are defined. OK if class emulate a stored procedure result set" + cr;

		// Each primary-key name must be a key of the database attribute maps, i.e. a persistent
		// column; one error line is added per missing key.
		for (int i = 0; i < classMap.getDatabasePrimaryKeys().size(); i++)
		{
			String primaryKeyName = (String) classMap.getDatabasePrimaryKeys().elementAt(i);
			if (classMap.getDatabaseAttributeMaps().get (primaryKeyName)==null)
			{
				message = message + classMap.getJavaName () + " ERROR : Primary key must be a persistent attribute " + cr;
				ok = false;
			}
		}
		JDBAttributeMap discriminator = classMap.getDiscriminator();
		if ( (discriminator != null) && (classMap.getDiscriminatorValue() == null ) )
		{
				message = message + classMap.getJavaName () + " ERROR : Found the discriminator attribute for mapping this class to the same table as super class, but without a value." + cr;
				ok = false;
		}

		// Any Throwable in one attribute, such as a missing saver or retriever class or an empty
		// Java name that makes c[0] fail, is appended as its text; the remaining checks for that
		// attribute are skipped and the loop goes on to the next one.
		while(e.hasMoreElements())
		{
			try{
				JDBAttributeMap attributeMap = (JDBAttributeMap) e.nextElement();
				// Counted before any class is loaded, so the attribute still counts if a later
				// step in this iteration throws.
				if (attributeMap.isSuperTypeDiscriminator()) numberOfSuperTypeDiscriminators = numberOfSuperTypeDiscriminators + 1; 
				// The saver class must load even when no pre-save method is named; the same holds
				// for the retriever class below.
				cls =  Class.forName(attributeMap.getAttributeSaverClass());
				methods = cls.getMethods();
				if (attributeMap.getPreSaveMethod()!=null){
					foundMethods = new Vector();
					for (int i = 0; i < methods.length; i++)
					{
					// Matching is by name only, so any overload with any parameter list satisfies
					// the check; foundMethods is used only for its size.
					if (attributeMap.getPreSaveMethod().compareTo(methods[i].getName()) == 0)
							{
							foundMethods.addElement(methods[i].getName());
							}	
					}
					if (foundMethods.size() == 0){
							ok = false;
							message = message + attributeMap.getJavaName() + " ERROR : Method " + attributeMap.getPreSaveMethod() + " not found " + cr;
						}
					}
				cls =  Class.forName(attributeMap.getAttributeRetrieverClass());
				methods = cls.getMethods();
				if (attributeMap.getPostRetrieveMethod()!=null){
					foundMethods = new Vector();
					for (int i = 0; i < methods.length; i++)
					{
					if (attributeMap.getPostRetrieveMethod().compareTo(methods[i].getName()) == 0)
							{
							foundMethods.addElement(methods[i].getName());
							}	
					}
					if (foundMethods.size() == 0){
							ok = false;
							message = message + attributeMap.getJavaName () + " ERROR : Method " + attributeMap.getPostRetrieveMethod() + " not found " + cr;
						}
					}
				cls =  Class.forName(classMap.getJavaName());
				methods = cls.getMethods();
				// Accessor names come from upper-casing the first character: attribute "firstName"
				// gives "getFirstName" and "setFirstName"; an "is" getter is not accepted.
				char c[] = attributeMap.getJavaName ().toCharArray();
				c[0] = Character.toUpperCase(c[0]);
				String getter = "get"+String.valueOf(c);
				c = attributeMap.getJavaName().toCharArray();
				c[0] = Character.toUpperCase(c[0]);
				String setter = "set"+String.valueOf(c);
				foundMethods = new Vector();
				for (int i = 0; i < methods.length; i++)
				{
					if (setter.compareTo(methods[i].getName()) == 0)
					{
						foundMethods.addElement(methods[i].getName());		
					}	
				}
				if (foundMethods.size() == 0){
							ok = false;
							message = message + classMap.getJavaName () + " ERROR : Method " + setter + " not found " + cr;
						}
						
				foundMethods = new Vector();
				for (int i = 0; i < methods.length; i++)
				{
						if (getter.compareTo(methods[i].getName()) == 0)
						{
							foundMethods.addElement(methods[i].getName());		
						}	
				}
				if (foundMethods.size() == 0){
								ok = false;
								message = message + classMap.getJavaName () + " ERROR : Method " + getter + " not found " + cr;
						}
						


			}
			catch(Throwable ex)
			{
				message = message + ex.toString() + cr;
				ok = false;
			}

		}		

		// One supertype discriminator per class at most; two or more fail the map.
		if (numberOfSuperTypeDiscriminators >1)
		{
			ok = false; 
			message = message + classMap.getJavaName () + " ERROR : cannot have more than one superTypeDiscriminator attribute map"+cr;
		}

		for (int n = 0; n < classMap.getAssociationMaps().size(); n++)
		{
			JDBAssociationMap assoc = (JDBAssociationMap) classMap.getAssociationMaps().elementAt(n);
			try{
			// A target that fails to load is reported, but the association's other checks still
			// run.
			cls = Class.forName(assoc.getTargetClassName());
			}
			catch(Throwable ex){
				message = message + classMap.getJavaName () + " ERROR : Target class is not loaded :"+assoc.getTargetClassName() + cr;
				message = message + ex.toString()+ cr;
				ok = false;
			}
			// The target map is looked up in JDBSystem's Java-name table, not read directly from
			// this schema's field.
			JDBClassMap targetClassMap = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(assoc.getTargetClassName());
			if (targetClassMap == null)
			{
				message = message + classMap.getJavaName () + " ERROR : Target class map is not initialized :"+assoc.getTargetClassName() + cr;
				ok = false;
			}
			// Accepted values are m and 1, at index 0 and 1 of "m1"; for example n gives -1 and is
			// reported, but ok is not cleared, so the map can still pass.
			if ( ("m1".indexOf(assoc.getTargetCardinality()) < 0))
			{
				message = message + classMap.getJavaName () + " ERROR : Relationship Cardinality " + assoc.getTargetClassName() + " not supported "  + cr;
			}
			// The role getter is searched in methods as it stands after the attribute loop, and a
			// missing one is only a warning.
			char c[] = assoc.getRoleName().toCharArray();
			c[0] = Character.toUpperCase(c[0]);
			String getter = "get"+String.valueOf(c);
			foundMethods = new Vector();
			for (int i = 0; i < methods.length; i++)
			{
				if (getter.compareTo(methods[i].getName()) == 0)
				{
					foundMethods.addElement(methods[i].getName());		
				}	
			}
			if (foundMethods.size() == 0){
							message = message + classMap.getJavaName () + " WARNING : Relationships Method " + getter + " not found " + cr;
						}
		
			// Every foreign-key attribute needs a public getter; unlike the role getter, a missing
			// one clears ok.
			for (int k = 0; k < assoc.getForeignKeyAttributes().size(); k++)
				{
					String foreignKey = (String) assoc.getForeignKeyAttributes().elementAt(k);
					c = foreignKey.toCharArray();
					c[0] = Character.toUpperCase(c[0]);
					getter = "get"+String.valueOf(c);
					foundMethods = new Vector();
					for (int i = 0; i < methods.length; i++)
					{
						if (getter.compareTo(methods[i].getName()) == 0)
						{
							foundMethods.addElement(methods[i].getName());		
						}	
					}
					if (foundMethods.size() == 0)
					{
							ok = false;
							message = message + classMap.getJavaName ()+ " ERROR : (Relationships: " + assoc.getTargetClassName () + " ) Method " + getter + " not found " + cr;
						}
				}
			
			// Foreign keys and target keys pair up by position, so their counts must be equal; for
			// example two foreign keys against one target key fail.
			if (assoc.getForeignKeyAttributes().size() != assoc.getTargetKeyAttributes().size())
			{
				message = message + classMap.getJavaName ()+ " ERROR : (Relationships: " + assoc.getTargetClassName () + ")  The number of foreign keys must match the number of target keys "  + cr;
				ok = false;
			}
			// Without a parent the association has no class to export primary keys from.
			if ( assoc.getParent() == null )
			{
				message = message + classMap.getJavaName ()+ " ERROR : (Relationships: " + assoc.getTargetClassName () + ")  No parent class found to use to export primary keys. SaveAll will fail"  + cr;
				ok = false;
			}										
		}

		// Each super map is joined on the primary keys, so the key counts must match; superMaps is
		// used again for the update-controller check below.
		Vector superMaps = classMap.getSuperMaps();
		for (int i = 0; i < superMaps.size(); i++)
		{
			JDBClassMap superMap = (JDBClassMap) superMaps.elementAt(i);
			if ( ! (superMap.getDatabasePrimaryKeys().size() == classMap.getDatabasePrimaryKeys().size()))
			{
					message = message + classMap.getJavaName ()+ " ERROR : (Super Class join cannot be done)  The super class must have the same number of primary key as the class foreign key "  + cr;
					ok = false;
			}
		}

		// Helper maps are joined on primary keys, so they are held to the same key-count rule as
		// super maps.
		Vector helperMaps = classMap.getHelperMaps();
		for (int i = 0; i < helperMaps.size(); i++)
		{
			JDBClassMap helperMap = (JDBClassMap) helperMaps.elementAt(i);
			if ( ! (helperMap.getDatabasePrimaryKeys().size() == classMap.getDatabasePrimaryKeys().size()))
			{
					message = message + classMap.getJavaName ()+ " ERROR : (Helper Class join cannot be done)  The helper class must have the same number of primary key as the class foreign key "  + cr;
					ok = false;
			}
		}

		if (classMap.getSuperTypeDiscriminator() != null)
		{	JDBAttributeMap superTypeDiscriminatorAttribute = classMap.getSuperTypeDiscriminator();
			Class discriminatorClass =  superTypeDiscriminatorAttribute.getAttributeRetriever().javaClass();
			// The discriminator's retriever must produce exactly Integer or String; any other
			// class fails the map.
			if ( (! discriminatorClass.equals(Integer.class))  
				&&
				 (! superTypeDiscriminatorAttribute.getAttributeRetriever().javaClass().equals(String.class))
				)
			{
					message = message + classMap.getJavaName ()+ " ERROR : (Wrong discriminator attribute type)  Discriminator attributes must be mapped as Integer or String java types "  + cr;
					ok = false;
			}
			// Only direct sub maps are checked; each must define the value that selects it.
			Vector subMaps = classMap.getFirstLevelSubMaps();
			for (int i = 0; i < subMaps.size(); i++)
			{
				JDBClassMap subMap = (JDBClassMap) subMaps.elementAt(i);
				if (subMap.getSubTypeDiscriminatorValue() == null)
				{
					message = message + subMap.getJavaName () + " ERROR : Must define a discrimninator value, in order to be maped. Inherited attribute that define the discriminator was defined as: "+ superTypeDiscriminatorAttribute + cr;
					ok = false;
				}
			}
		}

		JDBAttributeMap updateController = classMap.getUpdateController();
		// An update controller may reuse a super map's attribute name only when both maps use the
		// same table; on different tables the same name is an error.
		if (updateController != null)
		{
			for (int i = 0; i < superMaps.size(); i++)
			{
				JDBClassMap sMap = (JDBClassMap) superMaps.elementAt(i);
				if (sMap.getUpdateController() != null)
					if (! ( sMap.getDatabaseName().equals(classMap.getDatabaseName()) ) &&
						(sMap.getUpdateController().getJavaName().equals(updateController.getJavaName())))
					{
						message = message + classMap.getJavaName () + " ERROR :  "+updateController+" Cannot have an update controller with the same instance variable name as the one defined in super class, since they map to different tables" + cr;
						ok = false;

					}
			}
		}

		

		// The verdict reflects ok only; warnings alone still give SUCCESSFULLY checked.
		if (ok == true)	message = message + classMap.getJavaName() + " SUCCESSFULLY checked " + cr;
		else message = message + classMap.getJavaName() + " HAS ERRORS. PERSISTENT MECHANISM WILL THROW UNHANDLED EXCEPTIONS " + cr;
	    message = message + "___________________________________________________" + cr;

		return message;

	}

	/**
	 * Get all class mapss, sorted by Java class name.
	 * <b>all</b> is not really complete, it returns all maps initialized!
	 * When a class is initialized and we have retrieved a loaded map, this is not
	 * checked again.
	 * Check "addMap" method in this class.
	 *
	 */
	protected Vector getAllClassMaps()
	{
		// The maps are first copied into v, then insertion-sorted into sort: each one goes before
		// the first element with a greater Java name, otherwise to the end. For the names B, A, C
		// this gives [B], then [A, B], then [A, B, C].
		Enumeration elements = getJavaMapsHolder().elements();
		Vector v = new Vector(getJavaMapsHolder().size());
		Vector sort = new Vector(getJavaMapsHolder().size());
		while(elements.hasMoreElements())
		{
			JDBClassMap classMap = (JDBClassMap) elements.nextElement();
			v.addElement(classMap);
		}
		
		for (int k = 0; k < v.size(); k++)
		{
			JDBClassMap toBeInserted = (JDBClassMap) v.elementAt(k);
			boolean inserted = false;
			for (int i = 0; i< sort.size(); i++)
			{
				JDBClassMap older = (JDBClassMap)sort.elementAt(i);
				// compareTo is case-sensitive, so upper-case names sort before lower-case ones,
				// and a name equal to an existing one goes after it.
				if (toBeInserted.getJavaName().compareTo(older.getJavaName()) < 0)
				{
					sort.insertElementAt(toBeInserted,i);
					inserted = true;
					break;
				}
			}
			if (!inserted) sort.addElement(toBeInserted);
		}

		return sort;	
	}

	/**
	 * Get all class mapss, which correspond to a database table.
	 *
	 */
	protected Vector getAllClassMapsForTable(String tableName)
	{
		// Scans the Java-name table so that every map on the table is found; the match is an
		// exact, case-sensitive name comparison.
		Enumeration elements = getJavaMapsHolder().elements();
		Vector v = new Vector(3);
		while(elements.hasMoreElements())
		{
			JDBClassMap classMap = (JDBClassMap) elements.nextElement();
			if (classMap.getDatabaseName().equals(tableName)) v.addElement(classMap);
		}
		return v;	
	}

	protected Hashtable getDatabaseMapsHolder()
	{
	    return databaseMapsHolder;
	}
	protected String[] getInitializerClassNames()
	{
	    return initializerClassNames;
	}
	static private JDBMapSchema getInstance()
	{
	    return instance;
	}
	static protected Hashtable getJavaMapsHolder()
	{
	    // With no schema constructed yet, each call returns a new empty table, so anything put
	    // into it is lost.
	    if (instance != null)
	    {
			return instance.javaMapsHolder;
		} else return new Hashtable(100, 10);
	}
	protected String[] getSchemaNames()
	{
	    return getInitializerClassNames() ;
	}
	/**
	 * Initialize the map schema, by running all the initializers.
	 */
	protected void initSchema(String[] mapsInitializerClassName, boolean refresh)
	{
		// Refresh starts both tables empty, so maps from earlier loads disappear unless an
		// initializer adds them again.
		refreshMode = refresh;
	    initializerClassNames = mapsInitializerClassName;
		if (refresh) {
			databaseMapsHolder = new Hashtable(100, 10);
			javaMapsHolder = new Hashtable(100, 10);}
	    JDBMapInitializer mapsInitializer = null;
	    for (int i=0; i<initializerClassNames.length; i++)
	    {

			try {
				// The class needs a no-argument constructor and must implement JDBMapInitializer;
				// a cast failure or instantiation error falls through to the general catch below.
				mapsInitializer = (JDBMapInitializer) Class.forName(initializerClassNames[i]).newInstance();
			}
			catch (ClassNotFoundException e)
			{
				// A missing class does not stop the loop: a ProxyMapInitializer carrying the name
				// is used instead.
				mapsInitializer = new ProxyMapInitializer(initializerClassNames[i]);
				System.out.println("Class map initializer: "+initializerClassNames[i]+" not found. A new one having this name will be generated.");

				}
			catch (Exception e){
				// Any other failure stops the loop: initializers after this one do not run, and
				// maps added by earlier ones stay in place.
				throw new PropertyNotFoundRuntimeException("Class map initializer: "+initializerClassNames[i]+" found but cannot be loaded.", e);}
	
			// The schema is set on the initializer before initMaps is called on it.
			mapsInitializer.setMapSchema(this);
	
	
			mapsInitializer.initMaps();
	    }
	   
	    
	}
	/**
	 * Called after all maps are loaded, before the system starts:
	 * resets the super maps, initializes every map and clears its altered flag.
	 */
	protected static void lazyInitializationCalledByJDBSystem()
	{
		/* Main Tasks:
		1. Reset super maps
		2. Initialize !
		3. Set it was altered to false
		*/
		Hashtable maps =  JDBSystem.getInstance().getJavaMapsHolderNoWait();
		// Three separate passes: every map has its super maps reset before any map is initialized,
		// and all maps are initialized before any altered flag is cleared.
		Enumeration elements = maps.elements();
		while (elements.hasMoreElements())
		{
			JDBClassMap classMap = (JDBClassMap) elements.nextElement();
			classMap.resetSuperMaps();
		}
		elements = maps.elements();
		while (elements.hasMoreElements())
		{
			JDBClassMap classMap = (JDBClassMap) elements.nextElement();
		    classMap.initialize();
		}
		elements = maps.elements();
		while (elements.hasMoreElements())
		{
			JDBClassMap classMap = (JDBClassMap) elements.nextElement();
		   classMap.wasAltered(false);
		}
	}
	protected void removeMap(JDBClassMap classMap)
	{
		removeMap(classMap, null);
	}
	/**
	 * Removing a map means to delete it in the project. The remove method will
	 * have the effect to delete it from JDB internal maps and to delete it from
	 * all associationMapss from OTHER objects,which associates to this class
	 */
	protected void removeMap ( JDBClassMap classMap , Workbench wb)
	{
		// A null map is ignored without any change.
		if ( classMap == null ) return;
		// Both keys are removed even if another map shares the database name, which would also
		// drop that map's database entry.
		getJavaMapsHolder().remove(classMap.getJavaName());
		getDatabaseMapsHolder().remove(classMap.getDatabaseName());
		if (wb != null)  wb.appendMessage ("Mapping: Deleted: " + classMap);	
	
		Enumeration elements = getJavaMapsHolder().elements();
		while(elements.hasMoreElements())
			{
				JDBClassMap oldMap = (JDBClassMap) elements.nextElement();
				// Matching associations are collected first and removed afterwards, because
				// removing during the index loop would shift elements and skip the one after each
				// removal.
				Vector toBeRemoved = new Vector();
				for (int i = 0; i < oldMap.getAssociationMaps().size(); i++){
					JDBAssociationMap assoc = (JDBAssociationMap) oldMap.getAssociationMaps().elementAt(i);
					if (assoc.getTargetClassName().equals(classMap.getJavaName())) toBeRemoved.addElement(assoc);
				}
				for (int i = 0; i < toBeRemoved.size(); i++){
					oldMap.getAssociationMaps().removeElement((JDBAssociationMap) toBeRemoved.elementAt(i));
					if (wb != null)  wb.appendMessage ("Mapping: Deleted: " + toBeRemoved.elementAt(i));
				 }
				// Super maps are reset on every remaining map, whether or not it lost an
				// association.
				oldMap.resetSuperMaps(); 
			}		
	}
	/**
	 *  The mechanism depends on this value. Before resetting this value be sure to finish using it.
	 */
	protected void setRefreshMode(boolean aValue)
	{
		// addMap reads this on every call, so a change affects all maps added afterwards.
		refreshMode = aValue;
	}


	protected boolean wasAltered()
	{
		// Returns true at the first altered map; with no maps the result is false.
		Vector classes = getAllClassMaps();
		for (int i = 0; i < classes.size(); i++)
		{
			JDBClassMap aMap = (JDBClassMap) classes.elementAt(i);
			if (aMap.wasAltered()) return true;
		}
		return false;

	}
}
