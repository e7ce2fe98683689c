package com.veltera.interfaces.compiler;

/**
 * A list of data item declarations.
 */
public interface IVariableDeclarationList {
}
