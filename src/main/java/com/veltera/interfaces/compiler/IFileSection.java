package com.veltera.interfaces.compiler;

/**
 * The FILE SECTION.
 */
public interface IFileSection {
}
