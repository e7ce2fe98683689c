/*
 * Typed wrapper over PList holding CobolMethod objects; each method forwards to PList and casts
 * the result, so cursor order and deletion follow PList.
 */
package com.veltera.compiler;

public class CobolMethodList extends PList {

	void addItem(CobolMethod t) {
	    addItemObject(t);
	}
	
	CobolMethod getFirst() {
	    return (CobolMethod) getFirstObject();
	}
	
	CobolMethod getLast() {
	    return (CobolMethod) getLastObject();
	}
	
	CobolMethod getNext() {
	    return (CobolMethod) getNextObject();
	}
	
	CobolMethod getPrevious() {
	    return (CobolMethod) getPreviousObject();
	}
	
	CobolMethod getCurrent() {
	    return (CobolMethod) getCurrentObject();
	}
	
	CobolMethod getAt(int at) {
	    return (CobolMethod) getAtObject(at);
	}
	
	CobolMethod deleteCurrent() {
	    return (CobolMethod) deleteCurrentObject();
	}

	/**
	 * Passing a typed empty array makes the result a CobolMethod array.
	 */
	CobolMethod [] toArray() {
		return (CobolMethod []) super.toArray(new CobolMethod[0]);
	}
}
