package com.veltera.interfaces.compiler;

/**
 * Told of the programs and classes that a compilation refers to.
 */
public interface ReferencedPccNotifier {
}
