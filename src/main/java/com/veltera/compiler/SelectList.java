/*
 * Typed view of PList for Select entries that implements ISelectList. Each accessor casts the
 * result of the matching PList object method, and addList passes a whole SelectList to
 * addListObject.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ISelectList;

public class SelectList extends PList implements ISelectList {
	void addItem(Select t) {
		addItemObject(t);
	}

	void addList(SelectList t) {
		addListObject(t);
	}

	public Select getFirst()
	{
		return (Select) getFirstObject();		
	}

	public Select getLast()
	{
		return (Select) getLastObject();		
	}

	public Select getNext()
	{
		return (Select) getNextObject();		
	}

	public Select getPrevious()
	{
		return (Select) getPreviousObject();		
	}

	public Select getCurrent()
	{
		return (Select) getCurrentObject();		
	}

	public Select getAt(int at)
	{
		return (Select) getAtObject(at);		
	}

	public Select deleteCurrent()
	{
		return (Select) deleteCurrentObject();		
	}
}
