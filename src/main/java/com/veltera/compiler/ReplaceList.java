/*
 * Typed list of Replace entries built on PList: each accessor casts the stored object, and the
 * copy constructor adds every entry of another list.
 */
package com.veltera.compiler;

import java.util.Enumeration;

public class ReplaceList
	extends PList {

	ReplaceList() {
	}

	ReplaceList(ReplaceList l) {
		addList(l);
	}

	void addItem(Replace t) {
		addItemObject(t);
	}

	void addList(ReplaceList l) {
		addListObject(l);
	}

	Replace getFirst() {
		return (Replace) getFirstObject();
	}

	Replace getLast() {
		return (Replace) getLastObject();
	}

	Replace getNext() {
		return (Replace) getNextObject();
	}

	Replace getPrevious() {
		return (Replace) getPreviousObject();
	}

	Replace getCurrent() {
		return (Replace) getCurrentObject();
	}

	Replace getAt(int at) {
		return (Replace) getAtObject(at);
	}

	Replace deleteCurrent() {
		return (Replace) deleteCurrentObject();
	}
	
    /**
     * Returns true as soon as one entry has isReplacing set; an empty list gives false.
     */
    boolean hasReplacing() {
    	Replace replace;
		Enumeration en = elements();
		while (en.hasMoreElements()) {
	        replace = (Replace) en.nextElement();
	        if(replace.isReplacing)
	            return (true);
	    }
	    return (false);
    }
}
