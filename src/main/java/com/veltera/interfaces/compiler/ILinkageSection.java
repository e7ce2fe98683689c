/*
 * Like IDataSection but without a last token: its items and where it starts.
 */
package com.veltera.interfaces.compiler;

/**
 * The LINKAGE SECTION.
 */
public interface ILinkageSection {
	IVariableDeclarationList getVariableDeclarationList();
	IToken getFirstToken();
}
