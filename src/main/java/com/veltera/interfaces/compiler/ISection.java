package com.veltera.interfaces.compiler;

/**
 * A section of the PROCEDURE DIVISION.
 */
public interface ISection {
}
