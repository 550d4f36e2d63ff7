/*
 * Collects the SQL text of one statement with the values bound to it, split into value and
 * where-clause lists, and renders them in toString.
 */
package com.cyremex.jdb;

import java.util.Hashtable;
import java.util.Vector;

/**
Debug trace of an SQL statement and its bound values.
*/
public class JDBDebugSqlStm {
	/**
	 * The two lists are kept here under the keys VALUES and WHERE_VALUES, both created by the
	 * constructor.
	 */
	private Hashtable comp = new Hashtable(2);
	String sql;

public JDBDebugSqlStm(String statement) {
	this.sql = statement;
	comp.put("VALUES",new Vector(30,10));
	comp.put("WHERE_VALUES",new Vector(5,5));
}

public void addValue(Object value) {
	((Vector) comp.get("VALUES")).addElement(value);
}

public void addWhereValue(Object value) {
	((Vector) comp.get("WHERE_VALUES")).addElement(value);
}


public String toString() {
StringBuffer sb;
Vector values;
Vector whereValues;
	
	sb = new StringBuffer(500);
	
	sb.append(sql);
			
	values = (Vector) comp.get("VALUES");
	whereValues = (Vector) comp.get("WHERE_VALUES");
			
	// Each value, null shown as NULL, is followed by a comma separator, including the last. SQL
	// "UPDATE T SET A=? WHERE B=?" with value 1 and where value 2 gives that text, then _VALUES_
	// :1, then _WHERE_VALUES_ :2. An empty list adds no label.
	if (values.size() > 0) {
		sb.append("_VALUES_ :");
		for (int i=0; i<values.size(); i++) {
			Object val = values.elementAt(i);
			if (val == null)sb.append("NULL").append("  ,  ");
			else sb.append(val.toString()).append("  ,  ");			 
		}			 
	}
	if (whereValues.size() > 0) {
		sb.append("_WHERE_VALUES_ :");
		for (int i=0; i<whereValues.size(); i++) {
			Object whereValue = whereValues.elementAt(i);
			if (whereValue == null)sb.append("NULL").append("  ,  ");
			else sb.append(whereValue.toString()).append("  ,  ");			 
		}			 
	}	
	String returnString = sb.toString();
	sb = null;
	return returnString;
}
}
