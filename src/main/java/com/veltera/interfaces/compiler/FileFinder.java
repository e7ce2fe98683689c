/*
 * Single-method lookup from a name to a File; callers must handle a null result.
 */
package com.veltera.interfaces.compiler;

import java.io.File;

/**
 * Finds a source or copy file by name; null when there is none.
 */
public interface FileFinder {
	File findFile(String name);
}
