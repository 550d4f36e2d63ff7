package com.cyremex.jdb.ui;

import com.cyremex.jdb.JDBAssociationMap;
import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.util.String2;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Mapping info used to generate source code for a JDBClassMap.
 */
public class JDBMapGenerationInfo {

  // indicates whether this info can be used for map generation or not.
  // Maps without a defined table name, or without attributes, are not used.
  public boolean isMap = true;
  public boolean isClass = true;
  public JDBClassMap classMap; // the JDBMapping to be used in the generation process.
  
  private String cr = "\r\n";
  static protected String ownershipMemberComment = "//===ObjectView generated===";
  static protected String ownershipClassCommentBegin = "//===ObjectView generated begin===";
  static protected String ownershipClassCommentEnd = "//===ObjectView generated end===";
  // user code markers used to delimit different type of user written code, on different levels
  // so we can keep user change methods
  // when we regenerate again
  static protected String userCodeBegin1 = "// user.code.begin {1}.";
  static protected String userCodeEnd1 = "// user.code.end {1}.";
  static protected String userCodeBegin2 = "// user.code.begin {2}.";
  static protected String userCodeEnd2 = "// user.code.end {2}.";
  // the last method id in use
  private static final int LAST_USED_METHOD_ID = 32;
  // the java source lines detected for this class
  protected Vector oldSourceLines = new Vector();
  // the findMethodName's used ( so we can have unique ids for them )
  protected Hashtable findMethodNames = new Hashtable();
  
  // Instance methods
  
  public JDBMapGenerationInfo(JDBClassMap aClassMap) {
    this.classMap = aClassMap;
    if (this.classMap.getDatabaseName().equals("tableName") || this.classMap.size() == 0)
      isMap = false; 
  }
  
  private String assocDoc(JDBAssociationMap assoc) {
    //this is one side ( parent target of this call, or child )
    String str = "";
    // general info
    str += " * Association: " + assoc.toShortString() + cr;
    str += " * Navigation: " + ( (assoc.theOtherEndDefinition() == null)? "ONE WAY": "BIDIRECTIONAL: " + assoc.theOtherEndDefinition().getRoleName() ) + cr;
    if (assoc.theOtherEndDefinition() != null)
      str += " *                        both associations will be kept in synch when one gets modified." + cr;
    //parent
    try{ assoc.getParent();
                str += " * Parent (keys owner): " + assoc.getParent().getJavaName() + cr;
                str += " *                        Association parent will export the key values in any saveAll, or relationship setter invocation." + cr;
              }
    catch( Exception e){}
    
    str += " * Relationship type: " +  ((assoc.isMandatoryRelationship() )? "IDENTIFIABLE (not nullable foreign keys, parent must exist)": "NON-IDENTIFIABLE (nullable foreign keys, parent non mandatory") + cr;
    if (assoc.isAlwaysSubtyped())
      {
                str += " * Subtyping policy: OBJECTVIEW MANAGED." + cr;
                str += " *                        Association getters will always return subtypes (subclasses) at the lowest hierarchy level." + cr;
                str += " *                        regardless of the association gettter that is invoked." + cr;
              }
    else
      {
                str += " * Subtyping policy: USER MANAGED" + cr;
                str += " *                        Association getters were generated in pairs, user can choose to return subtypes (subclasses) at the lowest hierarchy level," + cr;
                str += " *                        or just the super class (used for speed reasons) based on the association gettter that is invoked." + cr;
              }
    if ( (assoc.getAdditionalWhereClause() != null) && (assoc.getAdditionalWhereClause().trim().length() != 0) )
      {
	    	  str += " * Where clause: " + assoc.getAdditionalWhereClause().toUpperCase() + "   will be used internally" + cr;
    	  str += " *                        even if not specified each time this relationship is realized" + cr;
}
        // display order by
    if ( (assoc.getOrderBy() != null) && (assoc.getOrderBy().trim().length() != 0) )
      {
			  str += " * Order By clause: " + assoc.getOrderBy().toUpperCase()  + "   will be used internally" + cr;
      		  str += " *                        even if not specified each time this relationship is realized" + cr;
      		}
    if (assoc.getRefreshRole() == true)
      { str += " * Cache policy: NOT CACHED." + cr;
                str += " *                        Association will be realized (retrieved using db access) each time invoked" + cr;
                
              }
    else
      { str += " * Cache policy: CACHED" + cr;
                str += " *                        Association will be realized (retrieved using db access) only first time invoked." + cr;
                str += " *                        Successive calls will use the already instantiated role, or return null if none found," + cr;
                str += " *                        without accessing the db. If any where clause was used by the user in the association getters methods" + cr;
                str += " *                        next association invocation will be refreshed from db again only if the where condition used in last retrieve is not the same." + cr;
                str += " *                        To force a new db access, use the association setter and reset role to null." + cr;
      }
    if (assoc.isJoinSelect())
      {	str += " * Select policy: JOINED WITH PARENT" + cr;
                str += " *                        Association will be realized (retrieved using db access) in the same select"+ cr;
                str += " *                        statement with the parent." + cr;
      }
    // cascade deletes policy
    if (assoc.getCascadeDeleteStrategy() != 0)
      {
		str += " * Cascade delete: " + ( (assoc.getCascadeDeleteStrategy() == 1 )? "ObjectView will CASCADE DELETE" :" Cascade Deletes are handled by RDMS, ObjectView will only SYNCHRONIZE." ) + cr;
      }
    // append user doc if any
    if (assoc.getUserDocumentation().trim().length() > 0)
      {
		str += " * Description: " +  cr;
		String lines[] = String2.asLineArray(assoc.getUserDocumentation() );
		 for (int i=0; i < lines.length; i++)
		 	str += " *                        " + lines[i] + cr;
		 return str;
	}

    return str;
}
  
  private String attributeDoc(JDBAttributeMap attrib) {
    String str = "";
    // general info
    str += " * Persistent Attribute: " + attrib  + cr;
    if (attrib.isPrimaryKey() )
      str += " * Primary Key." + cr;
    if (attrib.getPreSaveMethod() != null)
      str += " * Pre save method:" + attrib.getPreSaveMethod() + cr;
    if (attrib.getPostRetrieveMethod() != null)
      str += " * Post retrieve method:" + attrib.getPostRetrieveMethod() + cr;
    if (attrib.isSuperTypeDiscriminator() || attrib.isDiscriminator()  )
      str += " * Discriminator used to map inheritance. ObjectView managed. Each subclass will define a different value" + cr;
    if (attrib.isReadOnly() )
      str += " * Read Only access." + cr;
    if (attrib.isAutoIncrementor() )
      str += " * Auto-incrementor field. Will use a pre-insert sql to get the field value" + cr;
    if (attrib.getPreInsertAutoIncrementorSQL() != null)
      str += " * Pre-insert sql used is: " + attrib.getPreInsertAutoIncrementorSQL().toUpperCase() + cr;
    if (attrib.isIdentityColumn() )
      str += " * Identity field. Will use a post insert sql to get the field value." + cr;
    if (attrib.getPostInsertIdentitySQL() != null)
      str += " * Post-insert sql used is: " + attrib.getPostInsertIdentitySQL().toUpperCase() + cr;
    if (attrib.getRetrieveDefinition() != null)
      {		str += " * This attribute was mapped to a database function field using sql: " + attrib.getRetrieveDefinition().toUpperCase() + cr;
                if (attrib.isReadOnly() )
                  str += " * The function will only be used in insert operation, because this is a read-only attribute" + cr;
              }
    if (attrib.isUpdateControllerIncrementor() )
      str += " * This attribute is used for optimistic update controll policy, will be incremented for each db access. ObjectView will manage its value." + cr;
    if (attrib.isUpdateControllerTimestamp() )
      str += " * This attribute is used for optimistic update controll policy, will be updated for each db access. ObjectView will manage its value." + cr;
    if (attrib.isNotNullable() )
      str += " * Not nullable db value, this information will be used to find the parent of any relation having this attribute among keys (relation was not defined using pk/fk db fields pairs.)" + cr;
    // append user doc
    if (attrib.getUserDocumentation().trim().length() > 0)
      {
		str += " * Description: " +  cr;
		String lines[] = String2.asLineArray(attrib.getUserDocumentation() );
		 for (int i=0; i < lines.length; i++)
		 	str += " *                        " + lines[i] + cr;
		 return str;
	}
    return str;
}
  
  /**
* Two generation infos are equal when they use the same class map.
*/
  public boolean equals(JDBMapGenerationInfo anotherGuy) {
    return classMap.equals(anotherGuy.classMap);
}
  
  private String finderDoc(JDBAssociationMap assoc) {
    JDBAssociationMap theOtherEnd = assoc.theOtherEndDefinition();
    //this is one side ( parent target of this call, or child )
    String str = "";
    // general info
    str += " * Finder method used to return " + assoc.javaType() + " objects based on defined association." + cr;
    str += " * This method is not synchronizing the returned objects with the association role defined" + cr;
    str += " * in target class -" + assoc.getTargetClassName() + "-, nor is it using it." + cr;
    str += " *" + cr;
    if (theOtherEnd != null)
      str += " * Association: " + theOtherEnd.toShortString() + cr;
    else
      str += " * Association: " + assoc.toShortString() + cr;
    str += " * Navigation: " + ( (assoc.theOtherEndDefinition() == null)? "ONE WAY": "BIDIRECTIONAL: " + assoc.theOtherEndDefinition().getRoleName() ) + cr;
    if (theOtherEnd != null)
      str += " * Relationship type: " +  ((theOtherEnd.isMandatoryRelationship() )? "IDENTIFIABLE (not nullable foreign keys, parent must exist)": "NON-IDENTIFIABLE (nullable foreign keys, parent non mandatory") + cr;
    else
      str += " * Relationship type: " +  ((assoc.isMandatoryRelationship() )? "IDENTIFIABLE (not nullable foreign keys, parent must exist)": "NON-IDENTIFIABLE (nullable foreign keys, parent non mandatory") + cr;
    
    str += " * Subtyping policy: USER MANAGED" + cr;
    str += " *                        In case the orginator of this relationship has subtypes, and the association was defined" + cr;
    str += " *                        at the supertype level, user should invoke castDownToSubtype() for each object to ge the subtypes" + cr;
    // append user doc
    if (theOtherEnd != null && theOtherEnd.getUserDocumentation().trim().length() > 0)
      {
		str += " * User Description from " + theOtherEnd.toShortString() +  ":" +  cr;
		String lines[] = String2.asLineArray(theOtherEnd.getUserDocumentation() );
		 for (int i=0; i < lines.length; i++)
		 	str += " *                        " + lines[i] + cr;
		 return str;
	}
    return str;
}
  
  public String getClassName() {
    // returns the class name ( e.g. "Product" without package ).
    String s = this.classMap.getJavaName();
    int i = s.lastIndexOf(".");
    if ( i >= 0)
      return s.substring(i+1);
    else
    return s;
}
  
  public String getJavaClassName( ) {
    // returns the full java name of the class.
    return this.classMap.getJavaName();
}
  
  public Vector getOldSourceLines() {return oldSourceLines;}
  
  private String getPackage() {
    int index = classMap.getJavaName().lastIndexOf(".");
    if (index ==-1 ) return "";
    return classMap.getJavaName().substring(0,index);
}
  
  private String getSourceBetweenMarkers(String start,String end,String methodId) {
    String s = "";
    if (getOldSourceLines().size() > 0)
      {
	    	int startIndex = -1;
        int endIndex = -1;
        for(int i=0;i< getOldSourceLines().size();i++)
          {	String line = (String)getOldSourceLines().elementAt(i);
              if(line.indexOf(start) != -1)
                startIndex = i;
              if (line.indexOf(end) != -1)
                {endIndex = i; break;}
            }
        if ((startIndex != -1) && (endIndex != -1) && (startIndex+1 < endIndex) )
          {
                    for (int i = (startIndex+1);i < endIndex ;i ++)
                      s += (String)getOldSourceLines().elementAt(i) + cr;
                  }
        else
          return s;
      }
    else
      return s;
    return s;
}
  
  private String getSourceBetweenMarkers1(String methodId) {
    return getSourceBetweenMarkers(userCodeBegin1 + methodId, userCodeEnd1 + methodId,methodId);
}
  
  private String getSourceBetweenMarkers2(String methodId) {
    return getSourceBetweenMarkers(userCodeBegin2 + methodId, userCodeEnd2 + methodId,methodId);
}
  
  /**
* Returns the java superclass name; if the map does not define one,
* the class is loaded to find its superclass.
*/
  private String getSuperClassName() {
    String superclassName = this.classMap.getJavaSuperclassName();
    if (superclassName == null)
      {
	boolean isClassLoaded = classMap == null? true: classMap.isJavaClassLoaded();
        if (isClassLoaded )
          try{ Class currentClass = Class.forName(this.classMap.getJavaName());
                    Class superClass = currentClass.getSuperclass();
                    superclassName = superClass.getName();
                  }
          catch(Exception e)
          	{ throw new Error("Class not found " + e.getMessage()) ;
              }
	return superclassName;
      }
    else
      {
	return superclassName;
      }
}
  
  private String getTableName() {
    return this.classMap.getDatabaseName();
}
  
  /**
* Return the full method signature, also containing user modifications and enhancements.
* Used to find if user modified a generated method and if we should override it or not.
* If it was not modified by user, we must find the old user version to extract the signature,
* otherwise we could loose code written by user in the body that did not use our generation stylex
* template for methods.
*/
  private String getUserModifiedMethodSignature(String generatedSignature) {
    String newDefinition = generatedSignature;
    generatedSignature = String2.replaceAll(generatedSignature, "{","");
    generatedSignature = generatedSignature.trim();
    generatedSignature = trimInnerSpaces(generatedSignature);
      Iterator iter = getOldSourceLines().iterator();
      while (iter.hasNext())
        {
	    	String line = (String) iter.next();
            String comparisonSignature =
                    String2.replaceAll(line, "synchronized","");
            comparisonSignature = comparisonSignature.trim();
            comparisonSignature = trimInnerSpaces(comparisonSignature);
            if (comparisonSignature.startsWith(generatedSignature) )
              {
		// so we have found it, it may be contained in one line or more
				if (line.indexOf("{") != -1) return line;
                while (iter.hasNext())
                  {
                    line = line + cr + (String) iter.next();
                    if (line.indexOf("{") != -1)
                      break;
		    if (!iter.hasNext())
			break;
		  }
		return line;
              }
          }
      return newDefinition;
  }
  
  /**
* Returns the name of the map init method: "init" + class name + "Map",
* with the first letter of the class name in upper case.
*/
  protected String initMapMethodName() {
    String className = this.getClassName();
    // transform classname + Map into initClassNameMap
    char[] charArray = (className + "Map").toCharArray();
    charArray[0] = Character.toUpperCase( charArray[0] );
    String methodName = "init"+String.valueOf(charArray);
    return methodName;
  }
  
  private String insertUserMarkers1(String methodId) {
    String str = "";
    
    str += "\t" + userCodeBegin1 +  methodId + cr;
    str += getSourceBetweenMarkers1(methodId);
    str += "\t" + userCodeEnd1 + methodId + cr;
    return str;
}
  
  private String insertUserMarkers2(String methodId) {
    String str = "";
    str += "\t" + userCodeBegin2  +  methodId + cr;
    str += getSourceBetweenMarkers2(methodId);
    str += "\t" + userCodeEnd2 + methodId + cr;
    return str;
}
  
  protected boolean isJavaClassRequested() {
  	return this.isClass;
  }
  
  private String makeMtoMWhere(JDBAssociationMap assoc1,JDBAssociationMap assoc2 ) {
    // create a where clause like ( "roleA_id =" "+10", "roleB_id =" "+10" )
    //assoc1 and assoc2 need to reference classes  association points to db tables that have a m to m relationship
    String where = "";
    String sep = "\"";
    for (int i = 0; i < assoc1.getTargetKeyAttributes().size(); i++)
      {
		String tkName = (String)assoc1.getTargetKeyAttributes().elementAt(i);
	    String fkName = (String)assoc1.getForeignKeyAttributes().elementAt(i);
	    JDBAttributeMap fk = assoc1.getClassMap().findJavaAttributeMapFor( fkName );
	    JDBAttributeMap tk = assoc1.getTargetClassMap().findJavaAttributeMapFor( tkName );
	    where = where + sep + tk.getDatabaseName() + "=" + sep +" + AsDBString.asDBString ( this." + fk.getterName() + "())";
	    if (i+1 != assoc1.getTargetKeyAttributes().size() )
	      	where = where + "+" + sep+ " AND " + sep;
	  }
    return where;
  }
  
} // end JDBMapGenerationInfo
