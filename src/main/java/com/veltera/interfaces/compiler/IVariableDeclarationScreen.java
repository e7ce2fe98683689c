package com.veltera.interfaces.compiler;

/**
 * A SCREEN SECTION item.
 */
public interface IVariableDeclarationScreen {
}
