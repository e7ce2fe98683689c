package com.veltera.interfaces.compiler;

/**
 * A subscript.
 */
public interface ISubscript {
}
