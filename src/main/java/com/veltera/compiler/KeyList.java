/*
 * Typed view of a PList that holds Key entries: each method delegates to the matching PList method
 * and casts the result to Key, so only Key objects should be added through addItem.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IKeyList;

/** 
 * Key list
 */

public class KeyList extends PList implements IKeyList {
	void addItem(Key t) {
		addItemObject(t);
	}

	public Key getFirst() {
		return (Key)getFirstObject();
	}
	
	public Key getLast() {
		return (Key)getLastObject();
	}
	
	public Key getNext() {
		return (Key)getNextObject();
	}
	
	public Key getPrevious() {
		return (Key)getPreviousObject();
	}
	
	public Key getCurrent() {
		return (Key)getCurrentObject();
	}
	
	public Key getAt(int at) {
		return (Key)getAtObject(at);
	}
	
	public Key deleteCurrent() {
		return (Key)deleteCurrentObject();
	}
}
