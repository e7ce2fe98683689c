/*
 * Typed wrapper around PList for LabelName entries: addItem stores a label, and each getter or
 * deleteCurrent delegates to the matching PList method and casts the result to LabelName, so
 * moving through the list follows PList's own current position.
 */
package com.veltera.compiler;

/**
 * Linked list of label names
 */

public class LabelNameList extends PList {
	void addItem(LabelName t) {
		addItemObject(t);
	}

    public LabelName getFirst() {
        return (LabelName)getFirstObject();
    }
    public LabelName getLast() {
        return (LabelName)getLastObject();
    }
    public LabelName getNext() {
        return (LabelName)getNextObject();
    }
    public LabelName getPrevious() {
        return (LabelName)getPreviousObject();
    }
    public LabelName getCurrent() {
        return (LabelName)getCurrentObject();
    }
    public LabelName getAt(int at) {
        return (LabelName)getAtObject(at);
    }
    public LabelName deleteCurrent() {
        return (LabelName)deleteCurrentObject();
    }
}
