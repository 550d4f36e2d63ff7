/*
 * Finds a method from a method name and argument values, then calls it by reflection. The eval
 * overloads pass a class name to findMethodInContext. That overload loads the class, turns each
 * argument into its runtime class (null stays null) and hands off to the Class[]-based search. The
 * search first tries an exact getMethod lookup; when that fails it scans all public methods and
 * maps primitive parameter types to their wrapper classes so that boxed arguments match. The
 * NoInheritance variants do the same over only the methods the class itself declares. Wrapper
 * Class objects are cached lazily in static fields that the searches share. In the full scans, a
 * null argument that fits two signatures is reported as ambiguous through NoSuchMethodException.
 */
package com.cyremex.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Every member is static, so callers never need an instance.
 */
public class Evaluator {

  /**
   * Lazily filled cache of Integer.class, used when an int parameter is mapped to its wrapper. The
   * fields are unsynchronized, but each one only ever receives the same Class object, so a
   * repeated load does no harm.
   */
  static Class integerClass = null;

  /**
   * Lazily filled cache for the boolean parameter's wrapper, set the same way as integerClass.
   */
  static Class booleanClass = null;

  /**
   * Lazily filled cache for the float parameter's wrapper.
   */
  static Class floatClass = null;

  /**
   * Lazily filled cache for the double parameter's wrapper.
   */
  static Class doubleClass = null;

  /**
   * Lazily filled cache for the long parameter's wrapper.
   */
  static Class longClass = null;

  /**
   * Lazily filled cache for the short parameter's wrapper.
   */
  static Class shortClass = null;

  /**
   * Lazily filled cache for the char parameter's wrapper.
   */
  static Class characterClass = null;

  /**
   * Lazily filled cache for the byte parameter's wrapper.
   */
  static Class byteClass = null;

  /**
   * Lazily filled cache for the void name's wrapper, filled like the others.
   */
  static Class voidClass = null;

   /**
   * eval.
   *
   * @param oObject Object
   * @param sMethodName String
   * @return Object
   */
  public static Object eval(Object oObject, String sMethodName) throws IllegalAccessException, IllegalArgumentException,
      InvocationTargetException, NoSuchMethodException, ClassNotFoundException {
    // A null argument array is safe on both sides. The search treats it as an empty signature, and
    // Method.invoke accepts null for a method with no parameters.
    return eval(oObject, sMethodName, null);
  }

  /**
   * eval.
   *
   * @param oObject Object
   * @param sMethodName String
   * @param reflectionParameters Object[]
   * @return Object
   */
  public static Object eval(Object oObject, String sMethodName, Object[] reflectionParameters) throws
      IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException,
      ClassNotFoundException {
    // The object's own runtime class name becomes the owning class, so the lookup starts from the
    // object itself. oObject must be non-null because getClass is called on it here.
    return eval(oObject, sMethodName, reflectionParameters, oObject.getClass().getName());
  }

    /**
   * evaluates a method and returns the result,
   * and calls the method in the context of the given class
   * @param oObject Object
   * @param sMethodName String
   * @param reflectionParameters Object[]
   * @param sMethodCallOwningClass String
   * @return Object
   */
  public static Object eval(Object oObject, String sMethodName, Object[] reflectionParameters,
                            String sMethodCallOwningClass) throws IllegalAccessException, IllegalArgumentException,
      InvocationTargetException, NoSuchMethodException, ClassNotFoundException {
    Object returnObject = null;


    // This resolves through the String-class-name overload, which loads the class and converts the
    // arguments to runtime classes before the inheritance-aware search. A failed lookup throws
    // NoSuchMethodException or ClassNotFoundException before anything is invoked.
    Method methodToInvoke = findMethodInContext(
      oObject, sMethodName, reflectionParameters, sMethodCallOwningClass);
    // The original argument values are passed to invoke. Method.invoke unboxes wrapper values for
    // primitive parameters, which is why the search may match an Integer argument to an int
    // parameter. Exceptions thrown by the target method arrive wrapped in
    // InvocationTargetException.
    returnObject = methodToInvoke.invoke(oObject, reflectionParameters);


    return returnObject;

  }

  /**
   * Looks up the exact signature among public methods, inherited ones included, through getMethod.
   * It then re-checks the hit against the argument classes with the same wrapper and null rules as
   * the full scan. Argument classes {Integer} find m(Integer) here but not m(int); that lookup
   * throws NoSuchMethodException, which findMethodInContext treats as the signal to run its full
   * scan.
   */
  private static Method fastFindMethodInContext(Object oObject,
                                                Class ownerClass,
                                                String methodName,
                                                Class[] reflectionParameters) throws NoSuchMethodException,
      ClassNotFoundException {

    Class targetClass = null;
    // A null owner means the runtime class of oObject is searched, so oObject must then be
    // non-null.
    if (ownerClass == null) {
      targetClass = oObject.getClass();
    }
    else {
      targetClass = ownerClass;
    }

    // A null signature is treated as no parameters.
    if (reflectionParameters == null) {
      reflectionParameters = new Class[0];
    }

    // getMethod compares parameter classes exactly and throws NoSuchMethodException when nothing
    // matches, so a miss leaves the method right here.
    Method foundMethod = targetClass.getMethod(methodName, reflectionParameters);

    Method[] methods;
    // Putting the single hit into an array lets the matching loop below be written the same way as
    // the loop over getMethods() in the full scan.
    if (foundMethod != null) {
      methods = new Method[1];
      methods[0] = foundMethod;
    }
    else {
      methods = new Method[0];
    }

    // savedIndex points into methods. The counter holds how many positions of the current
    // candidate accept their argument.
    boolean found = false;
    int savedIndex = 0;
    boolean isPrimitiveParameter = false;
    int nbrOfParametersMatchingTheDeclaredClass = 0;
    Class parameterClass;
    String parameterClassName;
    // only the exactly matching method is checked - faster than scanning all of them
    for (int i = 0; i < methods.length; i++) {
      // match by name and parameter count; the return type is ignored
      if (methodName.compareTo(methods[i].getName()) == 0) {
        Class[] arrParameterClass = methods[i].getParameterTypes();
        if (arrParameterClass.length == reflectionParameters.length) { // will cut down processing
          nbrOfParametersMatchingTheDeclaredClass = 0;
          if (reflectionParameters.length == 0) { // plain old method, no args
            found = true;
            savedIndex = i;
            // This break sits directly in the method loop, so it ends that loop rather than a
            // parameter loop.
            break;
          }
          else { // we have to check the parameters:
            for (int j = 0; j < arrParameterClass.length; j++) {
              isPrimitiveParameter = false;
              parameterClass = arrParameterClass[j];
              parameterClassName = arrParameterClass[j].getName();
              // map primitive parameter types to their wrapper classes:
              if ("intcharbooleanbytefloatdoublelongshortvoid".indexOf(parameterClassName) >= 0) {
                // Remembered so that a null argument can be refused for this position further
                // down.
                isPrimitiveParameter = true;
                if (parameterClassName.equals("int")) {
                  // Integer.class is loaded once and then read from the static cache. A failed
                  // load is rethrown as an unchecked NoClassDefFoundError carrying the same
                  // message.
                  Class t = integerClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Integer");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    integerClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("boolean")) {
                  Class t = booleanClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Boolean");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    booleanClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("float")) {
                  Class t = floatClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Float");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    floatClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("double")) {
                  Class t = doubleClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Double");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    doubleClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("long")) {
                  Class t = longClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Long");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    longClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("short")) {
                  Class t = shortClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Short");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    shortClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("char")) {
                  Class t = characterClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Character");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    characterClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("byte")) {
                  Class t = byteClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Byte");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    byteClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("void")) {
                  Class t = voidClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Void");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    voidClass = t;
                  }
                  parameterClass = t;
                }
              }
              // In this Class[] form, a null entry stands for a null argument whose type is
              // unknown.
              if (reflectionParameters[j] == null) {
                // a null argument matches any non-primitive parameter
                if (!isPrimitiveParameter) { // primitives can not have null values.
                  nbrOfParametersMatchingTheDeclaredClass++;
                }
              }
              else {
                // For a primitive parameter the wrapper class is compared, so Integer.class
                // matches int. No widening is applied, so Integer.class does not match a long
                // parameter.
                Class argumentClass = reflectionParameters[j];
                if (parameterClass.isAssignableFrom(argumentClass)) { // matches by inheritance too
                  nbrOfParametersMatchingTheDeclaredClass++;
                }
              }
              // The counter grows by at most one per position, so it reaches the parameter count
              // only at the last position and only if every position matched. With two parameters
              // where only the first matches, it ends at 1 and the candidate is rejected.
              if (nbrOfParametersMatchingTheDeclaredClass == arrParameterClass.length) {
                found = true;
                savedIndex = i;
                // Terminate conditions.
                i = methods.length; // ends the outer loop as well
                break; //breaks j loop
              }
            }
          }
        }
      }
    }

    // This exception lets findMethodInContext fall back to its full scan.
    if (!found) {
      throw new java.lang.NoSuchMethodException("No such method / method signature ("
                                                + methodName + ") in class: " + targetClass.getName());
    }

    // Once a match is found here, savedIndex is 0, the only slot of the one-element array.
    return methods[savedIndex];
  }

  /**
   * Looks up the exact signature among the methods the target class itself declares, of any access
   * level, through getDeclaredMethod, after turning the argument values into their runtime
   * classes. The owner is named by a string and loaded with Class.forName. A miss throws
   * NoSuchMethodException, and findMethodInContextNoInheritance then falls back to its scan.
   */
  private static Method fastFindMethodInContextNoInheritance(Object oObject, String methodName,
                                                Object[] reflectionParameters, String fullClassName) throws NoSuchMethodException,
      ClassNotFoundException {

    Class targetClass = null;
    // A null class name means the runtime class of oObject is searched. A name that cannot be
    // loaded throws ClassNotFoundException.
    if (fullClassName == null) {
      targetClass = oObject.getClass();
    }
    else {
      targetClass = Class.forName(fullClassName);
    }

    Class[] classArgs;
    if (reflectionParameters == null) {
      // An empty Class array serves as the empty argument list; only its length and elements are
      // read afterwards.
      reflectionParameters = new Class[0];
    }
    // Each argument's runtime class is recorded, so a boxed value yields Integer.class, never
    // int.class.
    classArgs = new Class[reflectionParameters.length];
    for (int i = 0; i < reflectionParameters.length; i++) {
      if (reflectionParameters[i] == null) {
        classArgs[i] = null; // the type of a null argument is unknown
      }
      else {
        classArgs[i] = reflectionParameters[i].getClass();
      }
    }

    // getDeclaredMethod skips inherited methods and throws NoSuchMethodException when there is no
    // exact match, which ends this method early.
    Method foundMethod = targetClass.getDeclaredMethod(methodName, classArgs);

    Method[] methods;
    if (foundMethod != null) {
      methods = new Method[1];
      methods[0] = foundMethod;
    }
    else {
      methods = new Method[0];
    }

    boolean found = false;
    int savedIndex = 0;
    Class parameterClass;
    String parameterClassName;
    // only the exactly matching method is checked - faster than scanning all of them
    for (int i = 0; i < methods.length; i++) {
      // match by name and parameter count; the return type is ignored
      if (methodName.compareTo(methods[i].getName()) == 0) {
        Class[] arrParameterClass = methods[i].getParameterTypes();
        if (arrParameterClass.length == reflectionParameters.length) { // will cut down processing
          if (reflectionParameters.length == 0) { // plain old method, no args
            found = true;
            savedIndex = i;
            break;
          }
          else { // we have to check the parameters:
            for (int j = 0; j < arrParameterClass.length; j++) {
              parameterClass = arrParameterClass[j];
              parameterClassName = arrParameterClass[j].getName();
              // map primitive parameter types to their wrapper classes:
              if ("intcharbooleanbytefloatdoublelongshortvoid".indexOf(parameterClassName) >= 0) {
                if (parameterClassName.equals("int")) {
                  parameterClassName = "java.lang.Integer";
                }
                else if (parameterClassName.equals("boolean")) {
                  parameterClassName = "java.lang.Boolean";
                }
                else if (parameterClassName.equals("float")) {
                  parameterClassName = "java.lang.Float";
                }
                else if (parameterClassName.equals("double")) {
                  parameterClassName = "java.lang.Double";
                }
                else if (parameterClassName.equals("long")) {
                  parameterClassName = "java.lang.Long";
                }
                else if (parameterClassName.equals("short")) {
                  parameterClassName = "java.lang.Short";
                }
                else if (parameterClassName.equals("char")) {
                  parameterClassName = "java.lang.Character";
                }
                else if (parameterClassName.equals("byte")) {
                  parameterClassName = "java.lang.Byte";
                }
                else if (parameterClassName.equals("void")) {
                  parameterClassName = "java.lang.Void";

                }
                // Here the wrapper is loaded by name through Class.forName on every visit, instead
                // of through the static caches.
                parameterClass = Class.forName(parameterClassName);
              }

              Class argumentClass;
              // A null argument takes the parameter's own class, so it is accepted at any
              // position, primitive ones included.
              if (reflectionParameters[j] == null) { //null
                argumentClass = parameterClass;
              }
              else {
                argumentClass = reflectionParameters[j].getClass();
              }

              // The method is accepted at the first position whose parameter accepts its argument.
              // The exact match from getDeclaredMethod has already compared every position.
              if (parameterClass.isAssignableFrom(argumentClass)) { // matches by inheritance too
                found = true;
                savedIndex = i;
                // Terminate conditions.
                i = methods.length; // ends the outer loop as well
                break; //breaks j loop
              }
            }
          }
        }
      }
    }
    // This exception sends findMethodInContextNoInheritance into its scan of declared methods.
    if (!found) {
      throw new java.lang.NoSuchMethodException("No such method / method signature ("
                                                + methodName + ") in class: " + targetClass.getName());
    }
    return methods[savedIndex];
  }

  /**
   * Returns true when every candidate parameter type can be assigned to the current one at the
   * same position and at least one of them differs, meaning the candidate is strictly narrower.
   * Candidate (String, Integer) against current (Object, Integer) gives true. (Object) against
   * (String) fails at the first position and gives false. Identical types also give false.
   * candidate must not be longer than current; the one caller passes arrays of equal length.
   */
  private static boolean isMoreSpecific(Class[] candidate, Class[] current) {
    boolean differs = false;
    for (int k = 0; k < candidate.length; k++) {
      if (!current[k].isAssignableFrom(candidate[k])) {
        return false;
      }
      if (current[k] != candidate[k]) {
        differs = true;
      }
    }
    return differs;
  }

  /**
   * Main search by argument classes. It tries the exact getMethod path first and then scans every
   * public method of the target class, inherited ones included. Among matches found without null
   * arguments, the most specific signature is kept. With a null argument, a second matching
   * signature makes the call ambiguous.
   */
  public static Method findMethodInContext(Object oObject, Class ownerClass,
                                           String asSignature,
                                           Class[] reflectionParameterClasses) throws
    java.lang.NoSuchMethodException, java.lang.ClassNotFoundException {

    // Only NoSuchMethodException is swallowed here; any other exception from the fast path passes
    // through.
    try {
      return fastFindMethodInContext(oObject, ownerClass, asSignature, reflectionParameterClasses);
    } catch (NoSuchMethodException ex) {
    }

    Class targetClass = null;
    if (ownerClass == null) {
      targetClass = oObject.getClass();
    }
    else {
      targetClass = ownerClass;
    }

    // scan all methods of the class, and find a match of the method candidates:
    boolean found = false;
    int savedIndex = 0;
    boolean isPrimitiveParameter = false;
    int nbrOfParametersMatchingTheDeclaredClass = 0;
    // chance counts the matches that take part in the ambiguity check. It climbs past 1 only when
    // a null argument is present.
    int chance = 0;
    // Set once a null argument is met at any position and never reset between candidates. That is
    // consistent because every candidate of the right arity sees the same argument array and has
    // all its positions visited before a match is declared.
    boolean isPrimitiveParameterWithNullArgument = false;
    // public methods, inherited ones included:
    Method[] methods = targetClass.getMethods();

    // A null signature is treated as no parameters, so only no-argument methods can match.
    if (reflectionParameterClasses == null) {
      reflectionParameterClasses = new Class[0];
    }

    for (int i = 0; i < methods.length; i++) {
      // match by name and parameter count; the return type is ignored
      if (asSignature.compareTo(methods[i].getName()) == 0) {
        Class[] arrParameterClass = methods[i].getParameterTypes();
        if (arrParameterClass.length == reflectionParameterClasses.length) { // will cut down processing
          nbrOfParametersMatchingTheDeclaredClass = 0;
          if (reflectionParameterClasses.length == 0) { // plain old method, no args
            found = true;
            savedIndex = i;
            chance++;
            // This break ends the method loop, so the first public no-argument method of that name
            // that getMethods() lists is returned.
            break;
          }
          else { // we have to check the parameters:
            for (int j = 0; j < arrParameterClass.length; j++) {
              isPrimitiveParameter = false;
              Class parameterClass = arrParameterClass[j];
              String parameterClassName = arrParameterClass[j].getName();
              // map primitive parameter types to their wrapper classes:
              if ("intcharbooleanbytefloatdoublelongshortvoid".indexOf(parameterClassName) >= 0) {
                // Remembered so that a null argument is refused for this position below.
                isPrimitiveParameter = true;
                if (parameterClassName.equals("int")) {
                  Class t = integerClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Integer");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    integerClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("boolean")) {
                  Class t = booleanClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Boolean");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    booleanClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("float")) {
                  Class t = floatClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Float");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    floatClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("double")) {
                  Class t = doubleClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Double");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    doubleClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("long")) {
                  Class t = longClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Long");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    longClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("short")) {
                  Class t = shortClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Short");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    shortClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("char")) {
                  Class t = characterClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Character");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    characterClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("byte")) {
                  Class t = byteClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Byte");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    byteClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("void")) {
                  Class t = voidClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Void");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    voidClass = t;
                  }
                  parameterClass = t;
                }
              }
              if (reflectionParameterClasses[j] == null) { //null
                isPrimitiveParameterWithNullArgument = true;
                // a null argument matches any non-primitive parameter
                if (!isPrimitiveParameter) { // primitives can not have null values.
                  nbrOfParametersMatchingTheDeclaredClass++;
                }
              }
              else {
                Class argumentClass = reflectionParameterClasses[j];
                // The wrapper is compared for primitive parameters, so a foo(int) accepts
                // Integer.class. No widening happens, so foo(long) does not accept Integer.class.
                if (parameterClass.isAssignableFrom(argumentClass)) { // matches by inheritance too
                  nbrOfParametersMatchingTheDeclaredClass++;
                }
              }
              if (nbrOfParametersMatchingTheDeclaredClass == arrParameterClass.length) {
                // Without null arguments, a later match never raises chance; it only replaces the
                // saved method when it is strictly more specific. With args {String} and
                // candidates foo(Object) then foo(String), foo(Object) is saved first and
                // foo(String) then replaces it. Two matches where neither is narrower keep
                // whichever one getMethods() listed first.
                if (found && !isPrimitiveParameterWithNullArgument) {
                  // another matching signature: keep the more specific one
                  if (isMoreSpecific(arrParameterClass, methods[savedIndex].getParameterTypes())) {
                    savedIndex = i;
                  }
                  break; //breaks j loop
                }
                found = true;
                savedIndex = i;
                // Terminate conditions.
                chance++;
                // With a null argument, the first match only sets chance to 1 and the scan goes
                // on. A second match reaches the else branch with chance at 2.
                if (isPrimitiveParameterWithNullArgument && chance <= 1) {
                  // a null argument may match more signatures: keep looking for another match
                  break; // break j-loop
                }
                else {
                  if (isPrimitiveParameterWithNullArgument) {
                    // The scan stops after the second null-argument match, which the check below
                    // turns into an ambiguity error. Without nulls the scan keeps going so that
                    // the specificity branch above can see later candidates.
                    i = methods.length;
                  }
                  break; //breaks j loop
                }
              }
            }
          }
        }
      }
    }

    if (!found) {
      throw new java.lang.NoSuchMethodException("No such method / method signature ("
                                                + asSignature + ") in class: " + targetClass.getName());
    }
    else if (chance > 1) {
      throw new java.lang.NoSuchMethodException("The method " + asSignature + " invoked for type " + targetClass.getName() +
                                                " and current arguments is ambiguous. ");
    }

    return methods[savedIndex];

  }

  /**
   * Turns argument values into their runtime classes and delegates to the Class[] search. A null
   * array becomes an empty signature, so only no-argument methods can match.
   */
  public static Method findMethodInContext(Object oObject, Class ownerClass,
                                           String asSignature,
                                           Object[] reflectionParameter) throws
    java.lang.NoSuchMethodException, java.lang.ClassNotFoundException {
    if (reflectionParameter == null) { // no arguments: look up with an empty signature
      return findMethodInContext(oObject, ownerClass, asSignature, new Class[0]);
    }
    else {
      // Boxed values give wrapper classes, which is why the search maps primitive parameters to
      // wrappers; an Integer argument meant for m(int) arrives as Integer.class.
      Class[] classArgs = new Class[reflectionParameter.length];
      for (int i = 0; i < reflectionParameter.length; i++) {
        if (reflectionParameter[i] == null) {
          classArgs[i] = null; // the type of a null argument is unknown
        }
        else {
          classArgs[i] = reflectionParameter[i].getClass();
        }
      }
      return findMethodInContext(oObject, ownerClass, asSignature, classArgs);
    }
  }

  /**
   * Resolves the owner class from its fully qualified name and delegates to the Object[] overload.
   * Class.forName throws ClassNotFoundException for an unknown name. A null name leaves the choice
   * to the object's runtime class.
   */
  public static Method findMethodInContext(Object oObject,
                                           String asSignature, Object[] reflectionParameter,
                                           String fullClassName) throws
      java.lang.NoSuchMethodException, java.lang.ClassNotFoundException {
    Class targetClass = null;
    if (fullClassName != null) {
      targetClass = Class.forName(fullClassName);
    }
    else {
      targetClass = null; // findMethodInContext will take care of nulls properly..
    }

    return findMethodInContext(oObject, targetClass, asSignature,
                               reflectionParameter);

  }

  /**
   * findMethodInContextNoInheritance.
   *
   * @return Method
   */
  public static Method findMethodInContextNoInheritance(Object oObject,
                                                        String methodName, Object[] reflectionParameter,
                                                        String fullClassName) throws
    java.lang.NoSuchMethodException, java.lang.ClassNotFoundException {

    // Uses the same exact-then-scan approach as findMethodInContext, but over
    // getDeclaredMethods(), so only methods the class itself declares are considered, of any
    // access level. The argument values are inspected directly.
    try {
      return fastFindMethodInContextNoInheritance(oObject, methodName, reflectionParameter, fullClassName);
    } catch (NoSuchMethodException ex) {
    }

    Class targetClass = null;
    // A null class name means the runtime class of oObject is searched. Otherwise the name is
    // loaded, and ClassNotFoundException propagates.
    if (fullClassName == null) {
      targetClass = oObject.getClass();
    }
    else {
      targetClass = Class.forName(fullClassName);
    }

    // scan all methods of the class, and find a match of the method candidates:
    boolean found = false;
    int savedIndex = 0;
    boolean isPrimitiveParameter = false;
    int nbrOfParametersMatchingTheDeclaredClass = 0;
    // chance counts full matches; it goes above 1 only when some argument is null.
    int chance = 0;
    boolean isPrimitiveParameterWithNullArgument = false;
    // getDeclaredMethods includes private methods but no inherited ones.
    Method[] methods = targetClass.getDeclaredMethods();

    // An empty Class array stands for no arguments, so only no-argument methods can match.
    if (reflectionParameter == null) {
      reflectionParameter = new Class[0];
    }

    for (int i = 0; i < methods.length; i++) {
      // match by name and parameter count; the return type is ignored
      if (methodName.compareTo(methods[i].getName()) == 0) {
        Class[] arrParameterClass = methods[i].getParameterTypes();
        if (arrParameterClass.length == reflectionParameter.length) { // will cut down processing
          nbrOfParametersMatchingTheDeclaredClass = 0;
          if (reflectionParameter.length == 0) { // plain old method, no args
            found = true;
            savedIndex = i;
            chance++; // the first chance
            // This break ends the method loop at the first declared no-argument method of that
            // name.
            break;
          }
          else { // we have to check the parameters:
            for (int j = 0; j < arrParameterClass.length; j++) {
              isPrimitiveParameter = false;
              Class parameterClass = arrParameterClass[j];
              String parameterClassName = arrParameterClass[j].getName();
              // map primitive parameter types to their wrapper classes:
              if ("intcharbooleanbytefloatdoublelongshortvoid".indexOf(parameterClassName) >= 0) {
                // Remembered so that a null argument is refused for this primitive position below.
                isPrimitiveParameter = true;
                if (parameterClassName.equals("int")) {
                  Class t = integerClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Integer");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    integerClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("boolean")) {
                  Class t = booleanClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Boolean");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    booleanClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("float")) {
                  Class t = floatClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Float");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    floatClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("double")) {
                  Class t = doubleClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Double");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    doubleClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("long")) {
                  Class t = longClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Long");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    longClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("short")) {
                  Class t = shortClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Short");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    shortClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("char")) {
                  Class t = characterClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Character");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    characterClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("byte")) {
                  Class t = byteClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Byte");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    byteClass = t;
                  }
                  parameterClass = t;
                }
                else if (parameterClassName.equals("void")) {
                  Class t = voidClass;
                  if (t == null) {
                    try {
                      t = Class.forName("java.lang.Void");
                    } catch (ClassNotFoundException ex) {
                      throw new NoClassDefFoundError(ex.getMessage());
                    }
                    voidClass = t;
                  }
                  parameterClass = t;
                }
              }
              if (reflectionParameter[j] == null) { //null
                isPrimitiveParameterWithNullArgument = true;
                // a null argument matches any non-primitive parameter
                if (!isPrimitiveParameter) { // primitives can not have null values.
                  nbrOfParametersMatchingTheDeclaredClass++;
                }
              }
              else {
                // The value's runtime class is used, so wrapper-mapped primitive parameters accept
                // boxed arguments.
                Class argumentClass = reflectionParameter[j].getClass();
                if (parameterClass.isAssignableFrom(argumentClass)) { // matches by inheritance too
                  nbrOfParametersMatchingTheDeclaredClass++;
                }
              }
              // There is no specificity comparison here: without null arguments, the first full
              // match ends the scan. With args {StringBuilder} and declared foo(Object) and
              // foo(CharSequence), the exact lookup misses and the result is whichever of the two
              // getDeclaredMethods() lists first.
              if (nbrOfParametersMatchingTheDeclaredClass == arrParameterClass.length) {
                found = true;
                savedIndex = i;
                // Terminate conditions.
                chance++;
                // With a null argument, the first match only sets chance to 1 and scanning
                // continues.
                if (isPrimitiveParameterWithNullArgument && chance <= 1) {
                  // a null argument may match more signatures: keep looking for another match
                  break; //breaks j loop
                }
                else {
                  // A second null-argument match, or any match without nulls, ends the method
                  // loop, so chance never goes above 2.
                  i = methods.length;
                  break; //breaks j loop
                }
              }
            }
          }
        }
      }
    }

    if (!found) {
      throw new java.lang.NoSuchMethodException("No such method / method signature ("
                                                + methodName + ") in class: " + targetClass.getName());
    }
    else if (chance > 1) {
      throw new java.lang.NoSuchMethodException("The method " + methodName + " invoked for type " + targetClass.getName() +
                                                " and current arguments is ambiguous. " + chance + " signatures found matching current invocation context.");
    }

    return methods[savedIndex];

  }

}
