package com.veltera.interfaces.compiler;

/**
 * A reference to a data item.
 */
public interface IVariableName {
}
