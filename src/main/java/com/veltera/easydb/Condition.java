/*
 * Holds one record condition: its number, trimmed text, table name and child conditions. An empty
 * table name marks the condition as a redefinition.
 */
package com.veltera.easydb;

public class Condition {
	public int number;
	public boolean conditionOnKey;
	public boolean isRedMulti;
	public boolean isRedefines; // set when the condition has no table name of its own
	public String condition;
	public ConditionList childsCond;
	public StringList fieldCond;
	public String tabname;
	public String dbname;

	public Condition(String nam, int num, String con) {
		childsCond = new ConditionList();
		fieldCond = new StringList();
		tabname = nam;
		// The condition text is stored without surrounding spaces; con must not be null.
		condition = con.trim();
		number = num;
		dbname = "";
		conditionOnKey = false;
		if (tabname.equals(""))
			isRedefines = true;
		else
			isRedefines = false;
		isRedMulti = false;
	}
}
