/*
 * Reads a BLOB column in full into a new byte array and keeps the inherited rule that SQL NULL
 * gives an empty array.
 */
package com.cyremex.binders;

import java.lang.reflect.Array;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;

public class JDBBlobRetriever extends JDBBinaryRetriever {

  public JDBBlobRetriever() {
    super();
  }

  public Object retrieveConverted(ResultSet rs, int column) throws SQLException {

    Blob blob = rs.getBlob(column);

    if (rs.wasNull()) {
      return Array.newInstance(byte.class, 0);
    }
    else {

      long length = blob.length();
      // Blob positions start at 1, so this fetches every byte from the first one on.
      byte[] value = blob.getBytes(1l, (int)length);

      Object array = Array.newInstance(byte.class, value.length);

      for (int i = 0; i < value.length; i++) {
        Array.setByte(array, i, value[i]);
      }

      return array;
    }

  }

}
