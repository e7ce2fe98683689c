/*
 * Owner that counts and receives EfdWhen conditions and takes a string through setAlways.
 */
package com.veltera.compiler;

/**
 * Collects the EFD WHEN conditions of a file's records (FileDescriptor).
 */
public interface EfdWhenContainer {
	int getEfdCounter();
	void addWhen(EfdWhen w);
	void setAlways(String alw);
}
