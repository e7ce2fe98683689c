/*
 * Read-only view of one section: its declaration list, with the first and last tokens bounding its
 * source span.
 */
package com.veltera.interfaces.compiler;

/**
 * A section of the DATA DIVISION: its items and its first and last token.
 */
public interface IDataSection {
	IVariableDeclarationList getVariableDeclarationList();
	IToken getFirstToken();
	IToken getLastToken();
}
