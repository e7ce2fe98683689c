/*
 * Typed list of Field objects built on PList. maxFld counts adds minus deletions, so getMaxFld
 * returns how many fields the list holds.
 */
package com.veltera.easydb;

public class FieldList extends PList
/**
*<b>PURPOSE</b><br>
* Sequential collector of field.
*/
{
	private int maxFld;
	
	public FieldList() {
		maxFld = 0;
	}

	// access methods
	void addItem 			(Field t){maxFld++;addItemObject(t);}
	public Field getFirst   		(){return (Field)getFirstObject();}
	public Field getLast    		(){return (Field)getLastObject();}
	public Field getNext    		(){return (Field)getNextObject();}
	public Field getPrevious		(){return (Field)getPreviousObject();}
	public Field getCurrent 		(){return (Field)getCurrentObject();}
	public Field getAt      		(int at){return (Field)getAtObject(at);}
	// implementation of removal of the current node
	public Field deleteCurrent()
		{maxFld--;return(Field)deleteCurrentObject();}

	/**
	 * The count changes only through addItem and deleteCurrent, so items added through PList
	 * methods directly are not counted.
	 */
	public int getMaxFld	()	{return maxFld;}
}
