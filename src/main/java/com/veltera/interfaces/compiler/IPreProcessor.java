package com.veltera.interfaces.compiler;

/**
 * The source reader: copy files, REPLACE and directives.
 */
public interface IPreProcessor {
}
