package com.veltera.interfaces.compiler;

/**
 * A paragraph or section of the PROCEDURE DIVISION.
 */
public interface IParagraph {
}
