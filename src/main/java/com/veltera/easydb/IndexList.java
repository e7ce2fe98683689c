/*
 * Typed list of Index objects built on PList. max_idx counts adds minus deletions, so getMaxIdx
 * gives the current size.
 */
package com.veltera.easydb;

public class IndexList extends PList {

	int max_idx;

	public IndexList() {
		max_idx = 0;
	}

	// access methods
	void addItem(Index t) {
		max_idx++;
		addItemObject(t);
	}

	public Index getFirst() {
		return (Index) getFirstObject();
	}

	public Index getLast() {
		return (Index) getLastObject();
	}

	public Index getNext() {
		return (Index) getNextObject();
	}

	public Index getPrevious() {
		return (Index) getPreviousObject();
	}

	public Index getCurrent() {
		return (Index) getCurrentObject();
	}

	public Index getAt(int at) {
		return (Index) getAtObject(at);
	}

	//	  implementation of removal of the current node
	public Index deleteCurrent() {
		max_idx--;
		return (Index) deleteCurrentObject();
	}

	public int getMaxIdx() {
		return max_idx;
	}
}
