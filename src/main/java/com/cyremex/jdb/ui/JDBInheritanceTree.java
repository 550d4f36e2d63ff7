/*
 * Builds an inheritance tree of every mapped class under a root named for JDBPersistentObject. For
 * each class map, the constructor gets the ancestor chain from superClasses and appends the class
 * itself. It then walks down from the root, inserting or reusing one node per name and marking the
 * last node as mapped, so classes that share ancestors share nodes. superClasses takes each
 * superclass from the loaded class or from the map, and may write it back into the map.
 */
package com.cyremex.jdb.ui;

import com.cyremex.jdb.JDBClassMap;
import com.cyremex.jdb.JDBMapSchema;
import com.cyremex.jdb.JDBSystem;

import java.util.Vector;

public class JDBInheritanceTree{
	JDBInheritanceNode root;
public JDBInheritanceTree(JDBMapSchema schema) {
	try{
		root = new JDBInheritanceNode("com.cyremex.jdb.JDBPersistentObject", false);
		JDBInheritanceNode parentNode = null;
		JDBInheritanceNode childNode = null;
		if (schema != null){
			Vector allClasses = JDBSystem.getInstance().getAllClassMaps();
			JDBClassMap classMap = null;
			for (int k=0; k<allClasses.size(); k++){
				try{
					classMap = (JDBClassMap)allClasses.elementAt(k);
					Vector superClasses = superClasses(null, classMap.getJavaName(), schema);
					superClasses.addElement(classMap.getJavaName());
					//for each get/insert node (from root to last) to look for existence of superclass if is already on tree
					parentNode = root;
					// The names run from the top ancestor down to the class itself, so each
					// becomes a child of the one before; for example, [A, B, C] gives root > A > B
					// > C, with C marked mapped.
					for (int i=0; i<superClasses.size();i++){
						childNode = parentNode.insertChildWithCheck(false, (String)superClasses.elementAt(i));
						if (i == superClasses.size()-1){
							childNode.isMapped(true);
						}
						parentNode = childNode;
					}
				}catch(Exception e){
					System.out.println("Exception for classMap: "+classMap+" Parent Node: "+parentNode+" Child Node: "+childNode);
					e.printStackTrace();
					// Rethrowing reaches the outer catch, so classes after the failing one are not
					// added to the tree.
					throw e;
				}
			}
		}
	}catch(Exception e){
		e.printStackTrace();
	}
}
public Vector asVector(){
	JDBInheritanceNode root = getRoot();
	if (root != null) return root.asVector(null);
	return new Vector();
}
public JDBInheritanceNode getRoot(){
	return root;
}
public static Vector superClasses(Vector superClasses, String javaName, JDBMapSchema schema) throws Exception{
	Class currentClass = null;
	Class superClass = null;
	String superclassName = null;
	JDBClassMap classMap = (JDBClassMap)JDBSystem.getInstance().getJavaMapsHolder().get(javaName);
	// A class with no map is treated as loaded and looked up by reflection. A map that marks its
	// class as not loaded must name its superclass instead.
	boolean isClassLoaded = classMap == null? true: classMap.isJavaClassLoaded();
	
	if (superClasses==null) superClasses = new Vector();
	if (isClassLoaded){
		try{
			currentClass = Class.forName(javaName);
		}catch (Exception e){
			throw new Error("Class not found "+e.getMessage());
		}
		superClass = currentClass.getSuperclass();
		superclassName = superClass.getName();
		if (classMap != null){
			if (classMap.getJavaSuperclassName()!=null){
				// A superclass named in the map takes priority over the reflected one. When the
				// map names none, the reflected name is stored in it and the map is marked
				// altered.
				if (!superclassName.equals(classMap.getJavaSuperclassName())){
					superclassName = classMap.getJavaSuperclassName();
				}
			}else{
				classMap.setJavaSuperclassName(superclassName);
				classMap.wasAltered(true);
			}
		}
	} else{
		classMap = (JDBClassMap)JDBSystem.getInstance().getJavaMapsHolder().get(javaName);
		superclassName = classMap.getJavaSuperclassName();
	}
	if (superclassName==null) throw new Exception("Cannot find super class of :"+classMap.getJavaName()+". class is not loaded and map does not specify setJavaSuperclassName() correctly. Please fix one of those: Load cass or setJavaSuperclassName() ");
	// The chain stops at either base class, which is not added, so the result holds only
	// intermediate ancestors.
	if (superclassName.indexOf("java.lang.Object")!=-1){
		return superClasses;
	}
	if (superclassName.indexOf("JDBPersistentObject")!=-1){
		return superClasses;
	}
	// Each ancestor goes in at index 0 before recursing on it, so the vector ends ordered from the
	// top ancestor down to the direct superclass.
	superClasses.insertElementAt(superclassName, 0);
	superClasses(superClasses, superclassName, schema);
	return superClasses;
}
}
