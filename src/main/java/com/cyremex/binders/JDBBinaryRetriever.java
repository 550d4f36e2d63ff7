/*
 * Reads binary columns into new byte arrays and parses the comma-separated decimal text that
 * JDBBinarySaver writes for XML. SQL NULL and a null XML string both become an empty array, not
 * null, so these methods never return null. The Class objects for byte[] and
 * java.lang.reflect.Array are looked up once and kept in static caches that all instances share.
 */
package com.cyremex.binders;

import java.lang.reflect.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

public class JDBBinaryRetriever extends JDBAttributeRetriever {

  static Class javaClassCache;
  static Class wrapperClassCache;
  
  public JDBBinaryRetriever() {
    super();
  }

  public Class javaClass() {
    // Looked up once and cached
    if (javaClassCache == null) {
      try {
        javaClassCache = Class.forName("[B");
      }
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    return javaClassCache;

  }

  public String javaInitializationStringLiteral() {

    return "null";

  }

  public String javaType() {

    return "byte[]";

  }

  public Object retrieveConverted(ResultSet rs) throws SQLException {

    int column = rs.findColumn(getAttributeMap().getDatabaseName());

    return retrieveConverted(rs, column);

  }

  public Object retrieveConverted(ResultSet rs, int column) throws SQLException {

    byte[] value = rs.getBytes(column);

    if (rs.wasNull()) {
      // SQL NULL is returned as an empty byte array
      return java.lang.reflect.Array.newInstance(byte.class, 0);
    }
    else {

      // Copies the driver's bytes one by one into a new array of the same length.
      Object array = java.lang.reflect.Array.newInstance(byte.class, value.length);

      for (int i = 0; i < value.length; i++) {

        java.lang.reflect.Array.setByte(array, i, value[i]);

      }

      return array;
    }

  }

  public Object retrieveFromXmlString(String s) {

    if (s == null) {
      return java.lang.reflect.Array.newInstance(byte.class, 0);
    }

    // Tokens are split on commas and trimmed, so "1, -2,3" gives {1, -2, 3}. Empty tokens are
    // skipped, and a value outside -128..127 or a non-numeric token throws NumberFormatException.
    StringTokenizer st = new StringTokenizer(s, ",");
    Object array = java.lang.reflect.Array.newInstance(byte.class, st.countTokens());

    int i = 0;
    String temp;
    Byte b;

    while (st.hasMoreTokens()) {
      temp = st.nextToken().trim();
      b = new Byte(temp);
      java.lang.reflect.Array.setByte(array, i, (byte)b.byteValue());
      i++;
    }

    return array;

  }

  /**
   * Returns a reflective copy of value with the same length and contents.
   */
  public static Object test(byte[] value) {
    Object array = java.lang.reflect.Array.newInstance(byte.class, value.length);

    for (int i = 0; i < value.length; i++) {

      java.lang.reflect.Array.setByte(array, i, value[i]);

    }

    return array;
  }

  public Class wrapperClass() {
    // Looked up once and cached
    if (wrapperClassCache == null) {
      try {
        wrapperClassCache = Class.forName("java.lang.reflect.Array");
      }
      catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    return wrapperClassCache;

  }

}
