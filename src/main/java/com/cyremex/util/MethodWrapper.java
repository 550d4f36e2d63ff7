package com.cyremex.util;

import java.lang.reflect.Method;

/**
 * Wraps a method name and internaly calls the Evaluator to return
 * the Method to send through reflexion.
 * This class is used to encapsulate a method call by taking in account
 * the asked method name, the arguments passed to it and 
 * the receiver (an Object).
 * This class can be reused for the same method.
 *
 * A normalized call in the following form: object.method(parametres)
 *
 *@see Evaluator
 */
public class MethodWrapper {
    /**
     * These fields are public and can be changed directly.
     */
    public String methodName = null;
    public Object[] args = new Object[0];
    public Method method = null;

    /**
     * The receiver class of the last lookup. It decides whether a method inherited from a
     * superclass may be reused.
     */
    private Class lastReceiverClassUsed = null;
/**
 * Creates and initialize a new Method Wrapper.
 * The method must not have arguments.
 *
 *@param methodName the name of the method in the context it will be called.
 */
public MethodWrapper(String methodName) {
    this(methodName, new Object[0]);
}
/**
 * Creates and initialize a new Method Wrapper.
 *
 *@param methodName the name of the method in the context it will be called.
 *@param arguments the arguments to pass to the method.
 */
public MethodWrapper(String methodName, Object[] arguments) {
    this.methodName = methodName;
    args = arguments;
}
/**
 * Returns the method to send via reflexion.
 * The search for the best matching method is done
 * only if any call has not been done or if
 * the previous Object receiver is not the same
 * or any other compatible receiver earlier.
 * In the later case the method wrapped is reseted 
 * contrary to the arguments update
 *@param receiver the object to query for the method.
 */
public Method method(Object receiver) throws NoSuchMethodException, ClassNotFoundException {
    // receiver must not be null. The cached method is reused when its declaring class is the
    // receiver's class, or when the receiver belongs to a subclass and has the same class as the
    // last lookup. For example, a method found in A for subclass B is reused for B, but a call
    // with another subclass C searches again.
    if (method != null && !method.getDeclaringClass().equals(receiver.getClass())){
        //See if the reciever is assignable to the declaring class
        //of the method
        if (!method.getDeclaringClass().isAssignableFrom(receiver.getClass())) {
            method = null;
        } else { //Verify if we can use the same method
                if (receiver.getClass() != lastReceiverClassUsed) {
                    method = null;
                }
        }
    }
    if (method == null){
        // setArguments does not clear method, so a cached method is kept even if new arguments
        // would match another overload.
        method = Evaluator.findMethodInContext(receiver, methodName, args, null);
        lastReceiverClassUsed = receiver.getClass();
    }
    return method;
}
/**
 * Returns the method to send via reflexion.
 * The search for the best matching method is done
 * only if any previous call has not been done or if
 * the previous Object receiver (a Class) is not the same
 * or any other compatible receiver earlier.
 * In the later case the method wrapped is reseted 
 * contrary to the arguments update
 *@param receiverClass the receiver class of the method in the call 
 *environment like foreach or asnl.
 */
public Method methodInClassContext(Class receiverClass) throws NoSuchMethodException, ClassNotFoundException {
    // Same reuse rule as method(Object), applied to a Class.
    if (method != null && !method.getDeclaringClass().equals(receiverClass)){
        //See if the reciever is assignable to the declaring class
        //of the method
        if (!method.getDeclaringClass().isAssignableFrom(receiverClass)) {
            method = null;
        } else { //Verify if we can use the same method
                if (receiverClass != lastReceiverClassUsed) {
                    method = null;
                }
        }
    }
    if (method == null){
        method = Evaluator.findMethodInContext(null, receiverClass, methodName, args);
        lastReceiverClassUsed = receiverClass;
    }
    return method;
}
/**
 * The arguments should be set by the client explicitly.
 * No update can be done here. BTW the reflexion algorithm cannnot
 * be done since the arguments Object[] can be null.
 *
 *@param arguments the arguments to pass to the method that will be return.
 */
public void setArguments(Object[] arguments){
    args = arguments;
}
/**
 * Provide the method name in a nice format.
 *
 *@return the method name wrapped.
 */
public String toString(){
    // Falls back to the default Object text when no name is set.
    return (methodName != null?methodName:super.toString());
}

}
