/*
 * Ordered list of Paragraph objects built on PList, with typed wrappers around its cursor methods
 * and a name index for direct lookup. Only addItem feeds that index.
 */
package com.veltera.compiler;

import java.util.Hashtable;

@SuppressWarnings("unchecked")
public class ParagraphList extends PList {

	/**
	 * Maps getName to the paragraph. A later addItem with the same name replaces the earlier
	 * entry, so getByName returns the last one added.
	 */
	private Hashtable names = new Hashtable();

    void addItem(Paragraph t) {
        addItemObject(t);
        names.put(t.getName(), t);
    } 

    Paragraph getFirst() {
        return (Paragraph) getFirstObject();
    }

    Paragraph getLast() {
        return (Paragraph) getLastObject();
    }

    Paragraph getNext() {
        return (Paragraph) getNextObject();
    }

    Paragraph getPrevious() {
        return (Paragraph) getPreviousObject();
    }

    Paragraph getCurrent() {
        return (Paragraph) getCurrentObject();
    }

    Paragraph getAt(int at) {
        return (Paragraph) getAtObject(at);
    }

    Paragraph elementAt(int at) {
        return (Paragraph) elementAtObject(at);
    }
    
    Paragraph deleteCurrent() {
        return (Paragraph) deleteCurrentObject();
    }

    Paragraph getByName(String name) {
        return (Paragraph) names.get(name);
    }

}
