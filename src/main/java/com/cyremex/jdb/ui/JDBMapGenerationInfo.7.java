package com.cyremex.jdb.ui;

import com.cyremex.jdb.JDBAssociationMap;
import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;

public class JDBMapGenerationInfo
{

    public JDBClassMap classMap;
	// line separator used in the generated source.
	private String cr = "\r\n";
	// the delimiters for the generated parts of classes and interfaces.
	protected static String ownershipClassCommentBegin = "//===ObjectView generated begin===";
	protected static String ownershipClassCommentEnd = "//===ObjectView generated end===";
    /**
	 * Creates the source of the getters that return the role of an association cast down to its subtype.
	 */
    private String writeGetRoleCastedDown( JDBAssociationMap assoc ) throws Exception
    {
        if (!assoc.isGenerateRoles() )
        {
            return "";
        }
        JDBClassMap targetClassMap = assoc.getTargetClassMap();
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
    }
