package com.veltera.interfaces.compiler;

/**
 * The parser of ELK directives.
 */
public interface IElkParser {
}
