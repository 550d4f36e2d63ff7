/*
 * Parsing exception built directly on NestedException, outside the pool exception family, with the
 * same three constructor shapes.
 */
package com.cyremex.util;

public class XmlParsingException extends NestedException
{
  public XmlParsingException(String s)
  {
    super(s);
  }
  public XmlParsingException(String s, Throwable e)
  {
    super(s, e);
  }
  public XmlParsingException(String s, Throwable exc, Throwable exc1)
  {
    super(s, exc, exc1);
  }
}
