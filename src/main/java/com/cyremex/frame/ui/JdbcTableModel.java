package com.cyremex.frame.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A read-only table model holding all the rows of a query.
 */
public class JdbcTableModel extends AbstractTableModel {
	private Connection connection;
	private Vector columnNames = new Vector();
	private Vector rows = new Vector();

/**
 * @param aConnection the connection the queries run on.
 */
public JdbcTableModel(Connection aConnection) {
	super();
	connection = aConnection;
}
/**
 * Runs the query and loads all its rows.
 */
public void executeQuery(String sql) throws SQLException {
	Statement stmt = connection.createStatement();
	try {
		ResultSet rs = stmt.executeQuery(sql);
		ResultSetMetaData metaData = rs.getMetaData();
		// Labels rather than names, so a column alias given in the SQL is what the header shows.
		columnNames = new Vector();
		for (int i = 1; i <= metaData.getColumnCount(); i++)
			columnNames.addElement(metaData.getColumnLabel(i));
		rows = new Vector();
		while (rs.next()) {
			// Each row is an array as wide as the column list; JDBC columns count from 1, so slot
			// i reads column i + 1.
			Object[] row = new Object[columnNames.size()];
			for (int i = 0; i < row.length; i++)
				row[i] = rs.getObject(i + 1);
			rows.addElement(row);
		}
		rs.close();
	} finally {
		// Closed in finally, so the statement is also closed when the query or a read throws; the
		// event below is then not fired.
		stmt.close();
	}
	// The columns can differ from the last query, so the views are told that the structure
	// changed, not only the rows.
	fireTableStructureChanged();
}
public int getColumnCount() {
	return columnNames.size();
}
/**
 * @return the index of the column, -1 when there is none of that name.
 */
public int getColumnIndexForName(String name) {
	for (int i = 0; i < columnNames.size(); i++)
		if (((String) columnNames.elementAt(i)).equalsIgnoreCase(name))
			return i;
	return -1;
}
public String getColumnName(int column) {
	return (String) columnNames.elementAt(column);
}
public int getRowCount() {
	return rows.size();
}
public Object getValueAt(int row, int column) {
	return ((Object[]) rows.elementAt(row))[column];
}
}
