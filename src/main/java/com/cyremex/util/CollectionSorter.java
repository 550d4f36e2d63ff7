package com.cyremex.util;

import com.cyremex.jdb.ObjectViewSystemException;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Sorts a collection of objects by the values their getters answer,
 * the first getter first; nulls come first.
 */
public class CollectionSorter implements Comparator {
	private Vector data;
	private String[] getterNames;

/**
 * @param aData the objects to sort.
 * @param someGetterNames the getters whose values order the objects.
 */
public CollectionSorter(Vector aData, String[] someGetterNames) {
	data = aData;
	getterNames = someGetterNames;
}
/**
 * Compares two objects by their getters' values.
 */
public int compare(Object o1, Object o2) {
	for (int i = 0; i < getterNames.length; i++) {
		Comparable v1, v2;
		try {
			// Both values must be of mutually comparable types, or the cast or compareTo throws.
			v1 = (Comparable) Evaluator.eval(o1, getterNames[i]);
			v2 = (Comparable) Evaluator.eval(o2, getterNames[i]);
		} catch (Exception e) {
			// compare cannot throw checked exceptions, so a failing getter is wrapped in this
			// unchecked exception.
			throw new ObjectViewSystemException("Cannot sort on " + getterNames[i], e);
		}
		// A null sorts before any value and two nulls are equal, so the next getter decides.
		int result = (v1 == null) ? (v2 == null ? 0 : -1) : (v2 == null ? 1 : v1.compareTo(v2));
		if (result != 0)
			return result;
	}
	return 0;
}
/**
 * @return a new Vector with the objects sorted.
 */
public Object getSortedData() {
	// Sorts a copy; the Vector given to the constructor keeps its order.
	Vector sorted = new Vector(data);
	Collections.sort(sorted, this);
	return sorted;
}
}
