/*
 * Gives where the section and FILE-CONTROL start, and the SELECT entries it declares.
 */
package com.veltera.interfaces.compiler;

/**
 * The INPUT-OUTPUT SECTION.
 */
public interface IInputOutputSection {
	IToken getFirstToken();
	IToken getFileControlFirstToken();
	ISelectList getSelectList();
}
