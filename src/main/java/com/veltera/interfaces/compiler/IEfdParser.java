package com.veltera.interfaces.compiler;

/**
 * The parser of EFD directives.
 */
public interface IEfdParser {
}
