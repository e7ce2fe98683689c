/*
 * Adds clearCache to FileFinder, so lookups cached earlier can be dropped.
 */
package com.veltera.interfaces.compiler;

/**
 * A FileFinder that caches what it found.
 */
public interface CachedFileFinder extends FileFinder {
	void clearCache();
}
