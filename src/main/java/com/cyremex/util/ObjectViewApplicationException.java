package com.cyremex.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * An Exception for main app that we want to log.
 * This object should be preferred to @link{ObjectViewSystemException} when
 * handling expected application condition (not system problems like disk full)
 */
public class ObjectViewApplicationException extends Exception
{
   /**
    * Starts false. Only setLogged changes it, and nothing resets it.
    */
   protected boolean isLogged;

   /**
    * Constructor
    */
   public ObjectViewApplicationException()
   {
   }

   /**
    * Field initializers run before either constructor body, so every instance gets an ID.
    */
   protected String uniqueID = createUniqueExceptionID();

   /**
    * Constructor
    * Create an exception with a uniqueID for the problem.
    * @param message the message for this exception
    */
   public ObjectViewApplicationException(String message)
   {
     super(message);
   }
   /**
    * The ID is the host name followed by the current milliseconds. Example: host "app1" at 1234
    * gives "app11234". If the host cannot be resolved, the placeholder prefix is used instead.
    */
   protected static String createUniqueExceptionID()
   {
    String exceptionId = null;       // This must be a unique string.
    // Prefix with the local host name when available, otherwise with a placeholder,
    // then append the current timestamp.
    try {
             exceptionId = InetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException e) {
             exceptionId = ".....";
    }
    exceptionId =  exceptionId + System.currentTimeMillis();
    return exceptionId;
   }

  public String getUniqueID()
  {
    return uniqueID;
  }

  /**
   * If this exception was logged, it should have been tagged (@link setLogged).
   * @return true if the exception was already logged.
   */
  public boolean isLogged()
  {
    return this.isLogged;
  }
  /**
   * @see isLogged
   */
  public void setLogged()
  {
    this.isLogged = true;
  }
}
