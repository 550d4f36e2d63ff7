/*
 * Binds byte arrays as LONGVARBINARY parameters and writes them as comma-separated decimal bytes,
 * the form JDBBinaryRetriever parses back from XML.
 */
package com.cyremex.binders;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class JDBBinarySaver extends JDBAttributeSaver {

  public JDBBinarySaver() {
    super();
  }

  public String asDBString(byte[] value) {

    // Decodes the bytes with the platform default charset and wraps the result in single quotes.
    String s = new String(value);

    return "'" + s + "'";

  }

  public Object saveConverted(Object o, PreparedStatement pstmt, int col) throws SQLException {

    if (o == null) {
      pstmt.setNull(col, Types.LONGVARBINARY);
      return o;
    }
    else {
      pstmt.setBytes(col, (byte[])o);
      return o;
    }

  }

  public String toString(Object value) {

    byte[] bytes = (byte[])value;
    StringBuffer sb = new StringBuffer(3 * bytes.length);

    // A comma follows every byte except the last, so {1, -2, 3} becomes "1,-2,3" and an empty
    // array becomes "".
    for (int i = 0; i < bytes.length; i++) {

      if ((i + 1) < bytes.length) {
        sb.append("" + bytes[i]).append(",");
      }
      else {
        sb.append("" + bytes[i]);
      }

    }

    return sb.toString();

  }

  public String toXml(Object value) {

    // Gives the same output as toString; value must be a non-null byte array.
    byte[] bytes = (byte[])value;
    StringBuffer sb = new StringBuffer(3 * bytes.length);

    for (int i = 0; i < bytes.length; i++) {

      if ((i + 1) < bytes.length) {
        sb.append("" + bytes[i]).append(",");
      }
      else {
        sb.append("" + bytes[i]);
      }

    }

    return sb.toString();

  }

}
