/*
 * Mostly read-only view of one data item: type and usage tests, sizes, OCCURS and DEPENDING
 * details, VALUE ranges and handle kinds, with getChildren forming the item tree. addChildVar and
 * setUsed are the only methods that change it.
 */
package com.veltera.interfaces.compiler;

/**
 * A data item declaration.
 */
public interface IVariableDeclaration {
	boolean isDeclaredExternal();
	boolean isExternal();
	String getUsageElk();
	int getModifiers();
	String getTypeName();
	boolean isFactory();
	String getName();
	IToken getNameToken();
	int getProg();
	IVariableDeclarationList getChildren();
	IVariableNameList getIndexes();
	IVariableNameList getAllIndexes();
	boolean isInteger();
	boolean isNational();
	boolean isNumeric();
	boolean isBlank();
	boolean isUsageDisplay();
	boolean isHandle();
	boolean isEdited();
	boolean isAlphabetic();
	/**
	 * getOccurs, isDepending and getDepending describe a table; getCapacity and getCountIn are
	 * further references tied to it.
	 */
	int getOccurs();
	boolean isDepending();
	IVariableName getDepending();
	IVariableName getCapacity();
	IVariableName getCountIn();
	boolean containsRenames();
	boolean isJustified();
	int getLogicLen();
	boolean isMenuHandle();
	boolean isFontHandle();
	boolean isSubWindowHandle();
	boolean isWindowHandle();
	boolean isGenericHandle();
	boolean isControlHandle();
	int getControlHandle();
	int getHandleType();
	int getHandleTypeFont();
	void addChildVar(IVariableDeclaration child);
	int getOffset();
	/**
	 * getLogicLen and getPhisicLen are separate lengths; do not assume they are equal.
	 */
	int getPhisicLen();
	int getValuesCount();
	/**
	 * idx selects one of getValuesCount() entries, each with a low and a high token.
	 */
	IToken getLowValue(int idx);
	IToken getHighValue(int idx);
	boolean isObjectReference();
	boolean isPrimitive();
	int getDimension();
	boolean isUsed();
	boolean isGlobal();
	boolean isConstUsed();
	boolean isUniversal();
	IElkParser getElkExtraInfo();
	/**
	 * setUsed marks the item; isUsed reads the mark.
	 */
	void setUsed();
}
