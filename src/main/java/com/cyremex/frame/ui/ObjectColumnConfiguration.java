package com.cyremex.frame.ui;

import com.cyremex.util.GetterWrapper;

import java.lang.reflect.Method;

public class ObjectColumnConfiguration {
	/**
	* Column header and the chain of getter wrappers used to compute the column value
	*/
	private String header;
	protected GetterWrapper[] getterWrappers = null;
	
	public ObjectColumnConfiguration(GetterWrapper[] aGetterWrapperArray, String aHeaderString) {
		header = aHeaderString;
		getterWrappers = aGetterWrapperArray;
	}

	public String getHeader() {
		return header;
	}

	/**
	* Returns the getter method of the wrapper at the given index, resolved for the given object
	*/
	public Method getter(Object base, int layer) throws Exception {
		// layer indexes the getter chain. An index outside 0 to length-1 throws
		// ArrayIndexOutOfBoundsException.
		return getterWrappers[layer].getter(base);
	}

	public String toString() {
		if (getterWrappers != null) {
			String retStr = "";
			for (int i = 0 ; i < getterWrappers.length ; i++) {
				retStr += getterWrappers[i]+" >> ";
			}
			// Drops the trailing four-character " >> ". For example, "a >> b >> " becomes "a >>
			// b".
			return retStr.substring(0, retStr.length()-4);
		}
		return super.toString();
	}
}
