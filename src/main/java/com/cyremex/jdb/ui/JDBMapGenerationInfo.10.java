package com.cyremex.jdb.ui;

import com.cyremex.binders.JDBAttributeRetriever;
import com.cyremex.jdb.JDBAssociationMap;
import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;

/**
 * This handles the information necessary to generate java/jdb classes
 */
public class JDBMapGenerationInfo  {
    private String cr = "\r\n";
    /**
     * class to generate
    */
    public JDBClassMap classMap;
    protected static String ownershipClassCommentBegin = "//===ObjectView generated begin===";
    protected static String ownershipClassCommentEnd = "//===ObjectView generated end===";

    private String writeSetRole ( JDBAssociationMap assoc  )  throws Exception {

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
                   String toeAddMethodName = "addTo" + toeSetter.substring ( 3 );
                   result += "\t" + "if ( value != null )" + cr;
                   result += "\t" + "\t" + "value." + toeAddMethodName + " (this);" + cr;
                } else {
                   // set the role in the other end
                   result += "\t" + "if ( value != null )" + cr;
                   result += "\t" + "\t" + "value.setRole(" + quote + theOtherEnd.getRoleName() + quote + ", this);" + cr;
                }
            }
        }

        result += insertUserMarkers2(methodId);
        result += "} " + ownershipClassCommentEnd + cr;


        if  ( ! assoc.isUnaryRelation() ) {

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
            if ( "intbooleanfloatlongcharbytedoubleshort".indexOf(type) < 0 ) {
                result += "      this.setDirtyForMap( " + quote + attrib.getClassMap().getJavaName() + quote + ", ( this." + javaName + " == null && value != null)  ||   ( this." + javaName + " != null  && value == null)  || ( (  this." + javaName + " != null  && value != null) &&  (! this." + javaName + ".equals(value))   ) ) ; " + cr;
            } else {
                result += "      if ( this." + javaName + " != value)  " + cr;
                result += "          this.setDirtyForMap( " + quote + attrib.getClassMap().getJavaName() + quote + ", true);" + cr;
            }
            result += "}" + cr;
       }
       result += "   this." + javaName + " = value;" + cr;
       result += insertUserMarkers2(methodId);
       result += "} " +  ownershipClassCommentEnd + cr;

       return result;
    }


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



}
