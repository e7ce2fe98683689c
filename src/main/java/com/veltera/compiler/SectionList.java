/*
 * Typed view of PList for Section entries: each method delegates to the matching PList object
 * method and casts the result to Section.
 */
package com.veltera.compiler;

public class SectionList extends PList {
	void addItem(Section t) {
		addItemObject(t);
	}

	Section getFirst()
	{
		return (Section) getFirstObject();		
	}

	Section getLast()
	{
		return (Section) getLastObject();		
	}

	Section getNext()
	{
		return (Section) getNextObject();		
	}

	Section getPrevious()
	{
		return (Section) getPreviousObject();		
	}

	Section getCurrent()
	{
		return (Section) getCurrentObject();		
	}

	Section getAt(int at)
	{
		return (Section) getAtObject(at);		
	}

	Section deleteCurrent()
	{
		return (Section) deleteCurrentObject();		
	}
}
