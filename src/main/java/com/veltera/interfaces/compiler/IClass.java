package com.veltera.interfaces.compiler;

/**
 * A class known to the compiler.
 */
public interface IClass {
}
