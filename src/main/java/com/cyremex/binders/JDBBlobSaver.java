/*
 * Binds byte arrays like JDBBinarySaver but types SQL NULL as BLOB; non-null arrays are still sent
 * with setBytes.
 */
package com.cyremex.binders;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class JDBBlobSaver extends JDBBinarySaver {

  public JDBBlobSaver() {
    super();
  }

  public Object saveConverted(Object o, PreparedStatement pstmt, int col) throws SQLException {

    if (o == null) {
      pstmt.setNull(col, Types.BLOB);
      return o;
    }
    else {
      pstmt.setBytes(col, (byte[])o);
      return o;
    }

  }

}
