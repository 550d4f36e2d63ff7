package com.cyremex.util;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 * This class provides functional/Smalltalk syntax on Java vectors.
 * It can be used to search elements in a collection,
 * apply a method on all elements of a collection and do set operations (union).
 * For example, one can get all the presidents
 * of _all_ the departments by typing:
 * <br><code>
 * Vector2 v2 = new Vector2(DepartmentHelper.findAll());
 * Vector v3 = v2.collect("getAllPresidents", new Object[]{});
 * </code>
 * <br>All the presidents of all the departments would be returned in
 * the Vector including null ones.
 * To iterate over the elements in the Vector simply type:
 * <br><code>
 *  Enumeration e = v3.elements();<br>
 *  while (e.hasMoreElements())<br>
 *  {<br>
 *  ...System.out.println(e.nextElement());<br>
 *  }
 * </code>
 * <p>Several getters can be chained by passing an array of
 * {@link GetterWrapper}: the object returned by one getter is the receiver
 * of the next one.
 * There is no check or lazy evaluation on the type of objects to iterate over.
 */
public class Vector2 {

  /**
   * Vector2(Vector) keeps the caller's vector itself, so changes made through asVector or by the
   * caller are visible on both sides. The array constructor copies into a new vector.
   */
  private Vector originalVector;

  /**
   * Creates a new Vector2 collection.
   */
  public Vector2(Object[] objectArray)
  {
    super();
    // add elements to the Vector
    originalVector = new Vector(objectArray.length);
    // A null array throws NullPointerException when its length is read.
    for (int i=0; i< objectArray.length; i++)
    {
      originalVector.addElement(objectArray[i]);
    }
  }

  /**
   * Creates a new Vector2 collection.
   */
  public Vector2(Vector originalVector)
  {
    super();
    this.originalVector = originalVector;
  }

  /**
   * Returns the original @link Vector for this Vector2.
   */
  public Vector asVector()
  {
    return originalVector;
  }


  /**
   * Collects one or more getters call on each element in the collection.
   * Returns a Vector. The vector contains the object returned from the getters.
   * Several getters can be chained in the array, implying that the
   * object returned by the one in the array at index i gets passed
   * to the getter at index i+1.
   * Note:
   * <br>
   * <ol>
   *  <li>A null return value at the <b>i</b> getter implies null for all
   * subsequent getters in the array. </li>
   *  <li> null return at the top level getter implies the Vector contains that
   * many null values. (For example, if there are 3 elements in the collection
   * and the getter returns null, the returned Vector will have 3 null objects).</li>
   * <li> Primitive types are wrapped into there corresponding class (boolean true is transformed
   * into Boolean.TRUE).</li>
   * </ol>
   */
  public Vector collect(GetterWrapper[] getterWrappers)
         throws   // method called can throw anything and we can't have an
                // an infinite list.
        IllegalAccessException,
        IllegalArgumentException,
        InvocationTargetException,
        NoSuchMethodException,
        ClassNotFoundException


  {
    // The result has one entry per element, in order and including nulls, unless there are no
    // getters or no elements.
    Vector resultVector = new Vector(originalVector==null?0:originalVector.size() );
    if ( getterWrappers == null  || getterWrappers.length == 0 ) return resultVector;
    if (originalVector == null || originalVector.size() == 0) return resultVector;
    Object returnedObject = null;
    Object target = null;
    Object element = originalVector.firstElement();

    for ( int i=0; i<originalVector.size(); i++ ) {
        element = originalVector.elementAt(i);
        target = element;
        for (int k = 0; k < getterWrappers.length; k++)
        {
           // Each result becomes the receiver of the next getter. Any exception from a lookup or
           // an invoke aborts the whole call with no partial result.
           returnedObject =
           getterWrappers[k].getter(target).invoke(target, getterWrappers[k].args);
           target = returnedObject;
           if(target == null) break;
        }
       // When the chain stopped early this is null, so every remaining getter counts as null.
       resultVector.addElement(returnedObject);
    }
    return resultVector;
  }

  /**
   * This simplified version of collect works when only one level of the
   * object graph is traversed.
   */
  public Vector collect(String methodName, Object[] args)
    throws   // method called can throw anything and we can't have an
                // an infinite list.
        IllegalAccessException,
        IllegalArgumentException,
        InvocationTargetException,
        NoSuchMethodException,
        ClassNotFoundException

    {
      // Wraps a single getter so one level of the object graph is read.
      return collect(new GetterWrapper[]{new GetterWrapper(methodName, args)});
    }


  /**
   * Calls one or more getters on each element in the collection.
   * Returns the first element whose getter result has the same String form
   * as compareWithMe, or null if there is none.
   * Several getters can be chained in the array, implying that the
   * object returned by one at index i gets passed
   * to the getter at index i+1.
   * Note:
   * <br>
   * <ol>
   *  <li>A null return value at the <b>i</b> getter implies null for all
   * subsequent getters in the array. </li>
   * <li> Primitive types are wrapped into there corresponding class (boolean true is transformed
   * into Boolean.TRUE).</li>
   * </ol>
   */
  public Object detect(GetterWrapper[] getterWrappers, Object compareWithMe)
         throws   // method called can throw anything and we can't have an
                // an infinite list.
        IllegalAccessException,
        IllegalArgumentException,
        InvocationTargetException,
        NoSuchMethodException,
        ClassNotFoundException

  {
    // Null is returned both when nothing matches and when the matching element is itself null.
    if ( getterWrappers == null  || getterWrappers.length == 0 ) return null;

    if (originalVector == null || originalVector.size() == 0) return null;
    Object returnedObject = null;
    Object target = null;
    Object element = originalVector.firstElement();
    String targetString;
    // Matching compares String forms. "" + null is "null", so a null compareWithMe matches null
    // results, and Integer 3 matches the String "3".
    String compareWithMeString = "" + compareWithMe;

    for ( int i=0; i<originalVector.size(); i++ ) {
        element = originalVector.elementAt(i);
        target = element;
        for (int k = 0; k < getterWrappers.length; k++)
        {
           returnedObject = getterWrappers[k].getter(target).invoke(target, getterWrappers[k].args);
           target = returnedObject;
           if(target == null) break;
        }
        targetString = "" + returnedObject;
          if(targetString.equals(compareWithMeString))
       {
        return element;
       }
    }
    return null;
  }
  /**
   * @see #detect(GetterWrapper[], Object) for details
   */
  public Object detect(String methodName, Object[] args, Object compareWithMe)
    throws   // method called can throw anything and we can't have an
                // an infinite list.
        IllegalAccessException,
        IllegalArgumentException,
        InvocationTargetException,
        NoSuchMethodException,
        ClassNotFoundException

    {
      return detect(new GetterWrapper[]{new GetterWrapper(methodName, args)}, compareWithMe);
    }

  /**
   * Calls one or more getters on each element in the collection.
   * Returns a Vector with all the elements whose getter result does not have
   * the same String form as compareWithMe.
   * Several getters can be chained in the array, implying that the
   * object returned by the one in the array at index i gets passed
   * to the getter at index i+1.
   * Note:
   * <br>
   * <ol>
   *  <li>A null return value at the <b>i</b> getter implies null for all
   * subsequent getters in the array. </li>
   * <li> Primitive types are wrapped into there corresponding class (boolean true is transformed
   * into Boolean.TRUE).</li>
   * </ol>
   */
  public Vector reject(GetterWrapper[] getterWrappers, Object compareWithMe)
         throws   // method called can throw anything and we can't have an
                // an infinite list.
        IllegalAccessException,
        IllegalArgumentException,
        InvocationTargetException,
        NoSuchMethodException,
        ClassNotFoundException

  {
    Vector resultVector = null;
    // With no getters or no elements, the original vector itself, or null, is returned instead of
    // a new one.
    if ( getterWrappers == null  || getterWrappers.length == 0 ) return originalVector;

    if (originalVector == null || originalVector.size() == 0) return originalVector;
    resultVector = new Vector(originalVector .size());
    Object returnedObject = null;
    Object target = null;
    Object element = originalVector.firstElement();
    String targetString;
    // Same String-form comparison as detect. Elements whose chain yields null are kept unless
    // compareWithMe prints as "null".
    String compareWithMeString = "" + compareWithMe;

    for ( int i=0; i<originalVector.size(); i++ ) {
        element = originalVector.elementAt(i);
        target = element;
        for (int k = 0; k < getterWrappers.length; k++)
        {
           returnedObject = getterWrappers[k].getter(target).invoke(target, getterWrappers[k].args);
           target = returnedObject;
           if(target == null) break;
        }
        targetString = "" + returnedObject;
        // Order is preserved. Elements are rejected only on an exact String match.
        if(! targetString.equals(compareWithMeString) )
       {
        resultVector.addElement(element);
       }
    }
    return resultVector;
  }
  /**
   * @see #reject(GetterWrapper[], Object) for details
   */
  public Vector reject(String methodName, Object[] args, Object compareWithMe)
        throws   // method called can throw anything and we can't have an
                // an infinite list.
        IllegalAccessException,
        IllegalArgumentException,
        InvocationTargetException,
        NoSuchMethodException,
        ClassNotFoundException
    {
      return reject(new GetterWrapper[]{new GetterWrapper(methodName, args)}, compareWithMe);
    }




  /**
   * Selects one or more getters call on each element in the collection.
   * Returns a Vector object composed of the objects in the collection
   * for which the selection condition is true.
   * Several getters can be chained in the array, implying that the
   * object returned by the one in the array at index i gets passed
   * to the getter at index i+1.
   * Note:
   * <br>
   * <ol>
   *  <li>A null return value at the <b>i</b> getter implies null for all
   * subsequent getters in the array. </li>
   * <li> Comparisons are performed on the String forms of the getter result
   * and of compareWithMe.</li>
   * </ol>
   */
  public Vector select(GetterWrapper[] getterWrappers, Object compareWithMe)
         throws   // method called can throw anything and we can't have an
                // an infinite list.
        IllegalAccessException,
        IllegalArgumentException,
        InvocationTargetException,
        NoSuchMethodException,
        ClassNotFoundException
  {
    // Always returns a new vector, which is empty on empty input or no getters, unlike reject.
    Vector resultVector = new Vector(10,10);

    if (originalVector == null || originalVector.size() == 0) return resultVector;
    if ( getterWrappers == null  || getterWrappers.length == 0 ) return resultVector;

    Object returnedObject = null;
    Object target = null;
    Object element = originalVector.firstElement();
    String targetString;
    // Same String-form comparison as detect: a null compareWithMe selects elements whose chain
    // yields null.
    String compareWithMeString = "" + compareWithMe;
    for ( int i=0; i<originalVector.size(); i++ ) {
        element = originalVector.elementAt(i);
        target = element;
        for (int k = 0; k < getterWrappers.length; k++)
        {
           returnedObject = getterWrappers[k].getter(target).invoke(target, getterWrappers[k].args);
           target = returnedObject;
           if(target == null) break;
        }
        targetString = "" + returnedObject;
        if(targetString.equals(compareWithMeString) )
       {
        resultVector.addElement(element);
       }
    }
    return resultVector;
  }

  /**
   * @see #select(GetterWrapper[], Object) for details
   */
  public Vector select(String methodName, Object[] args, Object valueToCompareWith)
        throws   // method called can throw anything and we can't have an
                // an infinite list.
        IllegalAccessException,
        IllegalArgumentException,
        InvocationTargetException,
        NoSuchMethodException,
        ClassNotFoundException
    {
      return select(new GetterWrapper[]{new GetterWrapper(methodName, args)}, valueToCompareWith);
    }


  /**
   * Returns a vector containg the union of the collections. The
   * returner vector contains 1 and only 1 instance
   * of an object in collection. For instance, if collection 1 and coolection 2
   * both have 3 as a value, then the returned collection will also have 1 instance of
   * 3 as a value.
   * Note that if multiple nulls are in the iniput collection, only _one_
   * null will be found in the output collection.
   */
  public static Vector union(Vector collection_1, Vector collection_2)
  {
    // A null input counts as empty. The first collection's order comes first, then new items from
    // the second, and duplicates inside one input also collapse by equals: {1,2,2,null} with
    // {2,3,null} gives {1,2,null,3}.
    if (collection_1==null) collection_1=new Vector(0,1);
    if (collection_2==null) collection_2=new Vector(0,1);
    Vector myVector = new Vector(collection_1.size() + collection_2.size());

    boolean hasNull = false;
    for (int i=0; i<collection_1.size(); i++) {
       Object el = collection_1.elementAt(i);
       if (el == null) {
         // add null but only once
         if (! hasNull) {
           myVector.addElement(el);
           hasNull = true;
         }
       }
       else {
         // contains scans the whole result for each element, so the cost grows with the product of
         // the sizes.
         if (! myVector.contains(el)) myVector.addElement(el);
       }
    }
    for (int i=0; i<collection_2.size(); i++) {
       Object el = collection_2.elementAt(i);
       if (el == null) {
         // add null but only once
         if (! hasNull) {
           myVector.addElement(el);
           hasNull = true;
         }
       }
       else {
         if (! myVector.contains(el)) myVector.addElement(el);
       }
    }
   return myVector;
  }
}
