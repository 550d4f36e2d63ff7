package com.cyremex.jdb.ui;

import com.cyremex.jdb.JDBAssociationMap;
import com.cyremex.jdb.JDBAttributeMap;
import com.cyremex.jdb.JDBClassMap;

import java.util.Hashtable;

public class JDBMapGenerationInfo {
    public JDBClassMap classMap;

    private String cr = "\r\n";
    //markers enclosing generated code
    protected static String ownershipClassCommentBegin = "//===ObjectView generated begin===";
    protected static String ownershipClassCommentEnd = "//===ObjectView generated end===";

    protected Hashtable findMethodNames = new Hashtable();

    private String writeFinder(JDBAssociationMap assoc) {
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
            methodArgDef = methodArgDef.substring(0, methodArgDef.length() - 1);

            String getterName = assoc.getFinderMethodName();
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

}
