/*
 * Typed wrapper over PList for strings: each method forwards to the matching object-based PList
 * method and casts the result to String.
 */
package com.veltera.compiler;

/**
 * List of strings.
 */
public class StringList extends PList {
	void addItem(String t) { addItemObject(t); }
	String getFirst() { return((String)getFirstObject()); }
	String getLast() { return((String)getLastObject()); }
	String getNext() { return((String)getNextObject()); }
	String getPrevious() { return((String)getPreviousObject()); }
	String getCurrent() { return((String)getCurrentObject()); }
	String getAt(int at) { return((String)getAtObject(at)); }
    String deleteCurrent() { return((String)deleteCurrentObject()); }
}
