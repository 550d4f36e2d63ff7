package com.cyremex.util;

import java.util.StringTokenizer;

public class String2
{
/**
 * This method converts a unicode String containing "\n" into an
 * array of String. Each element of the array is a line
 * of the text, without its line ending. Lines are delimited by "\n";
 * any "\r" in a line is removed. Empty lines are skipped.
 *@return A 0 length array if a null or empty string was passed in
 */
public static String[] asLineArray(String source)
{
  String[] sArray = null;

  // nothing => empty array (not null!)
	if (source==null || source.length()==0) {
		sArray = new String[0];
		return sArray;
	}

  // get the number of lines
  StringTokenizer st = new StringTokenizer(source,"\n");
  // StringTokenizer merges consecutive "\n" delimiters, so "a\n\nb" gives {"a","b"}. A null or
  // empty source gives a zero-length array, never null.
  int nbrOfLines = st.countTokens();

	// get the tokens
  sArray = new String[nbrOfLines];
  for (int i=0; i<nbrOfLines; i++) {
     String line = st.nextToken();
     // replace removes only the first "\r" in each line, so "a\r\r" becomes "a\r".
     line = String2.replace(line,"\r","");
     sArray[i] = line;
  }
  return sArray;
}



/**
 * Only the first character changes and the rest is kept as is. Case conversion uses the default
 * locale.
 */
public static String capitalizeFirstLetter(String target)
{
  if (target == null) return null;
  //else          transform the first char and append the rest
  if (target.equals("")) return "";
  else return target.substring(0,1).toUpperCase() + target.substring(1);
}
/**
 * To center a String into a fixed length string
 */
public static String centerString(String str, int space, char leftPaddChar, char rightPaddChar)
{
  // if too large just return same
  if (str == null || str.length() >= space) return str;

  // Null, or a string at least space long, is returned unchanged. An odd spare column goes to the
  // right: "ab" in 5 gives a left pad of 1 and a right pad of 2.
  int count = (space - str.length()) /2;
  int right = space - str.length() - count;

  StringBuffer buffer = new StringBuffer(space);
  // pad left
  while (count-- > 0)
  {
    buffer.append(leftPaddChar);
  }
  // append string
  buffer.append(str);
  // pad right
  while (right-- > 0)
  {
    buffer.append(rightPaddChar);
  }

  return buffer.toString();
}

/**
 * Escapes all the XML artefact with there respective entities. For example,
 *  "<" will be replaced with the &lt; entity and &amp; will be replaced with
 * the &amp;amp; entity.
 * <p>The following chars are escaped
 * (with the entity specified between parenthesis):  &amp; (&amp;amp;), &lt; (&amp;lt;), &gt; (&amp;gt;),
 * ' (&amp;apos;), " (&amp;quot;).
 * @param s the string to be escaped
 * @return a valid XML string with all entities escapes.
 */
public static String escapeXmlArtifacts(String s)
{
    // "&" must be replaced first, or the ampersands in entities added by later steps would be
    // escaped again, turning "<" into "&amp;lt;". Null in gives null out.
    s = replaceAll(s, "&", "&amp;");
    s = replaceAll(s, "<", "&lt;");
    s = replaceAll(s, ">", "&gt;");
    s = replaceAll(s, "\'", "&apos;");
    s = replaceAll(s, "\"", "&quot;");
    return s;
}
/**
 * Justifies the string target to the left. Spaces " " are padded to the
 * string up ot the maximum length.
 */
public static String justifyLeft(String target, int len)
{
  return justifyLeft(target, len, (char)' ');
}

/**
 * Justifies the string target to the left. The chars padChar is padded to the
 * string up ot the maximum length.
 */
public static String justifyLeft(String target, int len, char padChar)
{
  if (target == null) return null;

  // A non-positive len gives "". The first len characters are kept: ("abcdef",3) gives "abc", and
  // ("ab",4,'.') gives "ab..".
  if (len <= 0) return "";
  char[] charArray = target.toCharArray();
  char[] newCharArray = new char[len];

  // truncate the original string
  for (int i=0; i < len && i < target.length(); i++)
  {
    newCharArray[i] = charArray[i];
  }

  // add extra padChar up to len characters
  if (len > target.length())
  {
    for (int j = target.length(); j < len; j++)
    {
     newCharArray[j] = padChar;
    }
  }
  return new String(newCharArray);
}
/**
 * @see #justifyLeft(String, int)
 */
public static String justifyRight(String target, int len)
{
  return justifyRight(target, len, (char)' ');
}

/**
 * Justifies the string target to the Right. The chars padChar is padded
 * to the beginning of the string up ot the maximum length.
 */
public static String justifyRight(String target, int len, char padChar)
{
  if (target == null) return null;

  // The last len characters are kept: ("abcdef",3) gives "def", and ("ab",4,'.') gives "..ab".
  if (len <= 0) return "";
  char[] charArray = target.toCharArray();
  char[] newCharArray = new char[len];

  // truncate the original string
  int k = len - 1;
  // k ends at the highest slot still empty, or at -1 when no padding is needed.
  for (int i=charArray.length -1; i >= 0 && k >= 0; i--)
  {
    newCharArray[k--] = charArray[i];
  }

  // add extra padd characters if needed. K points at the next entry
  for ( int j=k; j >= 0; j--)
  {
    newCharArray[j] = padChar;
  }
  return new String(newCharArray);
}
/**
 * Finds and replaces the first occurence of the string 'what' in the 'target' string with the
 * string 'with'. If what is not present, the target string is returned. To remove the 'with' String
 * one must pass in an emtpy String "".
 * Target, 'what' and 'with' Strings can be null.
 * This method is nearly the same as String.replace(char, char) except that it uses String's.
 */
public static String replace(String target, String what, String with)
{
  if( target == null ) return null;
  if( with == null) return target;
  if( what == null) return target;

  // An empty what matches at index 0, so with is prepended: ("ab","","x") gives "xab".
  int index = target.indexOf(what);
  if( index == -1 ) return target;
  else
  {
    String prefix = target.substring( 0, index );
    String suffix = target.substring( index + what.length(), target.length() );
    return prefix + with + suffix;
  }
}

/**
 * Finds and replaces all occurences of the string 'what' in the 'target' string with the
 * string 'with'. If what is not present, the target string is returned. To remove the 'with' String
 * one must pass in an emtpy String "".
 * Target, 'what' and 'with' Strings can be null. null is returned only if target is null. That is,
 * if 'with' or what are null, the target is returned.
 * This method is nearly the same as String.replace(char, char) except that it uses String's. This
 * method works by making a single pass over the target String.
 *
 */
public static String replaceAll(String target, String what, String with)
{
  if( target == null ) return null;
  if( with == null) return target;
  if( what == null) return target;

  int matchSize = what.length();
  int index;
  // An empty pattern returns target unchanged. Without this check the loop would never end, since
  // indexOf("") is always 0.
  if (matchSize == 0) return target;

  String rest = target ;
  StringBuffer result = new StringBuffer(target.length() + 1000);

  // Scanning resumes after each inserted with, so replacement text is never rescanned:
  // ("aa","a","aa") gives "aaaa".
  while ( (index = rest.indexOf(what)) >= 0)
  {
    String prefix = rest.substring( 0, index );
    result.append(prefix + with);
    rest = rest.substring( index + matchSize, rest.length() );
  }
  String returnString = result.toString() + rest;
  result = null;
  return returnString;
}




/**
 * Finds and replaces the first occurence of the string 'what' in the 'target' string with the
 * string 'with'. If what is not present, the target string is returned. To remove the 'with' String
 * one must pass in an emtpy String "".
 * Target, 'what' and 'with' Strings can be null.
 * This method is nearly the same as String.replace(char, char) except that it uses String's.
 */
public static String replaceFirst(String target, String what, String with)
{
  // delegate
  return replace(target, what, with);
}

/**
 * Finds and replaces the last occurence of the string 'what' in the 'target' string with the
 * string 'with'. If what is not present, the target string is returned. To remove the 'with' String
 * one must pass in an emtpy String "".
 * Target, 'what' and 'with' Strings can be null.
 * This method works the same as String.replace(char, char) except that it uses String's.
 */
public static String replaceLast(String target, String what, String with)
{
  if( target == null ) return null;
  if( with == null) return target;
  if( what == null) return target;

  // An empty what matches at the end, so with is appended: ("ab","","x") gives "abx".
  int index = target.lastIndexOf(what);
  if( index == -1 ) return target;
  else
  {
    String prefix = target.substring( 0, index );
    String suffix = target.substring( index + what.length(), target.length() );
    return prefix + with + suffix;
  }
}
/**
 * transforms a byte to a 2 digit Hexadecimal String
 */
public static String toHexString( byte b)
{
  int bVal = (int)b;
  // Maps negative bytes into 128..255: (byte)-1 becomes 255, which gives "FF".
  if( bVal < 0) bVal = bVal + 256;
  return toHexString( bVal, 2, '0') ;
}
/**
 * Upper-case hex, padded on the left to nrOfDigits; longer values are not cut. (10,4,'0') gives
 * "000A", and a negative int gives eight digits.
 */
public static String toHexString( int b,  int nrOfDigits, char paddChar)
{
    StringBuffer buffer = new StringBuffer(nrOfDigits);

  String s = Integer.toHexString( b);
  s = s.toUpperCase();
  int paddNr = nrOfDigits - s.length();
  while (paddNr -- > 0)
  {
    buffer.append(paddChar);
  }
  buffer.append(s);
  return buffer.toString();
}
/**
 * Takes a name and uppercases its first letter and lowercases the rest.
 * @param target a name with potentially mixed case
 * @return the name starting with an uppercase letter followed by lowercase letters.
 */
public static String toName(String target)
{
   // "mcDONALD" becomes "Mcdonald". Case conversion uses the default locale.
   if (target == null) return null;
   //else          uppercase the first char and lower case the rest
   if (target.equals("")) return "";
   else return target.substring(0,1).toUpperCase() + target.substring(1).toLowerCase();
}
/**
 * capitalizes a String
 */
public static String toUpperCase(String target)
{
  // Null passes through. Conversion uses the default locale.
  if( target == null ) return null;
  return target.toUpperCase();
}

}
