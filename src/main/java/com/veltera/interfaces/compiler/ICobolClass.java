package com.veltera.interfaces.compiler;

/**
 * A COBOL class.
 */
public interface ICobolClass {
}
