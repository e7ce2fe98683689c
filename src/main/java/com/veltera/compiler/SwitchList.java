/*
 * Typed view over PList for Switch objects: each method forwards to the matching PList object
 * method and casts the result to Switch.
 */
package com.veltera.compiler;

public class SwitchList extends PList {
	void addItem(Switch t) {
		addItemObject(t);
	}
	Switch getFirst() {
		return (Switch)getFirstObject();
	}
	Switch getLast() {
		return (Switch)getLastObject();
	}
	Switch getNext() {
		return (Switch)getNextObject();
	}
	Switch getPrevious() {
		return (Switch)getPreviousObject();
	}
	Switch getCurrent() {
		return (Switch)getCurrentObject();
	}
	Switch getAt(int at) {
		return (Switch)getAtObject(at);
	}
	Switch deleteCurrent() {
		return (Switch)deleteCurrentObject();
	}
}
