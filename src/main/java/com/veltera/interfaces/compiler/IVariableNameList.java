package com.veltera.interfaces.compiler;

/**
 * A list of data references.
 */
public interface IVariableNameList {
}
