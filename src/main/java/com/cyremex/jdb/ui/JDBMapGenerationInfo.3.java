package com.cyremex.jdb.ui;
import com.cyremex.jdb.JDBAssociationMap;
import com.cyremex.jdb.JDBClassMap;

public class JDBMapGenerationInfo  {
    public JDBClassMap classMap;
    
    private String writeDeleteManyToManyRole(JDBAssociationMap assoc1, JDBAssociationMap assoc2) throws Exception {
        if (!assoc1.isGenerateRoles() || !assoc2.isGenerateRoles() || assoc1.theOtherEndDefinition() == null) 
            return "";
        
        String methodName = new StringBuffer("delete").append(assoc2.getTargetClassMap().getClassNameWithoutPackageName()).toString();
        String assoc1TargetClassName = assoc1.getTargetClassName();
        String x = "\"";
        String type = "void";
        
        String code = "";
        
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
            
            code = new StringBuffer(code).append("\tif (childObject.isPersistent() && this.isPersistent() ) {").append(cr).toString();
            code = new StringBuffer(code).append("\t\tVector associationClassObjs = this.").append(assoc1.getterName()).append("();").append(cr).toString();
            code = new StringBuffer(code).append(cr).toString();
            code = new StringBuffer(code).append("\t\t// find the association class object, and delete it.").append(cr).toString();
            code = new StringBuffer(code).append("\t\tfor (int i = 0; i <associationClassObjs.size() ; i++){").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t").append(assoc1TargetClassName).append(" temp = (").append(assoc1TargetClassName).append(") associationClassObjs.elementAt(i);").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\tif ( JDBPersistentObject.cacheKey( temp.").append(assoc1.theOtherEndDefinition().getterName()).append("(). keyValues()  ).").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t\t\t\tequals( JDBPersistentObject.cacheKey( this. keyValues())  ) &&").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t\t\t\tJDBPersistentObject.cacheKey( temp.").append(assoc2.getterName()).append("(). keyValues()  ).").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t\t\t\tequals( JDBPersistentObject.cacheKey( childObject. keyValues() ) )  ) {").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t\tthis.deleteCommandCategory(temp);").append(cr).toString();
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
            code = new StringBuffer(code).append("   if (aSession == null )").append(cr).toString();
            code = new StringBuffer(code).append("           throw new UnexpectedValueRuntimeException(").append(x).append("A database session must be specified").append(x).append(");").append(cr).toString();
            
            code = new StringBuffer(code).append("\tif (childObject.isPersistent() && this.isPersistent() ) {").append(cr).toString();
            if (assoc1.getTargetClassMap().isMixedManagedDBsession() || !assoc1.getTargetClassMap().isInternallyManagedDBsession())
                code = new StringBuffer(code).append("\t\tVector associationClassObjs = this.").append(assoc1.getterName()).append("(aSession);").append(cr).toString();
            else 
                code = new StringBuffer(code).append("\t\tVector associationClassObjs = this.").append(assoc1.getterName()).append("();").append(cr).toString();
            code = new StringBuffer(code).append(cr).toString();
            code = new StringBuffer(code).append("\t\t// find the association class object, and delete it.").append(cr).toString();
            code = new StringBuffer(code).append("\t\tfor (int i = 0; i <associationClassObjs.size() ; i++){").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t").append(assoc1TargetClassName).append(" temp = (").append(assoc1TargetClassName).append(") associationClassObjs.elementAt(i);").append(cr).toString();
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
            code = new StringBuffer(code).append("\t\t\t\tthis.deleteCommandCategory(temp, aSession);").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t\tbreak;").append(cr).toString();
            code = new StringBuffer(code).append("\t\t\t}").append(cr).toString();
            code = new StringBuffer(code).append("\t\t}").append(cr).toString();
            code = new StringBuffer(code).append("\t}").append(cr).toString();
            code = new StringBuffer(code).append(insertUserMarkers2(methodId)).toString(); // user modifiable 
            code = new StringBuffer(code).append("} ").append(ownershipClassCommentEnd).append(cr).toString();
        }
        
        return code;
    }
    private String cr = "\r\n";
    protected static String ownershipClassCommentBegin = "//===ObjectView generated begin===";
    protected static String ownershipClassCommentEnd = "//===ObjectView generated end===";
}
