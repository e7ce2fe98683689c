/*
 * Holds the classes the paragraph names, as declarations, plus its first token.
 */
package com.veltera.interfaces.compiler;

/**
 * The REPOSITORY paragraph.
 */
public interface IRepository {
	IVariableDeclarationList getAllClasses();
	IToken getFirstToken();
}
