package com.veltera.easydb;

public class ConditionList extends PList
/**
*<b>PURPOSE</b><br>
* Sequential collector of Condition.
*/

{

	// access methods
	void addItem 			(Condition t){addItemObject(t);}
	public Condition getFirst   		(){return (Condition)getFirstObject();}
	public Condition getLast    		(){return (Condition)getLastObject();}
	public Condition getNext    		(){return (Condition)getNextObject();}
	public Condition getPrevious		(){return (Condition)getPreviousObject();}
	public Condition getCurrent 		(){return (Condition)getCurrentObject();}
	public Condition getAt      		(int at){return (Condition)getAtObject(at);}
	// implementation of removal of the current node
	public Condition deleteCurrent()
		{return(Condition)deleteCurrentObject();}
	
	/**
	 * A condition whose table name matches an existing one, ignoring case, becomes that
	 * condition's child and loses its own table name; otherwise it joins the main list.
	 */
	void addItemOrChild(Condition t) {
		Condition cond = null;
		for (cond = getFirst(); cond != null; cond = getNext()) {
			if (cond.tabname.equalsIgnoreCase(t.tabname)) {
				t.tabname = "";
				t.isRedefines = true;
				if (cond.childsCond.getItemNum() > 0) // more redefines
					cond.isRedMulti = true;
				cond.childsCond.addItem(t);
				// Add the redefining condition as child of the matching one
				return;
			}
		}
		addItem(t); // Add in main condition list
		// A top-level condition with no table name lists itself as its own child.
		if (t.tabname.length() == 0)
			t.childsCond.addItem(t);
		return;
	}

}
