/*
 * Turns one JDBClassMap into the source text of a persistent Java class. Each write method returns
 * a string fragment and the caller joins them: header and imports, class declaration, fields,
 * getters and setters, association accessors, finders, static retrieve methods, a subtype
 * constructor and the map initializer method. setOldSourceLines has to be called with the lines of
 * the previously generated file before any write method runs, because every generated member looks
 * up its old, possibly edited, declaration there and copies back the text between its numbered
 * user-code markers. Most members come in two variants chosen by the map's session mode: ids
 * ending in .1 take no JDBSession and are written for internally or mixed managed maps, and ids
 * ending in .2 take one and are written for maps that are not internally managed or are mixed, so
 * a mixed map gets both. The findMethodNames table is shared across calls on the same instance, so
 * a finder name already emitted is skipped later.
 */
package com.cyremex.jdb.ui;

import com.cyremex.binders.JDBAttributeRetriever;
import com.cyremex.jdb.JDBAssociationMap;
import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.jdb.JDBHelperMap;
import com.cyremex.jdb.JDBSystem;
import com.cyremex.jdb.MappingException;
import com.cyremex.util.EnfinDictionary;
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
  /**
   * Only read back through isJavaClassRequested; nothing in this class changes it after
   * construction, so any other value has to be set from outside through this public field.
   */
  public boolean isClass = true;
  /**
   * The constructor calls methods on this map straight away, so it has to be non-null when the
   * info is built; every write method reads its attributes, associations and session mode from it.
   */
  public JDBClassMap classMap; // the JDBMapping to be used in the generation process.
  
  /**
   * Line separator used for every generated line, including the lines copied back from the old
   * source between user markers, so regenerated files always use CR LF no matter how the old file
   * ended its lines.
   */
  private String cr = "\r\n";
  /**
   * Appended at the end of single-line generated members such as the class header, the default
   * imports and the fields, so generated lines can be told apart from hand-written ones in the
   * output.
   */
  static protected String ownershipMemberComment = "//===ObjectView generated===";
  /**
   * The begin marker goes on its own line before a generated method's javadoc, and the end marker
   * goes after the method's closing brace, written as "} " followed by this text.
   */
  static protected String ownershipClassCommentBegin = "//===ObjectView generated begin===";
  static protected String ownershipClassCommentEnd = "//===ObjectView generated end===";
  // user code markers used to delimit different type of user written code, on different levels
  // so we can keep user change methods
  // when we regenerate again
  static protected String userCodeBegin1 = "// user.code.begin {1}.";
  /**
   * Each marker is written with the method id appended, for example the begin 1 marker followed by
   * "6.1.getItems". Pair 1 follows the method's opening line and pair 2 sits just before its
   * return or closing brace.
   */
  static protected String userCodeEnd1 = "// user.code.end {1}.";
  /**
   * getSourceBetweenMarkers compares whole trimmed lines against marker plus id, so a generated
   * method's id has to stay the same between runs, or the code a user wrote between its markers is
   * not found again.
   */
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
    // The map is kept by reference, so changes made to it later are seen by the caller too;
    // writeAttributeMaps clears retrieve definitions on it.
    this.classMap = aClassMap;
    // A map whose database name is still the literal "tableName", or whose size is zero, is
    // flagged as not usable. writeRoles, writeIsSubtypeOfMethods and writeStaticMethods make the
    // same "tableName" check on their own and return an empty string.
    if (this.classMap.getDatabaseName().equals("tableName") || this.classMap.size() == 0)
      isMap = false; 
  }
  
  private String assocDoc(JDBAssociationMap assoc) {
    //this is one side ( parent target of this call, or child )
    String str = "";
    // general info
    str += " * Association: " + assoc.toShortString() + cr;
    // A null other end means the association is navigable one way only. Otherwise the line names
    // the role at the other end, for example "BIDIRECTIONAL: owner", and a note about keeping both
    // sides in step follows.
    str += " * Navigation: " + ( (assoc.theOtherEndDefinition() == null)? "ONE WAY": "BIDIRECTIONAL: " + assoc.theOtherEndDefinition().getRoleName() ) + cr;
    if (assoc.theOtherEndDefinition() != null)
      str += " *                        both associations will be kept in synch when one gets modified." + cr;
    //parent
    try{ assoc.getParent();
                // getParent is called once on its own first, so if it throws, neither parent line
                // is added. The empty catch simply leaves the parent lines out for an association
                // whose parent cannot be resolved.
                str += " * Parent (keys owner): " + assoc.getParent().getJavaName() + cr;
                str += " *                        Association parent will export the key values in any saveAll, or relationship setter invocation." + cr;
              }
    catch( Exception e){}
    
    // The mandatory flag alone picks between the identifiable and non-identifiable wording; the
    // foreign key columns themselves are not inspected.
    str += " * Relationship type: " +  ((assoc.isMandatoryRelationship() )? "IDENTIFIABLE (not nullable foreign keys, parent must exist)": "NON-IDENTIFIABLE (nullable foreign keys, parent non mandatory") + cr;
    // Exactly one of the two subtyping paragraphs is written, chosen by isAlwaysSubtyped, which is
    // also the true or false literal that writeGetRole passes to getRole.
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
    // The where clause is printed upper-cased and only when it holds non-blank text; a clause of
    // spaces only counts as absent.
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
    // refreshRole true means the generated getter goes to the database on each call, so the
    // not-cached text is written; false writes the longer cached description.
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
    // Join select adds its paragraph only when set; nothing is written for the false case.
    if (assoc.isJoinSelect())
      {	str += " * Select policy: JOINED WITH PARENT" + cr;
                str += " *                        Association will be realized (retrieved using db access) in the same select"+ cr;
                str += " *                        statement with the parent." + cr;
      }
    // cascade deletes policy
    if (assoc.getCascadeDeleteStrategy() != 0)
      {
		// A strategy of 0 writes no line and 1 writes the cascade-delete wording. Any other
		// non-zero value writes the text saying the database handles cascades and only
		// synchronisation is done.
		str += " * Cascade delete: " + ( (assoc.getCascadeDeleteStrategy() == 1 )? "ObjectView will CASCADE DELETE" :" Cascade Deletes are handled by RDMS, ObjectView will only SYNCHRONIZE." ) + cr;
      }
    // append user doc if any
    if (assoc.getUserDocumentation().trim().length() > 0)
      {
		// getUserDocumentation is trimmed before this branch without a null check, so it has to
		// return a non-null string. Each line from String2.asLineArray is indented to line up with
		// the other continuation lines.
		str += " * Description: " +  cr;
		String lines[] = String2.asLineArray(assoc.getUserDocumentation() );
		 for (int i=0; i < lines.length; i++)
		 	str += " *                        " + lines[i] + cr;
		 // Returning here gives the same string as the final return below; either path ends with
		 // the user documentation as the last lines.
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
    // Both discriminator kinds share one line, so an attribute that is both a supertype
    // discriminator and a discriminator is described once.
    if (attrib.isSuperTypeDiscriminator() || attrib.isDiscriminator()  )
      str += " * Discriminator used to map inheritance. ObjectView managed. Each subclass will define a different value" + cr;
    if (attrib.isReadOnly() )
      str += " * Read Only access." + cr;
    if (attrib.isAutoIncrementor() )
      str += " * Auto-incrementor field. Will use a pre-insert sql to get the field value" + cr;
    // The pre-insert SQL line is written whenever that SQL is non-null, independent of the
    // auto-incrementor flag above; the SQL is upper-cased for display only.
    if (attrib.getPreInsertAutoIncrementorSQL() != null)
      str += " * Pre-insert sql used is: " + attrib.getPreInsertAutoIncrementorSQL().toUpperCase() + cr;
    if (attrib.isIdentityColumn() )
      str += " * Identity field. Will use a post insert sql to get the field value." + cr;
    if (attrib.getPostInsertIdentitySQL() != null)
      str += " * Post-insert sql used is: " + attrib.getPostInsertIdentitySQL().toUpperCase() + cr;
    // A retrieve definition means the attribute is read through a database function; for read-only
    // attributes an extra line says the function is used only on insert.
    if (attrib.getRetrieveDefinition() != null)
      {		str += " * This attribute was mapped to a database function field using sql: " + attrib.getRetrieveDefinition().toUpperCase() + cr;
                if (attrib.isReadOnly() )
                  str += " * The function will only be used in insert operation, because this is a read-only attribute" + cr;
              }
    if (attrib.isUpdateControllerIncrementor() )
      str += " * This attribute is used for optimistic update controll policy, will be incremented for each db access. ObjectView will manage its value." + cr;
    if (attrib.isUpdateControllerTimestamp() )
      str += " * This attribute is used for optimistic update controll policy, will be updated for each db access. ObjectView will manage its value." + cr;
    // The text says the not-nullable flag is used to pick the parent of relations whose keys were
    // not declared as primary and foreign key pairs.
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
    // The parameter type makes this an overload of Object.equals, not an override. Code that calls
    // equals(Object), such as Vector.indexOf or Hashtable lookups, therefore still compares these
    // infos by identity. Two infos are equal here when their class maps are equal by the map's own
    // equals, and a null argument throws NullPointerException.
    return classMap.equals(anotherGuy.classMap);
}
  
  /**
   * Builds the javadoc body for a finder generated by writeFinder. When the association has an
   * other end, that end supplies the association text, the relationship type and the user
   * documentation; otherwise the association itself is used. The navigation line always comes from
   * the association passed in.
   */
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
    
    // Finder javadoc always describes subtyping as user managed, whatever isAlwaysSubtyped says;
    // the generated finder body calls retrieveAll and does no cast down itself.
    str += " * Subtyping policy: USER MANAGED" + cr;
    str += " *                        In case the orginator of this relationship has subtypes, and the association was defined" + cr;
    str += " *                        at the supertype level, user should invoke castDownToSubtype() for each object to ge the subtypes" + cr;
    // append user doc
    if (theOtherEnd != null && theOtherEnd.getUserDocumentation().trim().length() > 0)
      {
		// Only the other end's documentation is copied, so a one-way association's own user
		// documentation does not appear in finder javadoc.
		str += " * User Description from " + theOtherEnd.toShortString() +  ":" +  cr;
		String lines[] = String2.asLineArray(theOtherEnd.getUserDocumentation() );
		 for (int i=0; i < lines.length; i++)
		 	str += " *                        " + lines[i] + cr;
		 return str;
	}
    return str;
}
  
  /**
   * Strips the package from the mapped Java name, for example "a.b.Product" gives "Product"; a
   * name with no dot is returned whole. writeClassDefinition, writeMap and initMapMethodName use
   * it for the simple class name.
   */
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
  
  /**
   * Returns the stored Vector itself, not a copy. Every marker and signature lookup reads through
   * this accessor, so a subclass overriding it changes where the old source is taken from.
   */
  public Vector getOldSourceLines() {return oldSourceLines;}
  
  /**
   * Everything before the last dot of the Java name, for example "a.b.Product" gives "a.b"; a name
   * without a dot gives an empty string. writeHeader writes this into the package line.
   */
  private String getPackage() {
    int index = classMap.getJavaName().lastIndexOf(".");
    if (index ==-1 ) return "";
    return classMap.getJavaName().substring(0,index);
}
  
  /**
   * Returns the old lines strictly between a start and an end marker, each followed by cr and
   * untrimmed so indentation survives. The scan stops at the first end marker, and the start index
   * is the last start marker seen before it. With no old source, a missing marker or markers on
   * adjacent lines, the result is empty.
   */
  private String getSourceBetweenMarkers(String start,String end,String methodId) {
    String s = "";
    if (getOldSourceLines().size() > 0)
      {
	    	int startIndex = -1;
        int endIndex = -1;
        // Example: old lines at indexes 4, 5 and 6 are the start marker, "a();" and the end
        // marker. startIndex becomes 4 and endIndex 6, so the result is "a();" plus cr. If the end
        // marker comes before any start marker, startIndex stays -1.
        for(int i=0;i< getOldSourceLines().size();i++)
          {	String line = (String)getOldSourceLines().elementAt(i);
              // Lines are trimmed before comparing, so indentation around a marker does not
              // matter, but any other text on the marker line stops it from matching.
              if(line.trim().equals(start))
                startIndex = i;
              if (line.trim().equals(end))
                {endIndex = i; break;}
            }
        // startIndex + 1 < endIndex rejects both an empty region and an end marker found before
        // its start marker.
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
  
  /**
   * Pairs the first begin and end markers with the method id, for example the begin 1 marker
   * followed by "4.1.getItems".
   */
  private String getSourceBetweenMarkers1(String methodId) {
    return getSourceBetweenMarkers(userCodeBegin1 + methodId, userCodeEnd1 + methodId,methodId);
}
  
  /**
   * Same lookup for the second marker pair, which the writers place before the return or the
   * closing brace.
   */
  private String getSourceBetweenMarkers2(String methodId) {
    return getSourceBetweenMarkers(userCodeBegin2 + methodId, userCodeEnd2 + methodId,methodId);
}
  
  /**
* Returns the java superclass name; if the map does not define one,
* the class is loaded to find its superclass; fails if it is not loaded either.
*/
  private String getSuperClassName() {
    // The mapped superclass name wins. Only when it is null is the class itself loaded and asked
    // for its superclass, and a MappingException reports when neither source gives a name.
    // writeClassDefinition calls this for the extends clause, so class generation fails rather
    // than writing a class without a superclass.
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
	// This is reached with null only when the map reports the Java class as not loaded, because
	// the reflective path either sets a name or throws.
	if (superclassName == null)
	  throw new MappingException("Cannot find super class of " + classMap.getJavaName() + ": the class is not loaded and its map sets no java superclass name");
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
    // Finds the declaration this method had in the old source so user edits to it survive. Both
    // sides are normalized. The generated text loses every "{", its surrounding blanks and
    // repeated inner spaces, and each old line loses "synchronized", its surrounding blanks and
    // repeated inner spaces. The first old line whose normalized form starts with the normalized
    // generated text is returned raw.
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
            // Removing "synchronized" leaves two adjacent spaces, which trimInnerSpaces then
            // collapses, so a user may add that modifier without breaking the match.
            comparisonSignature = comparisonSignature.trim();
            comparisonSignature = trimInnerSpaces(comparisonSignature);
            // Example: generated "public int getAge () {" normalizes to "public int getAge ()".
            // Old line "  public synchronized int getAge () throws X {" normalizes to "public int
            // getAge () throws X {", which starts with it, so the old line is returned with its
            // modifier and throws clause intact. An old "getAge()" without the space before the
            // parenthesis does not match.
            if (comparisonSignature.startsWith(generatedSignature) )
              {
		// so we have found it, it may be contained in one line or more
				if (line.indexOf("{") != -1) return line;
                // For a declaration split over several lines, the following old lines are joined
                // with cr until one contains "{" or the old source ends. The iterator is local, so
                // consuming lines here does not affect later lookups.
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
      // With no match, the generated declaration is used unchanged, opening brace included.
      return newDefinition;
  }
  
  /**
* Returns the name of the map init method: "init" + class name + "Map",
* with the first letter of the class name in upper case.
*/
  protected String initMapMethodName() {
    // Example: a class named "product" gives "initProductMap", which writeMap uses as the name of
    // the generated initializer. An empty class name still works because "Map" is appended before
    // the first character is upper-cased, giving "initMap".
    String className = this.getClassName();
    // transform classname + Map into initClassNameMap
    char[] charArray = (className + "Map").toCharArray();
    charArray[0] = Character.toUpperCase( charArray[0] );
    String methodName = "init"+String.valueOf(charArray);
    return methodName;
  }
  
  /**
   * Writes the begin marker, the user code kept from the old source for this id, then the end
   * marker, each marker tab-indented. Markers are matched trimmed, so the tab does not affect the
   * next regeneration.
   */
  private String insertUserMarkers1(String methodId) {
    String str = "";
    
    str += "\t" + userCodeBegin1 +  methodId + cr;
    str += getSourceBetweenMarkers1(methodId);
    str += "\t" + userCodeEnd1 + methodId + cr;
    return str;
}
  
  /**
   * Second-pair form of insertUserMarkers1; writers call it near the end of a method body, after
   * the generated statements and before the return.
   */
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
  
  /**
   * Produces Java source for a string expression, not a finished SQL string. For each index i it
   * pairs the i-th target key with the i-th foreign key and writes "COL=" + AsDBString.asDBString
   * ( this.getter()), joining pairs with +" AND "+. Foreign keys are looked up on assoc1's own
   * class map and target keys on its target map, and both have to resolve.
   */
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
	    // Example with two keys on columns A_ID and B_ID read through getA and getB: "A_ID=" +
	    // AsDBString.asDBString ( this.getA())+" AND "+"B_ID=" + AsDBString.asDBString (
	    // this.getB()). The foreign and target key vectors are indexed in parallel, so they need
	    // the same length.
	    if (i+1 != assoc1.getTargetKeyAttributes().size() )
	      	where = where + "+" + sep+ " AND " + sep + "+";
	  }
    return where;
  }
  
	

	/**
	 * Stores the given Vector by reference. It has to hold the old file's lines, one String each,
	 * before any write method runs; otherwise marker contents and edited signatures cannot be
	 * found and the generated defaults are used.
	 */
	public void setOldSourceLines(Vector newOldSourceLines) {
		oldSourceLines = newOldSourceLines;
	}

	public String toString() {
		return classMap.toString();
	}
	/**
	 * Collapses runs of spaces by replacing two spaces with one until nothing changes, for example
	 * four spaces become two and then one. Tabs are left alone. equalsIgnoreCase behaves like
	 * equals here because the replacement never changes letter case.
	 */
	private String trimInnerSpaces(String source) {
		String result = String2.replaceAll(source, "  ", " ");
		while (!result.equalsIgnoreCase(source)) {
			source = result;
			result = String2.replaceAll(source, "  ", " ");
		}
		return result;
	}
	/**
	 * Writes the statements that rebuild each association map inside the generated map
	 * initializer: a new JDBAssociationMap in the local variable association, one setter call per
	 * setting, then classMap.addAssociation. writeMap declares that variable only when the class
	 * has associations, which is the only case in which these statements are written.
	 */
	private String writeAssociations() throws Exception {
		String text = "";

		String quote = "\"";
		JDBAssociationMap assoc;
		for (int i = 0; i < classMap.getAssociationMaps().size(); i++) {
			assoc = (JDBAssociationMap) classMap.getAssociationMaps().elementAt(i);
			// Names and cardinalities are placed between quotes as they are; only the where clause
			// and the user documentation below get their double quotes escaped.
			text += ("\t\tassociation = new JDBAssociationMap( " + quote + assoc.getTargetClassName() + quote + " );" + cr);
			text += ("\t\tassociation.setTargetCardinality( " + quote + assoc.getTargetCardinality() + quote + " );" + cr);
			if (assoc.getFromCardinality() != null) {
				text += ("\t\tassociation.setFromCardinality( " + quote + assoc.getFromCardinality() + quote + " );" + cr);
			}
			text += ("\t\tassociation.setRoleName( " + quote + assoc.getRoleName() + quote + " );" + cr);
			String fk;
			String tk;
			// Foreign and target keys are paired by index, so the target key vector has to be at
			// least as long as the foreign key vector; the comments written beside them say these
			// are Java attribute names.
			for (int k = 0; k < assoc.getForeignKeyAttributes().size(); k++) {
				fk = (String) assoc.getForeignKeyAttributes().elementAt(k);
				tk = (String) assoc.getTargetKeyAttributes().elementAt(k);
				text += ("\t\tassociation.addForeignKey( " + quote + fk + quote + " );  // java name of attribute not database field name" + cr);
				text += ("\t\tassociation.addTargetKey( " + quote + tk + quote + " );   // java name of attribute not database field name" + cr);
			}
			if (assoc.getOrderBy() != null && assoc.getOrderBy().trim().length() != 0) {
				text += ("\t\tassociation.setOrderBy ( " + quote + assoc.getOrderBy() + quote + " );  // The order by clause.This also might be changed at user request, later" + cr);
			}
			// Boolean settings such as refresh, join select, role generation and finder generation
			// are always written, true or false, unlike the attribute flags in writeAttributeMaps.
			text += ("\t\tassociation.setRefreshRole( " + assoc.getRefreshRole() + " );  // set false if the role object is cached and retrieved only first time asked " + cr);
			text += ("\t\tassociation.isJoinSelect( " + assoc.isJoinSelect() + " );  // set true here if association is unary relation and want a join select to retrieve role(related) objects in the same shot with main object" + cr);
			text += ("\t\tassociation.setGenerateRoles( " + assoc.isGenerateRoles() + " );  // set true here to generate accesors for retrieving associated objects (roles)" + cr);
			text += ("\t\tassociation.setFindMethodGenerated( " + assoc.isFindMethodGenerated() + " );  // set true here to generate find methods based on the field names defining this association as an alternative to retrieve associated roles" + cr);

			if (assoc.getAdditionalWhereClause() != null && assoc.getAdditionalWhereClause().trim().length() != 0) {
				// Each double quote becomes backslash-quote so the clause stays one Java string
				// literal in the generated code; backslashes already in the clause are not
				// doubled.
				String temp = String2.replaceAll(assoc.getAdditionalWhereClause(), "\"", "\\\"");
				text += ("\t\tassociation.setAdditionalWhereClause( " + quote + temp + quote + " );  // A constant where clause to be added to the one used to retrieve the association" + cr);
			}
			if (assoc.getParentClassName() != null) {
				text += ("\t\tassociation.setParentClassName( " + quote + assoc.getParentClassName() + quote + " );  // The class responsible to export the keys in this relation. The parent class will be saved first in saveAll method" + cr);
			}
			text += ("\t\tassociation.setCascadeDeleteStrategy( " + assoc.getCascadeDeleteStrategy() + " );  // The policy used to delete objects using saveAll method" + cr);
			text += ("\t\tassociation.setMandatoryRelationship( " + assoc.isMandatoryRelationship() + " );  // true if association is identifiable (not nullable foreign keys)" + cr);
			text += ("\t\tassociation.setAlwaysSubtyped( " + assoc.isAlwaysSubtyped() + " );  // true if association getter will always return subtypes (subclasses) of the lowest level " + cr);

			// Written only when true, so a false flag keeps whatever a new JDBAssociationMap
			// starts with.
			if (assoc.wasImportedFromSuperClass()) {
				text += ("\t\tassociation.wasImportedFromSuperClass( " + assoc.wasImportedFromSuperClass() + " );  // True if this association was defined in super class and role is visible from there" + cr);
			}
			// Each many-to-many association id is added to the list returned by getMToMAssocIds on
			// the new map, in the same order as in the source map.
			for (int k = 0; k < assoc.getMToMAssocIds().size(); k++) {
				String assocId = (String) assoc.getMToMAssocIds().elementAt(k);
				text += ("\t\tassociation.getMToMAssocIds().addElement( " + quote + assocId + quote + " );  // defines a many to many association" + cr);
			}
			// Multi-line documentation becomes concatenated literals, one per line, joined with
			// \n. For lines "a" and "b", association.setUserDocumentation( is followed by "a\n"+
			// on one output line and by "b" ); on the next.
			if (assoc.getUserDocumentation() != null && assoc.getUserDocumentation().trim().length() != 0) {
				String temp = String2.replaceAll(assoc.getUserDocumentation(), "\"", "\\\"");
				String[] lines = String2.asLineArray(temp);
				text += ("\t\tassociation.setUserDocumentation( ");
				for (int j = 0; j < lines.length; j++) {
					text += ("\t\t\t" + quote + lines[j]);
					if (j + 1 < lines.length) {
						text += ("\\n" + quote + "+" + cr);
					} else {
						text += (quote + " );" + cr);
					}
				}
			}
			text += ("\t\tclassMap.addAssociation ( association );" + cr + cr);
		}
		text += (cr + cr);
		return text;
	}
	/**
	 * Writes one block per attribute that rebuilds a JDBAttributeMap in the local attributeMap and
	 * adds it to the variable named by classMapVariableName. writeMap passes "classMap", and
	 * writeHelpers passes "helperMap" with a helper map, which is why the map is a parameter here
	 * rather than the field.
	 */
	private String writeAttributeMaps(String classMapVariableName, JDBClassMap classMap) throws Exception {
		String text = "";
		String quote = "\"";
		JDBAttributeMap attrib;
		for (int i = 0; i < classMap.getAttributeMaps().size(); i++) {
			attrib = (JDBAttributeMap) classMap.getAttributeMaps().elementAt(i);
			text += ("\t\tattributeMap = new JDBAttributeMap(); " + cr);
			text += ("\t\t attributeMap.setJavaName(" + quote + attrib.getJavaName() + quote + ");" + cr);
			text += ("\t\t attributeMap.setDatabaseName(" + quote + attrib.getDatabaseName() + quote + ");" + cr);
			// Saver and retriever class names are always written, inside quotes as they are.
			text += ("\t\t attributeMap.setAttributeSaverClass(" + quote + attrib.getAttributeSaverClass() + quote + ");" + cr);
			text += ("\t\t attributeMap.setAttributeRetrieverClass(" + quote + attrib.getAttributeRetrieverClass() + quote + ");" + cr);
			if (attrib.getPreSaveMethod() != null) {
				text += ("\t\t attributeMap.setPreSaveMethod(" + quote + attrib.getPreSaveMethod() + quote + ");" + cr);
			}
			if (attrib.getPostRetrieveMethod() != null) {
				text += ("\t\t attributeMap.setPostRetrieveMethod(" + quote + attrib.getPostRetrieveMethod() + quote + ");" + cr);
			}
			// Flags from here on are written only when true, so false flags keep the defaults of a
			// new JDBAttributeMap.
			if (attrib.isPrimaryKey()) {
				text += ("\t\t attributeMap.isPrimaryKey( " + attrib.isPrimaryKey() + " );" + cr);
			}
			if (attrib.isSuperTypeDiscriminator()) {
				text += ("\t\t attributeMap.isSuperTypeDiscriminator( " + attrib.isSuperTypeDiscriminator() + " );" + cr);
			}
			if (attrib.isDiscriminator()) {
				text += ("\t\t attributeMap.isDiscriminator( " + attrib.isDiscriminator() + " );" + cr);
			}
			if (attrib.getDiscriminatorValue() != null) {
				text += ("\t\t attributeMap.setDiscriminatorValue( " + quote + attrib.getDiscriminatorValue() + quote + " );" + cr);
			}
			if (attrib.isReadOnly()) {
				text += ("\t\t attributeMap.isReadOnly( " + attrib.isReadOnly() + ");" + cr);
			}
			if (attrib.isAutoIncrementor()) {
				text += ("\t\t attributeMap.isAutoIncrementor( " + attrib.isAutoIncrementor() + " );" + cr);
			}
			if (attrib.isIdentityColumn()) {
				text += ("\t\t attributeMap.isIdentityColumn( " + attrib.isIdentityColumn() + " );" + cr);
			}
			if (attrib.getPreInsertAutoIncrementorSQL() != null && attrib.getPreInsertAutoIncrementorSQL().trim().length() != 0) {
				String temp = String2.replaceAll(attrib.getPreInsertAutoIncrementorSQL(), "\"", "\\\"");
				text += ("\t\t attributeMap.setPreInsertAutoIncrementorSQL( " + quote + temp + quote + " );" + cr);
				// Side effect: the retrieve definition of the source attribute map is cleared when
				// a pre-insert SQL is present. The retrieve-definition block below is then
				// skipped, and later readers of this map, attributeDoc included, no longer see a
				// definition.
				attrib.setRetrieveDefinition(null);
			}
			if (attrib.getPostInsertIdentitySQL() != null && attrib.getPostInsertIdentitySQL().trim().length() != 0) {
				String temp = String2.replaceAll(attrib.getPostInsertIdentitySQL(), "\"", "\\\"");
				text += ("\t\t attributeMap.setPostInsertIdentitySQL( " + quote + temp + quote + " );" + cr);
				// The definition is cleared the same way when a post-insert identity SQL is set,
				// so a retrieve definition is written only for attributes that have neither insert
				// SQL.
				attrib.setRetrieveDefinition(null);
			}
			if (attrib.getRetrieveDefinition() != null) {
				String temp = String2.replaceAll(attrib.getRetrieveDefinition(), "\"", "\\\"");
				text += ("\t\t attributeMap.setRetrieveDefinition( " + quote + temp + quote + " );" + cr);
			}
			if (attrib.isUpdateControllerIncrementor()) {
				text += ("\t\t attributeMap.isUpdateControllerIncrementor( " + attrib.isUpdateControllerIncrementor() + " );" + cr);
			}
			if (attrib.isUpdateControllerTimestamp()) {
				text += ("\t\t attributeMap.isUpdateControllerTimestamp( " + attrib.isUpdateControllerTimestamp() + " );" + cr);
			}
			if (attrib.wasImportedFromSuperClass()) {
				text += ("\t\t attributeMap.wasImportedFromSuperClass( " + attrib.wasImportedFromSuperClass() + " );" + cr);
			}
			if (attrib.isNotNullable()) {
				text += ("\t\t attributeMap.setNotNullable( " + attrib.isNotNullable() + " );" + cr);
			}
			// Documentation is written with the same line-by-line literal scheme as in
			// writeAssociations.
			if (attrib.getUserDocumentation() != null && attrib.getUserDocumentation().trim().length() != 0) {
				String userDocumentation = String2.replaceAll(attrib.getUserDocumentation(), "\"", "\\\"");
				String[] lines = String2.asLineArray(userDocumentation);
				text += ("\t\tattributeMap.setUserDocumentation( ");
				for (int j = 0; j < lines.length; j++) {
					text += ("\t\t\t" + quote + lines[j]);
					if (j + 1 < lines.length) {
						text += ("\\n" + quote + "+" + cr);
					} else {
						text += (quote + " );" + cr);
					}
				}
			}
			// Here the initializer is escaped and quoted as a string argument, while
			// writePersistentAttributes pastes the same text unquoted as the field's Java
			// initializer.
			if (attrib.getInitializerLiteralString() != null && attrib.getInitializerLiteralString().trim().length() != 0) {
				String literalValue = String2.replaceAll(attrib.getInitializerLiteralString(), "\"", "\\\"");
				text += ("\t\t attributeMap.setInitializerLiteralString( " + quote + literalValue + quote + " );" + cr);
			}
			// The blank line after each block separates attributes in the generated initializer.
			text += ("\t\t" + classMapVariableName + ".addAttribute( attributeMap) ;" + cr + cr);
		}
		text += (cr + cr);
		return text;
	}
	/**
	 * Builds the class declaration in order: the simple class name, the superclass from
	 * getSuperClassName, the developer implements fragments each on its own line, then the opening
	 * brace, with both lines tagged by the ownership member comment. Fragments are copied as they
	 * are, so they have to carry the implements keyword themselves. This throws when no superclass
	 * can be found.
	 */
	protected String writeClassDefinition(EnfinDictionary tokens) throws Exception {

		String text = "";
		String className = getClassName();
		text += "public class " + className + " extends " + getSuperClassName() + "  " + ownershipMemberComment + cr;
		text += writeDeveloperImplements(tokens);
		text += "{ " + ownershipMemberComment + cr;
		return text;
	}

	/**
	 * Generate documentation for many to many association
	 * @param assoc1 JDBAssociationMap
	 * @param assoc2 JDBAssociationMap
	 * @return doc String
	 */
	private String mToMAssocDoc(JDBAssociationMap assoc1, JDBAssociationMap assoc2) {

		// assoc1 leads from this class to the link class and assoc2 from the link class to the far
		// class, and every many-to-many writer uses this text. The relationship counts as
		// identifiable only when both associations are mandatory. The subtyping paragraph is
		// written only when assoc2 is always subtyped.
		String text = "";
		text += (" * Many to many Association" + cr);
		text += (" *                        from: " + assoc1.getClassMap().getJavaName() + " --> " + assoc1.toShortString() + cr);
		text += (" *                        to   : " + assoc2.getTargetClassName() + " --> " + assoc2.toShortString() + cr);
		text += (" * Relationship type: " + (assoc1.isMandatoryRelationship() && assoc2.isMandatoryRelationship() ? "IDENTIFIABLE (not nullable foreign keys, parent must exist)" : "NON-IDENTIFIABLE (nullable foreign keys, parent non mandatory") + cr);
		if (assoc2.isAlwaysSubtyped()) {
			text += (" * Subtyping policy: OBJECTVIEW MANAGED." + cr);
			text += (" *                        Association getters will always return subtypes (subclasses) at the lowest hierarchy level." + cr);
			text += (" *                        regardless of the association gettter that is invoked." + cr);
		}
		if (assoc1.getAdditionalWhereClause() != null && assoc1.getAdditionalWhereClause().trim().length() != 0) {
			text += (" * Where clause: " + assoc1.getAdditionalWhereClause().toUpperCase() + "   will be used internally" + cr);
			text += (" *                        even if not specified each time this relationship is realized" + cr);
		}
		if (assoc2.getAdditionalWhereClause() != null && assoc2.getAdditionalWhereClause().trim().length() != 0) {
			text += (" * Where clause: " + assoc2.getAdditionalWhereClause().toUpperCase() + "   will be used internally" + cr);
			text += (" *                        even if not specified each time this relationship is realized" + cr);
		}
		if (assoc1.getOrderBy() != null && assoc1.getOrderBy().trim().length() != 0) {
			text += (" * Order By clause: " + assoc1.getOrderBy().toUpperCase() + "   will be used internally" + cr);
			text += (" *                        even if not specified each time this relationship is realized" + cr);
		}
		if (assoc2.getOrderBy() != null && assoc2.getOrderBy().trim().length() != 0) {
			text += (" * Order By clause: " + assoc2.getOrderBy().toUpperCase() + "   will be used internally" + cr);
			text += (" *                        even if not specified each time this relationship is realized" + cr);
		}
		// Both documentations are trimmed without a null check, so both have to be non-null. The
		// description header carries assoc1's role name and is written once if either side has
		// text.
		if (assoc1.getUserDocumentation().trim().length() > 0 || assoc2.getUserDocumentation().trim().length() > 0) {
			text += (" * Description: " + assoc1.getRoleName() + cr);
		}
		if (assoc1.getUserDocumentation().trim().length() > 0) {
			text += (" * " + assoc1.toShortString() + ": " + cr);
			String[] docLines = String2.asLineArray(assoc1.getUserDocumentation());
			for (int i = 0; i < docLines.length; i++) {
				text += (" *                        " + docLines[i] + cr);
			}
		}
		if (assoc2.getUserDocumentation().trim().length() > 0) {
			text += (" * " + assoc2.toShortString() + ": " + cr);
			String[] docLines = String2.asLineArray(assoc2.getUserDocumentation());
			for (int i = 0; i < docLines.length; i++) {
				text += (" *                        " + docLines[i] + cr);
			}
		}
		return text;
	}
    
    /**
     * Generates deleteX(childObject) for a many-to-many role. The body walks the link objects
     * returned by assoc1's getter and deletes the first one whose two ends have the same cache
     * keys as this and childObject, through the link delete method that writeDeleteRole writes for
     * assoc1. Nothing is generated unless both associations generate roles and assoc1 has an other
     * end.
     */
    private String writeDeleteManyToManyRole(JDBAssociationMap assoc1, JDBAssociationMap assoc2) throws Exception {
        if (!assoc1.isGenerateRoles() || !assoc2.isGenerateRoles() || assoc1.theOtherEndDefinition() == null) 
            return "";
        
        // Names come from class names without package: far class "a.b.Tag" gives "deleteTag" and
        // link class "a.b.ItemTag" gives "deleteItemTag".
        String methodName = new StringBuffer("delete").append(assoc2.getTargetClassMap().getClassNameWithoutPackageName()).toString();
        String linkDeleteName = new StringBuffer("delete").append(assoc1.getTargetClassMap().getClassNameWithoutPackageName()).toString(); // written by writeDeleteRole(assoc1)
        String assoc1TargetClassName = assoc1.getTargetClassName();
        String x = "\"";
        String type = "void";
        
        String code = "";
        
        // Id 1.1, without a session, is written for internally or mixed managed maps. The 1.2
        // block below is written for maps that are not internally managed or are mixed, so a mixed
        // map gets both overloads.
        if (classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
            String methodId = new StringBuffer("1.1.").append(methodName).toString();
            code = new StringBuffer(code).append(ownershipClassCommentBegin).append(cr).toString();
            code = new StringBuffer(code).append("/**").append(cr).toString();
            code = new StringBuffer(code).append(" * Delete method for ").append(cr).toString();
            code = new StringBuffer(code).append(mToMAssocDoc( assoc1, assoc2)).toString();
            code = new StringBuffer(code).append(" * @showas hidden").append(cr).toString();
            code = new StringBuffer(code).append(" * @objectview:method.id ").append(methodId).append(cr).toString();
            code = new StringBuffer(code).append(" * @return ").append(type).append(cr).toString();
            code = new StringBuffer(code).append(" */").append(cr).toString();
            
            String methodSignature = new StringBuffer("public void ").append(methodName).append(" (").append(assoc2.getTargetClassMap().getJavaName()).append(" childObject) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException, ConcurrencyException {").toString();
            String oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
            code = new StringBuffer(code).append(oldMethodSignature).append(cr).toString();
            code = new StringBuffer(code).append(insertUserMarkers1(methodId)).toString(); // user modifiable 
            
            // The generated delete does nothing unless both objects are already persistent.
            code = new StringBuffer(code).append("\tif (childObject.isPersistent() && this.isPersistent() ) {").append(cr).toString();
            code = new StringBuffer(code).append("\t\tVector associationClassObjs = this.").append(assoc1.getterName()).append("();").append(cr).toString();
            code = new StringBuffer(code).append(cr).toString();
            code = new StringBuffer(code).append("\t\t// find the association class object, and delete it.").append(cr).toString();
            code = new StringBuffer(code).append("\t\tfor (int i = 0; i <associationClassObjs.size() ; i++){").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t").append(assoc1TargetClassName).append(" temp = (").append(assoc1TargetClassName).append(") associationClassObjs.elementAt(i);").append(cr).toString();
            // Objects are matched through JDBPersistentObject.cacheKey of their key values rather
            // than equals. The loop breaks after the first match, so each call removes at most one
            // link.
            code = new StringBuffer(code).append("\t\t\tif ( JDBPersistentObject.cacheKey( temp.").append(assoc1.theOtherEndDefinition().getterName()).append("(). keyValues()  ).").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t\t\t\tequals( JDBPersistentObject.cacheKey( this. keyValues())  ) &&").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t\t\t\tJDBPersistentObject.cacheKey( temp.").append(assoc2.getterName()).append("(). keyValues()  ).").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t\t\t\tequals( JDBPersistentObject.cacheKey( childObject. keyValues() ) )  ) {").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t\tthis.").append(linkDeleteName).append("(temp);").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t\tbreak;").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t}").append(cr).toString();
            code = new StringBuffer(code).append("\t\t}").append(cr).toString();
            code = new StringBuffer(code).append("\t}").append(cr).toString();
            
            code = new StringBuffer(code).append(insertUserMarkers2(methodId)).toString(); // user modifiable
            code = new StringBuffer(code).append("} ").append(ownershipClassCommentEnd).append(cr).toString();
        }
        
        if (!classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
            String methodId = new StringBuffer("1.2.").append(methodName).toString();
            code = new StringBuffer(code).append(ownershipClassCommentBegin).append(cr).toString();
            code = new StringBuffer(code).append("/**").append(cr).toString();
            code = new StringBuffer(code).append(" * Delete method for ").append(cr).toString();
            code = new StringBuffer(code).append(mToMAssocDoc( assoc1, assoc2)).toString();
            code = new StringBuffer(code).append(" * @showas hidden").append(cr).toString();
            code = new StringBuffer(code).append(" * @objectview:method.id ").append(methodId).append(cr).toString();
            code = new StringBuffer(code).append(" * @return ").append(type).append(cr).toString();
            code = new StringBuffer(code).append(" */").append(cr).toString();
            
            String methodSignature = new StringBuffer("public void ").append(methodName).append(" (").append(assoc2.getTargetClassMap().getJavaName()).append(" childObject,JDBSession aSession) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException, ConcurrencyException {").toString();
            String oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
            code = new StringBuffer(code).append(oldMethodSignature).append(cr).toString();
            code = new StringBuffer(code).append(insertUserMarkers1(methodId)).toString(); // user modifiable 
            // The null-session check is emitted after the first user region, so code a user puts
            // there runs before the check.
            code = new StringBuffer(code).append("   if (aSession == null )").append(cr).toString();
            code = new StringBuffer(code).append("           throw new UnexpectedValueRuntimeException(").append(x).append("A database session must be specified").append(x).append(");").append(cr).toString();
            
            code = new StringBuffer(code).append("\tif (childObject.isPersistent() && this.isPersistent() ) {").append(cr).toString();
            // The link getter is called with the session only when the link class's map also
            // generates session variants, being mixed or not internally managed; otherwise the
            // no-argument getter that writeGetRole writes for that class is called.
            if (assoc1.getTargetClassMap().isMixedManagedDBsession() || !assoc1.getTargetClassMap().isInternallyManagedDBsession())
                code = new StringBuffer(code).append("\t\tVector associationClassObjs = this.").append(assoc1.getterName()).append("(aSession);").append(cr).toString();
            else 
                code = new StringBuffer(code).append("\t\tVector associationClassObjs = this.").append(assoc1.getterName()).append("();").append(cr).toString();
            code = new StringBuffer(code).append(cr).toString();
            code = new StringBuffer(code).append("\t\t// find the association class object, and delete it.").append(cr).toString();
            code = new StringBuffer(code).append("\t\tfor (int i = 0; i <associationClassObjs.size() ; i++){").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t").append(assoc1TargetClassName).append(" temp = (").append(assoc1TargetClassName).append(") associationClassObjs.elementAt(i);").append(cr).toString();
            // The same test decides whether the link object's back-reference getter and far-role
            // getter are called with aSession.
            if (assoc1.getTargetClassMap().isMixedManagedDBsession() || !assoc1.getTargetClassMap().isInternallyManagedDBsession())
                code = new StringBuffer(code).append("\t\t\tif ( JDBPersistentObject.cacheKey( temp.").append(assoc1.theOtherEndDefinition().getterName()).append("(aSession). keyValues()  ).").append(cr).toString();
            else
                code = new StringBuffer(code).append("\t\t\tif ( JDBPersistentObject.cacheKey( temp.").append(assoc1.theOtherEndDefinition().getterName()).append("(). keyValues()  ).").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t\t\t\tequals( JDBPersistentObject.cacheKey( this. keyValues())  ) &&").append(cr).toString();
            if (assoc1.getTargetClassMap().isMixedManagedDBsession() || !assoc1.getTargetClassMap().isInternallyManagedDBsession())
                code = new StringBuffer(code).append("\t\t\t\t\t\tJDBPersistentObject.cacheKey( temp.").append(assoc2.getterName()).append("(aSession). keyValues()  ).").append(cr).toString();
            else
                code = new StringBuffer(code).append("\t\t\t\t\t\tJDBPersistentObject.cacheKey( temp.").append(assoc2.getterName()).append("(). keyValues()  ).").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t\t\t\tequals( JDBPersistentObject.cacheKey( childObject. keyValues() ) )  ) {").append(cr).toString();
            // The session form of the link delete exists because writeDeleteRole writes its 2.2
            // variant under the same session condition as this block.
            code = new StringBuffer(code).append("\t\t\t\tthis.").append(linkDeleteName).append("(temp, aSession);").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t\tbreak;").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t}").append(cr).toString();
            code = new StringBuffer(code).append("\t\t}").append(cr).toString();
            code = new StringBuffer(code).append("\t}").append(cr).toString();
            code = new StringBuffer(code).append(insertUserMarkers2(methodId)).toString(); // user modifiable 
            code = new StringBuffer(code).append("} ").append(ownershipClassCommentEnd).append(cr).toString();
        }
        
        return code;
    }
  // the class which this gen info records

  // markers enclosing the generated code of a class member

  private String writeDeleteRole(JDBAssociationMap assocMap)
          throws Exception {
    // Generates deleteX(childObject) for a to-many role. The child is looked up in the role
    // Vector, removed, and deleted in the database if persistent. If the delete throws one of the
    // five listed exceptions, the child is put back at its old index and the exception is
    // rethrown. Unary relations and associations without generated roles give an empty string.
    String eol = cr;

    if( assocMap.isUnaryRelation() || !assocMap.isGenerateRoles() )
      return "";

    String attributeName = assocMap.getterName();
    String targetClassName = assocMap.getTargetClassName();
    String targetClassNameSNPN = assocMap.getTargetClassMap().getClassNameWithoutPackageName();
    // Example: target class "a.b.Item" gives "deleteItem"; writeDeleteManyToManyRole builds the
    // same name when it calls this method on link objects.
    String fullMethodName = new StringBuffer("delete").append(targetClassNameSNPN).toString();

    String CODE= "";

    // Id 2.1, without a session, is for internally or mixed managed maps; 2.2 below takes a
    // JDBSession and is for maps that are not internally managed or are mixed.
    if ( classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession() ) {
      //
      //method without session argument ===============================================================
      //
      String id = "2.1."+fullMethodName;
      CODE += ownershipClassCommentBegin + cr;
      CODE += "/**"+cr;
      CODE += " * Delete method for:"+cr;
      CODE += assocDoc(assocMap);
      CODE += " * @showas hidden"+eol;
      CODE += " * @objectview:method.id " +id + eol;
      CODE += " */" + eol;
      String signature = "public void " + fullMethodName+" ( "+targetClassName+" childObject) throws SQLException,RollbackException,ObjectAccessException,ObjectPoolException,ConcurrencyException {" ;
      String previousOVProcessed = getUserModifiedMethodSignature(signature);
      CODE += previousOVProcessed + eol;
      CODE += insertUserMarkers1(id);
      // body of delete child from has-many association;
      // the child is put back into the collection if the delete fails
      CODE+="	if ( this.isPersistent() ) {"+eol;
      CODE+="		Vector objs=this."+attributeName+"();"+eol;
      // indexOf finds the child through equals on the role objects, so a child that is not in the
      // collection leaves the method doing nothing.
      CODE+="		int index = objs.indexOf( childObject);"+eol;
      CODE+=""+eol;
      CODE+="		if ( index != -1 ) {"+eol;
      CODE+=""+eol;
      // The child is removed before the database delete so the collection already reflects it;
      // restoring at the same index keeps the original order when the delete fails.
      CODE+="			objs.removeElementAt(index);"+eol;
      CODE+=""+eol;
      CODE+="			try {"+eol;
      // A child that was never saved is only removed from the collection, without any database
      // call.
      CODE+="				if (childObject.isPersistent() ) "+eol;
      CODE+="					childObject.delete();"+eol;
      CODE+="			} catch ( SQLException e ) {"+eol;
      CODE+="				objs.insertElementAt( childObject, index);"+eol;
      CODE+="				throw e;"+eol;
      CODE+="			} catch ( RollbackException e ) {"+eol;
      CODE+="				objs.insertElementAt( childObject, index);"+eol;
      CODE+="				throw e;"+eol;
      CODE+="			} catch ( ObjectAccessException e ) {"+eol;
      CODE+="				objs.insertElementAt( childObject, index);"+eol;
      CODE+="				throw e;"+eol;
      CODE+="			} catch ( ObjectPoolException e ) {"+eol;
      CODE+="				objs.insertElementAt( childObject, index);"+eol;
      CODE+="				throw e;"+eol;
      CODE+="			} catch ( ConcurrencyException e ) {"+eol;
      CODE+="				objs.insertElementAt( childObject, index);"+eol;
      CODE+="				throw e;"+eol;
      CODE+="			}"+eol;
      CODE += "		}"+eol;
      CODE += "	}"+eol;
      CODE += insertUserMarkers2(id);
      CODE += "} "+ownershipClassCommentEnd+eol;
    }

    if ( ! classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession() ) {
      //
      //method with session argument ==================================================================
      //
      String id = "2.2."+fullMethodName;
      CODE += ownershipClassCommentBegin + cr;
      CODE += "/**"+cr;
      CODE += " * Delete method for:"+cr;
      CODE += assocDoc(assocMap) ;
      CODE += " * @showas hidden"+eol;
      CODE += " * @objectview:method.id " +id + eol;
      CODE += " */" + eol;
      String signature = "public void " + fullMethodName+" ( "+targetClassName+" childObject, JDBSession session) throws SQLException,RollbackException,ObjectAccessException,ObjectPoolException,ConcurrencyException {" ;
      String previousOVProcessed = getUserModifiedMethodSignature(signature);
      CODE += previousOVProcessed + eol;
      CODE += insertUserMarkers1(id);
      // body of delete child from has-many association, using the given session;
      // the child is put back into the collection if the delete fails
      CODE+="	if ( this.isPersistent() ) {"+eol;
      // The role getter with a session comes from the 6.2 variant of writeGetRole, which is
      // generated under the same session condition as this block.
      CODE+="		Vector objs=this."+attributeName+"(session);"+eol;
      CODE+="		int index = objs.indexOf( childObject);"+eol;
      CODE+=""+eol;
      CODE+="		if ( index != -1 ) {"+eol;
      CODE+=""+eol;
      CODE+="			objs.removeElementAt(index);"+eol;
      CODE+=""+eol;
      CODE+="			try {"+eol;
      CODE+="				if (childObject.isPersistent() ) "+eol;
      CODE+="					childObject.delete(session);"+eol;
      CODE+="			} catch ( SQLException e ) {"+eol;
      CODE+="				objs.insertElementAt( childObject, index);"+eol;
      CODE+="				throw e;"+eol;
      CODE+="			} catch ( RollbackException e ) {"+eol;
      CODE+="				objs.insertElementAt( childObject, index);"+eol;
      CODE+="				throw e;"+eol;
      CODE+="			} catch ( ObjectAccessException e ) {"+eol;
      CODE+="				objs.insertElementAt( childObject, index);"+eol;
      CODE+="				throw e;"+eol;
      CODE+="			} catch ( ObjectPoolException e ) {"+eol;
      CODE+="				objs.insertElementAt( childObject, index);"+eol;
      CODE+="				throw e;"+eol;
      CODE+="			} catch ( ConcurrencyException e ) {"+eol;
      CODE+="				objs.insertElementAt( childObject, index);"+eol;
      CODE+="				throw e;"+eol;
      CODE+="			}"+eol;
      CODE += "		}"+eol;
      CODE += "	}"+eol;
      CODE += insertUserMarkers2(id);
      CODE += "} "+ownershipClassCommentEnd+eol;
    }

    return CODE;
  }

  /**
   * Joins the fragments stored as a Vector under "DEVELOPER_CODE" in the token dictionary, each
   * followed by cr. The dictionary has to hold a Vector under that key; otherwise the cast or the
   * size call throws.
   */
  protected String writeDeveloperCode(EnfinDictionary tokens)
          throws Exception {
    String eol = cr;
    String CODE ="";

    Vector developerCodeVector = (Vector)tokens.get("DEVELOPER_CODE");
    for ( int i = 0; i < developerCodeVector.size(); i++ ) {
      String codeFragment = (String) developerCodeVector.elementAt(i);
      CODE+=codeFragment+eol;
    }

    return CODE;
  }

  /**
   * generate interfaces to be implemented by this class
   */
  private String writeDeveloperImplements(EnfinDictionary tokens)
          throws Exception {
    // Same joining for the "DEVELOPER_IMPLEMENTS" fragments; writeClassDefinition places the
    // result between the extends clause and the opening brace.
    String eol = cr;
    String CODE ="";
    // developer implements fragments
    Vector developerImplementsVector = (Vector)tokens.get("DEVELOPER_IMPLEMENTS");
    for ( int i = 0; i < developerImplementsVector.size(); i++ ) {
      String importFragment = (String) developerImplementsVector.elementAt(i);
      CODE+=importFragment+eol;
    }

    return CODE;
  }

  /**
   * generate imports to be added to the class imports
   */
  protected String writeDeveloperImports(EnfinDictionary tokens)
          throws Exception {
    // Same joining for "DEVELOPER_IMPORTS". writeHeader reads the same list only to decide which
    // default imports to add, so the user's imports themselves are written by this method.
    String eol = cr;
    String CODE ="";
    // developer import fragments
    Vector developerImportsVector = (Vector)tokens.get("DEVELOPER_IMPORTS");
    for ( int i = 0; i < developerImportsVector.size(); i++ ) {
      String importFragment = (String) developerImportsVector.elementAt(i);
      CODE+=importFragment+eol;
    }
    return CODE;
  }

  /**
   * generate finder by primary key
   * @param classMap JDBClassMap
   * @param writeFinder boolean, true to return the result as JDBPersistentObject
   * @param method_takes_session boolean
   * @param id String
   * @return String
   * @throws Exception
   */
  protected String writeFindByPrimaryKey(JDBClassMap classMap,boolean writeFinder,boolean method_takes_session,String id)
          throws Exception {
    // Builds a static findByPrimaryKey that takes one argument per primary key. writeFinder true
    // makes it return JDBPersistentObject, the form writeStaticMethods uses for classes in an
    // inheritance hierarchy; otherwise it casts to and returns the class itself.
    // method_takes_session adds a leading JDBSession argument and passes it to
    // JDBPersistentObject.retrieve.
    String eol = cr;
    String tmp = "";
    String method_comment = "";

    String x = "\"";

    String [] primaryKeyNames;
    String [] primaryKeyTypes;
    JDBAttributeMap [] primaryKeys;
    String primaryKeyArgumentDeclaration="";
    String method_name = "findByPrimaryKey";
    String previousOVProcessed = null ;

    primaryKeyTypes = new String[classMap.getDatabasePrimaryKeys().size()];
    primaryKeyNames = new String[classMap.getDatabasePrimaryKeys().size()];
    primaryKeys = new JDBAttributeMap[classMap.getDatabasePrimaryKeys().size()];

    for( int i = 0; i < classMap.getDatabasePrimaryKeys().size(); i++ ){
      // Each primary key entry is used as a key into getDatabaseAttributeMaps to reach the
      // attribute map. The Java attribute name then serves both as the argument name and as the
      // keyDict key.
      JDBAttributeMap attributeMap = (JDBAttributeMap)
              classMap.
                      getDatabaseAttributeMaps().
                      get(classMap.getDatabasePrimaryKeys().elementAt(i));

      primaryKeys[i] = attributeMap;
      String atribName  = attributeMap.getJavaName();
      primaryKeyTypes[i] = attributeMap.getAttributeRetriever().javaType();
      primaryKeyNames[i] = atribName;
      primaryKeyArgumentDeclaration += primaryKeyTypes[i]+" "+atribName+",";
    }
    // Removes the trailing comma, for example "int id,String code," becomes "int id,String code".
    // At least one primary key is required: with none, substring(0, -1) throws
    // StringIndexOutOfBoundsException.
    primaryKeyArgumentDeclaration=primaryKeyArgumentDeclaration.substring(0,primaryKeyArgumentDeclaration.length()-1);

    tmp += ownershipClassCommentBegin	+ eol;
    tmp += "/**"+eol;

    method_comment += " *    Class method for retrieving one object based on primary key values"+eol;
    method_comment += " * @showas hidden"+eol;

    for ( int i = 0; i < primaryKeyNames.length; i++ ) {
      method_comment += " * @param "+primaryKeyNames[i]+" "+primaryKeyTypes[i]+eol;
    }
    if ( method_takes_session ) {
      method_comment += " * @param session com.cyremex.jdb.JDBSession"+eol;
    }
    method_comment += " * @objectview:method.id " +id + eol;

    tmp += method_comment;
    tmp += " */"+eol;

    String signature = null ;
    if ( ! writeFinder ) {
      if ( ! method_takes_session )
        signature = "public static "+classMap.getJavaName()+" "+method_name+" ( "+primaryKeyArgumentDeclaration+" ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {" ;
      else
        signature = "public static "+classMap.getJavaName()+" "+method_name+" ( JDBSession session, "+primaryKeyArgumentDeclaration+" ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {" ;
    } else {
      if ( ! method_takes_session )
        signature = "public static JDBPersistentObject "+method_name+" ( "+primaryKeyArgumentDeclaration+" ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {" ;
      else
        signature = "public static JDBPersistentObject "+method_name+" ( JDBSession session, "+primaryKeyArgumentDeclaration+" ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {" ;
    }
    previousOVProcessed = getUserModifiedMethodSignature(signature);

    tmp += previousOVProcessed + eol;
    tmp += insertUserMarkers1(id);

    // primitive keys are wrapped, object keys must not be null
    tmp += "	Hashtable keyDict = new Hashtable("+primaryKeyNames.length+");"+eol;
    for ( int i = 0; i < primaryKeyNames.length; i++ ) {
      // Object keys are null-checked in the generated code, which throws ObjectAccessException on
      // null. Primitive keys are boxed with the retriever's wrapper class, for example an int id
      // gives new java.lang.Integer(id).
      if ( ! primaryKeys[i].isPrimitiveType() ) {
        tmp += "	if ( "+primaryKeyNames[i]+"!= null ){"+eol;
        tmp += "		keyDict.put ( "+x+primaryKeyNames[i] + x+", "+primaryKeyNames[i]+" );"+eol;
        tmp += "	} else {"+eol;
        tmp += "		throw new ObjectAccessException( "+x+"Cannot retrieve based on null primary key values"+x+" );"+eol;
        tmp += "	}"+eol;
      }	else {
        tmp += "	Object pkValue= new "+primaryKeys[i].getAttributeRetriever().wrapperClass().getName()+"("+primaryKeyNames[i]+");"+eol;
        tmp += "	keyDict.put ( "+x+primaryKeyNames[i]+x+", pkValue );"+eol;
      }
    }

    if ( ! writeFinder ) {
      if ( ! method_takes_session ) {
        tmp += " 	"+classMap.getJavaName()+" obj = ( "+classMap.getJavaName()+" ) JDBPersistentObject.retrieve ( "+x+classMap.getJavaName()+x+", keyDict ) ; "+eol;
      } else {
        tmp += " 	"+classMap.getJavaName()+" obj = ( "+classMap.getJavaName()+" ) JDBPersistentObject.retrieve ( "+x+classMap.getJavaName()+x+", session, keyDict ) ; "+eol;
      }
    } else {
      if ( ! method_takes_session ) {
        tmp += " 	"+"JDBPersistentObject obj=JDBPersistentObject.retrieve ( "+x+classMap.getJavaName()+x+", keyDict ) ; "+eol;
      } else {
        tmp += " 	"+"JDBPersistentObject obj=JDBPersistentObject.retrieve ( "+x+classMap.getJavaName()+x+", session, keyDict ) ; "+eol;
      }
    }

    // The second user region sits between the retrieve call and the return, so user code there can
    // inspect or replace obj.
    tmp += insertUserMarkers2(id);
    tmp += " 	return obj;"+eol;
    tmp += "} "+ownershipClassCommentEnd+eol;

    return tmp;
  }
    //markers enclosing generated code


    private String writeFinder(JDBAssociationMap assoc) {
        // Generates static finders that select objects of the association's own class by the
        // values of its foreign key attributes, through the class's retrieveAll(whereDict,
        // orderBy, where). The arguments are the foreign keys in their Java types, followed by
        // orderBy and where. Nothing is written unless find-method generation is on and the target
        // class map exists.
        if (assoc.isFindMethodGenerated() && assoc.getTargetClassMap() != null) {
            String quote = "\"";
            String code = "";
            if (assoc.isAlwaysSubtyped()) {
            }
            String methodId = null;
            int nbrOfPksInAssociationDefinition = 0;
            String[] argTypes = new String[assoc.size()]; //assume worst case
            String[] argNames = new String[assoc.size()];
            JDBAttributeMap[] attribs = new JDBAttributeMap[assoc.size()];

            String methodArgDef = ""; //( String role.cityId, String role.countyId, String OrderBy, String Where )
            // Foreign keys are resolved on the association's own class map; each argument is named
            // after the Java attribute and typed by its retriever's Java type.
            for (int i = 0; i < assoc.getForeignKeyAttributes().size(); i++) {
                String fkName = (String) assoc.getForeignKeyAttributes().elementAt(i);
                JDBAttributeMap fk;
                fk = assoc.getClassMap().findJavaAttributeMapFor(fkName);
                attribs[i] = fk;
                argTypes[i] = fk.getAttributeRetriever().javaType();
                argNames[i] = fkName;
                methodArgDef += argTypes[i] + " " + fkName + ",";
                if (fk.isPrimaryKey())
                    nbrOfPksInAssociationDefinition++;
            }
            // Strips the trailing comma; an association without foreign keys makes substring(0,
            // -1) throw StringIndexOutOfBoundsException.
            methodArgDef = methodArgDef.substring(0, methodArgDef.length() - 1);

            String getterName = assoc.getFinderMethodName();
            // findMethodNames lives on this instance and is never cleared. A second association
            // with the same finder name, or a second writeRoles call on the same instance,
            // therefore writes no finder for that name.
            if (findMethodNames.get(getterName) != null) {
                return "";//it is possible to have the same finder for multiple associations
                //i.e., 2 associations to the same table with the same keys but with different where conds.
            } else {
                findMethodNames.put(getterName, new Object()); //just need to get a non-null object in
            }

            String type = "Vector";

            boolean unary = false;
            //find the role name to use and if it is unary
            JDBAssociationMap theOtherEnd = assoc.theOtherEndDefinition();
            // When the other end is present and the association is not recursive, a unary other
            // end makes the finder return one object of the association's own class, and a to-many
            // other end keeps a Vector. Without an other end, a from-one cardinality also gives a
            // single object.
            if (theOtherEnd != null && !assoc.isRecursive()) {
                //otherwise assoc is the many side; return vector of this class type again (no changes)
                if (theOtherEnd.isUnaryRelation()) {
                    type = assoc.getClassMap().getJavaName();
                    unary = true;
                }
            } else if (assoc.isRecursive()) { //self join, recursive
                unary = assoc.isUnaryRelation();
            } else if (assoc.isFromOneCardinality()) {
                //make a getter that returns the object, not the vector
                type = assoc.getClassMap().getJavaName();
                unary = true;
            }

            // Id 31.1, without a session, is for internally or mixed managed maps; 31.2 below adds
            // a leading JDBSession for maps that are not internally managed or are mixed.
            if ((classMap.isInternallyManagedDBsession()) || classMap.isMixedManagedDBsession()) {
                code += ownershipClassCommentBegin + cr;
                methodId = "31.1." + getterName;
                code += "/**" + cr;
                code += finderDoc(assoc);
                code += " * @showas hidden" + cr;
                code += " * @objectview:method.id " + methodId + cr;
                for (int i = 0; i < argNames.length; i++) {
                    code += " * @param " + argNames[i] + " " + argTypes[i] + cr;
                }
                code += " * @return " + type + cr;
                code += " */" + cr;
                String methodSignature = "public static " + type + " " + getterName + " ( " + methodArgDef + ", String orderBy, String where ) " +
                        "throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {";
                String oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
                code += oldMethodSignature + cr;
                code += insertUserMarkers1(methodId);
                code += "\t" + "Hashtable whereDict = new Hashtable(" + assoc.size() + ");" + cr;
                // A null object argument makes the generated finder return without querying: null
                // when a single object is expected, an empty Vector otherwise. Primitive arguments
                // are boxed through the retriever's wrapper class.
                for (int i = 0; i < argNames.length; i++) {
                    if (!attribs[i].isPrimitiveType()) {
                        code += "\t" + "if ( " + argNames[i] + "!= null ){" + cr;
                        code += "\t\t" + "whereDict.put ( " + quote + argNames[i] + quote + ", " + argNames[i] + " );" + cr;
                        code += "\t" + "} else {" + cr;
                        if (unary)
                            code += "\t\t" + "return null;" + cr;
                        else
                            code += "\t\t" + "return new Vector();" + cr;
                        code += "\t" + "}" + cr;

                    } else { //prim types, cannot be null
                        code += "\t" + "Object value= new " + attribs[i].getAttributeRetriever().wrapperClass().getName() + "(" + argNames[i] + ");" + cr;
                        code += "\t" + "whereDict.put ( " + quote + argNames[i] + quote + ", value );" + cr;
                    }
                }

                code += insertUserMarkers2(methodId);

                // A single-object finder still calls retrieveAll. One result is returned, none
                // gives null, and more than one throws ObjectAccessException.
                if (unary) {
                    code += "\t" + "Vector objs = retrieveAll ( whereDict, orderBy, where) ;" + cr;
                    code += "\t" + "if ( objs.size() == 1 )" + cr;
                    code += "\t\t" + "return (" + type + ") objs.firstElement();" + cr;
                    code += "\t" + "else if ( objs.size() == 0 )" + cr;
                    code += "\t\t" + "return null;" + cr;
                    code += "\t" + "else" + cr;
                    code += "\t\t" + "throw new ObjectAccessException( \"Found multiple roles based on unique attribute values when expecting one or zero\" );" + cr;

                } else {
                    code += "	" + "return retrieveAll ( whereDict, orderBy, where) ;" + cr;
                }

                code += "} " + ownershipClassCommentEnd + cr;
            }

            //the method with the first parameter be a session
            if (!classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
                code += ownershipClassCommentBegin + cr;
                methodId = "31.2." + getterName;
                code += "/**" + cr;
                code += finderDoc(assoc);
                code += " * @showas hidden" + cr;
                code += " * @objectview:method.id " + methodId + cr;
                code += " * @return " + type + cr;
                code += " */" + cr;
                String methodSignature = "public static " + type + " " + getterName + " ( JDBSession session, " + methodArgDef + ", String orderBy, String where ) " +
                        "throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {";
                String oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
                code += oldMethodSignature + cr;

                code += insertUserMarkers1(methodId);
                code += "\t" + "Hashtable whereDict = new Hashtable(" + assoc.size() + ");" + cr;
                for (int i = 0; i < argNames.length; i++) {
                    if (!attribs[i].isPrimitiveType()) {
                        code += "\t" + "if ( " + argNames[i] + "!= null ){" + cr;
                        code += "\t\t" + "whereDict.put ( " + quote + argNames[i] + quote + ", " + argNames[i] + " );" + cr;
                        code += "\t" + "} else {" + cr;
                        if (unary)
                            code += "\t\t" + "return null;" + cr;
                        else
                            code += "\t\t" + "return new Vector();" + cr;
                        code += "\t" + "}" + cr;
                    } else { //prim types, cannot be null
                        code += "\t" + "Object value= new " + attribs[i].getAttributeRetriever().wrapperClass().getName() + "(" + argNames[i] + ");" + cr;
                        code += "\t" + "whereDict.put ( " + quote + argNames[i] + quote + ", value );" + cr;
                    }
                }

                code += insertUserMarkers2(methodId);

                if (unary) {
                    // The session variant passes the session first to retrieveAll, with the same
                    // where dictionary, order by and where clause.
                    code += "\t" + "Vector objs = retrieveAll ( session, whereDict, orderBy, where) ;" + cr;
                    code += "\t" + "if ( objs.size() == 1 )" + cr;
                    code += "\t\t" + "return (" + type + ") objs.firstElement();" + cr;
                    code += "\t" + "else if ( objs.size() == 0 )" + cr;
                    code += "\t\t" + "return null;" + cr;
                    code += "\t" + "else" + cr;
                    code += "\t\t" + "throw new ObjectAccessException( \"Found multiple roles based on unique attribute values when expecting one or zero\" );" + cr;

                } else {
                    code += "	" + "return retrieveAll ( session, whereDict, orderBy, where) ;" + cr;
                }
                code += "} " + ownershipClassCommentEnd + cr;
            }
            return code;
        } else {
            return "";
        }
    }

    /**
     * Generates a getter for the far side of a many-to-many. It walks the link objects from
     * assoc1's getter and collects each link's assoc2 role into a new Vector in link order,
     * keeping duplicates and nulls. Its name is assoc2's getter name passed through
     * JDBAssociationMap.appendRoleTermination with "m", and both associations have to generate
     * roles.
     */
    private String writeGetManyToManyRole(JDBAssociationMap assoc1, JDBAssociationMap assoc2) throws Exception {
        if (assoc1.isGenerateRoles() && assoc2.isGenerateRoles()) {
            String getterName = assoc2.getterName();
            getterName = JDBAssociationMap.appendRoleTermination(assoc2.isUnaryRelation(), getterName, assoc2.getTargetCardinality(), "m");
            String assoc1TargetClassName = assoc1.getTargetClassName();
            String assoc2TargetClassName = assoc2.getTargetClassName();
            String quote = "\"";

            String type = "java.util.Vector";

            String code = "";
            if (assoc2.isAlwaysSubtyped()) {
            }

            if ((classMap.isInternallyManagedDBsession()) || classMap.isMixedManagedDBsession()) {
                String methodId = "3.1." + getterName;
                code += ownershipClassCommentBegin + cr;
                code += "/**" + cr;
                code += mToMAssocDoc(assoc1, assoc2);
                code += " * @showas hidden" + cr;
                code += " * @objectview:method.id " + methodId + cr;
                code += " * @return " + type + cr;
                code += " */" + cr;
                String methodSignature = "public " + type + " " + getterName + " () throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {";
                String oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
                code += oldMethodSignature + cr;
                code += insertUserMarkers1(methodId);

                code += "	" + "Vector collection= new Vector();" + cr;
                // The link getter called here is the 6.1 no-argument variant that writeGetRole
                // writes for assoc1 under the same session condition.
                code += "	" + "Vector assocTableObjects = this." + assoc1.getterName() + "();" + cr;
                code += cr;
                code += "	" + "Iterator iterator = assocTableObjects.iterator();" + cr;
                code += "	" + "while ( iterator.hasNext() ) {" + cr;
                code += "		" + assoc1TargetClassName + " assocTableObject = (" + assoc1TargetClassName + ") iterator.next(); " + cr;
                code += "		" + assoc2TargetClassName + " object = assocTableObject." + assoc2.getterName() + "();" + cr;
                code += "		" + "collection.addElement(object );" + cr;
                code += "	" + "}" + cr;

                code += insertUserMarkers2(methodId);

                code += "	" + "return collection;" + cr;
                code += "} " + ownershipClassCommentEnd + cr;
            }

            //and create one with 1st param a session
            if (!classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
                String methodId = "3.2." + getterName;
                code += ownershipClassCommentBegin + cr;
                code += "/**" + cr;
                code += mToMAssocDoc(assoc1, assoc2);
                code += " * @showas hidden" + cr;
                code += " * @objectview:method.id " + methodId + cr;
                code += " * @return " + type + cr;
                code += " */" + cr;
                String methodSignature = "public " + type + " " + getterName + " ( JDBSession aSession) throws SQLException, RollbackException, ObjectAccessException,ObjectPoolException {";
                String oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
                code += oldMethodSignature + cr;
                code += insertUserMarkers1(methodId);

                code += "   if (aSession == null )" + cr;
                code += "           throw new UnexpectedValueRuntimeException(" + quote + "A session must be specified" + quote + ");" + cr;
                code += "	" + "Vector collection= new Vector();" + cr;
                // This class's link getter is always called with the session, since its 6.2
                // variant is written under the same condition. The far-role getter on each link
                // gets the session only when the link class map has session variants.
                code += "	" + "Vector assocTableObjects = this." + assoc1.getterName() + "(aSession);" + cr;
                code += cr;
                code += "	" + "Iterator iterator = assocTableObjects.iterator();" + cr;
                code += "	" + "while ( iterator.hasNext() ) {" + cr;
                code += "		" + assoc1TargetClassName + " assocTableObject = (" + assoc1TargetClassName + ") iterator.next(); " + cr;
                if (assoc1.getTargetClassMap().isMixedManagedDBsession() || !assoc1.getTargetClassMap().isInternallyManagedDBsession()) {
                    code += "		" + assoc2TargetClassName + " object = assocTableObject." + assoc2.getterName() + "(aSession);" + cr;
                } else {
                    code += "		" + assoc2TargetClassName + " object = assocTableObject." + assoc2.getterName() + "();" + cr;
                }
                code += "		" + "collection.addElement(object );" + cr;
                code += "	" + "}" + cr;

                code += insertUserMarkers2(methodId);

                code += "	" + "return collection;" + cr;
                code += "} " + ownershipClassCommentEnd + cr;
            }
            return code;
        } else {
            return "";
        }

    }
	// used for line feed
	
	// Markers around generated code


	/**
	 * Builds the source text of the role getter methods for an association,
	 * choosing the variants that fit the session management mode of the class map.
	 */
	private String writeGetRole(JDBAssociationMap assoc) throws Exception {
		// Writes the role getters for one association. To-many roles get three shapes: with order
		// by and where (4.x), with order by (5.x), and without arguments (6.x); unary roles get
		// only the 6.x shape. Each shape has a no-session .1 and a session .2 variant chosen by
		// the map's session mode, and each stores getRole's result into the role field that
		// writePersistentAttributes declares and returns it.
		String getterName = assoc.getterName();
		String quote = "\"";
		String type = assoc.javaType();

		String code = "";
		// isAlwaysSubtyped becomes the literal last argument of every getRole call, matching the
		// subtyping text written by assocDoc.
		String getSubtypes = assoc.isAlwaysSubtyped() ? "true" : "false";

		String methodId = null, methodSignature, oldMethodSignature;
		
		// Checked after the locals are set, so a map without role generation returns an empty
		// string before any text is built.
		if (!assoc.isGenerateRoles())
			return "";

		if (!assoc.isUnaryRelation()) {

			// 4. Getter (String customOrderBy, String customWhere)
			if (classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
				// 4.1 Getter (String customOrderBy, String customWhere)
				code += ownershipClassCommentBegin + cr;
				methodId = "4.1." + getterName;
				code += "/**" + cr;
				// Add Javadoc of the association
				code += assocDoc(assoc);
				code += " * @showas hidden" + cr;
				code += " * @objectview:method.id " + methodId + cr;
				code += " * @return " + type + cr;
				code += " */" + cr;
				methodSignature = "public " + type + " " + getterName
						+ " ( String customOrderBy, String customWhere) "
						+ "throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {";
				oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
				code += oldMethodSignature + cr;
				code += insertUserMarkers1(methodId); // Insert customized code markers
				// The result is cast to the association's Java type and stored in the field named
				// after the role, so setters and add methods that read that field see the last
				// retrieved value.
				code += "\t" + assoc.getRoleName() + " = " + "(" + type + ")"
						+ "this.getRole(" + quote + assoc.getRoleName() + quote
						+ ", customOrderBy, customWhere, " + getSubtypes + ");" + cr;
				code += insertUserMarkers2(methodId); // Insert customized code markers
				code += "\treturn " + assoc.getRoleName() + ";" + cr;
				// Add Closing
				code += "} " + ownershipClassCommentEnd + cr;
			}
			// 4.2 Getter (JDBSession aSession, String customOrderBy, String customWhere)
			if (!classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
				code += ownershipClassCommentBegin + cr;
				methodId = "4.2." + getterName;
				code += "/**" + cr;
				// Add Javadoc of the association
				code += assocDoc(assoc);
				code += " * @showas hidden" + cr;
				code += " * @objectview:method.id " + methodId + cr;
				code += " * @return " + type + cr;
				code += " */" + cr;
				methodSignature = "public " + type + " " + getterName
						+ " ( JDBSession aSession, String customOrderBy, "
						+ "String customWhere) "
						+ "throws SQLException, RollbackException, ObjectAccessException {";
				oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
				code += oldMethodSignature + cr;
				// In this variant the null-session check comes before the first user region, so
				// user code there never sees a null session; in the 5.2 variant it comes after.
				code += "   if (aSession == null )" + cr;
				code += "           " + "throw new UnexpectedValueRuntimeException("
						+ quote + "A session must be specified" + quote + ");" + cr;
				code += insertUserMarkers1(methodId); // Insert customized code markers
				code += "\t" + assoc.getRoleName() + " = " + "(" + type + ")"
						+ "this.getRole(" + quote + assoc.getRoleName() + quote
						+ ", aSession, customOrderBy, customWhere, " + getSubtypes + ");"
						+ cr;
				code += insertUserMarkers2(methodId); // Insert customized code markers
				code += "\treturn " + assoc.getRoleName() + ";" + cr;
				// Add Closing
				code += "} " + ownershipClassCommentEnd + cr;
			}
			// 5. Getter (String customOrderBy)
			if (classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
				// 5.1 Getter (String customOrderBy)
				code += ownershipClassCommentBegin + cr;
				methodId = "5.1." + getterName;
				code += "/**" + cr;
				// Add Javadoc of the association
				code += assocDoc(assoc);
				code += " * @showas hidden" + cr;
				code += " * @objectview:method.id " + methodId + cr;
				code += " * @return " + type + cr;
				code += " */" + cr;
				methodSignature = "public " + type + " " + getterName
						+ " ( String customOrderBy) "
						+ "throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {";
				oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
				code += oldMethodSignature + cr;
				code += insertUserMarkers1(methodId); // Insert customized code markers
				code += "\t" + assoc.getRoleName() + " = " + "(" + type + ")"
						+ "this.getRole(" + quote + assoc.getRoleName() + quote
						+ ", customOrderBy, null, " + getSubtypes + ");" + cr;
				code += insertUserMarkers2(methodId); // Insert customized code markers
				code += "\treturn " + assoc.getRoleName() + ";" + cr;
				// Add Closing
				code += "} " + ownershipClassCommentEnd + cr;
			}
			// 5.2 Getter (JDBSession aSession, String customOrderBy)
			if (!classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
				code += ownershipClassCommentBegin + cr;
				methodId = "5.2." + getterName;
				code += "/**" + cr;
				// Add Javadoc of the association
				code += assocDoc(assoc);
				code += " * @showas hidden" + cr;
				code += " * @objectview:method.id " + methodId + cr;
				code += " * @return " + type + cr;
				code += " */" + cr;
				methodSignature = "public " + type + " " + getterName
						+ " ( JDBSession aSession, String customOrderBy) "
						+ "throws SQLException, RollbackException, ObjectAccessException {";
				oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
				code += oldMethodSignature + cr;
				code += insertUserMarkers1(methodId); // Insert customized code markers
				// Here the check follows the first user region, so user code there runs before the
				// session is tested.
				code += "   if (aSession == null )" + cr;
				code += "           " + "throw new UnexpectedValueRuntimeException("
						+ quote + "A session must be specified" + quote + ");" + cr;
				code += "\t" + assoc.getRoleName() + " = " + "(" + type + ")"
						+ "this.getRole(" + quote + assoc.getRoleName() + quote
						+ ", aSession, customOrderBy, null, " + getSubtypes + ");" + cr;
				code += insertUserMarkers2(methodId); // Insert customized code markers
				code += "\treturn " + assoc.getRoleName() + ";" + cr;
				// Add Closing
				code += "} " + ownershipClassCommentEnd + cr;
			}
			// 6. Getter ()
			if (classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
				// 6.1 Getter () for Internal
				code += ownershipClassCommentBegin + cr;
				methodId = "6.1." + getterName;
				code += "/**" + cr;
				// Add Javadoc of the association
				code += assocDoc(assoc);
				code += " * @showas hidden" + cr;
				code += " * @objectview:method.id " + methodId + cr;
				code += " * @return " + type + cr;
				code += " */" + cr;
				methodSignature = "public " + type + " " + getterName
						+ " () throws SQLException, RollbackException, ObjectAccessException,"
						+ " ObjectPoolException {";
				oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
				code += oldMethodSignature + cr;
				code += insertUserMarkers1(methodId); // Insert customized code markers
				code += "\t" + assoc.getRoleName() + " = " + "(" + type + ")"
						+ "this.getRole(" + quote + assoc.getRoleName() + quote
						+ ", " + getSubtypes + ");" + cr;
				code += insertUserMarkers2(methodId); // Insert customized code markers
				code += "\treturn " + assoc.getRoleName() + ";" + cr;
				// Add Closing
				code += "} " + ownershipClassCommentEnd + cr;
			}
			// 6.2 Getter (JDBSession aSession)
			if (!classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
				code += ownershipClassCommentBegin + cr;
				methodId = "6.2." + getterName;
				code += "/**" + cr;
				// Add Javadoc of the association
				code += assocDoc(assoc);
				code += " * @showas hidden" + cr;
				code += " * @objectview:method.id " + methodId + cr;
				code += " * @return " + type + cr;
				code += " */" + cr;
				methodSignature = "public " + type + " " + getterName
						+ " ( JDBSession aSession) "
						+ "throws SQLException, RollbackException, ObjectAccessException {";
				oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
				code += oldMethodSignature + cr;
				code += insertUserMarkers1(methodId); // Insert customized code markers
				// This variant delegates to the 5.2 form with a null order by. That method is
				// written under the same session condition, and its null-session check covers this
				// call; there is no second user region here.
				code += "\treturn this." + getterName + " (aSession,null );" + cr;
				// Add Closing
				code += "} " + ownershipClassCommentEnd + cr;
			}
		} else {
			// Unary relations only get the variants of getter 6

			// 6. Getter ()
			if (classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
				// 6.1 Getter () for Internal
				code += ownershipClassCommentBegin + cr;
				// Unary relations get only the no-argument and session-only variants, with the
				// same 6.x ids as the to-many case.
				methodId = "6.1." + getterName;
				code += "/**" + cr;
				// Add Javadoc of the association
				code += assocDoc(assoc);
				code += " * @showas hidden" + cr;
				code += " * @objectview:method.id " + methodId + cr;
				code += " * @return " + type + cr;
				code += " */" + cr;
				methodSignature = "public " + type + " " + getterName
						+ " () throws SQLException, RollbackException, ObjectAccessException,"
						+ " ObjectPoolException {";
				oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
				code += oldMethodSignature + cr;
				code += insertUserMarkers1(methodId); // Insert customized code markers
				code += "\t" + assoc.getRoleName() + " = " + "(" + type + ")"
						+ "this.getRole(" + quote + assoc.getRoleName() + quote
						+ "," + getSubtypes + ");" + cr;
				code += insertUserMarkers2(methodId); // Insert customized code markers
				code += "\treturn " + assoc.getRoleName() + ";" + cr;
				// Add Closing
				code += "} " + ownershipClassCommentEnd + cr;
			}
			// 6.2 Getter (JDBSession aSession)
			if (!classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
				code += ownershipClassCommentBegin + cr;
				methodId = "6.2." + getterName;
				code += "/**" + cr;
				// Add Javadoc of the association
				code += assocDoc(assoc);
				code += " * @showas hidden" + cr;
				code += " * @objectview:method.id " + methodId + cr;
				code += " * @return " + type + cr;
				code += " */" + cr;
				methodSignature = "public " + type + " " + getterName
						+ " ( JDBSession aSession) "
						+ "throws SQLException, RollbackException, ObjectAccessException {";
				oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
				code += oldMethodSignature + cr;
				code += insertUserMarkers1(methodId); // Insert customized code markers
				code += "   if (aSession == null )" + cr;
				code += "           " + "throw new UnexpectedValueRuntimeException("
						+ quote + "A session must be specified" + quote + ");" + cr;
				// The unary session variant calls getRole directly with null order by and where,
				// instead of delegating as the to-many 6.2 does.
				code += "\t" + assoc.getRoleName() + " = " + "(" + type + ")"
						+ "this.getRole(" + quote + assoc.getRoleName() + quote
						+ ", aSession, null, null, " + getSubtypes + ");" + cr;
				code += insertUserMarkers2(methodId); // Insert customized code markers
				code += "\treturn " + assoc.getRoleName() + ";" + cr;
				// Add Closing
				code += "} " + ownershipClassCommentEnd + cr;
			}
		}
		return code;

	}
	// line separator used in the generated source.
	// the delimiters for the generated parts of classes and interfaces.
    /**
	 * Creates the source of the getters that return the role of an association cast down to its subtype.
	 */
    private String writeGetRoleCastedDown( JDBAssociationMap assoc ) throws Exception
    {
        // Writes role getters named after the normal getter plus "SubType", which always pass true
        // as getRole's subtype argument, with ids 7.x (order by and where), 8.x (order by) and 9.x
        // (no arguments). They exist only when roles are generated and the target class map has a
        // supertype discriminator; unary roles get only the 9.x pair.
        if (!assoc.isGenerateRoles() )
        {
            return "";
        }
        JDBClassMap targetClassMap = assoc.getTargetClassMap();
        // getTargetClassMap is used without a null check, so the target map has to be resolved
        // before this runs.
        JDBAttributeMap discriminator = targetClassMap.getSuperTypeDiscriminator();
        if ( discriminator == null )
            return "";
        
        String str="";
        String x="\"";

        // add getter which casts the role

        String getterName = assoc.getterName()+"SubType";
        String type = assoc.javaType();
        String methodId = null;

        if ( !assoc.isUnaryRelation() )
        {
            if ( classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession() ) 
            {
                str = str + ownershipClassCommentBegin + cr;
                methodId ="7.1."+ getterName;
                str = str + "/**"+cr;
                str = str + assocDoc(assoc);
                str = str + " * @showas hidden" + cr;
                str = str + " * @objectview:method.id " + methodId + cr;	
                str = str + " * @return "+type+cr;
                str = str + " */"+cr;
                String methodSignature = "public "+type+" "+ getterName+" ( String customOrderBy, String customWhere) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {";
                String oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
                str += oldMethodSignature + cr; 
                str += insertUserMarkers1(methodId);
                str += "\t"+ assoc.getRoleName()+" = "  + "(" + type+")" +  "this.getRole(" +x+ assoc.getRoleName()+x+", customOrderBy, customWhere, true);"+cr;
                str += insertUserMarkers2(methodId);
                str += "\treturn "+assoc.getRoleName() + ";"+cr;
                str = str + "} "+ownershipClassCommentEnd+cr;
            }
            if ( !classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession() ) 
            {
                str = str + ownershipClassCommentBegin + cr;
                methodId ="7.2."+ getterName;
                str = str + "/**"+cr;
                str = str + assocDoc(assoc);
                str = str + " * @showas hidden" + cr;
                str = str + " * @objectview:method.id " + methodId + cr;
                str = str + " * @return "+type+cr;
                str = str + " */"+cr;
                String methodSignature = "public "+type+" "+ getterName+" ( JDBSession aSession, String customOrderBy, String customWhere) throws SQLException, RollbackException, ObjectAccessException {" ;
                String oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
                str += oldMethodSignature + cr; 
                str += insertUserMarkers1(methodId);
                str += "   if (aSession == null )"+cr;
                str += "           throw new UnexpectedValueRuntimeException(" + x +"A session must be specified"+x+ ");"+cr;
                str += "\t"+ assoc.getRoleName()+" = "  + "(" + type+")" +  "this.getRole(" +x+ assoc.getRoleName()+x+", aSession, customOrderBy, customWhere, true);"+cr;
                str += insertUserMarkers2(methodId);
                str += "\treturn "+assoc.getRoleName() + ";"+cr;
                str = str + "} "+ownershipClassCommentEnd+cr;
            }
            if ( classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession() ) 
            {
                str = str + ownershipClassCommentBegin + cr;
                methodId ="8.1."+  getterName;
                str = str + "/**"+cr;
                str = str + assocDoc(assoc);
                str = str + " * @showas hidden" + cr;
                str = str + " * @objectview:method.id " + methodId + cr;
                str = str + " * @return "+type+cr;
                str = str + " */"+cr;
                String methodSignature = "public "+type+" "+ getterName+" ( String customOrderBy) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {" ;
                String oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
                str += oldMethodSignature + cr; 
                str += insertUserMarkers1(methodId);
                str += "\t"+ assoc.getRoleName()+" = "  + "(" + type+")" +  "this.getRole(" +x+ assoc.getRoleName()+x+", customOrderBy, null, true);"+cr;
                str += insertUserMarkers2(methodId);
                str += "\treturn "+assoc.getRoleName() + ";"+cr;
                str = str + "} "+ownershipClassCommentEnd+cr;
            }
            if ( !classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession() ) 
            {
                str = str + ownershipClassCommentBegin + cr;
                methodId ="8.2."+  getterName;
                str = str + "/**"+cr;
                str = str + assocDoc(assoc);
                str = str + " * @showas hidden" + cr;
                str = str + " * @objectview:method.id " + methodId + cr;
                str = str + " * @return "+type+cr;
                str = str + " */"+cr;
                String methodSignature = "public "+type+" "+ getterName+" ( JDBSession aSession, String customOrderBy) throws SQLException, RollbackException, ObjectAccessException {";
                String oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
                str += oldMethodSignature + cr; 
                str += insertUserMarkers1(methodId);
                str += "   if (aSession == null )"+cr;
                str += "           throw new UnexpectedValueRuntimeException(" + x +"A session must be specified"+x+ ");"+cr;
                str += "\t"+ assoc.getRoleName()+" = "  + "(" + type+")" +  "this.getRole(" +x+ assoc.getRoleName()+x+", aSession, customOrderBy, null, true);"+cr;
                str += insertUserMarkers2(methodId);
                str += "\treturn "+assoc.getRoleName() + ";" + cr;
                str = str + "} "+ownershipClassCommentEnd+cr;
            }
            if ( classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession() ) 
            {
                str = str + ownershipClassCommentBegin + cr;
                methodId = "9.1."+ getterName;
                str = str + "/**"+cr;
                str = str + assocDoc(assoc);
                str = str + " * @showas hidden" + cr;
                str = str + " * @objectview:method.id " + methodId + cr;
                str = str + " * @return "+type+cr;
                str = str + " */"+cr;
                String methodSignature = "public "+type+" "+ getterName+" () throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {" ;
                String oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
                str += oldMethodSignature + cr; 
                str += insertUserMarkers1(methodId);
                str += "\t"+ assoc.getRoleName()+" = "  + "(" + type+")" +  "this.getRole(" +x+ assoc.getRoleName()+x+", true);"+cr;
                str += insertUserMarkers2(methodId);
                str += "\treturn "+assoc.getRoleName() + ";"+cr;
                str = str + "} "+ownershipClassCommentEnd+cr;
            }
            if ( !classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession() ) 
            {
                str = str + ownershipClassCommentBegin + cr;
                methodId = "9.2."+ getterName;
                str = str + "/**"+cr;
                str = str + assocDoc(assoc);
                str = str + " * @showas hidden" + cr;
                str = str + " * @objectview:method.id " + methodId + cr;	
                str = str + " * @return "+type+cr;
                str = str + " */"+cr;
                String methodSignature = "public "+type+" "+ getterName+" ( JDBSession aSession) throws SQLException, RollbackException, ObjectAccessException {";
                String oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
                str += oldMethodSignature + cr; 
                str += insertUserMarkers1(methodId);
                // delegates to the session and order-by variant
                str += "\treturn this."+ getterName + " (aSession,null );"+cr;
                str = str + "} "+ownershipClassCommentEnd+cr;
            }
        }
        else
        {
            if ( classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession() ) 
            {
                str = str + ownershipClassCommentBegin + cr;
                methodId="9.1."+  getterName ;
                str = str + "/**"+cr;
                str = str + assocDoc(assoc);
                str = str + " * @showas hidden" + cr;
                str = str + " * @objectview:method.id " + methodId + cr;
                str = str + " * @return "+type+cr;
                str = str + " */"+cr;
                String methodSignature = "public "+type+" "+ getterName+" () throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {";
                String oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
                str += oldMethodSignature + cr; 
                str += insertUserMarkers1(methodId);
                str += "\t"+ assoc.getRoleName()+" = "  + "(" + type+")" +  "this.getRole(" +x+ assoc.getRoleName()+x+", true);"+cr;
                str += insertUserMarkers2(methodId);
                str += "\treturn "+assoc.getRoleName() + ";"+cr;
                str = str + "} "+ownershipClassCommentEnd+cr;
            }
            if ( !classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession() ) 
            {
                str = str + ownershipClassCommentBegin + cr;
                methodId="9.2."+  getterName ;
                str = str + "/**"+cr;
                str = str + assocDoc(assoc);
                str = str + " * @showas hidden" + cr;
                str = str + " * @objectview:method.id " + methodId + cr;
                str = str + " * @return "+type+cr;
                str = str + " */"+cr;
                String methodSignature =  "public "+type+" "+  getterName+" ( JDBSession aSession) throws SQLException, RollbackException, ObjectAccessException {" ;
                String oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
                str += oldMethodSignature + cr; 
                str += insertUserMarkers1(methodId);
                str += "   if (aSession == null )"+cr;
                str += "           throw new UnexpectedValueRuntimeException(" + x +"A session must be specified"+x+ ");"+cr;
                str += "\t"+ assoc.getRoleName()+" = "  + "(" + type+")" +  "this.getRole(" +x+ assoc.getRoleName()+x+", aSession, null, null, true);"+cr;
                str += insertUserMarkers2(methodId);
                str += "\treturn "+assoc.getRoleName() + ";"+cr;
                str += "} "+ownershipClassCommentEnd+cr;
            }           
        }
        return str;
    }
    
	/**
	 *  Generate the getter and, for boolean attributes, the is... method
	 * 
	 * @return
	 * @exception java.lang.Exception
	 */
	private String writeGetter(JDBAttributeMap attrib) throws Exception {
		// Writes the getter for one attribute, named "get" plus the Java name with its first
		// letter upper-cased, for example "age" gives "getAge". The getter returns the field
		// directly and has only the first user region. The Java name has to be non-empty because
		// its first character is read.
		String s;
		String javaName = attrib.getJavaName();
		String dbName = attrib.getDatabaseName();
		JDBAttributeRetriever binder = attrib.getAttributeRetriever();
		String javaType = binder.javaType();
		char[] temp = javaName.toCharArray();
		temp[0] = Character.toUpperCase(temp[0]);
		String attrNameUppercase = String.valueOf(temp);
		String getterName = "get" + attrNameUppercase;
		
		
		// getter
		s = "";
		s += ownershipClassCommentBegin + cr;
		String methodId = "10.1." + getterName;
		s += "/**" + cr;
		s += attributeDoc(attrib);
		s += " * @showas hidden" + cr;
		s += " * @objectview:method.id " + methodId + cr;
		s += " * @return " + javaType + cr;
		s += " */" + cr;
		String javaGetterSignature = "public " + javaType + " " + getterName + " () {";
		String openMethodSignatureContent = this.getUserModifiedMethodSignature(javaGetterSignature);
		s += openMethodSignatureContent + cr;
		s += this.insertUserMarkers1(methodId);
		s += "\treturn " + javaName + ";" + cr;
		s += "} " + ownershipClassCommentEnd + cr;

		
		
		// if the attribute is boolean generate the javabean is... method
		if (javaType.equals("boolean")) {
			String isGetterName = "is" + attrNameUppercase;
			methodId = "10.2." + isGetterName;
			s += ownershipClassCommentBegin + cr;
			s += "/**" + cr;
			s += attributeDoc(attrib);
			s += " * @showas hidden" + cr;
			s += " * @objectview:method.id " + methodId + cr;
			s += " * @return " + javaType + cr;
			s += " */" + cr;
			s += "public " + javaType + " " + isGetterName + " () {" + cr;
			s += this.insertUserMarkers1(methodId);
			s += "\treturn this." + getterName + "();// ObjectView uses only the get method for getting attribute values." + cr;
			s += "} " + ownershipClassCommentEnd + cr;
		}
		return s;
	}



	/**
	 *  generate the getters methods for class map - attributes maps Vector of
	 * JDBAttributeMaps thaht represents the class attributes
	 * 
	 * @return String
	 * @exception java.lang.Exception
	 */
	protected String writeGetters() throws Exception {

		// Writes getters for the class's own attributes; attributes imported from a superclass are
		// skipped. A null map gives an empty string.
		String s = "";
		if (this.classMap == null) {
			return s;
		}
		// write getters
		for (int i = 0; i < this.classMap.getAttributeMaps().size(); i++) {
			JDBAttributeMap attrib = (JDBAttributeMap) this.classMap.getAttributeMaps().elementAt(i);
			// skip the attributes imported from superclasses
			if (attrib.wasImportedFromSuperClass()) {
				continue;
			}
			s += writeGetter(attrib);
		}
		return s;
	}





	/**
	 * 
	 * Write the header of the java class. In this method are firstly parsed the
	 * user's imports and added the ones that ObjectView needs, otherwise will
	 * produce errors the generated map
	 * 
	 * @returns String
	 * @exception java.lang.Exception
	 */
	protected String writeHeader(EnfinDictionary tokens) throws Exception {
		// Writes the package line and adds the four default wildcard imports unless the developer
		// imports already hold them; the developer imports themselves are written by
		// writeDeveloperImports. Each fragment gets cr appended so it can be matched against an
		// expression that also ends in cr. The import therefore has to end exactly with the
		// pattern and its single trailing space.
		String s = "";
		s += "package " + getPackage() + ";" + cr;
		String jdbImportExpression = "com.cyremex.jdb.*; ";
		String enfinUtilExpression = "com.cyremex.util.*; ";
		String javaSqlExpression = "java.sql.*; ";
		String javaUtilExpression = "java.util.*; ";
		jdbImportExpression = jdbImportExpression + cr;
		enfinUtilExpression = enfinUtilExpression + cr;
		javaSqlExpression = javaSqlExpression + cr;
		javaUtilExpression = javaUtilExpression + cr;
		boolean foundJDBImport = false;
		boolean foundSQLImport = false;
		boolean foundUTILImport = false;
		boolean foundEnfinUtilImport = false;
		Vector imports = (Vector) tokens.get("DEVELOPER_IMPORTS");
		// user imports
		for (int i = 0; i < imports.size(); i++) {
			// a line feed is appended so the import matches the expressions above
			String importString = (String) imports.elementAt(i);
			// Example: "import java.sql.*; " plus cr contains "java.sql.*; " plus cr and counts as
			// found. "import java.sql.*;" without the trailing space does not, and the default
			// java.sql import is written as well.
			importString = importString + cr;
			// Fragments are tested untrimmed, so one with leading blanks fails the "import" check
			// and is ignored here.
			if (importString.startsWith("//")) {
				continue;
			}
			if (!importString.startsWith("import")) {
				continue;
			}

			// check if the user imported the JDB packages
			if (importString.indexOf(jdbImportExpression) != -1) {
				foundJDBImport = true;
			}

			if (importString.indexOf(enfinUtilExpression) != -1) {
				foundEnfinUtilImport = true;
			}

			if (importString.indexOf(javaSqlExpression) != -1) {
				foundSQLImport = true;
			}

			if (importString.indexOf(javaUtilExpression) != -1) {
				foundUTILImport = true;
			}
		
		} // next import
		if (foundJDBImport == false) {
			s += "import com.cyremex.jdb.*; " + ownershipMemberComment + cr;
		}
		if (foundEnfinUtilImport == false) {
			s += "import com.cyremex.util.*; " + ownershipMemberComment + cr;
		}
		if (foundSQLImport == false) {
			s += "import java.sql.*; " + ownershipMemberComment + cr;
		}
		if (foundUTILImport == false) {
			s += "import java.util.*; " + ownershipMemberComment + cr;
		}
	
		return s;
	} // end writeHeader





	/**
	 *  generate the helpers list for class map Vector of JDBAttributeMaps
	 * thatr represents the class attributes
	 * 
	 * @return String
	 * @exception java.lang.Exception
	 */
	protected String writeHelpers() throws Exception {
		// Writes one block per helper map: a new JDBHelperMap with the helper's database name and
		// the class's own Java name, then its attribute blocks through writeAttributeMaps
		// targeting helperMap, then classMap.addHelper. writeMap declares helperMap only when
		// helpers exist. The two trailing line breaks are returned even when there are no helpers.
		String s = "";
		String doubleQuoteOpening = "\"";
		for (int i = 0; i < classMap.getHelperMaps().size(); i++) {
			JDBHelperMap helper = (JDBHelperMap) classMap.getHelperMaps().elementAt(i);
			s += "helperMap = new JDBHelperMap(); " + cr;
			s += "helperMap.setDatabaseName(" + doubleQuoteOpening + helper.getDatabaseName() + doubleQuoteOpening + "); " + cr;
			// The Java name set on every helper is the mapped class's name, not the helper's.
			s += "helperMap.setJavaName(" + doubleQuoteOpening + classMap.getJavaName() + doubleQuoteOpening + "); " + cr;
			s += writeAttributeMaps("helperMap", helper);
			s += "classMap.addHelper( helperMap );" + cr;
		}
		return s + cr + cr;
	}



	/**
	 *  write the is<SubTypeName>() methods
	 * 
	 * @return
	 * @exception java.lang.Exception
	 */
	protected String writeIsSubtypeOfMethods() throws Exception {
		// Writes one isSub() method per first-level submap, comparing this object's supertype
		// discriminator value with the submap's discriminator value. Nothing is written for a
		// placeholder "tableName" map or for one without a supertype discriminator.
		if ((classMap == null) || (classMap.getDatabaseName().equals("tableName"))) {
			return "";
		}
		String s = "";
		String doubleQuoteOpening = "\"";
		// get super types
		Vector mapVector = classMap.getAllSuperMaps();
		Vector subTypeVector = classMap.getFirstLevelSubMaps();
		if (classMap.getSuperTypeDiscriminator() == null) {
			return s;
		}
		JDBAttributeMap superTypeDiscriminatorAttribute = classMap.getSuperTypeDiscriminator();

		for (int i = 0; i < subTypeVector.size(); i++) {
			JDBClassMap subTypeMap = (JDBClassMap) subTypeVector.elementAt(i);
			String subTypeName = subTypeMap.getClassNameWithoutPackageName();
			String subTypeFullName = subTypeMap.getClassName();
			
			s += ownershipClassCommentBegin + cr;
			s += "/**" + cr;
			// Every method gets the same id 11.1 and neither user markers nor an old-signature
			// lookup, so these methods are always regenerated as they are.
			String anId = "11.1";
			s += " *    Check if this type represent a specific subtype based on subtype discriminator value of " + superTypeDiscriminatorAttribute.getJavaName() + cr;
			s += " * @objectview:method.id " + anId + cr;
			s += " * @showas hidden" + cr;
			s += " */" + cr;
			s += "public boolean is" + subTypeName + " () {" + cr;
			// get attribute type
			Class attribClass = superTypeDiscriminatorAttribute.getAttributeRetriever().javaClass();
			// An Integer discriminator compares against new Integer(value) with the value pasted
			// unquoted, for example value 3 gives .equals(  new Integer(3)); any other type
			// compares against the value as a string literal.
			if (attribClass.equals(Integer.class)) {
				s += "\treturn this." + superTypeDiscriminatorAttribute.getterName() + "().equals(  new Integer(" + subTypeMap.getSubTypeDiscriminatorValue() + ")" + ");" + cr;
			} else {
				s += "\treturn this." + superTypeDiscriminatorAttribute.getterName() + "().equals(" + doubleQuoteOpening + subTypeMap.getSubTypeDiscriminatorValue() + doubleQuoteOpening + ");" + cr;
			}
			s += "} " + ownershipClassCommentEnd + cr;
		}
		return s;
	}



	

	/**
	 *  generate the ObjectView map for persistent class
	 * 
	 * @return String
	 * @exception java.lang.Exception
	 */
	protected String writeMap() throws Exception {
		// Writes the map initializer method named by initMapMethodName. It declares the locals the
		// nested writers use and builds a JDBClassMap with the class-level settings. It then
		// appends association, attribute and helper blocks, in that order, and hands the result to
		// addMap.
		String javaName = getClassName();
		String doubleQuoteOpening = "\"";
		String methodName;
		methodName = initMapMethodName();
		String s = "";
		s += "/**" + cr;
		s += " *    Map initializer for persistent class " + javaName
				+ " << tableName " + getTableName() + cr;
		s += " * @showas hidden" + cr;
		s += " */" + cr;
		s += "public  void " + methodName + " () {" + cr;
		s += "JDBClassMap classMap;" + cr;
		// helperMap and association are declared only when helpers or associations exist, the only
		// cases in which writeHelpers and writeAssociations use them; attributeMap is always
		// declared.
		if (this.classMap.getHelperMaps().size() > 0) {
			s += "JDBHelperMap helperMap;" + cr;
		}

		s += "JDBAttributeMap attributeMap;" + cr;
		if (classMap.getAssociationMaps().size() > 0) {
			s += "JDBAssociationMap association;" + cr;
		}
		s += "\tclassMap = new JDBClassMap();" + cr;
		s += "\tclassMap.setDatabaseName( " + doubleQuoteOpening + getTableName() + doubleQuoteOpening + ");" + cr;
		s += "\tclassMap.setJavaName( " + doubleQuoteOpening + classMap.getJavaName() + doubleQuoteOpening + ");" + cr;
		s += cr;

		if (classMap.getJavaSuperclassName() == null) {
			s += "\tclassMap.setJavaSuperclassName( null );" + cr;
		} else {
			s += "\tclassMap.setJavaSuperclassName( " + doubleQuoteOpening + classMap.getJavaSuperclassName() + doubleQuoteOpening + ");" + cr;
		}

		// The broker class name is compared without a null check. The "DEFAULT_TO_RUNTIME" value
		// is written as a reference to the JDBObjectBroker constant instead of a literal.
		if (classMap.getBrokerClassName().equals("DEFAULT_TO_RUNTIME")) {
			s += "\tclassMap.setBrokerClassName(JDBObjectBroker.DEFAULT_TO_RUNTIME); " + cr;
		} else {
			s += "\tclassMap.setBrokerClassName(\"" + classMap.getBrokerClassName() + "\"); " + cr;
		}
		s += "\tclassMap.setMapInitializerClassName( " + doubleQuoteOpening + classMap.getMapInitializerClassName() + doubleQuoteOpening + ");" + cr;
		s += cr;
		s += "\t// the use of cache configuration" + cr;
		s += "\tclassMap.isCacheUsed( " + (classMap.isCacheUsed() ? "true" : "false") + " );" + cr;
		s += "\tclassMap.isGlobalCache( " + classMap.isGlobalCache() + " );  // use it together with isCaheUsed option to have a global cashe shared among sessions" + cr;
		s += "\tclassMap.setGlobalWeakCache( " + classMap.isGlobalWeakCache() + " );  // use it together with isCaheUsed option to have a global weak references cashe" + cr;
		s += "\tclassMap.isTableCache( " + classMap.isTableCache() + ");  // use it together with isCaheUsed and isGlobalCache option to cache the entire result set based on selecet stmt used" + cr;
		s += "\t// access configuration" + cr;
		s += "\tclassMap.isReadOnly( " + classMap.isReadOnly() + ");    // set here true if the class should accept only retrieve operation" + cr;
		s += "\tclassMap.isView( " + classMap.isView() + ");    // set here true if the class should accept only customized select operation. Set true for classes used to emulate stored procedure results set or database views." + cr;
		s += "\tclassMap.isInternallyManagedDBsession( " + classMap.isInternallyManagedDBsession() + ");    // set here true if the generated methods will manage (acquire and release) JDBSession internally." + cr;
		s += "\tclassMap.setMixedManagedDBsession( " + classMap.isMixedManagedDBsession() + ");    // set here true to have methods generated for both user-managed and internally-manged DB session." + cr;
		if (classMap.getSubTypeDiscriminatorValue() != null) {
			s += "\tclassMap.setSubTypeDiscriminatorValue( " + doubleQuoteOpening + classMap.getSubTypeDiscriminatorValue() + doubleQuoteOpening + " );  // this is the value that gets exported in supertype at insert, for mapping inheritance in separate tables" + cr;
		}
		// The default row limit is written as the JDBSystem.MAX_ROWS_RETRIEVED constant so
		// generated code follows that constant; any other limit is written as a number.
		if (classMap.getRowsNbrLimit() == JDBSystem.MAX_ROWS_RETRIEVED) {
			s += "\tclassMap. limitInstancesTo( JDBSystem.MAX_ROWS_RETRIEVED );  //the maximum nbr of instances that can be retrieved for this class" + cr;
		} else {
			s += "\tclassMap. limitInstancesTo( " + classMap.getRowsNbrLimit() + " );  //the maximum nbr of instances that can be retrieved for this class" + cr;
		}
		if (classMap.getAdditionalWhereClause() != null) {
			// Double quotes are escaped so the class-level where clause fits in one Java string
			// literal.
			String whereClause = String2.replaceAll(classMap.getAdditionalWhereClause(), "\"", "\\\"");
			s += "\tclassMap. setAdditionalWhereClause( " + doubleQuoteOpening + whereClause + doubleQuoteOpening + " );  //a constant where clause used by each instance retrieved for this class " + cr;
		}
		s += "\tclassMap.setUsedSetNull( " + classMap.isUsedSetNull() + " );  //if false, then all null strings and chars attribute values will be saved as empty strings in database. setNull() method for preparedStatement will not be used for those fileds." + cr;
		s += cr;
		s += "\t// class associations configuration" + cr;
		// Associations are written before attributes and helpers, so the generated initializer
		// adds them to the class map first.
		s += writeAssociations();
		s += "\t// attribute maps configuration" + cr;
		s += writeAttributeMaps("classMap", this.classMap);
		s += "\t// map helpers configuration" + cr;
		s += writeHelpers();
		s += "\t// add class map to ObjectView mapping schema" + cr;
		s += "\tthis.addMap( classMap ); " + cr;
		s += "}" + cr;
		return s;
	}



	/**
	 *  geenrate the private fields of java class, corresponding persistent
	 * attributes
	 * 
	 * @return String
	 * @exception java.lang.Exception
	 */
	protected String writePersistentAttributes() throws Exception {
		// Writes the private fields for the class's own attributes, then a pair of String
		// constants per attribute, then one null-initialized field per association role. Imported
		// attributes and associations are skipped. Fields use the retriever's default initializer
		// unless a user initializer literal is set.
		String s = "";
		String javaClassName = getClassName();
		if (classMap == null) {
			return s;
		}
		String fld_def = "";
		for (int i = 0; i < this.classMap.getAttributeMaps().size(); i++) {
			JDBAttributeMap attrib = (JDBAttributeMap) this.classMap.getAttributeMaps().elementAt(i);
			// skip attributes imported from superclasses
			if (attrib.wasImportedFromSuperClass()) {
				continue;
			}
			JDBAttributeRetriever binder = attrib.getAttributeRetriever();
			if (attrib.getInitializerLiteralString() == null || attrib.getInitializerLiteralString().length() == 0) {
				// The retriever supplies both the Java type and the default initializer text, so
				// the field's type follows the binder chosen for the attribute.
				s += "\tprivate " + binder.javaType() + " " + attrib.getJavaName() + "=" + binder.javaInitializationStringLiteral() + ";" + ownershipMemberComment + cr;
				} else {
				// if we have an initializer 
				s += "\tprivate " + binder.javaType() + " " + attrib.getJavaName() + "=" + attrib.getInitializerLiteralString() + ";" + ownershipMemberComment + cr;
				}
			
			// Constants are gathered separately so they follow all the fields. For example,
			// attribute "age" mapped to column "age_col" gives FLD_AGE_COL = "age_col" and
			// ATTR_age = "age".
			fld_def += "\tpublic static final String FLD_" + attrib.getDatabaseName().toUpperCase() + "=\"" + attrib.getDatabaseName() + "\";" + ownershipMemberComment + cr;
			fld_def += "\tpublic static final String ATTR_" + attrib.getJavaName() + "=\"" + attrib.getJavaName() + "\";" + ownershipMemberComment + cr;
		}
		s += fld_def;
		for (int i = 0; i < this.classMap.getAssociationMaps().size(); i++) {
			JDBAssociationMap assoc = (JDBAssociationMap) this.classMap.getAssociationMaps().elementAt(i);
			// Role fields use the same conditions as writeRoles, so each generated role getter and
			// setter finds the field named by getRoleName.
			if (!assoc.isGenerateRoles() || assoc.wasImportedFromSuperClass()) {
				continue;
			}
			s += "\tprivate " + assoc.javaType() + " " + assoc.getRoleName() + "=null;" + ownershipMemberComment + cr;
		}
		return s;
	}
  /**
   * Writes a static retrieve that takes the primary key values as arguments; writeStaticMethods
   * calls it only when there is exactly one primary key, though the loops handle any count.
   * hasInheritance selects JDBPersistentObject as the return type instead of the class, and
   * hasSessionArgument adds a leading JDBSession.
   */
  protected String writeRetrieveForOneKey(JDBClassMap classMap, boolean hasInheritance, boolean hasSessionArgument, String methodId) throws Exception{
    String str = "";
    String x = "\"";
    String[] argTypes = new String[classMap.getDatabasePrimaryKeys().size()];
    String[] argNames = new String[classMap.getDatabasePrimaryKeys().size()];
    JDBAttributeMap[] attribs = new JDBAttributeMap[classMap.getDatabasePrimaryKeys().size()];
    String methodArgDef = "";
    String methodName = "retrieve";
    String methodSignature = null;
    String oldMethodSignature = null;


    for ( int i = 0 ; i < classMap.getDatabasePrimaryKeys().size() ; i++ )
    {
      JDBAttributeMap pk = (JDBAttributeMap)classMap.getDatabaseAttributeMaps().get(classMap.getDatabasePrimaryKeys().elementAt(i));
      attribs[i] = pk;
      String pkName = pk.getJavaName();
      argTypes[i] = pk.getAttributeRetriever().javaType();
      argNames[i] = pkName;
      methodArgDef = methodArgDef + argTypes[i] + " " + pkName + ",";
    }
    // An empty primary key list would make this substring throw StringIndexOutOfBoundsException;
    // the single-key call sites never pass one.
    methodArgDef = methodArgDef.substring(0, methodArgDef.length() - 1);


    str += ownershipClassCommentBegin + cr;
    str += "/**" + cr;
    str += " *    Class method for retrieving one object based on primary key value. Will be retired. Replace with primary key finder method" + cr;
    str += " * @showas hidden" + cr;
    for ( int i = 0 ; i < argNames.length ; i++ )
      str += " * @param "+ argNames[i] + " " + argTypes[i] + cr;
    if ( hasSessionArgument )
      str += " * @param session com.cyremex.jdb.JDBSession" + cr;

    str += " * @objectview:method.id " + methodId + cr;
    str += " */" + cr;
    if ( ! hasInheritance )
    {
      if ( ! hasSessionArgument )
        methodSignature = "public static " + classMap.getJavaName() + " " + methodName + " ( " + methodArgDef+ " ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {";
      else
        methodSignature = "public static " + classMap.getJavaName() + " " + methodName + " ( JDBSession session, " + methodArgDef+ " ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {";
    }
    else
    {
      if ( ! hasSessionArgument )
        methodSignature = "public static JDBPersistentObject " + methodName + " ( " + methodArgDef+ " ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {";
      else
        methodSignature = "public static JDBPersistentObject " + methodName + " ( JDBSession session, " + methodArgDef+ " ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {";
    }
    oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
    str += oldMethodSignature + cr;
    str += insertUserMarkers1(methodId);
    str += "\tHashtable keyDict = new Hashtable(" + argNames.length + ");" + cr;
    for ( int i = 0 ; i < argNames.length ; i++ )
    {
      // The generated checks match writeFindByPrimaryKey: null object keys throw
      // ObjectAccessException, and primitive keys are boxed with the retriever's wrapper class.
      if ( ! attribs[i].isPrimitiveType() )
      {
        str += "\tif ( " + argNames[i] + "!= null ){" + cr;
        str += "\t\tkeyDict.put ( " + x + argNames[i] + x + ", " + argNames[i] + " );" + cr;
        str += "\t} else {" + cr;
        str += "\t\tthrow new ObjectAccessException( \"Cannot retrieve based on null primary key values\" );" + cr;
        str += "\t}" + cr;
      }
      else
      {
        str += "\tObject pkValue= new " + attribs[i].getAttributeRetriever().wrapperClass().getName() + "(" + argNames[i] + ");" + cr;
        str += "\tkeyDict.put ( " + x + argNames[i] + x + ", pkValue );" + cr;
      }
    }
    if ( ! hasInheritance )
    {
      if ( ! hasSessionArgument )
        str += " \t" + classMap.getJavaName() + " obj = ( " + classMap.getJavaName() + " ) JDBPersistentObject.retrieve ( " + x + classMap.getJavaName() + x + ", keyDict ) ; " + cr ;
      else
        str += " \t" + classMap.getJavaName() + " obj = ( " + classMap.getJavaName() + " ) JDBPersistentObject.retrieve ( " + x + classMap.getJavaName() + x + ", session, keyDict ) ; " + cr ;
    }
    else
    {
      if ( ! hasSessionArgument )
        str += " \tJDBPersistentObject obj=JDBPersistentObject.retrieve ( " + x + classMap.getJavaName() + x + ", keyDict ) ; " + cr ;
      else
        str += " \tJDBPersistentObject obj=JDBPersistentObject.retrieve ( " + x + classMap.getJavaName() + x + ", session, keyDict ) ; " + cr ;
    }
    str += insertUserMarkers2(methodId);
    str += " \treturn obj;" + cr;
    str += "} " + ownershipClassCommentEnd + cr;
    return str;
  }

  /**
   * For each association, writes its members in a fixed order: role getter, setter, casted-down
   * getter and delete method, then the many-to-many getter, setter and delete for each navigation
   * link, then the finder. Finders depend only on find-method generation, not on role generation.
   * Placeholder maps give an empty string.
   */
  protected String writeRoles() throws Exception{
    String str = "";
    if ( classMap == null || classMap.getDatabaseName().equals("tableName") )
      return str;
    for ( int i = 0 ; i < classMap.getAssociationMaps().size() ; i++ )
    {
      JDBAssociationMap assoc = (JDBAssociationMap)classMap.getAssociationMaps().elementAt(i);
      if ( assoc.isGenerateRoles() && ! assoc.wasImportedFromSuperClass() )
      {
        str += writeGetRole(assoc);
        str += writeSetRole(assoc);
        str += writeGetRoleCastedDown(assoc);
        str += writeDeleteRole(assoc);
        // Each entry of getNavigationLinks is passed as assoc2 with this association as assoc1,
        // and every many-to-many writer checks assoc2's role flag itself.
        Vector mToMs = assoc.getNavigationLinks();
        for ( int j = 0 ; j < mToMs.size() ; j++ )
        {
          JDBAssociationMap assoc2 = (JDBAssociationMap)mToMs.elementAt(j);
          if ( assoc.isGenerateRoles() )
          {
            str = str + writeGetManyToManyRole(assoc, assoc2);
            str = str + writeSetManyToManyRole(assoc, assoc2);
            str = str + writeDeleteManyToManyRole(assoc, assoc2);
          }
        }
      }
      if ( assoc.isFindMethodGenerated() && ! assoc.wasImportedFromSuperClass() )
      {
        str += writeFinder(assoc);
      }
    }
    return str;
  }



  /**
   * Generates a setter that takes a Vector of far-side objects and turns it into link objects. For
   * each object it reuses an existing link, found through the object's getter named like assoc1's
   * and filtered by the key where clause from makeMtoMWhere, or it creates a new link. It then
   * sets the link's assoc2 role to the object and finally passes the links to assoc1's setter. A
   * null Vector is passed on as null.
   */
  private String writeSetManyToManyRole(JDBAssociationMap assoc1, JDBAssociationMap assoc2) throws Exception{
    String str = "";
    String x = "\"";
    if ( ! assoc1.isGenerateRoles() || ! assoc2.isGenerateRoles())
      return "";
    String setterName = assoc2.setterName();
    setterName = JDBAssociationMap.appendRoleTermination(assoc2.isUnaryRelation(), setterName, assoc2.getTargetCardinality(), "m");

    assoc1.getTargetClassName();
    assoc2.getTargetClassName();
    String methodId = null;

    if ( classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()  )
    {
      str += ownershipClassCommentBegin + cr;
      methodId = "12.1." + setterName;
      str += "/**" + cr;
      str += mToMAssocDoc(assoc1, assoc2);
      str += " * @showas hidden" + cr;
      str += " * @objectview:method.id " + methodId + cr;
      str += " */" + cr;
      String methodSignature = "public void " + setterName + " (Vector relatedObjects) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {";
      String oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
      str += oldMethodSignature + cr;
      str += insertUserMarkers1(methodId);
      str += "\tVector mToMs = null;" + cr;
      str += cr;
      str += "\tif ( relatedObjects != null ) {" + cr;
      str += "\t\tmToMs = new Vector();" + cr;
      str += "\t\tIterator iterator =relatedObjects.iterator();" + cr;
      str += cr;
      str += "\t\twhile ( iterator.hasNext() ) {" + cr;
      str += "\t\t\t" + assoc1.getTargetClassName() + " mToM = null;" + cr;
      str += "\t\t\t" + assoc2.getTargetClassName() + " relatedObj = (" + assoc2.getTargetClassName() + ") iterator.next();" + cr;
      // A null element throws at run time; a link lookup is tried only when the far object is
      // persistent and this object is identifiable.
      str += "\t\t\tif ( relatedObj == null ) throw new UnexpectedValueRuntimeException(" + x + "null objects cannot be added as roles" + x + ");" + cr;
      str += "\t\t\tif ( relatedObj.isPersistent() && this.isIdentifiable() ) {  // then try to find the association object in db. If not found then create one" + cr;
      str += "\t\t\t\tString where = " + makeMtoMWhere(assoc1,assoc2) + ";" + cr;
      // The no-session form calls the getter taking order by and where with an empty order by; the
      // session form below passes null instead.
      str += "\t\t\t\tVector temps = relatedObj." + assoc1.getterName() + "(" + x + x + ", where);" + cr;
      str += "\t\t\t\tif ( temps.size() > 0 ) {" + cr;
      str += "\t\t\t\t\tmToM = (" + assoc1.getTargetClassName() + ") temps.firstElement();" + cr;
      str += "\t\t\t\t}" + cr;
      str += "\t\t\t}" + cr;
      str += cr;
      str += "\t\t\tif ( mToM == null )\t{" + cr;//Create new object if necessary
      str += "\t\t\t\tmToM = new " + assoc1.getTargetClassName() + "();" + cr;
      str += "\t\t\t}" + cr;
      // The link's assoc2 setter is called for reused and new links alike, so a reused link is set
      // to the same object again.
      str += "\t\t\tmToM." + assoc2.setterName() + "( relatedObj );" + cr;
      str += "\t\t\tmToMs.addElement( mToM);" + cr;
      str += "\t\t}" + cr;
      str += "\t}" + cr;
      str += insertUserMarkers2(methodId);
      str += "\tthis." + assoc1.setterName() + "( mToMs );" + cr;
      str += "} " + ownershipClassCommentEnd + cr;
    }

    if ( ! classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession() ) 
    {
      str += ownershipClassCommentBegin + cr;
      methodId = "12.2." + setterName;
      str += "/**" + cr;
      str += mToMAssocDoc(assoc1, assoc2);
      str += " * @showas hidden" + cr;
      str += " * @objectview:method.id " + methodId + cr;
      str += " */" + cr;
      String methodSignature = "public void " + setterName + " ( JDBSession aSession, Vector relatedObjects) throws SQLException, RollbackException, ObjectAccessException ,ObjectPoolException{";
      String oldMethodSignature = getUserModifiedMethodSignature(methodSignature);
      str += oldMethodSignature + cr;
      str += insertUserMarkers1(methodId);
      str += "   if (aSession == null )" + cr;
      str += "           throw new UnexpectedValueRuntimeException(" + x + "A session must be specified" + x + ");" + cr;
      str += "\tVector mToMs = null;" + cr;
      str += cr;
      str += "\tif ( relatedObjects != null ) {" + cr;
      str += "\t\tmToMs = new Vector();" + cr;
      str += "\t\tIterator iterator =relatedObjects.iterator();" + cr;
      str += cr;
      str += "\t\twhile ( iterator.hasNext() ) {" + cr;
      str += "\t\t\t" + assoc1.getTargetClassName() + " mToM = null;" + cr;
      str += "\t\t\t" + assoc2.getTargetClassName() + " relatedObj = (" + assoc2.getTargetClassName() + ") iterator.next();" + cr;
      str += "\t\t\tif ( relatedObj == null ) throw new UnexpectedValueRuntimeException(" + x + "null objects cannot be added as roles" + x + ");" + cr;
      str += "\t\t\tif ( relatedObj.isPersistent() && this.isIdentifiable() ) {  // then try to find the association object in db. If not found then create one" + cr;
      str += "\t\t\t\tString where = " + makeMtoMWhere(assoc1,assoc2) + ";" + cr;
      // The far object's getter receives the session only when the far class map has session
      // variants.
      if ( assoc2.getTargetClassMap().isMixedManagedDBsession() || ! assoc2.getTargetClassMap().isInternallyManagedDBsession() )
        str += "\t\t\t\tVector temps = relatedObj." + assoc1.getterName() + "(aSession, null, where);" + cr;
      else
        str += "\t\t\t\tVector temps = relatedObj." + assoc1.getterName() + "(null, where);" + cr;
      str += "\t\t\t\tif ( temps.size() > 0 ) {" + cr;
      str += "\t\t\t\t\tmToM = (" + assoc1.getTargetClassName() + ") temps.firstElement();" + cr;
      str += "\t\t\t\t}" + cr;
      str += "\t\t\t}" + cr;
      str += cr;
      str += "\t\t\tif ( mToM == null )\t{" + cr;//Create new object if necessary
      str += "\t\t\t\tmToM = new " + assoc1.getTargetClassName() + "();" + cr;
      str += "\t\t\t}" + cr;
      str += "\t\t\tmToM." + assoc2.setterName() + "( relatedObj );" + cr;
      str += "\t\t\tmToMs.addElement( mToM);" + cr;
      str += "\t\t}" + cr;
      str += "\t}" + cr;
      str += insertUserMarkers2(methodId);
      str += "\tthis." + assoc1.setterName() + "( mToMs );" + cr;
      str += "} " + ownershipClassCommentEnd + cr;
    }

    return str;
  }
    /**
     * class to generate
    */

    private String writeSetRole ( JDBAssociationMap assoc  )  throws Exception {

        // Writes the role setter (id 13.1, one variant, no session) and, for to-many roles, addTo
        // methods. The setter stores the value in the role field and calls setRole. For a unary
        // role whose other end generates roles, it also links back: to a to-many other end through
        // its addTo method, to a unary one through setRole directly.
        if ( ! assoc.isGenerateRoles() )
            return "";

        String setterName    = assoc.setterName();
        String quote         = "\"";
        String type          = assoc.javaType();
        String result        = "";
        String methodId      = null;
        result += ownershipClassCommentBegin + cr;

        result += "/**" + cr;
        result += assocDoc(assoc);
        methodId =  "13.1." + setterName;
        result += " * @objectview:method.id " + methodId + cr;
        result += " * @showas hidden" + cr;
        result += " * @param " + type + cr;
        result += " */" + cr;

        String methodSignature = "public void " + setterName + " ( " + type + " value ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {";
        String oldMethodSignature = getUserModifiedMethodSignature ( methodSignature );

        result += oldMethodSignature + cr;
        result += insertUserMarkers1(methodId);

        result += "\t" + "this." + assoc.getRoleName() + " = value;" + cr;
        result += "\t" + "this.setRole ( " + quote + assoc.getRoleName() + quote + ",value );" + cr;



        if ( assoc.isUnaryRelation() ) {
            JDBAssociationMap theOtherEnd = assoc.theOtherEndDefinition();
            if ( theOtherEnd != null &&  theOtherEnd.isGenerateRoles() ) {
                if ( ! theOtherEnd.isUnaryRelation() ) {
                   String toeSetter        = theOtherEnd.setterName();
                   // The add method name drops the first three characters of the setter name, so
                   // "setItems" gives "addToItems"; setter names are taken to start with "set".
                   String toeAddMethodName = "addTo" + toeSetter.substring ( 3 );
                   result += "\t" + "if ( value != null )" + cr;
                   result += "\t" + "\t" + "value." + toeAddMethodName + " (this);" + cr;
                } else {
                   // set the role in the other end
                   result += "\t" + "if ( value != null )" + cr;
                   // setRole on the other object records this object under the other end's role
                   // name without going through that object's generated setter.
                   result += "\t" + "\t" + "value.setRole(" + quote + theOtherEnd.getRoleName() + quote + ", this);" + cr;
                }
            }
        }

        result += insertUserMarkers2(methodId);
        result += "} " + ownershipClassCommentEnd + cr;


        if  ( ! assoc.isUnaryRelation() ) {

            // To-many roles also get addTo methods, ids 14.1 without and 14.2 with a session,
            // under the usual session conditions. The argument is named "a" plus the target
            // class's simple name, for example "aItem".
            String addMethodName = "addTo" + setterName.substring  ( 3 );
            String childType     = assoc.getTargetClassMap().getJavaName();
            String varName       = assoc.getTargetClassMap().getClassNameWithoutPackageName();

            varName              = "a" + varName;
            String roleName      = assoc.getRoleName();

            if ( classMap.isInternallyManagedDBsession() ||
                 classMap.isMixedManagedDBsession()  ) {

                methodId =  "14.1." + addMethodName;

                result += ownershipClassCommentBegin + cr;
                result += "/**" + cr;
                result += " *    add  child for one-to-many association: " + assoc + cr;
                result += assocDoc ( assoc );
                result += " * @showas hidden" + cr;
                result += " * @objectview:method.id " + methodId + cr;
                result += " * @param " + childType + cr;
                result += " */" + cr;
                methodSignature = "public void " + addMethodName + " ( " + childType + " " + varName + " ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {";

                oldMethodSignature = getUserModifiedMethodSignature ( methodSignature );
                result += oldMethodSignature + cr;
                result += insertUserMarkers1(methodId);
                // The generated add throws on a null child. If the role field is still null, a
                // persistent owner with an unsaved child loads the role first through the getter,
                // and an unsaved owner starts a new Vector. For two persistent objects the field
                // stays null and nothing is added.
                result += "\tif (" + varName + " == null) {" + cr;
                result += "\t" + "\t" + "throw new UnexpectedValueRuntimeException(" + quote + "Cannot add null element to " + roleName + quote + ");" + cr;
                result += "\t" + "}" + cr;

                result += "\tif (" + roleName + " == null) {" + cr;
                result += "\t" + "\t" + "if (this.isPersistent() ) {  // instantiate relation from db" + cr;
                result += "\t" + "\t" + "\t" + "if ( !" + varName + ".isPersistent() ) { // only if the related object was not saved yet. " + cr;
                result += "\t" + "\t" + "\t" + "\t" + "this." + assoc.getterName() + "();" + cr;
                result += "\t" + "\t" + "\t" + "}" + cr;

                result += "\t" + "\t" + "} else {" + cr;
                result += "\t" + "\t" + "\t" + roleName + " = new Vector();" + cr;
                result += "\t" + "\t" + "}" + cr;
                result += "\t" + "}" + cr;
                result += "\t// check for the same object identity and if found, do not add again" + cr;

                // Duplicates are detected by comparing uniqueSignaturePK with the collection's
                // unique primary-key signatures, not by equals. After adding, the setter is called
                // with the same Vector so setRole records it.
                result += "\tif (" + roleName + " != null && ! JDBPersistentObject.collectionAsUniquePK ( " + roleName + " ) .contains ( " + varName + ".uniqueSignaturePK() ) ) {"  + cr;
                result += "\t" + "\t" + roleName + ".addElement(" + varName + ");" + cr;
                result += "\t" + "\t" + "this." + setterName + " ( " + roleName + " );" + cr;
                result += "\t" + "}" + cr;
                result += insertUserMarkers2(methodId);
                result += "} " + ownershipClassCommentEnd + cr;
            }


            if ( ! classMap.isInternallyManagedDBsession() ||
                 classMap.isMixedManagedDBsession()  ) {

                methodId =  "14.2." + addMethodName;
                result += ownershipClassCommentBegin + cr;
                result += "/**" + cr;
                result += " *    add  child for one-to-many association: " + assoc + cr;
                result += assocDoc ( assoc );
                result += " * @showas hidden" + cr;
                result += " * @objectview:method.id " + methodId + cr;
                result += " * @param " + childType + cr;
                result += " */" + cr;
                methodSignature = "public void " + addMethodName + " ( " + childType + " " + varName + ", JDBSession session ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException {";

                oldMethodSignature = getUserModifiedMethodSignature ( methodSignature );
                result += oldMethodSignature + cr;

                result += insertUserMarkers1(methodId);

                result += "\tif (" + varName + " == null) {" + cr;
                result += "\t" + "\t" + "throw new UnexpectedValueRuntimeException(" + quote + "Cannot add null element to " + roleName + quote + ");" + cr;
                result += "\t" + "}" + cr;

                result += "\tif (" + roleName + " == null) {" + cr;
                result += "\t" + "\t" + "if (this.isPersistent() ) {  // instantiate relation from db" + cr;
                result += "\t" + "\t" + "\t" + "if ( !" + varName + ".isPersistent() ) { // only if the related object was not saved yet. " + cr;
                // The session variant loads the role through the 6.2 getter with the same session.
                result += "\t" + "\t" + "\t" + "\t" + "this." + assoc.getterName() + "(session);" + cr;
                result += "\t" + "\t" + "\t" + "}" + cr;

                result += "\t" + "\t" + "} else {" + cr;
                result += "\t" + "\t" + "\t" + roleName + " = new Vector();" + cr;
                result += "\t" + "\t" + "}" + cr;
                result += "\t" + "}" + cr;
                result += "\t// check for the same object identity and if found, do not add again" + cr;
                result += "\tif (" + roleName + " != null && ! JDBPersistentObject.collectionAsUniquePK ( " + roleName + " ) .contains ( " + varName + ".uniqueSignaturePK() ) ) {"  + cr;
                result += "\t" + "\t" + roleName + ".addElement(" + varName + ");" + cr;
                result += "\t" + "\t" + "this." + setterName + " ( " + roleName + " );" + cr;
                result += "\t" + "}" + cr;
                result += insertUserMarkers2(methodId);
                result += "} " + ownershipClassCommentEnd + cr;
            }
        }

        return result;
    }




    /**
     * Writes a setter named "set" plus the capitalized Java name, id 15.1. For non-key attributes
     * of a real mapped class, it first marks the map dirty when the value changes; primary key
     * setters and placeholder maps only assign. The dirty test is skipped once the map is already
     * dirty.
     */
    private String writeSetter(String javaName, String databaseName, String type, JDBAttributeMap attrib )  throws Exception {
        String quote         = "\"";
        char [] charArray = javaName.toCharArray();
        charArray[0] = Character.toUpperCase(charArray[0]);
        String setterName = "set" + String.valueOf(charArray);
        String result = "";
        result += ownershipClassCommentBegin + cr;
        String methodId = "15.1." + setterName;

        result += "/**" + cr;
        result += attributeDoc ( attrib );
        result += " * @showas hidden" + cr;
        result += " * @objectview:method.id " + methodId + cr;
        result += " * @param " + type + cr;
        result += " */" + cr;

        String methodSignature = "public void " + setterName + " ( " + type + " value ) {";
        String oldMethodSignature = getUserModifiedMethodSignature ( methodSignature );

        result += oldMethodSignature + cr;
        result += insertUserMarkers1(methodId);

        if (! attrib.isPrimaryKey() && attrib.getClassMap()!= null
                                    && !attrib.getClassMap().getDatabaseName().equals ( "tableName") ) {
            result += "if ( ! this.isDirtyForMap(" + quote + attrib.getClassMap().getJavaName() + quote + ") ) {" + cr;
            // A type counts as primitive when its name occurs in this concatenated string. "int"
            // or "double" are found and compared with !=, while "java.lang.String" or "Integer"
            // are not found and get the null-safe equals comparison.
            if ( "intbooleanfloatlongcharbytedoubleshort".indexOf(type) < 0 ) {
                result += "      this.setDirtyForMap( " + quote + attrib.getClassMap().getJavaName() + quote + ", ( this." + javaName + " == null && value != null)  ||   ( this." + javaName + " != null  && value == null)  || ( (  this." + javaName + " != null  && value != null) &&  (! this." + javaName + ".equals(value))   ) ) ; " + cr;
            } else {
                result += "      if ( this." + javaName + " != value)  " + cr;
                result += "          this.setDirtyForMap( " + quote + attrib.getClassMap().getJavaName() + quote + ", true);" + cr;
            }
            result += "}" + cr;
       }
       // The assignment comes after the dirty check so the old field value can still be compared
       // with the new one.
       result += "   this." + javaName + " = value;" + cr;
       result += insertUserMarkers2(methodId);
       result += "} " +  ownershipClassCommentEnd + cr;

       return result;
    }


    /**
     * Writes setters for the class's own attributes, taking the Java type from the attribute's
     * retriever; imported attributes are skipped as in writeGetters.
     */
    protected String writeSetters () throws Exception {
        String result = "";
        if ( classMap == null )
            return result;
        for ( int  i=0; i < classMap.getAttributeMaps().size(); i++ ) {
            JDBAttributeMap attrib =  (JDBAttributeMap)classMap.getAttributeMaps().elementAt (i);
            if  ( attrib.wasImportedFromSuperClass() )
               continue; // do not duplicate setters from base classes
            JDBAttributeRetriever retriever = attrib.getAttributeRetriever();
            result += writeSetter ( attrib.getJavaName(),
                                    attrib.getDatabaseName(),
                                    retriever.javaType(),
                                    attrib );
        }
        return result;
    }
/**
 * Writes the generated static class methods (discriminator value, retrieve, retrieveAll, ...).
 */
protected String writeStaticMethods() throws Exception {
	// Writes the static class methods. A subclass with a discriminator value gets
	// subTypeDiscriminatorValue. Non-view maps get retrieve and findByPrimaryKey methods, typed to
	// the class for standalone maps and to JDBPersistentObject inside a hierarchy, followed by the
	// retrieveAll and retrieveAllUsingSQL family. View maps get only SQL, stored procedure and
	// open cursor retrieval, and null or placeholder maps give an empty string.
	String tmpString = "";
	String methodId = "" ;
	String quote = "\"";
	
	if (classMap == null) return tmpString;
	
	if(classMap.getDatabaseName().equals("tableName")) return tmpString;
	
	Vector vSuperMaps = classMap.getAllSuperMaps();
	Vector vSubMaps = classMap.getFirstLevelSubMaps();
	
	if(classMap.getSubTypeDiscriminatorValue() != null) {
		if(vSuperMaps.size() != 0) {
			// The last element of getAllSuperMaps supplies the supertype discriminator; nothing is
			// written if it has none.
			JDBClassMap superMap = (JDBClassMap) vSuperMaps.lastElement();
			JDBAttributeMap superMapDiscriminator = superMap.getSuperTypeDiscriminator();
			if(superMapDiscriminator != null) {
				tmpString += ownershipClassCommentBegin + cr;
				methodId = "16.1.subTypeDiscriminatorValue";
				tmpString += "/**" + cr;
				tmpString += " *    This class method defines the value for discriminator attribute " + superMapDiscriminator.getJavaName() + cr;
				tmpString += " *    This value will be set in " + superMap.getJavaName() + " before inserting" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;
				tmpString += "public static Object subTypeDiscriminatorValue () {" + cr;			

				// An Integer discriminator returns new Integer(value) with the value pasted
				// unquoted; other types return the value as a string literal.
				if(superMapDiscriminator.getAttributeRetriever().javaClass().equals(Integer.class)) {
					tmpString += "\treturn new Integer(" + classMap.getSubTypeDiscriminatorValue() + ");" + cr;
				}else {
					tmpString += "\treturn " + quote +classMap.getSubTypeDiscriminatorValue() + quote+ ";" + cr;
				}
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}
		}
	}

	if(!classMap.isView()) { //if this class is a view don't generate any of these methods (they wont work, anyways)

			JDBClassMap superMap = null;
			boolean superMapIsFromJavaMap = true;

			// The superclass map comes from the super maps when there are any, otherwise from
			// JDBSystem's Java maps holder, looked up by the Java superclass name; a placeholder
			// "tableName" super map counts as none.
			if (vSuperMaps.size() != 0) {
				superMap = (JDBClassMap) vSuperMaps.lastElement();
				superMapIsFromJavaMap = false;
			}else if(classMap.getJavaSuperclassName() != null) {
				superMap = (JDBClassMap) JDBSystem.getInstance().getJavaMapsHolder().get(classMap.getJavaSuperclassName());
				if(superMap != null && vSuperMaps.size() == 0) superMapIsFromJavaMap = true;
			}
			
			if(superMap != null && superMap.getDatabaseName().equals("tableName")) {
				superMap = null;
				superMapIsFromJavaMap = true;
			}
			
			// Standalone means no usable superclass map and no first-level submaps; only then are
			// the retrieve and findByPrimaryKey methods typed to the class itself.
			if (superMap == null && superMapIsFromJavaMap && vSubMaps.size() == 0) {
				if(classMap.isInternallyManagedDBsession() || classMap.isMixedManagedDBsession()) {
					methodId = "17.1.retrieve";
					tmpString += ownershipClassCommentBegin + cr;
					tmpString += "/**" + cr;
					tmpString += " *    Class method for retrieving one object based on primary keys dictionary" + cr;
					tmpString += " * @showas hidden" + cr;
					tmpString += " * @objectview:method.id " + methodId + cr;
					tmpString += " */" + cr;
					StringBuffer methodBody = new StringBuffer();
					methodBody.append("public static ");
					methodBody.append(classMap.getJavaName());
					methodBody.append(" retrieve ( Hashtable keyDict ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ");
					String methodSignature = getUserModifiedMethodSignature(methodBody.toString());
					tmpString += methodSignature + cr;
				
					// In these retrieve methods the first user region comes after the retrieve
					// call, so user code there can work on obj before it is returned; there is no
					// second region.
					tmpString += " \t" + classMap.getJavaName() + " obj = ( " + classMap.getJavaName() + " ) JDBPersistentObject.retrieve ( " + quote + classMap.getJavaName() + quote + ", keyDict ) ; " + cr;
					tmpString += insertUserMarkers1(methodId);
					tmpString += " \treturn obj;" + cr;
					tmpString += "} " + ownershipClassCommentEnd + cr;

					// The findByPrimaryKey variants use the 32.x ids and follow the same session
					// conditions as the retrieve methods they go with.
					tmpString +=writeFindByPrimaryKey(classMap, false, false, "32.1.findByPrimaryKey");
				}

				if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
					methodId = "17.2.retrieve";
					tmpString += ownershipClassCommentBegin + cr;
					tmpString += "/**" + cr;
					tmpString += " *    Class method for retrieving one object based on primary keys dictionary" + cr;
					tmpString += " * @showas hidden" + cr;
					tmpString += " * @objectview:method.id " + methodId + cr;
					tmpString += " */" + cr;
					StringBuffer methodBody = new StringBuffer();
					methodBody.append("public static ");
					methodBody.append(classMap.getJavaName());
					methodBody.append(" retrieve ( JDBSession session, Hashtable keyDict ) throws SQLException, RollbackException, ObjectAccessException { ");
					String methodSignature = getUserModifiedMethodSignature(methodBody.toString());
					tmpString += methodSignature + cr;
				
					tmpString += " \t" + classMap.getJavaName() + " obj = ( " + classMap.getJavaName() + " ) JDBPersistentObject.retrieve ( " + quote + classMap.getJavaName() + quote + ", session, keyDict ) ; " + cr;
					tmpString += insertUserMarkers1(methodId);
					tmpString += " \treturn obj;" + cr;
					tmpString += "} " + ownershipClassCommentEnd + cr;

					tmpString +=writeFindByPrimaryKey(classMap, false, true, "32.2.findByPrimaryKey");
				}

				// single primary key: also generate retrieve methods taking the key value directly
				if(classMap.getDatabasePrimaryKeys().size() == 1) {

					if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
						tmpString += writeRetrieveForOneKey( classMap, false, false, "18.1.retrieve");
					}

					if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
						tmpString += writeRetrieveForOneKey( classMap, false, true, "18.2.retrieve");
					}
				}

			}else { //this class takes part in an inheritance hierarchy

				// Inside a hierarchy, retrieve, findByPrimaryKey and the one-key retrieve all
				// return JDBPersistentObject, and the caller casts.
				if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
					methodId = "19.1.retrieve";
					tmpString += ownershipClassCommentBegin + cr;
					tmpString += "/**" + cr;
					tmpString += " *    Class method for retrieving one object based on primary keys dictionary" + cr;
					tmpString += " * @showas hidden" + cr;
					tmpString += " * @objectview:method.id " + methodId + cr;
					tmpString += " */" + cr;
					String methodBody = "public static JDBPersistentObject retrieve ( Hashtable keyDict ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
					String methodSignature = getUserModifiedMethodSignature(methodBody);
					tmpString += methodSignature + cr;
				
					tmpString += " \tJDBPersistentObject obj=JDBPersistentObject.retrieve ( " + quote + classMap.getJavaName() + quote + ", keyDict ) ; " + cr;
					tmpString += insertUserMarkers1(methodId);
					tmpString += " \treturn obj;" + cr;
					tmpString += "} " + ownershipClassCommentEnd + cr;

					tmpString +=writeFindByPrimaryKey(classMap, true, false, "32.3.findByPrimaryKey");
				}

				if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
					methodId = "19.2.retrieve";
					tmpString += ownershipClassCommentBegin + cr;
					tmpString += "/**" + cr;
					tmpString += " *    Class method for retrieving one object based on primary keys dictionary" + cr;
					tmpString += " * @objectview:method.id " + methodId + cr;
					tmpString += " * @showas hidden" + cr;
					tmpString += " */" + cr;
					String methodBody = "public static JDBPersistentObject retrieve ( JDBSession session, Hashtable keyDict ) throws SQLException, RollbackException, ObjectAccessException { ";
					String methodSignature = getUserModifiedMethodSignature(methodBody);
					tmpString += methodSignature + cr;
				
					tmpString += " \tJDBPersistentObject obj=JDBPersistentObject.retrieve ( " + quote + classMap.getJavaName() + quote + ", session, keyDict ) ; " + cr;
					tmpString += insertUserMarkers1(methodId);
					tmpString += " \treturn obj;" + cr;
					tmpString += "} " + ownershipClassCommentEnd + cr;

					tmpString +=writeFindByPrimaryKey(classMap, true, true, "32.4.findByPrimaryKey");
				}

				// single primary key: also generate retrieve methods taking the key value directly
				if(classMap.getDatabasePrimaryKeys().size() == 1) {
					if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
						tmpString += writeRetrieveForOneKey( classMap, true, false, "20.1.retrieve");
					}

					if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
						tmpString += writeRetrieveForOneKey( classMap, true, true, "20.2.retrieve");
					}
				}
			}

			// The retrieveAll variants (ids 21 to 25) and retrieveAllUsingSQL (26) pass the class
			// name and their arguments straight to the matching JDBPersistentObject static; each
			// pair follows the usual no-session and session conditions.
			if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "21.1.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type. Use with care for big tables." + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll () throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ") ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;

			}
			if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "21.2.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type. Use with care for big tables." + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll ( JDBSession session ) throws SQLException, RollbackException, ObjectAccessException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ", session ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" +  cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;

			}
			if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "22.1.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a custom where clause" + cr;
				tmpString += " *    in the where clause use sql as it will appear on a select statement, but omit the WHERE clause key word from the string" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll ( String customWhereClause ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ", customWhereClause ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;

			}
			if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "22.2.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a custom where clause" + cr;
				tmpString += " *    in the where clause use sql as it will appear on a select statement, but omit the WHERE clause key word from the string" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll ( JDBSession session, String customWhereClause ) throws SQLException, RollbackException, ObjectAccessException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ", session, customWhereClause ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;

			}

			if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "23.1.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a dictionary with values for fields" + cr;
				tmpString += " *    in the whereDict use java attribute names for keys, and desired values as values. The result will be a where clause with AND between whereDict entries." + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll ( Hashtable whereDict ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ", whereDict ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}
			
			if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "23.2.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a dictionary with values for fields" + cr;
				tmpString += " *    in the whereDict use java attribute names for keys, and desired values as values. The result will be a where clause with AND between whereDict entries." + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll ( JDBSession session, Hashtable whereDict ) throws SQLException, RollbackException, ObjectAccessException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ", session, whereDict ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}

			if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "24.1.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a dictionary with values for fields" + cr;
				tmpString += " *    in the whereDict use java attribute names for keys, and desired values as values. " + cr;
				tmpString += " *    in the where clause use sql as it will appear on a select statement, but omit the WHERE clause key word from the string" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll ( Hashtable whereDict, String customWhereClause ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ", whereDict, customWhereClause ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}
			
			if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "24.2.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a dictionary with values for fields" + cr;
				tmpString += " *    in the whereDict use java attribute names for keys, and desired values as values. " + cr;
				tmpString += " *    in the where clause use sql as it will appear on a select statement, but omit the WHERE clause key word from the string" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll (  JDBSession session, Hashtable whereDict, String customWhereClause ) throws SQLException, RollbackException, ObjectAccessException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ", session, whereDict, customWhereClause ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}

			if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "25.1.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a dictionary with values for fields" + cr;
				tmpString += " *    in the whereDict use java attribute names for keys, and desired values as values. " + cr;
				tmpString += " *    in the custom where clause use sql as it will appear on a select statement, but omit the WHERE clause key word from the string" + cr;
				tmpString += " *    in the orderBy use sql as it will appear on a Order by clause in a select statement, but omit the ORDER BY clause key word from the string" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll ( Hashtable whereDict, String orderBy, String customWhereClause  ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ", whereDict, orderBy, customWhereClause ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}

			if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "25.2.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a dictionary with values for fields" + cr;
				tmpString += " *    in the whereDict use java attribute names for keys, and desired values as values. " + cr;
				tmpString += " *    in the custom where clause use sql as it will appear on a select statement, but omit the WHERE clause key word from the string" + cr;
				tmpString += " *    in the orderBy use sql as it will appear on a Order by clause in a select statement, but omit the ORDER BY clause key word from the string" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector retrieveAll (  JDBSession session, Hashtable whereDict, String orderBy, String customWhereClause  ) throws SQLException, RollbackException, ObjectAccessException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAll ( " + quote + classMap.getJavaName() + quote + ", session, whereDict, orderBy, customWhereClause ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}

			if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "26.1.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a custom sql" + cr;
				tmpString += " *    it will try to instantiate all objects based on the result set comming for the sql sent" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector  retrieveAllUsingSQL ( String sqlString ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAllUsingSQL ( " + quote + classMap.getJavaName() + quote + ", sqlString ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}

			if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "26.2.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a custom sql" + cr;
				tmpString += " *    it will try to instantiate all objects based on the result set comming for the sql sent" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;

				String methodBody = "public static java.util.Vector  retrieveAllUsingSQL ( JDBSession session, String sqlString ) throws SQLException, RollbackException, ObjectAccessException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \tjava.util.Vector collection = JDBPersistentObject.retrieveAllUsingSQL ( " + quote + classMap.getJavaName() + quote + ", session, sqlString ) ; " + cr;
				
				tmpString += insertUserMarkers1(methodId);
				tmpString += " \treturn collection;" + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}
			
		}else { //the class map is a VIEW and has only this methods:
			if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "27.1.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a custom sql (a view, join, or any sql that returns a result set)" + cr;
				tmpString += " *    it will try to instantiate all objects based on the result set comming for the sql sent" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;
				String methodBody = "public static java.util.Vector  retrieveAllUsingSQL ( String sqlString ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \treturn JDBPersistentObject.retrieveAllUsingSQL ( " + quote + classMap.getJavaName() + quote + ", sqlString ) ; " + cr;
				
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}			
			if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "27.2.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/**" + cr;
				tmpString += " *    Class method for retrieving all objects of this type based on a custom sql (a view, join, or any sql that returns a result set)" + cr;
				tmpString += " *    it will try to instantiate all objects based on the result set comming for the sql sent" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " */" + cr;
				String methodBody = "public static java.util.Vector  retrieveAllUsingSQL ( JDBSession session, String sqlString ) throws SQLException, RollbackException, ObjectAccessException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
			
				tmpString += " \treturn JDBPersistentObject.retrieveAllUsingSQL ( " + quote + classMap.getJavaName() + quote + ", session, sqlString ) ; " + cr;
				
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}			
			if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "28.1.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/*" + cr;
				tmpString += "\t\tDescription:" + cr;
				tmpString += "\t\t\t\tRetrieve objects of this class by calling a stored procedure." + cr;
				tmpString += "\t\t\t\t" + cr;
				tmpString += "\t\tParameters:" + cr;
				tmpString += "\t\t\t\t1) procName is the name of the stored procedure" + cr;
				tmpString += "\t\t\t\t2) parameters is a Vector with the parameters to bind" + cr;
				tmpString += "\t\t" + cr;
				tmpString += "\t\tReturn Value:" + cr;
				tmpString += "\t\t\t\tA vector with retrieved objects. ( An empty vector if no objects found )" + cr;
				tmpString += "\t\t\t\t " + cr;
				tmpString += " If JDBOracleObjectBroker was used, stored procedure are executed using temporary tables." + cr;
				tmpString += " The sequence is:" + cr;
				tmpString += " \t\tbegin transaction" + cr;
				tmpString += " \t\tExecute storedProcString" + cr;
				tmpString += " \t\tretrieve all rows from associated temporary table (mapped to this class with a readOnly map)" + cr;
				tmpString += " \t\tcommit transaction . that will delete all the rows" + cr;
				tmpString += "" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " * @return java.util.Vector" + cr;
				tmpString += " * @param procName java.lang.String" + cr;
				tmpString += " * @param parameters java.util.Vector" + cr;
				tmpString += " * @exception java.lang.Exception The exception description." + cr;
				tmpString += " */" + cr;
				String methodBody = "public static java.util.Vector  retrieveAllUsingStoredProc ( String procName, Vector parameters ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
				
				tmpString += " \treturn JDBPersistentObject.retrieveAllUsingStoredProc ( " + quote + classMap.getJavaName() + quote + ", procName , parameters) ; " + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}			

			if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "28.2.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/*" + cr;
				tmpString += "\t\tDescription:" + cr;
				tmpString += "\t\t\t\tRetrieve objects of this class by calling a stored procedure." + cr;
				tmpString += "\t\t\t\t" + cr;
				tmpString += "\t\tParameters:" + cr;
				tmpString += "\t\t\t\t1) session is the opened session in which this transaction will take place." + cr;
				tmpString += "\t\t\t\t2) procName is the name of the stored procedure" + cr;
				tmpString += "\t\t\t\t3) parameters is a Vector with the parameters to bind" + cr;
				tmpString += "\t\t" + cr;
				tmpString += "\t\tReturn Value:" + cr;
				tmpString += "\t\t\t\tA vector with retrieved objects. ( An empty vector if no objects found )" + cr;
				tmpString += "\t\t\t\t " + cr;
				tmpString += " If JDBOracleObjectBroker was used, stored procedure are executed using temporary tables." + cr;
				tmpString += " The sequence is:" + cr;
				tmpString += " \t\tbegin transaction" + cr;
				tmpString += " \t\tExecute storedProcString" + cr;
				tmpString += " \t\tretrieve all rows from associated temporary table (mapped to this class with a readOnly map)" + cr;
				tmpString += " \t\tcommit transaction . that will delete all the rows" + cr;
				tmpString += "" + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " * @return java.util.Vector" + cr;
				tmpString += " * @param session com.cyremex.jdb.JDBSession" + cr;
				tmpString += " * @param procName java.lang.String" + cr;
				tmpString += " * @param parameters java.util.Vector" + cr;
				tmpString += " * @exception java.lang.Exception The exception description." + cr;
				tmpString += " */" + cr;
				String methodBody = "public static java.util.Vector  retrieveAllUsingStoredProc ( JDBSession session, String procName, Vector parameters ) throws SQLException, RollbackException, ObjectAccessException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
				
				tmpString += " \treturn JDBPersistentObject.retrieveAllUsingStoredProc ( " + quote + classMap.getJavaName() + quote + ", session, procName , parameters) ; " + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}			

			if(classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
			methodId = "29.1.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/*" + cr;
				tmpString += "\t\tDescription:" + cr;
				tmpString += "\t\t\t\tRetrieve objects of this class by calling a stored procedure that returns an open cursor." + cr;
				tmpString += "\t\t\t\t" + cr;
				tmpString += "\t\tParameters:" + cr;
				tmpString += "\t\t\t\t1) procName is the name of the stored procedure" + cr;
				tmpString += "\t\t\t\t2) parameters is a Vector with the parameters to bind" + cr;
				tmpString += "\t\t" + cr;
				tmpString += "\t\tReturn Value:" + cr;
				tmpString += "\t\t\t\tA vector with retrieved objects. ( An empty vector if no objects found )" + cr;
				tmpString += "\t\t\t\t " + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " * @return java.util.Vector" + cr;
				tmpString += " * @param procName java.lang.String" + cr;
				tmpString += " * @param parameters java.util.Vector" + cr;
				tmpString += " * @exception java.lang.Exception The exception description." + cr;
				tmpString += " */" + cr;
				String methodBody = "public static java.util.Vector  retrieveAllUsingOpenCursor ( String procName, Vector parameters ) throws SQLException, RollbackException, ObjectAccessException, ObjectPoolException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
				
				tmpString += " \treturn JDBPersistentObject.retrieveAllUsingOpenCursor ( " + quote + classMap.getJavaName() + quote + ", procName , parameters) ; " + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}
			
			if(!classMap.isInternallyManagedDBsession()  || classMap.isMixedManagedDBsession()) {
				methodId = "29.2.retrieve";
				tmpString += ownershipClassCommentBegin + cr;
				tmpString += "/*" + cr;
				tmpString += "\t\tDescription:" + cr;
				tmpString += "\t\t\t\tRetrieve objects of this class by calling a stored procedure that returns an open cursor." + cr;
				tmpString += "\t\t\t\t" + cr;
				tmpString += "\t\tParameters:" + cr;
				tmpString += "\t\t\t\t1) session is the opened session in which this transaction will take place." + cr;
				tmpString += "\t\t\t\t2) procName is the name of the stored procedure" + cr;
				tmpString += "\t\t\t\t3) parameters is a Vector with the parameters to bind" + cr;
				tmpString += "\t\t" + cr;
				tmpString += "\t\tReturn Value:" + cr;
				tmpString += "\t\t\t\tA vector with retrieved objects. ( An empty vector if no objects found )" + cr;
				tmpString += "\t\t\t\t " + cr;
				tmpString += " * @objectview:method.id " + methodId + cr;
				tmpString += " * @showas hidden" + cr;
				tmpString += " * @return java.util.Vector" + cr;
				tmpString += " * @param session com.cyremex.jdb.JDBSession" + cr;
				tmpString += " * @param procName java.lang.String" + cr;
				tmpString += " * @param parameters java.util.Vector" + cr;
				tmpString += " * @exception java.lang.Exception The exception description." + cr;
				tmpString += " */" + cr;
				String methodBody = "public static java.util.Vector  retrieveAllUsingOpenCursor ( JDBSession session, String procName, Vector parameters ) throws SQLException, RollbackException, ObjectAccessException { ";
				String methodSignature = getUserModifiedMethodSignature(methodBody);
				tmpString += methodSignature + cr;
				
				tmpString += " \treturn JDBPersistentObject.retrieveAllUsingOpenCursor ( " + quote + classMap.getJavaName() + quote + ", session, procName , parameters) ; " + cr;
				tmpString += "} " + ownershipClassCommentEnd + cr;
			}

		}
		return tmpString;
	}
	/**
	 * Caches the Class object for java.lang.Integer, filled on first use by
	 * writeSubtypeConstructor; it is static and package-visible, so all instances share it.
	 */
	static Class class$0;

	//// GENERATE CONSTRUCTOR (for subtype discriminator values)
	//
	protected String writeSubtypeConstructor() throws Exception {
		// Writes a default constructor that calls super() and then sets each super map's supertype
		// discriminator; nothing is written for a class with no super maps. Super maps are visited
		// from last to first, and each discriminator gets the subTypeDiscriminatorValue() of the
		// class visited just before it, starting with this class.
		String classCode = "";
		Vector superClasses = classMap.getAllSuperMaps();
		classMap.getFirstLevelSubMaps();
		JDBClassMap lastSuperClass = classMap;
		if ((lastSuperClass != null) && (superClasses.size() != 0)) {
			// DO JAVADOC
			String methodID = "30.1." + lastSuperClass.getClassNameWithoutPackageName();
			classCode += ownershipClassCommentBegin + cr;
			classCode += "/**" + cr;
			classCode += " * Default Constructor, will set subtype discriminator values" + cr;
			classCode += " * @showas hidden" + cr;
			classCode += " * @objectview:method.id " + methodID + cr;
			classCode += " */" + cr;

			// public MonthOwner () {
			String tempMethodSig = "public " + lastSuperClass.getClassNameWithoutPackageName() + " () {";
			String constructorMethodSig = getUserModifiedMethodSignature(tempMethodSig);
			// Only the first user region is written, and it comes after the discriminator
			// assignments, so user code there can change the values they set.
			classCode += constructorMethodSig + cr;

			// super();
			classCode += "\tsuper();" + cr;

			// any super-class subtype discriminator attribute setting
			for (int i = superClasses.size() - 1; i >= 0; i--) {
				// Example with super maps [S0, S1]: at index 1, S1's discriminator setter receives
				// this class's subTypeDiscriminatorValue(); at index 0, S0's setter receives S1's
				// value.
				JDBClassMap superMap = (JDBClassMap) superClasses.elementAt(i);
				JDBAttributeMap superDiscriminator = superMap.getSuperTypeDiscriminator();
				if (superDiscriminator != null) {

					// determine class of super class discriminator method
					Class method_class = superDiscriminator.getAttributeRetriever().javaClass();

					// cached lookup of java.lang.Integer
					Class tempClass = class$0;
					if (tempClass == null) {
						try {
							tempClass = Class.forName("java.lang.Integer");
						} catch (ClassNotFoundException e) {
							throw new NoClassDefFoundError(e.getMessage());
						}
						class$0 = tempClass;
					}
					// compare with java.lang.Integer
					if (method_class.equals(tempClass)) {
						// The cast written matches the discriminator's Java class: Integer for
						// java.lang.Integer, String for every other type.
						classCode += "\tthis." + superDiscriminator.setterName() + "( " + "(Integer)" + lastSuperClass.getClassName() + ".subTypeDiscriminatorValue()" + ");" + cr;
					}
					else {
						classCode += "\tthis." + superDiscriminator.setterName() + "( " + "(String)" + lastSuperClass.getClassName() + ".subTypeDiscriminatorValue()" + ");" + cr;
					}
				}

				// lastSuperClass moves to the map just visited even when it had no discriminator,
				// so such a map still becomes the value source for the next step.
				lastSuperClass = (JDBClassMap) superClasses.elementAt(i);
			}

			// insert user modifications
			classCode += insertUserMarkers1(methodID);

			// close brace
			classCode += "} " + ownershipClassCommentEnd + cr;
		}
		return classCode;
	}

} // end JDBMapGenerationInfo
