package com.cyremex.jdb;

import com.cyremex.util.ObjectAccessException;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Oracle-specific broker. It uses the "(+)" outer join marker, the "{ ? = call }" function syntax
 * with a cursor result, and v$session to filter rows by session.
 */
public class JDBOracleObjectBroker extends JDBObjectBroker {

    /**
     * Returns the Oracle outer join marker.
     * @return the string "(+)"
     */
    public String getLeftOuterJoinSymbol() {
        // Oracle marks the optional side of an outer join by appending this marker to that side's
        // column in the where clause.
        return "(+)";
    }

    /**
     * Returns a string to be used in the select statement. Essentially, the
     * string contains all the database names of the declared attributes of the
     * given Map.
     * 
     * @param map a JDBClassMap which must not be null.
     * @param alias a null string in most cases unless an alias is being forced.
     *            The alias is passed to the returned buffer as a qualifyer for attribute names and
     *            can be used to avoid name conflicts when different tables have the same attribute name.
     *            When null, the database name of the map is used.
     * @return the buffer string containig the list of database attribute names.
     */
    public String makeAliasFieldsString(JDBClassMap map, String alias) {
        if (alias == null) {
            // With no alias, columns are qualified by the map's own database name.
            alias = map.getDatabaseName();
        }
        Vector maps = map.getAttributeMaps();
        StringBuffer sb = new StringBuffer(500);
        for (int i = 0; i < maps.size(); i++) {
            JDBAttributeMap attributeMap = (JDBAttributeMap) maps.elementAt(i);
            // A retrieve definition replaces the qualified column with an expression aliased to
            // the attribute's database name, so the result column keeps the same name either way.
            String fieldDefinition = attributeMap.getRetrieveDefinition(); 
            // insert only fields cannot be used in where clause in stored procs in oracle (and 
            // probably in most other systems so we do this
            if (attributeMap.isDatabaseFunctionInsertField()) {
                fieldDefinition = null;
            }
            // Example: alias "T" with attributes A and B and no definitions gives "T.A,T.B,"
            // before the trailing comma is cut.
            if (fieldDefinition == null) {
                // we should prefix the table name
                sb.append(alias).append(".").append(attributeMap.getDatabaseName()).append(",");
            } else {
                sb.append(fieldDefinition).append(" ").append(attributeMap.getDatabaseName()).append(",");
            }
        }
        String str = sb.toString();
        sb = null;
        // Every entry ends with a comma, so the last character is dropped. A map without
        // attributes yields "" and nothing is cut.
        if (str.length() > 0) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Returns the concatenated list of all attribute fields that are part of the
     * primary key of this class map. The result will be used in select statements.
     * @param map a JDBClassMap
     * @return a string containing the list of pk fields.
     */
    public String makePkFieldsString(JDBClassMap map) {
        // Primary keys are held as database names, and each must have an entry in
        // getDatabaseAttributeMaps(), because the looked-up map is used without a null check.
        Vector maps = map.getDatabasePrimaryKeys();
        StringBuffer sb = new StringBuffer(500);
        for (int i = 0; i < maps.size(); i++) {
            String databaseName = (String) maps.elementAt(i);
            JDBAttributeMap attributeMap = (JDBAttributeMap) map.getDatabaseAttributeMaps().get(databaseName);
            String fieldDefinition = attributeMap.getRetrieveDefinition();
            // insert only fields cannot be used in where clause in stored procs in oracle (and 
            // probably in most other systems so we do this
            if (attributeMap.isDatabaseFunctionInsertField()) {
                fieldDefinition = null;
            }
            // Unlike makeAliasFieldsString, the qualifier here is always the map's database name
            // and cannot be overridden.
            if (fieldDefinition == null) {
                // we should prefix the table name
                sb.append(map.getDatabaseName()).append(".").append(attributeMap.getDatabaseName()).append(",");
            } else {
                sb.append(fieldDefinition).append(" ").append(attributeMap.getDatabaseName()).append(",");
            }
        }
        String str = sb.toString();
        sb = null;
        if (str.length() > 0) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Calls a stored function that returns a cursor and builds the persistent
     * objects from the rows of that cursor. The function's return value is
     * registered as the first (OUT) parameter of the call, the passed
     * parameters follow it.
     * @param map the map defining this kind of retrieval
     * @param session the session using this method
     * @param procName the name of the stored function
     * @param params the vector containing the parameters for the call
     * @return a vector of persistent objects
     * @throws SQLException if something goes wrong with the database connection.
     * @throws RollbackException
     * @throws ObjectAccessException
     */
    public Vector retrieveAllUsingOpenCursor(JDBClassMap map,
            JDBSession session, String procName, Vector params)
            throws SQLException, RollbackException, ObjectAccessException {

        // These are declared outside the try so the catch blocks can close whatever was opened.
        // Either may still be null when closeStatement is called there.
        ResultSet rs = null;
        CallableStatement pstmt = null;
        Vector collection = null; 
        /*
         * The buffer first holds the SQL call and is then extended with the
         * parameter values to form the key for the collections cache.
         */

        StringBuffer sb = new StringBuffer(300);
        String storedProcName = procName;

        // The session is needed for logging, the cache lookup and the connection, so a null
        // session stops the call before any SQL is built.
        if (session == null) {
            // Throwing the exception 
            throw new UnexpectedValueRuntimeException("Database session cannot be null ");
        }

        // this construct (?= assignment) is only for Oracle
        sb.append("{ ? = call ").append(storedProcName);

        // round brackets are only added when there are parameters
        if (params.size() > 0) {
            sb.append("(");
        }

        // The last placeholder also closes the bracket, and earlier ones are followed by a comma.
        // Two parameters give "{ ? = call P(?,?)}". No parameters give "{ ? = call P}".
        for (int k = 0; k < params.size(); k++) {
            if (k == params.size() - 1) {
                sb.append("?");
                sb.append(")");
                break;
            }
            else {
                sb.append("?,");
            }
        }

        sb.append("}");
        // The SQL is captured here. The same buffer then keeps growing into the cache key.
        String sql = sb.toString();

        sb.append(" parameters :"); 

        // compose the method signature
        for (int k = 0; k < params.size(); k++) {
            // Each value is written through its string form, and a null value prints as "null".
            // Example key: "{ ? = call P(?,?)} parameters :1,abc,".
            sb.append("").append(new StringBuffer("").append(params.elementAt(k)).toString()).append(",");
        }

        if (session.getDebugSql()) {
            session.log(sb.toString());
        }

        /*
         * check if we already have the same method call stored 
         * in the collections cache
         */
        collection = JDBPersistentObject.getFromCollectionCache(session, map, sb.toString());

        // if cache miss
        if (collection == null) {
            // Only a cache miss reaches the database. A hit returns the cached vector without
            // starting a transaction.
            try {

                // The internal transaction covers both the call and the object building. Every
                // failure path below rolls it back.
                session.beginInternalTransaction();

                pstmt = session.getConnection().prepareCall(sql); 

                // register the out parameter as an Oracle cursor (-10)
                pstmt.registerOutParameter(1, -10);

                // set the input parameters after the out parameter
                for (int k = 0; k < params.size(); k++) {
                    Object paramValue = params.elementAt(k);
                    if (paramValue != null) {
                        // Placeholder 1 is the function result, so parameter k binds to
                        // placeholder k + 2.
                        pstmt.setObject(k + 2, paramValue);
                    }
                    else {
                        // A null value is always bound as a VARCHAR null, whatever the type of the
                        // procedure parameter.
                        pstmt.setNull(k + 2, java.sql.Types.VARCHAR);
                    }
                }

                pstmt.execute();

                // The cursor comes back as the value of the OUT parameter and is read as a
                // ResultSet.
                rs = (ResultSet) pstmt.getObject(1);

                collection = 
                    buildObjects(rs, map, session, false, null, false);

                // Release all resources except the connection. 
                closeStatement(pstmt, rs);

                // The commit and the caching are reached only when building succeeded. A failed
                // call leaves no cache entry, so the same call goes to the database again next
                // time.
                session.commitInternalTransaction();

                // add the collection to the collections cache.
                JDBPersistentObject.addToCollectionCache(sb.toString(), // the key
                        collection,  //  the collection
                        map, // the map for this obj type
                        session); // the session using the cache
            } catch (SQLException e) {
                // All four catch blocks do the same thing: close, roll back and rethrow the
                // original. If the rollback itself fails, a RollbackException carrying both
                // exceptions is thrown instead.
                try {
                    closeStatement(pstmt, rs);
                    session.rollbackInternalTransaction();
                } catch (SQLException x) {
                    String rollbackMessage = "ObjectView reported an error in rollback.";
                    throw new RollbackException(rollbackMessage, x, e);
                }
                throw e;
            }  catch (ObjectAccessException e) {
                try {
                    closeStatement(pstmt, rs);
                    session.rollbackInternalTransaction();
                } catch (SQLException x) {
                    String rollbackMessage = "ObjectView reported an error in rollback.";
                    throw new RollbackException(rollbackMessage, x, e);
                }
                throw e;
            }  catch (RuntimeException e) {
                // any exception must rollback anyway
                try {
                    closeStatement(pstmt, rs);
                    session.rollbackInternalTransaction();
                } catch (SQLException x) {
                    String rollbackMessage = "ObjectView reported an error in rollback.";
                    throw new RollbackException(rollbackMessage, x, e);
                }
                throw e;
            }   catch (Error e) {
                // any exception must rollback anyway
                try {
                    closeStatement(pstmt, rs);
                    session.rollbackInternalTransaction();
                } catch (SQLException x) {
                    String rollbackMessage = "ObjectView reported an error in rollback.";
                    throw new RollbackException(rollbackMessage, x, e);
                }
                throw e;
            }
        }

        return collection;
    }

    /**
     * Calls a stored procedure that fills the table mapped by the given map and
     * then retrieves all rows of that table as persistent objects.
     * If the procedure name starts with "#", the retrieval is restricted to the
     * rows whose session_id matches the current database session.
     * @param map the map of the table filled by the stored procedure.
     * @param session the session to do the retrieval in.
     * @param procName the name of the stored procedure, optionally prefixed by "#".
     * @param params the vector containing the parameters for the call
     * @return a vector of persistent objects
     * @throws java.sql.SQLException
     * @throws RollbackException
     * @throws ObjectAccessException
     */
    public Vector retrieveAllUsingStoredProc(JDBClassMap map, 
            JDBSession session, 
            String procName,
            Vector params) throws SQLException, RollbackException, ObjectAccessException {

        ResultSet rs = null;
        CallableStatement pstmt = null;
        Vector collection = null;  

        /*
         * Strategy : the stored proc fills the table mapped by the given map.
         * We then select all rows of that table and return
         * the resulting vector of persistent objects.
         * 
         * A stored proc name beginning with "#" signals that we
         * add an additional filter on the session Id, so only the rows
         * created by the current database session are read.
         * We implicitly assume that the table contains a session_id field
         */

        StringBuffer sb = new StringBuffer(300);

        String storedProcName = procName;
        boolean sessionIdWorkAround = false;

        // Example: "#FILL_T" calls FILL_T and then reads only the rows of the current database
        // session.
        if (procName.startsWith("#")) {
            storedProcName = procName.substring(1);
            sessionIdWorkAround = true;
        }

        if (session == null) {
            // Throwing the exception 
            throw new UnexpectedValueRuntimeException("Database session cannot be null ");
        }

        // This is a plain procedure call without a return value, e.g. "{call P(?)}" for one
        // parameter. The name is used without the "#", so "#P" and "P" with the same values build
        // the same cache key.
        sb.append("{call ").append(storedProcName);

        // round brackets are only added when there are parameters
        if (params.size() > 0) {
            sb.append("(");
        }

        for (int k = 0; k < params.size(); k++) {
            if (k == params.size() - 1) {
                sb.append("?");
                sb.append(")");
                break;
            }
            else {
                sb.append("?,");
            }

        }

        sb.append("}");
        // The SQL is captured before the parameter values are appended for the cache key.
        String sql = sb.toString();

        sb.append(" parameters :"); 

        // compose the method signature
        for (int k = 0; k < params.size(); k++) {
            sb.append("").append(new StringBuffer("").append(params.elementAt(k)).toString()).append(",");
        }

        if (session.getDebugSql()) {
            session.log(sb.toString());
        }

        /*
         * check if we already have the same method call stored 
         * in the collections cache
         */
        collection = JDBPersistentObject.getFromCollectionCache(session, map, sb.toString());

        // if cache miss
        if (collection == null) {
            try {

                session.beginInternalTransaction();

                // There is no OUT parameter here, so parameter k binds to placeholder k + 1.
                pstmt = session.getConnection().prepareCall(sql); 

                // set the input parameters
                for (int k = 0; k < params.size(); k++) {
                    Object paramValue = params.elementAt(k);
                    if (paramValue != null) {
                        pstmt.setObject(k + 1, paramValue);
                    }
                    else {
                        pstmt.setNull(k + 1, java.sql.Types.VARCHAR);
                    }
                }

                // The result of executeQuery is ignored. What counts is the rows the procedure
                // writes into the mapped table.
                pstmt.executeQuery();

                // Release all resources except the connection. 
                closeStatement(pstmt, null);
                String mainSql = null;

                // The subquery finds the SID of the current connection in v$session through its
                // audit session id. The table must hold that SID in a session_id column.
                if (sessionIdWorkAround) {
                    mainSql = new StringBuffer("SELECT * FROM ")
                    .append(map.getDatabaseName())
                    .append(" where session_id = ( select SID from v$session where audsid = userenv('SESSIONID'))")
                    .toString();
                }
                else {
                    // Without "#", every row in the table is returned, whichever session wrote it.
                    mainSql = new StringBuffer("SELECT * FROM ")
                    .append(map.getDatabaseName())
                    .toString();
                }

                collection = retrieveAllUsingSQL(map, session, mainSql, false);

                session.commitInternalTransaction();

                // add the collection to the collections cache.
                JDBPersistentObject.addToCollectionCache(sb.toString(), // the key
                        collection,  //  the collection
                        map, // the map for this obj type
                        session); // the session using the cache
            } catch (SQLException e) {
                try {
                    // rs is never assigned in this method, so only the statement is actually
                    // closed here.
                    closeStatement(pstmt, rs);
                    session.rollbackInternalTransaction();
                } catch (SQLException x) {
                    String rollbackMessage = "ObjectView reported an error in rollback.";
                    throw new RollbackException(rollbackMessage, x, e);
                }
                throw e;
            }  catch (ObjectAccessException e) {
                try {
                    closeStatement(pstmt, rs);
                    session.rollbackInternalTransaction();
                } catch (SQLException x) {
                    String rollbackMessage = "ObjectView reported an error in rollback.";
                    throw new RollbackException(rollbackMessage, x, e);
                }
                throw e;
            }  catch (RuntimeException e) {
                // any exception must rollback anyway
                try {
                    closeStatement(pstmt, rs);
                    session.rollbackInternalTransaction();
                } catch (SQLException x) {
                    String rollbackMessage = "ObjectView reported an error in rollback.";
                    throw new RollbackException(rollbackMessage, x, e);
                }
                throw e;
            }   catch (Error e) {
                // any exception must rollback anyway
                try {
                    closeStatement(pstmt, rs);
                    session.rollbackInternalTransaction();
                } catch (SQLException x) {
                    String rollbackMessage = "ObjectView reported an error in rollback.";
                    throw new RollbackException(rollbackMessage, x, e);
                }
                throw e;
            }
        }

        return collection;
    }
}
