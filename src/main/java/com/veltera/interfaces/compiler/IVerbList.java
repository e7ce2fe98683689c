package com.veltera.interfaces.compiler;

/**
 * A list of statements.
 */
public interface IVerbList {
}
