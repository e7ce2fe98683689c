/*
 * One report item, tree-shaped through getChildren and placed by line and column, with SOURCE,
 * SUM, RESET and UPON references; the lists are raw and need casts.
 */
package com.veltera.interfaces.compiler;

import java.util.List;

/**
 * An item of a report group.
 */
public interface IReportVariable {
	IVariableDeclaration getCobVar();
	List getChildren();
	List getUpon();
	IToken getName();
	IVariableName getSource();
	int getLine();
	int getColumn();
	IVariableDeclaration getMemory();
	boolean getGroupIndicate();
	boolean getSumReset();
	IVariableName getReset();
	int getLevel();
	int getOffset();
	List getSum();
}
