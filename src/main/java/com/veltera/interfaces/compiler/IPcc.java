package com.veltera.interfaces.compiler;

/**
 * A compiled program, class or method.
 */
public interface IPcc {
}
