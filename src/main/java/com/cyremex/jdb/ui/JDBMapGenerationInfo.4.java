package com.cyremex.jdb.ui;

import com.cyremex.jdb.JDBAssociationMap;
import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;
import com.cyremex.util.EnfinDictionary;
import java.util.Vector;

/**
 * a working class to consolidate info needed for generating jdb mapping
 */

public class JDBMapGenerationInfo {
  // the class which this gen info records
  public JDBClassMap classMap ;

  private String cr = "\r\n";
  // markers enclosing the generated code of a class member
  protected static String ownershipClassCommentBegin =  "//===ObjectView generated begin===";
  protected static String ownershipClassCommentEnd =  "//===ObjectView generated end===";

  private String writeDeleteRole(JDBAssociationMap assocMap)
          throws Exception {
    String eol = cr;

    if( assocMap.isUnaryRelation() || !assocMap.isGenerateRoles() )
      return "";

    String attributeName = assocMap.getterName();
    String targetClassName = assocMap.getTargetClassName();
    String targetClassNameSNPN = assocMap.getTargetClassMap().getClassNameWithoutPackageName();
    String fullMethodName = new StringBuffer("delete").append(targetClassNameSNPN).toString();

    String CODE= "";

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
      CODE+="		int index = objs.indexOf( childObject);"+eol;
      CODE+=""+eol;
      CODE+="		if ( index != -1 ) {"+eol;
      CODE+=""+eol;
      CODE+="			objs.removeElementAt(index);"+eol;
      CODE+=""+eol;
      CODE+="			try {"+eol;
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

    tmp += insertUserMarkers2(id);
    tmp += " 	return obj;"+eol;
    tmp += "} "+ownershipClassCommentEnd+eol;

    return tmp;
  }
}
