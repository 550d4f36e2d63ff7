package com.cyremex.util;

/**
 * A method call kept to be made later: a target object, the name of its method
 * and the arguments, given as values or as getters to call on a source object
 * at the time of the call.
 */
public class Callback {
	private Object target;
	private String methodName;
	private Object[] arguments;
	private Object source;
	private String[] getterNames;

/**
 * @param aTarget the object whose method is called.
 * @param aMethodName the method to call.
 * @param someArguments the arguments of the call.
 */
public Callback(Object aTarget, String aMethodName, Object[] someArguments) {
	target = aTarget;
	methodName = aMethodName;
	arguments = someArguments;
}
/**
 * @param aTarget the object whose method is called.
 * @param aMethodName the method to call.
 * @param aSource the object whose getters give the arguments.
 * @param someGetterNames the getters called on the source when the callback runs.
 */
public Callback(Object aTarget, String aMethodName, Object aSource, String[] someGetterNames) {
	target = aTarget;
	methodName = aMethodName;
	source = aSource;
	getterNames = someGetterNames;
}
/**
 * @return the name of the method called.
 */
public String getMethodName() {
	return methodName;
}
/**
 * Makes the call.
 * @return what the method answers.
 */
public Object invoke() throws Exception {
	// With the first constructor getterNames stays null and the stored array is passed as it is.
	Object[] args = arguments;
	// Getter names win over stored arguments: they are read from the source at each call, so they
	// give its state then, not at construction.
	if (getterNames != null) {
		args = new Object[getterNames.length];
		for (int i = 0; i < getterNames.length; i++)
			args[i] = Evaluator.eval(source, getterNames[i]);
	}
	return Evaluator.eval(target, methodName, args);
}
}
