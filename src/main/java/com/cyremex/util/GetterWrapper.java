package com.cyremex.util;

import java.lang.reflect.Method;

/**
 * Wraps a getter name and internaly calls the Evaluator to return
 * the Method to send through reflexion.
 * This class encapsulates a getter call by taking in account the
 * asked method name and the receiver (an Object).
 *
 * A normalized call in the following form: object.method(parameter)
 * For the getter the call must be in the form object.getter()
 *
 */
public class GetterWrapper extends MethodWrapper {

/**
 * Creates and initialize a new Method Wrapper.
 * The method must not have arguments.
 *
 *@param getterName the name of the method in the context it will be called.
 */
public GetterWrapper(String getterName) {
    // No arguments, so only a getter taking no parameters is matched.
    super(getterName);
}
/**
 * Creates and initialize a new Method Wrapper.
 *
 *@param getterName the name of the method in the context it will be called.
 *@param arguments the arguments to pass to the method.
 */
public GetterWrapper(String getterName, Object[] arguments) {
    super(getterName, arguments);
}
/**
 * Returns the method to send via reflexion.
 * The search for the best matching method is done
 * only if any call has not been done or if
 * the previous Object receiver is not the same
 * or any other compatible receiver earlier.
 * In the later case the method wrapped is reseted 
 * contrary to the arguments update
 *@param receiver the receiver of the getter in the call 
 *environment like foreach or asnl.
 */
public Method getter(Object receiver) throws NoSuchMethodException, ClassNotFoundException {
   // Uses the cache in MethodWrapper, so repeated calls on receivers of the same class do not
   // search again.
   return super.method(receiver);
}
/**
 * Lookup is done on a Class rather than an instance.
 */
public Method getterInClassContext(Class receiver) throws NoSuchMethodException, ClassNotFoundException {
   return super.methodInClassContext(receiver);
}
}
