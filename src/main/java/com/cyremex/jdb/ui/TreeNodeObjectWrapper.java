/*
 * Tree node for showing mapping objects: each node wraps any object, keeps a parent link and a
 * Vector of children, and renders a short label in toString. newForClassMap builds the whole tree
 * for one class map, with String-labelled group nodes over its super maps, helper maps,
 * association maps and attribute maps. The is... predicates test the wrapped object's runtime type
 * by loading the class by name, and toString uses them to choose the label format.
 */
package com.cyremex.jdb.ui;

import com.cyremex.jdb.JDBAssociationMap;
import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.jdb.JDBHelperMap;

import java.util.Vector;

public class TreeNodeObjectWrapper
{
	private Object object;
	/**
	 * Package-visible; addChildNode keeps this link in step with the parent's children list.
	 */
	TreeNodeObjectWrapper parent;
	Vector children = new Vector();

/**
 * Private, so within this class nodes are created through newForClassMap.
 */
private TreeNodeObjectWrapper(Object aMap)
{
	super ();
	object = aMap;
}

/**
 * A child added to two parents appears in both lists but keeps only the last one as parent.
 */
public void addChildNode(TreeNodeObjectWrapper child)
{
	getChildren().addElement (child);
	child.setParent (this);
}

public Vector getChildren()
{
	return children;
}

public java.lang.Object getObject()
{
	return object;
}

public TreeNodeObjectWrapper getParent()
{
	return parent;
}

public boolean isAssociationMap()
{
	try
	{
		// True for the named class and any subclass; a failure such as a missing class is rethrown
		// as a RuntimeException with the original message.
		if (Class.forName ("com.cyremex.jdb.JDBAssociationMap").isAssignableFrom (object.getClass()))
			return true;
		else
			return false;
	}
	catch (Exception e)
	{
		throw new RuntimeException (e.getMessage());
	}
}

public boolean isAttributeMap()
{
	try
	{
		if (Class.forName ("com.cyremex.jdb.JDBAttributeMap").isAssignableFrom (object.getClass()))
			return true;
		else
			return false;
	}
	catch (Exception e)
	{
		throw new RuntimeException (e.getMessage());
	}
}

public boolean isClassMap()
{
	try
	{
		if (Class.forName ("com.cyremex.jdb.JDBClassMap").isAssignableFrom (object.getClass()))
			return true;
		else
			return false;
	}
	catch (Exception e)
	{
		throw new RuntimeException (e.getMessage());
	}
}

public boolean isHelperMap()
{
	try
	{
		if (Class.forName ("com.cyremex.jdb.JDBHelperMap").isAssignableFrom (object.getClass()))
			return true;
		else
			return false;
	}
	catch (Exception e)
	{
		throw new RuntimeException (e.getMessage());
	}
}

public boolean isString()
{
	try
	{
		// Tests the other direction from the map checks: whether String fits the object's class,
		// which holds when the object is a String or a bare Object.
		if (object.getClass().isAssignableFrom (Class.forName ("java.lang.String")))
			return true;
		else
			return false;
	}
	catch (Exception e)
	{
		throw new RuntimeException (e.getMessage());
	}

}

/**
 * A null map yields a lone node wrapping the empty string; otherwise the root wraps the map with
 * three children in order: "Maps Saved together" (holding "Mapped Class Inheritance" and "Helper
 * Maps"), "Association Maps" and "Attribute Maps".
 */
protected static TreeNodeObjectWrapper newForClassMap(JDBClassMap map)
{
	if (map == null)
		return new TreeNodeObjectWrapper ("");

	// Wrap the passed map in node, construct some map type specific roots and add them to the parent
	TreeNodeObjectWrapper root = new TreeNodeObjectWrapper (map);
	TreeNodeObjectWrapper parent = new TreeNodeObjectWrapper ("Maps Saved together");
	root.addChildNode(parent);
	TreeNodeObjectWrapper subParent  = new TreeNodeObjectWrapper ("Mapped Class Inheritance");
	parent.addChildNode(subParent);
	
	// construct the super class map hierarchy
	Vector superMaps = map.getSuperMaps();
	
	for (int i = 0; i< superMaps.size(); i++)
	{
		JDBClassMap superMap = (JDBClassMap)superMaps.elementAt (i);
		TreeNodeObjectWrapper child = new TreeNodeObjectWrapper (superMap);
		subParent.addChildNode(child);
	}
	
	// construct the helper map list
	subParent  = new TreeNodeObjectWrapper ("Helper Maps");
	// Group nodes are added even when their list is empty, so every class map tree has the same
	// shape.
	parent.addChildNode(subParent);
	
	for (int i = 0; i < map.getHelperMaps().size(); i++)
	{
		JDBHelperMap helperMap = (JDBHelperMap)map.getHelperMaps().elementAt (i);
		TreeNodeObjectWrapper child = new TreeNodeObjectWrapper (helperMap);
		subParent.addChildNode(child);
	}
	
	// construct the association map hierarchy
	parent  = new TreeNodeObjectWrapper ("Association Maps");
	
	root.addChildNode(parent);
	
	for (int i = 0; i < map.getAssociationMaps().size(); i++)
	{
		JDBAssociationMap assoc = (JDBAssociationMap)map.getAssociationMaps().elementAt (i);
		TreeNodeObjectWrapper child = new TreeNodeObjectWrapper (assoc);
		parent.addChildNode(child);
	}

	// construct the attribute map hierarchy
	parent  = new TreeNodeObjectWrapper ("Attribute Maps");
	root.addChildNode(parent);
	
	for (int i = 0; i < map.getAttributeMaps().size(); i++)
	{
		JDBAttributeMap attributeMap = (JDBAttributeMap)map.getAttributeMaps().elementAt (i);
		TreeNodeObjectWrapper child = new TreeNodeObjectWrapper (attributeMap);
		parent.addChildNode(child);
	}
	
	return root;
}

public void setParent (TreeNodeObjectWrapper newParent)
{
	parent = newParent;
}

/**
 * Checks run attribute, association, then class map; inside the class branch the helper test comes
 * first so a helper map gets its own prefix stripped.
 */
public String toString()
{
	if (isAttributeMap())
	{
		JDBAttributeMap attributeMap = (JDBAttributeMap)object;
		String str = "" + attributeMap.getJavaName() +"->" + attributeMap.getDatabaseName();
		
		return str;
	}
	
	if (isAssociationMap())
	{
		JDBAssociationMap assoc = (JDBAssociationMap)object;
		// Strips the fixed prefix and the last two characters of the map's own toString;
		// "JDBAssociationMap {x=1 }" gives "x=1", and a shorter string throws
		// StringIndexOutOfBoundsException.
		String str = assoc.toString ().substring ("JDBAssociationMap {".length());

		return str.substring(0,str.length()-2);	
	}
	
	if (isClassMap())
	{
		if (isHelperMap())
		{
			JDBHelperMap map = (JDBHelperMap)object;
			String str = map.toString ().substring ("JDBHelperMap {".length());

			return str.substring(0,str.length()-2);	
		}
		
		JDBClassMap map = (JDBClassMap)object;
		String str = map.toString ().substring ("JDBClassMap {".length());

		return str.substring(0,str.length()-2);	
	}

	// Group labels and other plain objects show their own text.
	return object.toString();
}
}
