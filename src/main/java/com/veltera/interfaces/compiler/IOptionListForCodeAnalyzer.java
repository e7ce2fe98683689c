/*
 * Adds what the option scan left behind to the plain lookup: raw option values, the last property
 * pair read as tokens, and the source format in force.
 */
package com.veltera.interfaces.compiler;

/**
 * Compiler options that also report what the option scan found, for code analyzers.
 */
public interface IOptionListForCodeAnalyzer extends IOptionList {
	String getOptionC();
	String getOptionCONLY();
	boolean isPropertiesRestored();
	IToken getLastPropertyName();
	IToken getLastPropertyValue();
	int getLastSourceFormat();
}
