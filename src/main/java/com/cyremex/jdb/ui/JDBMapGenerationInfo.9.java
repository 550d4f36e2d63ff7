package com.cyremex.jdb.ui;
import com.cyremex.jdb.JDBAssociationMap;
import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;
import java.util.Vector;

public class JDBMapGenerationInfo {
  public JDBClassMap classMap;
  private String cr = "\r\n";
  protected static String ownershipClassCommentBegin = "//===ObjectView generated begin===";
  protected static String ownershipClassCommentEnd = "//===ObjectView generated end===";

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
      str += "\t\t\tif ( relatedObj == null ) throw new UnexpectedValueRuntimeException(" + x + "null objects cannot be added as roles" + x + ");" + cr;
      str += "\t\t\tif ( relatedObj.isPersistent() && this.isIdentifiable() ) {  // then try to find the association object in db. If not found then create one" + cr;
      str += "\t\t\t\tString where = " + makeMtoMWhere(assoc1,assoc2) + ";" + cr;
      str += "\t\t\t\tVector temps = relatedObj." + assoc1.getterName() + "(" + x + x + ", where);" + cr;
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


}
